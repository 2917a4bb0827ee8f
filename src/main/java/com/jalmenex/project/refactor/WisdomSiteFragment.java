/*
 * Shows a project's smart-site dashboard as a vertical stack of monitoring sections: video, dust,
 * spray, curing room, tower crane, lifter, distribution box, vehicle and personnel location. Each
 * section has a title row, an arrow, a shade overlay, a container layout, an embedded child
 * fragment and a visibility flag. initData reads the enabled sections from settings, shades and
 * detaches sections, and asks the presenter for data; the presenter answers through success or
 * failure. success rebuilds the stack in a fixed order, fills sections that have data and moves
 * those without data to the bottom. Clicks on titles open detail activities using ids and lists
 * captured in success, while clicks on the open labels offer a dial dialog.
 */
package com.jalmenex.project.refactor;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.DistributionMonitorActivity;
import com.jalmenex.project.activities.wisdomSite.EnvironmentMonitorActivity;
import com.jalmenex.project.activities.wisdomSite.LifterActivity;
import com.jalmenex.project.activities.wisdomSite.PersonnelLocationActivity;
import com.jalmenex.project.activities.wisdomSite.RaiseRoomActivity;
import com.jalmenex.project.activities.wisdomSite.SmartSprayActivity;
import com.jalmenex.project.activities.wisdomSite.TowerCraneActivity;
import com.jalmenex.project.activities.wisdomSite.VehicleIdentificationActivity;
import com.jalmenex.project.activities.wisdomSite.bean.VehicleResultInfo;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.mvp.BaseMvpFragment;
import com.jalmenex.project.cameralist.EZCameraListActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.utils.OpenHintDialogHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract's View so the presenter created in initPresenter can report results back
 * through success and failure.
 */
public class WisdomSiteFragment extends BaseMvpFragment<WisdomSitePresenter> implements WisdomSiteContract.View {

    /**
     * Parent of every section layout; its child order is the on-screen order, so all reordering is
     * done by removing and re-adding children here.
     */
    @BindView(5170)
    LinearLayout mRootLayout;

    /**
     * Child fragments are looked up in initView and receive section data, or null to clear,
     * through setData.
     */
    MonitoringFragment mMonitoringFragment;
    //视频监控
    @BindView(5169)
    ConstraintLayout mMonitoringTitle;
    @BindView(5149)
    ImageView mIvMonitoringArrow;
    @BindView(5194)
    TextView mMonitoringDes;
    @BindView(5166)
    ConstraintLayout mMonitoringLayout;
    /**
     * Overlay shown over a section with no data; each section's shade is hidden or shown together
     * with its arrow and title enabled state.
     */
    @BindView(5167)
    ConstraintLayout mMonitoringShade;

    /**
     * Flags are written only by initData from the settings list and decide which sections stay
     * attached, are shaded or are filled; every other method branches on them.
     */
    private boolean videoVisible;
    /**
     * Device serials and lists are captured in success and forwarded as extras by onViewClicked;
     * they stay null until a success carries that section's data.
     */
    private String sjjDevsn;
    private String pdDevsn;
    private String tdDevsn;
    private ArrayList<String> towerList;
    private ArrayList<String> meterboxList;
    private ArrayList<String> lifterList;

    EnvironmentFragment mEnvironmentFragment;
    //扬尘监测
    @BindView(5138)
    ConstraintLayout mEnvironmentTitle;
    @BindView(5143)
    ImageView mIvEnvironmentArrow;
    @BindView(5135)
    ConstraintLayout mEnvironmentLayout;
    @BindView(5136)
    ConstraintLayout mEnvironmentShade;
    private boolean environmentVisible;
    /**
     * Taken from the dust result in success and sent as an extra when the dust title is clicked.
     */
    private String dustInfoCode;

    SmartSprayFragment mSprayFragment;
    //智能喷淋
    @BindView(5175)
    ConstraintLayout mSprayTitle;
    @BindView(5151)
    ImageView mIvSprayArrow;
    @BindView(5172)
    ConstraintLayout mSprayLayout;
    @BindView(5173)
    ConstraintLayout mSprayShade;
    private boolean sprayVisible;
    /**
     * Reassigned on every success where spray is enabled, so a missing spray result also drops the
     * spray extras on the next click.
     */
    private WisdomSiteResultBean.SprayDeviceBean sprayInfo;

    CuringRoomFragment mCuringRoomFragment;
    //标养室
    @BindView(5129)
    ConstraintLayout mCuringRoomTitle;
    @BindView(5139)
    ImageView mIvCuringRoomArrow;
    @BindView(5181)
    TextView mTvCuringRoomName;
    @BindView(5127)
    ConstraintLayout mCuringRoomLayout;
    @BindView(5128)
    ConstraintLayout mCuringRoomShade;
    private boolean curingRoomVisible;
    /**
     * Reassigned like sprayInfo; its id and id list become the curing room activity's extras.
     */
    private WisdomSiteResultBean.StandardCuringDevice curingRoomInfo;

    TowerCraneFragment mTowerCraneFragment;
    //塔吊监测
    @BindView(5179)
    ConstraintLayout mTowerCraneTitle;
    @BindView(5153)
    ImageView mIvTowerCraneArrow;
    @BindView(5198)
    TextView mTvTowerCraneName;
    @BindView(5177)
    ConstraintLayout mTowerCraneLayout;
    @BindView(5178)
    ConstraintLayout mTowerCraneShade;
    private boolean towerCraneVisible;

    LifterFragment mLifterFragment;
    //升降机监测
    @BindView(5160)
    ConstraintLayout mLifterTitle;
    @BindView(5145)
    ImageView mIvLifterArrow;
    @BindView(5189)
    TextView mTvLifterName;
    @BindView(5158)
    ConstraintLayout mLifterLayout;
    @BindView(5159)
    ConstraintLayout mLifterShade;
    private boolean lifterVisible;

    DistributionBoxFragment mDistributionBoxFragment;
    //配电箱监测
    @BindView(5133)
    ConstraintLayout mDistributionBoxTitle;
    @BindView(5141)
    ImageView mIvDistributionBoxArrow;
    @BindView(5184)
    TextView mTvDistributionBoxName;
    @BindView(5131)
    ConstraintLayout mDistributionBoxLayout;
    @BindView(5132)
    ConstraintLayout mDistributionBoxShade;
    private boolean distributionBoxVisible;

    VehicleFragment mVehicleFragment;
    //车辆识别
    @BindView(5206)
    ConstraintLayout mVehicleTitle;
    @BindView(5155)
    ImageView mIvVehicleArrow;
    @BindView(5204)
    ConstraintLayout mVehicleLayout;
    @BindView(5205)
    ConstraintLayout mVehicleShade;
    private boolean vehicleVisible;

    PersonnelLocationFragment mLocationFragment;
    //人员定位
    @BindView(5164)
    ConstraintLayout mLocationTitle;
    @BindView(5147)
    ImageView mIvLocationArrow;
    @BindView(5162)
    ConstraintLayout mLocationLayout;
    @BindView(5163)
    ConstraintLayout mLocationShade;
    private boolean personnelVisible;

    /**
     * Created in initView; initData also uses it to refresh the title, so initView must have run
     * before initData.
     */
    private TitleBarUtils titleBarUtils;

    /**
     * Kept so initData can start the request; set in initPresenter.
     */
    private WisdomSitePresenter mPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wisdom_site;
    }

    @Override
    protected void initData() {

        // Returns the names enabled under the smart-site group; a section counts as enabled when
        // its resource string appears in this list.
        List<String> settingVisible = Utils.isSettingVisible(_mActivity, getString(R.string.smart_site), "");
        // With an empty list the flags are left untouched, so they keep the values from the
        // previous run of initData, which are false on the first run.
        if (settingVisible.size() > 0) {
            videoVisible = settingVisible.contains(getString(R.string.view_monitor));
            environmentVisible = settingVisible.contains(getString(R.string.dust_monitor));
            sprayVisible = settingVisible.contains(getString(R.string.spray_monitor));
            curingRoomVisible = settingVisible.contains(getString(R.string.standard_curing_monitor));
            towerCraneVisible = settingVisible.contains(getString(R.string.tower_monitor));
            lifterVisible = settingVisible.contains(getString(R.string.lifter_monitor));
            distributionBoxVisible = settingVisible.contains(getString(R.string.electric_monitor));
            vehicleVisible = settingVisible.contains(getString(R.string.vehicle_monitor));
            personnelVisible = settingVisible.contains(getString(R.string.safety_hat));
        }
        // Shading runs before the request so enabled sections look unopened until success fills
        // them; it needs the flags set just above.
        showShade();
        // Disabled sections are detached now; resetLayout in success later rebuilds the full stack
        // from the same flags.
        if (!videoVisible) {
            mRootLayout.removeView(mMonitoringLayout);
        }
        if (!environmentVisible) {
            mRootLayout.removeView(mEnvironmentLayout);
        }
        if (!sprayVisible) {
            mRootLayout.removeView(mSprayLayout);
        }
        if (!curingRoomVisible) {
            mRootLayout.removeView(mCuringRoomLayout);
        }
        if (!towerCraneVisible) {
            mRootLayout.removeView(mTowerCraneLayout);
        }
        if (!lifterVisible) {
            mRootLayout.removeView(mLifterLayout);
        }
        if (!distributionBoxVisible) {
            mRootLayout.removeView(mDistributionBoxLayout);
        }
        if (!vehicleVisible) {
            mRootLayout.removeView(mVehicleLayout);
        }
        if (!personnelVisible) {
            mRootLayout.removeView(mLocationLayout);
        }

        // The reply arrives in success or failure, both of which dismiss the progress dialog shown
        // next.
        mPresenter.wisdomSite();
        progress.show();
        // Set again on every refresh because the stored project name may have changed since
        // initView.
        titleBarUtils.setMiddleTitleText(SesSharedReferences.getprojName(_mActivity));

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initView(View view) {
        titleBarUtils = new TitleBarUtils(view);

        titleBarUtils.setMiddleTitleText(SesSharedReferences.getprojName(_mActivity));
        FragmentManager fragmentManager = getChildFragmentManager();
        // The child fragments are declared in the layout and found by id; each cast fails with a
        // ClassCastException if the layout holds a different fragment type there.
        mMonitoringFragment = (MonitoringFragment) fragmentManager.findFragmentById(R.id.fragment_wisdom_site_monitoring_fragment);
        mEnvironmentFragment = (EnvironmentFragment) fragmentManager.findFragmentById(R.id.fragment_wisdom_site_environment_fragment);
        mSprayFragment = (SmartSprayFragment) fragmentManager.findFragmentById(R.id.fragment_wisdom_site_spray_fragment);
        mCuringRoomFragment = (CuringRoomFragment) fragmentManager.findFragmentById(R.id.fragment_wisdom_site_curing_room_fragment);
        mTowerCraneFragment = (TowerCraneFragment) fragmentManager.findFragmentById(R.id.fragment_wisdom_site_tower_crane_fragment);
        mLifterFragment = (LifterFragment) fragmentManager.findFragmentById(R.id.fragment_wisdom_site_lifter_fragment);
        mDistributionBoxFragment = (DistributionBoxFragment) fragmentManager.findFragmentById(R.id.fragment_wisdom_site_distribution_box_fragment);
        mVehicleFragment = (VehicleFragment) fragmentManager.findFragmentById(R.id.fragment_wisdom_site_vehicle_fragment);
        mLocationFragment = (PersonnelLocationFragment) fragmentManager.findFragmentById(R.id.fragment_wisdom_site_location_fragment);

    }

    @Override
    public WisdomSitePresenter initPresenter() {
        mPresenter = new WisdomSitePresenter();
        return mPresenter;
    }


    /**
     * One handler covers each section's title row and its open label; the open labels all share
     * one branch at the end.
     */
    @OnClick({R.id.fragment_wisdom_site_monitoring_title, R.id.fragment_wisdom_site_tv_monitoring_open,
            R.id.fragment_wisdom_site_environment_title, R.id.fragment_wisdom_site_tv_environment_open,
            R.id.fragment_wisdom_site_curing_room_title, R.id.fragment_wisdom_site_tv_curing_room_open,
            R.id.fragment_wisdom_site_tower_crane_title, R.id.fragment_wisdom_site_tv_tower_crane_open,
            R.id.fragment_wisdom_site_lifter_title, R.id.fragment_wisdom_site_tv_lifter_open,
            R.id.fragment_wisdom_site_spray_title, R.id.fragment_wisdom_site_tv_spray_open,
            R.id.fragment_wisdom_site_distribution_box_title, R.id.fragment_wisdom_site_tv_distribution_box_open,
            R.id.fragment_wisdom_site_vehicle_title, R.id.fragment_wisdom_site_tv_vehicle_open,
            R.id.fragment_wisdom_site_location_title, R.id.fragment_wisdom_site_tv_location_open

    })
    public void onViewClicked(View view) {
        int id = view.getId();
        // Titles are disabled while shaded, and a disabled view does not deliver clicks, so title
        // branches normally run only for sections that received data.
        if (id == R.id.fragment_wisdom_site_monitoring_title) {
            //视频监控
            startActivity(new Intent(_mActivity, EZCameraListActivity.class));

        } else if (id == R.id.fragment_wisdom_site_environment_title) {
            //扬尘监测
            Intent intent = new Intent(_mActivity, EnvironmentMonitorActivity.class);
            // dustInfoCode is null if no dust data has arrived yet; the extra is still added.
            intent.putExtra("dustInfoCode", dustInfoCode);
            startActivity(intent);

        } else if (id == R.id.fragment_wisdom_site_spray_title) {
            //智能喷淋
            Intent intent = new Intent(_mActivity, SmartSprayActivity.class);
            // Without spray data the activity starts with no extras at all.
            if (sprayInfo != null) {
                intent.putExtra("sprayId", sprayInfo.getId());
                // The cast requires the bean's device list to be an ArrayList; any other List type
                // throws ClassCastException here.
                intent.putStringArrayListExtra("sprayDeviceList", (ArrayList<String>) sprayInfo.getSprayDeviceList());
            }
            startActivity(intent);
        } else if (id == R.id.fragment_wisdom_site_curing_room_title) {
            //标养室
            Intent intent = new Intent(_mActivity, RaiseRoomActivity.class);
            if (curingRoomInfo != null) {
                intent.putExtra("raiseId", curingRoomInfo.getId());
                // Same rule as the spray list: getAllIds must return an ArrayList of Integer.
                intent.putIntegerArrayListExtra("raiseDeviceList", (ArrayList<Integer>) curingRoomInfo.getAllIds());
            }
            startActivity(intent);

        } else if (id == R.id.fragment_wisdom_site_tower_crane_title) {
            //塔吊监测
            Intent intent = new Intent(_mActivity, TowerCraneActivity.class);
            // Serial and list may still be null if no tower data arrived; putStringArrayListExtra
            // accepts a null list.
            intent.putExtra("tdDevsn", tdDevsn);
            intent.putStringArrayListExtra("towerList", towerList);
            startActivity(intent);

        } else if (id == R.id.fragment_wisdom_site_lifter_title) {
            //升降机监测
            Intent intent = new Intent(_mActivity, LifterActivity.class);
            // The lifter list goes under the key sjjLifterList, which the lifter activity must
            // read under that same name.
            intent.putExtra("sjjDevsn", sjjDevsn);
            intent.putStringArrayListExtra("sjjLifterList", lifterList);
            startActivity(intent);

        } else if (id == R.id.fragment_wisdom_site_distribution_box_title) {
            //配电箱监测
            Intent intent = new Intent(_mActivity, DistributionMonitorActivity.class);
            // Serial and list come from the last success with distribution box data.
            intent.putExtra("pdDevsn", pdDevsn);
            intent.putStringArrayListExtra("meterboxList", meterboxList);
            startActivity(intent);

        } else if (id == R.id.fragment_wisdom_site_vehicle_title) {
            //车辆识别
            startActivity(new Intent(_mActivity, VehicleIdentificationActivity.class));

        } else if (id == R.id.fragment_wisdom_site_location_title) {
            //人员定位
            startActivity(new Intent(_mActivity, PersonnelLocationActivity.class));

        } else if (id == R.id.fragment_wisdom_site_tv_monitoring_open
                || id == R.id.fragment_wisdom_site_tv_environment_open
                || id == R.id.fragment_wisdom_site_tv_spray_open
                || id == R.id.fragment_wisdom_site_tv_tower_crane_open
                || id == R.id.fragment_wisdom_site_tv_curing_room_open
                || id == R.id.fragment_wisdom_site_tv_lifter_open
                || id == R.id.fragment_wisdom_site_tv_distribution_box_open
                || id == R.id.fragment_wisdom_site_tv_vehicle_open
                || id == R.id.fragment_wisdom_site_tv_location_open
        ) {
            //开通智慧工地服务
            OpenHintDialogHelper.createDialog(getContext(), "开通智慧工地服务", true, v -> {
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; the user must still place the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.tel));
                startActivity(phoneIntent);
            }
            ).show();

        }
    }

    @Override
    public void success(WisdomSiteResultBean bean) {
        // Dismissed first so the dialog closes whether or not the bean is usable.
        progress.dismiss();
        if (bean != null) {
            //显示
            resetLayout();
            if (videoVisible) {
                //视频监控
                WisdomSiteResultBean.VideoResultInfo video = bean.getVideo();
                if (video != null) {
                    mMonitoringTitle.setEnabled(true);
                    mIvMonitoringArrow.setVisibility(View.VISIBLE);
                    mMonitoringShade.setVisibility(View.GONE);
                    String channelName = video.getChannelName();
                    // An empty or null channel name shows a not-connected placeholder in
                    // parentheses instead of an empty pair.
                    if (!TextUtils.isEmpty(channelName)) {
                        mMonitoringDes.setText("(" + channelName + ")");
                    } else {
                        mMonitoringDes.setText("(未连接)");
                    }
                    mMonitoringFragment.setData(video);
                } else {
                    //未开通
                    mMonitoringTitle.setEnabled(false);
                    mIvMonitoringArrow.setVisibility(View.GONE);
                    mMonitoringShade.setVisibility(View.VISIBLE);
                    mMonitoringDes.setText("");
                    //顺序
                    mRootLayout.removeView(mMonitoringLayout);
                    mRootLayout.addView(mMonitoringLayout);
                }
            } else {
                //顺序
                mRootLayout.removeView(mMonitoringLayout);
            }

            if (environmentVisible) {//以下皆按此逻辑
                //扬尘监测
                WisdomSiteResultBean.DustResultInfo dustInfo = bean.getDustInfo();
                if (dustInfo != null) {
                    mEnvironmentTitle.setEnabled(true);
                    mIvEnvironmentArrow.setVisibility(View.VISIBLE);
                    mEnvironmentShade.setVisibility(View.GONE);
                    // Kept for the click handler, which passes it to the dust activity.
                    dustInfoCode = dustInfo.getCode();
                    mEnvironmentFragment.setData(dustInfo);
                } else {
                    mEnvironmentTitle.setEnabled(false);
                    mIvEnvironmentArrow.setVisibility(View.GONE);
                    mEnvironmentShade.setVisibility(View.VISIBLE);
                    //顺序
                    mRootLayout.removeView(mEnvironmentLayout);
                    mRootLayout.addView(mEnvironmentLayout);
                }
            } else {
                //顺序
                mRootLayout.removeView(mEnvironmentLayout);
            }

            if (sprayVisible) {
                //智能喷淋
                sprayInfo = bean.getSprayDevice();
                if (sprayInfo != null) {
                    List<String> sprayDeviceList = sprayInfo.getSprayDeviceList();
                    // The title and arrow are switched on only for a non-empty device list;
                    // otherwise they keep the disabled state showShade gave them, while the shade
                    // is still hidden and the data still passed on.
                    if (sprayDeviceList != null && sprayDeviceList.size() > 0) {
                        mSprayTitle.setEnabled(true);
                        mIvSprayArrow.setVisibility(View.VISIBLE);
                    }
                    mSprayShade.setVisibility(View.GONE);
                    // Unlike the other sections, the spray child fragment also receives this
                    // fragment along with the data.
                    mSprayFragment.setData(sprayInfo, this);
                } else {
                    mSprayTitle.setEnabled(false);
                    mIvSprayArrow.setVisibility(View.GONE);
                    mSprayShade.setVisibility(View.VISIBLE);
                    //顺序
                    mRootLayout.removeView(mSprayLayout);
                    mRootLayout.addView(mSprayLayout);
                }
            } else {
                //顺序
                mRootLayout.removeView(mSprayLayout);
            }

            if (curingRoomVisible) {
                //标养室
                curingRoomInfo = bean.getStandardCuringDevice();
                if (curingRoomInfo != null) {
                    mCuringRoomTitle.setEnabled(true);
                    mIvCuringRoomArrow.setVisibility(View.VISIBLE);
                    mCuringRoomShade.setVisibility(View.GONE);
                    mTvCuringRoomName.setText(curingRoomInfo.getDeviceName());

                    mCuringRoomFragment.setData(curingRoomInfo);
                } else {
                    mCuringRoomTitle.setEnabled(false);
                    mIvCuringRoomArrow.setVisibility(View.GONE);
                    mCuringRoomShade.setVisibility(View.VISIBLE);
                    // Without data the name row falls back to the section's fixed label, the same
                    // one showShade sets.
                    mTvCuringRoomName.setText("标养室");
                    //顺序
                    mRootLayout.removeView(mCuringRoomLayout);
                    mRootLayout.addView(mCuringRoomLayout);
                }
            } else {
                //顺序
                mRootLayout.removeView(mCuringRoomLayout);
            }

            if (towerCraneVisible) {
                //塔吊监测
                WisdomSiteResultBean.TowerResultInfo towerInfo = bean.getTowerInfo();
                if (towerInfo != null) {
                    mTowerCraneTitle.setEnabled(true);
                    mIvTowerCraneArrow.setVisibility(View.VISIBLE);
                    mTowerCraneShade.setVisibility(View.GONE);
                    mTvTowerCraneName.setText(towerInfo.getName());
                    tdDevsn = towerInfo.getDevsn();
                    // The cast requires getTowerList to return an ArrayList, or a
                    // ClassCastException is thrown.
                    towerList = (ArrayList<String>) towerInfo.getTowerList();
                    mTowerCraneFragment.setData(towerInfo);
                } else {
                    mTowerCraneTitle.setEnabled(false);
                    mIvTowerCraneArrow.setVisibility(View.GONE);
                    mTowerCraneShade.setVisibility(View.VISIBLE);
                    mTvTowerCraneName.setText("塔吊监测");
                    //顺序
                    mRootLayout.removeView(mTowerCraneLayout);
                    mRootLayout.addView(mTowerCraneLayout);
                }
            } else {
                //顺序
                mRootLayout.removeView(mTowerCraneLayout);
            }

            if (lifterVisible) {
                //升降机监测
                WisdomSiteResultBean.LifterResultInfo lifterInfo = bean.getLifterInfo();
                if (lifterInfo != null) {
                    mLifterTitle.setEnabled(true);
                    mIvLifterArrow.setVisibility(View.VISIBLE);
                    mLifterShade.setVisibility(View.GONE);
                    mTvLifterName.setText(lifterInfo.getName());
                    // Serial and list are kept for the lifter click; the same ArrayList cast rule
                    // applies.
                    sjjDevsn = lifterInfo.getDevsn();
                    lifterList = (ArrayList<String>) lifterInfo.getLifterList();
                    mLifterFragment.setData(lifterInfo);
                } else {
                    mLifterTitle.setEnabled(false);
                    mIvLifterArrow.setVisibility(View.GONE);
                    mLifterShade.setVisibility(View.VISIBLE);
                    mTvLifterName.setText("升降机监测");
                    //顺序
                    mRootLayout.removeView(mLifterLayout);
                    mRootLayout.addView(mLifterLayout);
                }
            } else {
                //顺序
                mRootLayout.removeView(mLifterLayout);
            }

            if (distributionBoxVisible) {
                //配电箱监测
                WisdomSiteResultBean.MeterboxResultInfo meterboxInfo = bean.getMeterboxInfo();
                if (meterboxInfo != null) {
                    mDistributionBoxTitle.setEnabled(true);
                    mIvDistributionBoxArrow.setVisibility(View.VISIBLE);
                    mDistributionBoxShade.setVisibility(View.GONE);
                    mTvDistributionBoxName.setText(meterboxInfo.getName());
                    // Serial and list are kept for the distribution box click; the same ArrayList
                    // cast rule applies.
                    pdDevsn = meterboxInfo.getDevsn();
                    meterboxList = (ArrayList<String>) meterboxInfo.getMeterboxList();
                    mDistributionBoxFragment.setData(meterboxInfo);
                } else {
                    mDistributionBoxTitle.setEnabled(false);
                    mIvDistributionBoxArrow.setVisibility(View.GONE);
                    mDistributionBoxShade.setVisibility(View.VISIBLE);
                    mTvDistributionBoxName.setText("配电箱监测");
                    //顺序
                    mRootLayout.removeView(mDistributionBoxLayout);
                    mRootLayout.addView(mDistributionBoxLayout);
                }
            } else {
                //顺序
                mRootLayout.removeView(mDistributionBoxLayout);
            }

            if (vehicleVisible) {
                //车辆识别
                VehicleResultInfo vehicle = bean.getVehicle();
                if (vehicle != null) {
                    mVehicleTitle.setEnabled(true);
                    mIvVehicleArrow.setVisibility(View.VISIBLE);
                    mVehicleShade.setVisibility(View.GONE);
                    // Vehicle data goes only to the child fragment; its click passes no extras.
                    mVehicleFragment.setData(vehicle);
                } else {
                    mVehicleTitle.setEnabled(false);
                    mIvVehicleArrow.setVisibility(View.GONE);
                    mVehicleShade.setVisibility(View.VISIBLE);
                    //顺序
                    mRootLayout.removeView(mVehicleLayout);
                    mRootLayout.addView(mVehicleLayout);
                }
            } else {
                //顺序
                mRootLayout.removeView(mVehicleLayout);
            }

            if (personnelVisible) {
                //人员定位
                WisdomSiteResultBean.SafetyHatBean safetyHat = bean.getSafetyHat();
                if (safetyHat != null) {
                    mLocationTitle.setEnabled(true);
                    mIvLocationArrow.setVisibility(View.VISIBLE);
                    mLocationShade.setVisibility(View.GONE);
                    // Personnel data goes only to the child fragment; its click passes no extras.
                    mLocationFragment.setData(safetyHat);
                } else {
                    mLocationTitle.setEnabled(false);
                    mIvLocationArrow.setVisibility(View.GONE);
                    mLocationShade.setVisibility(View.VISIBLE);
                    //顺序
                    mRootLayout.removeView(mLocationLayout);
                    mRootLayout.addView(mLocationLayout);
                }
            } else {
                //顺序
                mRootLayout.removeView(mLocationLayout);
            }
        } else {
            //数据为空
            showShade();
        }

    }

    /**
     * 展示未开通的阴影
     */
    private void showShade() {
        // Puts each enabled section into the no-data look and clears its child fragment with null;
        // it never attaches, detaches or reorders layouts, so a null bean leaves the current stack
        // order in place.
        if (videoVisible) {
            mMonitoringTitle.setEnabled(false);
            mIvMonitoringArrow.setVisibility(View.GONE);
            mMonitoringShade.setVisibility(View.VISIBLE);
            mMonitoringDes.setText("");
            // Every child fragment's setData is called with null here, so each must handle a null
            // argument.
            mMonitoringFragment.setData(null);
        }
        if (environmentVisible) {
            mEnvironmentTitle.setEnabled(false);
            mIvEnvironmentArrow.setVisibility(View.GONE);
            mEnvironmentShade.setVisibility(View.VISIBLE);
            mEnvironmentFragment.setData(null);
        }
        if (sprayVisible) {
            mSprayTitle.setEnabled(false);
            mIvSprayArrow.setVisibility(View.GONE);
            mSprayShade.setVisibility(View.VISIBLE);
            mSprayFragment.setData(null, this);
        }
        if (curingRoomVisible) {
            mCuringRoomTitle.setEnabled(false);
            mIvCuringRoomArrow.setVisibility(View.GONE);
            mCuringRoomShade.setVisibility(View.VISIBLE);
            mTvCuringRoomName.setText("标养室");
            // Requests a redraw of the whole stack after the curing room name text is reset.
            mRootLayout.invalidate();
            mCuringRoomFragment.setData(null);
        }
        if (towerCraneVisible) {
            mTowerCraneTitle.setEnabled(false);
            mIvTowerCraneArrow.setVisibility(View.GONE);
            mTowerCraneShade.setVisibility(View.VISIBLE);
            mTvTowerCraneName.setText("塔吊监测");
            mTowerCraneFragment.setData(null);
        }
        if (lifterVisible) {
            mLifterTitle.setEnabled(false);
            mIvLifterArrow.setVisibility(View.GONE);
            mLifterShade.setVisibility(View.VISIBLE);
            mTvLifterName.setText("升降机监测");
            mLifterFragment.setData(null);
        }
        if (distributionBoxVisible) {
            mDistributionBoxTitle.setEnabled(false);
            mIvDistributionBoxArrow.setVisibility(View.GONE);
            mDistributionBoxShade.setVisibility(View.VISIBLE);
            mTvDistributionBoxName.setText("配电箱监测");
            mDistributionBoxFragment.setData(null);
        }
        if (vehicleVisible) {
            mVehicleTitle.setEnabled(false);
            mIvVehicleArrow.setVisibility(View.GONE);
            mVehicleShade.setVisibility(View.VISIBLE);
            mVehicleFragment.setData(null);
        }
        if (personnelVisible) {
            mLocationTitle.setEnabled(false);
            mIvLocationArrow.setVisibility(View.GONE);
            mLocationShade.setVisibility(View.VISIBLE);
            mLocationFragment.setData(null);
        }
    }

    private void resetLayout() {
        // Clears the stack, then appends only enabled sections in a fixed order: video, dust,
        // spray, curing room, tower crane, lifter, distribution box, vehicle, personnel location.
        mRootLayout.removeAllViews();
        if (videoVisible) {
            mRootLayout.addView(mMonitoringLayout);
        }
        if (environmentVisible) {
            mRootLayout.addView(mEnvironmentLayout);
        }
        if (sprayVisible) {
            mRootLayout.addView(mSprayLayout);
        }
        if (curingRoomVisible) {
            mRootLayout.addView(mCuringRoomLayout);
        }
        if (towerCraneVisible) {
            mRootLayout.addView(mTowerCraneLayout);
        }
        if (lifterVisible) {
            mRootLayout.addView(mLifterLayout);
        }
        if (distributionBoxVisible) {
            mRootLayout.addView(mDistributionBoxLayout);
        }
        if (vehicleVisible) {
            mRootLayout.addView(mVehicleLayout);
        }
        if (personnelVisible) {
            mRootLayout.addView(mLocationLayout);
        }
    }

    @Override
    public void failure(String message) {
        // Dismissed first so the progress dialog closes even when the message is ignored below.
        progress.dismiss();
        // A message equal to the success text is not treated as a failure: no sections are shaded
        // and no toast appears.
        if (!"成功".equals(message)) {
            //隐藏展示界面，展示未开通页面
            showShade();
            // Shown after shading, so the sections already look unopened when the error text
            // appears.
            CommonUtilsKt.showShortToast(_mActivity, message);
        }
    }


}
