/*
 * Signs a worker in and opens the history sheet from the mine tab. It follows the sheet's
 * for-result intent into SelfIntroductionActivity and checks that saving with no text only shows a
 * prompt toast. It then types text, checks the character counter, saves and waits for the editor
 * to finish. Finally the same sheet intent builds a fresh HistorySheetActivity, which must show
 * the saved text.
 */
package com.valnelin.labor.ui.activity.mineActivity.selfIntroduction;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.mineActivity.historySheet.HistorySheetActivity;
import com.valnelin.labor.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mine: the self introduction edited from the history sheet: empty text is refused; saved text is
 * kept by the server and shown by the sheet opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfIntroductionActivityTest {

    @Test
    public void introductionSavedAndShownOnTheSheet() throws Exception {
        // The in-process backend is started before signing in and before any screen loads data.
        BackendServer.start();
        Map<String, Object> me = MainActivityTest.signIn("13800000013", "陈十三");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        // Clears recorded starts so the next started activity is the one the history entry fires.
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.tv_wdll).performClick();
        Intent toSheet = shadowOf(main).getNextStartedActivity();
        HistorySheetActivity sheet = Robolectric.buildActivity(HistorySheetActivity.class, toSheet).setup().get();
        ShadowLooper.idleMainLooper();
        sheet.findViewById(R.id.img_bj_zwjs).performClick();
        // The editor is started for result, so its intent is read from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent toEdit = shadowOf(sheet).getNextStartedActivityForResult().intent;

        SelfIntroductionActivity edit = Robolectric.buildActivity(SelfIntroductionActivity.class, toEdit).setup().get();
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.tv_bc).performClick();
        // The first save has no text, so it only shows the prompt and the editor stays open; the
        // looper is idled before the text is typed.
        assertEquals("请描述您的特长和优势", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        ((EditText) edit.findViewById(R.id.et_ms)).setText("十年木工，能看图纸，吃苦耐劳");
        // The counter shows the typed length: four characters, a full-width comma, four, another
        // comma and four give 14.
        assertEquals("14", ((TextView) edit.findViewById(R.id.tv_zs)).getText().toString());
        edit.findViewById(R.id.tv_bc).performClick();
        waitFor("edit to close", edit::isFinishing);
        // The assertion reads the map returned by signIn, so the saved introduction lands on that
        // same user row object.
        assertEquals("十年木工，能看图纸，吃苦耐劳", me.get("introduction"));

        // Reusing the sheet intent rebuilds the sheet from scratch, so the text shown comes from a
        // new load and not from the earlier instance's views.
        HistorySheetActivity again = Robolectric.buildActivity(HistorySheetActivity.class, toSheet).setup().get();
        TextView shown = again.findViewById(R.id.tv_zwjs);
        waitFor("shown 十年木工，能看图纸，吃苦耐劳", () -> "十年木工，能看图纸，吃苦耐劳".contentEquals(shown.getText()));
    }
}
