/*
 * Reports a unit name through adClick.
 */
package com.jalmenex.project.interfaces;

public interface ChooseUnitCallback {
    void adClick(String unitName);
}
