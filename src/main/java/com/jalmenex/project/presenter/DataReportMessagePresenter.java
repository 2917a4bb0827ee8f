/*
 * Sends data-report message requests to the network service and hands each parsed result to the
 * view. Every method builds a small JSON body (or none), gets an observable from
 * NetworkManager.getZgzService(), chains RxUtil.rxSchedulerHelper() and RxUtil.handleResult(), and
 * registers the resulting CommonSubscriber through addSubscribe. A success value goes to the View
 * method that matches the request. A failure goes only to CommonSubscriber's own onError, so the
 * view gets no separate failure callback.
 */
package com.jalmenex.project.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.epidemic.bean.DataReportBean;
import com.jalmenex.project.activities.epidemic.bean.DataReportSettingBean;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;
import com.jalmenex.project.presenter.contract.DataReportMessageContract;

public class DataReportMessagePresenter extends RxPresenter<DataReportMessageContract.View> implements DataReportMessageContract.Presenter {
    @Override
    public void readAllMessage(String msgType) {
        // The body is {"msgType": msgType}; Gson writes a null msgType as a JSON null property.
        JsonObject object = new JsonObject();
        object.addProperty("msgType", msgType);
        addSubscribe(NetworkManager.getZgzService().readAllMessage(object).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String result) {
                mView.readSuccess(result);
            }

            // Overriding only to call super keeps the base error handling, and the view is not
            // told about the failure here.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    @Override
    public void getDataReportList(int currentPage, int pageSize) {
        // Paging values go in as JSON numbers, so page 1 with size 20 gives
        // {"currentPage":1,"pageSize":20}. No range check is done here.
        JsonObject object = new JsonObject();
        object.addProperty("currentPage", currentPage);
        object.addProperty("pageSize", pageSize);
        addSubscribe(NetworkManager.getZgzService().getDataReportList(object).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<DataReportBean>(mView) {
            @Override
            public void onNext(DataReportBean dataReportBean) {
                mView.getDataReportList(dataReportBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    @Override
    public void readDataReportMessage(long id) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        addSubscribe(NetworkManager.getZgzService().readDataReportMessage(object).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String s) {
                mView.readDataReportMessage(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    @Override
    public void setDataReportMessage(long id, String isOpen) {
        JsonObject object = new JsonObject();
        // -1 means "no id". With id=-1 and isOpen="1" the body is just {"isOpen":"1"}, while id=7
        // gives {"id":7,"isOpen":"1"}. Every other value, including 0, is sent.
        if (id != -1){
            object.addProperty("id", id);
        }
        object.addProperty("isOpen", isOpen);
        addSubscribe(NetworkManager.getZgzService().setDataReportMessage(object).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String s) {
                mView.setDataReportMessage(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    @Override
    public void getZjjMessageSet() {
        // This is the only request here without a body, because the service method takes no
        // argument.
        addSubscribe(NetworkManager.getZgzService().getZjjMessageSet().compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<DataReportSettingBean>(mView) {
            @Override
            public void onNext(DataReportSettingBean dataReportSettingBean) {
                mView.getZjjMessageSet(dataReportSettingBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }
}
