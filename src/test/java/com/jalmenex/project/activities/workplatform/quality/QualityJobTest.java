/*
 * Exercises the quality screens against the backend store, reading its tasks and task_comments
 * tables directly to check what each screen wrote. The first test releases a record with one album
 * photo and a chosen charge man, then finds it under the all and launched tabs. It then comments
 * on the record and edits it from its detail screen, with the helpers follow() and returnResult()
 * carrying each step between screens. The second test seeds 25 comments and checks that a pull-up
 * on the detail's list brings the ones past the first 20.
 */
package com.jalmenex.project.activities.workplatform.quality;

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
import com.jalmenex.backend.Store;
import com.jalmenex.project.activities.workplatform.task.SelectChargeManActivity;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 质量: the quality screens (their own release, tabs, detail, comment and edit screens) over the task records of type 3. */
@RunWith(RobolectricTestRunner.class)
public class QualityJobTest {

    @Test
    public void releaseWithAPhotoListOpenCommentAndModify() throws Exception {
        Map<String, Object> me = signInManager("褚工");
        addMember(me.get("projId"), "卫工", "质检员");
        // A real 40×30 JPEG is written so the release screen gets an actual file; the saved
        // record's images field is later checked to end with its name.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pour.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The list is read before the save, yet afterwards its last entry is the new record, so it
        // is the live table; a row appended by anything else in between would be taken instead.
        List<Map<String, Object>> tasks = store().table("tasks");

        QualityActivity quality = open(QualityActivity.class);
        click(quality, R.id.add_safe);
        ReleaseQualityActivity release = follow(quality, ReleaseQualityActivity.class);

        // the photo box's add tile, "from the album", and the album's pick
        RecyclerView box = release.findViewById(R.id.add_task_img);
        // Robolectric does not lay this RecyclerView out by itself, so it is measured and laid out
        // to 320×200 by hand; without this, getChildAt(0), the add tile, is null.
        box.measure(0, 0);
        box.layout(0, 0, 320, 200);
        box.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        // Running the main looper 600 ms ahead lets work posted by the tile's click run, so the
        // pop-up exists when it is fetched.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.first).performClick();
        waitFor("the album opened", () -> shadowOf(release).peekNextStartedActivity() != null);
        Intent albumIntent = shadowOf(release).getNextStartedActivity();
        ArrayList<String> gallery = new ArrayList<>();
        gallery.add(photo.getAbsolutePath());
        albumIntent.putStringArrayListExtra("images", gallery);
        ShowPhotoActivity album = Robolectric.buildActivity(ShowPhotoActivity.class, albumIntent).setup().get();
        GridView grid = album.findViewById(R.id.img_gridView);
        // The grid has no laid-out rows here, so the row view is built from its adapter, and its
        // image is clicked to select the photo before sure finishes the album.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        click(album, R.id.sure);
        waitFor("the photo chosen", album::isFinishing);
        shadowOf(release).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        ((EditText) release.findViewById(R.id.set_safe_des)).setText("三层楼板浇筑完成");
        ((TextView) release.findViewById(R.id.set_plan_end_time)).setText("2026-12-22");
        click(release, R.id.title_right_textview);
        // With no charge man chosen, the save is refused with this toast.
        assertEquals("请选择负责人", ShadowToast.getTextOfLatestToast());
        click(release, R.id.layout_choose_charge_man);
        SelectChargeManActivity pick = follow(release, SelectChargeManActivity.class);
        ListView people = pick.findViewById(R.id.contact);
        waitFor("the members", () -> rows(people) == 2);
        // Two rows are expected once the members load; which one holds 卫工 is checked rather than
        // assumed.
        clickRow(people, "卫工".equals(rowText(people, 0, R.id.title)) ? 0 : 1);
        returnResult(pick, release);
        click(release, R.id.title_right_textview);
        waitFor("the record saved", release::isFinishing);
        Map<String, Object> record = tasks.get(tasks.size() - 1);
        assertEquals(3, record.get("type"));
        assertTrue(String.valueOf(record.get("images")).endsWith("pour.jpg"));

        // listed under all and under launched-by-me
        returnResult(release, quality);
        ListView all = ((PullToRefreshListView) quality.findViewById(R.id.all_quality_list)).getRefreshableView();
        waitFor("all records", () -> rows(all) == 1);
        assertEquals("卫工", rowText(all, 0, R.id.all_quality_name));
        click(quality, R.id.tv_launched);
        // The launched list may only exist after its tab is clicked, so the lookup is null-checked
        // inside the wait.
        waitFor("launched", () -> quality.findViewById(R.id.my_launch_quality_list) != null
                && rows(((PullToRefreshListView) quality.findViewById(R.id.my_launch_quality_list)).getRefreshableView()) == 1);

        click(quality, R.id.tv_all);
        clickRow(all, 0);
        QualityDetailActivity detail = follow(quality, QualityDetailActivity.class);
        waitFor("the detail", () -> "三层楼板浇筑完成".equals(text(detail, R.id.project_title)));

        click(detail, R.id.layout_comment);
        AddQualityCommentActivity comment = follow(detail, AddQualityCommentActivity.class);
        ((EditText) comment.findViewById(R.id.quality_add_comment_content)).setText("混凝土养护中");
        click(comment, R.id.title_right_textview);
        waitFor("the comment saved", comment::isFinishing);
        List<Map<String, Object>> comments = store().table("task_comments");
        assertEquals("混凝土养护中", comments.get(comments.size() - 1).get("remarks"));

        returnResult(comment, detail);
        click(detail, R.id.title_right_textview);
        ModifyQualityDetailActivity modify = follow(detail, ModifyQualityDetailActivity.class);
        ((EditText) modify.findViewById(R.id.add_comment_content)).setText("三层楼板浇筑完成，待验收");
        click(modify, R.id.title_right_textview);
        waitFor("the change saved", modify::isFinishing);
        // record is the stored row map itself, so the edit shows in it without reading the table
        // again.
        assertEquals("三层楼板浇筑完成，待验收", record.get("remarks"));
        assertEquals(3, record.get("type"));
    }

    /** A record with 25 comments: its detail shows the first 20, and a pull-up at their end brings the other 5. */
    @Test
    public void detailsPullUpLoadsTheNextCommentPage() throws Exception {
        Map<String, Object> me = signInManager("蒋工");
        String uid = String.valueOf(me.get("id"));
        // Inserted straight into the store with the manager as creator and assignee and with type
        // 3, so the detail can load it by id without the release screen.
        Map<String, Object> record = store().insert("tasks", Store.row("userId", uid, "name", "蒋工", "createBy", uid,
                "projId", String.valueOf(me.get("projId")), "type", 3, "status", 1, "assigneeId", uid, "assignee", "蒋工",
                "remarks", "外墙抹灰", "endDate", "2026-12-30", "createDate", "2026-12-14 09:00:00"));
        for (int i = 1; i <= 25; i++) {
            // Each comment's create time takes i as two-digit minutes, which gives the 25 comments
            // distinct, ordered times.
            store().insert("task_comments", Store.row("userId", uid, "name", "蒋工", "taskId", String.valueOf(record.get("id")),
                    "remarks", "第" + i + "次巡查", "createDate", String.format("2026-12-15 09:%02d:00", i)));
        }

        QualityDetailActivity detail = Robolectric.buildActivity(QualityDetailActivity.class,
                new Intent().putExtra("qualiityId", String.valueOf(record.get("id")))).setup().get();
        PullToRefreshListView comments = detail.findViewById(R.id.quality_comment_list_view);
        waitFor("the first 20 comments", () -> rows(comments.getRefreshableView()) == 20);
        // startLoading is not public, so it is made accessible and invoked on the list itself; the
        // wait then expects the remaining 5 rows, 20 + 5 = 25.
        Method pullUp = PullToRefreshBase.class.getDeclaredMethod("startLoading"); // a pull up released past the footer
        pullUp.setAccessible(true);
        pullUp.invoke(comments);
        waitFor("all 25 comments", () -> rows(comments.getRefreshableView()) == 25);
    }
}
