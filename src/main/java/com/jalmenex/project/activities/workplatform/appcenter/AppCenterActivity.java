/*
 * Shows the app-center list of modules for the current user and project and opens the screen for
 * the module that is tapped. On create it reads session values (role, user, project id, binding
 * flag) and sets up the title bar and list. On every resume it reloads the saved module order from
 * the role.txt file, keeping the entry whose project id and user id match the session. The sort
 * button opens AppSortActivity for a result, and a returned list replaces the shown order by the
 * same match. Taps dispatch on the entry's module simple name, and most destinations are blocked
 * when the project id is zero or the project status is "2".
 */
package com.jalmenex.project.activities.workplatform.appcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.epidemic.EpidemicThermometryActivity;
import com.jalmenex.project.activities.workcycle.MakeShiftActivity;
import com.jalmenex.project.activities.workcycle.PackageManageActivity;
import com.jalmenex.project.activities.workplatform.labour.BzAttendanceActivity;
import com.jalmenex.project.activities.workplatform.labour.ComplementCardActivity;
import com.jalmenex.project.activities.workplatform.labour.LabAttendanceActivity;
import com.jalmenex.project.activities.workplatform.labour.LabManageActivity;
import com.jalmenex.project.activities.workplatform.labour.LabMoneyActivity;
import com.jalmenex.project.activities.workplatform.labour.LaborAuditActivity;
import com.jalmenex.project.activities.workplatform.labour.LabourConfirmActivity;
import com.jalmenex.project.activities.workplatform.labour.LabourIndexActivity;
import com.jalmenex.project.activities.workplatform.labour.SalaryConfirmActivity;
import com.jalmenex.project.activities.workplatform.qianzheng.Projects_VisasActivity;
import com.jalmenex.project.activities.workplatform.safe.SafeActivity;
import com.jalmenex.project.adapter.AppCenterAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.SortAppBean;
import com.jalmenex.project.bean.YyzxChildrenLissBean;
import com.jalmenex.project.bean.YyzxListBean;
import com.jalmenex.project.cameralist.EZCameraListActivity;
import com.jalmenex.project.cameralist.ElectronActivity;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用中心
 */
public class AppCenterActivity extends BaseActivity {
    private TitleBarUtils titleBarUtils;

    private FileUtils fileUtils;
    /**
     * Rows shown by the adapter; a click position indexes straight into this list, so it must be
     * the same list last passed to adapter.setDate. It is replaced, not merged, by getRoleDatas
     * and onActivityResult.
     */
    private ArrayList<SortAppBean> sortList;
    private Gson gson = new Gson();
    /**
     * Used as the request code for the sort screen, but onActivityResult compares it against
     * resultCode, so the sort screen must finish with result code 100 for its list to be applied.
     */
    private final int CODE = 100;
    private String roleId, userId, projId, isBinding;
    private AppCenterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_center);
        // init must run first because it creates titleBarUtils, which initTitle uses.
        init();
        initTitle();
        initView();
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        sortList = new ArrayList();

        fileUtils = FileUtils.getInstance();
        roleId = SesSharedReferences.getUserRoleId(this);
        userId = SesSharedReferences.getUserId(this);
        // The numeric project id is turned into text so it can be compared with the string project
        // ids stored in the beans, e.g. pid 12 becomes "12".
        projId = SesSharedReferences.getPid(this) + "";
        // May be null when the extra is absent; it is only forwarded to destinations opened
        // through gotoActivity with isNeedHint set.
        isBinding = getIntent().getStringExtra("isBinding");
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("应用中心");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightText("排序");
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppCenterActivity.this, AppSortActivity.class);
                startActivityForResult(intent, CODE);
            }
        });
    }

    private void initView() {
        ListView appCenter = findViewById(R.id.app_center);
        adapter = new AppCenterAdapter(this);
        appCenter.setAdapter(adapter);
        appCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's module simple name alone decides the destination in goActivity.
                goActivity(sortList.get(position).getModuleSimpleName());
            }
        });
    }

    /**
     * 获取存在本地的数据
     */
    private void getRoleDatas() {
        // When the file yields null or empty text, Gson returns null and the list shown stays as
        // it was.
        String data = fileUtils.readSortDateFromSDCard("role.txt");
        YyzxListBean yyzxListBean = gson.fromJson(data, YyzxListBean.class);
        if (yyzxListBean != null) {
            List<YyzxChildrenLissBean> result = yyzxListBean.getResult();
            if (result != null && result.size() > 0) {
                for (YyzxChildrenLissBean bean : result) {
                    if (bean != null) {
                        String projId = bean.getProjId();
                        String userId = bean.getUserId();
                        // Compares the session fields (this.) with the bean's values, which are
                        // held in locals of the same names; if several entries match, the last one
                        // wins.
                        if (this.projId.equals(projId) && this.userId.equals(userId)) {
                            sortList = bean.getResult();
                            adapter.setDate(sortList);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so the order read from the file here
        // is applied after any list returned by the sort screen.
        getRoleDatas();
    }

    private void goActivity(String moduleSimpleName) {
        // A name that matches no case does nothing.
        switch (moduleSimpleName) {
            case "worker_salary":
                // Role "1" always gets the wage screen; for other roles a pending-audit count of
                // zero sends role "100" to the wage screen and everyone else to salary
                // confirmation, e.g. role "5" with count "0" or role "100" with count "3" both go
                // to SalaryConfirmActivity.
                if ("1".equals(roleId)) {
                    gotoActivity(LabMoneyActivity.class, false);
                } else {
                    // 是否存在待办
                    int auditStatusCount = Integer.parseInt(SesSharedReferences.getAuditStatusCount(this));
                    // 不存在待办
                    if (auditStatusCount == 0) {
                        if ("100".equals(roleId)) {
                            gotoActivity(LabMoneyActivity.class, false);
                        } else {
                            gotoActivity(SalaryConfirmActivity.class, false);
                        }
                    } else {
                        // 存在待办
                        gotoActivity(SalaryConfirmActivity.class, false);
                    }
                }
                break;
            case "worker_censor":
                gotoActivity(LaborAuditActivity.class, false);
                break;
            case "worker_register":
                // Only this labour destination receives the lggj flag.
                gotoLabourActivity(LabourIndexActivity.class, true);
                break;
            case "worker_board":
                gotoLabourActivity(ElectronActivity.class, false);
                break;
            case "leave_account":
                gotoLabourActivity(ComplementCardActivity.class, false);
                break;
            case "view_monitor":
                gotoLabourActivity(EZCameraListActivity.class, false);
                break;
            case "attend_statistics":
                // Role "9" gets the team attendance screen; every other role gets the general one.
                if (!"9".equals(roleId)) {
                    gotoActivity(LabAttendanceActivity.class, false);
                } else {
                    gotoActivity(BzAttendanceActivity.class, false);
                }
                break;
            case "sub_prj_manager":
                // Only this destination receives the isBinding value from the launching intent.
                gotoActivity(PackageManageActivity.class, true);
                break;
            case "safety_check":
                gotoNewNumActivity(SafeActivity.class);
                break;
            case "worker_info":
                // Role "9" sees the labour confirmation list with flag 2 instead of the management
                // screen.
                if (!"9".equals(roleId)) {
                    gotoActivity(LabManageActivity.class, false);
                } else {
                    gotoLabourConfirmActivity(LabourConfirmActivity.class, 2);
                }
                break;
            case "swqz":
                gotoLabourActivity(Projects_VisasActivity.class, false);
                break;
            case "temp_salary":
                gotoLabourActivity(MakeShiftActivity.class, false);
                break;
            case "device_manage": //设备管理
                // These last three destinations start directly, with no project id or status
                // check.
                startActivity(new Intent(this, EquipmentListActivity.class));
                break;
            case "org_unit_builder": //承建单位
                startActivity(new Intent(this, ContractorsListActivity.class));
                break;
            case "temperature_check": //体温检测
                Intent intent = new Intent(this, EpidemicThermometryActivity.class);
                intent.putExtra("projName", SesSharedReferences.getprojName(this));
                startActivity(intent);
                break;
        }
    }

    //新安检
    private void gotoNewNumActivity(Class<?> cla) {
        // Same gating and extras as gotoActivity with isNeedHint false: a project id of 0 shows a
        // toast instead of opening the screen.
        if (SesSharedReferences.getPid(this) == 0) {
            CommonUtilsKt.showShortToast(this, "无项目");
        } else {
            Intent intent = new Intent(this, cla);
            intent.putExtra("manager", SesSharedReferences.getManagerId(this));
            intent.putExtra("load", false);
            startActivity(intent);
        }
    }

    /**
     * 跳转至劳务工确认列表
     *
     * @param cla  类名
     * @param flag 传给目标界面的标记
     */
    private void gotoLabourConfirmActivity(Class<?> cla, int flag) {
        // Blocked on project id 0 like the other helpers; passes the caller's flag and the work
        // group id instead of the manager id.
        if (SesSharedReferences.getPid(this) == 0) {
            CommonUtilsKt.showShortToast(this, "无项目");
        } else {
            Intent intent = new Intent(this, cla);
            intent.putExtra("flag", flag);
            intent.putExtra("workerGroupId", SesSharedReferences.getWorkGroupId(this));
            startActivity(intent);
        }
    }

    /**
     * Blocks navigation with a "no project" toast when the stored project id is 0; otherwise
     * passes the manager id, load=false and, when isNeedHint is true, the isBinding extra.
     */
    private void gotoActivity(Class<?> cla, boolean isNeedHint) {
        if (SesSharedReferences.getPid(this) == 0) {
            CommonUtilsKt.showShortToast(this, "无项目");
        } else {
            Intent intent = new Intent(this, cla);
            intent.putExtra("manager", SesSharedReferences.getManagerId(this));
            intent.putExtra("load", false);
            if (isNeedHint)
                intent.putExtra("isBinding", isBinding);
            startActivity(intent);
        }
    }

    private void gotoLabourActivity(Class<?> cla, boolean lggj) {
        // Gates on the project status instead of the project id: status "2" shows a toast that the
        // project group is closed. getStatus must return non-null text, since equals is called on
        // it.
        if (SesSharedReferences.getStatus(this).equals("2")) {
            CommonUtilsKt.showShortToast(this, "项目组已关闭，无法录入");
        } else {
            Intent intent = new Intent(this, cla);
            // The extra is added only when true, so destinations see it as absent rather than
            // false otherwise.
            if (lggj)
                intent.putExtra("lggj", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data can be null when the sort screen finishes without an intent, so it is checked
        // before reading.
        if (resultCode == CODE) {
            if (data != null) {
                // Unchecked cast; the serialized extra must be a list of YyzxChildrenLissBean for
                // the loop below to work.
                List<YyzxChildrenLissBean> sort_info = (List<YyzxChildrenLissBean>) data.getSerializableExtra("sort_info");
                if (sort_info != null && sort_info.size() > 0) {
                    for (YyzxChildrenLissBean bean : sort_info) {
                        String userId = bean.getUserId();
                        String projId = bean.getProjId();
                        // Same match as getRoleDatas on session project and user id; the last
                        // matching entry replaces the shown list.
                        if (this.projId.equals(projId) && this.userId.equals(userId)) {
                            sortList = bean.getResult();
                            adapter.setDate(sortList);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list this activity last kept; a null or empty list is skipped.
        if (sortList != null && sortList.size() > 0) {
            sortList.clear();
        }
    }
}
