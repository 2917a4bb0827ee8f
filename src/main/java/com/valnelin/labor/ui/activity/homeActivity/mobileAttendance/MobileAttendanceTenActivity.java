/*
 * Runs a camera clock-in screen: the user picks entry or exit, the camera takes a photo, and the
 * photo is scaled, rotated and saved twice, with one copy turned black-and-white, before both are
 * sent through the presenter for a liveness check. A passing check triggers the attendance
 * request. Its reply fills a result card, plays sound or vibration, uses location fences to decide
 * whether the sign counts as valid, saves a renamed face image and records an offline entry in
 * FaceDao. Fields carry state between these asynchronous steps: flag, strColourPicture,
 * avatarFile, fileFace and isValid, the coordinates from the location listener, and kqDdListInfo
 * and isOpen from earlier server replies. Most failure paths end in szJtcAn, which restores and
 * re-enables the two capture buttons.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseDialog;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.bean.AttendanceLaborBean;
import com.valnelin.labor.constans.ResultCode;
import com.valnelin.labor.dialog.MessageDialog;
import com.valnelin.labor.response.AttendanceLaborResponse;
import com.valnelin.labor.response.BioAssayResponse;
import com.valnelin.labor.response.CheckBeforeSignlogResponse;
import com.valnelin.labor.response.KqDdListResponse;
import com.valnelin.labor.response.OpenRecordResponse;
import com.valnelin.labor.response.PullRecordResponse;
import com.valnelin.labor.response.SignlogResponse;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.CameraPreview;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.DetectorData;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.DetectorProxy;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.FaceRectView;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.ICameraCheckListener;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.IDataListener;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db.FaceDao;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.faceserver.FaceServer;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.util.HanziToPinyin;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.MediaPlayerUtil;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 移动打卡（安卓10）
 */
@RuntimePermissions
public class MobileAttendanceTenActivity extends BaseMvpActivity<MobileAttendancePresenter> implements MobileAttendanceContract.View {

    @BindView(R.id.face_take_photo_cc)
    ImageView mFaceCc;
    /**
     * Camera preview that jtcPhone uses to take the picture; compressImage reads its camera id and
     * display orientation to decide how far to rotate the photo.
     */
    @BindView(R.id.face_detector_preview)
    CameraPreview mFace_detector_preview;
    /**
     * Surface that draws face rectangles; initViewAndData puts it on top of the preview with a
     * translucent format so the camera image shows through it.
     */
    @BindView(R.id.face_detector_face)
    FaceRectView mFace_detector_face;
    @BindView(R.id.face_take_photo_jc)
    ImageView mFaceJc;
    @BindView(R.id.tv_cc)
    TextView mTvCc;
    @BindView(R.id.tv_jc)
    TextView mTvJc;
    /**
     * Result card shown by scaleAnimationJoin after a successful sign and hidden again by
     * scaleAnimationOut.
     */
    @BindView(R.id.ll_dk)
    LinearLayout ll_dk;
    /**
     * Hint panel; it is only hidden, through the img_close click in onClick.
     */
    @BindView(R.id.rl_dk_ts)
    RelativeLayout rl_dk_ts;
    @BindView(R.id.image_showface)
    XCRoundImageView image_showface;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.tv_work_type)
    TextView tv_work_type;
    @BindView(R.id.addres)
    TextView mAddres;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_text1)
    TextView tv_text1;
    @BindView(R.id.img_close)
    ImageView img_close;

    private Context mContext;

    /**
     * Set by onClick just before a capture, sent as the install type in the attendance bean, and
     * read by szJtcAn to choose which button to restore.
     */
    private int flag = 2; //记录考勤状态  2-进场 3-离场
    /**
     * Recomputed by yddkCheck after each successful sign and stored with the offline record by
     * faceDao.addOffLine.
     */
    private int isValid = 1; // 0--点名单 1--正常
    /**
     * Zero in either coordinate means no usable fix; both fence checks then return true, so the
     * sign is treated as inside the fence.
     */
    private double latitude = 0;    // 纬度
    private double longitude = 0;   // 经度
    /**
     * Set to true when the attendance settings reply has allowWorkerSign equal to "1"; no other
     * code here writes it.
     */
    private boolean isDk = false;
    private AMapLocationClient locationClient = null; //定位发起端
    private AMapLocationClientOption locationOption; //定位参数
    private String deviceId;
    /**
     * Gate for capturing: onClick only proceeds when it is above 0, and jtcPhone only takes a
     * picture at 1, showing a toast at 2 or 3.
     */
    private int isOpen = 0; // 0-未开通 1-已开通 2-未开通服务 3-服务到期
    private String projId;
    /**
     * Base64 of the colour avatar file; bioAssay fills it, the liveness callback sends it as the
     * form file, and the attendance callback decodes it into the result card image.
     */
    private String strColourPicture;
    private AssetFileDescriptor assetFileDescriptor;
    private MediaPlayerUtil mediaPlayerUtil;
    private MyThreadRunnable myThreadRunnable;


    private FaceDao faceDao;
    /**
     * Attendance place settings from the server; yddkCheck reads the isPosition switch and the
     * fence list from it.
     */
    private KqDdListResponse.KqDdListInfo kqDdListInfo;
    private DetectorProxy mDetectorProxy;

    /**
     * Base name of the saved face image, built by rename and then passed to faceDao.addOffLine.
     */
    private String fileFace;
    /**
     * Latest detection result pushed by mDataListener; saveImage reads its first face rectangle.
     */
    private DetectorData mDetectorData;
    /**
     * Colour photo written by compressImage; rename later copies it into the face image directory.
     */
    private File avatarFile;


    @Override
    protected int getLayout() {
        return R.layout.mobile_attendance_ten_activity;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        // Kept as a field so that anonymous listeners and helpers can use it for toasts,
        // preferences and system services.
        mContext = this;
        TitleBarUtils titleBarUtils = new TitleBarUtils(MobileAttendanceTenActivity.this);
        titleBarUtils.setMiddleTitleText("移动打卡");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The generated dispatcher asks for location and phone state permissions; when they are
        // granted it calls initPermisson, and when they are refused it calls onPermissionDenied.
        MobileAttendanceTenActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);
        // Places the face rectangle surface above the camera preview surface, and the translucent
        // pixel format keeps it from hiding the preview.
        mFace_detector_face.setZOrderOnTop(true);
        mFace_detector_face.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        initView();
    }

    private void initView() {
        // Opens the raw sound once; the descriptor stays open for getCaptureScenario to play and
        // is closed in onDestroy.
        faceDao = new FaceDao(mContext);
        assetFileDescriptor = getResources().openRawResourceFd(R.raw.pixiedust);
        mediaPlayerUtil = MediaPlayerUtil.getInstance();
        // The project id also goes into the attendance bean, so both presenter requests and the
        // later sign use the same stored value.
        projId = (String) MySharedPreferences.getValue(mContext, "projId", "");
        //获取用户人脸考勤开关
        mPresenter.getArcSetDd(projId);
        //人脸考勤开通状态
        mPresenter.isOpenFace(projId);

        // Connects the preview and face view to the detector and routes its camera checks to
        // mCameraCheckListener and its frame data to mDataListener. The pixel minimum is what
        // checkPixels later reports against.
        mDetectorProxy = new DetectorProxy.Builder<>(mFace_detector_preview)
                .setMinCameraPixels(3000000L)
                .setCheckListener(mCameraCheckListener)
                .setDataListener(mDataListener)
                .setFaceRectView(mFace_detector_face)
                .setDrawFaceRect(true)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keeps the display awake while the screen is visible; onStop clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls detector() on every return to the foreground, so detection runs again after the
        // activity was paused.
        if (mDetectorProxy != null) {
            mDetectorProxy.detector();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client and closes the sound descriptor, which initView
        // opened and which stays open for the life of the screen.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (assetFileDescriptor != null) {
            try {
                assetFileDescriptor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.gc();
    }

    /**
     * 拍照功能
     */
    private void jtcPhone() {
        // Both buttons are disabled before the shot so that a second tap cannot start a parallel
        // capture; the capture chain or an error turns them back on through szJtcAn.
        if (isOpen == 2) {
            CommonUtilsKt.showShortToast(mContext, "未开通服务，不可打卡！");
        } else if (isOpen == 3) {
            CommonUtilsKt.showShortToast(mContext, "服务到期，不可打卡！");
        } else if (isOpen == 1) {
            mFaceJc.setEnabled(false);
            mFaceCc.setEnabled(false);
            mFace_detector_preview.getCamera().takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // Restarting the preview inside the callback brings the live camera image
                    // back, because taking a picture stops the preview.
                    camera.startPreview();
                    saveImage(data);
                }
            });
        }
    }

    /**
     * Builds fileFace as workerNo, time and pinyin name joined by underscores, then copies the
     * avatar photo into the face image directory as a PNG with that name. If the directory cannot
     * be made, it returns early, but fileFace is already set, so the offline record still gets a
     * name.
     */
    private void rename(String workerNo, String workerName, String logFmtd) {
        if (StringUtils.isEmpty(logFmtd)) {
            Calendar calendar = Calendar.getInstance();
            int mYear = calendar.get(Calendar.YEAR);
            int mMonth = calendar.get(Calendar.MONTH) + 1;
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            // Only the month is zero-padded here, so a time of 9 h 5 min 3 s ends in "9_5_3".
            logFmtd = mYear + "_" + (mMonth < 10 ? ("0" + mMonth) : mMonth) + "_" + mDay + "_" + hour + "_" + minute + "_" + second;
        } else {
            // Spaces, dashes and colons become underscores, so a server time shaped like
            // "yyyy-MM-dd HH:mm:ss" becomes "yyyy_MM_dd_HH_mm_ss".
            logFmtd = logFmtd.replace(" ", "_");
            logFmtd = logFmtd.replace("-", "_");
            logFmtd = logFmtd.replace(":", "_");
        }
        fileFace = workerNo + "_" + logFmtd + "_" + hanZiToPinYin(workerName);
        //重新命名
        File directory = new File(getFilesDir().getAbsolutePath() + File.separator + FaceServer.SAVE_IMG_DIR);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                return;
            }
        }
        File file = new File(directory + File.separator + fileFace + ".png");
        // Copies the photo only when compressImage has already written avatarFile; otherwise no
        // image file is created for this name.
        if (avatarFile != null && avatarFile.exists()) {

            CommUtils.saveBitmap(BitmapFactory.decodeFile(avatarFile.getPath()), file);
        }
    }


    /**
     * Runs on the camera picture callback. It chooses the two cache files, builds the processed
     * photo, converts one copy to black-and-white and hands both to bioAssay. If either file
     * location is unavailable, the buttons are restored instead.
     */
    private void saveImage(byte[] data) {
        File jpgFile = getOutputFile(mContext, "laborFace", "photo.jpg");
        avatarFile = getOutputFile(mContext, "laborFace", "avatar.jpg");
        if (jpgFile == null || avatarFile == null) {
           szJtcAn();
        } else {
            // Old files from an earlier capture are deleted, so the exists check below only sees a
            // photo written in this run.
            if (jpgFile.exists()) {
                jpgFile.delete();
            }
            if (avatarFile.exists()) {
                avatarFile.delete();
            }
            Rect bound = new Rect();
            // Uses the first detected face rectangle only when it has a positive right edge;
            // otherwise the rectangle stays empty.
            if (mDetectorData != null && mDetectorData.getFaceRectList() != null
                    && mDetectorData.getFaceRectList().length > 0
                    && mDetectorData.getFaceRectList()[0].right > 0) {
                bound = mDetectorData.getFaceRectList()[0];
            }
            // Target size for scaling in getImage: the shorter side is matched against 1500 and
            // the longer side against 2000.
            float width = 1500;
            float height = 2000;
            Bitmap bitmap = getImage(data, bound, width, height, jpgFile,avatarFile);
            // getImage's result has already been written to both files, so the bitmap is released
            // right away and the next steps read the files.
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (jpgFile.exists()) {
                // Only photo.jpg becomes black-and-white; avatar.jpg stays in colour, and the
                // liveness check receives both.
                Bitmap srcBitmap = BitmapFactory.decodeFile(jpgFile.getPath());
                CommUtils.convertToBlackWhite(srcBitmap, jpgFile);
                bioAssay(jpgFile, avatarFile);
            } else {
                szJtcAn();
            }
        }
    }


    /**
     * Encodes both images as Base64 and keeps the colour string in strColourPicture for the later
     * attendance request and result card.
     */
    private void bioAssay(File formImageFile, File colorImageFile) {
        if (formImageFile.exists() && colorImageFile.exists()) {
            String strFormPicture = CommUtils.fileToBase64(formImageFile);
            strColourPicture = CommUtils.fileToBase64(colorImageFile);
            mPresenter.bioAssay(strFormPicture, strColourPicture);
        } else {
            szJtcAn();
        }
    }

    /**
     * 获取缓存目录路径
     *
     * @param context
     * @param uniqueName
     * @return
     */
    private String getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (context != null && context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                if (context != null && context.getCacheDir() != null) {
                    cachePath = context.getCacheDir().getPath();
                } else {
                    cachePath = "";
                }
            }
        } else {
            if (context != null && context.getCacheDir() != null) {
                cachePath = context.getCacheDir().getPath();
            } else {
                cachePath = "";
            }
        }
        return cachePath + File.separator + uniqueName;
    }

    /**
     * 构建一个存储图片的文件
     *
     * @param context 上下文，当没有外部存储时，使用内部内存
     * @param dirName dir of app cache
     * @param imgName file name
     * @return
     */
    private File getOutputFile(Context context, String dirName, String imgName) {
        // Returns null when the directory neither exists nor can be created, and saveImage treats
        // that as a failed capture.
        File file = new File(getDiskCacheDir(context, dirName));
        if (file.exists() || file.mkdirs()) {
            return new File(file.getPath() + File.separator + imgName);
        }
        return null;
    }

    /**
     * 根据相机数据缩放、旋转图片并保存到文件
     *
     * @param data  相机拉去的数据
     * @param bound 人脸框
     */
    private Bitmap getImage(byte[] data, Rect bound, float width, float height, File file, File avatarFile) {
        // Decodes the full JPEG, scales it so that both sides reach at least the target box, and
        // passes the result on to compressImage for rotation and saving.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int realWidth = options.outWidth;
        int realHeight = options.outHeight;
        float inSampleSize;

        // The larger ratio wins, so the image covers the box. Example: 1920x1080 landscape gives
        // 1500/1080 = 1.389 and 2000/1920 = 1.042, so the image is scaled by 1.389 to about
        // 2666x1500.
        if (realWidth < realHeight) {
            float scaleWidth = width / realWidth;
            float scaleHeight = height / realHeight;
            inSampleSize = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
        } else {
            float scaleWidth = width / realHeight;
            float scaleHeight = height / realWidth;
            inSampleSize = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
        }

        Bitmap scaledBitmap = scaleImage(bitmap, (int) (realWidth * inSampleSize), (int) (realHeight * inSampleSize));
        // scaleImage has already recycled its input unless it returned that same bitmap. The checks
        // keep it from being recycled twice or while still in use.
        if (bitmap != null && bitmap != scaledBitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Size limit in kilobytes for the compression loop: 512 * 3 = 1536 KB.
        int newSize = 512 * 3;

        return this.compressImage(scaledBitmap, bound, newSize, file, avatarFile);
    }

    /**
     * Rotates the scaled bitmap to match the camera and writes the same JPEG at quality 50 to both
     * files. It recycles the input bitmap and returns the rotated one.
     */
    private Bitmap compressImage(Bitmap oldBitmap, Rect bound, int newSize, File file, File file1) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        oldBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        // Checks the compressed size against newSize, in kilobytes, before the files are written.
        while (baos.toByteArray().length / 1024 > newSize) {	//循环判断如果压缩后图片是否大于指定大小，大于继续压缩
            baos.reset();
            oldBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }

        Bitmap bitmap = oldBitmap;
        FileOutputStream fos = null;
        FileOutputStream fos1 = null;
        try {
            fos = new FileOutputStream(file);
            fos1 = new FileOutputStream(file1);
            if (mFace_detector_preview != null) {
                // The front camera is turned the opposite way because of its mirrored orientation.
                // With a display orientation of 90, front photos turn 270 degrees and back photos
                // turn 90 degrees.
                if (mFace_detector_preview.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    bitmap = rotaingImageView(360 - mFace_detector_preview.getDisplayOrientation(), oldBitmap);
                } else {
                    bitmap = rotaingImageView(mFace_detector_preview.getDisplayOrientation(), oldBitmap);
                }
            }
            // Both files receive identical data; saveImage later turns the first one
            // black-and-white.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                if (fos1 != null) {
                    fos1.flush();
                    fos1.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rotated bitmap is a separate bitmap when rotation created one, so releasing the
        // input here leaves the returned bitmap usable in that case.
        if (oldBitmap != null && !oldBitmap.isRecycled()) {
            oldBitmap.recycle();
        }
        return bitmap;
    }

    /**
     * 缩放图片尺寸
     *
     * @param origin    原始图片
     * @param newWidth  宽
     * @param newHeight 高
     * @return
     */
    private Bitmap scaleImage(Bitmap origin, int newWidth, int newHeight) {
        // Scales by separate x and y ratios to the exact requested size, and recycles the source
        // only when a new bitmap was produced.
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        if (newBM != origin && !origin.isRecycled() && origin != null) {
            origin.recycle();
        }

        return newBM;
    }

    /**
     * 传入图片 根据此图片创建一个新的图片并将图片顺时针旋转
     *
     * @param angle  顺时针旋转的角度
     * @param bitmap 传入图片
     * @return Bitmap 返回结果
     */
    private Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // Rotates clockwise by the given angle; the filtered createBitmap produces the rotated
        // copy, and the source is recycled only if it differs from the result.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (resizedBitmap != bitmap && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }


    //设置选择按纽
    private void szJtcAn() {
        // Undoes the red highlight that onClick gave the chosen button, then re-enables both
        // buttons so another capture can start.
        if (flag == 2) {
            mTvJc.setTextColor(Color.parseColor("#ffffff"));
            //进入
            mFaceJc.setImageResource(R.mipmap.img_jc);
        } else if (flag == 3) {
            //出场
            mTvCc.setTextColor(Color.parseColor("#ffffff"));
            mFaceCc.setImageResource(R.mipmap.img_cc);
        }
        //按纽开关
        mFaceJc.setEnabled(true);
        mFaceCc.setEnabled(true);
    }


    /**
     * 移动打卡功能
     */
    private void yddkCheck(String mName) {
        // isValid becomes 0 only when settings exist, isPosition is "1", the fence list is not
        // empty and isCheckDk returns false; every other case gives 1.
        if (kqDdListInfo != null) {
            String isPosition = kqDdListInfo.getIsPosition();
            List<KqDdListResponse.KqDdListInfo.MapListBean> mapList = kqDdListInfo.getMapList();
            if ("1".equals(isPosition)) {//点名字开关
                if (mapList != null && mapList.size() > 0) {
                    if (isCheckDk(mName, mapList)) {
                        isValid = 1;
                    } else {
                        isValid = 0;
                    }
                } else {
                    isValid = 1;
                }
            } else {
                isValid = 1;
            }
        } else {
            isValid = 1;
        }

    }

    /****
     * 判断是否是点名打卡
     * @param mName 班组名
     * @param mapList 数据
     * @return
     */
    private boolean isCheckDk(String mName, List<KqDdListResponse.KqDdListInfo.MapListBean> mapList) {
        // Computes for each fence whether the named team may sign there and whether the current
        // position is inside it, then checks whether the team appears anywhere. A team listed in
        // no fence gives true. A listed team needs at least one passing fence. Example: fence A
        // lists team "X" and the position is outside it, fence B lists "Y"; name "X" gives false
        // and name "Z" gives true.
        if (mapList != null && mapList.size() > 0) {
            boolean[] markClockArray = new boolean[mapList.size()];
            for (int i = 0; i < mapList.size(); i++) {
                KqDdListResponse.KqDdListInfo.MapListBean mapListBean = mapList.get(i);
                List<KqDdListResponse.KqDdListInfo.MapListBean.GroupListBean> groupListBeans = mapListBean.getGroupList();
                // A circle fence with a non-empty team list passes only for a matching team inside
                // the circle; with a null or empty list, any team passes when inside.
                if ("default".equals(mapListBean.getAreaType())) {//默认圆形围栏
                    String latitude = mapListBean.getLatitude();//纬度
                    String longitude = mapListBean.getLongitude();//经度
                    int rangeArea = mapListBean.getRangeArea();//半径
                    if (groupListBeans != null && groupListBeans.size() > 0) {
                        boolean[] booleans = new boolean[groupListBeans.size()];
                        for (int j = 0; j < groupListBeans.size(); j++) {
                            if (mName.equals(groupListBeans.get(j).getName())) {
                                booleans[j] = bzClockIsValid(latitude, longitude, rangeArea);
                            } else {
                                booleans[j] = false;
                            }
                        }
                        boolean bool = false;
                        for (int k = 0; k < booleans.length; k++) {
                            if (booleans[k]) {
                                bool = true;
                            }
                        }
                        markClockArray[i] = bool;
                    } else {
                        markClockArray[i] = bzClockIsValid(latitude, longitude, rangeArea);
                    }
                } else {//自定义围栏
                    List<KqDdListResponse.KqDdListInfo.MapListBean.PointListBean> pointList = mapListBean.getPointList();
                    // The team filter applies only when both lists are present; otherwise the
                    // polygon is checked for any team.
                    if (groupListBeans != null && pointList != null) {
                        boolean[] booleans = new boolean[groupListBeans.size()];
                        for (int j = 0; j < groupListBeans.size(); j++) {
                            if (mName.equals(groupListBeans.get(j).getName())) {
                                booleans[j] = zdyClockIsValid(pointList);
                            } else {
                                booleans[j] = false;
                            }
                        }
                        boolean bool = false;
                        for (int k = 0; k < booleans.length; k++) {
                            if (booleans[k]) {
                                bool = true;
                            }
                        }
                        markClockArray[i] = bool;
                    } else {
                        markClockArray[i] = zdyClockIsValid(pointList);
                    }
                }
            }
            // Second pass: isCanClock becomes true when any fence has no team list or lists this
            // team, and only then do the fence results decide the answer.
            boolean ISBOOL = true;
            boolean isCanClock = false;
            for (int i = 0; i < mapList.size(); i++) {
                List<KqDdListResponse.KqDdListInfo.MapListBean.GroupListBean> groupListBeans = mapList.get(i).getGroupList();
                if (groupListBeans != null) {
                    for (int j = 0; j < groupListBeans.size(); j++) {
                        if (mName.equals(groupListBeans.get(j).getName())) {
                            isCanClock = true;
                        }
                    }
                } else {
                    isCanClock = true;
                }
            }
            if (isCanClock) {
                for (int i = 0; i < markClockArray.length; i++) {
                    if (markClockArray[i]) {
                        return true;
                    }
                }
                ISBOOL = false;
            }
            return ISBOOL;
        } else {
            return true;
        }
    }

    /***
     * 判断是否是自定义围栏范围内
     * @param pointList
     * @return
     */
    private boolean zdyClockIsValid(List<KqDdListResponse.KqDdListInfo.MapListBean.PointListBean> pointList) {
        // Converts the current position with the converter and tests it against the polygon built
        // from the fence points. The fence coordinates are parsed from strings and are not
        // converted.
        if (latitude == 0 || longitude == 0) {
            return true;
        } else {
            // Converts from the COMMON coordinate type, which is the type the location fix is
            // assumed to use, so it can be compared with the fence coordinates.
            CoordinateConverter converter = new CoordinateConverter();
            // 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.COMMON);
            // sourceLatLng待转换坐标点
            converter.coord(new LatLng(latitude, longitude));
            LatLng desLatLng = converter.convert();
            List<LatLng> list = new ArrayList<>();
            for (int i = 0; i < pointList.size(); i++) {
                KqDdListResponse.KqDdListInfo.MapListBean.PointListBean beans = pointList.get(i);
                list.add(new LatLng(Double.parseDouble(beans.getLatitude()), Double.parseDouble(beans.getLongitude())));
            }
            return SpatialRelationUtil.isPolygonContainsPoint(list, desLatLng);
        }
    }

    /****
     * 判断是否在标准圆形围栏内
     *
     * @return
     */
    private boolean bzClockIsValid(String latitude, String longitude, int rangeArea) {
        // The radius from the fence settings is passed straight to the circle test around the
        // parsed fence centre; the current position is converted first, as in zdyClockIsValid.
        if (this.latitude == 0 || this.longitude == 0) {
            return true;
        } else {
            CoordinateConverter converter = new CoordinateConverter();
            // 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.COMMON);
            // sourceLatLng待转换坐标点
            converter.coord(new LatLng(this.latitude, this.longitude));
            LatLng desLatLng = converter.convert();
            return SpatialRelationUtil.isCircleContainsPoint(desLatLng, rangeArea, new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
        }
    }


    /**
     * 初始化授权立即弹窗（提示未开通权限）
     */
    private void initAuthenticationDialog() {
        // Shown when the settings reply does not allow signing. Both buttons close the screen.
        BaseDialog dialog = new MessageDialog.Builder(MobileAttendanceTenActivity.this)
                .setMessage(getResources().getString(R.string.dialog_ydkq_context))
                .setImgBitmap(R.mipmap.img_wkqqx)
                .setConfirm(getResources().getString(R.string.dialog_conf))
                .setCancel(getResources().getString(R.string.dialog_can))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
        dialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key, including back, so only the dialog buttons can close
        // it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * Called by the handler about 500 ms after the card has finished appearing.
     */
    private void clearLeftFace() {
        scaleAnimationOut();
    }


    /**
     * Runs after the location and phone state permissions are granted: it starts location and
     * reads the device id that goes into the attendance bean.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    void initPermisson() {
        //权限申请
        this.location();
        deviceId = CommUtils.getImei(mContext);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated dispatcher, which then calls initPermisson or
        // onPermissionDenied.
        MobileAttendanceTenActivityPermissionsDispatcher.onRequestPermissionsResult(MobileAttendanceTenActivity.this, requestCode, grantResults);
    }


    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    void onPermissionDenied() {
        CommonUtilsKt.showShortToast(mContext, "权限未授予，无法使用");
        finish();
    }

    @Override
    public void httpCallback(OpenRecordResponse response) { //判断此用户是否开通人脸功能
        // Maps the open state to isOpen and to one of the two status texts. A successful reply
        // with the ok code sets isOpen to 1 only when an expiry value is present; without one,
        // isOpen keeps its previous value.
        if (null != response) {
            if (response.isSuccess()) {
                if (response.getRetCode().equals(ResultCode.retCode_ok)) {
                    OpenRecordResponse.OpenRecordResponseInfo opinfo = response.getResult();
                    if (opinfo != null) {
                        if (opinfo.getExpiredDate() != null) {
                            isOpen = 1;
                            tv_text.setVisibility(View.GONE);
                            tv_text1.setVisibility(View.VISIBLE);
                            String date = opinfo.getExpiredDate();
                            // Keeps the text before the first space, so a value of "A B" shows as
                            // "A".
                            String[] dats = date.split(" ");
                            if (dats.length > 0) {
                                date = dats[0];
                            } else {
                                date = "";
                            }

                            tv_text1.setText("支持人数：" + opinfo.getFaceCount() + "，服务有效期：" + date);
                            tv_text1.setTextColor(Color.parseColor("#116d52"));
                        }
                    }
                } else if (response.getRetCode().equals("100100")) {
                    isOpen = 2;
                    tv_text.setVisibility(View.GONE);
                    tv_text1.setVisibility(View.VISIBLE);
                    tv_text1.setText(response.getMessage());
                } else if (response.getRetCode().equals("100103")) {
                    isOpen = 3;
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text1.setVisibility(View.GONE);
                    tv_text.setText(response.getMessage());
                    tv_text.setTextColor(Color.parseColor("#FF3333"));
                } else {
                    isOpen = 0;
                    tv_text.setVisibility(View.GONE);
                    tv_text1.setVisibility(View.VISIBLE);
                    tv_text1.setText("尚未开通移动打卡功能，如需开通，请联系销售！");
                }
            } else {
                switch (response.getRetCode()) {
                    case "100100":
                        isOpen = 2;
                        tv_text.setVisibility(View.GONE);
                        tv_text1.setVisibility(View.VISIBLE);
                        tv_text1.setText(response.getMessage());
                        break;
                    case "100103":
                        isOpen = 3;
                        tv_text.setVisibility(View.VISIBLE);
                        tv_text1.setVisibility(View.GONE);
                        tv_text.setText(response.getMessage());
                        tv_text.setTextColor(Color.parseColor("#FF3333"));
                        break;
                    default:
                        isOpen = 0;
                        tv_text.setVisibility(View.GONE);
                        tv_text1.setVisibility(View.VISIBLE);
                        tv_text1.setText("尚未开通移动打卡功能，如需开通，请联系销售！");
                        break;
                }
            }
        }
    }

    @Override
    public void httpCallback(BioAssayResponse response) {
        if (null != response) {
            if ("000000".equals(response.getReturnCode())) {
                if (response.getBioAssay() == 1) {
                    AttendanceLaborBean bean = new AttendanceLaborBean();
                    bean.setDeviceId(deviceId);//设备id
                    bean.setInstallType(flag);//出场/进场
                    bean.setFormFile(strColourPicture);
                    // The project id is added only when it is not empty, and it is parsed as an
                    // integer.
                    if (!StringUtils.isEmpty(projId)) {
                        bean.setProjId(Integer.parseInt(projId));//项目id
                    }
                    bean.setWorkerNo((String) MySharedPreferences.getValue(mContext, "workerNo", ""));
                    mPresenter.attendanceLaborInformation(bean);
                } else {
                    szJtcAn();
                }
            } else {
                szJtcAn();
            }
        }
    }

    @Override
    public void httpCallback(AttendanceLaborResponse response) {
        if (null != response) {
            if (response.isSuccess()) {
                AttendanceLaborResponse.GetSignlogInfo getSignlogInfo = response.getResult();
                if (getSignlogInfo != null) {
                    if (!isFinishing()) {
                        image_showface.setImageBitmap(CommUtils.base64ToBitmap(strColourPicture));
                        //名字
                        String workerName = getSignlogInfo.getWorkerName();
                        tv_name.setText(workerName);
                        //时间
                        String ioTime = getSignlogInfo.getIoTime();
                        if (StringUtils.isEmpty(ioTime)) {
                            tv_time.setText(getCurrData());
                        } else {
                            // Shows the part after the first space, the time of day; without that
                            // part, the local time is shown as HH:mm:ss.
                            String[] tiems = ioTime.split(" ");
                            if (tiems.length > 1) {
                                tv_time.setText(tiems[1]);
                            } else {
                                tv_time.setText(getCurrData());
                            }

                        }
                        //班组
                        tv_group.setText(String.format("班组：%s", getSignlogInfo.getGroupName()));
                        tv_work_type.setText(String.format("工种：%s", getSignlogInfo.getJob()));
                        //提示音及震动
                        getCaptureScenario();
                        //显示弹窗
                        scaleAnimationJoin();
                        //移动打卡功能
                        yddkCheck(getSignlogInfo.getGroupName());
                        rename(getSignlogInfo.getWorkerNo(), workerName, ioTime);
                        //存入内存离线图片信息，记录未上传
                        faceDao.addOffLine(getSignlogInfo.getId(), fileFace, isValid);

                        szJtcAn();
                    }
                } else {
                    szJtcAn();
                }
            } else {
                szJtcAn();
            }
        } else {
            szJtcAn();
        }
    }

    @Override
    public void httpCallback(KqDdListResponse response) {
        if (null != response) {
            if (response.isSuccess()) {
                kqDdListInfo = response.getResult();
                if (kqDdListInfo != null) {
                    String allowWorkerSign = kqDdListInfo.getAllowWorkerSign();
                    if ("1".equals(allowWorkerSign)) {//点名签到开关
                        isDk = true;
                    } else {
                        //验证是否开通移动打卡
                        initAuthenticationDialog();
                    }
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    /**
     * These responses need no handling on this screen, so the callbacks are empty.
     */
    @Override
    public void httpCallback(CheckBeforeSignlogResponse response) {

    }

    @Override
    public void httpCallback(PullRecordResponse response) {

    }

    @Override
    public void httpCallback(SignlogResponse response) {

    }

    @Override
    public void httpError(String msg) {
        szJtcAn();
    }


    /***
     * 打开声音
     */
    private void getCaptureScenario() {
        // Silent mode gives no feedback, vibrate mode only vibrates, and normal mode plays the raw
        // sound and also vibrates.
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int audio = mAudioManager.getRingerMode();
        switch (audio) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                CommUtils.startVibrate(mContext);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                mediaPlayerUtil.playMusic(assetFileDescriptor);
                CommUtils.startVibrate(mContext);
                break;
        }
    }

    /**
     * 缩放动画
     */
    private void scaleAnimationJoin() {
        // Grows the card from 20% to full size around its centre over 500 ms. When it ends, it
        // posts a message that shrinks the card again 500 ms later.
        ll_dk.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        scaleAnimation.setDuration(500);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("start=", "动画开始");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                myThreadRunnable = new MyThreadRunnable(10);
                handler.postDelayed(myThreadRunnable, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_dk.startAnimation(animationSet);

    }

    /**
     * Carries a message code to the handler; only code 10, used by scaleAnimationJoin, has an
     * effect.
     */
    public class MyThreadRunnable implements Runnable {
        private int messageType;

        private MyThreadRunnable(int messageType) {
            this.messageType = messageType;
        }

        @Override
        public void run() {
            Message message = new Message();
            message.what = messageType;
            handler.sendMessage(message);
        }
    }

    /**
     * Shrinks the card back to 20% over 500 ms and hides it in onAnimationEnd.
     */
    private void scaleAnimationOut() {
        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(500);
        animationSet.addAnimation(scaleAnimation1);

        ll_dk.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("end=", "动画结束");
                ll_dk.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Created without an explicit looper, so it uses the looper of the thread that builds the
     * activity; here the message only starts the card's closing animation.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                clearLeftFace();
            }
            return false;
        }
    });


    @OnClick({R.id.face_take_photo_jc, R.id.face_take_photo_cc, R.id.img_close})
    public void onClick(View view) {
        // The entry and exit buttons work only when isOpen is above 0. Each one marks its choice
        // in red, resets the other button, and then calls jtcPhone, which checks isOpen again.
        switch (view.getId()) {
            case R.id.face_take_photo_jc: //进场
                if (isOpen > 0) {
                    flag = 2;
                    mTvJc.setTextColor(Color.parseColor("#ff0000"));
                    mFaceJc.setImageResource(R.mipmap.img_jc_on);
                    mTvCc.setTextColor(Color.parseColor("#ffffff"));
                    mFaceCc.setImageResource(R.mipmap.img_cc);
                    jtcPhone();
                }
                break;
            case R.id.face_take_photo_cc: //出场
                if (isOpen > 0) {
                    flag = 3;
                    mTvCc.setTextColor(Color.parseColor("#ff0000"));
                    mFaceCc.setImageResource(R.mipmap.img_cc_on);
                    mTvJc.setTextColor(Color.parseColor("#ffffff"));
                    mFaceJc.setImageResource(R.mipmap.img_jc);
                    jtcPhone();
                }
                break;
            case R.id.img_close:
                rl_dk_ts.setVisibility(View.GONE);
                break;

        }
    }

    /***
     * 汉字转拼音
     * @param hanZi
     * @return
     */
    private String hanZiToPinYin(String hanZi) {
        String pinyin = "";
        if (!StringUtils.isEmpty(hanZi)) {
            ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(hanZi);
            for (HanziToPinyin.Token token : tokens) {
                pinyin += token.target.toLowerCase();
            }
        }
        return pinyin;
    }


    //获取当前时间
    private String getCurrData() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 定位
     */
    private void location() {
        // Starts location only when a network is available; otherwise it shows a no-network text
        // and leaves the coordinates at their current values.
        CommUtils commUtils = CommUtils.getInstance();
        boolean isNetConnected = commUtils.isNetworkAvailable(MobileAttendanceTenActivity.this);
        // 判断是否有网络连接
        if (isNetConnected) {
            initLocation();
        } else {
            mAddres.setText("暂无网络");
        }
    }

    /**
     * 获取手机所在的地址
     */
    private void initLocation() {
        //初始化client
        if (locationClient != null) {
            // location can run more than once, from initPermisson and from the camera permission
            // check, so any earlier client is destroyed before a new one is made.
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(mContext);
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     *
     * @return
     */
    private AMapLocationClientOption getDefaultOption() {
        // High-accuracy mode, a 30 s request timeout, a 60 s update interval and address lookup.
        // The protocol setter is static and therefore applies to every client.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(1000 * 60);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议

        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Each update refreshes the address text. A successful fix stores the coordinates, and a
        // failed fix leaves the earlier ones in place.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (null != amapLocation) {
                //errCode等于0代表定位成功，其他的为定位失败
                String address = "";
                if (amapLocation.getErrorCode() == 0) {
                    address = amapLocation.getAddress();
                    latitude = amapLocation.getLatitude();//纬度
                    longitude = amapLocation.getLongitude();//经度
                } else {
                    address = "定位失败";
                    Log.e("定位失败错误码=  ", "" + amapLocation.getErrorCode());
                }
                // Reached with an empty address only when a successful fix had none; the
                // coordinates are then reset to zero, which makes the fence checks pass.
                if (!StringUtils.isEmpty(address)) {
                    mAddres.setText(address);
                } else {
                    mAddres.setText("定位失败");
                    latitude = 0;
                    longitude = 0;
                }
            } else {
                mAddres.setText("定位失败");
                latitude = 0;
                longitude = 0;
            }
        }
    };

    /**
     * A refused camera permission closes the screen, and a granted one starts location.
     */
    private ICameraCheckListener mCameraCheckListener = new ICameraCheckListener() {
        @Override
        public void checkPermission(boolean isOK) {
            if (!isOK) {
                CommonUtilsKt.showShortToast(mContext, "权限申请被拒绝，请重新再试！");
                finish();
            } else {
                location();
            }

        }

        // Closes the screen when the detector reports that the camera is below the required pixel
        // count.
        @Override
        public void checkPixels(long pixels, boolean isMeetPixel) {
            if (!isMeetPixel) {
                CommonUtilsKt.showShortToast(mContext, "手机相机像素达不到要求！");
                finish();
            }
        }
    };

    /**
     * Keeps only the most recent frame data; saveImage reads it when a photo is taken.
     */
    private IDataListener mDataListener = new IDataListener() {
        @Override
        public void onDetectorData(DetectorData detectorData) {
            mDetectorData = detectorData;
        }
    };

}
