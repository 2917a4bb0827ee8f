/*
 * Base fragment that owns a presenter from onViewCreated until onDestroyView. It creates the
 * presenter through initPresenter and attaches itself as that presenter's view. The BaseView state
 * callbacks are empty no-ops.
 */
package com.jalmenex.project.base.mvp;

import android.os.Bundle;
import android.view.View;

import com.jalmenex.project.base.BaseRootFragment;

public abstract class BaseMvpFragment< P extends BasePresenter> extends BaseRootFragment implements BaseView {
    protected P mPresenter;

    @Override
    public void stateMain() {

    }

    @Override
    public void stateLoading() {

    }

    @Override
    public void stateError() {

    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    public P getPresenter(){
        return mPresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created and attached before super.onViewCreated runs, so the presenter is ready for
        // whatever that call triggers.
        this.mPresenter = initPresenter();
        if (this.mPresenter != null) {
            this.mPresenter.attachView(this);
        }
        super.onViewCreated(view,savedInstanceState);
    }

    /**
     * 初始化presenter
     */
    public abstract P initPresenter();

    @Override
    public void onDestroyView() {
        // Detached before super.onDestroyView, while this view is still intact.
        if (this.mPresenter != null) {
            this.mPresenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * Meets BaseView by forwarding to BaseRootFragment's implementation.
     */
    public void startLoginActivity(){
        super.startLoginActivity();
    }
}
