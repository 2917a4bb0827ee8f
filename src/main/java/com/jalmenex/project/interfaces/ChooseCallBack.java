/*
 * Three position callbacks, all empty by default, so implementers override only the ones they use.
 */
package com.jalmenex.project.interfaces;

public interface ChooseCallBack {
    default void chooseposition(int position) {}
    default void showWindow(int position) {}
    default void chooseposition(int position, String s, String s1, String s2) {}
}
