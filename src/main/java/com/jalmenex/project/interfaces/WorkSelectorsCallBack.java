/*
 * Two optional callbacks, empty by default: a list number with a Selectitme, or a string of ids.
 */
package com.jalmenex.project.interfaces;

import com.jalmenex.project.bean.Selectitme;

public interface WorkSelectorsCallBack {
    default void rebarck(int listNum, Selectitme resultBean) {}
    default void id_string(String ids) {}
}
