/*
 * Shows a full-screen bottom popup with three labelled buttons and reports each tap to a
 * MultPhotoCallBack as index 1, 2 or 3 for the top, middle and bottom button. The popup is
 * displayed during construction and never dismisses itself, so the callback owner decides when to
 * close it. A type of 1 colours the middle button red, and setTextColor can recolour buttons
 * later.
 */
package com.valnelin.labor.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.valnelin.labor.R;
import com.valnelin.labor.dialog.interf.MultPhotoCallBack;

public class SelectPopupHelper extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private Button first, second, cancel;
    /**
     * These values are passed to callBack.photoValue. They are one higher than the index numbering
     * used by setTextColor for the same buttons.
     */
    private int FIRSTINDEX=1,SECONDINDEX=2,THIRDINDEX=3;
    private int firstContentId, secondContentId, thirdContentId;
    private View view;
    private int type;
    public MultPhotoCallBack callBack;
    /**
     * The view argument serves only as the anchor for showAtLocation and is separate from the
     * inflated content view.
     */
    public SelectPopupHelper(Context context, View view, int firstContentId, int secondContentId, int thirdContentId, int type) {
        this.context = context;
        this.view = view;
        this.firstContentId = firstContentId;
        this.secondContentId = secondContentId;
        this.thirdContentId = thirdContentId;
        this.type=type;
        inflater = LayoutInflater.from(context);
        initView();
    }


    private void initView() {
        View view = inflater.inflate(R.layout.popowindow_photo_selecter, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popupAnimation);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(false);
        setClippingEnabled(false);
        // 以构造时传入的父视图为锚点显示
        showAtLocation(this.view, Gravity.BOTTOM, 0, 0);

        first = (Button) view.findViewById(R.id.first);
        second = (Button) view.findViewById(R.id.second);
        cancel = (Button) view.findViewById(R.id.cancel);
        // Every type other than 1 gives all three buttons the same neutral colour.
        if(1==type){
            first.setTextColor(context.getResources().getColor(R.color.color_3));
            second.setTextColor(context.getResources().getColor(R.color.red));
            cancel.setTextColor(context.getResources().getColor(R.color.color_3));
        }else {
            first.setTextColor(context.getResources().getColor(R.color.color_3));
            second.setTextColor(context.getResources().getColor(R.color.color_3));
            cancel.setTextColor(context.getResources().getColor(R.color.color_3));
        }
        first.setText(context.getResources().getString(firstContentId));
        second.setText(context.getResources().getString(secondContentId));
        cancel.setText(context.getResources().getString(thirdContentId));

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBack must be set through setCallBack before any tap; while it is null, a
                // click throws NullPointerException.
                callBack.photoValue(FIRSTINDEX);
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.photoValue(SECONDINDEX);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.photoValue(THIRDINDEX);
            }
        });
    }

    public void setCallBack(MultPhotoCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 根据不同的索引设置对应的字体颜色
     */
    public void setTextColor(int index,int color){
        switch (index){
            case 1:
                second.setTextColor(context.getResources().getColor(color));
                break;
            case 2:
                cancel.setTextColor(context.getResources().getColor(color));
                break;
        }
    }
}
