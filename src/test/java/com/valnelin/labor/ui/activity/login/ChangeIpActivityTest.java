/*
 * Walks the app from the splash screen through login to the server-address screen under
 * Robolectric, then checks that the typed address becomes the worker side's base URL. Each screen
 * is built from the intent its predecessor started, so the splash, login and setting screens must
 * run in that order. BackendServer.start() supplies a local server, and its URL is typed with
 * "localhost" in place of the loopback address so the final host check sees the typed host. The
 * setting reaches the last request through shared static state: Constants.HOST_URL_IP and the
 * RetrofitUtils singleton.
 */
package com.valnelin.labor.ui.activity.login;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.zgz.AppLoginActivity;
import com.jalmenex.zgz.AppSplashActivity;
import com.jalmenex.zgz.R;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.service.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The worker side's own server setting: the login screen's service phone and code, with the worker
 * role, open it; the address entered (with the shortcut keys' text) becomes the worker side's server,
 * which its requests reach.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeIpActivityTest {

    @Test
    public void workerServerSetFromTheLoginScreen() throws Exception {
        // The permission and the stored phone are set before the splash is built; the same phone
        // number is used in the verification-code request at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SesSharedReferences.setUserPhone(RuntimeEnvironment.getApplication(), "13700009999");
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // Advances the main looper by four seconds so the splash's posted work runs and starts the
        // login screen; without it getNextStartedActivity would have nothing to return.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        AppLoginActivity login = Robolectric.buildActivity(AppLoginActivity.class, toLogin).setup().get();
        ((CheckBox) login.findViewById(R.id.activity_login_check_box)).setChecked(true);
        login.findViewById(R.id.activity_login_iv_worker).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.activity_login_et_phone)).setText("16888888888");
        ((EditText) login.findViewById(R.id.activity_login_et_verification_code)).setText("168888");
        // Drops intents already started, so the next getNextStartedActivity returns the one the
        // login button starts and not an earlier one.
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.activity_login_btn_login).performClick();
        Intent toSetting = shadowOf(login).getNextStartedActivity();
        // The service phone and code, with the worker role picked, lead to ChangeIpActivity
        // instead of a normal sign-in.
        assertEquals(ChangeIpActivity.class.getName(), toSetting.getComponent().getClassName());

        ChangeIpActivity setting = Robolectric.buildActivity(ChangeIpActivity.class, toSetting).setup().get();
        String other = BackendServer.start().baseUrl().replace("127.0.0.1", "localhost");
        // typed with the shortcut keys where they have the text: http://, then the host, :, the port
        EditText address = setting.findViewById(R.id.ip_edit);
        setting.findViewById(R.id.textview1).performClick();
        address.append("localhost");
        setting.findViewById(R.id.textview6).performClick();
        address.append(other.substring(other.lastIndexOf(':') + 1));
        // Only the host and port were typed, so this equality also proves that textview1 inserts
        // the scheme and textview6 inserts the colon.
        assertEquals(other, address.getText().toString());
        setting.findViewById(R.id.change_ok).performClick();
        assertTrue(setting.isFinishing());
        // Confirming stores the address with "/worker_uif/" appended in a static field, then
        // finishes the screen.
        assertEquals(other + "/worker_uif/", Constants.HOST_URL_IP);
        // the worker side's next request goes to the address set
        okhttp3.HttpUrl used = RetrofitUtils.getInstance().baseUrl();
        assertEquals("localhost", used.host());
        // blockingFirst waits on the test thread until the request to the local server has
        // answered.
        assertTrue(RetrofitUtils.getInstance().create(ApiService.class).verificationCode("13700009999")
                .blockingFirst().isSuccess());
    }
}
