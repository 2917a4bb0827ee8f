/*
 * Two optional callbacks, empty by default, taking a position, a flag, and then a time or text.
 */
package com.jalmenex.project.interfaces;

public interface AddGroupCallBack {
    default void AddGroupCallBack(int position, int flag, String time, boolean interday) {}
    default void AddGroupGsCallBack(int position, int flag, String gs) {}
}
