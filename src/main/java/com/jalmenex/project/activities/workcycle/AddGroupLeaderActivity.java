/*
 * Screen for entering a new group leader's name, phone number and labour group, then sending them
 * to the server. On creation it asks LabourDao for the group list, and the reply is parsed by the
 * shared handler under code 507. Tapping the group row opens the selector with the loaded groups.
 * If no groups are loaded yet, it fetches them first and sets showSelect so the selector opens
 * once the data arrives. Submitting checks the fields, wraps them in one ProjectMemberInfo and
 * posts it through ProjectDao, and code 504 closes the screen with RESULT_OK on success.
 */
package com.jalmenex.project.activities.workcycle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.LabourGroupInfo;
import com.jalmenex.project.bean.LabourGroupResultBean;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.LabourGroupSelectCallBack;
import com.jalmenex.project.utils.KeyBoradHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UIUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.LabourGroupSelector;
import com.jalmenex.project.view.XClearEditText;

import java.util.ArrayList;

/**
 * 添加班组长
 */
public class AddGroupLeaderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Single parser used by the handler for both the group-list reply and the add-leader reply.
     */
    private Gson gson = new Gson();

    private TitleBarUtils titleBarUtils;
    private XClearEditText nameEdit,phoneEdit;
    private RelativeLayout chooseRole;//班组选择
    private TextView groupTxt;
    private TextView sure, cancel;
    private ArrayList<LabourGroupInfo> groups;
    private ArrayList<ProjectMemberInfo> groupLeaderList;
    private LabourGroupSelector selectorPop;//团队下拉
    private LabourDao labourDao;

    /**
     * Set only when the group row is tapped before any groups have loaded; the 507 branch opens
     * the selector and then resets it, so a fetch started from onCreate does not pop the selector
     * up on its own.
     */
    private boolean showSelect = false;
    private DialogProgress progress;
    private View view;
    /**
     * Id of the group last picked in the selector; it stays null until a pick and is sent as
     * workerGroupId by add().
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_leader);
        // Order matters: init creates labourDao and initView creates progress, and initData needs
        // both.
        init();
        initTile();
        initView();
        initData();
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        labourDao = LabourDao.getInstance();
        groups = new ArrayList<>();
        groupLeaderList = new ArrayList<>();
    }

    private void initTile() {
        titleBarUtils.setMiddleTitleText("添加班组长");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initView() {
        if (progress == null)
            progress = new DialogProgress(this, R.style.DialogTheme);
        view = findViewById(R.id.parent);
        chooseRole = findViewById(R.id.layout_role);
        nameEdit = findViewById(R.id.user_name);
        phoneEdit = findViewById(R.id.user_phone);
        groupTxt = findViewById(R.id.user_role);
        sure = findViewById(R.id.sure);
        cancel = findViewById(R.id.cancel);

        chooseRole.setOnClickListener(this);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void initData() {
        // With no network it returns before showing progress, so groups stays empty and the next
        // tap on the group row tries again.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        if (progress != null && !progress.isShowing())
            progress.show();
        labourDao.getGroupData(this, handler, progress);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_role) {
            // An empty list starts a fetch instead of showing an empty selector.
            if (groups.size() <= 0) {
                showSelect = true;
                initData();
            } else {
                new KeyBoradHelper(this).hideKeyBoard(chooseRole);
                showTypeSelector(groups);
            }
        } else if (id == R.id.sure) {
            add();
        } else if (id == R.id.cancel) {
            finish();
        }
    }

    /**
     * 班组选择名单
     */
    private void showTypeSelector(ArrayList<LabourGroupInfo> list) {
        try {
            // One popup is kept and refilled, so its callback is created only once and keeps
            // writing to groupId and groupTxt.
            if (selectorPop != null) {
                selectorPop.updateData(list);
            } else {
                selectorPop = new LabourGroupSelector(AddGroupLeaderActivity.this, list, new LabourGroupSelectCallBack() {
                    @Override
                    public void callBack(LabourGroupInfo data, int number) {
                        // Selecting a group stores its id; the label changes only when the name is
                        // non-empty, and the popup closes either way.
                        groupId=data.getId();
                        String name = data.getName();
                        if (!TextUtils.isEmpty(name))
                            groupTxt.setText(name);
                        selectorPop.dismiss();
                    }
                });
            }
            // The vertical offset is the navigation bar height, so the popup sits above the bar at
            // the bottom of the parent view.
            selectorPop.showAtLocation(view, Gravity.BOTTOM, 0, UIUtils.getNavigationBarHeight(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private ArrayList<String> groupname = new ArrayList<>();

    /**
     * 添加班组长
     */
    private void add() {
        if(!Utils.getInstance().isNetworkAvailable(this)){
            CommonUtilsKt.showShortToast(this,Constants.NET_ERROR);
            return;
        }

        String name=nameEdit.getText().toString();
        String phone=phoneEdit.getText().toString();
        // The group comes from the label text, which stays empty until a group is picked, so the
        // check below also means a selection has been made.
        String group=groupTxt.getText().toString();

        if (TextUtils.isEmpty(name)) {
            CommonUtilsKt.showShortToast(this,"请输入名字");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            CommonUtilsKt.showShortToast(this,"请输入电话号码");
            return;
        }

        // The phone must match the Constants.phoneExpress pattern via Utils.isValid.
        if (!Utils.getInstance().isValid(Constants.phoneExpress, phone)) {
            CommonUtilsKt.showShortToast(this,"请输入正确的电话号码");
            return;
        }

        if (TextUtils.isEmpty(group)) {
            CommonUtilsKt.showShortToast(this,"请选择班组");
            return;
        }

        // Each stored name is trimmed before comparison but the label text is not, so a label " A"
        // would not match a stored "A".
        if (groupname.size() > 0) {
            for (int i = 0; i < groupname.size(); i++) {
                if (groupname.get(i).toString().trim().equals(group)) {
                    CommonUtilsKt.showShortToast(this,"该组已有组长，请选择其他班组");
                    return;
                }
            }
        }

        // The group name is stored as the position, and the selected id as workerGroupId.
        ProjectMemberInfo info=new ProjectMemberInfo();
        info.setName(name);
        info.setMobile(phone);
        info.setPosition(group);
        info.setWorkerGroupId(groupId);

        // The list is cleared first so each submit sends exactly one leader, even after an earlier
        // attempt.
        groupLeaderList.clear();
        groupLeaderList.add(info);
        if (progress != null && !progress.isShowing())
            progress.show();
        // The project id is read from SesSharedReferences; the reply comes back to the handler as
        // code 504.
        ProjectDao.getInstance().addGroupLeader(this, SesSharedReferences.getPid(this), groupLeaderList, handler, progress);
    }


    /**
     * Created with no Looper argument during construction, so it handles messages on the thread
     * that built the activity, which is the UI thread, and can touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 507://获取班组数据
                    LabourGroupResultBean groupResultBean = gson.fromJson((String) msg.obj, LabourGroupResultBean.class);
                    // On a failed or unparsable reply, groups keeps its previous contents.
                    if (groupResultBean != null && groupResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        groups = groupResultBean.getResult().getList();

                        if (showSelect) {
                            showSelect = false;
                            new KeyBoradHelper(AddGroupLeaderActivity.this).hideKeyBoard(chooseRole);
                            showTypeSelector(groups);
                        }
                    }
                    break;
                case 504://添加班组长
                    // Progress is dismissed before parsing, so it closes whether or not the add
                    // succeeded.
                    progress.dismiss();
                    CommonResultBean commonResultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if (commonResultBean != null && commonResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // RESULT_OK tells the calling screen a leader was added; on failure the
                        // screen stays open with the entered values so the user can retry.
                        setResult(RESULT_OK);
                        Utils.finishActivity(AddGroupLeaderActivity.this, progress);
                    }
                    break;
            }
        }
    };

}
