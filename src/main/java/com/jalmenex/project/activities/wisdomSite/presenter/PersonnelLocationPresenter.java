/*
 * Sends the personnel-location requests for one view: a location lookup by query, a worker's trace
 * over a date range, pushing and marking messages, and uploading an AMR voice file. Each method
 * builds its request body and runs the call through RxUtil's scheduler and result transformers. It
 * subscribes with a CommonSubscriber bound to mView and registers that subscription through
 * addSubscribe. Each outcome goes back to the view through that call's own success method or
 * through the shared failure method. The presenter keeps no request state, so calls may be made in
 * any order and may overlap.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.clock.model.VoiceFileBean;
import com.jalmenex.project.activities.safetyInspection.data.PostVoiceFileResponse;
import com.jalmenex.project.activities.wisdomSite.bean.LocationDetailBean;
import com.jalmenex.project.activities.wisdomSite.bean.TraceBean;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.PersonnelLocationContract;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.NetworkUtils;
import com.jalmenex.project.network.RxUtil;
import com.jalmenex.project.params.FormParam;
import com.jalmenex.project.utils.SesSharedReferences;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonnelLocationPresenter extends RxPresenter<PersonnelLocationContract.View> implements PersonnelLocationContract.Presenter {
    @Override
    public void locationDetails(String query) {
        // The body is a single-key JSON object, and a null query is stored as JSON null rather
        // than dropped at this point.
        JsonObject params = new JsonObject();
        params.addProperty("query", query);
        // subscribeWith returns the CommonSubscriber itself, and that is what addSubscribe
        // receives. Bean results go through handleResult, while the String results further down go
        // through handleResult3.
        addSubscribe(NetworkManager.getZgzService().locationDetails(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<LocationDetailBean>(mView) {
                    @Override
                    public void onNext(LocationDetailBean locationDetailBean) {
                        mView.getDetailsSuccess(locationDetailBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs before the view hears of the failure, so the shared
                        // subscriber's own error handling comes first; getMessage can return null
                        // for exceptions built without a message.
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));
    }

    @Override
    public void getTrace(int workerId, String beginDate, String endDate, String type) {
        // workerId goes in as a JSON number, and the dates and type go in as strings exactly as
        // given, with no format or order check. For example, 5, "a", "b", "c" becomes
        // {"workerId":5,"beginDate":"a","endDate":"b","type":"c"}.
        JsonObject params = new JsonObject();
        params.addProperty("workerId", workerId);
        params.addProperty("beginDate", beginDate);
        params.addProperty("endDate", endDate);
        params.addProperty("type", type);
        addSubscribe(NetworkManager.getZgzService().getTrace(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<TraceBean>(mView) {
                    @Override
                    public void onNext(TraceBean bean) {
                        mView.getTraceSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));
    }

    @Override
    public void pushMessage(String imei, String messageType, String amrFile) {
        // All three values are sent unchanged as JSON strings; amrFile is a string here, not the
        // File that fileUpload sends.
        JsonObject params = new JsonObject();
        params.addProperty("imei", imei);
        params.addProperty("messageType", messageType);
        params.addProperty("amrFile", amrFile);
        addSubscribe(NetworkManager.getZgzService().pushMessage(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<String>handleResult3())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String message) {
                        mView.pushMessageSuccess(message);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));
    }

    @Override
    public void readMessage(String id) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        addSubscribe(NetworkManager.getZgzService().readMessage(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<String>handleResult3())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String message) {
                        mView.readMessageSuccess(message);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));
    }

    @Override
    public void fileUpload(VoiceFileBean bean) {
        // The multipart form has two parts in this order. First comes a formParam part holding the
        // Gson JSON of a FormParam, whose projId is the stored project id turned into a string.
        // Then comes the audio file.
        FormParam formParam = new FormParam();
        formParam.projId = String.valueOf(SesSharedReferences.getPid(BaseApplication.getContext()));
        MultipartBody.Builder builders = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("formParam", NetworkUtils.getInstance().getmGson().toJson(formParam));
        // bean.filePatch is used as a path with no existence check. OkHttp reads the file only
        // when the request body is written, so a missing or unreadable file shows up at that
        // point, not at this line.
        File pictureFile = new File(bean.filePatch);
        // The part is named file, its file name is the last segment of the path, and its media
        // type is always audio/amr whatever the file really holds.
        builders.addFormDataPart("file", pictureFile.getName(),
                RequestBody.create(MediaType.parse("audio/amr"), pictureFile));
        addSubscribe(NetworkManager.getZgzService().fileUpload(builders.build())
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber< PostVoiceFileResponse>(mView) {
                    @Override
                    protected void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onNext(PostVoiceFileResponse response) {
                        mView.fileUploadSuccess(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));

    }
}
