/*
 * Lets the user edit an existing task passed in through the "task" intent extra: its remarks,
 * responsible person, end date and attached images. Images already on the server are kept as URL
 * strings, and the photos the user picks or takes are uploaded first, with their returned URLs
 * added to the same list. Saving joins that list with "|" and sends it through TaskDao.addTask.
 * One Handler receives both the upload reply and the save reply on message 500, and the isUpload
 * and isModify flags decide which reply it is. The photo pickers, camera, cropper, member picker
 * and gallery all come back through onActivityResult, keyed by request code.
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

public class ModifySafeDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * progress covers image uploads and saveProgress covers the save request; the shared handler
     * dismisses whichever one its flags point to.
     */
    private DialogProgress progress, saveProgress;
    private Snackbar mSnackbar;
    private View parent;
    /**
     * Created in init() and handed to both UploadImage and TaskDao.addTask, so both background
     * replies come back on this handler.
     */
    Handler handler;
    private TaskDetailResult info;
    private TextView chargeMan;
    private TextView endDate;
    private TitleBarUtils titleBarUtils;
    private TextView rihtTextView;
    private RelativeLayout layoutCharge;
    private RelativeLayout layoutETime;
    private XClearEditText taskRemarks;
    private ZzImageBox taskImageGridView;
    /**
     * Local paths from the most recent photo pick or crop, used to work out which picks are new on
     * the next return from the picker.
     */
    private ArrayList<String> chooseImageList;
    /**
     * Image URLs that are shown in the grid and joined into the save request; it starts as the
     * task's split images and gains uploaded URLs.
     */
    private ArrayList<String> netImageList;
    /**
     * Copy of the task's original image URLs that only shrinks, as the user deletes them; the
     * picker limit is computed from its size.
     */
    private ArrayList<String> preImageList;

    /**
     * Request codes for onActivityResult: CODE is the local photo picker, SELECT the member picker
     * and CODE_MORE the image gallery.
     */
    private final int CODE = 1;
    private final int SELECT = 5;

    private final int CODE_MORE = 6;
    private SelectPopupHelper phoneSelectorPw;
    private Gson gson = new Gson();

    private Uri imgUri;
    private TaskDao taskDao;

    /**
     * Reused buffer for the "|"-joined image URL string sent on save; getImgs refills it on every
     * save.
     */
    private StringBuffer imgs = null;
    /**
     * isModify and isUpload are set just before a request starts and cleared by the handler when
     * its reply arrives, so a message 500 can be routed to the right branch.
     */
    private boolean isModify = false;
    /**
     * Stays null until the member picker returns; while it is null, check() falls back to the
     * task's original assignee.
     */
    private ProjectMemberInfo chargeManinfo;
    private int preImagCount=0;
    private boolean isUpload;
    private UploadImage uploadImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_safe_detail);
        // Order matters: init() creates the lists and helpers that getPreData and requestPermisson
        // use, and initView needs both info and netImageList to fill the form. setEventClick runs
        // last because it needs the image grid that initView looks up.
        init();
        getPreData();
        requestPermisson();
        iniTitle();
        initView();
        setEventClick();

    }

    RequestPermissonUtils requestPermissonUtils = null;

    /**
     * Asks for storage and camera access under request code 200, only when lacksVersion() and
     * lacksPermissions() both return true; the result arrives in onRequestPermissionsResult.
     */
    private void requestPermisson() {
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    private void getPreData() {
        // Without the "task" extra, info stays null and initView leaves the form empty.
        info = (TaskDetailResult) getIntent().getSerializableExtra("task");
        if (info != null && info.getImages() != null) {
            splitList(info.getImages());
        }
    }

    /**
     * Splits on a literal pipe (the regex "\\|"), the same separator getImgs joins with; for
     * example "a.jpg|b.jpg" adds a.jpg and b.jpg to both netImageList and preImageList.
     */
    private void splitList(String imgUrl) {
        String[] result = imgUrl.split("\\|");
        for (int i = 0; i < result.length; i++) {
            netImageList.add(result[i]);
            preImageList.add(result[i]);
        }
    }

    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    };

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        requestPermissonUtils = new RequestPermissonUtils(this);
        taskDao = TaskDao.getInstance();
        imgs = new StringBuffer();
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 500 carries the JSON reply as a String in msg.obj, for either an upload
                // or a save. isUpload is tested first, so an upload reply is parsed as
                // UpLoadImgsResult and a save reply as CommonResultBean.
                switch (msg.what) {
                    case 500:

                        if (isUpload) {
                            isUpload = false;
                            progress.dismiss();
                            UpLoadImgsResult upLoadImgsResult = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                            if (upLoadImgsResult != null) {
                                if (upLoadImgsResult.getRetCode().equals(ResultCode.retCode_ok)) {
                                    // Uploaded URLs are appended after the existing ones, so the
                                    // grid keeps old images first and new uploads after them.
                                    ArrayList<String> array = upLoadImgsResult.getResult().getFileUrls();
                                    for (int z = 0; z < array.size(); z++) {
                                        netImageList.add(array.get(z));
                                    }
                                    disPlay(netImageList);
                                }
                            }

                            // The temporary image directory is deleted and the uploader reference
                            // dropped whether or not the upload succeeded.
                            FileUtils.getInstance().delFolder(Constants.IMAGE_TEMP_DIR);
                            if (uploadImage != null) {
                                uploadImage = null;
                            }
                        } else {
                            if (isModify) {
                                isModify = false;
                                saveProgress.dismiss();
                                CommonResultBean resultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                                if (resultBean != null) {
                                    // Only a success code sets RESULT_OK and closes the screen;
                                    // any other reply just dismisses the dialog and leaves the
                                    // form open.
                                    if (resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                                        CommonUtilsKt.showShortToast(ModifySafeDetailActivity.this,resultBean.getMessage());
                                        setResult(RESULT_OK);
                                        Utils.finishActivity(ModifySafeDetailActivity.this, saveProgress);
                                    }
                                }
                            }

                        }
                        break;
                    // Only the upload dialog is dismissed here, and isUpload is cleared. isModify
                    // keeps its value.
                    case 502:
                        isUpload = false;
                        progress.dismiss();
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });
        chooseImageList = new ArrayList<>();
        netImageList = new ArrayList<>();
        preImageList=new ArrayList<>();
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
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title text starts validation and the save through check().
                check();
            }
        });
    }

    private void initView() {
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

        taskRemarks = (XClearEditText) findViewById(R.id.add_comment_content);
        chargeMan = (TextView) findViewById(R.id.choose_charge_man);
        endDate = (TextView) findViewById(R.id.set_plan_end_time);
        taskImageGridView = (ZzImageBox) findViewById(R.id.add_task_img);
        if (info != null) {
            String sRemark = info.getRemarks();
            if (!TextUtils.isEmpty(sRemark)) {
                taskRemarks.setText(sRemark);
                // Puts the cursor after the existing remark so typing continues at its end.
                taskRemarks.setSelection(sRemark.length());
            }
            chargeMan.setText(info.getAssignee());
            endDate.setText(info.getEndDate());
            disPlay(netImageList);
        }
    }

    private void setEventClick() {
        taskImageGridView.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String entity) {
                Intent intent = new Intent(ModifySafeDetailActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("type", 2);
                intent.putExtra("list", netImageList);
                intent.putExtra("local", false);
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onDeleteClick(int position, String entity) {
                // Only the first equal entry is removed from each list, so if a URL appears twice
                // one copy stays in the list that is saved.
                int netSize = netImageList.size();
                for (int i = 0; i < netSize; i++) {
                    String item = netImageList.get(i);
                    if (entity.equals(item)) {
                        netImageList.remove(item);
                        break;
                    }
                }

                for(int i=0;i<preImageList.size();i++){
                    String item=preImageList.get(i);
                    if(entity.equals(item)){
                        preImageList.remove(item);
                        break;
                    }
                }
                // The grid is updated by position, while the two lists are matched by URL string.
                taskImageGridView.removeImage(position);
            }

            @Override
            public void onAddClick() {
                // The popup opens 500 ms after the add tap rather than during the click itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //弹框菜单
                        setPhotoSelector();
                    }
                }, 500);

            }
        });
    }


    private void setPhotoSelector() {
        if (phoneSelectorPw == null) {
            // Built once and reused; the callback's type is 1 for picking from local storage, 2
            // for taking a photo and 3 for cancel.
            phoneSelectorPw = new SelectPopupHelper(this, parent, R.string.select_photo, R.string.take_photo, R.string.cancel, 0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int type) {
                    switch (type) {
                        case 1:
                            FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2:
                            // The camera path keeps the Uri from getRootDir in imgUri, because
                            // createPicture and the TAKE_PHOTO result both read it.
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            createPicture();
                            phoneSelectorPw.dismiss();
                            break;
                        case 3:
                            if (null != phoneSelectorPw && phoneSelectorPw.isShowing()) {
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

    private void uploadImgs(List<String>list) {
        // Stops before setting isUpload when there is no network, so the handler is never waiting
        // for a reply that will not come.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
            return;
        }
        isUpload = true;
        progress.show();
        uploadImage = new UploadImage(this, handler, list);
        uploadImage.start();
    }

    /**
     * Checks network, then remarks, then responsible person, then end date, and stops at the first
     * failure with a toast.
     */
    private void check() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
            return;
        }
        String remarks = taskRemarks.getText().toString().trim();
        String cMan = chargeMan.getText().toString().trim();
        String eTime = endDate.getText().toString().trim();
        if (TextUtils.isEmpty(remarks)) {
            CommonUtilsKt.showShortToast(ModifySafeDetailActivity.this,"请输入内容");
            return;
        }

        if (TextUtils.isEmpty(cMan)) {
            CommonUtilsKt.showShortToast(ModifySafeDetailActivity.this,"请选择联系人");
            return;
        }

        if (TextUtils.isEmpty(eTime)) {
            CommonUtilsKt.showShortToast(ModifySafeDetailActivity.this,"请选择截止时间");
            return;
        }
        String userId = "";
        String name = "";
        if (chargeManinfo == null) {
            // When no new member was picked, the original assignee's id and name from the task are
            // sent back unchanged.
            userId = info.getAssigneeId()+"";
            name = info.getAssignee();
        } else {
            userId = chargeManinfo.getUserId();
            name = chargeManinfo.getName();
        }

        LogUtils.e("============netImageList:" + netImageList.size());
        // Refills imgs from the current URL list before the request; isModify is set before
        // addTask so the reply is routed to the save branch.
        getImgs(netImageList);
        saveProgress.show();
        isModify = true;
        taskDao.addTask(ModifySafeDetailActivity.this, info.getId()+"", SesSharedReferences.getPid(ModifySafeDetailActivity.this), 1, userId, name, "", remarks, eTime, imgs.toString(), handler, saveProgress);

    }

    protected void getPhotoByLocal() {
        PhotoPickerHelper photoSelector = new PhotoPickerHelper();
        photoSelector.getImageList(this, new PickPhotoCallBack() {
            @Override
            public void photoCallBack(ArrayList<ImageFloder> imageFloders, ArrayList<String> imgcount) {
                // Picker limit: while any URLs are present, the limit is IMG_MAX_COUNT minus the
                // number of original images still kept; otherwise it is the full IMG_MAX_COUNT.
                int count=0;
                if(netImageList.size()>0){
                    count= Constants.IMG_MAX_COUNT-preImageList.size();
                }else{
                    count=Constants.IMG_MAX_COUNT;
                }
                Intent intent = new Intent(ModifySafeDetailActivity.this, ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", imgcount);
                intent.putExtra("list", imageFloders);
                intent.putExtra("choose_list", chooseImageList);
                intent.putExtra("count", count);
                intent.putExtra("TAG", "ModifySafeDetailActivity");
                startActivityForResult(intent, CODE);
            }
        });
    }

    /**
     * Turns the file Uri from getRootDir into a FileProvider content Uri under this app's
     * authority, so the camera app can write the photo to that file.
     */
    private void createPicture() {
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File file = new File(UriToPathUtils.getPath(this, imgUri));
        Uri uri = FileProvider.getUriForFile(this, "com.jalmenex.zgz.provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result from any child screen is ignored.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == CODE) {
            ArrayList<String> list = data.getStringArrayListExtra("choose");
            List<String>uploadList= new ArrayList<>();
            // First pick: every returned path is uploaded. Later picks upload
            // StringUtils.getDiffrent(list, chooseImageList), and then chooseImageList is replaced
            // by the new list. For example, a first return of [a, b] uploads both and stores [a,
            // b].
            if (chooseImageList.size() == 0) {
                for(int i=0;i<list.size();i++) {
                    uploadList.add(list.get(i));
                }

                for (int i = 0; i < list.size(); i++) {
                    chooseImageList.add(list.get(i));
                }
            } else {
                uploadList = StringUtils.getDiffrent(list, chooseImageList);
                if (chooseImageList.size() > 0) {
                    chooseImageList.clear();
                }
                for (int i = 0; i < list.size(); i++) {
                    chooseImageList.add(list.get(i));
                }
            }

            uploadImgs(uploadList);
        }

        if (requestCode == ResultCode.TAKE_PHOTO) {
            // A photo from the camera is not uploaded directly; it goes to ClipViewActivity first,
            // and the cropped path comes back under CLIP_CODE.
            gotoClipViewActivity(UriToPathUtils.getPath(this, imgUri));
        }

        if (requestCode == ResultCode.CLIP_CODE) {
            String path = data.getStringExtra("value");
            // A cropped photo replaces chooseImageList with its single path, and only that path is
            // uploaded.
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            chooseImageList.add(path);
            ArrayList<String> newList = new ArrayList<>();
            newList.add(path);
            uploadImgs(newList);
        }
        if (requestCode == SELECT) {
            // The member picker returns a serialized ProjectMemberInfo under "charge"; save sends
            // its id and name.
            chargeManinfo = (ProjectMemberInfo) data.getSerializableExtra("charge");
            chargeMan.setText(chargeManinfo.getName());
        }

        if (requestCode == CODE_MORE) {
            // The gallery's returned list replaces netImageList completely.
            if (netImageList.size() > 0) {
                netImageList.clear();
            }
            netImageList = data.getStringArrayListExtra("list");
            disPlay(netImageList);
        }
    }

    /**
     * Wraps each string in an ImageEntity and replaces the grid's data with the whole list, so
     * callers pass the full list and not just new items.
     */
    protected void disPlay(ArrayList<String> list) {
        LogUtils.e("展示");
        ArrayList<ImageEntity> mList = new ArrayList<ImageEntity>();
        for (int i = 0; i < list.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + list.get(i));
            ImageEntity fileEntity = new ImageEntity();
            fileEntity.setPicFilePath(list.get(i));
            mList.add(fileEntity);
        }
        taskImageGridView.setmDatas(mList);
    }

    private void gotoClipViewActivity(String path) {
        Intent clipIntent = new Intent(this, ClipViewActivity.class);
        clipIntent.putExtra("value", path);
        startActivityForResult(clipIntent, ResultCode.CLIP_CODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_choose_charge_man:
                Intent intentCharge = new Intent(this, SelectChargeManActivity.class);
                startActivityForResult(intentCharge, SELECT);
                break;
            case R.id.layout_set_end_time:
                showDatePicker();
                break;
        }
    }

    public void showDatePicker() {

        // The picked parts are joined as year-month-day and compared in days with today's date,
        // both in yyyy-MM-dd format. A positive StringUtils.dateDiff result refuses the pick with
        // a toast and leaves endDate unchanged.
        DateAndTimerPicker dialog = new DateAndTimerPicker.Builder(ModifySafeDetailActivity.this, false, true).setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
            @Override
            public void onDateAndTimeSelected(String[] info) {
                String inputDate = info[0] + "-" + info[1] + "-" + info[2];
                Date now = new Date(System.currentTimeMillis());
                long diff = StringUtils.dateDiff(inputDate, new SimpleDateFormat("yyyy-MM-dd").format(now), "yyyy-MM-dd", "d");
                if (diff > 0) {
                    CommonUtilsKt.showShortToast(ModifySafeDetailActivity.this,"选择时间不能超过当前时间");
                    return;
                }
                endDate.setText(inputDate);
            }
        }).create();
        dialog.show();
    }

    private void getImgs(ArrayList<String> list) {
        // Rebuild from scratch so a repeated save does not duplicate entries
        imgs.setLength(0);
        // Joins with "|" so splitList can read the string back: one URL is appended alone, several
        // get a trailing pipe that is then deleted (a, b becomes "a|b|" and then "a|b"), and an
        // empty list leaves imgs empty.
        int size = list.size();
        if (size > 0) {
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
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                for (int index = 0; index < grantResults.length; index++) {
                    // The snackbar is shown once for each denied permission; a new one is built
                    // only if none exists or the last is no longer visible. Its action opens the
                    // app's system settings through AndPermission.
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        if (null == mSnackbar || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG).setAction("设置",
                                    v -> AndPermission.permissionSetting(this).execute());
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
        // Back first closes an open photo popup; only when none is showing does it leave the
        // screen.
        if (null != phoneSelectorPw && phoneSelectorPw.isShowing()) {
            phoneSelectorPw.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the chosen-path and URL lists once the activity is destroyed.
        super.onDestroy();
        if (chooseImageList != null) {
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
        }

        if (netImageList != null) {
            if (netImageList.size() > 0) {
                netImageList.clear();
            }
        }
    }
}
