/*
 * Screen for editing an existing task received as the "task" extra: it fills the description,
 * assignee, end date and image grid from that task, lets the user change them, and saves through
 * TaskDao. Images come from the gallery picker (ShowPhotoActivity) or from camera plus crop
 * (ClipViewActivity) and are uploaded at once by UploadImage. The returned URLs join netImageList,
 * which is what the grid shows and what is saved, joined with "|". Both the upload and the save
 * report back through the single handler with message 500, and the isUpload and isModify flags
 * decide which of them a reply belongs to.
 */
package com.jalmenex.project.activities.workplatform.task;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.user.ClipViewActivity;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.activities.workplatform.ShowPhotoActivity;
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
 * 更新任务
 */
public class ModifyTaskDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the multi-image picker; onActivityResult uploads the picked images that are
     * new.
     */
    private final int CODE = 1;
    /**
     * Request code for choosing the person in charge; the result is kept in chargeManinfo.
     */
    private final int SELECT = 5;
    /**
     * Request code for the gallery preview, whose returned "list" replaces netImageList.
     */
    private final int CODE_MORE = 6;
    private TitleBarUtils titleBarUtils;
    private XClearEditText taskRemarks;  // 内容描述
    private RelativeLayout layoutCharge; //选择负责人
    private RelativeLayout layoutETime;
    private TextView chargeMan; // 负责人
    private View parent;
    private TextView endDate;    //  结束时间
    private UploadImage uploadImage;
    private Uri imgUri;
    private SelectPopupHelper phoneSelectorPw; //  调用相机和相册
    private Gson gson = new Gson();
    private DialogProgress progress;
    private DialogProgress saveProgress;
    /**
     * Set just before an upload starts, so the handler reads the next 500 message as an upload
     * reply; it is checked before isModify.
     */
    private boolean isUpload;
    private TextView rihtTextView;
    /**
     * Reused on each save: getImgs empties it and then refills it from netImageList.
     */
    private StringBuffer imgs = null;
    private TaskDetailResult info;
    /**
     * Set by check() right before the save request, so a 500 message with isUpload false is read
     * as the save reply.
     */
    private boolean isModify = false;
    private TaskDao taskDao;
    private Snackbar mSnackbar;
    /**
     * Null until a member is picked; while null, check() keeps the task's original assignee and
     * assignee ID.
     */
    private ProjectMemberInfo chargeManinfo;
    private ZzImageBox taskImageGridView; // 自定义ImageBox

    /**
     * Local paths of the latest picker selection, compared with the next selection so that only
     * newly added paths get uploaded.
     */
    private ArrayList<String> chooseImageList; //新的选中的图片List
    private ArrayList<String> netImageList; // 网络图片List

    /**
     * The task's original image URLs, minus any the user deletes; its size is taken off the
     * picker's maximum count.
     */
    private ArrayList<String> preImageList;
    RequestPermissonUtils requestPermissonUtils = null;
    // 权限
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Order matters: init() creates the helpers and lists that requestPermisson(), getPreData()
     * and initView() use, and getPreData() must fill info and the image lists before initView()
     * shows them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_task_detail);
        init();
        requestPermisson();
        iniTitle();
        getPreData();
        initView();
        setEventClick();
    }

    //请求权限
    private void requestPermisson() {
        // Permissions are requested only when both helper checks pass; the answer arrives in
        // onRequestPermissionsResult with request code 200.
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    private void getPreData() {
        // A missing extra leaves info null, so no fields are prefilled, and check() later reads
        // info without a null check.
        info = (TaskDetailResult) getIntent().getSerializableExtra("task");
        if (info != null) {
            // 存在图片
            if (info.getImages() != null) {
                splitList(info.getImages());
            }
        }
    }

    // 拆分图片
    private void splitList(String str) {
        // The pipe is escaped because split takes a regex, and a bare "|" would split between
        // every character; for example "a.jpg|b.jpg" adds a.jpg and b.jpg to both lists.
        String[] strings = str.split("\\|");
        for (int i = 0; i < strings.length; i++) {
            netImageList.add(strings[i]);
            preImageList.add(strings[i]);
        }
    }

    /**
     * 初始化方法
     */
    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        requestPermissonUtils = new RequestPermissonUtils(this);
        taskDao = TaskDao.getInstance();

        // Holds the "|"-joined image string that is sent on save.
        imgs = new StringBuffer();

        chooseImageList = new ArrayList<>();
        netImageList = new ArrayList<>();
        preImageList = new ArrayList<>();
    }

    /**
     * 初始化标题
     */
    private void iniTitle() {
        titleBarUtils.setMiddleTitleText("编辑");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBarUtils.setRightText("保存");
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right-hand "保存" text starts validation and, if it passes, the save request.
                check();
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The two dialogs are kept apart: progress covers image uploads and saveProgress covers
        // the save call, and the handler dismisses each one on its own path.
        if (progress == null) {
            progress = new DialogProgress(ModifyTaskDetailActivity.this, R.style.DialogTheme);
        }
        if (saveProgress == null) {
            saveProgress = new DialogProgress(ModifyTaskDetailActivity.this, R.style.DialogTheme);
        }
        rihtTextView = (TextView) findViewById(R.id.title_right_textview);
        parent = findViewById(R.id.activity_modify_task_detail);
        layoutCharge = (RelativeLayout) findViewById(R.id.layout_choose_charge_man);
        layoutETime = (RelativeLayout) findViewById(R.id.layout_set_end_time);

        layoutCharge.setOnClickListener(this);
        layoutETime.setOnClickListener(this);

        taskRemarks = (XClearEditText) findViewById(R.id.add_comment_content);
        chargeMan = (TextView) findViewById(R.id.choose_charge_man);
        endDate = (TextView) findViewById(R.id.set_plan_end_time);
        taskImageGridView = (ZzImageBox) findViewById(R.id.add_task_img);

        // 展示数据
        if (info != null) {
            // The cursor is moved only when there is text, because setSelection(des.length()) is
            // needed only then.
            String des = info.getRemarks();
            if (!TextUtils.isEmpty(des)) {
                taskRemarks.setText(des);
                taskRemarks.setSelection(des.length());//将光标移至文字末尾
            }
            chargeMan.setText(info.getAssignee());

            endDate.setText(info.getEndDate());

            // 展示图片
            disPlay(netImageList); // 已经上传过的图片列表
        }
    }

    /**
     * 事件点击
     */
    private void setEventClick() {
        // Clicking an image opens the gallery on that index with the full netImageList; the list
        // it returns comes back through CODE_MORE.
        taskImageGridView.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String localPath) {
                Intent intent = new Intent(ModifyTaskDetailActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("type", 2);
                intent.putExtra("list", netImageList);
                intent.putExtra("local", false);
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onDeleteClick(int position, String img) {
                // The deleted image is removed by value, first match only, from both lists; the
                // grid cell itself is removed by position afterwards.
                int size = netImageList.size();
                for (int i = 0; i < size; i++) {
                    String str = netImageList.get(i);
                    if (img.equals(str)) {
                        netImageList.remove(str);
                        break;
                    }
                }
                for (int i = 0; i < preImageList.size(); i++) {
                    String str = preImageList.get(i);
                    if (img.equals(str)) {
                        preImageList.remove(str);
                        break;
                    }
                }
                taskImageGridView.removeImage(position);
            }

            // 添加图片
            @Override
            public void onAddClick() {
                // The selector opens 500 ms later through a Handler bound to the main thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setPhotoSelector();
                    }

                }, 500);
            }
        });
    }

    /**
     * 设置照片选择器
     */
    private void setPhotoSelector() {
        // The popup and its callback are built once; on later calls the existing popup is shown at
        // the bottom of the root layout.
        if (phoneSelectorPw == null) {
            phoneSelectorPw = new SelectPopupHelper(ModifyTaskDetailActivity.this, parent, R.string.select_photo, R.string.take_photo, R.string.cancel, 0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int position) {
                    switch (position) {
                        case 1:
                            FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2:
                            // The camera branch keeps the returned Uri, because createPicture()
                            // and the TAKE_PHOTO result both resolve a file path from imgUri.
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            createPicture();
                            phoneSelectorPw.dismiss();
                            break;
                        case 3:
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
     * This main-thread handler gets replies from both UploadImage and TaskDao; case 500 serves
     * both, told apart by the flags.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 502 hides the upload dialog and ends the upload state.
                case 502:
                    isUpload = false;
                    progress.dismiss();
                    break;
                // When an upload and a save overlap, isUpload is checked first, so the first 500
                // reply is handled as the upload.
                case 500:
                    // 上传图片
                    if (isUpload) {
                        isUpload = false;
                        progress.dismiss();
                        // Each URL from a successful upload is appended to netImageList and the
                        // grid is redrawn; a failed or empty reply leaves the list unchanged.
                        UpLoadImgsResult result = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                        if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                            ArrayList<String> list = result.getResult().getFileUrls();
                            for (int i = 0; i < list.size(); i++) {
                                netImageList.add(list.get(i));
                            }
                            disPlay(netImageList);
                        }
                        // The temporary image directory is deleted and the uploader reference
                        // dropped whether the upload succeeded or not.
                        FileUtils.getInstance();
                        FileUtils.delFolder(Constants.IMAGE_TEMP_DIR);
                        if (uploadImage != null) {
                            uploadImage = null;
                        }
                        // 更新任务
                    } else if (isModify) {
                        isModify = false;
                        saveProgress.dismiss();
                        // After a successful save, the server message is shown as a toast,
                        // RESULT_OK is set for the caller, and the screen closes; on failure the
                        // screen stays open and no toast is shown.
                        CommonResultBean bean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            CommonUtilsKt.showShortToast(ModifyTaskDetailActivity.this, bean.getMessage());
                            setResult(RESULT_OK);
                            Utils.finishActivity(ModifyTaskDetailActivity.this, saveProgress);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 上传图片
     */
    private void uploadImgs(List<String> uploadList) {
        // Without a network nothing is uploaded and the flag stays unchanged.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // The flag is set before the uploader starts, so its reply can't reach the handler while
        // the flag is still false.
        isUpload = true;
        progress.show();
        uploadImage = new UploadImage(ModifyTaskDetailActivity.this, handler, uploadList);
        uploadImage.start();
        // Only logs the current selection.
        for (int i = 0; i < chooseImageList.size(); i++) {
            LogUtils.e("选中的图片：" + chooseImageList.get(i));
        }
    }

    /**
     * 校验
     */
    private void check() {
        // The checks run in order (network, description, assignee, end date), and the first one
        // that fails shows its toast and stops the save.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        String remarks = taskRemarks.getText().toString().trim();
        String charge = chargeMan.getText().toString().trim();
        String end = endDate.getText().toString().trim();
        if (TextUtils.isEmpty(remarks)) {
            CommonUtilsKt.showShortToast(this, "请输入内容");
            return;
        }
        if (TextUtils.isEmpty(charge)) {
            CommonUtilsKt.showShortToast(this, "请选择联系人");
            return;
        }
        if (TextUtils.isEmpty(end)) {
            CommonUtilsKt.showShortToast(this, "请选择截止时间");
            return;
        }
        String userId;
        String assignee;
        // If no new member was picked, the ID is made from info.getAssigneeId() joined with "", so
        // it is sent as a string.
        if (chargeManinfo == null) {
            // 用原来的ID
            userId = info.getAssigneeId() + "";
            assignee = info.getAssignee();
        } else {
            userId = chargeManinfo.getUserId();
            assignee = chargeManinfo.getName();
        }
        LogUtils.e("============netImageList:" + netImageList.size());
        // Builds imgs from netImageList only, which holds the original URLs plus the uploaded
        // ones, so local paths are never saved.
        getImgs(netImageList);

        saveProgress.show();
        // Set before addTask so the handler routes the reply to the save branch.
        isModify = true;
        // Saves through addTask with the existing task ID and the current project ID from
        // SesSharedReferences; the dialog is also passed to the DAO.
        taskDao.addTask(this, info.getId() + "", SesSharedReferences.getPid(this), 0, userId, assignee, "", remarks, end, imgs.toString(), handler, saveProgress);
    }

    /**
     * 从本地取图片
     */
    protected void getPhotoByLocal() {
        PhotoPickerHelper helper = new PhotoPickerHelper();
        helper.getImageList(this, new PickPhotoCallBack() {

            @Override
            public void photoCallBack(ArrayList<ImageFloder> floderList, ArrayList<String> imageFiles) {
                // The remaining slots are the maximum minus the original images still kept; for
                // example, a cap of N with two originals left allows N - 2. When netImageList is
                // empty, the full cap is used.
                int maxImgCount = Constants.IMG_MAX_COUNT;
                if (netImageList.size() > 0) {
                    maxImgCount = maxImgCount - preImageList.size();
                }
                Intent intent = new Intent(ModifyTaskDetailActivity.this, ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", imageFiles);
                intent.putExtra("list", floderList);
                // The current selection is passed in so the picker can show it as already chosen;
                // the whole new selection comes back under "choose".
                intent.putExtra("choose_list", chooseImageList);
                intent.putExtra("count", maxImgCount);
                intent.putExtra("TAG", "ModifyTaskDetailActivity");
                startActivityForResult(intent, CODE);
            }
        });
    }

    /**
     * 创建图片来源途径
     */
    private void createPicture() {
        Intent intent1 = new Intent();
        intent1.setAction(MediaStore.ACTION_IMAGE_CAPTURE);// "android.media.action.IMAGE_CAPTURE"
        // The read grant together with a FileProvider Uri lets the camera app reach the output
        // file named by imgUri.
        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uriFromFile = FileProvider.getUriForFile(this, "com.jalmenex.zgz.provider", new File(UriToPathUtils.getPath(ModifyTaskDetailActivity.this, imgUri)));
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, uriFromFile);
        startActivityForResult(intent1, ResultCode.TAKE_PHOTO);
    }

    /**
     * 处理传过来的值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so every branch below can assume data is present.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 获取到的图片集合
        if (requestCode == CODE) {
            ArrayList<String> list = data.getStringArrayListExtra("choose");
            List<String> differentList = new ArrayList<String>(); //不同部分
            // On the first pick every returned path is new, so the whole list is both uploaded and
            // stored as the selection.
            if (chooseImageList.size() == 0) {
                for (int i = 0; i < list.size(); i++) {
                    differentList.add(list.get(i));
                }
                for (int i = 0; i < list.size(); i++) {
                    chooseImageList.add(list.get(i));
                }
            } else {
                // The difference is computed before chooseImageList is cleared, since it needs the
                // previous selection; the stored selection then becomes the full new list.
                differentList = StringUtils.getDiffrent(list, chooseImageList);
                // 将新选中的放在已经选中的图片列表中
                if (chooseImageList.size() > 0) {
                    chooseImageList.clear();
                }
                for (int i = 0; i < list.size(); i++) {
                    chooseImageList.add(list.get(i));
                }
            }
            uploadImgs(differentList);
        }

        // 拍照
        if (requestCode == ResultCode.TAKE_PHOTO) {
            // The photo was written to the file behind imgUri; that path goes to the crop screen,
            // whose result comes back as CLIP_CODE.
            gotoClipViewActivity(UriToPathUtils.getPath(ModifyTaskDetailActivity.this, imgUri));
        }
        // 截图
        if (requestCode == ResultCode.CLIP_CODE) {
            // The cropped image becomes the only entry in chooseImageList and is uploaded alone.
            String result = data.getStringExtra("value");
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            chooseImageList.add(result);

            ArrayList<String> list = new ArrayList<>();
            list.add(result);
            uploadImgs(list);
        }
        if (requestCode == SELECT) {
            // This local info is the chosen member; it shadows the field that holds the task.
            ProjectMemberInfo info = (ProjectMemberInfo) data.getSerializableExtra("charge");
            chargeManinfo = info;
            chargeMan.setText(info.getName());
        }
        if (requestCode == CODE_MORE) {
            if (netImageList.size() > 0) {
                netImageList.clear();
            }
            // The gallery's returned list replaces the field; preImageList is not changed here.
            netImageList = data.getStringArrayListExtra("list");
            disPlay(netImageList);
        }
    }

    /**
     * 展示当前图片列表
     */
    protected void disPlay(ArrayList<String> images) {
        LogUtils.e("展示");
        // Each path or URL is wrapped in an ImageEntity and the grid's data is replaced, so
        // calling this again redraws the whole list.
        ArrayList<ImageEntity> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + images.get(i));
            ImageEntity entity = new ImageEntity();
            entity.setPicFilePath(images.get(i));
            list.add(entity);
        }
        taskImageGridView.setmDatas(list);
    }

    /**
     * 跳转到图片裁剪页面
     */
    private void gotoClipViewActivity(String uri) {
        // The crop screen gets the photo's file path under "value" and returns its result under
        // the same key.
        Intent intent = new Intent(this, ClipViewActivity.class);
        intent.putExtra("value", uri);
        startActivityForResult(intent, ResultCode.CLIP_CODE);
    }

    @Override
    public void onClick(View view) {
        // The two layouts are told apart by view ID; both are registered in initView.
        int id = view.getId();
        if (id == R.id.layout_choose_charge_man) {
            Intent intent = new Intent(ModifyTaskDetailActivity.this, SelectChargeManActivity.class);
            startActivityForResult(intent, SELECT);
        } else if (id == R.id.layout_set_end_time) {
            showDatePicker();
        }
    }

    public void showDatePicker() {
        DateAndTimerPicker dialog = new DateAndTimerPicker.Builder(this, false, true).setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {

            @Override
            public void onDateAndTimeSelected(String[] timeArr) {
                // The picked parts are joined as year-month-day, matching the "yyyy-MM-dd" pattern
                // used for today.
                String str = timeArr[0] + "-" + timeArr[1] + "-"
                        + timeArr[2];
                //获取当前时间
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String nowTime = simpleDateFormat.format(date);
                // StringUtils.dateDiff compares the picked date with today in days; a positive
                // result shows the toast and keeps the old end date.
                long diffValue = StringUtils.dateDiff(str, nowTime, "yyyy-MM-dd", "d");
                if (diffValue > 0) {
                    CommonUtilsKt.showShortToast(ModifyTaskDetailActivity.this, "选择时间不能超过当前时间");
                    return;
                }
                endDate.setText(str);
            }

        }).create();
        dialog.show();
    }

    /**
     * 拼接所有选中的图片路径
     */
    private void getImgs(ArrayList<String> list) {
        // 重新保存时不重复拼接上一次的路径
        imgs.setLength(0);
        // With an empty list imgs stays empty, so an empty image string is saved.
        int size = list.size();
        if (size > 0) {
            // Example: ["a"] gives "a", and ["a","b"] builds "a|b|" and then drops the trailing
            // pipe to give "a|b".
            if (size == 1) {
                imgs.append(list.get(0));
            } else {
                for (int i = 0; i < size; i++) {
                    imgs.append(list.get(i));
                    imgs.append("|");
                }
                imgs.deleteCharAt(imgs.length() - 1);
            }
        }
        LogUtils.e("=====最终的图片路径======" + imgs);
    }

    /**
     * 判断当前的权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        // A result that isn't 0 (PERMISSION_GRANTED) means that permission was
                        // denied.
                        if (grantResults[i] != 0) {
                            if (mSnackbar == null || !mSnackbar.isShown()) {
                                // One Snackbar is reused while it is showing; the duration 0 is
                                // Snackbar.LENGTH_LONG, and its action opens the app's permission
                                // settings through AndPermission.
                                mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", 0)
                                        .setAction("设置", view -> AndPermission.permissionSetting(ModifyTaskDetailActivity.this).execute());
                            }
                            // show() is called once for each denied permission.
                            mSnackbar.show();
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open photo popup, and only a second press leaves the screen.
        if (phoneSelectorPw != null && phoneSelectorPw.isShowing()) {
            phoneSelectorPw.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection is cleared when the screen is destroyed, so no paths are kept past its
        // lifetime.
        if (chooseImageList != null && chooseImageList.size() > 0) {
            chooseImageList.clear();
        }
    }
}
