/*
 * Starts the workbench network requests for BenchFragment and forwards each result to the view.
 * Every method builds the same chain on getZgzService(): the request, the RxUtil.rxSchedulerHelper
 * and RxUtil.handleResult transformers, and a CommonSubscriber bound to mView, whose subscription
 * goes to addSubscribe. onNext passes the emitted value to the matching success callback. onError
 * runs the base handler first and then reports the throwable's message through failure.
 */
package com.jalmenex.project.refactor.bench;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.clock.model.BannerBean;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.bean.CurrentProSort;
import com.jalmenex.project.bean.MessageCountInfo;
import com.jalmenex.project.bean.OrganInfo;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

import java.util.List;

public class BenchPresenter extends RxPresenter<BenchContract.View> implements BenchContract.Presenter{
    @Override
    public void getBannerData() {
        // The banner request is sent without a body, and the emitted list goes unchanged to
        // getBannerDataSuccess.
        addSubscribe(NetworkManager.getZgzService().getBannerData()
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResult())
            .subscribeWith(new CommonSubscriber<List<BannerBean.ResultBean>>(mView) {
                @Override
                public void onNext(List<BannerBean.ResultBean> bannerBean) {
                    mView.getBannerDataSuccess(bannerBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    // The base subscriber's handling runs before failure. getMessage() can be
                    // null, and failure receives it unchanged.
                    super.onError(throwable);
                    mView.failure(throwable.getMessage());
                }
            }));
    }

    @Override
    public void getProjectData(int projId) {
        // The request body is a one-field JSON object; for example, projId 12 gives {"projId":12}.
        JsonObject object = new JsonObject();
        object.addProperty("projId", projId);
        addSubscribe(NetworkManager.getZgzService().getProjectData(object)
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResult())
            .subscribeWith(new CommonSubscriber<CurrentProSort>(mView) {
                @Override
                public void onNext(CurrentProSort currentProSort) {
                    mView.getProjectDataSuccess(currentProSort);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    mView.failure(throwable.getMessage());
                }
            }));
    }

    @Override
    public void getEnterpriseData(String officeId) {
        JsonObject object = new JsonObject();
        // Gson stores a null officeId as JsonNull, so the body becomes {"officeId":null} instead
        // of leaving the field out.
        object.addProperty("officeId", officeId);
        addSubscribe(NetworkManager.getZgzService().getEnterpriseData(object)
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResult())
            .subscribeWith(new CommonSubscriber<OrganInfo>(mView) {
                @Override
                public void onNext(OrganInfo organInfo) {
                    mView.getEnterpriseDataSuccess(organInfo);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    mView.failure(throwable.getMessage());
                }
            }));
    }

    @Override
    public void getMessageCount() {
        // Message-count errors also go through failure, which BenchFragment uses to end loading.
        addSubscribe(NetworkManager.getZgzService().getMessageCount()
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResult())
            .subscribeWith(new CommonSubscriber<MessageCountInfo>(mView) {
                @Override
                public void onNext(MessageCountInfo messageCountInfo) {
                    mView.getMessageCountSuccess(messageCountInfo);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    mView.failure(throwable.getMessage());
                }
            }));
    }
}
