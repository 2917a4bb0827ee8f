/*
 * Signs workers in through MainActivityTest.signIn, opens the scan screen from the home fragment's
 * button, and feeds CommonQrResultActivity.handleDecode a zxing Result directly in place of a
 * camera frame. The QR text is the backend base URL plus "/uc/U/" and a user id. The screen is
 * expected to start WorkersDataActivity for that user and finish. The first test scans another
 * worker's card, and the second scans the worker's own card and checks the isMy extra and the
 * unmasked phone. The camera permission and a silent ringer are set before the screens are built.
 */
package com.valnelin.labor.ui.activity.messageActivity.commonQrResult;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalmenex.backend.BackendServer;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.homeActivity.workersData.WorkersDataActivity;
import com.valnelin.labor.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** 扫一扫 on the worker home screen: a scanned worker card opens that worker's page, as the server names him. */
@RunWith(RobolectricTestRunner.class)
public class CommonQrResultActivityTest {

    /**
     * Callback that discards its result.
     */
    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    };

    @Test
    public void scanningAWorkersCardOpensHisPage() throws Exception {
        // The other worker is signed in and registered with the message service first, then logged
        // out; the scanning worker is signed in last.
        Object other = MainActivityTest.signIn("13600000032", "赵六").get("id");
        JMessageClient.login("labor_cs_" + other, "pwd_" + other, IGNORE);
        JMessageClient.logout();
        Object me = MainActivityTest.signIn("13600000031", "钱七").get("id");
        JMessageClient.login("labor_cs_" + me, "pwd_" + me, IGNORE);
        Context app = RuntimeEnvironment.getApplication();
        // The camera permission is granted before the scan screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Keeps the last HomeFragment among the fragments; if there is none, home stays null and
        // the click below throws.
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        // The img_jrxm button on the home screen starts the scan screen.
        home.requireView().findViewById(R.id.img_jrxm).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonQrResultActivity.class.getName(), started.getComponent().getClassName());
        CommonQrResultActivity scan = Robolectric.buildActivity(CommonQrResultActivity.class, started).setup().get();
        // Discards the permission-request intent, so the next one read is the page the scan opens.
        shadowOf(scan).getNextStartedActivity(); // the screen's camera permission request

        // the camera (a device) reads the other worker's card
        scan.handleDecode(new Result(BackendServer.start().baseUrl() + "/uc/U/" + other, null, null,
                BarcodeFormat.QR_CODE), null);
        // The page is started only after the lookup, so the test peeks until an intent appears and
        // then takes it.
        waitFor("the worker's page", () -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(WorkersDataActivity.class.getName(), page.getComponent().getClassName());
        // signIn returns the id as a Number, so it is compared as an int with the userId extra.
        assertEquals(((Number) other).intValue(), page.getIntExtra("userId", 0));
        // The scan extra marks a page opened by scanning.
        assertTrue(page.getBooleanExtra("scan", false));
        // The scan screen finishes itself once it has started the page.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aWorkerWhoScansHisOwnCardSeesHisWholePhoneNumber() throws Exception {
        Object me = MainActivityTest.signIn("13600000041", "孙八").get("id"); // not real-name verified
        JMessageClient.login("labor_cs_" + me, "pwd_" + me, IGNORE);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Here the fragment is looked up by its tag, the class name, instead of by scanning the
        // list.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        home.requireView().findViewById(R.id.img_jrxm).performClick();
        CommonQrResultActivity scan = Robolectric.buildActivity(CommonQrResultActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(scan).getNextStartedActivity(); // the screen's camera permission request

        // the camera (a device) reads his own card
        scan.handleDecode(new Result(BackendServer.start().baseUrl() + "/uc/U/" + me, null, null,
                BarcodeFormat.QR_CODE), null);
        waitFor("his page", () -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent page = shadowOf(scan).getNextStartedActivity();
        // Scanning your own id sets isMy on the intent for the page.
        assertTrue(page.getBooleanExtra("isMy", false));
        WorkersDataActivity mine = Robolectric.buildActivity(WorkersDataActivity.class, page).setup().get();
        TextView name = mine.findViewById(R.id.tv_name);
        // The name is filled in after a request, so the test waits for it before reading the phone
        // field.
        waitFor("name 孙八", () -> "孙八".contentEquals(name.getText()));
        // The phone field holds all eleven digits of the worker's own number.
        assertEquals("13600000041", ((TextView) mine.findViewById(R.id.tv_sjh)).getText().toString());
    }
}
