/*
 * Drives the app center's device and participating-unit screens under Robolectric against the
 * backend store, checking both the saved rows and what the lists show. signIn prepares each test:
 * it creates a project, signs a user in to it, stores a token, and writes a serialized menu that
 * grants only the named permissions. Each test then opens a list screen, follows the add or edit
 * screen it starts, fills fields, saves, and checks the store. A pause and resume of the list
 * controller makes the list show the change. Tests share the store and SesSharedReferences, so the
 * sign-in and any reporting-city preference must be set before a screen is opened.
 */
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 应用中心: participating units and clock-in devices added, listed and edited. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterJobTest {

    /**
     * The Robolectric application, used by signIn and the tests to write preferences and read
     * string resources.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A manager of a new project whose menu (as the work bench stores it) allows these in this module. */
    private int signIn(String mobile, String module, String... allowed) throws Exception {
        // Each call makes a fresh project, so rows seeded later are scoped to this project's id.
        Map<String, Object> project = store().insert("projects", Store.row("name", "滨江一期", "status", "1"));
        // The cast relies on the store handing back ids as Integer.
        int pid = (Integer) project.get("id");
        // The session is bound to the new project. The returned user map supplies the id for the
        // token.
        Map<String, Object> me = Session.signIn(ctx, mobile, pid);
        // The token is built from the user's id, so each signed-in user gets a distinct value.
        SesSharedReferences.setToken(ctx, "token-" + me.get("id"));
        // Each allowed name becomes one leaf permission that carries only its enName. With no
        // names, the module has an empty permission list.
        List<MenuChildrenTwoInfo> permissions = new ArrayList<>();
        for (String name : allowed) {
            MenuChildrenTwoInfo permission = new MenuChildrenTwoInfo();
            permission.setEnName(name);
            permissions.add(permission);
        }
        // One module entry holds every permission, so all of them fall under the single module
        // given.
        MenuChildrenOneInfo entry = new MenuChildrenOneInfo();
        entry.setEnName(module);
        entry.setChildren(permissions);
        // The top level is named with the work_platform string resource, so it carries the same
        // name the app's resources give the work bench.
        MenuListInfo bench = new MenuListInfo();
        bench.setEnName(ctx.getString(R.string.work_platform));
        bench.setChildren(Collections.singletonList(entry));
        List<MenuListInfo> menu = new ArrayList<>();
        menu.add(bench);
        // The three-level menu is stored in serialized form. Screens opened afterwards read it
        // from preferences, so it must be written before any activity starts.
        SesSharedReferences.setMenuList(ctx, Utils.serialize(menu));
        // The project id lets the tests filter store rows and seed rows for this project.
        return pid;
    }

    @Test
    public void addAnEquipmentAndSeeItListed() throws Exception {
        // Only device_add is granted, which is enough to add a device but not to edit one.
        int pid = signIn("13900000601", "device_manage", "device_add");
        // Two groups are seeded, so the add screen's group grid should reach a count of 2.
        store().insert("labourGroups", Store.row("projId", pid, "groupName", "木工班"));
        store().insert("labourGroups", Store.row("projId", pid, "groupName", "钢筋班"));

        ActivityController<EquipmentListActivity> screen = Robolectric.buildActivity(EquipmentListActivity.class).setup();
        EquipmentListActivity list = screen.get();
        // The pull-to-refresh wrapper holds the real ListView. The row helpers work on that inner
        // list.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_sblb)).getRefreshableView();
        // The title's right text opens the add screen, and follow picks up the activity it
        // started.
        click(list, R.id.title_right_textview);
        AddEquipmentsActivity add = follow(list, AddEquipmentsActivity.class);
        GridView groups = add.findViewById(R.id.gr_bdbz);
        // The groups load after the screen opens, so the test waits for both before clicking a
        // position in the grid.
        waitFor("the groups", () -> groups.getAdapter().getCount() == 2);

        ((EditText) add.findViewById(R.id.et_sbid)).setText("R2000123");
        // The machine type is resolved from the device ID typed just before. An unknown ID is
        // refused instead, as the last test shows, so the ID must be entered first.
        click(add, R.id.tv_kqj_type);
        waitFor("the machine type", () -> "人脸识别机R20".equals(text(add, R.id.tv_kqj_type)));
        ((EditText) add.findViewById(R.id.et_azdz)).setText("东门岗亭");
        // This install choice is the one the list later shows as 仅入场.
        click(add, R.id.tv_jjc);
        // Position 1 in the grid is 钢筋班, the only group id the saved row is expected to hold.
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
        click(add, R.id.save_ok);
        // A successful save finishes the add screen, so isFinishing marks the end of the save.
        waitFor("the device saved", add::isFinishing);

        // projId is compared as text so the match holds whether the store keeps it as a number or
        // a string.
        Map<String, Object> saved = store().first("kqDevices", d -> String.valueOf(pid).equals(String.valueOf(d.get("projId"))));
        assertEquals("2", saved.get("deviceType"));
        assertEquals("R2000123", saved.get("mdDeviceSn"));
        // Groups are kept as a list of id strings, and it holds only the one group that was
        // clicked.
        assertEquals(Collections.singletonList(String.valueOf(store().first("labourGroups",
                g -> "钢筋班".equals(g.get("groupName"))).get("id"))), saved.get("groups"));

        // Pausing and resuming the list screen makes it load again, which picks up the new device.
        screen.pause().resume();
        waitFor("the device listed", () -> rows(rows) == 1);
        assertEquals("R2000123", rowText(rows, 0, R.id.tv_sbxlh));
        assertEquals("东门岗亭", rowText(rows, 0, R.id.tv_azdz));
        // The install type and the machine type are listed as labels, not as the stored codes.
        assertEquals("仅入场", rowText(rows, 0, R.id.tv_cgkq));
        assertEquals("人脸识别机", rowText(rows, 0, R.id.tv_lx));
    }

    @Test
    public void editABoundDeviceFromItsRow() throws Exception {
        // Only device_edit is granted, so the row's edit action must be reachable with edit rights
        // alone.
        int pid = signIn("13900000604", "device_manage", "device_edit");
        Map<String, Object> carpenters = store().insert("labourGroups", Store.row("projId", pid, "groupName", "木工班"));
        Map<String, Object> steel = store().insert("labourGroups", Store.row("projId", pid, "groupName", "钢筋班"));
        // The device starts out bound to the carpenters' group only.
        List<String> bound = new ArrayList<>(Collections.singletonList(String.valueOf(carpenters.get("id"))));
        // The device row is seeded directly with the fields the list and the editor read.
        Map<String, Object> device = store().insert("kqDevices", Store.row("projId", String.valueOf(pid), "type", "R",
                "deviceType", "2", "deviceTypeName", "人脸识别机", "mdDeviceSn", "R2000777", "deviceAddress", "南门",
                "installType", "1", "status", "0", "groups", bound));

        ActivityController<EquipmentListActivity> screen = Robolectric.buildActivity(EquipmentListActivity.class).setup();
        ListView rows = ((PullToRefreshListView) screen.get().findViewById(R.id.lv_sblb)).getRefreshableView();
        waitFor("the device listed", () -> rows(rows) == 1);
        // The first data row sits after any header views, so its position is the header count.
        android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // rl_more shows the row's actions. ll_bj is then clicked to open the editor for this
        // device.
        row.findViewById(R.id.rl_more).performClick();
        row.findViewById(R.id.ll_bj).performClick();
        AddEquipmentsActivity edit = follow(screen.get(), AddEquipmentsActivity.class);
        // The editor fills its fields after it opens, so the test waits for the address before
        // reading the serial.
        waitFor("the device's details", () -> "南门".equals(text(edit, R.id.et_azdz)));
        assertEquals("R2000777", text(edit, R.id.et_sbid));

        ((EditText) edit.findViewById(R.id.et_azdz)).setText("北门岗亭");
        GridView groups = edit.findViewById(R.id.gr_bdbz);
        // Clicking position 1 adds the steel group, and the carpenters' group stays bound, giving
        // both ids in that order.
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
        click(edit, R.id.save_ok);
        waitFor("the device saved", edit::isFinishing);
        // The map returned by the insert is checked, so the save must update the existing row in
        // place rather than add a new one.
        assertEquals("北门岗亭", device.get("deviceAddress"));
        assertEquals(java.util.Arrays.asList(String.valueOf(carpenters.get("id")), String.valueOf(steel.get("id"))),
                device.get("groups"));
        screen.pause().resume();
        // Once resumed, the list reloads and the first row shows the new address.
        waitFor("the list refreshed", () -> "北门岗亭".equals(rowText(rows, 0, R.id.tv_azdz)));
    }

    @Test
    public void addAContractorSeeItListedAndEditIt() throws Exception {
        // Both add and edit rights are granted, because this test adds a unit and then edits it.
        int pid = signIn("13900000602", "org_unit_builder", "unit_builder_add", "unit_builder_edit");
        // A register entry that the lookup can find by the word 鹏城.
        store().insert("companyRegister", Store.row("name", "深圳鹏城建设工程有限公司", "regStatus", "存续",
                "creditCode", "91440300MA5F00001X", "taxIdentificationNum", "91440300MA5F00001X",
                "registeredCapital", "5000", "companyOrgType", "有限责任公司", "address", "广东省深圳市南山区科技园路1号"));

        ActivityController<ContractorsListActivity> screen = Robolectric.buildActivity(ContractorsListActivity.class).setup();
        ContractorsListActivity list = screen.get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        click(list, R.id.title_right_textview);
        AddContractorsActivity add = follow(list, AddContractorsActivity.class);

        // the company is looked up in the register and picked
        pickFromRegister(add, "鹏城");
        assertEquals("91440300MA5F00001X", text(add, R.id.tv_xydm));
        // The contact address shows only the region part of the register's full address.
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_lxdz));

        ((EditText) add.findViewById(R.id.et_lxr)).setText("周经理");
        ((EditText) add.findViewById(R.id.et_lxdh)).setText("13712345678");
        ((EditText) add.findViewById(R.id.et_email)).setText("pc@example.com");
        // Each pass opens the unit-type pop-up and confirms it. The wait ends once a type label
        // shows, which covers types that have not loaded yet.
        waitFor("the unit types", () -> {
            click(add, R.id.rl_dwlx);
            PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            types.getContentView().findViewById(R.id.txSure).performClick();
            return !text(add, R.id.tv_dwlx).isEmpty();
        });
        // Confirming without a choice keeps the pop-up's default, 施工总承包.
        assertEquals("施工总承包", text(add, R.id.tv_dwlx));
        click(add, R.id.tv_save);
        waitFor("the unit saved", add::isFinishing);

        // The unit is found by the company name that came from the register.
        Map<String, Object> unit = store().first("labourUnits", u -> "深圳鹏城建设工程有限公司".equals(u.get("name")));
        assertEquals(String.valueOf(pid), String.valueOf(unit.get("projId")));
        // The chosen unit type is stored as the code "1".
        assertEquals("1", unit.get("companyType"));
        assertEquals("440300", unit.get("city"));
        screen.pause().resume();
        waitFor("the unit listed", () -> rows(rows) == 1);
        assertEquals("深圳鹏城建设工程有限公司", rowText(rows, 0, R.id.tv_dwmc));
        assertEquals("周经理", rowText(rows, 0, R.id.tv_lxr));

        // 编辑: the unit keeps its name and takes the new contact
        android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        row.findViewById(R.id.rl_more).performClick();
        row.findViewById(R.id.ll_bj).performClick();
        AddContractorsActivity edit = follow(list, AddContractorsActivity.class);
        // The editor is ready only when both the contact and the unit type are shown.
        waitFor("the unit's details", () -> "周经理".equals(text(edit, R.id.et_lxr)) && !text(edit, R.id.tv_dwlx).isEmpty());
        ((EditText) edit.findViewById(R.id.et_lxr)).setText("吴经理");
        click(edit, R.id.tv_save);
        waitFor("the unit saved", edit::isFinishing);
        // Exactly one unit with this name means the edit updated the row instead of adding a
        // second one.
        assertEquals(1, store().where("labourUnits", u -> "深圳鹏城建设工程有限公司".equals(u.get("name"))).size());
        // The map found before the edit now holds the new contact, so the update happened in
        // place.
        assertEquals("吴经理", unit.get("contactName"));
        screen.pause().resume();
        waitFor("the edit listed", () -> "吴经理".equals(rowText(rows, 0, R.id.tv_lxr)));
    }

    /** The unit editor's company looked up by a word in the register, found once, and picked. */
    private static void pickFromRegister(android.app.Activity add, String words) {
        // The add control opens the register lookup screen.
        click(add, R.id.iv_add);
        AddParticipatingUnitsActivity lookUp = follow(add, AddParticipatingUnitsActivity.class);
        ((EditText) lookUp.findViewById(R.id.et_dwmc)).setText(words);
        click(lookUp, R.id.ll_search);
        ListView found = lookUp.findViewById(R.id.lv_cjdw);
        // The adapter stays null until the search returns. The wait needs exactly one match, so
        // the search word must match a single register entry.
        waitFor("the register", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // Clicking position 0 picks the only match, which finishes the lookup screen.
        found.performItemClick(null, 0, 0);
        waitFor("the company picked", lookUp::isFinishing);
        // The lookup's result is handed back to the editor, which fills the company fields from
        // it.
        returnResult(lookUp, add);
    }

    @Test
    public void aKaifengUnitIsSavedWithItsBankAccountAndReopensInEachEditor() throws Exception {
        // Both add and edit rights are granted, so the unit can be added here and later opened in
        // each editor.
        int pid = signIn("13900000606", "org_unit_builder", "unit_builder_add", "unit_builder_edit");
        // With this reporting city set, the list opens the Kaifeng add screen followed just below.
        SesSharedReferences.setYsbCityType(ctx, "河南省开封市");
        store().insert("companyRegister", Store.row("name", "开封汴京建工有限公司", "regStatus", "存续",
                "creditCode", "91410200MA4K00002Y", "taxIdentificationNum", "91410200MA4K00002Y",
                "registeredCapital", "3000", "companyOrgType", "有限责任公司", "address", "河南省开封市龙亭区宋都御街2号"));
        // open is used because this list is not paused and resumed later.
        ContractorsListActivity list = open(ContractorsListActivity.class);
        click(list, R.id.title_right_textview);
        KaiFengAddContractorsActivity add = follow(list, KaiFengAddContractorsActivity.class);

        // The company is picked from the register by the word 汴京.
        pickFromRegister(add, "汴京");

        ((EditText) add.findViewById(R.id.tv_fzjg)).setText("开封市市场监督管理局");
        ((EditText) add.findViewById(R.id.tv_frxm)).setText("赵汴");
        ((EditText) add.findViewById(R.id.tv_frdh)).setText("13700370037");
        ((EditText) add.findViewById(R.id.et_xxdz)).setText("宋都御街2号");
        ((EditText) add.findViewById(R.id.et_lxr)).setText("钱经理");
        ((EditText) add.findViewById(R.id.et_lxdh)).setText("13712340000");
        ((EditText) add.findViewById(R.id.et_email)).setText("bj@example.com");
        ((EditText) add.findViewById(R.id.et_fkzh)).setText("6222020200112233445");
        ((EditText) add.findViewById(R.id.et_khh)).setText("工商银行开封分行");
        // The same retry as before: the pop-up is opened and confirmed until a type label appears.
        waitFor("the unit types", () -> {
            click(add, R.id.rl_dwlx);
            PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            types.getContentView().findViewById(R.id.txSure).performClick();
            return !text(add, R.id.tv_dwlx).isEmpty();
        });
        click(add, R.id.tv_save);
        waitFor("the unit saved", add::isFinishing);

        // The saved unit keeps the bank account and bank name typed into the Kaifeng form.
        Map<String, Object> unit = store().first("labourUnits", u -> "开封汴京建工有限公司".equals(u.get("name")));
        assertEquals(String.valueOf(pid), String.valueOf(unit.get("projId")));
        assertEquals("6222020200112233445", unit.get("bankNumber"));
        assertEquals("工商银行开封分行", unit.get("bankName"));

        // 编辑 in each editor (the default one in mode "0") shows the legal person it keeps in companyProjectInfo
        SesSharedReferences.setYsbCity(ctx, "0");
        // A LinkedHashMap keeps the editors in insertion order, so the Kaifeng editor is checked
        // first and the default one last.
        Map<String, Class<? extends android.app.Activity>> editors = new java.util.LinkedHashMap<>();
        editors.put("河南省开封市", KaiFengAddContractorsActivity.class);
        editors.put("贵州省黔南布依族苗族自治州", GuizhouQNZAddContractorsActivity.class);
        editors.put("湖北省武汉市", WuHanAddContractorsActivity.class);
        editors.put("贵州省六盘水市", GuizhouLPSAddContractorsActivity.class);
        editors.put("安徽省滁州市", ChuZhouAddContractorsActivity.class);
        editors.put("北京市", AddContractorsActivity.class);
        // Each pass sets the city and then opens a fresh list, so the edit action starts that
        // city's editor.
        for (Map.Entry<String, Class<? extends android.app.Activity>> editor : editors.entrySet()) {
            SesSharedReferences.setYsbCityType(ctx, editor.getKey());
            ContractorsListActivity units = open(ContractorsListActivity.class);
            ListView rows = ((PullToRefreshListView) units.findViewById(R.id.listView)).getRefreshableView();
            waitFor("the unit listed", () -> rows(rows) == 1);
            android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
            row.findViewById(R.id.rl_more).performClick();
            row.findViewById(R.id.ll_bj).performClick();
            android.app.Activity edit = follow(units, editor.getValue());
            // Every editor must show the legal person's name and phone that the Kaifeng form
            // saved.
            waitFor(editor.getKey() + "'s editor", () -> "赵汴".equals(text(edit, R.id.tv_frxm)));
            assertEquals("13700370037", text(edit, R.id.tv_frdh));
        }
    }

    @Test
    public void theProjectsReportingCityChoosesTheAddScreen() throws Exception {
        // Only the add right is needed, because these checks only start the add screen.
        signIn("13900000605", "org_unit_builder", "unit_builder_add");
        // the reporting city as the work bench stores it from the project's data
        SesSharedReferences.setYsbCityType(ctx, "湖北省武汉市");
        ContractorsListActivity list = open(ContractorsListActivity.class);
        click(list, R.id.title_right_textview);
        // follow expects this class, so it checks that Wuhan gets its own add screen.
        WuHanAddContractorsActivity wuhan = follow(list, WuHanAddContractorsActivity.class);
        assertEquals("添加参建单位", text(wuhan, R.id.title_middle_textview));

        // cities that share one screen, and a city with none of its own
        SesSharedReferences.setYsbCityType(ctx, "广东省深圳市");
        // 广东省深圳市 has no screen of its own and gets the 滁州 add screen.
        ContractorsListActivity shenzhen = open(ContractorsListActivity.class);
        click(shenzhen, R.id.title_right_textview);
        // getNextStartedActivity reads the intent the click fired without starting that screen.
        assertEquals(ChuZhouAddContractorsActivity.class.getName(),
                shadowOf(shenzhen).getNextStartedActivity().getComponent().getClassName());
        // 黔南 as the app builds the name: province and city
        SesSharedReferences.setYsbCityType(ctx, "贵州省黔南布依族苗族自治州");
        ContractorsListActivity qiannan = open(ContractorsListActivity.class);
        click(qiannan, R.id.title_right_textview);
        assertEquals(GuizhouQNZAddContractorsActivity.class.getName(),
                shadowOf(qiannan).getNextStartedActivity().getComponent().getClassName());
        SesSharedReferences.setYsbCityType(ctx, "北京市");
        ContractorsListActivity beijing = open(ContractorsListActivity.class);
        click(beijing, R.id.title_right_textview);
        // 北京市 gets the plain AddContractorsActivity.
        assertEquals(AddContractorsActivity.class.getName(),
                shadowOf(beijing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeviceOfNoKnownModelIsNotBound() throws Exception {
        // Only the add right is needed to reach the add screen.
        signIn("13900000603", "device_manage", "device_add");
        // The add screen is opened directly, without going through the list.
        AddEquipmentsActivity add = open(AddEquipmentsActivity.class);
        ((EditText) add.findViewById(R.id.et_sbid)).setText("X9990001");
        // The lookup refuses the serial with a toast and sets no machine type.
        click(add, R.id.tv_kqj_type);
        waitFor("the refusal", () -> "该设备不在白名单中，请核对设备ID".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.et_azdz)).setText("西门");
        click(add, R.id.save_ok);
        // Saving stops at the missing-type check, so the toast asks for a machine type.
        assertEquals("请选择考勤机类型。", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store().table("kqDevices").stream().filter(d -> "X9990001".equals(d.get("deviceId"))).count());
    }
}
