/*
 * Handles voice messaging in two separate requests. fileUpload sends a local AMR file as a
 * multipart form with the project id and returns a PostVoiceFileResponse. pushMessage sends an
 * IMEI, a message type and an amrFile string, and returns a String. This class does not link the
 * two calls: a caller that wants to push an uploaded file must take the value it needs from the
 * upload result and pass it to pushMessage.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.clock.model.VoiceFileBean;
import com.jalmenex.project.activities.safetyInspection.data.PostVoiceFileResponse;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.MessagingContract;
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

public class MessagingPresenter extends RxPresenter<MessagingContract.View> implements MessagingContract.Presenter {

    /**
     * 发送消息
     */
    @Override
    public void pushMessage(String imei, String messageType, String amrFile) {
        // amrFile is sent as plain text, not as file content; the file itself travels only through
        // fileUpload.
        JsonObject p = new JsonObject();
        p.addProperty("imei", imei);
        p.addProperty("messageType", messageType);
        p.addProperty("amrFile", amrFile);
        addSubscribe(NetworkManager.getZgzService().pushMessage(p)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handleResult3())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.pushMessageSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.failure(e.getMessage());
                    }
                }));
    }






    @Override
    public void fileUpload(VoiceFileBean imgBean) {
        // projId is read from shared preferences at call time and stored as a String in the form
        // parameter.
        FormParam params = new FormParam();
        params.projId = String.valueOf(SesSharedReferences.getPid(BaseApplication.getContext()));
        // The form has two parts. "formParam" holds the FormParam serialized to JSON with the
        // shared Gson instance, and "file" holds the audio.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                //formParam
                .addFormDataPart("formParam", NetworkUtils.getInstance().getmGson().toJson(params));
        //file
        File file = new File(imgBean.filePatch);
        // The media type is always audio/amr, whatever the file's extension. The part's filename
        // is the file's own name.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("audio/amr"), file));

        addSubscribe(NetworkManager.getZgzService().fileUpload(builder.build())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PostVoiceFileResponse>(mView) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onNext(PostVoiceFileResponse postVoiceFileResponse) {
                        // The upload result goes to the view unchanged after handleResult.
                        mView.fileUploadSuccess(postVoiceFileResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.failure(e.getMessage());
                    }
                }));
    }
}
