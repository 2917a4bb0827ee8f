/*
 * Sends the mobile attendance screen's server calls and hands each reply back to the attached
 * view. Every public method builds or takes a request object, gets ApiService from RetrofitUtils,
 * runs the call on an IO thread with results delivered on the main thread, and ties the
 * subscription to the view's lifecycle through AutoDispose. Successes go to mView.httpCallback and
 * failures to mView.httpError, so the view must tell replies apart by their response type. mView
 * is cast to both LifecycleOwner and Context, so the attached view has to implement both or the
 * casts throw ClassCastException.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.ArcfaceBean;
import com.valnelin.labor.bean.AttendanceLaborBean;
import com.valnelin.labor.bean.BioAssayBean;
import com.valnelin.labor.bean.CheckBeforeSignlogBean;
import com.valnelin.labor.bean.OpenRecordBean;
import com.valnelin.labor.bean.SignlogBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.AttendanceLaborResponse;
import com.valnelin.labor.response.BioAssayResponse;
import com.valnelin.labor.response.CheckBeforeSignlogResponse;
import com.valnelin.labor.response.KqDdListResponse;
import com.valnelin.labor.response.OpenRecordResponse;
import com.valnelin.labor.response.PullRecordResponse;
import com.valnelin.labor.response.SignlogResponse;
import com.valnelin.labor.service.ApiService;
import com.jalmenex.common.CommonUtilsKt;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class MobileAttendancePresenter extends BaseMvpPresenter<MobileAttendanceContract.View> implements MobileAttendanceContract.Presenter {

    @Inject
    public MobileAttendancePresenter() {
    }


    /**
     * Posts the given face record to pullRecord unchanged; the reply reaches the view as a
     * PullRecordResponse.
     */
    @Override
    public void mobileAttendance(ArcfaceBean arcfaceBean) {
        RetrofitUtils.getInstance().create(ApiService.class)
                .pullRecord(arcfaceBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<PullRecordResponse>((Context) mView) {
                    @Override
                    public void onSuccess(PullRecordResponse pullRecordResponse) {
                        mView.httpCallback(pullRecordResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        // The msg argument is ignored here and in every other handler in this
                        // class; the view receives e.toString(), which is the exception class name
                        // followed by its message.
                        mView.httpError(e.toString());
                    }

                });
    }

    /**
     * 实名制核验提交前的校验
     */
    @Override
    public void checkBeforeSignlog(String projId, String workerNo, String deviceId, String ioTime, int installType) {
        // Copies the five arguments into a CheckBeforeSignlogBean as given; installType is passed
        // through with no range check, and null strings are not rejected here.
        CheckBeforeSignlogBean arcfaceBean = new CheckBeforeSignlogBean();
        arcfaceBean.setProjId(projId);
        arcfaceBean.setDeviceId(deviceId);
        arcfaceBean.setInstallType(installType);
        arcfaceBean.setIoTime(ioTime);
        arcfaceBean.setWorkerNo(workerNo);
        RetrofitUtils.getInstance().create(ApiService.class)
                .checkBeforeSignlog(arcfaceBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<CheckBeforeSignlogResponse>((Context) mView) {
                    @Override
                    public void onSuccess(CheckBeforeSignlogResponse checkBeforeSignlogResponse) {
                        mView.httpCallback(checkBeforeSignlogResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        mView.httpError(e.toString());
                    }

                });
    }

    /**
     * 实名制核验劳务人员考勤
     */
    @Override
    public void signlog(int isValid, String projId, String workerNo, String deviceId, String ioTime, int installType,
                        String showFace) {
        // All seven arguments are copied into the SignlogBean before the view check, so the bean
        // is built even when no request is then sent.
        SignlogBean arcfaceBean = new SignlogBean();
        arcfaceBean.setProjId(projId);
        arcfaceBean.setDeviceId(deviceId);
        arcfaceBean.setInstallType(installType);
        arcfaceBean.setIoTime(ioTime);
        arcfaceBean.setIsValid(isValid);
        arcfaceBean.setShowFace(showFace);
        arcfaceBean.setWorkerNo(workerNo);
        // Returns without a request when no view is attached; this is the only method here that
        // checks mView before casting it for AutoDispose and the observer.
        if (mView == null) {
            return;
        }
        RetrofitUtils.getInstance().create(ApiService.class)
                .signlog(arcfaceBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<SignlogResponse>((Context) mView) {
                    @Override
                    public void onSuccess(SignlogResponse signlogResponse) {
                        mView.httpCallback(signlogResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        mView.httpError(e.toString());
                    }

                });
    }

    /**
     * 查询该设备的考勤流程
     */
    @Override
    public void getArcSetDd(String sn) {
        // Wraps the device serial in an OpenRecordBean; isOpenFace uses the same wrapper, but this
        // call goes to getArcSet and its reply is a KqDdListResponse.
        RetrofitUtils.getInstance().create(ApiService.class)
                .getArcSet(new OpenRecordBean(sn))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<KqDdListResponse>((Context) mView) {
                    @Override
                    public void onSuccess(KqDdListResponse kqDdListResponse) {
                        mView.httpCallback(kqDdListResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        mView.httpError(e.toString());
                    }

                });
    }

    /**
     * Sends the serial to openRecord; the reply is an OpenRecordResponse even though the handler's
     * parameter is named kqDdListResponse.
     */
    @Override
    public void isOpenFace(String sn) {
        RetrofitUtils.getInstance().create(ApiService.class)
                .openRecord(new OpenRecordBean(sn))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<OpenRecordResponse>((Context) mView) {
                    @Override
                    public void onSuccess(OpenRecordResponse kqDdListResponse) {
                        mView.httpCallback(kqDdListResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        mView.httpError(e.toString());
                    }

                });
    }

    /**
     * 活体检测
     */
    @Override
    public void bioAssay(String deviceImg, String phone) {
        // The only call here that passes true to getInstance. BioAssayBean takes phone first and
        // then deviceImg, the reverse of this method's parameter order.
        RetrofitUtils.getInstance(true).create(ApiService.class)
                .bioAssay(new BioAssayBean(phone, deviceImg))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<BioAssayResponse>((Context) mView) {
                    @Override
                    public void onSuccess(BioAssayResponse bioAssayResponse) {
                        mView.httpCallback(bioAssayResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        mView.httpError(e.toString());
                    }

                });
    }

    /**
     * 考勤登记
     */
    @Override
    public void attendanceLaborInformation(AttendanceLaborBean attendanceLaborBean) {
        RetrofitUtils.getInstance().create(ApiService.class)
                .attendanceLaborInformation(attendanceLaborBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<AttendanceLaborResponse>((Context) mView) {
                    @Override
                    public void onSuccess(AttendanceLaborResponse bioAssayResponse) {
                        // Shows the server's message as a short toast before forwarding the reply,
                        // so this is the only method here that gives the user feedback on its own.
                        CommonUtilsKt.showShortToast((Context) mView, bioAssayResponse.getMessage());
                        mView.httpCallback(bioAssayResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        mView.httpError(e.toString());
                    }

                });
    }
}
