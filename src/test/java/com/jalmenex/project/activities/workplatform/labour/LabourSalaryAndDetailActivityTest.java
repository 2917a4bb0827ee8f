/*
 * Robolectric tests of the worker detail and month attendance screen, each run against the
 * in-process backend that LabourSetup starts and fills. A test seeds a project, team, worker and
 * punches in the store, launches the screen with the intent extras a caller screen sends, and
 * polls with waitFor until the asynchronous load shows. It then reads views, started intents,
 * toasts and store rows. Private helpers turn rows into the text a user reads, drive touches
 * through the root view, and rebuild the navigation into the screen from the labour home. Tests of
 * the enterprise side set user type "1" only after manager, which sets "0".
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.follow;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.jalmenex.project.bean.menuListbean.MenuChildrenOneInfo;
import com.jalmenex.project.bean.menuListbean.MenuChildrenTwoInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SDCardUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** 个人月考勤 (a worker opened from a team's month statistics): the worker's month, days present, late and early minutes, missed punches and absent days. */
@RunWith(RobolectricTestRunner.class)
public class LabourSalaryAndDetailActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void workersMonthCountsLateEarlyMissedAndAbsent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A distinct mobile per test gives each test its own user and token.
        int pid = LabourSetup.manager(context, "13900000117");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "赵一", "110101199001011111", "audit_success");
        // Four days of March 2025 get punches. The expected figures below fit a working day of
        // 08:00 to 17:00: the 3rd is 15 minutes late, the 5th leaves 20 minutes early, and the 6th
        // has only its in punch.
        LabourSetup.punch(worker, "2025-03-03", "08:15:00");
        LabourSetup.punch(worker, "2025-03-03", "17:05:00");
        LabourSetup.punch(worker, "2025-03-04", "07:58:00");
        LabourSetup.punch(worker, "2025-03-04", "17:01:00");
        LabourSetup.punch(worker, "2025-03-05", "07:55:00");
        LabourSetup.punch(worker, "2025-03-05", "16:40:00");
        LabourSetup.punch(worker, "2025-03-06", "08:00:00"); // no punch out

        // march opens the screen as a team's month row does, for 2025-03 with tag "month".
        LabourSalaryAndDetailActivity activity = march(context, worker, team);
        TextView present = activity.findViewById(R.id.month_chuqin);
        // The figures arrive asynchronously, so the present count is polled. The asserts that
        // follow read without waiting and rely on the rest being set along with it.
        waitFor("present 4", () -> "4".equals(present.getText().toString()));
        assertEquals("赵一", ((TextView) activity.findViewById(R.id.month_person_name)).getText().toString());
        // 15 minutes late comes from the 08:15 in punch; the 20 below comes from leaving at 16:40
        // on the 5th.
        assertEquals("15", ((TextView) activity.findViewById(R.id.month_chidao)).getText().toString());
        assertEquals("20", ((TextView) activity.findViewById(R.id.month_zaotui)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.chidao_count)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.zaotui_count)).getText().toString());
        // One missed punch: the 6th's lone 08:00.
        assertEquals("1", ((TextView) activity.findViewById(R.id.qk_count)).getText().toString());
        // March's 31 days less the 4 present days give 27 absent days, so every day without
        // punches counts: the 1st, the 2nd and the 7th onward.
        assertEquals("27", ((TextView) activity.findViewById(R.id.kuangg_count)).getText().toString());
        // the days as shown: 03-01 without punches is 旷工, 03-03 reads its times
        ListView days = ((PullToRefreshListView) activity.findViewById(R.id.people_daka_list)).getRefreshableView();
        // Row views exist only once the list is laid out with its data, so the child count is
        // polled.
        waitFor("the days", () -> days.getChildCount() > 0);
        // There is one row per date from the month's start, so row 0 is the 1st and the 3rd is row
        // 2.
        assertEquals("03-01 旷工", shown(days.getChildAt(0)));
        // Each cell is a punch time followed by its status: 迟到 for 08:15 and 正常 for 17:05.
        assertEquals("03-03 08:15:00(迟到) 17:05:00(正常)", shown(days.getChildAt(2)));
    }

    /** A day's row of 月考勤 as the user reads it: its date, then its cells or 旷工, each only when shown. */
    private static String shown(android.view.View row) {
        // The text starts from the date, then adds each grid cell's time and its visible status,
        // then the absent mark if visible. A day with no cells therefore reads like "03-01 旷工".
        StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.riqi)).getText());
        android.view.ViewGroup cells = row.findViewById(R.id.monthtime_gride);
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView status = cells.getChildAt(i).findViewById(R.id.status);
            // A hidden status adds nothing, so that cell reads just its time.
            text.append(' ').append(((TextView) cells.getChildAt(i).findViewById(R.id.text_view)).getText())
                    .append(status.getVisibility() == android.view.View.VISIBLE ? status.getText() : "");
        }
        TextView absent = row.findViewById(R.id.iskg);
        // The absent mark, when shown, follows after a space.
        return absent.getVisibility() == android.view.View.VISIBLE ? text + " " + absent.getText() : text.toString();
    }

    /** 月考勤 on a 360x640dp phone: a finger on a day's date, or on its punches, opens 个人日考勤统计 on that day; there
     *  the 2nd tapped by finger shows its own sign-in times, none on its 缺卡 row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows' words measured as drawn
    public void aFingerOnADayOpensThatDay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000121");
        Map<String, Object> team = LabourSetup.team(pid, "架子班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "孙六", "110101199006066666", "audit_success");
        // The 1st gets an in and an out punch; the 2nd gets only an 08:12 in punch.
        LabourSetup.punch(worker, "2025-03-01", "08:12:00");
        LabourSetup.punch(worker, "2025-03-01", "17:05:00");
        LabourSetup.punch(worker, "2025-03-02", "08:12:00");
        LabourSalaryAndDetailActivity activity = march(context, worker, team);
        ListView days = ((PullToRefreshListView) activity.findViewById(R.id.people_daka_list)).getRefreshableView();
        // Waits for at least two day rows, since both the 1st and the 2nd are tapped.
        waitFor("the days", () -> days.getChildCount() > 1);
        // Taps the date view of row 0, the 1st.
        JobTestSupport.tap(days.getChildAt(0).findViewById(R.id.riqi));
        // Advancing the main looper's clock by 500 ms runs any work the tap posted with a delay
        // before the started intent is read.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The intent for the 1st is kept so the day screen can be opened from it below.
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals("2025-03-01", first.getStringExtra("time"));
        // The 2nd is tapped on its punch grid instead of its date; that tap must also start the
        // day screen.
        JobTestSupport.tap(days.getChildAt(1).findViewById(R.id.monthtime_gride));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent day = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersionAccountActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("2025-03-02", day.getStringExtra("time"));

        // Builds the day screen from the intent that the tap on the 1st started, first passed
        // through JobTestSupport.parcelled.
        PersionAccountActivity person = Robolectric.buildActivity(PersionAccountActivity.class, JobTestSupport.parcelled(first)).setup().get();
        ListView list = ((PullToRefreshListView) person.findViewById(R.id.presion_dakalist)).getRefreshableView();
        // A kada_count of 2 marks the 1st's two punches as loaded.
        waitFor("the 1st's punches", () -> "2".equals(JobTestSupport.text(person, R.id.kada_count)));
        // Row 1 is the 17:05 out punch, which reads 正常.
        assertEquals("正常 (签到时间17:05:00)", signIn(shown(list, 1)));
        // Tapping the 2nd on the calendar reloads the same list for that day.
        JobTestSupport.tapDay(person.findViewById(R.id.calendarView), 2025, 3, 2, true);
        waitFor("the 2nd's punch", () -> "1".equals(JobTestSupport.text(person, R.id.kada_count)));
        // the rows as the list shows them again, recycled
        assertEquals("迟到 (签到时间08:12:00)", signIn(shown(list, 0)));
        // With no out punch, the second row reads 缺卡 with an empty time, so the joined text ends
        // in a space.
        assertEquals("缺卡 ", signIn(shown(list, 1)));

        // 17:20 reaches the server; on the page at its top a finger drags up from the list, bringing its rows into
        // view, then pulls down from the first row: the header reads 松开后刷新 and the day reloads on release
        LabourSetup.punch(worker, "2025-03-02", "17:20:00");
        PullToRefreshListView pull = person.findViewById(R.id.presion_dakalist);
        ((android.widget.ScrollView) pull.getParent().getParent()).scrollTo(0, 0);
        // Dragging up 450 px from 10 px into the list scrolls the page until the list's rows come
        // on screen.
        drag(list, 10, -450, () -> { });
        android.graphics.Rect seen = new android.graphics.Rect();
        // The out row must be fully visible: its visible rect must be as tall as the row.
        assertTrue("the out row dragged into view", list.getChildAt(1).getGlobalVisibleRect(seen) && seen.height() == list.getChildAt(1).getHeight());
        TextView hint = pull.findViewById(R.id.pull_to_refresh_header_hint_textview);
        // Pulls down 260 px from near the top row. The header hint is read while the finger is
        // still down, before the release starts the reload.
        drag(list, 20, 260, () -> assertEquals("松开后刷新", hint.getText().toString()));
        // After the reload the day shows two punches again.
        waitFor("the 2nd reloaded", () -> "2".equals(JobTestSupport.text(person, R.id.kada_count)));
        // Row 1 now holds the 17:20 out punch from the server.
        assertEquals("正常 (签到时间17:20:00)", signIn(list.getChildAt(1)));
    }

    /** A finger put on v at atY from its top and moved by dy in small steps; released after the check. */
    private static void drag(android.view.View v, float atY, float dy, Runnable beforeRelease) {
        // Events go to the root view, so each parent of v sees them first and may intercept them,
        // as on a device.
        android.view.View screen = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The finger goes at v's horizontal centre, atY below its top, in window coordinates.
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + atY;
        // A point below the root view would never reach v.
        assertTrue("the finger on the screen", y < screen.getHeight());
        long now = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Sends 40 moves 10 ms apart, each dy/40 further. For dy -450 each move is about 11 px,
        // and the last one reaches y + dy at 400 ms.
        for (int i = 1; i <= 40; i++) {
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 40, 0));
        }
        // Runs the check while the finger is still down.
        beforeRelease.run();
        // The finger lifts at 500 ms at the final point.
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 500, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs what the release posted, such as a refresh.
        ShadowLooper.idleMainLooper();
    }

    /** A row of the list as shown: the page scrolled to the list, the row whole on the screen. */
    private static android.view.View shown(ListView list, int row) {
        // Asks the list's parents to bring the list's whole bounds on screen at once, then lets
        // the resulting scroll and layout run.
        list.requestRectangleOnScreen(new android.graphics.Rect(0, 0, list.getWidth(), list.getHeight()), true);
        ShadowLooper.idleMainLooper();
        android.view.View v = list.getChildAt(row);
        android.graphics.Rect seen = new android.graphics.Rect();
        // Fails unless the row exists, has a height and is not clipped, meaning its visible height
        // equals its full height.
        assertTrue("row " + row + " shown whole", v != null && v.getGlobalVisibleRect(seen) && v.getHeight() > 0 && seen.height() == v.getHeight());
        return v;
    }

    /** A row of 个人日考勤统计 as read: its status and sign-in time. */
    private static String signIn(android.view.View row) {
        // Status and time are joined by a space, so an empty time leaves a trailing space.
        return ((TextView) row.findViewById(R.id.daka_status)).getText() + " " + ((TextView) row.findViewById(R.id.daka_time2)).getText();
    }

    /** A worker who has left: the enterprise side photographs his exit commitment letter, saves it, and finds it listed on his detail. */
    @Test
    public void exitCommitmentLetterIsUploadedAndListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000118");
        // Switches to the enterprise side; this must come after manager, which sets the type to
        // "0".
        SesSharedReferences.setUserType(context, "1");
        // The camera permission is granted up front, since the test expects the camera intent
        // right after the choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Map<String, Object> team = LabourSetup.team(pid, "木工二班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "钱二", "110101199002022222", "audit_success");
        // Status 2 with a leave date marks a worker who has left; politicsType "13" is expected to
        // show as 群众.
        worker.put("status", 2);
        worker.put("leaveDate", "2026-12-10");
        worker.put("politicsType", "13");

        LabourSalaryAndDetailActivity detail = openLeft(context, worker);
        TextView politics = detail.findViewById(R.id.tv_zzmm);
        waitFor("politics 群众", () -> "群众".equals(politics.getText().toString()));
        ListView stays = detail.findViewById(R.id.jtc_list);
        // The stay runs from the worker's createDate day, 2026-12-01 in LabourSetup.worker, to his
        // leaveDate.
        assertEquals("2026-12-01 ~ 2026-12-10", ((TextView) stays.getChildAt(0).findViewById(R.id.tv_rlz_time)).getText().toString());
        // The letter field opens a popup of choices, and its item second starts the camera for a
        // result.
        stays.getChildAt(0).findViewById(R.id.tv_tccns).performClick();
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.second).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        // the camera writes its photo where the app asked it to
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The file must exist before RESULT_OK arrives. The result carries null data, so the
        // screen can find the photo only by this path under the app's root directory.
        try (FileOutputStream out = new FileOutputStream(new File(SDCardUtils.getAbsRootDir(context), "tczmFj/tczmFj.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(detail).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        TextView letter = stays.getChildAt(0).findViewById(R.id.tv_tccns);
        // Once the upload finishes, the letter field shows a value ending in the file's name.
        waitFor("letter tczmFj.jpg", () -> letter.getText().toString().endsWith("tczmFj.jpg"));
        // Save closes the detail when it succeeds.
        detail.findViewById(R.id.button_change).performClick();
        waitFor("detail to close", detail::isFinishing);

        // A fresh detail loaded from the server shows the same letter, and its tv_gzjs field stays
        // empty.
        ListView again = openLeft(context, worker).findViewById(R.id.jtc_list);
        assertEquals(letter.getText().toString(), ((TextView) again.getChildAt(0).findViewById(R.id.tv_tccns)).getText().toString());
        assertEquals("", ((TextView) again.getChildAt(0).findViewById(R.id.tv_gzjs)).getText().toString());
    }

    /** A worker whose ID card photo has no watermarked copy: his detail shows the photo, not the placeholder. */
    @Test
    public void aCardPhotoWithoutAWatermarkedCopyIsShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000808");
        Map<String, Object> worker = LabourSetup.worker(pid, LabourSetup.team(pid, "木工四班"), "吴四", "110101199004044444", "audit_success");
        // A 40x30 JPEG is written to the cache directory, and its absolute path becomes the front
        // card image; the worker row gets no watermarked copy.
        File card = new File(context.getCacheDir(), "front.jpg");
        try (FileOutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        worker.put("idCardFrontImg", card.getAbsolutePath());

        android.widget.ImageView front = openLeft(context, worker).findViewById(R.id.add_front_img);
        // Passes once the view holds a drawable not created from the placeholder resource. A
        // bitmap decoded from the file carries no resource id.
        waitFor("the card photo", () -> front.getDrawable() != null
                && shadowOf(front.getDrawable()).getCreatedFromResId() != R.mipmap.img_card_x_default);
    }

    /** A worker who has left, on a project that requires only the wage settlement proof: saving his exit files without it is refused. */
    @Test
    public void exitFilesWithoutTheRequiredWageProofAreNotSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000171");
        SesSharedReferences.setUserType(context, "1");
        // A project row whose mandatoryParam lists only salaryFileProve, so the wage settlement
        // proof is the one required file.
        LabourSetup.store().insert("projects", com.jalmenex.backend.Store.row("id", pid, "mandatoryParam", Collections.singletonList("salaryFileProve")));
        Map<String, Object> worker = LabourSetup.worker(pid, LabourSetup.team(pid, "木工三班"), "孙三", "110101199003033331", "audit_success");
        worker.put("status", 2);
        worker.put("leaveDate", "2026-12-10");

        LabourSalaryAndDetailActivity detail = openLeft(context, worker);
        // Presses save with no exit files uploaded.
        detail.findViewById(R.id.button_change).performClick();
        assertEquals("请上传工资结算证明", ShadowToast.getTextOfLatestToast());
        // Running posted work first ensures that no finish was queued behind the toast.
        ShadowLooper.idleMainLooper();
        assertEquals(false, detail.isFinishing());
    }

    /** 劳务管理 → 全部劳工 → 离场劳工 → the worker → 薪资 → 重新上岗: he is on site again, on a new stay from today. The tab
     *  and 重新上岗 are tapped as a finger does on a 360x640dp phone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aWorkerWhoLeftIsBackOnFromHisWages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // enterpriseSide sets the enterprise user type and the menu that offers 全部劳工.
        int pid = enterpriseSide(context, "13900000119");
        Map<String, Object> team = LabourSetup.team(pid, "瓦工班");
        Map<String, Object> left = LabourSetup.worker(pid, team, "周三", "110101199003033333", "audit_success");
        left.put("status", 2);
        left.put("leaveDate", "2026-12-10");
        // A second worker stays on site, so the default list and the list of those who left each
        // hold one row.
        LabourSetup.worker(pid, team, "吴四", "110101199004044444", "audit_success");

        LabourConfirmActivity all = allWorkers();
        ListView rows = ((PullToRefreshListView) all.findViewById(R.id.labour_confirm_list)).getRefreshableView();
        // The default list holds only the worker on site.
        waitFor("the one on site", () -> JobTestSupport.rows(rows) == 1);
        // The title opens a wheel of kinds; item 1 switches the list to workers who have left.
        all.findViewById(R.id.rl_title).performClick();
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) kinds.getContentView().findViewById(R.id.wheelKindsOneProject)).setCurrentItem(1);
        kinds.getContentView().findViewById(R.id.txSure).performClick();
        waitFor("the one who left", () -> JobTestSupport.rows(rows) == 1 && "周三".equals(JobTestSupport.rowText(rows, 0, R.id.labour_name)));
        JobTestSupport.clickRow(rows, 0);
        LabourSalaryAndDetailActivity detail = follow(all, LabourSalaryAndDetailActivity.class);
        // Taps the 薪资 tab. Its content loads asynchronously, so the 重新上岗 view is polled for.
        JobTestSupport.tap(detail.findViewById(R.id.labour_saraly));
        waitFor("the wages", () -> detail.findViewById(R.id.voer_labr) != null);
        TextView again = detail.findViewById(R.id.voer_labr);
        assertEquals("重新上岗", again.getText().toString());
        // Lets pending work run before the finger taps 重新上岗.
        ShadowLooper.idleMainLooper();
        JobTestSupport.tap(again);
        ShadowDialog.getLatestDialog().findViewById(R.id.iBtSure).performClick();
        waitFor("the detail to close", detail::isFinishing);
        assertEquals("重新上岗成功！", ShadowToast.getTextOfLatestToast());
        // The worker row the test holds now reads status 1, on site.
        assertEquals(1, left.get("status"));
        // His labourEntryExits row with no exitDate is the open stay, and it must start today,
        // formatted as yyyy-MM-dd with the root locale.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date()), LabourSetup.store().first("labourEntryExits",
                s -> left.get("id").equals(s.get("workerId")) && s.get("exitDate") == null).get("entryDate"));
    }

    /** The wages of a worker who has left, opened while the phone is offline; back online, 重新上岗 puts him on site again. */
    @Test
    public void aWorkerIsBackOnFromWagesOpenedOffline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000172");
        SesSharedReferences.setUserType(context, "1");
        Map<String, Object> left = LabourSetup.worker(pid, LabourSetup.team(pid, "瓦工二班"), "冯六", "110101199006066666", "audit_success");
        left.put("status", 2);
        left.put("leaveDate", "2026-12-10");

        LabourSalaryAndDetailActivity detail = openLeft(context, left);
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved, set to null while the wages tab opens, then restored before
        // 重新上岗 is tapped.
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        detail.findViewById(R.id.labour_saraly).performClick();
        waitFor("the wages", () -> detail.findViewById(R.id.voer_labr) != null);
        shadowOf(net).setActiveNetworkInfo(online);
        detail.findViewById(R.id.voer_labr).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iBtSure).performClick();
        waitFor("the detail to close", detail::isFinishing);
        assertEquals(1, left.get("status"));
    }

    /** 全部劳工 (a padded row of at least 48dp) → a worker on site → 详情 → 修改: a new phone and 日工资 are saved, and the detail shows them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aWorkersChangedPhoneAndWageAreSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = enterpriseSide(context, "13900000120");
        LabourSetup.worker(pid, LabourSetup.team(pid, "抹灰班"), "郑五", "110101199005055555", "audit_success");

        LabourConfirmActivity all = allWorkers();
        ListView rows = ((PullToRefreshListView) all.findViewById(R.id.labour_confirm_list)).getRefreshableView();
        // Waits for the worker's row and for the list to have children past its header views, so
        // the row view exists.
        waitFor("the worker", () -> JobTestSupport.rows(rows) == 1 && rows.getChildCount() > rows.getHeaderViewsCount());
        // his row is padded, at least 48dp, the name clear of the edge
        android.view.View row = rows.getChildAt(rows.getHeaderViewsCount());
        int[] name = new int[2];
        row.findViewById(R.id.labour_name).getLocationInWindow(name);
        // 48dp in pixels is 48 times the display density, and the name's x in the window must be
        // past 0.
        assertTrue("row 48dp, name off the edge", row.getHeight() >= 48 * row.getResources().getDisplayMetrics().density && name[0] > 0);
        JobTestSupport.clickRow(rows, 0);
        LabourSalaryAndDetailActivity detail = follow(all, LabourSalaryAndDetailActivity.class);
        TextView phone = detail.findViewById(R.id.edit_labor_phone);
        // 13800000000 is the default mobile set by LabourSetup.worker.
        waitFor("his phone", () -> "13800000000".equals(phone.getText().toString()));
        JobTestSupport.tap(detail.findViewById(R.id.button_change));
        // 修改 starts the edit form.
        LabourIndexActivity form = follow(detail, LabourIndexActivity.class);
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13907179931");
        ((EditText) form.findViewById(R.id.et_salary)).setText("360");
        // Upload saves the form and closes it.
        JobTestSupport.tap(form.findViewById(R.id.tv_upload));
        waitFor("the form to close", form::isFinishing);
        // Polled: the detail picks up the new phone after the form closes.
        waitFor("the new phone", () -> "13907179931".equals(phone.getText().toString()));
        assertEquals("360", ((TextView) detail.findViewById(R.id.edit_labor_deal)).getText().toString());
    }

    /** A manager of a new project on the enterprise side, whose bench offers 人员信息 → 全部劳工. */
    private static int enterpriseSide(Context context, String mobile) throws Exception {
        int pid = LabourSetup.manager(context, mobile);
        // Set after manager, which sets the type to "0".
        SesSharedReferences.setUserType(context, "1");
        // Builds a one-branch menu of work_platform, then worker_info, then worker_query, named
        // from the string resources. It is stored serialized in the preferences.
        MenuChildrenTwoInfo query = new MenuChildrenTwoInfo();
        query.setEnName(context.getString(R.string.worker_query));
        MenuChildrenOneInfo workers = new MenuChildrenOneInfo();
        workers.setEnName(context.getString(R.string.worker_info));
        workers.setChildren(Collections.singletonList(query));
        MenuListInfo bench = new MenuListInfo();
        bench.setEnName(context.getString(R.string.work_platform));
        bench.setChildren(Collections.singletonList(workers));
        SesSharedReferences.setMenuList(context, Utils.serialize(Collections.singletonList(bench)));
        return pid;
    }

    /** 劳务管理 → 全部劳工, as the labour home opens it. */
    private static LabourConfirmActivity allWorkers() {
        // follow picks up the screen that each click starts: 劳务管理 first, then 全部劳工.
        LabourHomeAcitity home = Robolectric.buildActivity(LabourHomeAcitity.class).setup().get();
        home.findViewById(R.id.lab_guanli).performClick();
        LabManageActivity manage = follow(home, LabManageActivity.class);
        manage.findViewById(R.id.tv_qblg).performClick();
        return follow(manage, LabourConfirmActivity.class);
    }

    /** The detail of a worker who has left, as the workers list opens it, once its stays on site are shown. */
    private static LabourSalaryAndDetailActivity openLeft(Context context, Map<String, Object> worker) throws Exception {
        // The extras match what the workers list sends: the worker id, his team id as a string,
        // and status 2 for a worker who has left.
        LabourSalaryAndDetailActivity activity = Robolectric.buildActivity(LabourSalaryAndDetailActivity.class,
                new Intent(context, LabourSalaryAndDetailActivity.class).putExtra("id", ((Number) worker.get("id")).intValue())
                        .putExtra("workGroupId", String.valueOf(worker.get("groupId"))).putExtra("status", 2)).setup().get();
        ListView stays = activity.findViewById(R.id.jtc_list);
        // Each poll measures the list with an unspecified size and lays it out at 480x800, so its
        // rows are created once the stays arrive. Without a layout, the child count stays 0.
        waitFor("the stays", () -> {
            stays.measure(0, 0);
            stays.layout(0, 0, 480, 800);
            return stays.getChildCount() > 0;
        });
        return activity;
    }

    /** A worker's 2025-03 as a team's month statistics row opens it. */
    private static LabourSalaryAndDetailActivity march(Context context, Map<String, Object> worker, Map<String, Object> team) {
        // The extras ask for 2025-03 with tag "month" and status 1, with the team's id as
        // workGroupId.
        return Robolectric.buildActivity(LabourSalaryAndDetailActivity.class,
                new Intent(context, LabourSalaryAndDetailActivity.class).putExtra("id", ((Number) worker.get("id")).intValue())
                        .putExtra("time", "2025-03").putExtra("workGroupId", String.valueOf(team.get("id"))).putExtra("tag", "month")
                        .putExtra("status", 1)).setup().get();
    }
}
