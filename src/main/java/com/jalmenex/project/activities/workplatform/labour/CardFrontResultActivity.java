/*
 * Lets the user review and correct the fields read from the front of an ID card, then checks the
 * person against the server before passing the data on. The fields arrive in an IDCardFrontBean
 * intent extra and the photo arrives as a file path. The confirm button validates every field,
 * then either uploads the photo at once (when an "updata" extra is present) or asks LabourDao for
 * the person's record. Every server reply comes back through one Handler keyed by message code:
 * 504 for the record lookup, 505 for the resource-pool and blacklist check, 500 and 502 for the
 * upload, and 100 for AnewEnter. A successful upload ends in a "front_info_update" broadcast and a
 * jump to ReadTheIdentityActivity, while the shared fields workerId and verifyFlag decide which
 * branch the 505 reply and its dialogs take.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.ui.camera.CameraActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.BaseResult;
import com.jalmenex.project.bean.CheckPeopleInfo;
import com.jalmenex.project.bean.CheckPeopleResult;
import com.jalmenex.project.bean.IDCardFrontBean;
import com.jalmenex.project.bean.IdCardInfoBean;
import com.jalmenex.project.bean.LabourDetialBean;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.interfaces.PopCallBack;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.IdCardUtils;
import com.jalmenex.project.utils.KeyBoradHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UploadImage;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowSexSelectors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click listener for the confirm button, the retake button, and the sex and
 * birth-date rows.
 */
public class CardFrontResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView cardFront;
    private EditText cardName, cardAddress, cardNum, mEditNation;

    private TextView sure, cardSex, mEditDateBirth;
    private ImageButton reTake;
    private TitleBarUtils titleBarUtils;
    /**
     * Prefilled values from the previous screen; null when the extra is missing, in which case the
     * form starts empty and idCardBase64Str stays null.
     */
    private IDCardFrontBean result;
    private DialogProgress progress, imgProgress;
    private CheckPeopleResult checkPeopleResult;
    private Gson gson = new Gson();
    private LabourDao labourDao;
    private PopowindowSexSelectors popowindowSexSelectors;
    private View view;
    /**
     * name, sex, address and num are copied from the form only when confirm is pressed. check()
     * and the lookups read them after the asynchronous replies arrive, so edits made after
     * pressing confirm do not reach the server calls or the broadcast.
     */
    private String name, sex, address, num, updata, originalIdNumber, ischang;
     private String uploadPath;
    private UploadImage uploadImage;
    private IdCardUtils idCardUtils;
    /**
     * Files handed to UploadImage; holds the single photo path when one was passed in, otherwise
     * it stays empty.
     */
    private ArrayList<String> chooseImageList;
    private IdCardInfoBean idCardInfoBean;
    private Dialog lDialog;
    /**
     * Id of an existing worker whose record has status 2, set from the 504 reply and cleared in
     * isExist() before each lookup. When it is non-empty, a 505 reply without person info goes
     * straight to AnewEnter instead of the upload.
     */
    private String workerId;
    Camera mCamera = null;
    private RelativeLayout choooseSex, mChooseDateBirth;
    private String path, chusheng; // 出生日期
    private String idCardBase64Str;
    private String mingzu; // 民族

    /**
     * Birth date parts that seed the date picker; each is 0 when the incoming string was missing
     * or not a number, and the month is 1-based (the picker subtracts 1).
     */
    private int birthYearInt;

    private int birthMonthInt;
    private int birthDayInt;


    /**
     * Dispatches on msg.what, with obj holding the raw JSON reply text parsed by Gson into the
     * matching result bean; a null parse result is ignored without any message. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Reply to AnewEnter: on success it opens HomeActivity and closes this screen;
                    // on failure it only shows the server message.
                    progress.dismiss();
                    final BaseResult baseResult = gson.fromJson((String) msg.obj, BaseResult.class);
                    if (baseResult != null) {
                        if (baseResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "重新上岗成功！");
                            Intent mIntent = new Intent(CardFrontResultActivity.this, HomeActivity.class);
                            startActivity(mIntent);
                            Utils.finishActivity(CardFrontResultActivity.this, progress);
                        } else {
                            CommonUtilsKt.showShortToast(CardFrontResultActivity.this, baseResult.getMessage());
                        }
                    }
                    break;
                case 500:
                    imgProgress.dismiss();
                    UpLoadImgsResult upLoadImgsResult = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                    if (upLoadImgsResult != null) {
                        if (upLoadImgsResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Only the first returned URL is used, since chooseImageList holds at
                            // most one photo.
                            uploadPath = upLoadImgsResult.getResult().getFileUrls().get(0);
                            check(uploadPath);
                        } else {
                            CommonUtilsKt.showShortToast(CardFrontResultActivity.this, upLoadImgsResult.getMessage());
                        }
                    }
                    break;
                case 502:
                    imgProgress.dismiss();
                    CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "图片上传失败，请重新上传");
                    break;
                case 505:
                    if (imgProgress.isShowing()) {
                        imgProgress.dismiss();
                    }
                    checkPeopleResult = gson.fromJson((String) msg.obj, CheckPeopleResult.class);
                    if (checkPeopleResult != null) {
                        if (checkPeopleResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            CheckPeopleInfo info = checkPeopleResult.getResult();
                            if (info != null) {
                                String isBlacklist = info.getIsBlacklist();
                                // 1 黑名单  0 资源库
                                if ("1".equals(isBlacklist)) {
                                    // For a blacklisted person the switch decides the outcome: "0"
                                    // lets the user choose whether to continue, "1" blocks entry
                                    // and wipes the form, and any other value does nothing.
                                    String blacklistSwitch = info.getBlacklistSwitch();
                                    if ("0".equals(blacklistSwitch)) {
                                        showDialog(info, "该劳工为企业黑名单劳工，是否继续添加？", "是", "否", isBlacklist);
                                    } else if ("1".equals(blacklistSwitch)) {
                                        CommonUtilsKt.showLongToast(CardFrontResultActivity.this, "该劳工为企业黑名单劳工，禁止登记入场！");
                                        clearShowData();
                                    }
                                } else {
                                    // Anyone not marked "1" is treated as already in the resource
                                    // pool, and the dialog offers to sync their information.
                                    showDialog(info, "该劳工已存在资源库,是否需要同步劳工信息？", "确定", "取消", isBlacklist);
                                }

                            } else {
                                // No person info: a departed worker whose id the 504 reply stored
                                // is re-entered directly; otherwise the photo upload starts and
                                // its 500 reply leads on to check().
                                if (!TextUtils.isEmpty(workerId)) {
                                    progress.show();
                                    labourDao.AnewEnter(CardFrontResultActivity.this, workerId, handler, progress);
                                } else {
                                    uploadImgs();
                                }
                            }
                        } else {
                            CommonUtilsKt.showShortToast(CardFrontResultActivity.this, checkPeopleResult.getMessage());
                        }
                    }
                    break;
                case 504:
                    imgProgress.dismiss();
                    LabourDetialBean idCardDetailBean = gson.fromJson((String) msg.obj,
                            LabourDetialBean.class);
                    if (idCardDetailBean != null) {
                        if (idCardDetailBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // A missing record, or one without an id, means no match for this ID
                            // number, so the flow moves on to the resource-pool check. The
                            // progress dialog dismissed above is shown again for that call, and
                            // verifyFlag 1 marks this as a new person for showDialog.
                            if (idCardDetailBean.getResult() == null || TextUtils.isEmpty(idCardDetailBean.getResult().getId())) {
                                if (!imgProgress.isShowing()) {
                                    imgProgress.show();
                                }
                                verifyFlag = 1;
                                labourDao.getpeopleInfo(CardFrontResultActivity.this, num, handler, imgProgress);
                            } else {
                                // Status 2 keeps the id for the re-entry dialog; any other status
                                // counts as a duplicate and the flow stops here.
                                if (idCardDetailBean.getResult().getStatus() == 2) { // 离场
                                    workerId = idCardDetailBean.getResult().getId();
                                    showAnewEnterDialog();
                                } else {
                                    CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "已存在该人员信息，请勿重复添加！");
                                }
                            }
                        } else {
                            CommonUtilsKt.showShortToast(CardFrontResultActivity.this, idCardDetailBean.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Builds the two-button dialog used after the 505 reply. For opType 1, a blacklisted person
     * clears the form; anyone else triggers the photo upload and this screen closes. For opType 2
     * with verifyFlag 0 (set by the re-entry dialog), AnewEnter is called; otherwise the found
     * info is broadcast as "add_people", and both this screen and ReadTheIdentityActivity.activity
     * are closed.
     */
    private void showDialog(final CheckPeopleInfo info, String message, String positive, String nagetive, final String isBlacklist) {
        lDialog = DialogHelper.creatDialog(CardFrontResultActivity.this, message, positive, nagetive, new DialogCallBack() {
            @Override
            public void opType(int opType) {
                switch (opType) {
                    case 1:
                        lDialog.dismiss();
                        if ("1".equals(isBlacklist)) {
                            clearShowData();
                        } else {
                            uploadImgs();
                            finish();
                        }
                        break;
                    case 2:
                        lDialog.dismiss();
                        if (verifyFlag == 0) { // 离场
                            progress.show();
                            labourDao.AnewEnter(CardFrontResultActivity.this, workerId, handler, progress);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("add_people");
                            intent.putExtra("info", info);
                            sendBroadcast(intent);
                            finish();
                            Utils.finishActivity(ReadTheIdentityActivity.activity, null);
                        }
                        break;
                }
            }
        });
        lDialog.show();
    }

    /**
     * Hides the photo and empties every field, so an immediate second confirm fails validation on
     * the empty name.
     */
    private void clearShowData() {
        cardFront.setVisibility(View.GONE);
        cardName.setText("");
        cardSex.setText("");
        mEditNation.setText("");
        mEditDateBirth.setText("");
        cardNum.setText("");
        cardAddress.setText("");
    }

    /**
     * Asked when the 504 reply finds the worker with status 2. opType 1 only closes the dialog.
     * opType 2 sets verifyFlag to 0 and runs the resource-pool check for num; its 505 reply then
     * either re-enters the worker directly (no info) or, through showDialog, offers AnewEnter.
     */
    public void showAnewEnterDialog() {
        lDialog = DialogHelper.creatDialog(CardFrontResultActivity.this, "该劳工已经处于离职状态，是否重新上岗？", "确定", "取消",
                new DialogCallBack() {
                    @Override
                    public void opType(int opType) {
                        switch (opType) {
                            case 1:
                                lDialog.dismiss();
                                break;
                            case 2:
                                lDialog.dismiss();
                                if (imgProgress != null && !imgProgress.isShowing()) {
                                    imgProgress.show();
                                }
                                verifyFlag = 0;
                                labourDao.getpeopleInfo(CardFrontResultActivity.this, num, handler, imgProgress);
                                break;
                        }
                    }
                });
        lDialog.show();
    }

    /**
     * -1 until a lookup runs; 1 after the 504 reply finds no record, and 0 after the user confirms
     * re-entry. Only showDialog reads it, to choose between AnewEnter and the add_people
     * broadcast.
     */
    private int verifyFlag = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_result);
        // Order matters: the extras and chooseImageList must exist before initView loads the photo
        // and fills the form, and titleBarUtils must exist before initTitle uses it.
        getPreData();
        init();
        initTitle();
        initView();
    }

    /**
     * Each extra is null when it was not supplied. A non-empty updata switches confirm to
     * upload-only mode, with originalIdNumber as the number the user must keep.
     */
    private void getPreData() {
        updata = getIntent().getStringExtra("updata");
        originalIdNumber = getIntent().getStringExtra("originalIdNumber");
        path = getIntent().getStringExtra("path");
        ischang = getIntent().getStringExtra("change");
        result = (IDCardFrontBean) getIntent().getSerializableExtra("result");
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(CardFrontResultActivity.this);
        chooseImageList = new ArrayList<>();
        idCardUtils = new IdCardUtils();
        idCardInfoBean = new IdCardInfoBean();
        labourDao = LabourDao.getInstance();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("确认身份证号");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        // Both progress dialogs are created once and reused: progress covers AnewEnter, and
        // imgProgress covers the lookups and the upload replies.
        if (null == progress) {
            progress = new DialogProgress(CardFrontResultActivity.this, R.style.DialogTheme);
        }

        if (imgProgress == null) {
            imgProgress = new DialogProgress(CardFrontResultActivity.this, R.style.DialogTheme);
        }

        cardFront = (ImageView) findViewById(R.id.card_front);
        if (null != path) {
            // getLoacalBitmap returns null for a missing or undecodable file, which leaves the
            // view blank, but the path is still queued for upload.
            Bitmap bitmap = getLoacalBitmap(path);
            cardFront.setImageBitmap(bitmap);
            chooseImageList.add(path);
        }
        view = findViewById(R.id.parent);
        cardName = (EditText) findViewById(R.id.edit_name);
        choooseSex = (RelativeLayout) findViewById(R.id.choose_sex_rel);
        choooseSex.setOnClickListener(this);
        cardSex = (TextView) findViewById(R.id.edit_sex);
        cardAddress = (EditText) findViewById(R.id.edit_address);
        cardNum = (EditText) findViewById(R.id.edit_num);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        reTake = (ImageButton) findViewById(R.id.re_take);
        reTake.setOnClickListener(this);
        mEditNation = (EditText) findViewById(R.id.edit_nation);
        mEditDateBirth = (TextView) findViewById(R.id.edit_date_birth);
        mChooseDateBirth = (RelativeLayout) findViewById(R.id.choose_date_birth);
        mChooseDateBirth.setOnClickListener(this);



        if (null != result) {
            cardName.setText(result.getName());
            // Places the cursor after the prefilled name.
            cardName.setSelection(result.getName().length());
            cardSex.setText(result.getSex());
            cardAddress.setText(result.getAddress());
            cardNum.setText(result.getIdCardNumble());
            mingzu = result.getNation();
            chusheng = result.getBirthday();
            idCardBase64Str = result.getIDCardBase64Str();
            mEditNation.setText(mingzu);
            // Missing or non-numeric parts become 0 through str2int, and initLunarPicker copes
            // with those zeros.
            birthYearInt = str2int(result.birthYearStr);
            birthMonthInt = str2int(result.birthMonthStr);
            birthDayInt = str2int(result.birthDayStr);
            mEditDateBirth.setText(chusheng);
        }
    }

    /**
     * Parses a decimal int and returns 0 whenever Integer.parseInt throws NumberFormatException,
     * which covers null, empty and non-numeric text; for example "1988" gives 1988 and "" gives 0.
     */
    private int str2int(String str) {
        int value = 0;
        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 读取照片内容
     */
    private void recognition() {
        // 判断网络是否连接
        if (!Utils.getInstance().isNetworkAvailable(CardFrontResultActivity.this)) {
            CommonUtilsKt.showShortToast(CardFrontResultActivity.this, Constants.NET_ERROR);
            return;
        }

        progress.show();

        // 身份证正面拍照
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(path));
        // 设置身份证正反面
        param.setIdCardSide("front");

        // 设置方向检测
        param.setDetectDirection(true);

        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                progress.dismiss();
                LogUtils.e("===结果：" + result);
                if (result != null) {
                    String name = "" + result.getName();
                    String sex = "" + result.getGender();
                    String address = "" + result.getAddress();
                    String idNumber = "" + result.getIdNumber();// 身份证号
                    mingzu = "" + result.getEthnic(); // 民族
                    chusheng = "" + result.getBirthday(); // 出生日期

                    if (null != name && !TextUtils.isEmpty(name) && !name.equals("null")) {
                        cardName.setText(name);
                        cardName.setSelection(name.length());
                    } else {
                        cardName.setText("");
                    }

                    if (null != sex && !TextUtils.isEmpty(sex) && !sex.equals("null")) {
                        cardSex.setText(sex);
                    } else {
                        cardSex.setText("");
                    }

                    if (!TextUtils.isEmpty(mingzu) && !"null".equals(mingzu)){
                        mEditNation.setText(mingzu);
                    } else {
                        mEditNation.setText("");
                    }

                    if (!TextUtils.isEmpty(chusheng) && !"null".equals(chusheng)){
                        mEditDateBirth.setText(chusheng);
                    } else {
                        mEditDateBirth.setText("");
                    }

                    if (null != address && !TextUtils.isEmpty(address) && !address.equals("null")) {
                        cardAddress.setText(address);
                    } else {
                        cardAddress.setText("");
                    }

                    if (null != idNumber && !TextUtils.isEmpty(idNumber) && !idNumber.equals("null")) {
                        cardNum.setText(idNumber);
                    } else {
                        cardNum.setText("");
                        CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "照片解析异常,请重新拍照！");
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                progress.dismiss();
                CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "照片解析异常,请重新拍照！");
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (imgProgress != null && imgProgress.isShowing()) {
            imgProgress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 加载本地图片
     *
     * @param url 路径
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Returns null when the file cannot be opened, and BitmapFactory.decodeStream also returns
        // null for data it cannot decode. The finally block closes the stream on both paths, after
        // the return value has been computed.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);

            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sure) {
            name = cardName.getText().toString();
            sex = cardSex.getText().toString();
            address = cardAddress.getText().toString();
            num = cardNum.getText().toString();
            mingzu = mEditNation.getText().toString();
            chusheng = mEditDateBirth.getText().toString();



            // The checks run in screen order and stop at the first failure, so only one toast
            // shows; the literal text "null" is refused for the birth date as well as empty text.
            if (TextUtils.isEmpty(name)) {
                CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "请输入名字");
                return;
            }
            if (TextUtils.isEmpty(sex)) {
                CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "请选择性别");
                return;
            }

            if (TextUtils.isEmpty(mingzu)) {
                CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "请输入民族");
                return;
            }

            if (TextUtils.isEmpty(chusheng) || "null".equals(chusheng)) {
                CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "请选择出生日期");
                return;
            }

            if (TextUtils.isEmpty(num)) {
                CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "请输入身份证号码");
                return;
            }

            // IdCardUtils.validateCard alone decides whether the number's format is acceptable;
            // empty text has already been handled above.
            if (!IdCardUtils.validateCard(num)) {
                CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "请输入正确的身份证号码");
                return;
            }

            if (TextUtils.isEmpty(address)) {
                CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "请输入地址");
                return;
            }


            // Update mode skips the existence checks: when originalIdNumber was supplied, the
            // number must equal it; the photo is then uploaded directly and the 500 reply calls
            // check().
            if (!StringUtils.isEmpty(updata)) {
                if (!TextUtils.isEmpty(originalIdNumber) && !num.equals(originalIdNumber)) {
                    CommonUtilsKt.showShortToast(CardFrontResultActivity.this, "请补充正确的身份信息！");
                    return;
                }
                uploadImgs();

            } else {
                isExist();
            }
        } else if (id == R.id.re_take) {
            // The camera screen gets the same update extras so a retake stays in update mode, and
            // this screen closes instead of waiting for a result.
            gotoCameraActivity();
            finish();

        } else if (id == R.id.choose_sex_rel) { // 性别
            // The keyboard is hidden first so it does not cover the bottom popup.
            new KeyBoradHelper(CardFrontResultActivity.this).hideKeyBoard(choooseSex);
            showSexSelector();
        } else if (id == R.id.choose_date_birth) { // 出生日期
            new KeyBoradHelper(CardFrontResultActivity.this).hideKeyBoard(mChooseDateBirth);
            initLunarPicker();
        }
    }

    /**
     * A new UploadImage is built on each call from the current chooseImageList and the handler,
     * whose 500 and 502 cases deal with the upload results.
     */
    private void uploadImgs() {
         //上传
         uploadImage = new UploadImage(CardFrontResultActivity.this, handler, chooseImageList);
         uploadImage.start();

    }

    /**
     * Without a network, only a toast appears. Otherwise workerId is reset so that an id from an
     * earlier lookup cannot send the next 505 reply down the AnewEnter path, and the record lookup
     * by num starts; the 504 case handles its reply.
     */
    private void isExist() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
        } else {
            workerId = null;
            imgProgress.show();
            labourDao.detail(CardFrontResultActivity.this, num, "", handler, imgProgress);
        }
    }

    /**
     * Final step after a successful upload: packs the confirmed fields, the uploaded file URL and
     * the base64 string from the incoming bean into idCardInfoBean. It then broadcasts the bean as
     * "front_info_update", opens ReadTheIdentityActivity and closes this screen.
     */
    private void check(String url) {
        idCardInfoBean.setName(name);
        idCardInfoBean.setGender(sex);
        idCardInfoBean.setAddress(address);
        idCardInfoBean.setIdNumber(num);
        idCardInfoBean.setPath(url);
        idCardInfoBean.setEthnic(mingzu); // 民族 加上
        idCardInfoBean.setBirthday(chusheng); // 出生 日期 加上
        idCardInfoBean.setIdCardBase64Str(idCardBase64Str);
        Intent intent = new Intent();
        intent.setAction("front_info_update");
        intent.putExtra("info", idCardInfoBean);
        sendBroadcast(intent);
        Intent intent1 = new Intent(CardFrontResultActivity.this, ReadTheIdentityActivity.class);
        startActivity(intent1);
        Utils.finishActivity(CardFrontResultActivity.this, imgProgress);
    }

    /**
     * 返回重新拍照
     */
    private void gotoCameraActivity() {
        Intent intent = new Intent(this, CameraActivity.class);
        if (updata != null){
            intent.putExtra("updata",updata);
            intent.putExtra("originalIdNumber",originalIdNumber);
        }
        String fileName = "front";
        // The target file is named "front" and comes from FileUtils; contentType tells the camera
        // screen this is an ID card front.
        String outPutPath = FileUtils.getInstance().getSaveFile(getApplication(), fileName).getAbsolutePath();
        intent.putExtra("outputFilePath", outPutPath);
        intent.putExtra("contentType", "IDCardFront");
        startActivity(intent);
    }

    // 初始化出生日期选择器
    private void initLunarPicker() {
        // Seeds the picker with the stored birth date. The month is clamped to at least 1, so an
        // unparsed month of 0 maps to January rather than rolling back to December of the year
        // before; for example year 1990, month 7, day 15 becomes Calendar month 6. A day of 0 is
        // left to the lenient Calendar, which turns it into the previous month's last day.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.clear();
        selectedDate.set(Calendar.YEAR, birthYearInt);
        if (birthMonthInt < 1) {
            birthMonthInt = 1;
        }
        selectedDate.set(Calendar.MONTH, birthMonthInt - 1);
        selectedDate.set(Calendar.DAY_OF_MONTH, birthDayInt);
        // On selection, the date is written as yyyy-MM-dd to chusheng and the field, and split
        // back into the int parts so that reopening the picker starts at the last choice; for
        // example, for 1990-03-05 Calendar gives month 2, which is stored as 3.
        TimePickerBuilder pvLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String mChooseTime = getTime(date);
                CommonUtilsKt.showShortToast(getBaseContext(), mChooseTime);
                chusheng = mChooseTime;

                selectedDate.clear();
                selectedDate.setTime(date);
                birthYearInt = selectedDate.get(Calendar.YEAR);
                birthMonthInt = selectedDate.get(Calendar.MONTH) + 1;
                birthDayInt = selectedDate.get(Calendar.DAY_OF_MONTH);
                mEditDateBirth.setText(mChooseTime);
            }
        });
        pvLunar.setDate(selectedDate)
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setCancelColor(getResources().getColor(R.color.black))
                .setSubmitColor(getResources().getColor(R.color.red));
        TimePickerView mTimePickerView = pvLunar.build();
        mTimePickerView.show();
    }

    /**
     * Formats in the default time zone, for example 1990-03-05; a new formatter is made on each
     * call.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * The popup is built only once: its starting row comes from the sex text at that moment (0,
     * the first entry, when the text is empty). Later openings reuse the popup without updating
     * that row, and each pick writes straight to cardSex.
     */
    private void showSexSelector() {
        if (popowindowSexSelectors == null) {
            String[] data = new String[]{"男", "女"};

            String sex = cardSex.getText().toString();
            int visable = 0;
            if (!StringUtils.isEmpty(sex)) {
                visable = Utils.scrollToPosition(sex, data);
            }

            popowindowSexSelectors = new PopowindowSexSelectors(CardFrontResultActivity.this, data, visable, new PopCallBack() {
                @Override
                public void getSelect(String selecter) {
                    cardSex.setText(selecter);
                }
            });
        }

        // Anchored to the bottom of the layout's parent view.
        popowindowSexSelectors.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onBackPressed() {
        if (popowindowSexSelectors != null && popowindowSexSelectors.isShowing()) {
            popowindowSexSelectors.dismiss();
        } else {
            finish();
        }
    }


}
