package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.examine.Backend;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.jalmenex.project.activities.workplatform.examine.Backend.await;
import static com.jalmenex.project.activities.workplatform.examine.Backend.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Materials: a supplier added from the suppliers list is listed and shows its details; a stock-in
 * from it is in the stock-in records with its materials and total.
 */
@RunWith(RobolectricTestRunner.class)
public class StuffSupplierActivityTest {

    @Test
    public void addedSupplierIsListedAndItsStockInRecorded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String keeper = Backend.user("13800000703", "周库管");
        Backend.signIn(app, keeper, 33);

        // suppliers: add, list, detail (StuffActivity opens the list with its "title" extra)
        StuffSupplierActivity suppliers = Robolectric.buildActivity(StuffSupplierActivity.class,
                new Intent(app, StuffSupplierActivity.class).putExtra("title", "材料分类")).setup().get();
        suppliers.findViewById(R.id.title_right_imageview).performClick();
        ShadowActivity.IntentForResult adding = shadowOf(suppliers).getNextStartedActivityForResult();
        AddStuffSupplierActivity add = Robolectric.buildActivity(AddStuffSupplierActivity.class, adding.intent).setup().get();
        ((TextView) add.findViewById(R.id.edit_name)).setText("宏达建材");
        ((TextView) add.findViewById(R.id.edit_link_name)).setText("赵经理");
        ((TextView) add.findViewById(R.id.edit_phone)).setText("13912345678");
        ((TextView) add.findViewById(R.id.edit_address)).setText("杭州市西湖区");
        add.findViewById(R.id.title_right_textview).performClick();
        await(add::isFinishing);
        shadowOf(suppliers).receiveResult(adding.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ListView list = suppliers.findViewById(R.id.contact);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        ShadowActivity.IntentForResult opening = shadowOf(suppliers).getNextStartedActivityForResult();
        SupplierDetailActivity detail = Robolectric.buildActivity(SupplierDetailActivity.class, opening.intent).setup().get();
        assertEquals("赵经理", ((TextView) detail.findViewById(R.id.edit_link_name)).getText().toString());
        assertEquals("13912345678", ((TextView) detail.findViewById(R.id.edit_phone)).getText().toString());

        // a stock-in from that supplier, then its record in the stock-in list and its detail
        JsonArray kinds = post("/proj/bm/classify/list", keeper, 33, "{}").getAsJsonObject("result").getAsJsonArray("list");
        String top = kinds.get(0).getAsJsonObject().get("id").getAsString();
        post("/proj/bm/classify/add", keeper, 33, "{\"parentId\":\"" + top + "\",\"name\":\"水泥\",\"unit\":\"吨\"}");
        String cement = post("/proj/bm/classify/list", keeper, 33, "{}").getAsJsonObject("result").getAsJsonArray("list")
                .get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().get("id").getAsString();
        post("/proj/bm/inbound/add", keeper, 33, "{\"occurDate\":\"2026-12-15\",\"supplier\":\"宏达建材\",\"materials\":["
                + "{\"id\":\"\",\"classifyId\":" + cement + ",\"name\":\"水泥\",\"brand\":\"海螺\",\"spec\":\"P.O42.5\","
                + "\"unit\":\"吨\",\"price\":\"450\",\"num\":20}]}");

        InOutListActivity records = Robolectric.buildActivity(InOutListActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) records.findViewById(R.id.in_out_list)).getRefreshableView();
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        InOutDetailActivity bound = Robolectric.buildActivity(InOutDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        TextView total = bound.findViewById(R.id.total);
        await(() -> "￥9000.00".equals(total.getText().toString()));
        assertEquals("宏达建材", ((TextView) bound.findViewById(R.id.edit_top)).getText().toString());
        assertEquals("周库管", ((TextView) bound.findViewById(R.id.name)).getText().toString());
    }
}
