/*
 * Edits an existing attendance-device record or creates a new one, driven by LabourDao requests
 * whose replies come back as JSON strings on the shared handler. On start, initView picks edit
 * mode when the "bjsb" extra equals "bjsb", and asks bjKqDevice for that device or for id "0".
 * Reply 504 then fills the form through upView (edit) or fills the group grid (add). Entering a
 * device ID triggers getKqDeviceType, whose reply 300 sets the device type and which of the IP and
 * SIM rows show. SaveData validates the form, gathers the ticked group ids and sends either
 * upDateKqDevice or saveKqDevice, whose reply 100 closes the screen; flag, datas, lists and
 * isSelect are shared by the handler, the grid listener and MyAdapter.
 */
package com.jalmenex.project.activities.workplatform.appcenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.KqDeviceBean;
import com.jalmenex.project.bean.KqDeviceBjInfo;
import com.jalmenex.project.bean.KqDeviceGroupList;
import com.jalmenex.project.bean.KqDeviceXXInfo;
import com.jalmenex.project.bean.KqGroupBean;
import com.jalmenex.project.bean.KqGroupListInfo;
import com.jalmenex.project.bean.KqjDeviceBean;
import com.jalmenex.project.bean.ReleaseResultBean;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.utils.CustomClickListener;
import com.jalmenex.project.utils.KeyBoradHelper;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowSexSelectors;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备
 */

public class AddEquipmentsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Singleton assigned in initView; every request below goes through it and answers on handler
     * with the progress dialog passed along.
     */
    private LabourDao labourDao;
    private View parent;//Activity 的根View
    private EditText et_sbid;//设备id
    private EditText et_simk;//SIM卡
    private EditText et_sbip;//设备ip
    private EditText et_azdz;//设备安装地址

    private PopowindowSexSelectors kqjTypeSelector; //考勤机类型
    private TextView tv_kqj_type;//考勤机类型
    private KqjDeviceBean.ResultBean kqjTypeBean;

    private LinearLayout ll_sbip;//设备ip
    private LinearLayout ll_simk;//SIM卡

    private List<String> groupLists;//设备对应的班组信息
    private List<KqDeviceGroupList> groupList;
    /**
     * Numeric device type sent on save; parsed from the server's deviceType string in upView and
     * setKqjInfo, and reset to 1 by initKqjInfo.
     */
    private int type = 1;
    /**
     * Changed by the three install-mode buttons in onClick and by upView, and sent unchanged by
     * SaveData.
     */
    private int azcjType = 1;//考勤机安装方式 1:厂区考勤 2：进场 3：进出场
    private TextView tv_cgkq;//厂区考勤
    private TextView tv_jjc;//进场
    private TextView tv_jcc;//进出场
    /**
     * Renders either datas (edit mode) or lists (add mode), chosen by its own type field.
     */
    private MyAdapter myAdapter;
    private Gson gson = new Gson();
    private String editId;
    private String bjsb;
    private Context mContext;
    private DialogProgress progress;
    /**
     * Runs on the thread that built the activity, the UI thread; msg.what picks the reply: 100
     * save result, 300 device-type lookup, 504 initial load, each carrying a JSON string in
     * msg.obj.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    progress.dismiss();
                    // Gson returns null for a null or empty string, hence the null checks before
                    // reading retCode.
                    ReleaseResultBean releaseResultBean = gson.fromJson((String) msg.obj, ReleaseResultBean.class);
                    if (releaseResultBean != null && releaseResultBean.getRetCode().equals(ResultCode.retCode_ok)) {

                        // flag is true only in edit mode, as set in initView.
                        if (flag) {
                            CommonUtilsKt.showShortToast(mContext, "设备信息修改成功！");
                        } else {
                            CommonUtilsKt.showShortToast(mContext, "添加设备成功！");
                        }
                        EquipmentListActivity.isFrist = true;

                        // Utils.finishActivity receives the progress dialog together with the
                        // activity.
                        Utils.finishActivity(AddEquipmentsActivity.this, progress);
                    } else if (releaseResultBean != null) {
                        CommonUtilsKt.showShortToast(mContext, releaseResultBean.getMessage());

                    }

                    break;
                case 300:
                    progress.dismiss();

                    KqjDeviceBean kqjDeviceBean = gson.fromJson((String) msg.obj, KqjDeviceBean.class);
                    if (kqjDeviceBean != null) {
                        if (kqjDeviceBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            kqjTypeBean = kqjDeviceBean.getResult();
                            if (kqjTypeBean != null) {
                                // The label is the name followed directly by the number, e.g. name
                                // "A" and number "12" give "A12"; setKqjInfo later checks that the
                                // label contains the name.
                                setKqjInfo(kqjTypeBean.getDeviceName() + kqjTypeBean.getDeviceNo());
                                KeyBoradHelper keyBoradHelper = new KeyBoradHelper(mContext);
                                keyBoradHelper.hideKeyBoard(tv_kqj_type);
                                // Returning here skips initKqjInfo, which therefore runs only when
                                // the lookup failed, had no result or could not be parsed.
                                return false;
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, kqjDeviceBean.getMessage());
                        }
                    }
                    // Clears the label, xlType and type so a failed lookup leaves no stale type;
                    // SaveData then stops at the empty type label.
                    initKqjInfo();

                    break;
                case 504:
                    progress.dismiss();
                    // The 504 reply has a different shape per mode: edit mode parses KqDeviceBean
                    // with device details, add mode parses KqGroupBean with the group list.
                    if (flag) {

                        KqDeviceBean kqDeviceBean = gson.fromJson((String) msg.obj, KqDeviceBean.class);
                        if (kqDeviceBean != null && kqDeviceBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (kqDeviceBean.getResult() != null) {
                                KqDeviceBjInfo kqDeviceBjInfo = kqDeviceBean.getResult();
                                upView(kqDeviceBjInfo);
                            }
                        } else if (kqDeviceBean != null) {
                            CommonUtilsKt.showShortToast(mContext, kqDeviceBean.getMessage());

                        }
                    } else {
                        KqGroupBean kqGroupBean = gson.fromJson((String) msg.obj, KqGroupBean.class);
                        if (kqGroupBean != null && kqGroupBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            List<KqGroupListInfo> infoList = kqGroupBean.getResult().getGroupList();
                            if (infoList != null && infoList.size() > 0) {
                                // Every group starts unticked when adding a device.
                                for (int i = 0; i < infoList.size(); i++) {
                                    infoList.get(i).setSelect(false);
                                }
                                // Passing false makes the adapter draw from lists.
                                myAdapter.setGridData(infoList, false);
                            }
                        } else if (kqGroupBean != null) {
                            CommonUtilsKt.showShortToast(mContext, kqGroupBean.getMessage());

                        }
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Edit-mode groups, set through MyAdapter.setData; grid taps toggle their selection in place
     * and SaveData reads it.
     */
    private List<KqDeviceGroupList> datas;
    /**
     * Letter code from the server ("Q", "R" or "V" are handled) that decides which extra input
     * rows show; also sent on save.
     */
    private String xlType;//考勤机型号
    private boolean flag = false;
    /**
     * Add-mode groups, set through MyAdapter.setGridData and toggled in place by grid taps.
     */
    private List<KqGroupListInfo> lists;
    /**
     * Becomes true on the first grid tap in edit mode; until then getView re-marks the device's
     * bound groups as selected on every draw.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.adde_quipments);
        // Device to edit; in add mode "0" is sent instead of this value.
        editId = getIntent().getStringExtra("id");
        // Only the exact value "bjsb" selects edit mode; null or any other value means add.
        bjsb = getIntent().getStringExtra("bjsb");
        mContext = AddEquipmentsActivity.this;
        initView();
    }

    /**
     * Restores the empty type label: gray text, no drawable, no letter code and numeric type 1.
     */
    private void initKqjInfo() {
        tv_kqj_type.setText("");
        tv_kqj_type.setTextColor(Color.parseColor("#FFAAAAAA"));
        tv_kqj_type.setCompoundDrawables(null, null, null, null);
        xlType = "";
        type = 1;
    }

    /**
     * 初始化
     */
    private void initView() {
        //设置标题栏
        TitleBarUtils titleBarUtils = new TitleBarUtils(AddEquipmentsActivity.this);

        // Created once and shared with every DAO call; the handler dismisses it on each reply.
        if (progress == null) {
            progress = new DialogProgress(AddEquipmentsActivity.this, R.style.DialogTheme);
        }
        labourDao = LabourDao.getInstance();
        if ("bjsb".equals(bjsb)) {
            titleBarUtils.setMiddleTitleText("编辑设备");
        } else {
            titleBarUtils.setMiddleTitleText("添加设备");
        }
        titleBarUtils.setLeftImageRes(R.mipmap.back);

        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddEquipmentsActivity.this.finish();
            }
        });

        parent = findViewById(R.id.parent);
        tv_kqj_type = findViewById(R.id.tv_kqj_type);
        tv_kqj_type.setOnClickListener(this);
        tv_cgkq = findViewById(R.id.tv_cgkq);
        tv_jjc = findViewById(R.id.tv_jjc);
        tv_jcc = findViewById(R.id.tv_jcc);
        TextView button = findViewById(R.id.qx_ok);//取消
        TextView sava_ok = findViewById(R.id.save_ok);//保存

        et_sbid = findViewById(R.id.et_sbid);//设备id
        // Leaving the device-ID field runs the same type lookup as tapping the type label.
        et_sbid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    requestDeviceIdPre();
                }
            }
        });
        et_simk = findViewById(R.id.et_simk);//SIM卡
        et_sbip = findViewById(R.id.et_sbip);//设备IP
        et_azdz = findViewById(R.id.et_azdz);//安装地址
        ll_sbip = findViewById(R.id.ll_sbip);//设备IP
        // The IP row stays hidden until a lookup or a loaded device has type "V".
        ll_sbip.setVisibility(View.GONE);
        ll_simk = findViewById(R.id.ll_simk);//SIM卡
        GridView gridView = findViewById(R.id.gr_bdbz);
        gridView.setAdapter(myAdapter = new MyAdapter());
        tv_cgkq.setOnClickListener(this);
        tv_jjc.setOnClickListener(this);
        tv_jcc.setOnClickListener(this);
        button.setOnClickListener(this);
        // CustomClickListener separates single taps from fast repeats; only single taps call
        // SaveData, fast ones just log.
        sava_ok.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                SaveData();
            }

            @Override
            protected void onFastClick() {
                Log.e("添加设备保存------>", "连续点击多次");
            }
        });

        // Input filters from Utils on the text fields; the ID and SIM fields also get the second
        // filter.
        Utils.setEditTextInhibitInputSpace(et_sbid);
        Utils.setEditTextInhibitInputSpace(et_simk);
        Utils.setEditTextInhibitInputSpace(et_azdz);
        Utils.setEditTextInhibitInputSpace(et_sbip);
        Utils.setEditTextInhibitInputSpeChat(et_sbid);
        Utils.setEditTextInhibitInputSpeChat(et_simk);

        // position indexes datas in edit mode and lists in add mode, matching the list the adapter
        // draws since both follow the same mode.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (flag) {
                    // Set before the redraw so getView stops re-marking bound groups, letting a
                    // bound group be unticked.
                    isSelect = true;
                    if (datas.get(position).getSelect()) {
                        datas.get(position).setSelect(false);
                    } else {
                        datas.get(position).setSelect(true);
                    }
                } else {
                    if (lists.get(position).getSelect()) {
                        lists.get(position).setSelect(false);
                    } else {
                        lists.get(position).setSelect(true);
                    }
                }

                myAdapter.notifyDataSetChanged();
            }
        });
        // Shown before the initial load; case 504 of the handler dismisses it.
        progress.show();
        if ("bjsb".equals(bjsb)) {
            // In edit mode ID and type are locked and grayed; a disabled ID field cannot take
            // focus, so the focus-loss lookup does not fire.
            tv_kqj_type.setEnabled(false);
            et_sbid.setEnabled(false);
            et_sbid.setTextColor(Color.parseColor("#FFAAAAAA"));
            tv_kqj_type.setTextColor(Color.parseColor("#FFAAAAAA"));
            tv_kqj_type.setCompoundDrawables(null, null, null, null);
            flag = true;
            labourDao.bjKqDevice(mContext, editId, handler, progress);
        } else {
            flag = false;
            // Add mode sends id "0"; the reply goes through the KqGroupBean branch of case 504.
            labourDao.bjKqDevice(mContext, "0", handler, progress);
        }
    }

    /**
     * Copies a loaded device into the form, sets type, xlType and azcjType, then hands the group
     * list with its bound ids to the adapter.
     */
    private void upView(KqDeviceBjInfo kqDeviceBjInfo) {
        groupList = kqDeviceBjInfo.getGroupList();
        KqDeviceXXInfo deviceBean = kqDeviceBjInfo.getKqDevice();

        // Stays null when the reply has no device, so the adapter marks no group as bound.
        List<String> kqDeviceGroupList = null;
        if (deviceBean != null) {
            //班组详情
            kqDeviceGroupList = deviceBean.getKqDeviceGroupList();
            String deviceType = deviceBean.getDeviceType();
            String type = deviceBean.getType();
            String deviceAddress = deviceBean.getDeviceAddress();
            String deviceId = deviceBean.getDeviceId();
            String installType = deviceBean.getInstallType();
            String deviceNo = deviceBean.getMdDeviceSn();
            String faceIp = deviceBean.getFaceIp();
            String deviceSn = deviceBean.getDeviceName();

            et_azdz.setText(deviceAddress);
            tv_kqj_type.setText(deviceBean.getDeviceTypeName());
            xlType = type;
            // Integer.parseInt throws NumberFormatException when deviceType is null or not
            // numeric.
            this.type = Integer.parseInt(deviceType);
            // "Q" shows the SIM row and puts the device name in it; "R" hides both rows and, when
            // deviceType is "2", shows mdDeviceSn as the ID; "V" shows the IP row with faceIp;
            // other letters leave rows and ID unchanged.
            if ("Q".equals(type)) {
                ll_sbip.setVisibility(View.GONE);
                ll_simk.setVisibility(View.VISIBLE);

                et_sbid.setText(deviceId);
                et_simk.setText(deviceSn);
            } else if ("R".equals(type)) {
                ll_sbip.setVisibility(View.GONE);
                ll_simk.setVisibility(View.GONE);
                if ("2".equals(deviceType)) {
                    et_sbid.setText(deviceNo);
                } else {
                    et_sbid.setText(deviceId);
                }
            } else if ("V".equals(type)) {
                ll_sbip.setVisibility(View.VISIBLE);
                ll_simk.setVisibility(View.GONE);

                et_sbid.setText(deviceId);
                et_sbip.setText(faceIp);
            }

            // "1" keeps the default azcjType of 1; "2" and "3" set it and highlight their button;
            // any other value changes nothing.
            if ("1".equals(installType)) {
                tv_cgkq.setBackgroundResource(R.mipmap.qianz_btn_data_on);
                tv_cgkq.setTextColor(Color.RED);
            } else if ("2".equals(installType)) {
                azcjType = 2;
                tv_jjc.setBackgroundResource(R.mipmap.qianz_btn_data_on);
                tv_jjc.setTextColor(Color.RED);
                tv_cgkq.setBackgroundResource(R.mipmap.qianz_btn_data);
                tv_cgkq.setTextColor(Color.GRAY);
            } else if ("3".equals(installType)) {
                azcjType = 3;
                tv_jcc.setBackgroundResource(R.mipmap.qianz_btn_data_on);
                tv_jcc.setTextColor(Color.RED);
                tv_cgkq.setBackgroundResource(R.mipmap.qianz_btn_data);
                tv_cgkq.setTextColor(Color.GRAY);
            }
        }

        // Flags are cleared first; getView then re-marks the groups whose ids appear in
        // kqDeviceGroupList.
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                groupList.get(i).setSelect(false);
            }
            myAdapter.setData(groupList, kqDeviceGroupList, true);
        }

    }

    @Override
    public void onClick(View v) {
        // The three install-mode buttons act as one choice: the tapped one turns red and
        // highlighted, the other two gray, and azcjType takes 1, 2 or 3.
        switch (v.getId()) {
            case R.id.tv_cgkq://厂区考勤
                azcjType = 1;
                tv_cgkq.setBackgroundResource(R.mipmap.qianz_btn_data_on);
                tv_jjc.setBackgroundResource(R.mipmap.qianz_btn_data);
                tv_jcc.setBackgroundResource(R.mipmap.qianz_btn_data);
                tv_cgkq.setTextColor(Color.RED);
                tv_jjc.setTextColor(getResources().getColor(R.color.btn_gray));
                tv_jcc.setTextColor(getResources().getColor(R.color.btn_gray));

                break;
            case R.id.tv_jjc://进场
                azcjType = 2;
                tv_cgkq.setBackgroundResource(R.mipmap.qianz_btn_data);
                tv_jjc.setBackgroundResource(R.mipmap.qianz_btn_data_on);
                tv_jcc.setBackgroundResource(R.mipmap.qianz_btn_data);
                tv_cgkq.setTextColor(getResources().getColor(R.color.btn_gray));
                tv_jjc.setTextColor(Color.RED);
                tv_jcc.setTextColor(getResources().getColor(R.color.btn_gray));
                break;
            case R.id.tv_jcc://进出场
                azcjType = 3;
                tv_cgkq.setBackgroundResource(R.mipmap.qianz_btn_data);
                tv_jjc.setBackgroundResource(R.mipmap.qianz_btn_data);
                tv_jcc.setBackgroundResource(R.mipmap.qianz_btn_data_on);
                tv_cgkq.setTextColor(getResources().getColor(R.color.btn_gray));
                tv_jjc.setTextColor(getResources().getColor(R.color.btn_gray));
                tv_jcc.setTextColor(Color.RED);
                break;
            case R.id.qx_ok://取消
                finish();
                break;
            case R.id.tv_kqj_type://选择考勤机类型
                // Tapping the type label re-runs the ID lookup; the type comes from the server
                // reply.
                requestDeviceIdPre();
                break;

        }

    }

    /**
     * 获取考勤机类型，根据id
     */
    private void requestDeviceIdPre() {
        // The trimmed ID is the lookup key; an empty one only shows a toast and sends nothing.
        String deviceIdPre = et_sbid.getText().toString().trim();
        if (TextUtils.isEmpty(deviceIdPre)) {
            CommonUtilsKt.showShortToast(mContext, "请输入设备ID");

            return;
        }
        KeyBoradHelper keyBoradHelper = new KeyBoradHelper(this);
        keyBoradHelper.hideKeyBoard(tv_kqj_type);
        // Skips show() when the dialog is already up, e.g. after a focus loss and a tap in quick
        // succession.
        if (progress != null && !progress.isShowing()) {
            progress.show();
        }

        // The answer arrives as message 300.
        labourDao.getKqDeviceType(mContext, deviceIdPre, handler, progress);

    }

    private void setKqjInfo(String kqjType) {
        if (TextUtils.isEmpty(kqjType)) {
            return;
        }
        tv_kqj_type.setText(kqjType);
        tv_kqj_type.setTextColor(Color.BLACK);
        // Fields are updated only when the label holds the last lookup's device name; the address
        // field is cleared in all three branches, so it must be re-entered after each successful
        // lookup.
        if (kqjTypeBean != null && kqjType.contains(kqjTypeBean.getDeviceName())) {
            String type = kqjTypeBean.getType();
            xlType = type;
            this.type = Integer.parseInt(kqjTypeBean.getDeviceType());
            if ("Q".equals(type)) {
                ll_sbip.setVisibility(View.GONE);
                et_sbip.setText("");
                et_azdz.setText("");
                ll_simk.setVisibility(View.VISIBLE);
            } else if ("R".equals(type)) {
                ll_sbip.setVisibility(View.GONE);
                ll_simk.setVisibility(View.GONE);
                et_sbip.setText("");
                et_simk.setText("");
                et_azdz.setText("");

            } else if ("V".equals(type)) {
                ll_sbip.setVisibility(View.VISIBLE);
                ll_simk.setVisibility(View.GONE);
                et_simk.setText("");
                et_azdz.setText("");

            }
        }

    }

    /**
     * Grid adapter over the outer datas or lists; type true means edit mode and list holds the
     * device's bound group ids.
     */
    class MyAdapter extends BaseAdapter {
        private List<String> list;//设备已绑定的班组id
        private boolean type;

        /**
         * Stores into the activity's datas field, which the grid listener and SaveData also read.
         */
        public void setData(List<KqDeviceGroupList> data, List<String> list, boolean type) {
            datas = data;
            this.list = list;
            this.type = type;
            notifyDataSetChanged();
        }

        public void setGridData(List<KqGroupListInfo> data, boolean type) {
            lists = data;
            this.type = type;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list yields an empty grid.
            if (type) {
                return datas != null ? datas.size() : 0;
            } else {
                return lists != null ? lists.size() : 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (type) {
                if (datas != null && datas.size() > 0) {
                    return datas.get(position);
                }
            } else {
                if (lists != null && lists.size() > 0) {
                    return lists.get(position);
                }
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.group_list_item, null);
            TextView textView = view.findViewById(R.id.tv_group);
            if (type) {
                // Only sets flags to true: with list ["7"], the group whose id is "7" is drawn
                // selected, and other flags stay as they are.
                if (!isSelect) {
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < this.list.size(); i++) {
                            if (datas.get(position).getId().equals(list.get(i))) {
                                datas.get(position).setSelect(true);
                            }
                        }
                    }
                }

                if (datas.get(position).getSelect()) {
                    textView.setTextColor(Color.RED);
                    textView.setBackgroundResource(R.mipmap.qianz_btn_data_on);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.btn_gray));
                    textView.setBackgroundResource(R.mipmap.qianz_btn_data);
                }
                textView.setText(datas.get(position).getName());

            } else {
                // In add mode the stored flag alone decides the look.
                if (lists.get(position).getSelect()) {
                    textView.setTextColor(Color.RED);
                    textView.setBackgroundResource(R.mipmap.qianz_btn_data_on);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.btn_gray));
                    textView.setBackgroundResource(R.mipmap.qianz_btn_data);
                }
                textView.setText(lists.get(position).getName());

            }

            return view;
        }

    }

    /**
     * 保存设备
     */
    private void SaveData() {

        // Checks run in order: ID, type label, IP when its row is visible, SIM when its row is
        // visible, then address; the first failure shows a toast and nothing is sent.
        String et_sb = et_sbid.getText().toString().trim();
        String ip_s = et_sbip.getText().toString().trim();
        String simk_s = et_simk.getText().toString().trim();
        String azdz_s = et_azdz.getText().toString().trim();
        if (TextUtils.isEmpty(et_sb)) {
            CommonUtilsKt.showShortToast(mContext, "请输入设备ID");

            return;
        }

        if (TextUtils.isEmpty(tv_kqj_type.getText().toString())) {
            CommonUtilsKt.showShortToast(mContext, "请选择考勤机类型。");
            return;
        }
        if (ll_sbip.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(ip_s)) {
                CommonUtilsKt.showShortToast(mContext, "请输入设备IP");
                return;
            } else if (!Utils.ckechEmailLegal(ip_s)) {
                CommonUtilsKt.showShortToast(mContext, "IP格式不正确，请重新输入！");
                return;
            }
        }
        if (ll_simk.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(simk_s)) {
                CommonUtilsKt.showShortToast(mContext, "请输入SIM卡");
                return;
            }
        }
        if (TextUtils.isEmpty(azdz_s)) {
            CommonUtilsKt.showShortToast(mContext, "请输入设备安装地址");

            return;
        }
        // Counts UTF-16 chars: 50 passes, 51 is rejected.
        if (azdz_s.length() > 50) {
            CommonUtilsKt.showShortToast(mContext, "设备安装地址过长，最多输入50字。");
            return;
        }
        progress.show();

        // Same mode test as in initView, so edit mode reads datas and add mode reads lists.
        if ("bjsb".equals(bjsb)) {
            groupLists = new ArrayList<>();
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getSelect()) {
                        groupLists.add(datas.get(i).getId());
                    }
                }
            }
            // Sends the edit with editId and the collected group ids; the reply comes back as
            // message 100.
            labourDao.upDateKqDevice(mContext, editId, et_sb, ip_s, simk_s, azdz_s, type, azcjType, groupLists, xlType, handler, progress);
        } else {
            groupLists = new ArrayList<>();
            if (lists != null) {
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getSelect()) {
                        groupLists.add(lists.get(i).getId());
                    }
                }
            }
            // Creates the device with the same fields minus the id; the reply also comes back as
            // message 100.
            labourDao.saveKqDevice(mContext, et_sb, ip_s, simk_s, azdz_s, type, azcjType, groupLists, xlType, handler, progress);
        }
    }
}
