/*
 * Makes the two requests of a phone change and passes each answer to the view. Both requests use
 * the same chain: an ApiService call, io_main scheduling, AutoDispose bound to the view's
 * lifecycle, and a DefaultObserver built with the view as Context, so the view must be both a
 * LifecycleOwner and a Context. getVerificationCode sends only the number. updatePhone sends
 * BaseActivity.getUserId() with the new phone and the code in an UpdateLoginBean.
 */
package com.valnelin.labor.ui.activity.mineActivity.EditMobilePhoneNumber;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.UpdateLoginBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.service.ApiService;

import javax.inject.Inject;

public class EditMobilePhoneNumberPresenter extends BaseMvpPresenter<EditMobilePhoneNumberContract.View>
        implements EditMobilePhoneNumberContract.Presenter {

    @Inject
    public EditMobilePhoneNumberPresenter() {
    }

    @Override
    public void getVerificationCode(String phone) {
        // Each request creates its service from the RetrofitUtils instance; no service is kept
        // between calls.
        RetrofitUtils.getInstance().create(ApiService.class)
                .verificationCode(phone)
                .compose(RxSchedulers.<BaseResponse>io_main())
                .as(AutoDispose.<BaseResponse>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<BaseResponse>((Context) mView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The response is forwarded whole, so the view decides success by
                        // isSuccess.
                        mView.codeCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(errorMsg);
                    }
                });
    }

    @Override
    public void updatePhone(final String phone, String code) {
        RetrofitUtils.getInstance().create(ApiService.class)
                .updateLogin(new UpdateLoginBean(BaseActivity.getUserId(), phone, code))
                .compose(RxSchedulers.<BaseResponse>io_main())
                .as(AutoDispose.<BaseResponse>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<BaseResponse>((Context) mView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.updateCallback(response, phone);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Failures of either request go to the same httpError and its toast.
                        mView.httpError(errorMsg);
                    }
                });
    }
}
