/*
 * Robolectric test of SelectJobActivity's custom job-type grid. It waits until the grid holds only
 * its add cell, adds a type through the dialog that cell opens, then picks the new type. Picking
 * it finishes the screen with result 101 and the type in the name extra.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.JobTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 选择工种 (registration): a custom job type is added through "+" and then picked for the worker. */
@RunWith(RobolectricTestRunner.class)
public class SelectJobActivityTest {

    @Test
    public void addedCustomJobTypeIsPicked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LabourSetup.manager(context, "13900000105");

        SelectJobActivity activity = Robolectric.buildActivity(SelectJobActivity.class).setup().get();
        GridView custom = activity.findViewById(R.id.gr_zdy);
        // Before anything is added, the grid's one cell is "+", which is why position 0 is clicked
        // below.
        waitFor("1 in custom", () -> custom.getAdapter() != null && custom.getAdapter().getCount() == 1);

        // the last cell, "+", opens the dialog for a new job type
        custom.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_add_job)).setText(" 架子工 ");
        dialog.findViewById(R.id.tv_qd).performClick();
        // After 确定 (tv_qd), the grid holds two cells: the new type at position 0 and "+" after it.
        waitFor("2 in custom", () -> custom.getAdapter().getCount() == 2);
        assertEquals("架子工", ((JobTypeBean) custom.getAdapter().getItem(0)).getType());

        // Position 0 now holds the new type, so this click picks it rather than opening the
        // dialog.
        custom.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("架子工", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }
}
