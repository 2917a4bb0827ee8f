/*
 * Loads the safety-check project list filtered by a name query. fetchData reads the current
 * project id from shared preferences and puts it into a JSON body with the query. It sends the
 * body through the shared service, then passes the response through the scheduler and
 * result-handling transformers, and hands the result or error message to the view. The
 * subscription is registered through addSubscribe.
 */
package com.jalmenex.project.activities.safetyInspection.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.safetyInspection.data.SafetyCheckProjectResult;
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyInspectionCheckProjectFragmentContract;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;
import com.jalmenex.project.utils.SesSharedReferences;

public class SafetyCheckProjectFragmentPresenter extends RxPresenter<SafetyInspectionCheckProjectFragmentContract.View> implements SafetyInspectionCheckProjectFragmentContract.Presenter {
    @Override
    public void fetchData(String query) {
        JsonObject jsonObject = new JsonObject();
        // Integer.valueOf throws a NumberFormatException before any request is sent if the stored
        // project id is not numeric.
        jsonObject.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(BaseApplication.getContext())));
        jsonObject.addProperty("name", query);
        addSubscribe(NetworkManager.getZgzService().fetchSafetyCheckProjList(jsonObject).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<SafetyCheckProjectResult>(mView) {
                    @Override
                    public void onNext(SafetyCheckProjectResult result) {
                        mView.fetchSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, and then the view gets
                        // the message text.
                        super.onError(e);
                        mView.fetchFailure(e.getMessage());
                    }
                }));
    }
}
