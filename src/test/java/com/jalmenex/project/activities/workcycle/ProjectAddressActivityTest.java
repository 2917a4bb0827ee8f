package com.jalmenex.project.activities.workcycle;

import static com.jalmenex.project.activities.workcycle.ProjectsTestSupport.signIn;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        SesSharedReferences.setPid(context, (Integer) project.get("id"));

        ProjectAddressActivity screen = Robolectric.buildActivity(ProjectAddressActivity.class).setup().get();
        screen.findViewById(R.id.shipper_bus_line_linear).performClick();
        PopupWindow picker = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the second district of the city opened on
        WheelView districts = picker.getContentView().findViewById(R.id.wheelKindsThreeProject);
        districts.setCurrentItem(1);
        String district = districts.getViewAdapter().getItemText(1).toString();
        picker.getContentView().findViewById(R.id.txSure).performClick();
        TextView chosen = screen.findViewById(R.id.edt_shipper_line);
        assertEquals("天津市天津市" + district, chosen.getText().toString());

        ((EditText) screen.findViewById(R.id.edt_shipper_bus_width)).setText("人民西大街18号");
        screen.findViewById(R.id.title_right_textview).performClick();
        waitFor("screen to close", screen::isFinishing);
        assertEquals("天津市", project.get("province"));
        assertEquals("天津市", project.get("city"));
        assertEquals(district, project.get("area"));
        assertEquals("人民西大街18号", project.get("address"));
    }
}
