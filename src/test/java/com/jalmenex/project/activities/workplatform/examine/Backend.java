package com.jalmenex.project.activities.workplatform.examine;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalmenex.backend.AccountHandlers;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.utils.SesSharedReferences;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;

/** Test set-up for the approvals part: users of the backend stand-in, requests as them. */
public final class Backend {

    private Backend() {
    }

    /** A user of the backend (the account part's users table); returns its id. */
    public static String user(String mobile, String name) {
        BackendServer server = BackendServer.start();
        Constants.IP_TEST = server.clientUrl();
        return String.valueOf(AccountHandlers.addUser(server.store, mobile, "secret1", "0", name).get("id"));
    }

    /** The app holds that user's session in project pid. */
    public static void signIn(Context context, String uid, int pid) {
        SesSharedReferences.setSignKey(context, "sign-key");
        SesSharedReferences.setUserId(context, uid);
        SesSharedReferences.setToken(context, "token-" + uid);
        SesSharedReferences.setPid(context, pid);
    }

    /** A request to the backend stand-in as another user of project pid. */
    public static JsonObject post(String path, String uid, int pid, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.start().clientUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("uid", uid);
        c.setRequestProperty("pid", String.valueOf(pid));
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    /**
     * The intent of the next screen of that class the app started (Robolectric keeps one queue for
     * all screens; starts of other screens before it, such as permission requests, are passed over).
     */
    public static android.content.Intent started(android.app.Activity from, Class<?> screen) throws InterruptedException {
        android.content.Intent[] found = new android.content.Intent[1];
        waitFor("the screen " + screen.getSimpleName(), () -> {
            if (found[0] != null) {
                return true;
            }
            for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
