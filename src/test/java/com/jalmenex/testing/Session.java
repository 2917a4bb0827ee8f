/*
 * Signs a manager-side test user in on a project. The user is added to the backend's store, and
 * its id and the project id are written to the app's preferences. The app's own sign-key fetch is
 * then started, and the caller gets back the created user row.
 */
package com.jalmenex.testing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalmenex.backend.AccountHandlers;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.project.dao.SignKeyDao;
import com.jalmenex.project.utils.SesSharedReferences;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;

/** Test set-up: a manager-side user signed in on a project, with the sign key the app fetched. */
public final class Session {

    private Session() {
    }

    public static Map<String, Object> signIn(Context context, String mobile, int projId) throws InterruptedException {
        Map<String, Object> user = AccountHandlers.addUser(BackendServer.start().store, mobile, "secret1", "0", "李四");
        SesSharedReferences.setUserId(context, String.valueOf(user.get("id")));
        SesSharedReferences.setPid(context, projId);
        SignKeyDao.getInstance().getSignKey2(new Handler(Looper.getMainLooper()), context, 0);
        // Blocks until a sign key is stored, so callers can make signed requests as soon as signIn
        // returns.
        waitFor("the sign key", () -> SesSharedReferences.getSignKey(context) != null);
        return user;
    }
}
