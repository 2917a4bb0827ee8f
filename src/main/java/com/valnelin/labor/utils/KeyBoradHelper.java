/*
 * Holds an activity only to get the input method service; hideKeyBoard closes the keyboard through
 * the given view's window token.
 */
package com.valnelin.labor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class KeyBoradHelper {
    private final Activity mActivity;

    public KeyBoradHelper(Activity activity) {
        mActivity = activity;
    }

    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or missing service makes this do nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
