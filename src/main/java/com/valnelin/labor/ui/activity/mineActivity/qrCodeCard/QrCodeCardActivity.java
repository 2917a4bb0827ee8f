/*
 * Displays a QR-code card: the head image and name come from the launching Intent, and the QR
 * image URL is fetched through the injected presenter for the id from BaseActivity.getUserId().
 * That URL is kept in image once httpCallback gets a successful response. Both action texts set
 * isFx and go through QrCodeCardActivityPermissionsDispatcher, which runs initPermisson only when
 * both storage permissions are held. The share or download branch therefore reads whatever image
 * holds at that moment. The class also has helpers that draw an ImageView into a JPEG file and
 * register a copied file with the media store.
 */
package com.valnelin.labor.ui.activity.mineActivity.qrCodeCard;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.response.WorkerUserResponse;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.AttachmentStore;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.StorageUtil;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.CustomSharePopwindowUitls;
import com.valnelin.labor.utils.DonwloadSaveImg;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * This annotation pairs the class with QrCodeCardActivityPermissionsDispatcher. Guarded actions
 * must be started through that dispatcher's static methods rather than by calling initPermisson
 * directly, so the storage check always comes first.
 */
@RuntimePermissions
public class QrCodeCardActivity extends BaseMvpActivity<QrCodeCardPresenter> implements QrCodeCardContract.View {


    @BindView(R.id.tv_bczbd)
    TextView mTvBczbd;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_fxggy)
    TextView mTvFxggy;
    @BindView(R.id.img_qr_card)
    ImageView mImgQrCard;
    @BindView(R.id.img_head)
    XCRoundImageView mImgHead;
    private Context mContext;
    /**
     * Chooses the branch initPermisson takes: true shares, false downloads. It is set just before
     * each permission check and is read only after the check passes.
     */
    private boolean isFx = false;
    /**
     * Holds the QR image URL from the last successful response and stays null until then. Pressing
     * share earlier does nothing, and pressing download earlier shows the failure toast.
     */
    private String image;

    @Override
    protected int getLayout() {
        return R.layout.qr_code_card_activity;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    private TitleBarUtils titleBarUtils;

    @Override
    protected void initViewAndData() {
        mContext = this;
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("二维码名片");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras are supplied by the caller. An empty or missing headImg skips the load and
        // leaves the layout's image in place, while name is set even when null.
        String headImg = getIntent().getStringExtra("headImg");
        String name = getIntent().getStringExtra("name");

        if (!StringUtils.isEmpty(headImg)) {
            CommUtils.displayBlendImgView(mContext, mImgHead, headImg, R.mipmap.icon_worker);
        }

        mTvName.setText(name);
        // The request is asynchronous. Its result arrives later in httpCallback, and a failure
        // arrives in httpError.
        mPresenter.qrCodeCard(BaseActivity.getUserId());
    }

    @Override
    public void httpCallback(WorkerUserResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                WorkerUserResponse.WorkerUserResponseInfo result = response.getResult();
                if (result != null) {
                    image = result.getImage();
                    CommUtils.displayBlendImgView(mContext, mImgQrCard, image, R.mipmap.img_lgtx);
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, response.getMessage());

            }
        }
    }

    /**
     * Reached only through the dispatcher, after both storage permissions are granted. The two
     * branches treat a missing image differently: sharing with no image silently does nothing,
     * while downloading with no image shows a failure toast.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void initPermisson() {

        if (isFx) {//分享
            if (!StringUtils.isEmpty(image)) {
                share(image);
            }


        } else {//下载
            if (!StringUtils.isEmpty(image)) {
                DonwloadSaveImg.donwloadImg(mContext, image);
            } else {
                CommonUtilsKt.showShortToast(mContext, "图片保存失败！");

            }
        }

    }


    /**
     * Forwarding to the dispatcher turns the result for its request code into initPermisson or
     * onPermissionDenied. Without this call, a permission granted for the first time would never
     * run the pending share or download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QrCodeCardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        CommonUtilsKt.showShortToast(mContext, "权限未授予，部分功能无法使用");

    }


    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap, then passes it to
     * saveBitmap. Before layout, the width and height are zero, and Bitmap.createBitmap throws for
     * a zero size.
     */
    private String screenShotView(ImageView view) {// 把view视图转换为Bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return saveBitmap(mContext, bitmap);

    }

    private static final String SD_PATH = "/sdcard/dskqxt/pic/";
    private static final String IN_PATH = "/dskqxt/pic/";


    /**
     * Writes the bitmap as a quality-100 JPEG named by a random UUID, so repeated saves do not
     * overwrite each other. The folder is SD_PATH when external storage is mounted, otherwise
     * IN_PATH under the app's internal files directory. Returns the absolute path, or null if
     * creating or writing the file throws IOException.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String filePath;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            filePath = SD_PATH;
        } else {
            filePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
        }
        File file = null;
        try {
            file = new File(filePath + generateFileName() + ".jpg");
            if (!file.exists()) {
                // mkdirs creates any missing folders on first use. If the folder still cannot be
                // made, the failure surfaces as an IOException from createNewFile or the stream.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }


    /**
     * A null source path returns without any toast. AttachmentStore.copy returning -1 counts as a
     * failed copy. Otherwise the copy is inserted into MediaStore as image/jpeg by its file path,
     * and any exception from that insert shows the failure toast instead of the success one.
     */
    public void savePicture(String srcPath) {
        if (srcPath == null) {
            return;
        }

        String mPicName = srcPath;
        String dstPath = StorageUtil.getSystemImagePath() + mPicName;

        if (AttachmentStore.copy(srcPath, dstPath) != -1) {
            try {
                ContentValues values = new ContentValues(2);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATA, dstPath);
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                CommonUtilsKt.showShortToast(mContext, getString(R.string.picture_save_to));
            } catch (Exception e) {
                CommonUtilsKt.showShortToast(mContext, getString(R.string.picture_save_fail));
            }
        } else {
            CommonUtilsKt.showShortToast(mContext, getString(R.string.picture_save_fail));
        }
    }


    /**
     * Both actions share one permission request, and only isFx differs between them. The flag must
     * be set before the check, because the dispatcher calls initPermisson straight away when the
     * permissions are already held.
     */
    @OnClick({R.id.tv_bczbd, R.id.tv_fxggy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bczbd:
                isFx = false;
                QrCodeCardActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);


                break;
            case R.id.tv_fxggy:
                isFx = true;
                QrCodeCardActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);


                break;
        }
    }

    @Override
    public void httpError(String errorMessage) {

    }

    /**
     * ShareSDK is initialised on every share, before the popup is built. The QR image URL and a
     * fixed card title are then handed to CustomSharePopwindowUitls.
     */
    private void share(String avatarUrl) {
        ShareSDK.initSDK(mContext);
        CustomSharePopwindowUitls customSharePopwindowUitls = new CustomSharePopwindowUitls(mContext, QrCodeCardActivity.this, avatarUrl, "二维码名片");
        customSharePopwindowUitls.customSharePopwindow();
    }


}
