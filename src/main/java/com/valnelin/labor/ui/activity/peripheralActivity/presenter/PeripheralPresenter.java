/*
 * Requests one page of the goods catalogue and passes the answer to a Fragment-based view.
 * goodsList fills a GoodsListBean with the page number and size. It hands that bean to
 * ApiService.goodsList directly, not a prebuilt RequestBody. The subscription is bound to the
 * view's lifecycle, and results go to getGoodsListSuccess or error.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.bean.GoodsListBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.GoodsListResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.PeripheralContract;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class PeripheralPresenter extends BaseMvpPresenter<PeripheralContract.View> implements PeripheralContract.Presenter {


    @Inject
    public PeripheralPresenter() {
    }

    @Override
    public void goodsList(int pageNo, int pageSize) {
        // Only pageNo and pageSize are set here; any other GoodsListBean fields keep whatever the
        // bean's constructor leaves in them.
        GoodsListBean goodsListBean = new GoodsListBean();
        goodsListBean.setPageNo(pageNo);
        goodsListBean.setPageSize(pageSize);
        // The view is cast to Fragment for DefaultObserver and to LifecycleOwner for AutoDispose,
        // so it must be a Fragment.
        RetrofitUtils.getInstance().create(ApiService.class).goodsList(goodsListBean)
                .compose(RxSchedulers.io_main()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<GoodsListResponse>>((Fragment) mView) {
                    @Override
                    public void onSuccess(ResultResponse<GoodsListResponse> response) {
                        // The presenter keeps no page counter, so the view must track which page
                        // this response answers.
                        mView.getGoodsListSuccess(response);

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.error(errorMsg);

                    }
                });
    }
}
