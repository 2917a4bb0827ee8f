/*
 * Builds a title-less two-button confirmation dialog from a layout, fills in the title and button
 * labels, and reports which button was tapped through a DialogCallBack; showing and dismissing are
 * left to the caller.
 */
package com.jalmenex.project.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.DialogCallBack;

public class DialogHelper {

    public static Dialog creatDialog(final Context context,String title, String iBtSure_txt, String iBtCancel_txt, final DialogCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.DialogThemeStyle);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_cancel_edit);
        ((TextView) dialog.findViewById(R.id.iTxTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.iBtSure)).setText(iBtSure_txt);
        ((TextView) dialog.findViewById(R.id.iBtCancel)).setText(iBtCancel_txt);
        // Cancel reports 1 and sure reports 2; neither listener dismisses the dialog, so the
        // callback has to do that when needed.
        dialog.findViewById(R.id.iBtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.opType(1);
            }
        });
        dialog.findViewById(R.id.iBtSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.opType(2);
            }
        });
        return dialog;
    }
}
