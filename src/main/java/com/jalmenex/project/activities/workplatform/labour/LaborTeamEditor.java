/*
 * Full-screen popup for editing a work group's name and a payout ratio; it displays itself as soon
 * as it is constructed. The constructor stores the initial values and the callback, then initView
 * inflates the layout, shows it with Gravity.BOTTOM, fills the two fields and wires the buttons.
 * Cancel and the close icon dismiss the popup. OK validates both fields and, only when they pass,
 * hands the trimmed name and the ratio text to GroupEditCallBack.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.GroupEditCallBack;
import com.jalmenex.project.utils.Utils;

public class LaborTeamEditor extends PopupWindow {

        private Context context;

        private EditText et_bzmc;
        private EditText et_ffbl;

        private LayoutInflater inflater;

        private String groupName;//班组名称
        private double paidRate;//发放比例

        private GroupEditCallBack callBack;

        private TextView cancel_view;
        private TextView ok_view;
        private ImageView iv_qx;

     /**
      * The fields and callBack are assigned before initView because initView reads groupName and
      * paidRate and wires callBack into the OK button.
      */
     public LaborTeamEditor(Context context, String groupName, double paidRate, GroupEditCallBack callBack) {
        super();
        this.context = context;

        this.groupName = groupName;
        this.paidRate = paidRate;

        this.inflater = LayoutInflater.from(context);
        this.callBack = callBack;
        initView();
     }


        @SuppressLint("InflateParams")
        private void initView() {

            View view = inflater.inflate(R.layout.labor_team_editor, null);

            setContentView(view);
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);

            setAnimationStyle(R.style.popupAnimation);// 设置动画
            setOutsideTouchable(false);
            // Focusable lets the popup's EditTexts receive keyboard input, and the outside of the
            // popup does not respond to touches.
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0xb0000000));


            // The popup is shown before its views are looked up; this works because inflate has
            // already created the whole view tree.
            showAtLocation(view, Gravity.BOTTOM, 0, 0);

            et_ffbl =(EditText)view.findViewById(R.id.et_ffbl);
            et_bzmc =(EditText)view.findViewById(R.id.et_bzmc);

            cancel_view = (TextView)view.findViewById(R.id.cancel_view);
            ok_view = (TextView)view.findViewById(R.id.ok_view);
            iv_qx = (ImageView) view.findViewById(R.id.iv_qx);

            Utils.setEditTextInhibitInputSpace(et_bzmc);

            et_bzmc.setText(groupName);
            // Concatenating a double always yields decimal notation, so a paidRate of 80 appears
            // as "80.0".
            et_ffbl.setText(paidRate + "");

            cancel_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            iv_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ok_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This local shadows the field, so the field keeps the value passed to the
                    // constructor.
                    String groupName = et_bzmc.getText().toString().trim();
                    String remark = et_ffbl.getText().toString().trim();

                    if(TextUtils.isEmpty(groupName)){
                        CommonUtilsKt.showShortToast(context, "请输入班组名称");
                        return;
                    }

                    // The limit counts Java chars after trimming, so a 31-character name is
                    // rejected.
                    if(groupName.length()>30){
                        CommonUtilsKt.showShortToast(context, "班组名称长度不能超过30个字符，请重新输入！");
                        return;
                    }

                    if(TextUtils.isEmpty(remark)){
                        CommonUtilsKt.showShortToast(context, "请输入发放比例");
                        return;
                    }

                    // Unparseable text becomes NaN; because every comparison with NaN is false,
                    // the range check rejects it with the same message. "60" and "100" pass, while
                    // "59.9" and "abc" fail.
                    double ratio;
                    try {
                        ratio = Double.parseDouble(remark);
                    } catch (NumberFormatException e) {
                        ratio = Double.NaN;
                    }
                    if(!(ratio >= 60 && ratio <= 100)){
                        CommonUtilsKt.showShortToast(context, "发放比例请输入范围在 60 到 100 之间的数值");
                        return;
                    }

                    // The callback receives the trimmed text, not the parsed double, so an entry
                    // of "80.0" arrives exactly as typed.
                    callBack.groupEditCallBack(groupName, remark);

                }
            });
        }

    }
