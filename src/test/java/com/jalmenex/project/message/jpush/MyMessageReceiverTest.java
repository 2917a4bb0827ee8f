package com.jalmenex.project.message.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.MessageHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.IM.ZhgdNewsListActivity;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** 推送: an opened notification of the smart-site kind opens its message list over the home page, on its project. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageReceiverTest {

    @Test
    public void smartSiteNotificationOpensItsMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> user = Session.signIn(app, "13700000052", 3);
        SesSharedReferences.setToken(app, "push-token");
        SesSharedReferences.setUsrLoginState(app, true);
        SesSharedReferences.setUserType(app, "2");
        MessageHandlers.addWarnMessage(BackendServer.start().store, String.valueOf(user.get("id")), "塔吊超载预警",
                "1号塔吊", "吊重超过额定值", "TOWER_SERVER", "2026-12-14 09:30:00");

        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"notification_type\":\"2\",\"projId\":\"52\"}");
        app.sendBroadcast(opened);
        ShadowLooper.idleMainLooper();

        assertEquals(52, SesSharedReferences.getPid(app));
        // both are started: the list, and the home page under it
        Intent list = shadowOf(app).getNextStartedActivity();
        assertNotNull(list);
        assertEquals(ZhgdNewsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ZhgdNewsListActivity zhgd = Robolectric.buildActivity(ZhgdNewsListActivity.class, list).setup().get();
        ListView rows = ((PullToRefreshListView) zhgd.findViewById(R.id.zhgd_news_list)).getRefreshableView();
        Session.await(() -> rows.getAdapter().getCount() > 1);
        ListAdapter adapter = rows.getAdapter();
        TextView title = adapter.getView(0, null, rows).findViewById(R.id.tv_title);
        assertEquals("塔吊超载预警", title.getText().toString());
    }
}
