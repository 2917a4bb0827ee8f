/*
 * Builds a vertical, centred box with a ProgressBar above the message and sets it as the dialog's
 * content.
 */
package com.jalmenex.project.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Progress dialog of the Bluetooth ID card reader screens: a spinner and the given message. */
public class BluetoothDialogPro extends Dialog {

    public BluetoothDialogPro(Context context, int theme, String message) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
        // A tap outside does not close the dialog; cancelling with back follows the Dialog
        // default.
        setCanceledOnTouchOutside(false);
    }
}
