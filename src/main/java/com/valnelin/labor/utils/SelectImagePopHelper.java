/*
 * Shows a full-screen bottom popup that lets the user pick an image from the gallery or take a
 * photo with the camera. The popup appears as soon as it is constructed, because initView calls
 * showAtLocation before it wires the buttons. Both actions start an activity for result on the
 * hosting Activity, so the outcome arrives in that Activity's onActivityResult under
 * ResultCode.TAKE_LOCAL_PICTURE or ResultCode.TAKE_PHOTO. The target file is fixed at construction
 * from fileName and imgName and exposed through getImgUri, so the Activity can read the saved
 * photo afterwards.
 */
package com.valnelin.labor.utils;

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

import com.valnelin.labor.R;
import com.valnelin.labor.constans.ResultCode;
import com.valnelin.labor.dialog.interf.PhotoCallBack;

import java.io.File;

/**
 * 相册和拍照选择
 */

public class SelectImagePopHelper extends PopupWindow {
    private Activity context;
    private LayoutInflater inflater;
    private Button first, second, cancel;
    private int firstContentId, secondContentId, thirdContentId;
    private View parent;
    private PhotoCallBack callBack;
    private boolean flag = false;
    private String fileName, imgName;
    private Uri imgUri;
    private String tag = null;

    /**
     * fileName names the folder and imgName the file inside it. The three content ids are string
     * resources for the gallery, camera and cancel buttons, in that order.
     */
    public SelectImagePopHelper(Activity context, View parent, int firstContentId, int secondContentId, int thirdContentId, String fileName, String imgName) {
        this.context = context;
        this.parent = parent;
        this.firstContentId = firstContentId;
        this.secondContentId = secondContentId;
        this.thirdContentId = thirdContentId;
        this.fileName = fileName;
        this.imgName = imgName;
        inflater = LayoutInflater.from(context);
        initView();
    }


    private void initView() {
        View view = inflater.inflate(R.layout.popowindow_photo_selecter, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popupAnimation);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(false);
        setClippingEnabled(false);
        // Offsetting the popup by the navigation bar height keeps the buttons above the system
        // navigation bar.
        showAtLocation(parent, Gravity.BOTTOM, 0, UIUtils.getNavigationBarHeight(context));
        // Resolving the URI here also creates the folder, as a side effect of
        // SDCardUtils.getRootDir.
        imgUri = SDCardUtils.getRootDir(context, fileName, imgName);
        first = (Button) view.findViewById(R.id.first);
        second = (Button) view.findViewById(R.id.second);
        cancel = (Button) view.findViewById(R.id.cancel);

        View view_line = view.findViewById(R.id.view_line);


        first.setTextColor(context.getResources().getColor(R.color.black));
        second.setTextColor(context.getResources().getColor(R.color.black));
        cancel.setTextColor(context.getResources().getColor(R.color.black));
        first.setText(context.getResources().getString(firstContentId));
        second.setText(context.getResources().getString(secondContentId));
        cancel.setText(context.getResources().getString(thirdContentId));
        // When flag is set, only the camera and cancel buttons stay visible, and the camera button
        // takes the cancel-style background.
        if (flag) {
            view_line.setVisibility(View.GONE);
            first.setVisibility(View.GONE);
            second.setBackgroundResource(R.drawable.photo_cancel_normal);
        }
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgFromLoacl();
                dismiss();
            }
        });
        // A non-null tag selects the capture that leaves imgUri unwritten. Otherwise the photo is
        // written to the file behind imgUri.
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag != null) {
                    takePhoto_fujian();
                } else {
                    takePhoto();
                }

                dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 图库
     */
    private void selectImgFromLoacl() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        context.startActivityForResult(intent, ResultCode.TAKE_LOCAL_PICTURE);

    }


    /**
     * 拍照
     */

    private void takePhoto() {
        // Without camera permission this only requests it, with request code 1, and launches
        // nothing. The user has to tap again once permission is granted, and the popup is
        // dismissed either way.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA
                    }, 1);

        } else {
            Intent intent = new Intent();
            // The file must lie under a path configured for the FileProvider authority used below,
            // or getUriForFile throws IllegalArgumentException.
            File file = new File(UriToPathUtils.getPath(context, imgUri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction("android.media.action.IMAGE_CAPTURE");

            // 通过FileProvider生成照片输出地址
            Uri outputUri = FileProvider.getUriForFile(context, "com.jalmenex.zgz.provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            //跳转到系统相机，传递ResultCode.TAKE_PHOTO,当用户拍摄照片原图回来后再处理
            context.startActivityForResult(intent, ResultCode.TAKE_PHOTO);
        }
    }

    /**
     * 拍照
     */

    private void takePhoto_fujian() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA
                    }, 1);
        } else {
            // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in the
            // result intent.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            context.startActivityForResult(intent, ResultCode.TAKE_PHOTO);
        }
    }

    /**
     * This URI is set at construction and never changes. After a TAKE_PHOTO result from takePhoto,
     * it points to the captured image.
     */
    public Uri getImgUri() {
        return imgUri;
    }
}
