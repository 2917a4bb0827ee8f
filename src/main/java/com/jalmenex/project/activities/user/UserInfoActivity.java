/*
 * Shows and edits the signed-in user's profile: head image, name, sex and phone. onCreate requests
 * camera and storage permissions, builds the title bar and views, then asks UserDao for the
 * profile, whose reply the shared handler parses under code 100. Tapping the head row opens a
 * photo picker. The picked or taken image goes to ClipViewActivity, and the clipped path that
 * comes back under CLIP_CODE is uploaded through UploadDao. Replies with code 500 are told apart
 * by the isUploadHead and isUpdate flags: an upload result updates the IM avatar, the saved logo
 * and the server image path. Name and sex are edited in other activities and re-read from
 * SharedPreferences in onResume.
 */
package com.jalmenex.project.activities.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.bean.UserBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.DownloadDao;
import com.jalmenex.project.dao.UploadDao;
import com.jalmenex.project.dao.UserDao;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SelectImagePopHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UIUtils;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XRoundAngleImageView;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;

/**
 * 我的资料
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private RelativeLayout layoutHead, layoutQr, layoutUserName, layoutSex;
    private XRoundAngleImageView head;
    private TextView name, sex, phone;

    private View parent;
    private SelectImagePopHelper helper;
    private Snackbar mSnackbar;
    /**
     * Set by update() so that the next code-500 message counts as the reply to the image path
     * change and shows the success toast.
     */
    private boolean isUpdate = false;
    private UserDao userDao;
    private UploadDao uploadDao;
    private Gson gson = new Gson();
    RequestPermissonUtils requestPermissonUtils = null;
    /**
     * Set by upload() and checked first in the code-500 branch, so an upload reply is parsed as
     * UpLoadImgsResult before any update reply is considered.
     */
    private boolean isUploadHead;

    /**
     * Checked and requested together under request code 200 in getPermisson; denials for that code
     * are reported in onRequestPermissionsResult.
     */
    String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Reused list passed to uploadMuliteFile; upload() empties it first so only the newest clipped
     * image is sent.
     */
    private ArrayList<String> imagePath;
    /**
     * Clipped image path from the CLIP_CODE result, kept so the upload reply can hand the same
     * local file to the IM avatar update.
     */
    private String localPath;
    /**
     * Created in initView, which runs before initData shows it; the handler dismisses it on codes
     * 100 and 502, and on 500 only in the upload branch.
     */
    private DialogProgress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Order matters: init creates requestPermissonUtils, which getPermisson uses, and userDao,
        // which initData uses; initView creates the progress dialog that initData shows.
        init();

        getPermisson();
        initTile();
        initView();
        initData();
    }

    /**
     * Shows the dialog and requests the profile for the stored user id; the handler closes the
     * dialog when the reply arrives.
     */
    private void initData() {
        progress.show();
        String userId = SesSharedReferences.getUserId(this);
        userDao.getUserInfo(this, userId, progress, handler);
    }


    /**
     * Requests only when requestPermissonUtils reports both the version check and at least one
     * missing permission.
     */
    private void getPermisson() {
        // Marshmallow新权限模式
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                // 请求权限, 请求码为200.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }


    public void init() {
        titleBarUtils = new TitleBarUtils(this);
        userDao = UserDao.getInstance();
        uploadDao = UploadDao.getInstance();
        requestPermissonUtils = new RequestPermissonUtils(this);
        imagePath = new ArrayList<>();
    }

    public void initTile() {
        titleBarUtils.setMiddleTitleText("我的资料");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow reports RESULT_OK to the caller, the same as onBackPressed when
                // no popup is open.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public void initView() {

        // The null check keeps a single dialog if initView runs again.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);

        }
        parent = findViewById(R.id.parent);

        head = (XRoundAngleImageView) findViewById(R.id.user_head);
        name = (TextView) findViewById(R.id.user_name);
        sex = (TextView) findViewById(R.id.user_sex);
        phone = (TextView) findViewById(R.id.user_link);
        layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
        layoutHead.setOnClickListener(this);
        layoutQr = (RelativeLayout) findViewById(R.id.layout_qr_code);
        layoutQr.setOnClickListener(this);
        layoutUserName = (RelativeLayout) findViewById(R.id.layout_name);
        layoutUserName.setOnClickListener(this);
        layoutSex = (RelativeLayout) findViewById(R.id.layout_sex);
        layoutSex.setOnClickListener(this);
    }

    /**
     * Shared by getUserInfo, uploadMuliteFile and updateImagePath. It is created with the
     * activity, so it runs callbacks on the thread that built the activity and may touch views.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {
                case 500:
                    // An upload reply and the later path-update reply both arrive as code 500, so
                    // the flags decide which one this is. Each flag is cleared once handled, so a
                    // 500 with neither flag set does nothing.
                    if (isUploadHead) {
                        isUploadHead = false;
                        progress.dismiss();
                        UpLoadImgsResult result = gson.fromJson((String) message.obj,
                                UpLoadImgsResult.class);
                        if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {

                            // 更新极光IM
                            JMessageClient.updateUserAvatar(new File(localPath), new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    LogUtils.e("上传头像成功");
                                }
                            });

                            // 先删除已存在的图片
                            FileUtils.getInstance();
                            // Empties the download folder before the new image is fetched and
                            // saved there under the user name plus ".jpg".
                            FileUtils.delFolder(Constants.IMAGE_DOWNLOAD_DIR);
                            ArrayList<String> fileUrls = result.getResult().getFileUrls();
                            // Only the first URL is used, because upload() sends a single file per
                            // call.
                            String url = fileUrls.get(0);
                            if (!StringUtils.isEmpty(fileUrls.get(0))) {
                                DownloadDao.getInstance().downloadImg(UserInfoActivity.this,
                                        SesSharedReferences.getUserName(UserInfoActivity.this) + ".jpg", url);

                                SesSharedReferences.setLogo(UserInfoActivity.this, url);
                                DisPlayImgHelper.displayImg(UserInfoActivity.this, head, url, false);
                                // update() sets isUpdate, so the next code-500 reply shows "修改成功".
                                update(fileUrls.get(0));
                            }
                        } else {
                            CommonUtilsKt.showShortToast(UserInfoActivity.this, "图片上传失败");
                        }
                    } else if (isUpdate) {
                        isUpdate = false;
                        CommonUtilsKt.showShortToast(UserInfoActivity.this, "修改成功");
                    }

                    break;
                case 100:
                    progress.dismiss();
                    // Gson returns null for a null or empty string; in that case the branch stops
                    // here with the dialog already dismissed.
                    UserBean bean = gson.fromJson((String) message.obj, UserBean.class);
                    if (bean == null) {
                        return false;
                    }
                    if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        UserBean.UserInfos userInfo = bean.getResult();
                        if(userInfo!=null){
                            String headImg = userInfo.getHeadImg();
                            DisPlayImgHelper.displayBlendImgView(UserInfoActivity.this, head, headImg, R.mipmap.default_head);
                            name.setText(userInfo.getName());
                            // Sex is stored first, and showSex reads it back from
                            // SharedPreferences, so onResume later shows the same value.
                            SesSharedReferences.setSex(UserInfoActivity.this,userInfo.getSex());
                            showSex();
                            phone.setText(userInfo.getMobile());
                        }
                    } else {
                        CommonUtilsKt.showShortToast(UserInfoActivity.this, bean.getMessage());
                    }


                    break;
                // Code 502 only closes the dialog and shows no message.
                case 502:
                    progress.dismiss();

                    break;
                default:
                    break;
            }
            return false;
        }
    });


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_head:
                // 未授予权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 申请授权。
                    ActivityCompat.requestPermissions(this, new String[]
                            {Manifest.permission.CAMERA}, 1);
                } else {
                    // selectPhone runs 500 ms later on a new Handler bound to the current thread's
                    // looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectPhone();
                        }

                    }, 500L);
                }
                break;
            case R.id.layout_qr_code:
                gotoQrCodeActivity(UserQrCodeActivity.class);
                break;
            case R.id.layout_name:
                // The name and sex screens receive the current value as the extra "value"; their
                // changes reach this screen through onResume reading SharedPreferences, not
                // through onActivityResult.
                gotoActivity(ModifyUserNameActivity.class,SesSharedReferences.getUserName(this));
                break;
            case R.id.layout_sex:
                gotoActivity(ModifyUserSexActivity.class,SesSharedReferences.getSex(this));
                break;
            default:
                break;
        }
    }

    /**
     * 修改头像
     * @param imgurl
     */
    private void update(String imgurl) {
        isUpdate = true;
        userDao.updateImagePath(this, imgurl,  handler);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 200:
                // 请求权限结果, 有授权结果的情况下.
                if (grantResults.length > 0) {
                    // 检查每个授权结果, 看是否用户点了拒绝.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // A new snackbar is built only when none exists or the last one is
                            // hidden; otherwise the current one is shown again, so several denials
                            // do not stack.
                            if (mSnackbar == null || !mSnackbar.isShown()){
                                mSnackbar = Snackbar.make(name, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                        .setAction("设置", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AndPermission.permissionSetting(UserInfoActivity.this).execute();
                                            }
                                        });
                            }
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

    private void selectPhone() {
        // The helper is kept after it is built because the TAKE_PHOTO branch of onActivityResult
        // reads the photo URI from helper.getImgUri().
        if (helper == null) {
            // The helper shows the popup as it is built. Later calls show it again with
            // showAtLocation, raised by the navigation bar height.
            helper = new SelectImagePopHelper(this, parent,
                    R.string.select_photo, R.string.take_photo, R.string.cancel,
                    "head", "head");
        } else {
            helper.showAtLocation(parent, Gravity.BOTTOM, 0,
                    UIUtils.getNavigationBarHeight(this));
        }
    }

    private void gotoActivity(Class<?> targetActivity, String value) {
        Intent intent = new Intent(this, targetActivity);
        intent.putExtra("value",value);
        startActivity(intent);
    }

    private void gotoQrCodeActivity(Class<?> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Canceled results from the picker, the camera or the clip screen all stop here.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The gallery pick and the camera photo both go to ClipViewActivity, and the clipped path
        // comes back under CLIP_CODE.
        if (requestCode == ResultCode.TAKE_LOCAL_PICTURE) {
            LogUtils.e("选择图片路径:" + UriToPathUtils.getPath(UserInfoActivity.this, intent.getData()));
            gotoClipViewActivity(UriToPathUtils.getPath(UserInfoActivity.this, intent.getData()));

        }
        if (requestCode == ResultCode.TAKE_PHOTO) {
            LogUtils.e("拍照图片路径：" + helper.getImgUri() + "");
            String path = UriToPathUtils.getPath(this, helper.getImgUri());
            LogUtils.e("拍照图片路径2：" + path);
            gotoClipViewActivity(path);
        }
        if (requestCode == ResultCode.CLIP_CODE) {
            // With no network, it shows a toast and returns before the dialog is shown, so nothing
            // is uploaded.
            if (!Utils.getInstance().isNetworkAvailable(this)){
                CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
                return;
            }
            progress.show();
            LogUtils.e("选择图片路径123:" + intent.getSerializableExtra("value"));
            // ClipViewActivity returns the clipped file path as the string extra "value".
            localPath = intent.getStringExtra("value");
            LogUtils.e("路径：" + localPath);
            upload(localPath);
        }
    }

    private void gotoClipViewActivity(String value) {
        Intent intent = new Intent(this, ClipViewActivity.class);
        intent.putExtra("value", value);
        startActivityForResult(intent, ResultCode.CLIP_CODE);
    }


    /**
     * isUploadHead is set before the request so that the code-500 reply is read as an upload
     * result.
     */
    private void upload(String path) {
        isUploadHead = true;
        if (imagePath.size() > 0) {
            imagePath.clear();
        }
        imagePath.add(path);
        uploadDao.uploadMuliteFile(this, SesSharedReferences.getUserId(this), "images", "usr", imagePath, handler);

    }


    @Override
    public void onBackPressed() {
        // Back first closes an open picker popup; a second press leaves with RESULT_OK.
        if (null != helper && helper.isShowing()) {
            helper.dismiss();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads name and sex each time the screen returns, which picks up values saved by the
        // edit screens.
        name.setText(SesSharedReferences.getUserName(this));
        showSex();
    }

    private void showSex() {
        // Only "1" shows 男; any other value, including null, shows 女.
        if("1".equals(SesSharedReferences.getSex(this))){
            sex.setText("男");
        }else {
            sex.setText("女");
        }
    }
}
