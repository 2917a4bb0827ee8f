package com.jalmenex.project.activities.workplatform.qianzheng;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.examine.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.tap;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static com.jalmenex.project.activities.workplatform.examine.Backend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Closing a visa: opened from the project's visa list and unlocked for editing, its data item is
 * marked had (有此资料) and approved by a finger's taps, and 办结 with the approved amount closes
 * it; its detail screen then shows the amount, the project's approved total holds it, and the
 * detail's back control closes it. Pictures uploaded to a data item keep their addresses through
 * 保存.
 */
@RunWith(RobolectricTestRunner.class)
public class VisasXqActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void visaWithApprovedDataClosesWithItsAmount() throws Exception {
        String clerk = Backend.user("13800000706", "吴资料");
        Add_VisasActivity visa = openForEditing(clerk, 36);

        // the data item, not had (as stored): a finger marks it had and approved
        ListView items = visa.findViewById(R.id.infos_list);
        shadowOf(items).performItemClick(0);
        ShadowActivity.IntentForResult open = shadowOf(visa).getNextStartedActivityForResult();
        VisasInfoActivity item = Robolectric.buildActivity(VisasInfoActivity.class, open.intent).setup().get();
        tap(item.findViewById(R.id.tag1)); // 有此资料
        tap(item.findViewById(R.id.tag2)); // 已上传完成
        item.findViewById(R.id.title_left_layout).performClick();
        shadowOf(visa).receiveResult(open.intent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());

        // 办结, under the form with its two data items, by a finger, with the approved amount
        tap(visa.findViewById(R.id.banjie));
        Field window = Add_VisasActivity.class.getDeclaredField("mwindow");
        window.setAccessible(true);
        PopupWindow amount = (PopupWindow) window.get(visa);
        ((TextView) amount.getContentView().findViewById(R.id.jine)).setText("86000");
        tap(amount.getContentView().findViewById(R.id.ok_view)); // 确定, on the panel over the form

        Activity detail = Robolectric.buildActivity(VisasXqActivity.class, Backend.started(visa, VisasXqActivity.class)).setup().get();
        waitFor("tag2_value 86000", () -> "86000".equals(((TextView) detail.findViewById(R.id.tag2_value)).getText().toString()));
        assertEquals("设计变更", ((TextView) detail.findViewById(R.id.qianzheng_text)).getText().toString());
        assertEquals("86000", post("/visa/findVisaQuoteList", clerk, 36, "{}").getAsJsonArray("result")
                .get(2).getAsJsonObject().get("quoteAmountSum").getAsString());
        assertEquals("1", BackendServer.start().store.first("visa_data", d -> "36".equals(d.get("projId")) && "降水签证单".equals(d.get("visaData"))).get("submitStatus"));
        tap(detail.findViewById(R.id.title_left_imageview)); // the detail's back control, by a finger
        assertTrue(detail.isFinishing());
    }

    /**
     * 上传资料 twice on a visa's data item (two pictures from the album), 保存, reopened: both
     * attachments carry the address the upload gave them.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void itemsTwoUploadedPicturesKeepTheirAddresses() throws Exception {
        Add_VisasActivity visa = openForEditing(Backend.user("13800000707", "郑资料"), 37);
        shadowOf((ListView) visa.findViewById(R.id.infos_list)).performItemClick(0);
        ShadowActivity.IntentForResult open = shadowOf(visa).getNextStartedActivityForResult();
        VisasInfoActivity item = Robolectric.buildActivity(VisasInfoActivity.class, open.intent).setup().get();
        tap(item.findViewById(R.id.tag1)); // 有此资料
        for (String name : new String[]{"before.jpg", "after.jpg"}) {
            tap(item.findViewById(R.id.up_date_tag)); // 上传资料, then 相册 in its sheet
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first).performClick();
            File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(item).receiveResult(shadowOf(item).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
            waitFor(name + " uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        item.findViewById(R.id.title_left_layout).performClick();
        shadowOf(visa).receiveResult(open.intent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        visa.findViewById(R.id.baocun).performClick();
        waitFor("保存成功", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        Add_VisasActivity again = Robolectric.buildActivity(Add_VisasActivity.class, visa.getIntent()).setup().get();
        waitFor("qianz_count 基坑降水", () -> "基坑降水".equals(((TextView) again.findViewById(R.id.qianz_count)).getText().toString()));
        shadowOf((ListView) again.findViewById(R.id.infos_list)).performItemClick(0);
        ProjVisaDataList reopened = (ProjVisaDataList) shadowOf(again).getNextStartedActivityForResult().intent.getSerializableExtra("class");
        assertEquals(2, reopened.getVisaDataAppendixList().size());
        assertTrue(reopened.getVisaDataAppendixList().get(0).getFilePath().endsWith("/before.jpg"));
        assertTrue(reopened.getVisaDataAppendixList().get(1).getFilePath().endsWith("/after.jpg"));
    }

    /** 拍照 from a data item's 上传资料, then backed out of the camera: the item stays open, with no attachment. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void itemsCameraBackedOutOfAddsNothing() throws Exception {
        Add_VisasActivity visa = openForEditing(Backend.user("13800000710", "陈资料"), 40);
        shadowOf((ListView) visa.findViewById(R.id.infos_list)).performItemClick(0);
        VisasInfoActivity item = Robolectric.buildActivity(VisasInfoActivity.class, shadowOf(visa).getNextStartedActivityForResult().intent).setup().get();
        tap(item.findViewById(R.id.tag1)); // 有此资料
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(item.findViewById(R.id.up_date_tag)); // 上传资料, then 拍照 in its sheet
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.second).performClick();
        shadowOf(item).receiveResult(shadowOf(item).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(item.isFinishing());
        item.findViewById(R.id.title_left_layout).performClick();
        assertEquals(0, ((ProjVisaDataList) shadowOf(item).getResultIntent().getSerializableExtra("class")).getVisaDataAppendixList().size());
    }

    /**
     * The visa QZ-001 with its data items 降水签证单 and 现场照片 (not had, no attachments, as the app
     * saves a new item), opened from the project's visa list and unlocked by 编辑.
     */
    private static Add_VisasActivity openForEditing(String clerk, int projId) throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), clerk, projId);
        post("/visa/saveOrUpdateVisa", clerk, projId, "{\"businessVisa\":{\"visaCode\":\"QZ-001\",\"projName\":\"城北二期\","
                + "\"visaPattern\":\"2\",\"visaType\":\"2\",\"visaArea\":\"地下室\",\"visaContent\":\"基坑降水\"},"
                + "\"projVisaDataList\":[{\"visaData\":\"降水签证单\",\"submitStatus\":\"4\",\"visaDataAppendixList\":[]},"
                + "{\"visaData\":\"现场照片\",\"submitStatus\":\"4\",\"visaDataAppendixList\":[]}]}");

        Projects_VisasActivity visas = Robolectric.buildActivity(Projects_VisasActivity.class).setup().get();
        RecyclerView codes = visas.findViewById(R.id.recyclerView1);
        waitFor("1 code", () -> {
            codes.measure(0, 0);
            codes.layout(0, 0, 1000, 2000);
            return codes.getChildCount() == 1;
        });
        codes.getChildAt(0).findViewById(R.id.layout).performClick();
        Add_VisasActivity visa = Robolectric.buildActivity(Add_VisasActivity.class, shadowOf(visas).getNextStartedActivity()).setup().get();
        waitFor("qianz_count 基坑降水", () -> "基坑降水".equals(((TextView) visa.findViewById(R.id.qianz_count)).getText().toString()));
        visa.findViewById(R.id.title_right_textview).performClick(); // 编辑
        return visa;
    }
}
