/*
 * Builds two dialogs in code on DialogTheme, each with a vertical LinearLayout as its content
 * view, and returns them unshown for the caller to show and dismiss.
 */
package com.jalmenex.project.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmenex.project.R;

/**
 * Small dialogs built in code: a loading box with a message (not cancellable by a tap outside),
 * and the chat list's delete-conversation box, whose one button goes to
 * the given listener.
 */
public class DialogCreator {

    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels; at density 2.0 the padding is 32 px on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        box.addView(text);
        dialog.setContentView(box);
        // Back still cancels the loading box, while a tap outside does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createDelConversationDialog(Activity context, String title, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setText(title);
        box.addView(name);
        TextView delete = new TextView(context);
        delete.setText(R.string.jmui_delete_conv);
        // The click only reaches the listener; nothing here dismisses the dialog, so it stays open
        // unless it is closed elsewhere.
        delete.setOnClickListener(listener);
        box.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(box);
        // Unlike the loading box, a tap outside closes this dialog.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
