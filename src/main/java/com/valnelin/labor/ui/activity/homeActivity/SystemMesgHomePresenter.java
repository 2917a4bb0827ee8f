/*
 * Implements the home screen's presenter: each public method sends one request through an
 * ApiService proxy made by RetrofitUtils and hands the reply to the view held in the inherited
 * mView field. Every chain takes the same steps: build the request bean, apply the
 * RxSchedulers.io_main transformer, bind the subscription to mView's lifecycle with AutoDispose,
 * and subscribe a DefaultObserver. That observer's onSuccess forwards the typed response and its
 * onFailure calls httpError. The class holds no fields of its own, so the calls do not depend on
 * each other. mView must be set, and must be both a LifecycleOwner and a Fragment, before any call
 * runs.
 */
package com.valnelin.labor.ui.activity.homeActivity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.ArcfaceBean;
import com.valnelin.labor.bean.GetAppVersionBean;
import com.valnelin.labor.bean.OpenRecordBean;
import com.valnelin.labor.bean.ProjXxBean;
import com.valnelin.labor.bean.ReadyByProjIdBean;
import com.valnelin.labor.bean.SystemMesgBean;
import com.valnelin.labor.bean.UpdateProjStatusBean;
import com.valnelin.labor.bean.UpdateSystemMesgBean;
import com.valnelin.labor.bean.UserIdBean;
import com.valnelin.labor.bean.WorkerSiglogBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.ArcfaceResponse;
import com.valnelin.labor.response.IsAutonymResponse;
import com.valnelin.labor.response.IsNewProjResponse;
import com.valnelin.labor.response.KqWorkerTotalResponse;
import com.valnelin.labor.response.ManagerResponse;
import com.valnelin.labor.response.OpenRecordResponse;
import com.valnelin.labor.response.ProjXxResponse;
import com.valnelin.labor.response.ReadyByProjIdResponse;
import com.valnelin.labor.response.SystemMesgResponse;
import com.valnelin.labor.response.UpdateSystemMesgResponse;
import com.valnelin.labor.response.VersionResponse;
import com.valnelin.labor.response.WageStatisticsResponse;
import com.valnelin.labor.response.WorkerInfoResponse;
import com.valnelin.labor.response.WorkerSiglogResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class SystemMesgHomePresenter extends BaseMvpPresenter<SystemMesgHomeContract.View> implements SystemMesgHomeContract.Presenter {


    /**
     * Takes no arguments and sets nothing, so Dagger can build it directly; mView is inherited
     * from BaseMvpPresenter and is not filled in here.
     */
    @Inject
    public SystemMesgHomePresenter() {
    }

    @Override
    public void systemMesgHome() {
        // Sends a SystemMesgBean whose only argument is the string "3" from String.valueOf(3).
        // AutoDispose with AndroidLifecycleScopeProvider disposes the subscription at the
        // lifecycle event that matches the one current when it was made, so a late reply is not
        // delivered after that point. The casts of mView throw ClassCastException if the view is
        // not both a LifecycleOwner and a Fragment.
        RetrofitUtils.getInstance().create(ApiService.class).systemMesg(new SystemMesgBean(String.valueOf(3)))
                .compose(RxSchedulers.<SystemMesgResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<SystemMesgResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(SystemMesgResponse bean) {
                        // The static type SystemMesgResponse picks the matching httpCallback
                        // overload at compile time.
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        // Only the Throwable's toString text reaches the view; the message string
                        // s is dropped here, as in most methods but not getAllManager.
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void isAutonym() {
        // Identifies the current user by BaseActivity.getUserId() wrapped in a UserIdBean;
        // isNewProj and getGyzl send the same body to other endpoints.
        RetrofitUtils.getInstance().create(ApiService.class).isAutonym(new UserIdBean(BaseActivity.getUserId()))
                .compose(RxSchedulers.<IsAutonymResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<IsAutonymResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(IsAutonymResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void isNewProj() {
        // Same UserIdBean body as isAutonym, sent to the isNewProj endpoint and answered as
        // IsNewProjResponse.
        RetrofitUtils.getInstance().create(ApiService.class).isNewProj(new UserIdBean(BaseActivity.getUserId()))
                .compose(RxSchedulers.<IsNewProjResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<IsNewProjResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(IsNewProjResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void getProjXx(int projId) {
        // Pairs the caller's projId with the current user id in a ProjXxBean; getWageStatistics
        // builds the same bean for its own endpoint.
        RetrofitUtils.getInstance().create(ApiService.class).getProjXx(new ProjXxBean(projId, BaseActivity.getUserId()))
                .compose(RxSchedulers.<ProjXxResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<ProjXxResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(ProjXxResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void getWageStatistics(int projId) {
        // Reuses the ProjXxBean built as in getProjXx, so the same projId and user id go to the
        // wage statistics endpoint instead.
        RetrofitUtils.getInstance().create(ApiService.class).getWageStatistics(new ProjXxBean(projId, BaseActivity.getUserId()))
                .compose(RxSchedulers.<WageStatisticsResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<WageStatisticsResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(WageStatisticsResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void getWorkerSiglog(int deviceId, String time) {
        // The contract names these parameters type and date; here they are deviceId and time, and
        // they become the first two WorkerSiglogBean arguments, followed by the current user id.
        RetrofitUtils.getInstance().create(ApiService.class).getWorkerSiglog(new WorkerSiglogBean(deviceId, time,BaseActivity.getUserId()))
                .compose(RxSchedulers.<WorkerSiglogResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<WorkerSiglogResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(WorkerSiglogResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        mView.httpError(e.toString());
                    }
                });
    }



    @Override
    public void getKqWorkerTotal(int deviceId, String time) {
        // Builds the same WorkerSiglogBean as getWorkerSiglog from the same three values, so for
        // one deviceId and time both endpoints get an identical body.
        RetrofitUtils.getInstance().create(ApiService.class).getKqWorkerTotal(new WorkerSiglogBean(deviceId, time,BaseActivity.getUserId()))
                .compose(RxSchedulers.<KqWorkerTotalResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<KqWorkerTotalResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(KqWorkerTotalResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void getAllLabor(ArcfaceBean arcfaceBean) {
        // Sends the caller's ArcfaceBean as is, so the caller must fill in every field; the
        // endpoint called is initByProjId and the reply arrives as ArcfaceResponse.
        RetrofitUtils.getInstance().create(ApiService.class).initByProjId(arcfaceBean)
                .compose(RxSchedulers.<ArcfaceResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<ArcfaceResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(ArcfaceResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void getGyzl() {
        // Calls the getWorkerInfo endpoint with the current user's UserIdBean; the reply comes
        // back through the WorkerInfoResponse overload.
        RetrofitUtils.getInstance().create(ApiService.class).getWorkerInfo(new UserIdBean(BaseActivity.getUserId()))
                .compose(RxSchedulers.<WorkerInfoResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<WorkerInfoResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(WorkerInfoResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void isOpenFace(String deviceId) {
        // The device id string goes into an OpenRecordBean for the openRecord endpoint, and the
        // view gets the OpenRecordResponse overload.
        RetrofitUtils.getInstance().create(ApiService.class).openRecord(new OpenRecordBean(deviceId))
                .compose(RxSchedulers.<OpenRecordResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<OpenRecordResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(OpenRecordResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void updateProjStatus(UpdateProjStatusBean updateProjStatusBean) {
        // Passes the caller's bean as is; the reply is typed only as BaseResponse, so it lands in
        // the view's BaseResponse overload.
        RetrofitUtils.getInstance().create(ApiService.class).updateProjStatus( updateProjStatusBean)
                .compose(RxSchedulers.<BaseResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<BaseResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void settingVersion() {
        // Uses the client from getInstanceUpgrade(true) rather than getInstance(), and names the
        // platform with the literal "android" in a GetAppVersionBean.
        RetrofitUtils.getInstanceUpgrade(true).create(ApiService.class).versionLatest(new GetAppVersionBean("android"))
                .compose(RxSchedulers.<VersionResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<VersionResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(VersionResponse bean) {
                        // Goes to getVersionInfo, not httpCallback, which keeps this reply apart
                        // from the settingVersionLabor reply of the same VersionResponse type.
                        mView.getVersionInfo(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        // The failure is reported only while mView is non-null;
                        // settingVersionLabor checks the same way, but the other methods call
                        // mView directly.
                        if (mView != null) {
                            mView.httpError(e.toString());
                        }
                    }
                });
    }

    @Override
    public void settingVersionLabor() {
        // Same GetAppVersionBean("android") as settingVersion, but sent with the default client to
        // versionLatestLabor.
        RetrofitUtils.getInstance().create(ApiService.class).versionLatestLabor(new GetAppVersionBean("android"))
                .compose(RxSchedulers.<VersionResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<VersionResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(VersionResponse bean) {
                        // Goes to httpCallback(VersionResponse), so the view can tell this result
                        // from settingVersion's, which arrives through getVersionInfo.
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        if (mView != null) {
                            mView.httpError(e.toString());
                        }
                    }
                });
    }

    @Override
    public void getAllManager() {
        // The manager endpoint takes no request body, so nothing from the user or the caller is
        // sent.
        RetrofitUtils.getInstance().create(ApiService.class).manager()
                .compose(RxSchedulers.<ManagerResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<ManagerResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(ManagerResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        // Unlike the other failures, this passes the observer's message string s
                        // rather than e.toString(), so the view sees the text DefaultObserver
                        // supplied.
                        mView.httpError(s);
                    }
                });
    }

    @Override
    public void updateSystemMesg(String content) {
        // Wraps the caller's content string in an UpdateSystemMesgBean; the reply comes back as
        // UpdateSystemMesgResponse.
        RetrofitUtils.getInstance().create(ApiService.class).updateSystemMesg(new UpdateSystemMesgBean(content))
                .compose(RxSchedulers.<UpdateSystemMesgResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<UpdateSystemMesgResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(UpdateSystemMesgResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void isReadyByProjId(int projId) {
        // projId+"" turns the int into its decimal text, so 42 becomes "42", because
        // ReadyByProjIdBean is built from a string here.
        RetrofitUtils.getInstance().create(ApiService.class).readyByProjId(new ReadyByProjIdBean(projId+""))
                .compose(RxSchedulers.<ReadyByProjIdResponse>io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<ReadyByProjIdResponse>(((Fragment) mView)) {
                    @Override
                    public void onSuccess(ReadyByProjIdResponse bean) {
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String s) {
                        mView.httpError(e.toString());
                    }
                });
    }
}
