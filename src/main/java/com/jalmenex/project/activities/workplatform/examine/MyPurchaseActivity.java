/*
 * Collects a purchase request (reason, type, date, one or more item blocks, remark, photos,
 * approver and copy recipients) and submits it. onCreate builds the form with one fixed item
 * block; clicks open popups or child screens, and their results come back through onActivityResult
 * into shared fields such as chooseImageList, chargeManid, copyId and checkList. On submit, check
 * validates everything and builds a PurchaseFlowInfo, then either uploads the photos first or
 * saves at once. UploadImage and ExamineDao both report to the single handler, where a successful
 * upload message leads to save and a save message opens the detail screen. check must run before
 * the handler calls save, because it fills reason, date and marks.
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

import androidx.annotation.NonNull;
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
import com.jalmenex.project.interfaces.PopWindowTypeSelectCallBack;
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
import com.jalmenex.project.view.PopWindowTypeSelector;
import com.jalmenex.project.view.XClearEditText;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;

/*
 * @describe 我的采购
 */

public class MyPurchaseActivity extends BaseActivity implements View.OnClickListener{
    private XClearEditText purchaseReason; //采购事由
    private LinearLayout addDetail; //添加采购明细(layout)
    private RelativeLayout purchaseTypeLayout; //采购类型
    private RelativeLayout purchaseTimeLayout; //采购日期
    private TextView purchaseTypeTxt; //采购类型
    private TextView purchaseTimeTxt; //采购日期
    private ImageView addDetailImg; //添加采购明细
    private XClearEditText purchaseMark; //备注
    private ImageView addImage; //附件图片
    private NoLastAddZzImageBox images; //照片box
    private LinearLayout chooseChargeMan; //审批（layout）
    private TextView chargeManTxt; //审批人
    private LinearLayout chooseCopyMan; //抄送（layout）
    private TextView copyManTxt; //抄送人
    private TextView submit; //提交

    private View parent; //通用布局
    private ArrayList<String> typeList; //采购类型集合
    private PopWindowTypeSelector selectorPop;
    private Dialog lDialog;
    private LayoutInflater inflater;
    /**
     * Number given to the next item block, starting at 1 so the first block is titled (1);
     * addDetailView increments it and del decrements it.
     */
    private int addCount = 1; //添加信息的次数
    /**
     * Item blocks in display order; getDetails reads the form from this list and del rebuilds the
     * addDetail container from it, so the two must keep the same order.
     */
    private ArrayList<View> views; //保存添加的View
    private SelectPopupHelper phoneSelectorPw;
    /**
     * Request codes CODE, SELECT_CHARGE, CODE_MORE and SELECT_COPY are tested in onActivityResult
     * by separate if statements, so a code equal to another one, or to ResultCode.TAKE_PHOTO or
     * CLIP_CODE, would run several branches for one result.
     */
    private final int CODE = 1; //回调的标识
    /**
     * Local paths of the attached pictures; the thumbnail box, the upload and both picker screens
     * all work from this list.
     */
    private ArrayList<String> chooseImageList; //选择图片
    /**
     * Target location for the camera photo, set just before createPicture and read again when the
     * TAKE_PHOTO result arrives.
     */
    private Uri imgUri;
    private TitleBarUtils titleBarUtils; //标题
    private Snackbar mSnackbar;
    private final int SELECT_CHARGE = 5; //审批人
    private final int SELECT_COPY = 7; //抄送人
    private DialogProgress uploadProgress; //上传过程

    private String userName; //审批人员名称
    private UploadImage uploadImage; //上传图片
    /**
     * Server URLs of uploaded pictures joined with "|" by getImgs; it stays empty when nothing is
     * attached and is sent to save as a string.
     */
    private StringBuffer imgs = null; //拼接后的图片
    private ProjectMemberInfo chargeManinfo; //审批人对象
    private ArrayList<PurchaseDetail> details; //采购明细集合
    /**
     * Code set by the type popup callback and null until a type is picked; check tests the label
     * text, which the same callback sets.
     */
    private String purchasetype; //采购类型
    private String date;
    private String marks;
    private PurchaseFlowInfo info; //审批信息
    private ExamineDao examineDao;
    /**
     * Both ids stay null until the matching selection screen returns; check requires an approver
     * label but not a copy recipient, so copyId may still be null at submit.
     */
    private String chargeManid = null;
    private String reason;
    private String copyId = null;
    private String copyName = null;
    /**
     * Previously chosen copy recipients; sent to the selection screen and replaced by the list it
     * returns.
     */
    private ArrayList<ProjectMemberInfo> checkList; //抄送人list
    private final int CODE_MORE = 6;
    private Gson gson = new Gson(); //解析工具

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: init creates the lists, inflater and permission helper used by the
        // later steps, and initView must find images and addDetail before setEventClick and
        // addDetailView use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purchase);
        init();
        requestPermisson();
        initData();
        initTitle();
        initView();
        setEventClick();
        // The first item block is added without a delete link, and nothing shows that link again,
        // so this block can never be removed and views always has at least one entry.
        addDetailView(false);
    }

    private void init() {
        inflater = LayoutInflater.from(this);
        titleBarUtils = new TitleBarUtils(this);
        // requestPermissonUtils is declared near the bottom of the class and must be assigned here
        // before requestPermisson runs.
        requestPermissonUtils = new RequestPermissonUtils(this);
        typeList = new ArrayList<>();
        chooseImageList = new ArrayList<>();
        views = new ArrayList<>();
        details = new ArrayList<>();
        imgs = new StringBuffer();
        examineDao = ExamineDao.getInstance();
        checkList = new ArrayList<>();
    }

    /**
     * 请求权限
     */
    private void requestPermisson() {
        // Permissions are requested only when both helper checks return true; request code 200 is
        // the one onRequestPermissionsResult handles.
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The order of these labels matters: the popup callback maps position 0 to "2", position 1
        // to "3" and any other position to "1".
        typeList.add("主材料");
        typeList.add("辅材料");
        typeList.add("其他");
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("我的采购");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPurchaseActivity.this.finish();
            }
        });
    }

    /**
     * 初始化
     */
    private void initView() {
        // One progress dialog is created and reused for the upload, the save and the final finish
        // call.
        if (uploadProgress == null) {
            uploadProgress = new DialogProgress(MyPurchaseActivity.this, R.style.DialogTheme);
        }
        parent = findViewById(R.id.activity_my_purchase);
        purchaseReason = (XClearEditText) findViewById(R.id.purchase_reason);
        addDetail = (LinearLayout) findViewById(R.id.add_detail);
        purchaseTypeLayout = (RelativeLayout) findViewById(R.id.layout_purchase_type);
        purchaseTypeLayout.setOnClickListener(this);
        purchaseTypeTxt = (TextView) findViewById(R.id.purchase_type);
        purchaseTimeLayout = (RelativeLayout) findViewById(R.id.layout_purchase_date);
        purchaseTimeLayout.setOnClickListener(this);
        purchaseTimeTxt = (TextView) findViewById(R.id.purchase_date);
        addDetailImg = (ImageView) findViewById(R.id.add_detail_img);
        addDetailImg.setOnClickListener(this);
        purchaseMark = (XClearEditText) findViewById(R.id.purchase_mark);
        addImage = (ImageView) findViewById(R.id.add_image);
        addImage.setOnClickListener(this);
        images = (NoLastAddZzImageBox) findViewById(R.id.purchase_imgs);
        chooseChargeMan = (LinearLayout) findViewById(R.id.layout_charge_man);
        chooseChargeMan.setOnClickListener(this);
        chargeManTxt = (TextView) findViewById(R.id.charge_man);
        chooseCopyMan = (LinearLayout) findViewById(R.id.layout_copy_man);
        copyManTxt = (TextView) findViewById(R.id.copy_man);
        chooseCopyMan.setOnClickListener(this);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    /**
     * 图片的监听
     */
    private void setEventClick() {
        images.setOnImageClickListener(new NoLastAddZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int pos ,String url) {
                // A tap opens the gallery at the tapped index with the whole list; its edited list
                // comes back under CODE_MORE.
                Intent intent = new Intent(MyPurchaseActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", pos);
                intent.putExtra("type", 2);
                intent.putExtra("list", chooseImageList);
                intent.putExtra("local", true);
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onDeleteClick(int position, String image) {
                // Removes the first path equal to the deleted one by value; the loop stops right
                // after removing, so it never indexes past the shrunken list.
                int size = chooseImageList.size();
                for (int i = 0; i < size; i++) {
                    String path = chooseImageList.get(i);
                    if (image.equals(path)) {
                        chooseImageList.remove(path);
                        break;
                    }
                }
                // After a deletion the list is below the maximum, so the add button shows again if
                // disPlay had hidden it.
                if (chooseImageList.size() < Constants.IMG_MAX_COUNT) {
                    addImage.setVisibility(View.VISIBLE);
                }
                // The box removes by position while the list removes by value, so both must hold
                // the same entries in the same order.
                images.removeImage(position);
            }

            @Override
            public void onAddClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //选择采购类型
        if (id == R.id.layout_purchase_type) {
            // The keyboard is hidden first and the popup is posted 50 ms later, so it opens after
            // the hide request rather than at the same moment.
            new KeyBoradHelper(this).hideKeyBoard(purchaseTypeLayout);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTypeSelector(typeList);
                }
            }, 50L);
        }
        //选择采购日期
        else if (id == R.id.layout_purchase_date) {
            showDatePicker();
        }
        //继续添加采购明细
        else if (id == R.id.add_detail_img) {
            new KeyBoradHelper(this).hideKeyBoard(addDetailImg);
            addDetailView(true);
        }
        //选择图片
        else if (id == R.id.add_image) {
            setPhotoSelector();
        }
        //选择审批人
        else if (id == R.id.layout_charge_man) {
            // The chosen approver comes back under SELECT_CHARGE.
            startActivityForResult(new Intent(this, SelectChargeManActivity.class), SELECT_CHARGE);
        } else if (id == R.id.layout_copy_man) { //抄送人员
            Intent intent = new Intent(this, SelectCopymanActvity.class);
            // The current checkList goes to the selection screen, and the list that returns under
            // SELECT_COPY replaces it.
            intent.putExtra("check_list", checkList);
            startActivityForResult(intent, SELECT_COPY);
        }
        //提交
        else if (id == R.id.submit) {
            // The network is checked before validation; uploadImgs checks it again before starting
            // an upload.
            if (!Utils.getInstance().isNetworkAvailable(this)) {
                CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
                return;
            }
            check();
        }
    }

    /**
     * 选择类型
     */
    private void showTypeSelector(ArrayList<String> typeList) {
        try {
            // The popup is built once; on later opens only its data is updated and the same
            // callback stays in place.
            if (selectorPop != null) {
                selectorPop.updateData(typeList);
            } else {
                selectorPop = new PopWindowTypeSelector(this, null,
                        typeList, new PopWindowTypeSelectCallBack() {

                    @Override
                    public void callBack(String itemValue, int position) {
                        // Maps the picked row to a type code; picking the second row, position 1,
                        // sets "3".
                        if(0 == position) {
                            purchasetype = "2";
                        }else if(1 == position) {
                            purchasetype = "3";
                        }else {
                            purchasetype = "1";
                        }
                        if (!TextUtils.isEmpty(itemValue)) {
                            purchaseTypeTxt.setText(itemValue);
                        }
                        selectorPop.dismiss();
                    }
                });
            }
            selectorPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择采购日期
     */
    public void showDatePicker() {
        new DateAndTimerPicker
                .Builder(MyPurchaseActivity.this,
                false, true)
                .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] datas) {
                        // The first three picked values are joined with "-"; only the label is set
                        // here, and check later reads it into date.
                        String selectDate = datas[0] + "-" + datas[1] + "-" + datas[2];
                        purchaseTimeTxt.setText(selectDate);
                    }
                })
                .create().show();
    }

    /**
     * 添加采购明细布局
     */
    private void addDetailView(boolean isAdd) {
        // The block is inflated without a parent and tagged with the current addCount, so the
        // second block added shows the title (2).
        final View view = inflater.inflate(R.layout.item_add_detail, null);
        view.setTag(addCount);
        views.add(views.size(), view);
        addDetail.addView(view);
        addCount++;
        TextView titleNum = (TextView) view.findViewById(R.id.view_num);
        titleNum.setText("采购明细(" + view.getTag() + ")");
        TextView delDetail = (TextView) view.findViewById(R.id.del_detail);
        // Only blocks added by the user get a visible delete link.
        if (isAdd) {
            delDetail.setVisibility(View.VISIBLE);
        } else {
            delDetail.setVisibility(View.GONE);
        }
        final XClearEditText purchasePrice = (XClearEditText) view.findViewById(R.id.purchase_price); //采购价格
        final XClearEditText purchasePerNum = (XClearEditText) view.findViewById(R.id.purchase_num); //采购数量
        // Non-empty price and quantity text is passed to StringUtils.edit with the argument 2
        // after each change.
        purchasePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                    StringUtils.edit(s,2);
                }
            }
        });

        purchasePerNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                    StringUtils.edit(s,2);
                }
            }
        });
        //删除采购明细
        delDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through a confirmation dialog rather than happening on the tap.
                showCustomMessage(view);
            }
        });
    }

    private void showCustomMessage(final View view) {
        lDialog = DialogHelper.creatDialog(MyPurchaseActivity.this, "是否删除？",
                "确定", "取消", new DialogCallBack() {
                    @Override
                    public void opType(int op_Type) {
                        // Result 1 only closes the dialog; result 2 closes it and then deletes the
                        // block.
                        switch (op_Type) {
                            case 1:
                                lDialog.dismiss();
                                break;
                            case 2:
                                lDialog.dismiss();
                                del(view);
                                break;
                        }
                    }
                });
        lDialog.show();
    }

    /**
     * 删除后重画
     * @param view
     */
    private void del(View view) {
        // The block is dropped from views, then all remaining blocks are re-added in order and
        // renumbered from 1; with blocks (1), (2), (3), deleting (2) leaves (1) and (2).
        views.remove(view);
        addDetail.removeAllViews();
        for(int i = 0 ; i < views.size() ; i++) {
            final View childView = views.get(i);
            addDetail.addView(childView);
            TextView titleNum = (TextView)childView.findViewById(R.id.view_num);
            titleNum.setText("采购明细(" + (i + 1) + ")");
        }
        // Keeps the next number in step with the block count: after three blocks addCount is 4,
        // one delete makes it 3, and the next block added is titled (3).
        if(addCount > 0) {
            addCount --;
        }
        // details is rebuilt only if an earlier submit had filled it; getDetails may show a toast
        // here if a block has an empty field.
        if(details != null && details.size() > 0) { //重新获取明细并赋值
            details.clear();
            getDetails();
        }
    }

    /**
     * 获取采购明细信息
     * @return
     */
    private boolean getDetails() {
        // Cleared first so that repeated submits do not pile up entries; the loop then reads each
        // block in display order.
        if(details != null && details.size() > 0) details.clear();
        int viewCount = views.size();
        LogUtils.e("===视图个数===：" + viewCount);
        for(int i = 0 ; i < viewCount ; i++) {
            PurchaseDetail detail = new PurchaseDetail();
            View childView = views.get(i);
            TextView purchaseName = (TextView)childView.findViewById(R.id.purchase_name);
            TextView purchaseSpec = (TextView)childView.findViewById(R.id.purchase_spec);
            TextView purchaseUnit = (TextView)childView.findViewById(R.id.purchase_unit);
            TextView purchasePerNum = (TextView)childView.findViewById(R.id.purchase_num);
            TextView purchasePerPrice = (TextView)childView.findViewById(R.id.purchase_price);
            String name = purchaseName.getText().toString().trim();
            String spec = purchaseSpec.getText().toString().trim();
            String unit = purchaseUnit.getText().toString().trim();
            String num = purchasePerNum.getText().toString().trim();
            String fristmoney = purchasePerPrice.getText().toString().trim();
            // The first empty field in any block shows a toast and returns false, leaving details
            // with only the blocks before that one.
            if(TextUtils.isEmpty(name)) {
                CommonUtilsKt.showShortToast(this, "请输入名称");
                return false;
            }else if(TextUtils.isEmpty(spec)) {
                CommonUtilsKt.showShortToast(this, "请输入规格");
                return false;
            }else if(TextUtils.isEmpty(unit)) {
                CommonUtilsKt.showShortToast(this, "请输入单位");
                return false;
            }else if(TextUtils.isEmpty(num)) {
                CommonUtilsKt.showShortToast(this, "请输入数量");
                return false;
            }else if(TextUtils.isEmpty(fristmoney)) {
                CommonUtilsKt.showShortToast(this, "请输入价格");
                return false;
            }else {
                detail.setName(name);
                detail.setSpec(spec);
                detail.setUnit(unit);
                detail.setNum(num);
                // The price field is stored as the total price of the item.
                detail.setTotalPrice(fristmoney);
                details.add(detail);
                LogUtils.e("=====选择的数据====：" + details);
            }
        }
        return true;
    }

    /**
    * 选择图片
    **/
    private void setPhotoSelector() {
        // The popup helper and its callback are built on the first call; later calls show the
        // existing popup at the bottom of the screen.
        if (phoneSelectorPw == null) {
            phoneSelectorPw = new SelectPopupHelper(MyPurchaseActivity.this,
                    parent, R.string.select_photo, R.string.take_photo,
                    R.string.cancel, 0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int position) {
                    switch (position) {
                        case 1: //选择相册
                            // The same directory helper runs for both choices, but only the camera
                            // choice keeps its returned Uri.
                            FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2: //拍照
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            createPicture();
                            phoneSelectorPw.dismiss();
                            break;
                        case 3: //取消
                            if(phoneSelectorPw != null && phoneSelectorPw.isShowing()) {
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
     * 得到本地相册的图片
     */
    protected void getPhotoByLocal() {
        // The helper returns all folders and images; the picker screen also gets the current
        // choices and the maximum count, and it returns the new selection under CODE with the key
        // "choose".
        PhotoPickerHelper photoPickerHelper = new PhotoPickerHelper();
        photoPickerHelper.getImageList(this, new PickPhotoCallBack() {
            @Override
            public void photoCallBack(ArrayList<ImageFloder> imageFloderList,
                                      ArrayList<String> allImages) {
                Intent intent = new Intent(MyPurchaseActivity.this,
                        ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", allImages);
                intent.putExtra("list", imageFloderList);
                intent.putExtra("choose_list", chooseImageList);
                intent.putExtra("count", Constants.IMG_MAX_COUNT);
                intent.putExtra("TAG", "MyPurchaseActivity");
                startActivityForResult(intent, CODE);
            }
        });
    }

    /**
     * 调用系统相机
     */
    private void createPicture() {
        Intent editCameraIntent = new Intent();
        editCameraIntent
                .setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to a content Uri made by FileProvider from the file path of imgUri,
        // and the read grant lets the camera app open it; getUriForFile throws
        // IllegalArgumentException if that path is not covered by the provider's configured paths.
        editCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        editCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile
                (this,"com.jalmenex.zgz.provider",new File(UriToPathUtils.getPath(this, imgUri))));
        startActivityForResult(editCameraIntent, ResultCode.TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored, so the current photos and selections stay as
        // they are.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A picker result replaces the whole photo list instead of adding to it.
        if (requestCode == CODE) {
            ArrayList<String> list = intent.getStringArrayListExtra("choose");
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            int size = list.size();
            for (int i = 0; i < size; i++) {
                chooseImageList.add(list.get(i));
            }
            disPlay(chooseImageList);
        }
        // The camera photo goes on to the crop screen, and only the cropped path, returned under
        // CLIP_CODE, is added to the list.
        if (requestCode == ResultCode.TAKE_PHOTO) {
            gotoClipViewActivity(UriToPathUtils.getPath(this, imgUri));
        }
        if (requestCode == ResultCode.CLIP_CODE) {
            String picturePath = intent.getStringExtra("value");
            chooseImageList.add(picturePath);
            disPlay(chooseImageList);
        }
        // userName is set here and again by the copy selection, so whichever screen returned last
        // decides what is sent on to the detail screen.
        if(requestCode == SELECT_CHARGE) { //选择审批人
            chargeManinfo = (ProjectMemberInfo)intent.getSerializableExtra("charge");
            userName = intent.getStringExtra("user_name");
            chargeManTxt.setText(chargeManinfo.getName());
            chargeManid = chargeManinfo.getUserId();
        }
        if(requestCode == SELECT_COPY) { //抄送人
            copyId = intent.getStringExtra("copy_id");
            copyName = intent.getStringExtra("copy_name");
            checkList = (ArrayList<ProjectMemberInfo>) intent.getSerializableExtra("check_list");
            userName = intent.getStringExtra("user_name");
            copyManTxt.setText(copyName);
        }

        // The gallery's returned list object takes the place of chooseImageList outright, so
        // deletions made in the gallery carry over.
        if(requestCode == CODE_MORE) { //更多
            if (chooseImageList.size() > 0) {
                chooseImageList.clear();
            }
            chooseImageList = intent.getStringArrayListExtra("list");
            disPlay(chooseImageList);
        }
    }

    /**
     * When the list is empty the visibility of the box and the add button is left alone, but the
     * box still gets an empty data list; when the count reaches IMG_MAX_COUNT the add button is
     * hidden.
     */
    protected void disPlay(ArrayList<String> chooseImageList) {
        int size = chooseImageList.size();
        if (size > 0) {
            images.setVisibility(View.VISIBLE);
            if (chooseImageList.size() == Constants.IMG_MAX_COUNT) {
                addImage.setVisibility(View.GONE);
            } else {
                addImage.setVisibility(View.VISIBLE);
            }
        }
        ArrayList<ImageEntity> paths = new ArrayList<ImageEntity>();
        for (int i = 0; i < chooseImageList.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + chooseImageList.get(i));
            ImageEntity entity = new ImageEntity();
            entity.setPicFilePath(chooseImageList.get(i));
            paths.add(entity);
        }
        images.setmDatas(paths);
    }

    /**
     * 去裁剪
     *
     * @param picturePath
     */
    private void gotoClipViewActivity(String picturePath) {
        // The crop screen gets the path under "value", and its result is read with the same key.
        final Intent intent = new Intent(this, ClipViewActivity.class);
        intent.putExtra("value", picturePath);
        startActivityForResult(intent, ResultCode.CLIP_CODE);
    }

    /**
     * 校验提交数据
     */
    private void check() {
        // Fields are checked in form order and the first failure shows a toast and stops; reason,
        // date and marks are kept in fields because save may later be called from the handler.
        reason = purchaseReason.getText().toString().trim();
        if(TextUtils.isEmpty(reason)) {
            CommonUtilsKt.showShortToast(this, "请输入采购事由");
            return;
        }
        if(TextUtils.isEmpty(purchaseTypeTxt.getText().toString().trim())) {
            CommonUtilsKt.showShortToast(this, "请选择采购类型");
            return;
        }
        date = purchaseTimeTxt.getText().toString().trim();
        if(TextUtils.isEmpty(date)) {
            CommonUtilsKt.showShortToast(this, "请选择采购日期");
            return;
        }
        marks = purchaseMark.getText().toString().trim();
        if(getDetails()) {
            String chargeMan = chargeManTxt.getText().toString().trim();
            if(TextUtils.isEmpty(chargeMan)) {
                CommonUtilsKt.showShortToast(this, "请选择审批人");
                return;
            }
            info = new PurchaseFlowInfo();
            // The approver's display name comes from the label, and the id from the selection
            // result.
            info.setAssignee(chargeMan);
            info.setAssigneeId(chargeManid); //审批人Id
            info.setCcUserIds(copyId); //抄送人id
            //开始上传图片
            if(chooseImageList.size() > 0) {
                uploadImgs();
            }else {
                //直接提交数据
                save(reason, date, marks);
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImgs() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(
                    getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // UploadImage reports through handler, which closes this dialog on both success and
        // failure.
        uploadProgress.show();
        uploadImage = new UploadImage(this, handler, chooseImageList);
        uploadImage.start();
    }

    /**
     * 请求添加采购计划
     * @param reason
     * @param date
     * @param marks
     */
    private void save(String reason, String date, String marks) {
        // The project id is turned into a string by concatenation; ExamineDao gets handler and the
        // progress dialog, and the submit result comes back to handler as case 300.
        uploadProgress.show();
        examineDao.save(this, "" + SesSharedReferences.getPid(this),
                reason, purchasetype, date,
                details, marks, imgs.toString(), info, handler, uploadProgress);
    }
    /**
     * 保存图片
     * @param list
     */
    private void getImgs(ArrayList<String> list) {
        // Appends to whatever imgs already holds: one URL goes in alone, and ["a","b"] becomes
        // "a|b|" and then loses its trailing "|" to give "a|b".
        int size = list.size();
        if(size > 0) {
            if(size == 1) {
                imgs.append(list.get(0));
            }else {
                for(int i = 0 ; i < size ; i++)  {
                    imgs.append(list.get(i));
                    imgs.append("|");
                }
                imgs.deleteCharAt(imgs.length() -1);
            }
        }
        LogUtils.e("图片拼接：" + imgs);
    }

    /**
     * Built with the no-Looper Callback constructor during field setup, so it runs on the thread
     * that creates the activity; every case returns false.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // save runs whether or not the upload reply parsed with an ok code; without one,
                // imgs gets no URLs and the request goes out without pictures.
                case 500: //图片上传成功
                    uploadProgress.dismiss();
                    UpLoadImgsResult result = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                    if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                        ArrayList<String> fileUrls = result.getResult().getFileUrls();
                        getImgs(fileUrls);
                    }
                    //添加采购计划
                    save(reason, date, marks);
                    // After the upload the temporary image folder is deleted and the uploader
                    // reference is dropped.
                    FileUtils.getInstance().delFolder(Constants.IMAGE_TEMP_DIR);
                    if (uploadImage != null) {
                        uploadImage = null;
                    }
                    break;
                case 502: //图片上传失败
                    uploadProgress.dismiss();
                    break;
                case 300: //提交成功
                    uploadProgress.dismiss();
                    // Only an ok reply opens ExamineDetailActivity with the process instance id
                    // and closes this screen; any other reply just closes the dialog and leaves
                    // the form as it is.
                    ReleaseResultBean bean = gson.fromJson((String)msg.obj, ReleaseResultBean.class);
                    if(bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        Intent intent = new Intent(MyPurchaseActivity.this, ExamineDetailActivity.class);
                        intent.putExtra("id", bean.getResult().getProcInstId());
                        intent.putExtra("examine_type", "1"); //采购
                        intent.putExtra("user_name", userName);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        Utils.finishActivity(MyPurchaseActivity.this, uploadProgress);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 重写系统回退键
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (phoneSelectorPw != null && phoneSelectorPw.isShowing()) {
            phoneSelectorPw.dismiss();
        } else {
            finish();
        }
    }

    /******************************************** 权限处理 start *****************************************************/
    RequestPermissonUtils requestPermissonUtils = null;
    /**
     * Storage and camera permissions, requested in onCreate and checked again in
     * onRequestPermissionsResult.
     */
    String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * 请求权限回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // A new snackbar is made only when none is showing, so several denied
                        // permissions reuse the one snackbar; its action opens the app's
                        // permission settings through AndPermission.
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                    .setAction("设置", view -> AndPermission.permissionSetting(this).execute());
                        }
                        mSnackbar.show();
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /******************************************** 权限处理 end *****************************************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the lists this screen filled once it is destroyed.
        if(views != null && views.size() > 0) {
            views.clear();
        }
        if(chooseImageList != null && chooseImageList.size() > 0) {
            chooseImageList.clear();
        }
        if(details != null && details.size() > 0) {
            details.clear();
        }
        if(checkList != null && checkList.size() > 0) {
            checkList.clear();
        }
    }
}
