/*
 * Each test seeds camera rows into an in-process BackendServer and signs a user into that project.
 * It then initialises the video library, builds ElectronActivity and polls until the list shows
 * every seeded camera before clicking anything. Rows and the toufang button are driven only
 * through clicks. Results are read back from the store rows the test kept, from toasts and from
 * the latest dialog. The first test covers the refusal of an offline pick and the hand-over of
 * defaultCode "1" from the old board camera to the new one; the second covers a submit with
 * nothing marked.
 */
package com.jalmenex.project.cameralist;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.testing.Session;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * 劳务看板: lists the project's cameras with the one the board shows marked; another online camera
 * picked and put on the board becomes the project's board camera, an offline one cannot be picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectronActivityTest {

    /**
     * The three rows share project 89: gate is online and already on the board (defaultCode "1"),
     * crane is online but not on it, and the third has status 0.
     */
    @Test
    public void pickedOnlineCameraBecomesTheBoardsCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        // The returned maps are kept and read after the submit; the test expects the server's
        // writes to show up in them, which is why it polls them rather than fetching again.
        Map<String, Object> gate = server.store.insert(WisdomSiteHandlers.CAMERAS, Store.row("projId", 89, "deviceSerial", "D89A", "channelNo", 1,
                "channelName", "大门", "status", 1, "defaultCode", "1"));
        Map<String, Object> crane = server.store.insert(WisdomSiteHandlers.CAMERAS, Store.row("projId", 89, "deviceSerial", "D89B", "channelNo", 2,
                "channelName", "塔吊", "status", 1, "defaultCode", "0"));
        server.store.insert(WisdomSiteHandlers.CAMERAS, Store.row("projId", 89, "deviceSerial", "D89C", "channelNo", 1,
                "channelName", "离线", "status", 0, "defaultCode", "0"));
        Session.signIn(app, "13900000089", 89);
        // The library is set up with the app key ahead of setup() below, which runs the activity
        // through create, start and resume.
        EZOpenSDK.initLib(app, Constants.appKey);

        ElectronActivity board = Robolectric.buildActivity(ElectronActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) board.findViewById(R.id.camera_listview)).getRefreshableView();
        // Data rows sit after the header views, so the row at data index i is clicked at position
        // head + i.
        int head = rows.getHeaderViewsCount();
        // Loading is asynchronous, so the count is polled; headers and footers are subtracted so
        // that 3 means exactly the three seeded cameras.
        waitFor("3 rows", () -> rows.getAdapter().getCount() - head - rows.getFooterViewsCount() == 3);

        // Rows are expected in insertion order, so head + 2 is the status 0 camera, and picking it
        // is refused with a toast.
        rows.performItemClick(null, head + 2, 0);
        assertEquals("该设备不在线", ShadowToast.getTextOfLatestToast());
        // head + 1 is crane, which is online, so this pick is accepted without any toast.
        rows.performItemClick(null, head + 1, 0);
        board.findViewById(R.id.toufang).performClick();
        // The store changes only once the server has handled the submit, so the row is polled
        // instead of read at once.
        waitFor("defaultCode 1", () -> "1".equals(crane.get("defaultCode")));
        // The old board camera is cleared, so crane is the one row left marked "1".
        assertEquals("0", gate.get("defaultCode"));
        // The confirmation toast follows the server's reply, so it is polled as well.
        waitFor("the toast 设置投放成功", () -> "设置投放成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** No camera marked for the board: a submit before any pick sends nothing and leaves no loading dialog over the screen. */
    @Test
    public void submitWithNoBoardCameraLeavesNoLoadingDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        // The only camera has defaultCode "0", so no row is marked for the board when the screen
        // opens.
        server.store.insert(WisdomSiteHandlers.CAMERAS, Store.row("projId", 90, "deviceSerial", "D90A", "channelNo", 1,
                "channelName", "大门", "status", 1, "defaultCode", "0"));
        Session.signIn(app, "13900000090", 90);
        EZOpenSDK.initLib(app, Constants.appKey);

        ElectronActivity board = Robolectric.buildActivity(ElectronActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) board.findViewById(R.id.camera_listview)).getRefreshableView();
        waitFor("1 row", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);

        // Clicked with no row picked.
        board.findViewById(R.id.toufang).performClick();
        // Relies on a dialog having been created by this point; it must not still be showing after
        // the submit.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
