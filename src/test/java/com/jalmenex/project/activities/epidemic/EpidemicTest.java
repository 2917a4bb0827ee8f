package com.jalmenex.project.activities.epidemic;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.testing.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The epidemic screens, reached from the work bench's temperature check and the health-message list. */
@RunWith(RobolectricTestRunner.class)
public class EpidemicTest {

    private static final int PROJ = 7;
    private Context context;
    private Store store;

    @Before
    public void signIn() throws InterruptedException {
        context = RuntimeEnvironment.getApplication();
        store = BackendServer.start().store;
        store.table("temperature").clear();
        store.table("temperatureSetting").clear();
        Session.signIn(context, "13900000007", PROJ);
    }

    private void check(int proj, String worker, String temperature) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        store.insert("temperature", Store.row("projId", proj, "groupId", 3, "groupName", "木工班", "workerName", worker,
                "showFace", "", "isMask", "1", "remarks", temperature, "installType", "1", "ioTime", now));
    }

    @Test
    public void thermometryCountsTodaysChecksAndFeversOfTheProject() throws InterruptedException {
        check(PROJ, "王五", "36.5");
        check(PROJ, "赵六", "37.6");
        check(PROJ, "钱七", "38.4");
        check(PROJ + 1, "孙八", "38.9");
        Intent bench = new Intent(context, EpidemicThermometryActivity.class).putExtra("projName", "一号工地");
        EpidemicThermometryActivity screen = Robolectric.buildActivity(EpidemicThermometryActivity.class, bench).setup().get();
        TextView checked = screen.findViewById(R.id.tv_jcrs);
        assertTrue(Session.await(() -> "3".equals(checked.getText().toString())));
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_fryj)).getText().toString());
        assertEquals("一号工地", ((TextView) screen.findViewById(R.id.tv_xmmc)).getText().toString());

        screen.findViewById(R.id.img_ckxq).performClick();
        assertEquals(MonitoringRecordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFeverMessageOpensTheFeverWarningOfItsDay() throws InterruptedException {
        check(PROJ, "钱七", "38.4");
        check(PROJ, "王五", "36.5");
        HealthMessageActivity screen = Robolectric.buildActivity(HealthMessageActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        assertTrue(Session.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent warning = shadowOf(screen).getNextStartedActivity();
        assertEquals(MonitorActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals("fs", warning.getStringExtra("yj"));
    }

    @Test
    public void monitorSettingsSaveTheUpperBoundAndRefuseOneBelowTheLower() throws InterruptedException {
        MonitorSettingActivity screen = Robolectric.buildActivity(MonitorSettingActivity.class).setup().get();
        EditText min = screen.findViewById(R.id.et_min);
        EditText max = screen.findViewById(R.id.et_max);
        assertTrue(Session.await(() -> "37.3".equals(max.getText().toString())));

        max.requestFocus();
        max.setText("37.0");
        min.requestFocus();
        assertTrue(Session.await(() -> "37.0".equals(store.find("temperatureSetting", "projId", String.valueOf(PROJ)).get("temperatureMax"))));

        min.setText("37.5");
        max.requestFocus();
        assertEquals("", min.getText().toString());
        assertEquals("36.0", store.find("temperatureSetting", "projId", String.valueOf(PROJ)).get("temperatureMin"));
    }
}
