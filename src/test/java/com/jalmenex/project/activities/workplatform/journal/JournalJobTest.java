/*
 * Releases a work log from the journal screen and checks that it is saved and listed. A manager is
 * signed in and the journals table is counted. An empty submit must be rejected with a toast and
 * leave the count unchanged, and a filled submit must close the release screen. Its result is then
 * passed back to the journal screen, whose list must show exactly one log with the typed text and
 * the manager's name.
 */
package com.jalmenex.project.activities.workplatform.journal;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JournalJobTest {

    @Test
    public void releaseALogAndSeeItListed() {
        signInManager("李工");
        List<Map<String, Object>> logs = store().table("journals");
        int before = logs.size();

        JournalActivity journal = open(JournalActivity.class);
        click(journal, R.id.add_journal);
        ReleaseJournalActivity release = follow(journal, ReleaseJournalActivity.class);

        click(release, R.id.title_right_textview);
        assertEquals("请输入日志内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, logs.size());

        ((EditText) release.findViewById(R.id.set_journal_des)).setText("浇筑三层楼板，混凝土 120 方");
        click(release, R.id.title_right_textview);
        waitFor("the log saved", release::isFinishing);

        // returnResult hands the finished release screen's result to the journal screen before its
        // list is polled for the new row.
        returnResult(release, journal);
        ListView rows = ((PullToRefreshListView) journal.findViewById(R.id.journal_view)).getRefreshableView();
        waitFor("the log listed", () -> rows(rows) == 1);
        TextView content = rows.getAdapter().getView(0, null, rows).findViewById(R.id.journal_content);
        assertEquals("浇筑三层楼板，混凝土 120 方", content.getText().toString());
        TextView author = rows.getAdapter().getView(0, null, rows).findViewById(R.id.journal_project_name);
        assertEquals("李工", author.getText().toString());
    }
}
