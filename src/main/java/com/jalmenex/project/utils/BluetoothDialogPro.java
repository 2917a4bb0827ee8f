package com.jalmenex.project.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A waiting dialog for Bluetooth work (searching for the ID reader, reading a card): a spinner
 * and the given text; a tap outside does not close it.
 */
public class BluetoothDialogPro extends Dialog {

    private final String text;

    public BluetoothDialogPro(Context context, int theme, String text) {
        super(context, theme);
        this.text = text;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(getContext()));
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setPadding(0, pad / 2, 0, 0);
        root.addView(tv);
        setContentView(root);
    }
}
