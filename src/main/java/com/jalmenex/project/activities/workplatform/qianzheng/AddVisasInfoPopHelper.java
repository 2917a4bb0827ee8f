/*
 * A full-screen popup, shown at the bottom of parent as soon as it is constructed, collects a name
 * and a number from two text fields. The ok button passes both strings, possibly empty, to the
 * callback's getnameandnum and then dismisses the popup. The cancel button dismisses it without
 * calling back.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;

public class AddVisasInfoPopHelper extends PopupWindow {


    private Activity context;
    private View parent;
    private String name;
    private String num;
    private EditText editText1;
    private EditText editText2;
    private TextView ok_view;
    private TextView cancel_view;
    private VisasInfoCallBack callBack;
    private LayoutInflater inflater;
    /**
     * Creating an instance shows it. The inflater must be set before initView runs, because
     * initView inflates the layout with it.
     */
    public AddVisasInfoPopHelper(Activity context, View parent, VisasInfoCallBack callBack) {
        this.context = context;
        this.parent = parent;
        this.callBack=callBack;
        inflater = LayoutInflater.from(context);
        initView();
    }
    private void initView() {

        View view = inflater.inflate(R.layout.visasinfopop, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setAnimationStyle(R.style.popupAnimation);
        setOutsideTouchable(false);
        setFocusable(true);
        // The translucent dark background covers the whole screen, since both sizes are
        // FILL_PARENT. With focus on and outside touches off, the popup keeps input until it is
        // dismissed.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        editText1 = (EditText) view.findViewById(R.id.visas_name);
        editText2 = (EditText) view.findViewById(R.id.visas_num);
        cancel_view = (TextView) view.findViewById(R.id.cancel_view);
        ok_view = (TextView) view.findViewById(R.id.ok_view);
       cancel_view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dismiss();
           }
       });
       ok_view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
name=editText1.getText().toString();
num=editText2.getText().toString();
callBack.getnameandnum(name,num);
dismiss();
           }
       });
    }
    }
