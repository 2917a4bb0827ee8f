/*
 * Settings screen with four rows: about page, cache clearing, update check and logout. On open it
 * asks for storage write permission when requestPermissonUtils says it is needed, and shows the
 * size of the app cache folder. The update check calls UserDao.getAppVersion; handler compares the
 * server's version number with the installed one and passes a newer version to fileLoadUtils,
 * whose download callback installs the file. On Android 8 and later without install permission,
 * the user is sent to the unknown-sources screen, and onActivityResult installs zgz.apk
 * afterwards.
 */
package com.jalmenex.project.activities.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.snackbar.Snackbar;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.db.FaceDao;
import com.jalmenex.project.activities.workplatform.web.WebUrlActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.GetAppVersionInfoBean;
import com.jalmenex.project.bean.GetAppVersionResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.dao.LoginOutDao;
import com.jalmenex.project.dao.UserDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.interfaces.DownloadFileCallBack;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.FileLoadUtils;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SDCardUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.math.BigDecimal;

@Route(path = "/jalmenex/zgz/SystemSettingActivity")
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the unknown-sources settings screen; onActivityResult checks it before
     * trying the install again.
     */
    private static final int REQUEST_CODE = 10086;
    private DialogProgress progress;
    private TitleBarUtils titleBarUtils;
    private UserDao userDao;
    private LoginOutDao loginOutDao;
    private Dialog lDialog;
    RequestPermissonUtils requestPermissonUtils = null;
    /**
     * Permissions asked for in requestPermisson under request code 200, which
     * onRequestPermissionsResult looks for.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    private TextView cacheSizes;
    private Snackbar mSnackbar;
    private FileLoadUtils fileLoadUtils;
    private File newFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        init();
        initTitle();
        // intiView must run before getCache, since getCache writes into cacheSizes, and the
        // permission Snackbar is anchored on the same view.
        intiView();
        requestPermisson();
        getCache();
        ARouter.getInstance().inject(this);
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        userDao = UserDao.getInstance();
        loginOutDao = LoginOutDao.getInstance();
        requestPermissonUtils = new RequestPermissonUtils(this);
        fileLoadUtils = new FileLoadUtils(this, new DownloadFileCallBack() {
            @Override
            public void fileCallBack(File file) {
                newFile = file;
                // From Android 8 (API 26) installing another APK needs this app's unknown-sources
                // permission; without it the settings screen opens and the install continues in
                // onActivityResult under REQUEST_CODE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (getPackageManager().canRequestPackageInstalls()) {
                        installApk(file);
                    } else {
                        //请求安装未知应用来源的权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri
                                .parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                } else {
                    installApk(file);
                }
            }
        });
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("系统设置");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void intiView() {
        progress = new DialogProgress(this, R.style.DialogTheme);
        RelativeLayout layoutUs = findViewById(R.id.layout_us);
        RelativeLayout layoutCache = findViewById(R.id.layout_clean_cache);
        RelativeLayout layoutVersion = findViewById(R.id.layout_version);
        RelativeLayout login_out = findViewById(R.id.layout_login_out);

        layoutUs.setOnClickListener(this);
        layoutCache.setOnClickListener(this);
        layoutVersion.setOnClickListener(this);
        login_out.setOnClickListener(this);
        TextView tvCode = findViewById(R.id.version_code);
        cacheSizes = findViewById(R.id.tv_cache_size);

        tvCode.setText(String.format("当前版本%s", Utils.getInstance().getVersionName(this)));
        layoutUs.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    private void logOut() {

        // Clears local face records and both preference stores, broadcasts the "tuichu" action,
        // opens the login route and hands the progress dialog to Utils.finishActivity with this
        // activity.
        FaceDao faceDao = new FaceDao(this);
        faceDao.deleteAllFace();
        SesSharedReferences.cleanShare(this);
        SesSharedReferences.cleanGroupShare(this);
        Intent intent = new Intent();
        intent.setAction("tuichu");
        sendBroadcast(intent);
        ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
        Utils.finishActivity(this, progress);
    }

    private void requestPermisson() {
        // The request happens only when lacksVersion is true and at least one entry of PERMISSIONS
        // is missing; the answer arrives in onRequestPermissionsResult with code 200.
        if (requestPermissonUtils.lacksVersion()) {
            //如果权限不齐，要求用户赋予权限
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {//此方法是检查手机是否有接受的权限
                ActivityCompat.requestPermissions(SystemSettingActivity.this, PERMISSIONS,
                        200);//明确传递输出权限请求的唯一返回值
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_us) {
            gotoWebActivity();
        } else if (id == R.id.layout_clean_cache) {
            // deleteDir removes the internal cache folder itself, not just its contents; only when
            // that succeeds is the tree under SDCardUtils.getAbsRootDir cleared and the label
            // reset. An exception from clearCache is printed and shows no toast.
            if (deleteDir(getCacheDir())) {
                try {
                    Utils.getInstance().clearCache(SDCardUtils.getAbsRootDir(this) + File.separator);
                    CommonUtilsKt.showShortToast(this, "清除成功");
                    // "0.0B" is what getFormatSize gives for zero: 0 / 1024 is below 1, and the
                    // double 0.0 followed by "B" reads "0.0B".
                    cacheSizes.setText(String.format("%s", "0.0B"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                CommonUtilsKt.showShortToast(this, "清除失败");
            }
        } else if (id == R.id.layout_version) {
            getGetAppVersion();
        } else if (id == R.id.layout_login_out) {
            showCustomMessage();
        }
    }

    /**
     * 获取缓存大小
     */
    private void getCache() {

        // If reading the folder fails, the size stays 0 and the label reads "0.0B".
        long fileSize = 0;
        try {
            fileSize = getFolderSize(getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String cacheSize = getFormatSize(fileSize);
        cacheSizes.setText(cacheSize);
    }

    private boolean deleteDir(File dir) {

        // Deletes children depth first and returns false at the first child that cannot be
        // deleted, leaving the rest in place; a plain file skips the loop and is deleted directly,
        // and null gives false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String aChildren : children) {
                    boolean success = deleteDir(new File(dir, aChildren));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * Adds up the lengths of all files below file, descending into subfolders; a folder counts
     * only through its contents. listFiles gives null for a plain file or a read error, which adds
     * 0, and a caught exception returns the sum reached so far.
     */
    private long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null)
                for (File aFileList : fileList) {
                    // 如果下面还有文件
                    if (aFileList.isDirectory()) {
                        size = size + getFolderSize(aFileList);
                    } else {
                        size = size + aFileList.length();
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 step by step and stops at the first unit whose next step is below 1,
     * rounding half up to two places. For example 1536 bytes gives 1.5 KB, shown as "1.50KB"; 500
     * bytes stays below 1 KB and prints unrounded as "500.0B" because size is a double.
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Anything from 1024 GB up is shown in TB, for example 2.5 TB as "2.50TB".
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    private void showCustomMessage() {
        // Callback type 1 only closes the dialog; type 2 closes it and starts the logout.
        lDialog = DialogHelper.creatDialog(this, "是否退出登录？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int type) {
                switch (type) {
                    case 1:
                        lDialog.dismiss();
                        break;
                    case 2:
                        lDialog.dismiss();
                        // 退出登录
                        loginOut();
                        break;
                }
            }
        });
        lDialog.show();
    }

    private void loginOut() {

        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
        } else {
            // The local logout runs straight after the server request is sent, without waiting for
            // its reply.
            loginOutDao.loginOutWithOutParam(this, handler);
            JMessageClient.logout();
            logOut();
        }
    }

    private void getGetAppVersion() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
        } else {
            //发送网络请求
            userDao = new UserDao();
            // The dialog is shown before the request; handler dismisses it when message 500
            // arrives.
            progress.show();
            userDao.getAppVersion(this, handler, progress);
        }
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    GetAppVersionResultBean bean = gson.fromJson((String) msg.obj, GetAppVersionResultBean.class);
                    // A null reply, a code other than ok, or a null result shows nothing beyond
                    // closing the dialog.
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        GetAppVersionInfoBean result = bean.getResult();
                        if (result != null) {
                            // Versions are compared as integers: a versionNo of "105" against an
                            // installed number of 104 offers the update, while "104" shows the
                            // already-latest toast. An empty versionNo also shows that toast.
                            if (!StringUtils.isEmpty(result.getVersionNo()) && (Integer.parseInt(result.getVersionNo()) > Utils.getVersionNumber(SystemSettingActivity.this))) {
                                String url = result.getDloadUrl().trim();
                                int compel = result.getForcedUpdate();
                                // Keeps everything up to and including the last "/", so
                                // "a/b/app.apk" gives "a/b/"; a URL with no "/" gives an empty
                                // string, since lastIndexOf returns -1.
                                String baseUrl = url.substring(0, url.lastIndexOf("/") + 1);
                                fileLoadUtils.setContent(result.getDescription());
                                fileLoadUtils.showCustomMessage(compel, baseUrl, result.getDescription(),
                                        result.getVersionName());
                            } else {
                                CommonUtilsKt.showShortToast(SystemSettingActivity.this, "已经是最新版本");
                            }
                        }
                    }
                    break;

            }
            return false;
        }
    });

    /**
     * 关于我们
     */
    private void gotoWebActivity() {
        Intent intent = new Intent(this, WebUrlActivity.class);
        intent.putExtra("url", Urls.ABOUT_US);
        intent.putExtra("title", "关于我们");
        startActivity(intent);
    }

    /*安装Apk*/
    private void installApk(File file) {
        // From Android 7 (API 24) a file URI may not be handed to another app, so the APK goes
        // through the FileProvider authority "com.jalmenex.zgz.provider" with read permission
        // granted; older versions pass the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(SystemSettingActivity.this, "com.jalmenex.zgz.provider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Under code 200 the Snackbar is shown for every denied permission; a new one is built
        // only when none exists or the last one is hidden, and its action opens this app's
        // permission settings through AndPermission. Other codes go to the superclass.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                //循环判断所有的权限是否通过
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            //调用Snackbar
                            mSnackbar = Snackbar.make(cacheSizes, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG).
                                    setAction("设置", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //打开应用权限设置界面
                                            AndPermission.permissionSetting(SystemSettingActivity.this).execute();
                                            return;
                                        }
                                    });
                        }

                        //Snackbar显示
                        mSnackbar.show();
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Runs only on return from the unknown-sources screen and only if installs are now
            // allowed; otherwise nothing happens. It looks for zgz.apk in the app's external files
            // folder, not newFile, and shows the "未知系统错误" toast when that file is missing.
            if (requestCode==REQUEST_CODE&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.O&&getPackageManager().canRequestPackageInstalls()){
                File destDir = new File(SystemSettingActivity.this.getExternalFilesDir(null).getPath());
                if (!destDir.exists()) {
                    destDir.mkdir();
                }
                File destFileName = new File(destDir + "/" + "zgz.apk");
                try {
                    if (destFileName.exists()) {
                        installApk(destFileName);
                    }else {
                        CommonUtilsKt.showShortToast(this,"未知系统错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }
}
