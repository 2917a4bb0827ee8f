/*
 * A full-screen popup that lets the user pick one of four ordering options and reports the choice
 * as 1 to 4 through MultPhotoCallBack. The constructor inflates the layout, shows the popup under
 * the anchor view at once, and then wires the four rows. Each row checks the network first; when
 * offline it shows the NET_ERROR toast and leaves the popup open with the boxes unchanged. When
 * online it ticks only its own box, reports its index and dismisses. Call setCallBack before any
 * row can be tapped, because the handlers use the callback without a null check.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.interfaces.MultPhotoCallBack;
import com.jalmenex.project.utils.Utils;

public class FileMoreOrderView extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private TextView first, second, third, forth;
    private CheckBox firstCheck, secondCheck, thirdCheck, forthCheck;
    public MultPhotoCallBack callBack;
    /**
     * Values passed to photoValue: tapping first, second, third or forth reports 1, 2, 3 or 4.
     */
    private int FIRSTINDEX = 1;
    private int SECONDINDEX = 2;
    private int THIRDINDEX = 3;
    private int FORTH = 4;
    private View _view;

    /**
     * The anchor has to be stored before initView runs, because initView shows the popup against
     * it. Swapping these two lines would pass null as the anchor.
     */
    public FileMoreOrderView(Context context, View view) {
        this.context = context;
        this._view = view;
        inflater = LayoutInflater.from(context);
        initView();
    }


    private void initView() {
        View view = inflater.inflate(R.layout.file_order_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popupAnimation);
        // A translucent black fill. With MATCH_PARENT width and height, it dims the whole area the
        // popup covers.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(false);
        // The popup is on screen as soon as the constructor returns. The listeners are attached
        // within the same call, so no tap can reach a row before they exist.
        showAsDropDown(_view);

        first = (TextView) view.findViewById(R.id.first);
        second = (TextView) view.findViewById(R.id.second);
        third = (TextView) view.findViewById(R.id.third);
        forth = (TextView) view.findViewById(R.id.forth);

        firstCheck = (CheckBox) view.findViewById(R.id.first_check);
        secondCheck = (CheckBox) view.findViewById(R.id.second_check);
        thirdCheck = (CheckBox) view.findViewById(R.id.third_check);
        forthCheck = (CheckBox) view.findViewById(R.id.forth_check);

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the toast is the only effect: no box changes, no callback runs,
                // and the popup stays open for another try.
                if (!Utils.getInstance().isNetworkAvailable(context)) {
                    CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
                    return;
                }
                // Exactly one box ends up checked. The same pattern in the other three handlers
                // keeps the four boxes mutually exclusive.
                firstCheck.setChecked(true);
                secondCheck.setChecked(false);
                thirdCheck.setChecked(false);
                forthCheck.setChecked(false);
                callBack.photoValue(FIRSTINDEX);
                dismiss();
            }
        });

        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.getInstance().isNetworkAvailable(context)) {
                    CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
                    return;
                }
                firstCheck.setChecked(false);
                secondCheck.setChecked(true);
                thirdCheck.setChecked(false);
                forthCheck.setChecked(false);
                callBack.photoValue(SECONDINDEX);
                dismiss();
            }
        });

        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.getInstance().isNetworkAvailable(context)) {
                    CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
                    return;
                }
                firstCheck.setChecked(false);
                secondCheck.setChecked(false);
                thirdCheck.setChecked(true);
                forthCheck.setChecked(false);
                callBack.photoValue(THIRDINDEX);
                dismiss();
            }
        });

        forth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.getInstance().isNetworkAvailable(context)) {
                    CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
                    return;
                }
                firstCheck.setChecked(false);
                secondCheck.setChecked(false);
                thirdCheck.setChecked(false);
                forthCheck.setChecked(true);
                callBack.photoValue(FORTH);
                dismiss();
            }
        });
    }

    //设置点击接口
    public void setCallBack(MultPhotoCallBack callBack) {
        this.callBack = callBack;
    }

}
