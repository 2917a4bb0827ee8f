/*
 * Reports a position, a flag, a time string and two boolean flags.
 */
package com.jalmenex.project.interfaces;

public interface AddSdCallBack {
    void AddSdCallBack(int position, int flag, String time, boolean flag1, boolean flag2);
}
