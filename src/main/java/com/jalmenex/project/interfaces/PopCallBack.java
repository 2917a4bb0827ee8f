/*
 * Reports one selected string through getSelect.
 */
package com.jalmenex.project.interfaces;

public interface PopCallBack {
    void getSelect(String select);
}
