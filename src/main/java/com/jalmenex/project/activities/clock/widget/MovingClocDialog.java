/*
 * A dialog whose content is the moving_clock_prog layout. Each of the three constructors passes
 * its arguments to the matching Dialog constructor and keeps the context in a field.
 */
package com.jalmenex.project.activities.clock.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.jalmenex.project.R;

/**
 * *************************
 * * 功能描述：自定义弹出的对话框
 * ********************
 */

public class MovingClocDialog extends Dialog {

    private TextView textV;
    Context context;
    private String text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here rather than in a constructor, so it is inflated only when the
        // platform first creates the dialog, normally on the first show().
        setContentView(R.layout.moving_clock_prog);
    }


    /**
     * theme is a style resource id that Dialog uses to style the dialog window.
     */
    public MovingClocDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public MovingClocDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public MovingClocDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
