/*
 * Lets the user compose and publish a quality-progress entry with content, a responsible project
 * member, a deadline date and optional images from local storage or the camera. Picking images,
 * drawing on a camera photo, reviewing the gallery and choosing the member each run as a separate
 * screen, and their results come back through onActivityResult into chooseImageList and the
 * fields. The title-bar publish button checks the inputs, then either uploads the images first or
 * calls releaseTask at once. Both requests reply through the shared handler, which uses the
 * isUpload and isUpdate flags to tell the replies apart. After an upload reply, the URLs are
 * joined into imgs before releaseTask sends the task.
 */
package com.jalmenex.project.activities.workplatform.quality;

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

public class ReleaseQualityActivity extends BaseActivity implements View.OnClickListener{


    private View parent;
    private CommentImageGridViewAdapter adapter;
    private TitleBarUtils titleBarUtils = null;
    private XClearEditText safeContent;
    private XClearEditText tiltleEdit;
    private RelativeLayout layoutChargeMan;
    private TextView chargeMan;
    private RelativeLayout layoutSetEndTime;
    private TextView endTime;

    private ZzImageBox taskImageGridView;

    private SelectPopupHelper phoneSelectorPw;
    private DialogProgress progress;
    private Gson gson = new Gson();
    /**
     * Local file paths of the attached images, in display order. This list is both what gets
     * uploaded and what disPlay shows. The CODE_MORE result replaces the list object rather than
     * refilling it.
     */
    private ArrayList<String> chooseImageList;
    /**
     * remarks, eTime and chargeUser are read when publish is tapped. The handler passes them to
     * releaseTask after an upload, so they must be set before uploadImgs runs.
     */
    private String remarks;
    private String eTime;
    private  String chargeUser;

    /**
     * Holds the uploaded image URLs joined by getImgs. It stays empty unless an upload reply
     * filled it, and releaseTask sends its current text.
     */
    private  StringBuffer imgs ;
    private ImageView addPic;

    /**
     * Target for the camera photo. It is set when the take-photo option is chosen and read back in
     * onActivityResult to find the saved file's path.
     */
    private Uri imgUri;
    private String imgPath;
    private String localPath;

    //选择负责人
    private ProjectMemberInfo chargeManinfo;


    private UploadImage uploadImage;

    /**
     * Request codes for startActivityForResult. onActivityResult also matches
     * ResultCode.TAKE_PHOTO, ResultCode.CLIP_CODE and the literal 30, each by an equality check,
     * so a shared value would run more than one branch.
     */
    private final int CODE = 1;
    private final int SELECT = 5;
    private final int CODE_MORE = 6;

    /**
     * Set just before the task request is sent, so the handler reads the next 500 message as that
     * request's reply.
     */
    private boolean isUpdate = false;

    RequestPermissonUtils requestPermissonUtils = null;
    /**
     * Requested at start with request code 200, which onRequestPermissionsResult checks for.
     */
    String [] PERMISSIONS  = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Set while the image upload runs. The handler checks it before isUpdate, so an upload reply
     * is not read as a task reply.
     */
    private boolean isUpload;
    /**
     * Reused for each camera photo; only mImagePath is set before the drawing screen starts.
     */
    GraggitiActivity.GraffitiParams params;

    /**
     * Kept so that a new denied-permission snackbar is built only when none exists or the old one
     * is not shown.
     */
    private Snackbar mSnackbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. init creates requestPermissonUtils and titleBarUtils,
        // which requestPermisson and initTitle use. setEventClick needs the image box that
        // initView finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_quality);
        init();
        requestPermisson();
        initTitle();
        initView();
        setEventClick();
    }

    private void init()
    {
        titleBarUtils = new TitleBarUtils(this);
        chooseImageList = new ArrayList<>();
        requestPermissonUtils = new RequestPermissonUtils(this);
        imgs = new StringBuffer();
        addPic  = findViewById(R.id.add_pic);
        params = new GraggitiActivity. GraffitiParams();
    }

    private void requestPermisson()
    {
        // Asks only when the helper reports a version that needs runtime checks and some
        // permission is missing. The answer arrives in onRequestPermissionsResult with code 200.
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    /**
     * 初始化头部
     */
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("发布质量进度");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ReleaseQualityActivity.this.finish();
            }
        });
        //发布
        titleBarUtils.setRightText("发布");
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inputs are stored in fields, not locals, because the upload path finishes in the
                // handler, which passes these same fields to releaseTask.
                remarks = safeContent.getText().toString().trim();
                eTime=endTime.getText().toString().trim();
                chargeUser = chargeMan.getText().toString().trim();
                //判断网络
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    return;
                }
                if(TextUtils.isEmpty(remarks))
                {
                    CommonUtilsKt.showShortToast(ReleaseQualityActivity.this,"请输入任务内容");
                    return;
                }
                // chargeMan's text is set only from the SELECT result, so an empty value means no
                // member has been chosen.
                if(TextUtils.isEmpty(chargeUser))
                {
                    CommonUtilsKt.showShortToast(ReleaseQualityActivity.this,"请选择负责人");
                    return;
                }

                if(TextUtils.isEmpty(eTime))
                {
                    CommonUtilsKt.showShortToast(ReleaseQualityActivity.this,"请输入截止时间");
                    return;
                }
                // With images attached, the task is sent only after the upload reply arrives in
                // the handler. Otherwise it is sent at once with whatever imgs holds.
                if(chooseImageList.size()>0)
                {
                    uploadImgs();
                }else{
                    releaseTask(remarks,chargeUser,eTime);
                }
            }
        });

    }

    private void initView() {
        // One dialog is created and shared by both requests. The handler and TaskDao are the ones
        // that dismiss it.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        parent = findViewById(R.id.activity_release_safe);
        safeContent = (XClearEditText) findViewById(R.id.set_safe_des);
        tiltleEdit = findViewById(R.id.set_plan_title);
        layoutChargeMan = (RelativeLayout) findViewById(R.id.layout_choose_charge_man);
        layoutChargeMan.setOnClickListener(this);
        chargeMan = (TextView) findViewById(R.id.choose_charge_man);
        layoutSetEndTime = (RelativeLayout) findViewById(R.id.layout_set_end_time);
        layoutSetEndTime.setOnClickListener(this);
        endTime = (TextView) findViewById(R.id.set_plan_end_time);

        taskImageGridView = (ZzImageBox) findViewById(R.id.add_task_img);

    }


    private void uploadImgs() {

        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // The flag is set before the upload starts, so the handler can recognise the upload reply.
        isUpload = true;
        progress.show();
        // UploadImage gets the handler and the current path list, and its reply comes back as a
        // message to the handler.
        uploadImage =  new UploadImage(ReleaseQualityActivity.this,handler,chooseImageList);
        uploadImage.start();
    }


    private void releaseTask(String remarks,String user,String endTime)
    {
        // Repeats the publish-button checks because the handler also calls this method after an
        // upload reply.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        if(TextUtils.isEmpty(remarks))
        {
            CommonUtilsKt.showShortToast(this,"请输入任务内容");
            return;
        }
        if(TextUtils.isEmpty(user))
        {
            CommonUtilsKt.showShortToast(this,"请选择负责人");
            return;
        }

        if(TextUtils.isEmpty(endTime))
        {
            CommonUtilsKt.showShortToast(this,"请输入截止时间");
            return;
        }

        // isUpdate marks the next handler message as the task reply. The dialog is also handed to
        // TaskDao.
        isUpdate = true;
        progress.show();
        // Sends the project id from SesSharedReferences, plus the id and name of the member object
        // from the SELECT result and imgs, which holds the joined URLs or is empty.
        TaskDao.getInstance().addTask(this,"", SesSharedReferences.getPid(this), 3, chargeManinfo.getUserId(),
                chargeManinfo.getName(),"",remarks,eTime,imgs.toString(), handler,progress);
    }

    /**
     * Built with the looper of the thread that creates the activity. Replies from UploadImage and
     * TaskDao are therefore handled there and can touch views and the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both requests reply with what 500 and a JSON string in obj, so the flags decide
            // whose reply it is. A 502 message only clears isUpload and dismisses the dialog.
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    // Upload reply: a retCode_ok result turns the returned URLs into imgs.
                    // releaseTask then runs whether or not that result was ok, with whatever imgs
                    // holds.
                    if(isUpload)
                    {
                        isUpload=false;
                        // Gson returns null for a null or empty string, which the null check below
                        // covers.
                        UpLoadImgsResult upLoadImgsResult = gson.fromJson((String) msg.obj,UpLoadImgsResult.class);
                        if (null != upLoadImgsResult) {
                            if (upLoadImgsResult.getRetCode().equals(ResultCode.retCode_ok)) {
                                ArrayList<String> imgPath = upLoadImgsResult.getResult().getFileUrls();
                                getImgs(imgPath);
                            }
                        }
                        // releaseTask shows the dialog again after the dismiss above and sets
                        // isUpdate for the next reply.
                        releaseTask(remarks,chargeUser,eTime);

                        FileUtils.getInstance();
                        // Removes the temporary image directory once the upload reply has been
                        // handled.
                        FileUtils.delFolder(Constants.IMAGE_TEMP_DIR);
                        if (null != uploadImage) {
                            uploadImage = null;
                        }
                    }else if(isUpdate)
                    {
                        isUpdate=false;
                        // Task reply: only a retCode_ok answer sets RESULT_OK and hands the
                        // activity and dialog to Utils.finishActivity. Any other answer leaves the
                        // screen and its inputs as they are.
                        CommonResultBean commonResult = gson.fromJson((String) msg.obj,
                                CommonResultBean.class);
                        if (null !=  commonResult) {
                            if (commonResult.getRetCode().equals(ResultCode.retCode_ok)) {
                                setResult(Activity.RESULT_OK);
                                Utils.finishActivity(ReleaseQualityActivity.this,progress);
                            }
                        }
                    }

                    break;
                case 502:
                    // The dialog is dismissed and isUpload cleared; isUpdate keeps its value.
                    isUpload = false;
                    progress.dismiss();
                    break;
            }
        }
    };




    private void setEventClick() {
        taskImageGridView.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int pos, String value) {
                // Opens the gallery at the tapped position with the local path list. The edited
                // list comes back under CODE_MORE.
                Intent intent = new Intent(ReleaseQualityActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", pos);
                intent.putExtra("type", 2);
                intent.putExtra("list", chooseImageList);
                intent.putExtra("local", true);
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onDeleteClick(int pos, String value) {
                // Removes only the first path equal to the deleted value, then the box entry at
                // pos. With duplicate paths, the other copies stay in the list.
                int j = chooseImageList.size();
                for (int k = 0; k < j; k++) {
                    String temp = chooseImageList.get(k);
                    if (value.equals(temp)) {
                        chooseImageList.remove(temp);
                        break;
                    }
                }
                taskImageGridView.removeImage(pos);
            }

            @Override
            public void onAddClick() {
                // Opens the selector after a 500 ms delay through a new Handler on the current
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




    private void setPhotoSelector()
    {
        // The popup is created and given its callback on the first call. showAtLocation runs only
        // in the else branch, that is, on calls after the popup exists.
        if(phoneSelectorPw == null)
        {
            phoneSelectorPw = new SelectPopupHelper(ReleaseQualityActivity.this, parent,
                    R.string.select_photo, R.string.take_photo, R.string.cancel,0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int value) {
                    // Value 1 opens local picking, 2 starts the camera and 3 only dismisses. The
                    // popup is dismissed in each of these cases.
                    switch (value)
                    {
                        case 1:
                            // The Uri returned here is not kept. The camera branch below stores it
                            // in imgUri for onActivityResult.
                            FileUtils.getRootDir(Constants.ROOT_DIR+"zgy", "task");
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2:
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgy",
                                    "task");
                            createPicture();
                            phoneSelectorPw.dismiss();
                            break;
                        case 3:
                            if(null != phoneSelectorPw && phoneSelectorPw.isShowing())
                            {
                                phoneSelectorPw.dismiss();
                            }

                            break;
                    }
                }
            });

        }else{
            phoneSelectorPw.showAtLocation(parent,
                    Gravity.BOTTOM, 0, 0);
        }
    }


    protected void getPhotoByLocal() {
        PhotoPickerHelper photoPickerHelper = new PhotoPickerHelper();
        // The helper calls back with folders and image paths. ShowPhotoActivity gets the current
        // selection and the cap Constants.IMG_MAX_COUNT, and it returns the full new selection
        // under CODE.
        photoPickerHelper.getImageList(ReleaseQualityActivity.this,
                new PickPhotoCallBack() {
                    @Override
                    public void photoCallBack(ArrayList<ImageFloder> folders,
                                              ArrayList<String> imagePathList) {
                        Intent intent = new Intent(ReleaseQualityActivity.this, ShowPhotoActivity.class);
                        intent.putStringArrayListExtra("images", imagePathList);
                        intent.putExtra("list", folders);
                        intent.putExtra("choose_list", chooseImageList);
                        intent.putExtra("count", Constants.IMG_MAX_COUNT);
                        intent.putExtra("TAG", "ReleaseQualityActivity");
                        startActivityForResult(intent, CODE);

                    }
                });
    }

    private void createPicture() {
        Intent intent = new Intent();
        // The camera writes to the file behind imgUri, exposed through FileProvider with read
        // permission granted. getUriForFile needs an authority and path that a declared provider
        // covers.
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(ReleaseQualityActivity.this,
                        "com.jalmenex.zgz.provider",
                        new File(UriToPathUtils.getPath(ReleaseQualityActivity.this, imgUri))));
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int resultCode, int resultCode1, Intent data) {

        if(resultCode1 != RESULT_OK) return;
        // The picker returns the complete selection, so the list is cleared and refilled rather
        // than appended to. After the last add, the box matches the new list.
        if (resultCode == CODE) {
            ArrayList<String> chooseImage = data.getStringArrayListExtra("choose");
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            int len = chooseImage.size();
            for (int i = 0; i < len; i++) {
                chooseImageList.add(chooseImage.get(i));
                disPlay(chooseImageList);
            }
        }

        // The saved photo's path goes to the drawing screen with request code 30. The edited
        // image's path returns under key_image_path in the branch for 30 below.
        if(resultCode == ResultCode.TAKE_PHOTO)
        {
            imgPath = UriToPathUtils.getPath(ReleaseQualityActivity.this, imgUri);
            params.mImagePath = imgPath;
            GraggitiActivity.startActivityForResult(this,params,30);

        }

        // Result of the clip screen started by gotoClipViewActivity; the clipped path is appended
        // and shown.
        if(resultCode == ResultCode.CLIP_CODE)
        {
            localPath = data.getStringExtra("value");
            chooseImageList.add(localPath);
            disPlay(chooseImageList);

        }
        if(resultCode==30)
        {
            String image = data.getStringExtra("key_image_path");
            chooseImageList.add(image);
            disPlay(chooseImageList);
        }
        // The chosen member object is kept for releaseTask's id and name. Its name fills the view
        // that the publish check reads.
        if(resultCode == SELECT)
        {
            chargeManinfo = (ProjectMemberInfo) data.getSerializableExtra("charge");
            chargeMan.setText(chargeManinfo.getName());
        }
        // The list the gallery returns becomes chooseImageList, so the clear above empties only
        // the old list object.
        if(resultCode==CODE_MORE)
        {
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            chooseImageList = data.getStringArrayListExtra("list");
            disPlay(chooseImageList);

        }
    }

    /**
     * Rebuilds the whole box from the path list, with one ImageEntity per path in list order, so
     * positions in the box follow list indexes.
     */
    protected void disPlay(ArrayList<String> chooseImage) {
        ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
        for (int i = 0; i < chooseImage.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + chooseImage.get(i));
            ImageEntity image = new ImageEntity();
            image.setPicFilePath(chooseImage.get(i));
            images.add(image);
        }
        taskImageGridView.setmDatas(images);
    }

    /**
     * Opens the clip screen for a path. The clipped path returns under ResultCode.CLIP_CODE with
     * the key value.
     */
    private void gotoClipViewActivity(String url)
    {
        Intent intent = new Intent(ReleaseQualityActivity.this,ClipViewActivity.class);
        intent.putExtra("value",url);
        startActivityForResult(intent,ResultCode.CLIP_CODE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both layouts are registered in initView. One opens the date picker and the other opens
        // member selection with request code SELECT.
        if (id == R.id.layout_set_end_time) {
            showDatePicker();
        } else if (id == R.id.layout_choose_charge_man) {
            startActivityForResult(new Intent(ReleaseQualityActivity.this, SelectChargeManActivity.class), SELECT);
        }
    }

    public void showDatePicker() {
        new DateAndTimerPicker.Builder(this, false, true).
                setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] date) {
                        // The three date parts are joined with "-" so they match the yyyy-MM-dd
                        // pattern that today's date is formatted with below.
                        String value = date[0] + "-" + date[1] + "-" + date[2];
                        Date now = new Date(System.currentTimeMillis());
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        String currentTime = dfs.format(now);
                        // dateDiff compares the chosen text with today's text in day units. A
                        // positive result shows a toast and keeps the previous deadline; otherwise
                        // the view takes the value that publish reads later.
                        long flag = StringUtils.dateDiff(value, currentTime, "yyyy-MM-dd", "d");

                        if(flag>0)
                        {
                            CommonUtilsKt.showShortToast(ReleaseQualityActivity.this,"选择时间不能超过当前时间");
                            return;
                        }
                        endTime.setText(value);
                    }
                }).create().show();
    }


    /**
     * Joins URLs with "|" and no trailing separator: ["a", "b"] gives "a|b", a single URL is
     * appended as is, and an empty list adds nothing. The text replaces what imgs already
     * holds.
     */
    private void getImgs(ArrayList<String> imgPath) {
        imgs.setLength(0);
        int i = imgPath.size();
        if (i > 0) {
            if (i == 1) {
                imgs.append(imgPath.get(0));
            } else {
                for (int j = 0; j < i; j++) {
                    imgs.append(imgPath.get(j)).append("|");
                }
                imgs.deleteCharAt(imgs.length() - 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 200, the one requestPermisson sends, is handled here. Each denied entry
        // shows the snackbar, and its action opens the app's permission settings through
        // AndPermission.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                    .setAction("设置", v -> AndPermission.permissionSetting(ReleaseQualityActivity.this).execute());
                        }
                        mSnackbar.show();
                    }
                }
            }
        } else {
            // Other request codes go to the base class unchanged.
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the path list when the activity is destroyed.
        if(null != chooseImageList && chooseImageList.size() > 0){
            chooseImageList.clear();
        }

    }
}
