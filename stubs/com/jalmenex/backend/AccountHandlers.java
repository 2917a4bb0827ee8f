/*
 * Part of the backend stand-in (see BackendServer): the account endpoints. It hands out sign keys to
 * the apps it knows, sends the manager side's SMS codes (kept in the store, where a test reads them as a user reads the
 * SMS), logs users in by code or password for their role, and keeps their info, feedback and tokens.
 *
 * Tables: "users" (id, mobile, password, name, sex, headImg, logo, userType, officeId, projId, token),
 * "signKeys" (signKey, appId, uses), "smsCodes" (mobile, code, codeType), "feedback" (userId, remarks),
 * "appVersions" (clientType, versionNo, versionName, dloadUrl, forcedUpdate, description),
 * "menus" (userType, enName, children: [{enName, children: [{enName}]}]), the menu each user type sees.
 * userType is the server's: "2" project, "0" enterprise. The worker side's codes and login
 * (AppLoginActivity's worker role) are WorkerHandlers', on its own users.
 */
package com.jalmenex.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountHandlers implements BackendServer.Part {

    /** The apps this server serves: app id to app key. */
    private static final Map<String, String> APPS = new LinkedHashMap<>();

    static {
        APPS.put("APP_ID_PLACEHOLDER_1", "APP_KEY_PLACEHOLDER");
        APPS.put("APP_ID_PLACEHOLDER_2", "APP_KEY_PLACEHOLDER");
    }

    /** Reply code that makes the app clear its login and go back to the login screen. */
    public static final String LOGGED_OUT = "301110";

    private final SecureRandom random = new SecureRandom();
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store;
        server.on("/startup/getsignkey", this::signKey);
        server.on("/validatecode/send", r -> sendCode(r, r.str("mobile"), r.str("codeType")));
        server.on("/user/login", this::login);
        server.on("/user/get/*", this::userInfo);
        server.on("/user/update", this::update);
        server.on("/feedback/save", this::feedback);
        server.on("/user/logout", this::logout);
        server.on("/srv/version/latest", this::latestVersion);
        server.on("/user/menuList", this::menuList);
    }

    /** Adds a user and returns the row; the tests seed their accounts through it. */
    public static Map<String, Object> addUser(Store store, String mobile, String password, String userType, String name) {
        return store.insert("users", Store.row("mobile", mobile, "password", password, "userType", userType,
                "name", name, "sex", "0", "headImg", null, "logo", null, "officeId", null, "projId", null, "token", null));
    }

    /** The body is the MD5 of "appId:" + appId + "appKey:" + appKey for an app this server knows. */
    private Object signKey(BackendServer.Request r) throws Exception {
        String digest = r.body.trim();
        for (Map.Entry<String, String> app : APPS.entrySet()) {
            if (md5("appId:" + app.getKey() + "appKey:" + app.getValue()).equalsIgnoreCase(digest)) {
                String key = new BigInteger(128, random).toString(16);
                store.insert("signKeys", Store.row("signKey", key, "appId", app.getKey(), "uses", 0));
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("signKey", key);
                return BackendServer.ok(result);
            }
        }
        return BackendServer.fail("301001", "应用未授权");
    }

    /**
     * The sign key row of the request's signKey header, counting the use; null when not issued here,
     * or when the authorization header is not appId:MD5("POST" + date header + signKey + MD5(appKey)).
     */
    private Map<String, Object> signed(BackendServer.Request r) {
        Map<String, Object> key = store.find("signKeys", "signKey", r.headers.get("signkey"));
        if (key != null) {
            String app = String.valueOf(key.get("appId"));
            try {
                if (!APPS.containsKey(app) || !(app + ":" + md5("POST" + r.headers.get("date") + key.get("signKey")
                        + md5(APPS.get(app)))).equals(r.headers.get("authorization"))) {
                    return null;
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            key.put("uses", ((Number) key.get("uses")).intValue() + 1);
        }
        return key;
    }

    private static Map<String, Object> badSign() {
        return BackendServer.fail("301002", "签名无效，请重新获取");
    }

    /** The signed-in user of a manager-side request (uid and appToken headers), or null. */
    private Map<String, Object> signedInUser(BackendServer.Request r) {
        Map<String, Object> user = store.find("users", "id", r.uid());
        String token = r.headers.get("apptoken");
        if (user == null || token == null || !token.equals(user.get("token"))) {
            return null;
        }
        return user;
    }

    private Object sendCode(BackendServer.Request r, String mobile, String codeType) {
        if (signed(r) == null) {
            return badSign();
        }
        if (mobile == null || !mobile.matches("^1[3-9]\\d{9}$")) {
            return BackendServer.fail("301003", "手机号码格式错误");
        }
        if (store.find("users", "mobile", mobile) == null) {
            return BackendServer.fail("301004", "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.delete("smsCodes", "mobile", mobile);
        store.insert("smsCodes", Store.row("mobile", mobile, "code", code, "codeType", codeType));
        // The reply carries the notice the app shows, never the code itself.
        return BackendServer.ok("验证码已发送");
    }

    /** Takes the code sent to mobile when it matches; a code works once. */
    private boolean takeCode(String mobile, String code) {
        Map<String, Object> sent = store.find("smsCodes", "mobile", mobile);
        if (sent == null || code == null || !code.equals(sent.get("code"))) {
            return false;
        }
        store.delete("smsCodes", "mobile", mobile);
        return true;
    }

    /** Manager-side login: mobile with an SMS code or a password, for the user type asked. */
    private Object login(BackendServer.Request r) {
        if (signed(r) == null) {
            return badSign();
        }
        String mobile = r.str("mobile");
        String userType = r.str("userType");
        Map<String, Object> user = store.first("users",
                u -> String.valueOf(u.get("mobile")).equals(mobile) && String.valueOf(u.get("userType")).equals(userType));
        if (user == null) {
            return store.find("users", "mobile", mobile) == null
                    ? BackendServer.fail("301004", "该手机号未注册")
                    : BackendServer.fail("301005", "该账号不属于所选角色");
        }
        String code = r.str("code");
        if (code != null) {
            if (!takeCode(mobile, code)) {
                return BackendServer.fail("301006", "验证码错误");
            }
        } else if (r.str("password") == null || !r.str("password").equals(user.get("password"))) {
            return BackendServer.fail("301007", "密码错误");
        }
        user.put("token", new BigInteger(128, random).toString(16));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userId", String.valueOf(user.get("id")));
        result.put("name", user.get("name"));
        result.put("mobile", user.get("mobile"));
        result.put("userType", user.get("userType"));
        result.put("logo", user.get("logo"));
        result.put("token", user.get("token"));
        result.put("officeId", user.get("officeId"));
        return BackendServer.ok(result);
    }

    /**
     * /user/get/{key}: the signed-in user's info. The app's user screen names the user by id in the
     * path (its DAO calls the segment a token), so the key may be the user's id or token.
     */
    private Object userInfo(BackendServer.Request r) {
        if (signed(r) == null) {
            return badSign();
        }
        Map<String, Object> user = signedInUser(r);
        if (user == null) {
            return BackendServer.fail(LOGGED_OUT, "登录已失效，请重新登录");
        }
        String key = r.path.substring("/user/get/".length());
        if (!key.equals(String.valueOf(user.get("id"))) && !key.equals(user.get("token"))) {
            return BackendServer.fail("301010", "无权查看该用户");
        }
        return BackendServer.ok(publicInfo(user));
    }

    private static Map<String, Object> publicInfo(Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String field : new String[]{"id", "name", "mobile", "sex", "headImg", "logo", "userType", "officeId"}) {
            info.put(field, user.get(field));
        }
        return info;
    }

    /** Updates the fields sent (name, sex, headImg) of the signed-in user. */
    private Object update(BackendServer.Request r) {
        if (signed(r) == null) {
            return badSign();
        }
        Map<String, Object> user = signedInUser(r);
        if (user == null) {
            return BackendServer.fail(LOGGED_OUT, "登录已失效，请重新登录");
        }
        if (r.str("name") != null) {
            user.put("name", r.str("name"));
        }
        if (r.str("sex") != null) {
            if (!r.str("sex").matches("[01]")) {
                return BackendServer.fail("301008", "性别参数错误");
            }
            user.put("sex", r.str("sex"));
        }
        if (r.str("headImg") != null) {
            user.put("headImg", r.str("headImg"));
            user.put("logo", r.str("headImg"));
        }
        return BackendServer.ok(publicInfo(user));
    }

    private Object feedback(BackendServer.Request r) {
        if (signed(r) == null) {
            return badSign();
        }
        Map<String, Object> user = signedInUser(r);
        if (user == null) {
            return BackendServer.fail(LOGGED_OUT, "登录已失效，请重新登录");
        }
        String remarks = r.str("remarks");
        if (remarks == null || remarks.trim().isEmpty()) {
            return BackendServer.fail("301009", "反馈内容不能为空");
        }
        store.insert("feedback", Store.row("userId", user.get("id"), "remarks", remarks));
        return BackendServer.ok(null);
    }

    /** Ends the session: the user's token no longer opens anything. */
    private Object logout(BackendServer.Request r) {
        if (signed(r) == null) {
            return badSign();
        }
        Map<String, Object> user = signedInUser(r);
        if (user != null) {
            user.put("token", null);
        }
        return BackendServer.ok(null);
    }

    /** The newest version stored for the client type, or no result when there is none. */
    private Object latestVersion(BackendServer.Request r) {
        String clientType = r.str("clientType");
        Map<String, Object> latest = null;
        for (Map<String, Object> v : store.where("appVersions", v -> String.valueOf(v.get("clientType")).equals(clientType))) {
            if (latest == null || Integer.parseInt(String.valueOf(v.get("versionNo"))) > Integer.parseInt(String.valueOf(latest.get("versionNo")))) {
                latest = v;
            }
        }
        return BackendServer.ok(latest);
    }

    /** The signed-in user's menu: the menus of their user type, in the order stored. */
    private Object menuList(BackendServer.Request r) {
        if (signed(r) == null) {
            return badSign();
        }
        Map<String, Object> user = signedInUser(r);
        if (user == null) {
            return BackendServer.fail(LOGGED_OUT, "登录已失效，请重新登录");
        }
        List<Map<String, Object>> menus = new ArrayList<>();
        for (Map<String, Object> menu : store.where("menus", m -> String.valueOf(m.get("userType")).equals(String.valueOf(user.get("userType"))))) {
            menus.add(Store.row("enName", menu.get("enName"), "children", menu.get("children")));
        }
        return BackendServer.ok(menus);
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
