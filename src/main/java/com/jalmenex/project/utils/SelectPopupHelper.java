/*
 * Bottom popup with three buttons that reports which one was tapped. Taps on the first, second and
 * cancel buttons pass 1, 2 and 3 to a MultPhotoCallBack. The popup never dismisses itself, so the
 * callback must do it. setCallBack must be called before any tap, because the listeners use
 * callBack without a null check.
 */
package com.jalmenex.project.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.MultPhotoCallBack;

public class SelectPopupHelper extends PopupWindow {

    /**
     * The values handed to the callback: 1 for the first button, 2 for the second and 3 for
     * cancel.
     */
    private int FIRSTINDEX = 1;
    private int SECONDINDEX = 2;

    private int THIRDINDEX = 3;
    private LayoutInflater inflater;
    /**
     * A type of 1 paints the second button red, and any other value leaves all three in color_3.
     */
    private int firstContentId, secondContentId, thirdContentId, type;
    private Context context;

    private Button first, second, cancel;
    public MultPhotoCallBack callBack;
    private View view;
    /**
     * Construction inflates and shows the popup immediately, so the buttons exist before
     * setCallBack or setTextColor is called.
     */
    public SelectPopupHelper(Context context, View view, int firstContentId, int secondContentId, int thirdContentId,
                             int type) {
        super();
        this.context = context;
        this.view = view;
        this.firstContentId = firstContentId;
        this.secondContentId = secondContentId;
        this.thirdContentId = thirdContentId;
        this.type = type;

        this.inflater = LayoutInflater.from(context);
        initView();

    }

    private void initView() {
        final View layout = inflater.inflate(R.layout.popowindow_photo_selecter, null);
        this.setContentView(layout);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.popupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(false);
        // The popup is anchored at its own inflated layout, not at the view passed in.
        this.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

        first = layout.findViewById(R.id.first); // 本地获取
        second = layout.findViewById(R.id.second); // 调用照相机
        cancel = layout.findViewById(R.id.cancel);

        /**
         * 修改字体颜色
         * **/

        if (1 == type) {
            first.setTextColor(context.getResources().getColor(R.color.color_3));
            second.setTextColor(context.getResources().getColor(R.color.red));
            cancel.setTextColor(context.getResources().getColor(R.color.color_3));
        } else {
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
                // Only reports the tap, and closing the popup is left to the callback.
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
                // Cancel also goes through the callback and does not dismiss directly, so a
                // callback that ignores 3 leaves the popup open.
                callBack.photoValue(THIRDINDEX);
            }
        });
    }

    /**
     * 设置 回调
     */
    public void setCallBack(MultPhotoCallBack callBack) {
        this.callBack = callBack;
    }

    /***
     * 设置second,cancel 按钮的颜色
     * 1. second 2. cancel
     */
    public void setTextColor(int index, int color) {
        switch (index) {
            case 1:
                second.setTextColor(context.getResources().getColor(color));
                break;
            case 2:
                cancel.setTextColor(context.getResources().getColor(color));
                break;
        }
    }

}
