/*
 * Drives the project workbench screen: it asks the presenter for banner images and the current
 * project, then fills views and session values through SesSharedReferences as the results come
 * back. A successful project result fills the header, stores project, manager and group values,
 * caches the result, and only then requests the menu list. The menu list decides which
 * activity-level tabs and grid entries show, and it requests the pending-review count when worker
 * review is listed. The grid order can come from a per-user, per-project list in role.txt, which
 * checkGridViewData reads and saveToLocal and deleteData rewrite. A broadcast receiver lives from
 * initView to onDestroyView, re-runs the load on project or organisation changes, and applies new
 * orders sent with save_sort_app.
 */
package com.jalmenex.project.refactor.bench;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.clock.model.BannerBean;
import com.jalmenex.project.activities.clock.widget.MovingClocDialog;
import com.jalmenex.project.activities.epidemic.EpidemicThermometryActivity;
import com.jalmenex.project.activities.workcycle.ChangeProProjectActivity;
import com.jalmenex.project.activities.workcycle.CommonQrMipcaActivityCapture;
import com.jalmenex.project.activities.workcycle.MakeShiftActivity;
import com.jalmenex.project.activities.workcycle.PackageManageActivity;
import com.jalmenex.project.activities.workplatform.appcenter.AppCenterActivity;
import com.jalmenex.project.activities.workplatform.appcenter.ContractorsListActivity;
import com.jalmenex.project.activities.workplatform.appcenter.EquipmentListActivity;
import com.jalmenex.project.activities.workplatform.attendance.AttendanceActivity;
import com.jalmenex.project.activities.workplatform.labour.BzAttendanceActivity;
import com.jalmenex.project.activities.workplatform.labour.ComplementCardActivity;
import com.jalmenex.project.activities.workplatform.labour.LabAttendanceActivity;
import com.jalmenex.project.activities.workplatform.labour.LabManageActivity;
import com.jalmenex.project.activities.workplatform.labour.LabMoneyActivity;
import com.jalmenex.project.activities.workplatform.labour.LaborAuditActivity;
import com.jalmenex.project.activities.workplatform.labour.LabourConfirmActivity;
import com.jalmenex.project.activities.workplatform.labour.LabourHomeAcitity;
import com.jalmenex.project.activities.workplatform.labour.LabourIndexActivity;
import com.jalmenex.project.activities.workplatform.labour.SalaryConfirmActivity;
import com.jalmenex.project.activities.workplatform.plan.PlanActivity;
import com.jalmenex.project.activities.workplatform.safe.SafeActivity;
import com.jalmenex.project.activities.workplatform.web.H5LabelContentActivity;
import com.jalmenex.project.adapter.HeaderChannelAdapter;
import com.jalmenex.project.base.mvp.BaseMvpFragment;
import com.jalmenex.project.bean.CurrentProResultBean;
import com.jalmenex.project.bean.CurrentProSort;
import com.jalmenex.project.bean.LabourMesgBean;
import com.jalmenex.project.bean.ManagerResultBean;
import com.jalmenex.project.bean.MessageCountInfo;
import com.jalmenex.project.bean.ProjInfo;
import com.jalmenex.project.bean.SortAppBean;
import com.jalmenex.project.bean.YyzxChildrenLissBean;
import com.jalmenex.project.bean.YyzxListBean;
import com.jalmenex.project.bean.menuListbean.MenuChildrenOneInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.cameralist.ElectronActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.fragments.IMFragment;
import com.jalmenex.project.fragments.ProjectCommonListFragment;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UiCacheData;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.NoScollGridView;
import com.jalmenex.project.widget.BarCharLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.SettingService;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Gets results from ProjectPresenter through the ProjectContract.View callbacks. It is also
 * registered in initView as the swipe-to-refresh listener of mRefresh.
 */
public class ProjectFragment extends BaseMvpFragment<ProjectPresenter> implements ProjectContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_project_id)
    TextView mTvProjectId;
    @BindView(R.id.tv_create_project)
    TextView mTvCreateProject;
    @BindView(R.id.tv_join_project)
    TextView mTvJoinProject;
    @BindView(R.id.rv_show)
    RecyclerView mShowRecyclerView;
    @BindView(R.id.svf_refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.chart_attendance_anaTable)
    LineChart mAttendanceChart;
    @BindView(R.id.chart_pro_calendar_report)
    LineChart mReportedChart;
    @BindView(R.id.bar_chart_number_scale)
    BarCharLayout mOnJobChart;
    @BindView(R.id.noSv_projefragment_gd)
    NoScollGridView mGridView;
    @BindView(R.id.cl_empty)
    ConstraintLayout mEmptyLayout;

    /**
     * Created in registerReceiver. onDestroyView unregisters it and sets it to null, so the
     * unregister call runs at most once per registration.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Passed to the storage permission request. It continues the request at once instead of
     * showing an explanation first.
     */
    private Rationale mRationale;
    /**
     * Built over sortShowList, which upDataGridView fills and hands back through setDate.
     */
    private HeaderChannelAdapter mGdAdapter;
    /**
     * The entries the grid shows, at most eight, rebuilt by upDataGridView. The click listener
     * indexes this same list by position, so it must stay in step with what the adapter displays.
     */
    private ArrayList<SortAppBean> sortShowList;
    /**
     * Read in initView and read again on the work_cycle broadcast. It is copied into every
     * SortAppBean that upDataGridView creates.
     */
    private String userId;
    private Gson gson = new Gson();
    /**
     * Module titles of the workbench section with project management left out. upDataGzt and
     * sortingOperation reuse the list, clearing it rather than replacing it.
     */
    private ArrayList<String> listTitle;
    /**
     * Top-level menu names from the latest menu result. initPlatUI uses them to show or hide the
     * grid and the two activity tabs, and to place the message badge.
     */
    private ArrayList<Object> listTable;
    /**
     * Child titles of the application section. Each time one is added, the applied fragment's
     * inspection and sign-in entries are switched on or off.
     */
    private ArrayList<Object> applicationChildListTitle;
    /**
     * Filled in upGridView. goActivity checks it before opening the temperature screen.
     */
    private List<String> settingVisible;
    private String projId;
    /**
     * Screen width in pixels, captured once in initView, from which initPlatUI derives the badge's
     * left margin.
     */
    private int widthPixels;
    private MovingClocDialog movingClocDialog;
    private ProjectCommonListFragment projectCommonListFragment;
    /**
     * Once set to 1 it is never set back to 0 in this class. After that, every upDataGridView call
     * hides the empty layout and shows the refresh container.
     */
    private int flag = 0;//有考勤人数数据时置为1
    /**
     * Kept so the banner click listener can map a clicked position back to its item.
     */
    private List<BannerBean.ResultBean> bannerBean;
    /**
     * Taken from the project result and passed to the salary-style screens by gotoSalaryActivity
     * when it is not null.
     */
    private String isBinding;
    private TitleBarUtils titleBarUtils;
    private List<String> xmglSettingVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project;
    }

    @Override
    protected void initData() {
        // Both requests are sent without waiting for each other, and whichever result callback
        // runs first dismisses the progress dialog. The project is looked up by the stored pid,
        // which the empty-result branch of getProjectDataSuccess sets to 0.
        mPresenter.getBannerData();
        mPresenter.getProjectData(SesSharedReferences.getPid(_mActivity));
        progress.show();
    }

    @Override
    protected void initView(View indexView) {
        // The title bar is inside the parent fragment's view, so this fragment must be nested in a
        // parent fragment whose view already exists; otherwise getParentFragment() returns null
        // here.
        titleBarUtils = new TitleBarUtils(getParentFragment().getView());// BenchFragment's bar
        titleBarUtils.setMiddleTitleText("工作台");
        titleBarUtils.setRightText("切换项目");
        titleBarUtils.setRightTextListener(view -> startActivity(new Intent(_mActivity, ChangeProProjectActivity.class)));
        mRefresh.setColorSchemeResources(R.color.red);
        mRefresh.setOnRefreshListener(this);

        // Created before the adapter so that the adapter, the click listener and upDataGridView
        // all work on the same list object.
        sortShowList = new ArrayList<>();
        userId = SesSharedReferences.getUserId(_mActivity);
        mRationale = (context, permissions, executor) -> {
            executor.execute();
        };
        mGdAdapter = new HeaderChannelAdapter(_mActivity, sortShowList);
        mGridView.setAdapter(mGdAdapter);
        // Maps the clicked position to that entry's module simple name, and goActivity picks the
        // screen to open from that name.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            String text = sortShowList.get(position).getModuleSimpleName();
            goActivity(text);
        });
        // Asks for external storage write access. When the user has chosen to always deny it, the
        // permission setting service is fetched and executed.
        AndPermission.with(getActivity()).permission("android.permission.WRITE_EXTERNAL_STORAGE").rationale(mRationale).onDenied(permissions -> {
            if (AndPermission.hasAlwaysDeniedPermission(_mActivity, permissions)) {
                SettingService settingService = AndPermission.permissionSetting(_mActivity);
                settingService.execute();
                settingService.cancel();
            }
        }).start();

        // Registered here and removed in onDestroyView, so each view created gets exactly one
        // registration that matches one removal.
        registerReceiver();
        // The display width read here is what initPlatUI divides to position the message badge.
        DisplayMetrics dm = new DisplayMetrics();
        _mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        movingClocDialog = new MovingClocDialog(_mActivity, R.style.DialogTheme);
        FragmentManager manager = getChildFragmentManager();
        projectCommonListFragment = new ProjectCommonListFragment();
        // Adds the list fragment into lay_container. upDataView later passes it the binding flag
        // and the attendance numbers.
        manager.beginTransaction().add(R.id.lay_container, projectCommonListFragment).commit();
    }

    /**
     * Every action the switch handles must also be added to the IntentFilter below, or it is never
     * delivered. Registering with RECEIVER_NOT_EXPORTED keeps out broadcasts sent by other apps.
     */
    private void registerReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent arg1) {
                String action = arg1.getAction();
                // A switch on a null String throws NullPointerException, so an intent without an
                // action is dropped first.
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "work_cycle":
                        // The stored user id is read again before reloading, so grid entries built
                        // afterwards carry the current account.
                        userId = SesSharedReferences.getUserId(_mActivity);
                        initData();
                        break;
                    case "work_cycle_creat":
                        initData();
                        break;
                    // On a project change the screen also hides the message badge, rebuilds the IM
                    // conversation items and asks for the message count, on top of the full
                    // reload.
                    case "work_change_ing":
                    case "work_change_finish":
                        initData();
                        initMessage();
                        mPresenter.getMessageCount();
                        break;
                    case "task_finish":
                    case "safe_finish":
                    case "qua_finish":
                        initData();
                        break;
                    // These two actions are in the filter but do nothing in this receiver.
                    case "refresh_lgsh_messg":
                        break;
                    case "labour_get_data":
                        break;
                    case "save_sort_app"://按本地排序后的应用列表刷新
                        // The new order arrives as the serializable extra sort_info.
                        sortingOperation(arg1);
                        break;
                    case "change_organ":
                        // The organisation id and name are stored before the reload. upDataView
                        // sets the organisation id to null again whenever the project result
                        // includes project info.
                        String id = arg1.getStringExtra("organ_id");
                        String name = arg1.getStringExtra("organ_name");
                        SesSharedReferences.setOrganId(_mActivity, id);
                        SesSharedReferences.setOrganName(_mActivity, name);
                        initData();
                        break;
                    default:
                        break;
                }

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("work_cycle");
        intentFilter.addAction("work_cycle_creat");
        intentFilter.addAction("work_change_ing");
        intentFilter.addAction("work_change_finish");
        intentFilter.addAction("save_sort_app");
        intentFilter.addAction("task_finish");
        intentFilter.addAction("safe_finish");
        intentFilter.addAction("qua_finish");
        intentFilter.addAction("change_organ");
        intentFilter.addAction("labour_get_data");
        intentFilter.addAction("refresh_lgsh_messg");
        // Registered on the hosting activity rather than on the fragment, so it must be
        // unregistered through the same activity.
        _mActivity.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public ProjectPresenter initPresenter() {
        // Assigns the field as well as returning it, so mPresenter can be used even before the
        // base class stores the return value.
        mPresenter = new ProjectPresenter();
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. The
        // null check and the reset below prevent a second unregister.
        if (mBroadcastReceiver != null) {
            _mActivity.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the progress dialog when the fragment pauses, so it does not stay up if no result
        // arrives before the user leaves.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }

    }

    @Override
    public void getMessageCountSuccess(MessageCountInfo messageCountInfo) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * 初始化消息数量
     */
    private void initMessage() {
        // The badge is looked up in the activity's layout, not in this fragment's view. The IM
        // list is refreshed only when the host is HomeActivity and its fragment and conversation
        // view both exist.
        TextView message_number = _mActivity.findViewById(R.id.proj_mesage_number);
        message_number.setVisibility(View.GONE);
        if (getActivity() instanceof HomeActivity) {
            IMFragment imFragment = ((HomeActivity) getActivity()).getImFragment();
            if (imFragment != null && imFragment.getmConvListView() != null) {
                imFragment.getmConvListView().initMessageItemView();
            }
        }
    }

    @Override
    public void getBannerDataSuccess(List<BannerBean.ResultBean> bannerBean) {
        // Dismisses the dialog even if the project result has not arrived yet. A null list leaves
        // the banner unchanged, and so does a list with no items.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        if (bannerBean != null) {
            // Stored in the field so the click listener below always reads the latest list, not
            // the one captured when it was created.
            this.bannerBean = bannerBean;
            List<String> imgList = new ArrayList<>();
            for (BannerBean.ResultBean bannerResult : bannerBean) {
                imgList.add(bannerResult.getImg());
            }
            if (imgList.size() > 0) {
                // Each image is loaded through Glide, using banner_mr both as the placeholder and
                // for failed loads. The lifecycle observer ties the banner to this fragment's
                // lifecycle.
                mBanner.setAdapter(new BannerImageAdapter<String>(imgList) {
                    @Override
                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                        //图片加载自己实现
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.mipmap.banner_mr)
                                .error(R.mipmap.banner_mr)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                        Glide.with(holder.itemView)
                                .load(data)
                                .apply(options)
                                .into(holder.imageView);
                    }
                }).addBannerLifecycleObserver(this);
                mBanner.setOnBannerListener((data, position) -> {
                    // The position indexes the stored list. Items whose jump type is the string 3
                    // do nothing; any other item opens the web page with the whole item passed as
                    // the extra resultBean.
                    if (this.bannerBean != null && this.bannerBean.size() > 0) {
                        BannerBean.ResultBean resultBean = this.bannerBean.get(position);
                        String jumpTpye = resultBean.getJumpType();
                        if ("3".equals(jumpTpye)) {
                            return;
                        }
                        Intent intentH5 = new Intent(getContext(), H5LabelContentActivity.class);
                        intentH5.putExtra("resultBean", resultBean);
                        startActivity(intentH5);
                    }

                });
            }
        }
    }

    @Override
    public void getProjectDataSuccess(CurrentProSort currentProSort) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // Runs on both branches, before anything else is stored.
        SesSharedReferences.cleanGroupShare(_mActivity);
        if (currentProSort != null) {
            // The scan icon and its action are set only when a project exists.
            titleBarUtils.setLeftImageRes(R.mipmap.icon_saoyisao01);
            titleBarUtils.setLeftImageListener(view -> startActivity(new Intent(_mActivity, CommonQrMipcaActivityCapture.class)));
            upDataView(currentProSort);
            // Any earlier HOME_PAGE_CACHE file is deleted before saveObject stores the new result.
            if (UiCacheData.isExistDataCache(_mActivity, Constants.HOME_PAGE_CACHE)) {
                UiCacheData.delCacheFile(Constants.HOME_PAGE_CACHE);
            }
            UiCacheData.saveObject(_mActivity, currentProSort);
            // Hides the grid and tabs until the menu answer arrives. initPlatUI is the only place
            // that shows them again, so a failed or empty menu keeps them hidden.
            noDataStatus();
            mPresenter.getMenuList();
        } else {
            // A pid of 0 is what gotoNewNumActivity, gotoLabourConfirmActivity,
            // gotoAttendanceActivity and gotoPlanActivity check before showing the no-project
            // toast.
            SesSharedReferences.setPid(_mActivity, 0);
            SesSharedReferences.setGroupId(_mActivity, 0l);
            SesSharedReferences.setGroupName(_mActivity, "");
            SesSharedReferences.setGroupImg(_mActivity, "");
            SesSharedReferences.setManegerId(_mActivity, "");
            SesSharedReferences.setAuditStatusCount(_mActivity, "");
            SesSharedReferences.setYsbCity(_mActivity, "");
            // With no project, the refresh container is swapped for the empty layout.
            // upDataGridView swaps them back only when flag is 1.
            mRefresh.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMenuListSuccess(List<MenuListInfo> menuListInfos) {
        // checkGridViewData returns the same list it was given, possibly with the workbench
        // children reordered in place. The message count is requested whatever the outcome.
        if (menuListInfos != null && menuListInfos.size() > 0) {
            List<MenuListInfo> menuList = checkGridViewData(menuListInfos, true);
            if (menuList.size() > 0) {
                upGridView(menuList, true);
            } else {
                noDataStatus();
            }
        } else {
            noDataStatus();
        }
        mPresenter.getMessageCount();
    }

    @Override
    public void getMenuListFailure(String errorMsg) {
        // Hides the grid and both tabs and shows the error text. Unlike the success path, it does
        // not request the message count.
        noDataStatus();
        CommonUtilsKt.showShortToast(_mActivity, errorMsg);

    }

    @Override
    public void getReadyAuditCountSuccess(LabourMesgBean.LabourMesgInfo readyAuditCount) {
        if (readyAuditCount != null) {
            String count = readyAuditCount.getCount();
            // Only a non-empty count reaches the adapter; a null or empty one leaves the adapter's
            // previous value.
            if (!StringUtils.isEmpty(count)) {
                mGdAdapter.setCount(count);
            }
        }
    }

    @Override
    public void failure(String errorMsg) {
        // Shared failure path: closes the dialog if it is showing, then shows the message as a
        // short toast.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        CommonUtilsKt.showShortToast(_mActivity, errorMsg);
    }

    /**
     * 更新整体数据
     *
     * @param currentProSort
     */

    private void upDataView(CurrentProSort currentProSort) {
        // Passed to the child fragment before the project-info check, so it is sent even when
        // projInfo is null.
        isBinding = currentProSort.getIsBinding();
        projectCommonListFragment.isBinding(isBinding);
        ProjInfo projInfo = currentProSort.getProjInfo();
        if (projInfo != null) {
            mTvProjectName.setText(projInfo.getName());
            // For example, a project code A12 is shown as "ID: A12".
            mTvProjectId.setText(String.format("ID: %s", projInfo.getCode()));
            SesSharedReferences.setprojName(_mActivity, projInfo.getName());
            SesSharedReferences.setHeadImg(_mActivity, projInfo.getHeadImg());
            SesSharedReferences.setPid(_mActivity, projInfo.getProjId());
            // The project's manager, whom the plan, safety, notice, task and file screens compare the
            // user with; none until the answer comes.
            SesSharedReferences.setManegerId(_mActivity, "");
            // Asynchronous. The Handler is bound to the main looper, so the callback can write the
            // stored values on the UI thread. msg.obj is parsed as a JSON string, and only a
            // retCode_ok answer stores the user id.
            ProjectDao.getInstance().getManagerId(_mActivity, projInfo.getProjId() + "", new Handler(Looper.getMainLooper(), msg -> {
                ManagerResultBean manager = gson.fromJson((String) msg.obj, ManagerResultBean.class);
                if (manager != null && ResultCode.retCode_ok.equals(manager.getRetCode())) {
                    SesSharedReferences.setManegerId(_mActivity, manager.getResult().getUserId());
                }
                return true;
            }), null);
            // The project's message group, whose members 发起聊天 lists and whose row heads the 消息 tab.
            ProjectDao.getInstance().getCurrentPro(_mActivity, new Handler(Looper.getMainLooper(), msg -> {
                // Only a message whose what is 500 is parsed. Any other what, a non-ok code or a
                // missing result leaves the stored group values unchanged.
                CurrentProResultBean current = msg.what == 500 ? gson.fromJson((String) msg.obj, CurrentProResultBean.class) : null;
                if (current != null && ResultCode.retCode_ok.equals(current.getRetCode()) && current.getResult() != null) {
                    SesSharedReferences.setGroupId(_mActivity, current.getResult().getGroupId());
                    SesSharedReferences.setGroupName(_mActivity, current.getResult().getName());
                    SesSharedReferences.setGroupImg(_mActivity, current.getResult().getHeadImg());
                }
                return true;
            }));
            SesSharedReferences.setPcode(_mActivity, projInfo.getCode());
            SesSharedReferences.setStatus(_mActivity, "" + projInfo.getStatus());
            // Cleared whenever a project with info loads, including the reload that the
            // change_organ broadcast starts.
            SesSharedReferences.setOrganId(_mActivity, null);
            String city = projInfo.getCity();
            // The parts are joined with no separator: province P, city C and address A give "PCA".
            String pc = projInfo.getProvince() + city + projInfo.getAddress();
            SesSharedReferences.setProjAddress(_mActivity, pc);
            SesSharedReferences.setCity(_mActivity, city);
            SesSharedReferences.setYsbCity(_mActivity, projInfo.getReportCity());
            SesSharedReferences.setYsbCityType(_mActivity, projInfo.getZjjReportCityName());
        }
        // Stored even when projInfo is null. The audit status count stored as text here is later
        // parsed with Integer.parseInt in the salary case of goActivity.
        SesSharedReferences.setUserRoleId(getContext(), currentProSort.getUserRole() + "");
        SesSharedReferences.setWorkGroupId(_mActivity, currentProSort.getWorkerGroupId() + "");
        SesSharedReferences.setAuditStatusCount(_mActivity, currentProSort.getAuditStatusCount() + "");
        // Only when attendance group numbers are present does flag become 1 and both attendance
        // figures reach the child fragment.
        if (currentProSort.getKqWorkerGroupWorkeNums() != null) {
            flag = 1;
            if (projectCommonListFragment != null) {
                projectCommonListFragment.UpXmView(currentProSort.getKqWorkerGroupWorkeNums());
                projectCommonListFragment.UpXmView2(currentProSort.getKqWorkerMainStatNum());
            }
        }

    }

    /**
     * Hides the grid and the two activity-level tabs, main_rb_zhgd and main_rb_applied.
     */
    private void noDataStatus() {
        mGridView.setVisibility(View.GONE);
        _mActivity.findViewById(R.id.main_rb_zhgd).setVisibility(View.GONE);
        _mActivity.findViewById(R.id.main_rb_applied).setVisibility(View.GONE);

    }

    /**
     * 检查数据是否相同来之缓存中数据对比
     *
     * @param bean
     * @param appLication
     * @return
     */
    private List<MenuListInfo> checkGridViewData(List<MenuListInfo> bean, boolean appLication) {
        List<MenuListInfo> readList = bean;
        String strJson = FileUtils.getInstance().readSortDateFromSDCard("role.txt");
        if (!TextUtils.isEmpty(strJson)) {
            YyzxListBean yyzxListJson = gson.fromJson(strJson, YyzxListBean.class);
            List<String> listLoc = new ArrayList<>();
            List<String> listNet = new ArrayList<>();
            // These locals hide the fields of the same name and are read fresh from storage. The
            // project id becomes text, for example 42 becomes "42", so it can be compared with the
            // stored string.
            String userId = SesSharedReferences.getUserId(_mActivity);
            String projId = SesSharedReferences.getPid(_mActivity) + "";
            if (yyzxListJson != null) {
                List<YyzxChildrenLissBean> yyzxLocList = yyzxListJson.getResult();
                if (appLication) {
                    if (yyzxLocList != null && yyzxLocList.size() > 0) {
                        for (YyzxChildrenLissBean yyzxListBean : yyzxLocList) {
                            String projIdLoc = yyzxListBean.getProjId();//本地缓存项目ID
                            String userIdLoc = yyzxListBean.getUserId();
                            //同一个用户,同一个项目才过滤,否则不做过滤
                            if (userIdLoc.equals(userId) && projIdLoc.equals(projId)) {
                                //上面是过滤当前账号,以及当前项目  下面过滤参数
                                ArrayList<SortAppBean> listChildrenBean = yyzxListBean.getResult();
                                if (listChildrenBean != null) {
                                    // If several stored entries match, their titles are all
                                    // appended to listLoc in file order.
                                    for (SortAppBean sortAppBean : listChildrenBean) {
                                        listLoc.add(sortAppBean.getModuleSimpleName());
                                    }
                                }
                            }
                        }
                        for (MenuListInfo menuBean : bean) {
                            String title = menuBean.getEnName();
                            if (getString(R.string.work_platform).equals(title)) {
                                List<MenuChildrenOneInfo> endList = menuBean.getChildren();
                                if (endList != null && endList.size() > 0) {
                                    // Project management is left out of listNet, just as upDataGzt
                                    // leaves it out of the grid titles.
                                    for (int i = 0; i < endList.size(); i++) {
                                        String childTitle = endList.get(i).getEnName();
                                        if (!getString(R.string.project_manage).equals(childTitle)) {
                                            listNet.add(childTitle);
                                        }
                                    }
                                }
                            }
                        }
                        if (Utils.equalList(listLoc, listNet)) {
                            for (MenuListInfo menuBean : bean) {
                                String title = menuBean.getEnName();
                                if (getString(R.string.work_platform).equals(title)) {
                                    List<MenuChildrenOneInfo> endList = menuBean.getChildren();
                                    if (endList != null && endList.size() > 0) {
                                        // Swaps each stored title into position i. For stored [b,
                                        // a] and children [a, b]: with i=0, b is found at j=1 and
                                        // swapped, giving [b, a]; with i=1, a is already at
                                        // position 1.
                                        for (int i = 0; i < listLoc.size(); i++) {
                                            String locTitle = listLoc.get(i);
                                            for (int j = 0; j < endList.size(); j++) {
                                                String childTitle = endList.get(j).getEnName();
                                                if (locTitle.equals(childTitle)) {
                                                    Collections.swap(endList, j, i);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // When the lists differ, the stored order is dropped and the server
                            // order is used. saveToLocal writes a fresh entry later only when
                            // there are more than eight titles.
                            deleteData(yyzxLocList, userId, projId);
                        }
                        readList = bean;
                    }
                } else {
                    deleteData(yyzxLocList, userId, projId);
                }
            }
        }
        return readList;
    }

    /**
     * 删除数据
     *
     * @param yyzxLocList
     * @param userId
     * @param projIdLoc
     */
    private void deleteData(List<YyzxChildrenLissBean> yyzxLocList, String userId, String projIdLoc) {
        boolean writeToFile = false;
        if (yyzxLocList != null && yyzxLocList.size() > 0) {
            for (YyzxChildrenLissBean yyzxListBean : yyzxLocList) {
                String userIdLoc = yyzxListBean.getUserId();
                String projectId = yyzxListBean.getProjId();
                if (userId.equals(userIdLoc) && projIdLoc.equals(projectId)) {
                    yyzxLocList.remove(yyzxListBean);
                    writeToFile = true;
                    // Leaving the for-each right after remove avoids a
                    // ConcurrentModificationException on the next step of the iterator.
                    break;
                }
            }
        }
        if (yyzxLocList != null && yyzxLocList.size() > 0 && writeToFile) {
            HashMap<String, Object> childrenMap = new HashMap<>();
            // Written in the {"result": [...]} shape that checkGridViewData and saveToLocal read
            // back as YyzxListBean.
            childrenMap.put("result", yyzxLocList);
            FileUtils.getInstance().writeSortDate2SDCard(gson.toJson(childrenMap), "role.txt");
        }
    }

    /**
     * 更新GridView数据
     *
     * @param menuListInfos
     * @param b
     */
    private void upGridView(List<MenuListInfo> menuListInfos, boolean b) {
        // Stores the serialized menu in shared preferences, updates the tabs and grid, works out
        // the setting visibility lists, and then replaces the grid cache. If any step throws
        // IOException, the remaining steps are skipped and only the stack trace is printed.
        try {
            String serList = Utils.serialize(menuListInfos);
            SesSharedReferences.setMenuList(_mActivity, serList);
            initPlatUI(menuListInfos, b);
            // goActivity reads this list to decide whether the temperature screen may open.
            settingVisible = Utils.isSettingVisible(_mActivity, getString(R.string.work_platform), getString(R.string.temperature_check));
            xmglSettingVisible = Utils.isSettingVisible(_mActivity, getString(R.string.work_platform), getString(R.string.project_manage));
            // Any earlier HOME_PAGE_GRIDVIEW_CACHE file is deleted before saveListObject writes
            // the new menu list.
            if (UiCacheData.isExistDataCache(_mActivity, Constants.HOME_PAGE_GRIDVIEW_CACHE)) {
                UiCacheData.delCacheFile(Constants.HOME_PAGE_GRIDVIEW_CACHE);
            }
            UiCacheData.saveListObject(_mActivity, menuListInfos);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新列表
     *
     * @param menuList
     * @param isOpen
     */
    private void initPlatUI(List<MenuListInfo> menuList, boolean isOpen) {
        // Rebuilt from scratch on each menu result, so a section missing from the latest result
        // also disappears from the tab decisions below.
        if (listTable == null) {
            listTable = new ArrayList<>();
        } else {
            listTable.clear();
        }

        for (int i = 0; i < menuList.size(); i++) {
            MenuListInfo menuOneJson = menuList.get(i);
            if (menuOneJson != null) {
                String enName_f = menuOneJson.getEnName();
                if (getString(R.string.work_platform).equals(enName_f)) {// 获取工作台数据
                    List<MenuChildrenOneInfo> childrenList = menuOneJson.getChildren();
                    if (childrenList != null && childrenList.size() > 0) {
                        upDataGzt(childrenList, isOpen);
                    }
                }
                if (getString(R.string.application).equals(enName_f)) {//获取应用数据
                    List<MenuChildrenOneInfo> childrenList = menuOneJson.getChildren();
                    if (childrenList != null && childrenList.size() > 0) {
                        applicationChildListTitle = new ArrayList<>();
                        for (MenuChildrenOneInfo menuChildrenOneInfo : childrenList) {
                            applicationChildListTitle.add(menuChildrenOneInfo.getEnName());
                            // The applied fragment's entries are updated after each child is
                            // added. The last call, made after all children, decides the final
                            // state.
                            if (getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).getAppliedFragment() != null) {
                                //是否显示巡检入口
                                ((HomeActivity) getActivity()).getAppliedFragment().showSafetyInspection(applicationChildListTitle.contains(getString(R.string.safety_polling)));
                                //是否显示签到
                                ((HomeActivity) getActivity()).getAppliedFragment().showMobileSignlog(applicationChildListTitle.contains(getString(R.string.mobile_signlog)));
                            }

                        }
                    } else {
                        // With no application children, only the inspection entry is hidden; the
                        // sign-in entry keeps its previous state.
                        if (getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).getAppliedFragment() != null) {
                            ((HomeActivity) getActivity()).getAppliedFragment().showSafetyInspection(false);
                        }
                    }

                }
                // Every non-null section name is recorded, including sections this method does not
                // otherwise handle.
                listTable.add(enName_f);
            }
        }

        if (listTable.contains(getString(R.string.work_platform))) {
            mGridView.setVisibility(View.VISIBLE);
        } else {
            mGridView.setVisibility(View.GONE);
        }
        if (listTable.contains(getString(R.string.smart_site))) {
            _mActivity.findViewById(R.id.main_rb_zhgd).setVisibility(View.VISIBLE);
        } else {
            _mActivity.findViewById(R.id.main_rb_zhgd).setVisibility(View.GONE);
        }
        if (listTable.contains(getString(R.string.application))) {
            _mActivity.findViewById(R.id.main_rb_applied).setVisibility(View.VISIBLE);
        } else {
            _mActivity.findViewById(R.id.main_rb_applied).setVisibility(View.GONE);
        }
        // The badge offset depends on the number of sections. On a 1080-pixel-wide screen, 1, 2 or
        // 3 sections give 180, 135 or 108 pixels. Any other count leaves the badge where it was.
        switch (listTable.size()) {
            case 1:
                setMessageParams(widthPixels / 3 / 2);
                break;
            case 2:
                setMessageParams(widthPixels / 4 / 2);
                break;
            case 3:
                setMessageParams(widthPixels / 5 / 2);
                break;
        }

    }

    /**
     * Gives the activity's badge a size of 25 by 18 dp, converted with Utils.dip2px, and sets only
     * a left margin, such as the 180 pixels computed for one section on a 1080-pixel screen.
     */
    private void setMessageParams(int leftMargin) {
        int width = Utils.dip2px(_mActivity, 25);
        int height = Utils.dip2px(_mActivity, 18);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height);
        p.setMargins(leftMargin, 0, 0, 0);
        TextView message_number = _mActivity.findViewById(R.id.proj_mesage_number);
        message_number.setLayoutParams(p);
    }

    /**
     * 更新工作台数据
     *
     * @param childrenList
     */
    private void upDataGzt(List<MenuChildrenOneInfo> childrenList, boolean b) {
        // Collects the workbench titles, skipping null children and project management, and
        // redraws the grid from them. The pending-review count is requested only when
        // worker_censor is one of the titles.
        if (listTitle == null) {
            listTitle = new ArrayList<>();
        } else {
            listTitle.clear();
        }
        for (int i = 0; i < childrenList.size(); i++) {
            MenuChildrenOneInfo menuChildrenOneInfo = childrenList.get(i);
            if (menuChildrenOneInfo != null) {
                String enName = menuChildrenOneInfo.getEnName();
                if (!getString(R.string.project_manage).equals(enName)) {
                    listTitle.add(enName);
                }
            }
        }
        upDataGridView(listTitle, b);
        if (listTitle.contains(getString(R.string.worker_censor))) {
            mPresenter.getReadyAuditCount(SesSharedReferences.getPid(_mActivity));
        }
    }

    private void upDataGridView(List<String> listTitle, boolean b) {
        // Only once attendance numbers have arrived does the grid path hide the empty layout and
        // show the refresh container.
        if (flag == 1) {
            mEmptyLayout.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
        }
        sortShowList.clear();
        // With more than eight titles, the grid shows the first seven plus a synthetic entry that
        // goActivity opens as the app center. For 10 titles that is 7 + 1 entries; with exactly 8,
        // all eight are shown. Later loop steps add nothing once the list holds eight entries.
        if (listTitle.size() > 8) {
            for (int i = 0; i < listTitle.size(); i++) {
                if (sortShowList.size() < 7) {
                    sortShowList.add(new SortAppBean("", projId, userId, listTitle.get(i), "", 0));
                } else if (sortShowList.size() == 7) {
                    sortShowList.add(new SortAppBean("", projId, userId, "更多功能", "", 0));
                }

            }
            // The order is saved only on this overflow path and only when b is true.
            // sortingOperation passes false, so an order that came from a broadcast is not written
            // back here.
            if (b) {
                saveToLocal(listTitle);
            }

        } else {
            for (int i = 0; i < listTitle.size(); i++) {
                sortShowList.add(new SortAppBean("", projId, userId, listTitle.get(i), "", 0));
            }
        }
        mGdAdapter.setDate(sortShowList);
    }

    private void saveToLocal(List<String> listLoc) {
        // Drops any stored entry for the current user and project, places a new entry built from
        // listLoc at the front, and writes the whole list back as {"result": [...]}. If the file
        // yields no object, the new entry is the only one.
        String strJson = FileUtils.getInstance().readSortDateFromSDCard("role.txt");
        YyzxListBean yyzxListJson = gson.fromJson(strJson, YyzxListBean.class);
        List<YyzxChildrenLissBean> yyzxList;
        String userId = SesSharedReferences.getUserId(_mActivity);
        String projId = SesSharedReferences.getPid(_mActivity) + "";
        if (yyzxListJson != null) {//有数据,拼接当前数据进去
            yyzxList = yyzxListJson.getResult();
            if (yyzxList != null && yyzxList.size() > 0) {
                for (YyzxChildrenLissBean yyzxListBean : yyzxList) {
                    String projIdLoc = yyzxListBean.getProjId();//本地缓存项目ID
                    String userIdLoc = yyzxListBean.getUserId();
                    if (projIdLoc.equals(projId) && userIdLoc.equals(userId)) {
                        yyzxList.remove(yyzxListBean);
                        // Leaving the loop right after remove avoids a
                        // ConcurrentModificationException on the next step of the for-each.
                        break;
                    }
                }
            }
            // A null stored list is replaced with a new one inside encapsulateData.
            yyzxList = encapsulateData(listLoc, yyzxList);
        } else {
            yyzxList = encapsulateData(listLoc, null);
        }

        HashMap<String, Object> childrenMap = new HashMap<>();
        childrenMap.put("result", yyzxList);
        FileUtils.getInstance().writeSortDate2SDCard(gson.toJson(childrenMap), "role.txt");

    }

    /**
     * Each title gets a 1-based number as the last SortAppBean argument, so titles a and b get 1
     * and 2, with empty project and user fields. The wrapper carries the user and project, and it
     * goes in at index 0, so the newest entry comes first.
     */
    private List<YyzxChildrenLissBean> encapsulateData(List<String> listLoc, List<YyzxChildrenLissBean> yyzxList) {
        ArrayList<SortAppBean> listAryFuchi = new ArrayList<>();
        if (yyzxList == null) {
            yyzxList = new ArrayList<>();
        }
        for (int i = 0; i < listLoc.size(); i++) {
            listAryFuchi.add(new SortAppBean("", "", "", listLoc.get(i), "", i + 1));
        }
        YyzxChildrenLissBean yyzx = new YyzxChildrenLissBean();
        yyzx.setUserId(SesSharedReferences.getUserId(_mActivity));
        yyzx.setProjId(SesSharedReferences.getPid(_mActivity) + "");
        yyzx.setResult(listAryFuchi);
        yyzxList.add(0, yyzx);
        return yyzxList;
    }

    /**
     * 排序处理
     *
     * @param arg1
     */
    @SuppressWarnings("unchecked")
    private void sortingOperation(Intent arg1) {
        String id = SesSharedReferences.getUserId(_mActivity);
        String idProj = SesSharedReferences.getPid(_mActivity) + "";
        //本地标题处理
        List<YyzxChildrenLissBean> yyzxLocList = (List<YyzxChildrenLissBean>) arg1.getSerializableExtra("sort_info");
        if (yyzxLocList != null && yyzxLocList.size() > 0) {
            if (listTitle == null) {
                listTitle = new ArrayList<>();
            } else {
                listTitle.clear();
            }
            for (YyzxChildrenLissBean yyzxLocListBean : yyzxLocList) {
                String userIdLoc = yyzxLocListBean.getUserId();
                if (yyzxLocListBean.getProjId().equals(idProj) && userIdLoc.equals(id)) {
                    ArrayList<SortAppBean> listChildrenBean = yyzxLocListBean.getResult();
                    if (listChildrenBean != null && listChildrenBean.size() > 0) {
                        for (SortAppBean sortAppBean : listChildrenBean) {
                            listTitle.add(sortAppBean.getModuleSimpleName());
                        }

                    }
                }
            }
            upDataGridView(listTitle, false);
        }
    }

    /**
     * 功能跳转处理
     *
     * @param text
     */
    private void goActivity(String text) {
        // Opens a screen based on the module's simple name. Names not listed do nothing.
        switch (text) {
            case "temperature_check"://体温检测
                // The temperature screen opens only when settingVisible holds the temperature list
                // setting; otherwise Utils.showToast is shown.
                if (settingVisible != null && settingVisible.contains(getString(R.string.temperature_list))) {
                    Intent intent = new Intent(_mActivity, EpidemicThermometryActivity.class);
                    intent.putExtra("projName", SesSharedReferences.getprojName(_mActivity));
                    startActivity(intent);
                } else {
                    Utils.showToast(_mActivity);
                }

                break;
            case "safety_check"://安全巡检
                gotoNewNumActivity(SafeActivity.class);
                break;
            case "qdkq"://签到考勤
                gotoAttendanceActivity();
                break;
            case "更多功能":
                gotoSalaryActivity(AppCenterActivity.class);
                break;
            case "lwgl"://劳务管理
                gotoLabourActivity(LabourHomeAcitity.class, false);
                break;
            case "worker_board"://电子看板
                gotoLabourActivity(ElectronActivity.class, false);
                break;
            case "worker_register"://登记注册
                gotoLabourActivity(LabourIndexActivity.class, true);
                break;
            case "worker_censor"://人员审核
                gotoActivity(LaborAuditActivity.class);
                break;
            case "worker_info"://人员信息
                gotoLabourConfirmActivity();
                break;
            case "worker_salary"://薪资核算
                //角色为1时直接进入薪资列表，其他角色按审核状态与角色跳转
                if ("1".equals(SesSharedReferences.getUserRoleId(_mActivity))) {
                    gotoSalaryActivity(LabMoneyActivity.class);
                } else {
                    // For example, role 100 with count 0 opens LabMoneyActivity, while role 100
                    // with count 2, or any other role with count 0, opens SalaryConfirmActivity.
                    if (Integer.parseInt(SesSharedReferences.getAuditStatusCount(_mActivity)) == 0) {
                        if ("100".equals(SesSharedReferences.getUserRoleId(_mActivity))) {
                            gotoSalaryActivity(LabMoneyActivity.class);
                        } else {
                            gotoSalaryActivity(SalaryConfirmActivity.class);
                        }
                    } else {
                        gotoSalaryActivity(SalaryConfirmActivity.class);
                    }
                }
                break;
            case "attend_statistics"://考勤统计
                // Role 9 gets BzAttendanceActivity; every other role gets LabAttendanceActivity.
                if (!"9".equals(SesSharedReferences.getUserRoleId(_mActivity))) {
                    gotoSalaryActivity(LabAttendanceActivity.class);
                } else {
                    gotoSalaryActivity(BzAttendanceActivity.class);
                }
                break;
            case "leave_account"://请假外出
                gotoSalaryActivity(ComplementCardActivity.class);
                break;
            case "temp_salary"://临时工薪酬
                gotoSalaryActivity(MakeShiftActivity.class);
                break;
            case "sub_prj_manager"://分包管理
                gotoSalaryActivity(PackageManageActivity.class);
                break;
            case "org_unit_builder":
                startActivity(new Intent(_mActivity, ContractorsListActivity.class));
                break;
            case "device_manage"://设备管理
                startActivity(new Intent(_mActivity, EquipmentListActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * 进入带项目ID跳转页面
     *
     * @param cla
     */
    private void gotoNewNumActivity(Class<?> cla) {
        // Shows a toast and opens nothing while no project is stored. The manager id passed on is
        // whatever upDataView stored, which is empty until the manager request succeeds.
        if (SesSharedReferences.getPid(_mActivity) == 0) {
            CommonUtilsKt.showShortToast(_mActivity, "无项目");
            return;
        }
        Intent intent = new Intent(_mActivity, cla);
        intent.putExtra("manager", SesSharedReferences.getManagerId(_mActivity));
        intent.putExtra("load", false);
        startActivity(intent);
    }

    /**
     * 进入页面
     *
     * @param cls
     */
    private void gotoActivity(Class<?> cls) {
        startActivity(new Intent(_mActivity, cls));
    }

    /**
     * 人员信息
     */
    private void gotoLabourConfirmActivity() {
        // Also blocked when no project is stored. Role 9 goes to LabourConfirmActivity with flag
        // 2; other roles go to LabManageActivity. Both receive the stored worker group id.
        if (SesSharedReferences.getPid(_mActivity) == 0) {
            CommonUtilsKt.showShortToast(_mActivity, "无项目");
            return;
        }
        if (!"9".equals(SesSharedReferences.getUserRoleId(_mActivity))) {
            Intent intent = new Intent(_mActivity, LabManageActivity.class);
            intent.putExtra("workerGroupId", SesSharedReferences.getWorkGroupId(_mActivity));
            startActivity(intent);
        } else {
            Intent intent = new Intent(_mActivity, LabourConfirmActivity.class);
            intent.putExtra("flag", 2);
            intent.putExtra("workerGroupId", SesSharedReferences.getWorkGroupId(_mActivity));
            startActivity(intent);
        }
    }

    private void gotoSalaryActivity(Class<?> cla) {
        // isBinding is added only once a project result has set it; before that the screen opens
        // without the extra.
        Intent intent = new Intent(_mActivity, cla);
        if (isBinding != null) {
            intent.putExtra("isBinding", isBinding);
        }
        startActivity(intent);
    }

    private void gotoAttendanceActivity() {
        // Blocked when no project is stored; otherwise it passes the stored manager id under the
        // key manager.
        if (SesSharedReferences.getPid(_mActivity) == 0) {
            CommonUtilsKt.showShortToast(_mActivity, "无项目");
            return;
        }
        Intent intent = new Intent(_mActivity, AttendanceActivity.class);
        intent.putExtra("manager", SesSharedReferences.getManagerId(_mActivity));
        startActivity(intent);
    }

    private void gotoLabourActivity(Class<?> cls, boolean isLgGj) {
        // from_index is always sent as true. lggj is added only when isLgGj is true, which
        // goActivity does only for the registration entry.
        Intent intent = new Intent(_mActivity, cls);
        if (isLgGj) {
            intent.putExtra("lggj", true);
        }
        intent.putExtra("from_index", true);
        startActivity(intent);
    }

    private void gotoPlanActivity() {

        // Uses the same no-project check as the other project screens, but passes the manager id
        // under the key managerId rather than manager.
        if (SesSharedReferences.getPid(_mActivity) == 0) {
            CommonUtilsKt.showShortToast(_mActivity, "无项目");
            return;
        }
        Intent intent = new Intent(_mActivity, PlanActivity.class);
        intent.putExtra("managerId", SesSharedReferences.getManagerId(_mActivity));
        startActivity(intent);
    }
}
