/*
 * Reports an integer index through textClick or imgClick.
 */
package com.jalmenex.project.interfaces;

public interface TreelistCallBack {
    void textClick(int p);
    void imgClick(int p);
}
