/*
 * View contract a presenter drives: four display states, error text, a Context and a login
 * redirect.
 */
package com.jalmenex.project.base.mvp;

import android.content.Context;

public interface BaseView {

    void stateMain();

    void stateLoading();

    void stateError();

    void stateEmpty();

    void showErrorMsg(String msg);

    Context getContext();

    void startLoginActivity();
}
