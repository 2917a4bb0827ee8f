/*
 * Reports an integer length through canDoSomething.
 */
package com.jalmenex.project.interfaces;

public interface XClearEditTextCallBack {
    void canDoSomething(int length);
}
