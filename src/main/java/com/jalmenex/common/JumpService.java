package com.jalmenex.common;

import android.content.Context;

/**
 * Navigation that the app shell provides to the parts that cannot see it: back to the login screen.
 */
public interface JumpService {

    void gotoLoginActivity(Context context);
}
