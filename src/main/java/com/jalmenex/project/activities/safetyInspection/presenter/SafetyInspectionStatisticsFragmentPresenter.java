/*
 * Loads the two data sets behind the safety statistics screen for the current project.
 * fetchSafetyRealHome and fetchRedisHomeData each post the project id to their own endpoint and
 * pass the parsed result, or the error message, to separate view callbacks. The two requests are
 * independent: neither waits for the other, and their results can reach the view in either order.
 */
package com.jalmenex.project.activities.safetyInspection.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.safetyInspection.data.SafetyHomeResult;
import com.jalmenex.project.activities.safetyInspection.data.SafetyRedisHomeDataResult;
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyInspectionStatisticsFragmentContract;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;
import com.jalmenex.project.utils.SesSharedReferences;

public class SafetyInspectionStatisticsFragmentPresenter extends RxPresenter<SafetyInspectionStatisticsFragmentContract.View> implements SafetyInspectionStatisticsFragmentContract.Presenter {
    @Override
    public void fetchSafetyRealHome() {
        JsonObject jsonObject = new JsonObject();
        // projId is read when the method is called, so switching projects beforehand changes which
        // project's data is loaded.
        jsonObject.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(BaseApplication.getContext())));
        addSubscribe(NetworkManager.getZgzService().fetchSafetyRealHome(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())//子线程执行网络请求，指定事件消费线程
                .compose(RxUtil.handleResult())//对返回结果的预处理
                .subscribeWith(new CommonSubscriber<SafetyHomeResult>(mView) {
                    @Override
                    public void onNext(SafetyHomeResult safetyHomeResult) {
                        mView.fetchRealHomeSuccess(safetyHomeResult);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Failures of this request are reported through their own callback, so one
                        // failed request does not stop the other one's result from being shown.
                        mView.fetchRealHomeFailure(t.getMessage());
                    }
                })
        );
    }

    @Override
    public void fetchRedisHomeData() {
        JsonObject jsonObject = new JsonObject();
        // This request uses the same projId body as fetchSafetyRealHome but goes to a different
        // endpoint with its own result type.
        jsonObject.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(BaseApplication.getContext())));
        addSubscribe(NetworkManager.getZgzService().fetchSafetyRedisHome(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())//子线程执行网络请求，指定事件消费线程
                .compose(RxUtil.handleResult())//对返回结果的预处理
                .subscribeWith(new CommonSubscriber<SafetyRedisHomeDataResult>(mView) {
                    @Override
                    public void onNext(SafetyRedisHomeDataResult safetyRedisHomeDataResult) {
                        mView.fetchRedisHomeSuccess(safetyRedisHomeDataResult);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.fetchRedisHomeFailure(t.getMessage());
                    }
                })
        );
    }
}
