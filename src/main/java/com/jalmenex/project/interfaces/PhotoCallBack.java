/*
 * Reports one integer value through photoValue.
 */
package com.jalmenex.project.interfaces;

public interface PhotoCallBack {
    void photoValue(int value);
}
