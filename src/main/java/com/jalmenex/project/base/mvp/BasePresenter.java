/*
 * Presenter contract: attachView binds a BaseView subtype, and detachView releases it.
 */
package com.jalmenex.project.base.mvp;

public interface BasePresenter<V extends BaseView> {
    // 绑定View
    void attachView(V view);

    // 解除该引用
    void detachView();
}
