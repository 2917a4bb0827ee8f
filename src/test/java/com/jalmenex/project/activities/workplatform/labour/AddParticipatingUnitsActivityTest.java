/*
 * Searches the company register for a participating unit and picks it. A manager is signed in and
 * three register rows are seeded. A search for a name fragment must narrow the list to the one
 * matching row, and tapping that row must close the screen with result code 1001 and a
 * CompanyInformationInfo holding that row's name and credit code.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.CompanyInformationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** 添加参建单位: the company is looked up by name in the register and handed back with its details. */
@RunWith(RobolectricTestRunner.class)
public class AddParticipatingUnitsActivityTest {

    @Test
    public void searchThenPickReturnsTheRegisteredCompany() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LabourSetup.manager(context, "13900000101");
        LabourSetup.store().insert("companyRegister", Store.row("name", "中建三局第一建设工程有限责任公司", "regStatus", "存续",
                "creditCode", "91420100177694111A", "address", "武汉市"));
        LabourSetup.store().insert("companyRegister", Store.row("name", "中建八局第二建设有限公司", "regStatus", "存续",
                "creditCode", "91370000163050222B", "address", "济南市"));
        LabourSetup.store().insert("companyRegister", Store.row("name", "杭州园林绿化股份有限公司", "regStatus", "存续",
                "creditCode", "91330100143054333C", "address", "杭州市"));

        AddParticipatingUnitsActivity activity = Robolectric.buildActivity(AddParticipatingUnitsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_dwmc)).setText("八局");
        // The fragment 八局 appears only in the second seeded name, so the search should leave one
        // row.
        activity.findViewById(R.id.ll_search).performClick();
        ListView list = activity.findViewById(R.id.lv_cjdw);
        // Search results arrive asynchronously, so the adapter count is polled.
        waitFor("1 in list", () -> list.getAdapter().getCount() == 1);

        // performItemClick with a null view runs the list's item listener for position 0. The
        // result code and extra checked below show that it sets the result and finishes the
        // activity.
        list.performItemClick(null, 0, 0);
        waitFor("activity to close", activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1001, shadow.getResultCode());
        CompanyInformationInfo info = (CompanyInformationInfo) shadow.getResultIntent().getSerializableExtra("tianYanInfo");
        assertEquals("中建八局第二建设有限公司", info.getName());
        assertEquals("91370000163050222B", info.getCreditCode());
    }
}
