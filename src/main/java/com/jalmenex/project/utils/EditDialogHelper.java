/*
 * Builds a title-less form dialog for a project member with name, position and phone fields. Type
 * 1 shows an editable phone field and validates all input before returning it. Type 2 shows the
 * phone as read-only text, prefills every field from memberInfo and returns the values unchecked.
 * Results go back through EditDialogCallBack: 1 with null for cancel, or 2 with a new
 * ProjectMemberInfo for confirm. The dialog is never dismissed here.
 */
package com.jalmenex.project.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.interfaces.EditDialogCallBack;
import com.jalmenex.project.view.XClearEditText;

public class EditDialogHelper {

    public static Dialog creatDialog(final Context context, String title, String sureText, String cancelText,
                                     final ProjectMemberInfo memberInfo, final int type, final EditDialogCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit);
        ((TextView) dialog.findViewById(R.id.iTxTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.iBtSure)).setText(sureText);
        ((TextView) dialog.findViewById(R.id.iBtCancel)).setText(cancelText);
        // The fields are captured as final so the click listeners below read their current text at
        // tap time.
        final XClearEditText contactsName = (XClearEditText) dialog.findViewById(R.id.contacts_name);
        final XClearEditText contactsPosition = (XClearEditText) dialog.findViewById(R.id.contacts_position);
        final XClearEditText contactsPhone = (XClearEditText) dialog.findViewById(R.id.contacts_phone);
        final TextView phoneText = (TextView) dialog.findViewById(R.id.contacts_phone_txt);

        // Any type other than 1 or 2 keeps the layout's default visibility and gets no prefill,
        // and its sure button still skips validation.
        if (type == 1) {
            contactsPhone.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
        } else if (type == 2) {
            contactsPhone.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);
            // A null memberInfo leaves every field empty, so type 2 then returns blank strings.
            if (memberInfo != null) {
                contactsName.setText(memberInfo.getName());
                contactsPosition.setText(memberInfo.getPosition());
                phoneText.setText(memberInfo.getMobile());
                contactsPhone.setText(memberInfo.getMobile());
            }
        }

        dialog.findViewById(R.id.iBtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.opBack(1, null);
            }
        });

        dialog.findViewById(R.id.iBtSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh object is built on each tap with only name, position and mobile set;
                // memberInfo itself is never modified.
                ProjectMemberInfo info = new ProjectMemberInfo();
                String name = contactsName.getText().toString().trim();
                String position = contactsPosition.getText().toString().trim();
                // In type 2 the phone edit field is hidden but prefilled above. The mobile
                // passed back is whatever that field holds, which is memberInfo's number.
                String mobile = contactsPhone.getText().toString().trim();
                // The checks run in the order name, position, mobile, then format. The first
                // failure shows a toast and returns without calling the callback, which leaves the
                // dialog open for correction.
                if (1 == type) {
                    if (TextUtils.isEmpty(name)) {
                        CommonUtilsKt.showShortToast(context, "请输入成员名称");
                        return;
                    }
                    if (TextUtils.isEmpty(position)) {
                        CommonUtilsKt.showShortToast(context, "请输入成员职位");
                        return;
                    }
                    if (TextUtils.isEmpty(mobile)) {
                        CommonUtilsKt.showShortToast(context, "请输入成员手机号码");
                        return;
                    }
                    if (!Utils.getInstance().isValid(Constants.phoneExpress, mobile)) {
                        CommonUtilsKt.showShortToast(context, "请输入正确的手机号码");
                        return;
                    }
                }
                info.setName(name);
                info.setPosition(position);
                info.setMobile(mobile);
                callBack.opBack(2, info);
            }
        });
        return dialog;
    }
}
