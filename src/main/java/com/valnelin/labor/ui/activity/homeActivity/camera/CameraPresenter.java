/*
 * Runs the two server calls behind an ID card photo: a multipart upload of the photo file and a
 * recognition request for its Base64 text. The presenter keeps no state of its own. CameraActivity
 * calls the two methods in order, and each answer or error goes back to the view through
 * uploadCallback, ocrCallback or httpError. Both requests are tied to the view's lifecycle through
 * AutoDispose, and they cast the view to LifecycleOwner and Context, so the view must be an
 * activity.
 */
package com.valnelin.labor.ui.activity.homeActivity.camera;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.CardOCRBean;
import com.valnelin.labor.bean.UploadImgFileBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.CardOCRResponse;
import com.valnelin.labor.response.UploadImgFileResponse;
import com.valnelin.labor.service.ApiService;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CameraPresenter extends BaseMvpPresenter<CameraContract.View> implements CameraContract.Presenter {

    @Inject
    public CameraPresenter() {
    }

    @Override
    public void uploadPhoto(File photo) {
        // The whole file becomes the request body, typed image/jpg, and is sent as the form part
        // formFile under the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), photo);
        MultipartBody.Part body = MultipartBody.Part.createFormData("formFile", photo.getName(), requestBody);
        // The upload is labelled with the logged-in user's id from BaseActivity plus the fixed
        // values images and proj, and AutoDispose ends the subscription with the view's lifecycle.
        RetrofitUtils.getInstance().create(ApiService.class)
                .uploadImgFile(new UploadImgFileBean(String.valueOf(BaseActivity.getUserId()), "images", "proj"), body)
                .compose(RxSchedulers.<UploadImgFileResponse>io_main())
                .as(AutoDispose.<UploadImgFileResponse>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<UploadImgFileResponse>((Context) mView) {
                    // Every response that arrives is passed to the view, successful or not, and
                    // the view checks isSuccess itself.
                    @Override
                    public void onSuccess(UploadImgFileResponse response) {
                        mView.uploadCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure the view receives only DefaultObserver's message and never
                        // the Throwable.
                        mView.httpError(errorMsg);
                    }
                });
    }

    @Override
    public void recognize(String base64Image) {
        // Follows the same pattern as the upload: the Base64 image is wrapped in a CardOCRBean,
        // and the answer or error is passed straight to the view.
        RetrofitUtils.getInstance().create(ApiService.class)
                .getIdCardOCR(new CardOCRBean(base64Image))
                .compose(RxSchedulers.<CardOCRResponse>io_main())
                .as(AutoDispose.<CardOCRResponse>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<CardOCRResponse>((Context) mView) {
                    @Override
                    public void onSuccess(CardOCRResponse response) {
                        mView.ocrCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(errorMsg);
                    }
                });
    }
}
