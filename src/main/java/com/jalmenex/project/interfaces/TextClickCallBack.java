/*
 * Four click callbacks, each taking a position and an ItemBean; the last also takes an isStart
 * flag and the start and end TextViews.
 */
package com.jalmenex.project.interfaces;

import android.widget.TextView;

import com.jalmenex.project.bean.ItemBean;

public interface TextClickCallBack {
    void clickPoition(int position, ItemBean item);

    void clickZslbPoition(int position, ItemBean item);

    void clickZsjbPoition(int position, ItemBean item);

    void clickZsyxsjPoition(int position, ItemBean item, boolean isStart, TextView startView, TextView endView);
}
