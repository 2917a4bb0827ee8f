/*
 * Loads one page of the message log. It sends pageSize and currentPage as a JSON body, unwraps the
 * result with handleResult, and passes the MessageLoggingBean to the view. Errors reach the view
 * through failure.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.MessageLoggingContract;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.bean.MessageLoggingBean;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

public class MessageLoggingPresenter extends RxPresenter<MessageLoggingContract.View> implements MessageLoggingContract.Presenter {



    /**
     * 获取消息记录列表
     */
    @Override
    public void getMessageList(int pageSize,int currentPage) {
        // The parameters come in the order pageSize, currentPage. DischargingPlatformPresenter
        // takes them the other way round, so callers must not swap them.
        JsonObject p = new JsonObject();
        p.addProperty("pageSize", pageSize);
        p.addProperty("currentPage", currentPage);
        addSubscribe(NetworkManager.getZgzService().getMessageList(p)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<MessageLoggingBean>(mView) {
                    @Override
                    public void onNext(MessageLoggingBean messageList) {
                        mView.getMessageListSuccess(messageList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the view gets the possibly null
                        // message.
                        super.onError(e);
                        mView.failure(e.getMessage());
                    }
                }));
    }
}
