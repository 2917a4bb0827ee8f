/*
 * Shows a bank-card photo taken earlier, uploads it, gets the card number recognised by the server
 * and lets the user confirm it. onCreate reads the "path" extra; initView shows the image and,
 * when a path is present, starts UploadImage with this activity's handler. Handler cases 500 and
 * 502 take the first uploaded URL and call LabourDao.idBankOCR, and case 107 parses the
 * recognition reply into tv_cardNum and bankName. Confirm broadcasts "bank_info_update" with
 * number, bank name and image URL, opens LabourIndexActivity and finishes. recognition reads the
 * same file with the Baidu OCR SDK on the device instead.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.ui.camera.CameraActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.BankResultBean;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UploadImage;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 识别银行卡
 */
public class BankCardResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Local file path of the card photo from the "path" extra; when null nothing is shown or
     * uploaded.
     */
    private String path;
    private DialogProgress progress;
    private TextView tv_cardNum;
    private LabourDao labourDao;
    private View view_line;
    private TitleBarUtils titleBarUtils;
    private ArrayList<EditText> views;
    private ArrayList<String> chooseImageList;
    private Gson gson = new Gson();
    /**
     * First URL returned by the upload; it is sent for recognition and later carried in the
     * broadcast.
     */
    private String imgUrl;
    /**
     * Set by whichever recognition route succeeds and sent as the "name" extra on confirm.
     */
    private String bankName;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 银行卡识别结果
                case 107:
                    progress.dismiss();
                    BankResultBean result = gson.fromJson((String) msg.obj, BankResultBean.class);
                    if (result != null) {
                        if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                            BankResultBean.BankResultInfo bankCardResult = result.getResult();
                            if (bankCardResult != null) {
                                bankName = bankCardResult.getBank();
                                String cardNum = bankCardResult.getNumber();
                                if (!StringUtils.isEmpty(cardNum)) {
                                    tv_cardNum.setVisibility(View.VISIBLE);
                                    view_line.setVisibility(View.VISIBLE);
                                    // Spaces are removed before display, e.g. "6222 0200" becomes
                                    // "62220200".
                                    tv_cardNum.setText(cardNum.replace(" ", ""));
                                } else {
                                    CommonUtilsKt.showShortToast(BankCardResultActivity.this, "识别失败，请重新拍照");
                                    // An empty number closes the screen so the user has to take
                                    // the photo again.
                                    Utils.finishActivity(BankCardResultActivity.this,progress);
                                }
                            } else {
                                CommonUtilsKt.showShortToast(BankCardResultActivity.this, "识别失败，请重新拍照");
                                Utils.finishActivity(BankCardResultActivity.this,progress);
                            }
                        } else {
                            // On a non-ok retCode only the message is shown; the screen stays open
                            // and the number stays hidden.
                            CommonUtilsKt.showShortToast(BankCardResultActivity.this, result.getMessage());
                        }
                    }
                    break;

                // 图片上传结果
                case 500:
                // Both upload codes are parsed as the same upload reply; the progress dialog stays
                // up from the upload through the recognition request and is dismissed in case 107
                // or in the failure branches here.
                case 502:
                    UpLoadImgsResult imgResult = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
                    if (imgResult != null) {
                        if (imgResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Index 0 is the only URL needed, because chooseImageList holds just
                            // the one photo path.
                            imgUrl = imgResult.getResult().getFileUrls().get(0);
                            labourDao.idBankOCR(BankCardResultActivity.this, imgUrl, handler, progress);
                        } else {
                            progress.dismiss();
                            CommonUtilsKt.showShortToast(BankCardResultActivity.this, imgResult.getMessage());
                        }
                    } else {
                        progress.dismiss();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_result);
        // Read before initView, which decides from it whether to show and upload an image.
        path = getIntent().getStringExtra("path");
        labourDao = LabourDao.getInstance();
        initView();
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("确认卡号");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chooseImageList = new ArrayList<>();
        ImageView cardImage = (ImageView) findViewById(R.id.card_bank);
        LinearLayout bankNumLayout = (LinearLayout) findViewById(R.id.bank_num);
        tv_cardNum = (TextView) findViewById(R.id.tv_cardNum);
        view_line = findViewById(R.id.view);
        TextView sure = (TextView) findViewById(R.id.sure);
        ImageButton re_take = (ImageButton) findViewById(R.id.re_take);
        sure.setOnClickListener(this);
        re_take.setOnClickListener(this);
        if (null != path) {
            Bitmap bm = getLoacalBitmap(path);
            cardImage.setImageBitmap(bm);
            chooseImageList.add(path);
            uploadImgs();
        }
    }

    /**
     * On-device recognition of the file at path; unlike the server route, success here requires
     * both a bank name and a card number, otherwise the screen closes.
     */
    private void recognition() {
        // Without a network it returns before showing the progress dialog.
        if (!Utils.getInstance().isNetworkAvailable(this)){
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(path));
        OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                progress.dismiss();
                //result为银行卡识别返回的结果
                Log.e("===成功结果", result.toString());
                String cardNum = result.getBankCardNumber().toString();
                bankName = result.getBankName().toString();
                if (!StringUtils.isEmpty(bankName) && !StringUtils.isEmpty(cardNum)) {
                    tv_cardNum.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    tv_cardNum.setText(cardNum.replace(" ", ""));
                } else {
                    CommonUtilsKt.showShortToast(BankCardResultActivity.this, "识别失败，请重新拍照");
                    Utils.finishActivity(BankCardResultActivity.this,progress);
                }
            }

            @Override
            public void onError(OCRError error) {
                progress.dismiss();
                CommonUtilsKt.showShortToast(BankCardResultActivity.this, "识别失败，请重新拍照");
                Utils.finishActivity(BankCardResultActivity.this,progress);
            }
        });
    }

    /**
     * Decodes the file into a Bitmap, returning null when the file cannot be opened; the stream is
     * closed in finally on both paths.
     */
    public static Bitmap getLoacalBitmap(String url) {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // An empty field means no number was recognised, so confirm only shows a toast.
                String cardNum = tv_cardNum.getText().toString().trim();
                if (!StringUtils.isEmpty(cardNum)) {
                    Intent bank_intent = new Intent();
                    bank_intent.setAction("bank_info_update");
                    // Limits the broadcast to receivers inside this app's package.
                    bank_intent.setPackage(getPackageName());
                    bank_intent.putExtra("num", cardNum);
                    bank_intent.putExtra("name", bankName);
                    bank_intent.putExtra("path", imgUrl);
                    sendBroadcast(bank_intent);
                    // After the broadcast the labour index screen is opened and this one is
                    // finished through Utils.finishActivity with the progress dialog.
                    Intent intent = new Intent(this, LabourIndexActivity.class);
                    startActivity(intent);
                    Utils.finishActivity(this,progress);
                } else {
                    CommonUtilsKt.showShortToast(this, "识别失败，请重新拍照");
                }
                break;
            case R.id.re_take:
                gotoCameraActivity();
                break;

            default:
                break;
        }
    }

    private void uploadImgs() {
        // Without a network the upload is skipped, so the photo is shown but no number ever
        // appears.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        new UploadImage(this, handler, chooseImageList).start();
    }

    private void gotoCameraActivity() {
        Intent intent = new Intent(this, CameraActivity.class);
        // The camera is given an output file from FileUtils under the "bank" name and the
        // "bankCard" content type; this screen is not finished here.
        intent.putExtra("outputFilePath", FileUtils.getInstance().getSaveFile(getApplication(), "bank").getAbsolutePath());
        intent.putExtra("contentType", "bankCard");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (views != null && views.size() > 0) {
            views.clear();
        }
    }
}
