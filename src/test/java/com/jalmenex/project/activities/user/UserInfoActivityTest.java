/*
 * Three tests cover UserInfoActivity. The first loads the user's info from the server and follows
 * the sex and QR rows. The second sends a head-path update with the API base pointed at an
 * unreachable address. The third feeds a clip result while the upload answers with a file URL that
 * cannot be fetched. Constants.IP_TEST and the backend's upload route are changed inside try
 * blocks and restored in finally, so later tests see the normal values even when a wait fails.
 */
package com.jalmenex.project.activities.user;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.NoticeHandlers;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.dao.UserDao;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

/** 我的资料: shows what the server holds for the user, and opens the editors with the current values. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void showsTheServersInfoAndOpensTheSexEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> user = SignedIn.user(app, "13900000051", "2");
        // Name and sex are changed on the server row after sign-in. Seeing 赵六 and 男 therefore
        // shows the activity asked the server rather than showing the session's "张三".
        user.put("name", "赵六");
        user.put("sex", "1");

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView name = info.findViewById(R.id.user_name);
        // The info arrives from the server after setup, so the displayed name is polled.
        waitFor("name 赵六", () -> "赵六".equals(name.getText().toString()));
        assertEquals("13900000051", ((TextView) info.findViewById(R.id.user_link)).getText().toString());
        assertEquals("男", ((TextView) info.findViewById(R.id.user_sex)).getText().toString());
        // The app also stores the server's sex, so editors opened later start from "1".
        assertEquals("1", SesSharedReferences.getSex(app));

        info.findViewById(R.id.layout_sex).performClick();
        ShadowLooper.idleMainLooper();
        Intent editor = shadowOf(info).getNextStartedActivity();
        assertEquals(ModifyUserSexActivity.class.getName(), editor.getComponent().getClassName());
        // The sex editor receives the current value "1" in the "value" extra, the same extra the
        // sex editor test opens it with.
        assertEquals("1", editor.getStringExtra("value"));

        info.findViewById(R.id.layout_qr_code).performClick();
        assertEquals(UserQrCodeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHeadPathUpdateThatFailsSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13900000052", "2");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The real base is kept so the head path still points at the test server and IP_TEST can
        // be restored.
        String server = Constants.IP_TEST;
        // Only the API base is moved. The update request then fails, and the test waits for the
        // network-error toast.
        Constants.IP_TEST = "http://127.0.0.1:1/client";
        try {
            // info.handler is the activity's own handler, so the toast comes from the activity's
            // handling of the failure.
            UserDao.getInstance().updateImagePath(info, server + "/files/1/head.jpg", info.handler);
            waitFor("the failure shown", () -> "网络连接错误，请重新尝试！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Constants.IP_TEST = server;
        }
    }

    @Test
    public void aNewHeadThatCannotBeFetchedLeavesNoStaleLocalCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13900000053", "2");
        // A local copy path is recorded as if the old head had been saved, so the test can see it
        // cleared.
        SesSharedReferences.setLogoLocal(app, Constants.IMAGE_DOWNLOAD_DIR + "/" + SesSharedReferences.getUserName(app) + ".jpg"); // the old head's copy
        File picked = new File(app.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The picked file only needs to exist with a few bytes; its content is never checked.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        BackendServer backend = BackendServer.start();
        try {
            // the upload is stored, but the phone loses the network before it fetches the new head
            backend.on("/upload/files", r -> BackendServer.ok(Store.row("fileUrls", Arrays.asList("http://127.0.0.1:1/files/9/head.jpg"))));
            // onActivityResult is called directly with CLIP_CODE and RESULT_OK, as if the clip
            // screen had returned the picked path.
            info.onActivityResult(ResultCode.CLIP_CODE, Activity.RESULT_OK, new Intent().putExtra("value", picked.getPath()));
            waitFor("the head path saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
            // Once the new head cannot be fetched, the recorded local copy must be cleared rather
            // than left pointing at the old head.
            waitFor("no local copy named", () -> SesSharedReferences.getLogoLocal(app) == null);
        } finally {
            // Placed in finally, so NoticeHandlers is registered on the server again even when a
            // wait above fails.
            new NoticeHandlers().register(backend);
        }
    }
}
