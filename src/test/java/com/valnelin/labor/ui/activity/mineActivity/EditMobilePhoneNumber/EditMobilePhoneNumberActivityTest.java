/*
 * Drives, under Robolectric, the mine tab's phone-number change and the settings screen's logout
 * and update check against the test backend. The first test puts a JPEG head photo into the store
 * and waits until the mine tab shows it decoded. It then builds the edit screen from the intent
 * the tab started and checks the form's layout through window positions from at. It sends a code,
 * submits a wrong one and then the stored one, and finally logs out through the settings dialog.
 * The second test stores a version row whose download path the server does not have and waits for
 * the failure toast.
 */
package com.valnelin.labor.ui.activity.mineActivity.EditMobilePhoneNumber;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.dialog.CommonDialog;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.mineActivity.SettingActivity;
import com.valnelin.labor.ui.fragment.MineFragment;
import com.valnelin.labor.utils.MySharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.tap;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mine: the login phone changed with the code sent to the new phone (the mine tab shows it, 修改手机号
 * tapped by a finger beside a loaded head photo on a small phone, the form in its order and tapped by a finger),
 * then logging out from the settings (48dp 取消/确定) forgets the login.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMobilePhoneNumberActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the head photo is decoded at its size
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneChangedWithCodeThenLogOut() throws Exception {
        // Rows inserted into this store are what the app's requests are expected to find.
        Store store = BackendServer.start().store;
        // signIn returns the worker's row as a map; later assertions read phone from it to see
        // whether the server changed it.
        Map<String, Object> me = MainActivityTest.signIn("13800000007", "周九");
        // A 720 by 540 bitmap filled solid green, so any decoded pixel has a red channel near
        // zero.
        Bitmap photo = Bitmap.createBitmap(720, 540, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG at quality 90 is lossy, so the wait below accepts red under 60 rather than exactly
        // zero.
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The generated id of the upload row builds the path baseUrl/files/<id>/head.jpg, which
        // becomes the worker's headImg.
        Map<String, Object> kept = store.insert("uploads", Store.row("name", "head.jpg", "data", jpeg.toByteArray()));
        me.put("headImg", BackendServer.start().baseUrl() + "/files/" + kept.get("id") + "/head.jpg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking l_mine switches tabs; idling the main looper lets the fragment commit before it
        // is looked up by its class-name tag.
        main.findViewById(R.id.l_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        // Starts queued while the main activity was set up are dropped, so the next started
        // activity read below is the one rl_bj_phone starts.
        shadowOf(main).clearNextStartedActivities();
        ImageView head = mine.getView().findViewById(R.id.img_head);
        // Pixel (2, 2) lies inside the photo, so a BitmapDrawable with low red there means the
        // green photo has been fetched and decoded.
        waitFor("the green head photo", () -> head.getDrawable() instanceof BitmapDrawable
                && Color.red(((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(2, 2)) < 60);
        ShadowLooper.idleMainLooper();
        tap(mine.getView().findViewById(R.id.rl_bj_phone));
        // The edit screen is started for a result, so it is taken from the for-result queue and
        // its intent is reused to build the activity.
        Intent toEdit = shadowOf(main).getNextStartedActivityForResult().intent;

        EditMobilePhoneNumberActivity edit = Robolectric.buildActivity(EditMobilePhoneNumberActivity.class, toEdit).setup().get();
        // the form's order: the current number named, the new number, the code with 获取验证码 beside it, 提交 below
        TextView current = edit.findViewById(R.id.tv_old_phone);
        // The label is the first child of the current number's parent, so label and number joined
        // by one space read 当前手机号 followed by the signed-in number.
        assertEquals("当前手机号 13800000007", ((TextView) ((ViewGroup) current.getParent()).getChildAt(0)).getText() + " " + current.getText());
        // at returns {left, top} in window coordinates: index 1 compares vertical order and index
        // 0 horizontal.
        int[] phone = at(edit, R.id.et_new_phone), code = at(edit, R.id.et_code), getCode = at(edit, R.id.tv_get_code);
        // Phone above code, 获取验证码 right of the code field with its top within 48 px of the
        // field's, and submit below the code.
        assertTrue(phone[1] < code[1] && getCode[0] > code[0] && Math.abs(getCode[1] - code[1]) < 48 && at(edit, R.id.btn_submit)[1] > code[1]);
        ((EditText) edit.findViewById(R.id.et_new_phone)).setText("13900000007");
        // The code is asked for the new number, and the store later holds it in worker_codes under
        // that phone.
        tap(edit.findViewById(R.id.tv_get_code));
        waitFor("验证码已发送", () -> "验证码已发送".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())); // the screen's answer, not only the code kept
        ((EditText) edit.findViewById(R.id.et_code)).setText("000000");
        // 000000 is submitted as a wrong code; after the 验证码错误 toast the worker's phone must still
        // be the old one.
        edit.findViewById(R.id.btn_submit).performClick();
        waitFor("the toast 验证码错误", () -> "验证码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000007", me.get("phone"));

        ((EditText) edit.findViewById(R.id.et_code)).setText(String.valueOf(store.find("worker_codes", "phone", "13900000007").get("code")));
        tap(edit.findViewById(R.id.btn_submit));
        // On success the edit screen finishes and the worker row holds the new phone.
        waitFor("edit to close", edit::isFinishing);
        assertEquals("13900000007", me.get("phone"));
        // The mine tab masks the number as its first three digits, four stars and its last four:
        // 13900000007 shows as 139****0007.
        waitFor("tv_phon 139****0007", () -> "139****0007".contentEquals(((TextView) mine.getView().findViewById(R.id.tv_phon)).getText()));

        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.rl_sz).performClick();
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        // tv_tcdl opens a confirmation dialog; idling lets it show so getLatestDialog returns it.
        settings.findViewById(R.id.tv_tcdl).performClick();
        ShadowLooper.idleMainLooper();
        Dialog ask = ShadowDialog.getLatestDialog();
        // 取消 and 确定 are 48dp buttons
        assertTrue(((CommonDialog) ask).cancelView.getHeight() >= 96 && ((CommonDialog) ask).confirmView.getHeight() >= 96);
        ((CommonDialog) ask).confirmView.performClick();
        ShadowLooper.idleMainLooper();
        // isLogin is read with false as its default, so the check passes whether logout removed
        // the key or set it to false.
        assertFalse((Boolean) MySharedPreferences.getValue(RuntimeEnvironment.getApplication(), "isLogin", false));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anUpdateTheServerDoesNotHaveSaysTheDownloadFailed() throws Exception {
        // The server object is kept because the version row needs both its store and its base URL.
        BackendServer server = BackendServer.start();
        MainActivityTest.signIn("13800000008", "吴十");
        // The row offers version 9.9.9 for android with forcedUpdate 0, and its dloadUrl points at
        // /nowhere/zgz.apk on the test server, a path no test stores anything under.
        server.store.insert("worker_versions", Store.row("clientType", "android", "versionNo", "99999", "versionName", "9.9.9",
                "dloadUrl", server.baseUrl() + "/nowhere/zgz.apk", "forcedUpdate", 0, "description", "新版本"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.rl_bbjc));
        // The update check answers asynchronously, so the test polls until a dialog holding
        // tv_updata, the control that starts the download, exists.
        waitFor("the update offered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_updata) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_updata).performClick();
        // After tv_updata the latest dialog is the download dialog; it must close before the 下载失败
        // toast is awaited.
        Dialog download = ShadowDialog.getLatestDialog();
        waitFor("the download closed", () -> !download.isShowing());
        waitFor("the failure shown", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Where the view stands in the window (left, top). */
    private static int[] at(EditMobilePhoneNumberActivity screen, int id) {
        int[] at = new int[2];
        // Positions are relative to the window, so views under different parents compare directly.
        screen.findViewById(id).getLocationInWindow(at);
        return at;
    }
}
