/*
 * Exercises the file screens against the backend. One test goes from picking a kind, to uploading
 * through the "more" pop-up and the system picker, to listing, renaming, opening and downloading.
 * The other tests cover a failed or refused upload and a failed download. The size qualifier fixes
 * the screen, so the touch-size check compares against a known density. The upload failure test
 * points Constants.IP_TEST at an unreachable address and overrides the server's upload route, and
 * restores both in its finally block.
 */
package com.jalmenex.project.activities.workplatform.datum;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.NoticeHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.FileListResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.view.FileMoreSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DatumJobTest {

    @Test
    public void uploadListRenameOpenAndDownload() throws Exception {
        signInManager("陈工");
        // A .txt file in the cache directory, so the upload gets a name and a suffix.
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "基坑支护方案.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("支护桩间距 1.2m".getBytes(StandardCharsets.UTF_8));
        }
        // The table is read again below as uploads arrive, so its latest row is the new file.
        List<Map<String, Object>> files = store().table("datum_files");

        DatumIndexActivity index = open(DatumIndexActivity.class);
        ListView kinds = index.findViewById(R.id.datum_type_list);
        // Row 1 of the index is the kind titled 施工方案.
        clickRow(kinds, 1);
        DatumListActivity list = follow(index, DatumListActivity.class);
        assertEquals("施工方案", text(list, R.id.title_middle_textview));

        // upload: the "more" pop-up, then a file from the phone
        click(list, R.id.title_right_textview);
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // thirdTxt in the "more" pop-up starts the system picker.
        more.getContentView().findViewById(R.id.thirdTxt).performClick();
        Intent picker = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's result carries the file's Uri, and the list then starts the upload screen.
        shadowOf(list).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        DatumUploadActivity upload = follow(list, DatumUploadActivity.class);
        // The name is stored without its suffix.
        waitFor("the file uploaded", () -> files.size() > 0 && "基坑支护方案".equals(files.get(files.size() - 1).get("name")));
        Map<String, Object> saved = files.get(files.size() - 1);
        assertEquals("1", saved.get("type"));
        // The size is stored in bytes as an int.
        assertEquals((int) doc.length(), saved.get("size"));

        // Handing the upload's result back makes the list reload.
        shadowOf(list).receiveResult(upload.getIntent(), android.app.Activity.RESULT_OK, null);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.datum_list)).getRefreshableView();
        waitFor("the file listed", () -> rows(rows) == 1);
        assertEquals("基坑支护方案.txt", rowText(rows, 0, R.id.file_name));

        // rename through the row's pop-up (its more control tapped with a finger) and the name box
        waitFor("the row shown", () -> rows.getChildCount() > rows.getHeaderViewsCount());
        android.view.View fileMore = rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.file_more);
        // 48 dp is turned into pixels with the display density. At density 2, the control must be
        // at least 96 px high.
        assertTrue("a finger's size", fileMore.getHeight() >= 48 * fileMore.getResources().getDisplayMetrics().density);
        // tap sends touch events instead of a performClick, so the control must respond to a
        // finger.
        tap(fileMore);
        PopupWindow fileMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(fileMenu instanceof FileMoreSelectView && fileMenu.isShowing());
        android.widget.TextView renameRow = fileMenu.getContentView().findViewById(R.id.second);
        assertEquals("重命名", renameRow.getText().toString());
        tap(renameRow);
        // The rename option opens a dialog with a name box.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.file_name)).setText("基坑支护专项方案");
        rename.findViewById(R.id.iBtSure).performClick();
        // The map saved from the upload is updated in place with the new name.
        waitFor("renamed", () -> "基坑支护专项方案".equals(saved.get("name")));

        // open its detail and download it
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.file_more).performClick();
        // The first entry of the row's pop-up opens the file's detail screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first).performClick();
        DatumDetailActivity detail = follow(list, DatumDetailActivity.class);
        click(detail, R.id.file_download);
        // The download lands in the download directory's MxSample folder, named after the last
        // segment of the stored path.
        File downloaded = new File(com.jalmenex.project.constants.Constants.IMAGE_DOWNLOAD_FILE_DIR + "/MxSample",
                String.valueOf(saved.get("path")).substring(String.valueOf(saved.get("path")).lastIndexOf('/') + 1));
        // The download is complete when the file exists with the same byte length as the upload.
        waitFor("the download", () -> downloaded.exists() && downloaded.length() == doc.length());

        // a file whose name has no suffix goes to the upload screen too
        File notes = new File(System.getProperty("java.io.tmpdir"), "基坑验收记录");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("验收合格".getBytes(StandardCharsets.UTF_8));
        }
        click(list, R.id.title_right_textview); // the first tap only clears the closed pop-up's flag
        click(list, R.id.title_right_textview);
        // The same pop-up object is shown again, so its thirdTxt starts the picker once more.
        more.getContentView().findViewById(R.id.thirdTxt).performClick();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        // A file with no suffix still reaches the upload screen, with an empty stuffx extra.
        assertEquals("", follow(list, DatumUploadActivity.class).getIntent().getStringExtra("stuffx"));
    }

    @Test
    public void anUploadThatFailsOrIsRefusedSaysSo() throws Exception {
        signInManager("周工");
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "沉降观测记录.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("观测点 6 个".getBytes(StandardCharsets.UTF_8));
        }
        // The intent already carries the file's title, path, type and suffix, so creating the
        // screen starts the upload.
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), DatumUploadActivity.class)
                .putExtra("title", doc.getName()).putExtra("url", doc.getPath()).putExtra("type", 1).putExtra("stuffx", ".txt");
        BackendServer server = BackendServer.start();
        String address = Constants.IP_TEST;
        // Port 1 on the local host accepts no connection, so the upload fails with the network
        // error toast.
        Constants.IP_TEST = "http://127.0.0.1:1/client";
        try {
            Robolectric.buildActivity(DatumUploadActivity.class, upload).setup();
            waitFor("the failure shown", () -> "网络连接错误，请重新尝试！".equals(ShadowToast.getTextOfLatestToast()));
            // The address is restored so the second attempt reaches the server and its refusal.
            Constants.IP_TEST = address;
            // The upload route answers with a failure code and message, and the screen shows that
            // message.
            server.on("/proj/filedata/upload", r -> BackendServer.fail("200009", "资料室空间已满"));
            Robolectric.buildActivity(DatumUploadActivity.class, upload).setup();
            waitFor("the refusal shown", () -> "资料室空间已满".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored again here so a failed wait does not leave the unreachable address in place
            // for other tests.
            Constants.IP_TEST = address;
            new NoticeHandlers().register(server); // the server takes uploads again
        }
    }

    @Test
    public void aDownloadThatFailsGivesTheButtonBack() throws Exception {
        signInManager("吴工");
        FileListResultInfo info = new FileListResultInfo();
        info.setName("桩基检测报告");
        info.setSuffix("pdf");
        // With no connection, the download fails.
        info.setPath("http://127.0.0.1:1/files/7/桩基检测报告.pdf"); // the network is lost
        DatumDetailActivity detail = Robolectric.buildActivity(DatumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DatumDetailActivity.class).putExtra("info", info)).setup().get();
        click(detail, R.id.file_download);
        // On failure, the download button comes back, the progress bar is hidden, and the network
        // error toast is shown.
        waitFor("the download button back", () -> detail.findViewById(R.id.file_download).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.download_progress).getVisibility());
        assertEquals(Constants.NET_ERROR, ShadowToast.getTextOfLatestToast());
    }
}
