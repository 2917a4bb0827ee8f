/*
 * Shows a paged, pull-to-refresh list of labour workers fetched through LabourDao, with a name
 * search, a status selector and bulk audit submission. onCreate reads the launch extras, builds
 * the views, then initData asks the DAO for the current page. The handler parses message.obj as a
 * JSON string: what 500 carries a list page that is appended to list and shown by the adapter, and
 * what 300 carries the audit result. currentPage, list, chooseList, check, isMore and isPullDown
 * are shared between the refresh listeners, the handler and the select-all logic. The flag extra
 * decides the title, which controls are visible, the audit status queried and the status value
 * submitted.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.LabourConfirmAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.LabourResult;
import com.jalmenex.project.bean.LabourResultBean;
import com.jalmenex.project.bean.LabourResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.interfaces.CheckBoxCallBack;
import com.jalmenex.project.interfaces.PopCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LiuHaiScreenUtils;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowSexSelectors;

import java.util.ArrayList;
import java.util.List;

public class LabourConfirmActivity extends BaseActivity implements View.OnClickListener {
    private PopowindowSexSelectors popowindowSexSelectors;
    private TitleBarUtils titleBarUtils;
    private TextView textView1;
    private TextView textView2;
    private RelativeLayout rl_list;
    /**
     * Mode from the launching intent. In mode 1 the title is fixed and the selector is off. In
     * mode 2 the list is read-only, with no checkboxes or submit button, and a row tap opens the
     * salary/detail screen. In modes 1 and 3 the one-key submit sends an audit.
     */
    private int flag = 0;
    private LabourDao labourDao;
    private PullToRefreshListView labourList;
    /**
     * 1-based page index. Every new query sets it back to 1, and a page-1 response replaces the
     * list instead of appending to it.
     */
    private int currentPage = 1;
    private LabourConfirmAdapter adapter;
    /**
     * Rows from all pages loaded so far. A row click indexes into it by position.
     */
    private ArrayList<LabourResultInfo> list;
    /**
     * Rows currently ticked. Their ids are what oneKeySure submits.
     */
    private ArrayList<LabourResultInfo> chooseList;
    private TextView groupNumTxt;
    private TextView companyTxt;
    /**
     * Tracks whether select-all is on. allOp reads it to decide which way to toggle.
     */
    private boolean check = false;
    /**
     * Copies of the rows, built by allOp with the check flag forced on or off.
     */
    private ArrayList<LabourResultInfo> tempList;
    private static final int CODE = 1;
    private List<String> settingVisible;
    /**
     * Turned false only when a page after the first comes back empty. It is set true again by
     * every list response and every pull-down.
     */
    private boolean isMore = true;
    private String groupname;
    private String progItem;
    private String workGroupId;
    /**
     * True while the selector arrow points down. It controls which arrow the title click shows
     * next.
     */
    private boolean isCheckTitle = true;
    private EditText search_ed;
    private String name;
    private DialogProgress progress;
    /**
     * Worker filter sent with each query: 1, 2 or 3 for the three selector entries.
     */
    private int workerStatus = 1;
    private DialogProgress oneKeyProgress;
    private CheckBox checkAll;
    private View isEmptyShow;
    private String fbjr;
    /**
     * When it equals "qblg", the list is loaded with getAllLabour, the company line is hidden, and
     * each row supplies its own group id.
     */
    private String qblg="";
    /**
     * Cleared when a pull-down starts. It is set back to true when a page-1 response or an error
     * arrives, so a pull-up during a pending refresh cannot advance the page.
     */
    private boolean isPullDown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labour_confirm);
        // Order matters: flag must be read before the views are set up, and initView creates the
        // progress dialog that initData shows immediately afterwards.
        getPreData();
        init();
        initTitle();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getPreData() {
        flag = getIntent().getIntExtra("flag", 0);
        workGroupId = getIntent().getStringExtra("workerGroupId");
        groupname = getIntent().getStringExtra("group");
        getIntent().getStringExtra("gongsi");
        progItem = getIntent().getStringExtra("progItem");
        fbjr = getIntent().getStringExtra("fbjr");
        qblg=getIntent().getStringExtra("qblg");
    }

    private void init() {
        labourDao = LabourDao.getInstance();
        list = new ArrayList<>();
        chooseList = new ArrayList<>();
        tempList = new ArrayList<>();
        // Permission names for this screen. They are checked on row click before the salary/detail
        // screen may open.
        settingVisible = Utils.isSettingVisible(this, getString(R.string.work_platform), getString(R.string.worker_info));
    }

    private void initTitle() {
        ImageView backImage = findViewById(R.id.title_left_imageview);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView1 = findViewById(R.id.title_middle_textview);
        RelativeLayout relativeLayout = findViewById(R.id.rl_title);
        rl_list = findViewById(R.id.rl_list);
        isEmptyShow = findViewById(R.id.isEmptyShow);
        textView2 = findViewById(R.id.tag_tag);
        // In mode 1 no click listener is attached to the title bar, so the selector can never
        // open.
        if (flag == 1) {
            textView1.setText("劳工审核");
            textView2.setVisibility(View.GONE);
        } else {
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the arrow on each tap. The popup's dismiss listener then resets it to
                    // ▼.
                    if (isCheckTitle) {
                        isCheckTitle = false;
                        textView2.setText("▲");
                    } else {
                        isCheckTitle = true;
                        textView2.setText("▼");
                    }
                    showSelector();
                }
            });
        }
    }

    private void showSelector() {
        // The popup is created once and reused. Its callback keeps the local options array for
        // matching the choice.
        if (popowindowSexSelectors == null) {
            final String[] list = {"在场劳工", "离场劳工", "班组变更"};
            String txt = textView1.getText().toString();

            // Starts at entry 0. When the title already holds text, the matching option is
            // preselected.
            int scrollToPosition = 0;
            if (!StringUtils.isEmpty(txt)) {
                scrollToPosition = Utils.scrollToPosition(txt, list);
            }
            popowindowSexSelectors = new PopowindowSexSelectors(this, list, scrollToPosition, new PopCallBack() {
                @Override
                public void getSelect(String result) {
                    textView1.setText(result);
                    isCheckTitle = true;
                    // Each option maps to workerStatus 1, 2 or 3 and restarts from page 1 before
                    // reloading. For example, picking the second entry sends status 2 for page 1.
                    if (result.equals(list[0])) {
                        workerStatus = 1;
                        currentPage = 1;
                    } else if (result.equals(list[1])) {
                        workerStatus = 2;
                        currentPage = 1;
                    } else {
                        workerStatus = 3;
                        currentPage = 1;
                    }
                    initData();
                }
            });
        }
        // Registered on every show, so closing the popup by any means restores the down arrow.
        popowindowSexSelectors.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isCheckTitle = true;
                textView2.setText("▼");
            }
        });
        popowindowSexSelectors.showAtLocation(textView1, Gravity.BOTTOM, 0, 0);
    }


    private void initView() {
        // Both dialogs must exist before initData runs, because it calls progress.show()
        // unconditionally once the network check passes.
        if (progress == null) progress = new DialogProgress(this, R.style.DialogTheme);
        if (oneKeyProgress == null) oneKeyProgress = new DialogProgress(this, R.style.DialogTheme);
        LinearLayout search = findViewById(R.id.search);
        search_ed = findViewById(R.id.search_ed);
        ImageView qingchu = findViewById(R.id.qingchu);
        search_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including each keystroke, stores the filter and reloads page 1.
                name = editable.toString();
                currentPage = 1;
                initData();

            }
        });
        qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires afterTextChanged, which reloads page 1 with an empty
                // name.
                search_ed.setText("");
            }
        });
        RelativeLayout relativeLayout = findViewById(R.id.title_bar);
        groupNumTxt = findViewById(R.id.labour_group_num);
        companyTxt = findViewById(R.id.labour_group_company);
        TextView sure = findViewById(R.id.one_key_sure);
        sure.setOnClickListener(this);
        LinearLayout choose = findViewById(R.id.choose);
        checkAll = findViewById(R.id.check_all);
        // Mode 2 hides and disables the bulk-selection controls, so chooseList stays empty there.
        if (2 == flag) {
            choose.setVisibility(View.INVISIBLE);
            checkAll.setVisibility(View.INVISIBLE);
            checkAll.setEnabled(false);
            sure.setVisibility(View.GONE);
        } else {
            checkAll.setVisibility(View.VISIBLE);
            sure.setVisibility(View.VISIBLE);

        }
        LiuHaiScreenUtils.modifyTheHeight2(this, relativeLayout);
        checkAll.setOnClickListener(this);
        labourList = findViewById(R.id.labour_confirm_list);
        ListView refreshableView = labourList.getRefreshableView();
        refreshableView.setDivider(null);
        labourList.setDividerDrawable(null);
        labourList.setPullLoadEnabled(true);
        labourList.setScrollLoadEnabled(true);
        // Keeps chooseList in step with the row checkboxes. Unticking any row also turns off
        // select-all, so check never claims that every row is chosen.
        adapter = new LabourConfirmAdapter(this, flag, "zzlg", new CheckBoxCallBack() {
            @Override
            public void check(LabourResultInfo labourResultInfo, boolean checked) {
                if (checked) {
                    chooseList.add(labourResultInfo);
                } else {
                    chooseList.remove(labourResultInfo);
                    if (checkAll.isChecked()) {
                        check = false;
                        checkAll.setChecked(false);
                    }
                }
            }
        });
        labourList.getRefreshableView().setAdapter(adapter);
        labourList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline, the refresh indicator has to be completed here, because no
                // response will arrive to complete it.
                if (!Utils.getInstance().isNetworkAvailable(LabourConfirmActivity.this)) {
                    CommonUtilsKt.showShortToast(LabourConfirmActivity.this, Constants.NET_ERROR);
                    labourList.onPullDownRefreshComplete();
                    return;
                }
                // Blocks pull-up paging until the page-1 response comes back.
                isPullDown = false;
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(LabourConfirmActivity.this)) {
                    CommonUtilsKt.showShortToast(LabourConfirmActivity.this, Constants.NET_ERROR);
                    labourList.onPullUpRefreshComplete();
                    return;
                }
                // Requests the next page only when more data is expected and no pull-down is
                // pending. If isMore is true but isPullDown is false, nothing is requested, and
                // the indicator is left for the pending response to complete.
                if (isMore) {
                    if (isPullDown) {
                        currentPage++;
                        initData();
                    }
                } else {
                    CommonUtilsKt.showShortToast(LabourConfirmActivity.this, "暂无更多数据");
                    labourList.onPullUpRefreshComplete();
                }
            }
        });
        labourList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                LabourResultInfo labourResultInfo = list.get(position);
                if (labourResultInfo != null)
                    if (2 == flag) {
                        if (settingVisible != null && settingVisible.contains(getString(R.string.worker_query))) {
                            Intent intent = new Intent(LabourConfirmActivity.this, LabourSalaryAndDetailActivity.class);
                            intent.putExtra("id", labourResultInfo.getId());
                            // In "qblg" mode the field is overwritten with this row's group id,
                            // and the value stays for later launches.
                            if ("qblg".equals(qblg)){
                                workGroupId=labourResultInfo.getGroupId();
                            }
                            intent.putExtra("workGroupId", workGroupId);
                            intent.putExtra("leader", labourResultInfo.getLeaderFlag());
                            intent.putExtra("status", labourResultInfo.getStatus());
                            intent.putExtra("progItem", progItem);
                            intent.putExtra("fbjr", fbjr);
                            // Salary is passed as a string built by concatenation.
                            intent.putExtra("salary", labourResultInfo.getSalary() + "");
                            intent.putExtra("qblg",qblg);
                            startActivityForResult(intent, CODE);
                        } else {
                            Utils.showToast(LabourConfirmActivity.this);
                        }
                    } else
                        gotoDetailActivity(labourResultInfo.getId(), labourResultInfo.getStatus(), LabourDetailActivity.class);
            }
        });
    }

    /**
     * Builds the query from name, currentPage and workerStatus. The DAO receives the handler for
     * the response and the dialog to manage.
     */
    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        // Mode 1 queries "wgl_audit" and mode 2 queries "audit_success". Any other mode, such as
        // 3, queries "mgr_audit".
        String auditStatus = 1 == flag ? "wgl_audit" : 2 == flag ? "audit_success" : "mgr_audit";
        progress.show();
        // The "qblg" path ignores workGroupId and auditStatus and passes the page as an int. The
        // other path passes the page as a string.
        if ("qblg".equals(qblg)){
            labourDao.getAllLabour(this,name,currentPage,workerStatus,handler,progress);
        }else {
            labourDao.getConfirmLabour(this, name, workGroupId, auditStatus, currentPage + "", workerStatus, handler, progress);
        }
    }

    /**
     * Fills the header with the row count. Mode 2 takes the group name and company from the
     * response, while other modes use the group name from the intent and hide the company line.
     */
    private void updateView(LabourResult result) {
        if (result != null) {
            if (flag == 2) {
                if (StringUtils.isEmpty(result.getGroupName()))
                    groupNumTxt.setText(String.format("人员登记信息(%s)", result.getCount()));
                else
                    groupNumTxt.setText(String.format("%s人员登记信息(%s)", result.getGroupName(), result.getCount()));
                if ("qblg".equals(qblg)){
                    companyTxt.setVisibility(View.GONE);
                }else {
                    companyTxt.setVisibility(View.VISIBLE);
                    companyTxt.setText(String.format("所属劳务公司：%s", result.getCompanyName() == null ? "" : result.getCompanyName()));
                }

            } else {
                if (StringUtils.isEmpty(groupname))
                    groupNumTxt.setText(String.format("人员登记信息(%s)", result.getCount()));
                else
                    groupNumTxt.setText(String.format("%s人员登记信息(%s)", groupname, result.getCount()));
                companyTxt.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Request code 1 equals CODE, so a RESULT_OK return from the detail screen reloads page 1.
     */
    private void gotoDetailActivity(int id, int workerId, Class clz) {
        Intent intent = new Intent(this, clz);
        intent.putExtra("id", id);
        intent.putExtra("flag", flag);
        intent.putExtra("workGroupId", workGroupId);
        intent.putExtra("status", workerId);
        startActivityForResult(intent, 1);
    }

    //获取数据
    private Gson gson = new Gson();
    // 500: list loaded, 300: audit submitted
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Both refresh indicators are completed whatever the outcome, and isMore is reset
            // before the page is examined.
            switch (message.what) {
                case 500:
                    progress.dismiss();
                    isMore = true;
                    labourList.onPullUpRefreshComplete();
                    labourList.onPullDownRefreshComplete();
                    LabourResultBean bean = gson.fromJson((String) message.obj, LabourResultBean.class);
                    if (null != bean) {
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // A first page replaces everything. Selections and select-all are
                            // cleared because they pointed at the old rows, and paging is
                            // unblocked.
                            if (1 == currentPage) {
                                if (list.size() > 0) {
                                    list.clear();
                                }
                                chooseList.clear();
                                check = false;
                                checkAll.setChecked(false);
                                isPullDown=true;
                            }
                            ArrayList<LabourResultInfo> labourResultInfos = bean.getResult().getList();
                            // An empty first page swaps the list for the empty view. An empty
                            // later page keeps the rows, sets isMore false and shows a "no more
                            // data" toast. For example, if page 3 returns 0 rows, the next pull-up
                            // only shows the toast and sends no request.
                            if (currentPage == 1 && labourResultInfos.size() == 0) {
                                isEmptyShow.setVisibility(View.VISIBLE);
                                rl_list.setVisibility(View.GONE);
                            } else {
                                isEmptyShow.setVisibility(View.GONE);
                                rl_list.setVisibility(View.VISIBLE);
                                if (labourResultInfos.size() == 0) {
                                    isMore = false;
                                    CommonUtilsKt.showShortToast(LabourConfirmActivity.this, "暂无更多数据");
                                }
                                list.addAll(labourResultInfos);
                                // Handing the adapter the real list replaces any copies that allOp
                                // had shown.
                                adapter.setData(list);
                                updateView(bean.getResult());
                            }
                        } else {
                            // On a failed result, paging is unblocked and the server's message is
                            // shown.
                            isPullDown=true;
                            CommonUtilsKt.showShortToast(LabourConfirmActivity.this, bean.getMessage());
                        }
                    }
                    break;
                // On success, the activity is finished after a "submitted" toast. Any other result
                // only dismisses the dialog.
                case 300:
                    oneKeyProgress.dismiss();
                    CommonResultBean commonResultBean = gson.fromJson((String) message.obj, CommonResultBean.class);
                    if (null != commonResultBean)
                        if (commonResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            CommonUtilsKt.showShortToast(LabourConfirmActivity.this, "提交成功");
                            Utils.finishActivity(LabourConfirmActivity.this, oneKeyProgress);
                        }

                    break;
            }
            // Returning false lets the message continue to Handler.handleMessage.
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return for CODE triggers a reload, starting again from page 1.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == CODE) {
            currentPage = 1;
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_all:
                allOp();
                break;
            case R.id.one_key_sure:
                oneKeySure();
                break;
        }
    }

    /**
     * Toggles select-all. chooseList is either emptied or filled with every loaded row. The
     * adapter is given fresh copies carrying id, remarks, work hours, audit status, name, salary
     * and the new check flag, while the rows in list are left untouched.
     */
    private void allOp() {
        if (tempList.size() > 0) {
            tempList.clear();
        }
        int size = list.size();
        if (check) {
            checkAll.setChecked(false);
            check = false;
            // Turning select-all off drops every selection. The copies below show all boxes
            // unticked.
            if (chooseList.size() > 0) {
                chooseList.clear();
            }
            for (int i = 0; i < size; i++) {
                LabourResultInfo labourResultInfo = list.get(i);
                LabourResultInfo temp = new LabourResultInfo();
                temp.setId(labourResultInfo.getId());
                temp.setFailedRemarks(labourResultInfo.getFailedRemarks());
                temp.setWorkHour(labourResultInfo.getWorkHour());
                temp.setAuditStatus(labourResultInfo.getAuditStatus());
                temp.setCheck(false);
                temp.setName(labourResultInfo.getName());
                temp.setSalary(labourResultInfo.getSalary());
                tempList.add(temp);
            }
        } else {
            // Turning it on selects each row in list. For example, with 25 loaded rows, chooseList
            // and tempList each end with 25 entries.
            check = true;
            chooseList.clear();
            for (int i = 0; i < size; i++) {
                chooseList.add(list.get(i));
                LabourResultInfo labourResultInfo = list.get(i);
                LabourResultInfo temp = new LabourResultInfo();
                temp.setId(labourResultInfo.getId());
                temp.setFailedRemarks(labourResultInfo.getFailedRemarks());
                temp.setWorkHour(labourResultInfo.getWorkHour());
                temp.setAuditStatus(labourResultInfo.getAuditStatus());
                temp.setCheck(true);
                temp.setName(labourResultInfo.getName());
                temp.setSalary(labourResultInfo.getSalary());
                tempList.add(temp);
            }
        }
        adapter.setData(tempList);
    }

    /**
     * Collects the id of every ticked row as a string and submits them in one audit call. Mode 3
     * sends status "3" and mode 1 sends "2". An empty selection sends an empty array.
     */
    private void oneKeySure() {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        String[] ids = new String[chooseList.size()];
        int size = chooseList.size();
        for (int i = 0; i < size; i++) {
            ids[i] = chooseList.get(i).getId() + "";
        }
        // The dialog is passed to the DAO along with the handler. The 300 branch dismisses it when
        // the response arrives.
        oneKeyProgress.show();
        if (flag == 3) {
            labourDao.audit(this, "3", "", ids, handler, oneKeyProgress);
        } else if (flag == 1) {
            labourDao.audit(this, "2", "", ids, handler, oneKeyProgress);
        }
    }
}
