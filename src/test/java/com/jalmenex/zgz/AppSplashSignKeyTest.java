/*
 * Checks the sign key against the in-process backend. The splash fetches a key when none is
 * stored, and the backend's row for that key counts the signed requests made with it. A key the
 * backend never issued produces a refusal toast and no SMS code. startWithPhone runs the splash to
 * its hand-off and builds the login screen from the recorded Intent.
 */
package com.jalmenex.zgz;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalmenex.backend.AccountHandlers;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The sign key: fetched at start when none is stored, then sent with the requests that follow. */
@RunWith(RobolectricTestRunner.class)
public class AppSplashSignKeyTest {

    /**
     * The same start as AppLoginActivityTest.start, without its asserts or the check box tick.
     */
    private static AppLoginActivity startWithPhone(Application app, String phone) {
        SesSharedReferences.setUserPhone(app, phone);
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(AppLoginActivity.class, next).setup().get();
    }

    @Test
    public void keyFetchedAtStartGoesWithLaterRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store store = BackendServer.start().store;
        AccountHandlers.addUser(store, "13600000001", "pass", "2", "项目经理");
        // The test needs no key stored before the splash starts, so the fetch at start is the one
        // observed.
        assertNull(SesSharedReferences.getSignKey(app));

        SesSharedReferences.setUserPhone(app, "13600000001");
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // The key arrives while the splash is showing, before the looper is advanced to its 4 s
        // hand-off.
        waitFor("the sign key", () -> SesSharedReferences.getSignKey(app) != null);
        Map<String, Object> key = store.find("signKeys", "signKey", SesSharedReferences.getSignKey(app));
        assertNotNull(key);
        // A count of 0 shows the fetch itself is not counted as a use.
        assertEquals(0, key.get("uses"));

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        AppLoginActivity login = Robolectric.buildActivity(AppLoginActivity.class, next).setup().get();
        login.findViewById(R.id.activity_login_tv_obtain_verification_code).performClick();

        waitFor("the smsCodes record", () -> store.find("smsCodes", "mobile", "13600000001") != null);
        // The row map read before the request now shows 1: the code request was the one signed
        // request since the fetch.
        assertEquals(1, key.get("uses"));
    }

    @Test
    public void keyTheServerNeverIssuedIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store store = BackendServer.start().store;
        AccountHandlers.addUser(store, "13600000002", "pass", "2", "项目经理");
        // Since a key is already stored, start makes no fetch, and the made-up value is the key
        // sent with the code request.
        SesSharedReferences.setSignKey(app, "made-up-key");

        AppLoginActivity login = startWithPhone(app, "13600000002");
        login.findViewById(R.id.activity_login_tv_obtain_verification_code).performClick();

        waitFor("the toast 签名无效，请重新获取", () -> "签名无效，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        // No code row exists, so the refused request produced no SMS code.
        assertNull(store.find("smsCodes", "mobile", "13600000002"));
    }
}
