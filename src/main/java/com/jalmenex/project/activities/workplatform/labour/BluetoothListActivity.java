/*
 * Reads identity-card data from a Bluetooth card reader and passes it on to
 * ReadTheIdentityActivity. onCreate checks the adapter and the permissions, creates the SDK object
 * in initData, opens a device-picker dialog and starts a scan. Scan results whose names begin with
 * CVR fill listCount, and a runnable posted after 10 seconds shows the empty state if nothing
 * matched. Picking a device connects on a worker thread; the handler then calls
 * readIdentityInformation on its own thread to fill the text views and the photo. The save button
 * checks those views, may pass this handler to LabourDao lookups whose JSON replies the 504 and
 * 505 branches parse, and saveData builds a BluetoothReadCardInfo for the next screen, while
 * isConn gates every unInit call so the reader is released by whichever exit path runs first.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.huashi.bluetooth.HSBlueApi;
import com.huashi.bluetooth.HsInterface;
import com.huashi.bluetooth.IDCardInfo;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.BluetoothReadCardInfo;
import com.jalmenex.project.bean.CheckPeopleInfo;
import com.jalmenex.project.bean.CheckPeopleResult;
import com.jalmenex.project.bean.LabourDetialBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.utils.BluetoothDialogPro;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BluetoothListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_name, tv_xb, tv_mz, tv_sr, tv_sfzhm, tv_zz, tv_qfjg, tv_yxqx;
    private TextView tv_str, tv_save;
    private ImageView img_head;

    /**
     * Matching reader devices found so far; MyAdapter and the item-click listener both index into
     * it by list position.
     */
    private List<BluetoothDevice> listCount = new ArrayList<BluetoothDevice>(); // 记录扫描到的设备
    String filepath = "";
    /**
     * Last SDK return code: init, Authenticate, Read_Card and Unpack each overwrite it, while the
     * connect thread keeps its own local instead.
     */
    private int ret;
    private HSBlueApi api;// sdk提供的对象
    private BluetoothAdapter mBluetooth;
    private IDCardInfo ic;
    private LabourDao labourDao;
    /**
     * True from initData until the first exit path (back arrow, back key, onDestroy or saveData)
     * clears it and calls api.unInit. It stays false when onCreate returns early, so api is not
     * touched then.
     */
    private boolean isConn = false;
    private RelativeLayout rl_list;
    Gson gson = new Gson();
    private CheckPeopleResult checkPeopleResult;
    private Dialog lDialog;
    /**
     * Card fields captured from the text views on save and read later by saveData and the lookups;
     * strartDate and endDate are also set while reading the card and rewritten by saveData.
     */
    private String strartDate, endDate, name, sfzhm, mz, csrq, xb, zz, qfjg;

    /**
     * 动态权限申请
     */
    String[] PERMISSIONS = {Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private RequestPermissonUtils requestPermissonUtils;
    private MyAdapter myAdapter;
    private ListView lv;
    private Snackbar mSnackbar;
    private BluetoothDialogPro bluetoothDialogPro;
    private BluetoothDialogPro infoRead;
    /**
     * Posted 10 seconds after the scan starts; it is removed when the first matching device
     * arrives, and again in onDestroy.
     */
    private MyThreadRunnable myThreadRunnable;
    private DialogProgress progress;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            int pWhat = msg.what;
            switch (pWhat) {
                // Scan timeout: hides the search dialog and, only when nothing matched, shows the
                // empty-state layout and hides the list.
                case 4:
                    bluetoothDialogPro.dismiss();
                    if (listCount.size() <= 0) {
                        ll_dialog.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                        ll_wsb.setVisibility(View.VISIBLE);
                    }
                    break;
                // Connected: logs the SAM query result and reads the card on this handler's
                // thread, so the view updates inside readIdentityInformation need no extra
                // posting.
                case 5:
                    Log.e("sssssssssssssssss=", api.Get_SAM(500));
                    readIdentityInformation();
                    break;
                // The retry dialog is built with false, so confirming it finishes the activity
                // rather than reading again.
                case 6:
                    infoRead.dismiss();
                    showTitleDailog("连接失败,请重新读取！", false);
                    break;
                // Ledger lookup started by isExist. An ok reply with no result or an empty id
                // means the number is not in this ledger, so the pool lookup follows and the
                // progress dialog dismissed just above is shown again; a non-empty id stops with a
                // duplicate warning.
                case 504:
                    LabourDetialBean labourDetialBean = gson.fromJson((String) msg.obj, LabourDetialBean.class);
                    progress.dismiss();
                    if (labourDetialBean != null && labourDetialBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (labourDetialBean.getResult() == null || TextUtils.isEmpty(labourDetialBean.getResult().getId())) {
                            //查询是否存在资源库中
                            if (!progress.isShowing()) {
                                progress.show();
                            }
                            // The pool lookup reuses the sfzhm captured by onClick.
                            labourDao.getpeopleInfo(mContext, sfzhm, handler, progress);
                        } else {
                            CommonUtilsKt.showShortToast(mContext, "已存在该人员信息，请勿重复添加！");
                        }
                    } else if (labourDetialBean != null) {
                        CommonUtilsKt.showShortToast(mContext, labourDetialBean.getMessage());
                    }
                    break;
                // Pool lookup. A null result means the person is new and goes straight to
                // saveData. A blacklisted person either gets a continue prompt (switch 0) or is
                // blocked with the views cleared (switch 1); other switch values do nothing. A
                // match that is not blacklisted prompts to sync.
                case 505:
                    progress.dismiss();
                    checkPeopleResult = gson.fromJson((String) msg.obj, CheckPeopleResult.class);
                    if (checkPeopleResult != null && checkPeopleResult.getRetCode().equals(ResultCode.retCode_ok)) {
                        CheckPeopleInfo peopleInfo = checkPeopleResult.getResult();
                        if (peopleInfo != null) {
                            String isBlacklist = peopleInfo.getIsBlacklist();
                            //是否黑名单劳工 1是
                            if ("1".equals(isBlacklist)) {
                                String blacklistSwitch = peopleInfo.getBlacklistSwitch();
                                //0 询问是否继续添加
                                if ("0".equals(blacklistSwitch)) {
                                    showDialog(peopleInfo, isBlacklist, "该劳工为企业黑名单劳工，是否继续添加？", "是", "否");

                                } else if ("1".equals(blacklistSwitch)) {//1 禁止登记入场
                                    String trim = "该劳工为企业黑名单劳工，禁止登记入场！";
                                    CommonUtilsKt.showLongToast(BluetoothListActivity.this, trim);
                                    clearShowData();
                                }
                            } else {
                                showDialog(peopleInfo, isBlacklist, "该劳工已存在资源库,是否需要同步劳工信息？", "确定", "取消");
                            }
                        } else {
                            saveData();
                        }
                    } else if (checkPeopleResult != null) {
                        CommonUtilsKt.showShortToast(mContext, checkPeopleResult.getMessage());
                    }
                    break;
            }
            return false;
        }
    });
    private View diaView;
    private LinearLayout ll_dialog, ll_wsb;
    private Context mContext;
    public static BluetoothListActivity activity;

    /**
     * The callback closes over peopleInfo and isBlacklist. Choice 1 clears the views for a
     * blacklisted person and otherwise saves the freshly read card; choice 2 opens
     * ReadTheIdentityActivity with the pool record, whatever isBlacklist holds.
     */
    private void showDialog(CheckPeopleInfo peopleInfo, String isBlacklist, String s, String sure, String cancel) {
        lDialog = DialogHelper.creatDialog(mContext, s, sure, cancel, which -> {
            switch (which) {
                case 1:
                    lDialog.dismiss();
                    if ("1".equals(isBlacklist)) {
                        //黑名单处理 清除数据
                        clearShowData();
                    } else {
                        saveData();
                    }
                    break;
                case 2:
                    lDialog.dismiss();
                    // 跳转页面
                    Intent intent = new Intent(mContext, ReadTheIdentityActivity.class);
                    // tbInfo carries the pool record; dkq is the same marker that saveData sets.
                    intent.putExtra("tbInfo", peopleInfo);
                    intent.putExtra("dkq", "dkq");
                    startActivity(intent);
                    break;
            }
        });

        lDialog.show();
    }

    /**
     * Empties every view the save check needs, so the next save press is rejected until a card is
     * read again; the button itself stays enabled.
     */
    private void clearShowData() {
        tv_name.setText("");
        tv_xb.setText("");
        tv_mz.setText("");
        tv_sr.setText("");
        tv_sfzhm.setText("");
        tv_zz.setText("");
        tv_qfjg.setText("");
        tv_yxqx.setText("");
        img_head.setImageBitmap(null);
    }

    /**
     * Message codes shared by the handler, MyThreadRunnable and the connect thread; the handler's
     * cases test the literal values 4, 5 and 6.
     */
    private final int TIME_COUNT_DOWN = 4;
    /**
     * Lets only the first non-empty scan result cancel the timeout and close the search dialog;
     * later results only refresh the list.
     */
    private boolean flag = true;
    private final int PROGRESS_SUCCESS = 5;
    private final int PROGRESS_FAILED = 6;

    /**
     * Order matters: initView must create bluetoothDialogPro and infoRead before anything shows
     * them, initData must create api before scanf, and showDialog must build lv and the
     * empty-state layouts before scan callbacks or the timeout touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_activity);
        mContext = this;
        activity = this;
        // A non-empty updata puts saving into update mode, where originalIdNumber, when present,
        // must equal the card number.
        updata = getIntent().getStringExtra("updata");
        originalIdNumber = getIntent().getStringExtra("originalIdNumber");
        // Directory the SDK unpacks the photo into; readIdentityInformation and saveData both use
        // zp.bmp from here.
        filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wltlib"; // 照片路径
        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        requestPermissonUtils = new RequestPermissonUtils(mContext);
        myAdapter = new MyAdapter();

        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("读取身份信息");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the reader only if it is still held, clearing the flag first so that
                // onDestroy skips unInit afterwards.
                if (isConn) {
                    isConn = false;
                    api.unInit();
                }
                finish();
            }
        });

        initView();
        // Both early exits happen before initData, so api stays null and isConn stays false; the
        // guarded cleanup paths therefore skip unInit.
        if (mBluetooth == null) {
            CommonUtilsKt.showShortToast(mContext, "本机未找到蓝牙功能");
            finish();
            return;
        }
        // 检查蓝牙是否开启
        if (!getBlueToothStatus()) {
            CommonUtilsKt.showShortToast(mContext, "蓝牙未开启");
            finish();
            return;
        }
        // The permission request is asynchronous: setup and scanning go on without waiting, and
        // the answer arrives in onRequestPermissionsResult under code 200.
        checkBluetoothAndLocationPermission();
        initData();
        showDialog();
        // Starts discovery; results arrive through the HsInterface registered in initData.
        api.scanf(); //扫描蓝牙设备
        bluetoothDialogPro.show();
        myThreadRunnable = new MyThreadRunnable();
        // If no matching reader is reported within 10000 ms, MyThreadRunnable sends code 4 to show
        // the empty state.
        handler.postDelayed(myThreadRunnable, 10000);
    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_xb = (TextView) findViewById(R.id.tv_xb);
        tv_mz = (TextView) findViewById(R.id.tv_mz);
        tv_sfzhm = (TextView) findViewById(R.id.tv_sfzhm);
        tv_zz = (TextView) findViewById(R.id.tv_zz);
        tv_qfjg = (TextView) findViewById(R.id.tv_qfjg);
        tv_yxqx = (TextView) findViewById(R.id.tv_yxqx);
        tv_sr = (TextView) findViewById(R.id.tv_sr);
        tv_str = (TextView) findViewById(R.id.tv_str);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        tv_save.setEnabled(false);

        img_head = (ImageView) findViewById(R.id.img_head);
        rl_list = (RelativeLayout) findViewById(R.id.rl_list);

        labourDao = LabourDao.getInstance();
        if (null == progress) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        bluetoothDialogPro = new BluetoothDialogPro(this, R.style.DialogTheme,"蓝牙设备搜索中...");
        if (null == infoRead) {
            infoRead = new BluetoothDialogPro(mContext, R.style.DialogTheme,"正在获取信息中...");
        }
    }

    private void initData() {
        api = new HSBlueApi(this, filepath);
        ret = api.init();// 初始化
        // On -1 a dialog appears whose confirm finishes the activity, but the lines below still
        // run and set isConn, so a later exit still calls unInit.
        if (ret == -1) {
            showTitleDailog("初始化失败,请重新读取！", false);
        }
        isConn = true;
        api.setmInterface(new HsInterface() {
            @Override
            public void reslut2Devices(Map<String, List<BluetoothDevice>> devicesMap) {
                List<BluetoothDevice> boundDevices = devicesMap.get("bind");
                for (BluetoothDevice bluetoothDevice : boundDevices) {
                    String name = bluetoothDevice.getName();
                    if (name != null) {
                        if (!listCount.contains(bluetoothDevice)) {
                            if (name.startsWith("CVR")) {
                                listCount.add(bluetoothDevice);
                            }
                        }
                    }
                }
                List<BluetoothDevice> unboundDevices = devicesMap.get("notBind");
                for (BluetoothDevice bluetoothDevice : unboundDevices) {
                    String name = bluetoothDevice.getName();
                    if (name != null) {
                        if (!listCount.contains(bluetoothDevice)) {
                            if (name.startsWith("CVR")) {
                                listCount.add(bluetoothDevice);
                            }
                        }
                    }
                }
                if (listCount.size() > 0) {
                    if (flag) {
                        flag = false;
                        handler.removeCallbacks(myThreadRunnable);
                        bluetoothDialogPro.dismiss();
                    }
                    // When ll_dialog is hidden, shows it with the list and hides the not-found
                    // view; otherwise only the list contents refresh.
                    if (ll_dialog.getVisibility() == View.GONE) {
                        ll_dialog.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.VISIBLE);
                        ll_wsb.setVisibility(View.GONE);
                    }
                    myAdapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 200 matches checkBluetoothAndLocationPermission. Any denied entry shows a Snackbar
        // whose action opens the system permission settings; the Snackbar is rebuilt only when
        // none exists or the old one is no longer shown. Other codes go to the superclass.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                boolean isAllGranted = true;

                // 判断是否所有的权限都已经授予了
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                    }
                }

                if (!isAllGranted) {
                    // 提示用户去应用权限管理中手动打开权限
                    if (mSnackbar == null || !mSnackbar.isShown()) {
                        mSnackbar = Snackbar.make(ll_wsb,
                                "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                .setAction("设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 跳转到系统设置权限页面
                                        AndPermission.permissionSetting(BluetoothListActivity.this).execute();
                                    }
                                });
                    }
                    mSnackbar.show();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onBackPressed() {
        if (isConn) {
            isConn = false;
            api.unInit();
        }
        super.onBackPressed();
    }

    /**
     * 蓝牙是否已开启或正在开启
     */
    public boolean getBlueToothStatus() {
        int state = mBluetooth.getState();
        if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_TURNING_ON) {
            return true;
        } else {
            return false;
        }
    }

    private void checkBluetoothAndLocationPermission() {
        // Requests the four PERMISSIONS only when both RequestPermissonUtils checks return true.
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    /**
     * Clears earlier devices, then builds the picker dialog. ll_wsb, ll_dialog and lv live in this
     * dialog's view, not in the activity layout. Touching outside does not dismiss it; in code it
     * closes only when an item is picked.
     */
    private void showDialog() {
        if (listCount != null)
            listCount.clear();
        diaView = View.inflate(mContext, R.layout.dialog_project, null);
        ll_wsb = (LinearLayout) diaView.findViewById(R.id.ll_wsb);
        ll_dialog = (LinearLayout) diaView.findViewById(R.id.ll_dialog);
        lv = (ListView) diaView.findViewById(R.id.lv_project);
        // The adapter was created in onCreate before this runs and reads listCount directly.
        lv.setAdapter(myAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(diaView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.show();
        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                infoRead.show();
                final BluetoothDevice device = listCount.get(position);
                tv_str.setText(device.getAddress());
                // api.connect blocks, so it runs on a new thread; a zero result posts
                // PROGRESS_SUCCESS and anything else posts PROGRESS_FAILED, and the handler
                // carries on from there.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        int ret = api.connect(device.getAddress());
                        if (ret == 0) {// 连接成功
                            Message msg = new Message();
                            msg.what = PROGRESS_SUCCESS;
                            handler.sendMessage(msg);
                        } else {// 连接失败
                            Message msg = new Message();
                            msg.what = PROGRESS_FAILED;
                            handler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * 读取身份信息
     */
    private void readIdentityInformation() {
        // The results of aut and Authenticate are not checked; only a Read_Card return of 1 counts
        // as success, and any other value shows a retry dialog.
        api.aut(); // 是否能成功获得 SAM
        ret = api.Authenticate(500); // 通信鉴权 如果获取不到 SAM 模块或通信鉴权失败请手动更换设备
        ic = new IDCardInfo(); // 创建证件读取对象
        ret = api.Read_Card(ic, 2000); // 读取证件，设置超时时间 2000.
        if (1 == ret) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            /**
             * **信息读取成功**
             */
            // 按证件类型显示
            if (ic.getcertType() == " ") {
                // All three certificate-type branches fill the same views; only this first branch
                // also stores strartDate and endDate, which saveData later consults.
                tv_name.setText(ic.getPeopleName());
                tv_xb.setText(ic.getSex());
                tv_mz.setText(ic.getPeople());
                tv_sr.setText(sDateFormat.format(ic.getBirthDay()));
                tv_sfzhm.setText(ic.getIDCard());
                tv_zz.setText(ic.getAddr());
                tv_qfjg.setText(ic.getDepartment());
                strartDate = ic.getStrartDate();
                endDate = ic.getEndDate();
                tv_yxqx.setText(strartDate + "-" + endDate);
            } else if (ic.getcertType() == "J") {
                tv_name.setText(ic.getPeopleName());
                tv_xb.setText(ic.getSex());
                tv_mz.setText(ic.getPeople());
                tv_sr.setText(sDateFormat.format(ic.getBirthDay()));
                tv_sfzhm.setText(ic.getIDCard());
                tv_zz.setText(ic.getAddr());
                tv_qfjg.setText(ic.getDepartment());
                tv_yxqx.setText(ic.getStrartDate() + "-" + ic.getEndDate());
            } else if (ic.getcertType() == "I") {
                tv_name.setText(ic.getPeopleName());
                tv_xb.setText(ic.getSex());
                tv_mz.setText(ic.getPeople());
                tv_sr.setText(sDateFormat.format(ic.getBirthDay()));
                tv_sfzhm.setText(ic.getIDCard());
                tv_zz.setText(ic.getAddr());
                tv_qfjg.setText(ic.getDepartment());
                tv_yxqx.setText(ic.getStrartDate() + "-" + ic.getEndDate());
            }
            // Unpack writes zp.bmp under filepath; a nonzero result deletes that file so saveData
            // cannot send an old photo. Each failure here shows a retry dialog, yet the text
            // fields stay filled and saving is still enabled below.
            try {
                ret = api.Unpack(filepath, ic.getwltdata()); // 解码头像
                if (ret != 0) {
                    if (infoRead.isShowing()) {
                        infoRead.dismiss();
                    }
                    // 头像解码失败
                    showTitleDailog("头像解码失败,请重新读取！", true);
                    img_head.setImageBitmap(null);
                    new File(filepath + "/zp.bmp").delete();
                } else {
                    InputStream stream = new FileInputStream(filepath + "/zp.bmp");
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    img_head.setImageBitmap(bitmap);
                    stream.close();
                }
            } catch (FileNotFoundException e) {
                if (infoRead.isShowing()) {
                    infoRead.dismiss();
                }
                // 头像不存在
                showTitleDailog("头像不存在,请重新读取！", true);
            } catch (IOException e) {
                if (infoRead.isShowing()) {
                    infoRead.dismiss();
                }
                // 头像读取错误
                showTitleDailog("头像读取错误,请重新读取！", true);
            } catch (Exception e) {
                if (infoRead.isShowing()) {
                    infoRead.dismiss();
                }
                // 头像异常
                showTitleDailog("头像异常,请重新读取！", true);
            }
            // Reached after any photo outcome, so saving works with the text fields alone.
            tv_save.setEnabled(true);
            tv_save.setTextColor(Color.RED);
            tv_save.setBackgroundResource(R.mipmap.btn_equipment_check_on);
            if (infoRead.isShowing()) {
                infoRead.dismiss();
            }
        } else {
            if (infoRead.isShowing()) {
                infoRead.dismiss();
            }
            /**
             * **信息读取失败**
             */
            // 读卡错误
            showTitleDailog("读卡错误,请重新读取！", true);
        }
    }

    /**
     * Set from the starting intent in onCreate; both stay null when the extras are absent.
     */
    private String updata = null;
    private String originalIdNumber = null;

    @Override
    public void onClick(View v) {
        // tv_save is the only view this listener is registered on.
        switch (v.getId()) {
            case R.id.tv_save:
                name = tv_name.getText().toString().trim();
                sfzhm = tv_sfzhm.getText().toString().trim();
                mz = tv_mz.getText().toString().trim();
                csrq = tv_sr.getText().toString().trim();
                xb = tv_xb.getText().toString().trim();
                zz = tv_zz.getText().toString().trim();
                qfjg = tv_qfjg.getText().toString().trim();
                String yxqx = tv_yxqx.getText().toString().trim();

                // All eight trimmed views must be non-empty. In update mode with originalIdNumber
                // set, the data is saved only if the card number matches it; in update mode
                // without it, the data is saved directly; otherwise the ledger and pool lookups
                // run first.
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(sfzhm) && !StringUtils.isEmpty(mz) && !StringUtils.isEmpty(csrq)
                        && !StringUtils.isEmpty(xb) && !StringUtils.isEmpty(zz)
                        && !StringUtils.isEmpty(qfjg) && !StringUtils.isEmpty(yxqx)) {
                    if (!StringUtils.isEmpty(updata)) {
                        if (!TextUtils.isEmpty(originalIdNumber)) {
                            if (sfzhm.equals(originalIdNumber)) {
                                saveData();
                            } else {
                                CommonUtilsKt.showShortToast(BluetoothListActivity.this, "请补充正确的身份信息！");
                            }
                        } else {
                            saveData();
                        }

                    } else {
                        //检查是否需要同步劳工信息
                        isExist(sfzhm);
                    }


                } else {
                    CommonUtilsKt.showShortToast(this, "身份信息读取不完整，请重新读取身份信息！");

                }

                break;
        }
    }

    private void isExist(String sfzhm) {
        // Without a network, no lookup starts and no progress dialog is shown.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // Dismissed again in the handler's 504 branch.
        progress.show();
        //先查询是否存在本台账中
        labourDao.detail(mContext, sfzhm, "", handler, progress);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timeout so code 4 is not handled after the activity is destroyed;
        // the reader is released here only if no earlier path released it.
        super.onDestroy();
        if (isConn) {
            isConn = false;
            api.unInit();
        }
        handler.removeCallbacks(myThreadRunnable);
    }

    /**
     * Cancel always finishes the activity; confirm repeats the card read when flag is true and
     * otherwise finishes. The parameter hides the field of the same name.
     */
    private void showTitleDailog(String msg, final boolean flag) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View contentView = View.inflate(mContext, R.layout.dailog_dk, null);
        alertDialog.setView(contentView, 0, 0, 0, 0);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView tv_text = (TextView) contentView.findViewById(R.id.tv_text);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tv_qd = (TextView) contentView.findViewById(R.id.tv_qd);
        tv_text.setText(msg);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (flag)
                    readIdentityInformation();
                else
                    finish();
            }
        });
        alertDialog.show();
    }

    /**
     * A single holder shared by all getView calls and reassigned for each row, so it keeps no
     * state between calls.
     */
    ViewHodler hodler = null;

    /**
     * Shows each device's address, reusing row views through a ViewHodler stored as the row's tag.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (listCount.size() > 0) {
                return listCount.size();
            }
            return 0;
        }

        /**
         * Returns the boxed Integer 0 rather than null when the list is empty.
         */
        @Override
        public Object getItem(int position) {
            if (listCount.size() > 0) {
                return listCount.get(position);
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.bluetooth_item, null);
                hodler = new ViewHodler();
                hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHodler) convertView.getTag();
            }
            BluetoothDevice device = listCount.get(position);
            hodler.tv_name.setText(device.getAddress());
            return convertView;
        }
    }

    class ViewHodler {
        private TextView tv_name;
    }

    /**
     * Only sends TIME_COUNT_DOWN; the handler decides whether the empty state appears.
     */
    public class MyThreadRunnable implements Runnable {
        @Override
        public void run() {
            //发送消息
            Message msg = new Message();
            msg.what = TIME_COUNT_DOWN;
            handler.sendMessage(msg);
        }
    }

    /**
     * Packs the fields captured by onClick, a parsed validity range and the photo into
     * BluetoothReadCardInfo, opens ReadTheIdentityActivity and then releases the reader; this
     * activity is not finished here.
     */
    private void saveData() {
        BluetoothReadCardInfo info = new BluetoothReadCardInfo();
        Intent intent = new Intent(mContext, ReadTheIdentityActivity.class);
        info.setName(name);
        info.setSfzhm(sfzhm);
        info.setMz(mz);
        info.setAddress(zz);
        info.setBirthday(csrq);
        info.setSex(xb);
        info.setJiguan(qfjg);
        // The validity range is parsed again from the view. Example: 2015.03.01-2035.03.01 splits
        // on - into two parts, and each part is split on dots and rejoined as 2015-03-01 and
        // 2035-03-01. When endDate equals 长期, the end is the start plus 20 years, so a 2015.03.01
        // start gives 2035-03-01.
        String validity = tv_yxqx.getText().toString().trim();

        if (!TextUtils.isEmpty(validity)) {
            String[] validityParts = validity.split("-");
            String[] startParts = validityParts[0].split("[.]");
            strartDate = startParts[0] + "-" + startParts[1] + "-" + startParts[2];

            if ("长期".equals(endDate)) {
                int endYear = Integer.parseInt(startParts[0]) + 20;
                endDate = endYear + "-" + startParts[1] + "-" + startParts[2];
            } else {
                String[] endParts = validityParts[1].split("[.]");
                endDate = endParts[0] + "-" + endParts[1] + "-" + endParts[2];
            }

            info.setEndTime(endDate);
            info.setStartTime(strartDate);
        }
        // Encodes the photo unpacked by the last read; a null result is stored as an empty string.
        String headImage = Utils.imageToBase64(filepath + "/zp.bmp");
        info.setImgHead(headImage == null ? "" : headImage);
        intent.putExtra("info", info);
        intent.putExtra("dkq", "dkq");
        startActivity(intent);
        // Clearing isConn here makes the back and destroy paths skip unInit later.
        if (isConn) {
            isConn = false;
            api.unInit();
        }
    }

}
