/*
 * Lets the user capture the two sides of an identity card and then passes both to a confirmation
 * screen. Tapping either card image stores the side in isCard and goes through the permission
 * dispatcher. Once the permissions are granted, gotoCameraActivity opens the camera screen with an
 * output path and a content type for that side. The camera screen returns an image path and a
 * CardOCRResponseInfo, which are stored in zmzp/zm or fmzp/fm and shown in the matching image
 * view. The save button goes on only when both paths are non-empty, and then sends all four values
 * in one Intent.
 */
package com.valnelin.labor.ui.activity.homeActivity.readTheIdentity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.response.CardOCRResponseInfo;
import com.valnelin.labor.ui.activity.homeActivity.camera.CameraActivity;
import com.valnelin.labor.ui.activity.homeActivity.confirmationInformation.ConfirmationInformationActivity;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.FileUtils;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

public class ReadTheIdentityActivity extends BaseMvpActivity<ReadTheIdentityPresenter> implements ReadTheIdentityContract.View {

    /**
     * Set to this activity in initViewAndData and used as the Context for toasts, Intents and
     * image loading.
     */
    private Context mContext;
    @BindView(R.id.iv_card)
    ImageView mIvCard;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_svae)
    TextView mTvSvae;
    // 1 = front side of the ID card, 2 = back side
    private int isCard = -1;
    /**
     * Image paths from the camera screen; they stay null until a result arrives, and while either
     * is empty the save step stops with a toast.
     */
    private String zmzp, fmzp;
    /**
     * Recognition results sent back with each image and passed on unchanged; getSerializableExtra
     * gives null if the result lacked them.
     */
    private CardOCRResponseInfo zm, fm;


    @Override
    protected int getLayout() {
        return R.layout.read_the_identity;
    }

    @Override
    protected void initInject() {
        // Runs the injector so the base class receives its presenter; see
        // ReadTheIdentityActivity_MembersInjector.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = this;
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("实名认证");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void httpCallback(String url) {

    }

    @Override
    public void httpError(String url) {

    }

    @OnClick({R.id.iv_card, R.id.iv_back, R.id.tv_svae})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_card:
                isCard = 1;
                // isCard must be set before this call, because gotoCameraActivity reads it either
                // right away, when all permissions are already held, or later from
                // onRequestPermissionsResult.
                ReadTheIdentityActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);
                break;
            case R.id.iv_back:
                isCard = 2;
                ReadTheIdentityActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);
                break;

            case R.id.tv_svae:
                // The front is checked before the back, so with both missing only the first toast
                // appears.
                if (StringUtils.isEmpty(zmzp)) {
                    CommonUtilsKt.showShortToast(mContext, "请添加身份证头像面照片！");
                    return;
                }
                if (StringUtils.isEmpty(fmzp)) {
                    CommonUtilsKt.showShortToast(mContext, "请添加身份证国徽面照片！");
                    return;
                }

                Intent intent = new Intent(mContext, ConfirmationInformationActivity.class);
                intent.putExtra("zmzp", zmzp);
                // The results are read back with getSerializableExtra in onActivityResult, so they
                // travel as Serializable extras.
                intent.putExtra("zm", zm);
                intent.putExtra("fmzp", fmzp);
                intent.putExtra("fm", fm);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match its request code and call initPermisson
        // or onPermissionDenied.
        ReadTheIdentityActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher only once all requested permissions are held.
     */
    void initPermisson() {

        gotoCameraActivity();
    }

    /**
     * Called when the permission request is refused; it closes the screen, so no capture can
     * start.
     */
    void onPermissionDenied() {
        CommonUtilsKt.showShortToast(mContext, "权限未授予，无法使用");
        finish();
    }

    private void gotoCameraActivity() {

        // If isCard is still -1, neither branch runs and nothing opens.
        if (isCard == 1) {
            Intent intent = new Intent(this, CameraActivity.class);
            // Each side asks FileUtils for a save file under a different name, "front" or "back".
            intent.putExtra("outputFilePath", FileUtils.getInstance().getSaveFile(getApplication(), "front").getAbsolutePath());
            intent.putExtra("contentType", "IDCardFront");
            // Both sides use request code 10.
            startActivityForResult(intent, 10);

        } else if (isCard == 2) {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("outputFilePath",
                    FileUtils.getInstance().getSaveFile(getApplication(), "back").getAbsolutePath());
            intent.putExtra("contentType", "IDCardBack");
            startActivityForResult(intent, 10);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Both sides come back through this one branch, and the "fh" extra, not isCard, decides
        // what is updated: "zmfh" fills zm, zmzp and mIvCard. A result with any other code, or
        // with no data, is ignored.
        if (resultCode == 10 && intent != null) {
            if ("zmfh".equals(intent.getStringExtra("fh"))) {
                zm = (CardOCRResponseInfo) intent.getSerializableExtra("zm");
                zmzp = intent.getStringExtra("zmzp");
                CommUtils.displayBlendImgView(mContext, mIvCard, zmzp, R.mipmap.img_sfz01);
            } else if ("fmfh".equals(intent.getStringExtra("fh"))) {
                fm = (CardOCRResponseInfo) intent.getSerializableExtra("fm");
                fmzp = intent.getStringExtra("fmzp");
                CommUtils.displayBlendImgView(mContext, mIvBack, fmzp, R.mipmap.img_sfz02);
            }
        }
    }
}
