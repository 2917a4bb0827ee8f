/*
 * Builds a themed dialog with no title that shows a name and a phone number, with a confirm button
 * and an optional cancel button. The choice is reported through PhoneDialogCallBack: cancel sends
 * code 1 with null, and confirm sends code 2 with the phone view's text. Neither button dismisses
 * the dialog, and it is returned unshown, so the caller handles both showing and dismissing it.
 */
package com.jalmenex.project.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.PhoneDialogCallBack;

public class PhoneEditDialogHelper {

    public static Dialog creatDialog(Context context, String nameStr, String phoneStr, String sureTextStr, String cancelTextStr, boolean cancelInvisible,final PhoneDialogCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        // This call must come before setContentView, because Android rejects window feature
        // requests once content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.phone_dialog_edit);
        TextView name = (TextView) dialog.findViewById(R.id.name);
        name.setText(nameStr);
        final TextView phoneText = (TextView) dialog.findViewById(R.id.phone);
        phoneText.setText(phoneStr);
        TextView sureText = (TextView) dialog.findViewById(R.id.iBtSure);
        sureText.setText(sureTextStr);
        TextView cancelText = (TextView) dialog.findViewById(R.id.iBtCancel);
        // When the cancel button is hidden, cancelTextStr is ignored.
        if (cancelInvisible){
            cancelText.setVisibility(View.GONE);
        }else {
            cancelText.setText(cancelTextStr);
        }
        dialog.findViewById(R.id.iBtCancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callBack.phone(1,null);

                    }
                });
        dialog.findViewById(R.id.iBtSure).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The text is read at click time, so any change made to the phone view
                        // after the dialog is built is what gets reported.
                        callBack.phone(2,phoneText.getText().toString());

                    }
                });
        return dialog;

    }


}
