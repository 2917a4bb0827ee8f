package com.valnelin.labor.ui.activity.mineActivity.historySheet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.mineActivity.vocationalSkills.VocationalSkillsActivity;
import com.valnelin.labor.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The history sheet from the mine tab: the worker's name and projects; a vocational skill added
 * from it is kept and listed when the sheet comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HistorySheetActivityTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void addedSkillIsKeptAndListed() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000006", "孙八");
        store.insert("worker_proj_experience", Store.row("userId", me.get("id"), "projName", "成都地铁6号线",
                "projAddress", "成都", "startDate", "2025-01", "endDate", "2025-09", "describe", "钢筋绑扎"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.tv_wdll).performClick();
        Intent toSheet = shadowOf(main).getNextStartedActivity();
        assertEquals(HistorySheetActivity.class.getName(), toSheet.getComponent().getClassName());

        HistorySheetActivity sheet = Robolectric.buildActivity(HistorySheetActivity.class, toSheet).setup().get();
        ListView projects = sheet.findViewById(R.id.xmjl_listView);
        ListView skills = sheet.findViewById(R.id.zyjn_listView);
        await(() -> projects.getAdapter().getCount() == 1);
        assertEquals("孙八", ((TextView) sheet.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(0, skills.getAdapter().getCount());

        shadowOf(sheet).clearNextStartedActivities();
        sheet.findViewById(R.id.add_zyjn).performClick();
        ShadowActivity.IntentForResult toSkill = shadowOf(sheet).getNextStartedActivityForResult();
        VocationalSkillsActivity skill = Robolectric.buildActivity(VocationalSkillsActivity.class, toSkill.intent).setup().get();
        ((EditText) skill.findViewById(R.id.et_jnmc)).setText("钢筋绑扎");
        ((EditText) skill.findViewById(R.id.et_ms)).setText("十年钢筋绑扎经验");
        ShadowLooper.idleMainLooper();
        skill.findViewById(R.id.tv_bc).performClick();
        await(skill::isFinishing);
        assertEquals("钢筋绑扎", store.first("worker_skills", k -> String.valueOf(k.get("userId")).equals(String.valueOf(me.get("id")))).get("skillName"));

        shadowOf(sheet).receiveResult(toSkill.intent, shadowOf(skill).getResultCode(), shadowOf(skill).getResultIntent());
        await(() -> skills.getAdapter().getCount() == 1);
    }
}
