/*
 * Lets the user edit a purchase order that was passed in through the Intent and submit it again
 * for approval. onCreate must build the collections first, then read the passed order into them,
 * then bind the views and fill them, because each step uses state the one before it set up. Detail
 * rows live both in the addDetail container and in the views list, and getDetails turns them back
 * into PurchaseDetail objects when the form is submitted. Image paths move through chooseImageList
 * (local picks), netImageList (uploaded URLs shown in the image box) and preImageList (URLs that
 * came with the order). Uploads and the final save both report back through the shared handler.
 */
package com.jalmenex.project.activities.workplatform.examine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.user.ClipViewActivity;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.activities.workplatform.ShowPhotoActivity;
import com.jalmenex.project.activities.workplatform.task.SelectChargeManActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ImageEntity;
import com.jalmenex.project.bean.ImageFloder;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.bean.PurchaseDetialResult;
import com.jalmenex.project.bean.ReleaseResultBean;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ExamineDao;
import com.jalmenex.project.interfaces.MultPhotoCallBack;
import com.jalmenex.project.interfaces.PickPhotoCallBack;
import com.jalmenex.project.params.PurchaseDetail;
import com.jalmenex.project.params.PurchaseFlowInfo;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.KeyBoradHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.PhotoPickerHelper;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SelectPopupHelper;
import com.jalmenex.project.utils.SesSharedReferences;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 我的采购-重新编辑订单
 */
public class OrderReloadActivity extends BaseActivity implements View.OnClickListener {

    private LayoutInflater inflater;
    private TitleBarUtils titleBarUtils;
    private RelativeLayout orderTimeLayout;
    private TextView orderTimeTxt;
    private TextView chargeManTxt;
    private ArrayList<String> typeList;
    private XClearEditText orderCompany;
    private XClearEditText orderChargeMan;
    private XClearEditText orderMark;
    private LinearLayout chooseChargeMan;
    private ImageView addDetailImg, addImage;
    private TextView submit;
    private NoLastAddZzImageBox images;
    private LinearLayout addDetail;
    private ArrayList<String> chooseImageList;
    private Uri imgUri;
    /**
     * Request codes for startActivityForResult. onActivityResult tells each returning screen apart
     * by these values and by the ResultCode constants.
     */
    private final int CODE = 1, SELECT_CHARGE = 5, SELECT_COPY = 7, CODE_MORE = 6;
    private ArrayList<View> views;
    private ArrayList<PurchaseDetail> details;
    private SelectPopupHelper phoneSelectorPw;
    /**
     * Counter used to tag newly added detail rows. It starts at 1 and goes up once for each row
     * displayDetail inflates, so after n loaded rows the next new row is tagged n+1.
     */
    private int addCount = 1;
    /**
     * Holds the "|"-joined image URL string sent with the order. getImgs rebuilds it on every
     * submit.
     */
    private StringBuffer imgs = null;
    private View parent;
    private String company, chargeMan, date, marks, copyMan;
    private TextView copyManTxt;
    private LinearLayout chooseCopyMan;
    private ExamineDao examineDao;
    private DialogProgress uploadProgress, saveProgress;
    private UploadImage uploadImage;
    /**
     * netImageList holds every image URL currently shown, including new uploads. preImageList only
     * holds the URLs that came with the order, minus any the user deletes, and getPhotoByLocal
     * uses its size to cap how many more images can be picked.
     */
    private ArrayList<String> netImageList, preImageList;
    private PurchaseDetialResult result;
    /**
     * examineManId is set only by the approver picker result, and copyId and copyName only by the
     * copy-recipient picker. All three stay null until those screens return RESULT_OK.
     */
    private String examineMan, examineManId = null, copyId = null, copyName = null;
    /**
     * Current copy-recipient selection. It is sent to SelectCopymanActvity and replaced by what
     * that screen returns, so reopening the picker shows the earlier choices.
     */
    private ArrayList<ProjectMemberInfo> checkList;
    private PurchaseFlowInfo info;
    private Gson gson = new Gson();
    RequestPermissonUtils requestPermissonUtils = null;
    private Snackbar mSnackbar;
    /**
     * Storage and camera permissions asked for together under request code 200.
     * onRequestPermissionsResult matches on that code.
     */
    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_reload);
        // init must run before getPreData, because splitList adds to netImageList and
        // preImageList, which init creates.
        init();
        getPreData();
        requestPermisson();
        initData();
        initTitle();
        // initView must run before setViewData and setEventClick, which write to and attach
        // listeners on the views it looks up.
        initView();
        setViewData();
        setEventClick();
    }

    private void init() {
        inflater = LayoutInflater.from(this);
        titleBarUtils = new TitleBarUtils(this);
        requestPermissonUtils = new RequestPermissonUtils(this);
        typeList = new ArrayList<>();
        chooseImageList = new ArrayList<>();
        views = new ArrayList<>();
        details = new ArrayList<>();
        imgs = new StringBuffer();
        examineDao = ExamineDao.getInstance();
        netImageList = new ArrayList<>();
        preImageList = new ArrayList<>();
        checkList = new ArrayList<>();
    }

    private void getPreData() {
        // The order being edited arrives as a Serializable extra under "detail". If it is absent,
        // result stays null and the form opens empty.
        result = (PurchaseDetialResult) getIntent().getSerializableExtra("detail");
        if (result != null)
            if (result.getImages() != null)
                splitList(result.getImages());
    }

    private void splitList(String images) {
        // split takes a regex, so the pipe has to be escaped. For example "a.jpg|b.jpg" gives two
        // entries, and each one is added to both netImageList and preImageList. This is the same
        // format getImgs writes back out.
        String[] netImgList = images.split("\\|");
        for (int i = 0; i < netImgList.length; i++) {
            netImageList.add(netImgList[i]);
            preImageList.add(netImgList[i]);
        }
    }

    @SuppressLint("NewApi")
    private void requestPermisson() {
        // Asks for permissions only when both RequestPermissonUtils checks report a need. The
        // answer arrives in onRequestPermissionsResult under code 200.
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    private void initData() {
        typeList.add("主材料");
        typeList.add("辅材料");
        typeList.add("其他");
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("我的采购");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // The two progress dialogs are created only once. uploadProgress covers image uploads and
        // saveProgress covers the final save.
        if (uploadProgress == null)
            uploadProgress = new DialogProgress(this, R.style.DialogTheme);
        if (saveProgress == null)
            saveProgress = new DialogProgress(this, R.style.DialogTheme);
        parent = findViewById(R.id.activity_order_reload);
        orderCompany = (XClearEditText) findViewById(R.id.re_laod_order_company);//单位
        addDetail = (LinearLayout) findViewById(R.id.add_detail);//明细
        orderChargeMan = (XClearEditText) findViewById(R.id.re_laod_order_person);//负责人
        orderTimeLayout = (RelativeLayout) findViewById(R.id.layout_re_laod_order_date);//选择日期
        orderTimeLayout.setOnClickListener(this);
        orderTimeTxt = (TextView) findViewById(R.id.re_laod_order_date);//选择时间
        addDetailImg = (ImageView) findViewById(R.id.add_detail_img);//添加明细
        addDetailImg.setOnClickListener(this);
        orderMark = (XClearEditText) findViewById(R.id.re_laod_order_mark);
        addImage = (ImageView) findViewById(R.id.add_image);//添加照片
        addImage.setOnClickListener(this);
        images = (NoLastAddZzImageBox) findViewById(R.id.re_laod_imgs);//展示照片
        orderMark = (XClearEditText) findViewById(R.id.re_laod_order_mark);
        chooseChargeMan = (LinearLayout) findViewById(R.id.layout_charge_man);
        chooseChargeMan.setOnClickListener(this);
        chargeManTxt = (TextView) findViewById(R.id.charge_man);

        chooseCopyMan = (LinearLayout) findViewById(R.id.layout_copy_man);
        copyManTxt = (TextView) findViewById(R.id.copy_man);
        chooseCopyMan.setOnClickListener(this);
        submit = (TextView) findViewById(R.id.submit);//提交
        submit.setOnClickListener(this);
    }

    private void setViewData() {
        // With no passed order, nothing is prefilled and no detail rows are inflated.
        if (result != null) {
            orderCompany.setText(result.getCompanyName());
            orderTimeTxt.setText(result.getOrderDate());
            orderChargeMan.setText(result.getAssignee());
            orderMark.setText(result.getRemarks());
            //设置采购明细
            displayDetail(result.getDetails());
            //设置采购图片
            disPlay(netImageList);
        }
    }

    /**
     * Inflates one editable row per existing purchase detail and registers each row in views, so
     * getDetails can read it back later. The first row's delete button is hidden, so at least the
     * first loaded row cannot be removed through its own button.
     */
    private void displayDetail(ArrayList<PurchaseDetail> details) {
        int size = details.size();
        PurchaseDetail detail;
        View view;
        TextView del, tag, order_name;
        XClearEditText order_num, order_price;
        for (int i = 0; i < size; i++) {
            detail = details.get(i);

            view = inflater.inflate(R.layout.item_add_order_detail, null);
            del = (TextView) view.findViewById(R.id.del_detail);
            tag = (TextView) view.findViewById(R.id.view_num);
            order_name = (TextView) view.findViewById(R.id.order_name);
            order_num = (XClearEditText) view.findViewById(R.id.order_num);
            order_price = (XClearEditText) view.findViewById(R.id.order_price);
            if (i == 0)
                del.setVisibility(View.GONE);
            else
                del.setVisibility(View.VISIBLE);

            //限制数据的
            order_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher acts only on non-empty text, so clearing the field does not call
                    // StringUtils.edit.
                    if (s.length() > 0)
                        StringUtils.edit(s, 2);
                }
            });

            order_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        StringUtils.edit(s, 2);
                    }
                }
            });

            // Rows are labelled from 1 in list order. For example, three loaded details show (1),
            // (2) and (3).
            tag.setText("采购明细(" + (i + 1) + ")");
            order_name.setText(detail.getName());
            order_num.setText(detail.getNumf());
            order_price.setText(detail.getTotalPricef() + "");

            // Keeps addCount one ahead of the last loaded row, so rows added later continue the
            // numbering.
            addCount++;
            addDetail.addView(view);
            views.add(view);
            // Wires the delete button now that the row is in views, because the delete handler
            // removes it from that list.
            delView(del, view);
        }
    }

    private void setEventClick() {
        images.setOnImageClickListener(new NoLastAddZzImageBox.OnImageClickListener() {

            @Override
            public void onImageClick(int position, String s) {
                // Opens the gallery on the tapped image with the full netImageList. The gallery's
                // returned list comes back under CODE_MORE and replaces netImageList.
                startActivityForResult(new Intent(OrderReloadActivity.this, ImageGalleryActivity.class)
                        .putExtra("index", position)
                        .putExtra("type", 2)
                        .putExtra("list", netImageList)
                        .putExtra("local", false), CODE_MORE);
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onDeleteClick(int position, String s) {
                // Removes only the first URL equal to the deleted one. The loop breaks right after
                // removing, so it never goes on with a shortened list.
                int size = netImageList.size();
                for (int i = 0; i < size; i++) {
                    String img = netImageList.get(i);
                    if (s.equals(img)) {
                        netImageList.remove(img);
                        break;
                    }
                }

                // Also removes the URL from preImageList, so a deleted original image frees one
                // pick slot in getPhotoByLocal.
                for (int i = 0; i < preImageList.size(); i++) {
                    String img = preImageList.get(i);
                    if (s.equals(img)) {
                        preImageList.remove(img);
                        break;
                    }
                }

                // Shows the add button again once the count drops below the maximum. disPlay hides
                // it when the count reaches the maximum.
                if (netImageList.size() < Constants.IMG_MAX_COUNT)
                    addImage.setVisibility(View.VISIBLE);
                images.removeImage(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_re_laod_order_date://时间选择
                showDatePicker();
                break;
            case R.id.add_detail_img://添加采购明细
                addDetailView(true);
                break;
            case R.id.add_image://添加照片
                KeyBoradHelper keyBoradHelper = new KeyBoradHelper(this);
                // Hides the soft keyboard before the photo popup opens, so it does not cover the
                // popup.
                keyBoradHelper.hideKeyBoard(addDetailImg);
                setPhotoSelector();
                break;
            case R.id.layout_charge_man:
                Intent chargeIntent = new Intent(this, SelectChargeManActivity.class);
                startActivityForResult(chargeIntent, SELECT_CHARGE);
                break;
            case R.id.layout_copy_man:
                Intent copyIntent = new Intent(this, SelectCopymanActvity.class);
                // Passes the current copy recipients so the picker can show them as already
                // chosen.
                copyIntent.putExtra("check_list", checkList);
                startActivityForResult(copyIntent, SELECT_COPY);
                break;
            case R.id.submit:
                // Submission stops before any validation if there is no network connection.
                if (!Utils.getInstance().isNetworkAvailable(OrderReloadActivity.this)) {
                    CommonUtilsKt.showShortToast(OrderReloadActivity.this, Constants.NET_ERROR);
                    return;
                }
                check();
                break;
        }
    }

    public void showDatePicker() {
        DateAndTimerPicker picker = new DateAndTimerPicker.Builder(this, false, true)
                .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] dateAndTime) {
                        // Joins the first three picked parts with hyphens. For example, parts "a",
                        // "b" and "c" become "a-b-c". check later reads this text as the order
                        // date.
                        String startTime = dateAndTime[0] + "-" + dateAndTime[1] + "-" + dateAndTime[2];
                        orderTimeTxt.setText(startTime);
                    }

                }).create();
        picker.show();
    }


    /**
     * 添加采购明细
     */
    private void addDetailView(boolean show) {
        final View view = inflater.inflate(R.layout.item_add_order_detail, null);
        // The tag is the current addCount, taken before the increment. With two loaded rows
        // addCount is 3, so the new row is tagged 3 and labelled with 3, and addCount becomes 4.
        view.setTag(addCount);
        // Appends at the end of views, so row order in views matches the order on screen and the
        // order getDetails reads.
        views.add(views.size(), view);
        addDetail.addView(view);

        addCount++;
        TextView tag = (TextView) view.findViewById(R.id.view_num);
        tag.setText("订购明细(" + view.getTag() + ")");
        TextView del = (TextView) view.findViewById(R.id.del_detail);
        // Rows added through the add button pass true, so their delete button is visible.
        if (show)
            del.setVisibility(View.VISIBLE);
        else
            del.setVisibility(View.GONE);

        XClearEditText order_price = (XClearEditText) view.findViewById(R.id.order_price);
        XClearEditText order_num = (XClearEditText) view.findViewById(R.id.order_num);

        order_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0)
                    StringUtils.edit(s, 2);
            }
        });

        order_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    StringUtils.edit(s, 2);
                }
            }
        });
        delView(del, view);
    }

    /**
     * Removing a row rebuilds the whole container from views and renumbers the labels from 1. For
     * example, deleting the second of three rows relabels the remaining ones (1) and (2). This
     * numbering also overwrites the different label that addDetailView uses.
     */
    private void delView(TextView del, final View view) {
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                views.remove(view);
                addDetail.removeAllViews();
                TextView tag;

                for (int i = 0; i < views.size(); i++) {
                    addDetail.addView(views.get(i));
                    tag = (TextView) views.get(i).findViewById(R.id.view_num);
                    tag.setText("采购明细(" + (i + 1) + ")");
                }

                // addCount is only decremented while it is positive, so repeated deletes never
                // take it below zero.
                if (addCount > 0)
                    addCount--;

                // If details was already filled by an earlier submit attempt, it is rebuilt from
                // the remaining rows. getDetails can show a toast here if a remaining row has an
                // empty field.
                if (details != null && details.size() > 0) {
                    details.clear();
                    getDetails();
                }
            }
        });
    }

    private void setPhotoSelector() {
        if (phoneSelectorPw == null) {
            // The popup and its callback are created on the first call. showAtLocation is only
            // called in the else branch, on later calls.
            phoneSelectorPw = new SelectPopupHelper(this, parent,
                    R.string.select_photo, R.string.take_photo, R.string.cancel, 0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int type) {
                    switch (type) {
                        case 1:
                            // Type 1 is choosing from the gallery. The task directory under the
                            // root folder is prepared before the picker opens.
                            FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2:
                            // Type 2 is the camera. The returned Uri is kept in imgUri, because
                            // createPicture and the TAKE_PHOTO result both turn it back into a
                            // file path.
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            createPicture();
                            phoneSelectorPw.dismiss();
                            break;
                        case 3:
                            if (null != phoneSelectorPw && phoneSelectorPw.isShowing())
                                phoneSelectorPw.dismiss();
                            break;
                    }
                }
            });
        } else {
            phoneSelectorPw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 拍照
     */
    private void createPicture() {
        Intent intent = new Intent();
        //指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The camera writes into the file behind imgUri through a FileProvider content Uri. The
        // read-permission flag lets the camera app use that Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                this,
                "com.jalmenex.zgz.provider",//须与manifest中声明的provider一致
                new File(UriToPathUtils.getPath(this, imgUri))));//要保存到的file

        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed screen is ignored, so the lists and labels keep their earlier
        // values.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == CODE) {
            ArrayList<String> imgList = data.getStringArrayListExtra("choose");
            List<String> uploadList = new ArrayList<>();
            // On the first local pick, every chosen path is uploaded and remembered.
            if (chooseImageList.size() == 0) {
                for (int i = 0; i < imgList.size(); i++)
                    uploadList.add(imgList.get(i));
                for (int i = 0; i < imgList.size(); i++)
                    chooseImageList.add(imgList.get(i));

            } else {
                // On later picks, only the list StringUtils.getDiffrent returns for the new and
                // previous selections is uploaded. chooseImageList is then replaced with the full
                // new selection, so the next comparison is made against it.
                uploadList = StringUtils.getDiffrent(imgList, chooseImageList);
                if (chooseImageList.size() > 0)
                    chooseImageList.clear();
                for (int i = 0; i < imgList.size(); i++) {
                    chooseImageList.add(imgList.get(i));
                }
            }
            uploadImgs(uploadList);
        }

        if (requestCode == ResultCode.TAKE_PHOTO) {
            // A taken photo is not uploaded directly. It goes to the crop screen first, and the
            // cropped result comes back under CLIP_CODE.
            gotoClipViewActivity(UriToPathUtils.getPath(this, imgUri));
        }

        if (requestCode == ResultCode.CLIP_CODE) {
            String clipPath = data.getStringExtra("value");
            // After a crop, chooseImageList holds only the cropped path, and that single file is
            // uploaded.
            if (chooseImageList.size() > 0)
                chooseImageList.clear();
            chooseImageList.add(clipPath);
            ArrayList<String> list = new ArrayList<>();
            list.add(clipPath);
            uploadImgs(list);
        }

        if (requestCode == SELECT_CHARGE) {
            // The selected approver's name is shown in chargeManTxt, which check reads as the
            // approver, and the user id is kept for PurchaseFlowInfo.
            chargeManinfo = (ProjectMemberInfo) data.getSerializableExtra("charge");
            chargeManTxt.setText(chargeManinfo.getName());
            examineManId = chargeManinfo.getUserId();
        }

        if (requestCode == SELECT_COPY) {
            copyId = data.getStringExtra("copy_id");
            copyName = data.getStringExtra("copy_name");
            checkList = (ArrayList<ProjectMemberInfo>) data.getSerializableExtra("check_list");
            copyManTxt.setText(copyName);
        }

        if (requestCode == CODE_MORE) {
            if (netImageList.size() > 0)
                netImageList.clear();
            // The gallery may have changed the list, so netImageList is replaced by the returned
            // one and the image box is redrawn from it.
            netImageList = data.getStringArrayListExtra("list");
            disPlay(netImageList);
        }
    }

    /**
     * Approver picked on SelectChargeManActivity. It is set only in onActivityResult.
     */
    private ProjectMemberInfo chargeManinfo;

    /**
     * Rebuilds the image box from list. The add button's visibility is judged by netImageList's
     * size, not by list's. An empty list leaves the visibility settings unchanged but still clears
     * the box's data.
     */
    protected void disPlay(ArrayList<String> list) {
        if (list.size() > 0) {
            images.setVisibility(View.VISIBLE);
            if (netImageList.size() == Constants.IMG_MAX_COUNT)
                addImage.setVisibility(View.GONE);
            else
                addImage.setVisibility(View.VISIBLE);
        }

        ArrayList<ImageEntity> mDatas = new ArrayList<>();
        ImageEntity entity;
        for (int i = 0; i < list.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + list.get(i));

            entity = new ImageEntity();
            entity.setPicFilePath(list.get(i).toString());
            mDatas.add(entity);
        }
        images.setmDatas(mDatas);
    }

    protected void getPhotoByLocal() {

        new PhotoPickerHelper().getImageList(this, new PickPhotoCallBack() {
            @Override
            public void photoCallBack(ArrayList<ImageFloder> floder, ArrayList<String> list) {
                // Caps how many images the picker allows. While netImageList is non-empty, the cap
                // is the maximum minus the number of original images left in preImageList. For
                // example, a maximum of N with 3 originals allows N-3. Images uploaded during this
                // session are not counted.
                int count = Constants.IMG_MAX_COUNT;
                if (netImageList.size() > 0) {
                    count = Constants.IMG_MAX_COUNT - preImageList.size();
                }
                Intent intent = new Intent(OrderReloadActivity.this, ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", list);
                intent.putExtra("list", floder);
                // Passes the previous local selection so the picker can show it as chosen. The
                // returned list goes to the CODE branch of onActivityResult.
                intent.putExtra("choose_list", chooseImageList);
                intent.putExtra("count", count);
                intent.putExtra("TAG", "OrderReloadActivity");
                startActivityForResult(intent, CODE);
            }
        });
    }

    private void gotoClipViewActivity(String path) {
        Intent intent = new Intent(this, ClipViewActivity.class);
        intent.putExtra("value", path);
        startActivityForResult(intent, ResultCode.CLIP_CODE);
    }

    /**
     * Validates the form in screen order and stops at the first failure with a toast. The order is
     * company, person in charge, date, detail rows, then approver. Only after all of these pass
     * does it build the flow info, join the image URLs and save.
     */
    private void check() {
        company = orderCompany.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            CommonUtilsKt.showShortToast(this, "请输入订购单位");
            return;
        }

        chargeMan = orderChargeMan.getText().toString().trim();
        if (TextUtils.isEmpty(chargeMan)) {
            CommonUtilsKt.showShortToast(this, "请输入订购负责人");
            return;
        }

        date = orderTimeTxt.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            CommonUtilsKt.showShortToast(this, "请选择订购日期");
            return;
        }

        marks = orderMark.getText().toString().trim();
        // getDetails rebuilds details from the rows and shows its own toast for the first empty
        // field.
        if (!getDetails())
            return;

        // The approver comes from the picked name in chargeManTxt, separate from the free-text
        // person in charge in orderChargeMan.
        examineMan = chargeManTxt.getText().toString().trim();
        if (TextUtils.isEmpty(examineMan)) {
            CommonUtilsKt.showShortToast(this, "请选择审批人");
            return;
        }
        info = new PurchaseFlowInfo();
        info.setAssignee(examineMan);
        info.setAssigneeId(examineManId);
        info.setCcUserIds(copyId);
        getImgs(netImageList);
        saveOrder();
    }

    /**
     * Uploads go through UploadImage on the shared handler. Message 500 carries the JSON reply and
     * 502 an error, and both close uploadProgress.
     */
    private void uploadImgs(List<String> list) {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        uploadProgress.show();
        uploadImage = new UploadImage(this, handler, list);
        uploadImage.start();
    }

    private void saveOrder() {
        saveProgress.show();
        // The project id comes from SesSharedReferences, and imgs is turned into its "|"-joined
        // string. The handler receives the reply as message 300.
        examineDao.saveOrder(OrderReloadActivity.this, "" + SesSharedReferences.getPid(this),
                company, chargeMan, date, details, marks, "" + imgs, info, handler, saveProgress);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 502://上传报错
                    uploadProgress.dismiss();
                    break;
                case 500://上传成功
                    uploadProgress.dismiss();
                    // On a success code, the returned file URLs are appended to netImageList and
                    // the box is redrawn. preImageList is left untouched.
                    UpLoadImgsResult result = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                    if (result != null) {
                        if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                            ArrayList<String> temp = result.getResult().getFileUrls();
                            for (int i = 0; i < temp.size(); i++)
                                netImageList.add(temp.get(i));

                            disPlay(netImageList);
                        }
                    }
                    // The temporary image folder is deleted after every reply under 500, whatever
                    // the return code.
                    FileUtils.getInstance().delFolder(Constants.IMAGE_TEMP_DIR);
                    if (uploadImage != null) {
                        uploadImage = null;
                    }
                    break;
                case 300://采购审批
                    saveProgress.dismiss();
                    ReleaseResultBean result2 = gson.fromJson((String) msg.obj, ReleaseResultBean.class);
                    if (result2 != null) {
                        if (result2.getRetCode().equals(ResultCode.retCode_ok)) {
                            // On a successful save, the caller receives the new process instance
                            // id and type 2 as RESULT_OK before the screen closes. A non-OK code
                            // only closes the dialog and keeps the screen open.
                            Intent i = new Intent();
                            i.putExtra("id", result2.getResult().getProcInstId());
                            i.putExtra("type", 2);
                            setResult(RESULT_OK, i);
                            Utils.finishActivity(OrderReloadActivity.this, saveProgress);
                        }
                    }

                    break;
            }
            return false;
        }
    });

    private void getImgs(ArrayList<String> list) {
        // 重新提交时不重复拼接上次的图片
        imgs.setLength(0);
        int size = list.size();
        if (size > 0) {
            // One URL is appended with no separator. Several are joined with a trailing "|" that
            // is then dropped, so ["a", "b"] becomes "a|b". An empty list leaves imgs empty.
            if (size == 1)
                imgs.append(list.get(0));
            else {
                for (int i = 0; i < size; i++) {
                    imgs.append(list.get(i));
                    imgs.append("|");
                }
                imgs.deleteCharAt(imgs.length() - 1);
            }
        }
    }

    /**
     * Reads each row in views into a new PurchaseDetail, in screen order. It returns false at the
     * first row with an empty name, quantity or price, and details then holds only the rows read
     * before it.
     */
    private boolean getDetails() {
        if (details != null && details.size() > 0)
            details.clear();
        int size = views.size();
        PurchaseDetail detail;
        View view;
        for (int i = 0; i < size; i++) {
            detail = new PurchaseDetail();
            view = views.get(i);
            TextView order_name = (TextView) view.findViewById(R.id.order_name);
            TextView order_num = (TextView) view.findViewById(R.id.order_num);
            TextView order_price = (TextView) view.findViewById(R.id.order_price);

            String name, num, price;
            name = order_name.getText().toString().trim();
            num = order_num.getText().toString().trim();
            price = order_price.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                CommonUtilsKt.showShortToast(OrderReloadActivity.this, "请输入名称");
                return false;
            }
            if (TextUtils.isEmpty(num)) {
                CommonUtilsKt.showShortToast(OrderReloadActivity.this, "请输入数量");
                return false;
            }
            if (TextUtils.isEmpty(price)) {
                CommonUtilsKt.showShortToast(OrderReloadActivity.this, "请输入价格");
                return false;
            }
            detail.setName(name);
            detail.setNum(num);
            detail.setTotalPrice(price);
            details.add(detail);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        if (requestCode == 200) {
            if (paramArrayOfInt.length > 0) {
                for (int i = 0; i < paramArrayOfInt.length; i++) {
                    // A value other than 0, which is PERMISSION_GRANTED, means a permission was
                    // denied. A Snackbar whose action opens the app's settings through
                    // AndPermission is then shown.
                    if (paramArrayOfInt[i] != 0) {
                        // A new Snackbar is built only if none exists or the last one is no longer
                        // showing. Several denials in one result reuse the same Snackbar.
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限",
                                    Snackbar.LENGTH_LONG).setAction("设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AndPermission.permissionSetting(OrderReloadActivity.this).execute();
                                }
                            });
                        }
                        mSnackbar.show();
                    }
                }
            }
        } else {
            // Other request codes go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (null != phoneSelectorPw && phoneSelectorPw.isShowing()) {
            phoneSelectorPw.dismiss();
        } else {
            finish();
        }
    }

}
