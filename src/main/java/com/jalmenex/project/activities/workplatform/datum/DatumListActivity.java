/*
 * Shows a paged, sortable list of project files of one category, or of one folder when type is 10,
 * and lets the user open, rename, delete, search and add files. Loads, renames and deletes go out
 * through the DAOs with the shared handler, and the reply's message code tells what came back.
 * Code 300 serves all three request kinds, so the isList, isRename and isDel flags decide which
 * request a reply belongs to. A manager id, read from preferences or fetched once, lets the
 * manager rename or delete other users' files. New files come from the camera, gallery or file
 * pickers, and both an upload result and a "file_upload" broadcast reload the list from page one.
 */
package com.jalmenex.project.activities.workplatform.datum;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.user.ClipViewActivity;
import com.jalmenex.project.adapter.DatumListAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.FileListResult;
import com.jalmenex.project.bean.FileListResultBean;
import com.jalmenex.project.bean.FileListResultInfo;
import com.jalmenex.project.bean.ManagerResultBean;
import com.jalmenex.project.bean.WikiFolderResultInfo;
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
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.IOUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.FileMoreOrderView;
import com.jalmenex.project.view.FileMorePop;
import com.jalmenex.project.view.FileMoreSelectView;
import com.jalmenex.project.view.FileRenameView;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DatumListActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private PullToRefreshListView fileList;
    /**
     * Rows shown by the adapter, which is handed this same list. The handler edits it by position
     * through rename_index and del_index, so it must stay in step with what the adapter shows.
     */
    private ArrayList<FileListResultInfo> list;
    private FileListResult result;
    private FileDao fileDao;

    /**
     * One progress dialog per request kind, each handed to the matching DAO call. renameProgress
     * and delProgress are also read by initData to see whether their reply is still due.
     */
    private DialogProgress progress, renameProgress, delProgress, uploadImgProgress;
    /**
     * Each flag is set when its request is sent and cleared when its code-300 reply is handled.
     * isListPending marks a list load that initData deferred.
     */
    private boolean isList, isRename, isDel, isListPending;
    private Dialog lDialog, renameDialog;
    /**
     * Page to request next, starting at 1. Pull-down, sorting and upload results reset it to 1 and
     * isMore to true, while pull-up increments it only while isMore holds.
     */
    private int currentPage = 1;
    private boolean isMore = true;

    private FileMorePop fileMorePop;
    private FileMoreSelectView fileMoreSelectView;
    private FileMoreOrderView fileMoreOrderView;
    private PopupWindow mSelectorWindow;
    /**
     * Records that the add menu was last opened from the right title text, so the next tap there
     * closes it instead of opening it again.
     */
    private boolean popShow = false;
    private TextView rightText;
    private TextView sort;
    private LinearLayout search;
    private View parent;

    /**
     * Category code from the launching intent, 0 if absent. Codes 0 to 7 pick a fixed title, 9 and
     * 10 use the folder name and hide the add button, and 10 also switches loading to the folder
     * list.
     */
    private int type;
    /**
     * Folder passed in by the caller; when present it supplies title and folderId, used by the
     * folder-list request and the search screen.
     */
    private WikiFolderResultInfo info;
    private long folderId;
    private String title;

    private DatumListAdapter adapter;

    private Gson gson = new Gson();

    /**
     * True while the manager-id request is out, so a 504 reply is applied only when it was asked
     * for.
     */
    private boolean ismanager = false;
    /**
     * User id of the project manager; a user matching it may rename or delete any file, not only
     * their own.
     */
    private String managerId;

    /**
     * Target of the camera photo, kept in a field because onActivityResult reads it after the
     * camera returns.
     */
    private Uri imgUri;

    /**
     * Request code for DatumUploadActivity; its result reloads the list.
     */
    private static final int UPLOAD = 100;

    /**
     * Row position and new name are saved before a rename or delete is sent, and the handler
     * applies them to list once the server accepts. A value of -1 or null means nothing has been
     * recorded yet.
     */
    private int del_index = -1;
    private int rename_index = -1;
    private String rename_value = null;
    /**
     * Sort key sent with category lists, set to "1" through "4" by the sort popup; the folder list
     * sends orderByWiki instead.
     */
    private String orderBy = "1";
    private String orderByWiki = "1";

    RequestPermissonUtils requestPermissonUtils = null;
    /**
     * Requested together under request code 200, which onRequestPermissionsResult matches.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private Snackbar mSnackbar;
    private FileListResultInfo op_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datum_list);
        // Registered first so that a "file_upload" broadcast reloads this screen while it lives;
        // onDestroy unregisters it.
        registerBoradcastReceiver();
        getPreData();
        init();
        getPermisson();
        initTitle();
        // Must run before getManagerId and initData, which both pass progress, created here;
        // setEventClick also needs the fileList found here.
        initView();
        setEventClick();
        // Asked from the server only when preferences held no manager id; the reply arrives as
        // code 504.
        if (TextUtils.isEmpty(managerId))
            getManagerId();
        initData();
    }

    /*---获取上一个页面传过来的数据*/
    private void getPreData() {
        type = getIntent().getIntExtra("type", 0);
        info = (WikiFolderResultInfo) getIntent().getSerializableExtra("info");
        if (info != null) {
            title = info.getName();
            folderId = info.getId();
        }
    }

    /*---初始化数据*/
    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        requestPermissonUtils = new RequestPermissonUtils(this);
        fileDao = FileDao.getInstance();
        list = new ArrayList<>();
        managerId = SesSharedReferences.getManagerId(this);
    }

    /*---请求相机权限*/
    private void getPermisson() {
        // Permissions are asked only when lacksVersion() holds and at least one of PERMISSIONS is
        // missing; the answer reaches onRequestPermissionsResult.
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                // 申请权限
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    /*---初始化标题栏*/
    private void initTitle() {
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initMiddleText();
        // Types 9 and 10 get no add button.
        if (type != 10 && type != 9) {
            titleBarUtils.setRightText("添加");
            titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
            titleBarUtils.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap shows the add menu. A tap while popShow is true only clears it
                    // and dismisses the window if it is still showing.
                    if (!popShow) {
                        showMore();
                    } else {
                        popShow = false;
                        if (mSelectorWindow.isShowing())
                            mSelectorWindow.dismiss();
                    }
                }
            });
        }
    }

    /*---初始化View*/
    private void initView() {
        // Each dialog is created only once; the same instances are later passed to the DAOs and
        // checked with isShowing().
        if (progress == null)
            progress = new DialogProgress(DatumListActivity.this, R.style.DialogTheme);
        if (renameProgress == null)
            renameProgress = new DialogProgress(DatumListActivity.this, R.style.DialogTheme);
        if (delProgress == null)
            delProgress = new DialogProgress(DatumListActivity.this, R.style.DialogTheme);
        if (uploadImgProgress == null)
            uploadImgProgress = new DialogProgress(DatumListActivity.this, R.style.DialogTheme);
        parent = findViewById(R.id.activity_datum_list);
        rightText = findViewById(R.id.title_right_textview);
        sort = findViewById(R.id.order_txt);
        sort.setOnClickListener(this);
        search = findViewById(R.id.search);
        search.setOnClickListener(this);
        fileList = findViewById(R.id.datum_list);
        fileList.setPullLoadEnabled(true);/*---上拉加载*/
        fileList.setPullRefreshEnabled(true);/*---下拉刷新*/

        // The adapter also receives type, and its more-button callback opens the bottom option
        // view for that row.
        adapter = new DatumListAdapter(DatumListActivity.this, type);/*---设置适配器*/
        adapter.setCallBack(new FileMoreCallBack() {
            @Override
            public void more(int item, int id, FileListResultInfo info) {
                // The callback's id argument becomes the position that setPhotoSelector stores as
                // rename_index or del_index, so it must be the row's index in list.
                setPhotoSelector(id, info);/*---底部弹框*/
            }
        });
        fileList.getRefreshableView().setAdapter(adapter);
    }

    /*---设置点击事件*/
    private void setEventClick() {
        fileList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the refresh indicator is closed at once, so the list does not
                // stay in the loading state.
                if (!Utils.getInstance().isNetworkAvailable(DatumListActivity.this)) {
                    CommonUtilsKt.showShortToast(DatumListActivity.this, Constants.NET_ERROR);
                    fileList.onPullDownRefreshComplete();
                    return;
                }
                // Pull-down restarts paging. The handler clears list only when the page-1 reply
                // arrives, so the old rows stay visible until then.
                isMore = true;
                currentPage = 1;
                initData();/*---联网获取数据*/
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(DatumListActivity.this)) {
                    CommonUtilsKt.showShortToast(DatumListActivity.this, Constants.NET_ERROR);
                    fileList.onPullUpRefreshComplete();
                    return;
                }
                // The handler turns isMore false once list holds as many rows as the server's
                // count; after that, pull-up only shows a toast.
                if (isMore) {
                    currentPage++;
                    initData();/*---获取网络数据*/
                } else {
                    CommonUtilsKt.showShortToast(DatumListActivity.this, "暂无更多数据");
                    fileList.onPullUpRefreshComplete();
                }
            }
        });

        fileList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DatumListActivity.this, DatumDetailActivity.class);
                // The tapped row is read from list by position and sent with the same type to the
                // detail screen.
                intent.putExtra("info", list.get(position));
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    /*---设置中间标题的内容*/
    private void initMiddleText() {
        // Types without a case here, such as 8, leave the middle title unset.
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
            case 9:
            case 10:
                titleBarUtils.setMiddleTitleText(title);
                break;
        }
    }

    /*---获取数据*/
    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(DatumListActivity.this, Constants.NET_ERROR);
            return;
        }
        // A list load started while a rename or delete is pending waits for that reply, because
        // all three share response code 300. A failed request only dismisses its dialog and
        // sends no reply, so only a request whose dialog still shows is waited for.
        if ((isRename && renameProgress.isShowing()) || (isDel && delProgress.isShowing())) {
            isListPending = true;
            return;
        }
        // isList is set before sending so that the code-300 reply is read as list data.
        isList = true;
        progress.show();
        // Type 10 asks for the folder list by folderId with orderByWiki. Every other type asks for
        // the project's file list by category with orderBy, both at currentPage.
        if (type == 10) {
            fileDao.folderList(DatumListActivity.this, folderId + "", "", orderByWiki, currentPage, 1, handler, progress);
        } else
            fileDao.fileList(DatumListActivity.this, SesSharedReferences.getPid(DatumListActivity.this), "", type + "", "0", orderBy, currentPage, handler, progress);
    }

    /*---请求项目经理ID*/
    private void getManagerId() {
        // The flag is set before the request so the 504 handler accepts the reply; the shared
        // progress dialog goes along.
        ismanager = true;
        ProjectDao.getInstance().getManagerId(DatumListActivity.this, SesSharedReferences.getPid(DatumListActivity.this) + "", handler, progress);
    }

    /*---添加更多的选择框*/
    private void showMore() {
        // The popup and its callback are built on first use and reused afterwards. Either way the
        // menu drops below the right title text and popShow becomes true.
        if (mSelectorWindow == null) {
            fileMorePop = new FileMorePop();
            mSelectorWindow = fileMorePop.creatSearchPop(DatumListActivity.this, R.drawable.more_bg, false, new DialogCallBack() {
                @Override
                public void opType(int type) {
                    // Option 1 takes a photo, 2 picks an image and 3 picks any file. Each one
                    // closes the menu and stops without a network before launching its picker.
                    switch (type) {
                        case 1:
                            mSelectorWindow.dismiss();
                            if (!Utils.getInstance().isNetworkAvailable(DatumListActivity.this)) {
                                CommonUtilsKt.showShortToast(DatumListActivity.this, Constants.NET_ERROR);
                                return;
                            }
                            //拍照
                            imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "file");
                            createPicture();
                            break;
                        case 2:/*---图片*/
                            mSelectorWindow.dismiss();
                            if (!Utils.getInstance().isNetworkAvailable(DatumListActivity.this)) {
                                CommonUtilsKt.showShortToast(DatumListActivity.this, Constants.NET_ERROR);
                                return;
                            }
                            FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "file");
                            selectImgFromLoacl();
                            break;
                        case 3:/*---文件*/
                            mSelectorWindow.dismiss();
                            if (!Utils.getInstance().isNetworkAvailable(DatumListActivity.this)) {
                                CommonUtilsKt.showShortToast(DatumListActivity.this, Constants.NET_ERROR);
                                return;
                            }
                            uploadFile();
                            break;
                    }
                }
            });
            mSelectorWindow.showAsDropDown(rightText);
            popShow = true;
        } else {
            mSelectorWindow.showAsDropDown(rightText);
            popShow = true;
        }
    }

    /*---打开本地相册*/
    private void selectImgFromLoacl() {
        // The result arrives as TAKE_LOCAL_PICTURE in onActivityResult, which passes the image on
        // to the clipping screen.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);/*---选择照片*/
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, ResultCode.TAKE_LOCAL_PICTURE);
    }


    /*---调用相机拍照*/
    private void createPicture() {
        Intent intent = new Intent();/*---调用相机*/
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The path of imgUri is wrapped by FileProvider under the given authority and passed as
        // EXTRA_OUTPUT, so the photo lands where onActivityResult later reads it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(DatumListActivity.this, "com.jalmenex.zgz.provider", new File(UriToPathUtils.getPath(DatumListActivity.this, imgUri))));
        startActivityForResult(intent, ResultCode.TAKE_PHOTO);
    }

    /*---打开文件管理器*/
    private void uploadFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted; onActivityResult handles the choice under TAKE_FILE.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, ResultCode.TAKE_FILE);
    }

    /*---弹框*/
    private void setPhotoSelector(final int position, final FileListResultInfo infos) {
        // The view is built once; later calls update its row and show it at the bottom of parent.
        if (fileMoreSelectView == null) {
            fileMoreSelectView = new FileMoreSelectView(DatumListActivity.this, parent);
            fileMoreSelectView.setInfo(infos);
        } else {
            fileMoreSelectView.setInfo(infos);
            fileMoreSelectView.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

        // The callback is replaced on every call so that its cases act on the row passed in now,
        // not on the one tapped first.
        fileMoreSelectView.setCallBack(new MultPhotoCallBack() {
            @Override
            public void photoValue(int value) {
                // Choice 1 opens details, 2 renames, 3 opens file info and 4 deletes. Rename and
                // delete are allowed only to the file's creator or the project manager.
                switch (value) {
                    case 1:
                        Intent intent = new Intent(DatumListActivity.this, DatumDetailActivity.class);
                        intent.putExtra("info", infos);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        fileMoreSelectView.dismiss();
                        break;
                    case 2:
                        fileMoreSelectView.dismiss();
                        // For example, a user whose id equals infos.getCreateBy() may rename. Any
                        // other user may rename only if their id equals managerId; otherwise the
                        // toast explains the limit.
                        if (SesSharedReferences.getUserId(DatumListActivity.this).equals(infos.getCreateBy()) ||
                                managerId.equals(SesSharedReferences.getUserId(DatumListActivity.this))) {
                            if (!Utils.getInstance().isNetworkAvailable(DatumListActivity.this)) {
                                CommonUtilsKt.showShortToast(DatumListActivity.this, Constants.NET_ERROR);
                                return;
                            }
                            showRenameDialog(position, infos.getId(), infos.getName());
                        } else {
                            LogUtils.e("else");
                            CommonUtilsKt.showShortToast(DatumListActivity.this, "只能对自己上传的文件进行重命名");
                        }
                        break;
                    case 3:
                        Intent intent1 = new Intent(DatumListActivity.this, DatumDetailInfoActivity.class);
                        intent1.putExtra("info", infos);
                        startActivity(intent1);
                        fileMoreSelectView.dismiss();
                        break;
                    case 4:
                        fileMoreSelectView.dismiss();
                        if (!SesSharedReferences.getUserId(DatumListActivity.this).equals(infos.getCreateBy()) &&
                                !managerId.equals(SesSharedReferences.getUserId(DatumListActivity.this))) {
                            CommonUtilsKt.showShortToast(DatumListActivity.this, "只能删除自己上传的资料");
                        } else {
                            if (!Utils.getInstance().isNetworkAvailable(DatumListActivity.this)) {
                                CommonUtilsKt.showShortToast(DatumListActivity.this, Constants.NET_ERROR);
                                return;
                            }
                            showCustomMessage(position, infos.getId());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The sort label opens the sort popup. The search box opens DatumSearchActivity with type,
        // and adds the folder id and title when a folder was passed in.
        switch (v.getId()) {
            case R.id.order_txt:
                showOrderPop();
                break;
            case R.id.search:
                Intent intent = new Intent(DatumListActivity.this, DatumSearchActivity.class);
                intent.putExtra("type", type);
                if (info != null) {
                    intent.putExtra("id", folderId);
                    intent.putExtra("title", title);
                }
                startActivity(intent);
                break;
        }
    }

    /*---排序弹框*/
    private void showOrderPop() {
        // The popup and its callback are built on first use; later calls show it below search.
        if (fileMoreOrderView == null) {
            fileMoreOrderView = new FileMoreOrderView(DatumListActivity.this, search);
            fileMoreOrderView.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int value) {
                    // Each choice stores sort key "1" to "4" in orderBy and reloads from page 1.
                    switch (value) {
                        case 1:
                            orderBy = "1";
                            order();
                            break;
                        case 2:
                            orderBy = "2";
                            order();
                            break;
                        case 3:
                            orderBy = "3";
                            order();
                            break;
                        case 4:
                            orderBy = "4";
                            order();
                            break;
                    }
                }
            });
        } else {
            fileMoreOrderView.showAsDropDown(search);
        }
    }

    /*---排序*/
    private void order() {
        // Sorting restarts paging so that the new order replaces the shown rows instead of being
        // appended to them.
        isMore = true;
        currentPage = 1;
        initData();
    }

    /*---重命名*/
    private void showRenameDialog(final int position, final int id, final String name) {
        // In the callback, 1 cancels and 2 confirms, with the typed text in code.
        renameDialog = FileRenameView.creatDialog(DatumListActivity.this, name, "确定", "取消", new PhoneDialogCallBack() {
            @Override
            public void phone(int phone, String code) {
                switch (phone) {
                    case 1:
                        renameDialog.dismiss();
                        break;
                    case 2:
                        renameDialog.dismiss();
                        // An unchanged name closes the dialog without a request, and an empty one
                        // shows a toast and sends nothing.
                        if (name.equals(code)) {
                            return;
                        }
                        if (TextUtils.isEmpty(code)) {
                            CommonUtilsKt.showShortToast(DatumListActivity.this, "请输入文件名字");
                            return;
                        }
                        // Index and new name are stored before the request because the code-300
                        // handler applies them to list on success.
                        rename_index = position;
                        rename_value = code;
                        rename(id, code);
                        break;
                }
            }
        });
        renameDialog.show();
    }

    /*---重命名请求网络*/
    private void rename(int id, String name) {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(DatumListActivity.this, Constants.NET_ERROR);
            return;
        }
        renameProgress.show();
        isRename = true;
        fileDao.rename(DatumListActivity.this, id, name, handler, renameProgress);
    }

    private void showCustomMessage(final int position, final int id) {
        // Confirm (2) records the row index and sends the delete; cancel (1) only closes the
        // dialog.
        lDialog = DialogHelper.creatDialog(DatumListActivity.this, "是否确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int type) {
                switch (type) {
                    case 1:
                        lDialog.dismiss();
                        break;
                    case 2:
                        lDialog.dismiss();
                        del_index = position;
                        del(id);/*---请求网络，执行删除操作*/
                        break;
                }
            }
        });
        lDialog.show();
    }

    /*---删除文件*/
    private void del(int id) {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(DatumListActivity.this, Constants.NET_ERROR);
            return;
        }
        isDel = true;
        delProgress.show();
        fileDao.del(DatumListActivity.this, id, handler, delProgress);/*---请求网络*/
    }

    /**
     * Replies from all DAO calls arrive here on the main thread, where the activity was created.
     * Returning false lets Handler.handleMessage run too, which is not overridden here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    // Flags are tested in the order list, rename, delete, so a code-300 reply goes
                    // to the first request whose flag is set.
                    if (isList) {
                        isList = false;
                        progress.dismiss();
                        fileList.onPullUpRefreshComplete();
                        fileList.onPullDownRefreshComplete();
                        // msg.obj holds the JSON reply string. A null parse or a non-ok retCode
                        // leaves list unchanged, though the loaders are already closed.
                        FileListResultBean fListResult = gson.fromJson((String) msg.obj, FileListResultBean.class);
                        if (fListResult != null && fListResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Page 1 replaces the rows: after a pull-down, the old rows are
                            // cleared and the first page is added, while later pages append.
                            if (currentPage == 1 && list.size() > 0)
                                list.clear();
                            result = fListResult.getResult();
                            list.addAll(result.getList());
                            // For example, if the server count is 25 and list now holds 25 rows,
                            // isMore turns false and further pull-ups only show a toast.
                            if (list.size() >= result.getCount()) {
                                isMore = false;
                            }
                            adapter.setData(list);
                        }
                    } else if (isRename) {
                        // Once the server accepts the rename, the row at rename_index takes the
                        // name the user typed, so rename_index and rename_value must be set before
                        // rename() is called.
                        isRename = false;
                        renameProgress.dismiss();
                        CommonResultBean renameResult = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (renameResult != null && renameResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            list.get(rename_index).setName(rename_value);/*---直接更改数据中的数据*/
                            adapter.notifyDataSetChanged();
                        }
                    } else if (isDel) {
                        // Once the server accepts the delete, the row at del_index is removed
                        // locally, so del_index must still match the tapped row when the reply
                        // arrives.
                        isDel = false;
                        delProgress.dismiss();
                        CommonResultBean delResult = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (delResult != null && delResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            list.remove(del_index);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // A list load deferred by initData runs only after the rename or delete it
                    // waited on has been handled.
                    if (isListPending && !isRename && !isDel) {
                        isListPending = false;
                        initData();
                    }
                    break;
                case 500:
                    // Code 500 answers the upload request.
                    uploadImgProgress.dismiss();
                    break;
                case 504:
                    // The reply is applied only when getManagerId asked for it; a failed parse or
                    // a non-ok code keeps the old managerId.
                    if (ismanager) {
                        ismanager = false;
                        ManagerResultBean result = gson.fromJson((String) msg.obj, ManagerResultBean.class);
                        if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                            managerId = result.getResult().getUserId();
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here, so the branches below can read data, and an UPLOAD
        // result reloads only on RESULT_OK.
        if (resultCode != RESULT_OK)
            return;
        // Gallery and camera images both pass through ClipViewActivity first. Its CLIP_CODE result
        // carries the final path in "value", and that path is uploaded.
        if (requestCode == ResultCode.TAKE_LOCAL_PICTURE) {
            LogUtils.e("选择图片路径:" + UriToPathUtils.getPath(DatumListActivity.this, data.getData()));
            gotoClipViewActivity(UriToPathUtils.getPath(DatumListActivity.this, data.getData()));
        }
        if (requestCode == ResultCode.TAKE_PHOTO) {
            LogUtils.e("拍照图片路径：" + imgUri);
            gotoClipViewActivity(UriToPathUtils.getPath(DatumListActivity.this, imgUri));
        }

        if (requestCode == ResultCode.CLIP_CODE) {

            LogUtils.e("选择图片路径:" + data.getSerializableExtra("value"));
            upload(data.getStringExtra("value"));
        }

        if (requestCode == ResultCode.TAKE_FILE) {
            String path;
            Uri uri = data.getData();
            path = UriToPathUtils.getPath(this, uri);
            if (TextUtils.isEmpty(path))
                return;
            String name = null;
            String fileStuffx = null;
            // For example, path "/sdcard/doc/plan.v2.pdf" gives name "plan.v2.pdf" and fileStuffx
            // ".pdf"; a name without a dot gives an empty suffix.
            if (path != null && path.length() > 0) {
                name = path.substring(path.lastIndexOf("/") + 1);
                fileStuffx = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
            }
            long size = 0;
            // If reading the size fails, size stays 0 and the upload screen still opens.
            try {
                size = getFileSize(new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Utils.getInstance().isNetworkAvailable(this)) {
                // DatumUploadActivity receives name, path, type, suffix and a readable size; its
                // result comes back as UPLOAD.
                Intent intent = new Intent(DatumListActivity.this, DatumUploadActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("url", path);
                intent.putExtra("type", type);
                intent.putExtra("stuffx", fileStuffx);
                intent.putExtra("size", StringUtils.convertFileSize(size));
                startActivityForResult(intent, UPLOAD);
            } else {
                CommonUtilsKt.showShortToast(DatumListActivity.this, Constants.NET_ERROR);
            }
        }

        if (requestCode == UPLOAD) {
            // When the upload screen returns, paging restarts so that the new file shows up in a
            // fresh first page.
            currentPage = 1;/*---设为1*/
            isMore = true;
            initData();
        }
    }

    private void gotoClipViewActivity(String value) {
        Intent intent = new Intent(DatumListActivity.this, ClipViewActivity.class);
        intent.putExtra("value", value);
        startActivityForResult(intent, ResultCode.CLIP_CODE);
    }

    /*---上传文件*/
    private void upload(String fileUrl) {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(DatumListActivity.this, Constants.NET_ERROR);
            return;
        }
        // Sends the user id, project id, a fixed "0", type and the file path; the reply arrives as
        // code 500.
        fileDao.uploadFile(DatumListActivity.this, SesSharedReferences.getUserId(DatumListActivity.this),
                SesSharedReferences.getPid(DatumListActivity.this) + "", "0", type, fileUrl, handler, progress);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 200, used by getPermisson, is handled here; other codes go to the superclass.
        if (requestCode != 200) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // Each denied permission shows the snackbar, which is built again only when none
                // is on screen. Its action opens the app's permission settings.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 请打开相关权限权限
                    if (mSnackbar == null || !mSnackbar.isShown()) {
                        mSnackbar = Snackbar.make(rightText, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG).setAction("设置", (view) -> AndPermission.permissionSetting(DatumListActivity.this).execute());
                    }
                    mSnackbar.show();
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open option or sort popup first, and finishes with RESULT_OK only when
        // neither is showing.
        if (fileMoreSelectView != null && fileMoreSelectView.isShowing()) {
            fileMoreSelectView.dismiss();
        } else if (fileMoreOrderView != null && fileMoreOrderView.isShowing()) {
            fileMoreOrderView.dismiss();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 获取指定文件大小
     *
     */
    private static long getFileSize(File file) {
        // Returns 0 when the file is missing or fails to open; otherwise it returns the byte count
        // from available(). The stream is closed in finally either way.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                size = fis.available();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtils.getInstance().close(fis);
            }
        }
        return size;
    }

    /**
     * Must be paired with the unregisterReceiver call in onDestroy.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("file_upload");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // A "file_upload" broadcast restarts paging and reloads, the same way a returned
            // upload screen does.
            if (action.equals("file_upload")) {
                currentPage = 1;/*---设为1*/
                isMore = true;
                initData();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

}
