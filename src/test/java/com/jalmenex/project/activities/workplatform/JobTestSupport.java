package com.jalmenex.project.activities.workplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.IM.ChatNewsListActivity;
import com.jalmenex.project.activities.IM.ProjNewsInfoActivity;
import com.jalmenex.project.activities.IM.ProjNewsListActivity;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.zgz.AppLoginActivity;
import com.jalmenex.project.utils.SesSharedReferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the notices part's job tests share: a signed-in project manager, waiting, and stepping on. */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    public static Store store() {
        return BackendServer.start().store;
    }

    /** Adds a user and a project that user manages, and signs the app in as that user on it. */
    public static Map<String, Object> signInManager(String name) {
        Store store = store();
        Map<String, Object> user = store.insert("users", Store.row("mobile", "1390000" + store.newId(), "name", name,
                "position", "项目经理", "userType", "0"));
        String uid = String.valueOf(user.get("id"));
        Map<String, Object> project = store.insert("projects", Store.row("name", name + "的项目", "manager", uid, "status", "1"));
        store.insert("projMembers", Store.row("projId", project.get("id"), "userId", uid, "name", name,
                "mobile", user.get("mobile"), "position", "项目经理"));
        Context ctx = RuntimeEnvironment.getApplication();
        SesSharedReferences.setUserId(ctx, uid);
        SesSharedReferences.setToken(ctx, "token-" + uid);
        SesSharedReferences.setUserPhone(ctx, (String) user.get("mobile"));
        SesSharedReferences.setPid(ctx, (Integer) project.get("id"));
        SesSharedReferences.setManegerId(ctx, uid);
        SesSharedReferences.setStatus(ctx, "1");
        // the person using the phone has allowed the app its storage and camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        user.put("projId", project.get("id"));
        // the sign key that the login fetched, which the app's signed requests carry
        com.jalmenex.project.dao.SignKeyDao.getInstance().getSignKey2(new android.os.Handler(android.os.Looper.getMainLooper()), ctx, 0);
        waitFor("the sign key", () -> SesSharedReferences.getSignKey(ctx) != null);
        return user;
    }

    /** Adds a member (a user on the signed-in user's project) and returns the user row. */
    public static Map<String, Object> addMember(Object projId, String name, String position) {
        Store store = store();
        Map<String, Object> user = store.insert("users", Store.row("mobile", "1380000" + store.newId(), "name", name,
                "position", position, "userType", "0"));
        store.insert("projMembers", Store.row("projId", projId, "userId", String.valueOf(user.get("id")), "name", name,
                "mobile", user.get("mobile"), "position", position));
        return user;
    }

    public static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of a view in a list's row. */
    public static String rowText(ListView list, int position, int id) {
        return ((android.widget.TextView) list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list)
                .findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds (replies come on OkHttp's threads), and returns
     * then; fails only when it has not held for a minute, which a loaded machine does not reach.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(1);
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.nanoTime() - deadline < 0);
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(5));
        }
    }

    /** Opens the screen that the given one started last, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent(), expected.getName().equals(next.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(expected, parcelled(next)).setup();
        return controller.get();
    }

    /** The intent as the receiving screen gets it: written out and read back, so its extras are copies. */
    public static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Hands a screen's result back to the one that started it. */
    public static void returnResult(Activity from, Activity to) {
        Intent result = shadowOf(from).getResultIntent();
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), result == null ? null : parcelled(result));
    }

    /** The list's rows, less the header and footer views (a pull list's loading footer). */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Clicks a row of a list the way a tap does (the list's item click listener). */
    public static void clickRow(ListView list, int row) {
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** Long-presses a row of a list the way a held finger does (the list's item long-click listener). */
    public static boolean longPressRow(ListView list, int row) {
        int position = row + list.getHeaderViewsCount();
        return list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list),
                position, list.getAdapter().getItemId(position));
    }

    /** The shown "是否确定删除？" dialog (DialogHelper's), or null. */
    public static android.app.Dialog deleteAsked() {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(R.id.iTxTitle) != null && "是否确定删除？".contentEquals(((android.widget.TextView) d.findViewById(R.id.iTxTitle)).getText()))
                .findFirst().orElse(null);
    }

    /** The title's add picture on a contacts screen, then a member typed into its dialog and confirmed. */
    public static void typeContact(Activity screen, String name, String position, String phone) {
        screen.findViewById(R.id.title_right_imageview).performClick();
        android.app.Dialog typed = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.TextView) typed.findViewById(R.id.contacts_name)).setText(name);
        ((android.widget.TextView) typed.findViewById(R.id.contacts_position)).setText(position);
        ((android.widget.TextView) typed.findViewById(R.id.contacts_phone)).setText(phone);
        typed.findViewById(R.id.iBtSure).performClick();
    }

    /** Taps a view as a finger does: a touch at its centre on the screen, which reaches it only where it is shown. */
    public static void tap(View v) {
        tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** A finger's touch at (atX, atY) from the view's top left. */
    public static void tap(View v, float atX, float atY) {
        View screen = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + atX;
        float y = at[1] + atY;
        assertTrue((v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId())) + " is not on the screen",
                v.isShown() && v.getHeight() > 0 && x < screen.getWidth() && y < screen.getHeight());
        long now = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * A finger on a day of the month a calendar shows: its cell in the month's rows of seven (from
     * Sunday, or Monday), scrolled onto the screen first where the calendar is in a scroller.
     */
    public static void tapDay(android.view.ViewGroup calendar, int year, int month, int day, boolean mondayFirst) {
        View grid = calendar.getChildAt(calendar.getChildCount() - 1);
        java.util.Calendar first = new java.util.GregorianCalendar(year, month - 1, 1);
        int lead = (first.get(java.util.Calendar.DAY_OF_WEEK) + 7 - (mondayFirst ? java.util.Calendar.MONDAY : java.util.Calendar.SUNDAY)) % 7;
        int cell = lead + day - 1;
        float w = grid.getWidth() / 7f, h = grid.getHeight() / (float) ((lead + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7);
        grid.requestRectangleOnScreen(new android.graphics.Rect(0, (int) (cell / 7 * h), grid.getWidth(), (int) ((cell / 7 + 1) * h)), true);
        ShadowLooper.idleMainLooper();
        tap(grid, (cell % 7 + 0.5f) * w, (cell / 7 + 0.5f) * h);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + a.getResources().getResourceEntryName(id), v != null);
        v.performClick();
    }

    /** The phone's front camera, taking 12-megapixel pictures. */
    public static void frontCamera() {
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        android.hardware.Camera device = android.hardware.Camera.open(0);
        device.getParameters().set("picture-size-values", "4000x3000");
        device.release();
    }

    /**
     * A project user on the server who logs in with the password "secret1", joined to the project;
     * with no project given, a new project that the user manages.
     */
    public static Map<String, Object> projectUser(String mobile, String name, Object projId) {
        Store store = store();
        Map<String, Object> user = com.jalmenex.backend.AccountHandlers.addUser(store, mobile, "secret1", "2", name);
        if (projId == null) {
            projId = store.insert("projects", Store.row("name", name + "的项目", "manager", String.valueOf(user.get("id")), "status", "1")).get("id");
        }
        store.insert("projMembers", Store.row("projId", projId, "userId", String.valueOf(user.get("id")), "name", name,
                "mobile", mobile, "userType", "1", "joinStatus", "3"));
        user.put("projId", projId);
        return user;
    }

    /** Logs the user in with the password on the login screen; returns the home screen once its bench has the project and its manager. */
    public static HomeActivity logIn(Map<String, Object> user) {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the sign key that the start fetched
        com.jalmenex.project.dao.SignKeyDao.getInstance().getSignKey2(new android.os.Handler(android.os.Looper.getMainLooper()), ctx, 0);
        waitFor("the sign key", () -> SesSharedReferences.getSignKey(ctx) != null);
        AppLoginActivity login = open(AppLoginActivity.class);
        ((EditText) login.findViewById(R.id.activity_login_et_phone)).setText((String) user.get("mobile"));
        ((CheckBox) login.findViewById(R.id.activity_login_check_box)).setChecked(true);
        click(login, R.id.activity_login_tv_password_login);
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.activity_login_et_verification_code)).setText("secret1");
        // the wait and follow() take the login's start, not one left by an earlier screen (a permission request)
        shadowOf(login).clearNextStartedActivities();
        click(login, R.id.activity_login_btn_login);
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = follow(login, HomeActivity.class);
        waitFor("the bench's project and its manager", () -> SesSharedReferences.getManagerId(ctx) != null
                && !SesSharedReferences.getManagerId(ctx).isEmpty());
        return home;
    }

    /** The messages tab's 工作消息, once the answer's rows are listed (the empty list's placeholder row has no title). */
    public static ChatNewsListActivity workMessages(HomeActivity home) {
        click(home, R.id.main_rb_im);
        ShadowLooper.idleMainLooper();
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.system_news_ll);
        ChatNewsListActivity news = follow(home, ChatNewsListActivity.class);
        ListView rows = ((PullToRefreshListView) news.findViewById(R.id.show)).getRefreshableView();
        waitFor("the work message kinds", () -> rows(rows) > 0 && !rowText(rows, 0, R.id.title).isEmpty());
        return news;
    }

    /** The screen that the row of the type opens from the messages tab's 工作消息. */
    public static <T extends Activity> T fromWorkMessages(HomeActivity home, String type, Class<T> screen) {
        ChatNewsListActivity news = workMessages(home);
        ListView rows = ((PullToRefreshListView) news.findViewById(R.id.show)).getRefreshableView();
        for (int i = 0; i < rows(rows); i++) {
            if (type.equals(rowText(rows, i, R.id.title))) {
                clickRow(rows, i);
                return follow(news, screen);
            }
        }
        throw new AssertionError("no row " + type + " in 工作消息");
    }

    /** 项目消息 → its one kind, once that many of its messages are listed. */
    public static ListView projectMessages(int count) {
        ProjNewsListActivity kinds = open(ProjNewsListActivity.class);
        ListView list = ((PullToRefreshListView) kinds.findViewById(R.id.xm_news_list)).getRefreshableView();
        waitFor("the kind listed", () -> rows(list) == 1);
        list.performItemClick(null, 0, 0);
        ProjNewsInfoActivity info = follow(kinds, ProjNewsInfoActivity.class);
        ListView items = ((PullToRefreshListView) info.findViewById(R.id.list)).getRefreshableView();
        waitFor("the messages", () -> rows(items) == count);
        return items;
    }
}
