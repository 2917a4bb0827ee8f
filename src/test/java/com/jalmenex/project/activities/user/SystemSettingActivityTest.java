/*
 * Both tests sign in through SignedIn, open SystemSettingActivity, tap one of its rows and follow
 * the dialogs through ShadowDialog.getLatestDialog. The first test checks log-out on both the app
 * side and the server side. The second gives the server an app version with a download address
 * that serves nothing. It expects the download dialog to close and a failure toast to appear.
 */
package com.jalmenex.project.activities.user;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.zgz.AppLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 系统设置 → 退出登录: the server ends the session, the app forgets the login and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> user = SignedIn.user(app, "13900000041", "2");
        // The login flag is set so that its drop to false shows log-out cleared it.
        SesSharedReferences.setUsrLoginState(app, true);

        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        JobTestSupport.tap(settings.findViewById(R.id.layout_login_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Log-out goes through a confirm dialog, and iBtSure is the button that accepts it.
        confirm.findViewById(R.id.iBtSure).performClick();
        // Idling runs the posted work before the app-side checks below.
        ShadowLooper.idleMainLooper();

        assertFalse(SesSharedReferences.getUsrLoginState(app));
        assertNull(SesSharedReferences.getToken(app));
        assertEquals(AppLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // A null token in the server row means the server ended the session. This is polled
        // because the request can finish after the app has already moved to the login screen.
        waitFor("the token dropped", () -> user.get("token") == null);
    }

    @Test
    public void anUpdateTheServerDoesNotHaveClosesTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13900000042", "2");
        BackendServer server = BackendServer.start();
        // versionNo is set high so the app sees a newer version and offers it. The dloadUrl path
        // under /nowhere gives the download nothing to fetch.
        server.store.insert("appVersions", Store.row("clientType", "android", "versionNo", "99999", "versionName", "9.9.9",
                "dloadUrl", server.baseUrl() + "/nowhere/zgz.apk", "forcedUpdate", 0, "description", "新版本"));

        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        JobTestSupport.tap(settings.findViewById(R.id.layout_version));
        // The version check is a network call, so the test polls until the latest dialog is the
        // one holding tv_updata.
        waitFor("the update offered", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_updata) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_updata).performClick();
        // The dialog is captured right after the click so it is the download dialog, not any
        // dialog shown later.
        Dialog download = ShadowDialog.getLatestDialog();
        waitFor("the download closed", () -> !download.isShowing());
        waitFor("the failure shown", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
