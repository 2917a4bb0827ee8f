/*
 * Handles an order review in two separate requests. orderComment posts a score, comment text and
 * image string for one order detail as JSON. uploadFiles sends a JSON metadata body plus one
 * multipart part per file. Both requests bind the subscription to the view's lifecycle and report
 * back through the view, with failures going to error. The view must be a LifecycleOwner and a
 * Context. Nothing here chains the upload to the comment, so any ordering between them lies with
 * the caller.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import cn.jmessage.support.google.gson.JsonObject;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.UploadImgFileResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.EvaluateContract;
import com.valnelin.labor.utils.RequestUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EvaluatePresenter extends BaseMvpPresenter<EvaluateContract.View> implements EvaluateContract.Presenter {

    /**
     * Dagger constructs this with no dependencies via EvaluatePresenter_Factory.
     */
    @Inject
    public EvaluatePresenter() {
    }

    @Override
    public void orderComment(int detailId, int score, String comment, String commentImage) {
        JsonObject jsonObject = new JsonObject();
        // detailId and score are sent as JSON numbers, while comment and commentImage are sent as
        // strings. A null string is not added by JsonObject.addProperty as a string value.
        jsonObject.addProperty("detailId", detailId);
        jsonObject.addProperty("score",score);
        jsonObject.addProperty("comment",comment);
        jsonObject.addProperty("commentImage",commentImage);
        RequestBody requestBody = RequestUtil.getJsonRequestBody(jsonObject.toString());

        // The request goes through a new ApiService proxy from RetrofitUtils on each call.
        RetrofitUtils.getInstance().create(ApiService.class).orderComment(requestBody)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<String>>(((Context) mView)) {
                    @Override
                    public void onSuccess(ResultResponse<String> result) {
                        mView.orderCommentSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.error(errorMsg);
                    }
                });
    }

    @Override
    public void uploadFiles(List<File> files) {
        JsonObject jsonObject = new JsonObject();
        // The user id is converted to a string, so it is sent as a JSON string and not a number.
        // For example, 42 becomes "userId":"42".
        jsonObject.addProperty("userId", String.valueOf(BaseActivity.getUserId()));
        // fileType and subDir are fixed for every upload from this presenter.
        jsonObject.addProperty("fileType", "images");
        jsonObject.addProperty("subDir", "proj");
        // The metadata travels as its own JSON body alongside the file parts, not as form fields.
        RequestBody requestBody = RequestUtil.getJsonRequestBody(jsonObject.toString());
        List<MultipartBody.Part> list = new ArrayList<>();
        // Every file becomes a part under the same form name "formFile", carrying its own file
        // name. An empty list still sends the request with metadata only.
        for (File file : files) {
            // OkHttp reads the file contents only when the body is written. A file that is removed
            // before then causes the request to fail, not this loop.
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imgPart = MultipartBody.Part.createFormData("formFile", file.getName(), fileRequestBody);
            list.add(imgPart);
        }
        ((ObservableSubscribeProxy) RetrofitUtils.getInstance().create(ApiService.class).uploadFiles(requestBody, list)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<UploadImgFileResponse>(((Context) mView)) {

                    @Override
                    public void onSuccess(UploadImgFileResponse result) {
                        // The upload response is passed through as-is, with no ResultResponse
                        // wrapper.
                        mView.cameraResult(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.error(errorMsg);
                    }
                });
    }
}
