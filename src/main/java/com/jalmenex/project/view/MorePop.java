/*
 * Builds a wrap-content popup holding a vertical list of text rows, one per entry of names, each
 * with the icon at the same index when there is one. A row's click only calls callBack.opType with
 * firstType plus its index, and closing the window is left to the caller.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.interfaces.DialogCallBack;

/**
 * The "more" drop-down of a title bar: one row per name with its icon; a tap on row i reports
 * firstType + i to the callback.
 */
public class MorePop {

    /**
     * isChangePassword is taken for the callers' sake; the rows shown are the names given.
     */
    public PopupWindow creatSearchPop(Activity activity, int backgroundRes, String[] names, int[] icons,
                                      final int firstType, boolean isChangePassword, final DialogCallBack callBack) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(backgroundRes);
        int pad = (int) (12 * density);
        for (int i = 0; i < names.length; i++) {
            // Row types run on from firstType: with firstType 3 and three names, the rows report
            // 3, 4 and 5.
            final int type = firstType + i;
            TextView row = new TextView(activity);
            row.setText(names[i]);
            row.setTextColor(Color.parseColor("#333333"));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad * 2, pad);
            row.setCompoundDrawablePadding(pad / 2);
            // icons may be null or shorter than names; rows past its end get no icon.
            if (icons != null && i < icons.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.opType(type);
                }
            });
            root.addView(row);
        }
        // Focusable so it takes input while shown; the transparent background and the
        // outside-touchable flag let a tap outside close it.
        PopupWindow pop = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        return pop;
    }
}
