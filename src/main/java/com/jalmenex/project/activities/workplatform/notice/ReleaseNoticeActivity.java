/*
 * Lets the user write a notice with a title, body text and optional images, then submits it.
 * Tapping the right title-bar text checks the inputs. If images are chosen, they are uploaded
 * first through UploadImage, and the shared handler joins the returned URLs into imgs before
 * releaseNotice hands everything to NoticeDao. The handler reads every code-500 message as the
 * result of whichever step is pending, using the isUpload and release flags to tell them apart.
 * Images come from a gallery picker, from the camera followed by GraggitiActivity, or from a
 * gallery viewer that can edit the list; all of them feed chooseImageList, which disPlay redraws
 * in the grid.
 */
package com.jalmenex.project.activities.workplatform.notice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.user.ClipViewActivity;
import com.jalmenex.project.activities.workplatform.GraggitiActivity;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.activities.workplatform.ShowPhotoActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ImageEntity;
import com.jalmenex.project.bean.ImageFloder;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.NoticeDao;
import com.jalmenex.project.interfaces.MultPhotoCallBack;
import com.jalmenex.project.interfaces.PickPhotoCallBack;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.PhotoPickerHelper;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SelectPopupHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UploadImage;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;
import com.jalmenex.project.view.ZzImageBox;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles its own permission request (code 200) and the results of several child activities, so
 * request codes and extras must stay in sync with those screens.
 */
public class ReleaseNoticeActivity extends BaseActivity implements View.OnClickListener {
    private View parent;
    private TitleBarUtils titleBarUtils;
    /**
     * title and remarks are captured when the user taps publish, because on the image path
     * releaseNotice is called later from the handler using these fields.
     */
    private String title, remarks, localPath;
    private XClearEditText titleEdit;
    private EditText notice;
    private NoticeDao noticeDao;
    /**
     * CODE is the request code for the ShowPhotoActivity picker and CODE_MORE for the
     * ImageGalleryActivity viewer; both results replace the whole selection.
     */
    private final int CODE = 1, SELECT = 5, CODE_MORE = 6;
    private Gson gson = new Gson();
    private DialogProgress progress;
    /**
     * Becomes true once the save request is sent, so that a later code 500 with isUpload false
     * finishes the screen.
     */
    private boolean release = false;
    /**
     * Camera output target, set when the user picks "take photo" and read again when the
     * TAKE_PHOTO result arrives.
     */
    private Uri imgUri;
    GraggitiActivity.GraffitiParams params;
    /**
     * Holds the uploaded image URLs joined by "|". It stays empty until an upload succeeds, and
     * that empty string is what gets sent when no images were uploaded.
     */
    private StringBuffer imgs = null;
    /**
     * Local file paths in grid order; this list is passed to the picker and viewer screens and is
     * replaced wholesale by their results.
     */
    private ArrayList<String> chooseImageList;
    private SelectPopupHelper phoneSelectorPw;
    RequestPermissonUtils requestPermissonUtils = null;
    private Snackbar mSnackbar;
    /**
     * Requested together under request code 200, which onRequestPermissionsResult matches.
     */
    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private ZzImageBox imageGridView;
    private UploadImage uploadImage;
    /**
     * True from the start of an upload until its 500 or 502 reply; it decides how the handler
     * reads code 500.
     */
    private boolean isUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_notice);
        init();
        // The permission result arrives on the main thread after onCreate returns, so parent (set
        // in initView) exists by the time the Snackbar needs it.
        requestPermisson();
        initTitle();
        initView();
        setEventClick();
    }

    /**
     * Must run before initTitle, which uses titleBarUtils, and before any image callback, which
     * uses chooseImageList and params.
     */
    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        noticeDao = NoticeDao.getInstance();
        imgs = new StringBuffer();
        requestPermissonUtils = new RequestPermissonUtils(this);
        chooseImageList = new ArrayList<>();
        params = new GraggitiActivity.GraffitiParams();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("发布通知");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightText("发布");
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked here and again in uploadImgs, so the image path checks twice
                // before any request goes out.
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    return;
                }
                title = titleEdit.getText().toString().trim();
                remarks = notice.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    CommonUtilsKt.showShortToast(ReleaseNoticeActivity.this, "请输入通知标题");
                    return;
                }
                if (TextUtils.isEmpty(remarks)) {
                    CommonUtilsKt.showShortToast(ReleaseNoticeActivity.this, "请输入通知内容");
                    return;
                }
                // With images, only the upload starts here; releaseNotice is called from the
                // handler once the upload reply arrives.
                if (chooseImageList.size() > 0) {
                    uploadImgs();
                } else {
                    releaseNotice(title, remarks);
                }
            }
        });
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        parent = findViewById(R.id.activity_release_notice);
        titleEdit = (XClearEditText) findViewById(R.id.notice_title);
        notice = (EditText) findViewById(R.id.add_notice);
        imageGridView = (ZzImageBox) findViewById(R.id.add_task_img);
    }

    /**
     * Asks for all three permissions only when lacksVersion reports true and at least one of them
     * is missing.
     */
    private void requestPermisson() {
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    private void uploadImgs() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // Set before the upload starts so the next code 500 is read as the upload result, not as
        // the save reply.
        isUpload = true;
        progress.show();
        uploadImage = new UploadImage(ReleaseNoticeActivity.this, handler, chooseImageList);
        uploadImage.start();
    }

    private void releaseNotice(String title, String remarks) {
        release = true;
        progress.show();
        // The pid is turned into a String by concatenation. imgs is empty when there were no
        // images or the upload returned no usable result; the progress dialog is also passed to
        // the DAO.
        noticeDao.saveDetail(this, "", SesSharedReferences.getPid(this) + "", title, remarks, imgs.toString(), handler, progress);
    }

    @SuppressLint("HandlerLeak")

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // With isUpload true, msg.obj is parsed as an UpLoadImgsResult. URLs are joined
                // into imgs only when retCode equals retCode_ok, but releaseNotice runs in every
                // case, so a failed upload still saves the notice with whatever imgs already
                // holds.
                case 500:
                    progress.dismiss();
                    if (isUpload) {
                        isUpload = false;
                        UpLoadImgsResult uploadResult = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                        if (uploadResult != null) {
                            if (uploadResult.getRetCode().equals(ResultCode.retCode_ok)) {
                                ArrayList<String> list = uploadResult.getResult().getFileUrls();
                                getImgs(list);
                            }
                        }
                        releaseNotice(title, remarks);
                        // After the upload reply, the temporary image folder is deleted while the
                        // local paths in chooseImageList stay as they are.
                        FileUtils.getInstance();
                        FileUtils.delFolder(Constants.IMAGE_TEMP_DIR);
                        if (uploadImage != null) {
                            uploadImage = null;
                        }
                    } else {
                        // A 500 with release set is taken as the save reply: RESULT_OK is set for
                        // the caller and the screen is closed through Utils.finishActivity.
                        if (release) {
                            setResult(RESULT_OK);
                            Utils.finishActivity(ReleaseNoticeActivity.this, progress);
                        }
                    }
                    break;
                // Code 502 clears isUpload, hides the progress dialog and keeps the screen open so
                // the user can retry.
                case 502:
                    isUpload = false;
                    progress.dismiss();
                    break;
            }
        }
    };

    private void setEventClick() {

        imageGridView.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String url) {
                Intent intent = new Intent(ReleaseNoticeActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("type", 2);
                intent.putExtra("list", chooseImageList);
                intent.putExtra("local", true);
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onDeleteClick(int position, String url) {
                // Removes only the first path equal to url, so with duplicate paths the others
                // stay. The grid itself is updated by position, separately from the list.
                int size = chooseImageList.size();
                for (int i = 0; i < size; i++) {
                    String img = chooseImageList.get(i);
                    if (url.equals(img)) {
                        chooseImageList.remove(img);
                        break;
                    }
                }
                imageGridView.removeImage(position);
            }

            @Override
            public void onAddClick() {
                // setPhotoSelector runs 500 ms after the add tap, on a new Handler bound to the
                // main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPhotoSelector();
                    }
                }, 500);
            }
        });
    }

    /**
     * The first call builds the popup and registers its callback; the explicit showAtLocation is
     * reached only on later calls, when the popup already exists.
     */
    private void setPhotoSelector() {
        if (phoneSelectorPw == null) {
            phoneSelectorPw = new SelectPopupHelper(this, parent, R.string.select_photo, R.string.take_photo, R.string.cancel, 0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int value) {
                    switch (value) {
                        // Callback values: 1 is the gallery, 2 is the camera, 3 is cancel; any
                        // other value is ignored.
                        case 1:
                            // 按下相册选择
                            FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2:
                            // The returned Uri becomes the file the camera writes into, and
                            // onActivityResult resolves it back to a path.
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            createPicture();
                            phoneSelectorPw.dismiss();
                            break;
                        case 3:
                            if (phoneSelectorPw != null) {
                                if (phoneSelectorPw.isShowing()) {
                                    phoneSelectorPw.dismiss();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            phoneSelectorPw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * PhotoPickerHelper gathers image folders and paths, then ShowPhotoActivity opens with the
     * current selection and the IMG_MAX_COUNT limit; its result comes back under CODE with extra
     * "choose".
     */
    protected void getPhotoByLocal() {
        PhotoPickerHelper util = new PhotoPickerHelper();
        util.getImageList(this, new PickPhotoCallBack() {
            @Override
            public void photoCallBack(ArrayList<ImageFloder> folders, ArrayList<String> list) {
                Intent intent = new Intent(ReleaseNoticeActivity.this, ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", list);
                intent.putExtra("list", folders);
                intent.putExtra("choose_list", chooseImageList);
                intent.putExtra("count", Constants.IMG_MAX_COUNT);
                intent.putExtra("TAG", "ReleaseNoticeActivity");
                startActivityForResult(intent, CODE);
            }
        });
    }

    private void createPicture() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // imgUri is resolved to a file path and wrapped in a FileProvider content Uri under the
        // given authority, so the camera app can be granted access to it through the flag added
        // above.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ReleaseNoticeActivity.this, "com.jalmenex.zgz.provider", new File(UriToPathUtils.getPath(this, imgUri))));
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled camera or picker, is dropped before
        // the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CODE) {
            // The picker returns the full selection, so the current list is cleared and refilled
            // rather than appended to.
            ArrayList<String> path = data.getStringArrayListExtra("choose");
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            for (int i = 0; i < path.size(); i++) {
                chooseImageList.add(path.get(i));
            }
            disPlay(chooseImageList);
        }
        // A captured photo is not added directly: its path goes into params and GraggitiActivity
        // opens with request code 30, whose result adds the edited image.
        if (requestCode == ResultCode.TAKE_PHOTO) {
            String localPath = UriToPathUtils.getPath(this, imgUri);
            params.mImagePath = localPath;
            GraggitiActivity.startActivityForResult(this, params, 30);
        }
        // Result of gotoClipViewActivity: the clipped image path in "value" is appended to the
        // selection.
        if (requestCode == ResultCode.CLIP_CODE) {
            String path = data.getStringExtra("value");
            chooseImageList.add(path);
            disPlay(chooseImageList);
        }
        if (requestCode == 30) {
            // GraggitiActivity returns the edited image path under "key_image_path", which is
            // appended to the end of the grid.
            String path = data.getStringExtra("key_image_path");
            chooseImageList.add(path);
            disPlay(chooseImageList);
        }
        // The viewer's list replaces the field object itself, so later picker and upload calls use
        // the list returned here.
        if (requestCode == CODE_MORE) {
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            chooseImageList = data.getStringArrayListExtra("list");
            disPlay(chooseImageList);
        }
    }

    /**
     * The parameter shadows the field. One ImageEntity is built per path, and setmDatas replaces
     * the grid contents in the same order.
     */
    protected void disPlay(ArrayList<String> chooseImageList) {
        ArrayList<ImageEntity> list = new ArrayList<>();
        for (int i = 0; i < chooseImageList.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + chooseImageList.get(i));
            ImageEntity image = new ImageEntity();
            image.setPicFilePath(chooseImageList.get(i));
            list.add(image);
        }
        imageGridView.setmDatas(list);
    }

    private void gotoClipViewActivity(String value) {
        Intent intent = new Intent(this, ClipViewActivity.class);
        intent.putExtra("value", value);
        startActivityForResult(intent, ResultCode.CLIP_CODE);
    }

    /**
     * Replaces the contents of imgs with the uploaded image URLs, separated by "|".
     */
    private void getImgs(ArrayList<String> listPicPathName) {
        // For ["a", "b"] the loop builds "a|b|" and the trailing "|" is removed, giving "a|b"; a
        // single URL gives "a". An empty list leaves imgs unchanged.
        int size = listPicPathName.size();
        if (size > 0) {
            imgs.setLength(0);
            if (size == 1) {
                imgs.append(listPicPathName.get(0));
            } else {
                for (int i = 0; i < size; i++) {
                    imgs.append(listPicPathName.get(i));
                    imgs.append("|");
                }
                imgs.deleteCharAt(imgs.length() - 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            // Checks each result in turn; for every denied one, a Snackbar with a settings action
            // is shown. The Snackbar is rebuilt only when none exists or the old one is no longer
            // showing.
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(parent,
                                    "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                    .setAction("设置", view -> AndPermission.permissionSetting(ReleaseNoticeActivity.this).execute());
                        }
                        mSnackbar.show();
                    }
                }
            }
        } else {
            // Request codes other than 200 are passed on to BaseActivity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_set_end_time:

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, and only then is the popup dismissed or the activity finished.
        super.onBackPressed();
        if (phoneSelectorPw != null) {
            if (phoneSelectorPw.isShowing()) {
                phoneSelectorPw.dismiss();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the selection when the activity is destroyed; the temporary folder is deleted
        // only in the upload branch of the handler.
        if (chooseImageList != null && chooseImageList.size() > 0) {
            chooseImageList.clear();
        }
    }
}
