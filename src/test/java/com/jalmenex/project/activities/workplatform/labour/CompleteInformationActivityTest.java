/*
 * Drives the new-team form in two ways. The first test fills the fields the submit needs and
 * submits a name the project already has, expecting the duplicate toast and no screen started. It
 * then resubmits a new name on the same activity and expects AddGroupActivity to open with the
 * form's values as extras. The second test shows that the draft saved by next_ok is read back by
 * each newly built instance of the form, including a field that was emptied.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmenex.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 新增班组 (team information): a team name the project already has is refused; a new one goes on to the team's rules. */
@RunWith(RobolectricTestRunner.class)
public class CompleteInformationActivityTest {

    @Test
    public void takenNameRefusedNewNameGoesOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000109");
        LabourSetup.team(pid, "木工一班");

        CompleteInformationActivity activity = Robolectric.buildActivity(CompleteInformationActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_bzmc);
        ((EditText) activity.findViewById(R.id.et_ffbl)).setText("90");
        // the unit the 所属单位 picker fills in
        ((TextView) activity.findViewById(R.id.tv_ssdw)).setText("中建八局第二建设有限公司");

        name.setText("木工一班");
        activity.findViewById(R.id.up_ok).performClick();
        // The toast is polled rather than read at once; the assertNull after it shows the refusal
        // started no screen.
        waitFor("the toast 已存在该班组名称，请重新输入！", () -> "已存在该班组名称，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        name.setText("木工二班");
        activity.findViewById(R.id.up_ok).performClick();
        // peekNextStartedActivity leaves the intent in place, so the wait does not consume the one
        // getNextStartedActivity reads next.
        waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("木工二班", next.getStringExtra("bzmc"));
        assertEquals("90", next.getStringExtra("ffbl"));
        // no contract file was uploaded, so none is named for the team
        assertNull(next.getStringExtra("cbhtFjName"));
    }

    /** 暂存 keeps the form as it is: 承包内容 cleared before the second 暂存 stays cleared next time. */
    @Test
    public void clearedContentStaysClearedInTheDraft() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the manager's session is needed here; the returned project id is unused.
        LabourSetup.manager(context, "13900000191");

        CompleteInformationActivity first = Robolectric.buildActivity(CompleteInformationActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.et_gccbnr)).setText("钢筋绑扎");
        first.findViewById(R.id.next_ok).performClick();
        // A new instance is built, not the first one reused, so the value can only come from the
        // saved draft.
        CompleteInformationActivity second = Robolectric.buildActivity(CompleteInformationActivity.class).setup().get();
        EditText content = second.findViewById(R.id.et_gccbnr);
        assertEquals("钢筋绑扎", content.getText().toString());
        content.setText("");
        // Saving the emptied field must overwrite the earlier text rather than skip blanks, which
        // the third instance checks.
        second.findViewById(R.id.next_ok).performClick();

        CompleteInformationActivity third = Robolectric.buildActivity(CompleteInformationActivity.class).setup().get();
        assertEquals("", ((EditText) third.findViewById(R.id.et_gccbnr)).getText().toString());
    }
}
