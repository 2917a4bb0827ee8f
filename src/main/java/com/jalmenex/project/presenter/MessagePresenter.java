/*
 * Marks all messages of one type as read. It uses the same readAllMessage endpoint and {"msgType":
 * ...} body as DataReportMessagePresenter and passes the server's string result to the view.
 */
package com.jalmenex.project.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;
import com.jalmenex.project.presenter.contract.MessageContract;

public class MessagePresenter extends RxPresenter<MessageContract.View> implements MessageContract.Presenter {
    @Override
    public void readAllMessage(String messageType) {
        JsonObject object = new JsonObject();
        object.addProperty("msgType", messageType);
        addSubscribe(NetworkManager.getZgzService().readAllMessage(object).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String s) {
                mView.readSuccess(s);
            }

            // Errors are left to CommonSubscriber's base handling.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }
}
