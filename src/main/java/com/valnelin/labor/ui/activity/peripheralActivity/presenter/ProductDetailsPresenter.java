/*
 * Loads the details of one product by id and passes them to the attached view. goodsDetail builds
 * a one-field JSON body and posts it through ApiService. It binds the subscription to the view's
 * lifecycle, then forwards success to getGoodsDetailSuccess and failure to error.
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
import com.valnelin.labor.response.GoodsDetailsResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.ProductDetailsContract;
import com.valnelin.labor.utils.RequestUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class ProductDetailsPresenter extends BaseMvpPresenter<ProductDetailsContract.View> implements ProductDetailsContract.Presenter {


    @Inject
    public ProductDetailsPresenter() {
    }

    @Override
    public void goodsDetail(long goodsId) {

        JsonObject jsonObject = new JsonObject();
        // goodsId is a long and is written as a JSON number. An id above the int range, such as
        // 3000000000, is therefore sent as {"goodsId":3000000000} without truncation.
        jsonObject.addProperty("goodsId", goodsId);
        RequestBody body = RequestUtil.getJsonRequestBody(jsonObject.toString());
        // The view must be both a LifecycleOwner and a Context, as the casts in this chain
        // require.
        RetrofitUtils.getInstance().create(ApiService.class).goodsDetail(body)
                .compose(RxSchedulers.io_main()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<GoodsDetailsResponse>>((Context) mView) {
                    @Override
                    public void onSuccess(ResultResponse<GoodsDetailsResponse> response) {
                        mView.getGoodsDetailSuccess(response);

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The view sees only the message text; the Throwable is discarded.
                        mView.error(errorMsg);

                    }
                });
    }
}
