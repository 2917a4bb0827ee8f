/*
 * Lets the user fill in and submit a purchase-order approval request: ordering company, person in
 * charge, order date, remarks, one or more order-detail rows, optional photos, an approver and cc
 * recipients. The submit button calls check, which validates the fields, collects the rows through
 * getDetails and builds a PurchaseFlowInfo. If photos are chosen, uploadImgs runs an UploadImage
 * that reports to the shared handler; its 500 branch joins the returned URLs into imgs through
 * getImgs and only then calls saveOrder. Otherwise saveOrder runs at once, and the handler's 300
 * branch opens the detail screen when the save succeeds. Picker results arrive in onActivityResult
 * and fill the shared state that submission later reads: chooseImageList, examineManId, copyId,
 * checkList and userName.
 */
package com.jalmenex.project.activities.workplatform.examine;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.jalmenex.project.bean.ReleaseResultBean;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ExamineDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.interfaces.MultPhotoCallBack;
import com.jalmenex.project.interfaces.PickPhotoCallBack;
import com.jalmenex.project.params.PurchaseDetail;
import com.jalmenex.project.params.PurchaseFlowInfo;
import com.jalmenex.project.utils.DialogHelper;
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

public class OrderExamineActivity extends BaseActivity implements View.OnClickListener {
    private Uri imgUri;

    /**
     * Request code for the gallery picker (ShowPhotoActivity); its "choose" result replaces the
     * whole chooseImageList.
     */
    private final int CODE = 1;
    private final int SELECT_CHARGE = 5;        //选择负责人
    private final int SELECT_COPY = 7;           //选择抄送人
    /**
     * Request code for ImageGalleryActivity; its "list" result becomes the new chooseImageList.
     */
    private final int CODE_MORE = 6;             //查看大图
    private LinearLayout addDetail;             //订货明细
    private ImageView addDetailImg;             //添加订货明细
    private NoLastAddZzImageBox images;
    private ImageView addImage;
    private XClearEditText orderCompany;        //订货单位
    private XClearEditText orderChargeMan;      //负责人
    private XClearEditText orderMark;           //备注
    private RelativeLayout orderTimeLayout;     //时间选择器
    private TextView orderTimeTxt;              //时间

    private Dialog lDialog;
    private LayoutInflater inflater;
    private TitleBarUtils titleBarUtils;        //标题栏工具类
    private ArrayList<String> typeList;         //类型集合
    private ArrayList<String> chooseImageList;      //选择图片
    private SelectPopupHelper phoneSelectorPw;
    /**
     * Number given to the next detail row that is added. It is 1 before the first row is inflated,
     * so after onCreate it is 2.
     */
    private int addCount = 1;   //添加订货明细总数

    private UploadImage uploadImage;
    private DialogProgress uploadProgress;   //上传进度条


    /**
     * Detail-row views in on-screen order, kept in step with the children of addDetail; getDetails
     * reads the rows from this list.
     */
    private ArrayList<View> views;      //添加宿主
    private ArrayList<PurchaseDetail> details;      //保存订货明细信息
    private String company;     //订货单位
    private String chargeMan;   //负责人
    private String date;        //订货日期
    private String marks;       //备注
    /**
     * Uploaded image URLs joined by getImgs; saveOrder sends whatever text this holds.
     */
    private StringBuffer imgs = null;      //图片
    private ExamineDao examineDao;
    private String examineMan;      //审批人
    /**
     * Set only from the charge-man picker result; it goes into PurchaseFlowInfo together with the
     * name shown in chargeManTxt.
     */
    private String examineManId = null;
    private String copyId = null;  //抄送ID
    private String copyName = null;//抄送人
    /**
     * Written by both the charge and the cc picker results, so the last picker to return wins; it
     * is forwarded to the detail screen after a successful save.
     */
    private String userName;
    /**
     * Previous cc selection: it is sent to the cc picker and replaced by what that picker returns,
     * so earlier picks carry over between visits.
     */
    private ArrayList<ProjectMemberInfo> checkList;
    private TextView chargeManTxt;
    private LinearLayout chooseChargeMan;
    private LinearLayout chooseCopyMan;
    private TextView copyManTxt;
    private ProjectMemberInfo chargeManinfo;
    private TextView submit;
    private Gson gson = new Gson();
    private PurchaseFlowInfo info;
    private View parent;
    private Snackbar mSnackbar;

    RequestPermissonUtils requestPermissonUtils = null;//动态权限
    /**
     * All three permissions are requested together under request code 200, which
     * onRequestPermissionsResult checks.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the steps matters: init creates the lists and helpers the later steps use,
        // initView must find the addDetail container before addDetailView inflates into it, and
        // setEventClick needs images to be found first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_examine);
        init();
        requestPermisson();
        initData();
        initTitle();
        initView();
        // The first row is added with its delete control hidden, and deleting is only reachable
        // through that control, so this row can't be removed and getDetails always has at least
        // one row to read.
        addDetailView(false);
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
        checkList = new ArrayList<>();
    }

    private void requestPermisson() {
        // A request dialog is shown only when both checks of RequestPermissonUtils pass; the
        // answer comes back in onRequestPermissionsResult with code 200.
        if (requestPermissonUtils.lacksVersion()) {
            //检测权限
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) { //请求权限方法
                //没有给们权限，则该API调起系统请求权限对话框
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        typeList.add("主材料");
        typeList.add("辅材料");
        typeList.add("其他");
    }

    /**
     * 标题栏
     */
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("订货审批");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        if (uploadProgress == null) {
            uploadProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        parent = findViewById(R.id.activity_my_order);
        orderCompany = findViewById(R.id.order_company);
        addDetail = findViewById(R.id.add_detail);
        orderChargeMan = findViewById(R.id.order_person);
        orderTimeLayout = findViewById(R.id.layout_order_date);
        orderTimeLayout.setOnClickListener(this);
        orderTimeTxt = findViewById(R.id.order_date);
        addDetailImg = findViewById(R.id.add_detail_img);
        addDetailImg.setOnClickListener(this);
        orderMark = findViewById(R.id.order_mark);
        addImage = findViewById(R.id.add_image);
        addImage.setOnClickListener(this);
        images = findViewById(R.id.order_imgs);
        orderMark = findViewById(R.id.order_mark);
        chooseChargeMan = findViewById(R.id.layout_charge_man);
        chargeManTxt = findViewById(R.id.charge_man);
        chooseCopyMan = findViewById(R.id.layout_copy_man);
        copyManTxt = findViewById(R.id.copy_man);
        chooseChargeMan.setOnClickListener(this);
        chooseCopyMan.setOnClickListener(this);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    /**
     * 设置事件点击监听
     */
    private void setEventClick() {
        images.setOnImageClickListener(new NoLastAddZzImageBox.OnImageClickListener() {
            @Override
            public void onAddClick() {
            }

            @Override
            public void onDeleteClick(int position, String path) {
                // Removes only the first entry equal to the deleted path, then stops looking.
                int len = chooseImageList.size();
                for (int i = 0; i < len; i++) {
                    String str = chooseImageList.get(i);
                    if (path.equals(str)) {
                        chooseImageList.remove(str);
                        break;
                    }
                }
                // After a removal the count may drop below the limit, so the add button is shown
                // again.
                if (chooseImageList.size() < Constants.IMG_MAX_COUNT) {
                    addImage.setVisibility(View.VISIBLE);
                }
                // The image box is updated by position, while chooseImageList was updated by path.
                images.removeImage(position);
            }

            @Override
            public void onImageClick(int position, String path) {
                Intent mIntent = new Intent(OrderExamineActivity.this, ImageGalleryActivity.class);
                mIntent.putExtra("index", position);
                mIntent.putExtra("type", 2);
                // The current local paths are handed over; the gallery returns its list under
                // CODE_MORE, and that list replaces chooseImageList.
                mIntent.putExtra("list", chooseImageList);
                mIntent.putExtra("local", true);
                startActivityForResult(mIntent, CODE_MORE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_order_date) {
            showDatePicker();
        } else if (id == R.id.add_detail_img) {
            addDetailView(true);
        } else if (id == R.id.add_image) {
            // Hides the soft keyboard before the photo popup opens.
            new KeyBoradHelper(this).hideKeyBoard(addDetailImg);
            //选择照片
            setPhotoSelector();
        } else if (id == R.id.layout_charge_man) {
            //选择负责人
            Intent chargeIntent = new Intent(this, SelectChargeManActivity.class);
            startActivityForResult(chargeIntent, SELECT_CHARGE);
        } else if (id == R.id.layout_copy_man) {
            //选择抄送人
            Intent copyIntent = new Intent(this, SelectCopymanActvity.class);
            // Passes the previous cc selection so the picker can show it again.
            copyIntent.putExtra("check_list", checkList);
            startActivityForResult(copyIntent, SELECT_COPY);
        } else if (id == R.id.submit) {
            //提交按钮
            if (Utils.getInstance().isNetworkAvailable(this)) {
                // Without a network only a toast appears and no validation runs; uploadImgs checks
                // the network again later.
                check();
            } else {
                CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            }
        }
    }

    /**
     * 时间选择器显示
     */
    public void showDatePicker() {
        DateAndTimerPicker.Builder builder = new DateAndTimerPicker.Builder(this, false,true);
        builder.setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
            @Override
            public void onDateAndTimeSelected(String[] values) {
                // Builds the date from the picker's first three values, joined with "-" in
                // year-month-day order; no zero padding is added here.
                StringBuffer dateSBTime = new StringBuffer();

                dateSBTime.append(values[0]+"");            // 年
                dateSBTime.append("-").append(values[1]+""); // 月
                dateSBTime.append("-").append(values[2]+""); // 日
                orderTimeTxt.setText(dateSBTime.toString());
            }
        });
        builder.create().show();
    }

    /**
     * 添加订货明细
     *
     * @param vis 是否显示删除按钮
     */
    private void addDetailView(boolean vis) {
        // Each row is inflated from item_add_order_detail and appended both to views and to
        // addDetail, so the two stay in the same order.
        View view = inflater.inflate(R.layout.item_add_order_detail, null);
        // The tag holds the row's number at creation and gives the label below. For example, with
        // rows 1, 2 and 3 addCount is 4; after row 2 is deleted, del relabels the rest as 1 and 2
        // and lowers addCount to 3, so the next new row gets 3.
        view.setTag(addCount);
        views.add(views.size(), view);
        addDetail.addView(view);
        addCount++;
        TextView numTxt = view.findViewById(R.id.view_num);
        numTxt.setText("订购明细(" + view.getTag() + ")");
        TextView del = view.findViewById(R.id.del_detail);
        // Only rows added through the add button (vis true) get a visible delete control.
        if (vis) {
            del.setVisibility(View.VISIBLE);
        } else {
            del.setVisibility(View.GONE);
        }
        XClearEditText price = view.findViewById(R.id.order_price);
        XClearEditText num = view.findViewById(R.id.order_num);
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped, so clearing the field never reaches StringUtils.edit.
                int len = editable.length();
                if (len > 0) {
                    StringUtils.edit(editable, 2);

                }
            }
        });
        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len = editable.length();
                if (len > 0) {
                    StringUtils.edit(editable, 2);
                }
            }
        });
        // The listener captures this row's view, so the confirm dialog deletes exactly the row
        // whose button was tapped.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomMessage(view);
            }
        });
    }

    private void showCustomMessage(View v) {
        // The callback reports 1 for cancel and 2 for confirm; both paths dismiss the dialog held
        // in lDialog, and only confirm deletes.
        lDialog = DialogHelper.creatDialog(this, "是否删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int opType) {
                switch (opType) {
                    case 1:
                        //取消
                        lDialog.dismiss();
                        break;
                    case 2:
                        //确定
                        lDialog.dismiss();
                        del(v);
                        break;
                }
            }
        });
        lDialog.show();
    }


    private void del(View view) {
        // All rows are detached and the remaining ones re-added in list order, which renumbers
        // their labels from 1; the tags set at creation are left as they are.
        views.remove(view);
        addDetail.removeAllViews();
        //重新命名
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            addDetail.addView(v);
            TextView numTxt = v.findViewById(R.id.view_num);
            numTxt.setText("订购明细(" + (i + 1) + ")");
        }
        // Keeps the next row's number one past the current row count; the guard stops it from
        // going below zero.
        if (addCount > 0) {
            addCount--;
        }
        if (details != null && details.size() > 0) {
            details.clear();
        }
        //存储最新的订货明细
        getDetails();
    }

    /**
     * 设置照片添加
     */
    private void setPhotoSelector() {
        // On the first call this only builds the popup and registers its callback; showAtLocation
        // runs in the else branch.
        if (phoneSelectorPw == null) {
            phoneSelectorPw = new SelectPopupHelper(this, parent,
                    R.string.select_photo, R.string.take_photo, R.string.cancel,
                    0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {

                @Override
                public void photoValue(int index) {
                    switch (index) {
                        case 1:
                            // Index 1 opens the gallery picker and index 2 the camera; for the
                            // camera the folder Uri from FileUtils.getRootDir is stored in imgUri,
                            // which createPicture and the TAKE_PHOTO result both read.
                            String dirFile = Constants.ROOT_DIR + "zgz";
                            Uri dir = FileUtils.getRootDir(dirFile, "task");
                            //打开相册
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2:
                            dirFile = Constants.ROOT_DIR + "zgz";
                            dir = FileUtils.getRootDir(dirFile, "task");
                            imgUri = dir;
                            //打开相机
                            createPicture();
                            phoneSelectorPw.dismiss();
                            break;
                        case 3:
                            // Index 3 dismisses the popup only if it is showing.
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
     * 重新获取本地图片
     */
    protected void getPhotoByLocal() {
        PhotoPickerHelper pickerHelper = new PhotoPickerHelper();
        // The helper first gathers the device's images and folders, then the picker is opened with
        // them, the current selection and the limit; its result comes back under CODE.
        pickerHelper.getImageList(this, new PickPhotoCallBack() {
            @Override
            public void photoCallBack(ArrayList<ImageFloder> floderList, ArrayList<String> images) {
                Intent intent = new Intent(OrderExamineActivity.this, ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", images);
                intent.putExtra("list", floderList);
                intent.putExtra("choose_list", chooseImageList);
                intent.putExtra("count", Constants.IMG_MAX_COUNT);
                intent.putExtra("TAG", "OrderExamineActivity");
                startActivityForResult(intent, CODE);
            }
        });
    }

    /**
     * Creates new picture.
     */
    private void createPicture() {
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app read through the content Uri that FileProvider builds from imgUri's
        // path.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 把文件地址转换成Uri格式
        Uri uri = FileProvider.getUriForFile(OrderExamineActivity.this, "com.jalmenex.zgz.provider", new File(UriToPathUtils.getPath(this,imgUri)));
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Because EXTRA_OUTPUT is set, the photo is written to that file, and the result handler
        // reads the path from imgUri rather than from the returned intent.
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed result returns here and leaves all picker state as it was.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == CODE) {
            ArrayList<String> list = data.getStringArrayListExtra("choose");
            // The gallery returns the full selection, which was seeded with chooseImageList, so
            // the list is replaced rather than appended to.
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                chooseImageList.add(list.get(i));
            }
            disPlay(chooseImageList);
        }
        //拍照回调
        if (requestCode == ResultCode.TAKE_PHOTO) {
           // The captured photo goes to ClipViewActivity first; only the clipped path that returns
           // under CLIP_CODE is added to the selection.
           gotoClipViewActivity(UriToPathUtils.getPath(this,imgUri));
        }
        if (requestCode == ResultCode.CLIP_CODE) {
            String imgPath = data.getStringExtra("value");
            // The clipped image is appended to the existing selection.
            chooseImageList.add(imgPath);
            disPlay(chooseImageList);
        }
        if (requestCode == SELECT_CHARGE) {
            chargeManinfo = (ProjectMemberInfo) data.getSerializableExtra("charge");
            userName = data.getStringExtra("user_name");
            chargeManTxt.setText(chargeManinfo.getName());
            // The approver id comes from the picker result, while check reads the approver name
            // back from chargeManTxt.
            examineManId = chargeManinfo.getUserId();
        }
        if (requestCode == SELECT_COPY) {
            copyId = data.getStringExtra("copy_id");
            copyName = data.getStringExtra("copy_name");
            checkList = (ArrayList<ProjectMemberInfo>) data.getSerializableExtra("check_list");
            userName = data.getStringExtra("user_name");
            copyManTxt.setText(copyName);
        }
        if (requestCode == CODE_MORE) {
            // Clears the old list and then points the field at the list the gallery returned.
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            chooseImageList = data.getStringArrayListExtra("list");
            disPlay(chooseImageList);
        }
    }

    /**
     * 页面显示
     *
     * @param list 图片路径
     */
    protected void disPlay(ArrayList<String> list) {
        // With an empty list the visibility of both views stays as it was, but the image box still
        // receives an empty list below.
        if (list.size() > 0) {
            images.setVisibility(View.VISIBLE);
            // At or above Constants.IMG_MAX_COUNT the add button is hidden, so no more photos can
            // be added.
            if (list.size() >= Constants.IMG_MAX_COUNT) {
                addImage.setVisibility(View.GONE);
            } else {
                addImage.setVisibility(View.VISIBLE);
            }
        }
        ArrayList<ImageEntity> entities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + list.get(i));
            ImageEntity entity = new ImageEntity();
            entity.setPicFilePath(list.get(i));
            entities.add(entity);
        }
        // The box is rebuilt from the full path list each time, not updated one item at a time.
        images.setmDatas(entities);
    }

    private void gotoClipViewActivity(String path) {
        Intent mIntent = new Intent(this, ClipViewActivity.class);
        mIntent.putExtra("value", path);
        startActivityForResult(mIntent, ResultCode.CLIP_CODE);
    }

    /**
     * 输入信息验证
     */
    private void check() {
        // Each field is checked in order, and the first empty one shows its toast and stops the
        // submission; remarks are optional.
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
        // Earlier details are discarded so that a second submission does not send duplicate rows.
        if (details.size() > 0) {
            details.clear();
        }
        // getDetails shows its own toast and returns false at the first incomplete row, which ends
        // the submission.
        if (getDetails()) {
            examineMan = chargeManTxt.getText().toString().trim();
            if (TextUtils.isEmpty(examineMan)) {
                CommonUtilsKt.showShortToast(this, "请选择审批人");
                return;
            }
            info = new PurchaseFlowInfo();
            // The approver is required, but copyId may still be null when no cc picker result has
            // arrived.
            info.setAssignee(examineMan);
            info.setAssigneeId(examineManId);
            info.setCcUserIds(copyId);

            // Photos are uploaded first, and saving then continues from the handler's 500 branch;
            // without photos saveOrder runs at once.
            if (chooseImageList.size() > 0) {
                //上传图片
                uploadImgs();
            } else {
                //保存订货信息
                saveOrder();
            }
        }
    }

    /***
     * 上传图片
     */
    private void uploadImgs() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // The progress dialog stays up until the handler's 500 or 502 branch dismisses it.
        uploadProgress.show();
        // UploadImage gets the handler and the chosen local paths; its replies arrive as messages
        // on the handler.
        uploadImage = new UploadImage(this, handler, chooseImageList);
        uploadImage.start();
    }

    /**
     * 保存订货信息
     */
    private void saveOrder() {
        uploadProgress.show();
        // The project id is turned into a string by concatenation, and the handler and progress
        // dialog are passed on so that the handler's 300 branch can process the save reply.
        examineDao.saveOrder(this, SesSharedReferences.getPid(this) + "",
                company, chargeMan, date, details, marks, imgs.toString(), info, handler, uploadProgress);
    }

    /**
     * 获取图片
     *
     * @param list 上传后的图片地址
     */
    private void getImgs(ArrayList<String> list) {
        // Joins uploaded URLs with "|": ["a","b","c"] becomes "a|b|c", a single URL is added
        // without a separator, and an empty list leaves imgs empty. Any earlier content of imgs
        // is cleared first.
        imgs.setLength(0);
        int len = list.size();
        if (len > 0) {
            if (len == 1) {
                imgs.append(list.get(0));
            } else {
                for (int i = 0; i < len; i++) {
                    imgs.append(list.get(i));
                    imgs.append("|");
                }
                imgs.deleteCharAt(imgs.length() - 1);

            }
        }
    }

    /**
     * 获取订货明细
     */
    private boolean getDetails() {
        // Rebuilds details from scratch on each call, so del and check can both call it without
        // duplicating rows.
        if (details != null && details.size() > 0) {
            details.clear();
        }
        int len = views.size();
        // Rows are read in views order, which matches the on-screen numbering; for each row name,
        // then quantity, then amount are checked, and the first empty one fails the whole call.
        for (int i = 0; i < len; i++) {
            PurchaseDetail detail = new PurchaseDetail();
            View view = views.get(i);
            TextView orderNum = view.findViewById(R.id.order_num);
            TextView orderName = view.findViewById(R.id.order_name);
            TextView orderPrice = view.findViewById(R.id.order_price);
            String name = orderName.getText().toString().trim();
            String num = orderNum.getText().toString().trim();
            String price = orderPrice.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                CommonUtilsKt.showShortToast(this, "请输入名称");
                return false;
            }
            if (TextUtils.isEmpty(num)) {
                CommonUtilsKt.showShortToast(this, "请输入数量");
                return false;
            }
            if (TextUtils.isEmpty(price)) {
                CommonUtilsKt.showShortToast(this, "请输入金额");
                return false;
            }
            detail.setName(name);
            detail.setNum(num);
            detail.setTotalPrice(price);
            details.add(detail);
        }
        return true;
    }

    /**
     * Created in a field initializer during activity construction, so it runs on the thread that
     * built the activity. Returning false also lets the Handler's own handleMessage run for each
     * message.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 300:
                    //保存结果
                    uploadProgress.dismiss();
                    String value = (String) message.obj;
                    // A null parse result, or a retCode other than retCode_ok, only dismisses the
                    // progress dialog and keeps the user on this screen.
                    ReleaseResultBean resultBean = gson.fromJson(value, ReleaseResultBean.class);
                    //保存成功，跳转详情页面
                    if (resultBean != null) {
                        if (resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // On success the detail screen is opened with the new process instance
                            // id, the fixed "2" type values and the last userName, and then this
                            // screen is closed through Utils.finishActivity.
                            Intent intent = new Intent(OrderExamineActivity.this, ExamineDetailActivity.class);
                            intent.putExtra("id", resultBean.getResult().getProcInstId());
                            intent.putExtra("examine_type", "2");
                            intent.putExtra("user_name", userName);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            Utils.finishActivity(OrderExamineActivity.this, uploadProgress);
                        }
                    }
                    break;
                case 500:
                    //图片上传结果，保存订货信息
                    uploadProgress.dismiss();
                    String upImgValue = (String) message.obj;
                    UpLoadImgsResult result = gson.fromJson(upImgValue, UpLoadImgsResult.class);
                    if (result != null) {
                        String retCode = result.getRetCode();
                        // On success the URLs are joined into imgs before saveOrder runs, so the
                        // saved order carries them; saveOrder shows the progress dialog again.
                        if (retCode.equals(ResultCode.retCode_ok)) {
                            ArrayList<String> list = result.getResult().getFileUrls();
                            //拼装图片
                            getImgs(list);
                            //保存订货信息
                            saveOrder();
                        } else {
                            CommonUtilsKt.showShortToast(OrderExamineActivity.this, "图片上传失败");
                        }
                    }
                    // The temp image folder is deleted and the uploader reference dropped whether
                    // or not the upload succeeded.
                    FileUtils.getInstance().delFolder(Constants.IMAGE_TEMP_DIR);
                    if (uploadImage != null) {
                        uploadImage = null;
                    }
                    break;
                case 502:
                    //失败
                    uploadProgress.dismiss();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            if (grantResults.length>0) {
                for (int i = 0; i < grantResults.length; i++) {
                    // Each denied entry shows the snackbar; an existing one that is still showing
                    // is reused instead of building a new one.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(parent,
                                    "请点击并在设置中允许相关权限",
                                    Snackbar.LENGTH_LONG)
                                    .setAction("设置", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The snackbar action opens the app's permission
                                            // settings screen through AndPermission.
                                            AndPermission.permissionSetting(OrderExamineActivity.this).execute();
                                        }
                                    });
                        }
                        mSnackbar.show();

                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // back键关闭图片选择器
        if (phoneSelectorPw != null && phoneSelectorPw.isShowing()) {
            phoneSelectorPw.dismiss();
        } else {
            super.onBackPressed();
            this.finish();
        }
    }
}
