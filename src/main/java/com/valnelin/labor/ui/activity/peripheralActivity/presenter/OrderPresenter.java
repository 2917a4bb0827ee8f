/*
 * Loads the order list for a single status and reports it to a view of type
 * OrderListContract.View. This class implements OrderContract.Presenter. Unlike
 * OrderListPresenter.orderList, it sends neither a goods name nor paging fields. Its observer
 * takes the view as a Context, so the view must be a Context as well as a LifecycleOwner. A
 * success goes to getOrderListSuccess, and a failure goes to error.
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
import com.valnelin.labor.response.OrderListResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.OrderContract;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.OrderListContract;
import com.valnelin.labor.utils.RequestUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class OrderPresenter extends BaseMvpPresenter<OrderListContract.View> implements OrderContract.Presenter {



    @Inject
    public OrderPresenter() {
    }

    @Override
    public void orderList(String orderStatus, int pageNo, int pageSize) {
        // Only the status is sent; paging arguments are not part of this request.
        JsonObject jsonObject = new JsonObject();
        // With orderStatus "2" the body is exactly {"orderStatus":"2"}, for any pageNo and
        // pageSize.
        jsonObject.addProperty("orderStatus", orderStatus);
        RequestBody body = RequestUtil.getJsonRequestBody(jsonObject.toString());
        // Same orderList endpoint as OrderListPresenter, just with a smaller body.
        RetrofitUtils.getInstance().create(ApiService.class).orderList(body)
                .compose(RxSchedulers.io_main()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<OrderListResponse>>((Context) mView) {
                    @Override
                    public void onSuccess(ResultResponse<OrderListResponse> response) {
                        // This is the same callback OrderListPresenter uses, since both presenters
                        // are typed to OrderListContract.View.
                        mView.getOrderListSuccess(response);

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.error(errorMsg);

                    }
                });

    }

}
