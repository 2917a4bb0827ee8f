/*
 * Drives the safety screens against the backend store, over task records of type 2. The first test
 * writes a gallery photo and releases a record through the album and the charge-man picker. It
 * checks the stored row and the bytes uploaded, walks the three tabs, then comments and edits. The
 * other tests seed rows straight into the store to cover a record deleted while listed, paging
 * after a tab switch, and a manager's long-press delete right after logging in; JobTestSupport's
 * helpers carry each step from screen to screen.
 */
package com.jalmenex.project.activities.workplatform.safe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.ShowPhotoActivity;
import com.jalmenex.project.activities.workplatform.task.SelectChargeManActivity;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafeJobTest {

    /** A photo in the device's gallery. */
    private static String galleryPhoto() throws Exception {
        // mkdirs is needed because FileOutputStream does not create missing parent folders; a DCIM
        // folder that already exists is left as it is.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        File photo = new File(dir, "hazard.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid fill gives the JPEG real pixel data rather than a fully transparent bitmap.
        bitmap.eraseColor(0xFFCC3300);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo.getAbsolutePath();
    }

    @Test
    public void releaseWithAPhotoListByTabOpenCommentAndModify() throws Exception {
        Map<String, Object> me = signInManager("郑工");
        addMember(me.get("projId"), "冯工", "安全员");
        String photo = galleryPhoto();
        List<Map<String, Object>> tasks = store().table("tasks");

        SafeActivity safe = open(SafeActivity.class);
        click(safe, R.id.add_safe);
        ReleaseSafeActivity release = follow(safe, ReleaseSafeActivity.class);

        // the add tile of the photo box, then "from the album" in the pop-up
        RecyclerView box = release.findViewById(R.id.add_task_img);
        // The RecyclerView is not laid out on its own here, so it is measured and laid out by
        // hand; this makes child 0, the add tile, exist.
        box.measure(0, 0);
        box.layout(0, 0, 320, 200);
        box.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        // Running the main looper 600 ms ahead lets work posted by the tile's click run before the
        // pop-up is fetched.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.first).performClick();
        waitFor("the album opened", () -> shadowOf(release).peekNextStartedActivity() != null);
        Intent albumIntent = shadowOf(release).getNextStartedActivity();
        ArrayList<String> gallery = new ArrayList<>();
        gallery.add(photo);
        albumIntent.putStringArrayListExtra("images", gallery);
        ShowPhotoActivity album = Robolectric.buildActivity(ShowPhotoActivity.class, albumIntent).setup().get();
        GridView grid = album.findViewById(R.id.img_gridView);
        // The grid has no laid-out children, so its row is built from the adapter, and its image
        // is clicked to select the one photo.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        click(album, R.id.sure);
        waitFor("the photo chosen", album::isFinishing);
        shadowOf(release).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        ((EditText) release.findViewById(R.id.set_safe_des)).setText("塔吊附墙螺栓松动");
        ((TextView) release.findViewById(R.id.set_plan_end_time)).setText("2026-12-20");
        click(release, R.id.title_right_textview);
        // The first save, with no charge man, is refused with this toast.
        assertEquals("请选择负责人", ShadowToast.getTextOfLatestToast());
        click(release, R.id.layout_choose_charge_man);
        SelectChargeManActivity pick = follow(release, SelectChargeManActivity.class);
        ListView people = pick.findViewById(R.id.contact);
        waitFor("the members", () -> rows(people) == 2);
        // The row holding 冯工 is looked up, since the test does not rely on the order of the two
        // members.
        clickRow(people, "冯工".equals(rowText(people, 0, R.id.title)) ? 0 : 1);
        returnResult(pick, release);

        click(release, R.id.title_right_textview);
        waitFor("the record saved", release::isFinishing);
        // tasks is the live table, so the new record is its last entry after the save.
        Map<String, Object> record = tasks.get(tasks.size() - 1);
        assertEquals(2, record.get("type"));
        assertEquals("冯工", record.get("assignee"));
        String images = String.valueOf(record.get("images"));
        // The images field must end with the photo's name and contain no '|'; the value is passed
        // as the assertion's message, so a failure prints it.
        assertTrue(images, images.endsWith("hazard.jpg") && !images.contains("|"));
        List<Map<String, Object>> uploads = store().table("uploads");
        byte[] sent = (byte[]) uploads.get(uploads.size() - 1).get("data");
        // The last upload must open with 0xFF 0xD8, the JPEG start-of-image marker; masking with
        // 0xFF turns Java's signed bytes into 0 to 255 before comparing.
        assertTrue((sent[0] & 0xFF) == 0xFF && (sent[1] & 0xFF) == 0xD8);

        // listed under all and launched-by-me, not under mine
        returnResult(release, safe);
        ListView all = ((PullToRefreshListView) safe.findViewById(R.id.all_safe_list)).getRefreshableView();
        waitFor("all records", () -> rows(all) == 1);
        assertEquals("冯工", rowText(all, 0, R.id.all_safe_name));
        click(safe, R.id.tv_launched);
        // The launched list may only exist once its tab is clicked, so it is null-checked inside
        // the wait.
        waitFor("launched", () -> safe.findViewById(R.id.my_launch_safe_list) != null
                && rows(((PullToRefreshListView) safe.findViewById(R.id.my_launch_safe_list)).getRefreshableView()) == 1);
        click(safe, R.id.tv_my_safe);
        waitFor("mine", () -> safe.findViewById(R.id.my_safe_list) != null);
        // The mine list exists once its tab is clicked, but it must have no rows.
        assertEquals(0, rows(((PullToRefreshListView) safe.findViewById(R.id.my_safe_list)).getRefreshableView()));

        click(safe, R.id.tv_all);
        clickRow(all, 0);
        SafeDetailActivity detail = follow(safe, SafeDetailActivity.class);
        waitFor("the detail", () -> "塔吊附墙螺栓松动".equals(text(detail, R.id.safe_title)));

        click(detail, R.id.layout_comment);
        AddSafeCommentActivity comment = follow(detail, AddSafeCommentActivity.class);
        ((EditText) comment.findViewById(R.id.safe_add_comment_content)).setText("已加固复查");
        click(comment, R.id.title_right_textview);
        waitFor("the comment saved", comment::isFinishing);
        assertEquals("已加固复查", store().table("task_comments").get(store().table("task_comments").size() - 1).get("remarks"));

        returnResult(comment, detail);
        click(detail, R.id.title_right_textview);
        ModifySafeDetailActivity modify = follow(detail, ModifySafeDetailActivity.class);
        ((EditText) modify.findViewById(R.id.add_comment_content)).setText("塔吊附墙螺栓松动（二道）");
        click(modify, R.id.title_right_textview);
        waitFor("the change saved", modify::isFinishing);
        // record is the stored row itself, so the new remarks show in it, and its type must still
        // be 2.
        assertEquals("塔吊附墙螺栓松动（二道）", record.get("remarks"));
        assertEquals(2, record.get("type"));
    }

    /** A record deleted while still listed: its detail does not come, and a tap on 评论 leaves the screen as it is. */
    @Test
    public void commentOnARecordDeletedWhileListed() {
        Map<String, Object> me = signInManager("钱工");
        String uid = String.valueOf(me.get("id"));
        // The signed-in manager is both creator and assignee of this type 2 record, so the all
        // list shows it.
        Map<String, Object> record = store().insert("tasks", com.jalmenex.backend.Store.row("userId", uid, "name", "钱工",
                "createBy", uid, "projId", String.valueOf(me.get("projId")), "type", 2, "status", 1, "assigneeId", uid,
                "assignee", "钱工", "remarks", "临边护栏缺失", "endDate", "2026-12-30", "createDate", "2026-12-14 09:00:00"));

        SafeActivity safe = open(SafeActivity.class);
        ListView all = ((PullToRefreshListView) safe.findViewById(R.id.all_safe_list)).getRefreshableView();
        waitFor("the record", () -> rows(all) == 1);
        // The record is deleted only after the list shows it, so the row now stands for a record
        // the store no longer holds.
        store().delete("tasks", "id", record.get("id"));
        clickRow(all, 0);
        SafeDetailActivity detail = follow(safe, SafeDetailActivity.class);
        // Waits until no shown dialog is still showing, so the detail's requests have answered
        // before 评论 is tapped.
        waitFor("the answers", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
        click(detail, R.id.layout_comment);
        // No next activity started means the comment screen did not open for the missing record.
        assertTrue(shadowOf(detail).getNextStartedActivity() == null);
    }

    /** A safety record of the signed-in manager's own. */
    private static void hazard(Map<String, Object> me, int n) {
        // Record n gets remarks ending in n and n as the minutes of its create time, so the seeded
        // records differ from each other.
        String uid = String.valueOf(me.get("id"));
        store().insert("tasks", com.jalmenex.backend.Store.row("userId", uid, "name", me.get("name"), "createBy", uid,
                "projId", String.valueOf(me.get("projId")), "type", 2, "status", 1, "assigneeId", uid, "assignee", me.get("name"),
                "remarks", "临边护栏" + n, "endDate", "2026-12-30", "createDate", String.format("2026-12-14 09:%02d:00", n)));
    }

    /** All records were listed when 20 more come in: back on the 全部 tab it lists the first 20, and scrolled to its end the last one too. */
    @Test
    public void backOnTheAllTabTheListStillLoadsItsNextPage() {
        Map<String, Object> me = signInManager("钱工");
        hazard(me, 0);
        SafeActivity safe = open(SafeActivity.class);
        PullToRefreshListView pull = safe.findViewById(R.id.all_safe_list);
        ListView all = pull.getRefreshableView();
        // With one record in the store, the first load lists all of it; the 20 added next are not
        // fetched yet, which makes 21 in the store.
        waitFor("the one record", () -> rows(all) == 1);
        for (int n = 1; n <= 20; n++) {
            hazard(me, n);
        }

        // The wait below expects switching to launched and back to all to give a fresh first page
        // of 20 out of the 21 records.
        click(safe, R.id.tv_launched);
        click(safe, R.id.tv_all);
        waitFor("the first page", () -> rows(all) == 20);
        // the list scrolled to its end
        all.measure(0, 0);
        // A 20000 px tall layout puts every row on screen, so the last visible row is the last
        // loaded one.
        all.layout(0, 0, 480, 20000);
        // The wait expects an idle scroll state reported while the end is in view to load the next
        // page: 20 + 1 = 21.
        pull.onScrollStateChanged(all, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("the last record", () -> rows(all) == 21);
    }

    /** Right after the login, the manager's long press on a member's safety record (from 工作消息) offers to delete it, which deletes it. */
    @Test
    public void managerDeletesAMembersRecordRightAfterLogin() {
        Map<String, Object> me = projectUser("13500002402", "孙工", null);
        // The member joins the manager's projId, so the record lies in the manager's project but
        // is created by and assigned to someone else.
        String member = String.valueOf(projectUser("13500002403", "周工", me.get("projId")).get("id"));
        Map<String, Object> record = store().insert("tasks", com.jalmenex.backend.Store.row("userId", member, "name", "周工",
                "createBy", member, "projId", String.valueOf(me.get("projId")), "type", 2, "status", 1, "assigneeId", member,
                "assignee", "周工", "remarks", "脚手架缺扣件", "endDate", "2026-12-30", "createDate", "2026-12-14 09:00:00"));

        // The safety screen is reached as a user reaches it right after logging in: logIn, then
        // the 安全 entry of 工作消息.
        SafeActivity safe = fromWorkMessages(logIn(me), "安全", SafeActivity.class);
        ListView all = ((PullToRefreshListView) safe.findViewById(R.id.all_safe_list)).getRefreshableView();
        waitFor("the record", () -> rows(all) == 1);
        // The long press must be handled; the delete confirmation that follows is then accepted
        // through iBtSure.
        assertTrue(longPressRow(all, 0));
        deleteAsked().findViewById(R.id.iBtSure).performClick();
        // The delete is checked in the store itself: find gives null once the row is gone.
        waitFor("the record deleted", () -> store().find("tasks", "id", record.get("id")) == null);
    }
}
