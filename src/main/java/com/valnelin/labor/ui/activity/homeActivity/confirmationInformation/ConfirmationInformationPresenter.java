/*
 * Sends this screen's two network requests and passes their results to the attached view.
 * confirmationInformation posts an authentication bean, and cameraResult uploads a photo file as
 * multipart form data. Both calls are composed with RxSchedulers.io_main() and tied to the view's
 * lifecycle. The casts on mView require the view to implement both LifecycleOwner and Context.
 */
package com.valnelin.labor.ui.activity.homeActivity.confirmationInformation;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.AuthenticationBean;
import com.valnelin.labor.bean.UploadImgFileBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.AuthenticationResponse;
import com.valnelin.labor.response.UploadImgFileResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ConfirmationInformationPresenter extends BaseMvpPresenter<ConfirmationInformationContract.View> implements ConfirmationInformationContract.Presenter {

    @Inject
    public ConfirmationInformationPresenter() {
    }

    @Override
    public void confirmationInformation(AuthenticationBean authenticationBean) {
        RetrofitUtils.getInstance().create(ApiService.class)
                .authentication(authenticationBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<AuthenticationResponse>((Context) mView) {
                    @Override
                    public void onSuccess(AuthenticationResponse ardPackedInfos) {
                        mView.httpCallback(ardPackedInfos);
                    }

                    @Override
                    public void onFailure(Throwable error, String errorMsg) {
                        // The view receives error.toString(), which is the exception's class and
                        // message, not DefaultObserver's errorMsg.
                        mView.httpError(error.toString());
                    }
                });
    }
    @Override
    public void cameraResult(File fileResult) {
        // The whole file becomes the body, labelled with the image/jpg media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), fileResult);
        // The part is named formFile, and its filename is the file's own name with .jpg appended,
        // so a file named photo.jpg is sent as photo.jpg.jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("formFile", fileResult.getName() + ".jpg", requestBody);

        RetrofitUtils.getInstance().create(ApiService.class)
                .uploadImgFile(new UploadImgFileBean(String.valueOf(BaseActivity.getUserId()),"images","proj"),body)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<UploadImgFileResponse>((Context) mView) {
                    @Override
                    public void onSuccess(UploadImgFileResponse ardPackedInfos) {
                        mView.httpCallback(ardPackedInfos);

                    }

                    @Override
                    public void onFailure(Throwable error, String errorMsg) {
                        mView.httpError(error.toString());
                    }
                });


    }
}
