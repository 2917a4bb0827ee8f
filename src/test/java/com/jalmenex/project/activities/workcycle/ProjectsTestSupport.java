package com.jalmenex.project.activities.workcycle;

import android.content.Context;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.utils.SesSharedReferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the project part's tests share: a signed-in manager and waiting for replies. */
final class ProjectsTestSupport {

    private ProjectsTestSupport() {
    }

    /** A user in the backend, signed in on the device (as the login leaves the session). */
    static Map<String, Object> signIn(String name, String mobile, String userType) {
        Store store = BackendServer.start().store;
        Map<String, Object> user = store.insert("users", Store.row("name", name, "mobile", mobile));
        Context context = RuntimeEnvironment.getApplication();
        SesSharedReferences.setSignKey(context, "sign-" + user.get("id"));
        SesSharedReferences.setUserId(context, String.valueOf(user.get("id")));
        SesSharedReferences.setToken(context, "token-" + user.get("id"));
        SesSharedReferences.setUserPhone(context, mobile);
        SesSharedReferences.setUserType(context, userType);
        return user;
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
