/*
 * A static factory for a rename dialog with no title bar, whose edit box is prefilled with name
 * and whose two buttons get labels from the caller. Cancel reports phone(1, null). Confirm trims
 * the text and reports phone(2, trimmed), or shows a toast asking for a file name when nothing is
 * left. Neither button dismisses the dialog, and it is returned unshown.
 */
package com.jalmenex.project.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.PhoneDialogCallBack;

public class FileRenameView {

    public static Dialog creatDialog(final Context context, String name, String sureStr, String cancelStr, final PhoneDialogCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.file_rename_edit);
        final XClearEditText nameText = (XClearEditText) dialog.findViewById(R.id.file_name);
        nameText.setText(name);
        // Puts the cursor after the last character. name must be non-null here.
        nameText.setSelection(name.length());
        TextView sure = (TextView) dialog.findViewById(R.id.iBtSure);
        sure.setText(sureStr);
        TextView cancel = (TextView) dialog.findViewById(R.id.iBtCancel);
        cancel.setText(cancelStr);

        dialog.findViewById(R.id.iBtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.phone(1, null);
            }
        });

        dialog.findViewById(R.id.iBtSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes blank input count as empty: "  a.txt " reports "a.txt", while "
                // " triggers the toast and the dialog stays open.
                String rename = nameText.getText().toString().trim();
                if (TextUtils.isEmpty(rename)) {
                    CommonUtilsKt.showShortToast(context, "请输入文件名");
                    return;
                }
                callBack.phone(2, rename);

            }
        });


        return dialog;
    }

}
