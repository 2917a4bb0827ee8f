/*
 * Loads the project contact list. phoneBook wraps the project id, user id and keyword in a
 * GroupWokerListBean, posts it through the Retrofit ApiService and hands the TxlNameResponse or
 * the error to the view. AutoDispose ties the subscription to the view's lifecycle.
 */
package com.valnelin.labor.ui.activity.homeActivity.phoneBook;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.GroupWokerListBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.TxlNameResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class PhoneBookPresenter extends BaseMvpPresenter<PhoneBookContract.View> implements PhoneBookContract.Presenter {

    @Inject
    public PhoneBookPresenter() {
    }

    @Override
    public void phoneBook(int projId, int userId, String keyword) {
        GroupWokerListBean groupWokerListBean = new GroupWokerListBean(projId, userId, keyword);
        RetrofitUtils.getInstance().create(ApiService.class).getGroupWokerList(groupWokerListBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<TxlNameResponse>((Context) mView) {
                    @Override
                    public void onSuccess(TxlNameResponse data) {
                        mView.httpCallback(data);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The view receives the throwable's toString text, not the errorMsg passed
                        // in.
                        mView.httpError(e.toString());
                    }
                });
    }
}
