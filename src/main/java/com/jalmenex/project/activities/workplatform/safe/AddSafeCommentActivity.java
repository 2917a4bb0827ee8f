/*
 * Collects a comment text and optional images for the task whose id arrives in the "task_id"
 * intent extra, then submits them. Images come from a local picker or from the camera followed by
 * ClipViewActivity; their local paths live in chooseImageList and are mirrored into the ZzImageBox
 * by disPlay. On submit, if images are chosen, UploadImage sends them first and the returned URLs
 * are joined into imgs before taskDao.saveComment runs; otherwise the comment is saved straight
 * away. Both requests report through the same handler, and the isUpload and isAdd flags tell it
 * which request a message with what 500 belongs to.
 */
package com.jalmenex.project.activities.workplatform.safe;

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

public class AddSafeCommentActivity extends BaseActivity implements View.OnClickListener {

  private TitleBarUtils titleBarUtils;
  private XClearEditText commentEditText;

  /**
   * Shows the chosen images; its click, delete and add callbacks are wired in setEventClick and it
   * is refilled by disPlay.
   */
  private ZzImageBox commentImageGridView;

  private String taskId;

  /**
   * Target for the camera shot, set when "take photo" is picked and read again in onActivityResult
   * to find the file the camera wrote.
   */
  private Uri imgUri;
  /**
   * CODE is the request code for the local picker; CODE_MORE is for the gallery preview, which can
   * return an edited list.
   */
  private final int CODE = 1;
  private final int CODE_MORE = 6;

  private ImageView addPic;
  //展示本地图片
  private ArrayList<String> chooseImageList;
  private CommentImageGridViewAdapter adapter;
  /**
   * Root view used as the anchor for the photo popup and the permission Snackbar.
   */
  private View parent;

  private TaskDao taskDao;
  private Gson gson = new Gson();

  private Snackbar mSnackbar;

  /**
   * progress covers the image upload and commentProgress covers the save request; commentProgress
   * is also handed to saveComment and Utils.finishActivity.
   */
  private DialogProgress progress;
  private DialogProgress commentProgress;
  private UploadImage uploadImage;

  /**
   * Set just before an upload starts and cleared when the handler gets 500 or 502, so a 500 while
   * it is set is treated as the upload reply.
   */
  private boolean isUpload;
  private String localPath;
  private SelectPopupHelper phoneSelectorPw;

  RequestPermissonUtils requestPermissonUtils = null;
  String[] PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  /**
   * The order matters: init must create requestPermissonUtils before requestPermisson uses it, and
   * initView must find the views before setEventClick registers listeners on commentImageGridView.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_safe_comment);
    getPreData();
    init();
    requestPermisson();
    initTitle();
    initView();
    setEventClick();
  }

  /**
   * Only asks when lacksVersion reports true and some permission in PERMISSIONS is missing; the
   * answer comes back in onRequestPermissionsResult under request code 200.
   */
  private void requestPermisson() {
    //判断是否需要检测，防止不停的弹框
    if (requestPermissonUtils.lacksVersion()) {
      if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
        //申请权限
        ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
      }
    }
  }

  private void getPreData() {
    // taskId stays null if the extra is absent and is passed on unchanged to saveComment.
    taskId = getIntent().getStringExtra("task_id");
  }

  private void init() {
    titleBarUtils = new TitleBarUtils(this);
    chooseImageList = new ArrayList<>();
    imgs = new StringBuffer();
    taskDao = TaskDao.getInstance();
    requestPermissonUtils = new RequestPermissonUtils(this);
  }

  private void initTitle() {
    titleBarUtils.setMiddleTitleText("评论");
    titleBarUtils.setLeftImageRes(R.mipmap.back);
    titleBarUtils.setLeftImageListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AddSafeCommentActivity.this.finish();
      }
    });
    titleBarUtils.setRightText("提交");
    titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
    titleBarUtils.setRightTextListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Trimming makes a whitespace-only comment such as "   " become "" and get the toast
        // instead of being submitted.
        String content = commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content) || "".equals(content) || content == null) {
          CommonUtilsKt.showShortToast(AddSafeCommentActivity.this, "请输入评论内容");
        } else {
          check();
        }
      }
    });
  }

  private void initView() {
    if (progress == null) {
      progress = new DialogProgress(this, R.style.DialogTheme);
    }
    if (commentProgress == null) {
      commentProgress = new DialogProgress(this, R.style.DialogTheme);
    }
    parent = findViewById(R.id.activity_safe_add_comment);
    commentEditText = findViewById(R.id.safe_add_comment_content);
    commentImageGridView = findViewById(R.id.add_task_img);
    addPic = findViewById(R.id.add_pic);
  }

  /**
   * imgs is emptied on every submit so a retry does not append URLs from an earlier upload to the
   * new list.
   */
  private void check(){
    remarks = commentEditText.getText().toString().trim();
    imgs.setLength(0);
    if (chooseImageList.size() > 0) {
      uploadImgs();
    }else {
      releaseComment(remarks);
    }
  }

  private void uploadImgs(){
    // When offline only a toast is shown and isUpload stays false, so no later handler message is
    // taken as an upload reply.
    if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())){
      CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
      return;
    }
    isUpload = true;
    progress.show();
    // A fresh UploadImage is made per submit with the current paths and the shared handler.
    uploadImage = new UploadImage(this,handler,chooseImageList);
    uploadImage.start();
  }

  /**
   * Set when the save request starts so the handler can tell a save reply from an upload reply.
   */
  private boolean isAdd = false;
  private String remarks;

  /**
   * imgs may be empty here, when no images were chosen or when the upload reply was not ok.
   */
  private void releaseComment(String content) {
    if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())){
      CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
      return;
    }
    isAdd = true;
    commentProgress.show();
    taskDao.saveComment(this,taskId, content, imgs.toString(), handler, commentProgress);
  }

  private void setEventClick() {
    // Tapping an image opens the gallery on the local list at that position; its result comes back
    // under CODE_MORE.
    commentImageGridView.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
      @Override
      public void onImageClick(int position, String url) {
        Intent intent = new Intent(AddSafeCommentActivity.this,
          ImageGalleryActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("type",2);
        intent.putExtra("list",chooseImageList);
        intent.putExtra("local",true);
        startActivityForResult(intent, CODE_MORE);
      }

      @Override
      public void onDeleteClick(int position, String url) {
        // Removes the first path equal to url; the break is needed because size was read before
        // the loop and the list shrinks after a removal.
        int size = chooseImageList.size();
        for (int i = 0; i < size; i++) {
          String path = chooseImageList.get(i);
          if (url.equals(path)){
            chooseImageList.remove(path);
            break;
          }
        }
        commentImageGridView.removeImage(position);
      }

      @Override
      public void onAddClick() {
        // The popup is opened 500 ms after the add tap rather than immediately.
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
   * The first call only builds the popup and registers its callback; the else branch shows it at
   * the bottom of parent once it exists.
   */
  private void setPhotoSelector() {
    if (phoneSelectorPw == null) {
      phoneSelectorPw = new SelectPopupHelper(this, parent,
        R.string.select_photo, R.string.take_photo, R.string.cancel, 0);
      phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
        @Override
        public void photoValue(int position) {
          // Position 1 picks from storage, 2 takes a photo, 3 cancels; case 1 calls getRootDir
          // only for its effect, while case 2 keeps the returned Uri as the camera target.
          switch (position) {
            case 1:
              String root_path = Constants.ROOT_DIR + "zgz";
              FileUtils.getRootDir(root_path, "task");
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
    } else {
      phoneSelectorPw.showAtLocation(parent,
        Gravity.BOTTOM, 0, 0);
    }
  }

  protected void getPhotoByLocal() {
    // PhotoPickerHelper gathers the folders and image paths, then ShowPhotoActivity opens with the
    // current selection and the limit IMG_MAX_COUNT.
    PhotoPickerHelper helper = new PhotoPickerHelper();
    helper.getImageList(this, new PickPhotoCallBack() {
      @Override
      public void photoCallBack(ArrayList<ImageFloder> floders, ArrayList<String> list) {
        Intent intent = new Intent(AddSafeCommentActivity.this,
          ShowPhotoActivity.class);
        intent.putStringArrayListExtra("images", list);
        intent.putExtra("list", floders);
        intent.putExtra("choose_list", chooseImageList);
        intent.putExtra("count", Constants.IMG_MAX_COUNT);
        intent.putExtra("TAG","AddSafeCommentActivity");
        startActivityForResult(intent, CODE);
      }
    });
  }

  /**
   * imgUri is turned into a file path and then into a content Uri through the FileProvider
   * authority so the camera app can write to it; the photo comes back in that file, not in the
   * result intent.
   */
  private void createPicture() {
    Intent intent = new Intent();
    intent.setAction("android.media.action.IMAGE_CAPTURE");
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // 设置系统相机拍摄照片完成后图片文件的存放地址
    intent.putExtra(
      MediaStore.EXTRA_OUTPUT,
      FileProvider.getUriForFile(
        this, "com.jalmenex.zgz.provider",
        new File(UriToPathUtils.getPath(this, imgUri))));
    startActivityForResult(intent, ResultCode.TAKE_PHOTO);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled results are dropped for every request code, so data is never read in that case.
    if (resultCode != RESULT_OK) {
      return;
    }
    // The picker returns the whole selection, so the list is replaced rather than extended: [a, b]
    // followed by a returned [b, c] gives [b, c].
    if (requestCode == CODE) {
      ArrayList<String> paths = data.getStringArrayListExtra("choose");
      if (chooseImageList.size() > 0) {
        chooseImageList.clear();
      }
      for (int i = 0; i < paths.size(); i++) {
        chooseImageList.add(paths.get(i));
      }
      disPlay(chooseImageList);
    }

    // The photo is not added yet; it goes through ClipViewActivity and only the clipped path is
    // appended under CLIP_CODE.
    if (requestCode == ResultCode.TAKE_PHOTO) {
      String path = UriToPathUtils.getPath(this, imgUri);
      gotoClipViewActivity(path);
    }

    if (requestCode == ResultCode.CLIP_CODE) {
      String path = data.getStringExtra("value");
      chooseImageList.add(path);
      disPlay(chooseImageList);
    }

    // The field is pointed at the list returned by the gallery; the clear beforehand empties the
    // old list object.
    if (requestCode == CODE_MORE) {
      if (chooseImageList.size() > 0) {
        chooseImageList.clear();
      }
      chooseImageList = data.getStringArrayListExtra("list");
      disPlay(chooseImageList);
    }

  }

  /**
   * Rebuilds the whole box from the paths each time, one ImageEntity per path in the same order.
   */
  protected void disPlay(ArrayList<String> imgPathList) {
    ArrayList<ImageEntity> imageEntities = new ArrayList<>();
    for (int i = 0; i < imgPathList.size(); i++) {
      LogUtils.e("选择的路径："+i+"："+(imgPathList.get(i)));
      ImageEntity entity = new ImageEntity();
      entity.setPicFilePath(imgPathList.get(i));
      imageEntities.add(entity);
    }
    commentImageGridView.setmDatas(imageEntities);
  }

  private void gotoClipViewActivity(String path) {
    Intent cintent = new Intent(this, ClipViewActivity.class);
    cintent.putExtra("value", path);
    startActivityForResult(cintent, ResultCode.CLIP_CODE);
  }

  @Override
  public void onClick(View view) {
    throw new IllegalStateException("Unexpected value: " + view.getId());
  }

  private StringBuffer imgs;

  /**
   * Appends to whatever imgs already holds, joining URLs with "|": [u1, u2, u3] gives "u1|u2|u3",
   * [u1] gives "u1" and an empty list adds nothing.
   */
  private void getImgs(ArrayList<String> imgList) {
    int size = imgList.size();
    if (size > 0) {
      if (size == 1) {
        imgs.append(imgList.get(0));
      } else {
        for (int i = 0; i < size; i++) {
          imgs.append(imgList.get(i));
          imgs.append("|");
        }
        imgs.deleteCharAt(imgs.length() - 1);
      }
    }
  }

  @SuppressLint("HandlerLeak")
  Handler handler = new Handler() {
    @Override
    public void handleMessage(@NonNull Message msg) {
      switch (msg.what) {
        case 500:
          // isUpload is checked before isAdd, so a 500 arriving during an upload is always read as
          // the upload reply.
          if (isUpload){
            isUpload = false;
            progress.dismiss();
            // msg.obj is expected to hold the JSON text of the reply.
            UpLoadImgsResult result = gson.fromJson((String)msg.obj, UpLoadImgsResult.class);
            if (null != result && result.getRetCode().equals(ResultCode.retCode_ok)) {
              ArrayList<String> urls = result.getResult().getFileUrls();
              getImgs(urls);
            }
            //发布评论
            releaseComment(remarks);

            //删除临时文件
            FileUtils.getInstance();
            // The temporary image folder is removed once the upload has replied.
            FileUtils.delFolder(Constants.IMAGE_TEMP_DIR);

            //清除资源
            if (null != uploadImage) {
              uploadImage = null;
            }
          }else if (isAdd){
            // On an ok reply the activity returns RESULT_OK and finishes; otherwise it stays open
            // with the dialog closed so the user can submit again.
            isAdd = false;
            commentProgress.dismiss();
            CommonResultBean resultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
            if (resultBean != null && resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
              setResult(Activity.RESULT_OK);
              Utils.finishActivity(AddSafeCommentActivity.this,commentProgress);
            }
          }
          break;
        case 502:
          // The upload dialog is dismissed and isUpload is cleared.
          isUpload = false;
          progress.dismiss();
          break;
      }
    }
  };

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Each denied entry shows the Snackbar, whose "settings" action opens the app's permission
    // settings through AndPermission.
    if (requestCode == 200) {
      if (grantResults.length > 0) {
        for (int i = 0; i < grantResults.length; i++) {
          if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
            // A new Snackbar is built only when none exists or the current one is no longer
            // showing, so several denials reuse the same bar.
            if (mSnackbar == null || !mSnackbar.isShown()) {
              mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                .setAction("设置", v -> AndPermission.permissionSetting(this).execute());
            }

            mSnackbar.show();
          }
        }
      }
    } else {
      // Other request codes go to the base class unchanged.
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
}
