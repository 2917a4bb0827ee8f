/*
 * Reports one integer operation type through opType.
 */
package com.jalmenex.project.interfaces;

public interface DialogCallBack {
    void opType(int type);
}
