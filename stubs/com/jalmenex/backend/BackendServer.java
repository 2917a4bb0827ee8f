/*
 * Stand-in for the app's HTTP backend (the real server can't be had here). A small JDK HttpServer on
 * 127.0.0.1 that keeps its data in memory (Store) and answers the app's requests in the JSON shape the
 * app's beans parse. Each part of the app registers its endpoints in a handler file of its own in this
 * package (a class named in PARTS with a public no-argument constructor implementing Part).
 */
package com.jalmenex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    /** One part's endpoints. */
    public interface Part {
        void register(BackendServer server);
    }

    /** Answers one request; the returned object is sent as JSON (a String is sent as it is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Handler classes of the parts, loaded when present. */
    private static final String[] PARTS = {
            "AccountHandlers", "ProjectHandlers", "NoticeHandlers", "LabourHandlers", "ExamineHandlers",
            "WisdomSiteHandlers", "ClockHandlers", "SafetyInspectionHandlers", "MessageHandlers",
            "WorkerHandlers", "WorkerMineHandlers", "BenchHandlers", "AppCenterHandlers",
    };

    /** Success code of the manager side's replies (ResultCode.retCode_ok in the app). */
    public static final String OK = "100000";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;

    private static BackendServer running;

    /** Starts the server on a free local port (once per JVM) and returns it. */
    public static synchronized BackendServer start() {
        if (running == null) {
            BackendServer server = new BackendServer();
            for (String name : PARTS) {
                try {
                    Class<?> c = Class.forName(BackendServer.class.getPackage().getName() + "." + name);
                    ((Part) c.getDeclaredConstructor().newInstance()).register(server);
                } catch (ClassNotFoundException absent) {
                    // that part has no endpoints yet
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            server.listen();
            running = server;
        }
        return running;
    }

    /** The address the app's server setting takes: base URL plus the "/client" path prefix. */
    public String clientUrl() {
        return baseUrl() + "/client";
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Registers a handler for a path. The path is matched after the "/client" (or "/client_v3")
     * prefix is taken off; a path ending in "*" matches every path that starts with the rest, the
     * longest such rest first (a voice under "/files/voice/" is not a "/files/" upload).
     */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void listen() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        http.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(exchange);
            Handler handler = find(request.path);
            if (handler == null) {
                status = 404;
                out = GSON.toJson(fail("404", "no such endpoint: " + request.path)).getBytes(StandardCharsets.UTF_8);
            } else {
                Object result;
                synchronized (store) {
                    result = handler.handle(request);
                }
                if (result instanceof byte[]) {
                    out = (byte[]) result;
                    type = "application/octet-stream";
                } else if (result instanceof String) {
                    out = ((String) result).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Handler find(String path) {
        Handler exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        Map.Entry<String, Handler> best = null;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1)) && (best == null || key.length() > best.getKey().length())) {
                best = e;
            }
        }
        return best == null ? null : best.getValue();
    }

    /** The manager side's reply: {"retCode": "100000", "message": "成功", "result": result}. */
    public static Map<String, Object> ok(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("retCode", OK);
        reply.put("message", "成功");
        reply.put("result", result);
        return reply;
    }

    /** A refused request in the manager side's shape. */
    public static Map<String, Object> fail(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("retCode", code);
        reply.put("message", message);
        reply.put("result", null);
        return reply;
    }

    /** One request: its path (less the /client prefix), headers, query, and body as JSON, form or multipart. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        /** Text fields of a form or multipart body. */
        public final Map<String, String> form = new LinkedHashMap<>();
        /** File parts of a multipart body, by field name (a repeated name as name#2, name#3...). */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final String body;
        /** The body parsed as JSON when it is a JSON object, or the multipart "formParam" part's JSON. */
        public final JsonObject json;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String raw = exchange.getRequestURI().getRawPath();
            path = raw.replaceFirst("^/client(_v3)?", "").replaceAll("//+", "/");
            for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parsePairs(exchange.getRequestURI().getRawQuery(), query);
            byte[] bytes = readAll(exchange.getRequestBody());
            String contentType = headers.getOrDefault("content-type", "");
            if (contentType.startsWith("multipart/")) {
                parseMultipart(bytes, contentType);
                body = "";
            } else {
                body = new String(bytes, StandardCharsets.UTF_8);
                if (contentType.startsWith("application/x-www-form-urlencoded")) {
                    parsePairs(body, form);
                }
            }
            json = parseJson(form.containsKey("formParam") ? form.get("formParam") : body);
        }

        /** A value by name from the JSON body, then the form, then the query; null when absent. */
        public String str(String name) {
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            return query.get(name);
        }

        public int integer(String name, int otherwise) {
            String v = str(name);
            try {
                return v == null || v.isEmpty() ? otherwise : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The signed-in user's id, from the uid header that the app sends with its token. */
        public String uid() {
            return headers.get("uid");
        }

        private static JsonObject parseJson(String text) {
            if (text == null || text.trim().isEmpty()) {
                return null;
            }
            try {
                JsonElement e = JsonParser.parseString(text);
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException notJson) {
                return null;
            }
        }

        private static void parsePairs(String raw, Map<String, String> into) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private void parseMultipart(byte[] bytes, String contentType) {
            String boundary = "--" + contentType.replaceFirst(".*boundary=", "").replace("\"", "");
            String all = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    // several files may come under one field name: the later ones are kept as name#2, name#3...
                    String key = name.group(1);
                    for (int n = 2; files.containsKey(key); n++) {
                        key = name.group(1) + "#" + n;
                    }
                    files.put(key, data);
                    fileNames.put(key, file.group(1));
                } else {
                    form.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
