/*
 * Reports a name and a paid rate, both as strings.
 */
package com.jalmenex.project.interfaces;

public interface GroupEditCallBack {
    void groupEditCallBack(String name, String paidRate);
}
