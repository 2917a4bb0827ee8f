package com.jalmenex.project.voicerecorder.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalmenex.project.activities.safetyInspection.data.DangerFile;

import java.util.List;

public class CommonUtils {

    /**
     * Stores each item's on-screen bounds (from the first visible one on), for the preview to open
     * from the tapped thumbnail; an item with no view gets an empty Rect.
     */
    public static void computeBoundsBackward(GridLayoutManager layoutManager, List<DangerFile> files) {
        for (int i = layoutManager.findFirstVisibleItemPosition(); i >= 0 && i < files.size(); i++) {
            Rect bounds = new Rect();
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView != null) {
                itemView.getGlobalVisibleRect(bounds);
            }
            files.get(i).setBounds(bounds);
        }
    }
}
