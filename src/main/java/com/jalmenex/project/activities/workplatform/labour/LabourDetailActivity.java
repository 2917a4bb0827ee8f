/*
 * Shows one labour record fetched by id and lets the user change its pay and hours, then approve
 * it, resubmit it, reject it with a reason, or delete it. Every server reply reaches the single
 * handler as a JSON string in message.obj, chosen by message.what. The detail reply fills result,
 * salary and workHour and then redraws the screen. Submitting compares the shown pay and hours
 * with the loaded values: if both are unchanged it audits at once, otherwise it sends an update
 * first and audits only after that reply succeeds. The flag extra picks read-only or editable
 * fields, the audit status, and whether the second button rejects or deletes.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.LabourDetailResult;
import com.jalmenex.project.bean.LabourDetialBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

/**
 * 劳务详情
 */

public class LabourDetailActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;

    private ImageView touxiang;

    private ImageView addFrontImg;

    private TextView addFrontTxt;

    private ImageView addBackImg;

    private TextView addBackTxt;

    private TextView cardAddressEdit;

    private TextView cardNumEdit;

    private TextView recognitionTxt;// 识别证件

    private TextView numEdit;// 银行卡号

    private TextView nameTxt;// 发卡行名称

    private TextView labourTypeEdit;

    private TextView labourPhoneEdit;

    private EditText labourDealEdit;

    private EditText labourTimeEdit;

    private TextView labourDealTxt;

    private TextView labourTimeTxt;

    private ImageView phone_image;

    /**
     * Shared by the detail, update and audit calls and passed into the DAO with them; the handler
     * dismisses it when a reply arrives.
     */
    private DialogProgress progress;

    /**
     * Used only by the delete call, so its dismissal in case 507 stays separate from the other
     * requests.
     */
    private DialogProgress delProgress;

    /**
     * Null until a successful detail reply arrives, so updateView must run only after case 504 has
     * set it.
     */
    private LabourDetailResult result;

    /**
     * Record id read from the intent extra "id" (default 0); it is sent as a string to detail,
     * update and delete, and as a one-element array to audit.
     */
    private int id_2;

    private Gson gson=new Gson();

    private LabourDao labourDao;

    /**
     * Pay as loaded from the detail reply; update() compares the shown text against it to decide
     * whether an update call is needed.
     */
    private String salary;

    private String workHour;

    private TextView sure;

    private TextView del;

    /**
     * Read from the intent extra "flag" (default 0); the value 3 selects read-only pay and hours,
     * audit status "3" instead of "2", and a reject dialog in place of delete.
     */
    private int flag = 0;//3失败重提

    private AlertDialog refuse_dialog;

    private EditText refuse_edit;

    private TextView ok_btn, refuse_text;

    private TextView refuse_btn;

    private LinearLayout tijiaoLayout;

    private TextView labourname, labournum, labourGroup;

    private Dialog lDialog;

    /**
     * Returns false for every message, so the reply is not marked as consumed; each case dismisses
     * its own progress dialog before parsing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 500:// 更新 提交
                    progress.dismiss();
                    CommonResultBean resultBean = gson.fromJson((String) message.obj, CommonResultBean.class);
                    if (resultBean != null) {
                        if (resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // A successful update moves straight on to the audit call, using the
                            // same status rule as update(); only a failed update shows the server
                            // message.
                            if (3 == flag) {
                                audit(id_2, "3", "");
                            } else {
                                audit(id_2, "2", "");
                            }
                        } else {
                            CommonUtilsKt.showShortToast(LabourDetailActivity.this, resultBean.getMessage());
                        }
                    }
                    break;
                case 504:// 劳务详情
                    progress.dismiss();
                    LabourDetialBean bean = gson.fromJson((String) message.obj, LabourDetialBean.class);
                    if (bean != null) {
                        // A wrong retCode or a null result leaves the screen as it is, without a
                        // toast.
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            result = bean.getResult();
                            if (result != null) {
                                salary = result.getSalary();
                                workHour = result.getWorkHour();
                                updateView();
                            }
                        }
                    }
                    break;
                case 300:// 审核
                    progress.dismiss();
                    CommonResultBean result = gson.fromJson((String) message.obj, CommonResultBean.class);
                    if (result != null) {
                        if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                            // -1 is Activity.RESULT_OK, which lets the calling screen know the
                            // record changed before this one closes.
                            setResult(-1);
                            Utils.finishActivity(LabourDetailActivity.this, progress);
                        }
                    }
                    break;
                case 507:// 删除
                    delProgress.dismiss();
                    CommonResultBean result1 = gson.fromJson((String) message.obj, CommonResultBean.class);
                    if (result1 != null) {
                        if (result1.getRetCode().equals(ResultCode.retCode_ok)) {
                            setResult(-1);
                            Utils.finishActivity(LabourDetailActivity.this, delProgress);
                        } else {
                            CommonUtilsKt.showShortToast(LabourDetailActivity.this, result1.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labour_detail);
        // The order matters: initTitle reads the extras and gets labourDao, and initView creates
        // progress, and initData needs both.
        initTitle();
        initView();
        initData();

    }

    private void initTitle() {

        titleBarUtils = new TitleBarUtils(LabourDetailActivity.this);
        titleBarUtils.setMiddleTitleText("劳务信息");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_2 = getIntent().getIntExtra("id", 0);
        flag = getIntent().getIntExtra("flag", 0);
        labourDao = LabourDao.getInstance();
    }

    private void initView() {
        // Creates each dialog only once, so a second call to initView would keep the existing
        // dialogs.
        if (null == progress) {
            progress = new DialogProgress(LabourDetailActivity.this, R.style.DialogTheme);
        }
        if (null == delProgress) {
            delProgress = new DialogProgress(LabourDetailActivity.this, R.style.DialogTheme);
        }
        touxiang = findViewById(R.id.touxiang_view);
        addFrontImg = (findViewById(R.id.add_front_img));
        addFrontTxt = (findViewById(R.id.add_front_txt));
        addBackImg = (findViewById(R.id.add_back_img));
        addBackTxt = (findViewById(R.id.add_back_txt));
        cardAddressEdit = (findViewById(R.id.edit_address));
        cardNumEdit = (findViewById(R.id.edit_num));
        recognitionTxt = (findViewById(R.id.bank_recognition));
        numEdit = (findViewById(R.id.edit_bank_num));
        nameTxt = (findViewById(R.id.edit_bank_name));
        labourTypeEdit = (findViewById(R.id.edit_labor_type));
        labourPhoneEdit = (findViewById(R.id.edit_labor_phone));
        labourDealEdit = findViewById(R.id.edit_labor_deal);
        labourname = findViewById(R.id.edit_labor_name);
        labournum = findViewById(R.id.edit_labor_num);
        phone_image = findViewById(R.id.call_phone);
        labourDealTxt = findViewById(R.id.txt_labor_deal);
        labourTimeTxt = findViewById(R.id.txt_labor_time);
        labourTimeEdit = findViewById(R.id.edit_labor_time);
        labourGroup = findViewById(R.id.edit_labor_group);
        sure = findViewById(R.id.sure);
        del = findViewById(R.id.del);
        //j加监听
        sure.setOnClickListener(this);
        del.setOnClickListener(this);
        phone_image.setOnClickListener(this);
    }

    private void initData() {
        // Without a network it shows a toast and loads nothing; the fields stay empty and the
        // progress dialog is never shown.
        if (!Utils.getInstance().isNetworkAvailable(LabourDetailActivity.this)) {
            CommonUtilsKt.showShortToast(LabourDetailActivity.this, Constants.NET_ERROR);
        } else {
            progress.show();
            //工人详情
            labourDao.detail(LabourDetailActivity.this, "", id_2 + "", handler, progress);
        }
    }

    /**
     * 更新要显示的view
     */
    private void updateView() {
        labourTypeEdit.setText(result.getJob());
        labourPhoneEdit.setText(result.getMobile());
        // For a resubmission, pay and hours appear as plain text the user cannot edit; otherwise
        // the EditTexts are shown and filled.
        if (3 == flag) {//添加失败重提
            labourDealEdit.setVisibility(View.GONE);
            labourTimeEdit.setVisibility(View.GONE);
            labourDealTxt.setVisibility(View.VISIBLE);
            labourTimeTxt.setVisibility(View.VISIBLE);
            // An empty or null value leaves the view's layout text in place rather than clearing
            // it.
            if (!TextUtils.isEmpty(salary)) {
                labourDealTxt.setText(salary);
            }
            if (!TextUtils.isEmpty(workHour)) {
                labourTimeTxt.setText(workHour);
            }
        } else {
            labourDealEdit.setVisibility(View.VISIBLE);
            labourTimeEdit.setVisibility(View.VISIBLE);
            labourDealTxt.setVisibility(View.GONE);
            labourTimeTxt.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(salary)) {
                labourDealEdit.setText(salary);
            }
            if (!TextUtils.isEmpty(workHour)) {
                labourTimeEdit.setText(workHour);
            }
        }
        labourname.setText(result.getName());
        labournum.setText(result.getWorkerNo());
        labourGroup.setText(result.getGroupName());
        DisPlayImgHelper.displayBlendImg(LabourDetailActivity.this, touxiang, result.getVerifyFace());
        DisPlayImgHelper.displayBlendImg(LabourDetailActivity.this, addFrontImg, result.getIdCardFrontImg());
        DisPlayImgHelper.displayBlendImg(LabourDetailActivity.this, addBackImg, result.getIdCardBackImg());
        cardAddressEdit.setText(result.getIdCardAddr());
        cardNumEdit.setText(result.getIdCardNo());
        numEdit.setText(result.getBankCardNo());
        nameTxt.setText(result.getBankCardName());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.sure) {
            update();
        } else if (viewId == R.id.del) {
            // In resubmission mode this button rejects with a reason; in any other mode it asks
            // before deleting.
            if (3 == flag) {// 失败重提时填写原因
                showRefuseMessage();
            } else {//删除
                showCustomMessage();
            }
        } else if (viewId == R.id.ok) {
            // The ok and refuse ids belong to the reject dialog's views, and refuse_edit exists
            // only after showRefuseMessage has run. A blank reason keeps the dialog open;
            // otherwise it sends status "4" with the trimmed text.
            String info = refuse_edit.getText().toString().trim();
            if (info.length() > 0) {
                refuse_dialog.dismiss();
                audit(id_2, "4", info);
            } else {
                CommonUtilsKt.showShortToast(LabourDetailActivity.this, "请备注原因");
            }
        } else if (viewId == R.id.refuse) {
            refuse_dialog.dismiss();
        } else if (viewId == R.id.call_phone) {
            // ACTION_DIAL only opens the dialer with the displayed mobile number filled in; it
            // does not place the call.
            Intent phoneIntent = new Intent("android.intent.action.DIAL");
            phoneIntent.setData(Uri.parse("tel:" + labourPhoneEdit.getText().toString()));
            startActivity(phoneIntent);
        }
    }

    /**
     * 审核成功 &失败重提
     */

    private void update() {
        if (!Utils.getInstance().isNetworkAvailable(LabourDetailActivity.this)) {
            CommonUtilsKt.showShortToast(LabourDetailActivity.this, Constants.NET_ERROR);
        } else {
            progress.show();
            String workTime = "";
            String wgAmount = "";
            // Reads from whichever pair of views updateView made visible for this flag.
            if (3 == flag) {
                wgAmount = labourDealTxt.getText().toString().trim();
                workTime = labourTimeTxt.getText().toString().trim();
            } else {
                wgAmount = labourDealEdit.getText().toString().trim();
                workTime = labourTimeEdit.getText().toString().trim();
            }
            // Example: loaded salary "200" and workHour "8"; if the user keeps "200" and "8" it
            // audits directly; if the user enters "250", it sends the update first and audits from
            // case 500. A null salary never matches, so the update is always sent then.
            if (wgAmount.equals(salary) && workTime.equals(workHour)) {
                if (3 == flag) {
                    audit(id_2, "3", "");
                } else {
                    audit(id_2, "2", "");
                }
            } else {
                labourDao.updateLabourInfo(LabourDetailActivity.this, id_2 + "", wgAmount, workTime, handler, progress);
            }
        }
    }

    /**
     * 审核操作
     */
    private void audit(int id, String status, String msg) {
        // The DAO takes an array of ids; this screen always sends exactly one.
        String[] ids = new String[1];
        ids[0] = id + "";
        labourDao.audit(LabourDetailActivity.this, status, msg, ids, handler, progress);
    }

    /**
     * 【审核失败】 弹窗
     */
    private void showRefuseMessage() {
        // Inflates a new view and dialog on each call and replaces refuse_edit and refuse_dialog,
        // so onClick always reads the latest ones.
        View view = LayoutInflater.from(LabourDetailActivity.this).inflate(R.layout.refuse_dialog, null);
        refuse_edit = (EditText) view.findViewById(R.id.refuse_edit);
        ok_btn = (TextView) view.findViewById(R.id.ok);
        refuse_btn = (TextView) view.findViewById(R.id.refuse);
        ok_btn.setOnClickListener(this);
        refuse_btn.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(LabourDetailActivity.this);
        refuse_dialog = builder.create();
        // Cancel is turned off for taps outside the dialog only; the refuse button closes it.
        refuse_dialog.setCanceledOnTouchOutside(false); // 点击对话框以外的区域，不能取消
        refuse_dialog.setView(view);
        refuse_dialog.show();
    }

    /**
     * 删除 弹窗
     */
    private void showCustomMessage() {
        if (!Utils.getInstance().isNetworkAvailable(LabourDetailActivity.this)) {
            CommonUtilsKt.showShortToast(LabourDetailActivity.this, Constants.NET_ERROR);
        } else {

            lDialog = DialogHelper.creatDialog(LabourDetailActivity.this, "是否删除？", "确定", "取消", new DialogCallBack() {
                @Override
                public void opType(int type) {
                    // Type 2 closes the dialog and deletes, and type 1 only closes it; any other
                    // type does nothing.
                    switch (type) {
                        case 1:
                            lDialog.dismiss();
                            break;
                        case 2:
                            lDialog.dismiss();
                            del();
                            break;
                    }
                }
            });
            lDialog.show();
        }
    }

    /**
     * 删除
     */
    private void del() {
        // The delete reply comes back as case 507, which closes the screen on success or shows the
        // server message.
        delProgress.show();
        labourDao.del(LabourDetailActivity.this,id_2,handler,delProgress);
    }

}
