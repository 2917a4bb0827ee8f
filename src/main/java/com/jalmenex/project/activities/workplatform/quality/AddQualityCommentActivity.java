/*
 * Activity for writing a comment, with optional local images, on the task whose id arrives in the
 * "task_id" extra. Images reach chooseImageList from the media picker, the camera followed by the
 * clip screen, or the gallery viewer, and each change redraws the ZzImageBox. The title bar's
 * submit action calls check(), which uploads the images through UploadImage first when there are
 * any, then saves the comment with TaskDao. Both the upload and the save report back through the
 * same handler, which tells them apart by the isUpload and isAdd flags; a saved comment returns
 * RESULT_OK and closes the screen.
 */
package com.jalmenex.project.activities.workplatform.quality;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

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
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ImageEntity;
import com.jalmenex.project.bean.ImageFloder;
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
 * 新增质量评论
 */
public class AddQualityCommentActivity extends BaseActivity implements View.OnClickListener{

    private TitleBarUtils titleBarUtils;
    private String taskId;

    private ZzImageBox commentImageGridView;

    /**
     * Request code for the media picker screen, whose result carries the full new selection under
     * "choose".
     */
    private final int CODE = 1;
    /**
     * Request code for the image gallery viewer, which returns the possibly edited selection under
     * "list".
     */
    private final int CODE_MORE = 6;
    private CommentImageGridViewAdapter adapter;

    private XClearEditText commentEditText;

    /**
     * Set only when the camera option is chosen; it names the capture target file and is read back
     * after the photo is taken.
     */
    private Uri imgUri;
    private String localPath;

    //拍照、相册选择弹窗
    private SelectPopupHelper phoneSelectorPw;
    private View parent;

    private TaskDao taskDao;

    /**
     * Local file paths shown in the image box and sent to the upload; the gallery viewer result
     * replaces this reference entirely.
     */
    private ArrayList<String> chooseImageList;

    private DialogProgress progress;
    private DialogProgress commentProgress;
    /**
     * isUpload and isAdd mark which request is in flight, so the shared 500 message in handler is
     * routed to the right branch.
     */
    private boolean isUpload;

    /**
     * Kept in a field because the save happens later, from the handler, after the asynchronous
     * upload finishes.
     */
    private String remarks;

    /**
     * Uploaded image URLs joined by "|", sent with the comment; reset at the start of each submit.
     */
    private StringBuffer imgs;

    private Gson gson = new Gson();

    private ImageView addPic;

    private Snackbar mSnackbar;
    private boolean isAdd = false;

    private UploadImage uploadImage;

    /**
     * init must run before requestPermisson because it creates requestPermissonUtils and
     * titleBarUtils, and initView must run before setEventClick because it finds the image box.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quality_comment);
        getPreData();
        init();
        requestPermisson();
        initTitle();
        initView();
        setEventClick();
    }

    private void getPreData(){
        Intent intent = getIntent();
        // May be null when the extra is absent; it is passed on unchanged to saveComment.
        taskId = intent.getStringExtra("task_id");
    }

    private void init(){
        titleBarUtils = new TitleBarUtils(this);
        chooseImageList=new ArrayList<>();
        imgs = new StringBuffer();
        taskDao = TaskDao.getInstance();
        requestPermissonUtils = new RequestPermissonUtils(this);
    }

    /**
     * Asks only when lacksVersion() is true and at least one permission is missing; the answer
     * arrives in onRequestPermissionsResult under request code 200.
     */
    private void requestPermisson() {
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    /**
     * 头部标题
     */
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("评论");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightText("提交");//提交
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
    }

    /**
     * Two separate dialogs: progress covers the image upload and commentProgress covers the save,
     * each dismissed by its own handler branch.
     */
    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (commentProgress == null) {
            commentProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        parent=findViewById(R.id.activity_quality_add_comment);
        commentEditText = findViewById(R.id.quality_add_comment_content);
        commentImageGridView =  findViewById(R.id.add_task_img);
        addPic= findViewById(R.id.add_pic);
    }

    /**
     * Clearing imgs matters on a retry: if an earlier attempt left "a|b" in it, appending the same
     * two URLs again would send "a|ba|b".
     */
    private void check() {
        remarks = commentEditText.getText().toString().trim();
        imgs.setLength(0);

        if (chooseImageList.size() > 0) {
            uploadImgs();
        }else {
            releaseComment(remarks);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImgs(){
        // Returns before any flag is set or dialog shown, so the user can simply submit again once
        // online.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
            return;
        }

        // Set before the upload starts so the reply is handled as an upload result, not as a save
        // result.
        isUpload = true;
        progress.show();

        uploadImage = new UploadImage(this, handler, chooseImageList);
        uploadImage.start();
    }

    private void releaseComment(String remarks){
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
            return;
        }

        // Marks the save as in flight; the handler's isAdd branch clears it and dismisses
        // commentProgress.
        isAdd = true;

        commentProgress.show();

        taskDao.saveComment(this,taskId,remarks,imgs.toString(),handler,commentProgress);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread and can touch dialogs and views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 500://请求返回结果
                    // isUpload is tested first; while an upload is running, a 500 message is
                    // always treated as the upload reply.
                    if (isUpload) {
                        isUpload = false;
                        progress.dismiss();

                        // msg.obj is cast to a String holding the JSON response body.
                        UpLoadImgsResult result = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                        // A null parse or a non-ok code skips the save, yet the dialog is still
                        // dismissed and the flag cleared, so the user can submit again.
                        if(result!=null && result.getRetCode().equals(ResultCode.retCode_ok)){
                            ArrayList<String> list = result.getResult().getFileUrls();
                            getImgs(list);
                            // The comment is posted only when the upload result was ok.
                            releaseComment(remarks);
                        }

                        //清除拍照
                        FileUtils.getInstance();
                        // The temporary image folder is deleted whatever the upload outcome was.
                        FileUtils.delFolder(Constants.IMAGE_TEMP_DIR);

                        if(uploadImage != null){
                            uploadImage = null;
                        }

                    }else if(isAdd){
                        isAdd = false;
                        commentProgress.dismiss();

                        CommonResultBean bean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        // On a non-ok or unparsable reply this branch does nothing more than
                        // dismiss the dialog and clear isAdd, so the screen stays open for another
                        // try.
                        if(bean!=null && bean.getRetCode().equals(ResultCode.retCode_ok)){
                            // RESULT_OK tells the calling screen that a comment was saved.
                            setResult(RESULT_OK);
                            Utils.finishActivity(AddQualityCommentActivity.this,commentProgress);
                        }
                    }
                    break;

                // 502 dismisses the upload dialog and clears isUpload; the comment dialog and isAdd
                // are left unchanged.
                case 502:
                    isUpload = false;
                    progress.dismiss();
                    break;
            }
        }
    };

    /**
     * 设置点击事件
     */
    private void setEventClick(){
        // Tapping an image opens the gallery viewer over the local selection; any edits come back
        // under CODE_MORE.
        commentImageGridView.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String url) {
                Intent intent = new Intent(AddQualityCommentActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index",position);
                intent.putExtra("type",2);
                intent.putExtra("list",chooseImageList);
                intent.putExtra("local",true);
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onDeleteClick(int position, String filePath) {
                // Removes the first entry equal to the deleted path, then the box item at that
                // position, keeping the list and the box in step.
                int size = chooseImageList.size();
                for(int i = 0; i<size; i++){
                    String s = chooseImageList.get(i);
                    if(filePath.equals(s)){
                        chooseImageList.remove(s);
                        break;
                    }
                }
                commentImageGridView.removeImage(position);
            }

            @Override
            public void onAddClick() {
                //选择图片的对话框
                Handler mHandle = new Handler();
                // Shows the photo source popup after a 500 ms delay rather than straight away.
                mHandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPhotoSelector();
                    }
                }, 500);
            }
        });
    }

    /**
     * 设置拍照、相册选择监听
     */
    private void setPhotoSelector(){
        // The popup is built and its callback set on the first call; on later calls the existing
        // popup is shown at the bottom of parent.
        if (phoneSelectorPw == null) {
            phoneSelectorPw = new SelectPopupHelper(this, parent, R.string.select_photo, R.string.take_photo, R.string.cancel, 0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int value) {
                    // Value 1 is the gallery, 2 the camera and 3 cancel; only the camera path
                    // keeps the Uri that getRootDir returns, as the capture target.
                    switch (value) {
                        case 1:
                            FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;

                        case 2:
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
        }else {
            phoneSelectorPw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 打开媒体库查看所有图片
     *
     */
    protected void getPhotoByLocal() {
        //选择图片
        PhotoPickerHelper photoPickerHelper = new PhotoPickerHelper();
        // The helper gathers the image folders and paths, then ShowPhotoActivity opens with the
        // current selection and the maximum count, so its result is the complete new selection.
        photoPickerHelper.getImageList(this, new PickPhotoCallBack() {

            @Override
            public void photoCallBack(ArrayList<ImageFloder> dialogList, ArrayList<String> pathList) {
                //跳转到选择图片界面
                Intent intent = new Intent(AddQualityCommentActivity.this, ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", pathList);
                intent.putExtra("list", dialogList);
                intent.putExtra("choose_list", chooseImageList);
                intent.putExtra("count", Constants.IMG_MAX_COUNT);
                intent.putExtra("TAG", "AddQualityCommentActivity");
                startActivityForResult(intent, CODE);
            }
        });
    }

    /**
     * 创建一个拍照图片的文件
     *
     */
    private void createPicture() {
        // Converts imgUri to a file path and wraps it in a FileProvider content Uri; the read
        // grant flag lets the camera app use it, and the photo is written to that same file.
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this,"com.jalmenex.zgz.provider" , new File(UriToPathUtils.getPath(this, imgUri))));
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the selection untouched for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Clearing and refilling keeps the same list object, which the image box and later intents
        // refer to.
        if (requestCode == CODE){//选取的相册图片集合
            ArrayList<String> list = data.getStringArrayListExtra("choose");
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                chooseImageList.add(list.get(i));
            }
            disPlay(chooseImageList);
        }

        // The raw photo is not added; only the path returned by the clip screen joins the
        // selection.
        if(requestCode == ResultCode.TAKE_PHOTO){//拍照路径
            String path = UriToPathUtils.getPath(this, imgUri);
            gotoClipViewActivity(path);
        }

        // Appends to the existing selection, so each clipped photo is added alongside the ones
        // already chosen.
        if (requestCode == ResultCode.CLIP_CODE) {
            //剪切完成的路径
            String pathAfterClip = data.getStringExtra("value");
            chooseImageList.add(pathAfterClip);
            disPlay(chooseImageList);
        }

        // Clears the old list, then points the field at the returned list, so later changes apply
        // to that new object.
        if(requestCode == CODE_MORE){
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            chooseImageList = data.getStringArrayListExtra("list");
            disPlay(chooseImageList);
        }
    }

    /**
     * 显示图片
     */
    protected void disPlay(ArrayList<String> list) {
        // Wraps each path in an ImageEntity and replaces all of the box's data, so the box always
        // mirrors the list passed in.
        ArrayList<ImageEntity> listImage = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + list.get(i));
            ImageEntity entity= new ImageEntity();
            entity.setPicFilePath(list.get(i));
            listImage.add(entity);
        }
        commentImageGridView.setmDatas(listImage);
    }

    /**
     * 跳转到裁剪界面
     * @param value
     */
    private void gotoClipViewActivity(String value) {
        Intent intent_clip = new Intent(this, ClipViewActivity.class);
        intent_clip.putExtra("value", value);
        startActivityForResult(intent_clip, ResultCode.CLIP_CODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Joins the URLs with "|": ["u1","u2","u3"] gives "u1|u2|u3" after the final separator is
     * deleted, a single URL is appended as is, and an empty list leaves imgs empty.
     */
    private void getImgs(ArrayList<String> listImg) {
        int size = listImg.size();
        if(size>0){
            if(size==1){
                imgs.append(listImg.get(0));
            }else {
                for (int i=0;i<size;i++){
                    imgs.append(listImg.get(i));
                    imgs.append("|");
                }
                imgs.deleteCharAt(imgs.length()-1);
            }
        }
    }

    RequestPermissonUtils requestPermissonUtils = null;

    /**
     * Storage read and write plus camera, requested together in requestPermisson under code 200.
     */
    String PERMISSIONS[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * For each denied permission, a long Snackbar offers a shortcut to the app's settings; a new
     * one is built only when none is currently showing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            if(grantResults.length>0) {
                for (int i=0;i<grantResults.length;i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                    .setAction("设置", view -> AndPermission.permissionSetting(this).execute());
                        }
                        mSnackbar.show();
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
