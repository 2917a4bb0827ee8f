/*
 * Tests the message centre's lists. Messages are written straight into the local MessageDao, then
 * NewsActivity lists the signed-in manager's projects. A project row opens NewsTypeListActivity
 * with that project's messages for this user, and the header row opens the same activity with the
 * system messages.
 */
package com.jalmenex.project.activities.workplatform.notice;

import android.content.Context;
import android.widget.ListView;

import com.jalmenex.project.R;
import com.jalmenex.project.database.bean.MessageBean;
import com.jalmenex.project.database.dao.MessageDao;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 消息中心 (opened from the mine tab's messages row): the user's projects, each project's messages for this user, and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

    /**
     * Stores one MessageBean through MessageDao; project and user values become strings, and the
     * date's minute comes from the id, so id "3" gives 2026-12-15 08:03.
     */
    private static void message(Context context, String id, String type, Object projId, Object userId, String content) {
        MessageBean m = new MessageBean();
        m.setMsg_id(id);
        m.setType(type);
        m.setProj_id(String.valueOf(projId));
        m.setUser_id(String.valueOf(userId));
        m.setMsg_content(content);
        m.setMsg_date("2026-12-15 08:0" + id);
        new MessageDao(context).add(m);
    }

    @Test
    public void projectMessagesOfThisUserAndSystemMessages() {
        Map<String, Object> me = signInManager("蒋工");
        Object projId = me.get("projId");
        // The manager's own projMembers row gets joinStatus "2" before any screen opens.
        store().first("projMembers", m -> String.valueOf(me.get("id")).equals(m.get("userId"))).put("joinStatus", "2");
        Context context = RuntimeEnvironment.getApplication();
        message(context, "1", "通知", projId, me.get("id"), "新通知：周五消防演练");
        // Message 2 is in the same project but for user 999, and message 3 has type, project and
        // user "0"; only message 1 should reach this user's project list and only message 3 the
        // system list.
        message(context, "2", "任务", projId, "999", "别人的任务");
        message(context, "3", "0", "0", "0", "系统将于今晚升级");

        NewsActivity news = open(NewsActivity.class);
        ListView projects = ((PullToRefreshListView) news.findViewById(R.id.news_listview)).getRefreshableView();
        waitFor("the projects", () -> rows(projects) == 1);
        assertEquals("蒋工的项目", rowText(projects, 0, R.id.new_title));

        // clickRow's row 0 opens the project, while raw position 0, clicked further down, reaches
        // the header row.
        clickRow(projects, 0);
        NewsTypeListActivity projectNews = follow(news, NewsTypeListActivity.class);
        ListView mine = ((PullToRefreshListView) projectNews.findViewById(R.id.notice_listview)).getRefreshableView();
        assertEquals(1, rows(mine));
        assertEquals("新通知：周五消防演练", rowText(mine, 0, R.id.notice_content));
        clickRow(mine, 0);
        follow(projectNews, NoticeListActivity.class);

        // the header row: system messages
        projects.performItemClick(projects.getChildAt(0), 0, 0);
        NewsTypeListActivity system = follow(news, NewsTypeListActivity.class);
        assertEquals("系统消息", text(system, R.id.title_middle_textview));
        ListView sys = ((PullToRefreshListView) system.findViewById(R.id.notice_listview)).getRefreshableView();
        assertEquals(1, rows(sys));
        assertEquals("系统将于今晚升级", rowText(sys, 0, R.id.notice_content));
    }
}
