/*
 * Lets a user draw a temporary wage advance for one worker. It loads the worker's pay figures,
 * collects payer and payee signatures, renders a receipt image, uploads the three images and then
 * saves the advance. Control runs through the shared handler. initData requests pay info, which
 * returns as 504. The confirm button validates input, writes the receipt and starts the upload,
 * which returns as 500. Case 500 sends the save request, and its reply (507) offers a receipt
 * preview. The fields result, imgs, the signature paths and bitmaps, and shouju_money are shared
 * across these steps, so each step depends on the earlier ones having filled them.
 */
package com.jalmenex.project.activities.workcycle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.BaseResult;
import com.jalmenex.project.bean.SalaryPayInfo;
import com.jalmenex.project.bean.ShiftWorkInfo_Result;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.dao.UploadDao;
import com.jalmenex.project.interfaces.DrawBackCall;
import com.jalmenex.project.utils.NumberToCN;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.SalaryShouJu;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

//添加临时工资
public class AddMakeShiftActivity extends BaseActivity {

    private RelativeLayout view;
    private TextView work_name, group_name, group_leader, xm_leader, yingfa, weifa, zhiqu, ke_zhiqu;
    private EditText zhiqu_money;
    private TextView zhiqu_money2, zhiqu_money3;
    /**
     * Worker id from the "workerId" intent extra, or 0 when the extra is absent; it is only used
     * to request the pay info.
     */
    private Long workid;
    private SalaryShouJu selectorPop;

    /**
     * Each path stays null until its signature pad reports a file, and the confirm button refuses
     * to continue while either is null.
     */
    private String fuk_path, shouk_path; //付款人手签地址  收款人
    /**
     * Local image paths to upload. Confirm rebuilds this list in the fixed order payer signature,
     * payee signature, receipt, and case 500 relies on that order when it reads the returned URLs
     * by index.
     */
    private ArrayList<String> imgs;
    /**
     * Decoded in the signature callbacks and drawn onto the receipt image by getBitmap.
     */
    private Bitmap fuk_bitmp, shouk_bitmap;
    /**
     * money_hanzi and shouju_money are set on confirm just before the receipt is rendered.
     * shouju_time comes from the pay date in case 504. sjUrl is the uploaded receipt URL handed to
     * the preview screen.
     */
    private String money_hanzi, shouju_money, shouju_time, sjUrl;
    /**
     * Pay info parsed in case 504; read by the receipt renderer and by case 500 for the worker,
     * group and receipt number.
     */
    private ShiftWorkInfo_Result result;
    private Gson gson;
    private DialogProgress progress;
    private OrganDao organDao;
    private UploadDao uploadDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_make_shift);
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("支取临时工资");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        progress = new DialogProgress(this, R.style.DialogTheme);
        organDao = OrganDao.getInstance();
        uploadDao = UploadDao.getInstance();
        gson = new Gson();
        imgs = new ArrayList<String>();
        workid = getIntent().getLongExtra("workerId", 0);

        view = (RelativeLayout) findViewById(R.id.title_bar);

        work_name = (TextView) findViewById(R.id.work_name);
        group_name = (TextView) findViewById(R.id.group_name);
        group_leader = (TextView) findViewById(R.id.group_leader);
        xm_leader = (TextView) findViewById(R.id.xm_leader);
        yingfa = (TextView) findViewById(R.id.yingfa);
        weifa = (TextView) findViewById(R.id.weifa);
        zhiqu = (TextView) findViewById(R.id.zhiqu);
        ke_zhiqu = (TextView) findViewById(R.id.ke_zhiqu);

        zhiqu_money = (EditText) findViewById(R.id.zhiqu_money);
        zhiqu_money2 = (TextView) findViewById(R.id.zhiqu_money2);
        zhiqu_money3 = (TextView) findViewById(R.id.zhiqu_money3);

        TextView okText = (TextView) findViewById(R.id.ok_text);
        zhiqu_money2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出手签板
                selectorPop = new SalaryShouJu(AddMakeShiftActivity.this, "付款人", new DrawBackCall() {
                    @Override
                    public void getFilePath(String path) {
                        //签名图片的路径
                        fuk_path = path;
                        // Removes the first earlier path containing the "付款人" label, so signing
                        // again replaces the old entry instead of adding a second one; the loop
                        // stops after one match.
                        if (imgs != null && imgs.size() > 0) {
                            for (int i = 0; i < imgs.size(); i++) {
                                if (imgs.get(i).contains("付款人")) {
                                    imgs.remove(i);
                                    break;
                                }
                            }
                        }

                        imgs.add(path);
                        fuk_bitmp = BitmapFactory.decodeFile(fuk_path);
                        zhiqu_money2.setText("已签");
                        selectorPop.dismiss();

                    }
                });
                selectorPop.showAtLocation(AddMakeShiftActivity.this.view, Gravity.BOTTOM, 0, 0);
            }
        });
        zhiqu_money3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出手签板
                selectorPop = new SalaryShouJu(AddMakeShiftActivity.this, "收款人", new DrawBackCall() {
                    @Override
                    public void getFilePath(String path) {
                        //签名图片的路径
                        shouk_path = path;
                        // Same replacement as for the payer, matched on "收款人".
                        if (imgs != null && imgs.size() > 0) {
                            for (int i = 0; i < imgs.size(); i++) {
                                if (imgs.get(i).contains("收款人")) {
                                    imgs.remove(i);
                                    break;
                                }
                            }
                        }
                        imgs.add(path);
                        shouk_bitmap = BitmapFactory.decodeFile(shouk_path);
                        zhiqu_money3.setText("已签");
                        selectorPop.dismiss();
                    }
                });
                selectorPop.showAtLocation(AddMakeShiftActivity.this.view, Gravity.BOTTOM, 0, 0);

            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //校验并上传资料
                if (zhiqu_money.getText().toString().length() < 1) {
                    CommonUtilsKt.showShortToast(AddMakeShiftActivity.this, "请填写支取金额");
                } else if (!isNumber(zhiqu_money.getText().toString())) {
                    CommonUtilsKt.showShortToast(AddMakeShiftActivity.this, "请填写正确的支取金额");
                } else if (Double.parseDouble(zhiqu_money.getText().toString()) == 0) {
                    CommonUtilsKt.showShortToast(AddMakeShiftActivity.this, "支取金额不能为0");
                } else if (Float.parseFloat(geshi(ke_zhiqu.getText().toString())) < Float.parseFloat(geshi(zhiqu_money.getText().toString()))) {
                    CommonUtilsKt.showShortToast(AddMakeShiftActivity.this, "支取金额超过可支取工资");
                } else if (fuk_path == null){
                    CommonUtilsKt.showShortToast(AddMakeShiftActivity.this, "请付款人签字");
                }
                else if (shouk_path == null) {
                    CommonUtilsKt.showShortToast(AddMakeShiftActivity.this, "请收款人签字");
                } else {
                    //开始上传资料
                    shouju_money = zhiqu_money.getText().toString();
                    // Set before getshoujuBitmap because the renderer copies money_hanzi and
                    // shouju_money into the receipt's text fields.
                    money_hanzi = "人民币:" + NumberToCN.number2CNMontrayUnit(new BigDecimal(shouju_money)) + ",";
                    //提前生成收据，图片保存到本地
                    Bitmap bitmap = getshoujuBitmap();

                    //保存bitmap为jpeg文件
                    File myCaptureFile = new File(Constants.ZGZ_CACHE_DIR, "GraffitiImg");
                    File filePic = new File(myCaptureFile, "收据.jpg");
                    // Creates the GraffitiImg folder first, since FileOutputStream does not create
                    // missing parent directories and would throw FileNotFoundException.
                    myCaptureFile.mkdirs();
                    // Discards whatever the signature callbacks accumulated and rebuilds the list
                    // from the two stored paths, fixing the order as payer, payee, then receipt.
                    imgs.clear();
                    imgs.add(fuk_path);
                    imgs.add(shouk_path);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(filePic);
                        // Quality 95 on the 0–100 JPEG scale. The receipt path is appended only
                        // after compress returns, so a failure leaves just the two signatures in
                        // imgs.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                        //加入收据图片
                        imgs.add(Constants.ZGZ_CACHE_DIR + "/GraffitiImg/" + "收据.jpg");
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtilsKt.showShortToast(AddMakeShiftActivity.this, "收据生成失败");
                        // Returning here skips the upload entirely; the finally block still closes
                        // the stream.
                        return;
                    } finally {
                        try {
                            if (fos != null) fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //开始上传
                    progress.show();
                    // The upload outcome comes back through handler, where case 500 reads the
                    // returned URLs.
                    uploadDao.uploadMuliteFile(AddMakeShiftActivity.this, SesSharedReferences.getUserId(AddMakeShiftActivity.this), "images", "usr", imgs, handler);
                }
            }
        });
    }

    private void initData() {
        progress.show();
        // The reply arrives on handler as message 504, which fills the screen and parses the pay
        // date.
        organDao.getSalaryPayInfo(this, workid, handler, progress);
    }

    /**
     * Copies pay info into the labels. ke_zhiqu's text is later parsed as the withdrawable limit
     * by the confirm check, so it must hold numeric text.
     */
    private void inDatetoView(SalaryPayInfo salaryPayInfo) {
        work_name.setText(salaryPayInfo.getWorkerName());
        group_name.setText(salaryPayInfo.getGroupName());
        group_leader.setText(salaryPayInfo.getLeaderName());
        xm_leader.setText(salaryPayInfo.getProjLeaderName());
        yingfa.setText(salaryPayInfo.getSalary());
        weifa.setText(salaryPayInfo.getNotPaySalary());
        zhiqu.setText(salaryPayInfo.getSumPayMoney());
        ke_zhiqu.setText(salaryPayInfo.getPaySalary());
    }

    /**
     * Created without an explicit looper, so it binds to the thread constructing the activity, the
     * main thread. This lets the replies update views directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Only hides the progress dialog.
                case 502:
                    progress.dismiss();
                    break;
                case 500: //上传成功
                    progress.dismiss();
                    UpLoadImgsResult upLoadImgsResult = gson.fromJson((String) message.obj, UpLoadImgsResult.class);
                    // Needs at least three URLs, read as payer signature, payee signature and
                    // receipt in the order imgs was built. With fewer URLs the save is skipped
                    // without any message.
                    if (upLoadImgsResult != null && upLoadImgsResult.getResult().getFileUrls().size() > 2) {
                        if (result.getSalaryPayInfo() != null && result.getSalaryPayInfo().getWorkerId() != null) {
                            // Kept so the success dialog in case 507 can hand the receipt URL to
                            // the preview screen.
                            sjUrl = upLoadImgsResult.getResult().getFileUrls().get(2);
                            // The amount is sent rounded to two decimals; for example "12.345"
                            // becomes 12.35.
                            organDao.temporarySalarySave(AddMakeShiftActivity.this,
                                    SesSharedReferences.getPid(AddMakeShiftActivity.this),
                                    result.getSalaryPayInfo().getWorkerId(),
                                    Double.parseDouble(geshi(shouju_money)),
                                    upLoadImgsResult.getResult().getFileUrls().get(0),
                                    upLoadImgsResult.getResult().getFileUrls().get(1),
                                    upLoadImgsResult.getResult().getFileUrls().get(2),
                                    result.getSalaryPayInfo().getGroupId(),
                                    result.getSalaryPayInfo().getTemporarySalaryNo(),
                                    handler, progress);
                        } else {
                            CommonUtilsKt.showShortToast(AddMakeShiftActivity.this,"请检查是否有劳工信息");

                        }
                    }
                    break;
                case 504:
                    progress.dismiss();
                    //获取工资信息成功
                    result = gson.fromJson((String) message.obj, ShiftWorkInfo_Result.class);
                    if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                        inDatetoView(result.getSalaryPayInfo());
                        // The part of payDate before the first space is split on "-", and its
                        // three pieces are joined with 年, 月 and 日. When payDate is null,
                        // shouju_time stays null and the receipt's date label is left empty.
                        if (result.getSalaryPayInfo().getPayDate() != null) {
                            String[] times = result.getSalaryPayInfo().getPayDate().split(" ");
                            String[] time = times[0].split("-");
                            shouju_time = time[0] + "年" + time[1] + "月" + time[2] + "日";
                        }

                    }

                    break;
                case 507: //支取返回成功
                    // Unlike the other cases, this one does not dismiss progress;
                    // Utils.finishActivity receives it when the preview is opened.
                    BaseResult baseResulst = gson.fromJson((String) message.obj, BaseResult.class);
                    if (baseResulst != null && baseResulst.getRetCode().equals(ResultCode.retCode_ok)) {
                        //弹出是否预览收据
                        new AlertDialog.Builder(AddMakeShiftActivity.this).setTitle("支取临时工资成功!")//设置对话框标题
                                .setMessage("已成功支取临时工资，点击可以查看收据")//设置显示的内容
                                .setPositiveButton("预览收据", new DialogInterface.OnClickListener() {//添加确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //跳转到预览界面
                                        Intent intent = new Intent(AddMakeShiftActivity.this, ShouJuActivity.class);
                                        // Passes the uploaded receipt URL string, not a Bitmap,
                                        // under the "bitmap" key.
                                        intent.putExtra("bitmap", sjUrl);
                                        startActivity(intent);
                                        Utils.finishActivity(AddMakeShiftActivity.this, progress);
                                    }
                                }).show();

                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });


    //生成收据
    private Bitmap getshoujuBitmap() { //动态的去创建一个view
        // Inflated without a parent, so it is never attached to the window. layoutView must
        // measure and lay it out by hand before anything can be drawn.
        View view = LayoutInflater.from(AddMakeShiftActivity.this).inflate(R.layout.shoujubit_layout, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The display height goes in as DISPLAY_HEIGHT and the width as DISPLAY_WIDTH. layoutView
        // uses the first as the exact measured width, so the receipt is as wide as the screen is
        // tall.
        layoutView(view, dm.heightPixels, dm.widthPixels);
        return getBitmap(view);
    }

    private String geshi(String s) {
        // Rounds half-up to two decimals and keeps trailing zeros; for example "5" gives "5.00"
        // and "2.675" gives "2.68". Non-numeric text throws NumberFormatException.
        return new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    private boolean isNumber(String s) {
        // Accepts anything the BigDecimal constructor parses, including signed values and exponent
        // forms such as "1E2".
        try {
            new BigDecimal(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //填充layout布局并计算大小进行渲染
    private void layoutView(View v, int DISPLAY_HEIGHT, int DISPLAY_WIDTH) {
        // The width is exact at the first argument, and the height may grow up to 10000 px to fit
        // the content. The final layout uses the measured size, so getWidth and getHeight hold
        // real values for loadBitmapFromView.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(DISPLAY_HEIGHT, View.MeasureSpec.EXACTLY);
        v.layout(0, 0, DISPLAY_HEIGHT, DISPLAY_WIDTH);
        v.measure(measuredWidth, View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    //将view转换成bitmap
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // The bitmap size comes from the last layout, so layoutView must run first; with zero
        // width or height, createBitmap throws.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(getResources().getColor(R.color.covans_bg)); /** 设置画布背景色，否则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    //签字转换为bitmap
    private Bitmap getBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(1024*1024);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // Text and signatures are filled only when pay info has loaded; otherwise the receipt is
        // drawn with the layout's default contents.
        if (result != null && result.getSalaryPayInfo() != null) {
            ((TextView) view.findViewById(R.id.xm_name)).setText(SesSharedReferences.getprojName(AddMakeShiftActivity.this));
            ((TextView) view.findViewById(R.id.xm_num)).setText(result.getSalaryPayInfo().getTemporarySalaryNo());
            ((TextView) view.findViewById(R.id.leader_name)).setText(result.getSalaryPayInfo().getProjLeaderName());
            ((TextView) view.findViewById(R.id.time)).setText(shouju_time);
            ((TextView) view.findViewById(R.id.fuk_name)).setText(result.getSalaryPayInfo().getLeaderName());
            ((TextView) view.findViewById(R.id.money_hanzi)).setText(money_hanzi);
            ((TextView) view.findViewById(R.id.money_shuzi)).setText(geshi(shouju_money));
            ((TextView) view.findViewById(R.id.kaip_name_bottom)).setText(result.getSalaryPayInfo().getLeaderName());
            ((ImageView) view.findViewById(R.id.shouk_name_bottom)).setImageBitmap(shouk_bitmap);
            ((ImageView) view.findViewById(R.id.fuk_name_bottom)).setImageBitmap(fuk_bitmp);
        }
        return loadBitmapFromView(view);
    }

}
