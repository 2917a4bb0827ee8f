/*
 * Confirms the back side of an identity card: it shows the photo at the path passed in the intent,
 * uploads it, and fills the issuing authority and validity dates from a recognition reply for the
 * user to check or edit. Replies arrive as messages on handler: code 500 is read as the upload
 * response and leads to cardOcrResult with the first file URL, 107 is read as the recognition
 * response that fills the fields, and 502 reports a failed upload. The date TextViews and the
 * statrtime and endtime fields are always written together. Confirming broadcasts the uploaded
 * URL, the authority text and both dates, then opens ReadTheIdentityActivity.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.jalmenex.project.activities.ui.camera.CameraActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CardOCRResponse;
import com.jalmenex.project.bean.CardOCRResponseInfo;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UploadImage;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.utils.ZgzTimePickerViewUtils;
import com.jalmenex.project.view.DialogProgress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CardBackResultActivity extends BaseActivity implements View.OnClickListener {

    private DialogProgress progress;
    /**
     * Holds the single photo path handed to UploadImage; it gets an entry only when the intent
     * carried a path.
     */
    private ArrayList<String> chooseImageList;
    private Gson gson = new Gson();
    private EditText jiguan;
    private EditText time_qixian;
    private String path;
    private LabourDao labourDao;
    /**
     * URL of the uploaded photo, taken from the first file URL of a successful upload reply and
     * sent on confirm; it stays null until that reply arrives.
     */
    private String imgUrl;
    /**
     * Set by recognition results and by the date picker and mirrored in tv_start_date and
     * tv_end_date; these fields, not the view text, are what the confirm broadcast sends.
     */
    private String statrtime;
    private String endtime;
    private TextView tv_start_date;
    private TextView tv_end_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_back_result);
        // The local photo file path, reused for display, for the upload list and for recognition.
        path = getIntent().getStringExtra("path");
        labourDao = LabourDao.getInstance();
        initView();
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("确认身份证号");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        chooseImageList = new ArrayList<>();

        ImageView back = (ImageView) findViewById(R.id.card_back);
        TextView sure = (TextView) findViewById(R.id.sure);
        ImageButton reTake = (ImageButton) findViewById(R.id.re_take);
        jiguan = (EditText) findViewById(R.id.edit_jiguan);
        time_qixian = (EditText) findViewById(R.id.time_name);

        tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);

        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        // Without a path nothing is shown or uploaded, and the fields stay empty until the user
        // types the authority and picks dates.
        if (path != null) {
            back.setImageBitmap(getLoacalBitmap(path));
            chooseImageList.add(path);
            uploadImgs();
        }

        sure.setOnClickListener(this);
        reTake.setOnClickListener(this);
    }

    /**
     * Decodes the file at the given path; a missing file or a read error returns null, as does
     * data BitmapFactory cannot decode, and try-with-resources closes the stream in every case.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs recognition on the local file through the OCR SDK instead of the upload path, asking
     * for the back side with direction detection; a result fills the same fields as handler case
     * 107.
     */
    private void recognition() {
        progress.show();
        IDCardParams idCardParams = new IDCardParams();
        idCardParams.setImageFile(new File(path));
        idCardParams.setIdCardSide("back");
        idCardParams.setDetectDirection(true);
        try {
            OCR.getInstance().recognizeIDCard(idCardParams, new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult result) {
                    progress.dismiss();
                    Log.e("=====成功",result.toString());
                    // Joining with an empty string turns a null getter result into the text
                    // "null", so these strings are never null and the length test is what filters
                    // out missing dates.
                    String signDate = result.getSignDate()+"";
                    String expiryDate = result.getExpiryDate()+"";
                    jiguan.setText(result.getIssueAuthority()+"");
                    if (signDate != null && signDate.length() > 6) {
                        if (expiryDate != null) {
                            // Characters 0-4, 4-6 and the rest become year, month and day, so
                            // 20150312 gives 2015-03-12.
                            statrtime = signDate.substring(0, 4) + "-" + signDate.substring(4, 6) + "-"
                                    + signDate.substring(6);
                            if (expiryDate.length() > 6) {
                                endtime = expiryDate.substring(0, 4) + "-" + expiryDate.substring(4, 6) + "-"
                                        + expiryDate.substring(6);
                            } else if ("长期".equals(expiryDate)) {
                                // For the literal 长期 the end date is the sign date twenty years
                                // on; the int addition runs before the string join, so 20150312
                                // gives 2035-03-12. Any other short expiry leaves endtime as it
                                // was.
                                endtime = Integer.parseInt(signDate.substring(0, 4)) + 20 + "-"
                                        + signDate.substring(4, 6) + "-" + signDate.substring(6);
                            }
                            // The combined range goes to the editable field, while each date also
                            // fills its own view.
                            time_qixian.setText(statrtime + "~" + endtime);
                            tv_start_date.setText(statrtime);
                            tv_end_date.setText(endtime);
                        }
                    }
                }

                @Override
                public void onError(OCRError error) {
                    progress.dismiss();
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting recognition closes the screen after a toast;
            // errors reported later through onError only dismiss the progress dialog.
            progress.dismiss();
            CommonUtilsKt.showShortToast(this, "识别失败，请重新拍照");
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_date:
                // type must be set before showDatePicker, which reads it both to preselect a date
                // and to decide which field the pick updates.
                type=0;
                showDatePicker();
                break;
            case R.id.tv_end_date:
                type=1;
                showDatePicker();
                break;
            case R.id.sure:
                // Confirm needs a non-blank authority and non-blank text in both date views; the
                // authority is then sent untrimmed.
                String jiguantext = jiguan.getText().toString().trim();
                if (StringUtils.isEmpty(jiguantext)) {
                    CommonUtilsKt.showShortToast(this, "请输入签发机关");
                    return;
                }
                String start = tv_start_date.getText().toString().trim();
                String end = tv_end_date.getText().toString().trim();
                if (StringUtils.isEmpty(start)) {
                    CommonUtilsKt.showShortToast(this, "请选择身份证有效起始时间");
                    return;
                }
                if (StringUtils.isEmpty(end)) {
                    CommonUtilsKt.showShortToast(this, "请选择身份证有效截止时间");
                    return;
                }
                // The broadcast with action back_info_update carries the data to any receiver
                // registered for it; the identity page is then opened and this screen closed
                // through Utils.finishActivity with the progress dialog.
                Intent intent = new Intent();
                intent.setAction("back_info_update");
                intent.putExtra("path", imgUrl);
                intent.putExtra("jiguan", jiguan.getText().toString());
                intent.putExtra("start", statrtime);
                intent.putExtra("end", endtime);
                sendBroadcast(intent);
                startActivity(new Intent(this, ReadTheIdentityActivity.class));
                Utils.finishActivity(this,progress);
                break;
            case R.id.re_take:
                // The camera is started with startActivity, so no result comes back to this
                // screen.
                gotoCameraActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Preselects the date parsed from the current text of the chosen view, so reopening the picker
     * starts from the last value shown.
     */
    private void showDatePicker() {
        Calendar selectDate;
        if (type == 0) {
            selectDate = ZgzTimePickerViewUtils.dateStrToCalendar(tv_start_date.getText().toString());
        } else {
            selectDate = ZgzTimePickerViewUtils.dateStrToCalendar(tv_end_date.getText().toString());
        }
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted once, shown in a toast, and written to the field
                // and view that type selects.
                String time = ZgzTimePickerViewUtils.getTime(date);
                CommonUtilsKt.showShortToast(getBaseContext(), time);
                if (type == 0) {
                    statrtime = time;
                    tv_start_date.setText(statrtime);
                } else {
                    endtime = time;
                    tv_end_date.setText(endtime);
                }
            }
        })
                .setDate(selectDate)
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setCancelColor(getResources().getColor(R.color.black))
                .setSubmitColor(getResources().getColor(R.color.red));
        TimePickerView timePickerView = builder.build();
        timePickerView.show();
    }

    /**
     * Without network it stops with a toast before showing progress; otherwise the dialog stays up
     * until a handler case dismisses it or it is passed on to cardOcrResult.
     */
    private void uploadImgs(){
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())){
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        UploadImage uploadImage = new UploadImage(this, handler, chooseImageList);
        uploadImage.start();
    }

    /**
     * Returning false leaves the message unhandled, so Handler.handleMessage also runs, and that
     * default does nothing for this plain Handler.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 107:
                    progress.dismiss();
                    // A null parse result skips all handling and shows no toast; a retCode other
                    // than OK shows the server message instead.
                    CardOCRResponse cardOCRResponse = gson.fromJson((String) message.obj, CardOCRResponse.class);
                    if (cardOCRResponse != null){
                        if (cardOCRResponse.getRetCode().equals(ResultCode.retCode_ok)){
                            CardOCRResponseInfo response = cardOCRResponse.getResult();
                            if (response != null){
                                CardOCRResponseInfo.CardOCRResponseAddress address = response.getIssued_by();
                                CardOCRResponseInfo.CardOCRResponseAddress address1 = response.getValid_date_start();
                                CardOCRResponseInfo.CardOCRResponseAddress address2 = response.getValid_date_end();
                                // All three result parts must be present; if any is missing
                                // nothing is filled and the user is asked to retake the photo.
                                if (address != null && address1 != null && address2 != null) {

                                    jiguan.setText(address.getResult());
                                    String signDate = address1.getResult();
                                    String expiryDate = address2.getResult();
                                    if (signDate != null && signDate.length() > 6) {
                                        if (expiryDate != null) {
                                            // Same date conversion as in recognition: 20150312
                                            // becomes 2015-03-12, and 长期 as the end date becomes
                                            // the sign date plus twenty years.
                                            statrtime = signDate.substring(0, 4) + "-" + signDate.substring(4, 6) + "-"
                                                    + signDate.substring(6);
                                            if (expiryDate.length() > 6) {
                                                endtime = expiryDate.substring(0, 4) + "-" + expiryDate.substring(4, 6) + "-"
                                                        + expiryDate.substring(6);
                                            } else if ("长期".equals(expiryDate)) {
                                                endtime = Integer.parseInt(signDate.substring(0, 4)) + 20 + "-"
                                                        + signDate.substring(4, 6) + "-" + signDate.substring(6);
                                            }
                                            time_qixian.setText(statrtime + "~" + endtime);
                                            tv_start_date.setText(statrtime);
                                            tv_end_date.setText(endtime);
                                        }
                                    }

                                } else {
                                    CommonUtilsKt.showShortToast(CardBackResultActivity.this, "照片解析异常,请重新拍照！");
                                }

                            } else {
                                CommonUtilsKt.showShortToast(CardBackResultActivity.this, "照片解析异常,请重新拍照！");
                            }
                        } else {
                            CommonUtilsKt.showShortToast(CardBackResultActivity.this, cardOCRResponse.getMessage());
                        }
                    } break;
                case 500:
                    UpLoadImgsResult imgsResult = gson.fromJson((String) message.obj, UpLoadImgsResult.class);
                    if (imgsResult != null){
                        if (imgsResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            List<String> fileUrls = imgsResult.getResult().getFileUrls();
                            // Only the first URL is used, matching the one path in
                            // chooseImageList; the progress dialog is left showing and handed to
                            // cardOcrResult together with this handler.
                            imgUrl = fileUrls.get(0);
                            labourDao.cardOcrResult(CardBackResultActivity.this,imgUrl,handler,progress);
                        } else {
                            progress.dismiss();
                            CommonUtilsKt.showShortToast(CardBackResultActivity.this, imgsResult.getMessage());
                        }
                    } else {
                        // An unparseable upload reply only closes the dialog, with no message to
                        // the user.
                        progress.dismiss();
                    }
                    break;
                case 502:
                    // A failed upload ends the chain here: the dialog closes and a toast asks for
                    // another upload.
                    progress.dismiss();
                    CommonUtilsKt.showShortToast(CardBackResultActivity.this, "图片上传失败，请重新上传");
                    break;
            }
            return false;
        }
    });

    // 0: start date, 1: end date
    private int type = 0;
    /**
     * Gives the camera an output file from FileUtils under the name back and the IDCardBack
     * content type.
     */
    private void gotoCameraActivity() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtils.getInstance().getSaveFile(getApplication(), "back").getAbsolutePath());
        intent.putExtra("contentType", "IDCardBack");
        startActivity(intent);
    }
}
