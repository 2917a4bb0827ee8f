/*
 * Edits a quote made of one fixed 报价 line plus any number of added rows, each with an amount and
 * an attached file, and returns it as a VisaQuoteList. The rows can be 成本审批, 咨询审批 or custom-named
 * items. initView reads the list passed under the extra "class", rebuilds its lines on screen and
 * wires the buttons. Each row builder inflates a row into add_layout and tags it, so Result_date
 * can later tell how to read the row's name. Picking an attachment first points
 * choose_textviewname and choose_pathview at one row's views, then opens the picker;
 * onActivityResult shows the file name and uploads the file, and myHandler writes the returned URL
 * into that same row. Result_date checks and formats every line, then returns the list under the
 * same extra key with result code 2.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.FileDao;
import com.jalmenex.project.utils.SelectImagePopHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UIUtils;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.view.DialogProgress;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AddPriceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImg;
    /**
     * 成本审批
     */
    private CheckedTextView chengb;
    private SelectImagePopHelper helper;
    private LinearLayout chengb_layout;
    /**
     * Row tags: Add_Cbview rows get 0, Add_Zxview rows get 100 and custom rows get 1000. None of
     * these values is ever changed, so every row of one kind shares its tag. Result_date reads a
     * row's name from a TextView when the tag is 0 or 100, and from an EditText otherwise.
     */
    private int cbViewTag = 0;
    private int zxViewTag = 100;
    private int customViewTag = 1000;

    /**
     * 定义一个存放视图的LinearLayout,在布局文件中为该布局文件
     */
    private LinearLayout add_layout;
    /**
     * 报价
     */
    private EditText price;
    /**
     * Holds the server URL of the main line's attachment. myHandler fills it after an upload, and
     * Result_date sends it as that line's file path.
     */
    private TextView path_view;
    private TextView price_name;
    /**
     * Shows the main line's attachment file name. Clicking it starts a file pick for the main
     * line, and Result_date will not return while it is empty.
     */
    private TextView fujian;
    private DialogProgress progress;
    private FileDao fileDao;

    private CheckedTextView zixun;

private CheckedTextView zidingyi;
    /**
     * 确定
     */
    private TextView ok_view;
    /**
     * 取消
     */
    private TextView cancel_view;
    /**
     * 金额ID
     */
    private TextView jine_id;
    private ScrollView scrollView;
    private View parent;
    /**
     * Quote passed in by the caller. initView replaces this empty default with the "class" extra,
     * which may be null. Result_date copies the id and creation date from it only when they are
     * present.
     */
    private VisaQuoteList visaQuoteList = new VisaQuoteList();
    /**
     * Outgoing quote, kept for the activity's lifetime and refilled by Result_date on each press
     * of 确定.
     */
    private VisaQuoteList visaQuoteList_result = new VisaQuoteList();
    private Gson gson =new Gson();

    /**
     * 回调
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 503 is handled, and its obj is a JSON string parsed as UpdloadResult.
            // On success the returned file URL goes into choose_pathview, so it lands in whichever
            // row last opened the picker. A null parse result or any other code shows a failure
            // toast instead. The progress dialog is dismissed in both cases.
            switch (msg.what) {
                case 503:
                    progress.dismiss();
                    UpdloadResult result = gson.fromJson((String) msg.obj, UpdloadResult.class);
                    if (result!=null&&result.getRetCode().equals(ResultCode.retCode_ok)){

                        String fileUrl = result.getResult().getFileUrl();
                        if (fileUrl!=null){
                            choose_pathview.setText(fileUrl);
                        }
                    }else {
                        CommonUtilsKt.showShortToast(AddPriceActivity.this,"上传失败");
                    }

                    break;

            }
            return false;
        }
    });
    /**
     * choose_pathview and choose_textviewname point at the path and file-name views of the row
     * whose attachment was clicked last. They must be set before selectPhone runs, so that
     * onActivityResult and myHandler write into that row.
     */
    private TextView choose_pathview;
    private TextView choose_textviewname;
    /**
     * Gives the user no explanation and continues the permission request at once.
     */
    private Rationale mRationale = new Rationale() {
        @Override
        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
            executor.execute();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_price);

        // Requests camera and external-storage write access, which the photo branch of
        // onActivityResult uses when it captures and saves an image. When a denied permission is
        // marked as always denied, execute and then cancel are called on the permission-setting
        // service. initView runs right after start() and does not wait for the outcome.
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(mRationale)
                .onDenied(new Action() {

                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(AddPriceActivity.this, permissions)) {
                            final SettingService settingService = AndPermission.permissionSetting(AddPriceActivity.this);
                            settingService.execute();
                            settingService.cancel();
                        }
                    }
                }).start();
        initView();
    }

    private void initView() {
        fileDao = FileDao.getInstance();
        // Created once; the same dialog is shown and handed to every upload in onActivityResult.
        if(progress == null){
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("新增报价");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
// getSerializableExtra returns null when the extra is missing, so visaQuoteList can become null
// here. The echo block below and Result_date both check for that.
if(getIntent()!=null){
    visaQuoteList= (VisaQuoteList) getIntent().getSerializableExtra("class");
}
        parent = findViewById(R.id.parent);
        path_view = (TextView) findViewById(R.id.path);
        jine_id = (TextView) findViewById(R.id.jine_id);
        /**成本审批*/
        chengb = (CheckedTextView) findViewById(R.id.chengb_textview);
        /**呼出咨询*/
        zixun = (CheckedTextView) findViewById(R.id.zx_textview);
        zidingyi = (CheckedTextView) findViewById(R.id.zidingyi_textview);
        chengb_layout = (LinearLayout) findViewById(R.id.chengb_shenpi);
        ok_view = (TextView) findViewById(R.id.sure);
        cancel_view = (TextView) findViewById(R.id.cancel);
        add_layout = (LinearLayout) findViewById(R.id.add_viewlayout);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        price = (EditText) findViewById(R.id.qianzheng_text);
        price_name = (TextView) findViewById(R.id.price_name);
        fujian = (TextView) findViewById(R.id.choose_fujian);
        chengb.setOnClickListener(this);
        zixun.setOnClickListener(this);
        zidingyi.setOnClickListener(this);
        ok_view.setOnClickListener(this);
        cancel_view.setOnClickListener(this);
        fujian.setOnClickListener(this);
        // On every layout pass, such as after a row is added, the scroll view is sent to its
        // bottom. Posting the scroll lets the current layout pass finish first.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });

        /**操作值得回显，根据quoteName判断对应的项目然后做展示*/
if ((visaQuoteList!=null)&&visaQuoteList.getVisaQuoteDtlList()!=null){
    // The incoming list is reversed in place before it is shown. A list in the order Result_date
    // produces, e.g. [B, A, 报价], is therefore shown as [报价, A, B], with the rows in the order they
    // were added.
    Collections.reverse(visaQuoteList.getVisaQuoteDtlList());
    for (int i = 0; i < visaQuoteList.getVisaQuoteDtlList().size(); i++) {
        // Lines named 报价 fill the fixed main fields, and a later one overwrites an earlier one.
        // The two approval names rebuild their own row kinds. Any other name becomes a custom row
        // that carries that name.
        if (visaQuoteList.getVisaQuoteDtlList().get(i).getQuoteName().equals("报价")) {
            price.setText(visaQuoteList.getVisaQuoteDtlList().get(i).getQuoteAmount());
            fujian.setText(visaQuoteList.getVisaQuoteDtlList().get(i).getFileName());
            jine_id.setText(visaQuoteList.getVisaQuoteDtlList().get(i).getId());
        } else if (visaQuoteList.getVisaQuoteDtlList().get(i).getQuoteName().equals("成本审批")) {
            Add_Cbview(cbViewTag, visaQuoteList.getVisaQuoteDtlList().get(i).getQuoteAmount(), visaQuoteList.getVisaQuoteDtlList().get(i).getFileName(), visaQuoteList.getVisaQuoteDtlList().get(i).getId());
        } else if (visaQuoteList.getVisaQuoteDtlList().get(i).getQuoteName().equals("咨询审批")) {
            Add_Zxview(zxViewTag, visaQuoteList.getVisaQuoteDtlList().get(i).getQuoteAmount(), visaQuoteList.getVisaQuoteDtlList().get(i).getFileName(), visaQuoteList.getVisaQuoteDtlList().get(i).getId());
        } else {
            Add_view(customViewTag, visaQuoteList.getVisaQuoteDtlList().get(i).getQuoteAmount(), visaQuoteList.getVisaQuoteDtlList().get(i).getFileName(), visaQuoteList.getVisaQuoteDtlList().get(i).getId(), visaQuoteList.getVisaQuoteDtlList().get(i).getQuoteName());
        }
    }
}

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        /**点击呼出成本审批*/
        if (id == R.id.chengb_textview) {

                // Rows added from the buttons start with an empty amount, file name and id, so
                // Result_date sends an empty id for them.
                Add_Cbview(cbViewTag,"","","");

        } else if (id == R.id.zx_textview) {

                Add_Zxview(zxViewTag,"","","");

        /**点击呼出自定义*/
        } else if (id == R.id.zidingyi_textview) {

                Add_view(customViewTag,"","","","");

        /**关闭成本审批*/
        } else if (id == R.id.chengb_deleate) {

                // Unchecks the cost-approval toggle and hides chengb_layout. Rows already in
                // add_layout stay where they are.
                chengb.setChecked(false);
                chengb_layout.setVisibility(View.GONE);

        } else if (id == R.id.sure) {

                Result_date();
        } else if (id == R.id.choose_fujian) {

                // Points the shared target views at the main line before opening the picker.
                choose_textviewname = fujian;
                choose_pathview = path_view;
                selectPhone();

        } else if (id == R.id.cancel) {

                finish();

        }


    }

    /**
     * 2、选择图片
     */
    private void selectPhone() {
        // The file name is the time of the call, formatted HHmmss; for example, 14:03:09 gives
        // 140309.jpg. The name is passed only when helper is first built. Later calls reuse helper
        // and show it at the bottom, raised by the navigation bar height, so the name stays the
        // one from the first call.
        Date da = new Date();
        SimpleDateFormat dateformat1 = new SimpleDateFormat("HHmmss");

        if (helper == null) {
            helper = new SelectImagePopHelper(this, parent, R.string.select_photo, R.string.take_photo,
                    R.string.cancel, "head", dateformat1.format(da) + ".jpg", "tag");
        } else {
            helper.showAtLocation(parent, Gravity.BOTTOM, 0, UIUtils.getNavigationBarHeight(this));
        }
    }

    /**
     * 添加成本审批项
     *
     * @param i  编号
     * @param j  金额
     * @param k  附件
     * @param id id
     */
    private void Add_Cbview(final int i, String j, String k, String id) {
        // Inflates a cost-approval row, tags it with i, and fills in amount j, file name k and
        // line id id; empty strings give a blank new row. Clicking the row's attachment points the
        // shared picker targets at this row. Its delete button removes the row from add_layout,
        // which also drops it from Result_date's output.
        add_layout.setFocusable(true);
        add_layout.setFocusableInTouchMode(true);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(this).inflate(R.layout.chengb_item, null);
        // Result_date checks this tag to decide how to read the row's name.
        view.setTag(i);
        final TextView path = (TextView) view.findViewById(R.id.path);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView jine_id1 = (TextView) view.findViewById(R.id.jine_id);
        ImageView deleate = (ImageView) view.findViewById(R.id.chengb_deleate);
        final EditText text_jine = (EditText) view.findViewById(R.id.jine_text);
        final TextView fujian = (TextView) view.findViewById(R.id.chengben__fujian);
        text_jine.setText(j);
        fujian.setText(k);
        jine_id1.setText(id);
        fujian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose_textviewname = fujian;
                choose_pathview = path;
                selectPhone();
            }
        });
        add_layout.addView(view);
        deleate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_layout.removeView(view);
            }
        });
    }

    /**
     * 呼出咨询
     * @param i 编号
     * @param j 金额
     * @param k 附件
     * @param id id
     */
    private void Add_Zxview(final int i, String j, String k, String id) {
                // Works like Add_Cbview but inflates zixun_item, and its rows are tagged 100
                // through the passed i. No name view is looked up or filled here.
                add_layout.setFocusable(true);
                add_layout.setFocusableInTouchMode(true);
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                final View view = LayoutInflater.from(this).inflate(R.layout.zixun_item, null);
                view.setTag(i);
                final TextView path = (TextView) view.findViewById(R.id.path);
                TextView jine_id1 = (TextView) view.findViewById(R.id.jine_id);
                ImageView deleate = (ImageView) view.findViewById(R.id.chengb_deleate);
                final EditText text_jine = (EditText) view.findViewById(R.id.jine_text);
                final TextView fujian = (TextView) view.findViewById(R.id.chengben__fujian);
        text_jine.setText(j);
                fujian.setText(k);
        jine_id1.setText(id);
        fujian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose_textviewname = fujian;
                        choose_pathview = path;
                        selectPhone();
                    }
                });
                add_layout.addView(view);
                deleate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        add_layout.removeView(view);
                    }
                });
            }

    /**
     * 添加自定义项
     */
    private void Add_view(final int i, String j, String k, String id,String quoteName) {
        // Builds a custom row whose name is an editable field prefilled with quoteName.
        // Result_date reads that field as the line's name, so a custom row named 成本审批 or 咨询审批 gets
        // the matching code.
        add_layout.setFocusable(true);
        add_layout.setFocusableInTouchMode(true);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(this).inflate(R.layout.zidy_item, null);
        ImageView deleate = (ImageView) view.findViewById(R.id.chengb_deleate);
        final TextView path = (TextView) view.findViewById(R.id.path);
        TextView jine_id1 = (TextView) view.findViewById(R.id.jine_id);
        final EditText name = (EditText) view.findViewById(R.id.name);
        final EditText text_jine = (EditText) view.findViewById(R.id.jine_text);
        final TextView fujian = (TextView) view.findViewById(R.id.chengben__fujian);
        view.setTag(i);
        name.setText(quoteName);
        text_jine.setText(j);
        fujian.setText(k);
        jine_id1.setText(id);
        fujian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose_pathview = path;
                choose_textviewname = fujian;
                selectPhone();
            }
        });
        add_layout.addView(view);
        deleate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_layout.removeView(view);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery pick: the URI is turned into a file path, and its last segment is shown as the
        // file name, e.g. dir/a.jpg shows a.jpg. The file is then uploaded while the progress
        // dialog is shown, and myHandler handles the reply.
        if (requestCode == ResultCode.TAKE_LOCAL_PICTURE) {
            if (data != null) {
                Uri uri = data.getData();
                String filePath=UriToPathUtils.getPath(this, uri);
                String[] names=filePath.split("/");
                if (names.length>0){
                    choose_textviewname.setText(names[names.length-1]);
                }
                progress.show();
                fileDao.uploadFile(this,SesSharedReferences.getUserId(this),SesSharedReferences.getPid(this)+"","0",0,filePath,myHandler,progress);
            }
        }
        // Camera capture: the Bitmap under the extras key "data" is written as a JPEG at quality
        // 100. It goes to the path of the URI held by helper, which selectPhone created, and
        // parent folders are made first.
        if (requestCode == ResultCode.TAKE_PHOTO) {
            if (data != null) {
                Bitmap bm = (Bitmap) data.getExtras().get("data");
                String filePath=UriToPathUtils.getPath(this, helper.getImgUri());
                File tempFile= new File(filePath);
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }
                BufferedOutputStream outStream = null;
                try {
                    // Any write failure shows a toast and returns before the upload. The finally
                    // block closes the stream either way.
                    outStream = new BufferedOutputStream(new FileOutputStream(tempFile));
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    // 记得释放资源，否则会内存溢出
                    bm.recycle();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    CommonUtilsKt.showShortToast(AddPriceActivity.this,"上传失败");
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    CommonUtilsKt.showShortToast(AddPriceActivity.this,"上传失败");
                    return;
                } finally {
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Same naming and upload as the gallery branch, using the file just written.
                String[] names=filePath.split("/");
                if (names.length>0){
                    choose_textviewname.setText(names[names.length-1]);
                }
                progress.show();
                fileDao.uploadFile(this,SesSharedReferences.getUserId(this),SesSharedReferences.getPid(this)+"","0",0,filePath,myHandler,progress);
            }
        }
    }

    /**
     * 传回数据
     */
    private void Result_date() {
        // Builds the returned quote: the main 报价 line first, then one line per added row. Each
        // line is checked for a non-empty amount, a non-empty file name and a parseable number, in
        // that order. The first failing check shows a toast and returns, so nothing is sent and
        // the activity stays open. Amounts are rewritten with two decimals, e.g. 12.5 becomes
        // 12.50 and 3 becomes 3.00.
        DecimalFormat df = new DecimalFormat("0.00");
        Date da = new Date();
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        VisaQuoteDtlList visaQuoteDtlList = new VisaQuoteDtlList();
        visaQuoteDtlList.setQuoteName("报价");
        String amountText = price.getText().toString();
        if (TextUtils.isEmpty(amountText)){
            CommonUtilsKt.showShortToast(AddPriceActivity.this,"请输入金额");
            return;
        }
        String fileName = fujian.getText().toString();
        if (TextUtils.isEmpty(fileName)){
            CommonUtilsKt.showShortToast(AddPriceActivity.this,"请输上传附件");
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            CommonUtilsKt.showShortToast(AddPriceActivity.this,"请输入金额");
            return;
        }
        visaQuoteDtlList.setQuoteAmount(""+df.format(amount));
        visaQuoteDtlList.setFileName(fileName);
        visaQuoteDtlList.setFilePath(path_view.getText().toString());
        visaQuoteDtlList.setId(jine_id.getText().toString());
        // Code 3 marks the main line. Rows get 2 for 成本审批, 4 for 咨询审批 and 5 for any other name,
        // judged by the name text rather than the tag.
        visaQuoteDtlList.setQuoteNameCode("3");
        // The incoming id is copied only when present; otherwise visaQuoteList_result keeps the id
        // it already had.
        if ((visaQuoteList!=null)&&(visaQuoteList.getId()!=null)){
            visaQuoteList_result.setId(visaQuoteList.getId());
        }
        // The incoming creation date is kept when present; otherwise the current time is used.
        if ((visaQuoteList!=null)&&(visaQuoteList.getCreateDate()!=null)&&!"".equals(visaQuoteList.getCreateDate())){
            visaQuoteList_result.setCreateDate(visaQuoteList.getCreateDate());
        }else {
            visaQuoteList_result.setCreateDate(dateformat1.format(da));
        }
        // This also removes partial lines left by an earlier press that returned early on a bad
        // row.
        visaQuoteList_result.getVisaQuoteDtlList().clear(); // each 确定 builds the lines afresh
        visaQuoteList_result.getVisaQuoteDtlList().add(visaQuoteDtlList);
        // Children from index 1 onward are read as rows, and the first child is never read. When
        // the layout has at most one child, the result holds only the 报价 line.
        if (add_layout.getChildCount() > 1) {
            for (int i = 1; i < add_layout.getChildCount(); i++) {
                /**
                 * 循环读取值
                 */
                View view = add_layout.getChildAt(i);
                EditText text_jine = (EditText) view.findViewById(R.id.jine_text);
                TextView fileNameView = (TextView) view.findViewById(R.id.chengben__fujian);
                TextView filePathView = (TextView) view.findViewById(R.id.path);
                TextView jine_id1 = (TextView) view.findViewById(R.id.jine_id);
                VisaQuoteDtlList visaQuoteDtlList1 = new VisaQuoteDtlList();
                // Rows tagged 0 or 100 hold their name in a TextView; any other tag, such as 1000,
                // holds an EditText. A row with no name view gets an empty name and so code 5.
                if (view.getTag().equals(0)||view.getTag().equals(100)){
                    TextView name = (TextView) view.findViewById(R.id.name);
                    String name_text;
                    if (name == null) {
                        name_text = "";
                    } else {
                        name_text = name.getText().toString();
                    }
                    visaQuoteDtlList1.setQuoteName(name_text);
                }else {
                    EditText name1 = (EditText) view.findViewById(R.id.name);
                    String name_text1;
                    if (name1 == null) {
                        name_text1 = "";
                    } else {
                        name_text1 = name1.getText().toString();
                    }
                    visaQuoteDtlList1.setQuoteName(name_text1);
                }
               if ("成本审批".equals(visaQuoteDtlList1.getQuoteName())) {
                    visaQuoteDtlList1.setQuoteNameCode("2");
                }else if ("咨询审批".equals(visaQuoteDtlList1.getQuoteName())){
                   visaQuoteDtlList1.setQuoteNameCode("4");
               }else {
                   visaQuoteDtlList1.setQuoteNameCode("5");
               }
                // The same three checks as the main line, applied to each row in child order.
                String rowAmountText = text_jine.getText().toString();
                if (TextUtils.isEmpty(rowAmountText)){
                    CommonUtilsKt.showShortToast(AddPriceActivity.this,"请输入金额");
                    return;
                }
                String rowFileName = fileNameView.getText().toString();
                if (TextUtils.isEmpty(rowFileName)){
                    CommonUtilsKt.showShortToast(AddPriceActivity.this,"请输上传附件");
                    return;
                }
                double amount1;
                try {
                    amount1 = Double.parseDouble(rowAmountText);
                } catch (NumberFormatException e) {
                    CommonUtilsKt.showShortToast(AddPriceActivity.this,"请输入金额");
                    return;
                }
                visaQuoteDtlList1.setQuoteAmount(""+df.format(amount1));
                visaQuoteDtlList1.setFileName(rowFileName);
                visaQuoteDtlList1.setFilePath(filePathView.getText().toString());
                visaQuoteDtlList1.setId(jine_id1.getText().toString());
if ((visaQuoteList!=null)&&(visaQuoteList.getCreateDate()!=null)&&!"".equals(visaQuoteList.getCreateDate())){
    visaQuoteList_result.setCreateDate(visaQuoteList.getCreateDate());
}else {
    visaQuoteList_result.setCreateDate(dateformat1.format(da));
}

                visaQuoteList_result.getVisaQuoteDtlList().add(visaQuoteDtlList1);
            }
            // Reversing puts the last-added row first and the 报价 line last: [报价, A, B] becomes [B,
            // A, 报价]. This runs only when the loop ran.
            Collections.reverse(visaQuoteList_result.getVisaQuoteDtlList());
        }
        // The result goes back under the same extra key "class" with result code 2, and the
        // activity then closes.
        Intent intent= new Intent();
        intent.putExtra("class",visaQuoteList_result);
        setResult(2,intent);
        finish();
    }
}
