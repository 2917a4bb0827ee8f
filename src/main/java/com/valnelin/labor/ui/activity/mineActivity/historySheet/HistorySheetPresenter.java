/*
 * Sends the history-sheet requests through ApiService and passes each result to the view. Every
 * method builds its chain the same way: it creates the service, applies RxSchedulers.io_main, ties
 * the subscription to the view's lifecycle and sends success or failure to mView. mView is cast to
 * both LifecycleOwner and Context, so the view must be an object that is both, and it must be
 * attached before any request runs.
 */
package com.valnelin.labor.ui.activity.mineActivity.historySheet;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.DeleteMyProjBean;
import com.valnelin.labor.bean.DeleteMySkillBean;
import com.valnelin.labor.bean.UserIdBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.RecordResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class HistorySheetPresenter extends BaseMvpPresenter<HistorySheetContract.View>
        implements HistorySheetContract.Presenter {

    /**
     * Takes no dependencies, so Dagger can build it with a plain constructor call.
     */
    @Inject
    public HistorySheetPresenter() {

    }

    @Override
    public void historySheet() {
        // The user id is read when the call is made, so the request always uses whoever is logged
        // in at that moment.
        UserIdBean userIdBean = new UserIdBean(BaseActivity.getUserId());
        RetrofitUtils.getInstance().create(ApiService.class)
                .getRecord(userIdBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<RecordResponse>((Context) mView) {
                    @Override
                    public void onSuccess(RecordResponse recordResponse) {
                        mView.httpCallback(recordResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        // The view gets the exception's toString text, with its class name and
                        // message, and not the msg argument.
                        mView.httpError(throwable.toString());
                    }
                });
    }

    @Override
    public void deleteMySkill(DeleteMySkillBean deleteMySkillBean) {
        // The bean is sent unchanged and no user id is added here, so the caller must fill in
        // everything the delete needs.
        RetrofitUtils.getInstance().create(ApiService.class)
                .deleteMySkill(deleteMySkillBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<BaseResponse>((Context) mView) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        mView.httpCallback(baseResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        mView.httpError(throwable.toString());
                    }
                });

    }

    @Override
    public void deleteMyProj(DeleteMyProjBean deleteMyProjBean) {
        // Same chain as deleteMySkill, and its result goes to the same httpCallback overload.
        RetrofitUtils.getInstance().create(ApiService.class)
                .deleteMyProj(deleteMyProjBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<BaseResponse>((Context) mView) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        mView.httpCallback(baseResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        mView.httpError(throwable.toString());
                    }
                });
    }
}
