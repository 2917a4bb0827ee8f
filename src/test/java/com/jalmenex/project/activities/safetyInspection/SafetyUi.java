/*
 * Helpers shared by the safety screen tests, each polling with waitFor before acting so
 * asynchronous screens have caught up. top waits until a fragment of the asked type is on top and
 * returns it. pickItem and clickRow click inside the latest alert dialog or a laid-out list.
 * pictureOnDevice writes a small image where the album looks, and addPictureFromAlbum chains
 * clickRow and pickItem with the album dialog to add one picture to a grid.
 */
package com.jalmenex.project.activities.safetyInspection;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

/** Steps the safety screens' tests share: the top fragment, list dialogs, rows, the album. */
final class SafetyUi {

    /**
     * Holds static helpers only; there is nothing to instantiate.
     */
    private SafetyUi() {
    }

    static <T extends ISupportFragment> T top(FragmentActivity activity, Class<T> type) throws InterruptedException {
        waitFor(type.getSimpleName(), () -> type.isInstance(SupportHelper.getTopFragment(activity.getSupportFragmentManager())));
        // The top fragment is read again after the wait; the poll only confirmed its type.
        return type.cast(SupportHelper.getTopFragment(activity.getSupportFragmentManager()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void pickItem(int index) throws InterruptedException {
        // Waits until a dialog exists and is showing, so a click cannot hit one that is not yet
        // shown.
        waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    static void clickRow(RecyclerView rows, int position) throws InterruptedException {
        waitFor("row " + position, () -> {
            rows.measure(0, 0);
            // Lays the list out at 1080×1920 on every poll, since rows only become children after
            // layout.
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() > position;
        });
        rows.getChildAt(position).performClick();
    }

    /** A green picture in the device's Pictures folder, where the album looks. */
    static void pictureOnDevice(String name) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // An 8×8 bitmap filled green, written as PNG, where the quality argument of 100 is
        // ignored.
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The add tile of a picture grid opens the sheet; 图库 opens the album, where the first picture is ticked. */
    static void addPictureFromAlbum(RecyclerView grid) throws InterruptedException {
        // Row 0 is the add tile. Item 1 of the sheet it opens is 图库.
        clickRow(grid, 0);
        pickItem(1);
        AlertDialog album = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(album).clickOnItem(0);
        album.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns only once the grid holds two items, so it expects a grid that held one before.
        waitFor("2 pictures", () -> grid.getAdapter().getItemCount() == 2);
    }
}
