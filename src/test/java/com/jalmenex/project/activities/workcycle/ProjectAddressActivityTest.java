/*
 * Tests the project-address screen's province, city and district wheels in a popup picker and the
 * save path back to the project row. One test saves a fresh pick from the picker's defaults.
 * Another starts from the project-management screen with an existing address, checks each
 * province's directly administered districts, and moves the project to another province. The last
 * test checks that cancelling after turning a wheel restores the selection passed in the Intent.
 * The helpers turn a wheel to a named entry, list a wheel's entries, and read the entry at its
 * current position.
 */
package com.jalmenex.project.activities.workcycle;

import static com.jalmenex.project.activities.workcycle.ProjectsTestSupport.signIn;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.jalmenex.project.bean.menuListbean.MenuChildrenOneInfo;
import com.jalmenex.project.bean.menuListbean.MenuChildrenTwoInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** 项目地址: the province, city and district picked on the wheels and the street typed are saved. */
@RunWith(RobolectricTestRunner.class)
public class ProjectAddressActivityTest {

    @Test
    public void pickedAddressIsSavedToTheProject() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> manager = signIn("韩雪", "13800000501", "0");
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0501", "name", "蓟州安置房",
                "status", "1", "manager", String.valueOf(manager.get("id"))));
        // The screen saves the address to the project whose id is stored here.
        SesSharedReferences.setPid(context, (Integer) project.get("id"));

        ProjectAddressActivity screen = Robolectric.buildActivity(ProjectAddressActivity.class).setup().get();
        screen.findViewById(R.id.shipper_bus_line_linear).performClick();
        // The picker is a PopupWindow, so it is reached through the application shadow's latest
        // popup rather than the activity's views.
        PopupWindow picker = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the second district of the city opened on
        WheelView districts = picker.getContentView().findViewById(R.id.wheelKindsThreeProject);
        // Index 1 is the second district of the city the picker opens on when the project has no
        // address. Its name is read back from the adapter rather than written into the test.
        districts.setCurrentItem(1);
        String district = districts.getViewAdapter().getItemText(1).toString();
        picker.getContentView().findViewById(R.id.txSure).performClick();
        TextView chosen = screen.findViewById(R.id.edt_shipper_line);
        // The picker opens on a default province and city, and the label joins province, city and
        // district without separators.
        assertEquals("天津市天津市" + district, chosen.getText().toString());

        ((EditText) screen.findViewById(R.id.edt_shipper_bus_width)).setText("人民西大街18号");
        screen.findViewById(R.id.title_right_textview).performClick();
        // Saving sends the address and closes the screen.
        waitFor("screen to close", screen::isFinishing);
        // These assertions read the map returned by insert, so they expect the backend to update
        // that same row.
        assertEquals("天津市", project.get("province"));
        assertEquals("天津市", project.get("city"));
        assertEquals(district, project.get("area"));
        assertEquals("人民西大街18号", project.get("address"));
    }

    @Test
    public void aProjectInAnyProvinceOpensOnItsAreaAndMovesToAnother() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> manager = signIn("段云", "13800000511", "0");
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0511", "name", "滇池路桥",
                "status", "1", "manager", String.valueOf(manager.get("id")),
                "province", "云南省", "city", "昆明市", "area", "五华区", "address", "滇池路1号"));
        SesSharedReferences.setPid(context, (Integer) project.get("id"));
        // the bench's menu lets the manager edit the project
        MenuChildrenTwoInfo edit = new MenuChildrenTwoInfo();
        edit.setEnName(context.getString(R.string.project_manage_edit));
        MenuChildrenOneInfo entry = new MenuChildrenOneInfo();
        entry.setEnName(context.getString(R.string.project_manage));
        entry.setChildren(Collections.singletonList(edit));
        MenuListInfo bench = new MenuListInfo();
        bench.setEnName(context.getString(R.string.work_platform));
        bench.setChildren(Collections.singletonList(entry));
        // The edit right under project management is stored before the manager screen is built, so
        // that screen can open the address screen.
        SesSharedReferences.setMenuList(context, Utils.serialize(new java.util.ArrayList<>(Collections.singletonList(bench))));

        ProjectManagerActivity manage = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        // Waits until the manager screen shows the stored address joined as one string.
        JobTestSupport.waitFor("the project", () -> "云南省昆明市五华区滇池路1号".equals(JobTestSupport.text(manage, R.id.project_address)));
        JobTestSupport.click(manage, R.id.layout_project_address);
        ProjectAddressActivity screen = JobTestSupport.follow(manage, ProjectAddressActivity.class);
        JobTestSupport.click(screen, R.id.shipper_bus_line_linear);
        View picker = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView provinces = picker.findViewById(R.id.wheelKindsOneProject);
        WheelView cities = picker.findViewById(R.id.wheelKindsTwoProject);
        WheelView districts = picker.findViewById(R.id.wheelKindsThreeProject);
        // The wheels start on the project's own province, city and district, not on the defaults.
        assertEquals("云南省", shown(provinces));
        assertEquals("昆明市", shown(cities));
        assertEquals("五华区", shown(districts));

        // each province's directly governed places are its own
        assertTrue(offered(picker, "河南省", "河南省直辖县").contains("济源市"));
        assertTrue(offered(picker, "湖北省", "湖北省直辖县").contains("仙桃市"));
        List<String> hainan = offered(picker, "海南省", "海南省直辖县");
        assertTrue(hainan.contains("琼中黎族苗族自治县") && !hainan.contains("济源市") && !hainan.contains("仙桃市"));

        // Turning the province wheel reloads the city wheel, which is expected to reset to that
        // province's first city.
        pick(provinces, "广西壮族自治区");
        assertEquals("南宁市", shown(cities));
        // The district after the reset is read from the wheel rather than fixed in the test.
        String district = shown(districts);
        picker.findViewById(R.id.txSure).performClick();
        assertEquals("广西壮族自治区南宁市" + district, JobTestSupport.text(screen, R.id.edt_shipper_line));
        JobTestSupport.click(screen, R.id.title_right_textview);
        JobTestSupport.waitFor("the address saved", screen::isFinishing);
        // The saved row must carry all three parts of the new pick.
        assertEquals("广西壮族自治区", project.get("province"));
        assertEquals("南宁市", project.get("city"));
        assertEquals(district, project.get("area"));
    }

    /**
     * The screen is opened with province, city and area extras only, without a stored project. The
     * test checks that cancelling discards a turned wheel.
     */
    @Test
    public void aPickerTurnedAwayAndCancelledOpensAgainOnTheProjectsArea() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProjectAddressActivity screen = Robolectric.buildActivity(ProjectAddressActivity.class, new Intent(context, ProjectAddressActivity.class)
                .putExtra("province", "云南省").putExtra("city", "大理白族自治州").putExtra("area", "祥云县")).setup().get();
        JobTestSupport.click(screen, R.id.shipper_bus_line_linear);
        View picker = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView provinces = picker.findViewById(R.id.wheelKindsOneProject);
        pick(provinces, "广西壮族自治区");
        // Cancel is pressed after the province wheel has been turned away from the one passed in
        // the Intent.
        picker.findViewById(R.id.txCancel).performClick();

        JobTestSupport.click(screen, R.id.shipper_bus_line_linear);
        // The wheel references from the first opening are reused, so the same popup content is
        // expected to come back on the Intent's values.
        assertEquals("云南省", shown(provinces));
        assertEquals("大理白族自治州", shown(picker.findViewById(R.id.wheelKindsTwoProject)));
        assertEquals("祥云县", shown(picker.findViewById(R.id.wheelKindsThreeProject)));
        picker.findViewById(R.id.txSure).performClick();
        assertEquals("云南省大理白族自治州祥云县", JobTestSupport.text(screen, R.id.edt_shipper_line));
    }

    /** Turns the wheel to the entry of that name. */
    private static void pick(WheelView wheel, String name) {
        // Scans every entry. If several match, the last one wins, and if none matches the wheel
        // stays where it was and the assertion fails.
        for (int i = 0; i < wheel.getViewAdapter().getItemsCount(); i++) {
            if (name.contentEquals(wheel.getViewAdapter().getItemText(i))) {
                wheel.setCurrentItem(i);
            }
        }
        assertEquals(name, shown(wheel));
    }

    /** The districts that the picker offers once the province and city are turned to. */
    private static List<String> offered(View picker, String province, String city) {
        // The province is turned first because the city wheel's entries depend on it, and the
        // district wheel's entries depend on the city.
        pick(picker.findViewById(R.id.wheelKindsOneProject), province);
        pick(picker.findViewById(R.id.wheelKindsTwoProject), city);
        WheelView districts = picker.findViewById(R.id.wheelKindsThreeProject);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < districts.getViewAdapter().getItemsCount(); i++) {
            names.add(String.valueOf(districts.getViewAdapter().getItemText(i)));
        }
        return names;
    }

    private static String shown(WheelView wheel) {
        // Reads the text of the adapter entry at the wheel's current position, not a rendered
        // view.
        return String.valueOf(wheel.getViewAdapter().getItemText(wheel.getCurrentItem()));
    }
}
