/*
 * Loads the safety-hat settings. The request sends no parameters, and the result passes through
 * the scheduler and handleResult transformers before reaching the view as a LocationSetBean.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.jalmenex.project.activities.wisdomSite.presenter.contract.LocationSetContract;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.bean.LocationSetBean;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

public class LocationSetPresenter extends RxPresenter<LocationSetContract.View> implements LocationSetContract.Presenter {


    /**
     * 获取安全帽设置信息
     */
    @Override
    public void getSafetyHatSet() {
        // Unlike the other presenters, no JSON body is built here; getSafetyHatSet is called with
        // no arguments.
        addSubscribe(NetworkManager.getZgzService().getSafetyHatSet()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<LocationSetBean>(mView) {
                    @Override
                    public void onNext(LocationSetBean safetyHatSet) {
                        mView.getSafetyHatSetSuccess(safetyHatSet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the view through failure after the base subscriber has
                        // handled them.
                        super.onError(e);
                        mView.failure(e.getMessage());
                    }
                }));
    }
}
