package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A see-through layer laid over the screen below the title bar, so the page under it takes no
 * taps (the owner decides what a tap on it does through setTouchInterceptor).
 */
public class MaskPop extends PopupWindow {

    public MaskPop(Activity activity) {
        super(new View(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getContentView().setBackgroundColor(Color.argb(0x33, 0, 0, 0));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setOutsideTouchable(false);
        setTouchable(true);
    }
}
