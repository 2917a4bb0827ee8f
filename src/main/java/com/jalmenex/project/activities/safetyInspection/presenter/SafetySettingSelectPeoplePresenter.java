/*
 * Searches the current project's members by name for the people picker. fetchListData posts the
 * project id and the search text, then hands the returned member list to the view.
 */
package com.jalmenex.project.activities.safetyInspection.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetySettingSelectPeopleContract;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;
import com.jalmenex.project.utils.SesSharedReferences;

import java.util.ArrayList;
import java.util.List;

public class SafetySettingSelectPeoplePresenter extends RxPresenter<SafetySettingSelectPeopleContract.View> implements SafetySettingSelectPeopleContract.Presenter {
    @Override
    public void fetchListData(String memberName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(BaseApplication.getContext())));
        // memberName is sent unchanged; with Gson's addProperty, a null name becomes JSON null.
        jsonObject.addProperty("name", memberName);
        addSubscribe(NetworkManager.getZgzService().fetchSafetyProjMemberList(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())//子线程执行网络请求，指定事件消费线程
                .compose(RxUtil.handleResult())//对返回结果的预处理
                .subscribeWith(new CommonSubscriber<List<ProjectMemberInfo>>(mView) {
                    @Override
                    public void onNext(List<ProjectMemberInfo> list) {
                        // The cast relies on the parsed list being an ArrayList; any other List
                        // implementation would throw ClassCastException here.
                        mView.fetchSuccess((ArrayList<ProjectMemberInfo>) list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Every error, whether from the network or the server, is shown with the
                        // same fixed Chinese message saying no rectification person was found, not
                        // with t.getMessage().
                        mView.fetchFailure("未搜索到整改人。");
                    }
                })
        );
    }
}
