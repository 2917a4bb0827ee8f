/*
 * Sends the activity's two network requests and passes the replies back to the view. Each call
 * builds ApiService through RetrofitUtils and applies the RxSchedulers.io_main transformer. It
 * ties the subscription to the view's lifecycle with AutoDispose, so a reply does not reach a
 * destroyed screen. The view is cast to both LifecycleOwner and Context, so it must be an
 * activity. A success hands the whole response to the view, and a failure hands over the
 * exception's toString().
 */
package com.valnelin.labor.ui.activity.mineActivity.basicInformation;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.LocationMatchingBean;
import com.valnelin.labor.bean.UpdateMyDataBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.LocationMatchingResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class BasicInformationPresenter extends BaseMvpPresenter<BasicInformationContract.View> implements BasicInformationContract.Presenter {

    @Inject
    public BasicInformationPresenter() {
    }

    @Override
    public void basicInformation(UpdateMyDataBean mProjectIndustryBean) {
        //网络请求
        RetrofitUtils.getInstance()
                .create(ApiService.class)
                .updateMyData(mProjectIndustryBean)
                .compose(RxSchedulers.<BaseResponse>io_main())
                .as(AutoDispose.<BaseResponse>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<BaseResponse>((Context) mView) {

                    @Override
                    public void onSuccess(BaseResponse data) {
                        mView.httpCallback(data);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Passes the exception text rather than errorMsg.
                        mView.httpError(e.toString());
                    }

                });
    }

    @Override
    public void locationMatching(String city) {
        RetrofitUtils.getInstance()
                .create(ApiService.class)
                .locationMatchingGroup(new LocationMatchingBean(BaseActivity.getUserId(),city))
                .compose(RxSchedulers.<LocationMatchingResponse>io_main())
                .as(AutoDispose.<LocationMatchingResponse>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<LocationMatchingResponse>((Context) mView) {

                    @Override
                    public void onSuccess(LocationMatchingResponse data) {
                        mView.httpCallback(data);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }

                });
    }
}
