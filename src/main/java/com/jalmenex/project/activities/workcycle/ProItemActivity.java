/*
 * Shows the workbench for one project chosen from a list. It reads the project id, code, name and
 * an "fbjr" value from the launching intent, shows them, fills an eight-tile tool grid and a
 * banner, and adds a list fragment below. onCreate saves the stored pid and project name and
 * stores the new pid; initView then builds the views and the DAO, and initData starts three
 * requests whose replies come back through the shared Handler, keyed by message code. Grid taps
 * open other screens by module name, and the saved pid and name are put back on back-press and on
 * destroy.
 */
package com.jalmenex.project.activities.workcycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.geek.banner.Banner;
import com.geek.banner.loader.BannerEntry;
import com.geek.banner.loader.ImageLoader;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.model.BannerBean;
import com.jalmenex.project.activities.clock.model.BannerH5ContentBean;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResult;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.activities.workplatform.appcenter.ContractorsListActivity;
import com.jalmenex.project.activities.workplatform.appcenter.EquipmentListActivity;
import com.jalmenex.project.activities.workplatform.appcenter.ZhgdViewActivity;
import com.jalmenex.project.activities.workplatform.labour.LabAttendanceActivity;
import com.jalmenex.project.activities.workplatform.labour.LabManageActivity;
import com.jalmenex.project.activities.workplatform.labour.SalaryConfirmActivity;
import com.jalmenex.project.activities.workplatform.web.H5LabelContentActivity;
import com.jalmenex.project.adapter.FbHeaderChannelAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.BannerItem;
import com.jalmenex.project.bean.CurrentProSort;
import com.jalmenex.project.bean.CurrentProSortBean;
import com.jalmenex.project.bean.SortAppBean;
import com.jalmenex.project.cameralist.ElectronActivity;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.PlatformDao;
import com.jalmenex.project.fragments.ProjectCommonListFragment;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

//项目列表item
public class ProItemActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private CurrentProSort currentProSort;
    private FbHeaderChannelAdapter gridViewAdatper;
    private ArrayList<SortAppBean> sortShowList;
    private GridView xiangmu_gride_one;
    private PlatformDao platformDao;
    private String userId;
    private String wisdomJson;
    private Banner banner;
    private List<BannerBean.ResultBean> resultBeanList;
    private int oldPid;
    private String oldProjName;
    private String xmId;
    private String xmCode;
    private String xmName;
    private String fbjr;
    private Gson gson = new Gson();
    private ProjectCommonListFragment projectCommonListFragment;
    private DialogProgress progress;
    private Context context = this;
    /**
     * Built as a field while the activity is constructed on the main thread, so every DAO reply is
     * handled on the UI thread. Each case reads msg.obj as a JSON string and decodes it with the
     * shared Gson. Returning false lets Handler also run its own handleMessage, which is empty for
     * a plain Handler.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    // The dialog shown once in initData closes here when the project-info reply
                    // arrives, whatever its content, even if the other two replies are still
                    // pending.
                    progress.dismiss();
                    CurrentProSortBean bean = gson.fromJson((String) msg.obj, CurrentProSortBean.class);
                    if (bean != null) {
                        // Any retCode other than retCode_ok is dropped without a message, leaving
                        // the stored pid from onCreate and the fragment unchanged.
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            currentProSort = bean.getResult();
                            if (currentProSort != null && currentProSort.getProjInfo() != null) {
                                if (currentProSort.getProjInfo() != null && !isDestroyed()) {
                                    // The stored pid and name are replaced with the server's
                                    // values for this project. They are restored from oldPid and
                                    // oldProjName when the screen closes, so a reply that comes
                                    // after that is not stored.
                                    SesSharedReferences.setprojName(context, currentProSort.getProjInfo().getName());
                                    SesSharedReferences.setPid(context, currentProSort.getProjInfo().getProjId());
                                }
                                // The group counts reach the fragment only when non-null, while
                                // UpXmView2 below is called with the main stat value unchecked.
                                if (currentProSort.getKqWorkerGroupWorkeNums() != null) {
                                    projectCommonListFragment.UpXmView(currentProSort.getKqWorkerGroupWorkeNums());
                                }
                                projectCommonListFragment.UpXmView2(currentProSort.getKqWorkerMainStatNum());
                            }
                        }
                    }
                    break;
                case 601://获取Banner图片
                    BannerBean bannerBean = gson.fromJson((String) msg.obj, BannerBean.class);
                    if (bannerBean != null && bannerBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // The list is kept so that a banner tap can look up its entry by position.
                        // The image list is built in the same order, so tapping the third image
                        // gives position 2 and resultBeanList.get(2).
                        resultBeanList = bannerBean.getResult();
                        List<BannerItem> list = new ArrayList<>();
                        for (BannerBean.ResultBean resultBean : resultBeanList) {
                            String img = resultBean.getImg();
                            BannerItem bannerItem = new BannerItem(img, "");
                            list.add(bannerItem);
                        }
                        banner.loadImagePaths(list);
                    }
                    break;case 504://获取智慧工地数据
                    wisdomJson = (String) msg.obj;
                    WisdomSiteResult wisdomResult = gson.fromJson(wisdomJson, WisdomSiteResult.class);
                    WisdomSiteResultBean wisdom = wisdomResult.getResult();
                    // Index 5 is the smart-site tile built by initSortAppItem. A non-null result
                    // enables it, and goActivity opens that screen only when the flag is true.
                    SortAppBean sortAppBean = sortShowList.get(5);
                    if (wisdom != null) {
                        sortAppBean.setCanClick(true);
                    } else {
                        sortAppBean.setCanClick(false);
                    }
                    gridViewAdatper.notifyDataSetChanged();
                    break;
                case 602:
                    progress.dismiss();
                    BannerH5ContentBean resultBean = gson.fromJson((String) msg.obj, BannerH5ContentBean.class);
                    if (resultBean != null) {
                        if (resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            resultBean.getResult();
                        } else {
                            // On failure the server's message is shown as a short toast.
                            CommonUtilsKt.showShortToast(context, resultBean.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_item);
        // All four extras are strings. xmId must hold a decimal integer, because it is parsed with
        // Integer.parseInt here and again in initData.
        xmId = getIntent().getStringExtra("xm_id");
        xmCode = getIntent().getStringExtra("xm_code");
        xmName = getIntent().getStringExtra("xm_name");
        fbjr = getIntent().getStringExtra("fbjr");
        // The previous pid has to be read before the next line overwrites it. The project name is
        // read afterwards, which is still the old value because only the pid changes here.
        oldPid = SesSharedReferences.getPid(context);
        SesSharedReferences.setPid(this, Integer.parseInt(xmId));
        oldProjName = SesSharedReferences.getprojName(this);
        if (progress == null) {
            progress = new DialogProgress(context, R.style.DialogTheme);
        }
        titleBarUtils = new TitleBarUtils(context);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setMiddleTitleText("工作台");
        // The back icon puts back the saved pid and name and then finishes. onDestroy writes the
        // same values again.
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SesSharedReferences.setPid(context, oldPid);
                SesSharedReferences.setprojName(context, oldProjName);
                finish();
            }
        });
        // The order matters: initData calls platformDao, which is created only inside initView.
        initView();
        initData();
    }

    private void initData() {
        // A single dialog covers all three requests, and the same instance is handed to each DAO
        // call.
        progress.show();
        platformDao.getProjPlatformInfo(context, Integer.parseInt(xmId), handler, progress);//项目信息
        platformDao.getIntelligentSite(context, handler, progress);//智慧工地
        platformDao.getProjPlatBannerInfo(context, handler, progress);
    }

    private void initView() {
        sortShowList = new ArrayList<>();
        platformDao = new PlatformDao();
        userId = SesSharedReferences.getUserId(context);
        TextView proj_name = (TextView) findViewById(R.id.proj_name);
        TextView proj_id = (TextView) findViewById(R.id.proj_id);
        RelativeLayout projid_layout = (RelativeLayout) findViewById(R.id.projid_layout);
        LinearLayout lay_proj_name = (LinearLayout) findViewById(R.id.lay_proj_name);
        lay_proj_name.setOnClickListener(this);
        xiangmu_gride_one = (GridView) findViewById(R.id.xiangmu_gride_one);
        // The adapter is given the same sortShowList instance, so later flag changes on its items
        // show after notifyDataSetChanged.
        gridViewAdatper = new FbHeaderChannelAdapter(context, sortShowList);
        xiangmu_gride_one.setAdapter(gridViewAdatper);
        xiangmu_gride_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes sortShowList directly, so tile order and list order
                // must match.
                goActivity(sortShowList.get(position).getModuleSimpleName(), sortShowList.get(position).isCanClick());
            }
        });
        // This runs after the adapter is created, because initSortAppItem ends by calling
        // gridViewAdatper.setDate.
        initSortAppItem();
        proj_name.setText(xmName);
        titleBarUtils.setMiddleTitleText(xmName);
        proj_id.setText(String.format("ID: %s", xmCode));
        //添加Fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trac = fm.beginTransaction();
        projectCommonListFragment = new ProjectCommonListFragment();
        // The fragment is attached with a plain commit. The handler later updates it through
        // UpXmView and UpXmView2 when the project-info reply arrives.
        trac.add(R.id.lay_container, projectCommonListFragment).commit();
        //banner
        banner = findViewById(R.id.banners);
        initBanner();
    }
    //初始化Banner
    private void initBanner() {
        // Each banner page is loaded with Glide into the target ImageView, using banner_mr as both
        // the placeholder and the error image.
        banner.setBannerLoader(new com.geek.banner.loader.ImageLoader() {
            @Override
            public void loadView(Context context, BannerEntry url, int position, View target) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.banner_mr)
                        .error(R.mipmap.banner_mr)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                Glide.with(context).load(url.getBannerPath()).apply(options).into((ImageView) target);
            }
        });
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // Until the 601 reply arrives the banner holds the empty list from below, so taps
                // are ignored.
                if (resultBeanList == null || resultBeanList.isEmpty()) {
                    return;
                }
                BannerBean.ResultBean resultBean = resultBeanList.get(position);
                String jumpType = resultBean.getJumpType();
                // Only jumpType "3" suppresses navigation. Any other value, null included, opens
                // the H5 page with that entry.
                if ("3".equals(jumpType)) {//类型3不跳转
                    return;
                } else {
                    gotoWebH5ContentActivity(resultBean);
                }
            }
        });
        banner.setBannerPagerChangedListener(new Banner.OnBannerSimplePagerListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        //先加载空列表
        List<BannerItem> list = new ArrayList<>();
        // An empty list is loaded first. Case 601 replaces it with the server's images.
        banner.loadImagePaths(list);
    }
    //跳转H5内容页
    private void gotoWebH5ContentActivity(BannerBean.ResultBean resultBean) {
        Intent intent = new Intent(this, H5LabelContentActivity.class);
        // The whole banner entry is passed as one object extra under "resultBean".
        intent.putExtra("resultBean", resultBean);
        startActivity(intent);
    }
    /**
     * The first chain compares the name with six fixed module names and opens at most one screen,
     * whatever canClick is. A name that matches nothing does nothing.
     */
    private void goActivity(String moduleSimpleName, boolean canClick) {
        Intent intent;
        if (moduleSimpleName.equals("attend_statistics")) {//出勤统计
            intent = new Intent(context, LabAttendanceActivity.class);
            // The labour screens, like the project manager screen in onClick, receive "progItem"
            // set to "1". The salary screen also receives xmId.
            intent.putExtra("progItem", "1");
            startActivity(intent);
        } else if (moduleSimpleName.equals("worker_info")) {//劳务实名制
            intent = new Intent(context, LabManageActivity.class);
            intent.putExtra("progItem", "1");
            intent.putExtra("fbjr", fbjr);
            startActivity(intent);
        } else if (moduleSimpleName.equals("worker_salary")) {//薪资发放
            intent = new Intent(context, SalaryConfirmActivity.class);
            intent.putExtra("progItem", "1");
            intent.putExtra("xmId", xmId);
            intent.putExtra("fbjr", fbjr);
            startActivity(intent);
        } else if (moduleSimpleName.equals("worker_board")) {
            intent = new Intent(context, ElectronActivity.class);
            startActivity(intent);
        } else if(moduleSimpleName.equals("org_unit_builder")){//承包单位
            intent = new Intent(this, ContractorsListActivity.class);
            intent.putExtra("fbjr", fbjr);
            startActivity(intent);
        } else if(moduleSimpleName.equals("device_manage")){//设备管理
            intent = new Intent(this, EquipmentListActivity.class);
            intent.putExtra("fbjr", fbjr);
            startActivity(intent);
        }
        // This check is separate from the chain above, so canClick gates only the smart-site
        // entry.
        if (canClick) {
            if (moduleSimpleName.equals("smart_site")) {//智慧工地
                // A long toast is shown before the smart-site screen opens. That screen receives
                // the JSON saved in case 504, which is null if that reply has not arrived.
                CommonUtilsKt.showLongToast(this, "进入智慧工地");
                intent = new Intent(this, ZhgdViewActivity.class);
                intent.putExtra("fbjr", fbjr);
                intent.putExtra("json", wisdomJson);
                startActivity(intent);
            }
        }
    }
    //添加项目工具对应的Item
    public void initSortAppItem() {
        SortAppBean sortApp;
        // Clearing first keeps the grid at exactly eight tiles if this is called again.
        sortShowList.clear();
        // The eight tiles are built in a fixed order, and index 5 is the smart-site tile that case
        // 504 looks up. Tiles 0 to 4 use the six-argument constructor; tiles 5 to 7 pass an extra
        // false.
        for (int i = 0; i < 8; i++) {
            if (i == 0) {//劳务实名制
                sortApp = new SortAppBean("", xmId, userId, getString(R.string.worker_info), "", 0);
            } else if (i == 1) {//薪资发放
                sortApp = new SortAppBean("", xmId, userId, getString(R.string.worker_salary), "", 0);
            } else if (i == 2) {//出勤统计
                sortApp = new SortAppBean("", xmId, userId, getString(R.string.attend_statistics), "", 0);
            }else if (i == 3) {//承包单位
                sortApp = new SortAppBean("", xmId, userId, getString(R.string.org_unit_builder), "", 0);
            }else if (i == 4) {//设备管理
                sortApp = new SortAppBean("", xmId, userId, getString(R.string.device_manage), "", 0);
            }else if (i == 5) {//智慧工地
                sortApp = new SortAppBean("", xmId, userId, getString(R.string.smart_site), "", 0, false);
            }else if (i == 6) {//劳务实名制登记
                sortApp = new SortAppBean("", xmId, userId, getString(R.string.worker_register) , "", 0,false);
            } else {//更多功能
                sortApp = new SortAppBean("", xmId, userId, "更多功能", "", 0,false);
            }
            sortShowList.add(sortApp);
        }
        // The rebuilt list, the same instance the adapter already holds, is handed back to the
        // adapter.
        gridViewAdatper.setDate(sortShowList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Putting back the saved values here also covers leaving by the system back key. The
        // isDestroyed check in case 300 stops a late reply from overwriting them again.
        SesSharedReferences.setPid(context, oldPid);
        SesSharedReferences.setprojName(context, oldProjName);
    }

    @Override
    public void onClick(View v) {
        // Tapping the project-name row opens the project manager screen with "progItem" set to
        // "1". This screen is not finished, so it stays in the back stack.
        if (v.getId() == R.id.lay_proj_name) {//切换项目
            Intent intent = new Intent(context, ProjectManagerActivity.class);
            intent.putExtra("progItem", "1");
            startActivity(intent);
        }
    }
}
