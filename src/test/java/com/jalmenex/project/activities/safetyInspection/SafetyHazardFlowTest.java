/*
 * Drives one hazard through four presenters in turn, with no screens: add, hazard list, details
 * and statistics. Each presenter is given a stub view, and every stub callback writes its reply
 * into the single slot `last`. Each step clears the slot, calls its presenter, waits until a reply
 * lands and then checks it. The steps depend on each other in order: the hazard saved by the add
 * presenter is the one the list returns, its id drives the rectification, and the status set there
 * is the one the statistics count. Signing in must come first.
 */
package com.jalmenex.project.activities.safetyInspection;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalmenex.project.activities.safetyInspection.data.CondDictListData;
import com.jalmenex.project.activities.safetyInspection.data.Danger;
import com.jalmenex.project.activities.safetyInspection.data.PostRectifyRequestBean;
import com.jalmenex.project.activities.safetyInspection.data.Safety;
import com.jalmenex.project.activities.safetyInspection.data.SafetyDangerListResult;
import com.jalmenex.project.activities.safetyInspection.data.SafetyDetailsResult;
import com.jalmenex.project.activities.safetyInspection.data.SafetyHomeResult;
import com.jalmenex.project.activities.safetyInspection.data.SafetyRedisHomeDataResult;
import com.jalmenex.project.activities.safetyInspection.presenter.SafetyDetailsCommonFragmentPresenter;
import com.jalmenex.project.activities.safetyInspection.presenter.SafetyHazardListFragmentPresenter;
import com.jalmenex.project.activities.safetyInspection.presenter.SafetyInspectionAddFragmentPresenter;
import com.jalmenex.project.activities.safetyInspection.presenter.SafetyInspectionStatisticsFragmentPresenter;
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyDetailsCommonFragmentContract;
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyHazardListFragmentContract;
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyInspectionAddFragmentContract;
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyInspectionStatisticsFragmentContract;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A hazard goes through the app's own presenters to the server: a form without its place is
 * refused, a complete one is saved, listed under "waiting for rectification", rectified, and then
 * counted as rectified in this month's statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyHazardFlowTest {

    /**
     * Latest reply from any stub view, shared by all the inner view classes: a string such as
     * "saved" or "refused: …", or a result object. Null means no reply yet. That is why each step
     * resets it before its call, so a waitFor cannot see the previous step's reply.
     */
    private final Object[] last = new Object[1];

    @Test
    public void savedHazardIsListedRectifiedAndCounted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Signing in comes first; every presenter call below is made under this session.
        Session.signIn(context, "13800000101", 91);

        SafetyInspectionAddFragmentPresenter add = new SafetyInspectionAddFragmentPresenter();
        add.attachView(new AddView());
        // The form starts without a location; setLocation later adds it, so this first submission
        // lacks it and should be refused.
        SaveSecurityHazardFormBean form = new SaveSecurityHazardFormBean(0L, "1", "日常检查", "", "", "7", "脚手架",
                "临边无防护", "当日加设护栏", "2", "较大", "12", "李四", "2099-12-31",
                new ArrayList<>(), "", "", 0, "", "", 0);
        // With empty image, video and file lists the refusal can come back through showErrorMsg or
        // through saveSecurityHazardFormFailure. Both write a reply starting with "refused", so
        // the check accepts either path.
        add.postImagesVideoFileAndInfo(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), form);
        waitFor("the reply", () -> last[0] != null);
        // The reply itself is the assertion message, so a failure shows what actually came back.
        assertTrue(String.valueOf(last[0]), String.valueOf(last[0]).startsWith("refused"));

        last[0] = null;
        form.setLocation("3号楼东侧");
        // This time the form is saved through postSaveSecurityHazardFormData directly, not through
        // the upload call used above.
        add.postSaveSecurityHazardFormData(form);
        waitFor("the reply", () -> last[0] != null);
        assertEquals("saved", last[0]);

        last[0] = null;
        SafetyHazardListFragmentPresenter list = new SafetyHazardListFragmentPresenter();
        list.attachView(new ListView());
        // The list reply can be a result object on success, or the string "empty" or "failed: …".
        // A string reply makes the cast on the next line throw, which fails the step.
        list.fetchSafetyHazardListData("1", "", "", "", "", "", "");
        waitFor("the reply", () -> last[0] != null);
        SafetyDangerListResult listed = (SafetyDangerListResult) last[0];
        // Exactly one hazard waits for rectification: the one just saved. Its description below
        // must match the form's.
        assertEquals(1, listed.getCountMap().getWaitRectification());
        // The first listed hazard is the saved one; its id is what the rectification request
        // targets.
        Danger danger = listed.getPage().getList().get(0);
        assertEquals("临边无防护", danger.getDangerDescribe());

        last[0] = null;
        SafetyDetailsCommonFragmentPresenter details = new SafetyDetailsCommonFragmentPresenter();
        details.attachView(new DetailsView());
        PostRectifyRequestBean rectify = new PostRectifyRequestBean();
        rectify.setId(danger.getId());
        // Status 4 is the value the statistics step looks up (as the string "4") to find the
        // rectified count.
        rectify.setStatus(4);
        rectify.setAuditStatus("1");
        details.postRectificationRequest(rectify);
        waitFor("the reply", () -> last[0] != null);
        assertEquals("rectified", last[0]);

        last[0] = null;
        SafetyInspectionStatisticsFragmentPresenter statistics = new SafetyInspectionStatisticsFragmentPresenter();
        statistics.attachView(new StatisticsView());
        statistics.fetchSafetyRealHome();
        waitFor("the reply", () -> last[0] != null);
        SafetyHomeResult home = (SafetyHomeResult) last[0];
        // The data count is 1 because the single saved hazard is the only one.
        assertEquals(1, home.getDataCount());
        // Starting at -1 keeps "no status-4 entry at all" apart from a count of 0 when the
        // assertion fails.
        int rectified = -1;
        for (Safety s : home.getSafetyList()) {
            if ("4".equals(s.getStatus())) rectified = s.getCount();
        }
        assertEquals(1, rectified);
        // The first urgency entry must carry a rate, not only a count.
        assertNotNull(home.getSafetyDangerList().get(0).getCountRate());
    }

    /**
     * Fills in the BaseView methods the presenters may call. Only showErrorMsg records a reply,
     * using the same "refused: " prefix as the add view's failure callback. getContext hands back
     * the test application.
     */
    private abstract class Base implements com.jalmenex.project.base.mvp.BaseView {
        public void stateMain() {}
        public void stateLoading() {}
        public void stateError() {}
        public void stateEmpty() {}
        public void showErrorMsg(String msg) { last[0] = "refused: " + msg; }
        public void startLoginActivity() {}
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
    }

    /**
     * Only the save callbacks answer; dictionary callbacks are ignored.
     */
    private class AddView extends Base implements SafetyInspectionAddFragmentContract.View {
        public void fetchCondDictListSuccess(CondDictListData data) {}
        public void fetchCondDictListFailure(String msg) {}
        public void saveSecurityHazardFormSuccess() { last[0] = "saved"; }
        public void saveSecurityHazardFormFailure(String msg) { last[0] = "refused: " + msg; }
    }

    /**
     * Success stores the whole result for the test to inspect. The empty and failure callbacks
     * store strings instead, so they fail at the cast.
     */
    private class ListView extends Base implements SafetyHazardListFragmentContract.View {
        public void fetchSafetyHazardSuccess(SafetyDangerListResult r) { last[0] = r; }
        public void fetchSafetyHazardMoreSuccess(SafetyDangerListResult t) {}
        public void fetchSafetyHazardMoreNot() {}
        public void fetchSafetyHazardMoreFailure(String message) {}
        public void fetchSafetyHazardEmpty(String message, SafetyDangerListResult t) { last[0] = "empty"; }
        public void fetchSafetyHazardFailure(String message) { last[0] = "failed: " + message; }
        public void fetchCondDictListSuccess(CondDictListData condDictListData) {}
        public void fetchCondDictListFailure(String message) {}
    }

    private class DetailsView extends Base implements SafetyDetailsCommonFragmentContract.View {
        public void fetchSuccess(SafetyDetailsResult data) {}
        public void fetchFailure(String msg) {}
        /**
         * The rectification step expects exactly "rectified".
         */
        public void postRectificationRequestSuccess() { last[0] = "rectified"; }
        public void postRectificationRequestFailure(String msg) { last[0] = "failed: " + msg; }
    }

    private class StatisticsView extends Base implements SafetyInspectionStatisticsFragmentContract.View {
        /**
         * The real-time home data is what the test reads; the cached-home callbacks below stay
         * silent.
         */
        public void fetchRealHomeSuccess(SafetyHomeResult data) { last[0] = data; }
        public void fetchRealHomeFailure(String msg) { last[0] = "failed: " + msg; }
        public void fetchRedisHomeSuccess(SafetyRedisHomeDataResult data) {}
        public void fetchRedisHomeFailure(String msg) {}
    }
}
