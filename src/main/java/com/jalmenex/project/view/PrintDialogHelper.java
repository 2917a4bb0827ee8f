/*
 * Builds, but neither shows nor dismisses, a title-less dialog that asks for an email address. Its
 * cancel button calls opBack(1, null). Its confirm button checks that the trimmed text is
 * non-empty and matches Constants.emailExpress, showing a toast if either check fails, and
 * otherwise calls opBack(2, email). The caller must show the dialog and close it from the
 * callback.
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
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.interfaces.PrintCallBack;
import com.jalmenex.project.utils.Utils;

public class PrintDialogHelper {
    public static Dialog creatDialog(Context context,String title,String btnSure,
                                     String btnCancel, PrintCallBack callBack){
        //创建弹出框
        final Dialog dialog = new Dialog(context,R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.print_dialog_edit);
        ((TextView)dialog.findViewById(R.id.iTxTitle)).setText(title);
        ((TextView)dialog.findViewById(R.id.iBtSure)).setText(btnSure);
        ((TextView)dialog.findViewById(R.id.iBtCancel)).setText(btnCancel);


        final XClearEditText email = (XClearEditText) dialog.findViewById(R.id.contacts_email);
        //弹出框里边点击事件
        ((TextView)dialog.findViewById(R.id.iBtCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.opBack(1,null);
            }
        });
        ((TextView)dialog.findViewById(R.id.iBtSure)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty field and an invalid address each get their own toast. In both cases
                // the callback is not called and the dialog stays open.
                if(TextUtils.isEmpty(email.getText().toString().trim())){
                    CommonUtilsKt.showShortToast(context,"请输入您的邮箱");
                }else if(!Utils.getInstance().isValid(Constants.emailExpress,email.getText().toString().trim())){
                    CommonUtilsKt.showShortToast(context,"请输入正确的邮箱地址");
                }else {
                    callBack.opBack(2,email.getText().toString().trim());
                }
            }
        });
        return dialog;
    }
}
