/*
 * Runs the last step of identity confirmation. It shows ID card fields taken from the two
 * CardOCRResponseInfo extras, checks them when the user confirms, runs a liveness capture and a
 * face comparison, and then submits the result. initViewAndData fills the views and uploads the
 * card portrait. At the same time it starts a license fetch and a one-shot location request. The
 * confirm click copies the views into authenticationBean and leads to LivenessActivity, whose
 * result goes to imageVerify. A match there starts a second upload, and both uploads return to one
 * callback that tells them apart by intLivTx. Only the second upload submits the bean, and a
 * successful submission updates the chat profile and opens MainActivity.
 */
package com.valnelin.labor.ui.activity.homeActivity.confirmationInformation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.ConUtil;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.bean.AuthenticationBean;
import com.valnelin.labor.dialog.MessageDialog;
import com.valnelin.labor.response.AuthenticationResponse;
import com.valnelin.labor.response.CardOCRResponseInfo;
import com.valnelin.labor.response.UploadImgFileInfo;
import com.valnelin.labor.response.UploadImgFileResponse;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.ThreadUtil;
import com.valnelin.labor.ui.activity.mineActivity.historySheet.HistorySheetActivity;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 认证信息确认
 */
public class ConfirmationInformationActivity extends BaseMvpActivity<ConfirmationInformationPresenter> implements ConfirmationInformationContract.View {

    /**
     * Set to this activity in initViewAndData. The toasts, SharedPreferences writes and Intents
     * all use it, so none of them may run before that method.
     */
    private Context mContext;
    @BindView(R.id.img_head)
    ImageView mImgHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_xb)
    TextView mTvXb;
    @BindView(R.id.tv_mz)
    TextView mTvMz;
    @BindView(R.id.tv_csny)
    TextView mTvCsny;
    @BindView(R.id.tv_sfzh)
    TextView mTvSfzh;
    @BindView(R.id.tv_dz)
    TextView mTvDz;
    @BindView(R.id.tv_qfjg)
    TextView mTvQfjg;
    @BindView(R.id.tv_yxqx)
    TextView mTvYxqx;
    @BindView(R.id.tv_cxps)
    TextView mTvCxps;
    @BindView(R.id.tv_qrww)
    TextView mTvQrww;
    //联网授权
    @BindView(R.id.fl_lwsq)
    FrameLayout mFl_lwsq;

    /**
     * zm supplies the name, gender, nationality, birth date, ID number, address and portrait, and
     * fm supplies the issuing authority and validity dates. If either is null, its views stay
     * empty and the confirm check stops at the first empty field.
     */
    private CardOCRResponseInfo zm, fm;
    /**
     * zmzp and fmzp pass unchanged into the bean's front and back image fields. name is captured
     * at confirm time for the nickname update. city stays null until the location callback sets
     * it.
     */
    private String uuid, zmzp, fmzp, name, city;
    /**
     * One bean is built up over several asynchronous steps: the head image from the first upload,
     * the form fields on confirm, then the city and verify-face URL after the face check. It is
     * submitted only after all of these.
     */
    private AuthenticationBean authenticationBean;

    /**
     * onActivityResult compares this value with the result code that LivenessActivity returns.
     */
    private final int PAGE_INTO_LIVENESS = 100;
    /**
     * 照片校验
     */
    private byte[] imageRef;
    /**
     * Base64 text of the card portrait. It is decoded into bitmapPortrait for display and upload,
     * and again into imageRef as the comparison reference. initPermisson does nothing while it is
     * empty.
     */
    private String resultPortrait;
    private Bitmap bitmapPortrait;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient;
    /**
     * The saved liveness best image. imageVerify writes it, and registImg later uses it as the
     * chat avatar once submission succeeds.
     */
    private File liv;

    /**
     * Decides what an upload result means. With -1 no upload has started and results are ignored.
     * With 1 the card portrait URL becomes headImg. With 2 the liveness image URL becomes
     * verifyFace and the bean is submitted. Because the field is shared, its value when a response
     * arrives decides how that response is handled.
     */
    private int intLivTx = -1;

    @Override
    protected int getLayout() {
        return R.layout.confirmation_information_activity;
    }

    @Override
    protected void initInject() {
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
            public void onClick(View view) {
                finish();
            }
        });
        authenticationBean = new AuthenticationBean();
        // The same device UUID is sent with the license request and as the uuid parameter of the
        // face comparison.
        uuid = ConUtil.getUUIDString(ConfirmationInformationActivity.this);

        zmzp = getIntent().getStringExtra("zmzp");
        fmzp = getIntent().getStringExtra("fmzp");
        zm = (CardOCRResponseInfo) getIntent().getSerializableExtra("zm");
        fm = (CardOCRResponseInfo) getIntent().getSerializableExtra("fm");

        // Location and the license fetch both start before the views are filled; their results
        // arrive later through the listener and mHandler.
        initLocation();
        //联网授权API
        netWorkWarranty();

        if (null != zm) {
            //姓名
            CardOCRResponseInfo.CardOCRResponseAddress name = zm.getName();
            if (null != name) {
                mTvName.setText(name.getResult());
            }

            //性别
            CardOCRResponseInfo.CardOCRResponseAddress gender = zm.getGender();
            if (null != gender) {
                mTvXb.setText(gender.getResult());
            }

            //民族
            CardOCRResponseInfo.CardOCRResponseAddress nationality = zm.getNationality();
            if (null != nationality) {
                mTvMz.setText(nationality.getResult());
            }

            //出生日期
            CardOCRResponseInfo.CardOCRResponseAddress birth_year = zm.getBirth_year();
            CardOCRResponseInfo.CardOCRResponseAddress birth_month = zm.getBirth_month();
            CardOCRResponseInfo.CardOCRResponseAddress birth_day = zm.getBirth_day();
            // All three parts must be present. The text is built like "1990年3月5日", and the confirm
            // handler later splits it back on 年, 月 and 日.
            if (null != birth_year && null != birth_month && null != birth_day) {
                mTvCsny.setText(birth_year.getResult() + "年"
                        + birth_month.getResult() + "月"
                        + birth_day.getResult() + "日");
            }

            //身份证号码
            CardOCRResponseInfo.CardOCRResponseAddress idcard_number = zm.getIdcard_number();
            if (null != idcard_number) {
                mTvSfzh.setText(idcard_number.getResult());
            }

            //地址
            CardOCRResponseInfo.CardOCRResponseAddress address = zm.getAddress();
            if (null != address) {
                mTvDz.setText(address.getResult());
            }

            //头像
            CardOCRResponseInfo.CardOCRResponseAddress portrait = zm.getPortrait();
            if (null != portrait) {
                resultPortrait = portrait.getResult();//头像base64
                //resultPortrait  base64 转Bitmap
                bitmapPortrait = CommUtils.base64ToBitmap(resultPortrait);
                //设置圆数字控件图片
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmapPortrait);
                //设置是否为圆形，如果为false可以设置圆角
                roundedBitmapDrawable.setCircular(true);

                mImgHead.setImageDrawable(roundedBitmapDrawable);

                // The drawable is created before this null check; saving and uploading happen only
                // when a bitmap was decoded.
                if (null != bitmapPortrait) {
                    try {
                        //保存图片
                        File file = saveFile(bitmapPortrait, "livTx");
                        if (file.exists()) {
                            intLivTx = 1;
                            //上传头像
                            mPresenter.cameraResult(file);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (null != fm) {
            //签发机关
            CardOCRResponseInfo.CardOCRResponseAddress issued_by = fm.getIssued_by();
            if (null != issued_by) {
                mTvQfjg.setText(issued_by.getResult());
            }

            //有效期限
            StringBuilder stringBuilder = new StringBuilder();

            //有效期开始
            CardOCRResponseInfo.CardOCRResponseAddress valid_date_start = fm.getValid_date_start();
            //有效期结束
            CardOCRResponseInfo.CardOCRResponseAddress valid_date_end = fm.getValid_date_end();
            if (null != valid_date_start && null != valid_date_end) {
                String validStart = valid_date_start.getResult();
                String validEnd = valid_date_end.getResult();

                // Both dates are read as compact digits: characters 0–3 are the year, 4–5 the
                // month and the rest the day. For example, "20150301" becomes "2015-03-01". Each
                // string needs at least six characters for the substrings.
                if (!StringUtils.isEmpty(validStart) && !StringUtils.isEmpty(validEnd)) {
                    String formattedStart = validStart.substring(0, 4) + "-" + validStart.substring(4, 6) + "-" + validStart.substring(6);
                    // For the end value "长期", the end date is the start date plus 20 years; a
                    // start of "20150301" gives "2035-03-01".
                    if ("长期".equals(validEnd)) {
                        Integer startYear = Integer.parseInt(validStart.substring(0, 4));
                        validEnd = (startYear + 20) + "-"
                                + validStart.substring(4, 6) + "-"
                                + validStart.substring(6);
                    } else {
                        validEnd = validEnd.substring(0, 4) + "-" + validEnd.substring(4, 6) + "-" + validEnd.substring(6);
                    }
                    // The " ~ " separator must match the split in the confirm handler, which takes
                    // index 0 as the start and index 1 as the end.
                    stringBuilder.append(formattedStart).append(" ~ ").append(validEnd);
                    mTvYxqx.setText(stringBuilder.toString());
                }
            }
        }
    }

    /**
     * 联网授权API
     */
    private void netWorkWarranty() {
        // mHandler closes the progress dialog opened here, whichever way the license check ends.
        dialogShow();
        //联网授权部分
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(ConfirmationInformationActivity.this);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(ConfirmationInformationActivity.this);
                manager.registerLicenseManager(licenseManager);
                // The license download and cache check block, so they run on a plain background
                // thread. The outcome goes to mHandler as 1 (cached license value above zero) or
                // 2, so the view changes happen on mHandler's thread.
                manager.takeLicenseFromNetwork(uuid);
                if (licenseManager.checkCachedLicense() > 0) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * 联网授权结果Handler
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The handler is built with the no-Looper constructor in a field initializer, so it
            // binds to the thread that creates the activity. Message 1 shows fl_lwsq; message 2
            // hides it and shows a toast; any other value is ignored. Returning false lets the
            // Handler's own handleMessage run as well.
            switch (msg.what) {
                case 1:
                    dialogDismiss();
                    mFl_lwsq.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    dialogDismiss();
                    mFl_lwsq.setVisibility(View.GONE);
                    CommonUtilsKt.showShortToast(mContext, "联网授权失败");
                    break;
            }
            return false;
        }
    });

    /**
     * 初始化定位
     */
    private void initLocation() {
        //1、创建定位客户端对象（声明）
        mLocationClient = new AMapLocationClient(this);


        //2、创建定位客户端属性，配置定位属性类对象
        AMapLocationClientOption option = new AMapLocationClientOption();

        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置单次定位或者多次定位
        //true 表示单次定位 false表示多次定位（默认）
        option.setOnceLocation(true);

        //3、将配置好的属性类放置客户端中
        mLocationClient.setLocationOption(option);

        //4、设置客户端回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                //当用户请求定位的时候此回调会被调用

                //判断若是响应结果不为空，而且错误码为0，那么内容是符合要求的
                if(null != aMapLocation && aMapLocation.getErrorCode()==0){
                    String city_tem = aMapLocation.getCity();
                    if (!StringUtils.isEmpty(city_tem)) {
                        // A trailing 市 is dropped, so "杭州市" becomes "杭州"; a name without it is
                        // kept as is.
                        if ("市".equals(city_tem.substring(city_tem.length() - 1))) {
                            city = city_tem.substring(0, city_tem.length() - 1);
                        } else {
                            city = city_tem;
                        }
                    }
                }
            }
        });

        //5、启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void httpCallback(AuthenticationResponse response) {
        if (null != response) {
            if (response.isSuccess()) {
                // This runs only after the submission that follows the liveness upload, so liv
                // already holds the saved best image used as the avatar. The avatar and nickname
                // updates run asynchronously, and only their successes are logged.
                registImg(liv);
                updateNoteName();
                int projId = response.getResult();
                // projId is stored as a string under "projId" only when it is positive; zero or a
                // negative result leaves any earlier value in place.
                if (projId > 0) {
                    MySharedPreferences.putValue(mContext, "projId", projId + "");
                }
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("smrz", true);
                startActivity(intent);
            } else {
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void httpCallback(UploadImgFileResponse response) {
        // Both uploads end here. A failed or empty response changes neither intLivTx nor the bean
        // and shows nothing. Only the first URL of each list is used.
        if (null != response && response.isSuccess()) {
            UploadImgFileInfo result = response.getResult();
            if (null != result) {
                if(intLivTx == 1){
                    List<String> fileUrls = result.getFileUrls();
                    authenticationBean.setHeadImg(fileUrls.get(0));
                } else if(intLivTx == 2){
                    List<String> fileUrls = result.getFileUrls();
                    authenticationBean.setVerifyFace(fileUrls.get(0));

                    //人证校验成功后提交数据
                    mPresenter.confirmationInformation(authenticationBean);
                }
            }
        }
    }

    /**
     * 跳转活体检测
     */
    void initPermisson() {
        //照片校验
        if (!StringUtils.isEmpty(resultPortrait)) {
            // Decoded when liveness starts, so imageRef is ready before imageVerify sends it as
            // image_ref1.
            imageRef = Base64.decode(resultPortrait, Base64.DEFAULT);
            Intent LivenessIntent = new Intent(ConfirmationInformationActivity.this, LivenessActivity.class);
            // Started with PAGE_INTO_LIVENESS as the request code; the outcome arrives in
            // onActivityResult.
            startActivityForResult(LivenessIntent, PAGE_INTO_LIVENESS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to the same dispatcher class the confirm button calls before
        // initPermisson.
        ConfirmationInformationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 权限未授予，无法使用
     */
    void onPermissionDenied() {
        // After the toast the activity finishes, so the user returns to the previous screen.
        CommonUtilsKt.showShortToast(mContext, "权限未授予，无法使用");
        finish();
    }

    /**
     * 设置用户头像
     *
     * @param file
     */
    private void registImg(File file) {
        //更新自己的头像
        JMessageClient.updateUserAvatar(file, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // JMessageClient reports success as code 0, and only that case is logged; other
                // codes are dropped.
                if (responseCode == 0) {
                    //上传成功
                    Log.e("更新用户头像=========", "图像更新成功");
                }
            }
        });
    }

    /**
     * 设置用户昵称
     */
    private void updateNoteName() {

        // Runs on a ThreadUtil worker. getMyInfo reads the signed-in chat user, and name holds
        // mTvName's text from the latest confirm click.
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                UserInfo userInfo = JMessageClient.getMyInfo();
                //设置昵称
                userInfo.setNickname(name);
                JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        if (responseCode == 0) {
                            Log.e("更新用户昵称=========", name);
                        }
                    }
                });
            }
        });
    }

    /**
     * 接口请求失败处理
     *
     * @param string
     */
    @Override
    public void httpError(String string) {
        CommonUtilsKt.showShortToast(mContext, string);
    }

    /**
     * 保存图片
     *
     * @param bm
     * @param picName
     * @throws IOException
     */
    public File saveFile(Bitmap bm, String picName) throws IOException {
        // Creates a directory named picName under filesDir and writes the JPEG inside it, so "liv"
        // becomes filesDir/liv/liv. A later call with the same name overwrites the earlier image.
        String filePath = getFilesDir() + "/" + picName;
        //判断文件夹是否存在，不存在创建
        File folder = new File(filePath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File myCaptureFile = new File(filePath, picName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // Written as JPEG at quality 100. The stream is closed in finally even if compress or
            // flush throws, and an IOException from opening the stream goes to the caller.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } finally {
            bos.close();
        }

        return myCaptureFile;
    }

    /**
     * 弹窗
     */
    private void initAuthenticationDialog() {
        // Builds a confirm/cancel dialog. Confirm opens HistorySheetActivity and closes this
        // screen; cancel only dismisses the dialog.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.dialog_smrz_context))
                .setImgBitmap(R.mipmap.img_smrz)
                .setConfirm(getResources().getString(R.string.dialog_conf))
                .setCancel(getResources().getString(R.string.dialog_can))
                .setIsSm(true)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(mContext, HistorySheetActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * tv_cxps just closes the screen, while tv_qrww checks the fields, fills the bean and moves on
     * to liveness.
     */
    @OnClick({R.id.tv_cxps, R.id.tv_qrww})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cxps:
                finish();
                break;

            case R.id.tv_qrww:
                //姓名
                name = mTvName.getText().toString();
                //性别
                String xb = mTvXb.getText().toString();
                //民族
                String mz = mTvMz.getText().toString();
                //出生
                String csny = mTvCsny.getText().toString();
                //身份证
                String sfzh = mTvSfzh.getText().toString();
                //地址
                String dz = mTvDz.getText().toString();
                //签发机关
                String qfjg = mTvQfjg.getText().toString();
                //有效期
                String yxqx = mTvYxqx.getText().toString();

                /**
                 * 校验
                 */
                if (StringUtils.isEmpty(name)) {
                    CommonUtilsKt.showShortToast(mContext, "姓名不能为空");
                    return;
                }
                if (StringUtils.isEmpty(xb)) {
                    CommonUtilsKt.showShortToast(mContext, "性别不能为空");
                    return;
                }
                if (StringUtils.isEmpty(mz)) {
                    CommonUtilsKt.showShortToast(mContext, "民族不能为空");
                    return;
                }
                if (StringUtils.isEmpty(csny)) {
                    CommonUtilsKt.showShortToast(mContext, "出生不能为空");
                    return;
                }
                if (StringUtils.isEmpty(sfzh)) {
                    CommonUtilsKt.showShortToast(mContext, "号码不能为空");
                    return;
                }
                if (StringUtils.isEmpty(dz)) {
                    CommonUtilsKt.showShortToast(mContext, "地址不能为空");
                    return;
                }
                if (StringUtils.isEmpty(qfjg)) {
                    CommonUtilsKt.showShortToast(mContext, "签发机关不能为空");
                    return;
                }
                if (StringUtils.isEmpty(yxqx)) {
                    CommonUtilsKt.showShortToast(mContext, "有效期限不能为空");
                    return;
                }

                // The checks above run in field order and stop at the first empty field with its
                // own toast. Apart from name, nothing is written to the bean until all eight pass.
                authenticationBean.setName(name);
                // 男 maps to "1" and 女 to "0"; any other text leaves sex unset.
                if ("男".equals(xb)) {
                    authenticationBean.setSex("1");
                } else if ("女".equals(xb)) {
                    authenticationBean.setSex("0");
                }
                authenticationBean.setNation(mz);

                // For example, "1990年3月5日" becomes "1990-3-5". A month or day below 10 then gets a
                // leading zero, giving "1990-03-05". Non-numeric parts would throw
                // NumberFormatException.
                csny = csny.replace("年", "-").replace("月", "-").replace("日", "");
                String[] csnyArr = csny.split("-");
                if (Integer.parseInt(csnyArr[1]) < 10) {
                    csnyArr[1] = "0" + csnyArr[1];
                }
                if (Integer.parseInt(csnyArr[2]) < 10) {
                    csnyArr[2] = "0" + csnyArr[2];
                }
                String dateBirth = csnyArr[0] + "-" + csnyArr[1] + "-" + csnyArr[2];
                authenticationBean.setDateBirth(dateBirth);

                authenticationBean.setIdCardNo(sfzh);
                authenticationBean.setIdCardAddr(dz);
                authenticationBean.setIssuingAuthority(qfjg);

                // The text must contain " ~ " as written in initViewAndData; without it the array
                // has one element and index 1 throws.
                String[] yxqxArr = yxqx.split(" ~ ");
                authenticationBean.setValidityStart(yxqxArr[0]);
                authenticationBean.setValidityEnd(yxqxArr[1]);

                authenticationBean.setIdCardFrontImg(zmzp);
                authenticationBean.setIdCardBackImg(fmzp);
                authenticationBean.setUserId(BaseActivity.getUserId());

                // Nothing is submitted here. This call leads to initPermisson and the liveness
                // screen, and the bean is sent only after the face check and the second upload.
                ConfirmationInformationActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result whose code equals PAGE_INTO_LIVENESS is treated as a liveness result, so data
        // must then be non-null. Its extras carry "delta" and a map of image bytes under "images".
        if (PAGE_INTO_LIVENESS == resultCode) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                /**
                 * 人脸识别结果
                 */
                String delta = bundle.getString("delta");
                Map<String, byte[]> images = (Map<String, byte[]>) bundle.getSerializable("images");
                // Both a non-empty delta and the image map are needed; otherwise a failure toast
                // appears and the user can press confirm again.
                if (null != images && !StringUtils.isEmpty(delta)) {
                    imageVerify(images, delta);
                } else {
                    CommonUtilsKt.showShortToast(mContext, "人证合一校验失败，请重新认证");
                }
            }
        }
    }

    /**
     * 人脸比对校验
     */
    public void imageVerify(final Map<String, byte[]> images, final String delta) {
        //校验照片
        String url = Constants.FACE_VERIFY_URL;
        // Sent as a multipart form: api_key and api_secret as given, comparison_type "0",
        // face_image_type "meglive", the device uuid, the card portrait as image_ref1, the delta,
        // and each entry of images under its own key.
        final RequestParams requestParams = new RequestParams();
        requestParams.put("api_key", "YOUR_API_KEY");
        requestParams.put("api_secret", "YOUR_API_SECRET");
        requestParams.put("comparison_type", "0");
        requestParams.put("face_image_type", "meglive");
        requestParams.put("uuid", uuid);
        requestParams.put("image_ref1", new ByteArrayInputStream(imageRef));
        requestParams.put("delta", delta);
        for (Map.Entry<String, byte[]> byteEntry : images.entrySet()) {
            requestParams.put(byteEntry.getKey(), new ByteArrayInputStream(byteEntry.getValue()));
        }

        // The dialog closes in onFailure, on a non-null success body, or in the catch block.
        dialogShow();
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // city is copied into the bean only here, so a location fix that arrives after
                // this response is not submitted.
                if (null != responseBody) {
                    dialogDismiss();
                    String s = new String(responseBody);
                    Log.e("TAG", "成功信息：" + s);
                    if (!StringUtils.isEmpty(city)) {
                        authenticationBean.setLocationCity(city);
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        //校验结果-ref1
                        double confidence = jsonObject.getJSONObject("result_ref1").getDouble("confidence");
                        // Both values come from result_ref1, and the threshold is the one stored
                        // under the key "1e-5". Comparing through BigDecimal makes a confidence
                        // equal to the threshold count as a match. For example, 72.5 against 62.3
                        // gives compareTo 1 and passes.
                        double thresholds = jsonObject.getJSONObject("result_ref1").getJSONObject("thresholds").getDouble("1e-5");
                        BigDecimal confidence_ = new BigDecimal(confidence);
                        BigDecimal thresholds_ = new BigDecimal(thresholds);

                        int i = confidence_.compareTo(thresholds_);
                        if (i >= 0) {
                            //当返回的confidence >= thresholds_（1e-5）时，说明和ref1是同一个人
                            byte[] image_best = images.get("image_best");

                            // image_best must be in the map. Its bytes are decoded, saved as
                            // filesDir/liv/liv and uploaded with intLivTx set to 2, so the upload
                            // callback then submits the bean.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(image_best, 0, image_best.length);
                            liv = saveFile(bitmap, "liv");
                            if (liv.exists()) {
                                intLivTx = 2;
                                //上传活体照片
                                mPresenter.cameraResult(liv);
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, "人证合一校验失败，请重新认证");
                        }
                    } catch (Exception e) {
                        // A parse error, a missing key, a missing image_best or a failed save all
                        // end here, with the same toast as a low confidence.
                        dialogDismiss();
                        e.printStackTrace();
                        CommonUtilsKt.showShortToast(mContext, "人证合一校验失败，请重新认证");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // If there is a response body, its text is shown; otherwise the Throwable's text
                // is shown.
                if (null != responseBody) {
                    String s = new String(responseBody);
                    Log.e("TAG", "失败信息：" + s);
                    CommonUtilsKt.showShortToast(mContext, "校验失败：" + s);
                } else {
                    Log.e("TAG", "失败信息：" + error);
                    CommonUtilsKt.showShortToast(mContext, "校验失败：" + error.toString());
                }
                dialogDismiss();
            }
        });
    }

    /**
     * activity销毁时，停止定位
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client created in initLocation is stopped and released here, after the
        // superclass teardown.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }
}
