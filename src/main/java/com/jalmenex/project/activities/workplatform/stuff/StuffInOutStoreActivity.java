/*
 * Builds a form that records material moving into stock (type 1) or out of stock (type 2), with a
 * date, a supplier or receiver, a list of material rows, remarks and up to Constants.IMG_MAX_COUNT
 * photos. Rows come from the launching intent, from a "stuff_in" broadcast for in-store rows, or
 * from the stock screen's result for out-store rows. Changes to the lists rebuild the rows in the
 * details container and recompute amount. Photos come from the local picker, or from the camera
 * followed by cropping, and both paths return through onActivityResult. On confirm, check
 * validates the form: with photos, the upload runs first and the handler submits once the upload
 * message arrives; without photos, stuffDao submits at once. A successful reply finishes the
 * screen or opens StuffActivity.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.user.ClipViewActivity;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.activities.workplatform.ShowPhotoActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ImageEntity;
import com.jalmenex.project.bean.ImageFloder;
import com.jalmenex.project.bean.InRecordInfo;
import com.jalmenex.project.bean.SupplierInfo;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.StuffDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.interfaces.MultPhotoCallBack;
import com.jalmenex.project.interfaces.PickPhotoCallBack;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.PhotoPickerHelper;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SelectPopupHelper;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UploadImage;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.NoLastAddZzImageBox;
import com.jalmenex.project.view.XClearEditText;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 入库/出库
 */
public class StuffInOutStoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the local photo picker (ShowPhotoActivity); its result replaces the
     * contents of chooseImageList with the "choose" extra.
     */
    private final int CODE = 1;
    /**
     * Request code used when opening StuffTypeActivity for in-store rows; onActivityResult has no
     * branch for it, and in-store rows are added by the "stuff_in" broadcast receiver instead.
     */
    private final int IN = 2;
    /**
     * The result carries the whole chosen list under "add_info", which replaces outLists.
     */
    private final int OUT = 3;//跳转到出库
    /**
     * The gallery returns the image list after any deletions, and that list replaces
     * chooseImageList.
     */
    private final int CODE_MORE = 6;//查看大图

    /**
     * Request code for StuffSupplierActivity; the returned SupplierInfo supplies supplyId and the
     * name shown in chooseSupply.
     */
    private final int SELECT_SUPPLY = 7;

    /**
     * Form mode from the "type" extra: 1 is in-store and 2 is out-store. Do not compare it with
     * the IN or OUT request codes, which also use the values 2 and 3.
     */
    private int type = 1;
    private TitleBarUtils titleBarUtils;
    private LayoutInflater inflater;
    /**
     * Each inflated row view is appended here; rebuilding the rows adds new entries without
     * clearing the list, and only del removes one.
     */
    private ArrayList<View> views;
    /**
     * Rows submitted in in-store mode; records with the same id are merged by updateDate2View, not
     * duplicated.
     */
    private ArrayList<InRecordInfo> inLists;//入库
    /**
     * Rows submitted in out-store mode; the OUT result replaces this list as a whole.
     */
    private ArrayList<InRecordInfo> outLists;//出库
    private LinearLayout details;
    /**
     * Target for the camera photo, set when the camera option is picked; createPicture and the
     * TAKE_PHOTO branch both resolve it to a file path.
     */
    private Uri imgUri;
    private SelectPopupHelper phoneSelectorPw;
    private View parent;
    /**
     * Local paths of the chosen photos, capped at Constants.IMG_MAX_COUNT; the add button hides
     * once the cap is reached.
     */
    private ArrayList<String> chooseImageList;
    private ImageView addImage;
    private TextView chooseDate;
    private NoLastAddZzImageBox images;
    RequestPermissonUtils requestPermissonUtils;
    private Snackbar mSnackbar;
    private XClearEditText chooseTaker;
    private ImageView addStuff;
    /**
     * Set by check just before submitting: the date text, the supplier name (in) or receiver name
     * (out), and the trimmed remarks.
     */
    private String date, supplyTaker, remarksValue;
    /**
     * Uploaded photo URLs joined with "|" by getImgs; it stays empty when no upload has succeeded
     * and is sent as is by add and out.
     */
    private StringBuffer imgs = null;
    private Gson gson = new Gson();
    private TextView supplyTakerTxt;
    private TextView chooseSupply;
    private TextView rightArrow;
    private TextView inOutStuff;
    private TextView inOutClean;
    /**
     * From the "back_to_index" extra; on a successful submit, true opens StuffActivity and false
     * finishes this screen.
     */
    private boolean backToIndex = false;
    private Dialog lDialog;
    private Dialog cleanDialog;
    private TextView dateTxt;
    private XClearEditText remarks;
    private TextView totalValue;
    private StuffDao stuffDao;
    private RelativeLayout totalLinear;
    private InRecordInfo info;
    private SupplierInfo supplyInfo;
    private UploadImage uploadImage;
    /**
     * Storage and camera permissions, requested together under request code 200 and matched again
     * in onRequestPermissionsResult.
     */
    String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private DialogProgress uploadProgress;
    private DialogProgress progress;
    /**
     * Rounded total of num × price over the current mode's rows, recomputed by getTotalPrice and
     * sent with both submit calls.
     */
    private double amount;
    /**
     * Id of the chosen supplier, sent by add; null until a supplier has been picked.
     */
    private String supplyId;
    /**
     * Rows passed in through the "in_out_list" extra and copied element by element into inLists or
     * outLists; del removes deleted rows from it as well.
     */
    private ArrayList<InRecordInfo> preChooseList;

    /**
     * The order matters: init creates requestPermissonUtils and the lists that the later steps
     * use, and initView must bind inOutClean and details before getPreData shows prefilled rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_in_out_store);
        init();
        requestPermisson();
        // Registered here and unregistered in onDestroy; while it is registered, "stuff_in"
        // broadcasts add in-store rows.
        registerBoradcastReceiver();
        initTitle();
        initView();
        getPreData();
        setClick();
    }

    /**
     * Requests PERMISSIONS only when both lacksVersion and lacksPermissions return true; the
     * answer arrives in onRequestPermissionsResult with code 200.
     */
    private void requestPermisson() {
        if (requestPermissonUtils.lacksVersion() && requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
        }
    }

    /**
     * Runs first in onCreate, so later methods can rely on these helpers and collections being
     * non-null, except preChooseList, which getPreData replaces with null when the extra is
     * absent.
     */
    private void init() {
        type = getIntent().getIntExtra("type", 1);
        titleBarUtils = new TitleBarUtils(this);
        requestPermissonUtils = new RequestPermissonUtils(this);
        chooseImageList = new ArrayList<String>();
        imgs = new StringBuffer();
        inflater = LayoutInflater.from(this);
        views = new ArrayList<>();
        inLists = new ArrayList<>();
        outLists = new ArrayList<>();
        preChooseList = new ArrayList<>();
        stuffDao = new StuffDao();

    }

    @SuppressWarnings("unchecked")
    private void getPreData() {
        // Runs after initView, whose clear-button check saw only the empty list from init, so
        // visibility is set again here when rows were passed in.
        backToIndex = getIntent().getBooleanExtra("back_to_index", false);
        preChooseList = (ArrayList<InRecordInfo>) getIntent().getSerializableExtra("in_out_list");
        if (preChooseList != null && preChooseList.size() > 0) {
            inOutClean.setVisibility(View.VISIBLE);
            // Only type 2 fills outLists; any other type, including 1, fills inLists.
            if (2 == type) {
                //出库
                for (int i = 0; i < preChooseList.size(); i++) {
                    outLists.add(preChooseList.get(i));
                }
                addoutsView(outLists);
            } else {
                //入库
                for (int i = 0; i < preChooseList.size(); i++) {
                    inLists.add(preChooseList.get(i));
                    // Called inside the loop, so the rows are rebuilt once per added item; the
                    // last pass shows the whole list and its total.
                    addInsView(inLists);
                }
            }

        }
    }


    private void initTitle() {
        // Type 1 gets the in-store title and every other value the out-store title; the right-hand
        // confirm text runs check.
        if (1 == type) {
            titleBarUtils.setMiddleTitleText("材料入库");
        } else {
            titleBarUtils.setMiddleTitleText("材料出库");
        }
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBarUtils.setRightText("确定");
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void initView() {

        // Both dialogs are created once: uploadProgress covers the photo upload and progress
        // covers the submit call.
        if (uploadProgress == null) {
            uploadProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        parent = findViewById(R.id.activity_stuff_in_out_store);

        dateTxt = (TextView) findViewById(R.id.date);
        chooseDate = (TextView) findViewById(R.id.edit_date);
        chooseDate.setOnClickListener(this);

        supplyTakerTxt = (TextView) findViewById(R.id.supply_taker);
        chooseSupply = (TextView) findViewById(R.id.txt_supply_taker);
        chooseTaker = (XClearEditText) findViewById(R.id.edit_supply_taker);
        rightArrow = (TextView) findViewById(R.id.right_arrow);
        inOutStuff = (TextView) findViewById(R.id.in_out_stuff);

        inOutClean = (TextView) findViewById(R.id.in_out_clean);
        inOutClean.setOnClickListener(this);
        // At this point preChooseList is still the empty list from init, so the button starts
        // hidden; getPreData shows it when rows were passed in.
        if (preChooseList != null && preChooseList.size() > 0) {
            inOutClean.setVisibility(View.VISIBLE);
        } else {
            inOutClean.setVisibility(View.GONE);
        }

        addStuff = (ImageView) findViewById(R.id.add_detail_img);
        addStuff.setOnClickListener(this);

        totalValue = (TextView) findViewById(R.id.total);
        totalLinear = (RelativeLayout) findViewById(R.id.total_linear);
        remarks = (XClearEditText) findViewById(R.id.mark);

        addImage = (ImageView) findViewById(R.id.add_image);
        addImage.setOnClickListener(this);

        details = (LinearLayout) findViewById(R.id.details);
        images = (NoLastAddZzImageBox) findViewById(R.id.imgs);
        // Both modes default the date to today in yyyy-MM-dd, the same shape that showDatePicker
        // writes; check only rejects an empty date.
        Date dt = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(dt);
        // In mode 1 the supplier is picked from a list through a clickable TextView with an arrow,
        // and the total row is shown. In mode 2 the receiver is typed into an edit field and the
        // total row is hidden. Any other type keeps the layout defaults.
        if (1 == type) {
            dateTxt.setText(getResources().getString(R.string.in_store_date));
            chooseDate.setText(nowDate);
            supplyTakerTxt.setText(getResources().getString(R.string.in_store_supply));
            chooseSupply.setVisibility(View.VISIBLE);
            chooseTaker.setVisibility(View.GONE);
            chooseSupply.setHint(getResources().getString(R.string.in_store_supply_hint));
            chooseSupply.setOnClickListener(this);
            rightArrow.setVisibility(View.VISIBLE);
            inOutStuff.setText(getResources().getString(R.string.in_detail));
            addStuff.setImageResource(R.mipmap.btn_add_material);
            totalLinear.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            dateTxt.setText(getResources().getString(R.string.out_store_date));
            chooseDate.setText(nowDate);
            supplyTakerTxt.setText(getResources().getString(R.string.in_store_taker));
            chooseSupply.setVisibility(View.GONE);
            chooseTaker.setVisibility(View.VISIBLE);
            chooseTaker.setHint(getResources().getString(R.string.in_store_taker_hint));
            rightArrow.setVisibility(View.GONE);
            inOutStuff.setText(getResources().getString(R.string.out_detail));
            addStuff.setImageResource(R.mipmap.btn_add_out);
            totalLinear.setVisibility(View.GONE);
        }
    }

    private void setClick() {
        // Tapping a photo opens the gallery with the full chosen list in its deletable mode, and
        // the result comes back under CODE_MORE.
        images.setOnImageClickListener(new NoLastAddZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int postion, String path) {
                Intent intent = new Intent(StuffInOutStoreActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", postion);
                intent.putExtra("type", 2);//查看图片带删除
                intent.putExtra("list", chooseImageList);//底部小图列表
                intent.putExtra("local", true);//本地
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onAddClick() {
            }

            // Removes the first entry equal to path, then removes the thumbnail by position; the
            // add button returns once the count drops below the cap.
            @Override
            public void onDeleteClick(int postion, String path) {
                int length = chooseImageList.size();
                for (int i = 0; i < length; i++) {
                    String imgPath = chooseImageList.get(i);
                    if (path.equals(imgPath)) {
                        chooseImageList.remove(imgPath);
                        break;
                    }
                }
                if (chooseImageList.size() < Constants.IMG_MAX_COUNT) {
                    addImage.setVisibility(View.VISIBLE);
                }
                images.removeImage(postion);
            }
        });
    }

    /**
     * Dispatches by view id. The add-row button opens the material list in mode 1, or the stock
     * list in mode 2 with the current outLists passed as "choose_list".
     */
    public void onClick(View v) {
        if (v.getId() == R.id.add_image) {
            setPhotoSelector();
        } else if (v.getId() == R.id.edit_date) {
            showDatePicker();
        } else if (v.getId() == R.id.add_detail_img) {
            if (1 == type) {
                Intent intent = new Intent(this, StuffTypeActivity.class);
                intent.putExtra("in", true);
                intent.putExtra("title", "材料库");
                startActivityForResult(intent, IN);
            } else {
                Intent intent = new Intent(this, StuffStockActivity.class);
                intent.putExtra("out", true);
                intent.putExtra("choose_list", outLists);
                startActivityForResult(intent, OUT);
            }

        } else if (v.getId() == R.id.txt_supply_taker) {
            Intent intent = new Intent(this, StuffSupplierActivity.class);
            intent.putExtra("in", true);
            startActivityForResult(intent, SELECT_SUPPLY);
        } else if (v.getId() == R.id.in_out_clean) {
            //清空
            showCleanCustomMessage();
        }
    }

    /**
     * The first call builds the popup and wires its callback; later calls show the stored popup at
     * the bottom of the root view. The callback values are 1 for local photos, 2 for the camera
     * and 3 to dismiss.
     */
    private void setPhotoSelector() {
        if (phoneSelectorPw == null) {
            phoneSelectorPw = new SelectPopupHelper(this, parent, R.string.select_photo, R.string.take_photo,
                    R.string.cancel, 0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {

                @SuppressLint("SdCardPath")
                @Override
                public void photoValue(int type) {
                    switch (type) {
                        case 1:
                            FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2:
                            // imgUri must be set before createPicture, which turns it into the
                            // camera's output file.
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            createPicture();
                            phoneSelectorPw.dismiss();
                            break;
                        case 3:
                            if (phoneSelectorPw != null && phoneSelectorPw.isShowing()) {
                                phoneSelectorPw.dismiss();
                            }
                            break;
                    }
                }
            });
        } else {
            phoneSelectorPw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Loads the device's image folders, then opens ShowPhotoActivity with the current selection as
     * "choose_list" and the cap as "count"; the result returns under CODE.
     */
    protected void getPhotoByLocal() {
        PhotoPickerHelper photoPickerHelper = new PhotoPickerHelper();
        photoPickerHelper.getImageList(StuffInOutStoreActivity.this, new PickPhotoCallBack() {
            @Override
            public void photoCallBack(ArrayList<ImageFloder> list, ArrayList<String> images) {
                Intent intent = new Intent(StuffInOutStoreActivity.this, ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", images);
                intent.putExtra("list", list);
                intent.putExtra("choose_list", chooseImageList);
                intent.putExtra("count", Constants.IMG_MAX_COUNT);
                intent.putExtra("TAG", "StuffInOutStoreActivity");
                startActivityForResult(intent, CODE);
            }
        });

    }

    /**
     * Gives the camera a content Uri from FileProvider for the file behind imgUri and grants it
     * read permission; after RESULT_OK, onActivityResult sends that file to cropping.
     */
    private void createPicture() {
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.jalmenex.zgz.provider", new File(UriToPathUtils.getPath(this, imgUri))));
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }

    /**
     * Writes the first three picked values joined by "-", matching the yyyy-MM-dd default set in
     * initView.
     */
    public void showDatePicker() {
        new DateAndTimerPicker.Builder(this, false, true)
                .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] strings) {
                        chooseDate.setText(strings[0] + "-" + strings[1] + "-" + strings[2]);
                    }
                }).create().show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every non-OK result is ignored, so cancelling a child screen leaves the form unchanged.
        // Each request code has its own separate branch.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == CODE) {
            ArrayList<String> value = data.getStringArrayListExtra("choose");
            // The picker returns the complete new selection, so the old entries are removed before
            // the new ones are copied in.
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            int length = value.size();
            for (int i = 0; i < length; i++) {
                chooseImageList.add(value.get(i));
            }
            disPlay(chooseImageList);
        }
        // The camera photo is not added yet; it goes to ClipViewActivity first, and the cropped
        // path comes back under CLIP_CODE.
        if (requestCode == ResultCode.TAKE_PHOTO) {
            gotoClipViewActivity(UriToPathUtils.getPath(this, imgUri));
        }
        if (requestCode == ResultCode.CLIP_CODE) {
            // The cropped path is appended, so a camera photo adds to the current selection
            // instead of replacing it.
            String cameraImgPath = data.getStringExtra("value");
            chooseImageList.add(cameraImgPath);
            disPlay(chooseImageList);
        }
        if (requestCode == CODE_MORE) {
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            // The gallery's returned list replaces the field's reference outright, dropping any
            // photos deleted there.
            chooseImageList = data.getStringArrayListExtra("list");
            disPlay(chooseImageList);
        }
        if (requestCode == SELECT_SUPPLY) {
            supplyInfo = (SupplierInfo) data.getSerializableExtra("info");
            supplyId = supplyInfo.getId();
            chooseSupply.setText(supplyInfo.getName());
        }
        //出库
        if (requestCode == OUT) {
            // The stock screen returns the full selection, not only new rows, so the list is
            // replaced and the rows are rebuilt; the clear button follows whether the list is
            // empty.
            outLists = (ArrayList<InRecordInfo>) data.getSerializableExtra("add_info");
            if (outLists.size() > 0) {
                inOutClean.setVisibility(View.VISIBLE);
            } else {
                inOutClean.setVisibility(View.GONE);
            }
            addoutsView(outLists);
        }


    }

    /**
     * The box is shown and the add button toggled only for a non-empty list: exactly IMG_MAX_COUNT
     * hides the button, and fewer shows it. An empty list keeps the current visibilities but still
     * passes an empty list to the box.
     */
    protected void disPlay(ArrayList<String> imgs) {
        if (imgs.size() > 0) {
            images.setVisibility(View.VISIBLE);
            if (imgs.size() == Constants.IMG_MAX_COUNT) {
                addImage.setVisibility(View.GONE);
            } else {
                addImage.setVisibility(View.VISIBLE);
            }
        }
        ArrayList<ImageEntity> datas = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            ImageEntity imageDO = new ImageEntity();
            imageDO.setPicFilePath(imgs.get(i));
            datas.add(imageDO);
        }
        images.setmDatas(datas);
    }

    /**
     * Starts cropping of the camera file; the RESULT_OK answer carries the cropped path under
     * "value".
     */
    private void gotoClipViewActivity(String value) {
        Intent intent = new Intent(this, ClipViewActivity.class);
        intent.putExtra("value", value);
        startActivityForResult(intent, ResultCode.CLIP_CODE);
    }


    /**
     * 提交时验证
     */
    private void check() {
        //验证日期
        date = chooseDate.getText().toString().trim();
        // The checks run in order: date, then supplier or receiver, then rows. The first failure
        // shows a mode-specific toast and stops.
        if (TextUtils.isEmpty(date)) {
            if (1 == type) {
                CommonUtilsKt.showShortToast(this, "请选择入库时间");
            } else {
                CommonUtilsKt.showShortToast(this, "请选择出库时间");
            }
            return;
        }
        //验证供应商或领取人
        if (1 == type) {
            // In mode 1 the supplier's name text is what gets validated and sent; supplyId comes
            // separately from the SELECT_SUPPLY result.
            supplyTaker = chooseSupply.getText().toString().trim();
            if (TextUtils.isEmpty(supplyTaker)) {
                CommonUtilsKt.showShortToast(this, "请选择供应商");
                return;
            }
        } else if (2 == type) {
            supplyTaker = chooseTaker.getText().toString().trim();
            if (TextUtils.isEmpty(supplyTaker)) {
                CommonUtilsKt.showShortToast(this, "请输入领取人");
                return;
            }
        }
        //验证入库材料或出库材料
        if (1 == type) {
            if (inLists.size() == 0) {
                CommonUtilsKt.showShortToast(this, "请输入入库材料");
                return;
            }
        } else {
            if (outLists.size() == 0) {
                CommonUtilsKt.showShortToast(this, "请输入出库材料");
                return;
            }
        }

        // Remarks are optional, and an empty string is sent as is.
        remarksValue = remarks.getText().toString().trim();

        // With photos, submission waits for the upload: handler message 500 stores the URLs in
        // imgs and then calls add or out. Without photos, submission starts at once with the
        // current imgs.
        if (chooseImageList.size() > 0) {
            uploadImgs();
        } else {
            if (1 == type) {
                add();
            } else {
                out();
            }
        }

    }

    /**
     * 上传图片及处理
     */
    private void uploadImgs() {
        // When offline, returns before showing the dialog, so no upload starts and nothing is
        // submitted.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        uploadProgress.show();
        // Each attempt creates a new UploadImage with the current paths; it reports back through
        // handler, where 500 continues to submission and 502 only closes the dialog.
        uploadImage = new UploadImage(StuffInOutStoreActivity.this, handler, chooseImageList);
        uploadImage.start();
    }

    /**
     * 入库提交
     */
    private void add() {
        // Shows progress, then passes every form value, handler and the dialog to
        // StuffDao.stuffIn; the reply is processed in handler.
        progress.show();
        stuffDao.stuffIn(this, date, supplyId, supplyTaker, remarksValue, imgs.toString(), amount, inLists, handler
                , progress);
    }

    /**
     * 出库提交
     */
    private void out() {
        // Works like add but calls stuffOut, which takes no supplier id; supplyTaker here is the
        // typed receiver name.
        progress.show();
        stuffDao.stuffOut(this, date, supplyTaker, remarksValue, imgs.toString(), amount, outLists, handler
                , progress);
    }

    /**
     * Created as a field on the main thread, so its messages run on the main looper and may touch
     * views. Messages 300 and 504 carry a submit reply as JSON, 500 carries an upload reply, and
     * 502 only closes the upload dialog; false is returned for every message.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 300:
                    progress.dismiss();
                    CommonResultBean result = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    // Success means a non-null result whose retCode equals ResultCode.retCode_ok;
                    // any other reply only closes the dialog and keeps the form filled.
                    if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Opening StuffActivity does not finish this screen; only the other branch
                        // finishes it, through Utils.finishActivity.
                        if (backToIndex) {
                            Intent intent = new Intent(StuffInOutStoreActivity.this, StuffActivity.class);
                            startActivity(intent);
                        } else {
                            Utils.finishActivity(StuffInOutStoreActivity.this, progress);
                        }
                    }
                    break;
                case 500:
                    // 图片上传完成后再提交
                    uploadProgress.dismiss();
                    UpLoadImgsResult item = gson.fromJson(((String) msg.obj), UpLoadImgsResult.class);
                    if (item != null && item.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Stores the uploaded URLs as a "|"-joined string in imgs for the submit
                        // call that follows.
                        ArrayList<String> lists = item.getResult().getFileUrls();
                        getImgs(lists);
                    }
                    // Submission follows in the same message, after imgs has been filled.
                    if (1 == type) {
                        add();
                    } else {
                        out();
                    }
                    // Deletes the temporary image folder and drops the finished uploader; the next
                    // uploadImgs call builds a new one.
                    FileUtils.getInstance().delFolder(Constants.IMAGE_TEMP_DIR);
                    if (uploadImage != null) {
                        uploadImage = null;
                    }
                    break;
                case 502:
                    uploadProgress.dismiss();
                    break;
                case 504:
                    // Handled the same way as message 300.
                    progress.dismiss();
                    CommonResultBean result1 = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if (result1 != null && result1.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (backToIndex) {
                            Intent intent = new Intent(StuffInOutStoreActivity.this, StuffActivity.class);
                            startActivity(intent);
                        } else {
                            Utils.finishActivity(StuffInOutStoreActivity.this, progress);
                        }
                    }
                    break;
            }
            return false;
        }

    });


    //计算总计
    private void getTotalPrice() {
        // Sums num × price over the current mode's rows, with an empty price counting as 0. After
        // each row it rounds half-up to two decimals into amount, so the value after the last row
        // is the final total. An empty list leaves amount at 0. Example: rows 2 × "1.25" and 3 ×
        // "0.5" give 2.5 + 1.5 = 4.0. A non-numeric price makes Double.parseDouble throw.
        double total = 0.0;
        amount = 0.0;

        if (1 == type) {
            for (int i = 0, num = inLists.size(); i < num; i++) {
                InRecordInfo info = inLists.get(i);
                double dd = 0.0;
                if (!TextUtils.isEmpty(info.getPrice())) {
                    dd = info.getNum() * Double.parseDouble(info.getPrice());//单价*数量
                }
                total += dd;
                amount = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                LogUtils.e("入库价格：" + amount);
            }
        } else if (2 == type) {
            // Mode 2 computes amount the same way even though its total row is hidden, and out
            // passes this amount to stuffOut.
            for (int i = 0, num = outLists.size(); i < num; i++) {
                InRecordInfo info = outLists.get(i);
                double dd = 0.0;
                if (!TextUtils.isEmpty(info.getPrice())) {
                    dd = info.getNum() * Double.parseDouble(info.getPrice());//单价*数量
                }
                total += dd;
                amount = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                LogUtils.e("出库价格：" + amount);
            }
        }

    }

    /**
     * Called with the URLs from a successful upload reply; add and out send the result as their
     * image string.
     */
    private void getImgs(final ArrayList<String> lists) {
        // Example: ["a", "b", "c"] becomes "a|b|c". A single URL gets no separator, and an empty
        // list leaves imgs empty. imgs is reset here, so a later call replaces earlier content.
        imgs.setLength(0);
        int length = lists.size();
        if (length > 0) {
            if (length == 1) {
                imgs.append(lists.get(0));
            } else {
                for (int i = 0; i < length; i++) {
                    imgs.append(lists.get(i));
                    imgs.append("|");
                }
                imgs.deleteCharAt(imgs.length() - 1);
            }
        }

    }

    /**
     * 添加入库view
     *
     * @param ins
     */
    private void addInsView(ArrayList<InRecordInfo> ins) {
        // Rebuilds every row from scratch, so callers pass the whole list after any change. Each
        // row's line total is num × price, rounded half-up to two decimals; for example, 3 × "2.5"
        // gives 7.5.
        details.removeAllViews();
        for (int i = 0; i < ins.size(); i++) {
            final InRecordInfo infoData = ins.get(i);
            final View view = inflater.inflate(R.layout.stuff_add_in, null);
            // Appends at the end; views is not cleared when the rows are rebuilt.
            views.add(views.size(), view);
            details.addView(view);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView price = (TextView) view.findViewById(R.id.price);
            TextView format_model = (TextView) view.findViewById(R.id.format_model);
            TextView add_price = (TextView) view.findViewById(R.id.add_price);
            TextView add_num = (TextView) view.findViewById(R.id.add_num);
            ImageView del = (ImageView) view.findViewById(R.id.del);
            // With an empty price, the row's total field keeps its layout text and the unit-price
            // text shows only the currency sign.
            if (!TextUtils.isEmpty(infoData.getPrice())) {
                double ves = infoData.getNum() * Double.parseDouble(infoData.getPrice());//单价*数量
                ves = new BigDecimal(ves).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                price.setText("￥" + StringUtils.getInstance().doubleShowValue(ves));
            }

            String brand = infoData.getBrand();
            if (TextUtils.isEmpty(brand)) {
                name.setText(infoData.getName());
            } else {
                name.setText(infoData.getName() + "  |  " + brand);
            }

            format_model.setText("规格/型号   " + infoData.getSpec());
            add_price.setText("单价   ￥" + infoData.getPrice());
            add_num.setText("数量   " + infoData.getNum() + infoData.getUnit());
            // The grand total is recomputed for each row; with an empty list the loop does not
            // run, and totalValue keeps its previous text.
            getTotalPrice();
            String total = StringUtils.getInstance().doubleShowValue(amount);
            totalValue.setText("￥" + total);
            // The row view and its record are captured so that del can remove both after
            // confirmation.
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomMessage(view, infoData);
                }
            });
        }
    }

    /**
     * 添加出库view
     *
     * @param outs
     */
    private void addoutsView(ArrayList<InRecordInfo> outs) {
        // Works like addInsView but without prices; getTotalPrice still updates amount for the
        // submit call.
        details.removeAllViews();
        for (int i = 0; i < outs.size(); i++) {
            final View view = inflater.inflate(R.layout.stuff_add_out, null);
            views.add(views.size(), view);
            details.addView(view);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView format_model = (TextView) view.findViewById(R.id.format_model);
            TextView add_num = (TextView) view.findViewById(R.id.add_num);
            ImageView del = (ImageView) view.findViewById(R.id.del);
            final InRecordInfo outInfo = outs.get(i);

            String brand = outInfo.getBrand();
            String stuffName = outInfo.getName();
            if (TextUtils.isEmpty(brand)) {
                name.setText(stuffName);
            } else {
                name.setText(stuffName + " | " + brand);
            }

            format_model.setText("规格/型号   " + outInfo.getSpec());
            add_num.setText("领取数量   " + outInfo.getNum());
            getTotalPrice();
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomMessage(view, outInfo);
                }
            });
        }
    }


    private void showCustomMessage(final View v, final InRecordInfo info) {
        // lDialog is a field so that the callback can dismiss its own dialog; each call replaces
        // it with a new dialog.
        lDialog = DialogHelper.creatDialog(this, "是否删除？", "确定", "取消", new DialogCallBack() {
            public void opType(int type) {
                switch (type) {
                    // 确定
                    case 2:
                        lDialog.dismiss();
                        del(v, info);
                        break;
                    // 取消
                    case 1:
                        lDialog.dismiss();
                        break;
                }
            }
        });
        lDialog.show();
    }

    private void del(View view, InRecordInfo info) {
        // Removes the row's view and record, then rebuilds the rows from the remaining list.
        // remove uses equals, and the record passed here is the same object taken from that list.
        views.remove(view);
        details.removeAllViews();
        if (1 == type) {
            inLists.remove(info);
            //计算总计
            getTotalPrice();
            // Written before addInsView, which skips its total update when no rows remain, so
            // deleting the last row leaves this raw amount, for example "0.0".
            totalValue.setText("" + amount);
            // preChooseList is a list separate from inLists and outLists, so the deleted record is
            // removed from it too.
            if (preChooseList != null && preChooseList.size() > 0) {
                preChooseList.remove(info);
            }
            LogUtils.e("====删除后的入库数据:" + inLists);
            addInsView(inLists);
        } else {
            outLists.remove(info);
            if (preChooseList != null && preChooseList.size() > 0) {
                preChooseList.remove(info);
            }
            addoutsView(outLists);
        }
    }

    /**
     * 清空
     */
    private void showCleanCustomMessage() {
        // The confirm branch runs clean; the dialog is kept in cleanDialog so that the callback
        // can dismiss it.
        cleanDialog = DialogHelper.creatDialog(this, "是否清空？", "确定", "取消", new DialogCallBack() {
            public void opType(int type) {
                switch (type) {
                    // 确定
                    case 2:
                        cleanDialog.dismiss();
                        clean();
                        break;
                    // 取消
                    case 1:
                        cleanDialog.dismiss();
                        break;
                }
            }
        });
        cleanDialog.show();
    }

    /**
     * 清空
     */
    private void clean() {
        // Empties only the current mode's rows and resets the total; photos, date, supplier or
        // receiver, views and preChooseList stay as they are.
        details.removeAllViews();
        if (1 == type) {
            if (inLists != null && inLists.size() > 0) {
                inLists.clear();
            }
        } else {
            if (outLists != null && outLists.size() > 0) {
                outLists.clear();
            }
        }
        amount = 0;
        inOutClean.setVisibility(View.GONE);
        totalValue.setText("");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Handles code 200 from requestPermisson. Each result that is not PERMISSION_GRANTED (0)
        // shows a Snackbar whose action opens the app's permission settings through AndPermission.
        // A new Snackbar is built only when none exists or the last one is no longer shown.
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    for (int index = 0; index < grantResults.length; index++) {
                        if (grantResults[index] != 0) {
                            if (mSnackbar == null || !mSnackbar.isShown()){
                                mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                        .setAction("设置", (View v) -> {
                                            AndPermission.permissionSetting(StuffInOutStoreActivity.this)
                                                    .execute();
                                        });
                            }
                            mSnackbar.show();
                        }
                    }
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Receives rows added on other screens under the "stuff_in" action; the record in "add_info"
     * is merged into inLists by updateDate2View.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("stuff_in")) {
                info = (InRecordInfo) intent.getSerializableExtra("add_info");
                if (info != null) {
                    inOutClean.setVisibility(View.VISIBLE);
                } else {
                    inOutClean.setVisibility(View.GONE);
                }
                updateDate2View(info);
            }
        }
    };

    /**
     * 注册广播接收
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("stuff_in");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 数量叠加
     */
    private void updateDate2View(InRecordInfo info) {
        // Merges an incoming in-store record by id. haveExisted mirrors inLists position by
        // position, with null for rows whose id is empty or "0", so such rows never match and the
        // record is appended. Example: rows with ids "12" (num 5) and "0", and an incoming id "12"
        // with num 3, leave index 0 with num 8 and addNum 3. An incoming id "7" is appended with
        // addNum equal to its own num. Every touched row gets add set to true.
        ArrayList<String> haveExisted = new ArrayList<>();
        if (inLists.size() > 0) {
            for (int index = 0; index < inLists.size(); index++) {
                String id = inLists.get(index).getId();
                if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
                    haveExisted.add(inLists.get(index).getId() + "");
                } else {
                    haveExisted.add(null);
                }
            }
            if (!haveExisted.contains(info.getId() + "")) {
                info.setAddNum(info.getNum());
                info.setAdd(true);
                inLists.add(info);
            } else {
                int index = haveExisted.indexOf(info.getId() + "");
                inLists.get(index).setNum(inLists.get(index).getNum() + info.getNum());
                inLists.get(index).setAddNum(info.getNum());
                inLists.get(index).setAdd(true);
            }
        } else {
            info.setAddNum(info.getNum());
            info.setAdd(true);
            inLists.add(info);
        }
        // Rebuilds the rows with the merged list so the new quantity and total appear.
        addInsView(inLists);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the photo popup if it is open; only a second press leaves the screen.
        if (phoneSelectorPw != null && phoneSelectorPw.isShowing()) {
            phoneSelectorPw.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate and empties the photo list.
        super.onDestroy();
        if (chooseImageList != null && chooseImageList.size() > 0) {
            chooseImageList.clear();
        }
        unregisterReceiver(mBroadcastReceiver);
    }

}
