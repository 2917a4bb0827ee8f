/*
 * Requests the wisdom-site data on each wisdomSite() call and passes the outcome to the attached
 * view as either success or failure.
 */
package com.jalmenex.project.refactor;

import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

public class WisdomSitePresenter extends RxPresenter<WisdomSiteContract.View> implements
        WisdomSiteContract.Presenter {

    @Override
    public void wisdomSite() {
        // Hands the subscription to RxPresenter's addSubscribe. The two compose steps apply the
        // project's scheduler and result handling before any value reaches the subscriber.
        addSubscribe(NetworkManager.getZgzService()
                .wisdomSite()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<WisdomSiteResultBean>(mView) {
                    @Override
                    public void onNext(WisdomSiteResultBean wisdomSiteResultBean) {
                        mView.success(wisdomSiteResultBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base CommonSubscriber error handling runs first. The view then gets
                        // the message text, which Throwable.getMessage may return as null.
                        super.onError(throwable);
                        mView.failure(throwable.getMessage());
                    }
                }));
    }
}
