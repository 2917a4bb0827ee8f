/*
 * Reports hour and minute strings together with an extra string.
 */
package com.jalmenex.project.interfaces;

public interface PopTimeCallBack {
    void getSelect(String hour, String min, String extra);
}
