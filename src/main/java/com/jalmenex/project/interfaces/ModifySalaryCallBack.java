/*
 * Reports a group position and an amount of money as a double.
 */
package com.jalmenex.project.interfaces;

public interface ModifySalaryCallBack {
    void modifySalaryCallback(int groupPosition, double money);
}
