/*
 * Both tests follow the same path. They store a product and an order with status "3" for the
 * signed-in worker, then open OrderActivity from the mine tab. Next they select tab 4, find
 * WaitEvaluateFragment and tap the first row's evaluate button to reach EvaluateActivity. The
 * first test shows a submit without a score is refused, then submits four stars and checks the
 * comment, its score, its goods id and the order's move to status "4". The second test picks two
 * album photos through the photo grid and a picker dialog, deletes one and submits with five
 * stars. It then checks that only the remaining photo reaches worker_files. photo() writes the
 * small JPEG files the fake album result points to.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.fragment.MineFragment;
import com.valnelin.labor.ui.fragment.WaitEvaluateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shop: a received order waits under 待评价; evaluating it needs a score, and the comment with its
 * score joins the product's comments while the order leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    @Test
    public void receivedOrderEvaluated() throws Exception {
        Store store = BackendServer.start().store;
        // The returned user row supplies the id that the seeded order is filed under.
        Map<String, Object> me = MainActivityTest.signIn("13800000015", "卫十五");
        Map<String, Object> gloves = store.insert("worker_goods", Store.row("goodsName", "劳保手套", "price", 8.0, "freight", 0.0,
                "monthSaleCount", 30));
        // The order map is kept because the last assertion reads orderStatus on this same map;
        // amount 16.0 is count 2 times price 8.0 with no freight.
        Map<String, Object> order = store.insert("worker_orders", Store.row("userId", me.get("id"), "orderNo", "202612150001",
                "orderStatus", "3", "goodsId", gloves.get("id"), "goodsName", "劳保手套", "category", "均码", "count", 2,
                "price", 8.0, "freight", 0.0, "amount", 16.0, "receiver", "卫十五", "phone", "13800000015",
                "address", "四川省成都市武侯区天府大道1号", "createDate", System.currentTimeMillis()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.fragment_my_order).performClick();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ((TabLayout) orders.findViewById(R.id.activity_order_tableLayout)).getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        Fragment toEvaluate = null;
        // Keeps the last WaitEvaluateFragment found; the list lookup below throws if none is
        // attached.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof WaitEvaluateFragment) {
                toEvaluate = f;
            }
        }
        RecyclerView list = toEvaluate.getView().findViewById(R.id.fragment_all_order_recyclerView);
        waitFor("1 in list", () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // A RecyclerView has no child views until it is measured and laid out; after this layout
        // pass, position 0 has a view holder, so findViewHolderForAdapterPosition(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_order_tv_evaluate).performClick();
        // The form is started for result, so its intent comes from the for-result record.
        Intent toForm = shadowOf(orders).getNextStartedActivityForResult().intent;

        EvaluateActivity form = Robolectric.buildActivity(EvaluateActivity.class, toForm).setup().get();
        ((EditText) form.findViewById(R.id.activity_evaluate_et_evaluate)).setText("手套结实耐磨");
        form.findViewById(R.id.activity_compile_address_tv_submit).performClick();
        // The text is filled in but no star is chosen, so the first submit only shows the score
        // prompt and the form stays open.
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        // The fourth star sets the score to 4, which is checked on the stored comment below.
        form.findViewById(R.id.activity_evaluate_iv_start_four).performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.activity_compile_address_tv_submit).performClick();
        waitFor("form to close", form::isFinishing);

        // The comment row is located by its text, which is unique to this test.
        Map<String, Object> comment = store.find("worker_goods_comments", "comment", "手套结实耐磨");
        assertNotNull(comment);
        // The score is read through Number, so any numeric type stored for it passes.
        assertEquals(4, ((Number) comment.get("score")).intValue());
        assertEquals(gloves.get("id"), comment.get("goodsId"));
        assertEquals("4", order.get("orderStatus"));
    }

    /**
     * Draws a blank 32 by 24 bitmap and writes it as JPEG at quality 90 into the app cache
     * directory under the given name, which is later matched in worker_files; the
     * try-with-resources closes the stream before the file Uri is returned.
     */
    private static Uri photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(f);
    }

    @Test
    public void aPhotoDeletedBeforeSubmittingIsNotSentWithTheComment() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000016", "蒋十六");
        Map<String, Object> helmet = store.insert("worker_goods", Store.row("goodsName", "安全帽", "price", 45.0, "freight", 0.0,
                "monthSaleCount", 12));
        store.insert("worker_orders", Store.row("userId", me.get("id"), "orderNo", "202612150002",
                "orderStatus", "3", "goodsId", helmet.get("id"), "goodsName", "安全帽", "category", "红色", "count", 1,
                "price", 45.0, "freight", 0.0, "amount", 45.0, "receiver", "蒋十六", "phone", "13800000016",
                "address", "四川省成都市锦江区春熙路1号", "createDate", System.currentTimeMillis()));
        // Camera and storage permissions are granted up front so the picker options run without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.fragment_my_order).performClick();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ((TabLayout) orders.findViewById(R.id.activity_order_tableLayout)).getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        Fragment toEvaluate = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof WaitEvaluateFragment) {
                toEvaluate = f;
            }
        }
        RecyclerView list = toEvaluate.getView().findViewById(R.id.fragment_all_order_recyclerView);
        waitFor("1 in list", () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_order_tv_evaluate).performClick();
        EvaluateActivity form = Robolectric.buildActivity(EvaluateActivity.class,
                shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();

        // two photos from the album, through the add tile and the sheet's second option
        RecyclerView photos = form.findViewById(R.id.activity_evaluate_recyclerView);
        // The adapter's data is one entry larger than the photo count: two photos give 3 and one
        // gives 2, the extra entry being the add tile.
        BaseQuickAdapter<?, ?> tiles = (BaseQuickAdapter<?, ?>) photos.getAdapter();
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 1920);
        // With no photos yet, position 0 is the add tile, and tapping it shows the picker dialog.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The dialog's second option starts the album intent that is recorded on the form.
        sheet.findViewById(R.id.layout_picker_view_tv_option_two).performClick();
        Intent album = shadowOf(form).getNextStartedActivity();
        // ClipData carries both Uris as a multi-select album returns them: the front photo first,
        // then the side photo added as a second item.
        ClipData picked = ClipData.newRawUri("", photo("helmet-front.jpg"));
        picked.addItem(new ClipData.Item(photo("helmet-side.jpg")));
        Intent result = new Intent();
        result.setClipData(picked);
        // receiveResult delivers the picked photos to the form as the album's RESULT_OK answer to
        // the intent it started.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        assertEquals(3, tiles.getData().size());

        // the first is deleted again before submitting
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 1920);
        // Position 0 now holds the first picked photo, the front one; its delete icon removes it
        // and leaves only the side photo.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_evaluate_iv_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, tiles.getData().size());
        form.findViewById(R.id.activity_evaluate_iv_start_five).performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.activity_compile_address_tv_submit).performClick();
        waitFor("form to close", form::isFinishing);

        // A comment row for the helmet shows the submit reached the backend.
        assertNotNull(store.find("worker_goods_comments", "goodsId", helmet.get("id")));
        // Only rows named after the two picked files are counted; exactly one, the side photo,
        // shows the deleted photo was not uploaded.
        List<Map<String, Object>> sent = store.where("worker_files", f -> "helmet-front.jpg".equals(f.get("name"))
                || "helmet-side.jpg".equals(f.get("name")));
        assertEquals(1, sent.size());
        assertEquals("helmet-side.jpg", sent.get(0).get("name"));
    }
}
