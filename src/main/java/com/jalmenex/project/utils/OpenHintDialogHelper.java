/*
 * Builds a hint dialog that shows a caller-supplied message and the contact number from
 * Constants.tel. Tapping the number dismisses the dialog and then forwards the click to an
 * optional listener. The shorter overload delegates with open set to false. The dialog is returned
 * unshown, so the caller must call show().
 */
package com.jalmenex.project.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;

import java.util.Objects;

public class OpenHintDialogHelper {
    /**
     * 创建对话框
     */
    public static Dialog createDialog(Context context, String content, final View.OnClickListener onClickListener) {
        // Passing open as false keeps the second hint line visible.
        return createDialog(context, content, false, onClickListener);
    }

    /**
     * 创建对话框
     */
    public static Dialog createDialog(Context context, String content, boolean open, final View.OnClickListener onClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The transparent window background lets the inflated layout's own background show.
        // getWindow() is checked for non-null before use.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        View logoutViews = View.inflate(context, R.layout.smart_construction_site_dialog, null);
        dialog.setView(logoutViews, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_hd = (TextView) logoutViews.findViewById(R.id.tv_hd);
        TextView textView = (TextView) logoutViews.findViewById(R.id.tv_open_hint);
        textView.setText(content);
        String tel = Constants.tel;
        tv_hd.setText(tel);
        TextView tv_open_hint2 = (TextView) logoutViews.findViewById(R.id.tv_open_hint2);
        if (open) {
            tv_open_hint2.setVisibility(View.GONE);
        } else {
            tv_open_hint2.setVisibility(View.VISIBLE);
        }
        // The dialog closes first, and only then does a non-null listener receive the tapped
        // number view.
        tv_hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        return dialog;
    }

}
