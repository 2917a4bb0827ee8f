/*
 * Collects written feedback and an optional picture, then submits them through FeedBackPresenter.
 * A tap on the picture slot goes through FeedBackActivityPermissionsDispatcher, which on grant
 * builds a SelectImagePopHelper. The picked or captured image comes back in onActivityResult, and
 * its path is kept in imageFileUrl. On submit, text alone goes straight to feedBack. With a
 * picture, the file is uploaded first, and the upload callback puts the returned URL on
 * opinionBean and then sends feedBack. imageFileUrl, remarksImg and isShow carry the picture state
 * between these steps, and the clear button resets all three.
 */
package com.valnelin.labor.ui.activity.mineActivity.feedBack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.OpinionBean;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.constans.ResultCode;
import com.valnelin.labor.response.UploadImgFileInfo;
import com.valnelin.labor.response.UploadImgFileResponse;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.SDCardUtils;
import com.valnelin.labor.utils.SelectImagePopHelper;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.valnelin.labor.utils.UriToPathUtils;
import com.valnelin.labor.utils.XBitmapUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

public class FeedBackActivity extends BaseMvpActivity<FeedBackPresenter> implements FeedBackContract.View {
    @BindView(R.id.et_yj)
    EditText mEtYj;
    @BindView(R.id.img_add_bitmap)
    ImageView mImgAddBitmap;
    @BindView(R.id.img_qc)
    ImageView mImgQc;
    @BindView(R.id.tv_tjfk)
    TextView mTvTjfk;
    @BindView(R.id.parent)
    LinearLayout parent;
    private Context mContext;
    private SelectImagePopHelper helper;
    /**
     * Path of the compressed local picture. When it is non-empty, submit uploads the picture
     * before sending the feedback.
     */
    private String imageFileUrl;
    /**
     * Built anew on every valid submit. The upload callback reads it, so it must be assigned
     * before cameraResult is called.
     */
    private OpinionBean opinionBean;
    private TitleBarUtils titleBarUtils;
    /**
     * First URL returned by a successful upload; it is passed to the preview screen.
     */
    private String remarksImg;
    /**
     * Becomes true only after an upload returns at least one URL. From then on, tapping the
     * picture opens the preview instead of the picker.
     */
    private boolean isShow = false;

    @Override
    protected int getLayout() {
        return R.layout.feed_back_activity;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = this;
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("意见反馈");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Stores the root directory in a shared static field with a trailing separator, so other
        // code can append file names directly.
        Constants.ROOT_DIR = SDCardUtils.getAbsRootDir(this) + File.separator;
    }

    /**
     * Runs only once storage and camera permissions are all granted, either at once or from the
     * permission result.
     */
    void initPermisson() {
        selectLdhtFj();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to the generated dispatcher
        FeedBackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Shows a toast and closes the screen.
     */
    void onPermissionDenied() {
        CommonUtilsKt.showShortToast(mContext, "权限未授予，无法使用");
        finish();
    }


    private void selectLdhtFj() {
        // Builds the pop-up that offers gallery or camera. Its getImgUri is read later in
        // onActivityResult to find the captured photo.
        helper = new SelectImagePopHelper(this, parent, R.string.select_photo, R.string.take_photo, R.string.dialog_can, "fkyj", "fkyj.jpg");
    }


    /**
     * Result of the feedback submission. Success shows a toast and closes the screen, failure
     * shows the server message, and a null response is ignored.
     */
    @Override
    public void httpCallback(BaseResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                CommonUtilsKt.showShortToast(mContext, "提交成功");
                finish();
            } else {
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    /**
     * The flow continues only on success with a non-empty URL list. The first URL becomes
     * remarksImg, is set on opinionBean if non-empty, and then feedBack is sent. An empty or null
     * list ends the flow silently, with nothing sent and no message.
     */
    @Override
    public void httpCallback(UploadImgFileResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                UploadImgFileInfo info = response.getResult();
                if (info != null) {
                    List<String> fileUrls = info.getFileUrls();
                    if (fileUrls != null && fileUrls.size() > 0) {
                        isShow = true;
                        remarksImg = fileUrls.get(0);
                        if (!StringUtils.isEmpty(remarksImg)) {
                            opinionBean.setRemarksImg(remarksImg);
                        }
                        mPresenter.feedBack(opinionBean);
                    }
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void httpError(String message) {
        CommonUtilsKt.showShortToast(mContext, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery pick. This branch needs non-null data but does not check resultCode. The
        // compressed path returned by XBitmapUtils.getimage is used without its first character.
        if (requestCode == ResultCode.TAKE_LOCAL_PICTURE && data != null) {
            Uri uri = data.getData();
            LogUtils.e("选择图片路径:" + UriToPathUtils.getPath(FeedBackActivity.this, uri));
            String photoPath = UriToPathUtils.getPath(FeedBackActivity.this, uri);
            String image = XBitmapUtils.getimage(mContext, photoPath);
            if (!StringUtils.isEmpty(image)) {
                Log.e("图片路径=====", image.substring(1));
                displayIView(image.substring(1));
            }
        }
        // Camera result. The photo is read back through helper.getImgUri(), so the helper must
        // already exist from the permission path. A canceled capture skips this branch.
        if (requestCode == ResultCode.TAKE_PHOTO && resultCode != RESULT_CANCELED) {
            String photoPath = UriToPathUtils.getPath(FeedBackActivity.this, helper.getImgUri());
            String image = XBitmapUtils.getimage(mContext, photoPath);
            if (!StringUtils.isEmpty(image)) {
                displayIView(image.substring(1));
            }
        }
    }


    /**
     * Saves the path that submit will upload, shows the clear button, and draws the image into the
     * add slot with the add icon as placeholder.
     */
    private void displayIView(String imgUrl) {
        imageFileUrl = imgUrl;
        mImgQc.setVisibility(View.VISIBLE);
        CommUtils.displayBlendImgView(mContext, mImgAddBitmap, imgUrl, R.mipmap.btn_add_xp);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the pop-up so its window is not left attached to a destroyed activity.
        if (helper != null && helper.isShowing()) {
            helper.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.img_add_bitmap, R.id.tv_tjfk, R.id.img_qc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add_bitmap:
                // isShow is set only after a successful upload. Before that, a tap starts the
                // permission check and then the picker.
                if (isShow) {
                    Intent intent = new Intent(mContext, ShowImageViewActiviity.class);
                    intent.putExtra("remarksImg", remarksImg);
                    startActivity(intent);
                } else {
                    FeedBackActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);
                }
                break;
            case R.id.tv_tjfk:
                String remarks = mEtYj.getText().toString();
                // Empty text, or text under 10 characters, stops here. For example, a 9-character
                // entry shows a toast and nothing is sent. length() counts UTF-16 units.
                if (StringUtils.isEmpty(remarks)) {
                    CommonUtilsKt.showShortToast(mContext, "请输入您的反馈意见");
                    return;
                } else if (remarks.length() < 10) {
                    CommonUtilsKt.showShortToast(mContext, "请输入不少于10字的反馈意见");
                    return;
                }

                // A fresh bean per submit keeps an image URL from an earlier attempt from carrying
                // over.
                opinionBean = new OpinionBean();
                opinionBean.setRemarks(remarks);
                opinionBean.setUserId(BaseActivity.getUserId());
                // Without a picture the feedback is sent now. Otherwise only the upload starts,
                // and feedBack is sent from the upload callback.
                if (StringUtils.isEmpty(imageFileUrl)) {
                    mPresenter.feedBack(opinionBean);
                } else {
                    mPresenter.cameraResult(imageFileUrl);

                }

                break;
            case R.id.img_qc:
                // Clears all picture state, so the next submit skips the upload and the next tap
                // picks a new image.
                imageFileUrl = "";
                remarksImg = "";
                isShow = false;
                mImgQc.setVisibility(View.GONE);
                mImgAddBitmap.setImageResource(R.mipmap.btn_add_xp);
                break;
            default:
                break;
        }
    }

}
