/*
 * Reports an integer type together with a phone string.
 */
package com.jalmenex.project.interfaces;

public interface PhoneDialogCallBack {
    void phone(int type, String phone);
}
