/*
 * Each test signs in a fresh backend user through SignedIn.user, then drives FeedBackActivity
 * through its views. It checks either the EditText itself or the row the server stored in its
 * "feedback" table. Each test uses its own phone number, so its user and its feedback rows can be
 * told apart in the server store.
 */
package com.jalmenex.project.activities.user;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.EditText;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 意见反馈: what the user writes is kept by the server under their account. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackIsSavedForTheUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> user = SignedIn.user(context, "13900000021", "2");

        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The title-bar submit button starts disabled, before anything is typed.
        assertFalse(activity.findViewById(R.id.title_right_textview).isEnabled());
        // tap is used instead of performClick, and focus is asserted next, so the box must take
        // focus on a tap.
        JobTestSupport.tap(activity.findViewById(R.id.feedback));
        assertTrue(activity.findViewById(R.id.feedback).hasFocus());
        ((EditText) activity.findViewById(R.id.feedback)).setText("考勤页面加载慢");
        activity.findViewById(R.id.title_right_textview).performClick();

        // Waiting for the activity to close lets the request finish before the toast and the
        // stored row are read.
        waitFor("activity to close", activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The row is looked up by the typed text in the "remarks" column. Its userId must equal
        // the id the server gave the signed-in user.
        Map<String, Object> saved = BackendServer.start().store.find("feedback", "remarks", "考勤页面加载慢");
        assertNotNull(saved);
        assertEquals(user.get("id"), saved.get("userId"));
    }

    /** Full-width ， ？ and ！ typed into the box stay there; they are not taken for emoji. */
    @Test
    public void fullWidthPunctuationTypedIntoTheFeedbackStays() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13900000023", "2");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.feedback);
        // Each character is appended on its own, so whatever checks the box applies to an
        // insertion run once per character, as with typing, rather than on the whole sentence.
        for (char c : "打卡失败，为什么？请修复！".toCharArray()) {
            box.append(String.valueOf(c));
        }
        assertEquals("打卡失败，为什么？请修复！", box.getText().toString());
    }

    /** Sent while the app holds no sign key yet (it started offline): the key is fetched, then this feedback goes. */
    @Test
    public void feedbackSentBeforeAnySignKeyIsSavedOnceTheKeyIsFetched() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn.user(context, "13900000022", "2");
        // SignedIn already fetched a key. Clearing it leaves the app keyless, so the submit click
        // itself has to get a key before the feedback can be saved.
        SesSharedReferences.setSignKey(context, null);

        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback)).setText("打卡记录找不到");
        activity.findViewById(R.id.title_right_textview).performClick();

        waitFor("activity to close", activity::isFinishing);
        // Only the row's existence is checked here; the link to the user is covered by the first
        // test.
        assertNotNull(BackendServer.start().store.find("feedback", "remarks", "打卡记录找不到"));
    }
}
