/*
 * Tests the notice-release screen's picture picking end to end under Robolectric. Photos are
 * written as small JPEGs into the app cache. The release screen's first picture cell opens a
 * chooser popup, and its first entry starts the album. The album's intent is given the photo paths
 * before the album screen is built from it. Each screen is built separately, so every result is
 * handed back by hand with receiveResult or returnResult.
 */
package com.jalmenex.project.activities.workplatform;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ImageFloder;
import com.jalmenex.project.activities.workplatform.notice.ReleaseNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryJobTest {

    /**
     * Writes a 32x24 bitmap filled with the colour as a JPEG at quality 90 into cache/DCIM,
     * creating the folder if needed. It returns the absolute path, which the album and release
     * screens use for the photo; the same name twice overwrites the file.
     */
    private static String photo(String name, int color) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * A RecyclerView has no children until it is measured and laid out, so this gives
     * getChildAt(0) a cell. It is called again after each result so the cells match the adapter's
     * new items.
     */
    private static RecyclerView laidOut(ReleaseNoticeActivity release) {
        RecyclerView box = release.findViewById(R.id.add_task_img);
        box.measure(0, 0);
        box.layout(0, 0, 320, 200);
        return box;
    }

    @Test
    public void pickTwoPhotosAndDropOneInTheGallery() throws Exception {
        signInManager("孙工");
        ArrayList<String> gallery = new ArrayList<>();
        gallery.add(photo("gate.jpg", 0xFF336699));
        gallery.add(photo("fence.jpg", 0xFF996633));

        ReleaseNoticeActivity release = Robolectric.buildActivity(ReleaseNoticeActivity.class).setup().get();
        // With no photos yet, the only cell is the one that adds pictures.
        laidOut(release).getChildAt(0).findViewById(R.id.iv_pic).performClick();
        // Moves the main looper's clock on 600 ms so work the click posted with a delay, such as
        // showing the chooser, has run before the latest popup is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.first).performClick();
        // The album starts after the click's own handling, so the test waits until a started
        // intent is queued.
        waitFor("the album opened", () -> shadowOf(release).peekNextStartedActivity() != null);
        Intent albumIntent = shadowOf(release).getNextStartedActivity();
        // The album lists the paths in "images", so the two test photos are what its grid shows.
        albumIntent.putStringArrayListExtra("images", gallery);
        ShowPhotoActivity album = Robolectric.buildActivity(ShowPhotoActivity.class, albumIntent).setup().get();
        GridView grid = album.findViewById(R.id.img_gridView);
        // getView with a null convertView builds a fresh row bound to that position; clicking its
        // image marks the photo chosen, and the next line chooses the second one.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.id_item_image).performClick();
        click(album, R.id.sure);
        waitFor("the photos chosen", album::isFinishing);
        // The album's result goes back to the release screen under the intent that started the
        // album.
        shadowOf(release).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Two photos plus the adding cell, which stays after the chosen pictures.
        assertEquals(3, laidOut(release).getAdapter().getItemCount());

        // the first photo opens in the gallery, where it is deleted
        laidOut(release).getChildAt(0).findViewById(R.id.iv_pic).performClick();
        ImageGalleryActivity viewer = follow(release, ImageGalleryActivity.class);
        // The title reads position/total, so the first of two photos is shown.
        assertEquals("1/2", text(viewer, R.id.title_middle_textview));
        // The title's right text deletes the shown photo, leaving one.
        click(viewer, R.id.title_right_textview);
        waitFor("one left", () -> "1/1".equals(text(viewer, R.id.title_middle_textview)));
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        // Back finishes the viewer; its result, parcelled on the way, carries what is left.
        returnResult(viewer, release);
        // One photo remains, plus the adding cell.
        assertEquals(2, laidOut(release).getAdapter().getItemCount());

        // what is left is the second photo, the one the notice would be sent with
        laidOut(release).getChildAt(0).findViewById(R.id.iv_pic).performClick();
        // The intent is only read, not followed: its "list" extra holds the paths the release
        // screen still has.
        Intent reopened = shadowOf(release).getNextStartedActivity();
        ArrayList<String> left = reopened.getStringArrayListExtra("list");
        assertEquals(1, left.size());
        // fence.jpg is left, so the deleted photo was gate.jpg, the first.
        assertTrue(left.get(0), left.get(0).endsWith("fence.jpg"));
    }

    @Test
    public void switchTheAlbumToAnotherFolderAndPickFromIt() throws Exception {
        signInManager("钱工");
        String gate = photo("gate.jpg", 0xFF336699);
        File site = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Site");
        site.mkdirs();
        // Empty files are enough here, since only the names are checked; the text file tests that
        // non-pictures are left out.
        for (String name : new String[]{"pier.jpg", "deck.png", "notes.txt"}) {
            new FileOutputStream(new File(site, name)).close();
        }
        ArrayList<ImageFloder> folders = new ArrayList<>();
        // Two folders: the DCIM folder that holds gate.jpg, and Site.
        for (String dir : new String[]{new File(gate).getParent(), site.getAbsolutePath()}) {
            ImageFloder f = new ImageFloder();
            f.setDir(dir);
            folders.add(f);
        }

        ReleaseNoticeActivity release = Robolectric.buildActivity(ReleaseNoticeActivity.class).setup().get();
        laidOut(release).getChildAt(0).findViewById(R.id.iv_pic).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first).performClick();
        waitFor("the album opened", () -> shadowOf(release).peekNextStartedActivity() != null);
        Intent albumIntent = shadowOf(release).getNextStartedActivity();
        ArrayList<String> all = new ArrayList<>();
        all.add(gate);
        albumIntent.putStringArrayListExtra("images", all).putExtra("list", folders);
        ShowPhotoActivity album = Robolectric.buildActivity(ShowPhotoActivity.class, albumIntent).setup().get();

        // back opens the folder list; the second folder's pictures (not its text file) replace the grid
        click(album, R.id.title_left_layout);
        ShowPhotoListActivity albums = follow(album, ShowPhotoListActivity.class);
        // Row 1 is Site, the second folder given.
        clickRow(albums.findViewById(R.id.id_list_dir), 1);
        returnResult(albums, album);
        GridView grid = album.findViewById(R.id.img_gridView);
        // pier.jpg and deck.png; notes.txt is not shown.
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        click(album, R.id.sure);
        waitFor("the photo chosen", album::isFinishing);
        ArrayList<String> chosen = shadowOf(album).getResultIntent().getStringArrayListExtra("choose");
        assertEquals(1, chosen.size());
        // The trailing slash makes sure the path is inside Site, not just in a folder whose name
        // starts the same.
        assertTrue(chosen.get(0), chosen.get(0).startsWith(site.getAbsolutePath() + "/"));
    }
}
