/*
 * Starts the project-manager workbench requests for ProjectContract.View and routes each result
 * back. Each of the five methods chains a getZgzService() call through RxUtil.rxSchedulerHelper
 * and RxUtil.handleResult into a CommonSubscriber bound to mView, and registers it with
 * addSubscribe. Successes go to the matching callback. Errors run the base onError and then report
 * the message: through getMenuListFailure for the menu list and through failure for every other
 * request.
 */
package com.jalmenex.project.refactor.bench;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.clock.model.BannerBean;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.bean.CurrentProSort;
import com.jalmenex.project.bean.LabourMesgBean;
import com.jalmenex.project.bean.MessageCountInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

import java.util.List;

public class ProjectPresenter extends RxPresenter<ProjectContract.View> implements ProjectContract.Presenter {
    @Override
    public void getBannerData() {
        // The banner request carries no body; this method matches BenchPresenter.getBannerData
        // apart from the view type.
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
                    super.onError(throwable);
                    mView.failure(throwable.getMessage());
                }
            }));
    }

    @Override
    public void getProjectData(int projId) {
        JsonObject object = new JsonObject();
        // projId is sent as a JSON number; for example, 7 becomes {"projId":7}.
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
    public void getMenuList() {
        // The menu list request carries no body, and the emitted list goes unchanged to
        // getMenuListSuccess.
        addSubscribe(NetworkManager.getZgzService().getMenuList()
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResult())
            .subscribeWith(new CommonSubscriber<List<MenuListInfo>>(mView) {
                @Override
                public void onNext(List<MenuListInfo> menuListInfos) {
                    mView.getMenuListSuccess(menuListInfos);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // Menu errors use their own callback, so the view can tell a menu failure
                    // apart from the shared failure path.
                    mView.getMenuListFailure(throwable.getMessage());
                }
            }));
    }

    @Override
    public void getReadyAuditCount(int projId) {
        JsonObject object = new JsonObject();
        // The body has the same {"projId":n} shape as getProjectData's.
        object.addProperty("projId", projId);
        addSubscribe(NetworkManager.getZgzService().getReadyAuditCount(object)
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResult())
            .subscribeWith(new CommonSubscriber<LabourMesgBean.LabourMesgInfo>(mView) {
                @Override
                public void onNext(LabourMesgBean.LabourMesgInfo readyAuditCountInfo) {
                    // The emitted LabourMesgInfo goes straight to getReadyAuditCountSuccess.
                    mView.getReadyAuditCountSuccess(readyAuditCountInfo);
                }

                @Override
                public void onError(Throwable throwable) {
                    // Unlike getMenuList, this request's errors reach the shared failure callback.
                    super.onError(throwable);
                    mView.failure(throwable.getMessage());
                }
            }));
    }

    @Override
    public void getMessageCount() {
        // Same request and chain as BenchPresenter.getMessageCount, reported through this
        // contract's view.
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
