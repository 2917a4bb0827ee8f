/*
 * Binds a device IMEI to a worker and reports one of three outcomes to the view. Unlike most
 * requests here, it skips the handleResult transformer, so the subscriber gets the raw
 * ZgzHttpResponse and sorts it by retCode itself.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.EquipmentBindingContract;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.base.mvp.ZgzHttpResponse;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

public class EquipmentBindingPresenter extends RxPresenter<EquipmentBindingContract.View> implements EquipmentBindingContract.Presenter {
    @Override
    public void equipmentBinding(int workerId, String imei, String confirm) {
        JsonObject p = new JsonObject();
        p.addProperty("workerId", workerId);
        p.addProperty("imei", imei);
        p.addProperty("confirm", confirm);
        // Only the scheduler transformer is applied, so a non-success retCode still reaches onNext
        // and is not turned into an error.
        addSubscribe(NetworkManager.getZgzService().equipmentBinding(p)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<ZgzHttpResponse>(mView) {
                    @Override
                    public void onNext(ZgzHttpResponse response) {
                        // "000000" calls equipmentBindingSuccess, "000001" calls
                        // equipmentBindingFailure, and any other code, including null, falls
                        // through to failure. Each path passes the response message.
                        if ("000000".equals(response.getRetCode())) {
                            mView.equipmentBindingSuccess(response.getMessage());
                        }else if("000001".equals(response.getRetCode())){
                            mView.equipmentBindingFailure(response.getMessage());
                        }else {
                            mView.failure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport or parsing errors come here and reach the view through
                        // failure, the same call used for unknown retCodes.
                        mView.failure(e.getMessage());
                    }
                }));
    }
}
