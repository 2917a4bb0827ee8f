package com.jalmenex.project.activities.workcycle;

import android.content.Context;
import android.widget.ListView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;

/** 专业分包: the project's sub-contract packages listed under their tabs. */
@RunWith(RobolectricTestRunner.class)
public class PackageManageJobTest {

    @Test
    public void tabsListThePackagesByStatus() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Store store = store();
        Map<String, Object> main = store.insert("projects", Store.row("name", "滨江总包", "code", "ZB901", "status", "1"));
        store.insert("projects", Store.row("name", "幕墙分包", "code", "FB1", "parentCode", "ZB901", "status", "1",
                "startDate", "2026-03-01", "endDate", "2026-09-30"));
        store.insert("projects", Store.row("name", "消防分包", "code", "FB2", "parentCode", "ZB901", "status", "1"));
        store.insert("projects", Store.row("name", "土方分包", "code", "FB3", "parentCode", "ZB901", "status", "2"));
        store.insert("projects", Store.row("name", "别的分包", "code", "FB4", "parentCode", "ZB777", "status", "1"));
        Map<String, Object> me = Session.signIn(ctx, "13900000701", (Integer) main.get("id"));
        SesSharedReferences.setToken(ctx, "token-" + me.get("id"));
        SesSharedReferences.setUserType(ctx, "2");
        SesSharedReferences.setPcode(ctx, "ZB901");

        PackageManageActivity screen = open(PackageManageActivity.class);
        ListView doing = ((PullToRefreshListView) screen.findViewById(R.id.doing_listview)).getRefreshableView();
        waitFor("the packages in progress", () -> rows(doing) == 2);
        assertEquals("幕墙分包", rowText(doing, 0, R.id.doing_title));
        assertEquals("进行中(2)", text(screen, R.id.doing));
        assertEquals("已结束(1)", text(screen, R.id.tv_finish));

        // a package opens its own work bench
        doing.getAdapter().getView(0, null, doing).findViewById(R.id.text_layout).performClick();
        ProItemActivity bench = follow(screen, ProItemActivity.class);
        assertEquals("幕墙分包", text(bench, R.id.title_middle_textview));
        assertEquals("ID: FB1", text(bench, R.id.proj_id));

        click(screen, R.id.tv_finish);
        waitFor("the ended packages", () -> screen.findViewById(R.id.finished_listview) != null
                && rows(((PullToRefreshListView) screen.findViewById(R.id.finished_listview)).getRefreshableView()) == 1);
        assertEquals("土方分包", rowText(((PullToRefreshListView) screen.findViewById(R.id.finished_listview)).getRefreshableView(),
                0, R.id.finish_title));
    }
}
