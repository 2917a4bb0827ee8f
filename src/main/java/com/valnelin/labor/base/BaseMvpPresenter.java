package com.valnelin.labor.base;

/**
 * Presenter of a screen: holds the screen (the view) between attachView and detachView.
 */
public class BaseMvpPresenter<V extends BaseMvpCallback> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
