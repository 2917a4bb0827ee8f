package com.valnelin.labor.ui.picker;

/**
 * The option picked in a popup.
 */
public interface PopCallBack {
    void getSelect(String value);
}
