/*
 * Drives the login flow against the in-process backend. Each test stores a phone, runs the splash
 * until it hands off, builds the login screen from that hand-off, and then taps views and waits
 * for toasts or for the next started activity. The helpers are used in order: start returns a
 * ready login screen, requestCode asks for an SMS code and reads it back from the store, and
 * loginWith types a code or password and returns the Intent of the screen that opens. Outcomes are
 * read from SesSharedReferences, from MySharedPreferences for the worker side, and from the
 * store's rows.
 */
package com.jalmenex.zgz;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalmenex.backend.AccountHandlers;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.user.ChangeIpActivity;
import com.jalmenex.project.utils.SesSharedReferences;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.utils.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.Map;

/**
 * 登录: from the start (splash, then the login screen with the stored phone), each role logs in by
 * SMS code or password; project and enterprise reach the home screen, a worker the worker side.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLoginActivityTest {

    /**
     * The application whose preferences the app writes, and the backend's store; setUp assigns
     * both again before each test.
     */
    private Application app;
    private Store store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store lets tests seed users and read back the codes and tokens the server wrote.
        store = BackendServer.start().store;
        // Granted before any screen starts, so the screens find the phone-state permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Taps a view; ButterKnife's listeners take the next tap only once the main looper has run. */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the app with this phone stored, as after an earlier visit, and returns the login screen it reaches. */
    private AppLoginActivity start(String phone) {
        // A stored phone sends the splash to the login screen; with none stored, AppStartTest
        // shows the first run reaching the guide instead.
        SesSharedReferences.setUserPhone(app, phone);
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // Advances the main looper's clock by 4 s so the splash's delayed hand-off runs; the
        // hand-off is only recorded as an Intent.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppLoginActivity.class.getName(), next.getComponent().getClassName());
        // The next activity is not started on its own, so the login screen is built from the
        // recorded Intent.
        AppLoginActivity login = Robolectric.buildActivity(AppLoginActivity.class, next).setup().get();
        assertEquals(phone, ((EditText) login.findViewById(R.id.activity_login_et_phone)).getText().toString());
        ((CheckBox) login.findViewById(R.id.activity_login_check_box)).setChecked(true);
        return login;
    }

    /** Asks for an SMS code and, once the screen has told it sent, reads it where the server keeps what it sent (the user's phone). */
    private String requestCode(AppLoginActivity login, String table, String phoneField, String phone) throws InterruptedException {
        click(login, R.id.activity_login_tv_obtain_verification_code);
        // The store is read only after the screen reports the send, so the row the server wrote
        // for this request is there.
        waitFor("验证码已发送", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the row keyed by the phone, so no SMS is needed. Workers use
        // worker_codes keyed by phone; the other roles use smsCodes keyed by mobile.
        return (String) store.find(table, phoneField, phone).get("code");
    }

    /**
     * The default for project and enterprise users, whose codes the server keeps in smsCodes by
     * mobile.
     */
    private String requestCode(AppLoginActivity login, String phone) throws InterruptedException {
        return requestCode(login, "smsCodes", "mobile", phone);
    }

    /**
     * Types into the code field, which also takes the password in password mode, taps login, and
     * returns the Intent of the first screen started.
     */
    private Intent loginWith(AppLoginActivity login, String codeOrPassword) throws InterruptedException {
        ((EditText) login.findViewById(R.id.activity_login_et_verification_code)).setText(codeOrPassword);
        click(login, R.id.activity_login_btn_login);
        // A one-element array lets the lambda keep the Intent it finds. getNextStartedActivity
        // takes the Intent off the recorded queue, so it must be kept when first seen.
        Intent[] started = new Intent[1];
        waitFor("the next screen", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void projectUserLogsInWithSmsCode() throws Exception {
        Map<String, Object> user = AccountHandlers.addUser(store, "13700000001", "pass01", "2", "项目经理");
        AppLoginActivity login = start("13700000001");

        // requestCode runs first as the argument, so the code is in the store before loginWith
        // types it.
        Intent home = loginWith(login, requestCode(login, "13700000001"));

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(SesSharedReferences.getUsrLoginState(app));
        assertEquals(user.get("token"), SesSharedReferences.getToken(app));
        assertEquals(String.valueOf(user.get("id")), SesSharedReferences.getUserId(app));
        assertEquals("2", SesSharedReferences.getUserType(app));
        // The string type keeps the value given to the server, while the int variant holds the
        // app's role index. Across these tests, project is 0, enterprise 1 and worker 2.
        assertEquals(0, SesSharedReferences.getUserType(app, -1));
        assertNull("a code works once", store.find("smsCodes", "mobile", "13700000001"));
    }

    @Test
    public void enterpriseUserLogsInWithPassword() throws Exception {
        Map<String, Object> user = AccountHandlers.addUser(store, "13700000002", "pass02", "0", "企业管理员");
        AppLoginActivity login = start("13700000002");
        // The enterprise role is picked before switching to password mode, and the password then
        // goes into the same field a code would.
        click(login, R.id.activity_login_iv_enterprise);
        click(login, R.id.activity_login_tv_password_login);

        Intent home = loginWith(login, "pass02");

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(user.get("token"), SesSharedReferences.getToken(app));
        assertEquals(1, SesSharedReferences.getUserType(app, -1));
    }

    @Test
    public void workerLogsInToTheWorkerSide() throws Exception {
        AppLoginActivity login = start("13700000003");
        // The worker role needs no user added beforehand; its row is found in worker_users after
        // login, and its code request is stored in worker_codes.
        click(login, R.id.activity_login_iv_worker);

        Intent main = loginWith(login, requestCode(login, "worker_codes", "phone", "13700000003"));

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Map<String, Object> worker = store.find("worker_users", "phone", "13700000003");
        // The worker side's login flag and token are read from MySharedPreferences, while the role
        // index stays in SesSharedReferences.
        assertEquals(true, MySharedPreferences.getValue(app, "isLogin", false));
        assertEquals(worker.get("token"), MySharedPreferences.getValue(app, "token", ""));
        assertEquals(2, SesSharedReferences.getUserType(app, -1));
    }

    @Test
    public void wrongCodeOrPasswordShowsTheServersMessage() throws Exception {
        AccountHandlers.addUser(store, "13700000004", "pass04", "2", "项目经理");
        AppLoginActivity login = start("13700000004");
        // A real code is requested first, so the wrong code is checked against a code that exists
        // rather than a missing one.
        requestCode(login, "13700000004");

        ((EditText) login.findViewById(R.id.activity_login_et_verification_code)).setText("000000");
        click(login, R.id.activity_login_btn_login);
        waitFor("the toast 验证码错误", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Switches to password mode; the same field now carries the password.
        click(login, R.id.activity_login_tv_password_login);
        ((EditText) login.findViewById(R.id.activity_login_et_verification_code)).setText("wrong");
        click(login, R.id.activity_login_btn_login);
        waitFor("the toast 密码错误", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure started a screen or left the user marked as logged in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SesSharedReferences.getUsrLoginState(app));
    }

    @Test
    public void emptyPhoneIsRefusedByTheScreen() throws Exception {
        AppLoginActivity login = start("13700000005");
        ((EditText) login.findViewById(R.id.activity_login_et_phone)).setText("");
        // The count of stored codes before the taps; an equal count afterwards shows that no code
        // request reached the server.
        int codes = store.table("smsCodes").size();

        click(login, R.id.activity_login_tv_obtain_verification_code);
        // Asserted right after the tap without waiting, because the empty-phone check is made by
        // the screen before any request.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.activity_login_et_verification_code)).setText("123456");
        click(login, R.id.activity_login_btn_login);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        // A short real sleep and a looper run give a stray request time to reach the store before
        // the count is compared.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(codes, store.table("smsCodes").size());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The code's 60 s countdown goes on while the screen is left (to read the SMS): back on it a minute later, a new code can be asked. */
    @Test
    public void aNewCodeCanBeAskedAMinuteLaterThoughTheScreenWasLeftMeanwhile() throws Exception {
        AccountHandlers.addUser(store, "13700000006", "pass06", "2", "项目经理");
        AppLoginActivity login = start("13700000006");
        requestCode(login, "13700000006");
        TextView getCode = login.findViewById(R.id.activity_login_tv_obtain_verification_code);
        // The code view is disabled once the countdown starts, so waiting for that confirms the
        // timer is running before the screen is left.
        waitFor("the countdown", () -> !getCode.isEnabled());

        Instrumentation screen = InstrumentationRegistry.getInstrumentation();
        screen.callActivityOnPause(login);
        screen.callActivityOnStop(login);
        // 61 s of looper time is just past the 60 s countdown, and it passes while the screen is
        // stopped.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        screen.callActivityOnRestart(login);
        screen.callActivityOnStart(login);
        screen.callActivityOnResume(login);

        // Enabled again with its first label, so the countdown finished while the screen was away
        // instead of waiting for it to return.
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    /** The server setting is changed after a first request: the new key it fetches signs the login that follows. */
    @Test
    public void loginAfterTheServerSettingChangedIsSignedWithItsNewKey() throws Exception {
        AccountHandlers.addUser(store, "13700000007", "pass07", "2", "项目经理");
        AppLoginActivity login = start("13700000007");
        requestCode(login, "13700000007");
        // Kept so the test can tell when the settings screen's fetch has replaced it.
        String firstKey = SesSharedReferences.getSignKey(app);

        ChangeIpActivity settings = Robolectric.buildActivity(ChangeIpActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.ip_edit)).setText(BackendServer.start().baseUrl());
        // Saving the server address leads to a new key being fetched, and the wait holds until the
        // stored key differs from the first.
        settings.findViewById(R.id.change_ok).performClick();
        waitFor("the new sign key", () -> !firstKey.equals(SesSharedReferences.getSignKey(app)));

        click(login, R.id.activity_login_tv_password_login);
        // Reaching HomeActivity shows that the password login, sent after the key changed, was
        // accepted.
        assertEquals(HomeActivity.class.getName(), loginWith(login, "pass07").getComponent().getClassName());
    }
}
