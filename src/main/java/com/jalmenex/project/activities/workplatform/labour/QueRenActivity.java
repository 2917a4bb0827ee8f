/*
 * Shows a settlement confirmation text built from one worker's record, lets the user attach two
 * photos and draw a signature, and then submits everything. The record is requested with the
 * workGroupId and workerId extras, and the text is filled in when the reply arrives. Each photo is
 * picked or taken, compressed and uploaded, and its returned URL is kept in a field. Saving the
 * signature writes a JPEG, uploads it, and passes its URL with both photo URLs to saveLeaveSettle.
 * Every reply comes back through one Handler keyed by msg.what, and cameraType routes each photo
 * reply to the right field and image view.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.BaseResult;
import com.jalmenex.project.bean.SignatureWorkerResult;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.dao.UploadDao;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.NumberToCN;
import com.jalmenex.project.utils.SDCardUtils;
import com.jalmenex.project.utils.SelectImagePopHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.utils.XBitmapUtils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.LinePathView;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

public class QueRenActivity extends BaseActivity implements View.OnClickListener{

    private TitleBarUtils titleBarUtils;
    /**
     * book receives the generated confirmation text, shanchu clears the drawn signature, and
     * baocun starts the save-and-submit chain.
     */
    private TextView book,shanchu,baocun;
    private FrameLayout container;
    private OrganDao organDao;
    private UploadDao uploadDao;
    private Gson gson;
    private DialogProgress progress;
    private String workGroupId;
    private String workerId;
    private String name;
    private String idcardnum;
    private String leave_time;
    private String companyName;
    private String jointime;
    private String groupname;
    private String projname;
    private String job;
    private String money;
    private LinePathView linePathView;
    private LinearLayout ll_tcqrs,ll_gzqszm;
    private ImageView img_tczm,img_gzzm;
    /**
     * URLs returned by the two photo uploads; they stay null until an upload succeeds and are
     * passed to saveLeaveSettle as they stand, so a submit can go out with either one still null.
     */
    private String departureFile = null, salaryFileProve = null;
    private View parent;
    private SelectImagePopHelper helper;
    /**
     * Stays -1 until a photo row is tapped with camera permission granted; 1 or 2 then picks both
     * the upload field name and the result slot, and the value is kept until the next tap.
     */
    private int cameraType = -1;
    private Snackbar mSnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_que_ren);
        // initView must run before initData, because initData reads organDao, workGroupId and
        // workerId, which initView sets.
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("离场结算确认书");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The dialog is created once here and reused by every upload; the baocun click handler
        // calls progress.show() without a null check, so it relies on this having run first.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        progress.show();
        // The handler and dialog are passed so the reply can be posted back; the handler's 500
        // branch parses it as a SignatureWorkerResult and dismisses the dialog.
        organDao.getSignatureWorker(this, workGroupId, workerId, handler, progress);
    }

    private void initView() {
        workGroupId = getIntent().getStringExtra("workGroupId");
        workerId = getIntent().getStringExtra("workerId");
        organDao = OrganDao.getInstance();
        uploadDao = UploadDao.getInstance();
        gson = new Gson();
        book = findViewById(R.id.commit_letter);
        container = findViewById(R.id.graffiti_container);
        baocun = findViewById(R.id.baochun);
        ll_tcqrs = findViewById(R.id.ll_tcqrs);
        ll_gzqszm = findViewById(R.id.ll_gzqszm);
        img_tczm = findViewById(R.id.img_tczm);
        img_gzzm = findViewById(R.id.img_gzzm);
        ll_gzqszm.setOnClickListener(this);
        ll_tcqrs.setOnClickListener(this);
        shanchu = findViewById(R.id.shanchu);
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // linePathView is assigned at the end of initView, so the null check only matters
                // if a click could arrive before then.
                if (linePathView != null)
                    linePathView.clear();
            }
        });
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linePathView != null) {
                    //判断是否有签名
                    if (linePathView.isDraw()) {

                        // 保存签名
                        try {
                            linePathView.save("承诺函签名");

                            // The upload path is built from the disk cache dir, a Handwritten
                            // folder and the same name given to save, so renaming the signature
                            // file means changing both places.
                            String path = SDCardUtils.getDiskCacheDir(QueRenActivity.this) +
                                    "/Handwritten/" + "承诺函签名" + ".jpg";

                            ArrayList<String> files = new ArrayList<>();
                            files.add(path);

                            progress.show();
                            // Reply code 10012 sends the result to the handler branch that
                            // continues to saveLeaveSettle; the dialog stays up across both
                            // requests.
                            UploadDao.getInstance().uploadMuliteFile(QueRenActivity.this, SesSharedReferences.getUserId(QueRenActivity.this), "images", "lichang", files, 10012, handler);

                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a failed write the dialog is dismissed here, since no upload was
                            // started to dismiss it later.
                            progress.dismiss();
                            CommonUtilsKt.showShortToast(QueRenActivity.this, "签名保存失败，请重试");
                        }
                    }else{
                        CommonUtilsKt.showShortToast(QueRenActivity.this,"请签名后再保存");
                    }
                }
            }
        });

        parent = findViewById(R.id.parent);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Forces a layout of the root at screen width before any drawing, so the container below
        // has a size when its bitmap is made.
        layoutView(parent, width, height);

        getBitmap();//加载bitmap 的缓存

        linePathView = new LinePathView(this);

        container.addView(linePathView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Lays the view out at full screen size, measures it with an exact width and a height of at
     * most 10000, then lays it out again at the measured size; for example a 1080-pixel-wide
     * screen gives an EXACTLY 1080 width spec, while the height is whatever the content needs up
     * to 10000.
     */
    private void layoutView(View v, int width, int height) {

        //整个View的大小 参数是左上角 和右下角的坐标
        v.layout(
                0, 0,
                width,
                height
        );

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);

        /** 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
         * 按示例，调用layout函数后，View的大小将会变成你想要设置成的大小
         */
        v.measure(measuredWidth, measuredHeight);
        //调用layout方法更新大小 相当于我们去设置长啊宽了
        v.layout(
                0, 0,
                v.getMeasuredWidth(),
                v.getMeasuredHeight()
        );
    }

    /**
     * 获取container的缓存 就是允许绘制缓存，然后生成一个Bitmap
     */
    private Bitmap getBitmap() {
        //允许当前窗口保存缓存信息
        container.setDrawingCacheEnabled(true);
        //开启高保真度绘图，但是更消耗内存
        container.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A white cache background makes transparent parts of the cached container come out white.
        container.setDrawingCacheBackgroundColor(Color.WHITE);
        return loadBitmapFromView(container);
    }

    /**
     * 获取bitmap
     */
    private Bitmap loadBitmapFromView(View v) {
        // The container must already have a nonzero width and height, because Bitmap.createBitmap
        // throws for a zero or negative size; the layoutView call above is what gives it one.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Fills the canvas with covans_bg first, because pixels the view leaves undrawn would
        // otherwise stay transparent.
        c.drawColor(getResources().getColor(R.color.covans_bg));
        /** 如果不设置canvas画布颜色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_tcqrs) {
            // Without camera permission the row only requests it with code 1 and opens nothing, so
            // the user has to tap again after granting.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        1);
            } else {
                // cameraType is set before the picker opens, because the later result callbacks
                // and the handler read it to know which attachment this photo is.
                cameraType = 1;
                selectLcjs("tcQrs");
            }
        } else if (id == R.id.ll_gzqszm) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        1);
            } else {
                cameraType = 2;
                selectLcjs("gzqszm");
            }
        }
    }

    //处理回调的申请权限的结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only request code 1 is handled; each denied entry shows a long Snackbar whose
                // action opens the app's permission settings.
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            // A new Snackbar is built only when none exists or the last one has
                            // been hidden, so a visible one is shown again instead of being
                            // stacked.
                            if (mSnackbar == null || !mSnackbar.isShown()) {
                                mSnackbar = Snackbar.make(baocun, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                        .setAction("设置", (view) -> {
                                            AndPermission.permissionSetting(this)
                                                    .execute();
                                        });
                            }
                            mSnackbar.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open image popup and only leaves the screen when no popup is
        // showing.
        if (helper != null && helper.isShowing()) {
            helper.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if(helper != null && helper.isShowing()){
            helper.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 选择离场结算
     */
    private void selectLcjs(String fileName) {
        // A new popup helper replaces the previous one on every tap; fileName names the photo file
        // as fileName plus .jpg.
        helper = new SelectImagePopHelper(QueRenActivity.this, parent, R.string.select_photo,
                R.string.take_photo, R.string.cancel, fileName,fileName+".jpg", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery branch: the picked URI is turned into a file path, and XBitmapUtils.getimage
        // returns the path of a processed copy; null aborts with a toast before any upload.
        if(requestCode == ResultCode.TAKE_LOCAL_PICTURE&&data!=null) {
            String originalPath = UriToPathUtils.getPath(this,data.getData());
            String diskCacheDir = XBitmapUtils.getimage(this,originalPath);
            if (diskCacheDir == null) {
                CommonUtilsKt.showShortToast(this, "获取照片失败，请重新选择！");
                return;
            }
            ArrayList<String> newPaths = new ArrayList<>();
            // substring(1) drops the first character of the returned path before it is uploaded.
            newPaths.add(diskCacheDir.substring(1));
            if (!progress.isShowing()) {
                progress.show();
            }
            if (cameraType == 1) {
                uploadDao.uploadMuliteFile(this, SesSharedReferences.getUserId(this), "images", "tczmFj", newPaths, 10011, handler);
            } else if (cameraType == 2) {
                uploadDao.uploadMuliteFile(this, SesSharedReferences.getUserId(this), "images", "gzqszmFj", newPaths, 10011, handler);
            }
        }
        //拍照
        if(requestCode == ResultCode.TAKE_PHOTO){
            // Camera branch: it only proceeds when the capture was not cancelled and the popup
            // helper exists, since the photo URI comes from that helper.
            if (resultCode != RESULT_CANCELED && helper != null) {
                String path = UriToPathUtils.getPath(this,helper.getImgUri());
                ArrayList<String> newPaths = new ArrayList<>();
                String diskCacheDir = XBitmapUtils.getimage(this,path);
                // When getimage returns null, newPaths stays empty, yet the upload below is still
                // called with it.
                if(diskCacheDir!=null)
                    newPaths.add(diskCacheDir.substring(1));
                LogUtils.e("拍照图片路径2："+path);

                if (!progress.isShowing()) {
                    progress.show();
                }
                if (cameraType == 1) {
                    uploadDao.uploadMuliteFile(this, SesSharedReferences.getUserId(this), "images", "tczmFj", newPaths, 10011, handler);
                } else if (cameraType == 2) {
                    uploadDao.uploadMuliteFile(this, SesSharedReferences.getUserId(this), "images", "gzqszmFj", newPaths, 10011, handler);
                }
            }else{
                CommonUtilsKt.showShortToast(this, "获取照片失败，请重新拍照！");
            }
        }
    }

    /**
     * All server replies arrive here, told apart by msg.what; each branch parses msg.obj as a JSON
     * string with Gson.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    SignatureWorkerResult signatureWorkerResult = gson.fromJson((String) msg.obj, SignatureWorkerResult.class);
                    if (signatureWorkerResult != null) {
                        if (signatureWorkerResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            name = signatureWorkerResult.getResult().getWorkerName();
                            idcardnum = signatureWorkerResult.getResult().getIdCardNo();
                            companyName = signatureWorkerResult.getResult().getCompanyName();
                            jointime = signatureWorkerResult.getResult().getCreateDate();
                            // Only the date part before the first space is kept and split on
                            // hyphens, so a value of the form Y-M-D h:m:s gives the array [Y, M,
                            // D] used for the year, month and day in the text.
                            String[] joinTimeSplit = null;
                            if (!StringUtils.isEmpty(jointime)){

                               String joinTime = jointime.split(" ")[0];
                               joinTimeSplit = joinTime.split("-");
                            }

                            leave_time = signatureWorkerResult.getResult().getDepartureDate();
                            String[] leaveTimeSplit = null;
                            if (!StringUtils.isEmpty(leave_time)){
                                String leaveTime = leave_time.split(" ")[0];
                                leaveTimeSplit = leaveTime.split("-");
                            }

                            projname = signatureWorkerResult.getResult().getProjName();
                            groupname = signatureWorkerResult.getResult().getGroupName();
                            job = signatureWorkerResult.getResult().getJob();
                            money = signatureWorkerResult.getResult().getTotalSalary();
                            // An empty salary becomes 0.0 so that new BigDecimal(money) below gets
                            // a parseable number.
                            if (StringUtils.isEmpty(money)){
                                money = "0.0";
                            }
                            if (!StringUtils.isEmpty(groupname) && groupname.contains("班组")){
                                // The last two characters are cut because the text appends the
                                // same suffix again; for example 钢筋班组 becomes 钢筋 and is shown as
                                // 钢筋班组 rather than 钢筋班组班组.
                                groupname = groupname.substring(0,groupname.length()-2);//班组时只取前面部分
                            }

                            if (StringUtils.isEmpty(companyName)){
                                companyName = "";
                            }

                            // Missing join or leave dates become empty strings between the unit
                            // labels; the salary appears twice, once converted by
                            // NumberToCN.number2CNMontrayUnit and once as the raw digit string.
                            book.setText(Html.fromHtml("本人" + name + "（身份证号:" + idcardnum + "）于" + (joinTimeSplit == null ? "" : joinTimeSplit[0]) + "年" +
                                    (joinTimeSplit == null ? "" : joinTimeSplit[1]) + "月" + (joinTimeSplit == null ? "" : joinTimeSplit[2]) + "日进场到" +
                                    companyName + "承建的" + projname + "项目工地从事" + groupname + "班组" + job + "工种。现于" +
                                    (leaveTimeSplit == null ? "" : leaveTimeSplit[0]) + "年" + (leaveTimeSplit == null ? "" : leaveTimeSplit[1]) +"月" +
                                    (leaveTimeSplit == null ? "" : leaveTimeSplit[2]) + "日离场" + "，并与公司解除劳动关系。本人在该项目工地工作期间的全部工资（大写）" +
                                    NumberToCN.number2CNMontrayUnit(new BigDecimal(money)) + "（小写：￥" +
                                    money + "）已由本人领取并结清，并无拖欠、克扣。"));
                        } else {
                            CommonUtilsKt.showShortToast(QueRenActivity.this, signatureWorkerResult.getMessage());
                        }
                    }
                    break;
                case 10011:
                    progress.dismiss();
                    // Photo upload reply: only the first returned URL is used, and cameraType
                    // decides whether it fills departureFile and img_tczm or salaryFileProve and
                    // img_gzzm.
                    TouXiangResult imageResult = gson.fromJson((String) msg.obj, TouXiangResult.class);
                    if (imageResult != null) {
                        if (imageResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            String picPath = imageResult.getResult().getFileUrls().get(0);
                            if (cameraType == 1) {
                                departureFile = picPath;
                                DisPlayImgHelper.displayBlendImgView(QueRenActivity.this, img_tczm, picPath, R.mipmap.btn_add_zm);
                            } else if (cameraType == 2) {
                                salaryFileProve = picPath;
                                DisPlayImgHelper.displayBlendImgView(QueRenActivity.this, img_gzzm, picPath, R.mipmap.btn_add_zm);
                            }
                        } else {
                            CommonUtilsKt.showShortToast(QueRenActivity.this, imageResult.getMessage());
                        }
                    }
                    break;
                case 10012:
                    // Signature upload reply: on success the dialog is left showing because
                    // saveLeaveSettle takes over with the same dialog; it is dismissed here only
                    // on a failed upload.
                    TouXiangResult imageResult2 = gson.fromJson((String) msg.obj, TouXiangResult.class);
                    if (imageResult2 != null) {
                        if (imageResult2.getRetCode().equals(ResultCode.retCode_ok)) {
                            String picPath = imageResult2.getResult().getFileUrls().get(0);
                            organDao.saveLeaveSettle(QueRenActivity.this, picPath, workerId, workGroupId, handler,departureFile, salaryFileProve, progress);
                        }else{
                            progress.dismiss();
                            CommonUtilsKt.showShortToast(QueRenActivity.this, imageResult2.getMessage());
                        }
                    }
                    break;
                case 5041:
                    progress.dismiss();
                    // This branch handles a BaseResult reply; on success it sets result code 100
                    // for the caller and closes the screen, and otherwise it shows the server
                    // message.
                    BaseResult airingModelResult = gson.fromJson((String) msg.obj, BaseResult.class);
                    if (airingModelResult != null) {
                        if (airingModelResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            Intent i = new Intent();
                            setResult(100, i);
                            finish();
                        } else {
                            CommonUtilsKt.showShortToast(QueRenActivity.this, airingModelResult.getMessage());
                        }
                    }
                    break;
            }
            // Returning false lets Handler's own handleMessage run after the callback as well.
            return false;
        }
    });

}
