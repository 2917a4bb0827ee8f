/*
 * Runs a screen that collects a safety hazard report, made of a description, a responsible member,
 * a deadline date and optional images, and sends it through TaskDao.addTask. The publish button
 * checks the inputs, then either uploads the chosen images through UploadImage or posts the task
 * at once. Both requests report back to one Handler: an upload reply joins the returned URLs into
 * imgs and then calls releaseTask, and a successful post sets RESULT_OK and closes the screen. The
 * local picker, the camera and graffiti path, the gallery and the delete button all edit the
 * shared chooseImageList, and each of them redraws the grid through disPlay. init must run before
 * requestPermisson and initTitle, because both use helpers that init creates.
 */
package com.jalmenex.project.activities.workplatform.safe;

import android.Manifest;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.jalmenex.project.activities.workplatform.task.SelectChargeManActivity;
import com.jalmenex.project.adapter.CommentImageGridViewAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ImageEntity;
import com.jalmenex.project.bean.ImageFloder;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.TaskDao;
import com.jalmenex.project.interfaces.MultPhotoCallBack;
import com.jalmenex.project.interfaces.PickPhotoCallBack;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.PhotoPickerHelper;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SelectPopupHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UploadImage;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;
import com.jalmenex.project.view.ZzImageBox;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 发布安全隐患
 */
public class ReleaseSafeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root view; it anchors the photo selector popup and the permission Snackbar.
     */
    private View parent;
    private TitleBarUtils titleBarUtils;
    private RelativeLayout layoutChargeMan, layoutSetEndTime;
    private TextView chargeMan;
    private TextView endTime;
    private XClearEditText titleEdit;
    private XClearEditText safeContent;
    private ImageView addPic;
    private ZzImageBox taskImageGridView;
    /**
     * Request codes that onActivityResult matches on; the graffiti editor uses the literal 30
     * instead.
     */
    private final int CODE = 1; // 1 从本地选择
    private final int SELECT = 5; // 选择负责人
    private final int CODE_MORE = 6; //跳转查看大图
    private SelectPopupHelper phoneSelectorPw;
    /**
     * Local file paths of the images attached to the report, in grid order; this list is what gets
     * uploaded.
     */
    private ArrayList<String> chooseImageList;
    private CommentImageGridViewAdapter adapter;
    private DialogProgress progress;
    private String localPath;
    private boolean isUpload;
    /**
     * Camera output location from FileUtils.getRootDir, kept so that the TAKE_PHOTO result can be
     * read back from it.
     */
    private Uri imgUri;
    private Gson gson = new Gson();
    private UploadImage uploadImage;
    private String imgPath;
    /**
     * Copies of the form values taken when publish is pressed, so that the handler can call
     * releaseTask with them after an upload finishes.
     */
    private String remarks;
    private String chargeUser;
    private String eTime;
    /**
     * Member returned by SelectChargeManActivity; releaseTask reads its user id and name, and the
     * chargeMan text is only set from it.
     */
    private ProjectMemberInfo chargeManinfo;
    /**
     * Uploaded image URLs joined by "|"; getImgs fills it, and it is sent to addTask as a string,
     * which is empty when nothing was uploaded.
     */
    private StringBuffer imgs;
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_safe);
        // init runs first because requestPermisson and initTitle depend on the utilities it
        // creates.
        init();
        requestPermisson();
        initTitle();
        initView();
        setEventClick();
    }

    /**
     * 申请权限
     */
    private void requestPermisson() {
        // The request is made only when both checks hold. The code 200 is matched in
        // onRequestPermissionsResult.
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    /**
     * Storage permissions requested together and checked as one set.
     */
    String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    RequestPermissonUtils requestPermissonUtils = null;
    /**
     * Reused parameter object for the graffiti editor; only mImagePath is set here, once for each
     * photo taken.
     */
    GraggitiActivity.GraffitiParams params;

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        chooseImageList = new ArrayList<>();
        requestPermissonUtils = new RequestPermissonUtils(this);
        imgs=new StringBuffer();
        params=new GraggitiActivity.GraffitiParams();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("发布安全隐患");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBarUtils.setRightText("发布");
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are stored in fields, not locals, because after an upload the handler
                // calls releaseTask with these stored copies.
                remarks = safeContent.getText().toString().trim();
                eTime = endTime.getText().toString().trim();
                chargeUser = chargeMan.getText().toString().trim();
                // Checks run in a fixed order (network, content, responsible member, deadline),
                // and the first failure shows its toast and stops.
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    return;
                }
                if (TextUtils.isEmpty(remarks)) {
                    CommonUtilsKt.showShortToast(ReleaseSafeActivity.this, "请输入任务内容");
                    return;
                }
                if (TextUtils.isEmpty(chargeUser)) {
                    CommonUtilsKt.showShortToast(ReleaseSafeActivity.this, "请选择负责人");
                    return;
                }
                if (TextUtils.isEmpty(eTime)) {
                    CommonUtilsKt.showShortToast(ReleaseSafeActivity.this, "请输入截止时间");
                    return;
                }
                // With images, the post is delayed until the upload reply reaches the handler;
                // without them, addTask is called now with imgs as it stands.
                if (chooseImageList.size() > 0) {
                    uploadImgs();
                } else {
                    releaseTask(remarks, chargeUser, eTime);
                }
            }
        });
    }

    private void initView() {
        // The dialog is created once and shared by the upload, addTask and the handler, which
        // dismisses it.
        if (progress == null) {
            progress = new DialogProgress(ReleaseSafeActivity.this, R.style.DialogTheme);
        }
        parent = findViewById(R.id.activity_release_safe);
        safeContent = findViewById(R.id.set_safe_des);
        titleEdit = findViewById(R.id.set_plan_title);
        layoutChargeMan = findViewById(R.id.layout_choose_charge_man);
        layoutChargeMan.setOnClickListener(this);
        chargeMan = findViewById(R.id.choose_charge_man);
        layoutSetEndTime = findViewById(R.id.layout_set_end_time);
        layoutSetEndTime.setOnClickListener(this);
        endTime = findViewById(R.id.set_plan_end_time);
        addPic = findViewById(R.id.add_pic);
        taskImageGridView = findViewById(R.id.add_task_img);
        // The grid's callbacks keep chooseImageList in step with what the grid shows.
        taskImageGridView.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String imgPath) {
                // Opens the full list at the tapped index; the list that comes back under
                // CODE_MORE replaces chooseImageList, so removals made there reach the report.
                Intent intent = new Intent(ReleaseSafeActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("type", 2);
                intent.putExtra("list", chooseImageList);
                intent.putExtra("local", true);
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onDeleteClick(int position, String imgPath) {
                // Removes the first path equal to the deleted one. The break is required because
                // the loop bound is the old size, and continuing after a removal would read past
                // the end.
                int size = chooseImageList.size();
                for (int i = 0; i < size; i++) {
                    String img = chooseImageList.get(i);
                    if (imgPath.equals(img)) {
                        chooseImageList.remove(img);
                        break;
                    }
                }
                taskImageGridView.removeImage(position);
            }

            @Override
            public void onAddClick() {
                // Opens the selector 500 ms after the tap, on a Handler created on the thread that
                // handles the click.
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
     * 上传图片
     */
    private void uploadImgs() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // The flag is set before start so that the reply with code 500 is handled as an upload
        // result and not as an addTask result.
        isUpload = true;
        progress.show();
        // UploadImage gets the handler and the current path list, and its result comes back as a
        // message with code 500 or 502.
        uploadImage = new UploadImage(ReleaseSafeActivity.this, handler, chooseImageList);
        uploadImage.start();
    }

    /**
     * 发布安全隐患
     */
    private void releaseTask(String remarks, String chargeUser, String eTime) {
        // The checks repeat the publish button's checks because the handler also calls this method
        // after an upload.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        if (TextUtils.isEmpty(remarks)) {
            CommonUtilsKt.showShortToast(ReleaseSafeActivity.this, "请输入任务内容");
            return;
        }
        if (TextUtils.isEmpty(chargeUser)) {
            CommonUtilsKt.showShortToast(ReleaseSafeActivity.this, "请选择负责人");
            return;
        }
        if (TextUtils.isEmpty(eTime)) {
            CommonUtilsKt.showShortToast(ReleaseSafeActivity.this, "请输入截止时间");
            return;
        }
        // Marks the next code 500 reply as the addTask result, and the progress dialog shows again
        // after the handler closed it for the upload.
        isUpdate = true;
        progress.show();
        // Passes the field this.eTime; in both call paths it holds the same text as the parameter.
        // chargeManinfo is non-null here because the chargeMan text is only set together with it.
        TaskDao.getInstance().addTask(ReleaseSafeActivity.this, "", SesSharedReferences.getPid(this)
                , 2, chargeManinfo.getUserId(), chargeManinfo.getName(), "", remarks
                , this.eTime, imgs.toString(), handler, progress);
    }


    private void setPhotoSelector() {
        // The popup and its callback are built once and reused on later calls.
        if (phoneSelectorPw == null) {
            phoneSelectorPw = new SelectPopupHelper(ReleaseSafeActivity.this, parent,
                    R.string.select_photo, R.string.take_photo, R.string.cancel, 0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int number) {
                    // The values come from the popup's three entries: 1 picks from local storage,
                    // 2 takes a photo, 3 cancels.
                    switch (number) {
                        case 1:
                            // The return value is not kept here; only the camera path below stores
                            // the Uri in imgUri.
                            FileUtils.getRootDir(Constants.ROOT_DIR + "zgy", "task");
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2:
                            // The Uri is stored so that createPicture and the later TAKE_PHOTO
                            // result both point at the same file.
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgy", "task");
                            createPicture();
                            phoneSelectorPw.dismiss();
                            break;
                        case 3:
                            // Dismisses only if the popup is showing.
                            if (phoneSelectorPw != null && phoneSelectorPw.isShowing()) {
                                phoneSelectorPw.dismiss();
                            }
                            break;
                    }
                }
            });
        } else {
            phoneSelectorPw.showAtLocation(parent, Gravity.BOTTOM,
                    0, 0);
        }
    }

    /**
     * 从本地选择照片
     */
    protected void getPhotoByLocal() {
        // The helper collects the image folders and paths, then the callback opens the picker with
        // them.
        PhotoPickerHelper helper = new PhotoPickerHelper();
        helper.getImageList(ReleaseSafeActivity.this, new PickPhotoCallBack() {
            @Override
            public void photoCallBack(ArrayList<ImageFloder> mImagesFloder, ArrayList<String> stringList) {
                Intent intent = new Intent(ReleaseSafeActivity.this,
                        ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", stringList);
                intent.putExtra("list", mImagesFloder);
                // Passes the current selection and the maximum count; the picker returns the full
                // new selection under CODE.
                intent.putExtra("choose_list", chooseImageList);
                intent.putExtra("count", Constants.IMG_MAX_COUNT);
                intent.putExtra("TAG", "ReleaseSafeActivity");
                startActivityForResult(intent, CODE);
            }
        });

    }


    /**
     * UploadImage and TaskDao.addTask both report to this one handler with code 500, so isUpload
     * and isUpdate say which request a reply answers. The upload flag is checked first. Code 502
     * closes the progress dialog and clears the upload flag.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    // Closed before either branch runs; releaseTask then opens it again for the
                    // addTask request.
                    progress.dismiss();
                    if (isUpload) {
                        isUpload = false;
                        String result = (String) msg.obj;
                        UpLoadImgsResult upLoadImgsResult = gson.fromJson(result, UpLoadImgsResult.class);
                        // On success the returned URLs are joined into imgs. releaseTask runs on
                        // the next line whatever the result, using whatever imgs holds.
                        if (upLoadImgsResult != null && upLoadImgsResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            ArrayList<String> fileUrls = upLoadImgsResult.getResult().getFileUrls();
                            getImgs(fileUrls);
                        }
                        releaseTask(remarks, chargeUser, eTime);
                        FileUtils.getInstance();
                        // Deletes Constants.IMAGE_TEMP_DIR once the upload has replied.
                        FileUtils.delFolder(Constants.IMAGE_TEMP_DIR);
                        if (uploadImage != null) {
                            uploadImage = null;
                        }
                    } else if (isUpdate) {
                        isUpdate = false;
                        String result = (String) msg.obj;
                        CommonResultBean commonResultBean = gson.fromJson(result, CommonResultBean.class);
                        // Only a successful addTask result sets RESULT_OK for the caller and
                        // closes the screen.
                        if (commonResultBean != null && commonResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            setResult(RESULT_OK);
                            Utils.finishActivity(ReleaseSafeActivity.this, progress);
                        }
                    }
                    break;
                case 502:
                    isUpload = false;
                    progress.dismiss();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * 调用系统相机拍照
     */
    private void createPicture() {
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grants the camera app read access to the content Uri it receives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Turns imgUri into a file path and wraps that path in a FileProvider Uri under the given
        // authority, so the camera app can write the photo there.
        Uri mImgUri = FileProvider.getUriForFile(ReleaseSafeActivity.this, "com.jalmenex.zgz.provider",
                new File(UriToPathUtils.getPath(ReleaseSafeActivity.this, imgUri)));
        // Because the photo goes to EXTRA_OUTPUT, the TAKE_PHOTO result is read from imgUri and
        // not from the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImgUri);
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results stop here, so the branches below can read data without
        // checking it.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CODE) {
            // The picker was given the current selection, so its result replaces the whole list.
            // For example, [a, b] plus choosing c gives back [a, b, c].
            ArrayList<String> pathList = data.getStringArrayListExtra("choose");
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            for (int i = 0; i < pathList.size(); i++) {
                chooseImageList.add(pathList.get(i));
            }
            disPlay(chooseImageList);
        }
        // A new photo goes to the graffiti editor first; the edited file arrives later under
        // request 30.
        if (requestCode == ResultCode.TAKE_PHOTO) {
            String value = UriToPathUtils.getPath(ReleaseSafeActivity.this, imgUri);
            params.mImagePath=value;
            GraggitiActivity.startActivityForResult(ReleaseSafeActivity.this,params,30);
        }
        if (requestCode == ResultCode.CLIP_CODE) {
            String value = data.getStringExtra("value");
            chooseImageList.add(value);
            disPlay(chooseImageList);
        }
        // Adds the edited image's path from the graffiti editor to the end of the list.
        if (requestCode == 30) {
            String value = data.getStringExtra("key_image_path");
            chooseImageList.add(value);
            disPlay(chooseImageList);
        }
        // Keeps the whole member object for releaseTask and shows its name, which the publish
        // check reads as chargeUser.
        if (requestCode == SELECT) {
            chargeManinfo = (ProjectMemberInfo) data.getSerializableExtra("charge");
            chargeMan.setText(chargeManinfo.getName());
        }
        if (requestCode == CODE_MORE) {
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            // The list from the gallery becomes the new selection object, and it is later sent to
            // the picker and to UploadImage.
            chooseImageList = data.getStringArrayListExtra("list");
            disPlay(chooseImageList);
        }
    }

    /**
     * gridView显示在界面上
     */
    protected void disPlay(ArrayList<String> arrayList) {
        // Builds one ImageEntity for each path, in order, and the grid shows this new list in
        // place of its old contents.
        ArrayList<ImageEntity> list = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + arrayList.get(i));
            ImageEntity entity = new ImageEntity();
            entity.setPicFilePath(arrayList.get(i));
            list.add(entity);
        }
        taskImageGridView.setmDatas(list);
    }

    /**
     * 打开图片裁剪页面
     *
     * @param path 图片路径
     */
    private void gotoClipViewActivity(String path) {
        // The cropped path comes back as "value" under CLIP_CODE and is added to chooseImageList.
        Intent clipViewIntent = new Intent(this, ClipViewActivity.class);
        clipViewIntent.putExtra("value", path);
        startActivityForResult(clipViewIntent, ResultCode.CLIP_CODE);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_set_end_time) {
            showDatePicker();
        } else if (id == R.id.layout_choose_charge_man) {
            // The chosen member returns under SELECT as the Serializable extra "charge".
            Intent intent1 = new Intent(ReleaseSafeActivity.this, SelectChargeManActivity.class);
            startActivityForResult(intent1, SELECT);
        }
    }

    public void showDatePicker() {
        new DateAndTimerPicker.Builder(this, false, true)
                .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] dateAndTime) {
                        // Joins the picker's first three fields into a dash-separated date string,
                        // which is compared against today in "yyyy-MM-dd".
                        String dateData = dateAndTime[0] + "-" + dateAndTime[1] + "-" + dateAndTime[2];
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String nowDate = dateFormat.format(date);
                        long dateDiff = StringUtils.dateDiff(dateData, nowDate, "yyyy-MM-dd", "d");
                        // A positive result from StringUtils.dateDiff rejects the choice with a
                        // toast and leaves endTime unchanged.
                        if (dateDiff > 0) {
                            CommonUtilsKt.showShortToast(ReleaseSafeActivity.this, "截止时间不能小于当前时间");
                            return;
                        }
                        endTime.setText(dateData);
                    }
                })
                .create()
                .show();
    }

    /**
     * 选择多张图片，将路径封装
     */
    private void getImgs(ArrayList<String> list) {
        // Cleared first so that a repeated upload does not add to old URLs. For example, [u1, u2,
        // u3] gives "u1|u2|u3", [u1] gives "u1", and an empty list leaves "".
        imgs.setLength(0);
        int size = list.size();
        if (size > 0) {
            if (size == 1) {
                imgs.append(list.get(0));
            } else {
                for (int i = 0; i < size; i++) {
                    imgs.append(list.get(i));
                    imgs.append("|");
                }
                // Drops the "|" added after the last URL.
                imgs.deleteCharAt(imgs.length() - 1);
            }
        }
    }

    private void setEventClick() {


    }


    private Snackbar mSnackbar;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // A new Snackbar is made only when none is showing; its action opens
                            // the app's permission settings through AndPermission.
                            if (mSnackbar == null || !mSnackbar.isShown()) {
                                mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限",
                                        Snackbar.LENGTH_LONG)
                                        .setAction("设置", v -> AndPermission.permissionSetting(ReleaseSafeActivity.this)
                                                .execute());
                            }
                            // Runs once for each denied permission, so two denials call show twice
                            // on the same Snackbar.
                            mSnackbar.show();
                        }
                    }
                }
                // Request 200 is fully handled here; other codes go to the superclass.
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the path list when the screen is destroyed.
        if (chooseImageList != null && chooseImageList.size() > 0) {
            chooseImageList.clear();
        }
    }


}
