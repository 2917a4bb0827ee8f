/*
 * Checks that the app center lists apps in the order stored for this user and project in role.txt.
 * It also checks that dragging an app in the sort screen and saving rewrites both that file and
 * the center's list. The test writes role.txt as JSON before opening the center: a result list
 * with one entry for this user and project, which holds the apps in order. touch builds synthetic
 * motion events at a row's position. The sort list is measured and laid out so that its child rows
 * have real positions for the drag.
 */
package com.jalmenex.project.activities.workplatform.appcenter;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.SortAppBean;
import com.jalmenex.project.bean.YyzxChildrenLissBean;
import com.jalmenex.project.bean.YyzxListBean;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;

/** 应用中心: the apps in the user's order; dragging one in the sort screen and saving keeps the new order. */
@RunWith(RobolectricTestRunner.class)
public class AppSortJobTest {

    /**
     * The event falls 10 px inside the row's left edge, at half its height. For a row with top 100
     * and height 60, y is 130.
     */
    private static MotionEvent touch(int action, View row) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                row.getLeft() + 10, row.getTop() + row.getHeight() / 2f, 0);
    }

    @Test
    public void dragAnAppDownAndSaveTheOrder() {
        Context ctx = RuntimeEnvironment.getApplication();
        // signInManager stores the project id, which is read back just below.
        Map<String, Object> me = signInManager("孔工");
        String uid = String.valueOf(me.get("id"));
        String pid = String.valueOf(SesSharedReferences.getPid(ctx));
        // the order the work bench keeps for this user and project (role.txt), as it stores it
        ArrayList<SortAppBean> apps = new ArrayList<>();
        // The loop sets the starting order: device_manage, org_unit_builder, sub_prj_manager.
        for (String name : new String[]{"device_manage", "org_unit_builder", "sub_prj_manager"}) {
            apps.add(new SortAppBean("", pid, uid, name, "", 0));
        }
        YyzxChildrenLissBean mine = new YyzxChildrenLissBean();
        mine.setUserId(uid);
        mine.setProjId(pid);
        mine.setResult(apps);
        // The entry is wrapped under a result key, the same shape YyzxListBean parses when the
        // file is read back after the save.
        FileUtils.getInstance().writeSortDate2SDCard(new Gson().toJson(Collections.singletonMap("result",
                Collections.singletonList(mine))), "role.txt");

        AppCenterActivity centre = open(AppCenterActivity.class);
        ListView list = centre.findViewById(R.id.app_center);
        // All three stored apps are listed, with device_manage shown first as 设备管理.
        assertEquals(3, rows(list));
        assertEquals("设备管理", rowText(list, 0, R.id.title));

        click(centre, R.id.title_right_textview);
        AppSortActivity sort = follow(centre, AppSortActivity.class);
        ListView sortList = sort.findViewById(R.id.app_sort_center);
        // Without a measure and layout, getChildAt would give no rows with real positions for the
        // touch events.
        sortList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sortList.layout(0, 0, 480, 800);
        // press and hold the first app, move it over the last one, let go
        sortList.getOnItemLongClickListener().onItemLongClick(sortList, sortList.getChildAt(0), 0, 0);
        // Moving over the third row and releasing there drops the first app at the end.
        sortList.onTouchEvent(touch(MotionEvent.ACTION_MOVE, sortList.getChildAt(2)));
        sortList.onTouchEvent(touch(MotionEvent.ACTION_UP, sortList.getChildAt(2)));
        // Saving from the title finishes the sort screen.
        click(sort, R.id.title_right_textview);
        assertEquals(true, sort.isFinishing());
        // The sort result is handed back so the center reorders its list.
        returnResult(sort, centre);

        // The dragged app ends up last, and the other two each move up one place.
        assertEquals("参建单位", rowText(list, 0, R.id.title));
        assertEquals("设备管理", rowText(list, 2, R.id.title));
        // role.txt has been rewritten with the new order for this user.
        YyzxListBean saved = new Gson().fromJson(FileUtils.getInstance().readSortDateFromSDCard("role.txt"), YyzxListBean.class);
        ArrayList<SortAppBean> order = saved.getResult().get(0).getResult();
        assertEquals("org_unit_builder", order.get(0).getModuleSimpleName());
        assertEquals("sub_prj_manager", order.get(1).getModuleSimpleName());
        assertEquals("device_manage", order.get(2).getModuleSimpleName());
    }
}
