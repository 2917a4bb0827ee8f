/*
 * Fetches the input method service once per helper; both methods do nothing when it is missing.
 */
package com.jalmenex.project.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides or toggles the soft keyboard of one screen.
 */
public class KeyBoradHelper {

    private final InputMethodManager imm;

    public KeyBoradHelper(Context context) {
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideKeyBoard(View view) {
        if (imm != null && view != null) {
            // Uses the view's window token, so the view should be attached to the window that
            // holds the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showOrHideKeyBorad() {
        if (imm != null) {
            // Shows the keyboard if it is hidden and hides it if it is shown.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
