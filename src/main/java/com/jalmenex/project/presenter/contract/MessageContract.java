/*
 * Declares one mark-all-read request and the view callbacks for its string result or an error
 * text.
 */
package com.jalmenex.project.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;

public interface MessageContract {
    interface View extends BaseView {
        void readSuccess(String content);

        void readFailure(String error);
    }

    interface Presenter {
        void readAllMessage(String messageType);
    }
}
