/*
 * Shows a bottom popup with two wheels over arrays supplied by the caller and returns the pair of
 * selected labels through PopWdCallBack.getSelect. The constructor seeds both results from
 * pArr[pIndex] and pArrs[pIndex1], so confirming without scrolling returns the preset pair. Scroll
 * listeners overwrite these with the label at the new index. CallBackValue dismisses the popup
 * before reporting. The third wheel of the shared layout is hidden, and its listener does nothing.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.PopWdCallBack;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.wheel.ArrayWheelAdapter;
import com.jalmenex.project.wheel.OnWheelChangedListener;
import com.jalmenex.project.wheel.WheelView;

public class PopowindowWdSelectors extends PopupWindow {
    WheelView mKindsWheelOne;
    WheelView mKindsWheelTwo;
    WheelView mKindWheelThree;
    private View rootView;
    private Activity mActivity;
    /**
     * Current labels; they start as the preset entries and change only through the wheel
     * listeners.
     */
    private String mResult = "";
    private String mResult1 = "";
    public PopWdCallBack callBack;
    private int index = 0;
    private int index1 = 0;

    public PopowindowWdSelectors(Activity pActivity, String[] pArr, String[] pArrs, int pIndex, int pIndex1, PopWdCallBack pCallBack) {
        mActivity = pActivity;
        callBack = pCallBack;
        index = pIndex;
        index1 = pIndex1;
        // pIndex and pIndex1 must be valid indices into their arrays, because they are read here
        // before any wheel exists.
        mResult = pArr[pIndex];
        mResult1 = pArrs[pIndex1];
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.popowindow_address_selecter_project, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.popupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(mActivity.getResources().getColor(R.color.half_transparent)));
        this.setContentView(rootView);

        mKindsWheelOne = (WheelView) rootView.findViewById(R.id.wheelKindsOneProject);
        mKindsWheelTwo = (WheelView) rootView.findViewById(R.id.wheelKindsTwoProject);
        mKindWheelThree = (WheelView) rootView.findViewById(R.id.wheelKindsThreeProject);
        mKindWheelThree.setVisibility(View.GONE);
        setData(pArr, pArrs);
        TextView txSure = (TextView) rootView.findViewById(R.id.txSure);
        TextView txCancel = (TextView) rootView.findViewById(R.id.txCancel);
        mKindsWheelOne.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                // Looks the new position up in the same array the wheel shows, so the label
                // matches the visible row.
                mResult = pArr[newValue];
            }
        });
        mKindsWheelTwo.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                mResult1 = pArrs[newValue];
            }
        });
        mKindWheelThree.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
            }
        });
        //关闭
        txSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallBackValue();
            }
        });

        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopowindowWdSelectors.this.dismiss();
            }
        });
    }

    private void CallBackValue() {
        PopowindowWdSelectors.this.dismiss();
        // Results that StringUtils.isEmpty reports as empty are passed on as "".
        if (StringUtils.isEmpty(mResult)) {
            mResult = "";
        }
        if (StringUtils.isEmpty(mResult1)) {
            mResult1 = "";
        }
        callBack.getSelect(mResult, mResult1);
    }

    /**
     * Binds each array to its wheel and shows two rows per wheel. setCurrentItem is called only
     * for positive preset indices, so index 0 leaves the wheel at its initial position.
     */
    private void setData(String[] pArr, String[] pArrs) {
        ArrayWheelAdapter<String> mAdapter = new ArrayWheelAdapter(mActivity, pArr);
        mKindsWheelOne.setViewAdapter(mAdapter);
        ArrayWheelAdapter<String> mAdapter2 = new ArrayWheelAdapter(mActivity, pArrs);
        mKindsWheelTwo.setViewAdapter(mAdapter2);
        mKindsWheelOne.setVisibleItems(2);
        mKindsWheelTwo.setVisibleItems(2);
        if (index > 0) {
            mKindsWheelOne.setCurrentItem(index);
        }
        if (index1 > 0) {
            mKindsWheelTwo.setCurrentItem(index1);
        }
    }
}
