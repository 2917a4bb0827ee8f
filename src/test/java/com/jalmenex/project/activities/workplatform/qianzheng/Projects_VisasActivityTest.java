/*
 * Walks a visa from the list screen to a saved record that is still open, under Robolectric. The
 * list's right title control starts the add screen, and the data-item picker is built from the
 * intent the add screen started for a result; its result is then handed back by hand. After 保存, 办结
 * is tapped with no mode chosen, and the backend's visa list is queried directly to check what was
 * stored.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.examine.Backend;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * Visas: a new project visa gets the project's next code, takes a data item, and once saved is in
 * the project's visa list as quoted; it is not closed (办结) before its mode is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class Projects_VisasActivityTest {

    @Test
    public void savedVisaIsListedWithItsCode() throws Exception {
        // The clerk string goes to both signIn and post, each with 34, so the final query runs as
        // the same user under the same number as the screens did.
        String clerk = Backend.user("13800000704", "孙资料");
        Backend.signIn(RuntimeEnvironment.getApplication(), clerk, 34);
        Projects_VisasActivity visas = Robolectric.buildActivity(Projects_VisasActivity.class).setup().get();
        visas.findViewById(R.id.title_right_textview).performClick();
        Add_VisasActivity add = Robolectric.buildActivity(Add_VisasActivity.class,
                shadowOf(visas).getNextStartedActivity()).setup().get();
        TextView code = add.findViewById(R.id.xm_bianhao);
        // The code is not there right after setup, so the test waits until the field reads QZ-001
        // before it fills the form.
        waitFor("code QZ-001", () -> "QZ-001".equals(code.getText().toString()));
        ((TextView) add.findViewById(R.id.qianz_earo)).setText("3号楼");
        ((TextView) add.findViewById(R.id.qianz_count)).setText("墙体拆改");

        add.findViewById(R.id.addinfos_tag).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        AddVisasInfoActivity items = Robolectric.buildActivity(AddVisasInfoActivity.class, pick.intent).setup().get();
        items.findViewById(R.id.checkview01).performClick();
        items.findViewById(R.id.ok_bt).performClick();
        // Robolectric builds each activity on its own and passes no results between them, so the
        // picker's result code and intent are delivered to the add screen here; without this the
        // chosen item never reaches the form.
        shadowOf(add).receiveResult(pick.intent, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());

        add.findViewById(R.id.baocun).performClick();
        // The name field turning disabled marks the save as done; 办结 and the backend query come
        // only after it.
        waitFor("xm_name disabled", () -> !add.findViewById(R.id.xm_name).isEnabled());
        // 办结 asks for the visa's mode, none being chosen
        add.findViewById(R.id.banjie).performClick();
        assertEquals("请选择签证模式", ShadowToast.getTextOfLatestToast());

        JsonObject list = post("/visa/findPageVisaList", clerk, 34, "{\"statusStr\":\"1\"}").getAsJsonObject("result");
        assertEquals("1", list.get("count").getAsString());
        JsonObject visa = list.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("QZ-001", visa.get("visaCode").getAsString());
        assertEquals("3", visa.get("status").getAsString());
        assertEquals("业主指令", list.getAsJsonArray("projVisaDataList").get(0).getAsJsonObject().get("visaData").getAsString());
    }
}
