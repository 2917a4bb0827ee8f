package com.jalmenex.project.activities.workplatform.labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.accountbean.DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** 考勤统计 (the labour home's attendance entry): today's attendance by team, a past day's and the month's counts by team. */
@RunWith(RobolectricTestRunner.class)
public class LabAttendanceActivityTest {

    static ListAdapter rows(View list) {
        ListAdapter a = ((PullToRefreshListView) list).getRefreshableView().getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void todayCountsPresentAndAbsentWorkersByTeam() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000111");
        Map<String, Object> rebar = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> wood = LabourSetup.team(pid, "木工班");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        LabourSetup.punch(LabourSetup.worker(pid, rebar, "赵一", "110101199001011111", "audit_success"), today, "07:58:00");
        LabourSetup.worker(pid, rebar, "钱二", "110101199001012222", "audit_success");
        LabourSetup.punch(LabourSetup.worker(pid, wood, "孙三", "110101199001013333", "audit_success"), today, "08:03:00");
        LabourSetup.worker(pid, wood, "李四", "110101199001014444", "mgr_audit");

        LabAttendanceActivity activity = Robolectric.buildActivity(LabAttendanceActivity.class).setup().visible().get();
        ListAdapter groups = rows(activity.findViewById(R.id.today_daka_list));
        assertTrue(LabourSetup.await(() -> groups.getCount() == 2));

        RecyclerView tabs = activity.findViewById(R.id.rv_today_tab);
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1080, 400);
        assertEquals(List.of("全部", "3", "出勤", "2", "未出勤", "1"), texts(tabs, new ArrayList<>()));
        GroupCountBean first = (GroupCountBean) groups.getItem(0);
        assertEquals("钢筋班", first.getGroupName());
        assertEquals(2, first.getTotal());
        assertEquals(1, first.getHasSignlog());
        assertEquals("赵一", first.getList().get(0).getWorkerName());
        assertEquals(1, ((GroupCountBean) groups.getItem(1)).getHasSignlog());
    }
}
