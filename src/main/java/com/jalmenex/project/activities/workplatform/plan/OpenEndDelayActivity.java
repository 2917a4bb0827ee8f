/*
 * Records a start, finish or delay for one plan, chosen by the "type" extra, together with an
 * optional note and photos. Photos come from a local picker screen, or from the camera followed by
 * a crop screen, all through startActivityForResult. They are kept as local paths in
 * chooseImageList and shown in the ZzImageBox. Submitting first uploads any chosen photos with
 * UploadImage and then sends the status change through PlanDao.planStatusChangeSave. Both replies
 * reach one handler as message 500, so the isUpload and isAdd flags tell which request answered. A
 * delay needs a non-empty reason, and storage and camera permissions may be requested on creation.
 */
package com.jalmenex.project.activities.workplatform.plan;

import android.Manifest;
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.user.ClipViewActivity;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.activities.workplatform.ShowPhotoActivity;
import com.jalmenex.project.adapter.CommentImageGridViewAdapter;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ImageEntity;
import com.jalmenex.project.bean.ImageFloder;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.PlanDao;
import com.jalmenex.project.interfaces.MultPhotoCallBack;
import com.jalmenex.project.interfaces.PickPhotoCallBack;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.PhotoPickerHelper;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SelectPopupHelper;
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

public class OpenEndDelayActivity extends Activity {
    private int type = 1; // 1开工，2完工，3延期
    /**
     * Sent as a string with the status change. The 0 initializer is always replaced in getPreData,
     * whose default is 1.
     */
    private int delayType = 0;

    private TitleBarUtils titleBarUtils;

    private View parent;
    private XClearEditText commentEditText;
    private ZzImageBox commentImageGridView;
    private CommentImageGridViewAdapter adapter;
    /**
     * Local paths of the chosen photos, used both for uploading and for the image box. The gallery
     * result can replace this list with a new list object.
     */
    private ArrayList<String> chooseImageList;
    private ImageView addPic;
    private SelectPopupHelper phoneSelectorPw;
    private String planId;
    /**
     * Set when the camera option is chosen, and read again when the photo returns so the file can
     * be located for cropping.
     */
    private Uri imgUri;
    /**
     * Uploaded image URLs joined by "|". It is reset in check before each submit and stays empty
     * when nothing was uploaded.
     */
    private StringBuffer imgs;

    private DialogProgress progress;
    /**
     * Kept apart from progress: it is shown during the status save and passed to
     * planStatusChangeSave and finishActivity.
     */
    private DialogProgress commentDialog;

    /**
     * Request codes for the picker result (CODE) and the gallery edit result (CODE_MORE).
     * onActivityResult tests them in separate if statements alongside ResultCode.TAKE_PHOTO and
     * CLIP_CODE, so overlapping values would run more than one branch.
     */
    private final int CODE = 1;
    private final int CODE_MORE = 6;
    /**
     * Note captured in check and sent by releaseComment, including the later call made from the
     * upload reply.
     */
    private String remarks;
    private String localPath;

    private UploadImage uploadImage;
    private PlanDao planDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_end);
        getPreData();
        // init must run before requestPermisson, which uses requestPermissonUtils, and initView
        // before setEventClick, which uses the image box.
        init();
        requestPermisson();
        initTitle();
        initView();
        setEventClick();
    }

    private void getPreData() {
        Intent intent = getIntent();
        planId = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 1);
        // Missing extras default type and delay_type to 1. A missing id becomes the string "null"
        // through planId + "" in releaseComment.
        delayType = intent.getIntExtra("delay_type", 1);
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        chooseImageList = new ArrayList<>();
        imgs = new StringBuffer();
        planDao = PlanDao.getInstance();
        // The field's null initializer runs when the object is constructed, before onCreate, so
        // this assignment is the value used later.
        requestPermissonUtils = new RequestPermissonUtils(this);
    }

    private void requestPermisson() {
        // Permissions are requested only when both helper checks are true, and the answer comes
        // back to onRequestPermissionsResult under code 200.
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    private void initTitle() {
        if (1 == type) {
            titleBarUtils.setMiddleTitleText("开工");
        } else if (2 == type) {
            titleBarUtils.setMiddleTitleText("完工");
        } else if (3 == type) {
            titleBarUtils.setMiddleTitleText("延期");
        }

        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarUtils.setRightText("确定");
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String remark = commentEditText.getText().toString().trim();
                // A delay needs a reason, while start and finish notes are optional, matching the
                // hints set in initView.
                if (3 == type) {
                    if (TextUtils.isEmpty(remark) || "".equals(remark) || remark == null) {
                        CommonUtilsKt.showShortToast(OpenEndDelayActivity.this, "请输入延期原因");
                        return;
                    }
                }

                check();
            }
        });
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }

        if (commentDialog == null) {
            commentDialog = new DialogProgress(this, R.style.DialogTheme);
        }

        parent = findViewById(R.id.activity_add_comment);
        commentEditText = (XClearEditText) findViewById(R.id.content);
        if (1 == type) {
            commentEditText.setHint("请输入开工信息(选填)");
        } else if (2 == type) {
            commentEditText.setHint("请输入完工信息(选填)");
        } else if (3 == type) {
            commentEditText.setHint("请输入延期原因(必填)");
        }

        addPic = (ImageView) findViewById(R.id.add_pic);
        commentImageGridView = (ZzImageBox) findViewById(R.id.imgs);

    }

    private void check() {
        remarks = commentEditText.getText().toString().trim();
        if (3 == type) {
            if (TextUtils.isEmpty(remarks) || "".equals(remarks) || remarks == null){
                CommonUtilsKt.showShortToast(OpenEndDelayActivity.this, "请输入延期原因");
                return;
            }
        }

        // The buffer is cleared so URLs from an earlier submit are not sent again.
        imgs.setLength(0);
        // With photos, the save waits for the upload reply. Without photos, it is sent at once.
        if (chooseImageList.size() > 0) {
            uploadImgs();
        } else {
            releaseComment(remarks);

        }
    }

    private void uploadImgs() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }

        // Tells the handler that the next message 500 is the upload reply. The offline check
        // returns before this flag is set, so no reply is expected in that case.
        isUpload = true;
        progress.show();
        uploadImage = new UploadImage(OpenEndDelayActivity.this, handler, chooseImageList);
        uploadImage.start();
    }

    private void releaseComment(String remark) {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }

        if (3 == type) {
            if (TextUtils.isEmpty(remark)) {
                CommonUtilsKt.showShortToast(OpenEndDelayActivity.this, "请输入延期原因");
                return;
            }
        }

        // Marks a pending save. When this call is made from the upload branch, it is what routes
        // the next message 500 to the isAdd branch.
        isAdd = true;
        commentDialog.show();
        // Sends the remarks field and the joined URLs, with the plan id, type and delayType as
        // strings.
        planDao.planStatusChangeSave(OpenEndDelayActivity.this, planId + "", type + "",
                delayType + "", remarks, imgs.toString(), handler, commentDialog);
    }

    private Gson gson = new Gson();
    /**
     * 是否正在上传图片
     */
    private boolean isUpload = false;
    /**
     * 是否正在添加评论
     */
    private boolean isAdd = false;

    /**
     * isUpload is tested first, so an upload reply is never taken for a save reply. A message 500
     * that arrives with both flags cleared does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    if (isUpload) {
                        isUpload = false;

                        progress.dismiss();
                        UpLoadImgsResult resultBean = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                        if (resultBean != null && resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // The returned file URLs are appended to imgs through getImgs.
                            ArrayList<String> photos = resultBean.getResult().getFileUrls();
                            getImgs(photos);
                        }

                        // The save is sent whatever the upload outcome. If the reply failed or
                        // could not be parsed, imgs stays empty and the status change goes without
                        // photos. If the network is gone by now, nothing is sent and no dialog
                        // stays open.
                        releaseComment(remarks);

                        FileUtils.getInstance();
                        // The temporary image directory is deleted once the upload reply has been
                        // handled.
                        FileUtils.delFolder(Constants.IMAGE_TEMP_DIR);

                        if (uploadImage != null) {
                            uploadImage = null;
                        }
                    } else if (isAdd) {
                        isAdd = false;
                        commentDialog.dismiss();
                        CommonResultBean resultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        // Only a success code returns RESULT_OK and closes the screen. Any other
                        // reply just dismisses the dialog, with no message, and the user stays on
                        // the screen.
                        if (resultBean != null && resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            OpenEndDelayActivity.this.setResult(RESULT_OK);
                            Utils.finishActivity(OpenEndDelayActivity.this, commentDialog);
                        }
                    }
                    break;
                case 502:
                    // Message 502 clears the flag and hides the upload dialog; no save follows.
                    isUpload = false;
                    progress.dismiss();
                    break;
            }
        }
    };

    private void setEventClick() {
        commentImageGridView.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String url) {
                Intent intent = new Intent(OpenEndDelayActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("type", 2);
                intent.putExtra("list", chooseImageList);
                intent.putExtra("local", true);
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onDeleteClick(int position, String url) {
                // Removes the first path equal to the tapped URL, then drops that position from
                // the box. The loop breaks right after the removal, so the shrinking list does not
                // disturb the count.
                int count = chooseImageList.size();
                for (int i = 0; i < count; i++) {
                    String item = chooseImageList.get(i);
                    if (url.equals(item)) {
                        chooseImageList.remove(item);
                        break;
                    }
                }

                commentImageGridView.removeImage(position);
            }

            @Override
            public void onAddClick() {

                // The photo source popup opens after a 500 ms delay, posted through a new Handler
                // on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPhotoSelector();
                    }
                }, 500);
            }
        });
    }

    private void setPhotoSelector() {
        // The first call only builds the popup and sets its callback, since showAtLocation is in
        // the else branch. Later calls show it at the bottom of parent.
        if (phoneSelectorPw == null) {
            phoneSelectorPw = new SelectPopupHelper(OpenEndDelayActivity.this, parent, R
                    .string.select_photo, R.string.take_photo, R.string.cancel, 0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int id) {
                    // Id 1 opens the local picker, 2 the camera and 3 dismisses the popup. For 1
                    // the return value of getRootDir is ignored, and for 2 it becomes imgUri.
                    switch (id) {
                        case 1:
                            String folder = Constants.ROOT_DIR + "zgz";
                            String endName = "task";
                            FileUtils.getRootDir(folder, endName);
                            getPhotoByLocal();
                            OpenEndDelayActivity.this.phoneSelectorPw.dismiss();
                            break;

                        case 2:
                            String folder2 = Constants.ROOT_DIR + "zgz";
                            String endName2 = "task";
                            imgUri = FileUtils.getRootDir(folder2, endName2);
                            createPicture();
                            OpenEndDelayActivity.this.phoneSelectorPw.dismiss();
                            break;

                        case 3:
                            if (phoneSelectorPw != null) {
                                if (phoneSelectorPw.isShowing()) {
                                    phoneSelectorPw.dismiss();
                                }
                            }
                            break;
                    }
                }
            });
        } else {
            phoneSelectorPw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    protected void getPhotoByLocal() {
        PhotoPickerHelper photoPickerHelper = new PhotoPickerHelper();
        photoPickerHelper.getImageList(OpenEndDelayActivity.this, new PickPhotoCallBack() {
            @Override
            public void photoCallBack(ArrayList<ImageFloder> list, ArrayList<String> photos) {

                Intent intent = new Intent(OpenEndDelayActivity.this, ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", photos);
                intent.putExtra("list", list);
                intent.putExtra("choose_list", chooseImageList);
                // The picker screen receives every folder image, the current selection and the cap
                // IMG_MAX_COUNT, and its answer returns under CODE.
                intent.putExtra("count", Constants.IMG_MAX_COUNT);
                intent.putExtra("TAG", "OpenEndDelayActivity");
                startActivityForResult(intent, CODE);
            }
        });
    }

    private void createPicture() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The content URI from FileProvider, together with the read grant, lets the camera app
        // reach the file resolved from imgUri. The authority string must match a FileProvider
        // declared for the app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        //拍照直接保存到输出地址
        Uri contentUri = FileProvider.getUriForFile(
                this, "com.jalmenex.zgz.provider", new File(UriToPathUtils.getPath(this, imgUri)));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so every branch below assumes data is present.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == CODE) {
            // The returned selection replaces the current list. The box is refreshed after each
            // added path, so it ends up showing the full list.
            ArrayList<String> pathList = data.getStringArrayListExtra("choose");

            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }

            for (int i = 0; i < pathList.size(); i++) {
                chooseImageList.add(pathList.get(i));

                disPlay(chooseImageList);
            }
        }

        if (requestCode == ResultCode.TAKE_PHOTO) {
            // The camera photo goes to the crop screen. The cropped path returns under CLIP_CODE
            // and is appended to the existing selection instead of replacing it.
            gotoClipViewActivity(UriToPathUtils.getPath(this, imgUri));

        }

        if (requestCode == ResultCode.CLIP_CODE) {
            String backPath = data.getStringExtra("value");
            chooseImageList.add(backPath);

            disPlay(chooseImageList);
        }

        if (requestCode == CODE_MORE) {
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            // The gallery screen returns the whole list after its deletions, and this list
            // replaces the current reference.
            chooseImageList = data.getStringArrayListExtra("list");
            disPlay(chooseImageList);
        }


    }

    /**
     * Each path is wrapped in an ImageEntity and the box data is replaced, so the box mirrors the
     * list passed in.
     */
    protected void disPlay(ArrayList<String> mLists) {
        ArrayList<ImageEntity> imgs = new ArrayList<>();

        for (int i = 0; i < mLists.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + mLists.get(i));
            ImageEntity entity = new ImageEntity();
            entity.setPicFilePath(mLists.get(i));
            imgs.add(entity);
        }

        commentImageGridView.setmDatas(imgs);
    }

    private void gotoClipViewActivity(String imagePaht) {
        Intent intent = new Intent(OpenEndDelayActivity.this, ClipViewActivity.class);
        intent.putExtra("value", imagePaht);
        startActivityForResult(intent, ResultCode.CLIP_CODE);
    }

    /**
     * A single URL is appended as is. Several URLs are each followed by "|" and the trailing one
     * is removed, so ["u1","u2"] becomes "u1|u2|" and then "u1|u2". An empty list appends nothing.
     */
    private void getImgs(ArrayList<String> photos) {
        int size = photos.size();
        if (size > 0) {
            if (size == 1) {
                imgs.append(photos.get(0));
            } else {
                for (int i = 0; i < size; i++) {
                    imgs.append(photos.get(i)).append("|");
                }

                imgs.deleteCharAt(imgs.length() - 1);
            }
        }
    }

    /****************************权限申请*********************************/
    RequestPermissonUtils requestPermissonUtils = null;

    /**
     * The three permissions requested together under code 200 in requestPermisson.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private Snackbar mSnackbar;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // A new snackbar is built only when none is showing. Each denied
                        // permission calls show again, and the action button opens the app's
                        // permission settings through AndPermission.
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(parent,
                                    "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG).setAction("设置", view ->
                                    AndPermission.permissionSetting(this).execute());
                        }
                        mSnackbar.show();
                    }
                }
            }
        } else {
            // Results for any other request code go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
