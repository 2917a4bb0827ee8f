/*
 * Shows one worker's salary summary and monthly salary list for a work group, and runs the
 * leave-settlement and rejoin flow for that worker. onCreateView reads the fragment arguments,
 * builds the views and starts a salary request through LabourDao; every network reply comes back
 * as a JSON string in myhandler, and each reply code selects a case there. The action button opens
 * QueRenActivity while the worker is on site, or starts a chain for rejoining: worker detail
 * (504), then the blacklist check (505), then the rejoin request (100). After a leave or a rejoin
 * succeeds, updataFace pulls face change records (10010) into the local face table. One
 * DialogProgress, the flag field and the button text are shared by all these steps.
 */
package com.jalmenex.project.fragments.labour;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.FaceNetworkDao;
import com.jalmenex.project.activities.clock.common;
import com.jalmenex.project.activities.clock.db.FaceBean;
import com.jalmenex.project.activities.clock.db.FaceDao;
import com.jalmenex.project.activities.clock.model.PullRecordBean;
import com.jalmenex.project.activities.clock.model.PullRecordInfo;
import com.jalmenex.project.activities.workplatform.labour.LabourSalaryAndDetailActivity;
import com.jalmenex.project.activities.workplatform.labour.QueRenActivity;
import com.jalmenex.project.activities.workplatform.labour.TouXiangResult;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.BaseResult;
import com.jalmenex.project.bean.CheckPeopleInfo;
import com.jalmenex.project.bean.CheckPeopleResult;
import com.jalmenex.project.bean.LabourDetailResult;
import com.jalmenex.project.bean.LabourDetialBean;
import com.jalmenex.project.bean.LabourSalaryResult;
import com.jalmenex.project.bean.LabourSalarylistinfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.message.jpush.ExampleUtil;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.yanzhenjie.permission.AndPermission;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LabourSalaryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Summary views filled by the 1004 reply in myhandler; name_top also anchors the permission
     * Snackbar.
     */
    private TextView day_salary, name_top, group_name, salary_sum, chick_dates, been_salary, nobeen_salary;
    private Button leave_bt;
    private ListView gridMain;
    private Activity mContext;
    private LabourDao labourDao;
    private CommonAdapter<LabourSalarylistinfo> myadapter;
    private List<LabourSalarylistinfo> labourSalarylist;
    private Gson gson = new Gson();
    /**
     * While this is 1, each salary reply clears the list before adding the new months, so a
     * repeated request replaces the rows instead of appending them.
     */
    private int currentPage = 1;//获取数据默认第一页
    private boolean isMore = true;
    private DialogProgress progress;
    private String workGroupId, workerId;
    private int status;
    private String progItem, tag, xzSalary;
    /**
     * True once the worker is known to have left: status 2 in the arguments, a successful 5041
     * reply, or result code 100 from the leave screen. onClick uses it to choose leave settlement
     * or rejoin.
     */
    private boolean flag = false;
    /**
     * Set again in each onResume. While it is null, onClick skips the leave-settlement right
     * check.
     */
    private List<String> settingVisible;
    private Dialog lDialog;

    private FaceDao faceDao;
    private FaceNetworkDao networkDao;
    /**
     * Passed unchanged into saveLeaveSettle when a 10011 reply succeeds.
     */
    private String departureFile;//离场文件
    private String salaryFileProve;//工资证明文件
    private OrganDao organDao;

    private Snackbar mSnackbar;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: init creates the progress dialog that initData shows, and initAdapter
        // needs gridMain from initview and the list from init.
        View view = inflater.inflate(R.layout.fragment_labour_salary, container, false);
        initview(view);
        init();
        initData();
        initAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, so rights changed on another screen are seen here before the
        // next button press.
        settingVisible = Utils.isSettingVisible(mContext, getString(R.string.work_platform), "1");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws ClassCastException.
        mContext = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds the activity after it detaches.
        mContext = null;
    }

    private void init() {
        // The null checks keep the existing list and dialog when the view is created again for the
        // same fragment instance.
        if (labourSalarylist == null) {
            labourSalarylist = new ArrayList<>();
        }
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        faceDao = new FaceDao(mContext);
        networkDao = FaceNetworkDao.getInstance();
        // On Android 10 and later the permission request is skipped entirely, matching updataFace,
        // which also does nothing there.
        if (!Utils.isAndroidTen()) {
            if (!checkPermissions(NEEDED_PERMISSIONS)) {
                requestPermissions(NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED. Any other value shows a
        // Snackbar whose action opens the app's permission settings.
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
            if (grantResults.length > 0) {
                for (int n : grantResults) {
                    if (n != 0) {
                        // The Snackbar is built only when none exists or the old one is hidden, so
                        // several denials reuse one bar and show it again.
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(name_top, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG).setAction("设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AndPermission.permissionSetting(getActivity()).execute();
                                }
                            });
                        }
                        mSnackbar.show();
                    }
                }
            }
        }
    }

    private boolean checkPermissions(String[] needPermissions) {
        // A null or empty array counts as fully granted.
        if (needPermissions == null || needPermissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String needPermission : needPermissions) {
            // The &= keeps checking every permission; one refusal makes the result false, and it
            // stays false.
            allGranted &= ContextCompat.checkSelfPermission(mContext, needPermission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }


    /**
     * 获取离场或者重新上岗后需要最新人脸文件版本号
     */
    private void updataFace() {
        // Runs only before Android 10, and only when the local face table has records whose first
        // project id equals the stored project id. For example, pid 12 and a first record with
        // projId "12" send the request; "13" sends nothing. The reply arrives as 10010.
        if (!Utils.isAndroidTen()) {
            List<FaceBean> allFace = faceDao.findAllFace();
            if (allFace != null && allFace.size() > 0) {
                // The first record's project id stands for the whole table; later records are not
                // compared.
                String faceId = allFace.get(0).getProjId();//人脸数据中获取项目id
                int pid = SesSharedReferences.getPid(mContext);
                if (faceId.equals(String.valueOf(pid))) {//本地项目和数据库项目一致时进行网络请求
                    String imei = ExampleUtil.getImei(mContext);
                    networkDao.getPullRecord(mContext, faceId, imei, myhandler, progress);
                }
            }
        }
    }

    private void initview(View view) {
        organDao = OrganDao.getInstance();
        Bundle bundle = getArguments();
        // getArguments() must be non-null here; a missing bundle throws NullPointerException
        // before any view is set up.
        status = bundle.getInt("status");
        progItem = bundle.getString("progItem");
        tag = bundle.getString("tag");
        xzSalary = bundle.getString("xzSalary");
        String worknum = bundle.getString("worknum");
        TextView num_text = view.findViewById(R.id.num_text);
        num_text.setText(worknum);
        day_salary = (TextView) view.findViewById(R.id.salary);
        name_top = (TextView) view.findViewById(R.id.name_salary);
        group_name = (TextView) view.findViewById(R.id.group_splittext);
        salary_sum = (TextView) view.findViewById(R.id.salary_sumtext);
        chick_dates = (TextView) view.findViewById(R.id.chick_workdatestext);
        been_salary = (TextView) view.findViewById(R.id.been_salarysumtext);
        nobeen_salary = (TextView) view.findViewById(R.id.nobeen_salarysumtext);
        leave_bt = view.findViewById(R.id.voer_labr);
        // Status 2 marks a worker who has already left, so the button starts in rejoin mode.
        if (2 == status) {//状态为已经离场
            flag = true;
            leave_bt.setText("重新上岗");
        } else {
            leave_bt.setText("离场结算");
        }
        // The button is hidden when progItem is "1" or the user type is "0"; its click listener is
        // still attached below.
        if ("1".equals(progItem) || "0".equals(SesSharedReferences.getUserType(getActivity())))//关联方针和无普通用户隐藏此按钮
            leave_bt.setVisibility(View.GONE);
        leave_bt.setOnClickListener(this);

        PullToRefreshListView pullListView = (PullToRefreshListView) view.findViewById(R.id.LabourSalary_list);
        gridMain = pullListView.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        gridMain.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Both pull directions are off, so the list shows only what the salary reply delivers.
        pullListView.setPullLoadEnabled(false);
        pullListView.setPullRefreshEnabled(false);//禁止下拉
    }

    private void initData() {
        workGroupId = getArguments().getString("workGroupId");
        workerId = getArguments().getString("workerId");
        labourDao = LabourDao.getInstance();
        // With no network, a toast is shown and no request is made; the progress dialog is never
        // shown in that case.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        // Dismissed again by the 1004 reply or by the 502 network-error reply.
        progress.show();
        labourDao.SalarySum(mContext, workGroupId, workerId, myhandler, progress);
    }

    /**
     * 工人工资数据列表
     */
    private void initAdapter() {
        myadapter = new CommonAdapter<LabourSalarylistinfo>(getActivity(), labourSalarylist, R.layout.new_chaldsalaryitem) {
            @Override
            public void convert(ViewHolder holder, LabourSalarylistinfo infoitem, int positon) {
                // salaryMonth is split after its fourth character, e.g. "123456" becomes
                // "1234.56". A value shorter than four characters makes substring throw.
                holder.setText(R.id.month, infoitem.getSalaryMonth().substring(0, 4)
                        + "." + infoitem.getSalaryMonth().substring(4));
                // Concatenating "" turns the shift count into text for setText.
                holder.setText(R.id.work_count, infoitem.getWorkShifts() + "");
                holder.setText(R.id.yf_salary, infoitem.getMonthSalary().toString());
                holder.setText(R.id.sf_salary, infoitem.getTotalPaid().toString());
            }
        };
        gridMain.setAdapter(myadapter);
    }

    @SuppressLint("HandlerLeak")
    private Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Salary summary reply: fills the header texts, the unpaid amount and the monthly
                // list.
                case 1004://工资信息
                    progress.dismiss();
                    LabourSalaryResult infoResult = gson.fromJson((String) msg.obj, LabourSalaryResult.class);
                    if (infoResult != null) {
                        if (infoResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (1 == currentPage) {
                                if (labourSalarylist.size() > 0)
                                    labourSalarylist.clear();
                            }
                            name_top.setText(infoResult.getResult().getWorkerName());
                            group_name.setText(infoResult.getResult().getGroupName());
                            chick_dates.setText(infoResult.getResult().getWorkShifts() + "个工");
                            salary_sum.setText(infoResult.getResult().getTotalSalary() + "元");
                            been_salary.setText(infoResult.getResult().getTotalPaid() + "元");
                            // A unit salary passed in the arguments wins. Otherwise the unit
                            // salary of the first month in the reply is shown, and the field is
                            // left unchanged when the list is empty.
                            if (xzSalary != null) {//查询的是记录里的最新数据
                                day_salary.setText(xzSalary);
                            } else {//查询的是该月份的单价
                                if (infoResult.getResult().getList() != null && infoResult.getResult().getList().size() > 0)
                                    day_salary.setText(infoResult.getResult().getList().get(0).getUnitSalary() + "");
                            }
                            // Both doubles go through Double.toString into BigDecimal, so the
                            // difference shows no binary rounding: totals 0.3 and 0.1 give "0.2",
                            // where plain double subtraction gives 0.19999999999999998.
                            BigDecimal nobeen = new BigDecimal(Double.toString(infoResult.getResult().getTotalPaid()));
                            BigDecimal salarysum = new BigDecimal(Double.toString(infoResult.getResult().getTotalSalary()));
                            String noBeen = salarysum.subtract(nobeen).toString();
                            nobeen_salary.setText(noBeen + "元");
                            ArrayList<LabourSalarylistinfo> list = (ArrayList<LabourSalarylistinfo>) infoResult.getResult().getList();
                            if (list != null && list.size() > 0)
                                labourSalarylist.addAll(list);
                            // The adapter receives the same list object it was built with, now
                            // holding the new rows.
                            myadapter.setData(labourSalarylist);
                        } else {
                            CommonUtilsKt.showShortToast(getActivity(), infoResult.getMessage());
                        }
                    }
                    break;
                // Rejoin reply: on success it finishes the salary/detail activity through its
                // static reference, shows a toast and refreshes local faces.
                case 100://重新上岗
                    progress.dismiss();
                    BaseResult finishInfo = gson.fromJson((String) msg.obj,
                            BaseResult.class);
                    if (finishInfo != null) {
                        if (finishInfo.getRetCode().equals(ResultCode.retCode_ok)) {
                            Utils.finishActivity(LabourSalaryAndDetailActivity.activity, progress);

                            CommonUtilsKt.showShortToast(getActivity(), "重新上岗成功！");
                            updataFace();
                        } else {
                            CommonUtilsKt.showShortToast(getActivity(), finishInfo.getMessage());
                        }
                    }
                    break;
                // Leave reply: on success it switches the button to rejoin mode and refreshes
                // local faces. The progress dialog is dismissed after either branch.
                case 5041://离场
                    BaseResult baseResult = gson.fromJson((String) msg.obj,
                            BaseResult.class);
                    if (baseResult != null) {
                        if (baseResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            flag = true;
                            leave_bt.setText("重新上岗");
                            CommonUtilsKt.showShortToast(getActivity(), "离场成功！");
                            updataFace();
                        } else {
                            CommonUtilsKt.showShortToast(getActivity(), baseResult.getMessage());
                        }

                    }
                    progress.dismiss();
                    break;
                // Blacklist reply, the second step of rejoining. A listed worker with switch "0"
                // gets a confirm dialog, and switch "1" is refused. Any other switch value does
                // nothing. An unlisted worker, or a null result, goes straight to AnewEnter, whose
                // reply comes back as 100.
                case 505://是否黑名单
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    CheckPeopleResult peopleIsBlack = gson.fromJson((String) msg.obj,
                            CheckPeopleResult.class);
                    if (peopleIsBlack != null) {
                        if (peopleIsBlack.getRetCode().equals(ResultCode.retCode_ok)) {
                            CheckPeopleInfo checkPeople = peopleIsBlack.getResult();
                            if (checkPeople != null) {
                                if ("1".equals(checkPeople.getIsBlacklist())) {
                                    String blacklistSwitch = checkPeople.getBlacklistSwitch();
                                    if ("0".equals(blacklistSwitch)) {
                                        // DialogCallBack type 1 is the negative button and type 2
                                        // the positive one, as in the rejoin dialog in onClick.
                                        lDialog = DialogHelper.creatDialog(mContext, "该劳工为企业黑名单劳工，是否继续添加？", "是", "否", new DialogCallBack() {
                                            @Override
                                            public void opType(int type) {
                                                switch (type) {
                                                    case 1://取消
                                                        lDialog.dismiss();
                                                        break;
                                                    case 2://确定
                                                        lDialog.dismiss();
                                                        labourDao.AnewEnter(getActivity(), workerId, myhandler, progress);
                                                        break;
                                                }
                                            }
                                        });
                                        lDialog.show();
                                    } else if ("1".equals(blacklistSwitch)) {
                                        CommonUtilsKt.showShortToast(mContext, "该劳工为企业黑名单劳工，禁止登记入场！");
                                    }
                                } else {
                                    labourDao.AnewEnter(getActivity(), workerId, myhandler, progress);
                                }
                            } else {
                                labourDao.AnewEnter(getActivity(), workerId, myhandler, progress);
                            }

                        } else {
                            CommonUtilsKt.showShortToast(mContext, peopleIsBlack.getMessage());
                        }
                    }
                    break;

                // Worker detail reply, the first step of rejoining: the ID card number from it
                // drives the blacklist query, which comes back as 505.
                case 504://获取工人详情
                    progress.dismiss();
                    LabourDetialBean infoDetial = gson.fromJson((String) msg.obj,
                            LabourDetialBean.class);
                    if (infoDetial != null) {
                        if (infoDetial.getRetCode().equals(ResultCode.retCode_ok)) {
                            LabourDetailResult detailResult = infoDetial.getResult();
                            if (detailResult != null) {
                                String idCardNo = detailResult.getIdCardNo();
                                labourDao.getpeopleInfo(mContext, idCardNo, myhandler, progress);
                            }

                        } else {
                            CommonUtilsKt.showShortToast(getActivity(), infoDetial.getMessage());
                        }
                    }
                    break;
                // Shared failure code for every request in this screen; it only dismisses the
                // dialog and toasts.
                case 502://网络异常
                    progress.dismiss();
                    CommonUtilsKt.showShortToast(getActivity(), "网络连接异常！");
                    break;
                // Face change records: ADD and UPDATE both go to addPullLabor, with mode 1 or 2.
                // DEL deletes by worker number, and other operation types are ignored. This case
                // never touches the progress dialog.
                case 10010://拉取人脸变更记录
                    PullRecordBean bean = gson.fromJson((String) msg.obj, PullRecordBean.class);
                    if (bean != null) {
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            List<PullRecordInfo> result = bean.getResult();

                            if (result != null && result.size() > 0) {
                                for (int i = 0; i < result.size(); i++) {
                                    String operateType = result.get(i).getOperateType();

                                    if ("ADD".equals(operateType)) {
                                        common.addPullLabor(mContext, result.get(i), faceDao, 1);
                                    } else if ("DEL".equals(operateType)) {
                                        String workerNo = result.get(i).getWorkerNo();
                                        faceDao.deleteFace(workerNo);
                                    } else if ("UPDATE".equals(operateType)) {
                                        common.addPullLabor(mContext, result.get(i), faceDao, 2);
                                    }
                                }
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, bean.getMessage());
                        }
                    }

                    break;
                // Portrait lookup reply: the first file URL is sent with the two file fields to
                // saveLeaveSettle. An empty URL list throws IndexOutOfBoundsException.
                case 10011://查询人像记录
                    progress.dismiss();
                    TouXiangResult touXiangResult = gson.fromJson((String) msg.obj, TouXiangResult.class);
                    if (touXiangResult != null) {

                        if (touXiangResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            String fileUrl = touXiangResult.getResult().getFileUrls().get(0);
                            organDao.saveLeaveSettle(getActivity(), fileUrl, workerId, workGroupId, myhandler, departureFile, salaryFileProve, progress);
                        } else {
                            CommonUtilsKt.showShortToast(getActivity(), touXiangResult.getMessage());
                        }


                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; this Handler does not
            // override it, so nothing more happens.
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voer_labr://离场结算或重新上岗
                // The leave-settlement right is checked only when the button shows the leave label
                // and the rights list has been loaded. A missing right shows a toast and stops
                // before the screen opens.
                if (!flag) {//未离场，进入离场结算
                    if ("离场结算".equals(leave_bt.getText().toString())) {
                        if (settingVisible != null && !settingVisible.contains(getString(R.string.leave_account))) {//无离场结算权限时提示不让点
                            Utils.showToast(mContext);
                            return;
                        }
                    }
                    Intent intent = new Intent(getActivity(), QueRenActivity.class); //离岗结算单

                    intent.putExtra("workGroupId", workGroupId);
                    intent.putExtra("workerId", workerId);

                    // Request code 10 is not checked in onActivityResult; only the result code
                    // decides.
                    startActivityForResult(intent, 10);
                } else {//重新上岗
                    // Rejoin starts with a confirmation. Confirming shows the shared progress
                    // dialog and requests the worker detail, whose 504 reply continues the chain.
                    lDialog = DialogHelper.creatDialog(getActivity(), "确认要重新上岗吗？", "确定", "取消", new DialogCallBack() {
                        @Override
                        public void opType(int type) {
                            switch (type) {
                                case 1://取消
                                    lDialog.dismiss();
                                    break;
                                case 2://确定
                                    lDialog.dismiss();
                                    if (progress != null && !progress.isShowing()) {
                                        progress.show();
                                    }

                                    //获取工人详情信息
                                    labourDao.detail(mContext, "", workerId + "", myhandler, progress);
                                    break;
                            }
                        }
                    });
                    lDialog.show();

                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from the leave screen counts as a successful leave, with the same
        // effects as a successful 5041 reply. It is unrelated to handler case 100.
        if (resultCode == 100) {
            flag = true;
            leave_bt.setText("重新上岗");
            CommonUtilsKt.showShortToast(getActivity(), "离场成功！");
            updataFace();
        }

    }
}
