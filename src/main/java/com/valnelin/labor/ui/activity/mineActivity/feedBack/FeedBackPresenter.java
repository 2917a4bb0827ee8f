/*
 * Sends feedback and uploads images through ApiService. RxSchedulers.io_main delivers results to
 * the view, and AutoDispose ties each request to the view's lifecycle. The view is cast to Context
 * and LifecycleOwner, so it must be an activity implementing both. feedBack answers through
 * httpCallback(BaseResponse). cameraResult answers through httpCallback(UploadImgFileResponse),
 * which the activity uses to chain into feedBack.
 */
package com.valnelin.labor.ui.activity.mineActivity.feedBack;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.OpinionBean;
import com.valnelin.labor.bean.UploadImgFileBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.UploadImgFileResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.utils.StringUtils;
import com.jalmenex.common.CommonUtilsKt;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackPresenter extends BaseMvpPresenter<FeedBackContract.View> implements FeedBackContract.Presenter {

    @Inject
    public FeedBackPresenter() {
    }

    @Override
    public void feedBack(OpinionBean opinionBean) {
        // AndroidLifecycleScopeProvider.from ends the subscription at the lifecycle event opposite
        // the state at subscribe time. A request started from a click while resumed is therefore
        // dropped at pause.
        RetrofitUtils.getInstance().create(ApiService.class).opinionYjfk(opinionBean)
                .compose(RxSchedulers.<BaseResponse>io_main())
                .as(AutoDispose.<BaseResponse>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner)mView)))
                .subscribe(new DefaultObserver<BaseResponse>((Context) mView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The view receives the exception's toString, the class name plus message,
                        // rather than errorMsg.
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void cameraResult(String imgFilePath) {
        try {
            // An empty path shows a toast and returns without sending a request.
            if (StringUtils.isEmpty(imgFilePath)) {
                CommonUtilsKt.showShortToast((Context) mView, "请重新拍照");
                return;
            }
            File file = new File(imgFilePath);
            // The file goes out as a multipart part named formFile under its own file name,
            // alongside the user id as a String and two fixed values.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("formFile", file.getName(), requestBody);
            RetrofitUtils.getInstance().create(ApiService.class).uploadImgFile(new UploadImgFileBean(String.valueOf(BaseActivity.getUserId()), "images", "proj"), part)
                    .compose(RxSchedulers.<UploadImgFileResponse>io_main())
                    .as(AutoDispose.<UploadImgFileResponse>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner)mView)))
                    .subscribe(new DefaultObserver<UploadImgFileResponse>((Context) mView) {
                        @Override
                        public void onSuccess(UploadImgFileResponse uploadImgResponse) {
                            mView.httpCallback(uploadImgResponse);
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            mView.httpError(e.getMessage());
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
