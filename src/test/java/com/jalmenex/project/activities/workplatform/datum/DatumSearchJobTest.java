/*
 * Drives the files screens under Robolectric against the backend's store, which is shared by every
 * step of a test. Each test seeds rows into the datum_files table through file(), signs in through
 * JobTestSupport, and opens the index, a kind's list or the search screen. It then acts on a row
 * through the pop-up that popUp opens, and checks both the visible rows and the store. The tests
 * cover four things: search stays inside the chosen kind, only the uploader may delete a file, and
 * on both screens a rename that the backend refuses leaves the row's name unchanged.
 */
package com.jalmenex.project.activities.workplatform.datum;

import android.widget.EditText;
import android.widget.ListView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 其他文件 search: from a kind's list, the files of that kind whose name holds the words, and a result's file information. */
@RunWith(RobolectricTestRunner.class)
public class DatumSearchJobTest {

    /**
     * Inserts one file owned by the given user. userId and createBy are both that user's id, and
     * projId comes from the same map, so the file belongs to the signed-in project. The suffix is
     * always pdf, which is why rows on a kind's list read as name plus ".pdf".
     */
    private static void file(Map<String, Object> by, String type, String name, int size) {
        store().insert("datum_files", Store.row("userId", String.valueOf(by.get("id")), "createBy", String.valueOf(by.get("id")),
                "userName", by.get("name"), "projId", String.valueOf(by.get("projId")), "parentId", "0", "type", type,
                "name", name, "suffix", "pdf", "size", size, "path", "", "createDate", "2026-12-10 09:00:00"));
    }

    @Test
    public void searchAKindAndSeeAFilesInformation() {
        Map<String, Object> me = signInManager("韩工");
        // Two files are of type "1" and one is of type "2", and the searched word appears in one
        // type-1 name and in the type-2 name. The single result asserted below shows that the
        // search does not reach other kinds.
        file(me, "1", "基坑支护方案", 2048);
        file(me, "1", "脚手架搭设方案", 1024);
        file(me, "2", "基坑开挖图", 4096);

        DatumIndexActivity index = open(DatumIndexActivity.class);
        // Row 1 of the index is the kind holding the type-"1" files, as the result below bears
        // out.
        clickRow(index.findViewById(R.id.datum_type_list), 1);
        DatumListActivity list = follow(index, DatumListActivity.class);
        click(list, R.id.search);
        DatumSearchActivity search = follow(list, DatumSearchActivity.class);
        ((EditText) search.findViewById(R.id.search)).setText("基坑");
        click(search, R.id.search_txt);
        // getRefreshableView gives the inner ListView, whose adapter holds the rows.
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.search_result)).getRefreshableView();
        // The search replies asynchronously, so the count is polled before it is asserted.
        waitFor("the results", () -> rows(found) > 0);
        assertEquals(1, rows(found));
        // Search rows show the bare name, while the kind's list adds the suffix (compare the last
        // test).
        assertEquals("基坑支护方案", rowText(found, 0, R.id.file_name));

        // the row's pop-up: its information
        found.getAdapter().getView(found.getHeaderViewsCount(), null, found).findViewById(R.id.file_more).performClick();
        // The row's pop-up is the application's latest PopupWindow, and entry third is the
        // information entry.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.third).performClick();
        DatumDetailInfoActivity info = follow(search, DatumDetailInfoActivity.class);
        assertEquals("基坑支护方案", text(info, R.id.file_name));
        // The creator shown is the uploader's userName that file() stored.
        assertEquals("韩工", text(info, R.id.file_creat));
        assertEquals("2026-12-10 09:00:00", text(info, R.id.file_time));
    }

    /** The row's pop-up entry (first detail, second rename, third information, forth delete) of a list row. */
    private static void popUp(ListView rows, int row, int entry) {
        // Adapter positions count the list's header views, so the header count is added to reach
        // data row `row`. getView with a null convertView builds a fresh row, whose more-button
        // handler is then run.
        rows.getAdapter().getView(rows.getHeaderViewsCount() + row, null, rows).findViewById(R.id.file_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    @Test
    public void aMemberDeletesOnlyTheFilesTheyUploaded() {
        Map<String, Object> me = signInManager("曹工");
        Map<String, Object> other = addMember(me.get("projId"), "严工", "技术员");
        // file() reads projId from the map, so the new member's map is given the signed-in
        // project's id.
        other.put("projId", me.get("projId"));
        // the project's file manager is someone else
        SesSharedReferences.setManegerId(RuntimeEnvironment.getApplication(), String.valueOf(other.get("id")));
        file(other, "1", "模板支撑方案", 512);
        file(me, "1", "高支模方案", 256);
        // Later size checks rely on this list reflecting the store's deletions.
        List<Map<String, Object>> files = store().table("datum_files");

        DatumIndexActivity index = open(DatumIndexActivity.class);
        clickRow(index.findViewById(R.id.datum_type_list), 1);
        DatumListActivity list = follow(index, DatumListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.datum_list)).getRefreshableView();
        waitFor("the files", () -> rows(rows) == 2);
        // Row order is not fixed, so the other member's file is located by its name prefix; 1 -
        // others is then the signed-in user's own file.
        int others = rowText(rows, 0, R.id.file_name).startsWith("模板") ? 0 : 1;

        popUp(rows, others, R.id.forth);
        // Deleting someone else's file is refused with a toast, and nothing leaves the store.
        assertEquals("只能删除自己上传的资料", ShadowToast.getTextOfLatestToast());
        assertEquals(2, files.size());

        popUp(rows, 1 - others, R.id.forth);
        // Deleting one's own file first asks for confirmation; iBtSure confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.iBtSure).performClick();
        // Both the store and the list must drop to one row, because the list refreshes after the
        // backend replies.
        waitFor("the file deleted", () -> files.size() == 1 && rows(rows) == 1);
        assertEquals("模板支撑方案", files.get(0).get("name"));
        assertEquals("模板支撑方案.pdf", rowText(rows, 0, R.id.file_name));
    }

    /** A file deleted elsewhere while it is listed: the refused rename leaves the row's name as it is. */
    @Test
    public void aRefusedRenameKeepsTheRowsName() {
        Map<String, Object> me = signInManager("孔工");
        // A type-"0" file is used, and the search screen is opened directly without picking a kind
        // first.
        file(me, "0", "降水方案", 128);
        DatumSearchActivity search = open(DatumSearchActivity.class);
        ((EditText) search.findViewById(R.id.search)).setText("降水");
        click(search, R.id.search_txt);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.search_result)).getRefreshableView();
        waitFor("the result", () -> rows(found) == 1);
        // Clearing the table after the row is shown makes the rename meet a file that no longer
        // exists.
        store().table("datum_files").clear();

        popUp(found, 0, R.id.second);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.file_name)).setText("降水专项方案");
        ShadowDialog.getLatestDialog().findViewById(R.id.iBtSure).performClick();
        // The dialog closing marks that the reply came back.
        waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The search row keeps its old bare name.
        assertEquals("降水方案", rowText(found, 0, R.id.file_name));
    }

    /** The same refusal on the kind's own list: the row keeps its name. */
    @Test
    public void aRefusedRenameOnTheListKeepsTheRowsName() {
        // The same refusal on a kind's list: a type-"1" file, reached through index row 1.
        file(signInManager("邹工"), "1", "降水方案", 128);
        DatumIndexActivity index = open(DatumIndexActivity.class);
        clickRow(index.findViewById(R.id.datum_type_list), 1);
        DatumListActivity list = follow(index, DatumListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.datum_list)).getRefreshableView();
        waitFor("the file", () -> rows(rows) == 1);
        // The file vanishes from the store while it is still listed.
        store().table("datum_files").clear();

        popUp(rows, 0, R.id.second);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.file_name)).setText("降水专项方案");
        ShadowDialog.getLatestDialog().findViewById(R.id.iBtSure).performClick();
        waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The list row keeps its old name, with the suffix these rows always add.
        assertEquals("降水方案.pdf", rowText(rows, 0, R.id.file_name));
    }
}
