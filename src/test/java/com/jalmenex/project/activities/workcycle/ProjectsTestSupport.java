package com.jalmenex.project.activities.workcycle;

import android.content.Context;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.utils.SesSharedReferences;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;

/** What the project part's tests share: a signed-in manager. */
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
}
