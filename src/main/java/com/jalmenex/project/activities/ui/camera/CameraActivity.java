/*
 * Runs a card-capture screen that either photographs a card through CameraView or takes an image
 * picked from the gallery, then crops it, confirms it and routes it by the "contentType" extra.
 * onCreate wires the views and listeners, and initParams picks the mask and output file. The
 * screen then switches between three containers: take-picture, crop and confirm. ID-card images
 * are uploaded through UploadImage; the reply and the later OCR reply come back as Messages to the
 * shared handler, which builds the result and ends the activity. The fields flag, isFrontLoc,
 * chooseImageList, realPathFromURI and imgUrl carry state between the capture step and these
 * asynchronous replies.
 */
package com.jalmenex.project.activities.ui.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.ui.crop.CropViewProject;
import com.jalmenex.project.activities.ui.crop.FrameOverlayView;
import com.jalmenex.project.activities.workplatform.labour.BankCardResultActivity;
import com.jalmenex.project.activities.workplatform.labour.CardBackResultActivity;
import com.jalmenex.project.activities.workplatform.labour.CardFrontResultActivity;
import com.jalmenex.project.activities.workplatform.labour.LabourIndexActivity;
import com.jalmenex.project.bean.CardOCRResponse;
import com.jalmenex.project.bean.CardOCRResponseInfo;
import com.jalmenex.project.bean.IDCardFrontBean;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.UploadImage;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.yanzhenjie.permission.AndPermission;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.jalmenex.common.CommonUtilsKt.showShortToast;

public class CameraActivity extends Activity {


    /**
     * A contentType value that selects the head mask; its capture result is returned to the caller
     * with setResult rather than uploaded.
     */
    public static final String TOUXIANG_CARD = "touxiang";
    public CameraActivity() {
        super();
    }

    /**
     * Intent extra naming the file that captured and confirmed images are written to; initParams
     * reads it into outputFile.
     */
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the layout is drawn under a transparent status bar and behind the
        // navigation area, so the camera preview fills the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.bd_ocr_activity_camera_project);
        // The progress dialog is created once here and shown by several later steps; onDestroy
        // dismisses it so it does not outlive the window.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        labourDao = LabourDao.getInstance();
        // All extras are read before any listener can fire, because the capture and handler
        // branches test dkq, updata and originalIdNumber later. The branches only check dkq by its
        // exact value "dkq".
        isBack = getIntent().getBooleanExtra("back", false);
        ischange = getIntent().getStringExtra("change");
        dkq = getIntent().getStringExtra("dkq");
        updata = getIntent().getStringExtra("updata");
        originalIdNumber = getIntent().getStringExtra("originalIdNumber");

        takePictureContainer = (OCRCameraLayoutProject) findViewById(R.id.take_picture_container);

        confirmResultContainer = (OCRCameraLayoutProject) findViewById(R.id.confirm_result_container);

        cameraView = (CameraView) findViewById(R.id.camera_view);
        // When CameraView needs the camera permission it calls permissionCallback, which asks the
        // system; the answer arrives in onRequestPermissionsResult.
        cameraView.getCameraControl().setPermissionCallback(permissionCallback);

        lightButton = (ImageView) findViewById(R.id.light_button);
        lightButton.setOnClickListener(lightButtonOnClickListener);

        findViewById(R.id.album_button).setOnClickListener(albumButtonOnClickListener);

        findViewById(R.id.take_photo_button).setOnClickListener(takeButtonOnClickListener);

        findViewById(R.id.close_button).setOnClickListener(closeButtonOnClickListener);

        displayImageView = (ImageView) findViewById(R.id.display_image_view);

        // Both the confirm container and the crop container have children with ids confirm_button
        // and cancel_button, so each lookup is scoped to its container to bind the right pair.
        confirmResultContainer.findViewById(R.id.confirm_button).setOnClickListener(confirmButtonOnClickListener);
        confirmResultContainer.findViewById(R.id.cancel_button).setOnClickListener(confirmCancelButtonOnClickListener);

        findViewById(R.id.rotate_button).setOnClickListener(rotateButtonOnClickListener);

        cropViewProject = (CropViewProject) findViewById(R.id.crop_view_project);
        cropContainer = (OCRCameraLayoutProject) findViewById(R.id.crop_container_project);

        overlayView = (FrameOverlayView) findViewById(R.id.overlay_view);
        cropContainer.findViewById(R.id.confirm_button).setOnClickListener(cropConfirmButtonListener);
        cropMaskView = (MaskView) cropContainer.findViewById(R.id.crop_mask_view);
        cropContainer.findViewById(R.id.cancel_button).setOnClickListener(cropCancelButtonListener);

        // The orientation is applied once at startup from the current configuration;
        // onConfigurationChanged applies it again on each later change.
        Configuration configuration = getResources().getConfiguration();
        setOrientation(configuration);

        // initParams runs last because it needs overlayView, cropMaskView and cameraView to be
        // bound already.
        initParams();
    }

    /**
     * Shared exit path that hands the activity and its progress dialog to Utils.finishActivity.
     */
    private void finishAct() {
        Utils.finishActivity(this,progress);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The preview starts in onStart and stops in onStop, so the camera is held only while the
        // activity is visible.
        cameraView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cameraView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(progress!=null) {
            progress.dismiss();
        }
    }

    /**
     * Sets outputFile and contentType from the intent and chooses the mask shown both over the
     * live preview and over the crop view.
     */
    private void initParams() {
        String outputFilePath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        // If the extra is missing, outputFile stays null, and every later branch that calls
        // outputFile.getAbsolutePath() needs it set, so callers must pass KEY_OUTPUT_FILE_PATH.
        if (outputFilePath != null) {
            outputFile = new File(outputFilePath);
        }

        // An absent contentType falls back to CONTENT_TYPE_GENERAL, which gets no mask and no
        // follow-up action after capture.
        contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        if (contentType == null) {
            contentType = CONTENT_TYPE_GENERAL;
        }
        // 遮罩类型：1 身份证正面，2 身份证反面，11 银行卡，12 头像，0 无
        int maskType;
        // For the three card types the free overlay frame is hidden because the fixed mask frame
        // is used for cropping instead. For the head and general types the overlay stays visible,
        // and for general the crop mask is hidden as well.
        switch (contentType) {
            case CONTENT_TYPE_ID_CARD_FRONT:
                maskType = MaskView.MASK_TYPE_ID_CARD_FRONT;
                overlayView.setVisibility(View.INVISIBLE);
                break;
            case CONTENT_TYPE_ID_CARD_BACK:
                maskType = MaskView.MASK_TYPE_ID_CARD_BACK;
                overlayView.setVisibility(View.INVISIBLE);
                break;
            case CONTENT_TYPE_BANK_CARD:
                maskType = MaskView.MASK_TYPE_BANK_CARD;
                overlayView.setVisibility(View.INVISIBLE);
                break;
            case TOUXIANG_CARD:
                maskType = MaskView.MASK_TYPE_HEAD;
                break;
            case CONTENT_TYPE_GENERAL:
            default:
                maskType = MaskView.MASK_TYPE_NONE;
                cropMaskView.setVisibility(View.INVISIBLE);
        }
        // The same mask type goes to both the preview and the crop mask view, so the frame the
        // user aims with matches the one cropConfirmButtonListener reads.
        cameraView.setMaskType(maskType);
        cropMaskView.setMaskType(maskType);
    }

    /**
     * The three show methods each make exactly one container visible. Capture resumes the camera;
     * crop and confirm pause it. Each one refreshes the flash icon because pausing or resuming can
     * change the reported flash mode.
     */
    private void showTakePicture() {
        cameraView.getCameraControl().resume();
        updateFlashMode();
        takePictureContainer.setVisibility(View.VISIBLE);
        confirmResultContainer.setVisibility(View.INVISIBLE);
        cropContainer.setVisibility(View.INVISIBLE);
    }

    private void showCrop() {
        cameraView.getCameraControl().pause();
        updateFlashMode();
        takePictureContainer.setVisibility(View.INVISIBLE);
        confirmResultContainer.setVisibility(View.INVISIBLE);
        cropContainer.setVisibility(View.VISIBLE);
    }

    private void showResultConfirm() {
        cameraView.getCameraControl().pause();
        updateFlashMode();
        takePictureContainer.setVisibility(View.INVISIBLE);
        confirmResultContainer.setVisibility(View.VISIBLE);
        cropContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Syncs the light button icon with the camera's current flash mode; any mode other than torch
     * shows the off icon.
     */
    private void updateFlashMode() {
        // 闪光灯模式：1 常亮，0 关闭
        if (cameraView.getCameraControl().getFlashMode() == CameraControl.FLASH_MODE_TORCH) {
            lightButton.setImageResource(R.drawable.bd_ocr_light_on);
        } else {
            lightButton.setImageResource(R.drawable.bd_ocr_light_off);
        }
    }

    /**
     * Camera capture result handler. The work is posted to handler so it runs on the main thread,
     * where dialogs and startActivity are used. The bitmap argument is not read; each branch uses
     * the file at outputFile instead.
     */
    private CameraView.OnTakePictureCallback takePictureCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(Bitmap bitmap) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (contentType) {
                        case CONTENT_TYPE_BANK_CARD:
                            Intent intent = new Intent(CameraActivity.this, BankCardResultActivity.class);
                            intent.putExtra("path", outputFile.getAbsolutePath());
                            startActivity(intent);
                            break;
                        case CONTENT_TYPE_ID_CARD_BACK:
                            // With dkq set, the back-of-card photo is uploaded right away, and the
                            // handler's upload reply returns the URL with result code 1013.
                            // Without dkq, the file is passed to CardBackResultActivity.
                            if (dkq != null && "dkq".equals(dkq)) {//上传图片
                                progress.show();
                                flag = 2;
                                chooseImageList = new ArrayList<>();
                                chooseImageList.add(outputFile.getAbsolutePath());
                                uploadImgs();
                            } else {
                                Intent intent1 = new Intent(CameraActivity.this, CardBackResultActivity.class);
                                intent1.putExtra("path", outputFile.getAbsolutePath());
                                startActivity(intent1);
                            }
                            break;
                        // The front of the card is always uploaded and then sent to OCR.
                        // isFrontLoc false tells the upload reply to pass outputFile, not a
                        // gallery path, to recognition.
                        case CONTENT_TYPE_ID_CARD_FRONT:
                            progress.show();
                            flag = 1;//正面
                            isFrontLoc = false;
                            chooseImageList = new ArrayList<>();
                            chooseImageList.add(outputFile.getAbsolutePath());
                            uploadImgs();
                            break;
                        case CONTENT_TYPE_GENERAL:
                            break;
                        // The head photo path is returned to the caller with result code 20, and
                        // the activity ends.
                        case TOUXIANG_CARD:
                            Intent intent3 = new Intent(CameraActivity.this, LabourIndexActivity.class);
                            intent3.putExtra("path", outputFile.getAbsolutePath());
                            setResult(20, intent3);
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    };

    /**
     * Toggles only between off and torch: any mode that is not off is switched to off.
     */
    private View.OnClickListener lightButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (cameraView.getCameraControl().getFlashMode() == CameraControl.FLASH_MODE_OFF) {
                cameraView.getCameraControl().setFlashMode(CameraControl.FLASH_MODE_TORCH);
            } else {
                cameraView.getCameraControl().setFlashMode(CameraControl.FLASH_MODE_OFF);
            }
            updateFlashMode();
        }
    };

    private View.OnClickListener takeButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // CameraView writes the picture to outputFile and then calls takePictureCallback.
            cameraView.takePicture(outputFile, takePictureCallback);
        }
    };

    /**
     * Clearing the crop view's file before returning to capture keeps the previously picked image
     * from showing on the next crop.
     */
    private View.OnClickListener cropCancelButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cropViewProject.setFilePath(null);
            showTakePicture();
        }
    };

    /**
     * Crops the picked image to the visible frame, shows it in displayImageView and goes straight
     * to saving, without showing the confirm container.
     */
    private View.OnClickListener cropConfirmButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For the card masks the crop rectangle comes from the fixed mask frame. For head and
            // general it comes from the overlay frame, which is the one left visible by
            // initParams.
            int maskType = cropMaskView.getMaskType();
            Rect rect;
            // 身份证正反面和银行卡使用遮罩框，其余使用覆盖框
            if (maskType == MaskView.MASK_TYPE_ID_CARD_FRONT
                    || maskType == MaskView.MASK_TYPE_ID_CARD_BACK
                    || maskType == MaskView.MASK_TYPE_BANK_CARD) {
                rect = cropMaskView.getFrameRect();
            } else {
                rect = overlayView.getFrameRect();
            }
            // doConfirmResult later reads the bitmap back from displayImageView's drawable, so the
            // cropped bitmap must be set on it first.
            Bitmap bitmap = cropViewProject.crop(rect);

            displayImageView.setImageBitmap(bitmap);
            cropAndConfirm();
        }
    };

    /**
     * Closing reports RESULT_CANCELED so the caller gets no image.
     */
    private View.OnClickListener closeButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    /**
     * Gallery-path counterpart of showResultConfirm: it pauses the camera and confirms at once
     * instead of waiting for the confirm button.
     */
    private void cropAndConfirm() {
        cameraView.getCameraControl().pause();
        updateFlashMode();
        doConfirmResult();
    }

    private View.OnClickListener confirmButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doConfirmResult();
        }
    };

    /**
     * On a new thread, writes displayImageView's bitmap to outputFile as JPEG at quality 100, then
     * routes by content type. An IOException is only printed, and routing still runs on whatever
     * the file holds.
     */
    private void doConfirmResult() {
        // The field is copied into a final local so the anonymous thread can use it.
        final String contentType = this.contentType;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The drawable is cast to BitmapDrawable, so this needs an image to have been
                    // set through setImageBitmap first, as cropConfirmButtonListener does.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFile));
                    ((BitmapDrawable) displayImageView.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // For the two ID-card types this gallery path uploads realPathFromURI, the file
                // picked from the gallery, not the cropped JPEG just written to outputFile.
                // Nothing is uploaded when that path is null.
                switch (contentType) {
                    case CONTENT_TYPE_BANK_CARD:
                        Intent intent = new Intent(CameraActivity.this, BankCardResultActivity.class);
                        intent.putExtra("path", outputFile.getAbsolutePath());
                        startActivity(intent);
                        finish();
                        break;
                    case CONTENT_TYPE_ID_CARD_BACK:
                        if (dkq != null && "dkq".equals(dkq)) {
                            flag = 2;
                            // The progress dialog cannot be shown from this background thread, so
                            // a PROGRESS_NUM message asks the main-thread handler to show it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = PROGRESS_NUM;
                                    handler.sendMessage(msg);
                                }
                            }).start();
                            chooseImageList = new ArrayList<>();
                            if (realPathFromURI != null) {
                                chooseImageList.add(realPathFromURI);
                                uploadImgs();
                            }
                        } else {
                            Intent intent2 = new Intent(CameraActivity.this, CardBackResultActivity.class);
                            intent2.putExtra("path", outputFile.getAbsolutePath());
                            startActivity(intent2);
                            finish();
                        }
                        break;
                    // isFrontLoc true makes the upload reply pass realPathFromURI to recognition.
                    // flag 1 makes it run OCR instead of returning the URL.
                    case CONTENT_TYPE_ID_CARD_FRONT:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = PROGRESS_NUM;
                                handler.sendMessage(msg);
                            }
                        }).start();
                        flag = 1;//正面
                        isFrontLoc = true;
                        chooseImageList = new ArrayList<>();
                        if (realPathFromURI != null) {
                            chooseImageList.add(realPathFromURI);
                            uploadImgs();
                        }
                        break;
                    case CONTENT_TYPE_GENERAL:
                        break;
                    // Same head-photo result as the camera path: the path is returned with result
                    // code 20.
                    case TOUXIANG_CARD:
                        Intent intent3 = new Intent(CameraActivity.this, LabourIndexActivity.class);
                        intent3.putExtra("path", outputFile.getAbsolutePath());
                        setResult(20, intent3);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }.start();
    }

    /**
     * Discards the shown image and returns to the live camera.
     */
    private View.OnClickListener confirmCancelButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            displayImageView.setImageBitmap(null);
            showTakePicture();
        }
    };

    /**
     * Rotates the picked image in the crop view by 90 degrees on each tap, so four taps bring it
     * back to the start.
     */
    private View.OnClickListener rotateButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cropViewProject.rotate(90);
        }
    };

    /**
     * Requests the camera permission and returns false; the grant is applied later through
     * refreshPermission in onRequestPermissionsResult.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public boolean onRequestPermission() {
            ActivityCompat.requestPermissions(CameraActivity.this,
                    new String[]{android.Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CAMERA);
            return false;
        }
    };

    /**
     * The contentType values read by initParams and the capture and confirm switches; a caller's
     * KEY_CONTENT_TYPE extra must match one of them exactly, or it falls to the default branch.
     */
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";
    public static final String CONTENT_TYPE_BANK_CARD = "bankCard";

    public static final String CONTENT_TYPE_GENERAL = "general";

    public static final String KEY_CONTENT_TYPE = "contentType";

    private CropViewProject cropViewProject;
    private OCRCameraLayoutProject cropContainer;
    private FrameOverlayView overlayView;
    private MaskView cropMaskView;

    private ImageView displayImageView;
    private OCRCameraLayoutProject confirmResultContainer;
    private CameraView cameraView;

    private OCRCameraLayoutProject takePictureContainer;
    private ImageView lightButton;
    private String contentType;
    /**
     * Target file for camera captures and confirmed crops; set only from the intent in initParams.
     */
    private File outputFile;
    /**
     * Gallery file path set in onActivityResult; the ID-card branches of doConfirmResult upload
     * it, and recognition receives it when isFrontLoc is true.
     */
    private String realPathFromURI;
    private Snackbar mSnackbar;
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;

    private static final int REQUEST_CODE_PICK_IMAGE = 100;

    private boolean isBack = false;

    private String ischange = null;
    private String dkq;
    private String updata;
    private String originalIdNumber;

    private UploadImage uploadImage;
    private List<String> chooseImageList;
    /**
     * The what code the handler treats as a request to show the progress dialog.
     */
    private final int PROGRESS_NUM = 12;
    private DialogProgress progress;
    /**
     * Set just before an upload. When the upload reply arrives in the handler, this value decides
     * between running OCR (1) and returning the URL (2).
     */
    private int flag = -1;//1为识别身份证正面，2为识别反面，-1为其他情况
    private UpLoadImgsResult upLoadImgResult;
    private String imgUrl;//图片路径
    /**
     * Chooses which local path the upload reply passes to recognition: true means the gallery
     * path, false means outputFile.
     */
    private boolean isFrontLoc = true;
    Gson gson = new Gson();
    private String idNum;
    private LabourDao labourDao;

    /**
     * Main-thread receiver for progress requests and for replies from UploadImage and labourDao.
     * msg.obj carries the JSON text, which is parsed with gson. Codes other than the four handled
     * here are ignored, and it always returns false.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            CardOCRResponse cardOCRResponse = null;
            IDCardFrontBean iDCardFrontBean = null;
            switch (msg.what) {
                // Shows the dialog only if it is not already showing, since several branches may
                // ask for it.
                case PROGRESS_NUM:
                    if (progress != null) {
                        if (!progress.isShowing()) {
                            progress.show();
                        }
                    }
                    break;
                // Upload reply. The dialog is dismissed first; if OCR follows, recognition shows
                // it again. Only the first returned file URL is used, which matches the
                // single-entry chooseImageList. A failed retCode shows the server message and ends
                // the activity.
                case 500://上传照片
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    upLoadImgResult = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                    if (upLoadImgResult != null) {
                        if (upLoadImgResult.getRetCode().equals(ResultCode.retCode_ok)) {//上传成功
                            imgUrl = upLoadImgResult.getResult().getFileUrls().get(0);
                            // flag 1 sends the uploaded front image on to OCR using the URL. flag
                            // 2 returns the back image URL with result code 1013. Any other flag
                            // leaves the screen open.
                            if (flag == 1) {//身份证正面
                                if (isFrontLoc) {
                                    recognition(realPathFromURI, imgUrl);
                                } else {
                                    recognition(outputFile.getAbsolutePath(), imgUrl);
                                }
                            } else if (flag == 2) {
                                Intent intent3 = new Intent();
                                intent3.putExtra("backFront", imgUrl);
                                setResult(1013, intent3);
                                finishAct();
                            }
                        } else {
                            showShortToast(CameraActivity.this,upLoadImgResult.getMessage());
                            finishAct();
                        }
                    }
                    break;
                // OCR reply. All seven fields in the null check must be present; gender and
                // portrait are optional. A missing field or an empty ID number shows a toast. The
                // activity ends in both cases, but only when the reply succeeded and carried a
                // result. A failed retCode shows the message and keeps the screen open.
                case 107://身份证识别返回
                    progress.dismiss();
                    cardOCRResponse = gson.fromJson((String) msg.obj, CardOCRResponse.class);
                    if (cardOCRResponse != null) {
                        if (cardOCRResponse.getRetCode().equals(ResultCode.retCode_ok)) {
                            CardOCRResponseInfo result = cardOCRResponse.getResult();
                            if (result != null) {
                                CardOCRResponseInfo.CardOCRResponseAddress idcard_number = result.getIdcard_number();//身份证号码
                                CardOCRResponseInfo.CardOCRResponseAddress name = result.getName();//名字
                                CardOCRResponseInfo.CardOCRResponseAddress address = result.getAddress();//住址
                                CardOCRResponseInfo.CardOCRResponseAddress nationality = result.getNationality();//民族
                                CardOCRResponseInfo.CardOCRResponseAddress birth_year = result.getBirth_year();//出生年
                                CardOCRResponseInfo.CardOCRResponseAddress birth_month = result.getBirth_month();//出生月
                                CardOCRResponseInfo.CardOCRResponseAddress birth_day = result.getBirth_day();//出生日
                                if (idcard_number != null &&
                                        name != null &&
                                        address != null &&
                                        nationality != null &&
                                        birth_year != null &&
                                        birth_month != null &&
                                        birth_day != null) {
                                    idNum = idcard_number.getResult();
                                    if (StringUtils.isEmpty(idNum)) {
                                        showShortToast(CameraActivity.this,"照片解析异常,请重新拍照！");
                                    } else {
                                        // In dkq mode only the image URL and the ID number go
                                        // back, with result code 1012, and finishAct then closes
                                        // the screen.
                                        if ((dkq != null) && ("dkq".equals(dkq))) {
                                            Intent intent = new Intent();
                                            intent.putExtra("cardFront", imgUrl);
                                            intent.putExtra("idNum", idNum);
                                            setResult(1012, intent);
                                        } else {
                                            // Outside dkq mode the parsed fields are put into an
                                            // IDCardFrontBean, and CardFrontResultActivity is
                                            // opened with it, the local image path and the
                                            // passed-through updata and originalIdNumber extras.
                                            iDCardFrontBean = new IDCardFrontBean();
                                            iDCardFrontBean.setName(name.getResult());
                                            iDCardFrontBean.setAddress(address.getResult());
                                            iDCardFrontBean.setIdCardNumble(idcard_number.getResult());
                                            iDCardFrontBean.setNation(nationality.getResult());

                                            String bM = birth_month.getResult();
                                            String bD = birth_day.getResult();
                                            iDCardFrontBean.birthMonthStr = bM;
                                            iDCardFrontBean.birthDayStr = bD;
                                            iDCardFrontBean.birthYearStr = birth_year.getResult();

                                            // Single-digit month and day are zero-padded; for
                                            // example year "1990", month "3", day "12" become
                                            // "1990-03-12". A null month or day here would throw
                                            // on length().
                                            iDCardFrontBean.setBirthday(birth_year.getResult() + "-" + (bM.length() == 1 ? ("0" + bM) : bM) + "-" + (bD.length() == 1 ? ("0" + bD) : bD));  //出生日期
                                            // Gender is not part of the null check above, so it
                                            // is set only when present in the reply.
                                            if (result.getGender() != null) {
                                                iDCardFrontBean.setSex(result.getGender().getResult());   //性别
                                            }
                                            if (result.getPortrait() != null) {
                                                iDCardFrontBean.setIDCardBase64Str(result.getPortrait().getResult());
                                            }

                                            Intent intent2 = new Intent(CameraActivity.this, CardFrontResultActivity.class);
                                            intent2.putExtra("result", iDCardFrontBean);
                                            intent2.putExtra("path", outputFile.getAbsolutePath());
                                            intent2.putExtra("updata", updata);
                                            intent2.putExtra("originalIdNumber", originalIdNumber);
                                            startActivity(intent2);
                                        }
                                    }
                                } else {
                                    showShortToast(CameraActivity.this,"照片解析异常,请重新拍照！");
                                }
                                finishAct();
                            }
                        } else {
                            showShortToast(CameraActivity.this,cardOCRResponse.getMessage());
                        }
                    }
                    break;
                // Upload failure: the pending list is emptied, the user is told to retry, and the
                // activity ends.
                case 502://上传照片失败
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    chooseImageList.clear();
                    showShortToast(CameraActivity.this,"图片上传失败，请重新上传");
                    finishAct();
                    break;
            }

            return false;
        }
    });

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig);
    }

    /**
     * Maps the device configuration to a layout direction for the three containers and to a
     * rotation for the camera. Landscape uses 90 when the screen rotation is ROTATION_0 or
     * ROTATION_90 and 270 otherwise; for example ROTATION_270 gives 270. Portrait and any other
     * orientation use 0.
     */
    private void setOrientation(Configuration configuration) {
        int cameraRotation;
        int layoutOrientation;

        int screenRotation = getWindowManager().getDefaultDisplay().getRotation();

        // 布局方向：横屏为 1，其余为 0
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutOrientation = OCRCameraLayoutProject.ORIENTATION_HORIZONTAL;
            cameraRotation = (screenRotation == Surface.ROTATION_0 || screenRotation == Surface.ROTATION_90)
                    ? 90 : 270;
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutOrientation = OCRCameraLayoutProject.ORIENTATION_PORTRAIT;
            cameraRotation = 0;
        } else {
            // In this branch setOrientation(0) is called here and again below with cameraRotation
            // 0, so the camera ends at 0 either way.
            layoutOrientation = OCRCameraLayoutProject.ORIENTATION_PORTRAIT;
            cameraRotation = 0;
            cameraView.setOrientation(0);
        }
        takePictureContainer.setOrientation(layoutOrientation);
        cameraView.setOrientation(cameraRotation);
        cropContainer.setOrientation(layoutOrientation);
        confirmResultContainer.setOrientation(layoutOrientation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is handled. The chosen file path is stored for the later
        // upload and loaded into the crop view, and the crop container is shown.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String path = getRealPathFromURI(uri);
            realPathFromURI = path;
            cropViewProject.setFilePath(path);
            showCrop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled here; the storage request code falls through with no
        // action, so after granting it the user has to tap the album button again. When the camera
        // is refused, a Snackbar with a shortcut to the app's permission settings is shown, and it
        // is rebuilt only when none is on screen.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraView.getCameraControl().refreshPermission();
                } else {
                    if (mSnackbar == null || !mSnackbar.isShown()) {
                        mSnackbar = Snackbar.make(displayImageView, "请点击并在设置中允许相关权限",
                                Snackbar.LENGTH_LONG)
                                .setAction("设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AndPermission.permissionSetting(CameraActivity.this)
                                                .execute();
                                    }
                                });
                    }
                    mSnackbar.show();
                    break;
                }
        }

    }

    /**
     * Opens the system image picker once read access to external storage is granted. Without it,
     * the permission is requested and the tap does nothing more.
     */
    private View.OnClickListener albumButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ActivityCompat.checkSelfPermission(CameraActivity.this.getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .requestPermissions(CameraActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                PERMISSIONS_EXTERNAL_STORAGE);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        }
    };

    /**
     * Resolves a picked content Uri to a file path through the MediaStore DATA column of the first
     * row. If the resolver returns no cursor, the Uri's own path is used instead.
     */
    @SuppressWarnings("deprecation")
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        // The result of moveToFirst is not checked, so an empty cursor makes getString read from
        // an invalid position.
        cursor.moveToFirst();
        String realPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return realPath;
    }

    /**
     * Starts a new upload of chooseImageList each time. Results come back to handler as Messages
     * (codes 500 and 502 are the ones it handles for uploads).
     */
    private void uploadImgs() {
        uploadImage = new UploadImage(this, handler, chooseImageList);
        uploadImage.start();
    }

    /**
     * Stops with a network-error toast when offline. Otherwise it shows progress and asks
     * labourDao for OCR of the uploaded image URL; the reply arrives in handler as code 107. The
     * path argument is not used in the body.
     */
    private void recognition(String path, String imgUrl) {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            showShortToast(this,Constants.NET_ERROR);
            return;
        }
        progress.show();
        labourDao.cardOcrResult(this,imgUrl, handler, progress);
    }

}
