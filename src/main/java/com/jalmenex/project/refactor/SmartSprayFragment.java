/*
 * Shows one spray device's name, serial number, install address and on/off state, and lets the
 * user switch it from a single toggle image. The parent page pushes data in through setData, which
 * also keeps the device and its status string; a tap on the toggle reads both and asks the
 * presenter to send the opposite status. The presenter answers through success, which flips the
 * stored status and images, or through failure, which shows a toast and may ask the parent page to
 * reload. When there is no device or no device list, the same tap opens the add-facility screen
 * instead.
 */
package com.jalmenex.project.refactor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.FacilityAddActivity;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.mvp.BaseMvpFragment;

import java.util.List;

/**
 * 文件描述：智能喷淋的页面
 */
public class SmartSprayFragment extends BaseMvpFragment<SmartSprayPresenter> implements SmartSprayContract.View {

    @BindView(R.id.fragment_smart_spray_imageView)
    ImageView mIvSprayState;
    @BindView(R.id.fragment_smart_spray_tv_equipment_name)
    TextView mTvEquipmentName;
    @BindView(R.id.fragment_smart_spray_tv_equipment_num)
    TextView mTvEquipmentNum;
    @BindView(R.id.fragment_smart_spray_tv_installation_site)
    TextView mTvInstallationSite;
    @BindView(R.id.fragment_smart_spray_iv_add)
    ImageView mIvToggle;
    /**
     * Last device given to setData; the click handler reads its id and device list, so it stays
     * null until setData receives a non-null device.
     */
    private WisdomSiteResultBean.SprayDeviceBean sprayInfo;
    /**
     * Current state as "0" or "1", set by setData and flipped by success; any other value makes a
     * tap send nothing.
     */
    private String status;
    /**
     * Parent page, kept so failure can call its initData to reload after a "333333" error.
     */
    private WisdomSiteFragment wisdomSiteFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_spray;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public SmartSprayPresenter initPresenter() {
        mPresenter = new SmartSprayPresenter();
        return mPresenter;
    }

    /**
     * A null info changes nothing on screen and keeps the previous device and status, but the
     * parent reference is still replaced. A status other than "0" or "1" fills the text fields and
     * leaves both images as they were.
     */
    public void setData(WisdomSiteResultBean.SprayDeviceBean info, WisdomSiteFragment wisdomSiteFragment) {
        this.wisdomSiteFragment = wisdomSiteFragment;
        if (info != null){
            this.sprayInfo = info;
            List<String> deviceList = info.getSprayDeviceList();
            if (deviceList != null && deviceList.size() > 0){
                /**展示数据*/
                mTvEquipmentName.setText(info.getDeviceName());
                mTvEquipmentNum.setText(info.getDeviceSn());
                mTvInstallationSite.setText(info.getInstallAddr());
                status = info.getStatus();
                // "0" pairs the open button with the idle picture; "1" pairs the close button with
                // the running picture. success uses the same pairs, so both places must change
                // together.
                if ("0".equals(status)){
                    mIvToggle.setImageResource(R.mipmap.btn_pl_open);
                    mIvSprayState.setImageResource(R.mipmap.img_pl_wqd02);
                }else if ("1".equals(status)){
                    mIvToggle.setImageResource(R.mipmap.btn_pl_close);
                    mIvSprayState.setImageResource(R.mipmap.img_pl_zc);
                }
            }else {
                /**数据为空*/
                mTvEquipmentName.setText("");
                mTvEquipmentNum.setText("");
                mTvInstallationSite.setText("");
                mIvToggle.setImageResource(R.mipmap.btn_pl_add);
                mIvSprayState.setImageResource(R.mipmap.img_pl_wqd02);
            }
        }

    }

    @OnClick(R.id.fragment_smart_spray_iv_add)
    public void onViewClicked() {
        // A tap sends the opposite of the stored status: with status "0" it sends "1", and with
        // status "1" it sends "0". Status itself is not changed here; it changes only when success
        // runs.
        if (sprayInfo != null){//有数据
            List<String> deviceList = sprayInfo.getSprayDeviceList();
            if (deviceList != null && deviceList.size() > 0){
                /**切换喷淋状态*/
                if ("0".equals(status)){
                    mPresenter.sprayRuleManualOpen(sprayInfo.getId(), "1");//打开喷淋
                }else if ("1".equals(status)){
                    mPresenter.sprayRuleManualOpen(sprayInfo.getId(), "0");//关闭喷淋
                }
                // Shown for every tap that sends a request, and dismissed in success or failure.
                if ("0".equals(status) || "1".equals(status)){
                    progress.show();
                }
            }else {
                _mActivity.startActivity(new Intent(_mActivity, FacilityAddActivity.class));
            }
        }else {
            _mActivity.startActivity(new Intent(_mActivity, FacilityAddActivity.class));
        }
    }

    /**
     * Flips the images and the stored status, so two successful taps in a row bring the screen
     * back to where it started.
     */
    @Override
    public void success(String msg) {
        progress.dismiss();
        if ("1".equals(status)){//关闭
            mIvToggle.setImageResource(R.mipmap.btn_pl_open);//开
            mIvSprayState.setImageResource(R.mipmap.img_pl_wqd02);
            status = "0";
        }else if ("0".equals(status)){
            mIvToggle.setImageResource(R.mipmap.btn_pl_close);
            mIvSprayState.setImageResource(R.mipmap.img_pl_zc);
            status = "1";
        }

    }

    @Override
    public void failure(String msg) {
        progress.dismiss();
        // A message equal to this literal shows no toast at all.
        if (!"成功".equals(msg)){
            // For a message like "333333-offline", the toast shows "offline", the text between the
            // first and second '-'; "333333-" shows no toast. The parent page then reloads its data.
            if (msg != null && msg.contains("333333")){
                /**333333-提示文字*/
                String[] message = msg.split("-", -1);
                CommonUtilsKt.showShortToast(_mActivity, message[1]);
                if (wisdomSiteFragment != null){
                    wisdomSiteFragment.initData();
                }
            }else {
                CommonUtilsKt.showShortToast(_mActivity, msg);
            }
        }
    }
}
