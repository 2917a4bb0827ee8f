/*
 * Searches a project's documents by keyword and lets the user open, inspect, rename or delete the
 * results. The Intent supplies a category type, a folder id and a title. search() picks folderList
 * or fileList on FileDao from the type, and all network replies come back to one Handler. List,
 * rename and delete replies all arrive as message code 300, so the isList, isRename and isDel
 * flags record which request is pending, and the handler checks them in that order. Paging uses
 * currentPage and isMore: a fresh search resets both, pull-up moves to the next page, and results
 * keep being appended until the list size reaches the server's count.
 */
package com.jalmenex.project.activities.workplatform.datum;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.DatumSearchAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.FileListResult;
import com.jalmenex.project.bean.FileListResultBean;
import com.jalmenex.project.bean.FileListResultInfo;
import com.jalmenex.project.bean.ManagerResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.FileDao;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.interfaces.FileMoreCallBack;
import com.jalmenex.project.interfaces.MultPhotoCallBack;
import com.jalmenex.project.interfaces.PhoneDialogCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.KeyBoradHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.FileMoreSelectView;
import com.jalmenex.project.view.FileRenameView;
import com.jalmenex.project.view.XClearEditText;

import java.util.ArrayList;

public class DatumSearchActivity extends BaseActivity implements View.OnClickListener {

    private Gson gson = new Gson();

    private TitleBarUtils titleBarUtils;
    /**
     * 进度条
     */
    private DialogProgress progress;

    private XClearEditText search;

    private TextView searchTxt;

    private PullToRefreshListView searchFileList;

    private DatumSearchAdapter adapter;

    private Dialog lDialog;
    /**
     * 删除实体
     */
    private FileListResultInfo delInfo;

    private FileDao fileDao;
    /**
     * 文件管理员id
     */
    private String managerId;
    /**
     * 资料实体
     */
    private ArrayList<FileListResultInfo> list;
    /**
     * 获取列表结果成功
     */
    private FileListResult result;

    /**
     * Category code read from the Intent. It selects the title text in initMiddleText and which
     * DAO call search() makes: 10 searches inside folderId, 9 and 12 have their own calls, and any
     * other value is sent to fileList as a string.
     */
    private int type;

    private FileMoreSelectView fileMoreSelectView;

    private Dialog renameDialog;
    /**
     * 筛选id
     */
    private long folderId;

    /**
     * Set just before a list request so the next code-300 reply is parsed as a list result.
     */
    private boolean isList;
    /**
     * Set by rename() and checked only when isList is false, because all three request kinds share
     * reply code 300.
     */
    private boolean isRename;
    /**
     * Set by del() and checked last in the code-300 branch of the handler.
     */
    private boolean isDel = false;
    /**
     * 当前页
     */
    private int currentPage = 1;

    /**
     * Cleared once the loaded rows reach the server's total count. Pull-up then shows a toast
     * instead of requesting another page.
     */
    private boolean isMore = true;

    /**
     * Id of the row being renamed, kept so that updateRenameList can find it after the server
     * confirms. A value of 0 means no rename is pending.
     */
    private int reNameId;

    /**
     * New name stored with reNameId and written into the matching row only on a successful reply.
     */
    private String newNameValue;

    private String title;

    /**
     * Root view of the layout, used as the anchor for the bottom popup menu.
     */
    private View parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datum_search);
        getPreData();
        init();
        initTitle();
        initView();
        // Asks the server for the manager id only when none is stored locally. The 504 reply fills
        // managerId asynchronously, and the rename and delete permission checks compare against
        // it.
        if (TextUtils.isEmpty(managerId)) {
            getManagerId();
        }
        setEventClick();
    }

    /**
     * 获取传值数据
     */
    private void getPreData() {
        // A missing "type" extra defaults to 0, which selects the first title case. A missing "id"
        // extra gives folderId 0.
        type = getIntent().getIntExtra("type", 0);
        folderId = getIntent().getLongExtra("id", 0);
        title = getIntent().getStringExtra("title");
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        fileDao = FileDao.getInstance();
        list = new ArrayList<>();
        managerId = SesSharedReferences.getManagerId(this);
    }

    private void initTitle() {
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatumSearchActivity.this.finish();
            }
        });
        initMiddleText(type);
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        parent = findViewById(R.id.activity_datum_search);
        search = (XClearEditText) findViewById(R.id.search);

        searchTxt = (TextView) findViewById(R.id.search_txt);
        searchTxt.setOnClickListener(this);

        searchFileList = (PullToRefreshListView) findViewById(R.id.search_result);

        // The adapter gets the same type, and its "more" callback sends the tapped row to
        // setPhotoSelector for the action menu.
        adapter = new DatumSearchAdapter(this, type);
        adapter.setCallBack(new FileMoreCallBack() {
            @Override
            public void more(int type, int postion, FileListResultInfo info) {
                setPhotoSelector(postion, info);
            }
        });

        // The adapter is attached to the ListView inside the pull-to-refresh wrapper, which is the
        // view that shows rows and receives item clicks.
        searchFileList.getRefreshableView().setAdapter(adapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the search box clears the shown results and hides the keyboard. Paging
                // state is left alone because the next search resets it.
                if (s.length() == 0) {
                    if (list.size() > 0) {
                        list.clear();
                    }
                    new KeyBoradHelper(DatumSearchActivity.this).hideKeyBoard(search);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key does the same as the search button: it resets to page
                // 1 with more pages allowed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isMore = true;
                    currentPage = 1;
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Type 10 shows the title passed in the Intent. A type outside 0–12 matches no case and leaves
     * the title bar text unchanged.
     */
    private void initMiddleText(int type) {
        switch (type) {
            case 0:
                titleBarUtils.setMiddleTitleText("其他文件");
                break;
            case 1:
                titleBarUtils.setMiddleTitleText("施工方案");
                break;
            case 2:
                titleBarUtils.setMiddleTitleText("施工图纸");
                break;
            case 3:
                titleBarUtils.setMiddleTitleText("进度计划");
                break;
            case 4:
                titleBarUtils.setMiddleTitleText("技术交底");
                break;
            case 5:
                titleBarUtils.setMiddleTitleText("文件通知");
                break;
            case 6:
                titleBarUtils.setMiddleTitleText("会议记录");
                break;
            case 7:
                titleBarUtils.setMiddleTitleText("技术变更");
                break;
            case 8:
                titleBarUtils.setMiddleTitleText("资料");
                break;
            case 9:
                titleBarUtils.setMiddleTitleText("知识文库");
                break;
            case 10:
                titleBarUtils.setMiddleTitleText(title);
                break;
            case 11:
                titleBarUtils.setMiddleTitleText("知识文库");
                break;
            case 12:
                titleBarUtils.setMiddleTitleText("项目资料");
                break;
        }
    }

    /**
     * 获取项目资料管理员id
     */
    private void getManagerId() {
        // The progress dialog is also handed to the DAO. The 504 branch of the handler dismisses
        // it when the reply arrives.
        progress.show();
        ProjectDao.getInstance().getManagerId(this, "" + SesSharedReferences.getPid(this), handler, progress);
    }

    private void setEventClick() {
        searchFileList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline, the refresh is completed immediately so the pull-down indicator
                // does not stay visible.
                if (!Utils.getInstance().isNetworkAvailable(DatumSearchActivity.this)) {
                    CommonUtilsKt.showShortToast(DatumSearchActivity.this,Constants.NET_ERROR);
                    searchFileList.onPullDownRefreshComplete();
                    return;
                }
                isMore = true;
                currentPage = 1;
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(DatumSearchActivity.this)) {
                    CommonUtilsKt.showShortToast(DatumSearchActivity.this,Constants.NET_ERROR);
                    searchFileList.onPullUpRefreshComplete();
                    return;
                }
                // Pull-up moves currentPage forward only while isMore holds. If search() then
                // finds an empty keyword, it moves the page back.
                if (isMore) {
                    currentPage++;
                    search();
                } else {
                    CommonUtilsKt.showShortToast(DatumSearchActivity.this,"暂无更多数据");
                    searchFileList.onPullUpRefreshComplete();
                }
            }
        });

        searchFileList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DatumSearchActivity.this, DatumDetailActivity.class);
                // position is used directly as an index into list, which is the same list handed
                // to the adapter through setData.
                intent.putExtra("info", list.get(position));
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_txt:
                isMore = true;
                currentPage = 1;
                search();
                break;
        }
    }

    /**
     * 搜索
     */
    private void search() {
        if (!Utils.getInstance().isNetworkAvailable(DatumSearchActivity.this)) {
            CommonUtilsKt.showShortToast(DatumSearchActivity.this,Constants.NET_ERROR);
            return;
        }
        String name = search.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            new KeyBoradHelper(this).hideKeyBoard(search);
            // The flag is set before the request is sent so the shared reply code is read as a
            // list result.
            isList = true;
            progress.show();
            // Type 10 searches within folderId and type 9 passes an empty folder id, both through
            // folderList. Type 12 calls fileList with empty type fields. Every other type calls
            // fileList with its own number and "0".
            if (type == 10) {
                fileDao.folderList(this, "" + folderId, name, "1", currentPage, 1, handler, progress);
            } else if (type == 9) {
                fileDao.folderList(this, "", name, "1", currentPage, 1, handler, progress);
            } else if (type == 12) {
                fileDao.fileList(this, SesSharedReferences.getPid(this), name, "", "", "1", currentPage, handler, progress);
            } else {
                fileDao.fileList(this, SesSharedReferences.getPid(this), name, "" + type, "0", "1", currentPage, handler, progress);
            }
        } else {
            // Undoes the page step from a pull-up when there is no keyword. For example, page 2
            // goes back to 1, so a later pull-up asks for page 2 again instead of skipping it.
            if (currentPage > 1) {
                currentPage--;
            }
            // Both refresh indicators are completed because this branch can be reached from
            // pull-down, pull-up, the button or the keyboard.
            searchFileList.onPullDownRefreshComplete();
            searchFileList.onPullUpRefreshComplete();
            CommonUtilsKt.showShortToast(this,"请输入关键字");
        }
    }

    /**
     * 回调处理
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 300 carries list, rename and delete replies alike. Each flag is cleared before
            // its reply is parsed, so a later reply is not read as the wrong kind.
            switch (msg.what) {
                case 300://查询资料列表
                    progress.dismiss();
                    searchFileList.onPullDownRefreshComplete();
                    searchFileList.onPullUpRefreshComplete();
                    if (isList) {
                        isList = false;
                        FileListResultBean fileListResultBean = gson.fromJson((String) msg.obj, FileListResultBean.class);
                        if (fileListResultBean != null && fileListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Page 1 replaces the rows and later pages append. For example, with a
                            // count of 25, a first page of 20 rows leaves isMore true. A second
                            // page of 5 brings the list to 25 ≥ 25, so isMore becomes false.
                            if (1 == currentPage) {
                                if (list.size() > 0) {
                                    list.clear();
                                }
                            }
                            result = fileListResultBean.getResult();
                            list.addAll(result.getList());
                            // Compares the total rows loaded so far, not just this page, against
                            // the server's count.
                            if (list.size() >= result.getCount()) {
                                isMore = false;
                            }
                            adapter.setData(list);
                        }
                    } else if (isRename) {
                        isRename = false;
                        // The row changes only when the server accepted the request.
                        CommonResultBean renameResult = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (renameResult != null && renameResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            updateRenameList();
                        }
                    } else if (isDel) {
                        isDel = false;
                        CommonResultBean delResult = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (delResult != null && delResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            updateDelList();
                        }
                    }
                    break;
                case 504://获取管理员ID
                    progress.dismiss();
                    ManagerResultBean managerResultBean = gson.fromJson((String) msg.obj, ManagerResultBean.class);
                    if (managerResultBean != null && managerResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Replaces managerId only when the reply is successful. On failure, the
                        // earlier value stays.
                        managerId = managerResultBean.getResult().getUserId();
                    }
                    break;
            }
        }
    };

    /**
     * 具体操作
     */
    private void setPhotoSelector(final int postion, final FileListResultInfo info) {
        // On first use the popup is built with parent as its anchor. On later uses the existing
        // popup gets the new row's info and is shown at the bottom of parent.
        if (fileMoreSelectView == null) {
            fileMoreSelectView = new FileMoreSelectView(DatumSearchActivity.this, parent);
            fileMoreSelectView.setInfo(info);
        } else {
            fileMoreSelectView.setInfo(info);
            fileMoreSelectView.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        // The callback is replaced on every call so that it refers to the row that was just
        // tapped.
        fileMoreSelectView.setCallBack(new MultPhotoCallBack() {
            @Override
            public void photoValue(int type) {
                // Action codes from the popup: 1 opens the file, 3 shows details, 2 renames and 4
                // deletes. The menu is dismissed in every case.
                switch (type) {
                    case 1://打开
                        Intent intent = new Intent(DatumSearchActivity.this, DatumDetailActivity.class);
                        intent.putExtra("info", info);
                        intent.putExtra("type", DatumSearchActivity.this.type);
                        startActivity(intent);
                        fileMoreSelectView.dismiss();
                        break;
                    case 3://详情
                        intent = new Intent(DatumSearchActivity.this, DatumDetailInfoActivity.class);
                        intent.putExtra("info", info);
                        startActivity(intent);
                        fileMoreSelectView.dismiss();
                        break;
                    case 2://重命名
                        fileMoreSelectView.dismiss();
                        // Rename is allowed when the current user created the file or is the
                        // project's document manager.
                        if (SesSharedReferences.getUserId(DatumSearchActivity.this).equals(info.getCreateBy()) || managerId.equals(SesSharedReferences.getUserId(DatumSearchActivity.this))) {
                            if (!Utils.getInstance().isNetworkAvailable(DatumSearchActivity.this)) {
                                CommonUtilsKt.showShortToast(DatumSearchActivity.this,Constants.NET_ERROR);
                                return;
                            }
                            showRenameDialog(info.getId(), info.getName());
                        } else {
                            LogUtils.e("else");
                            CommonUtilsKt.showShortToast(DatumSearchActivity.this,"只能对自己上传的文件进行重命名");
                        }
                        break;
                    case 4://删除
                        fileMoreSelectView.dismiss();
                        // Same permission rule as rename: the creator or the manager may delete.
                        if (SesSharedReferences.getUserId(DatumSearchActivity.this).equals(info.getCreateBy()) || managerId.equals(SesSharedReferences.getUserId(DatumSearchActivity.this))) {
                            if (!Utils.getInstance().isNetworkAvailable(DatumSearchActivity.this)) {
                                CommonUtilsKt.showShortToast(DatumSearchActivity.this,Constants.NET_ERROR);
                                return;
                            }
                            showCustomMessage(info);
                        } else {
                            CommonUtilsKt.showShortToast(DatumSearchActivity.this,"只能删除自己上传的资料");
                        }
                        break;
                }
            }
        });
    }

    /**
     * 显示重命名弹窗
     */
    private void showRenameDialog(final int id, final String name) {
        renameDialog = FileRenameView.creatDialog(this, name, "确定", "取消", new PhoneDialogCallBack() {
            @Override
            public void phone(int type, String phoneName) {
                switch (type) {
                    case 1://取消
                        renameDialog.dismiss();
                        break;
                    case 2://确定
                        renameDialog.dismiss();
                        // An unchanged name sends nothing. An empty new name shows a toast. Only a
                        // different, non-empty name reaches rename().
                        if (!name.equals(phoneName)) {
                            if (TextUtils.isEmpty(phoneName)) {
                                CommonUtilsKt.showShortToast(DatumSearchActivity.this,"请输入文件名字");
                                return;
                            }
                            rename(id, phoneName);
                        }
                        break;
                }
            }
        });
        renameDialog.show();
    }

    /**
     * 重命名
     */
    private void rename(int id, String name) {
        if (!Utils.getInstance().isNetworkAvailable(DatumSearchActivity.this)) {
            CommonUtilsKt.showShortToast(DatumSearchActivity.this,Constants.NET_ERROR);
            return;
        }
        progress.show();
        // These three fields are set before the request so the handler knows this reply is a
        // rename and updateRenameList knows which row to patch.
        isRename = true;
        reNameId = id;
        newNameValue = name;
        fileDao.rename(this, id, name, handler, progress);
    }

    /**
     * 显示删除弹窗
     */
    private void showCustomMessage(final FileListResultInfo infos) {
        lDialog = DialogHelper.creatDialog(this, "是否确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int type) {
                switch (type) {
                    case 1://取消
                        lDialog.dismiss();
                        break;
                    case 2://确定
                        lDialog.dismiss();
                        // The row object is stored so that updateDelList can remove that entry
                        // from list after the server confirms. list.remove matches by equals.
                        delInfo = infos;
                        del(infos.getId());
                        break;
                }
            }
        });
        lDialog.show();
    }

    /**
     * 删除文件
     *
     * @param id
     */
    private void del(int id) {
        if (!Utils.getInstance().isNetworkAvailable(DatumSearchActivity.this)) {
            CommonUtilsKt.showShortToast(this,Constants.NET_ERROR);
            return;
        }
        // Marks the next code-300 reply as a delete result.
        isDel = true;
        progress.show();
        fileDao.del(this, id, handler, progress);
    }

    /**
     * 更新删除的列表
     */
    private void updateDelList() {
        if (delInfo != null) {
            list.remove(delInfo);
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新重命名列表
     */
    private void updateRenameList() {
        // Only the first row with the matching id is renamed, and the loop stops there. The
        // adapter is refreshed even if no row matched.
        if (reNameId != 0 && !TextUtils.isEmpty(newNameValue)) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                if (list.get(i).getId() == reNameId) {
                    list.get(i).setName(newNameValue);
                    break;
                }
            }
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open action popup. Otherwise it finishes with RESULT_OK.
        if (fileMoreSelectView != null && fileMoreSelectView.isShowing()) {
            fileMoreSelectView.dismiss();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
