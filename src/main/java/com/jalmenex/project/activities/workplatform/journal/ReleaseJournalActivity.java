/*
 * Lets the user write a journal entry, attach images from the gallery or the camera, and publish
 * it. Tapping the publish title action runs check(). Without images, check() saves at once. With
 * images, it first starts UploadImage, and the shared handler then stores the returned URLs in
 * imgs and calls save(), which passes them to JournalDao. Both requests report back to one handler
 * under message code 500, so the isUpload and isAdd flags tell the two responses apart.
 * chooseImageList is the working list of local image paths, and every change to it is redrawn into
 * the ZzImageBox through disPlay().
 */
package com.jalmenex.project.activities.workplatform.journal;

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

import androidx.annotation.NonNull;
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
import com.jalmenex.project.adapter.ReleaseJournalImageGridViewAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ImageEntity;
import com.jalmenex.project.bean.ImageFloder;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.JournalDao;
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

public class ReleaseJournalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the ShowPhotoActivity picker; onActivityResult tests the literal 1, which
     * is the same value.
     */
    private final int CODE = 1;
    /**
     * Request code for the ImageGalleryActivity preview, whose result replaces the whole chosen
     * list.
     */
    private final int CODE_MORE = 6;
    /**
     * Capture target set when the user picks the camera option; it is needed again when the camera
     * returns, to get the file path for the editor.
     */
    private Uri imgUri;
    private View parent;
    private DialogProgress progress;
    private SelectPopupHelper phoneSelectorPw;
    private ReleaseJournalImageGridViewAdapter adapter;
    /**
     * Local paths of the chosen images, in display order; it is uploaded on publish and handed to
     * the picker and gallery so they start from the current selection.
     */
    private ArrayList<String> chooseImageList;
    private ZzImageBox taskImageGridView;
    private TitleBarUtils titleBarUtils;
    private XClearEditText journalDes;
    private Gson gson = new Gson();
    /**
     * True from the moment save() sends the journal until its response arrives, so a 500 message
     * that is not an upload response is read as the save result.
     */
    private boolean isAdd = false;
    private JournalDao journalDao;
    private UploadImage uploadImage;
    /**
     * The uploaded image URLs joined by "|" and sent with the journal; it stays empty when no
     * upload has succeeded.
     */
    private StringBuffer imgs;
    /**
     * True while an image upload is pending; the handler checks it before isAdd, so an upload
     * response is never mistaken for a save response.
     */
    private boolean isUpload;
    private String localPath;
    /**
     * Reused for every camera capture; only mImagePath is set before the graffiti editor is
     * launched.
     */
    GraggitiActivity.GraffitiParams params;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_journal);
        // init() must come first because it creates requestPermissonUtils, which
        // requestPermisson() uses; initView() must run before setEventClick(), because it looks up
        // taskImageGridView.
        init();
        requestPermisson();
        initTitle();
        initView();
        setEventClick();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    private void init(){
        imgs = new StringBuffer();
        titleBarUtils = new TitleBarUtils(this);
        chooseImageList = new ArrayList<String>();
        journalDao = JournalDao.getInstance();
        requestPermissonUtils = new RequestPermissonUtils(this);
        params = new GraggitiActivity.GraffitiParams();
    }
    private void requestPermisson() {
        // Asks only when both checks report a lack; request code 200 is the one
        // onRequestPermissionsResult handles.
        if (requestPermissonUtils.lacksVersion() && requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
        }
    }

    private void initTitle(){
        titleBarUtils.setMiddleTitleText("发布日志");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReleaseJournalActivity.this.finish();
            }
        });
        titleBarUtils.setRightText("发布");
        titleBarUtils.setRightTextAlph(1);
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing goes through check(), which validates the text and decides whether to
                // upload images first.
                check();
            }
        });
    }

    private void initView(){
        // The dialog is created once and shared by the upload and the save requests.
        if (progress == null) {
            progress = new DialogProgress(ReleaseJournalActivity.this,
                    R.style.DialogTheme);
        }
        parent = findViewById(R.id.activity_journal_task);
        journalDes = (XClearEditText) findViewById(R.id.set_journal_des);
        ImageView addPic = findViewById(R.id.add_pic);
        taskImageGridView = findViewById(R.id.add_task_img);

    }

    private void setEventClick(){
        taskImageGridView.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String path) {
                Intent intent = new Intent(ReleaseJournalActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("type", 2);
                intent.putExtra("list", chooseImageList);
                intent.putExtra("local", true);
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onDeleteClick(int position, String path) {
                // Removes only the first entry equal to the deleted path, then removes the same
                // position from the box, so the list and the view stay the same length.
                int size = chooseImageList.size();
                for(int i=0;i<size;i++){
                    String imagePath = chooseImageList.get(i);
                    if(path.equals(imagePath)){
                        chooseImageList.remove(imagePath);
                        break;
                    }
                }
                taskImageGridView.removeImage(position);
            }

            @Override
            public void onAddClick() {
                // Waits 500 ms before opening the selector on a new Handler bound to the current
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

    private void setPhotoSelector(){
        // The helper is built and given its callback once; later calls reuse it and show it at the
        // bottom of parent.
        if(phoneSelectorPw == null){
            phoneSelectorPw = new SelectPopupHelper(this, parent,
                    R.string.select_photo, R.string.take_photo, R.string.cancel, 0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int value) {
                    // The values follow the helper's three labels: 1 opens the gallery picker, 2
                    // starts the camera, and 3 just dismisses the popup.
                    switch (value) {
                        case 1:
                            FileUtils.getRootDir(Constants.ROOT_DIR
                                    + "zgy", "task");
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2:
                            // Only the camera path keeps the returned Uri, because createPicture()
                            // and the later TAKE_PHOTO result both read imgUri.
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR
                                    + "zgy", "task");
                            createPicture();
                            phoneSelectorPw.dismiss();

                            break;
                        case 3:
                            if (phoneSelectorPw != null
                                    && phoneSelectorPw.isShowing()) {
                                phoneSelectorPw.dismiss();
                            }
                            break;
                    }
                }
            });
        }else{
            phoneSelectorPw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    private void check(){
        // The trimmed text is required. If images are chosen, save() is deferred until the upload
        // response; otherwise it runs now, with whatever imgs holds.
        String journalTitle = journalDes.getText().toString().trim();
        if(!TextUtils.isEmpty(journalTitle)){
            if(chooseImageList.size()>0){
                uploadImgs();
            }else{
                save(journalTitle);
            }
        }else{
            CommonUtilsKt.showShortToast(ReleaseJournalActivity.this, "请输入日志内容");
        }
    }

    private void uploadImgs(){
        if(Utils.getInstance().isNetworkAvailable(getApplicationContext())){
            // isUpload is set before the upload starts, so its 500 response takes the upload
            // branch in the handler.
            isUpload = true;
            progress.show();
            uploadImage = new UploadImage(ReleaseJournalActivity.this, handler, chooseImageList);
            uploadImage.start();
        }else{
            CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
        }
    }

    private void save(String title){
        if(Utils.getInstance().isNetworkAvailable(getApplicationContext())){

            if(!TextUtils.isEmpty(title)){
                progress.show();
                // isAdd is set before the DAO call, so the response is routed to the save-result
                // branch.
                isAdd = true;
                journalDao.saveJournal(ReleaseJournalActivity.this,
                        SesSharedReferences.getPid(ReleaseJournalActivity.this)+"",title, imgs.toString(), handler, progress);
            }else{
                CommonUtilsKt.showShortToast(ReleaseJournalActivity.this, "请输入日志内容");
            }
        }else{
            CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
        }
    }
    /**
     * Created during construction, so messages are handled on the thread that built the activity;
     * it receives both the upload and the save responses.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    // After an upload, the progress is dismissed and the flag is cleared before
                    // parsing. For example, two returned URLs become "u1|u2" in imgs. save() then
                    // runs even if parsing failed or the code was not ok, and in that case imgs
                    // keeps its earlier content. The temp image folder is then deleted.
                    if(isUpload){
                        progress.dismiss();
                        isUpload = false;
                        UpLoadImgsResult result = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                        if(result!=null){
                            if(result.getRetCode().equals(ResultCode.retCode_ok)){
                                ArrayList<String> imgs = result.getResult().getFileUrls();
                                getImgs(imgs);
                            }
                        }
                        String journalTitle = journalDes.getText().toString().trim();
                        save(journalTitle);
                        FileUtils.delFolder(Constants.IMAGE_TEMP_DIR);
                        if(uploadImage!=null){
                            uploadImage = null;
                        }
                    }else{
                        if(isAdd){
                            isAdd = false;
                            // Only an ok save result sets RESULT_OK and closes the activity,
                            // passing the progress dialog along; any other result leaves the user
                            // on the form.
                            CommonResultBean bean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                            if(bean!=null){
                                if(bean.getRetCode().equals(ResultCode.retCode_ok)){
                                    setResult(RESULT_OK);
                                    Utils.finishActivity(ReleaseJournalActivity.this, progress);
                                }
                            }
                        }
                    }
                    break;
                // 502 closes the progress dialog and ends the upload state; isAdd keeps its value.
                case 502:
                    progress.dismiss();
                    isUpload = false;
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * 获取本地相册
     */
    protected void getPhotoByLocal() {
        // The helper gathers the device's images and folders, then opens ShowPhotoActivity with
        // them, the current selection, the maximum count and a TAG naming this screen.
        PhotoPickerHelper photoPickerHelper = new PhotoPickerHelper();
        photoPickerHelper.getImageList(ReleaseJournalActivity.this, new PickPhotoCallBack() {
            @Override
            public void photoCallBack(ArrayList<ImageFloder> listAll, ArrayList<String> listAllAllImages) {
                Intent intent = new Intent(ReleaseJournalActivity.this, ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", listAllAllImages);
                intent.putExtra("list", listAll);
                intent.putExtra("choose_list",chooseImageList);
                intent.putExtra("count", Constants.IMG_MAX_COUNT);
                intent.putExtra("TAG","ReleaseJournalActivity");
                startActivityForResult(intent, CODE);
            }
        });
    }

    /**
     * 创建图片
     */
    private void createPicture() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The read grant and FileProvider Uri let the camera app write to imgUri's file. The
        // authority must match a provider that the app declares.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(this,
                "com.jalmenex.zgz.provider",
                new File(UriToPathUtils.getPath(this, imgUri)));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }

    Snackbar mSnackbar;
    RequestPermissonUtils requestPermissonUtils = null;
    String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each denied result shows the snackbar; one that is already visible is reused rather than
        // rebuilt. Its Settings action opens the app's permission settings through AndPermission.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        if (null != mSnackbar && mSnackbar.isShown()) {
                        } else {
                            mSnackbar = Snackbar.make(parent,
                                    "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                    .setAction("设置", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AndPermission.permissionSetting(ReleaseJournalActivity.this).execute();
                                        }
                                    });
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so cancelled pickers, camera and editors leave the list
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1) {
                    // The picker returns the complete selection, so the list is cleared and
                    // refilled rather than appended.
                    ArrayList<String> paths = data.getStringArrayListExtra("choose");
                    if(chooseImageList.size()>0){
                        chooseImageList.clear();
                    }
                    for(int i=0;i<paths.size();i++){
                        chooseImageList.add(paths.get(i));
                        disPlay(chooseImageList);
                    }
                }
                if (requestCode == ResultCode.TAKE_PHOTO) {
                    // A captured photo is not added directly. Its path goes to the graffiti editor
                    // under request code 30, and the edited image is added when that returns.
                    params.mImagePath = UriToPathUtils.getPath(ReleaseJournalActivity.this, imgUri);
                    GraggitiActivity.startActivityForResult(ReleaseJournalActivity.this, params,30);
                }
                //裁剪返回结果
                if (requestCode == ResultCode.CLIP_CODE) {
                    // The clipped image's path comes back under "value" and is appended to the
                    // list.
                    String newImgPath = data.getStringExtra("value");
                    chooseImageList.add(newImgPath);
                    disPlay(chooseImageList);
                }

                if(requestCode == 30){
                    // The edited image path from the graffiti editor is appended to the list.
                    String path = data.getStringExtra("key_image_path");
                    chooseImageList.add(path);
                    disPlay(chooseImageList);
                }

                if(requestCode == CODE_MORE){
                    if(chooseImageList.size()>0){
                        chooseImageList.clear();
                    }
                    ArrayList<String> paths = data.getStringArrayListExtra("list");
                    // The preview returns the list after any deletions, and this list object
                    // replaces chooseImageList itself.
                    chooseImageList = paths;
                    disPlay(chooseImageList);
                }
                break;
        }
    }

    protected void disPlay(ArrayList<String> paths){
        // Wraps each path in an ImageEntity in list order and replaces the box contents, so the
        // box always mirrors the list it is given.
        ArrayList<ImageEntity> list = new ArrayList<>();
        for(int i=0;i<paths.size();i++){
            LogUtils.e("选择的路径：" + i + "：" + paths.get(i));
            ImageEntity entity = new ImageEntity();
            entity.setPicFilePath(paths.get(i));
            list.add(entity);
        }
        taskImageGridView.setmDatas(list);
    }

    private void gotoClipViewActivity(String picPath) {
        // Sends picPath to ClipViewActivity; its result comes back under CLIP_CODE and is handled
        // in onActivityResult.
        Intent intent = new Intent(this, ClipViewActivity.class);
        intent.putExtra("value", picPath);
        startActivityForResult(intent, ResultCode.CLIP_CODE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.layout_set_end_time){
        }
    }

    /**
     * Replaces imgs with the uploaded URLs joined by "|". For example, ["a.jpg", "b.jpg"] gives
     * "a.jpg|b.jpg": each URL gets a trailing "|" and the last one is removed. A single URL is
     * written with no separator, and an empty list leaves imgs empty.
     */
    private void getImgs(ArrayList<String> imgPath){
        imgs.setLength(0);
        int size = imgPath.size();
        if(size>0){
            if(size == 1){
                imgs.append(imgPath.get(0));
            }else{
                for(int i=0;i<size;i++){
                    imgs.append(imgPath.get(i));
                    imgs.append("|");
                }
                imgs.deleteCharAt(imgs.length()-1);
            }
        }
    }
}
