/*
 * Loads the current worker's information for the profile screen and hands it to the view.
 * mineFragment() reads the user id from BaseActivity, wraps it in a UserIdBean, applies
 * RxSchedulers.io_main(), and binds the subscription to the view's lifecycle with AutoDispose.
 * Success goes to httpCallback and failure to httpError. Here mView is cast to Fragment for
 * DefaultObserver, so the attached view must be a Fragment that is also a LifecycleOwner.
 */
package com.valnelin.labor.ui.activity.mineActivity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.UserIdBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.WorkerInfoResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

import io.reactivex.Observable;

public class MineFragmentPresenter extends BaseMvpPresenter<MineFragmentContract.View> implements MineFragmentContract.Presenter {

    @Inject
    public MineFragmentPresenter(){

    }
    @Override
    public void mineFragment() {
        // The id is read at call time, so a changed login is picked up by the next call.
        Observable<WorkerInfoResponse> resultBeanObservable = RetrofitUtils.getInstance().create(ApiService.class).getWorkerInfo(new UserIdBean(BaseActivity.getUserId()));
        resultBeanObservable.compose(RxSchedulers.io_main()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<WorkerInfoResponse>((Fragment)mView) {
                    @Override
                    public void onSuccess(WorkerInfoResponse resultBean) {
                        mView.httpCallback(resultBean);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }
                });
    }
}
