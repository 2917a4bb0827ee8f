package com.valnelin.labor.ui.activity.homeActivity.confirmationInformation;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.activities.workplatform.examine.Backend;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.homeActivity.camera.CameraActivity;
import com.valnelin.labor.ui.activity.homeActivity.phoneBook.PhoneBookActivity;
import com.valnelin.labor.ui.activity.homeActivity.readTheIdentity.ReadTheIdentityActivity;
import com.valnelin.labor.ui.fragment.HomeFragment;
import com.valnelin.labor.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.tap;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name authentication from the mine tab: both sides of the ID card photographed and read,
 * the fields confirmed, the liveness picture compared with the card's photo; the worker is then
 * authenticated with the card's identity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ConfirmationInformationActivityTest {

    static byte[] jpeg(int color) {
        Bitmap b = Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static String sha256(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(data)) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The image view shows a loaded picture of about the colour, not its placeholder. */
    public static boolean shows(android.view.View view, int color) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) view).getDrawable();
        if (!(d instanceof android.graphics.drawable.BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                + Math.abs(Color.blue(p) - Color.blue(color)) < 24;
    }

    /** Photographs one side from the identity screen, tapped with a finger; the camera's picture is the card's. */
    static void photograph(ReadTheIdentityActivity identity, int side, byte[] picture) throws Exception {
        shadowOf(identity).clearNextStartedActivities();
        tap(identity.findViewById(side));
        ShadowActivity.IntentForResult toCamera = shadowOf(identity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), toCamera.intent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        CameraActivityShot.deliver(camera, picture);
        waitFor("camera to close", camera::isFinishing);
        shadowOf(identity).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The front of a card as the OCR service reads it: its holder's name, ID number and photo. */
    public static Map<String, Object> front(String name, String idNumber, byte[] photo) {
        return Store.row("side", "front", "name", name, "gender", "男", "nationality", "汉", "birth_year", "1990",
                "birth_month", "5", "birth_day", "12", "idcard_number", idNumber, "address", "成都市锦江区春熙路1号",
                "portrait", Base64.encodeToString(photo, Base64.NO_WRAP));
    }

    /**
     * From the mine tab: both sides of the card photographed (pictures of the given colour and its
     * inverse, which read as the given front and back cards' fields) and the read fields opened for
     * confirming.
     */
    public static ConfirmationInformationActivity confirmScreen(Store store, Map<String, Object> front, Map<String, Object> back, int color) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        Camera.CameraInfo facing = new Camera.CameraInfo();
        facing.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, facing);
        byte[] shot = jpeg(color);
        byte[] reverse = jpeg(~color | 0xFF000000);
        front.put("digest", sha256(shot));
        store.insert("worker_id_cards", front);
        back.put("digest", sha256(reverse));
        back.put("side", "back");
        store.insert("worker_id_cards", back);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.tv_sfz).performClick();
        Intent toIdentity = shadowOf(main).getNextStartedActivity();
        ReadTheIdentityActivity identity = Robolectric.buildActivity(ReadTheIdentityActivity.class, toIdentity).setup().get();
        photograph(identity, R.id.iv_card, shot);
        photograph(identity, R.id.iv_back, reverse);
        waitFor("both sides' pictures", () -> shows(identity.findViewById(R.id.iv_card), color)
                && shows(identity.findViewById(R.id.iv_back), ~color | 0xFF000000));
        shadowOf(identity).clearNextStartedActivities();
        identity.findViewById(R.id.tv_svae).performClick();
        Intent toConfirm = shadowOf(identity).getNextStartedActivity();
        return Robolectric.buildActivity(ConfirmationInformationActivity.class, toConfirm).setup().get();
    }

    /**
     * Behind the liveness licence (which the licence server refuses): the confirm that a licensed
     * phone shows, then the result that LivenessActivity returns for this face.
     */
    public static void livenessPasses(ConfirmationInformationActivity confirm, byte[] face) throws Exception {
        waitFor("the licence refusal", () -> "联网授权失败".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(confirm).clearNextStartedActivities();
        confirm.findViewById(R.id.tv_qrww).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult toLiveness = shadowOf(confirm).getNextStartedActivityForResult();
        HashMap<String, byte[]> images = new HashMap<>();
        images.put("image_best", face);
        Bundle result = new Bundle();
        result.putSerializable("images", images);
        result.putString("delta", sha256(face));
        shadowOf(confirm).receiveResult(toLiveness.intent, 100, new Intent().putExtras(result));
        ShadowToast.reset(); // so that the next screen's refusal is waited for
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the head's picture is scaled to its view
    public void identityConfirmedAndLivenessMatchedAuthenticatesTheWorker() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000008", "");
        byte[] photo = jpeg(Color.GREEN);
        ConfirmationInformationActivity confirm = confirmScreen(store, front("吴十", "510104199005120011", photo),
                Store.row("issued_by", "成都市公安局锦江分局", "valid_date_start", "20150101", "valid_date_end", "20350101"), Color.RED);
        assertEquals("吴十", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2015-01-01 ~ 2035-01-01", ((TextView) confirm.findViewById(R.id.tv_yxqx)).getText().toString());
        // the liveness licence server refuses the phone: the app says so and hides the confirm button
        waitFor("the licence refusal", () -> "联网授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(android.view.View.GONE, confirm.findViewById(R.id.fl_lwsq).getVisibility());

        livenessPasses(confirm, photo);
        waitFor("isAuthentication 1", () -> "1".equals(me.get("isAuthentication")));
        assertEquals("510104199005120011", me.get("idCardNo"));
        assertEquals("吴十", me.get("name"));

        // the home screen, which the app opens once the server's answer is back: its home tab opens its project buttons
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Backend.started(confirm, MainActivity.class)).setup().get();
        home.findViewById(R.id.l_home).performClick();
        ShadowLooper.idleMainLooper();
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        waitFor("the project buttons", () -> tab.getView().findViewById(R.id.rl_xmtxl).isEnabled());
        tab.getView().findViewById(R.id.rl_xmtxl).performClick();
        assertEquals(PhoneBookActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the mine tab's head is the card's photo
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.l_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) home.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        waitFor("the head photo", () -> shows(mine.getView().findViewById(R.id.img_head), Color.GREEN));
    }

    @Test
    public void unreadBackIsAskedForBeforeTheLivenessCheck() throws Exception {
        Store store = BackendServer.start().store;
        MainActivityTest.signIn("13800000028", "");
        // the back's photo was taken, but its issuer and validity could not be read
        ConfirmationInformationActivity confirm = confirmScreen(store, front("吴十", "510104199005120011", jpeg(Color.CYAN)), Store.row(), Color.YELLOW);
        // behind the licence, which the licence server refuses
        waitFor("the licence refusal", () -> "联网授权失败".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(confirm).clearNextStartedActivities();
        confirm.findViewById(R.id.tv_qrww).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("签发机关不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(confirm).getNextStartedActivityForResult());
    }
}
