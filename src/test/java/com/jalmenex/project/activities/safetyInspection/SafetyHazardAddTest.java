/*
 * Drives the add-hazard form end to end through the real activity against an in-process backend:
 * filledForm signs in, seeds a project member, a labour unit and an album picture, then fills each
 * picker and returns the unsaved form. Each test then saves it and checks three things: the hazard
 * list page for status "1", the stored "safety_dangers" row, and what the assigned person sees
 * afterwards. One test records a voice note and checks its upload and playback label. One saves a
 * form without a company and expects a refusal. listed reads the rows a status page's adapter
 * currently holds, and the details tests reuse it.
 */
package com.jalmenex.project.activities.safetyInspection;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.follow;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.rowText;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.rows;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalmenex.project.activities.safetyInspection.SafetyUi.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.backend.AccountHandlers;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.IM.SafetyMessageActivity;
import com.jalmenex.project.activities.safetyInspection.adapter.SafetyHazardListAdapterCalendar;
import com.jalmenex.project.activities.safetyInspection.data.Danger;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.voicerecorder.widget.VoiceRecorderView;
import com.jalmenex.testing.Session;
import com.valnelin.labor.ui.activity.homeActivity.confirmationInformation.ConfirmationInformationActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新增安全隐患 from the hazard list: the form is filled through its pickers (company, urgency, check
 * item, person in charge, deadline) and a picture from the album, saved, and the hazard is listed
 * under 待整改.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyHazardAddTest {

    /**
     * Set by filledForm or by the refusal test, and read afterwards by top() to find the fragment
     * currently shown.
     */
    private SafetyInspectionStatisticsActivity activity;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the row's picture is cropped and rounded on a canvas
    public void hazardAddedOnTheFormIsListedAsWaiting() throws Exception {
        // The store is the backend's live data, so rows inserted here are what the app fetches.
        Store store = BackendServer.start().store;
        View form = filledForm(94, "13800000103", "13800000104");
        // Inserted after the form is filled but before saving, so the list ends up with two rows:
        // this picture-less one at index 0 and the new hazard at index 1.
        store.insert("safety_dangers", Store.row("projId", "94", "status", "1", "dangerDescribe", "无图", "files", new ArrayList<>()));

        form.findViewById(R.id.tv_post_svae).performClick();
        SafetyHazardListFragment list = top(activity, SafetyHazardListFragment.class);
        // The size is 2 only once the saved hazard has been fetched together with the picture-less
        // seed row.
        waitFor("the hazards listed", () -> listed(list, "1").size() == 2);
        // Index 1 is the hazard saved from the form, as the row order checked by the picture
        // assertions confirms.
        Danger danger = listed(list, "1").get(1);
        // the hazard's row shows its picture; the one without any, the placeholder
        RecyclerView page = SafetyHazardDetailsTest.page(list, "1");
        // Measuring and laying out on every poll makes the RecyclerView bind its rows; without a
        // layout pass it has no children to inspect, and the picture may arrive only after several
        // passes.
        waitFor("the green picture", () -> {
            page.measure(0, 0);
            page.layout(0, 0, 1080, 1920);
            // Only the second row carries the album picture, so only its head image turns green
            // once loaded.
            return page.getChildCount() == 2 && ConfirmationInformationActivityTest.shows(page.getChildAt(1).findViewById(R.id.iv_head), Color.GREEN);
        });
        // The first row has an empty file list and falls back to the placeholder mipmap.
        assertEquals(R.mipmap.img_xj_mr, shadowOf(((ImageView) page.getChildAt(0).findViewById(R.id.iv_head)).getDrawable()).getCreatedFromResId());
        assertEquals("临边无防护", danger.getDangerDescribe());
        assertEquals("3号楼东侧", danger.getLocation());
        // The saved row is looked up by the id the list reports, so these checks cover what the
        // backend stored, not just what the list shows.
        Map<String, Object> saved = store.find("safety_dangers", "id", danger.getId());
        assertEquals("王五", saved.get("rectificationPeopleName"));
        assertEquals("较大", saved.get("levelName"));
        // One file, the single picture added from the album in filledForm.
        assertEquals(1, ((List<?>) saved.get("files")).size());

        // 王五, whom it was given to, is told: the messages tab counts it and his safety messages list it
        Map<String, Object> wang = store.find("users", "mobile", "13800000104");
        // Giving the assigned user a token and writing his id and token into the shared
        // preferences switches the session to him before HomeActivity starts.
        wang.put("token", "wang-token");
        SesSharedReferences.setUserId(activity, String.valueOf(wang.get("id")));
        SesSharedReferences.setToken(activity, "wang-token");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_rb_im).performClick();
        // The badge counts the one new hazard message addressed to him.
        waitFor("the badge 1", () -> "1".equals(text(home.getWindow().getDecorView(), R.id.aqxj_news_count)));
        home.findViewById(R.id.ll_aqxj).performClick();
        SafetyMessageActivity messages = follow(home, SafetyMessageActivity.class);
        ListView rows = ((PullToRefreshListView) messages.findViewById(R.id.listView)).getRefreshableView();
        waitFor("his message", () -> rows(rows) == 1);
        assertEquals("安全隐患待整改", rowText(rows, 0, R.id.tv_title));
        // The message text joins the location and the description with a full-width colon.
        assertEquals("3号楼东侧：临边无防护", rowText(rows, 0, R.id.tv_content));
    }

    /** A voice note held on the description's button is uploaded, saved with the hazard and offered on its details. */
    @Test
    public void voiceNoteIsSavedWithTheHazardAndShownOnItsDetails() throws Exception {
        Store store = BackendServer.start().store;
        View form = filledForm(99, "13800000108", "13800000109");
        View speak = form.findViewById(R.id.custom_voice_recorder_safe_hidden).findViewById(R.id.btn_yy);
        // Wall-clock start of the press, used below as the upper bound on the stored duration.
        long held = System.currentTimeMillis();
        // Pressing down on the description's speak button starts recording into the recorder's
        // file.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The recorder (a device) leaves its sound in the file it was given.
        Field recording = VoiceRecorderView.class.getDeclaredField("file");
        recording.setAccessible(true);
        Files.write(((File) recording.get(form.findViewById(R.id.voice_recorder))).toPath(), "#!AMR\nlinbian".getBytes());
        // Holding for 2100 ms keeps the press above two whole seconds.
        Thread.sleep(2100);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, 1, 1, 0));
        // For example, a release 2350 ms after the press gives held = 2, and 3400 ms gives 3.
        held = (System.currentTimeMillis() - held) / 1000; // the whole seconds from press to release, which a loaded machine may stretch past 2

        form.findViewById(R.id.tv_post_svae).performClick();
        SafetyHazardListFragment list = top(activity, SafetyHazardListFragment.class);
        waitFor("the hazard listed", () -> listed(list, "1").size() == 1);
        Map<String, Object> saved = store.find("safety_dangers", "id", listed(list, "1").get(0).getId());
        int seconds = (Integer) saved.get("describeDuration");
        // The stored duration must be at least the two seconds held and at most the measured whole
        // seconds. The message shows the actual value on failure.
        assertTrue(seconds + "s", seconds >= 2 && seconds <= held);
        Map<String, Object> voice = store.find("uploads", "id",
                Integer.valueOf(((String) saved.get("describeRecordPath")).replaceFirst(".*/files/(\\d+)/.*", "$1")));
        assertEquals("#!AMR\nlinbian", new String((byte[]) voice.get("data")));
        // The hazard keeps the upload's own name, so the two must match.
        assertEquals(voice.get("name"), saved.get("describeRecordName"));

        // The first row of the status "1" page opens the hazard's details.
        clickRow(list.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SafetyInspectionCommonChildListFragment && f.getView() != null
                        && "1".equals(f.requireArguments().getString("tabStatus")))
                .findFirst().get().requireView().findViewById(R.id.view_main), 0);
        View details = top(activity, SafetyDetailsCommonFragment.class).requireView();
        View heard = details.findViewById(R.id.custom_voice_read_safe_hidden);
        waitFor("lay_article_voice shown", () -> heard.findViewById(R.id.lay_article_voice).getVisibility() == View.VISIBLE);
        // The details label shows the stored seconds followed by a space and two apostrophes.
        assertEquals(seconds + " ''", text(heard, R.id.tv_voice_content_time));
        // Only the description had a voice note, so the rectification-request player stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.custom_voice_read_rectification_request).findViewById(R.id.lay_article_voice).getVisibility());
    }

    /** Signs in on the project, opens 新增 from the hazard list and fills the form (without saving). */
    private View filledForm(int projId, String mobile, String inCharge) throws Exception {
        // Runs the setup shared by the add tests: by the time it returns, every required field of
        // the form holds a value.
        Context context = RuntimeEnvironment.getApplication();
        // Sign-in uses the project id, so each test's data is isolated by using different
        // projects.
        Session.signIn(context, mobile, projId);
        // Grants the menu entries the screen checks before showing the add button and the waiting
        // tab.
        SafetyInspectionStatisticsTest.allowSafetyMenu(context, "新增", "待整改");
        Store store = BackendServer.start().store;
        // The person in charge is a real account, so he can later sign in and see his message.
        Map<String, Object> wang = AccountHandlers.addUser(store, inCharge, "secret1", "0", "王五");
        // Being a member of the project is what makes him the single entry in the people picker.
        store.insert("projMembers", Store.row("projId", projId, "userId", wang.get("id"), "name", "王五", "mobile", inCharge));
        // The only labour unit, so company pick index 0 selects it.
        store.insert("labourUnits", Store.row("projId", projId, "name", "宏达建设"));
        store.insert("safety_open", Store.row("projId", projId)); // the project has opened the service
        // Places a picture where the album picker will find it for addPictureFromAlbum.
        pictureOnDevice("scaffold.png");

        // Without the statistics entry the screen opens on the hazard list.
        activity = Robolectric.buildActivity(SafetyInspectionStatisticsActivity.class).setup().get();
        // The add button shows only after the menu permissions have loaded, hence the wait.
        View add = activity.findViewById(R.id.iv_click_add);
        waitFor("the add button", () -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        View form = top(activity, SafetyInspectionAddFragment.class).requireView();
        // The default check type appearing marks the form as loaded.
        waitFor("tv_select_jclx_value 日常检查", () -> text(form, R.id.tv_select_jclx_value).equals("日常检查"));

        ((EditText) form.findViewById(R.id.et_select_qywz_value)).setText("3号楼东侧");
        form.findViewById(R.id.lay_select_cjdw).performClick();
        // Each pickItem answers the list dialog the preceding click opened, so the click must come
        // first.
        pickItem(0);
        form.findViewById(R.id.lay_select_jjjj).performClick();
        pickItem(1);
        form.findViewById(R.id.lay_select_jcxm).performClick();
        RecyclerView items = top(activity, SafetyInspectionCheckProjectFragment.class).requireView().findViewById(R.id.rv_check);
        // Two rows are clicked on the check-item screen. The form shows the item only after the
        // second click, as the wait below checks.
        clickRow(items, 0);
        clickRow(items, 1);
        waitFor("tv_lay_select_jcxm_value 临边防护", () -> text(form, R.id.tv_lay_select_jcxm_value).equals("临边防护"));
        form.findViewById(R.id.lay_select_zgr).performClick();
        ListView people = top(activity, SafetySettingSelectPeopleFragment.class).requireView().findViewById(R.id.contact);
        // The adapter is set asynchronously, and one entry is expected because one member was
        // added.
        waitFor("1 in people", () -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        shadowOf(people).performItemClick(0);
        waitFor("tv_lay_select_zgr_value 王五", () -> text(form, R.id.tv_lay_select_zgr_value).equals("王五"));
        form.findViewById(R.id.lay_select_zgqx).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is the twelfth month.
        date.updateDate(2099, 11, 31);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) form.findViewById(R.id.custom_voice_recorder_safe_hidden).findViewById(R.id.ed_description)).setText("临边无防护");
        ((EditText) form.findViewById(R.id.custom_voice_recorder_rectification_request).findViewById(R.id.ed_description)).setText("当日加设护栏");
        // Adds the album picture to the form's photo grid; this is the one file the first test
        // finds saved.
        addPictureFromAlbum(form.findViewById(R.id.recycler_view_add));
        return form;
    }

    /**
     * A form with only the location filled is refused on the client with a toast, before anything
     * reaches the backend.
     */
    @Test
    public void formMissingTheCompanyIsRefusedBeforeSending() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13800000107", 98);
        SafetyInspectionStatisticsTest.allowSafetyMenu(context, "新增", "待整改");
        Store store = BackendServer.start().store;
        store.insert("safety_open", Store.row("projId", 98)); // the project has opened the service
        // Reuses the activity field so top() below inspects this screen.
        activity = Robolectric.buildActivity(SafetyInspectionStatisticsActivity.class).setup().get();
        View add = activity.findViewById(R.id.iv_click_add);
        waitFor("the add button", () -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        View form = top(activity, SafetyInspectionAddFragment.class).requireView();
        waitFor("tv_select_jclx_value 日常检查", () -> text(form, R.id.tv_select_jclx_value).equals("日常检查"));

        ((EditText) form.findViewById(R.id.et_select_qywz_value)).setText("3号楼东侧");
        form.findViewById(R.id.tv_post_svae).performClick();
        assertEquals("请选择参建单位", ShadowToast.getTextOfLatestToast());
        // Called after the refusal to check that the add form is still the fragment shown.
        top(activity, SafetyInspectionAddFragment.class);
        // Project 98 is used by no other add test, so an empty result means nothing was sent.
        assertTrue(store.where("safety_dangers", d -> "98".equals(String.valueOf(d.get("projId")))).isEmpty());
    }

    /** The rows of the list's page of the given state. */
    static List<Danger> listed(SafetyHazardListFragment list, String state) {
        // Each status tab is a child fragment whose "tabStatus" argument holds the status string.
        for (androidx.fragment.app.Fragment child : list.getChildFragmentManager().getFragments()) {
            // Pages that are not yet created or have no view are skipped. In that case an empty
            // list is returned and waitFor keeps polling.
            if (child instanceof SafetyInspectionCommonChildListFragment && child.getView() != null
                    && state.equals(child.requireArguments().getString("tabStatus"))) {
                RecyclerView rows = child.getView().findViewById(R.id.view_main);
                // Returns the adapter's current items, which change as the page reloads.
                return ((SafetyHazardListAdapterCalendar) rows.getAdapter()).getItems();
            }
        }
        return java.util.Collections.emptyList();
    }
}
