/*
 * Drives a screen that either creates a new record or shows an existing one and lets the user edit
 * it. The record holds project name and code, a pattern code and a type code, area, content, a
 * list of data items and a list of quotes. onCreate picks the mode from the "bianji" extra, then
 * fetches either a new code or the stored record through QianZhengDao. Server replies reach
 * myHandler as messages 500, 503 and 504. Child screens return edits through onActivityResult,
 * keyed by result code with the tapped row as request code. tijiao then serialises everything,
 * including the collected delete-id lists, into one JSON save request.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.LabourGroupInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.FileDao;
import com.jalmenex.project.interfaces.LabourGroupSelectCallBack;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SelectImagePopHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UIUtils;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.LabourGroupSelector;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements OnClickListener so the add, save, finish and selector views share the one onClick
 * switch.
 */
public class Add_VisasActivity extends BaseActivity implements View.OnClickListener {
    private TextView add_visasinfo, add_price, baocun_view, banjie_view, qianzmoshi, qianztype;
    private PopupWindow mwindow;
    private ListView listview_visas_info, listview_price;
    private VisasInfoAdapter visasInfoAdapter;
    private VisasPriceAdapter visasPriceAdapter;
    private RelativeLayout fujian_layout;
    private TextView fujian_name, cancel_view, ok_view;
    private ImageView deltale;
    private EditText editText1, xm_name, xm_bianhao, qianz_earo, qianz_count;
    /**
     * Shared with visasInfoAdapter and copied into every save; handlers add to and clear this same
     * instance rather than replacing it.
     */
    private List<ProjVisaDataList> visas_info_list = new ArrayList<>();
    private View bottom_line;
    private TitleBarUtils titleBarUtils;
    private DialogProgress progress;   //加载
    private FileDao fileDao;
    private QianZhengDao qianZhengDao;
    private SelectImagePopHelper helper;
    private LabourGroupSelector selectorPop;
    /**
     * Server id of the record, taken from the 500 reply; tijiao sends it back so the save updates
     * that record.
     */
    private String BusinessVisa_id;//分配签证的id
    /**
     * moshi and type hold one-based string codes, not display names: position 0 in patternNames or
     * typeNames is stored as "1". end_money and the banjie_ fields are filled only by the finish
     * popup and the attachment upload.
     */
    private String bianji, end_money, fujian_size, banjie_fujianpath, banjie_fujianname, moshi, type;
    /**
     * 1 after Save, 2 after Finish; the 504 reply reads it to choose between locking the form and
     * opening the detail screen.
     */
    private int tag;
    /**
     * Quote rows shown by visasPriceAdapter; new quotes go in at index 0, and that row is marked
     * isLast "1".
     */
    private List<VisaQuoteList> pricelist = new ArrayList<>();
    //签证模式、类型弹出列表
    private ArrayList<LabourGroupInfo> listmoshi = new ArrayList<>();
    /**
     * Built by initlist from typeNames; listmoshi above is built the same way from patternNames.
     * Each is what LabourGroupSelector shows.
     */
    private ArrayList<LabourGroupInfo> listtype = new ArrayList<>();
    private List<String> patternNames = new ArrayList<>();
    private List<String> typeNames = new ArrayList<>();

    private Gson gson = new Gson();

    private View view;
    /**
     * Second dash-separated part of the visa code, handed to the data-item adapter and to child
     * screens.
     */
    private String bianma;   //编号
    private Map<String, Priceclass> map;

    //权限模块
    RequestPermissonUtils requestPermissonUtils = null;
    String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA};

    //需要删除的报价单id
    private List<String> deleteQuoteIds = new ArrayList<>();
    private List<String> deleteQuoteDtlIds = new ArrayList<>();
    /**
     * Set true only by the add-quote button, so a result with code 2 is treated as a new quote; a
     * tap on an existing quote sets it false.
     */
    private Boolean isaddprice = false;

    /**
     * Runs on the thread that created the activity, so the UI changes below are safe to make here.
     * Returning false lets the Handler's own handleMessage run after this callback.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //签证编号
                case 500:
                    // The dialog is dismissed and both lists cleared before parsing, so a failed
                    // or null reply still leaves an empty, consistent screen rather than stale
                    // rows.
                    progress.dismiss();
                    pricelist.clear();
                    visas_info_list.clear();
                    //一开始为空列表
                    visasInfoAdapter = new VisasInfoAdapter(Add_VisasActivity.this, visas_info_list, bianma);
                    listview_visas_info.setAdapter(visasInfoAdapter);
                    BianhaoResult bianhao = gson.fromJson((String) msg.obj, BianhaoResult.class);
                    // Any reply is first checked for null and for retCode_ok; otherwise nothing
                    // past the list reset happens.
                    if (bianhao != null && bianhao.getRetCode().equals(ResultCode.retCode_ok)) {
                        BusinessVisa_id = bianhao.getResult().getBusinessVisa().getId();

                        // Two reply shapes: top-level projName and visaCode carry only data items
                        // (a fresh record), while the businessVisa branch also restores pattern,
                        // type, area, content and quotes.
                        if (bianhao.getResult().getProjName() != null && bianhao.getResult().getVisaCode() != null) {
                            xm_name.setText(bianhao.getResult().getProjName());
                            xm_bianhao.setText(bianhao.getResult().getVisaCode());
                            //获取签证编号，并切割
                            String visaCode = bianhao.getResult().getVisaCode();
                            // The code must contain a "-", or bian[1] throws. For example, "X-17"
                            // gives bianma "17"; anything after a second dash is dropped.
                            String[] bian = visaCode.split("-");
                            bianma = bian[1];
                            // addAll throws on a null list, so the reply must carry a data-item
                            // list, even an empty one.
                            List<ProjVisaDataList> inlist = bianhao.getResult().getProjVisaDataList();
                            visas_info_list.addAll(inlist);
                            visasInfoAdapter = new VisasInfoAdapter(Add_VisasActivity.this, visas_info_list, bianma);
                            listview_visas_info.setAdapter(visasInfoAdapter);
                            // The adapter was rebuilt above with the new bianma, and this
                            // remeasures both lists so the scroll page fits every row.
                            refushview();
                        }
                        else if (bianhao.getResult().getBusinessVisa().getProjName() != null && bianhao.getResult().getBusinessVisa().getVisaCode() != null) {
                            xm_name.setText(bianhao.getResult().getBusinessVisa().getProjName());
                            xm_bianhao.setText(bianhao.getResult().getBusinessVisa().getVisaCode());
                            qianz_earo.setText(bianhao.getResult().getBusinessVisa().getVisaArea());
                            qianz_count.setText(bianhao.getResult().getBusinessVisa().getVisaContent());
                            moshi = bianhao.getResult().getBusinessVisa().getVisaPattern();
                            type = bianhao.getResult().getBusinessVisa().getVisaType();
                            // Codes "1" to "3" follow the order of patternNames. Any other non-null code
                            // is shown as 其他, which is index 3 and would be stored as "4" by
                            // showTypeSelector.
                            if (moshi != null) {
                                if (moshi.equals("1")) {
                                    qianzmoshi.setText("零星签证");
                                } else if (moshi.equals("2")) {
                                    qianzmoshi.setText("设计变更");
                                } else if (moshi.equals("3")) {
                                    qianzmoshi.setText("补充协议");
                                } else {
                                    qianzmoshi.setText("其他");
                                }
                            }
                            // Codes "1" to "6" follow the order of typeNames. Every other non-null
                            // code falls through to 消防, which is index 6 and stored as "7".
                            if (type != null) {
                                if (type.equals("1")) {
                                    qianztype.setText("装饰");
                                } else if (type.equals("2")) {
                                    qianztype.setText("土建");
                                } else if (type.equals("3")) {
                                    qianztype.setText("电气");
                                } else if (type.equals("4")) {
                                    qianztype.setText("给排水");
                                } else if (type.equals("5")) {
                                    qianztype.setText("暖通");
                                } else if (type.equals("6")) {
                                    qianztype.setText("弱电");
                                } else {
                                    qianztype.setText("消防");
                                }
                            }
                            //获取签证编号，并切割
                            String visaCode = bianhao.getResult().getBusinessVisa().getVisaCode();
                            String[] bian = visaCode.split("-");
                            bianma = bian[1];
                            List<ProjVisaDataList> inlist = bianhao.getResult().getProjVisaDataList();
                            // Both lists must be non-null here; the quotes go into pricelist,
                            // which the price adapter already holds.
                            List<VisaQuoteList> pricelista = bianhao.getResult().getVisaQuoteList();
                            visas_info_list.addAll(inlist);
                            pricelist.addAll(pricelista);
                            visasInfoAdapter = new VisasInfoAdapter(Add_VisasActivity.this, visas_info_list, bianma);
                            listview_visas_info.setAdapter(visasInfoAdapter);
                            refushview();
                        }

                    }
                    break;
                //修改编辑上传图片
                case 503:
                    // Reply to an attachment upload. The file name and size were already set in
                    // onActivityResult before the upload started.
                    progress.dismiss();
                    banjie_fujianpath = null;
                    UpdloadResult updloadResult = gson.fromJson((String) msg.obj, UpdloadResult.class);
                    if (updloadResult != null && updloadResult.getRetCode().equals(ResultCode.retCode_ok)) {
                        // banjie_fujianpath is cleared first and set only on a successful upload
                        // that returns a non-null URL. On failure tijiao sends no path.
                        String path = updloadResult.getResult().getFileUrl();
                        if (path != null) {
                            banjie_fujianpath = path;
                        }
                    } else {
                        CommonUtilsKt.showShortToast(Add_VisasActivity.this, "上传失败");
                    }
                    break;
                //签证修改
                case 504:
                    // Reply to a save sent by tijiao; the returned id identifies the saved record
                    // for both follow-ups.
                    progress.dismiss();
                    BanjieResult result = gson.fromJson((String) msg.obj, BanjieResult.class);
                    if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                        String id = result.getResult().getId();
                        // Finish opens the detail screen with the id. This activity stays on the
                        // back stack.
                        if (tag == 2) {
                            //办结之后直接跳入签证详情
                            Intent intent = new Intent(Add_VisasActivity.this, VisasXqActivity.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        } else {
                            // Save puts the screen back into read-only view. editor() then
                            // restores the Edit button and the record is reloaded by id, so the
                            // shown data is what the server stored.
                            xm_name.setEnabled(false);
                            xm_bianhao.setEnabled(false);
                            qianzmoshi.setClickable(false);
                            qianztype.setClickable(false);
                            qianz_earo.setEnabled(false);
                            qianz_count.setEnabled(false);
                            listview_visas_info.setClickable(false);
                            add_visasinfo.setVisibility(View.GONE);
                            add_price.setVisibility(View.GONE);
                            bottom_line.setVisibility(View.GONE);
                            baocun_view.setVisibility(View.GONE);
                            banjie_view.setVisibility(View.GONE);
                            editor();
                            CommonUtilsKt.showShortToast(Add_VisasActivity.this, "保存成功");
                            progress.show();
                            qianZhengDao.QianZheng_getinfo(Add_VisasActivity.this, id, myHandler, progress);
                        }
                    } else {

                        // On failure the server's message is shown; a null reply gives a toast
                        // with null text.
                        CommonUtilsKt.showShortToast(Add_VisasActivity.this, result != null ? result.getMessage() : null);
                    }
                    break;
            }


            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for camera and storage access; denied permissions only open the settings screen
        // when the library reports them as always denied.
        setContentView(R.layout.activity_add_visas);
        //权限处理
        AndPermission.with(this)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(mRationale)
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(Add_VisasActivity.this, permissions)) {
                            SettingService settingService = AndPermission.permissionSetting(Add_VisasActivity.this);
                            settingService.execute();
                            settingService.cancel();
                        }
                    }
                })
                .start();
        // The intent must carry this extra: it is compared with equals here and in initView.
        // "bianji" means load an existing record by the "id" extra; any other value starts a new
        // one.
        bianji = getIntent().getStringExtra("bianji");
        initView();
        // initlist must run after initView, because patternNames and typeNames are filled inside initView.
        // Called earlier, both selector lists would stay empty.
        initlist();
        if (bianji.equals("bianji")) {
            String id = getIntent().getStringExtra("id");
            // Offline, the method returns before any request, leaving the read-only form empty.
            if (!Utils.getInstance().isNetworkAvailable(this)) {
                CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
                return;
            }
            progress.show();
            qianZhengDao.QianZheng_getinfo(this, id, myHandler, progress);

        } else {
            // 获取签证编号
            initDate();
        }
    }


    /**
     * Builds the views, adapters and name lists. It runs before initlist, and mode-specific
     * enabling happens at the end.
     */
    private void initView() {
        // Created only once, so repeated calls keep the same dialog that myHandler dismisses.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("新增签证");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fileDao = FileDao.getInstance();
        qianZhengDao = QianZhengDao.getInstance();
        view = findViewById(R.id.parent);
        bottom_line = findViewById(R.id.bottom_line);
        add_visasinfo = (TextView) findViewById(R.id.addinfos_tag);
        add_price = (TextView) findViewById(R.id.baojia_tag);
        baocun_view = (TextView) findViewById(R.id.baocun);
        banjie_view = (TextView) findViewById(R.id.banjie);
        xm_name = (EditText) findViewById(R.id.xm_name);
        xm_bianhao = (EditText) findViewById(R.id.xm_bianhao);
        qianz_earo = (EditText) findViewById(R.id.qianz_earo);
        qianz_count = (EditText) findViewById(R.id.qianz_count);
        listview_visas_info = (ListView) findViewById(R.id.infos_list);
        listview_price = (ListView) findViewById(R.id.baojia_list);
        qianzmoshi = (TextView) findViewById(R.id.qianzheng_text);
        qianztype = (TextView) findViewById(R.id.qianzheng_lx_text);
        add_visasinfo.setOnClickListener(this);
        add_price.setOnClickListener(this);
        baocun_view.setOnClickListener(this);
        banjie_view.setOnClickListener(this);
        qianzmoshi.setOnClickListener(this);
        qianztype.setOnClickListener(this);
        visasInfoAdapter = new VisasInfoAdapter(this, visas_info_list, bianma);
        visasPriceAdapter = new VisasPriceAdapter(this, pricelist, false);
        // The price adapter reports row deletes and taps through this listener.
        visasPriceAdapter.setOnclickLienser(new VisasPriceAdapter.OnclickLienser() {
            @Override
            public void onclik_delate(int position) {
                // Only quotes that already have a server id are queued for deletion; a quote never
                // saved is just dropped from the list.
                if (pricelist.get(position).getId() != null && !"".equals(pricelist.get(position).getId())) {
                    deleteQuoteIds.add(pricelist.get(position).getId());
                }
                pricelist.remove(position);
                visasPriceAdapter.notifyDataSetChanged();
                setListViewHeightBasedOnChildren(listview_price);
            }

            @Override
            public void onclik_item(int position) {
                // 跳转报价详情
                Intent intent = new Intent(Add_VisasActivity.this, AddPriceActivity.class);
                intent.putExtra("class", (Serializable) pricelist.get(position));
                LogUtils.e("position=" + position);
                // The row position is the request code, so onActivityResult can find which quote
                // was edited; isaddprice false routes the result to the edit branch.
                startActivityForResult(intent, position);
                isaddprice = false;

            }
        });
        listview_visas_info.setAdapter(visasInfoAdapter);
        listview_price.setAdapter(visasPriceAdapter);
        listview_visas_info.setDivider(null);
        listview_price.setDivider(null);
        // Measured while both lists are still empty; every later change calls
        // setListViewHeightBasedOnChildren again.
        setListViewHeightBasedOnChildren(listview_visas_info);
        visasInfoAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(listview_price);
        visasPriceAdapter.notifyDataSetChanged();
        listview_visas_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Add_VisasActivity.this, VisasInfoActivity.class);
                intent.putExtra("class", (Serializable) visas_info_list.get(position));
                intent.putExtra("bianma", bianma);
                intent.putExtra("tag", "yes");
                // Request code is the row position; the child's result code 3 writes the returned
                // fields back into that row.
                startActivityForResult(intent, position);
            }
        });
        // The order of these names fixes the stored codes: index + 1, so 零星签证 is "1" and 其他 is
        // "4". The bianhao decoding in myHandler relies on the same order.
        patternNames.add("零星签证");
        patternNames.add("设计变更");
        patternNames.add("补充协议");
        patternNames.add("其他");
        typeNames.add("装饰");
        typeNames.add("土建");
        typeNames.add("电气");
        typeNames.add("给排水");
        typeNames.add("暖通");
        typeNames.add("弱电");
        typeNames.add("消防");
        //intent传过来的bianji等于"bianji"时为签证详情，否则为新增签证
        if (bianji.equals("bianji")) {
            editor();
            xm_name.setEnabled(false);
            xm_bianhao.setEnabled(false);
            qianzmoshi.setClickable(false);
            qianztype.setClickable(false);
            qianz_earo.setEnabled(false);
            qianz_count.setEnabled(false);
            add_visasinfo.setVisibility(View.GONE);
            add_price.setVisibility(View.GONE);
            bottom_line.setVisibility(View.GONE);
            baocun_view.setVisibility(View.GONE);
            banjie_view.setVisibility(View.GONE);
        } else {
            xm_name.setEnabled(true);
            xm_bianhao.setEnabled(true);
            qianzmoshi.setClickable(true);
            qianztype.setClickable(true);
            qianz_earo.setEnabled(true);
            qianz_count.setEnabled(true);
            add_visasinfo.setVisibility(View.VISIBLE);
            add_price.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.VISIBLE);
            baocun_view.setVisibility(View.VISIBLE);
            banjie_view.setVisibility(View.VISIBLE);
            // Create mode shows the price adapter in the same state the Edit button sets.
            visasPriceAdapter.update(pricelist, true);
            titleBarUtils.setMiddleTitleText("新增签证");

        }
    }

    @Override
    public void onClick(View v) {
        // Request codes 1 and 2 are only labels here; onActivityResult dispatches on the result
        // code the child returns.
        switch (v.getId()) {
            case R.id.addinfos_tag:
                Intent intent = new Intent(this, AddVisasInfoActivity.class);
                // The whole current list goes to the child, which returns the replacement list and
                // any deleted ids under result code 1.
                intent.putExtra("list", (Serializable) visas_info_list);
                intent.putExtra("bianma", bianma);
                intent.putExtra("tag", "yes");
                startActivityForResult(intent, 1);
                break;
            case R.id.baojia_tag:
                Intent intent1 = new Intent(this, AddPriceActivity.class);
                startActivityForResult(intent1, 2);
                isaddprice = true;
                break;
            case R.id.qianzheng_text:
                showTypeSelector(listmoshi, 1);
                break;
            case R.id.qianzheng_lx_text:
                showTypeSelector(listtype, 2);
                break;
            case R.id.baocun:
                // Save needs only one data item; Finish passes status "1" and also goes through
                // field and status checks plus the amount popup.
                visasPriceAdapter.update(pricelist, false);
                tag = 1;
                chickview(1, "");
                break;
            case R.id.banjie:
                tag = 2;
                chickview(2, "1");
                break;
        }
    }


    /**
     * Shows a full-screen popup asking for the final amount and an optional attachment; confirming
     * sends the save with the given status.
     */
    private void inputjine(String staus) {
        View popview = LayoutInflater.from(this).inflate(R.layout.banjie_layout, null);
        mwindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // ARGB colour: black with alpha 0xb0, a translucent dimming layer behind the popup's
        // content.
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        mwindow.setBackgroundDrawable(colorDrawable);
        deltale = (ImageView) popview.findViewById(R.id.delate);
        editText1 = (EditText) popview.findViewById(R.id.jine);
        fujian_name = (TextView) popview.findViewById(R.id.fujian);
        fujian_layout = (RelativeLayout) popview.findViewById(R.id.fujian_layout);
        cancel_view = (TextView) popview.findViewById(R.id.cancel_view);
        ok_view = (TextView) popview.findViewById(R.id.ok_view);

        cancel_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mwindow.dismiss();
            }
        });
        deltale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mwindow.dismiss();
            }
        });

        ok_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount keeps the popup open with a toast. Otherwise the amount and the
                // shown attachment name are stored before tijiao reads them.
                if (!editText1.getText().toString().equals(null) && !"".equals(editText1.getText().toString())) {
                    end_money = editText1.getText().toString();
                    banjie_fujianname = fujian_name.getText().toString();
                    mwindow.dismiss();
                    tijiao(staus);
                } else {
                    CommonUtilsKt.showShortToast(Add_VisasActivity.this, "金额不能为空");
                }
            }
        });

        fujian_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image-source picker; the picked file's name and size are set in
                // onActivityResult, which then uploads the file.
                selectPhone();
            }
        });
        mwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Switches the title bar to detail mode and installs an Edit action. That action unlocks the
     * same views the lock code disables and shows the price adapter in its editable state.
     */
    private void editor() {
        titleBarUtils.setMiddleTitleText("签证详情");
        titleBarUtils.setRightText("编辑");
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBarUtils.setRightText("");
                xm_name.setEnabled(true);
                xm_bianhao.setEnabled(true);
                qianzmoshi.setClickable(true);
                qianztype.setClickable(true);
                qianz_earo.setEnabled(true);
                qianz_count.setEnabled(true);
                listview_visas_info.setClickable(true);
                add_visasinfo.setVisibility(View.VISIBLE);
                add_price.setVisibility(View.VISIBLE);
                bottom_line.setVisibility(View.VISIBLE);
                baocun_view.setVisibility(View.VISIBLE);
                banjie_view.setVisibility(View.VISIBLE);
                visasPriceAdapter.update(pricelist, true);
            }
        });
    }

    /**
     * Shared by Save (classId 1) and Finish (classId 2). Both need at least one data item; only
     * Finish checks the fields in order, stopping at the first empty one.
     */
    private void chickview(int classId, String staus) {//判断必填项
        if (visas_info_list.size() < 1) {
            CommonUtilsKt.showShortToast(Add_VisasActivity.this, "请添加签证资料");
        } else {
            if (classId == 2) {
                if (TextUtils.isEmpty(xm_name.getText())) {
                    CommonUtilsKt.showShortToast(this, "请输入项目名称");
                } else if (TextUtils.isEmpty(xm_bianhao.getText())) {
                    CommonUtilsKt.showShortToast(this, "请输入项目编号");
                } else if (TextUtils.isEmpty(qianzmoshi.getText())) {
                    CommonUtilsKt.showShortToast(this, "请选择签证模式");
                } else if (TextUtils.isEmpty(qianztype.getText())) {
                    CommonUtilsKt.showShortToast(this, "请选择签证类型");
                } else if (TextUtils.isEmpty(qianz_earo.getText())) {
                    CommonUtilsKt.showShortToast(this, "请输入签证区域");
                } else if (TextUtils.isEmpty(qianz_count.getText())) {
                    CommonUtilsKt.showShortToast(this, "请输入签证内容");
                } else {
                    if (visas_info_list.size() > 0) {
                        //所有资料状态为不含或已完成时才能办结
                        for (int i = 0; i < visas_info_list.size(); i++) {
                            // Finish is refused unless every data item has submit status "1" or
                            // "4". The first row that fails ends the check.
                            if (!visas_info_list.get(i).getSubmitStatus().equals("1") && !visas_info_list.get(i).getSubmitStatus().equals("4")) {
                                CommonUtilsKt.showShortToast(this, "签证状态资料为不含或已完成时才能办结");
                                return;
                            }
                        }
                        inputjine(staus);
                    } else {
                        CommonUtilsKt.showShortToast(this, "请添加签证资料");
                    }
                }
            } else {
                tijiao(staus);
            }
        }
    }

    //新增或编辑之后，保存，办结提交后台
    private void tijiao(String staus) {
        VisasParams visasParams = new VisasParams();
        BusinessVisa businessVisa = new BusinessVisa();
        List<ProjVisaDataList> infolist = new ArrayList<>();
        List<VisaQuoteList> quotelist = new ArrayList<>();
        businessVisa.setId(BusinessVisa_id);
        businessVisa.setProjName(xm_name.getText().toString());
        businessVisa.setVisaCode(xm_bianhao.getText().toString());
        businessVisa.setVisaPattern(moshi);
        businessVisa.setVisaType(type);
        businessVisa.setVisaArea(qianz_earo.getText().toString());
        businessVisa.setVisaContent(qianz_count.getText().toString());
        businessVisa.setStatus(staus);
        // These values come only from the finish popup and the upload reply, so a plain Save sends
        // whatever they last held, null before the first finish attempt.
        businessVisa.setLastApproveAmount(end_money);
        businessVisa.setFileSize(fujian_size);
        businessVisa.setFilePath(banjie_fujianpath);
        businessVisa.setFileName(banjie_fujianname);
        infolist.addAll(visas_info_list);
        quotelist.addAll(pricelist);
        visasParams.setBusinessVisa(businessVisa);
        visasParams.setProjVisaDataList(infolist);
        visasParams.setVisaQuoteList(quotelist);
        // The three delete lists go out with each save; delete_infolist is the list the data-item
        // child screen last returned.
        visasParams.setDeleteProjDataIds(delete_infolist);
        visasParams.setDeleteQuoteIds(deleteQuoteIds);
        visasParams.setDeleteQuoteDtlIds(deleteQuoteDtlIds);
        progress.show();
        // The reply is delivered to myHandler, where the 504 case reads tag to decide what
        // follows.
        qianZhengDao.QianZheng_UpDate(this, gson.toJson(visasParams), myHandler, progress);
    }

    //录入资料之后 刷新视图
    private void refushview() {

        visasInfoAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(listview_visas_info);

        visasPriceAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(listview_price);

    }

    //选择模式弹出
    private void showTypeSelector(ArrayList<LabourGroupInfo> list, int tag) {
        try {
            selectorPop = new LabourGroupSelector(this, list, new LabourGroupSelectCallBack() {
                @Override
                public void callBack(LabourGroupInfo record, int selectPosition) {
                    String name = record.getName();
                    if (!TextUtils.isEmpty(name)) {
                        if (tag == 1) {
                            // Stores the one-based code: picking 设计变更 at position 1 sets moshi to
                            // "2". A row with an empty name changes nothing, but the popup still
                            // closes.
                            moshi = selectPosition + 1 + "";
                            qianzmoshi.setText(name);

                        } else {
                            type = selectPosition + 1 + "";
                            qianztype.setText(name);
                        }
                    }
                    selectorPop.dismiss();
                }
            });
            Log.e("aa", "aa2");
            selectorPop.showAtLocation(view, Gravity.BOTTOM, 0,
                    UIUtils.getNavigationBarHeight(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //新增时获取签证编号
    private void initDate() {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        qianZhengDao.getQianZheng_Bianhao(this, myHandler);
    }

    /**
     * Wraps each name in a LabourGroupInfo for the selector. Run after initView, otherwise both
     * lists are empty.
     */
    private void initlist() {
        for (int i = 0; i < patternNames.size(); i++) {
            LabourGroupInfo labourGroupInfo = new LabourGroupInfo();
            labourGroupInfo.setName(patternNames.get(i));
            listmoshi.add(labourGroupInfo);
        }
        for (int i = 0; i < typeNames.size(); i++) {
            LabourGroupInfo labourGroupInfo = new LabourGroupInfo();
            labourGroupInfo.setName(typeNames.get(i));
            listtype.add(labourGroupInfo);
        }
    }

    // 动态设置listview高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        int m = listAdapter.getCount();
        for (int i = 0; i < m; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(params);
    }

    //返回两个列表中不同的子项
    private static List<String> getDiffrent(List<ProjVisaDataList> list1, List<ProjVisaDataList> list2) {
        Map<String, Integer> infoMap = new HashMap<>(list1.size() + list2.size());
        List<String> diff = new ArrayList<>();
        List<ProjVisaDataList> maxList = list2;
        List<ProjVisaDataList> minList = list1;
        if(list2.size() > list1.size()) {
            maxList = list1;
            minList = list2;
        }
        for (int i=0; i<minList.size(); i++) infoMap.put(minList.get(i).getId(),1);
        for (int i=0; i<maxList.size(); i++) {
            Integer count = infoMap.get(maxList.get(i).getId());
            if (count != null) {
                infoMap.put(maxList.get(i).getId(), ++count);
            } else {
                infoMap.put(maxList.get(i).getId(), 1);
            }
        }
        for (Map.Entry<String, Integer> entry : infoMap.entrySet()) {
            if (entry.getValue()==1) {
                diff.add(entry.getKey());
            }
        }
        return diff;
    }

    /**
     * Ids of data items removed in the child screen; replaced wholesale by each result code 1.
     */
    private List<String> delete_infolist = new ArrayList<>();

    /**
     * Dispatches on the result code set by the child. For edits of an existing row, the request
     * code is that row's position. Cases 1 to 3 read data without a null check, so those children
     * must return an intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //回调 数据列表 已经删除的ID 接受到了，直接赋值操作
        switch (resultCode) {
            case 1:
                // Cleared and refilled in place, because the adapter holds this list object.
                visas_info_list.clear();                                //赋值之前先清空容器
                delete_infolist = data.getStringArrayListExtra("delete");
                List<ProjVisaDataList> back_list = (List<ProjVisaDataList>) data.getSerializableExtra("back_list");
                visas_info_list.addAll(back_list);
                visasInfoAdapter.notifyDataSetChanged();             //刷新数据列表
                setListViewHeightBasedOnChildren(listview_visas_info);//刷新完毕后重新测量listview高度
                break;

            case 2:
                //isaddprice为true时为新增报价单，否则为编辑报价单

                List<String> pic_ids = new ArrayList<>();
                VisaQuoteList temp = (VisaQuoteList) data.getSerializableExtra("class");
                // New quote: it goes in at index 0 and becomes the only quote whose isLast, and
                // its detail rows' isLast, is "1". For example, [Q1] plus Q2 becomes [Q2 "1", Q1
                // "0"].
                if (isaddprice) {
                    if (pricelist.size() < 1) {
                        temp.setIsLast("1");
                        for (int i = 0; i < temp.getVisaQuoteDtlList().size(); i++) {
                            temp.getVisaQuoteDtlList().get(i).setIsLast("1");
                        }
                        pricelist.add(0, temp);
                    } else {
                        pricelist.add(0, temp);
                        for (int i = 0; i < pricelist.size(); i++) {
                            if (i == 0) {
                                pricelist.get(i).setIsLast("1");

                                for (int j = 0; j < pricelist.get(i).getVisaQuoteDtlList().size(); j++) {
                                    pricelist.get(i).getVisaQuoteDtlList().get(j).setIsLast("1");
                                }
                            } else {
                                pricelist.get(i).setIsLast("0");
                                for (int j = 0; j < pricelist.get(i).getVisaQuoteDtlList().size(); j++) {
                                    pricelist.get(i).getVisaQuoteDtlList().get(j).setIsLast("0");
                                }
                            }
                        }
                    }
                    isaddprice = false;
                } else {
                    //获取还剩哪些明细
                    for (int i = 0; i < temp.getVisaQuoteDtlList().size(); i++) {
                        pic_ids.add(temp.getVisaQuoteDtlList().get(i).getId());
                    }
                    //获取报价明细中被删除掉的ID拼接起来deleteQuoteDtlIds
                    if (temp != null && pricelist.get(requestCode).getVisaQuoteDtlList().size() > 0) {
                        for (int i = 0; i < pricelist.get(requestCode).getVisaQuoteDtlList().size(); i++) {
                            if (!pic_ids.contains(pricelist.get(requestCode).getVisaQuoteDtlList().get(i).getId())) {
                                deleteQuoteDtlIds.add(pricelist.get(requestCode).getVisaQuoteDtlList().get(i).getId());
                            }
                        }
                    }
                    // The returned detail rows replace those of every quote whose id equals the
                    // returned id, or for a quote not saved yet (no id) those of the tapped row.
                    // Other quote fields are not copied back.
                    for (int i = 0; i < pricelist.size(); i++) {
                        if (temp.getId() == null ? i == requestCode : temp.getId().equals(pricelist.get(i).getId())) {
                            pricelist.get(i).setVisaQuoteDtlList(temp.getVisaQuoteDtlList());
                        }
                    }
                }
                visasPriceAdapter.update(pricelist, false);
                setListViewHeightBasedOnChildren(listview_price);
                break;

            case 3:
                // 跳转详情后赋值回来
                ProjVisaDataList detailtemp = (ProjVisaDataList) data.getSerializableExtra("class");
                // Copies four fields back into row requestCode, keeping the row's other data. If
                // the list is empty the returned item is appended instead.
                if (visas_info_list.size() > 0) {
                    visas_info_list.get(requestCode).setSubmitStatus(detailtemp.getSubmitStatus());
                    visas_info_list.get(requestCode).setVisaDataAppendixList(detailtemp.getVisaDataAppendixList());
                    visas_info_list.get(requestCode).setIsHasProjData(detailtemp.getIsHasProjData());
                    visas_info_list.get(requestCode).setIsFinishUpload(detailtemp.getIsFinishUpload());
                } else {
                    visas_info_list.add(detailtemp);
                }
                visasInfoAdapter.notifyDataSetChanged();             //刷新数据列表
                setListViewHeightBasedOnChildren(listview_visas_info);//刷新完毕后重新测量listview高度
                break;
        }

        // These image branches run after the result-code switch. The name is the last path
        // segment, so "/a/b/c.jpg" gives "c.jpg". The size is recorded in megabytes, and the
        // upload reply is handled in case 503.
        if (requestCode == com.jalmenex.project.constants.ResultCode.TAKE_LOCAL_PICTURE) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            String path = UriToPathUtils.getPath(this, uri);
            String[] pathspilts = path.split("/");
            if (pathspilts.length > 0) {
                banjie_fujianname = pathspilts[pathspilts.length - 1];
            }
            fujian_name.setText(banjie_fujianname);
            try {
                fujian_size = getFileSize(new File(path)) + "";
            } catch (Exception e) {
                e.printStackTrace();
            }

            progress.show();
            fileDao.uploadFile(this, SesSharedReferences.getUserId(this), SesSharedReferences.getPid(this) + "", "0", 0, path, myHandler, progress);
        }
        if (requestCode == com.jalmenex.project.constants.ResultCode.TAKE_PHOTO) {
            if (data == null) {
                return;
            }
            // The camera returns a bitmap under the "data" extra. It is written as a JPEG at
            // quality 100 to the helper's image path, with parent folders created first. If
            // writing fails, the method returns and nothing is uploaded.
            Bundle extras = data.getExtras();
            Bitmap bitmap = (Bitmap) extras.get("data");
            String path = UriToPathUtils.getPath(this, helper.getImgUri());
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bitmap.recycle();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The file name and size are taken from the written file and then uploaded, the same
            // as for a picked image.
            String[] pathspilts = path.split("/");
            if (pathspilts.length > 0) {
                banjie_fujianname = pathspilts[pathspilts.length - 1];
            }
            fujian_name.setText(banjie_fujianname);
            try {
                fujian_size = getFileSize(file) + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            progress.show();
            fileDao.uploadFile(this, SesSharedReferences.getUserId(this), SesSharedReferences.getPid(this) + "", "0", 0, path, myHandler, progress);
        }


    }

    /**
     * 选择图片源的弹出帮助器
     */
    private void selectPhone() {
        // The target file name comes from the current time: 14:03:09 gives "140309.jpg". Later
        // calls only reshow the existing helper, so they keep the name chosen when it was first
        // created.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("HHmmss");
        if (helper == null) {
            helper = new SelectImagePopHelper(this, view, R.string.select_photo, R.string.take_photo, R.string.cancel, "head", format.format(date) + ".jpg", "tag");
        } else {
            helper.showAtLocation(view, Gravity.BOTTOM, 0, UIUtils.getNavigationBarHeight(this));
        }
    }

    /**
     * Reads the size with available() and converts it to megabytes through FormetFileSize. A
     * missing file is logged and reported as 0.0.
     */
    private static double getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return FormetFileSize(size, 3);
    }

    /**
     * Divides the byte count by 1, 1024, 1048576 or 1073741824 for sizeType 1 to 4, then rounds to
     * two decimals. The ROOT locale keeps "." as the separator so Double.valueOf can parse the
     * text. For example, 1572864 bytes with type 3 gives "1.50", which becomes 1.5. Sizes under
     * about 5 KB give ".00", which is 0.0, and an unknown sizeType returns 0.
     */
    private static double FormetFileSize(long fileS, int sizeType) {
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double fileSizeLong = 0;
        switch (sizeType) {
            case 1:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case 2:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case 3:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case 4:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            default:
                break;
        }
        return fileSizeLong;
    }

    /**
     * Instead of showing an explanation, the rationale callback calls execute on the executor
     * directly.
     */
    private Rationale mRationale = new Rationale() {
        @Override
        public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
            executor.execute();
        }
    };
}
