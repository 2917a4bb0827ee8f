/*
 * Fetches the logistics record for one order line and hands the result to the attached view.
 * orderLogistics wraps the id in a one-field JSON body, posts it through ApiService, and ties the
 * subscription to the view's lifecycle so callbacks stop once that lifecycle ends. A success goes
 * to orderLogisticsSuccess, and any failure goes to error with the message DefaultObserver
 * supplies.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import cn.jmessage.support.google.gson.JsonObject;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.OrderLogisticsResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.LogisticsContract;
import com.valnelin.labor.utils.RequestUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class LogisticsPresenter extends BaseMvpPresenter<LogisticsContract.View> implements LogisticsContract.Presenter {

    @Inject
    public LogisticsPresenter() {
    }

    @Override
    public void orderLogistics(int detailId) {
        // The body is a single JSON number field, for example detailId 42 becomes {"detailId":42}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("detailId", detailId);
        RequestBody body = RequestUtil.getJsonRequestBody(jsonObject.toString());
        // mView is cast to both LifecycleOwner and Context, so the view must be both, an Activity
        // for instance, or the cast throws ClassCastException.
        RetrofitUtils.getInstance().create(ApiService.class).orderLogistics(body)
                .compose(RxSchedulers.io_main()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<OrderLogisticsResponse>>((Context) mView) {
                    @Override
                    public void onSuccess(ResultResponse<OrderLogisticsResponse> response) {
                        // The whole ResultResponse wrapper is forwarded, not just its payload.
                        mView.orderLogisticsSuccess(response);

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Only the message string reaches the view; the Throwable is not passed
                        // on.
                        mView.error(errorMsg);

                    }
                });
    }
}
