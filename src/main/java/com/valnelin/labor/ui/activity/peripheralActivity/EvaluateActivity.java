/*
 * Lets the user rate a purchased item with one to five stars, write a text review and attach
 * photos from the camera or gallery, then submit the review through the presenter. Photos are
 * decoded, compressed and written to files kept in a list, while their display paths go into a
 * second list that ends with an empty placeholder acting as the add button. On submit without
 * photos the comment is sent directly; with photos the presenter uploads the files first and
 * cameraResult joins the returned URLs and sends the comment. The star count and review text are
 * stored in fields at submit time so the upload callback can still use them.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.UploadImgFileInfo;
import com.valnelin.labor.response.UploadImgFileResponse;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.EvaluateRVAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.EvaluateContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.EvaluatePresenter;
import com.valnelin.labor.ui.weight.PickerView;
import com.valnelin.labor.utils.GlideEngine;
import com.valnelin.labor.utils.ImageUtil;
import com.valnelin.labor.utils.PhotoUtil;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MVP view for the review contract and as click listener for both whole grid items and
 * the delete icon inside each item.
 */
public class EvaluateActivity extends BaseMvpActivity<EvaluatePresenter> implements EvaluateContract.View, OnItemClickListener, OnItemChildClickListener {

    @BindView(R.id.activity_evaluate_iv_product_picture)
    ImageView mIvProductPicture;
    @BindView(R.id.activity_evaluate_iv_start_one)
    ImageView mIvStartOne;
    @BindView(R.id.activity_evaluate_iv_start_two)
    ImageView mIvStartTwo;
    @BindView(R.id.activity_evaluate_iv_start_three)
    ImageView mIvStartThree;
    @BindView(R.id.activity_evaluate_iv_start_four)
    ImageView mIvStartFour;
    @BindView(R.id.activity_evaluate_iv_start_five)
    ImageView mIvStartFive;
    @BindView(R.id.activity_evaluate_et_evaluate)
    EditText mEtEvaluate;
    @BindView(R.id.activity_evaluate_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * 星星个数
     */
    private int starCount;

    /**
     * Shows imageList in a three-column staggered grid; the last cell is the empty placeholder
     * that opens the picture chooser.
     */
    private EvaluateRVAdapter adapter;
    /**
     * 详情id
     */
    private int detailId;
    /**
     * 评价内容
     */
    private String evaluate;
    /**
     * 上传的文件集合
     */
    private ArrayList<File> files;
    /**
     * 图片路径集合，末尾为添加按钮占位
     */
    private ArrayList<String> imageList;
    /**
     * 点击的位置
     */
    private int selectPosition;
    /**
     * 用来保存拍照后获取到的图像
     */
    private File outputImage;
    /**
     * 拿到图像对应的Uri对象
     */
    private Uri imgUri;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initViewAndData() {
        TitleBarUtils  titleBarUtils =new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("商品评价");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(view -> {
            finish();
        });
        Intent intent = getIntent();
        String goodsImage = intent.getStringExtra("goodsImage");
        // -1 is used when the caller passes no detail id, and that value is still sent to the
        // presenter unchanged.
        detailId = intent.getIntExtra("detailId",-1);
        Glide.with(this).load(goodsImage).into(mIvProductPicture);

        // Files to upload; index i matches the i-th real entry of imageList as long as entries are
        // added together in onActivityResult.
        files = new ArrayList<>();

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        imageList = new ArrayList<>();
        // Seeds the empty placeholder so the grid starts with just the add cell; every later
        // update removes it and appends it again last.
        imageList.add("");
        adapter = new EvaluateRVAdapter(R.layout.item_evaluate,imageList);
        // Only the delete icon is registered as a child view, so onItemChildClick fires for it
        // alone while other taps go to onItemClick.
        adapter.addChildClickViewIds(R.id.item_evaluate_iv_delete);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        
    }


    @OnClick({R.id.activity_evaluate_iv_start_one, R.id.activity_compile_address_tv_submit, R.id.activity_evaluate_iv_start_three, R.id.activity_evaluate_iv_start_four, R.id.activity_evaluate_iv_start_five, R.id.activity_evaluate_iv_start_two})
    public void onViewClicked(View view) {
        // Each star case lights every star up to the tapped one and dims the rest, so tapping
        // three after five gives on, on, on, off, off and starCount 3.
        switch (view.getId()) {
            case R.id.activity_evaluate_iv_start_one:
                 mIvStartOne.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartTwo.setImageResource(R.mipmap.btn_satr);
                 mIvStartThree.setImageResource(R.mipmap.btn_satr);
                 mIvStartFour.setImageResource(R.mipmap.btn_satr);
                 mIvStartFive.setImageResource(R.mipmap.btn_satr);
                 starCount = 1;
                break;
            case R.id.activity_evaluate_iv_start_two:
                 mIvStartOne.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartTwo.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartThree.setImageResource(R.mipmap.btn_satr);
                 mIvStartFour.setImageResource(R.mipmap.btn_satr);
                 mIvStartFive.setImageResource(R.mipmap.btn_satr);
                 starCount =2;
                break;
            case R.id.activity_evaluate_iv_start_three:
                 mIvStartOne.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartTwo.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartThree.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartFour.setImageResource(R.mipmap.btn_satr);
                 mIvStartFive.setImageResource(R.mipmap.btn_satr);
                 starCount =3;
                break;
            case R.id.activity_evaluate_iv_start_four:
                 mIvStartOne.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartTwo.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartThree.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartFour.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartFive.setImageResource(R.mipmap.btn_satr);
                 starCount =4;
                break;
            case R.id.activity_evaluate_iv_start_five:
                 mIvStartOne.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartTwo.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartThree.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartFour.setImageResource(R.mipmap.btn_satr_on);
                 mIvStartFive.setImageResource(R.mipmap.btn_satr_on);
                 starCount =5;
                break;

            case R.id.activity_compile_address_tv_submit:
                // starCount stays 0 until a star is tapped, so a review without a rating never
                // reaches the presenter.
                if (starCount == 0) {
                    CommonUtilsKt.showShortToast(this, "请选择评分");
                    return;
                }
                // Saved to a field because, when photos exist, the comment is only sent later from
                // cameraResult after the upload returns.
                evaluate = mEtEvaluate.getText().toString().trim();
                // With files the comment call is deferred to cameraResult; without them an empty
                // image string is sent right away.
                if (files.size()>0){
                    mPresenter.uploadFiles(files);
                }else {
                    mPresenter.orderComment(detailId,starCount,evaluate,"");
                }
                break;
        }

    }

    @Override
    public void orderCommentSuccess(ResultResponse<String> response) {
        // A null response shows nothing; a failed one shows the server message and keeps the
        // screen open for another try.
        if (response != null) {
            if (response.isSuccess()) {
                CommonUtilsKt.showShortToast(this, response.getMessage());
                // RESULT_OK lets the screen that started this one see that the review went
                // through.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                CommonUtilsKt.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void cameraResult(UploadImgFileResponse response) {
        // Handles the upload result; only a success with at least one URL goes on to submit the
        // comment, other outcomes stop silently or show the message.
        if (response !=null){
            if (response.isSuccess()) {
                UploadImgFileInfo result = response.getResult();
                if (result !=null) {
                    List<String> fileUrls = result.getFileUrls();
                    if (fileUrls !=null && fileUrls.size()>0){
                        // Joins URLs with commas and no trailing comma: two URLs a and b give
                        // "a,b", a single URL gives just "a".
                        StringBuilder builder =new StringBuilder();
                        for (int i = 0; i < fileUrls.size(); i++) {
                            builder.append(fileUrls.get(i));
                            if (i != (fileUrls.size()-1)){
                                builder.append(",");
                            }
                        }
                        mPresenter.orderComment(detailId,starCount,evaluate,builder.toString());
                    }
                }

            } else {
                CommonUtilsKt.showShortToast(this, response.getMessage());
            }
        }
    }


    @Override
    public void error(String msg) {
        CommonUtilsKt.showShortToast(this, msg);
    }

    /**
     * Camera and storage permissions are requested together for both the camera and the gallery
     * path.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The camera request code is also the code camera() passes to startActivityForResult, so
     * onActivityResult matches camera returns with it.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    private static final int ALBUM_REQUEST_CODE = 101;


    /**
     * Shows a two-option sheet; option 0 opens the camera and option 1 the gallery, each first
     * asking for permissions if any is missing.
     */
    private void selectPicture() {
        PickerView pvCustomOptions = new PickerView(this);
        pvCustomOptions.setOptionOne("拍照");
        pvCustomOptions.setOptionTwo("从手机相册选择");
        pvCustomOptions.showTitle(false);
        pvCustomOptions.setOnOptionClickListener(optionPosition -> {
            if (optionPosition == 0) {
                // When permissions are missing the action is not run here; afterRequestPermission
                // runs it once the user grants them.
                if (!checkPermissions(NEEDED_PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, CAMERA_REQUEST_CODE);
                } else {
                    camera();
                }
            }
            if (optionPosition == 1) {
                if (!checkPermissions(NEEDED_PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ALBUM_REQUEST_CODE);
                } else {
                    multiplePhoto();
                }
            }
        });
    }

    private void multiplePhoto() {
        // Opens multi-select image picking; the maximum is 6 minus imageList size, and since that
        // size counts the placeholder, two photos plus placeholder give 6 - 3 = 3 more. Results
        // arrive in onActivityResult under CHOOSE_REQUEST with compression and cropping turned off
        // here, because compression happens afterwards in this activity.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎，必传项
                .isWeChatStyle(true)//是否开启微信图片选择风格
                .isUseCustomCamera(false)//是否使用自定义相机
                .isPageStrategy(true)//是否开启分页策略
                .isWithVideoImage(true)//图片和视频是否可以同选,只在ofAll模式下有效
                .isMaxSelectEnabledMask(true)//选择数到了最大阀值列表是否启用遮罩层效果
                .maxSelectNum(6-imageList.size())  // 最大图片选择数量
                .minSelectNum(1)  // 最小选择数量
                .maxVideoSelectNum(1)//视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)//未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//Android Q版本下是否需要去比对宽，高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())//Android Q版本下获取图片或视频的时长或宽高
                .setRequestedOrientation(-1)//屏幕方向1竖屏、0横屏
                .isOriginalImageControl(false)//是否显示原图
                .selectionMode(PictureConfig.MULTIPLE)//多选or单选
                .isSingleDirectReturn(true)//单选并且是非裁剪模式下，是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isEnablePreviewAudio(false)//是否可播放音频
                .isCamera(false)//是否显示拍照按钮
                .isZoomAnim(true)//图片列表点击 缩放效果
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isEnableCrop(false)// 是否裁剪
                .isCompress(false)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .isOpenClickSound(false)// 拍照是否开启声音
                .forResult( PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void afterRequestPermission(int requestCode, boolean isAllGranted) {
        super.afterRequestPermission(requestCode, isAllGranted);
        // The request code tells which action the user chose before the permission prompt, so the
        // same action is resumed after a full grant.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (isAllGranted) {
                camera();
            } else {
                CommonUtilsKt.showShortToast(getApplicationContext(), getString(R.string.permission_denied));
            }
        }
        if (requestCode == ALBUM_REQUEST_CODE) {
            if (isAllGranted) {
                multiplePhoto();
            } else {
                CommonUtilsKt.showShortToast(getApplicationContext(), getString(R.string.permission_denied));
            }
        }
    }

    private void camera() {
      // Picks a number from 10 to 99: Math.random() in [0,1) times 9 plus 1 is in [1,10), times 10
      // is in [10,100); for example 0.5 gives 55.
      int  outputImageName = (int) ((Math.random() * 9 + 1) * 10);
        try {
            outputImage = new File(getExternalCacheDir(), "evaluateImg" + outputImageName + ".jpg");
            // Removes any earlier photo with the same name so the camera writes into a fresh empty
            // file.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
            // From Android N a content Uri from FileProvider is used for the camera app, while
            // older versions get a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUri = FileProvider.getUriForFile(this, "com.jalmenex.zgz.fileprovider", outputImage);
            } else {
                imgUri = Uri.fromFile(outputImage);
            }
        } catch (IOException e) {
            // If the file cannot be created the camera is not launched, so imgUri and outputImage
            // are not used for this attempt.
            e.printStackTrace();
            return;
        }
        //启动相机程序
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The camera app writes the full-size photo to imgUri, so the result Intent carries no
        // image and the file is read back later.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);

        startActivityForResult(intent, 100);
    }
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data){
        // Only successful returns change the lists; a cancelled pick or photo leaves the
        // placeholder in place.
        if (resultCode == RESULT_OK) {
            //相册返回
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                // selectPosition is the placeholder's index set by onItemClick, so this drops the
                // add cell before new photos are appended.
                imageList.remove(selectPosition);
                for (LocalMedia mLocalMedia : images
                ) {
                    // Each picked item is resolved to a file path, decoded, compressed and written
                    // out; the display path and the file are only added together.
                    String realPathFromUri = PhotoUtil.getRealPathFromUri(this, Uri.parse(mLocalMedia.getPath()));
                    Bitmap bitmap = PhotoUtil.displayImage(this, realPathFromUri);
                    Bitmap compressed = ImageUtil.compressImage(bitmap);
                    File file = ImageUtil.getFile(compressed, new File(realPathFromUri));
                    if (file == null) {
                        continue; // not written, so neither shown nor sent
                    }
                    files.add(file);
                    imageList.add(realPathFromUri);
                }
                // Re-adds the placeholder so the add cell stays last after the new photos.
                imageList.add("");
                adapter.setList(imageList);
            }

            //相机返回
            if (requestCode == CAMERA_REQUEST_CODE) {
                // Same placeholder swap as the gallery branch, for the single photo written to
                // outputImage.
                imageList.remove(selectPosition);
                Bitmap bitmap = null;
                try {
                    // Reads the photo back through the Uri given to the camera app, with
                    // try-with-resources closing the stream.
                    try (InputStream in = getContentResolver().openInputStream(imgUri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    // Rotation is worked out from outputImage before compressing, and the result
                    // is written back to outputImage.
                    Bitmap rotated = PhotoUtil.rotateIfRequired(outputImage, bitmap);
                    Bitmap compressed = ImageUtil.compressImage(rotated);
                    File file = ImageUtil.getFile(compressed, outputImage);
                    if (file != null) {
                        files.add(file);
                        imageList.add(imgUri.toString());
                    }
                    // The placeholder is re-added even when writing fails, so the add cell comes
                    // back; only an IOException leaves it removed.
                    imageList.add("");
                    adapter.setList(imageList);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }


        }
        // Passed to the base class for every request code so other results are still handled
        // there.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.item_evaluate_iv_delete) {
            // files is only shortened when the position is below its size, which keeps the two
            // lists aligned while the adapter entry is always removed.
            if (imageList !=null && imageList.size()>position){
                if (position < files.size()) {
                    files.remove(position);
                }
                this.adapter.removeAt(position);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only the last cell, the placeholder, opens the chooser; taps on existing photos do
        // nothing.
        if (position == imageList.size() -1){
            selectPosition = position;
            selectPicture();
        }
    }
}
