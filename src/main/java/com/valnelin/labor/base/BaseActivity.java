package com.valnelin.labor.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valnelin.labor.R;
import com.valnelin.labor.utils.RequestPermissonUtils;
import com.valnelin.labor.utils.MySharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the worker side's screens: keeps the list of open screens (removeALLActivity closes
 * them), the signed-in worker's id and token, and a loading dialog.
 */
public class BaseActivity extends AppCompatActivity {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    /** The application context, kept by the first worker screen for the static getters. */
    private static Context sAppContext;

    private AlertDialog mLoadingDialog;

    /** The screen's size and density, read in onCreate. */
    public int mWidth;
    public int mHeight;
    public float mDensity;
    /** 50 dp in pixels, the size of head pictures. */
    public int mAvatarSize;

    /** Runtime permission checks for the screens that ask (set by them). */
    protected RequestPermissonUtils requestPermissonUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sAppContext = getApplicationContext();
        ACTIVITIES.add(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        mDensity = dm.density;
        mAvatarSize = (int) (50 * mDensity);
    }

    @Override
    protected void onDestroy() {
        dialogDismiss();
        ACTIVITIES.remove(this);
        super.onDestroy();
    }

    /** The application context, once a worker screen has started; null before. */
    public static Context getAppContext() {
        return sAppContext;
    }

    /** Closes every open worker screen. */
    public static void removeALLActivity() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }

    /** The signed-in worker's id (stored at login); 0 when nobody is signed in. */
    public static int getUserId() {
        Context context = sAppContext;
        if (context == null) {
            return 0;
        }
        Object id = MySharedPreferences.getValue(context, "userId", 0);
        return id instanceof Integer ? (Integer) id : 0;
    }

    /** The signed-in worker's token; "" when nobody is signed in. */
    public static String getToken() {
        Context context = sAppContext;
        if (context == null) {
            return "";
        }
        return (String) MySharedPreferences.getValue(context, "token", "");
    }

    public void dialogShow() {
        dialogDismiss();
        View loadingView = LayoutInflater.from(this).inflate(R.layout.dialog_flower, null);
        mLoadingDialog = new AlertDialog.Builder(this, R.style.loading_dialog_style).setView(loadingView).create();
        mLoadingDialog.show();
    }

    public void dialogDismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        afterRequestPermission(requestCode, all);
    }

    /** After a permission request: whether all were granted. Screens that ask override it. */
    public void afterRequestPermission(int requestCode, boolean isAllGranted) {
    }

    /** True when every permission in permissions is granted. */
    protected boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
