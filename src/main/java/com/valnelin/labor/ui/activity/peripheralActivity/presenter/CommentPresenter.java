/*
 * Fetches the comments for one goods item. goodsComment builds a two-field JSON body, sends it
 * through a new ApiService proxy, and binds the subscription to the view's lifecycle. The result
 * or error message is then handed back to the view held by BaseMvpPresenter. The attached view
 * must be both a LifecycleOwner and a Context, because the code casts it to each type.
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
import com.valnelin.labor.response.GoodsCommentResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.CommentContract;
import com.valnelin.labor.utils.RequestUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class CommentPresenter extends BaseMvpPresenter<CommentContract.View> implements CommentContract.Presenter {

    /**
     * Dagger builds this with no dependencies through CommentPresenter_Factory, and the base class
     * provides the view.
     */
    @Inject
    public CommentPresenter() {
    }

    @Override
    public void goodsComment(long goodsId,int isAll) {
        // goodsId and isAll are added as JSON numbers. For example, 12 and 1 produce
        // {"goodsId":12,"isAll":1}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("goodsId", goodsId);
        jsonObject.addProperty("isAll", isAll);
        RequestBody requestBody = RequestUtil.getJsonRequestBody(jsonObject.toString());
        // A fresh ApiService proxy is created from the RetrofitUtils instance on every call.
        RetrofitUtils.getInstance().create(ApiService.class).goodsComment(requestBody)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<GoodsCommentResponse>>(((Context) mView)) {
                    @Override
                    public void onSuccess(ResultResponse<GoodsCommentResponse> result) {
                        mView.getGoodsCommentSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Only the message is forwarded, and the Throwable is dropped here.
                        mView.error(errorMsg);
                    }
                });
    }
}
