package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.DialogCallBack;

/**
 * A drop-down menu of entries, each a title with an icon; tapping the n-th entry reports opType
 * n (counted from 1). The popup is built but not shown, and no entry dismisses it.
 */
public class MorePop {

    /**
     * @param args       background resource of the menu
     * @param titles     entry texts
     * @param icons      entry icons, one per title
     * @param iconSide   1 puts the icon left of the text, anything else right of it
     * @param hideFirst  true hides the first entry
     */
    public PopupWindow creatSearchPop(Context context, int args, String[] titles, int[] icons, int iconSide,
                                      boolean hideFirst, final DialogCallBack callback) {
        PopupWindow pop = new PopupWindow(context);
        LinearLayout menu = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.more_pop_menu, null);
        menu.setBackgroundResource(args);
        for (int i = 0; i < titles.length; i++) {
            TextView entry = (TextView) LayoutInflater.from(context).inflate(R.layout.more_pop_item, menu, false);
            entry.setText(titles[i]);
            int icon = icons != null && i < icons.length ? icons[i] : 0;
            if (iconSide == 1) {
                entry.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            } else {
                entry.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
            }
            entry.setGravity(Gravity.CENTER_VERTICAL);
            final int type = i + 1;
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.opType(type);
                }
            });
            if (i == 0 && hideFirst) {
                entry.setVisibility(View.GONE);
            }
            menu.addView(entry);
        }
        pop.setContentView(menu);
        pop.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // A background drawable lets outside touches dismiss the popup; this one draws nothing.
        pop.setBackgroundDrawable(new BitmapDrawable());
        return pop;
    }
}
