/*
 * Collects a worker's identity, job type, team, mobile, pay and bank card into fields; upload then
 * checks them and sends one of three DAO calls. The values arrive asynchronously: the identity and
 * bank screens report through broadcasts to receiver, the job comes through onActivityResult, and
 * every DAO reply (team lists, prefilled worker data, upload results) reaches the single handler,
 * told apart by msg.what. In upload, change mode takes priority over audit and scan. The receiver
 * is registered in onCreate and removed in onDestroy.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.BaseResult;
import com.jalmenex.project.bean.IdCardInfoBean;
import com.jalmenex.project.bean.LabourDetailResult;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员登记: the registration form of a worker. The identity comes back from ReadTheIdentityActivity
 * (its "identity_info_update" broadcast), the bank card from BankCardResultActivity
 * ("bank_info_update"), the job type from SelectJobActivity (result 101) and the team from the
 * project's team list; the form is then uploaded through LabourDao.addLabourWroks and a success
 * opens UploadSucActivity. Opened from the labour home ("tag"), the work bench ("lggj"), or the
 * worker detail ("change" with the worker's LabourDetailResult as "date"), which fills the form and
 * saves through LabourDao.changeLabourWroks with the worker's id (a success also reloads the detail), or
 * 人员审核 ("lgsh" with the application's uifWorkerId, dataSource and auditId): the applicant's data
 * fills the form and the save goes through the audit (Lgsh) form of addLabourWroks; or the scanner
 * ("userId" and "dataSource" of a scanned worker): his data fills the form and the save carries them.
 */
public class LabourIndexActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serves as both the request code and the expected result code: onActivityResult only takes a
     * job back when SelectJobActivity answers with 101.
     */
    private static final int REQUEST_JOB = 101;

    private Context mContext;
    private DialogProgress progress;
    private LabourDao labourDao;
    private final Gson gson = new Gson();

    private TextView tv_identity, tv_job, tv_group, tv_bank;
    private EditText et_mobile, et_salary, et_work_hour;

    private IdCardInfoBean cardFront;
    private String backPath, jiguan, startTime, endTime;
    private String bankNum, bankName, bankImg;
    private String jobName;
    private String groupId, groupName;
    /**
     * Parallel lists in which index i of each is the same team. Both are refilled together on
     * every 507 reply, so the dialog's which picks the matching id and name.
     */
    private final List<String> groupIds = new ArrayList<>();
    private final List<String> groupNames = new ArrayList<>();
    /** The worker being changed, when opened with "change". */
    private LabourDetailResult changing;
    /** Opened from 人员审核 for a worker's join application. */
    private boolean lgsh;
    private String dataSource;
    /**
     * Stays 0 unless the form was opened with lgsh.
     */
    private int auditId;
    /** The scanned worker's user id, when opened from the scanner. */
    private String uifUserId;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed before the switch, so every reply, handled or not, ends the spinner.
            progress.dismiss();
            switch (msg.what) {
                // the project's teams, offered in a list dialog
                case 507:
                    try {
                        JSONObject reply = new JSONObject((String) msg.obj);
                        // A failed retCode shows the server's message and leaves the earlier team
                        // list untouched; the break inside the try leaves the switch.
                        if (!ResultCode.retCode_ok.equals(reply.optString("retCode"))) {
                            CommonUtilsKt.showShortToast(mContext, reply.optString("message"));
                            break;
                        }
                        // Expects result.list to hold objects with id and groupName. A missing key
                        // here throws and lands in the catch below, while a missing field inside
                        // an item becomes an empty string through optString.
                        JSONArray list = reply.getJSONObject("result").getJSONArray("list");
                        groupIds.clear();
                        groupNames.clear();
                        for (int i = 0; i < list.length(); i++) {
                            groupIds.add(list.getJSONObject(i).optString("id"));
                            groupNames.add(list.getJSONObject(i).optString("groupName"));
                        }
                        // The dialog opens only from here, after a fresh list has arrived, so each
                        // tap on the team row fetches the list again.
                        chooseGroup();
                    } catch (Exception e) {
                        CommonUtilsKt.showShortToast(mContext, "班组数据错误");
                    }
                    break;
                // the scanned worker's data (扫一扫)
                case 102:
                // the applying worker's data (人员审核)
                case 103:
                    try {
                        JSONObject reply = new JSONObject((String) msg.obj);
                        if (!ResultCode.retCode_ok.equals(reply.optString("retCode"))) {
                            CommonUtilsKt.showShortToast(mContext, reply.optString("message"));
                            break;
                        }
                        JSONObject worker = reply.getJSONObject("result");
                        // Only name, id number, address and gender come from the reply, replacing
                        // any card read before. Job, team and bank are left to the user, and
                        // upload still refuses the form until a job and a team are chosen.
                        cardFront = new IdCardInfoBean();
                        cardFront.setName(worker.optString("name"));
                        cardFront.setIdNumber(worker.optString("idCardNo"));
                        cardFront.setAddress(worker.optString("idCardAddr"));
                        cardFront.setGender(worker.optString("sex"));
                        showIdentity();
                        et_mobile.setText(worker.optString("mobile"));
                    } catch (Exception e) {
                        CommonUtilsKt.showShortToast(mContext, "人员数据错误");
                    }
                    break;
                // the upload's reply, and the change's
                case 504:
                case 506:
                    // Both replies share BaseResult. On a failed retCode the message is shown and
                    // the form stays open for another try.
                    BaseResult result = gson.fromJson((String) msg.obj, BaseResult.class);
                    if (result != null && ResultCode.retCode_ok.equals(result.getRetCode())) {
                        if (msg.what == 506) {
                            // the worker's detail (LabourDetailFragment) reloads on this
                            sendBroadcast(new Intent("labour_up_data"));
                        }
                        // by name: UploadSucActivity leads on to the app centre, which opens this form
                        startActivity(new Intent().setClassName(mContext, "com.jalmenex.project.activities.workplatform.labour.UploadSucActivity"));
                        // Because this form finishes here, going back from the success screen
                        // doesn't return to the filled form.
                        finish();
                    } else if (result != null) {
                        CommonUtilsKt.showShortToast(mContext, result.getMessage());
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("identity_info_update".equals(intent.getAction())) {
                // A missing front keeps the earlier card. However, backPath, jiguan, startTime and
                // endTime below are overwritten every time, with null when an extra is absent.
                IdCardInfoBean front = (IdCardInfoBean) intent.getSerializableExtra("cardFrontInfo");
                if (front != null) {
                    cardFront = front;
                }
                backPath = intent.getStringExtra("path");
                jiguan = intent.getStringExtra("jiguan");
                startTime = intent.getStringExtra("start");
                endTime = intent.getStringExtra("end");
                showIdentity();
            } else if ("bank_info_update".equals(intent.getAction())) {
                bankNum = intent.getStringExtra("num");
                bankName = intent.getStringExtra("name");
                bankImg = intent.getStringExtra("path");
                // Without a bank name only the number shows; otherwise the name and number are
                // joined by a space. fill uses the same rule.
                tv_bank.setText(bankName == null ? bankNum : bankName + " " + bankNum);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labour_index);
        mContext = this;
        progress = new DialogProgress(mContext, R.style.DialogTheme);
        labourDao = LabourDao.getInstance();
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("人员登记");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_identity = findViewById(R.id.tv_identity);
        tv_job = findViewById(R.id.tv_job);
        tv_group = findViewById(R.id.tv_group);
        tv_bank = findViewById(R.id.tv_bank);
        et_mobile = findViewById(R.id.et_mobile);
        et_salary = findViewById(R.id.et_salary);
        et_work_hour = findViewById(R.id.et_work_hour);
        tv_identity.setOnClickListener(this);
        tv_job.setOnClickListener(this);
        tv_group.setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("identity_info_update");
        filter.addAction("bank_info_update");
        // Registered here and unregistered in onDestroy, so the broadcasts still arrive while
        // ReadTheIdentityActivity or the bank screen is on top of this form.
        registerReceiver(receiver, filter);

        // The change data is filled first, so a later scanned or applicant reply would overwrite
        // its identity and mobile.
        if ("change".equals(getIntent().getStringExtra("change"))) {
            changing = (LabourDetailResult) getIntent().getSerializableExtra("date");
            fill(changing);
        }
        lgsh = getIntent().getBooleanExtra("lgsh", false);
        dataSource = getIntent().getStringExtra("dataSource");
        uifUserId = getIntent().getStringExtra("userId");
        // A scanned worker's id starts a fetch that case 102 answers; the form fills when the
        // reply arrives.
        if (uifUserId != null) {
            progress.show();
            labourDao.getUifWorkerView(mContext, uifUserId, handler, progress);
        }
        // Both fetches can start when lgsh and userId are given together. Each shows the same
        // dialog, and the first reply dismisses it.
        if (lgsh) {
            auditId = getIntent().getIntExtra("auditId", 0);
            progress.show();
            // uifWorkerId defaults to 0 when the extra is absent.
            labourDao.getUifWorker(mContext, getIntent().getIntExtra("uifWorkerId", 0), dataSource, handler, progress);
        }
    }

    /** Puts a registered worker's values into the form. */
    private void fill(LabourDetailResult worker) {
        if (worker == null) {
            return;
        }
        // Builds a fresh card bean from the saved worker, including both card image paths, so a
        // change sends the stored images unless a new card is read.
        cardFront = new IdCardInfoBean();
        cardFront.setName(worker.getName());
        cardFront.setIdNumber(worker.getIdCardNo());
        cardFront.setAddress(worker.getIdCardAddr());
        cardFront.setGender(worker.getSex());
        cardFront.setPath(worker.getIdCardFrontImg());
        backPath = worker.getIdCardBackImg();
        showIdentity();
        jobName = worker.getJob();
        tv_job.setText(jobName);
        groupId = worker.getGroupId();
        groupName = worker.getGroupName();
        tv_group.setText(groupName);
        et_mobile.setText(worker.getMobile());
        et_salary.setText(worker.getSalary());
        et_work_hour.setText(worker.getWorkHour());
        bankNum = worker.getBankCardNo();
        bankName = worker.getBankName();
        tv_bank.setText(bankName == null ? bankNum : bankName + " " + bankNum);
    }

    private void showIdentity() {
        if (cardFront != null) {
            // Shows the name and id number separated by a space.
            tv_identity.setText(cardFront.getName() + " " + cardFront.getIdNumber());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_identity) {
            // Started without a request code; the read card comes back through the
            // identity_info_update broadcast, not onActivityResult.
            startActivity(new Intent(mContext, ReadTheIdentityActivity.class));
        } else if (id == R.id.tv_job) {
            startActivityForResult(new Intent(mContext, SelectJobActivity.class), REQUEST_JOB);
        } else if (id == R.id.tv_group) {
            progress.show();
            // The team list is fetched again on every tap, and the dialog opens when case 507
            // answers.
            labourDao.getGroupData(mContext, handler, progress);
        } else if (id == R.id.tv_upload) {
            upload();
        }
    }

    private void chooseGroup() {
        if (groupNames.isEmpty()) {
            // Also shown when the project's list comes back empty.
            CommonUtilsKt.showShortToast(mContext, "请先添加班组");
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择班组")
                .setItems(groupNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes groupNames in the order they were passed to setItems, and
                        // the parallel groupIds gives the matching id.
                        groupId = groupIds.get(which);
                        groupName = groupNames.get(which);
                        tv_group.setText(groupName);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the job screen closes without a choice; the job then keeps its old
        // value.
        if (requestCode == REQUEST_JOB && resultCode == 101 && data != null) {
            jobName = data.getStringExtra("name");
            tv_job.setText(jobName);
        }
    }

    /** Checks that the form is complete, then sends it. */
    private void upload() {
        // Checks run in this order and stop at the first gap: id number, job, team, mobile. Salary
        // and work hours go up unchecked and may be empty.
        if (cardFront == null || StringUtils.isEmpty(cardFront.getIdNumber())) {
            CommonUtilsKt.showShortToast(mContext, "请读取身份证信息");
            return;
        }
        if (StringUtils.isEmpty(jobName)) {
            CommonUtilsKt.showShortToast(mContext, "请选择工种");
            return;
        }
        if (StringUtils.isEmpty(groupId)) {
            CommonUtilsKt.showShortToast(mContext, "请选择班组");
            return;
        }
        String mobile = et_mobile.getText().toString().trim();
        // Requires exactly 11 digits starting with 1, after trimming: 13800138000 passes, while
        // 1380013800 (10 digits) and +8613800138000 fail.
        if (!mobile.matches("1\\d{10}")) {
            CommonUtilsKt.showShortToast(mContext, "请输入正确的手机号");
            return;
        }
        progress.show();
        // Change mode is tested first and returns, so a worker being changed never goes through
        // the add calls even if lgsh or userId were also given. The project id in all three calls
        // comes from SesSharedReferences as a string.
        if (changing != null) {
            // the form's values under the worker's id; health, automaticFlag and qualifications, which
            // the form doesn't show, stay the worker's
            labourDao.changeLabourWroks(mContext, changing.getId(), String.valueOf(SesSharedReferences.getPid(mContext)),
                    "1", cardFront.getName(), groupId, mobile,
                    cardFront.getIdNumber(), cardFront.getAddress(), bankName,
                    bankNum, jobName, et_salary.getText().toString().trim(),
                    et_work_hour.getText().toString().trim(), cardFront.getPath(), backPath,
                    bankImg, "0", cardFront.getAddress(),
                    null, changing.getProjQualifications(),
                    null, null, startTime,
                    endTime, jiguan, cardFront.getGender(),
                    cardFront.getEthnic(), cardFront.getBirthday(), null,
                    changing.getHealth(), null, null,
                    null, null, null,
                    null, null, null,
                    handler, progress,
                    false, null, false,
                    null, null, null, null,
                    null, null, null,
                    null,
                    null,
                    null, null, null,
                    null, null, changing.getAutomaticFlag(),
                    null);
            return;
        }
        // Sends the same form values as the plain add below; only the dataSource, auditId and
        // uifUserId slots near the end differ, and an applicant form sends the auditId read in
        // onCreate.
        if (lgsh || uifUserId != null) {
            // an empty uifUserId makes the DAO send the application's audit form (LgshAddLabourWorks);
            // a scanned worker's uifUserId sends the worker form (AddLabourWorks) with it and dataSource
            labourDao.addLabourWroks(mContext, String.valueOf(SesSharedReferences.getPid(mContext)),
                    "1", cardFront.getName(), groupId, mobile,
                    cardFront.getIdNumber(), cardFront.getAddress(), bankName,
                    bankNum, jobName, et_salary.getText().toString().trim(),
                    et_work_hour.getText().toString().trim(), cardFront.getPath(), backPath,
                    bankImg, "0", cardFront.getAddress(),
                    null, new ArrayList<>(),
                    null, null, startTime,
                    endTime, jiguan, cardFront.getGender(),
                    cardFront.getEthnic(), cardFront.getBirthday(), null,
                    0, null, null,
                    null, null, null,
                    null, null, null,
                    handler, progress,
                    false, null, false,
                    null, null, null, null,
                    null, null, null,
                    null, dataSource, auditId, uifUserId,
                    null, null, null,
                    null, null, null, 0,
                    null);
            return;
        }
        // Plain registration: it sends no data source, audit id or user id, an empty qualification
        // list, and 0 in the slot where the change call passes the worker's health.
        labourDao.addLabourWroks(mContext, String.valueOf(SesSharedReferences.getPid(mContext)),
                "1", cardFront.getName(), groupId, mobile,
                cardFront.getIdNumber(), cardFront.getAddress(), bankName,
                bankNum, jobName, et_salary.getText().toString().trim(),
                et_work_hour.getText().toString().trim(), cardFront.getPath(), backPath,
                bankImg, "0", cardFront.getAddress(),
                null, new ArrayList<>(),
                null, null, startTime,
                endTime, jiguan, cardFront.getGender(),
                cardFront.getEthnic(), cardFront.getBirthday(), null,
                0, null, null,
                null, null, null,
                null, null, null,
                handler, progress,
                false, null, false,
                null, null, null, null,
                null, null, null,
                null, null,
                null, null, null,
                null, null, 0,
                null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(receiver);
    }
}
