/*
 * Reports an integer type together with an email string.
 */
package com.jalmenex.project.interfaces;

public interface PrintCallBack {
    void opBack(int type, String email);
}
