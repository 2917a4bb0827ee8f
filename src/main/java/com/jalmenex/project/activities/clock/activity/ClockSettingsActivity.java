/*
 * Shows and edits one project's attendance clock settings, which are four on/off switches and a
 * list of attendance locations. initDta asks ProjectDao for the settings. Every server reply comes
 * back through the single handler, keyed by message.what, which parses the JSON string in
 * message.obj, updates the "0"/"1" flag fields and switch images, and fills mapList for the
 * adapter. Tapping a switch flips its flag first and then sends it, and the handler keeps the
 * change on success or flips the flag back otherwise. Adding or opening a location starts
 * AttendanceLocationSettingActivity with request code 110, and a result code of 110 reloads
 * everything.
 */
package com.jalmenex.project.activities.clock.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.model.KqDdListBean;
import com.jalmenex.project.activities.clock.model.KqszResultBean;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class ClockSettingsActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private LinearLayout ll_wkqdd;
    private ListView listView;
    private ImageView mDkdwSwitch;
    private ImageView mBzzSwitch;
    private ImageView mGrSwitch;
    private ImageView mTwSwitch;
    /**
     * Each flag holds "0" or "1" and is sent to the server as is. isDkdw starts at "1" and the
     * other three start at "0". The load in case 10001 only moves a flag away from this starting
     * value and never back.
     */
    private String isDkdw="1";//是否打卡定位
    private String isBzzDk="0";//是否班组长打卡
    private String isGrDk="0";//是否个人打卡
    private TextView mTvAddKqdd;
    private DialogProgress progress;
    private ProjectDao projectDao;
    /**
     * MyAdapter reads this field on every call, so replacing the reference in case 10001 and then
     * calling notifyDataSetChanged is enough to show the new list.
     */
    List<KqDdListBean.KqDdListInfo.MapListBean> mapList=new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Holds the loaded settings record's id as text and is passed to
     * AttendanceLocationSettingActivity. It stays null until case 10001 succeeds.
     */
    private String arcfaceSetId;
    /**
     * Stays null until the settings load succeeds. onClick uses that to ignore switch taps before
     * then, because every switch request needs result.getId().
     */
    KqDdListBean.KqDdListInfo result;
    /**
     * Holds the row chosen for deletion. The delete reply in case 200 arrives later and needs to
     * know which row to remove.
     */
    private int pos;
    private Dialog lDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_settings_layout);
        mContext = this;
        // initTitle must run before initDta because it creates progress and projectDao. initDta
        // skips the request while progress is null.
        initTitle();
        initView();
        initDta();
    }

    private void initDta() {
        // Without network it shows a toast and leaves the screen unchanged, so the switches stay
        // ignored until a later reload succeeds.
        if (!Utils.getInstance().isNetworkAvailable(mContext)) {
            CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
            return;
        }
        // The request is only sent inside this check, and the same dialog is handed to ProjectDao
        // along with the handler. The settings reply is parsed in case 10001.
        if (progress != null) {
            progress.show();
            projectDao.getKqSettingList(mContext,handler,progress);
        }

    }

    private void initTitle() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("打卡设置");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progress = new DialogProgress(this, R.style.DialogTheme);
        projectDao = ProjectDao.getInstance();
    }

    private void initView() {
        ll_wkqdd = findViewById(R.id.ll_wkqdd);
        listView = findViewById(R.id.listView);
        mDkdwSwitch = findViewById(R.id.dkdw_switch);
        mBzzSwitch = findViewById(R.id.bzz_switch);
        mGrSwitch = findViewById(R.id.gr_switch);
        mTwSwitch = findViewById(R.id.tw_switch);
        mTvAddKqdd = findViewById(R.id.tv_add_kqdd);
        mTvAddKqdd.setOnClickListener(this);
        mDkdwSwitch.setOnClickListener(this);
        mBzzSwitch.setOnClickListener(this);
        mGrSwitch.setOnClickListener(this);
        mTwSwitch.setOnClickListener(this);
        myAdapter=new MyAdapter();
        listView.setAdapter(myAdapter);
        // Tapping a row opens the editor for that location, passing the whole item plus its
        // coordinates and addresses. Like the add button, it uses request code 110 so that
        // onActivityResult can reload.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(mContext,AttendanceLocationSettingActivity.class);
                intent.putExtra("mapItem",mapList.get(i));
                intent.putExtra("arcfaceSetId",arcfaceSetId);
                intent.putExtra("latitude",mapList.get(i).getLatitude());
                intent.putExtra("longitude",mapList.get(i).getLongitude());
                intent.putExtra("signAddress",mapList.get(i).getSignAddress());
                intent.putExtra("detailAddress",mapList.get(i).getDetailAddress());
                startActivityForResult(intent, 110);
            }
        });
    }

    /**
     * Each case first dismisses the progress dialog and then parses message.obj as a JSON string.
     * If parsing yields null, the case does nothing more. A reply is only treated as good when its
     * retCode equals ResultCode.retCode_ok.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 200://删除
                    progress.dismiss();
                    CommonResultBean deleteBean = gson.fromJson((String) message.obj, CommonResultBean.class);
                    if (deleteBean != null) {
                        if (deleteBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            Intent intent=new Intent();
                            intent.setAction("update_kq_location_list");
                            // Other listeners are told the location list changed before the local
                            // list is updated.
                            sendBroadcast(intent);
                            CommonUtilsKt.showShortToast(mContext, "删除成功！");
                            // pos was set when the user confirmed the delete in MyAdapter, so
                            // removing it here keeps the list in step without a reload. If this
                            // empties the list, the empty view ll_wkqdd replaces it.
                            mapList.remove(pos);
                            myAdapter.notifyDataSetChanged();
                            if(mapList.size()<=0){
                            listView.setVisibility(View.GONE);
                            ll_wkqdd.setVisibility(View.VISIBLE);
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, deleteBean.getMessage());
                        }
                    }
                    break;
                case 300://单位定位 打开、关闭设置
                    progress.dismiss();
                    KqszResultBean positionBean = gson.fromJson((String) message.obj, KqszResultBean.class);
                    if (positionBean != null) {
                        if (positionBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // The change is kept only when retCode is OK and the result is
                            // "RETURN_SUCCESS". The image is then set from the already flipped
                            // flag, and the new value is broadcast under "update_dk_location". In
                            // both failure branches the flag is flipped back, undoing onClick, and
                            // the image, which was never changed, still matches. Example: isDkdw
                            // "1" becomes "0" on tap, "0" is sent, and a failed reply turns it
                            // back to "1".
                            if("RETURN_SUCCESS".equals(positionBean.getResult())){
                                if("0".equals(isDkdw)){
                                    mDkdwSwitch.setImageResource(R.mipmap.btn_card_setting);
                                }else{
                                    mDkdwSwitch.setImageResource(R.mipmap.btn_card_setting_on);
                                }
                                CommonUtilsKt.showShortToast(mContext, "设置成功");
                                Intent intent=new Intent();
                                intent.setAction("update_dk_location");
                                intent.putExtra("isDkdw",isDkdw);
                                sendBroadcast(intent);
                            }else{
                                if("0".equals(isDkdw)){
                                    isDkdw="1";
                                }else{
                                    isDkdw="0";
                                }
                                CommonUtilsKt.showShortToast(mContext, positionBean.getMessage());
                            }

                        } else {
                            if("0".equals(isDkdw)){
                                isDkdw="1";
                            }else{
                                isDkdw="0";
                            }
                            CommonUtilsKt.showShortToast(mContext, positionBean.getMessage());
                        }
                    }
                    break;
                case 10001://获取当前项目单位考勤设置
                    progress.dismiss();
                    KqDdListBean settingsBean = gson.fromJson((String) message.obj, KqDdListBean.class);
                    if (settingsBean != null) {
                        if (settingsBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            //获取信息返回解析
                            result = settingsBean.getResult();
                            if(result!=null){
                                // Keeps the record id as text for the intent extra used by the add
                                // and edit screens.
                                arcfaceSetId=String.valueOf(result.getId());
                                String allowLeaderSign=result.getAllowLeaderSign();
                                String allowWorkerSign=result.getAllowWorkerSign();
                                String allowTemperatureSign=result.getAllowTemperatureSign();
                                // Only an isPosition of exactly "0" changes isDkdw. Any other
                                // value, including null, leaves it at its starting "1".
                                if("0".equals(result.getIsPosition())){
                                    isDkdw="0";
                                    mDkdwSwitch.setImageResource(R.mipmap.btn_card_setting);
                                }
                                // The other three flags are switched on only for exactly "1". Any
                                // other value leaves the flag and its image as they were.
                                if("1".equals(allowLeaderSign)){
                                    isBzzDk="1";
                                    mBzzSwitch.setImageResource(R.mipmap.btn_card_setting_on);
                                }
                                if("1".equals(allowWorkerSign)){
                                    isGrDk="1";
                                    mGrSwitch.setImageResource(R.mipmap.btn_card_setting_on);
                                }
                                if("1".equals(allowTemperatureSign)){
                                    isDkWd="1";
                                    mTwSwitch.setImageResource(R.mipmap.btn_card_setting_on);
                                }
                                // The new reference may be null. The check below treats null and
                                // empty the same way and shows ll_wkqdd instead of the list.
                                mapList=result.getMapList();
                                if(mapList!=null&&mapList.size()>0){
                                    ll_wkqdd.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    myAdapter.notifyDataSetChanged();
                                }else{
                                    listView.setVisibility(View.GONE);
                                    ll_wkqdd.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            CommonUtilsKt.showShortToast(mContext, settingsBean.getMessage());
                        }
                    }
                    break;
                // Follows the same keep-or-revert pattern as case 300, for isGrDk and mGrSwitch,
                // but sends no broadcast.
                case 501://个人打卡设置
                    progress.dismiss();
                    KqszResultBean workerSignBean = gson.fromJson((String) message.obj, KqszResultBean.class);
                    if (workerSignBean != null) {
                        if (workerSignBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            if("RETURN_SUCCESS".equals(workerSignBean.getResult())){
                                if("0".equals(isGrDk)){
                                    mGrSwitch.setImageResource(R.mipmap.btn_card_setting);
                                }else{
                                    mGrSwitch.setImageResource(R.mipmap.btn_card_setting_on);
                                }
                                CommonUtilsKt.showShortToast(mContext, "设置成功");
                            }else{
                                if("0".equals(isGrDk)){
                                    isGrDk="1";
                                }else{
                                    isGrDk="0";
                                }
                                CommonUtilsKt.showShortToast(mContext, workerSignBean.getMessage());
                            }
                        } else {
                            if("0".equals(isGrDk)){
                                isGrDk="1";
                            }else{
                                isGrDk="0";
                            }
                            CommonUtilsKt.showShortToast(mContext, workerSignBean.getMessage());
                        }
                    }
                    break;
                // Follows the same keep-or-revert pattern as case 300, for isBzzDk and mBzzSwitch,
                // with no broadcast.
                case 500://班组长打卡设置
                    progress.dismiss();
                   KqszResultBean leaderSignBean = gson.fromJson((String) message.obj, KqszResultBean.class);
                    if (leaderSignBean != null) {
                        if (leaderSignBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            if("RETURN_SUCCESS".equals(leaderSignBean.getResult())){
                                if("0".equals(isBzzDk)){
                                    mBzzSwitch.setImageResource(R.mipmap.btn_card_setting);
                                }else{
                                    mBzzSwitch.setImageResource(R.mipmap.btn_card_setting_on);
                                }
                                CommonUtilsKt.showShortToast(mContext, "设置成功");
                            }else{
                                if("0".equals(isBzzDk)){
                                    isBzzDk="1";
                                }else{
                                    isBzzDk="0";
                                }
                                CommonUtilsKt.showShortToast(mContext, leaderSignBean.getMessage());
                            }
                        } else {
                            if("0".equals(isBzzDk)){
                                isBzzDk="1";
                            }else{
                                isBzzDk="0";
                            }
                            CommonUtilsKt.showShortToast(mContext, leaderSignBean.getMessage());
                        }
                    }

                    break;
                // Follows the same keep-or-revert pattern as case 300, for isDkWd and mTwSwitch.
                // On success it broadcasts the new value under "is_dk_wd".
                case 1002://体温设置
                    progress.dismiss();
                    KqszResultBean bean = gson.fromJson((String) message.obj, KqszResultBean.class);
                    if (bean != null) {
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            if("RETURN_SUCCESS".equals(bean.getResult())){
                                if("0".equals(isDkWd)){
                                    mTwSwitch.setImageResource(R.mipmap.btn_card_setting);
                                }else{
                                    mTwSwitch.setImageResource(R.mipmap.btn_card_setting_on);
                                }
                                CommonUtilsKt.showShortToast(mContext, "设置成功");
                                Intent intent=new Intent();
                                intent.setAction("is_dk_wd");
                                intent.putExtra("isDkWd",isDkWd);
                                sendBroadcast(intent);
                            }else{
                                if("0".equals(isDkWd)){
                                    isDkWd="1";
                                }else{
                                    isDkWd="0";
                                }
                                CommonUtilsKt.showShortToast(mContext, bean.getMessage());
                            }

                        } else {
                            if("0".equals(isDkWd)){
                                isDkWd="1";
                            }else{
                                isDkWd="0";
                            }
                            CommonUtilsKt.showShortToast(mContext, bean.getMessage());
                        }
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which is not
            // overridden here and so adds nothing.
            return false;
        }
    });

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the progress dialog when the activity leaves the foreground, even if a request is
        // still pending.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Builds one row per mapList entry. It reuses convertView, storing the ViewHolder in the
     * view's tag so the findViewById lookups run only once per inflated row.
     */
    class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mapList.size();
        }
        @Override
        public Object getItem(int i) {
            return mapList.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.kqdd_list, null);
                holder.tv_name = view.findViewById(R.id.tv_name);
                holder.img_view = view.findViewById(R.id.img_view);
                holder.tv_yxfw = view.findViewById(R.id.tv_yxfw);
                holder.tv_sybz = view.findViewById(R.id.tv_sybz);
                holder.tv_dzxq = view.findViewById(R.id.tv_dzxq);
                holder.img_del = view.findViewById(R.id.img_del);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            final KqDdListBean.KqDdListInfo.MapListBean mapListBean=mapList.get(position);
            List<KqDdListBean.KqDdListInfo.MapListBean.GroupListBean> groupList=mapListBean.getGroupList();
            StringBuffer groupNames=new StringBuffer();
            if(groupList!=null&&groupList.size()>0){
                for(int i=0;i<groupList.size();i++){
                    groupNames.append(groupList.get(i).getName()+",");
                }
            }
            holder.tv_name.setText(mapListBean.getSignAddress());
            // Only the "default" area type shows a numeric range in metres. Every other area type
            // shows the custom label instead.
            if("default".equals(mapListBean.getAreaType())){
                holder.tv_yxfw.setText(mapListBean.getRangeArea()+"米");
            }else{
                holder.tv_yxfw.setText("自定义");
            }
            holder.tv_sybz.setText(groupNames.toString().length()>0?groupNames.toString().substring(0,groupNames.toString().length()-1):"全部");
            holder.tv_dzxq.setText(mapListBean.getDetailAddress());
            DisPlayImgHelper.displayBlendImgView(mContext, holder.img_view, mapListBean.getMapImg(), R.mipmap.img_dt);
            // A new listener is set on every bind so the delete targets the row's current position
            // and entry, even when the row view is reused.
            holder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel (type 1) only closes the dialog. Confirm (type 2) stores the position
                    // in pos before sending the delete for this entry's id, and case 200 then
                    // removes that row.
                    lDialog = DialogHelper.creatDialog(mContext, "确认要删除该考勤位置吗？", "确定", "取消", new DialogCallBack() {
                        @Override
                        public void opType(int type) {
                            switch (type) {
                                case 1://取消
                                    lDialog.dismiss();
                                    break;
                                case 2://确定
                                    lDialog.dismiss();
                                    pos=position;
                                    progress.show();
                                    projectDao.deleteItem(mContext,mapListBean.getId(),handler,progress);
                                    break;
                            }
                        }
                    });
                    lDialog.show();
                }
            });

            return view;
        }
    }

    class ViewHolder{
        TextView tv_name;
        ImageView img_view;
        TextView tv_yxfw;
        TextView tv_sybz;
        TextView tv_dzxq;
        ImageView img_del;
    }
    /**
     * Holds the temperature flag, which uses the same "0"/"1" scheme as the other three.
     */
    private String isDkWd="0";
    @Override
    public void onClick(View view) {
        // Until the settings load succeeds, only the add button responds.
        if (result == null && view.getId() != R.id.tv_add_kqdd) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_add_kqdd://添加考勤坐标
                // These are the fallback starting values for the location editor when no location
                // exists yet. Otherwise, the first listed location's coordinates and addresses are
                // used as the starting point.
                String latitude = "30.000000";
                String longitude = "120.000000";
                String signAddress = "示例单位";
                String detailAddress = "示例省示例市示例区示例路1号";
                if(mapList!=null&&mapList.size()>0){
                    KqDdListBean.KqDdListInfo.MapListBean mapListBean=mapList.get(0);
                    latitude=mapListBean.getLatitude();
                    longitude=mapListBean.getLongitude();
                     signAddress=mapListBean.getSignAddress();
                    detailAddress=mapListBean.getDetailAddress();
                }

                Intent intent=new Intent(mContext,AttendanceLocationSettingActivity.class);
                intent.putExtra("arcfaceSetId",arcfaceSetId);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                intent.putExtra("signAddress",signAddress);
                intent.putExtra("detailAddress",detailAddress);
                startActivityForResult(intent, 110);
                break;
            // Each switch case flips its flag before the request and shows the progress dialog,
            // and the handler keeps or reverts the flip when the reply arrives. All four cases
            // send result.getId() and the project id from SesSharedReferences.getPid.
            case R.id.dkdw_switch://单位定位
                if("1".equals(isDkdw)){
                    isDkdw="0";
                }else{
                    isDkdw="1";
                }
                progress.show();
                projectDao.setPosition(mContext,result.getId(), SesSharedReferences.getPid(mContext), isDkdw, handler);
                break;
            case R.id.bzz_switch://班组长打卡
                if("1".equals(isBzzDk)){
                    isBzzDk="0";
                }else{
                    isBzzDk="1";
                }
                progress.show();
                projectDao.setLeaderSign(mContext,result.getId(), SesSharedReferences.getPid(mContext), isBzzDk, handler);
                break;
            case R.id.gr_switch://个人打卡
                if("1".equals(isGrDk)){
                    isGrDk="0";
                }else{
                    isGrDk="1";
                }
                progress.show();
                projectDao.setWorkerSign(mContext,result.getId(), SesSharedReferences.getPid(mContext), isGrDk, handler);
                break;
            case R.id.tw_switch://是否打卡时候有体温
                if("1".equals(isDkWd)){
                    isDkWd="0";
                }else{
                    isDkWd="1";
                }
                progress.show();
                projectDao.setTemperatureSign(mContext,result.getId(), SesSharedReferences.getPid(mContext), isDkWd, handler);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload is keyed on resultCode 110 rather than requestCode, though both starts also
        // use 110 as the request code. Any other result, including a cancel, leaves the current
        // list as it is.
        if (resultCode == 110) {
            initDta();
        }
    }

    /**
     * 发起反地理编码请求并设置结果监听
     */
    private void reverseGeoCode(LatLng location) {
        // 创建地理编码检索实例
        GeoCoder geoCoder = GeoCoder.newInstance();
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        // 设置反地理编码位置坐标
        reverseGeoCodeOption.location(location);
        // 发起请求
        geoCoder.reverseGeoCode(reverseGeoCodeOption);

        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        };
        //设置反地理编码结果监听者
        geoCoder.setOnGetGeoCodeResultListener(listener);
    }
}
