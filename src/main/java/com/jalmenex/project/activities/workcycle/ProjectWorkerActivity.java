/*
 * Shows one project's details and its member grid. onCreate builds the views and asks for the
 * call-phone and camera permissions. It takes the project id from the "projId" intent extra, or
 * falls back to the stored pid, and passes it to initData. initData shows the progress dialog and
 * asks ProjectDao to load the project, handing it this activity's handler. The handler parses the
 * what-500 JSON reply into projectInfoResultBean, and on an ok code updateView fills the views and
 * sortLists. Tapping a member opens a call dialog, and the QR row opens ProjectQrCodeActivity with
 * the loaded project.
 */
package com.jalmenex.project.activities.workcycle;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.ShowImageWorkGridViewAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ProjectInfoBean;
import com.jalmenex.project.bean.ProjectInfoResultBean;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.PhoneDialogCallBack;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.PhoneEditDialogHelper;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.NoScollGridView;
import com.jalmenex.project.view.XRoundAngleImageView;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;

public class ProjectWorkerActivity extends BaseActivity implements View.OnClickListener {

    private View parent;
    private DialogProgress progress;
    private NoScollGridView contactsGridView;

    private XRoundAngleImageView projectHead;
    private TextView project_code, projectName, projectStartTime, projectEndTime, projectAddress, enter, projectMemNum;
    private RelativeLayout layoutProjectHead, layoutProjectQrCode, layoutProjectName, layoutProjectStartTime, layoutProjectEndTime, layoutProjectAddress;
    private TitleBarUtils titleBarUtils;
    private Snackbar mSnackbar;
    /**
     * Stays null until updateView receives a non-empty member list; the grid click handler indexes
     * into it by position.
     */
    private ArrayList<ProjectMemberInfo> sortLists;
    private String projectIcon, projectNameStr, projectSTime, projectETime, adress;
    private ShowImageWorkGridViewAdapter adapter;

    private Dialog phoneDialog, editDialog;
    private Gson gson = new Gson();
    /**
     * Starts as an empty bean so the null check in onClick passes before any reply arrives; each
     * what-500 message replaces it with the parsed response.
     */
    private ProjectInfoResultBean projectInfoResultBean;
    private static final int CONFIRM_MEMBER = 11;
    private ProjectDao projectDao;
    private String projId;// 项目ID

    //是否是项目经理
    private boolean isManager = false;
    RequestPermissonUtils requestPermissonUtils = null;
    /**
     * Both permissions are requested together under request code 200, which
     * onRequestPermissionsResult matches.
     */
    String[] PERMISSIONS = {Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_worker);
        init();
        // init must run before requestPermisson because it creates requestPermissonUtils, and
        // initView must run before initData because initData shows progress, which initView
        // creates.
        requestPermisson();
        initTitle();
        getPreData();
        initView();
        setEventClick();
        // Without the extra, the pid from SesSharedReferences is used; appending "" turns its
        // value into a String.
        if (TextUtils.isEmpty(projId)) {
            projId = SesSharedReferences.getPid(this) + "";
        }
        // Loading can run again later from onRequestPermissionsResult, once for each permission
        // the user grants.
        initData(projId);
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        requestPermissonUtils = new RequestPermissonUtils(this);
        projectDao = ProjectDao.getInstance();
        projectInfoResultBean = new ProjectInfoResultBean();

    }

    /**
     * 请求权限
     */
    private void requestPermisson() {
        // 版本判断
        if (requestPermissonUtils.lacksVersion()) {
            // 检查该权限是否已经获取
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                // 如果没有授权，则请求授权
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    /**
     * 标题
     */
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("项目管理");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getPreData() {
        projId = getIntent().getStringExtra("projId");
    }

    /**
     * 请求数据
     */
    private void initData(String projectId) {
        // With no network, only a toast is shown and the method returns before the progress dialog
        // appears, so nothing is loaded.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        // ProjectDao receives both the dialog and the handler; the reply is read in handleMessage
        // under what 500.
        projectDao.projectInfo(this, projectId, handler, progress);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The null check means repeated calls reuse one progress dialog instead of creating
        // another.
        if (progress == null)
            progress = new DialogProgress(this, R.style.DialogTheme);
        projectMemNum = (TextView) findViewById(R.id.member_num);
        parent = findViewById(R.id.activity_project_manager);
        contactsGridView = (NoScollGridView) findViewById(R.id.allContactsGridView);
        // A ColorDrawable of colour 0 is fully transparent, so grid items show no selection
        // highlight.
        contactsGridView.setSelector(new ColorDrawable(0));
        adapter = new ShowImageWorkGridViewAdapter(this);
        contactsGridView.setAdapter(adapter);
        layoutProjectHead = (RelativeLayout) findViewById(R.id.layout_project_head);
        layoutProjectQrCode = (RelativeLayout) findViewById(R.id.layout_project_qr_code);
        layoutProjectName = (RelativeLayout) findViewById(R.id.layout_project_name);
        layoutProjectStartTime = (RelativeLayout) findViewById(R.id.layout_project_start_time);
        layoutProjectEndTime = (RelativeLayout) findViewById(R.id.layout_project_end_time);
        layoutProjectAddress = (RelativeLayout) findViewById(R.id.layout_project_address);

        // All six rows send taps to onClick, but only the QR code row has a case there; taps on
        // the other rows fall through the switch with no action.
        layoutProjectHead.setOnClickListener(this);
        layoutProjectQrCode.setOnClickListener(this);
        layoutProjectName.setOnClickListener(this);
        layoutProjectStartTime.setOnClickListener(this);
        layoutProjectEndTime.setOnClickListener(this);
        layoutProjectAddress.setOnClickListener(this);

        projectHead = (XRoundAngleImageView) findViewById(R.id.project_head);

        project_code = (TextView) findViewById(R.id.project_code);
        projectName = (TextView) findViewById(R.id.project_name);
        projectStartTime = (TextView) findViewById(R.id.project_start_time);
        projectEndTime = (TextView) findViewById(R.id.project_end_time);
        projectAddress = (TextView) findViewById(R.id.project_address);
        enter = (TextView) findViewById(R.id.enter_project);
        enter.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    private void setEventClick() {
        contactsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parentView, View itemView,
                                    int position, long id) {
                // The position matches sortLists because the adapter was given that same list in
                // that order.
                ProjectMemberInfo item = sortLists.get(position);
                showDetail(item);
            }

        });
    }

    private void showDetail(ProjectMemberInfo model) {

        phoneDialog = PhoneEditDialogHelper.creatDialog(this, model.getName(),
                model.getMobile(), "立即联系", "", true, new PhoneDialogCallBack() {
                    @Override
                    public void phone(int phoneIndex, String str) {
                        // Only phoneIndex 2 places a call, using the number passed back in str;
                        // any other index leaves the dialog open. ACTION_CALL dials at once, which
                        // is why CALL_PHONE is requested.
                        if (phoneIndex == 2) {
                            Uri uri = Uri.parse("tel:" + str);
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            startActivity(intent);
                            phoneDialog.dismiss();
                        }
                    }
                });
        phoneDialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each granted entry triggers its own initData call, so granting both permissions loads
        // the project twice. For example, [GRANTED, DENIED] gives one load and one snackbar.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {// 允许授权
                        initData(projId);
                    } else {// 拒绝
                        // A snackbar that is still showing is reused rather than stacked; its "设置"
                        // action opens the app's permission settings through AndPermission.
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(layoutProjectHead, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG).setAction("设置", view -> {
                                AndPermission.permissionSetting(this)
                                        .execute();
                            });
                        }
                        mSnackbar.show();
                    }
                }
            }
            // Request code 200 is handled entirely here, so super is only called for other codes.
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_project_qr_code:
                Intent intent = new Intent(ProjectWorkerActivity.this, ProjectQrCodeActivity.class);
                if (projectInfoResultBean != null) {
                    // The loaded project bean is passed under the key "project" for
                    // ProjectQrCodeActivity to read.
                    intent.putExtra("project", projectInfoResultBean.getResult());
                }
                startActivity(intent);
                break;


            case R.id.enter_project:
                // The enter row simply closes this screen.
                finish();
                break;
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it, which is the main
     * thread for this field, so handleMessage may touch views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 500:
                    // The dialog is dismissed before parsing, so it closes even when the reply
                    // carries an error code.
                    progress.dismiss();
                    // message.obj is expected to be the raw JSON string. If parsing yields null,
                    // neither branch runs and no message is shown.
                    projectInfoResultBean = gson.fromJson((String) message.obj, ProjectInfoResultBean.class);
                    if (projectInfoResultBean != null && projectInfoResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        //项目信息
                        updateView(projectInfoResultBean);
                    } else if (projectInfoResultBean != null) {
                        CommonUtilsKt.showShortToast(ProjectWorkerActivity.this, projectInfoResultBean.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * 刷新UI
     */
    private void updateView(ProjectInfoResultBean projectInfoResultBean) {
        ProjectInfoBean projectInfoBean = projectInfoResultBean.getResult();
        // Each condition also stores the value in its field. An empty head image URL falls back to
        // the default worker image.
        if (!TextUtils.isEmpty(projectIcon = projectInfoBean.getHeadImg())) {
            DisPlayImgHelper.displayImg(ProjectWorkerActivity.this, projectHead, projectIcon, false);
        } else {
            projectHead.setImageResource(R.mipmap.img_worker100);
        }
        // An empty name or date leaves the view's previous text as it was.
        if (!TextUtils.isEmpty(projectNameStr = projectInfoBean.getName())) {
            projectName.setText(projectNameStr);
        }
        if (!TextUtils.isEmpty(projectSTime = projectInfoBean.getStartDate())) {
            projectStartTime.setText(projectSTime);
        }
        if (!TextUtils.isEmpty(projectETime = projectInfoBean.getEndDate())) {
            projectEndTime.setText(projectETime);
        }
        // The view shows province, city and address joined with no separator, for example "A" +
        // "B" + "C" gives "ABC". An empty address clears the view.
        if (!TextUtils.isEmpty(adress = projectInfoBean.getAddress()) && adress != null && !"".equals(adress)) {
            projectAddress.setText(projectInfoBean.getProvince() + projectInfoBean.getCity() + adress);
        } else {
            projectAddress.setText("");
        }
        project_code.setText(projectInfoBean.getCode());
        ArrayList<ProjectMemberInfo> list_gridView = projectInfoBean.getProjMemberVoList();
        //项目成员
        projectMemNum.setText("项目组成员(" + projectInfoBean.getEmpNum() + ")");
        // An empty member list leaves sortLists and the grid holding whatever an earlier load put
        // there.
        if (list_gridView.size() > 0) {
            sortLists = sortList(list_gridView);
            adapter.setData(sortLists, isManager);
        }
    }


    @Override
    protected void onResume() {

        super.onResume();
    }



    /**
     * 对项目成员按项目经理进行排序
     *
     * @return sorted list
     */
    private ArrayList<ProjectMemberInfo> sortList(ArrayList<ProjectMemberInfo> list) {
        // Members with userType "1" are inserted at the front and all others are appended.
        // Managers therefore end up in reverse input order ahead of everyone else. For example,
        // [A(0), B(1), C(1), D(0)] becomes [C, B, A, D].
        ArrayList<ProjectMemberInfo> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).getUserType())) {
                newList.add(0, list.get(i));
            } else {
                // add at index size() is the same as appending, so non-manager members keep their
                // relative order.
                newList.add(newList.size(), list.get(i));
            }
        }
        return newList;
    }
}
