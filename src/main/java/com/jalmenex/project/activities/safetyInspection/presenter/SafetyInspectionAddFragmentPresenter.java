/*
 * Gathers the voice notes, images and videos attached to a new safety-hazard record, uploads each
 * kind in its own multipart request, and saves the record form once every upload has answered.
 * postImagesVideoFileAndInfo stores the form bean, clears the attachment list and starts the
 * uploads that are needed. Each success handler stores its results, sets its own completion flag
 * and calls postSaveSecurityHazardFormData. That method does nothing until all three flags are
 * true, so whichever upload finishes last sends the save. Image and video URLs collect in
 * dangerFileList, while voice results are written straight into the form bean's recording fields.
 */
package com.jalmenex.project.activities.safetyInspection.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.clock.model.VoiceFileBean;
import com.jalmenex.project.activities.safetyInspection.DangerFileList;
import com.jalmenex.project.activities.safetyInspection.SaveSecurityHazardFormBean;
import com.jalmenex.project.activities.safetyInspection.data.CondDictListData;
import com.jalmenex.project.activities.safetyInspection.data.PostFileMultipartResponse;
import com.jalmenex.project.activities.safetyInspection.data.PostVoiceFileResponse;
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyInspectionAddFragmentContract;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The upload callbacks and the save share the completion flags, the form bean field and
 * dangerFileList. A second submission started while uploads are pending resets those flags and
 * clears the list that the pending callbacks still write to.
 */
public class SafetyInspectionAddFragmentPresenter extends RxPresenter<SafetyInspectionAddFragmentContract.View>
        implements SafetyInspectionAddFragmentContract.Presenter {
    private List<String> imageFileUrls = new ArrayList<>();
    private List<String> videoFileUrls = new ArrayList<>();
    /**
     * Form bean of the current submission, set by postImagesVideoFileAndInfo. The upload callbacks
     * pass it to the save, and the voice callback writes recording paths, names and durations into
     * it.
     */
    private SaveSecurityHazardFormBean saveSecurityHazardFormBean;

    @Override
    public void fetchCondDictListData() {
        JsonObject jsonObject = new JsonObject();
        // The project id is read from shared preferences at call time and sent as a JSON number
        // under projId.
        jsonObject.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(BaseApplication.getContext())));
        addSubscribe(NetworkManager.getZgzService().fetchCondDictList(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())//子线程执行网络请求，指定事件消费线程
                .compose(RxUtil.handleResult())//对返回结果的预处理
                .subscribeWith(new CommonSubscriber<CondDictListData>(mView) {
                    @Override
                    public void onNext(CondDictListData condDictListData) {
                        mView.fetchCondDictListSuccess(condDictListData);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.fetchCondDictListFailure(t.getMessage());
                    }
                })
        );
    }

    /*保存检查记录数据*/
    @Override
    public void postSaveSecurityHazardFormData(SaveSecurityHazardFormBean saveSecurityHazardFormBean) {
        // Acts as a gate. Each upload callback calls this method on success, and the request goes
        // out only when the voice, image and video flags are all true; earlier calls return
        // without doing anything. Example: with two images and one video, the image reply sets its
        // flag but the video flag is still false, so nothing is sent; the video reply then finds
        // all three flags true and sends the save.
        if (completeImagePost && completeVideoPost && completeVoicePost) {
            // The project id and the attachment list are set just before sending, so the bean
            // carries every image and video entry collected by that point.
            saveSecurityHazardFormBean.setProjId(SesSharedReferences.getPid(BaseApplication.getContext()));
            saveSecurityHazardFormBean.setDangerFileList(dangerFileList);

            addSubscribe(NetworkManager.getZgzService().postSaveSecurityHazardFormData(saveSecurityHazardFormBean)
                    .compose(RxUtil.rxSchedulerHelper())//子线程执行网络请求，指定事件消费线程
                    .map(new Function<ZgzHttpResponse<String>, ZgzHttpResponse<String>>() {
                        @Override
                        public ZgzHttpResponse<String> apply(ZgzHttpResponse<String> response) throws Exception {
                            // A null result is replaced with an empty string before handleResult.
                            // This keeps the String later delivered to onNext from being null,
                            // because RxJava 2 does not allow null items in a stream.
                            if (response.getResult() == null) {
                                response.setResult("");
                            }
                            return response;
                        }
                    })//空结果替换为空字符串
                    .compose(RxUtil.handleResult())//对返回结果的预处理
                    .subscribeWith(new CommonSubscriber<String>(mView) {
                        @Override
                        public void onNext(String result) {
                            // The returned string is ignored; only the fact of success is
                            // reported.
                            mView.saveSecurityHazardFormSuccess();

                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            mView.saveSecurityHazardFormFailure(t.getMessage());
                        }
                    })
            );
        }
    }


    /*
     * 上传语音加图片 加视频
     * */
    boolean completeImagePost = false;
    /**
     * Each flag is true when its kind of file has no upload pending or its upload succeeded.
     * postImagesVideoFileAndInfo initialises the flags per submission, success handlers set them
     * true and error handlers set them false.
     */
    boolean completeVoicePost = false;
    boolean completeVideoPost = false;

    @Override
    public void postImagesVideoFileAndInfo(final ArrayList<VoiceFileBean> voiceFileBeans, final ArrayList<String> imagesBitmaps, final ArrayList<String> videoFilePath,
                                           final SaveSecurityHazardFormBean saveSecurityHazardFormBean) {
        // The bean is kept in the field because the upload callbacks call the save with this
        // field, not with the method argument.
        this.saveSecurityHazardFormBean = saveSecurityHazardFormBean;
        // Clears attachments from any earlier submission so the new record lists only the files
        // uploaded now.
        dangerFileList.clear();
        //1.先发语音
        if (voiceFileBeans.isEmpty()) {
            // An empty list counts as already done, so the save gate does not wait for that kind
            // of file.
            completeVoicePost = true;
        } else {
            completeVoicePost = false;
            // The uploads run asynchronously and each call returns at once, so despite the
            // numbered steps the three requests can be in flight together and finish in any order.
            postVoiceFile(voiceFileBeans);
        }
        //2.再上传图片
        if (imagesBitmaps.isEmpty()) {
            completeImagePost = true;
        } else {
            completeImagePost = false;
            postImagesFile(imagesBitmaps);
        }
        //3.再上传视频
        if (videoFilePath.isEmpty()) {
            completeVideoPost = true;
        } else {
            completeVideoPost = false;
            postVideoFile(videoFilePath);
        }
        //4.没有任何文件时直接保存
        if (voiceFileBeans.isEmpty() && imagesBitmaps.isEmpty() && videoFilePath.isEmpty()) {
            // With no files there is no callback that could trigger the save, so it is called
            // here; all three flags were just set true.
            postSaveSecurityHazardFormData(saveSecurityHazardFormBean);
        }
    }

    /**
     * 上传图片压缩后的图片地址,再上传参数
     */
    ArrayList<DangerFileList> dangerFileList = new ArrayList<>();

    /**
     * Compresses each image path, sends all compressed files in one multipart form next to a JSON
     * formParam part, and turns the returned URLs into DangerFileList entries before trying the
     * save.
     */
    public void postImagesFile(ArrayList<String> imagesBitmaps) {

        FormParam formParam = new FormParam();
        // formParam names the uploader, the file kind and a per-project subdirectory; for example,
        // project id 12 gives subDir proj12.
        formParam.userId = SesSharedReferences.getUserId(BaseApplication.getContext());
        formParam.fileType = "images";
        formParam.subDir = "proj" + SesSharedReferences.getPid(BaseApplication.getContext());
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("formParam", NetworkUtils.getInstance().getmGson().toJson(formParam));
        ArrayList<String> compressFilePaths = new ArrayList<>();
        if (imagesBitmaps != null && !imagesBitmaps.isEmpty()) {
            for (int i = 0; i < imagesBitmaps.size(); i++) {
                String compressFilePath = null;
                try {
                    // Compression runs on the calling thread, before any request is made.
                    compressFilePath = CompressUtils.bitmapToPath(imagesBitmaps.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning here abandons the whole image upload and leaves completeImagePost
                    // false, so this submission's save gate cannot pass.
                    mView.saveSecurityHazardFormFailure(e.getMessage());
                    return;
                }
                compressFilePaths.add(compressFilePath);
            }

            // All compressed files share the form name formFile and are sent as image/jpg.
            for (String compressFilePath : compressFilePaths) {
                //创建file对象上传
                File file = new File(compressFilePath);
                String formName = "formFile";
                String fileName = file.getName();
                builder.addFormDataPart(formName, fileName, RequestBody.create(MediaType.parse("image/jpg"), file));
            }
        }
        // If the path list is null or empty, the request is still sent with only the formParam
        // part.
        addSubscribe(NetworkManager.getZgzService().postFileMultipartInfo(builder.build())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PostFileMultipartResponse>(mView) {
                    @Override
                    protected void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onNext(PostFileMultipartResponse postFileMultipartResponse) {
                        List<String> imageUrls = postFileMultipartResponse.getFileUrls();
                        for (int i = 0; i < imageUrls.size(); i++) {
                            String fileUrl = imageUrls.get(i);
                            // The file name is the text after the last slash; for example, a URL
                            // ending in /proj12/a.jpg gives a.jpg. A URL with no slash is used
                            // whole, because lastIndexOf returns -1.
                            String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                            dangerFileList.add(new DangerFileList(fileUrl, fileName));
                        }

                        completeImagePost = true;
                        postSaveSecurityHazardFormData(SafetyInspectionAddFragmentPresenter.this.saveSecurityHazardFormBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        completeImagePost = false;
                        mView.saveSecurityHazardFormFailure(t.getMessage());//网络请求失败

                        // Clearing the shared list also drops any video entries the video upload
                        // already added.
                        dangerFileList.clear();
                    }
                })
        );
    }

    /**
     * Uploads all voice recordings in one multipart request. It then copies the returned paths,
     * with the local file names and durations, into the form bean's describe and requirement
     * recording fields.
     */
    public void postVoiceFile(final ArrayList<VoiceFileBean> voiceFileBeans) {
        FormParam formParam = new FormParam();
        formParam.userId = SesSharedReferences.getUserId(BaseApplication.getContext());
        formParam.fileType = "file";
        formParam.subDir = "proj" + SesSharedReferences.getPid(BaseApplication.getContext());
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("formParam", NetworkUtils.getInstance().getmGson().toJson(formParam));
        for (VoiceFileBean voiceFileBean : voiceFileBeans) {
            // Each recording is sent under the form name file as audio/amr.
            File file = new File(voiceFileBean.filePatch);
            String formName = "file";
            String fileName = file.getName();
            builder.addFormDataPart(formName, fileName, RequestBody.create(MediaType.parse("audio/amr"), file));
        }
        addSubscribe(NetworkManager.getZgzService().postVoiceFileMultipartInfo(builder.build())
                .compose(RxUtil.rxSchedulerHelper())//子线程执行网络请求，指定事件消费线程
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PostVoiceFileResponse>(mView) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(PostVoiceFileResponse postVoiceFileResponse) {
                        List<PostVoiceFileResponse.FileUploadToolVoListBean> voiceFileUrls = postVoiceFileResponse.getFileUploadToolVoList();
                        for (int i = 0; i < voiceFileUrls.size(); i++) {
                            // Reply entries are paired with local recordings by index, which
                            // relies on the server answering in upload order. The first entry
                            // fills the describe recording fields, the second fills the
                            // requirement fields, and any further entries are ignored.
                            if (i == 0) {
                                // These writes go to the field bean, the same object the save
                                // later sends.
                                saveSecurityHazardFormBean.setDescribeRecordPath(voiceFileUrls.get(i).getFileNamedirs());
                                saveSecurityHazardFormBean.setDescribeRecordName(voiceFileBeans.get(i).fileName);
                                saveSecurityHazardFormBean.setDescribeDuration(voiceFileBeans.get(i).fileTimeLength);
                            }
                            if (i == 1) {
                                saveSecurityHazardFormBean.setRequirementRecordPath(voiceFileUrls.get(i).getFileNamedirs());
                                saveSecurityHazardFormBean.setRequirementRecordName(voiceFileBeans.get(i).fileName);
                                saveSecurityHazardFormBean.setRequirementDuration(voiceFileBeans.get(i).fileTimeLength);
                            }
                        }

                        completeVoicePost = true;

                        postSaveSecurityHazardFormData(SafetyInspectionAddFragmentPresenter.this.saveSecurityHazardFormBean);
                    }

                    //保存失败
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Unlike the image and video error handlers, this one leaves
                        // dangerFileList untouched, since voice results are not stored there.
                        completeVoicePost = false;
                        mView.saveSecurityHazardFormFailure(t.getMessage());
                    }
                })
        );
    }

    /**
     * Uploads the videos in one multipart request, sent as video/mpeg4 under the form name file.
     * Only the first returned URL is added to dangerFileList.
     */
    public void postVideoFile(final ArrayList<String> videoFilePath) {
        FormParam formParam = new FormParam();
        formParam.userId = SesSharedReferences.getUserId(BaseApplication.getContext());
        formParam.fileType = "file";
        formParam.subDir = "proj" + SesSharedReferences.getPid(BaseApplication.getContext());
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("formParam", NetworkUtils.getInstance().getmGson().toJson(formParam));
        for (String videoFilePat : videoFilePath) {
            File file = new File(videoFilePat);
            String formName = "file";
            String fileName = file.getName();
            builder.addFormDataPart(formName, fileName, RequestBody.create(MediaType.parse("video/mpeg4"), file));
        }
        addSubscribe(NetworkManager.getZgzService().postVideoFileMultipartInfo(builder.build())
                .compose(RxUtil.rxSchedulerHelper())//子线程执行网络请求，指定事件消费线程
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PostVoiceFileResponse>(mView) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(PostVoiceFileResponse postVideoFileResponse) {
                        List<PostVoiceFileResponse.FileUploadToolVoListBean> voiceFileUrls = postVideoFileResponse.getFileUploadToolVoList();
                        for (int i = 0; i < voiceFileUrls.size(); i++) {
                            // Only index 0 is used, so a reply covering several videos adds one
                            // attachment.
                            if (i == 0) {
                                PostVoiceFileResponse.FileUploadToolVoListBean bean = voiceFileUrls.get(i);
                                String fileUrl = bean.getFileNamedirs();
                                // An empty URL in the first entry is treated as a failure. The
                                // entry's message goes to the view, and the handler returns before
                                // setting completeVideoPost, so no save follows.
                                if (TextUtils.isEmpty(fileUrl)) {
                                    mView.saveSecurityHazardFormFailure(bean.getMessage());
                                    return;
                                }
                                String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                                dangerFileList.add(new DangerFileList(fileUrl, fileName));
                            }
                        }
                        completeVideoPost = true;
                        postSaveSecurityHazardFormData(SafetyInspectionAddFragmentPresenter.this.saveSecurityHazardFormBean);
                    }

                    //保存失败
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        completeVideoPost = false;
                        mView.saveSecurityHazardFormFailure(t.getMessage());
                        // Clearing the shared list also drops image entries already added by the
                        // image upload.
                        dangerFileList.clear();
                    }
                })
        );
    }

}
