/*
 * Tests the materials screens for suppliers and stock-ins against the running backend, driving
 * each screen by hand because Robolectric records started activities instead of launching them.
 * Each flow takes the intent a screen started, builds the next activity from it, and hands results
 * back with receiveResult so the caller refreshes. Some data is set up through direct post calls
 * rather than the UI, and the address-book tests register a contacts provider under the real
 * contacts authority, so the picker screen reads its fixed rows.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.activities.workplatform.examine.Backend;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static com.jalmenex.project.activities.workplatform.examine.Backend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Materials: a supplier added from the suppliers list is listed and shows its details; a stock-in
 * from it is in the stock-in records with its materials and total.
 */
@RunWith(RobolectricTestRunner.class)
public class StuffSupplierActivityTest {

    @Test
    public void addedSupplierIsListedAndItsStockInRecorded() throws Exception {
        // The returned user key is passed both to signIn and to every post below, and the same
        // project number 33 is used each time, so the screens and the direct calls see the same
        // data.
        Context app = RuntimeEnvironment.getApplication();
        String keeper = Backend.user("13800000703", "周库管");
        Backend.signIn(app, keeper, 33);

        // suppliers: add, list, detail (StuffActivity opens the list with its "title" extra)
        StuffSupplierActivity suppliers = Robolectric.buildActivity(StuffSupplierActivity.class,
                new Intent(app, StuffSupplierActivity.class).putExtra("title", "材料分类")).setup().get();
        // The title bar's right image starts the add screen for a result; Robolectric only records
        // that intent, so the add screen is built from it here.
        suppliers.findViewById(R.id.title_right_imageview).performClick();
        ShadowActivity.IntentForResult adding = shadowOf(suppliers).getNextStartedActivityForResult();
        AddStuffSupplierActivity add = Robolectric.buildActivity(AddStuffSupplierActivity.class, adding.intent).setup().get();
        ((TextView) add.findViewById(R.id.edit_name)).setText("宏达建材");
        ((TextView) add.findViewById(R.id.edit_link_name)).setText("赵经理");
        ((TextView) add.findViewById(R.id.edit_phone)).setText("13912345678");
        ((TextView) add.findViewById(R.id.edit_address)).setText("杭州市西湖区");
        // Saving finishes the add screen only after the server answers, so the test polls
        // isFinishing instead of checking it at once.
        add.findViewById(R.id.title_right_textview).performClick();
        waitFor("add to close", add::isFinishing);
        // The list reloads only when it gets the add screen's result; without handing that result
        // back, its count would never reach 1.
        shadowOf(suppliers).receiveResult(adding.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ListView list = suppliers.findViewById(R.id.contact);
        // The adapter is null until the first load finishes, so the null check comes before the
        // count.
        waitFor("1 in list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        ShadowActivity.IntentForResult opening = shadowOf(suppliers).getNextStartedActivityForResult();
        SupplierDetailActivity detail = Robolectric.buildActivity(SupplierDetailActivity.class, opening.intent).setup().get();
        // The detail screen shows the contact name and phone exactly as they were typed on the add
        // screen.
        assertEquals("赵经理", ((TextView) detail.findViewById(R.id.edit_link_name)).getText().toString());
        assertEquals("13912345678", ((TextView) detail.findViewById(R.id.edit_phone)).getText().toString());

        // a stock-in from that supplier, then its record in the stock-in list and its detail
        JsonArray kinds = post("/proj/bm/classify/list", keeper, 33, "{}").getAsJsonObject("result").getAsJsonArray("list");
        // The id of the first top-level classification becomes the parent of the new kind.
        String top = kinds.get(0).getAsJsonObject().get("id").getAsString();
        post("/proj/bm/classify/add", keeper, 33, "{\"parentId\":\"" + top + "\",\"name\":\"水泥\",\"unit\":\"吨\"}");
        // The new kind is the first child of the first top-level entry, and its id is needed as
        // the classifyId of the stock-in material.
        String cement = post("/proj/bm/classify/list", keeper, 33, "{}").getAsJsonObject("result").getAsJsonArray("list")
                .get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().get("id").getAsString();
        // The stock-in names the supplier by the name added above; 20 units at price 450 give 20 ×
        // 450 = 9000, shown later as ￥9000.00. classifyId is inserted unquoted, as a number.
        post("/proj/bm/inbound/add", keeper, 33, "{\"occurDate\":\"2026-12-15\",\"supplier\":\"宏达建材\",\"materials\":["
                + "{\"id\":\"\",\"classifyId\":" + cement + ",\"name\":\"水泥\",\"brand\":\"海螺\",\"spec\":\"P.O42.5\","
                + "\"unit\":\"吨\",\"price\":\"450\",\"num\":20}]}");

        // The records screen needs no extras; it lists what the server holds for the signed-in
        // project.
        InOutListActivity records = Robolectric.buildActivity(InOutListActivity.class).setup().get();
        // PullToRefreshListView wraps the ListView that actually carries the adapter.
        ListView rows = ((PullToRefreshListView) records.findViewById(R.id.in_out_list)).getRefreshableView();
        waitFor("1 row", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        // The detail is started with a plain startActivity, not for a result, so
        // getNextStartedActivity gives its intent.
        InOutDetailActivity bound = Robolectric.buildActivity(InOutDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        TextView total = bound.findViewById(R.id.total);
        // The total is filled in after the detail loads, so it is polled; it shows two decimals
        // after the ￥ sign.
        waitFor("total ￥9000.00", () -> "￥9000.00".equals(total.getText().toString()));
        // edit_top carries the supplier's name and name carries the signed-in keeper's name.
        assertEquals("宏达建材", ((TextView) bound.findViewById(R.id.edit_top)).getText().toString());
        assertEquals("周库管", ((TextView) bound.findViewById(R.id.name)).getText().toString());
    }

    /** 保存 when the supplier can't reach the server: the keeper is told, and the form stays open. */
    @Test
    public void supplierThatCannotBeSavedIsTold() throws Exception {
        // Only the screen is exercised here, so the user key isn't kept.
        Backend.signIn(RuntimeEnvironment.getApplication(), Backend.user("13800000791", "孙库管"), 62);
        AddStuffSupplierActivity add = Robolectric.buildActivity(AddStuffSupplierActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.edit_name)).setText("宏达建材");

        // IP_TEST is a static field shared by every test in the JVM; it is saved so the finally
        // block can restore it, or later tests would send their requests to the dead port.
        String server = Constants.IP_TEST;
        Constants.IP_TEST = "http://127.0.0.1:1/client"; // nothing listens there
        try {
            // Save is pressed with only the name filled.
            add.findViewById(R.id.title_right_textview).performClick();
            // The toast is the only visible sign of the failure, and it appears after the request
            // fails asynchronously, so it is polled.
            waitFor("the failure told", () -> "网络连接错误，请重新尝试！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Constants.IP_TEST = server;
        }
        // A failed save leaves the form unfinished, so nothing that was typed is lost.
        assertFalse(add.isFinishing());
    }

    /** A number kept without a name is listed with the rest, and a search by name finds the named contact. */
    @Test
    public void addressBookWithANamelessNumberIsSearched() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Backend.signIn(app, Backend.user("13800000717", "冯库管"), 47);
        com.jalmenex.project.utils.SesSharedReferences.setUserPhone(app, "13800000717");
        // Both contact permissions are granted so the picker can read the address book.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS);
        // Registering under ContactsContract.AUTHORITY sends the app's contact queries to this
        // provider.
        Robolectric.buildContentProvider(AddressBookWithNameless.class).create(android.provider.ContactsContract.AUTHORITY);

        AddStuffSupplierActivity add = Robolectric.buildActivity(AddStuffSupplierActivity.class).setup().get();
        // local_link starts the address-book picker for a result.
        add.findViewById(R.id.local_link).performClick();
        SelectSuppilerActivity book = Robolectric.buildActivity(SelectSuppilerActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
        ListView contacts = book.findViewById(R.id.contact);
        // Two rows: the named contact and the number that has no name.
        waitFor("2 contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 2);
        ((TextView) book.findViewById(R.id.filter_edit)).setText("钱");
        // The filter is applied as the text changes, so the count is checked right away without
        // waiting.
        assertEquals(1, contacts.getAdapter().getCount());
        // The adapter's items are ProjectMemberInfo, and the one left is the named contact.
        assertEquals("钱经理", ((com.jalmenex.project.bean.ProjectMemberInfo) contacts.getAdapter().getItem(0)).getName());
    }

    /** The phone's address book: that one contact and a number kept without a name. */
    public static class AddressBookWithNameless extends AddressBook {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Starts from the parent's one-row cursor; the cast holds because the parent builds a
            // MatrixCursor.
            android.database.MatrixCursor cursor = (android.database.MatrixCursor) super.query(uri, projection, selection, args, sort);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Only the NUMBER column is filled; the name, contact id and any other requested
                // column stay null.
                row[i] = android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? "137 0000 1111" : null;
            }
            cursor.addRow(row);
            return cursor;
        }
    }

    /** The phone's address book: one contact. */
    public static class AddressBook extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets the same single contact, whatever the uri, selection or sort order.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            java.util.Map<String, Object> contact = new java.util.HashMap<>();
            contact.put(android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID, "7");
            contact.put(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "钱经理");
            contact.put(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, "139 1234 0000");
            // The row follows the caller's projection; a requested column that is not in the map
            // is null.
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = contact.get(projection[i]);
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // The picker only queries, so type, insert, delete and update do nothing.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void supplierContactIsPickedFromTheAddressBook() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String keeper = Backend.user("13800000716", "陈库管");
        Backend.signIn(app, keeper, 46);
        com.jalmenex.project.utils.SesSharedReferences.setUserPhone(app, "13800000716");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS);
        // This test uses the plain one-contact book, so the picker lists a single row.
        Robolectric.buildContentProvider(AddressBook.class).create(android.provider.ContactsContract.AUTHORITY);

        StuffActivity home = Robolectric.buildActivity(StuffActivity.class).setup().get();
        home.findViewById(R.id.layout_stuff_supplier).performClick();
        // Backend.started gives the intent that the home screen started for the suppliers list.
        StuffSupplierActivity suppliers = Robolectric.buildActivity(StuffSupplierActivity.class, Backend.started(home, StuffSupplierActivity.class)).setup().get();
        suppliers.findViewById(R.id.title_right_imageview).performClick();
        AddStuffSupplierActivity add = Robolectric.buildActivity(AddStuffSupplierActivity.class,
                shadowOf(suppliers).getNextStartedActivityForResult().intent).setup().get();
        add.findViewById(R.id.local_link).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        SelectSuppilerActivity book = Robolectric.buildActivity(SelectSuppilerActivity.class, pick.intent).setup().get();
        ListView contacts = book.findViewById(R.id.contact);
        waitFor("1 contact", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1);
        // Clicking the contact sets the picker's result; the next line delivers it to the add
        // screen, which fills in the link name and phone.
        shadowOf(contacts).performItemClick(0);
        shadowOf(add).receiveResult(pick.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());

        ((TextView) add.findViewById(R.id.edit_name)).setText("钱氏钢材");
        add.findViewById(R.id.title_right_textview).performClick();
        waitFor("add to close", add::isFinishing);
        // The saved supplier is read back from the server; this endpoint's result is an array, and
        // the new supplier is its first entry.
        JsonObject saved = post("/proj/bm/supplier/list", keeper, 46, "{}").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("钱经理", saved.get("linkman").getAsString());
        // The phone was listed as "139 1234 0000" and is stored as "13912340000", with the spaces
        // removed on the way.
        assertEquals("13912340000", saved.get("phone").getAsString());
    }
}
