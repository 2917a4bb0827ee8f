/*
 * Edits an existing quality item passed in as a serialized task. It prefills the description,
 * responsible person, end date and image grid, then lets the user add photos from storage or the
 * camera, pick a new responsible person and choose an end date, and saves through TaskDao. The
 * grid always shows netImageList. Local picks are uploaded by UploadImage, and both the upload
 * reply and the save reply reach one Handler as message 500, where the isUpload and isModify flags
 * tell them apart. Saving joins netImageList with "|", the same separator getPreData splits on.
 */
package com.jalmenex.project.activities.workplatform.quality;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.jalmenex.project.activities.workplatform.task.SelectChargeManActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ImageEntity;
import com.jalmenex.project.bean.ImageFloder;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.bean.TaskDetailResult;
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
import java.util.List;

/**
 * Handles clicks on the responsible-person and end-date rows itself; the image grid and the title
 * bar use their own listeners.
 */
public class ModifyQualityDetailActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private View parent;
    private TextView rihtTextView;
    private SelectPopupHelper phoneSelectorPw;    //图片选择
    private RelativeLayout layoutCharge;
    private RelativeLayout layoutETime;

    private TextView chargeMan;       //负责人
    private TextView endDate;         //截至日期
    private XClearEditText qualRemarks;   //描述


    private Snackbar mSnackbar;
    private ZzImageBox taskImageGridView;

    /**
     * Request code for the local photo picker; onActivityResult also checks SELECT, CODE_MORE and
     * the camera and crop codes from ResultCode.
     */
    private final int CODE = 1;
    private ArrayList<String> chooseImageList;    //选择一次的图片
    private ArrayList<String> netImageList;    //展示的全部图片
    /**
     * Filled only from the task's own images and shrunk on delete; getPhotoByLocal subtracts its
     * size from the pick limit.
     */
    private ArrayList<String> preImageList;   //获取到的之前的图片
    private Uri imgUri;
    private final int SELECT = 5;
    private final int CODE_MORE = 6;

    private TaskDao taskDao;
    private UploadImage uploadImage;
    /**
     * Set just before an upload starts and cleared when the handler receives its reply or message
     * 502.
     */
    private boolean isUpload;
    private Gson gson = new Gson();
    /**
     * Reused on every save; getImgs rebuilds it from netImageList before addTask reads it.
     */
    private StringBuffer imgs = null;
    private DialogProgress progress;      //上传图片的进度条
    private DialogProgress saveProgress;  //保存的进度对话框
    private boolean isModify = false;
    /**
     * Read by getPreData and initView for prefilling, and by check for the item id and the
     * fallback responsible person.
     */
    private TaskDetailResult info;
    /**
     * Stays null until the user picks someone on SelectChargeManActivity; check then uses the
     * task's original assignee instead.
     */
    private ProjectMemberInfo chargeManinfo;    //负责人的基本信息

    RequestPermissonUtils requestPermissonUtils = null;
    /**
     * Requested together under request code 200, which onRequestPermissionsResult matches.
     */
    String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_quality_detail);
        // init must run first because it creates the lists that getPreData fills and the
        // permission helper requestPermisson uses; getPreData must run before initView, which
        // displays netImageList.
        init();
        requestPermisson();
        getPreData();
        iniTitle();
        initView();
        setEventClick();
    }

    private void requestPermisson() {
        // A request is made only when both checks pass; its answer comes back to
        // onRequestPermissionsResult under the same code 200.
        if (requestPermissonUtils.lacksVersion()) { //判断运行的系统版本
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) { //判断是否具有相应的权限
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    private void getPreData() {
        // May be null, in which case the fields and the image grid are left empty.
        info = (TaskDetailResult) getIntent().getSerializableExtra("task");
        if (info != null && info.getImages() != null) {
            String images = info.getImages();
            splitList(images);
        }
    }



    private void splitList(String images) {
        // split takes a regular expression, so the bar is escaped; for example "a|b" adds "a" and
        // "b" to both lists, in that order.
        String[] split = images.split("\\|");
        for (int i = 0; i < split.length; i++) {
            netImageList.add(split[i]);
            preImageList.add(split[i]);
        }
    }

    /**
     * Runs before the intent is read, so the lists exist when splitList adds to them.
     */
    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        requestPermissonUtils = new RequestPermissonUtils(this);
        taskDao = TaskDao.getInstance();
        imgs = new StringBuffer();
        chooseImageList = new ArrayList<>();
        netImageList = new ArrayList<>();
        preImageList = new ArrayList<>();
    }

    private void iniTitle() {
        titleBarUtils.setMiddleTitleText("编辑");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightText("保存");
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
        // Saving goes through check, which validates the fields before anything is sent.
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
    }

    private void initView() {
        // Both dialogs are created once and reused: progress for uploads, saveProgress for the
        // save call.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (saveProgress == null) {
            saveProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        parent = findViewById(R.id.activity_modify_task_detail);
        rihtTextView = (TextView) findViewById(R.id.title_right_textview);

        layoutCharge = (RelativeLayout) findViewById(R.id.layout_choose_charge_man);
        layoutETime = (RelativeLayout) findViewById(R.id.layout_set_end_time);

        layoutCharge.setOnClickListener(this);
        layoutETime.setOnClickListener(this);

        qualRemarks = (XClearEditText) findViewById(R.id.add_comment_content);
        chargeMan = (TextView) findViewById(R.id.choose_charge_man);
        endDate = (TextView) findViewById(R.id.set_plan_end_time);

        taskImageGridView = (ZzImageBox) findViewById(R.id.add_task_img);
        // Prefilling runs only when a task came with the intent; the cursor is moved to the end of
        // the restored description.
        if (info != null) {
            String desc = info.getRemarks();
            if (!TextUtils.isEmpty(desc)) {
                qualRemarks.setText(desc);
                qualRemarks.setSelection(desc.length());
            }
            chargeMan.setText(info.getAssignee());
            endDate.setText(info.getEndDate());
            // netImageList already holds the split task images from getPreData at this point.
            disPlay(netImageList);
        }
    }

    private void setEventClick() {
        taskImageGridView.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String url) {
                Intent intent = new Intent(ModifyQualityDetailActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("type", 2);
                // The gallery gets netImageList, which the grid positions index, and its result
                // under CODE_MORE replaces netImageList.
                intent.putExtra("list", netImageList);
                intent.putExtra("local", true);
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onDeleteClick(int position, String delText) {
                // Removes only the first entry equal to the deleted string from each list, so a
                // URL stored twice keeps one copy; the grid cell is then removed by its position.
                int size = netImageList.size();
                for (int i = 0; i < size; i++) {
                    String value = netImageList.get(i);
                    if (delText.equals(value)) {
                        netImageList.remove(value);
                        break;
                    }
                }
                for (int i = 0; i < preImageList.size(); i++) {
                    String value = preImageList.get(i);
                    if (delText.equals(value)) {
                        preImageList.remove(value);
                        break;
                    }
                }

                taskImageGridView.removeImage(position);
            }

            @Override
            public void onAddClick() {
                // The photo selector is opened after a 500 ms delay rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPhotoSelector();
                    }
                }, 500);
            }
        });
    }

    //Popupwindow的选择框
    private void setPhotoSelector() {
        // The popup and its callback are built once and kept; later taps take the else branch and
        // show the same popup at the bottom of parent.
        if (phoneSelectorPw == null) {
            phoneSelectorPw = new SelectPopupHelper(ModifyQualityDetailActivity.this, parent,
                    R.string.select_photo, R.string.take_photo, R.string.cancel, 0);

            //Popupwindow 的回调
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int index) {
                    switch (index) {
                        case 1:       //本地图片
                            // The Uri returned here is discarded; only the camera case keeps it.
                            FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2:     //照相
                            // imgUri is the camera's output target; createPicture and the
                            // TAKE_PHOTO result both turn it into a file path.
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            createPicture();
                            phoneSelectorPw.dismiss();
                            break;
                        case 3:   //取消
                            if (phoneSelectorPw != null && phoneSelectorPw.isShowing()) {
                                phoneSelectorPw.dismiss();
                            }
                            break;
                    }
                }
            });
        } else {
            phoneSelectorPw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 子线程上传图片
     */
    private void uploadImgs(List<String> urllList) {
        // Without a network connection the upload is skipped and isUpload stays false, so no reply
        // is expected.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // The flag is set before the thread starts so the handler parses the next 500 message as
        // an upload result.
        isUpload = true;
        progress.show();
        uploadImage = new UploadImage(ModifyQualityDetailActivity.this, handler, urllList);
        uploadImage.start();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Receives the replies of UploadImage and of TaskDao.addTask, both of which are given
            // this handler.
            switch (msg.what) {
                case 500:
                    // isUpload is tested first, so while both flags are set a 500 message is
                    // parsed as an upload reply.
                    if (isUpload) {
                        isUpload = false;
                        progress.dismiss();
                        UpLoadImgsResult imgsResult = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                        if (imgsResult != null) {
                            if (imgsResult.getRetCode().equals(ResultCode.retCode_ok)) {
                                // Newly uploaded URLs are appended after the images already shown,
                                // and the grid is redrawn from the whole list.
                                ArrayList<String> imgUrls = imgsResult.getResult().getFileUrls();
                                for (int i = 0; i < imgUrls.size(); i++) {
                                    netImageList.add(imgUrls.get(i));
                                }
                                disPlay(netImageList);
                            }
                        }
                        FileUtils.getInstance();
                        // The temporary image folder is deleted whether or not the upload
                        // succeeded.
                        FileUtils.delFolder(Constants.IMAGE_TEMP_DIR);    //删除图片文件夹
                        if (uploadImage != null) {
                            uploadImage = null;
                        }
                    } else if (isModify) {
                        isModify = false;
                        saveProgress.dismiss();
                        // On a successful save the caller gets RESULT_OK before the screen is
                        // finished; on any other code the dialog is only dismissed.
                        CommonResultBean result = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (result != null) {
                            if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                                CommonUtilsKt.showShortToast(ModifyQualityDetailActivity.this, result.getMessage());
                                setResult(Activity.RESULT_OK);
                                Utils.finishActivity(ModifyQualityDetailActivity.this, saveProgress);
                            }
                        }
                    }
                    break;
                case 502:
                    // Code 502 closes the upload dialog and clears isUpload.
                    isUpload = false;
                    progress.dismiss();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    /**
     * Checks the network first, then description, responsible person and end date in that order;
     * the first empty one shows a toast and stops the save.
     */
    private void check() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }


        String desc = qualRemarks.getText().toString().trim();
        String mainUser = chargeMan.getText().toString().trim();
        String endTime = endDate.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            CommonUtilsKt.showShortToast(ModifyQualityDetailActivity.this, "请输入内容");
            return;
        }

        if (TextUtils.isEmpty(mainUser)) {
            CommonUtilsKt.showShortToast(ModifyQualityDetailActivity.this, "请选择联系人");
            return;
        }

        if (TextUtils.isEmpty(endTime)) {
            CommonUtilsKt.showShortToast(ModifyQualityDetailActivity.this, "请选择截止时间");
            return;
        }

        String charge;
        String assigneeId = "";

        // Concatenating with the empty string turns the task's assignee id into a String whatever
        // its type.
        if (chargeManinfo == null) {
            assigneeId = assigneeId + info.getAssigneeId();
            charge = info.getAssignee();
        } else {
            assigneeId = chargeManinfo.getUserId();
            charge = chargeManinfo.getName();
        }
        LogUtils.e("============netImageList:" + netImageList.size());
        // imgs must be rebuilt before addTask reads imgs.toString().
        getImgs(netImageList);
        saveProgress.show();
        // Set before the request so the handler routes the reply to the save branch.
        isModify = true;
        taskDao.addTask(ModifyQualityDetailActivity.this, info.getId() + "", SesSharedReferences.getPid(this), 2,
                assigneeId, charge, "", desc, endTime, imgs.toString(), handler, saveProgress);
    }

    /**
     * 获取本地图片
     */
    protected void getPhotoByLocal() {
        new PhotoPickerHelper().getImageList(ModifyQualityDetailActivity.this, new PickPhotoCallBack() {

            @Override
            public void photoCallBack(ArrayList<ImageFloder> folderList, ArrayList<String> data) {
                // With any image shown, the limit is IMG_MAX_COUNT minus the task's original
                // images; for example a limit of 9 with 3 original images allows 6 picks, and with
                // no images shown the full limit applies.
                int count;
                if (netImageList.size() > 0) {
                    count = Constants.IMG_MAX_COUNT - preImageList.size();
                } else {
                    count = Constants.IMG_MAX_COUNT;
                }
                Intent intent = new Intent(ModifyQualityDetailActivity.this, ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", data);
                intent.putExtra("list", folderList);
                // The previous selection is passed along so the picker can start from it.
                intent.putExtra("choose_list", chooseImageList);
                intent.putExtra("count", count);
                intent.putExtra("TAG", "ModifyQualityDetailActivity");
                startActivityForResult(intent, CODE);
            }
        });
    }

    private void createPicture() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app is granted read access to the content Uri that FileProvider builds from
        // imgUri's file path.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, "com.jalmenex.zgz.provider",
                        new File(UriToPathUtils.getPath(this, imgUri))));
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled picker, camera, crop or gallery changes nothing.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == CODE) {
                    ArrayList<String> value = data.getStringArrayListExtra("choose");
                    List<String> list = new ArrayList<>();

                    // The first pick uploads every chosen path; later picks upload the list
                    // StringUtils.getDiffrent builds from the new and previous selections, and the
                    // selection is then replaced by the new one.
                    if (chooseImageList.size() == 0) {
                        for (int i = 0; i < value.size(); i++) {
                            list.add(value.get(i));
                        }
                        for (int i = 0; i < value.size(); i++) {
                            chooseImageList.add(value.get(i));
                        }
                    } else {
                        list = StringUtils.getDiffrent(value, chooseImageList);
                        if (chooseImageList.size() > 0) {
                            chooseImageList.clear();
                        }
                        for (int i = 0; i < value.size(); i++) {
                            chooseImageList.add(value.get(i));
                        }
                    }
                    uploadImgs(list);
                }
                if (requestCode == ResultCode.TAKE_PHOTO) {
                    // The photo just taken goes to the crop screen, whose result arrives under
                    // CLIP_CODE.
                    gotoClipViewActivity(UriToPathUtils.getPath(this, imgUri));
                }
                if (requestCode == ResultCode.CLIP_CODE) {
                    // A cropped image replaces the whole selection with its single path and is
                    // uploaded on its own.
                    String value = data.getStringExtra("value");
                    if (chooseImageList.size() > 0) {
                        chooseImageList.clear();
                    }
                    chooseImageList.add(value);
                    List<String> list = new ArrayList<>();
                    list.add(value);
                    uploadImgs(list);
                }
                if (requestCode == SELECT) {
                    // The chosen member is kept so check sends this person's id and name instead
                    // of the task's.
                    chargeManinfo = (ProjectMemberInfo) data.getSerializableExtra("charge");
                    chargeMan.setText(chargeManinfo.getName());
                }
                if (requestCode == CODE_MORE) {
                    // The gallery's returned list becomes netImageList, so edits made there decide
                    // what is shown and saved.
                    if (netImageList.size() > 0) {
                        netImageList.clear();
                    }
                    netImageList = data.getStringArrayListExtra("list");
                    disPlay(netImageList);
                }
                break;
        }
    }

    /**
     * Wraps each path or URL in an ImageEntity and replaces the grid's data with the new list,
     * keeping the order of images.
     */
    protected void disPlay(ArrayList<String> images) {
        LogUtils.e("展示");
        ArrayList<ImageEntity> imagelist = new ArrayList<ImageEntity>();
        for (int i = 0; i < images.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + images.get(i));
            ImageEntity ie = new ImageEntity();
            String value = images.get(i);
            ie.setPicFilePath(value);
            imagelist.add(ie);
        }
        taskImageGridView.setmDatas(imagelist);
    }

    /**
     * 截图
     */
    private void gotoClipViewActivity(String value) {
        // The crop screen receives the file path under "value" and returns its result under the
        // same key.
        Intent intent = new Intent(ModifyQualityDetailActivity.this, ClipViewActivity.class);
        intent.putExtra("value", value);
        startActivityForResult(intent, ResultCode.CLIP_CODE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the two row clicks registered in initView; other views are ignored.
        switch (v.getId()) {
            case R.id.layout_choose_charge_man:
                Intent intent = new Intent(ModifyQualityDetailActivity.this, SelectChargeManActivity.class);
                startActivityForResult(intent, SELECT);
                break;
            case R.id.layout_set_end_time:
                showDatePicker();
                break;
        }
    }

    public void showDatePicker() {
        DateAndTimerPicker dp = new DateAndTimerPicker.Builder(ModifyQualityDetailActivity.this,
                false, true).setOnDateAndTimeSelectedListener(
                new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] dateAndTime) {
                        // The picked parts a, b and c become "a-b-c" and are compared with today
                        // in yyyy-MM-dd form by day difference; only a difference of zero or less
                        // sets the end date, otherwise a toast is shown.
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String dateString = dateAndTime[0] + "-" + dateAndTime[1] + "-" + dateAndTime[2];
                        long diff = StringUtils.dateDiff(dateString, sdf.format(date), "yyyy-MM-dd", "d");
                        if (diff <= 0) {
                            endDate.setText(dateString);
                        } else {
                            CommonUtilsKt.showShortToast(ModifyQualityDetailActivity.this, "选择时间不能超过当前时间");
                        }
                    }
                }).create();
        dp.show();
    }

    /**
     * Joins images with "|" between entries: ["a", "b"] gives "a|b", one entry gives it unchanged,
     * and an empty list leaves the buffer empty.
     */
    private void getImgs(ArrayList<String> images) {
        // start from an empty buffer so a repeated save does not append the previous list
        imgs.setLength(0);
        int size = images.size();
        if (size > 0) {
            if (size == 1) {
                imgs.append(images.get(0));
            } else {
                for (int i = 0; i < size; i++) {
                    imgs.append(images.get(i));
                    imgs.append("|");
                }
                // Drops the separator appended after the last entry.
                imgs.deleteCharAt(imgs.length() - 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For every denied permission a snackbar with a settings action is shown; a snackbar that
        // is already showing is reused rather than rebuilt.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (mSnackbar != null && mSnackbar.isShown()) {

                        } else {
                            mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                    .setAction("设置", view -> AndPermission.permissionSetting(ModifyQualityDetailActivity.this).execute());
                        }
                        mSnackbar.show();
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open photo selector and only otherwise leaves the screen.
        if (phoneSelectorPw != null && phoneSelectorPw.isShowing()) {
            phoneSelectorPw.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the selection when the screen is destroyed.
        if (chooseImageList != null) {
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
        }
    }
}
