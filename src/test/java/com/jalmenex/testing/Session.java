package com.jalmenex.testing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalmenex.backend.AccountHandlers;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.project.dao.SignKeyDao;
import com.jalmenex.project.utils.SesSharedReferences;

import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test set-up: a manager-side user signed in on a project, with the sign key the app fetched. */
public final class Session {

    private Session() {
    }

    /** Polls the main looper until the condition holds (OkHttp replies arrive on other threads). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    public static Map<String, Object> signIn(Context context, String mobile, int projId) throws InterruptedException {
        Map<String, Object> user = AccountHandlers.addUser(BackendServer.start().store, mobile, "secret1", "0", "李四");
        SesSharedReferences.setUserId(context, String.valueOf(user.get("id")));
        SesSharedReferences.setPid(context, projId);
        SignKeyDao.getInstance().getSignKey2(new Handler(Looper.getMainLooper()), context, 0);
        if (!await(() -> SesSharedReferences.getSignKey(context) != null)) {
            throw new AssertionError("no sign key");
        }
        return user;
    }
}
