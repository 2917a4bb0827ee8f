/*
 * Drives the materials screens under Robolectric, with setup and read-back sent to the backend
 * through Backend.post. The tests cover stock-in of a new material and of a recorded one, the
 * merging of a recorded material picked twice, the stock-in list's time filter, and the amounts
 * shown under a German locale. Each test signs in its own fresh user with its own number and
 * passes both to every post. The single-row and count asserts rely on nothing else being stored
 * under that pair. Screens are built one at a time from the intents their predecessors started,
 * and results between them are handed over with receiveResult.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.examine.Backend;
import com.jalmenex.project.bean.SupplierInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static com.jalmenex.project.activities.workplatform.examine.Backend.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Materials: from the materials home a stock-in adds a new material kind under a classification,
 * records the material with its quantity and supplier, and the stock then holds that quantity.
 */
@RunWith(RobolectricTestRunner.class)
public class StuffActivityTest {

    /**
     * A new material kind has no recorded materials, so picking it opens the typed-in material
     * form directly. The saved stock-in must then be the only stock row, holding the typed
     * quantity and naming the supplier that was picked.
     */
    @Test
    public void stockInOfANewMaterialFillsTheStock() throws Exception {
        String keeper = Backend.user("13800000713", "吴库管");
        Backend.signIn(RuntimeEnvironment.getApplication(), keeper, 43);
        post("/proj/bm/supplier/add", keeper, 43, "{\"id\":\"\",\"name\":\"宏达建材\",\"linkman\":\"赵\",\"phone\":\"0571-1\"}");
        // The supplier just added is the only one this fresh user has, so the first list entry is
        // that supplier. Its server id is needed later to stand in for the supplier picker's
        // result.
        JsonObject supplier = post("/proj/bm/supplier/list", keeper, 43, "{}").getAsJsonArray("result").get(0).getAsJsonObject();

        StuffInOutStoreActivity store = openStockIn();

        // a new material kind under the first classification
        store.findViewById(R.id.add_detail_img).performClick();
        // Robolectric does not open a started screen by itself. The intent the store queued for a
        // result is taken from its shadow and built into a real activity, and each later screen is
        // opened the same way.
        StuffTypeActivity types = Robolectric.buildActivity(StuffTypeActivity.class, shadowOf(store).getNextStartedActivityForResult().intent).setup().get();
        ListView left = types.findViewById(R.id.iListOneProduct);
        ListView right = types.findViewById(R.id.iListOneProductNext);
        // The classifications load asynchronously, so a kind is only added once the left list has
        // entries.
        waitFor("more than 0 in left", () -> left.getAdapter() != null && left.getAdapter().getCount() > 0);
        types.findViewById(R.id.add_stuff).performClick();
        // Kept so its intent can be matched when the kind screen's result is handed back below.
        ShadowActivity.IntentForResult addKind = shadowOf(types).getNextStartedActivityForResult();
        AddStuffTypeActivity kind = Robolectric.buildActivity(AddStuffTypeActivity.class, addKind.intent).setup().get();
        ((TextView) kind.findViewById(R.id.stuff_name)).setText("水泥");
        ((TextView) kind.findViewById(R.id.edit_unit)).setText("吨");
        kind.findViewById(R.id.title_right_textview).performClick();
        // Waiting for the kind screen to finish makes sure its result code and result intent are
        // set before they are read.
        waitFor("kind to close", kind::isFinishing);
        // Activities built apart are not linked, so the kind screen's result is delivered to the
        // type screen by hand. After that, the right list is expected to show the new kind alone.
        shadowOf(types).receiveResult(addKind.intent, shadowOf(kind).getResultCode(), shadowOf(kind).getResultIntent());
        waitFor("1 in right", () -> right.getAdapter() != null && right.getAdapter().getCount() == 1);

        // the material itself, with brand, spec, quantity and price
        shadowOf(right).performItemClick(0);
        // With no recorded material under the new kind, the row click opens the typed-in material
        // form. Its intent comes from Backend.started on the type screen.
        AddStuffActivity material = Robolectric.buildActivity(AddStuffActivity.class, Backend.started(types, AddStuffActivity.class)).setup().get();
        ((TextView) material.findViewById(R.id.edit_brand)).setText("海螺");
        ((TextView) material.findViewById(R.id.edit_size)).setText("P.O42.5");
        ((TextView) material.findViewById(R.id.edit_num)).setText("20");
        ((TextView) material.findViewById(R.id.edit_price)).setText("450");
        ((TextView) material.findViewById(R.id.unit_txt)).setText("吨"); // as the unit pop-up sets it
        // Unlike the kind screen, no result is handed back here; the test waits for the store's
        // own detail list to grow to one row.
        material.findViewById(R.id.title_right_textview).performClick();
        waitFor("1 detail", () -> ((android.widget.LinearLayout) store.findViewById(R.id.details)).getChildCount() == 1);

        // the supplier, as the supplier list gives it back
        store.findViewById(R.id.txt_supply_taker).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(store).getNextStartedActivityForResult();
        // Checks that the supplier row opens the supplier list before standing in for it. The
        // returned SupplierInfo, put under the extra key info, carries only the id and name.
        assertEquals(StuffSupplierActivity.class.getName(), pick.intent.getComponent().getClassName());
        SupplierInfo info = new SupplierInfo();
        info.setId(supplier.get("id").getAsString());
        info.setName(supplier.get("name").getAsString());
        shadowOf(store).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("info", info));

        // The store finishing is the signal the test waits on before reading the stock back.
        store.findViewById(R.id.title_right_textview).performClick();
        waitFor("store to close", store::isFinishing);

        JsonObject stock = post("/proj/bm/stock/list", keeper, 43, "{\"classifyId\":\"\"}").getAsJsonObject("result");
        // One stock row: the new kind, whose balance after a first stock-in equals the 20 typed
        // in.
        assertEquals(1, stock.get("count").getAsInt());
        JsonObject cement = stock.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("水泥", cement.get("name").getAsString());
        assertEquals("20", cement.get("balance").getAsString());
        // The first record on the first page of the stock-in list must name the supplier picked
        // above.
        assertEquals("宏达建材", post("/proj/bm/inbound/list", keeper, 43, "{\"currentPage\":\"1\",\"pageSize\":\"20\",\"cycle\":\"\"}")
                .getAsJsonObject("result").getAsJsonArray("list").get(0).getAsJsonObject().get("supplier").getAsString());
    }

    /**
     * The kind made by sandInStock already holds 30 of one recorded material, so picking the kind
     * opens the recorded-material list instead of the typed form. Adding 12 must raise that same
     * stock row rather than make a second one.
     */
    @Test
    public void stockInOfARecordedMaterialAddsToItsBalance() throws Exception {
        String keeper = Backend.user("13800000717", "何库管");
        Backend.signIn(RuntimeEnvironment.getApplication(), keeper, 47);
        String sand = sandInStock(keeper, 47);

        StuffInOutStoreActivity store = openStockIn();
        store.findViewById(R.id.add_detail_img).performClick();
        StuffTypeActivity types = Robolectric.buildActivity(StuffTypeActivity.class, shadowOf(store).getNextStartedActivityForResult().intent).setup().get();
        ListView right = types.findViewById(R.id.iListOneProductNext);
        // sandInStock created exactly one kind, so the right list settles at one entry.
        waitFor("1 in right", () -> right.getAdapter() != null && right.getAdapter().getCount() == 1);
        shadowOf(right).performItemClick(0);
        // the kind has a recorded material: pick it, then give the quantity
        SelectInStuffActivity recorded = Robolectric.buildActivity(SelectInStuffActivity.class, Backend.started(types, SelectInStuffActivity.class)).setup().get();
        // The list sits inside a pull-to-refresh wrapper; rows and clicks go to its inner
        // ListView.
        ListView materials = ((com.jalmenex.project.pullrefresh.PullToRefreshListView) recorded.findViewById(R.id.in_record)).getRefreshableView();
        waitFor("1 material", () -> materials.getAdapter() != null && materials.getAdapter().getCount() == 1);
        shadowOf(materials).performItemClick(0);
        // For a recorded material only the quantity is typed into the form.
        AddStuffActivity material = Robolectric.buildActivity(AddStuffActivity.class, Backend.started(recorded, AddStuffActivity.class)).setup().get();
        ((TextView) material.findViewById(R.id.edit_num)).setText("12");
        material.findViewById(R.id.title_right_textview).performClick();
        waitFor("1 detail", () -> ((android.widget.LinearLayout) store.findViewById(R.id.details)).getChildCount() == 1);

        savedWithTheSandSupplier(store);

        JsonObject stock = post("/proj/bm/stock/list", keeper, 47, "{\"classifyId\":\"\"}").getAsJsonObject("result");
        assertEquals(1, stock.get("count").getAsInt());
        // 30 already stocked plus the 12 typed here gives 42.
        assertEquals("42", stock.getAsJsonArray("list").get(0).getAsJsonObject().get("balance").getAsString());
    }

    /** The stock-in list narrowed to the last week, when its only stock-in is older: that row leaves the list. */
    @Test
    public void stockInListNarrowedToAWeekWithoutStockIns() throws Exception {
        String keeper = Backend.user("13800000718", "罗库管");
        Backend.signIn(RuntimeEnvironment.getApplication(), keeper, 48);
        String top = post("/proj/bm/classify/list", keeper, 48, "{}").getAsJsonObject("result").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
        // The only stock-in for this user, posted straight to the backend under the first top
        // classification with a date older than the last week.
        post("/proj/bm/inbound/add", keeper, 48, "{\"occurDate\":\"2024-06-08\",\"supplier\":\"江沙\",\"materials\":[{\"classifyId\":\""
                + top + "\",\"name\":\"砂\",\"brand\":\"江砂\",\"spec\":\"中砂\",\"unit\":\"方\",\"price\":\"120\",\"num\":30}]}");

        StuffActivity home = Robolectric.buildActivity(StuffActivity.class).setup().get();
        home.findViewById(R.id.layout_stuff_inout_list).performClick();
        InOutListActivity records = Robolectric.buildActivity(InOutListActivity.class, Backend.started(home, InOutListActivity.class)).setup().get();
        ListView rows = ((com.jalmenex.project.pullrefresh.PullToRefreshListView) records.findViewById(R.id.in_out_list)).getRefreshableView();
        TextView total = records.findViewById(R.id.total_price);
        // Unfiltered, the older stock-in is listed, so a count of 1 shows the list has loaded
        // before the filter is changed.
        waitFor("1 row", () -> rows.getCount() == 1);
        records.findViewById(R.id.choose_time).performClick();
        // The time choice opens as a popup window, found through the application's shadow. Its
        // tj_default entry is the one this test treats as the last week.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tj_default).performClick();
        // The test waits on the total because it only changes once the filtered list is shown. It
        // drops to zero because no stock-in falls within the week.
        waitFor("the week's total", () -> "￥0.00".equals(total.getText().toString()));
        // Read only after the total changed, so this count belongs to the filtered list.
        assertEquals(0, rows.getCount());
    }

    /** A stock-in holding a typed-in material and then a recorded one: that recorded one picked again adds to its own row. */
    @Test
    public void recordedMaterialPickedAgainAddsToItsOwnRow() throws Exception {
        // Worked case: 30 of the 中砂 spec are already stocked, and a typed-in 粗砂 of 8 makes the
        // first row. The recorded 中砂 picked with 12 makes the second row, and picked again with 5
        // it must add to that row. After saving, 中砂 holds 30+12+5=47 and 粗砂 holds 8.
        android.content.Context app = RuntimeEnvironment.getApplication();
        String keeper = Backend.user("13800000719", "施库管");
        Backend.signIn(app, keeper, 49);
        String sand = sandInStock(keeper, 49);

        StuffInOutStoreActivity store = openStockIn();
        android.widget.LinearLayout details = store.findViewById(R.id.details);
        // The typed-in form is opened directly, with the kind's id, name and unit as extras,
        // skipping the type screen. Its spec differs from the recorded material's, so it stays a
        // line of its own.
        AddStuffActivity typed = Robolectric.buildActivity(AddStuffActivity.class, new Intent(app, AddStuffActivity.class)
                .putExtra("classifyId", sand).putExtra("name", "砂").putExtra("unit", "方")).setup().get();
        ((TextView) typed.findViewById(R.id.edit_size)).setText("粗砂");
        ((TextView) typed.findViewById(R.id.edit_num)).setText("8");
        ((TextView) typed.findViewById(R.id.edit_price)).setText("100");
        typed.findViewById(R.id.title_right_textview).performClick();
        waitFor("1 detail", () -> details.getChildCount() == 1);
        // Both rounds wait for exactly two rows. The first pick adds the second row, and the
        // second pick must fold its 5 into that row instead of making a third.
        for (String num : new String[]{"12", "5"}) {
            // Opened directly for the sand kind on each round, with the kind's id as the extra.
            SelectInStuffActivity recorded = Robolectric.buildActivity(SelectInStuffActivity.class,
                    new Intent(app, SelectInStuffActivity.class).putExtra("classifyId", sand)).setup().get();
            ListView materials = ((com.jalmenex.project.pullrefresh.PullToRefreshListView) recorded.findViewById(R.id.in_record)).getRefreshableView();
            waitFor("1 material", () -> materials.getAdapter() != null && materials.getAdapter().getCount() == 1);
            shadowOf(materials).performItemClick(0);
            AddStuffActivity material = Robolectric.buildActivity(AddStuffActivity.class, Backend.started(recorded, AddStuffActivity.class)).setup().get();
            ((TextView) material.findViewById(R.id.edit_num)).setText(num);
            material.findViewById(R.id.title_right_textview).performClick();
            waitFor("2 details", () -> details.getChildCount() == 2);
        }

        savedWithTheSandSupplier(store);

        for (com.google.gson.JsonElement m : post("/proj/bm/stock/list", keeper, 49, "{\"classifyId\":\"\"}").getAsJsonObject("result").getAsJsonArray("list")) {
            JsonObject row = m.getAsJsonObject();
            // The spec is passed as the assertion message, so a failure names the material whose
            // balance was wrong. Any row not of spec 中砂 is expected to hold 8.
            assertEquals(row.get("spec").getAsString(), "中砂".equals(row.get("spec").getAsString()) ? "47" : "8", row.get("balance").getAsString());
        }
    }

    /** On a phone set to German, whose decimals take a comma, a stock-in line still shows its amount and the total. */
    @Test
    @Config(qualifiers = "de")
    public void stockInOnAPhoneInGermanShowsItsAmounts() throws Exception {
        // The de qualifier runs the app in German, where a decimal takes a comma. The line price
        // and the total must still read 3 × 12.5 = 37.5 with a point and the ￥ sign.
        android.content.Context app = RuntimeEnvironment.getApplication();
        String keeper = Backend.user("13800000720", "严库管");
        Backend.signIn(app, keeper, 50);
        String sand = sandInStock(keeper, 50);

        StuffInOutStoreActivity store = openStockIn();
        android.widget.LinearLayout details = store.findViewById(R.id.details);
        AddStuffActivity typed = Robolectric.buildActivity(AddStuffActivity.class, new Intent(app, AddStuffActivity.class)
                .putExtra("classifyId", sand).putExtra("name", "砂").putExtra("unit", "方")).setup().get();
        ((TextView) typed.findViewById(R.id.edit_size)).setText("粗砂");
        ((TextView) typed.findViewById(R.id.edit_num)).setText("3");
        ((TextView) typed.findViewById(R.id.edit_price)).setText("12.5");
        typed.findViewById(R.id.title_right_textview).performClick();
        waitFor("1 detail", () -> details.getChildCount() == 1);
        assertEquals("￥37.5", ((TextView) details.getChildAt(0).findViewById(R.id.price)).getText().toString());
        assertEquals("￥37.5", ((TextView) store.findViewById(R.id.total)).getText().toString());
    }

    /** A kind 砂 (方) under the first classification, with 30 of one recorded material (江砂 中砂) already stocked in; the kind's id. */
    private static String sandInStock(String keeper, int pid) throws Exception {
        // The first top classification is read so the new kind can be added beneath it.
        String top = post("/proj/bm/classify/list", keeper, pid, "{}").getAsJsonObject("result").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
        post("/proj/bm/classify/add", keeper, pid, "{\"parentId\":\"" + top + "\",\"name\":\"砂\",\"unit\":\"方\"}");
        // The first child of that classification is taken as the new kind's id. This relies on the
        // fresh user having no other kind there.
        String sand = post("/proj/bm/classify/list", keeper, pid, "{}").getAsJsonObject("result").getAsJsonArray("list")
                .get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().get("id").getAsString();
        // One stock-in of 30 of the recorded material under the new kind; the stock-in tests add
        // to this quantity.
        post("/proj/bm/inbound/add", keeper, pid, "{\"occurDate\":\"2026-12-15\",\"supplier\":\"江沙\",\"materials\":[{\"classifyId\":\""
                + sand + "\",\"name\":\"砂\",\"brand\":\"江砂\",\"spec\":\"中砂\",\"unit\":\"方\",\"price\":\"120\",\"num\":30}]}");
        return sand;
    }

    /** 入库 opened from the materials home. */
    private static StuffInOutStoreActivity openStockIn() throws Exception {
        StuffActivity home = Robolectric.buildActivity(StuffActivity.class).setup().get();
        home.findViewById(R.id.in).performClick();
        // The store screen is built from the intent that the home's stock-in entry started.
        return Robolectric.buildActivity(StuffInOutStoreActivity.class, Backend.started(home, StuffInOutStoreActivity.class)).setup().get();
    }

    /** The stock-in saved with 江沙 picked as its supplier. */
    private static void savedWithTheSandSupplier(StuffInOutStoreActivity store) throws Exception {
        store.findViewById(R.id.txt_supply_taker).performClick();
        // The picker's result is faked with a SupplierInfo carrying only a name and no id. The
        // stock-in is then saved, and the wait ends when the store finishes.
        ShadowActivity.IntentForResult pick = shadowOf(store).getNextStartedActivityForResult();
        SupplierInfo info = new SupplierInfo();
        info.setName("江沙");
        shadowOf(store).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("info", info));
        store.findViewById(R.id.title_right_textview).performClick();
        waitFor("store to close", store::isFinishing);
    }
}
