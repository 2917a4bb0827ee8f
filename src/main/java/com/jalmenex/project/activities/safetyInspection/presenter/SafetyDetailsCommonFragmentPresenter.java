/*
 * Loads one hazard's form data and submits a rectification request, uploading images and videos
 * first when any are given. postImagesVideoFileAndInfo is the entry point. It stores the request
 * bean, starts a new dangerFileLists, and either starts each upload or marks that kind as done.
 * Each successful upload adds entries to dangerFileLists and calls postRectificationRequest2,
 * which sends the request only when both completion flags are true, so the second upload to finish
 * is the one that submits. Any upload failure clears the collected entries and reports the failure
 * to the view.
 */
package com.jalmenex.project.activities.safetyInspection.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.safetyInspection.data.PostFileMultipartResponse;
import com.jalmenex.project.activities.safetyInspection.data.PostRectifyRequestBean;
import com.jalmenex.project.activities.safetyInspection.data.PostVoiceFileResponse;
import com.jalmenex.project.activities.safetyInspection.data.SafetyDetailsResult;
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyDetailsCommonFragmentContract;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.base.mvp.ZgzHttpResponse;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.NetworkUtils;
import com.jalmenex.project.network.RxUtil;
import com.jalmenex.project.params.FormParam;
import com.jalmenex.project.utils.CompressUtils;
import com.jalmenex.project.utils.SesSharedReferences;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SafetyDetailsCommonFragmentPresenter extends RxPresenter<SafetyDetailsCommonFragmentContract.View> implements SafetyDetailsCommonFragmentContract.Presenter {
    /**
     * Collects the uploaded-file entries from both uploads for the request body. It is shared by
     * both upload callbacks.
     */
    ArrayList<PostRectifyRequestBean.DangerFilePost> dangerFileLists;//传递请求参数的危险源文件列表
    private PostRectifyRequestBean postRectifyRequestBean;//自定义请求用的bean对象
    /**
     * A true value means that kind of file has finished uploading or had nothing to upload.
     * postRectificationRequest2 needs both flags to be true.
     */
    public boolean completePostImages = false;//图片文件上传成功
    public boolean completePostVideo = false;//视频文件上传成功

    @Override
    public void fetchSafetyHazardFormData(int id) {
        JsonObject jsonObject = new JsonObject();
        // Integer.valueOf throws before any request is sent if the stored project id is not
        // numeric.
        jsonObject.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(BaseApplication.getContext())));
        jsonObject.addProperty("id", id);

        addSubscribe(NetworkManager.getZgzService().fetchSafetyHazardFormData(jsonObject).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<SafetyDetailsResult>(mView) {
                    @Override
                    public void onNext(SafetyDetailsResult result) {
                        mView.fetchSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.fetchFailure(e.getMessage());
                    }
                }));
    }

    @Override
    public void postRectificationRequest(PostRectifyRequestBean postRectifyRequestBean) {
        // The map step runs before handleResult, so a response whose result is null reaches
        // handleResult as an empty string.
        addSubscribe(NetworkManager.getZgzService().postRectificationRequest(postRectifyRequestBean).compose(RxUtil.rxSchedulerHelper())
                .map(new Function<ZgzHttpResponse<String>, ZgzHttpResponse<String>>() {//把 result = null 转化为 result = “”
                    @Override
                    public ZgzHttpResponse<String> apply(ZgzHttpResponse<String> stringZgzHttpResponse) throws Exception {
                        if (stringZgzHttpResponse.getResult() == null) {
                            stringZgzHttpResponse.setResult("");
                        }
                        return stringZgzHttpResponse;
                    }
                })
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String o) {
                        // The returned string is not used; only success is signaled to the view.
                        mView.postRectificationRequestSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.postRectificationRequestFailure(e.getMessage());
                    }
                }));
    }


    /**
     * 上传图片和视频文件，全部上传成功后把文件的url放入请求体再执行整改请求。
     *
     * @param dataUrl 图片路径
     * @param videoUrl 视频路径
     * @param postRectifyRequestBean 整改请求对象
     */
    public void postImagesVideoFileAndInfo(ArrayList<String> dataUrl, ArrayList<String> videoUrl, PostRectifyRequestBean postRectifyRequestBean) {
        // A new list is made for each submission, so entries from an earlier call are not sent
        // again.
        dangerFileLists = new ArrayList<>();
        this.postRectifyRequestBean = postRectifyRequestBean;//请求存储类对象

        if (dataUrl != null && !dataUrl.isEmpty()) {//图片上传
            // The flag is reset before the upload starts, so a video upload that finishes first
            // does not trigger the request before the images are done.
            completePostImages = false;
            postImagesFile(dataUrl);
        } else {//图片数据url为空就不上传
            completePostImages = true;
        }

        if (videoUrl != null && !videoUrl.isEmpty()) {
            completePostVideo = false;
            postVideoFile(videoUrl);
        } else {
            // When both lists are null or empty, no upload starts and this method sends no
            // request.
            completePostVideo = true;
        }
    }


    //图片文件上传接口处理
    public void postImagesFile(ArrayList<String> dataUrl) {
        //请求参数处理
        FormParam formParam = new FormParam();
        // For example, a stored project id of 12 gives the sub-directory "proj12".
        formParam.userId = SesSharedReferences.getUserId(BaseApplication.getContext());
        formParam.fileType = "images";
        formParam.subDir = "proj" + SesSharedReferences.getPid(BaseApplication.getContext());
        //初始化 Multipart 对象
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("formParam", NetworkUtils.getInstance().getmGson().toJson(formParam));
        //图片数据处理
        ArrayList<String> list = new ArrayList<>();
        //文件处理
        if (dataUrl != null && !dataUrl.isEmpty()) {
            // Each image is compressed first. If a path fails to compress, the failure is reported
            // to the view and nothing is uploaded.
            for (int i = 0; i < dataUrl.size(); i++) {
                // Each image is first written to a compressed file, and that file's path is what
                // gets uploaded.
                String bitmapToPath = null;
                try {
                    bitmapToPath = CompressUtils.bitmapToPath(dataUrl.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                    mView.postRectificationRequestFailure(e.getMessage());
                    return;
                }
                // A null path from compression is skipped without an error, so fewer parts than
                // input paths may be sent.
                if (bitmapToPath != null) {
                    list.add(bitmapToPath);
                }
            }
            for (String str : list) {
                File file = new File(str);
                // Every compressed file is sent as a "formFile" part with the image/jpg media
                // type.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                builder.addFormDataPart("formFile", file.getName(), requestBody);
            }
        }


        //请求执行处理
        addSubscribe(NetworkManager.getZgzService().postFileMultipartInfo(builder.build()).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PostFileMultipartResponse>(mView) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(PostFileMultipartResponse result) {
                        completePostImages = true;
                        //获取response的文件url参数们丢进dangerFileLists进行接下请求。
                        for (String url : result.getFileUrls()) {
                            // The file name is the text after the last '/'. For example,
                            // ".../proj12/a.jpg" gives "a.jpg", and a URL with no '/' is used
                            // whole.
                            String fileNamdir = url.substring(url.lastIndexOf("/") + 1);
                            // Every returned image URL is recorded with the type "jpg".
                            dangerFileLists.add(new PostRectifyRequestBean.DangerFilePost(url, fileNamdir, "jpg"));
                        }
                        postRectificationRequest2();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Clearing also removes entries already added by a finished video upload.
                        // Because this flag stays false, a later video success will not submit
                        // either.
                        completePostImages = false;
                        dangerFileLists.clear();//清空
                        mView.postRectificationRequestFailure(throwable.getMessage());
                    }
                }));
    }

    //视频文件上传接口处理
    public void postVideoFile(ArrayList<String> videoUrl) {
        //请求参数处理
        FormParam formParam = new FormParam();
        Calendar.getInstance().getTimeInMillis();
        formParam.userId = SesSharedReferences.getUserId(BaseApplication.getContext());
        // Videos use the file type "file" and are sent as "file" parts with the video/mpeg4 media
        // type.
        formParam.fileType = "file";
        formParam.subDir = "proj" + SesSharedReferences.getPid(BaseApplication.getContext());
        //初始化 Multipart 对象
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("formParam", NetworkUtils.getInstance().getmGson().toJson(formParam));

        //文件处理
        for (String str : videoUrl) {
            File file = new File(str);
            RequestBody requestBody = RequestBody.create(MediaType.parse("video/mpeg4"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        //请求执行调用
        addSubscribe(NetworkManager.getZgzService().postVideoFileMultipartInfo(builder.build()).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PostVoiceFileResponse>(mView) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(PostVoiceFileResponse result) {
                        //获取response的视频文件路径，拼装参数进行接下来的请求。
                        List<PostVoiceFileResponse.FileUploadToolVoListBean> fileUploadToolVoList = result.getFileUploadToolVoList();
                        // Only index 0 is added. For example, three uploaded videos produce one
                        // entry, and an empty response list adds none but still marks the video
                        // upload as done.
                        for (int i = 0; i < fileUploadToolVoList.size(); i++) {
                            if (i == 0) {//只回传第一个文件路径
                                String fileNamedirs = fileUploadToolVoList.get(i).getFileNamedirs();
                                // This takes the name after the last '/', just as the image path
                                // does.
                                String fileNamdir = fileNamedirs.substring(fileNamedirs.lastIndexOf("/") + 1);
                                dangerFileLists.add(new PostRectifyRequestBean.DangerFilePost(fileNamedirs, fileNamdir, "mp4"));
                            }
                        }
                        completePostVideo = true;
                        postRectificationRequest2();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        completePostVideo = false;
                        dangerFileLists.clear();//清空
                        mView.postRectificationRequestFailure(throwable.getMessage());
                    }
                }));
    }


    //图片和视频都上传成功时开启的postRectificationRequest请求
    private void postRectificationRequest2() {
        // Whichever upload finishes second passes this check. For example, if images finish first,
        // this returns; when the video finishes, both flags are true and the combined list is
        // sent.
        if (completePostVideo && completePostImages) {
            // The collected list replaces the bean's file list just before it is sent.
            postRectifyRequestBean.setDangerFileList(dangerFileLists);//完善请求类其他参数
            postRectificationRequest(postRectifyRequestBean);
        }
    }
}
