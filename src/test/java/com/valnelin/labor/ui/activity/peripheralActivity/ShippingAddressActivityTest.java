/*
 * Runs the shop's address flow under Robolectric against an in-process backend whose Store the
 * test both seeds and reads back. Each screen is built from the intent its caller started for
 * result, and each result is handed back by hand with receiveResult, so the chain from confirm
 * screen to address list to edit screen is wired by the test itself. Idling the main looper after
 * a step lets posted work, dialogs and toasts settle before the next check.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shop: with no address yet, the confirm screen's address opens the address list; a new address
 * (asked for its area until one is picked: province, city, district) is saved, listed, picked, and
 * shown on the order; a saved address edited from the list is changed in place.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressActivityTest {

    /** Taps the row of the area picker's open list that reads name. */
    private static void pick(String name) {
        // The newest dialog is looked up again on every call, so once a province is chosen the
        // next call reads whichever dialog is then the latest.
        CharSequence[] rows = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(java.util.Arrays.asList(rows).indexOf(name));
        // Lets the click's handler run, so the next level's list is up before the next pick.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addressAddedAndPickedForTheOrder() throws Exception {
        // The app's saves land in this store, so the test can read its rows back after the screens
        // act.
        Store store = BackendServer.start().store;
        // The returned user row's id is compared with the saved address's owner further down.
        Map<String, Object> me = MainActivityTest.signIn("13800000012", "冯十二");
        ConfirmOrderActivity confirm = ConfirmOrderActivityTest.buyHelmet(store);
        ShadowLooper.idleMainLooper();
        // Clears activities started while the order was set up, so the next one read is the one
        // this tap opens.
        shadowOf(confirm).clearNextStartedActivities();
        confirm.findViewById(R.id.activity_confirm_order_layout).performClick();
        // This intent is kept so the list's result can be handed back to the confirm screen with
        // it later.
        Intent toList = shadowOf(confirm).getNextStartedActivityForResult().intent;
        ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class, toList).setup().get();
        ShadowLooper.idleMainLooper();
        // The title bar's right image opens the new-address screen for result.
        list.findViewById(R.id.labor_title_right_img).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;

        CompileAddressActivity edit = Robolectric.buildActivity(CompileAddressActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.activity_compile_address_et_name)).setText("冯十二");
        ((EditText) edit.findViewById(R.id.activity_compile_address_et_phone)).setText("1380000");
        ((EditText) edit.findViewById(R.id.activity_compile_address_et_address)).setText("民族大道88号");
        // A seven-digit phone number is rejected at save time before the area is checked, so the
        // toast names the phone, not the area.
        edit.findViewById(R.id.activity_compile_address_tv_save).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        ((EditText) edit.findViewById(R.id.activity_compile_address_et_phone)).setText("13800000012");
        edit.findViewById(R.id.activity_compile_address_tv_save).performClick();
        // With a valid phone, the missing area is the next rule to fail.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.activity_compile_address_tv_area).performClick();
        // The area dialog is polled for rather than assumed to be showing, since the tap may not
        // put it up at once.
        waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        pick("广西壮族自治区");
        pick("南宁市");
        pick("青秀区");
        // The area reads as province, city and district joined with no separator.
        assertEquals("广西壮族自治区南宁市青秀区", ((TextView) edit.findViewById(R.id.activity_compile_address_tv_area)).getText().toString());

        edit.findViewById(R.id.activity_compile_address_tv_save).performClick();
        // Save closes the edit screen, which is waited for before the store is read.
        waitFor("edit to close", edit::isFinishing);
        Map<String, Object> saved = store.find("worker_addresses", "address", "民族大道88号");
        assertNotNull(saved);
        assertEquals("广西壮族自治区", saved.get("province"));
        assertEquals("青秀区", saved.get("area"));
        // Both sides go through String.valueOf, so a numeric id and a string userId still compare
        // equal.
        assertEquals(String.valueOf(me.get("id")), String.valueOf(saved.get("userId")));

        // The edit screen's result is delivered to the list by hand; RESULT_OK makes the list load
        // its addresses again.
        shadowOf(list).receiveResult(toEdit, Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.activity_shipping_address_recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        waitFor("1 in adapter", () -> adapter.getData().size() == 1);
        // Calling the listener directly stands for a tap on the first row, which should send the
        // address back and close the list.
        adapter.getOnItemClickListener().onItemClick(adapter, rows, 0);
        assertTrue(list.isFinishing());
        // The list's own result code and intent are forwarded, so the confirm screen shows exactly
        // what the list returned.
        shadowOf(confirm).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("冯十二", ((TextView) confirm.findViewById(R.id.activity_confirm_order_tv_name)).getText().toString());
        assertEquals("民族大道88号", ((TextView) confirm.findViewById(R.id.activity_confirm_order_tv_address)).getText().toString());
    }

    @Test
    public void savedAddressEditedInPlace() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000027", "卫二七");
        // Seeded as the default address; the checks after the edit read this same map, so they
        // pass only if the saved row itself is updated.
        Map<String, Object> home = store.insert("worker_addresses", Store.row("userId", me.get("id"), "receiver", "卫二七",
                "phone", "13800000027", "province", "四川省", "city", "成都市", "area", "金牛区", "address", "一环路北段5号", "isDefault", "1"));
        ConfirmOrderActivity confirm = ConfirmOrderActivityTest.buyHelmet(store);
        TextView shown = confirm.findViewById(R.id.activity_confirm_order_tv_address);
        // Waits until the confirm screen has loaded and shown the default address.
        waitFor("shown 一环路北段5号", () -> "一环路北段5号".contentEquals(shown.getText()));
        shadowOf(confirm).clearNextStartedActivities();
        confirm.findViewById(R.id.activity_confirm_order_layout).performClick();
        ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class,
                shadowOf(confirm).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_shipping_address_recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        waitFor("1 in adapter", () -> adapter.getData().size() == 1);
        // Measuring and laying out the list makes it create row views; without this, no view
        // holder exists for position 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Each row's edit icon opens the edit screen for that address.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_address_iv_compile).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;

        CompileAddressActivity edit = Robolectric.buildActivity(CompileAddressActivity.class, toEdit).setup().get();
        // The edit screen opens prefilled, with the area joined as it is for a new address.
        assertEquals("四川省成都市金牛区", ((TextView) edit.findViewById(R.id.activity_compile_address_tv_area)).getText().toString());
        EditText street = edit.findViewById(R.id.activity_compile_address_et_address);
        assertEquals("一环路北段5号", street.getText().toString());
        street.setText("二环路西段9号");
        edit.findViewById(R.id.activity_compile_address_tv_save).performClick();
        waitFor("edit to close", edit::isFinishing);
        assertEquals("二环路西段9号", home.get("address"));
        assertEquals("金牛区", home.get("area"));
        // Still one row for this user, so the save changed the address in place rather than
        // inserting a second one.
        assertEquals(1, store.where("worker_addresses", a -> a.get("userId").equals(me.get("id"))).size());

        // The list reloads on the edit screen's result, and its first item should then carry the
        // new street.
        shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        waitFor("the changed address", () -> "二环路西段9号".equals(((com.valnelin.labor.response.AddressListResponse) adapter.getData().get(0)).getAddress()));
    }
}
