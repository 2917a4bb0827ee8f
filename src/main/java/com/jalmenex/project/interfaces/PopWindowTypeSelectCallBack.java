/*
 * Reports an item's value string together with its position.
 */
package com.jalmenex.project.interfaces;

public interface PopWindowTypeSelectCallBack {
    void callBack(String itemValue, int position);
}
