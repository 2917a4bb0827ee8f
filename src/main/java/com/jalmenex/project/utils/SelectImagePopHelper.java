/*
 * Bottom popup with a pick-from-gallery button, a take-photo button and a cancel button. Building
 * the popup shows it at once and computes a target file Uri in the app's root dir. Each action
 * button launches an activity through the host Activity with a ResultCode request code and then
 * dismisses the popup. The host reads the outcome in its own result handler and calls getImgUri to
 * locate the full-size photo.
 */
package com.jalmenex.project.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.jalmenex.project.R;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.interfaces.PhotoCallBack;

import java.io.File;

public class SelectImagePopHelper extends PopupWindow {

    /**
     * Must be an Activity, because startActivityForResult and requestPermissions are called on it
     * and its result callbacks receive the outcome.
     */
    private Activity context;
    private View parent;
    private LayoutInflater inflater;
    private int firstContentId,secondContentId,thirdContentId;
    private String imgName;
    private String fileName;
    private PhotoCallBack callBack;
    private Uri imgUri;
    /**
     * When true, the gallery button and its divider are hidden, leaving only the camera and cancel
     * buttons.
     */
    private boolean flag = false;
    /**
     * A non-null tag sends the camera button to takePhoto_fujian, which sets no output file.
     */
    private String tag = null;

    /**
     * The three constructors differ only in setting tag or flag. Each one ends in initView, which
     * shows the popup, so creating the object is enough to display it.
     */
    public SelectImagePopHelper(Activity context, View parent, int firstContentId, int secondContentId, int thirdContentId,
                                String fileName, String imgName) {
        super();
        this.context = context;
        this.parent = parent;
        this.firstContentId = firstContentId;
        this.secondContentId = secondContentId;
        this.thirdContentId = thirdContentId;
        this.fileName = fileName;
        this.imgName = imgName;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    public SelectImagePopHelper(Activity context, View parent, int firstContentId, int secondContentId, int thirdContentId,
                                String fileName, String imgName,String tag) {
        super();
        this.context = context;
        this.parent = parent;
        this.firstContentId = firstContentId;
        this.secondContentId = secondContentId;
        this.thirdContentId = thirdContentId;
        this.fileName = fileName;
        this.imgName = imgName;
        this.tag =tag;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    public SelectImagePopHelper(Activity context, View parent, int firstContentId, int secondContentId, int thirdContentId,
                                String fileName, String imgName, boolean flags) {
        super();
        this.context = context;
        this.parent = parent;
        this.firstContentId = firstContentId;
        this.secondContentId = secondContentId;
        this.thirdContentId = thirdContentId;
        this.fileName = fileName;
        this.imgName = imgName;
        this.flag = flags;
        this.inflater = LayoutInflater.from(context);
        initView();
    }



    private void initView() {
        // The layout is inflated with a null parent because the PopupWindow supplies the window
        // that holds it.
        final View layout = inflater.inflate(R.layout.popowindow_photo_selecter, null);
        this.setContentView(layout);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.popupAnimation);
        // ARGB color with alpha 0xb0 (176 of 255), which dims the screen behind the buttons.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(false);
        // With clipping off, the full-height popup may extend under the system bars. The bottom
        // padding below then keeps the buttons above the navigation bar.
        this.setClippingEnabled(false);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Computed as soon as the popup appears, so getImgUri is valid before any button is
        // tapped.
        imgUri = SDCardUtils.getRootDir(context, fileName, imgName);
        Button btn1 = (Button) layout.findViewById(R.id.first); // 本地获取
        Button btn2 = (Button) layout.findViewById(R.id.second); // 调用照相机
        Button btn3 = (Button) layout.findViewById(R.id.cancel);
        View viewLine = layout.findViewById(R.id.view_line);
        /**
         * 修改字体颜色
         * **/
        btn1.setTextColor(context.getResources().getColor(R.color.black));
        btn2.setTextColor(context.getResources().getColor(R.color.black));
        btn3.setTextColor(context.getResources().getColor(R.color.black));

        layout.setPadding(0, 0, 0, UIUtils.getNavigationBarHeight(context));

        btn1.setText(context.getResources().getString(firstContentId));
        btn2.setText(context.getResources().getString(secondContentId));
        btn3.setText(context.getResources().getString(thirdContentId));

        // Only a visibility change, so the gallery listener is still attached but cannot be
        // reached.
        if (flag) {
            viewLine.setVisibility(View.GONE);
            btn1.setVisibility(View.GONE);
            btn2.setBackgroundResource(R.drawable.photo_cancel_normal);
        }

        btn1.setOnClickListener(new View.OnClickListener() {//从本地获取

            @Override
            public void onClick(View v) {
                selectImgFromLoacl();
                // Dismiss runs right after the launch call returns. The picked image arrives later
                // in the Activity.
                dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {//打开拍照功能
            @Override
            public void onClick(View v) {
                if(tag != null){
                    takePhoto_fujian();
                }else {
                takePhoto();}
                dismiss();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //	从本地选择图片
    private void selectImgFromLoacl() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Opens any openable image source. The chosen content Uri comes back with request code
        // TAKE_LOCAL_PICTURE.
        context.startActivityForResult(intent, ResultCode.TAKE_LOCAL_PICTURE);
    }

    //创建File 拍照
    private void takePhoto() {
        // If camera permission is missing, this only requests it with request code 1 and launches
        // nothing. The popup is still dismissed, so the user has to open it again after granting.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        } else {
            Intent intent = new Intent();
            File file = new File(UriToPathUtils.getPath(context, imgUri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority string must match a provider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(context, "com.jalmenex.zgz.provider", file);
            // With EXTRA_OUTPUT set, the camera writes the full image to this file, and the host
            // later finds it through getImgUri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            context.startActivityForResult(intent, ResultCode.TAKE_PHOTO);
        }
    }
    private void takePhoto_fujian() {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        } else {

            // Without EXTRA_OUTPUT the camera app returns only a small bitmap in the result
            // intent's "data" extra, and nothing is written to imgUri.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            context.startActivityForResult(intent, ResultCode.TAKE_PHOTO);
        }
    }

    public Uri getImgUri() {
        return imgUri;
    }

}
