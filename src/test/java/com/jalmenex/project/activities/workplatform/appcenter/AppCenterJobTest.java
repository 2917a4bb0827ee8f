package com.jalmenex.project.activities.workplatform.appcenter;

import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.AddParticipatingUnitsActivity;
import com.jalmenex.project.bean.menuListbean.MenuChildrenOneInfo;
import com.jalmenex.project.bean.menuListbean.MenuChildrenTwoInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 应用中心: participating units and clock-in devices added and listed. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterJobTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A manager of a new project whose menu (as the work bench stores it) lets them add in this module. */
    private int signIn(String mobile, String module, String add) throws Exception {
        Map<String, Object> project = store().insert("projects", Store.row("name", "滨江一期", "status", "1"));
        int pid = (Integer) project.get("id");
        Map<String, Object> me = Session.signIn(ctx, mobile, pid);
        SesSharedReferences.setToken(ctx, "token-" + me.get("id"));
        MenuChildrenTwoInfo permission = new MenuChildrenTwoInfo();
        permission.setEnName(add);
        MenuChildrenOneInfo entry = new MenuChildrenOneInfo();
        entry.setEnName(module);
        entry.setChildren(Collections.singletonList(permission));
        MenuListInfo bench = new MenuListInfo();
        bench.setEnName(ctx.getString(R.string.work_platform));
        bench.setChildren(Collections.singletonList(entry));
        List<MenuListInfo> menu = new ArrayList<>();
        menu.add(bench);
        SesSharedReferences.setMenuList(ctx, Utils.serialize(menu));
        return pid;
    }

    @Test
    public void addAnEquipmentAndSeeItListed() throws Exception {
        int pid = signIn("13900000601", "device_manage", "device_add");
        store().insert("groups", Store.row("projId", pid, "name", "木工班"));
        store().insert("groups", Store.row("projId", pid, "name", "钢筋班"));

        ActivityController<EquipmentListActivity> screen = Robolectric.buildActivity(EquipmentListActivity.class).setup();
        EquipmentListActivity list = screen.get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_sblb)).getRefreshableView();
        click(list, R.id.title_right_textview);
        AddEquipmentsActivity add = follow(list, AddEquipmentsActivity.class);
        GridView groups = add.findViewById(R.id.gr_bdbz);
        waitFor("the groups", () -> groups.getAdapter().getCount() == 2);

        ((EditText) add.findViewById(R.id.et_sbid)).setText("R2000123");
        click(add, R.id.tv_kqj_type);
        waitFor("the machine type", () -> "人脸识别机R20".equals(text(add, R.id.tv_kqj_type)));
        ((EditText) add.findViewById(R.id.et_azdz)).setText("东门岗亭");
        click(add, R.id.tv_jjc);
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
        click(add, R.id.save_ok);
        waitFor("the device saved", add::isFinishing);

        Map<String, Object> saved = store().first("kqDevices", d -> String.valueOf(pid).equals(String.valueOf(d.get("projId"))));
        assertEquals("2", saved.get("deviceType"));
        assertEquals("R2000123", saved.get("mdDeviceSn"));
        assertEquals(Collections.singletonList(String.valueOf(store().first("groups",
                g -> "钢筋班".equals(g.get("name"))).get("id"))), saved.get("groups"));

        screen.pause().resume();
        waitFor("the device listed", () -> rows(rows) == 1);
        assertEquals("R2000123", rowText(rows, 0, R.id.tv_sbxlh));
        assertEquals("东门岗亭", rowText(rows, 0, R.id.tv_azdz));
        assertEquals("仅入场", rowText(rows, 0, R.id.tv_cgkq));
        assertEquals("人脸识别机", rowText(rows, 0, R.id.tv_lx));
    }
}
