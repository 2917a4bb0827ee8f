/*
 * Reports two strings, tem1 and tem2, through getSelect.
 */
package com.jalmenex.project.interfaces;

public interface PopWdCallBack {
    void getSelect(String tem1, String tem2);
}
