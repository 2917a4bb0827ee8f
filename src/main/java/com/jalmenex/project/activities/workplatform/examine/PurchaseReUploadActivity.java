/*
 * Lets the user revise a purchase request and send it again. The serialized PurchaseDetialResult
 * passed in as "detail" prefills the reason, type, date, remarks, item rows and image URLs, and
 * the user can edit any of them and pick an approver and copy recipients. Item rows are inflated
 * views kept in views, and they are read back into PurchaseDetail objects only at submit time.
 * Images come from storage or the camera and are uploaded through UploadImage; the returned URLs
 * are appended to netImageList, which the image box displays and which is joined with "|" for
 * saving. Uploads and the save call both report back through the handler field, and a successful
 * save returns the new process id to the caller and finishes.
 */
package com.jalmenex.project.activities.workplatform.examine;

import android.Manifest;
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
import com.jalmenex.project.bean.PurchaseDetialResult;
import com.jalmenex.project.bean.ReleaseResultBean;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ExamineDao;
import com.jalmenex.project.interfaces.MultPhotoCallBack;
import com.jalmenex.project.interfaces.PickPhotoCallBack;
import com.jalmenex.project.interfaces.PopWindowTypeSelectCallBack;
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
import com.jalmenex.project.view.PopWindowTypeSelector;
import com.jalmenex.project.view.XClearEditText;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Three image lists are kept apart. netImageList holds the uploaded URLs that are shown and saved.
 * chooseImageList holds the local paths of the latest selection, so later picks can upload only
 * new files. preImageList holds the URLs that came with the loaded record.
 */
public class PurchaseReUploadActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private View parent;

    //view
    private XClearEditText purchaseReason;
    private LinearLayout addDetail;
    private RelativeLayout purchaseTypeLayout;
    private TextView purchaseTypeTxt;
    private RelativeLayout purchaseTimeLayout;
    private TextView purchaseTimeTxt;
    private ImageView addDetailImg;
    private XClearEditText purchaseMark;
    private ImageView addImage;
    private NoLastAddZzImageBox images;
    private LinearLayout chooseChargeMan;
    private TextView chargeManTxt;
    private LinearLayout chooseCopyMan;
    private TextView copyManTxt;
    private TextView submit;

    private PopWindowTypeSelector selectorPop;
    private LayoutInflater inflater;
    private ArrayList<String> typeList;
    private ArrayList<View> views;
    private ArrayList<String> chooseImageList;
    private ArrayList<String> netImageList;
    private ArrayList<String> preImageList;

    //Activity通信的TAG
    private final int CODE = 1;
    /**
     * onActivityResult tells results apart only by request code, checking each one in turn. These
     * values must therefore not coincide with each other or with ResultCode.TAKE_PHOTO and
     * ResultCode.CLIP_CODE; CODE is matched there as the literal 1.
     */
    private final int SELECT_CHARGE = 5;
    private final int SELECT_COPY = 7;
    private final int CODE_MORE = 6;//点击查看大图

    /**
     * Target file for the camera shot. It is set in the photo selector before createPicture runs
     * and read again when the TAKE_PHOTO result arrives.
     */
    private Uri imgUri;
    private Snackbar mSnackbar;
    /**
     * Number for the next detail row. It starts at 1 and stays at the row count plus one: with two
     * loaded rows it is 3, so the next added row is tagged and labelled 3.
     */
    private int addCount = 1;
    private DialogProgress uploadProgress;
    private UploadImage uploadImage;
    /**
     * Rebuilt from the row views by getDetails on each submit attempt and handed to
     * examineDao.save.
     */
    private ArrayList<PurchaseDetail> details;
    /**
     * Reused buffer for the "|"-joined image URLs sent with save; getImgs empties it before each
     * join.
     */
    private StringBuffer imgs = null;
    private String reason;
    /**
     * Type code sent to the server, one of "2", "3" or "1". It is first taken from the loaded
     * record and replaced whenever the user picks from the type popup.
     */
    private String purchasetype;
    private String marks;
    private String date;
    private ExamineDao examineDao;
    private String chargeMan;
    private String chargeManid = null;
    private PurchaseFlowInfo info;
    /**
     * Stays null when no copy recipient is chosen and is then put into PurchaseFlowInfo as null.
     */
    private String copyId = null;
    private String copyName = null;
    /**
     * Sent to SelectCopymanActvity as "check_list" and replaced by the list it returns, so each
     * visit receives the previous selection.
     */
    private ArrayList<ProjectMemberInfo> checkList;
    private PurchaseDetialResult result;


    private DialogProgress saveProgress;
    private Gson gson = new Gson();
    private SelectPopupHelper phoneSelectorPw;
    RequestPermissonUtils requestPermissonUtils = null;
    private ProjectMemberInfo chargeManinfo;
    /**
     * Requested together under code 200 in requestPermisson, the same code
     * onRequestPermissionsResult handles.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_upload);
        // The order matters. init creates the lists that getPreData fills, and initView looks up
        // the widgets that setViewData and setEventClick use.
        init();
        getPreData();
        requestPermisson();
        initData();
        initTitle();
        initView();
        setViewData();
        setEventClick();
    }

    private void getPreData() {
        Intent intent = getIntent();
        // A missing "detail" extra leaves result null. Nothing is prefilled then, and purchasetype
        // stays null until the user picks a type.
        result = (PurchaseDetialResult) intent.getSerializableExtra("detail");
        if (result != null) {
            if (result.getImages() != null) {
                splitList(result.getImages());
            }
            purchasetype=result.getType();
        }
    }

    private void splitList(String all) {
        // The pipe is escaped because String.split takes a regex, where a bare "|" would split
        // between every character. For example, "a.jpg|b.jpg" yields two entries, added to both
        // lists.
        String[] split = all.split("\\|");
        for (int i = 0; i < split.length; i++) {
            netImageList.add(split[i]);
            preImageList.add(split[i]);
        }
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

    private void requestPermisson() {
        // Permissions are requested only when both lacksVersion() and
        // lacksPermissions(PERMISSIONS) return true; the answer arrives in
        // onRequestPermissionsResult under code 200.
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    private void initData() {
        // The order is significant. The type popup reports the picked position as requestCode, and
        // showTypeSelector maps position 0 to "2", 1 to "3" and any other to "1". setViewData maps
        // those codes back to these same labels.
        typeList.add("主材料");
        typeList.add("辅材料");
        typeList.add("其他");
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("我的采购");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        // The back arrow finishes at once; edits are not kept.
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // The null checks make sure each dialog is created only once.
        if (uploadProgress == null) {
            uploadProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (saveProgress == null) {
            saveProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        parent = findViewById(R.id.activity_re_upload);
        purchaseReason = (XClearEditText) findViewById(R.id.re_upload_reason);
        addDetail = (LinearLayout) findViewById(R.id.add_detail);
        purchaseTypeLayout = (RelativeLayout) findViewById(R.id.layout_re_upload_type);
        purchaseTypeLayout.setOnClickListener(this);
        purchaseTypeTxt = (TextView) findViewById(R.id.re_upload_type);
        purchaseTimeLayout = (RelativeLayout) findViewById(R.id.layout_re_upload_date);
        purchaseTimeLayout.setOnClickListener(this);
        purchaseTimeTxt = (TextView) findViewById(R.id.re_upload_date);
        addDetailImg = (ImageView) findViewById(R.id.add_detail_img);
        addDetailImg.setOnClickListener(this);
        purchaseMark = (XClearEditText) findViewById(R.id.re_upload_mark);
        addImage = (ImageView) findViewById(R.id.add_image);
        addImage.setOnClickListener(this);
        images = (NoLastAddZzImageBox) findViewById(R.id.re_upload_imgs);

        chooseChargeMan = (LinearLayout) findViewById(R.id.layout_charge_man);
        chooseChargeMan.setOnClickListener(this);
        chargeManTxt = (TextView) findViewById(R.id.charge_man);

        chooseCopyMan = (LinearLayout) findViewById(R.id.layout_copy_man);
        copyManTxt = (TextView) findViewById(R.id.copy_man);
        chooseCopyMan.setOnClickListener(this);

        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    private void setViewData() {
        if (result != null) {
            purchaseReason.setText(result.getTitle());
            purchaseTimeTxt.setText(result.getPurchaseDate());
            purchaseMark.setText(result.getRemarks());

            // Code "3" and "2" get their own labels; any other code, null included, shows the
            // third label, matching the codes showTypeSelector writes.
            if ("3".equals(result.getType())) {
                purchaseTypeTxt.setText("辅材料");
            } else if ("2".equals(result.getType())) {
                purchaseTypeTxt.setText("主材料");
            } else {
                purchaseTypeTxt.setText("其他");
            }
            // result.getDetails() must not be null here, since displayDetail calls size() on it.
            displayDetail(result.getDetails());
            disPlay(netImageList);
        }
    }

    /**
     * Inflates one row per loaded detail and numbers it by position from 1. Only the first loaded
     * row hides its delete button; rows added later by addDetailView always show it.
     */
    private void displayDetail(ArrayList<PurchaseDetail> params) {
        for (int i = 0; i < params.size(); i++) {
            PurchaseDetail detail = params.get(i);
            View detailView = inflater.inflate(R.layout.item_add_detail, null);
            TextView del = (TextView) detailView.findViewById(R.id.del_detail);
            TextView num = (TextView) detailView.findViewById(R.id.view_num);
            TextView name = (TextView) detailView.findViewById(R.id.purchase_name);
            TextView spec = (TextView) detailView.findViewById(R.id.purchase_spec);
            TextView unit = (TextView) detailView.findViewById(R.id.purchase_unit);
            XClearEditText purchaseNum = (XClearEditText) detailView.findViewById(R.id.purchase_num);
            XClearEditText totalPrice = (XClearEditText) detailView.findViewById(R.id.purchase_price);

            // Both amount fields pass each non-empty change through StringUtils.edit(s, 2), the
            // same handling rows added by addDetailView get.
            totalPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        StringUtils.edit(s,2);
                    }
                }
            });

            purchaseNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        StringUtils.edit(s,2);
                    }
                }
            });

            name.setText(detail.getName());
            spec.setText(detail.getSpec());
            unit.setText(detail.getUnit());
            purchaseNum.setText(detail.getNumf());
            // Concatenating with "" turns whatever getTotalPricef returns into text for setText.
            totalPrice.setText("" + detail.getTotalPricef());
            num.setText("采购明细(" + (i + 1) + ")");
            if (i == 0) {
                del.setVisibility(View.GONE);
            } else {
                del.setVisibility(View.VISIBLE);
            }
            // Raising addCount per loaded row lets addDetailView continue the numbering after
            // them.
            addCount++;
            addDetail.addView(detailView);
            // views keeps the same order as the children of addDetail; getDetails and delView both
            // rely on that order.
            views.add(detailView);
            delView(del, detailView);
        }
    }

    private void setEventClick() {
        images.setOnImageClickListener(new NoLastAddZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String path) {
                // Opens the gallery on netImageList at the tapped position. The list the gallery
                // returns replaces netImageList under CODE_MORE in onActivityResult.
                Intent intent = new Intent(PurchaseReUploadActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("type", 2);
                intent.putExtra("list", netImageList);
                intent.putExtra("local", false);
                startActivityForResult(intent, CODE_MORE);
            }

            @Override
            public void onDeleteClick(int position, String path) {
                // Only the first entry equal to path is removed from each list. The loop breaks
                // right after removal, so the cached size is never used against the shortened
                // list.
                for (int i = 0, size = netImageList.size(); i < size; i++) {
                    String item = netImageList.get(i);
                    if (path.equals(item)) {
                        netImageList.remove(item);
                        break;
                    }
                }
                for (int i = 0; i < preImageList.size(); i++) {
                    String preItem = preImageList.get(i);
                    if (path.equals(preItem)) {
                        preImageList.remove(preItem);
                        break;
                    }
                }

                // A deletion frees a slot, so the add button comes back once the count is below
                // the limit.
                if (netImageList.size() < Constants.IMG_MAX_COUNT) {
                    addImage.setVisibility(View.VISIBLE);
                }
                // The box drops its entry by position, while the lists above were searched by
                // path.
                images.removeImage(position);
            }

            @Override
            public void onAddClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_re_upload_type:
                KeyBoradHelper keyBoradHelper = new KeyBoradHelper(this);
                keyBoradHelper.hideKeyBoard(purchaseTypeLayout);
                // The keyboard is hidden first, and the popup is shown 50 ms later. This gives the
                // keyboard time to close before the popup is placed at the bottom of parent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTypeSelector(typeList);
                    }
                }, 50);
                break;
            case R.id.layout_re_upload_date:
                showDatePicker();
                break;
            case R.id.add_detail_img:
                keyBoradHelper = new KeyBoradHelper(this);
                keyBoradHelper.hideKeyBoard(addDetailImg);
                addDetailView(true);
                break;
            case R.id.add_image:
                //选择图片
                setPhotoSelector();
                break;

            case R.id.layout_charge_man:
                Intent intent = new Intent(this, SelectChargeManActivity.class);
                startActivityForResult(intent, SELECT_CHARGE);
                break;

            case R.id.layout_copy_man:
                // SelectCopymanActvity resolves from this same package, as it has no import.
                intent = new Intent(this, SelectCopymanActvity.class);
                intent.putExtra("check_list", checkList);
                startActivityForResult(intent, SELECT_COPY);
                break;

            case R.id.submit:
                // Submitting is refused while offline, before any field is validated or read.
                if (!Utils.getInstance().isNetworkAvailable(this)) {
                    CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
                    return;
                }
                check();

                break;

        }
    }

    private void showTypeSelector(ArrayList<String> list) {
        try {
            // The popup and its callback are created once; later calls only swap in the list. Any
            // exception while building or showing it is printed, and the popup then does not
            // appear.
            if (selectorPop != null) {
                selectorPop.updateData(list);
            } else {
                selectorPop = new PopWindowTypeSelector(this, null, list, new PopWindowTypeSelectCallBack() {
                    @Override
                    public void callBack(String item, int requestCode) {

                        // The position in typeList becomes the type code: 0 gives "2", 1 gives
                        // "3", anything else gives "1".
                        if (requestCode == 0) {
                            purchasetype = "2";
                        } else if (1 == requestCode) {
                            purchasetype = "3";
                        } else {
                            purchasetype = "1";
                        }


                        // The code is always updated, but the label changes only for a non-empty
                        // item.
                        if (!TextUtils.isEmpty(item)) {
                            purchaseTypeTxt.setText(item);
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

    public void showDatePicker() {

        DateAndTimerPicker pickerDialog = new DateAndTimerPicker.Builder(this, false, true)
                .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] date) {
                        // The first three parts of the picked date are joined with hyphens. That
                        // text is what check later reads and sends as the purchase date.
                        purchaseTimeTxt.setText(date[0] + "-" + date[1] + "-" + date[2]);
                    }
                }).create();

        pickerDialog.show();

    }

    private void addDetailView(boolean isShow) {
        View viewDetail = inflater.inflate(R.layout.item_add_detail, null);
        // The row is tagged and labelled with addCount before it is incremented. With three rows
        // shown, addCount is 4, so the new row reads "(4)" and addCount becomes 5.
        viewDetail.setTag(addCount);
        views.add(views.size(), viewDetail);
        addDetail.addView(viewDetail);
        addCount++;
        TextView num = (TextView) viewDetail.findViewById(R.id.view_num);
        num.setText("采购明细(" + viewDetail.getTag() + ")");
        TextView del = (TextView) viewDetail.findViewById(R.id.del_detail);
        if (isShow) {
            del.setVisibility(View.VISIBLE);
        } else {
            del.setVisibility(View.GONE);
        }

        XClearEditText totalPrice = (XClearEditText) viewDetail.findViewById(R.id.purchase_price);
        XClearEditText purchaseNum = (XClearEditText) viewDetail.findViewById(R.id.purchase_num);

        totalPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    StringUtils.edit(s,2);
                }
            }
        });

        purchaseNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    StringUtils.edit(s,2);
                }
            }
        });

        delView(del, viewDetail);
    }

    /**
     * On delete, the row leaves views, addDetail is refilled from the remaining views in order,
     * and the rows are renumbered 1..n; deleting row 2 of 3 relabels the old row 3 as 2. addCount
     * falls by one to stay at n+1. If an earlier submit attempt filled details, it is rebuilt at
     * once, which runs getDetails' field checks and their toasts.
     */
    private void delView(TextView del, View viewDetail) {
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                views.remove(viewDetail);
                addDetail.removeAllViews();
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    addDetail.addView(view);
                    TextView num = (TextView) view.findViewById(R.id.view_num);
                    num.setText("采购明细(" + (i + 1) + ")");
                }
                if (addCount > 0) {
                    addCount--;
                }

                if (details != null && details.size() > 0) {
                    details.clear();
                    getDetails();
                }
            }
        });
    }

    /**
     * Clears details and rebuilds it from each row in views order. The first empty trimmed field,
     * checked as name, spec, unit, quantity and then price, shows a toast and returns false;
     * details then holds only the rows before the failing one. With no rows at all, it returns
     * true and leaves details empty.
     */
    private boolean getDetails() {
        if (details != null && details.size() > 0) {
            details.clear();
        }
        for (int i = 0, size = views.size(); i < size; i++) {
            PurchaseDetail detail = new PurchaseDetail();
            View view = views.get(i);
            TextView name = (TextView) view.findViewById(R.id.purchase_name);
            TextView spec = (TextView) view.findViewById(R.id.purchase_spec);
            TextView unit = (TextView) view.findViewById(R.id.purchase_unit);
            TextView num = (TextView) view.findViewById(R.id.purchase_num);
            TextView price = (TextView) view.findViewById(R.id.purchase_price);
            String names = name.getText().toString().trim();
            String specs = spec.getText().toString().trim();
            String units = unit.getText().toString().trim();
            String nums = num.getText().toString().trim();
            String prices = price.getText().toString().trim();

            if (TextUtils.isEmpty(names)) {
                CommonUtilsKt.showShortToast(this, "请输入名称");
                return false;
            }

            if (TextUtils.isEmpty(specs)) {
                CommonUtilsKt.showShortToast(this, "请输入规格");
                return false;
            }

            if (TextUtils.isEmpty(units)) {
                CommonUtilsKt.showShortToast(this, "请输入单位");
                return false;
            }

            if (TextUtils.isEmpty(nums)) {
                CommonUtilsKt.showShortToast(this, "请输入数量");
                return false;
            }

            if (TextUtils.isEmpty(prices)) {
                CommonUtilsKt.showShortToast(this, "请输入价格");
                return false;
            }

            detail.setName(names);
            detail.setSpec(specs);
            detail.setUnit(units);
            detail.setNum(nums);
            detail.setTotalPrice(prices);
            details.add(detail);
        }
        return true;
    }


    //点击拍照时弹出选择框
    private void setPhotoSelector() {
        // The first tap builds the popup and its callback; later taps only show that same popup at
        // the bottom of parent.
        if (phoneSelectorPw == null) {
            phoneSelectorPw = new SelectPopupHelper(this, parent, R.string.select_photo,
                    R.string.take_photo, R.string.cancel, 0);
            phoneSelectorPw.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int selectPhoto) {
                    switch (selectPhoto) {
                        case 1:// 选择本地照片

                            String rootDir = "task";
                            FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", rootDir);
                            getPhotoByLocal();
                            phoneSelectorPw.dismiss();
                            break;
                        case 2:// 拍照

                            // The Uri is kept in imgUri because createPicture and the later
                            // TAKE_PHOTO result both read it.
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
                            createPicture();//拍照
                            phoneSelectorPw.dismiss();

                            break;
                        case 3:// 取消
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

    protected void getPhotoByLocal() {
        PhotoPickerHelper photoPickerHelper = new PhotoPickerHelper();
        // PhotoPickerHelper collects the folders and images. The callback then opens
        // ShowPhotoActivity with the current selection and pick limit, and its result comes back
        // under CODE.
        photoPickerHelper.getImageList(this, new PickPhotoCallBack() {

            @Override
            public void photoCallBack(ArrayList<ImageFloder> mImageFloders,
                                      ArrayList<String> localImages) {
                // With images already on the form, the pick limit is Constants.IMG_MAX_COUNT minus
                // all images shown, so with a limit of 9 and 3 shown images up to 6 may be picked.
                // The last pick, preselected in the picker, counts there and is added back. With no
                // images at all, the full limit applies.
                int count = 0;
                if (netImageList.size() > 0) {
                    count = Constants.IMG_MAX_COUNT - netImageList.size() + chooseImageList.size();
                } else {
                    count = Constants.IMG_MAX_COUNT;
                }

                Intent intent = new Intent(PurchaseReUploadActivity.this, ShowPhotoActivity.class);
                intent.putStringArrayListExtra("images", localImages);
                intent.putExtra("list", mImageFloders);
                intent.putExtra("choose_list", chooseImageList);
                intent.putExtra("count", count);
                intent.putExtra("TAG", "PurchaseReUploadActivity");
                startActivityForResult(intent, CODE);

            }
        });
    }

    /**
     * The camera writes the full image into the file behind imgUri, which is why the TAKE_PHOTO
     * result is handled by reading imgUri rather than the returned intent.
     */
    private void createPicture() {
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 根据文件地址创建文件
        File file = new File(UriToPathUtils.getPath(this, imgUri));
        // 通过FileProvider将File转化为Uri
        Uri uriForFile = FileProvider.getUriForFile(this, "com.jalmenex.zgz.provider", file);
        // 设置拍照后图片保存到文件中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled results are ignored; request code 1 is CODE.
        if (resultCode == -1) {
            if (requestCode == 1) {
                ArrayList<String> getList = data.getStringArrayListExtra("choose");
                List<String> upLoadList = new ArrayList<>();
                // On the first selection every path is uploaded. Later, only the paths
                // StringUtils.getDiffrent returns for the new and previous selections are
                // uploaded. Either way, chooseImageList ends up equal to the new selection.
                if (chooseImageList.size() == 0) {
                    for (int i = 0; i < getList.size(); i++) {
                        upLoadList.add(getList.get(i));
                    }
                    for (int i = 0; i < getList.size(); i++) {
                        chooseImageList.add(getList.get(i));
                    }

                } else {
                    upLoadList = StringUtils.getDiffrent(getList, chooseImageList);
                    if (chooseImageList.size() > 0) {
                        chooseImageList.clear();
                    }
                    for (int i = 0; i < getList.size(); i++) {
                        chooseImageList.add(getList.get(i));
                    }
                }
                // Images already shown stay, so only as many new ones as fit under the limit go up.
                while (upLoadList.size() > Constants.IMG_MAX_COUNT - netImageList.size()) {
                    // With a limit of 9 and 7 images shown, four new paths are cut to the first
                    // two.
                    upLoadList.remove(upLoadList.size() - 1);
                }
                uploadImgs(upLoadList);
            }

            if (requestCode == ResultCode.TAKE_PHOTO) {//拍照上传
                // Camera shots go through ClipViewActivity with their local path before any
                // upload.
                gotoClipViewActivity(UriToPathUtils.getPath(this, imgUri));
            }
            if (requestCode == ResultCode.CLIP_CODE) {
                // The clipped path becomes the whole selection, so the next local pick compares
                // against it alone, and it is uploaded by itself.
                String value = data.getStringExtra("value");
                if (chooseImageList.size() > 0) {
                    chooseImageList.clear();
                }
                chooseImageList.add(value);
                ArrayList<String> list = new ArrayList<>();
                list.add(value);
                uploadImgs(list);
            }

            if (requestCode == SELECT_CHARGE) {
                // The name shown here is what check later reads as the assignee, and the user id
                // is sent as the assignee id.
                chargeManinfo = (ProjectMemberInfo) data.getSerializableExtra("charge");
                chargeManTxt.setText(chargeManinfo.getName());
                chargeManid = chargeManinfo.getUserId();
            }

            if (requestCode == SELECT_COPY) {
                copyId = data.getStringExtra("copy_id");
                copyName = data.getStringExtra("copy_name");
                // The unchecked cast relies on SelectCopymanActvity returning an ArrayList of
                // ProjectMemberInfo under "check_list".
                checkList = (ArrayList<ProjectMemberInfo>) data.getSerializableExtra("check_list");
                copyManTxt.setText(copyName);
            }

            if (requestCode == CODE_MORE) {
                if (netImageList.size() > 0) {
                    netImageList.clear();
                }
                // The gallery's returned list replaces netImageList entirely and is redisplayed.
                netImageList = data.getStringArrayListExtra("list");
                disPlay(netImageList);
            }

        }
    }


    //创建Handler
    Handler handler = new Handler() {
        // UploadImage and examineDao.save both receive this handler, and the cases below are the
        // codes handled. A Handler built with no looper binds to the thread creating the activity,
        // the main thread, so the view updates here run on it.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    uploadProgress.dismiss();
                    // URLs are appended only when retCode equals ResultCode.retCode_ok. The temp
                    // folder is deleted and uploadImage dropped whatever the outcome.
                    UpLoadImgsResult upLoadImgsResult = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                    if (upLoadImgsResult != null && upLoadImgsResult.getRetCode().equals(ResultCode.retCode_ok)) {
                        ArrayList<String> fileUrls = upLoadImgsResult.getResult().getFileUrls();
                        for (int i = 0; i < fileUrls.size(); i++) {
                            String url = fileUrls.get(i);
                            netImageList.add(url);
                        }
                        //图片显示
                        disPlay(netImageList);
                    }

                    //删除上传后图片地址
                    FileUtils.getInstance().delFolder(Constants.IMAGE_TEMP_DIR);
                    if (uploadImage != null) {
                        uploadImage = null;
                    }
                    break;
                case 502:
                    // Code 502 only closes the upload dialog, and no message is shown.
                    uploadProgress.dismiss();
                    break;

                case 300:
                    saveProgress.dismiss();
                    // When retCode matches, the new process id and type 2 go back with RESULT_OK.
                    // Otherwise the dialog just closes and the screen stays open.
                    ReleaseResultBean bean = gson.fromJson((String) msg.obj, ReleaseResultBean.class);
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        Intent intent = new Intent();
                        intent.putExtra("id", bean.getResult().getProcInstId());
                        intent.putExtra("type", 2);
                        setResult(RESULT_OK, intent);
                        Utils.finishActivity(PurchaseReUploadActivity.this, saveProgress);
                    }
                    break;
            }
        }
    };

    /**
     * Whether the add button shows depends on netImageList, even when another list is passed: it
     * is hidden only at exactly IMG_MAX_COUNT. An empty list leaves the box's visibility unchanged
     * but still clears its data.
     */
    protected void disPlay(ArrayList<String> list) {
        if (list.size() > 0) {
            images.setVisibility(View.VISIBLE);
            if (netImageList.size() == Constants.IMG_MAX_COUNT) {
                addImage.setVisibility(View.GONE);
            } else {
                addImage.setVisibility(View.VISIBLE);
            }
        }

        // Entities are rebuilt from scratch on each call, so the box always mirrors list.
        ArrayList<ImageEntity> entityArr = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LogUtils.e("选择的路径：" + i + "：" + list.get(i));
            ImageEntity entity = new ImageEntity();
            entity.setPicFilePath(list.get(i));
            entityArr.add(entity);
        }
        images.setmDatas(entityArr);
    }


    private void gotoClipViewActivity(String path) {
        Intent intent = new Intent(PurchaseReUploadActivity.this, ClipViewActivity.class);
        intent.putExtra("value", path);
        // The clipped result returns under CLIP_CODE with its path in "value".
        startActivityForResult(intent, ResultCode.CLIP_CODE);
    }

    /**
     * Checks run in order: reason, type label, date, detail rows, then approver name. The first
     * failure shows a toast and stops the submit; remarks may be empty.
     */
    private void check() {
        marks = purchaseMark.getText().toString().trim();
        reason = purchaseReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            CommonUtilsKt.showShortToast(this,"请输入采购事由");
            return;
        }

        String type = purchaseTypeTxt.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            CommonUtilsKt.showShortToast(this,"请选择采购类型");
            return;
        }

        date = purchaseTimeTxt.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            CommonUtilsKt.showShortToast(this,"请选择采购日期");
            return;
        }
        if (getDetails()) {

            chargeMan = chargeManTxt.getText().toString().trim();
            if (TextUtils.isEmpty(chargeMan)) {
                CommonUtilsKt.showShortToast(this,"请选择审批人");
                return;
            }
            info = new PurchaseFlowInfo();
            info.setAssignee(chargeMan);
            info.setAssigneeId(chargeManid);
            // copyId is null when no copy recipient was chosen.
            info.setCcUserIds(copyId);
            // The URLs must be joined into imgs before save reads imgs.toString().
            getImgs(netImageList);
            save(reason, date, marks);
        }
    }

    private void uploadImgs(List<String> list) {
        // The upload dialog shown below is closed by the handler on code 500 or 502.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
            return;
        }
        uploadProgress.show();
        uploadImage = new UploadImage(this, handler, list);
        uploadImage.start();
    }

    private void save(String reason, String date, String marks) {
        saveProgress.show();
        // The project id is turned into text by concatenation. The handler receives the outcome as
        // code 300, which also closes saveProgress.
        examineDao.save(this, "" + SesSharedReferences.getPid(this), reason, purchasetype, date, details, marks, imgs.toString(), info, handler, saveProgress);
    }

    /**
     * Joins the URLs with "|", the inverse of splitList: ["a","b"] becomes "a|b|" and then "a|b",
     * a single entry is appended as is, and an empty list leaves imgs empty.
     */
    private void getImgs(ArrayList<String> list) {
        imgs.setLength(0);
        int size = list.size();
        if (size > 0) {
            if (size == 1) {
                imgs.append(list.get(0));
            } else {
                for (int i = 0; i < size; i++) {
                    imgs.append(list.get(i));
                    imgs.append("|");
                }
                imgs.deleteCharAt(imgs.length() - 1);
            }
        }
        LogUtils.e("图片拼接：" + imgs);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:

                // Handles only code 200. The snackbar is shown once per denied entry and is
                // rebuilt only when none exists or the previous one is no longer shown. Its action
                // opens the app's permission settings through AndPermission.
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            if (mSnackbar == null || !mSnackbar.isShown()) {
                                mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG).setAction("设置",
                                        v -> AndPermission.permissionSetting(PurchaseReUploadActivity.this).execute());
                            }
                            mSnackbar.show();
                        }
                    }
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (phoneSelectorPw != null && phoneSelectorPw.isShowing()) {
            phoneSelectorPw.dismiss();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the row views held in views when the activity is destroyed.
        if (views != null && views.size() > 0) {
            views.clear();

        }
    }
}
