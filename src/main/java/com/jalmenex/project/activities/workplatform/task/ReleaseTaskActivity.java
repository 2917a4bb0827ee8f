/*
 * Collects a new task's description, responsible member, end date and optional local images, then
 * submits it. Pressing the title bar's right text checks the fields. With images chosen, it starts
 * an UploadImage; the shared handler's what-500 branch joins the returned file URLs into imgs and
 * then calls releaseTask. Without images, releaseTask runs at once. Both UploadImage and
 * TaskDao.addTask receive the same handler, so the isUpload and isUpdate flags tell it which
 * request a 500 message answers. chooseImageList holds the chosen paths; every picker, camera,
 * editor and gallery result rebuilds it and redraws it through disPlay.
 */
package com.jalmenex.project.activities.workplatform.task;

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
import com.jalmenex.project.adapter.ReleaseTaskImageGridViewAdapter;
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

public class ReleaseTaskActivity extends BaseActivity implements View.OnClickListener {

    private View parent;
    private RelativeLayout layoutSetEndTime;
    private TextView endTime;
    private RelativeLayout layoutChargeMan;
    private TextView chargeMan;
    private String localPath;
    private Uri imgUri;
    /**
     * Request codes that onActivityResult matches: CODE for the ShowPhotoActivity picker, SELECT
     * for SelectChargeManActivity and CODE_MORE for ImageGalleryActivity.
     */
    private final int CODE = 1;
    private final int SELECT = 5;
    private final int CODE_MORE = 6;
    private XClearEditText des;
    private XClearEditText titleEdit;

    private ImageView addPic;
    /**
     * Carries the captured photo's path into GraggitiActivity after a camera result; created in
     * init.
     */
    GraggitiActivity.GraffitiParams params;
    /**
     * Local file paths of the chosen images in display order. It is passed to the picker, the
     * gallery and UploadImage, and the CODE_MORE result replaces it with the gallery's list.
     */
    private ArrayList<String> chooseImageList;
    /**
     * Holds the uploaded file URLs joined by '|' and is sent as the image argument of addTask. It
     * stays empty when no images are uploaded.
     */
    private StringBuffer imgs = null;
    private Gson gson = new Gson();
    /**
     * True from the moment releaseTask calls addTask until the handler reads that request's 500
     * reply.
     */
    private boolean isUpdate = false;
    private ProjectMemberInfo chargeManinfo;

    //任务描述
    private String remarks;
    //截止时间
    private String eTime;
    //负责人
    private String chargeUser;
    /**
     * Checked before isUpdate in the handler, so while it is true any 500 message is read as an
     * upload result.
     */
    private boolean isUpload;//是否正在上传图片
    private DialogProgress progress;

    private TitleBarUtils titleBarUtils;
    private SelectPopupHelper phoneSelectorPw;
    RequestPermissonUtils requestPermissonUtils = null;
    /**
     * Requested together under code 200, the same code onRequestPermissionsResult checks.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private UploadImage uploadImage;
    private ZzImageBox taskImageGridView;
    private ReleaseTaskImageGridViewAdapter adapter;

    /**
     * Created with the no-argument constructor while the activity is built, so it uses that
     * thread's looper and handleMessage runs on the UI thread that owns the views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    // The upload branch is tested first and returns, so one 500 message never
                    // completes both the upload and the task submission.
                    if (isUpload) {
                        isUpload = false;
                        // Emptied before getImgs appends, so URLs from an earlier upload are not
                        // joined in again.
                        imgs.setLength(0);
                        progress.dismiss();
                        UpLoadImgsResult upLoadImgsResult = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                        if (upLoadImgsResult != null && upLoadImgsResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            ArrayList<String> data = upLoadImgsResult.getResult().getFileUrls();
                            getImgs(data);
                        }
                        // Runs whether or not the upload reply parsed as ok. In the failure case
                        // imgs is still empty and the task is sent without images, using the
                        // fields stored by the publish click.
                        releaseTask(remarks, chargeUser, eTime);
                        // The temporary image directory is removed once the upload reply has been
                        // handled.
                        FileUtils.getInstance().delFolder(Constants.IMAGE_TEMP_DIR);
                        if (uploadImage != null)
                            uploadImage = null;
                        return;
                    }
                    //添加任务
                    if (isUpdate) {
                        // Cleared before parsing, so a later 500 message with both flags false
                        // falls through without effect.
                        isUpdate = false;
                        CommonResultBean bean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // On success the caller receives RESULT_OK and this screen closes. On
                            // any other retCode the form stays open with its input.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                    break;
                // A 502 reply closes the progress dialog and clears the upload flag. isUpdate keeps its value.
                case 502:
                    isUpload = false;
                    progress.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_task);
        // Order matters here. init must create titleBarUtils and requestPermissonUtils before
        // requestPermisson and initTitle use them. initView must find taskImageGridView before
        // setEventClick attaches its listener.
        init();
        requestPermisson();
        initTitle();
        initView();
        initData();
        setEventClick();
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        chooseImageList = new ArrayList<String>();
        requestPermissonUtils = new RequestPermissonUtils(this);
        imgs = new StringBuffer();
        params = new GraggitiActivity.GraffitiParams();
    }

    /**
     * Asks for all three permissions in one request only when both requestPermissonUtils checks
     * return true.
     */
    private void requestPermisson() {
        //需要动态授权且缺少权限时申请权限
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("发布任务");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        // The back icon first closes the photo popup if it is showing, the same rule onBackPressed
        // follows.
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneSelectorPw != null && phoneSelectorPw.isShowing())
                    phoneSelectorPw.dismiss();
                else
                    finish();
            }
        });
        titleBarUtils.setRightText("发布");
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in fields rather than locals because, on the upload path, the handler
                // calls releaseTask later with these same values.
                remarks = des.getText().toString().trim();
                eTime = endTime.getText().toString().trim();
                chargeUser = chargeMan.getText().toString().trim();

                // Checks run in this order: network, then description, then responsible member,
                // then end date. The first failure shows a toast and stops.
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    return;
                }

                if (TextUtils.isEmpty(remarks)) {
                    CommonUtilsKt.showShortToast(ReleaseTaskActivity.this, "请输入任务内容");
                    return;
                }
                if (TextUtils.isEmpty(chargeUser)) {
                    CommonUtilsKt.showShortToast(ReleaseTaskActivity.this, "请选择负责人");
                    return;
                }
                if (TextUtils.isEmpty(eTime)) {
                    CommonUtilsKt.showShortToast(ReleaseTaskActivity.this, "请输入截止时间");
                    return;
                }

                // With at least one image the task is sent only after the upload reply arrives;
                // otherwise it is sent at once.
                if (chooseImageList.size() > 0) {
                    uploadImgs();
                } else {
                    releaseTask(remarks, chargeUser, eTime);
                }
            }
        });
    }

    private void initView() {
        // The progress dialog is created once and shared with UploadImage's handler branch and
        // with addTask.
        if (progress == null)
            progress = new DialogProgress(this, R.style.DialogTheme);
        parent = findViewById(R.id.activity_release_task);
        layoutSetEndTime = (RelativeLayout) findViewById(R.id.layout_set_end_time);
        layoutSetEndTime.setOnClickListener(this);
        endTime = (TextView) findViewById(R.id.set_plan_end_time);
        layoutChargeMan = (RelativeLayout) findViewById(R.id.layout_choose_charge_man);
        layoutChargeMan.setOnClickListener(this);
        chargeMan = (TextView) findViewById(R.id.choose_charge_man);

        des = (XClearEditText) findViewById(R.id.set_plan_des);
        titleEdit = (XClearEditText) findViewById(R.id.set_plan_title);


        addPic = findViewById(R.id.add_pic);
        taskImageGridView = (ZzImageBox) findViewById(R.id.add_task_img);

    }

    private void setEventClick() {
        taskImageGridView.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String str) {
                Intent intent = new Intent(ReleaseTaskActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("type", 2);
                intent.putExtra("list", chooseImageList);
                intent.putExtra("local", true);
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onDeleteClick(int position, String str) {
                // Removes only the first list entry equal to str, then breaks, so the size
                // captured before the loop is never used after the removal. The grid item is
                // removed by its position.
                int size = chooseImageList.size();
                for (int i = 0; i < size; i++) {
                    String path = chooseImageList.get(i);
                    if (str.equals(path)) {
                        chooseImageList.remove(path);
                        break;
                    }
                }
                taskImageGridView.removeImage(position);
            }

            @Override
            public void onAddClick() {
                // Opens the photo selector after a 500 ms delay on a new Handler bound to the UI
                // thread.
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
     * 任务上传图片
     */
    private void uploadImgs() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }

        // Set before the upload starts, so its reply is routed to the upload branch of the
        // handler.
        isUpload = true;
        progress.show();
        uploadImage = new UploadImage(this, handler, chooseImageList);
        uploadImage.start();
    }

    /**
     * 发布任务
     */
    private void releaseTask(String remarks, String chargeUser, String eTime) {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }

        if (TextUtils.isEmpty(remarks)) {
            CommonUtilsKt.showShortToast(this, "请输入任务内容");
            return;
        }
        if (TextUtils.isEmpty(chargeUser)) {
            CommonUtilsKt.showShortToast(this, "请选择负责人");
            return;
        }
        if (TextUtils.isEmpty(eTime)) {
            CommonUtilsKt.showShortToast(this, "请输入截止时间");
            return;
        }

        // Set just before addTask, so the handler treats the next 500 message as the task-creation
        // reply.
        isUpdate = true;

        // The project id comes from SesSharedReferences, the member's id and name come from
        // chargeManinfo (set by the SELECT result), and imgs supplies the joined URL string.
        TaskDao.getInstance().addTask(this, "", SesSharedReferences.getPid(this), 1, chargeManinfo.getUserId(), chargeManinfo.getName(), "", remarks, eTime, imgs.toString(), handler, progress);
    }

    /**
     * Builds the popup once and keeps it. The callback values are 1 for the local picker, 2 for
     * the camera and 3 for cancel. The else branch shows the existing popup at the bottom of
     * parent.
     */
    private void setPhotoSelector() {
        if (phoneSelectorPw == null) {
            phoneSelectorPw = new SelectPopupHelper(
                    this, parent, R.string.select_photo, R.string.take_photo,
                    R.string.cancel, 0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int value) {
                    switch (value) {
                        case 1:
                            FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2:
                            // The returned Uri is kept as imgUri because createPicture and the
                            // TAKE_PHOTO result both resolve the photo file from it.
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            createPicture();

                            phoneSelectorPw.dismiss();
                            break;
                        case 3:
                            if (phoneSelectorPw != null && phoneSelectorPw.isShowing())
                                phoneSelectorPw.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else
            phoneSelectorPw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    protected void getPhotoByLocal() {
        PhotoPickerHelper photoPickerHelper = new PhotoPickerHelper();
        // Once the image folders are scanned, ShowPhotoActivity receives all images, the folders,
        // the current choices and the limit Constants.IMG_MAX_COUNT. Its result comes back under
        // CODE.
        photoPickerHelper.getImageList(ReleaseTaskActivity.this, new PickPhotoCallBack() {
            @Override
            public void photoCallBack(ArrayList<ImageFloder> imageFloders, ArrayList<String> list) {
                Intent intent = new Intent(ReleaseTaskActivity.this, ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", list);
                intent.putExtra("list", imageFloders);
                intent.putExtra("choose_list",
                        chooseImageList);
                intent.putExtra("count",
                        Constants.IMG_MAX_COUNT);
                intent.putExtra("TAG", "ReleaseTaskActivity");
                startActivityForResult(intent, CODE);
            }
        });
    }

    private void createPicture() {
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes into the file resolved from imgUri, exposed to the camera app as a
        // FileProvider content Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.jalmenex.zgz.provider", new File(UriToPathUtils.getPath(this, imgUri))));
        // 根据用户照相之后的操作返回结果
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK is dropped, so a cancelled picker, camera or selection
        // leaves the current state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Replaces the whole list with the picker's "choose" list, because the picker was given
        // the current choices and returns the full selection.
        if (requestCode == CODE) {
            ArrayList<String> list = intent
                    .getStringArrayListExtra("choose");

            if (chooseImageList.size() > 0)
                chooseImageList.clear();

            for (int i = 0; i < list.size(); i++) {
                chooseImageList.add(list.get(i));
            }
            disPlay(chooseImageList);
        }

        // The captured file's path goes to GraggitiActivity under request code 30. Its returned
        // "key_image_path" is appended in the code-30 branch below.
        if (requestCode == ResultCode.TAKE_PHOTO) {
            String path = UriToPathUtils.getPath(this, imgUri);
            params.mImagePath = path;
            GraggitiActivity.startActivityForResult(this, params, 30);

        }
        // The result of gotoClipViewActivity: the clipped image path under "value" is added to the
        // end of the list.
        if (requestCode == ResultCode.CLIP_CODE) {
            // 获得图片路径
            String value = intent.getStringExtra("value");

            chooseImageList.add(value);

            disPlay(chooseImageList);
        }

        if (requestCode == 30) {
            String value = intent.getStringExtra("key_image_path");
            chooseImageList.add(value);
            disPlay(chooseImageList);
        }

        if (requestCode == SELECT) {
            // Keeps the whole member object, because releaseTask later reads both its user id and
            // its name.
            chargeManinfo = (ProjectMemberInfo) intent.getSerializableExtra("charge");
            chargeMan.setText(chargeManinfo.getName());
        }

        // The clear empties the old list object. The field then points at the gallery's returned
        // list, which becomes the list used for display and upload.
        if (requestCode == CODE_MORE) {
            if (chooseImageList.size() > 0)
                chooseImageList.clear();

            chooseImageList = intent
                    .getStringArrayListExtra("list");

            disPlay(chooseImageList);
        }
    }

    // 图片展示
    protected void disPlay(ArrayList<String> datas) {

        ArrayList<ImageEntity> imageEntitys = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + datas.get(i));
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.setPicFilePath(datas.get(i));
            imageEntitys.add(imageEntity);
        }

        taskImageGridView.setmDatas(imageEntitys);
    }

    /**
     * Sends the path under "value" to ClipViewActivity. The CLIP_CODE branch of onActivityResult
     * appends the returned path.
     */
    private void gotoClipViewActivity(String path){
        Intent imgCilpIntent = new Intent(this, ClipViewActivity.class);
        imgCilpIntent.putExtra("value", path);
        startActivityForResult(imgCilpIntent, ResultCode.CLIP_CODE);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_set_end_time) {
            showDatePicker();
        } else if (id == R.id.layout_choose_charge_man) {
            Intent intent = new Intent(this, SelectChargeManActivity.class);
            startActivityForResult(intent, SELECT);
        }
    }

    public void showDatePicker() {
        DateAndTimerPicker dateAndTimerPicker = new DateAndTimerPicker.Builder(this, false, true)
                .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] date) {
                        // The picker's year, month and day parts are joined with '-' to compare
                        // against today in yyyy-MM-dd form.
                        String sendDate = date[0] + "-" + date[1] + "-" + date[2];
                        Date systemTime = new Date(System.currentTimeMillis());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String nowTime = simpleDateFormat.format(systemTime);

                        long diff = StringUtils.dateDiff(sendDate,
                                nowTime, "yyyy-MM-dd", "d");
                        // Only a positive dateDiff result is rejected. A result of zero, meaning
                        // the same day as today, is accepted and written to endTime.
                        if (diff > 0) {
                            CommonUtilsKt.showShortToast(ReleaseTaskActivity.this, "选择时间不能超过当前时间");
                        } else {
                            endTime.setText(sendDate);
                        }

                    }
                })
                .create();
        dateAndTimerPicker.show();
    }

    /**
     * 添加图片组合url
     */
    private void getImgs(ArrayList<String> data) {
        int size = data.size();
        if (size > 0) {
            if (size == 1) {
                imgs.append(data.get(0));
            } else {
                for (int i = 0; i < size; i++) {
                    imgs.append(data.get(i));
                    imgs.append("|");
                }

                imgs.deleteCharAt(imgs.length() - 1);
            }

        }
    }


    /**
     * Reused so that a new Snackbar is built only when none exists or the previous one is no
     * longer shown.
     */
    private Snackbar mSnackbar;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    // Each denied entry calls show on the same Snackbar, whose action opens the
                    // app's permission settings through AndPermission.
                    for (int aGrantResult : grantResults) {
                        if (aGrantResult != PackageManager.PERMISSION_GRANTED) {
                            if (mSnackbar == null || !mSnackbar.isShown()) {
                                mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                        .setAction("设置", v -> AndPermission.permissionSetting(this).execute());
                            }
                            mSnackbar.show();
                        }

                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the photo popup if it is showing, and only otherwise leaves the
        // screen.
        if (phoneSelectorPw != null && phoneSelectorPw.isShowing())
            phoneSelectorPw.dismiss();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the chosen paths when the activity is destroyed.
        if (chooseImageList != null && chooseImageList.size() > 0) {
            chooseImageList.clear();
        }
    }
}
