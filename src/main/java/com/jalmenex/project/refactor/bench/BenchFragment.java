/*
 * Hosts the workbench screen. initView reads the stored user type, adds a project child fragment
 * for type "2" and an enterprise child fragment otherwise, and sets up pull-to-refresh, a storage
 * permission request and a broadcast receiver. initData also runs on each pull-to-refresh: it
 * first applies cached data when offline, then asks BenchPresenter for the requests that match the
 * user type. The presenter's success and failure callbacks close the progress dialog and stop the
 * refresh spinner. initData depends on userType, which only initView assigns, so initView must
 * have run before any load.
 */
package com.jalmenex.project.refactor.bench;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.model.BannerBean;
import com.jalmenex.project.activities.clock.widget.MovingClocDialog;
import com.jalmenex.project.activities.workcycle.ChangeOrjanActivity;
import com.jalmenex.project.activities.workcycle.ChangeProProjectActivity;
import com.jalmenex.project.base.mvp.BaseMvpFragment;
import com.jalmenex.project.bean.CurrentProSort;
import com.jalmenex.project.bean.MessageCountInfo;
import com.jalmenex.project.bean.OrganInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UiCacheData;
import com.jalmenex.project.utils.Utils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.SettingService;

import java.util.ArrayList;
import java.util.List;


/**
 * <p>Description:工作台<p>
 */

public class BenchFragment extends BaseMvpFragment<BenchPresenter> implements BenchContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.fragment_bench_refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.fragment_bench_frameLayout)
    FrameLayout mFrameLayout;
    /**
     * Set once in initView from shared preferences and read by initData. Comparisons call equals
     * on the literal, so a null value takes the fallback branches instead of throwing.
     */
    private String userType;
    private ArrayList<Object> listTable;
    private int widthPixels;
    private MovingClocDialog movingClocDialog;
    /**
     * Resumes the permission request at once through executor.execute(), so no explanation is
     * shown before the system prompt.
     */
    private Rationale mRationale = (context, permissions, executor) -> {
        executor.execute();
    };
    /**
     * Registered by registerReceiver against the host activity and removed again in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver =new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action=intent.getAction();

        }
    };

    @Override
    public BenchPresenter initPresenter() {
        // Stores the new presenter in mPresenter as well as returning it, so initData can call it
        // directly.
        mPresenter = new BenchPresenter();
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bench;
    }

    @Override
    protected void initData() {
        // The offline cache is applied first, so cached menus can appear even if the requests
        // below then fail.
        showCacheData();
        // Contractor users (type "0") load enterprise info for the stored organ id plus the
        // message count. Type "2" loads banners and the project for the stored pid. Any other
        // value, including "1" and null, starts no request, so the spinner is stopped here and the
        // progress dialog is never shown.
        if ("0".equals(userType)) {//承包商
            mPresenter.getEnterpriseData(SesSharedReferences.getOrganId(_mActivity));//获取企业信息
            mPresenter.getMessageCount();//消息数量
        } else if ("2".equals(userType)) {//项目管理员
            mPresenter.getBannerData();//获取banner数据
            mPresenter.getProjectData(SesSharedReferences.getPid(_mActivity));//开工日期和项目id
        } else {
            mRefresh.setRefreshing(false);
            return;
        }
        // The dialog is shown only after at least one request was started. It is closed by
        // getProjectDataSuccess, getEnterpriseDataSuccess or failure.
        progress.show();

    }

    @Override
    protected void initView(View view) {
        TitleBarUtils mTitleBarUtils = new TitleBarUtils(view);
        new ArrayList<Object>();
        String userId = SesSharedReferences.getUserId(_mActivity);
        mTitleBarUtils.setMiddleTitleText("工作台");
        userType = SesSharedReferences.getUserType(_mActivity);// 0分包; 1 内部员工； 2项目经理部人员

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();

        // Type "2" gets ProjectFragment and a shortcut to ChangeProProjectActivity. Every other
        // type, "1" included, gets EnterpriseFragment and a shortcut to ChangeOrjanActivity.
        if ("2".equals(userType)) {
            mTitleBarUtils.setRightText("切换项目");
            mTitleBarUtils.setRightTextListener(v -> startActivity(new Intent(_mActivity, ChangeProProjectActivity.class)));
            transaction.add(R.id.fragment_bench_frameLayout, new ProjectFragment());//添加项目经理部
        } else {
            mTitleBarUtils.setRightText("切换机构");
            mTitleBarUtils.setRightTextListener(v -> startActivity(new Intent(_mActivity, ChangeOrjanActivity.class)));
            transaction.add(R.id.fragment_bench_frameLayout, new EnterpriseFragment());//添加分包
        }
        // commit is asynchronous, so the child fragment's view appears after this method returns.
        transaction.commit();

        mRefresh.setColorSchemeResources(R.color.red);
        // Pulling the layout calls onRefresh, which reruns initData.
        mRefresh.setOnRefreshListener(this);

        // Android6.0及以上权限
        AndPermission.with(getActivity())
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .rationale(mRationale)
            .onDenied(permissions -> {
                // The app settings service is built only when the permission was denied with
                // "don't ask again"; execute and cancel are then called back to back.
                if (AndPermission.hasAlwaysDeniedPermission(_mActivity, permissions)) {
                    SettingService settingService = AndPermission.permissionSetting(_mActivity);
                    settingService.execute();
                    settingService.cancel();
                }
            })
            .start();

        // Must be balanced by the unregister in onDestroy, because Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        registerReceiver();

        DisplayMetrics metrics = new DisplayMetrics();
        _mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in pixels of the default display is kept in widthPixels.
        widthPixels = metrics.widthPixels;
        movingClocDialog = new MovingClocDialog(_mActivity, R.style.DialogTheme);
    }

    private void registerReceiver() {
        // Actions cover workflow steps, project switching, task, safety and quality completion,
        // organisation change, labour data and message refresh. The strings must match the
        // broadcasting code's actions exactly, or the receiver is not triggered.
        IntentFilter filter =new IntentFilter();
        //施工工序或跳入新建工序
        filter.addAction("work_cycle");
        filter.addAction("work_cycle_creat");
        //项目切换
        filter.addAction("work_change_ing");
        filter.addAction("work_change_finish");
        filter.addAction("save_sort_app");
        filter.addAction("task_finish");
        filter.addAction("safe_finish");
        filter.addAction("qua_finish");
        //其他
        filter.addAction("change_organ");
        filter.addAction("labour_get_data");
        filter.addAction("refresh_lgsh_messg");
        _mActivity.registerReceiver(mBroadcastReceiver,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the receiver is removed from the same activity it was
        // registered on.
        _mActivity.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onRefresh() {
        // A refresh reruns the whole load, including the offline cache check.
        initData();
    }

    @Override
    public void getBannerDataSuccess(List<BannerBean.ResultBean> list) {

    }

    @Override
    public void getProjectDataSuccess(CurrentProSort currentProSort) {
        // For type "2" the banner response leaves the indicators untouched, so only this callback
        // or failure ends the load.
        progress.dismiss();
        mRefresh.setRefreshing(false);
    }

    @Override
    public void getEnterpriseDataSuccess(OrganInfo organInfo) {
        // For type "0" this callback, not the message-count one, ends the loading state.
        progress.dismiss();
        mRefresh.setRefreshing(false);
    }

    @Override
    public void getMessageCountSuccess(MessageCountInfo messageCountInfo) {

    }

    @Override
    public void failure(String error) {
        // Any failed request ends loading, whichever request it was and whether or not another is
        // still pending.
        progress.dismiss();
        mRefresh.setRefreshing(false);
    }

    /**
     * 无网络时显示缓存数据
     */
    private void showCacheData() {
        // Runs only without a network connection, and reads the user type from preferences again
        // instead of using userType.
        if (!Utils.getInstance().isNetworkAvailable(_mActivity)) {
            if("0".equals(SesSharedReferences.getUserType(_mActivity))){
                // The cache entry under HOME_PAGE_CACHE is expected to hold an OrganInfo for type
                // "0" and a CurrentProSort otherwise. These casts sit outside the try, so a
                // mismatched entry throws ClassCastException.
                OrganInfo organInfo = (OrganInfo) UiCacheData.readObject(_mActivity,
                    Constants.HOME_PAGE_CACHE);
            }else{
                CurrentProSort currentPro = (CurrentProSort) UiCacheData.readObject(_mActivity,
                    Constants.HOME_PAGE_CACHE);

                List<MenuListInfo> list = UiCacheData.readListObject(_mActivity,
                    Constants.HOME_PAGE_GRIDVIEW_CACHE);

                // A null or empty cached menu list is skipped. Otherwise the list is serialized to
                // base64String, stored with setMenuList, passed to initPlatUI with flag false, and
                // two entries under the work-platform string are checked. Any exception in these
                // steps is printed and swallowed, so the offline path does not abort initData.
                if (list != null && list.size() > 0) {
                    try {
                        String base64String = Utils.serialize(list);
                        SesSharedReferences.setMenuList(_mActivity, base64String);
                        initPlatUI(list, false);
                        Utils.isSettingVisible(_mActivity, getString(R.string.work_platform), getString(R.string.temperature_check));
                        Utils.isSettingVisible(_mActivity, getString(R.string.work_platform), getString(R.string.project_manage));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void initPlatUI(List<MenuListInfo> list, boolean flag) {

    }

}
