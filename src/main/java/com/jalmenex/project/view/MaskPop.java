package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalmenex.project.R;

/**
 * A translucent cover laid over a screen's content below its title bar, so that nothing under it
 * can be used (a closed project group). The owner sets what a touch on it does.
 */
public class MaskPop extends PopupWindow {

    public MaskPop(Context context) {
        super(context);
        View cover = new View(context);
        cover.setBackgroundColor(context.getResources().getColor(R.color.dark_bg_70p));
        setContentView(cover);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(false);
        setFocusable(false);
    }
}
