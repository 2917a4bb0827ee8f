/*
 * Requests one page of the work list and routes the outcome back to the view. conferenceFragment
 * builds a LookingLiveListBean from its arguments, sends it through the ApiService
 * getLookingLiveList call and hands the response to httpCallback or the failure text to httpError.
 * The subscription is tied to the view's lifecycle, so the view must be both a LifecycleOwner and
 * a Fragment.
 */
package com.valnelin.labor.ui.activity.conferenceActivity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.LookingLiveListBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.LookingLiveListResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class ConferenceFragmentPresenter
        extends BaseMvpPresenter<ConferenceFragmentContract.View>
        implements ConferenceFragmentContract.Presenter {

    @Inject
    public ConferenceFragmentPresenter() {
    }

    /**
     * 找活列表
     */
    @Override
    public void conferenceFragment(String cityCode, String workCategory, String longitude,
                                   String latitude, int pageNum, int pageSize) {

        // Each call creates the service from the shared RetrofitUtils instance and wraps all six
        // arguments into one request body.
        RetrofitUtils.getInstance().create(ApiService.class)
                .getLookingLiveList(new LookingLiveListBean(cityCode, workCategory, longitude, latitude, pageNum, pageSize))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<LookingLiveListResponse>((Fragment) mView) {
                    @Override
                    public void onSuccess(LookingLiveListResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        // The view receives the throwable's toString, not the msg argument.
                        mView.httpError(e.toString());
                    }
                });
    }
}
