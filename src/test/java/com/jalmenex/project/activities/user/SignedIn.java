package com.jalmenex.project.activities.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalmenex.backend.AccountHandlers;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.dao.SignKeyDao;
import com.jalmenex.project.utils.SesSharedReferences;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;

/** Test set-up: a user of the backend whose session the app holds, as after a login. */
final class SignedIn {

    private SignedIn() {
    }

    /** Adds a user with that mobile and gives the app its session, with a sign key the app fetched. */
    static Map<String, Object> user(Context context, String mobile, String userType) throws InterruptedException {
        BackendServer server = BackendServer.start();
        Constants.IP_TEST = server.clientUrl();
        Constants.ZgzApiHOST = server.clientUrl() + "/";
        Map<String, Object> user = AccountHandlers.addUser(server.store, mobile, "secret1", userType, "张三");
        user.put("token", "token-" + mobile);
        SesSharedReferences.setUserId(context, String.valueOf(user.get("id")));
        SesSharedReferences.setToken(context, "token-" + mobile);
        SesSharedReferences.setSignKey(context, null);
        SignKeyDao.getInstance().getSignKey2(new Handler(Looper.getMainLooper()), context, 0);
        waitFor("the sign key", () -> SesSharedReferences.getSignKey(context) != null);
        return user;
    }
}
