/*
 * Drives the settings screen: it shows the app version and cache size, clears the cache, opens an
 * about page, checks for a newer release and logs out. initViewAndData binds the views first, then
 * reads the cache size, then builds a FileLoadUtils whose callback receives the downloaded APK.
 * The version check passes through the permission dispatcher and SettingPresenter, which reports
 * back to httpCallback. A newer version hands the download URL to FileLoadUtils. On Android 8.0
 * and later the install waits for the unknown-sources grant and resumes in onActivityResult.
 */
package com.valnelin.labor.ui.activity.mineActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.constans.Urls;
import com.valnelin.labor.dialog.CommonDialog;
import com.valnelin.labor.dialog.interf.DownloadFileCallBack;
import com.valnelin.labor.response.VersionResponse;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.DataCleanManager;
import com.valnelin.labor.utils.FileLoadUtils;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.io.File;

/***
 * @描述: 设置
 */
public class SettingActivity extends BaseMvpActivity<SettingPresenter> implements SettingContract.View, View.OnClickListener {

    /**
     * Set to this in initView and used as the Context for toasts and utility calls; it stays null
     * until initView runs.
     */
    private Context mContext;

    private TitleBarUtils titleBarUtils;
    private RelativeLayout mRlGywm;
    private TextView mTvKb;
    private RelativeLayout mRlLjql;
    private TextView mTvVersion;
    private RelativeLayout mRlBbjc;
    private TextView mTvTcdl;
    /**
     * Created in initViewAndData; httpCallback uses it to show the update prompt, whose download
     * ends in fileCallBack.
     */
    private FileLoadUtils fileLoadUtils;
    /**
     * Holds the last APK delivered by the download callback.
     */
    private File newFile;
    /**
     * Request code for the unknown-sources settings screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 10086;


    @Override
    protected int getLayout() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        ARouter.getInstance().inject(this);
        initView();
        // getCacheSize writes into mTvKb, so it must follow initView, which finds that view.
        getCacheSize();
        fileLoadUtils = new FileLoadUtils(this, new DownloadFileCallBack() {
            @Override
            public void fileCallBack(File file) {
                SettingActivity.this.newFile = file;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0起安装未知来源应用需要授权
                    // If the user has not yet allowed this app to install packages, the settings
                    // screen for this package is opened, and the install resumes in
                    // onActivityResult under REQUEST_CODE.
                    boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                    if (hasInstallPermission) {
                        installApk(file);
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                } else {
                    installApk(file);
                }
            }
        });
    }


    private void installApk(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is set with setFlags before addFlags adds the read grant, because a
            // setFlags call made second would wipe that grant.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a provider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            Uri apkUri = FileProvider.getUriForFile(this, "com.jalmenex.zgz.provider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The dispatcher calls this only once storage write permission is held or granted; it starts
     * the version check.
     */
    void initPermisson(){
        getGetAppVersion();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match its own request codes and resume the
        // version check.
        SettingActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    /**
     * Shows a short toast with a fixed message.
     */
    void onPermissionDenied() {
        CommonUtilsKt.showShortToast(mContext,"\u6743\u9650\u672a\u6388\u4e88\uff0c\u90e8\u5206\u529f\u80fd\u65e0\u6cd5\u4f7f\u7528");
    }


    /**
     * Must run before any method that touches mContext or the view fields. Each row and the logout
     * text use this activity as their click listener, and onClick dispatches on the view id.
     */
    private void initView() {
        mContext = this;
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("\u8bbe\u7f6e");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRlGywm = (RelativeLayout) findViewById(R.id.rl_gywm);
        mRlGywm.setOnClickListener(this);
        mTvKb = (TextView) findViewById(R.id.tv_kb);
        mRlLjql = (RelativeLayout) findViewById(R.id.rl_ljql);
        mRlLjql.setOnClickListener(this);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mRlBbjc = (RelativeLayout) findViewById(R.id.rl_bbjc);
        mRlBbjc.setOnClickListener(this);
        mTvTcdl = (TextView) findViewById(R.id.tv_tcdl);
        mTvTcdl.setOnClickListener(this);
        // Shows the versionName from CommUtils after a fixed prefix; the update check compares a
        // separate number from getVersionNumber.
        mTvVersion.setText("\u5f53\u524d\u7248\u672c" + CommUtils.getVersionName(mContext));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //关于我们
            case R.id.rl_gywm:
                gotoWebActivity();
                break;
            //清理缓存
            case R.id.rl_ljql:
                // The label is set to a zero size and a success toast is shown right after
                // clearAllCache returns, without measuring the cache again.
                cleanCache();
                mTvKb.setText("0.0Byte");
                CommonUtilsKt.showShortToast(mContext, "\u6e05\u7406\u6210\u529f\uff01");
                break;
            //版本检查
            case R.id.rl_bbjc:
                // The dispatcher calls initPermisson at once if storage write permission is held;
                // otherwise it asks for it and resumes from onRequestPermissionsResult.
                SettingActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);
                break;
            //退出登录
            case R.id.tv_tcdl:
                initAuthenticationDialog();
                break;
        }
    }

    private void gotoWebActivity() {
        // Passes the about-page address and a title in the "url" and "title" extras.
        Intent intent = new Intent(this, WebUrlActivity.class);
        intent.putExtra("url", Urls.ABOUT_US);
        intent.putExtra("title", "\u5173\u4e8e\u6211\u4eec");
        startActivity(intent);
    }

    /***
     * 检查版本信息
     */
    private void getGetAppVersion() {
        // Without a network the request is not sent and only a toast appears.
        if (!CommUtils.isNetworkAvailable(mContext)) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // The result arrives in httpCallback or httpError.
        mPresenter.settingVersion();
    }

    private void initAuthenticationDialog() {
        new CommonDialog.Builder(this)
                .setMessage(getResources().getString(R.string.logout_or_not))
                .setConfirm(getResources().getString(R.string.dialog_conf))
                .setCancel(getResources().getString(R.string.dialog_can))
                .setListener(new CommonDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Logout order: close the dialog, end the messaging session, finish the
                        // tracked activities, wipe both preference stores, then route to the login
                        // screen.
                        dialog.dismiss();
                        JMessageClient.logout();
                        BaseActivity.removeALLActivity();
                        MySharedPreferences.clear(mContext);
                        SharePreferenceManager.cleanShare();
                        ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /***
     * 获取缓存大小
     */
    private void getCacheSize() {
        // Starts empty so that an exception from DataCleanManager falls through to the zero-size
        // label.
        String formatSize = "";
        try {
            formatSize = DataCleanManager.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(formatSize)) {
            mTvKb.setText("0.0Byte");
        } else {
            mTvKb.setText(formatSize);
        }
    }


    /***
     * 清理缓存
     */
    private void cleanCache() {
        DataCleanManager.clearAllCache(mContext);
    }

    @Override
    public void httpError(String str) {

    }

    @Override
    public void httpCallback(VersionResponse versionResponse) {
        // A null response does nothing, and an unsuccessful one toasts its message. A missing or
        // empty versionNo, or a version not above the installed one, toasts a fixed notice. Only a
        // strictly higher number opens the update prompt.
        if (versionResponse != null) {
            if (versionResponse.isSuccess()) {
                VersionResponse.VersionResponseInfo data = versionResponse.getResult();
                if (data != null && (!StringUtils.isEmpty(data.getVersionNo()))) {
                    int con = Integer.parseInt(data.getVersionNo());
                    // Example: a server versionNo of "12" against an installed number of 11 shows
                    // the prompt; 11 against 11 shows the notice.
                    if (con > CommUtils.getVersionNumber(mContext)) {
                        String downloadUrl = data.getDloadUrl();
                        downloadUrl = downloadUrl.trim();
                        int forcedFlag = data.getForcedUpdate();
                        // Keeps everything up to and including the last slash. For "x/y/app.apk",
                        // lastIndexOf gives 3, so substring(0, 4) yields "x/y/". A URL with no
                        // slash yields an empty string.
                        String httpUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1);
                        fileLoadUtils.setContent(data.getDescription());
                        fileLoadUtils.showCustomMessage(forcedFlag, httpUrl, data.getDescription(), data.getVersionName());
                    } else {
                        CommonUtilsKt.showShortToast(mContext, "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
                    }
                } else {
                    CommonUtilsKt.showShortToast(mContext, "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, versionResponse.getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the unknown-sources request is handled here, and any result code other than
        // RESULT_OK does nothing.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The APK is looked up under a fixed name in the app-specific external files
                // directory, so the download must have been saved there for the install to start.
                File dir = new File(getExternalFilesDir(null).getPath());
                if (!dir.exists())
                    dir.mkdir();
                File newFile = new File(dir + "/zgz.apk");
                try {
                    // A missing file shows a toast instead of starting the installer.
                    if (newFile.exists()) {
                        installApk(newFile);
                    } else {
                        CommonUtilsKt.showShortToast(mContext, "\u672a\u77e5\u7cfb\u7edf\u9519\u8bef");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
