/*
 * Drives the library tab of the files index. Folders and their files are seeded straight into the
 * store, and each file's bytes are kept in uploads so that its path points at a download route on
 * the backend server. The test opens a folder, downloads one file from its detail screen, and then
 * waits both for the saved file on disk and for a wiki_views row. Only after that does it switch
 * to the recently used tab, which must list that file alone.
 */
package com.jalmenex.project.activities.workplatform.datum;

import android.widget.ListView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;

/** 知识文库 (the files index's second tab): a library folder's files, and a downloaded one listed under recently used. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobTest {

    /**
     * Stores the text's UTF-8 bytes as an upload, then a wiki_files row whose path is
     * /files/<upload id>/<name><upload id>.txt on the server. size is the byte count, not the
     * character count: the 8-character text "三级配电两级保护" gives 24 bytes.
     */
    private static void wikiFile(Object folderId, String name, String text) {
        Map<String, Object> kept = store().insert("uploads", Store.row("name", name + ".txt", "data", text.getBytes(StandardCharsets.UTF_8)));
        store().insert("wiki_files", Store.row("folderId", String.valueOf(folderId), "name", name, "suffix", "txt",
                "size", text.getBytes(StandardCharsets.UTF_8).length, "createDate", "2026-11-02 10:00:00",
                "path", BackendServer.start().baseUrl() + "/files/" + kept.get("id") + "/" + name + kept.get("id") + ".txt"));
    }

    @Test
    public void openALibraryFolderDownloadAFileAndFindItUnderRecent() {
        signInManager("魏工");
        // insert returns the stored row, and its generated id ties the files to this folder.
        Map<String, Object> folder = store().insert("wiki_folders", Store.row("name", "安全规范", "createDate", "2026-11-01 09:00:00"));
        wikiFile(folder.get("id"), "临边防护标准", "临边防护栏杆高度不低于1.2m");
        wikiFile(folder.get("id"), "用电安全规范", "三级配电两级保护");

        DatumIndexActivity index = open(DatumIndexActivity.class);
        click(index, R.id.knowledge_file);
        // The tab's list view only exists after switching tabs, so it is awaited before being
        // cast.
        waitFor("the library tab", () -> index.findViewById(R.id.file_lib_list) != null);
        ListView folders = ((PullToRefreshListView) index.findViewById(R.id.file_lib_list)).getRefreshableView();
        waitFor("the library's folders", () -> rows(folders) == 1);
        clickRow(folders, 0);
        DatumListActivity list = follow(index, DatumListActivity.class);
        // The list screen's title is the folder's name.
        assertEquals("安全规范", text(list, R.id.title_middle_textview));
        ListView files = ((PullToRefreshListView) list.findViewById(R.id.datum_list)).getRefreshableView();
        waitFor("the folder's files", () -> rows(files) == 2);

        // Row order is not fixed, so the wanted file's row is chosen by its name prefix.
        int row = rowText(files, 0, R.id.file_name).startsWith("用电") ? 0 : 1;
        clickRow(files, row);
        DatumDetailActivity detail = follow(list, DatumDetailActivity.class);
        click(detail, R.id.file_download);
        File saved = new File(Constants.IMAGE_DOWNLOAD_FILE_DIR + "/MxSample",
                String.valueOf(store().where("wiki_files", f -> "用电安全规范".equals(f.get("name"))).get(0).get("path")).replaceFirst(".*/", ""));
        // Both the file on disk and one wiki_views row must appear; the recent tab is opened only
        // after that.
        waitFor("the download recorded", () -> saved.exists() && store().table("wiki_views").size() == 1);

        click(index, R.id.knowledge_recently);
        waitFor("the recent tab", () -> index.findViewById(R.id.file_recently_list) != null);
        // Like the library tab, this list appears only after the switch above.
        ListView recent = ((PullToRefreshListView) index.findViewById(R.id.file_recently_list)).getRefreshableView();
        waitFor("recently used", () -> rows(recent) == 1);
        // Recent rows show the bare name, read from their own view id.
        assertEquals("用电安全规范", rowText(recent, 0, R.id.file_name_recently));
    }
}
