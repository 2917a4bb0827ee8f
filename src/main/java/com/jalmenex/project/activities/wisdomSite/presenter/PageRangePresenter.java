/*
 * Saves the project's area settings: an address, coordinates, an area type, a range and a custom
 * area string. It sends them as one JSON body and passes the String result from handleResult3 to
 * the view. Errors reach the view through failure.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.PageRangeContract;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

public class PageRangePresenter extends RxPresenter<PageRangeContract.View> implements PageRangeContract.Presenter {
    @Override
    public void areaSetting(int projId, String areaSetting, String locateAddress, String detailAddress, String longitude, String latitude, String areaType, int rangeArea, String customArea) {
        // The body has nine keys. projId and rangeArea are written as JSON numbers. longitude and
        // latitude are written as JSON strings because they are passed in as Strings, and the
        // server must accept that form.
        JsonObject p = new JsonObject();
        p.addProperty("projId", projId);
        p.addProperty("areaSetting", areaSetting);
        p.addProperty("locateAddress", locateAddress);
        p.addProperty("detailAddress", detailAddress);
        p.addProperty("longitude", longitude);
        p.addProperty("latitude", latitude);
        p.addProperty("areaType", areaType);
        p.addProperty("rangeArea", rangeArea);
        // customArea is sent as given, with no check against areaType here.
        p.addProperty("customArea", customArea);
        addSubscribe(NetworkManager.getZgzService().areaSetting(p)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handleResult3())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String areaSetting) {
                        mView.areaSettingSuccess(areaSetting);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base handler runs first, then the view gets the possibly null
                        // message.
                        mView.failure(e.getMessage());
                    }
                }));
    }
}
