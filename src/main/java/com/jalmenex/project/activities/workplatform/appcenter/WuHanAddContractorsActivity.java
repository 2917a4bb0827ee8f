/*
 * Collects a construction unit's company, contact, address, bank and supervision details and sends
 * them to the server through LabourDao, either as a new record or as an edit of the record whose
 * id arrives in the intent. Server replies come back on one Handler, keyed by message code: 500
 * carries the unit-type list, 200 carries the existing record in edit mode, and 504 carries the
 * save result. The type list is loaded first, and only after that, in edit mode, is the record
 * requested, so the stored type code can be turned into its label. In add mode the company is
 * picked on a separate lookup screen, and onActivityResult prefills the form from that pick.
 * saveData checks the required fields in a fixed order and builds the request from the form
 * together with the IDs and codes kept in fields.
 */
package com.jalmenex.project.activities.workplatform.appcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.AddParticipatingUnitsActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CompanyInformationInfo;
import com.jalmenex.project.bean.CompanyProjectInfo;
import com.jalmenex.project.bean.SaveContractorsBean;
import com.jalmenex.project.bean.UnitConstructionBean;
import com.jalmenex.project.bean.UnitTypeBean;
import com.jalmenex.project.bean.UnitTypeInfo;
import com.jalmenex.project.bean.UpDataBean;
import com.jalmenex.project.bean.UpDataInfo;
import com.jalmenex.project.bean.companyTypeInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.interfaces.AddressCallBack;
import com.jalmenex.project.interfaces.PopCallBack;
import com.jalmenex.project.utils.CustomClickListener;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.utils.ZgzTimePickerViewUtils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowAddressSelectors;
import com.jalmenex.project.view.PopowindowSexSelectors;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 武汉版本 仅供武汉版本使用
 * 负责添加承建单位
 */
public class WuHanAddContractorsActivity extends BaseActivity implements View.OnClickListener {

    private TextView iv_add;
    private Context mContext;
    private TitleBarUtils titleBarUtils;
    private TextView tv_cancle;
    private TextView tv_save;
    private LabourDao labourDao;
    private EditText et_lxr;
    private EditText et_lxdh;
    private EditText et_email;
    private EditText et_lzfzr;
    private EditText et_lzfzrdh;
    private EditText et_jbzhzh;
    private EditText et_jbzhkhyh;
    private EditText et_jbzhkhmc;
    private EditText et_xmfzr;
    private EditText et_xmfzrdh;
    private RelativeLayout rl_sfnrjg;
    /**
     * Supervision code sent with the save: "1" stands for 是 and "2" for 否. It is set by the yes/no
     * popup or copied from the loaded record, and it stays null until one of those happens.
     */
    private String isNrjg;
    private TextView tv_nrjg;
    private PopowindowSexSelectors popowindowJgSelectors;
    private LinearLayout parent;
    private RelativeLayout rl_lxdz;
    private RelativeLayout rl_dwlx;
    private TextView tv_dwlx;
    private TextView tv_lxdz;
    private EditText et_xxdz;
    private UnitTypeBean result;
    private UnitTypeInfo result1;
    /**
     * Unit types from the server. Each entry's getValue() is the label shown to the user and
     * getOrders() is the code that is sent, so label and code are matched through this list in
     * both directions.
     */
    private List<companyTypeInfo> companyTypes;
    private PopowindowAddressSelectors mAddressSelectors;
    /**
     * Region IDs sent with the save. They are set by the address popup, by the ID lookup after a
     * company is picked, or from the record in edit mode. The office-address text in tv_lxdz is
     * only for display.
     */
    private String provinceID;
    private String cityID;
    private String countyID;
    private Utils utils;
    private PopowindowSexSelectors typeSelectors;
    private EditText tv_xydm;
    private EditText tv_nssbh;
    private EditText tv_zczj;
    private EditText tv_fzjg;
    private DialogProgress progress;
    private EditText tv_frxm;
    private EditText tv_frdh;
    private EditText tv_zcdz;
    private TextView tv_zcsj;
    private RelativeLayout rl_zcsj;
    private UnitConstructionBean unitConstructionBean;
    private TextView tv_ssdw;
    /**
     * Record id from the intent extra "id". When it is non-empty it goes into the save request,
     * and in edit mode it is also used to fetch the record.
     */
    private String editId;
    /**
     * Labels of companyTypes, kept in the same order. They are the options of the unit-type popup.
     */
    private String[] companyType;
    /**
     * Mode flag from the intent. The string "xgxx" means edit an existing unit; any other value,
     * null included, means add.
     */
    private String xgxx;
    /**
     * Company picked on the lookup screen. In add mode its org type is what the save sends.
     */
    private CompanyInformationInfo tianYanInfo;
    /**
     * Becomes true only after the existing record loads with the OK code. Once true, the save
     * takes companyOrgType instead of reading it from tianYanInfo.
     */
    private boolean isEdit = false;
    /**
     * Org type copied from the loaded record in edit mode.
     */
    private String companyOrgType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contractors_wuhan_activity);
        mContext = this;
        // Both extras must be read before initView, because initView uses xgxx to pick the title
        // and text colors. initData then starts the network loads.
        editId = getIntent().getStringExtra("id");
        xgxx = getIntent().getStringExtra("xgxx");

        // One progress dialog is shared by every LabourDao call and is also handed to
        // Utils.finishActivity after a successful save.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }

        labourDao = LabourDao.getInstance();
        utils = Utils.getInstance();
        titleBarUtils = new TitleBarUtils(this);
        initView();
        initData();
    }

    /**
     * Starts the chain of loads. The unit-type request goes out with the shared handler and
     * dialog, and its reply, case 500, triggers the record load in edit mode.
     */
    private void initData() {
        progress.dismiss();
        labourDao.getDwlx(mContext, handler, progress);
    }

    private void initView() {
        tv_ssdw = (TextView) findViewById(R.id.tv_ssdw);
        iv_add = (TextView) findViewById(R.id.iv_add);
        tv_xydm = (EditText) findViewById(R.id.tv_xydm);
        tv_nssbh = (EditText) findViewById(R.id.tv_nssbh);
        tv_fzjg = (EditText) findViewById(R.id.tv_fzjg);
        tv_frxm = (EditText) findViewById(R.id.tv_frxm);
        tv_frdh = (EditText) findViewById(R.id.tv_frdh);
        tv_zczj = (EditText) findViewById(R.id.tv_zczj);
        tv_zcdz = (EditText) findViewById(R.id.tv_zcdz);
        rl_zcsj = (RelativeLayout) findViewById(R.id.rl_zcsj);
        tv_zcsj = (TextView) findViewById(R.id.tv_zcsj);


        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_save = (TextView) findViewById(R.id.tv_save);
        parent = (LinearLayout) findViewById(R.id.parent);

        tv_lxdz = (TextView) findViewById(R.id.tv_lxdz);
        et_lxr = (EditText) findViewById(R.id.et_lxr);
        et_lxdh = (EditText) findViewById(R.id.et_lxdh);
        et_email = (EditText) findViewById(R.id.et_email);
        et_lzfzr = (EditText) findViewById(R.id.et_lzfzr);
        et_lzfzrdh = (EditText) findViewById(R.id.et_lzfzrdh);
        et_jbzhzh = (EditText) findViewById(R.id.et_jbzhzh);
        et_jbzhkhyh = (EditText) findViewById(R.id.et_jbzhkhyh);
        et_jbzhkhmc = (EditText) findViewById(R.id.et_jbzhkhmc);
        et_xmfzr = (EditText) findViewById(R.id.et_xmfzr);
        et_xmfzrdh = (EditText) findViewById(R.id.et_xmfzrdh);
        rl_sfnrjg = (RelativeLayout) findViewById(R.id.rl_sfnrjg);
        tv_nrjg = (TextView) findViewById(R.id.tv_nrjg);
        rl_lxdz = findViewById(R.id.rl_lxdz);//办公地址

        rl_dwlx = (RelativeLayout) findViewById(R.id.rl_dwlx);
        tv_dwlx = (TextView) findViewById(R.id.tv_dwlx);

        et_xxdz = (EditText) findViewById(R.id.et_xxdz);


        // Every typed field, including the bank and contact fields, gets the same Utils input
        // rule.
        Utils.setEditTextInhibitInputSpace(tv_xydm);
        Utils.setEditTextInhibitInputSpace(tv_nssbh);
        Utils.setEditTextInhibitInputSpace(tv_fzjg);
        Utils.setEditTextInhibitInputSpace(tv_frxm);
        Utils.setEditTextInhibitInputSpace(tv_zczj);
        Utils.setEditTextInhibitInputSpace(tv_zcdz);
        Utils.setEditTextInhibitInputSpace(tv_frdh);
        Utils.setEditTextInhibitInputSpace(et_lxr);
        Utils.setEditTextInhibitInputSpace(et_lxdh);

        Utils.setEditTextInhibitInputSpace(et_email);
        Utils.setEditTextInhibitInputSpace(et_lzfzr);
        Utils.setEditTextInhibitInputSpace(et_lzfzrdh);
        Utils.setEditTextInhibitInputSpace(et_jbzhzh);
        Utils.setEditTextInhibitInputSpace(et_jbzhkhyh);
        Utils.setEditTextInhibitInputSpace(et_jbzhkhmc);
        Utils.setEditTextInhibitInputSpace(et_xmfzr);
        Utils.setEditTextInhibitInputSpace(et_xmfzrdh);

        Utils.setEditTextInhibitInputSpace(et_xxdz);

        // Length caps: 11 characters for each of the four phone fields, 14 for registered capital,
        // and 18 for the credit code and the tax number.
        Utils.setEditTextLengthLimit(et_xmfzrdh, 11);
        Utils.setEditTextLengthLimit(et_lxdh, 11);
        Utils.setEditTextLengthLimit(tv_frdh, 11);
        Utils.setEditTextLengthLimit(tv_zczj, 14);
        Utils.setEditTextLengthLimit(et_lzfzrdh, 11);

        Utils.setEditTextLengthLimit(tv_xydm, 18);
        Utils.setEditTextLengthLimit(tv_nssbh, 18);

        // onClick below handles these views. The save button has its own listener further down.
        iv_add.setOnClickListener(this);
        rl_dwlx.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        rl_lxdz.setOnClickListener(this);
        rl_sfnrjg.setOnClickListener(this);
        rl_zcsj.setOnClickListener(this);

        //默认不可编辑
        tv_xydm.setEnabled(false);
        tv_nssbh.setEnabled(false);
        tv_fzjg.setEnabled(false);

        // Edit mode hides the add button, so the company itself can't be picked again, and turns
        // the company fields black. In add mode those fields turn black only when a lookup result
        // fills them.
        if("xgxx".equals(xgxx)){
            titleBarUtils.setMiddleTitleText("编辑参建单位");
            iv_add.setVisibility(View.GONE);
            tv_ssdw.setTextColor(Color.BLACK);
            tv_xydm.setTextColor(Color.BLACK);
            tv_nssbh.setTextColor(Color.BLACK);
            tv_frxm.setTextColor(Color.BLACK);
            tv_frdh.setTextColor(Color.BLACK);
            tv_zczj.setTextColor(Color.BLACK);
            tv_zcdz.setTextColor(Color.BLACK);
            tv_fzjg.setTextColor(Color.BLACK);
            et_lxr.setTextColor(Color.BLACK);
        }else{
            titleBarUtils.setMiddleTitleText("添加参建单位");

        }

        // CustomClickListener tells a single tap apart from rapid repeats. Only a single tap runs
        // saveData; repeats are just logged.
        tv_save.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                saveData();
            }

            @Override
            protected void onFastClick() {
                Log.e("添加参建单位保存------->","连续点击多次");
            }
        });
    }

    /**
     * Receives LabourDao replies by message code, with the JSON text in msg.obj. Returning false
     * passes the message on to the Handler's own handleMessage, which is not overridden here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // Case 200, the existing record. Only a reply with the OK code fills the form
                    // and turns on isEdit. Any other non-null reply shows the server message and
                    // leaves the form as it is.
                    UpDataBean upDataBean = gson.fromJson((String) msg.obj, UpDataBean.class);
                    if (upDataBean != null && upDataBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        UpDataInfo upDataInfo = upDataBean.getResult();
                        upViewData(upDataInfo);
                        isEdit = true;
                    } else if (upDataBean != null) {
                        CommonUtilsKt.showShortToast(mContext, upDataBean.getMessage());
                    }
                    break;
                case 500:
                    progress.dismiss();
                    // Case 500, the unit-type list. The label array is rebuilt from it. A failed
                    // reply, a null result or a null list leaves companyType as it was.
                    result = gson.fromJson((String) msg.obj, UnitTypeBean.class);
                    if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (result.getResult() != null) {
                            result1 = result.getResult();
                            if (result1 != null) {
                                companyTypes = result1.getCompanyType();
                                if (companyTypes != null) {
                                    companyType = new String[companyTypes.size()];
                                    for (int i = 0; i < companyTypes.size(); i++) {
                                        companyType[i] = companyTypes.get(i).getValue();
                                    }
                                }
                            }
                        }
                    } else if (result != null) {
                        CommonUtilsKt.showShortToast(mContext, result.getMessage());
                    }
                    // The record is requested only after the type list has been handled, whether
                    // or not it loaded. This lets upViewData use companyTypes when it maps the
                    // stored type code to its label.
                    if(xgxx != null && "xgxx".equals(xgxx)){
                        labourDao.getUpData(mContext,editId, handler,progress);
                    }
                    break;
                case 504:
                    progress.dismiss();
                    // Case 504, the save result. On success the list screen's static isFrist flag
                    // is set and then this screen closes. On failure the server message is shown
                    // and the form stays open for another try.
                    unitConstructionBean = gson.fromJson((String) msg.obj, UnitConstructionBean.class);
                    if (unitConstructionBean != null && unitConstructionBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(mContext,"保存成功！");

                        ContractorsListActivity.isFrist = true;
                        Utils.finishActivity(WuHanAddContractorsActivity.this, progress);
                    } else if (unitConstructionBean != null) {
                        CommonUtilsKt.showShortToast(mContext, unitConstructionBean.getMessage());
                    }
                    break;
            }
            return false;
        }
    })
    ;

    /**
     * Copies an existing record into the form. It is called only from case 200 with a successful
     * reply. Registered capital goes through Utils.decimalOfTow, as it does for a lookup result.
     */
    private void upViewData(UpDataInfo result) {
        if (result != null) {
            companyOrgType = result.getCompanyOrgType();

            tv_ssdw.setText(result.getName());
            tv_xydm.setText(result.getCreditCode());
            et_lxr.setText(result.getContactName());//联系人姓名
            et_lxdh.setText(result.getContactMobile());
            et_email.setText(result.getEmail());
            tv_nssbh.setText(result.getTaxIdentificationNum());
            tv_zczj.setText(Utils.decimalOfTow(result.getRegisteredCapital()));


            // The stored type is a code, and the first entry whose getOrders() equals it supplies
            // the label. dwlxID keeps the code even when no entry matches, so an unchanged type is
            // sent back as it was loaded. If the type list never loaded, neither dwlxID nor the
            // label is set.
            String companyType = result.getCompanyType();
            if (companyType != null) {
                if (companyTypes != null) {
                    dwlxID = companyType;
                    for (int i = 0; i < companyTypes.size(); i++) {
                        if (companyType.equals(companyTypes.get(i).getOrders())) {
                            tv_dwlx.setText(companyTypes.get(i).getValue());
                            break;
                        }
                    }
                }
            }

            // The IDs are kept as loaded. The office-address text is rebuilt from them below.
            provinceID = result.getProvince();
            cityID = result.getCity();
            countyID = result.getArea();
            et_xxdz.setText(result.getAddress());

            et_jbzhkhyh.setText(result.getBankOfDeposit());
            tv_fzjg.setText(result.getCertificateAgencies());
            et_jbzhzh.setText(result.getPayAccount());

            CompanyProjectInfo projectInfo = result.getCompanyProjectInfo();
            if (projectInfo != null) {
                et_jbzhkhmc.setText(projectInfo.getBankOfName());
                et_lzfzr.setText(projectInfo.getEmployerLabourName());
                et_lzfzrdh.setText(projectInfo.getEmployerLabourMobile());
                tv_frxm.setText(projectInfo.getLegalName());
                tv_frdh.setText(projectInfo.getLegalMobile());
                tv_zcdz.setText(projectInfo.getRegisterAddress());
                tv_zcsj.setText(projectInfo.getRegisterDate());
                et_xmfzr.setText(projectInfo.getProjManager());
                et_xmfzrdh.setText(projectInfo.getProjManagerMobile());
                // A status other than "1" or "2" leaves the label empty but is still stored in
                // isNrjg. saveData then stops at the 是否纳入监管 check until the user picks a value.
                String supervisionStatus = projectInfo.getSupervisionStatus();
                //1是 2否
                if ("1".equals(supervisionStatus)) {
                    tv_nrjg.setText("是");
                } else if ("2".equals(supervisionStatus)) {
                    tv_nrjg.setText("否");
                }
                isNrjg = supervisionStatus;
            }

            // Utils.getAddress in mode 1 returns comma-separated names. When the first two names
            // are equal, the first is dropped, so A,A,B shows AB and A,A shows A. Otherwise the
            // commas are removed, so P,C,D shows PCD. A single name leaves the text unchanged.
            String address = Utils.getAddress(this, provinceID, cityID, countyID, 1);
            if (!StringUtils.isEmpty(address)) {
                String[] split = address.split(",");
                if (split.length > 2) {
                    if (split[0].equals(split[1])) {
                        tv_lxdz.setText(split[1] + split[2]);
                    } else {
                        tv_lxdz.setText(address.replace(",", ""));
                    }
                } else if (split.length > 1) {
                    if (split[0].equals(split[1])) {
                        tv_lxdz.setText(split[1]);
                    } else {
                        tv_lxdz.setText(address.replace(",", ""));
                    }
                }
            }
        }
    }

    /**
     * Code of the selected unit type, sent as companyType. It is set from the loaded record or by
     * the type popup, and it is null until then.
     */
    private String dwlxID = null;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_add) {
            //添加参建单位 （首选天眼查）
            Intent intent = new Intent(mContext, AddParticipatingUnitsActivity.class);//天眼查
            startActivityForResult(intent,1001);
        } else if (id == R.id.tv_cancle) {
            finish();
        } else if (id == R.id.rl_dwlx) {
            //单位类型
            if (companyTypes == null) {
                // With no type list loaded, the popup gets an empty set of options.
                companyType = new String[]{};
            }
            showpeptypeSelector();
        } else if (id == R.id.rl_lxdz) {
            // Turns the office-address text back into names so the popup opens on the current
            // region. If the city is a municipality or SAR, the province is set to that same name.
            // Any other result without a province clears all three names, and the popup falls back
            // to its defaults.
            String address = tv_lxdz.getText().toString().trim();
            String province = null;
            String city = null;
            String county = null;
            if (!TextUtils.isEmpty(address)) {
                List<Map<String, String>> maps = Utils.addressResolution(address);
                if (maps.size() > 0) {
                    Map<String, String> stringStringMap = maps.get(0);
                    for (String key : stringStringMap.keySet()) {
                        if ("province".equals(key)) {
                            province = stringStringMap.get(key);
                        }
                        if ("city".equals(key)) {
                            city = stringStringMap.get(key);
                        }
                        if ("county".equals(key)) {
                            county = stringStringMap.get(key);
                        }
                    }

                    if ("北京市".equals(city)) {
                        province = "北京市";
                    } else if ("上海市".equals(city)) {
                        province = "上海市";
                    } else if ("天津市".equals(city)) {
                        province = "天津市";
                    } else if ("香港特别行政区".equals(city)) {
                        province = "香港特别行政区";
                    } else if ("澳门特别行政区".equals(city)) {
                        province = "澳门特别行政区";
                    } else if (province != null && !"".equals(province)) {
                        //说明省是真的
                    } else {
                        city = null;
                        county = null;
                        province = null;
                    }
                }
                // A missing county becomes 其他, the same district value the popup's callback treats
                // as "no district".
                if (county == null) {
                    county = "其他";
                }
                showSelector(province, city, county);
            } else {
                // Empty text opens the popup on its default region.
                showSelector(null, null, null);
            }
        } else if (id == R.id.rl_sfnrjg) {
            showSexSelector();
        } else if (id == R.id.rl_zcsj) {
            //注册时间
            showDatePicker();
        }
    }

    /**
     * 点击日历按钮出现日历
     */
    private void showDatePicker() {
        // Any current text becomes the picker's starting date through ZgzTimePickerViewUtils. The
        // picked date is formatted by the same helper, shown in a toast and written back to
        // tv_zcsj.
        String time = tv_zcsj.getText().toString();

        final Calendar selectedDate = ZgzTimePickerViewUtils.dateStrToCalendar(time);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = ZgzTimePickerViewUtils.getTime(date);

                Toast.makeText(getBaseContext(), time, Toast.LENGTH_SHORT).show();
                tv_zcsj.setText(time);
            }
        })
                .setDate(selectedDate)
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setCancelColor(getResources().getColor(R.color.black))
                .setSubmitColor(getResources().getColor(R.color.red))
                .build();

        pvTime.show();


    }

    /**
     * Yes/no popup for supervision. It is built once, so its starting position comes from tv_nrjg
     * at the first open, and later opens reuse it. A pick sets both the label and the isNrjg code.
     */
    private void showSexSelector() {
        if (popowindowJgSelectors == null) {
            String[] sf = new String[]{"是", "否"};
            int position = 0;
            String currentText = tv_nrjg.getText().toString();
            if (!StringUtils.isEmpty(currentText)) {
                position = Utils.scrollToPosition(currentText, sf);
            }
            popowindowJgSelectors = new PopowindowSexSelectors(WuHanAddContractorsActivity.this,
                    sf, position, new PopCallBack() {
                @Override
                public void getSelect(String name) {
                    tv_nrjg.setText(name);
                    if ("是".equals(name)) {
                        isNrjg = "1";
                    } else if ("否".equals(name)) {
                        isNrjg = "2";
                    }
                }
            });
        }
        popowindowJgSelectors.showAtLocation((View) parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Empty names fall back to 天津市, 天津市 and 蓟州区. The popup is built once, with mode 4. Later calls
     * only move its wheels through SetWheel, so the callback below is attached a single time.
     */
    private void showSelector(String province, String city, String county) {
        if (TextUtils.isEmpty(province)) {
            province = "天津市";
        }
        if (TextUtils.isEmpty(city)) {
            city = "天津市";
        }
        if (TextUtils.isEmpty(county)) {
            county = "蓟州区";
        }
        if (mAddressSelectors == null) {
            mAddressSelectors = new PopowindowAddressSelectors(WuHanAddContractorsActivity.this,
                    province, city, county, 4, new AddressCallBack() {

                @Override
                public void address(String province, String citys, String district, String provinceId, String cityId, String districtId) {
                    // Text shown: for 北京市, 上海市, 天津市, 香港特别行政区 and 澳门特别行政区 the province name is left
                    // out, and a 其他 district is always left out. For example, province P, city C
                    // and district D shows PCD, and with district 其他 it shows PC.
                    if ("其他".equals(district)) {
                        if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) || "澳门特别行政区".equals(province) || "香港特别行政区".equals(province)) {
                            tv_lxdz.setText(citys);
                        } else {
                            tv_lxdz.setText(province + citys);
                        }
                    } else {
                        if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) || "澳门特别行政区".equals(province) || "香港特别行政区".equals(province)) {
                            tv_lxdz.setText(citys + district);
                        } else {
                            tv_lxdz.setText(province + citys + district);
                        }
                    }
                    // Only these IDs reach the save request. The text in tv_lxdz is checked for
                    // emptiness but is not sent.
                    WuHanAddContractorsActivity.this.provinceID = provinceId;
                    WuHanAddContractorsActivity.this.cityID = cityId;
                    WuHanAddContractorsActivity.this.countyID = districtId;
                }
            });
        } else {
            mAddressSelectors.SetWheel(province, city, county);
        }
        mAddressSelectors.showAtLocation((View) parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open address popup and leaves the screen only when that popup isn't
        // showing. The other popups are not checked here.
        if (mAddressSelectors != null && mAddressSelectors.isShowing()) {
            mAddressSelectors.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads every field and stops at the first empty or invalid one with a toast naming it, so the
     * user fixes one field at a time. It then builds the request and sends it, and the reply
     * arrives as case 504.
     */
    private void saveData() {

        SaveContractorsBean request = new SaveContractorsBean();
        String unitName = tv_ssdw.getText().toString();//单位名称
        String socialCreditCode = tv_xydm.getText().toString().trim();//社会信用代码
        String contacts = et_lxr.getText().toString().trim();//联系人
        String contactsMobile = et_lxdh.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String unitType = tv_dwlx.getText().toString();//单位类型
        String creditCode = tv_nssbh.getText().toString().trim();//纳税识别号
        String registeredCapital = tv_zczj.getText().toString().trim();//注册资金
        String certificateAgencies = tv_fzjg.getText().toString().trim();//发证机关
        String ownerMobile = tv_frdh.getText().toString().trim();//法人电话
        String legalPersonName = tv_frxm.getText().toString().trim();//法人姓名
        String registrationAddress = tv_zcdz.getText().toString().trim();//注册地址
        String contAddress = tv_lxdz.getText().toString().trim();//办公地址
        String address = et_xxdz.getText().toString().trim();//详细地址
        String projLeaderName = et_xmfzr.getText().toString().trim();//项目负责人姓名
        String projLeaderMobile = et_xmfzrdh.getText().toString().trim();//项目负责人电话
        String labourLeaderName = et_lzfzr.getText().toString().trim();//劳资负责人姓名
        String labourLeaderMobile = et_lzfzrdh.getText().toString().trim();//劳资负责人电话
        String baseAccount = et_jbzhzh.getText().toString().trim();//基本账号账号
        String baseOpenBank = et_jbzhkhyh.getText().toString().trim();//基本账户开户银行
        String baseOpenAccountName = et_jbzhkhmc.getText().toString().trim();//基本账户开户名称
        // isInSuper only checks that a choice is shown. The value actually sent is the code in
        // isNrjg.
        String isInSuper = tv_nrjg.getText().toString().trim();
        String registerDate = tv_zcsj.getText().toString().trim();


        if (StringUtils.isEmpty(unitName)) {
            CommonUtilsKt.showShortToast(mContext,"请添加所属单位");
            return;
        }
        if (StringUtils.isEmpty(registeredCapital)) {
            CommonUtilsKt.showShortToast(mContext,"请输入注册资金");
            return;
        }

        if (StringUtils.isEmpty(contacts)) {
            CommonUtilsKt.showShortToast(mContext,"请输入联系人姓名");
            return;
        }

        if (StringUtils.isEmpty(contactsMobile)) {
            CommonUtilsKt.showShortToast(mContext,"请输入联系电话");
            return;
        }

        // Each phone number is matched against Constants.phoneExpress after its emptiness check,
        // so an empty phone gets the "please enter" message rather than the "incorrect" one.
        if (!utils.isValid(Constants.phoneExpress, contactsMobile)) {
            CommonUtilsKt.showShortToast(this,"请输入正确的联系手机号码");
            return;
        }

        if (StringUtils.isEmpty(legalPersonName)) {
            CommonUtilsKt.showShortToast(mContext,"请输入法人姓名");
            return;
        }

        if (StringUtils.isEmpty(ownerMobile)) {
            CommonUtilsKt.showShortToast(mContext,"请输入法人电话");
            return;
        }

        if (!utils.isValid(Constants.phoneExpress, ownerMobile)) {
            CommonUtilsKt.showShortToast(this,"请输入正确的法人手机号码");
            return;
        }

        if (StringUtils.isEmpty(projLeaderName)) {
            CommonUtilsKt.showShortToast(mContext,"请输入项目负责人姓名");
            return;
        }

        if (StringUtils.isEmpty(projLeaderMobile)) {
            CommonUtilsKt.showShortToast(mContext,"请输入项目负责人电话");
            return;
        }

        if (!utils.isValid(Constants.phoneExpress, projLeaderMobile)) {
            CommonUtilsKt.showShortToast(this,"请输入正确的项目负责人手机号码");
            return;
        }

        if (StringUtils.isEmpty(labourLeaderName)) {
            CommonUtilsKt.showShortToast(mContext,"请输入劳资负责人姓名");
            return;
        }

        if (StringUtils.isEmpty(labourLeaderMobile)) {
            CommonUtilsKt.showShortToast(mContext,"请输入劳资负责人电话");
            return;
        }

        if (!utils.isValid(Constants.phoneExpress, labourLeaderMobile)) {
            CommonUtilsKt.showShortToast(this,"请输入正确的劳资负责人手机号码");
            return;
        }

        if (StringUtils.isEmpty(socialCreditCode)) {
            CommonUtilsKt.showShortToast(mContext,"请输入统一信用代码");
            return;
        }


        if (StringUtils.isEmpty(creditCode)) {
            CommonUtilsKt.showShortToast(mContext,"请输入纳税识别号");
            return;
        }

        if (StringUtils.isEmpty(registrationAddress)) {
            CommonUtilsKt.showShortToast(mContext,"请输入注册地址");
            return;
        }


        // The office-address text must be non-empty, but the request carries provinceID, cityID
        // and countyID rather than this text.
        if (StringUtils.isEmpty(contAddress)) {
            CommonUtilsKt.showShortToast(mContext,"请选择办公地址");
            return;
        }


        if (StringUtils.isEmpty(address)) {
            CommonUtilsKt.showShortToast(mContext,"请选输入详细地址");
            return;
        }


        if (StringUtils.isEmpty(baseAccount)) {
            CommonUtilsKt.showShortToast(mContext,"请输入基本账户账号");
            return;
        }

        if (StringUtils.isEmpty(baseOpenBank)) {
            CommonUtilsKt.showShortToast(mContext,"请输入基本账户开户银行");
            return;
        }

        if (StringUtils.isEmpty(baseOpenAccountName)) {
            CommonUtilsKt.showShortToast(mContext,"请输入基本账户开户名称");
            return;
        }

        if (StringUtils.isEmpty(registerDate)) {
            CommonUtilsKt.showShortToast(mContext,"请选择注册时间");
            return;
        }
        if (StringUtils.isEmpty(email)) {
            CommonUtilsKt.showShortToast(mContext,"请输入邮箱");
            return;
        }

        // The email format is checked with Utils.isEmail only after the non-empty check passes.
        if (!Utils.isEmail(email)) {
            CommonUtilsKt.showShortToast(mContext,"请输入正确的邮箱");
            return;
        }

        if (StringUtils.isEmpty(isInSuper)) {
            CommonUtilsKt.showShortToast(mContext,"请选择是否纳入监管");
            return;
        }

        if (StringUtils.isEmpty(unitType)) {
            CommonUtilsKt.showShortToast(mContext,"请选择承建类型");
            return;
        }

        if(StringUtils.isEmpty(certificateAgencies)){
            CommonUtilsKt.showShortToast(mContext,"请输入发证机关");
            return;
        }

        // Company-level values go on the request itself. Person, registration, bank-name and
        // supervision values go on the nested CompanyProjectInfo.
        request.setName(unitName);
        request.setRegisteredCapital(registeredCapital);
        request.setContactName(contacts);
        request.setContactMobile(contactsMobile);
        request.setCreditCode(socialCreditCode);
        request.setTaxIdentificationNum(creditCode);
        request.setPayAccount(baseAccount);
        request.setBankOfDeposit(baseOpenBank);
        request.setEmail(email);
        request.setProvince(provinceID);
        request.setCity(cityID);
        request.setArea(countyID);
        request.setAddress(address);
        request.setCompanyType(dwlxID);
        request.setCertificateAgencies(certificateAgencies);

        CompanyProjectInfo companyProjectInfo = new CompanyProjectInfo();
        companyProjectInfo.setLegalName(legalPersonName);
        companyProjectInfo.setLegalMobile(ownerMobile);
        companyProjectInfo.setProjManager(projLeaderName);
        companyProjectInfo.setProjManagerMobile(projLeaderMobile);
        companyProjectInfo.setEmployerLabourName(labourLeaderName);
        companyProjectInfo.setEmployerLabourMobile(labourLeaderMobile);
        companyProjectInfo.setRegisterAddress(registrationAddress);
        companyProjectInfo.setBankOfName(baseOpenAccountName);
        companyProjectInfo.setRegisterDate(registerDate);
        companyProjectInfo.setSupervisionStatus(isNrjg);

        // An id is set only when the intent supplied one, so add requests go out without it.
        if (!StringUtils.isEmpty(editId)) {
            request.setId(editId);
        }

        request.setCompanyProjectInfo(companyProjectInfo);

        // In add mode tv_ssdw is filled only by a lookup pick, so passing the unit-name check
        // above means tianYanInfo has been set. In edit mode the org type comes from the loaded
        // record.
        if(isEdit){
            request.setCompanyOrgType(companyOrgType);
        }else {
            request.setCompanyOrgType(tianYanInfo.getCompanyOrgType());
        }


        // The dialog is shown before the request and is dismissed in case 504.
        progress.show();
        labourDao.saveUnitConstruction(mContext, request, handler,progress);
    }


    /**
     * Unit-type popup over the companyType labels. It is built once, so its options and starting
     * position are the ones at the first open. A pick is mapped back to its code by matching
     * getValue() in companyTypes, and the first match wins if labels repeat.
     */
    private void showpeptypeSelector() {

        if (typeSelectors == null) {
            int position = 0;
            String currentText = tv_dwlx.getText().toString();
            if (!StringUtils.isEmpty(currentText)) {
                position = Utils.scrollToPosition(currentText, companyType);
            }

            typeSelectors = new PopowindowSexSelectors((Activity) mContext,
                    companyType, position, new PopCallBack() {
                @Override
                public void getSelect(String name) {
                    tv_dwlx.setText(name);
                    for (int i = 0; i < companyTypes.size(); i++) {
                        if (name.equals(companyTypes.get(i).getValue())) {
                            dwlxID = companyTypes.get(i).getOrders();
                            break;
                        }
                    }

                }
            });
        }
        typeSelectors.showAtLocation((View) parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fills the form from the company picked on the lookup screen, reacting to result code 1001
     * with data whatever the request code. The fields are first unlocked. The credit code, tax
     * number and issuing authority are then locked again when the lookup supplied a value, so only
     * the missing ones can be typed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(1001 == resultCode && data != null){
            tv_xydm.setEnabled(true);
            tv_nssbh.setEnabled(true);
            tv_frxm.setEnabled(true);
            tv_zczj.setEnabled(true);
            tv_fzjg.setEnabled(true);
            et_lxr.setEnabled(true);



            // Read from the "tianYanInfo" extra and kept so the save can send its org type.
            tianYanInfo = (CompanyInformationInfo)data.getSerializableExtra("tianYanInfo");
            tv_ssdw.setText(tianYanInfo.getName());
            String creditCode = tianYanInfo.getCreditCode();
            tv_xydm.setText(creditCode);
            if(!StringUtils.isEmpty(creditCode)){
                tv_xydm.setEnabled(false);
                tv_xydm.setTextColor(Color.BLACK);
            }

            String taxIdentificationNum = tianYanInfo.getTaxIdentificationNum(); //纳税识别号
            tv_nssbh.setText(taxIdentificationNum);
            if(!StringUtils.isEmpty(taxIdentificationNum)){
                tv_nssbh.setEnabled(false);
                tv_nssbh.setTextColor(Color.BLACK);
            }

            String registeredCapital = tianYanInfo.getRegisteredCapital(); //注册资金
            // Capital goes through Utils.decimalOfTow before it is shown. Only its color depends
            // on the raw value being non-empty.
            tv_zczj.setText(Utils.decimalOfTow(registeredCapital));
            if(!StringUtils.isEmpty(registeredCapital)){
                tv_zczj.setTextColor(Color.BLACK);
            }

            // The establish time is parsed as epoch milliseconds and shown as yyyy-MM-dd in the
            // device's default time zone; for example, 86400000 shows as 1970-01-02 in UTC. A
            // value that isn't a whole number makes Long.parseLong throw NumberFormatException.
            // With no time, the date row is enabled for manual picking.
            String estiblishTime = tianYanInfo.getEstiblishTime();//注册时间
            if(!StringUtils.isEmpty(estiblishTime)){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String s = sdf.format(new Date(Long.parseLong(estiblishTime)));
                tv_zcsj.setText(s);
                tv_zcsj.setTextColor(Color.BLACK);
            }else{
                rl_zcsj.setEnabled(true);
            }

            String address = tianYanInfo.getAddress(); //注册地址
            if(!StringUtils.isEmpty(address)){
                //注册地址字符串解析
                List<Map<String, String>> maps = Utils.addressResolution(address);
                String province = null;
                String city = null;
                String county = null;
                String detailedAddress = null;
                if (maps.size() > 0) {
                    Map<String, String> stringStringMap = maps.get(0);
                    for (String key : stringStringMap.keySet()) {
                        if ("province".equals(key)) {
                            province = stringStringMap.get(key);
                        }
                        if ("city".equals(key)) {
                            city = stringStringMap.get(key);
                        }
                        if ("county".equals(key)) {
                            county = stringStringMap.get(key);
                        }
                        if ("village".equals(key)) {
                            detailedAddress = stringStringMap.get(key);
                        }
                    }

                    if ("北京市".equals(city)) {
                        province = "北京市";
                    } else if ("上海市".equals(city)) {
                        province = "上海市";
                    } else if ("天津市".equals(city)) {
                        province = "天津市";
                    } else if ("澳门特别行政区".equals(city)) {
                        province = "澳门特别行政区";
                    } else if ("香港特别行政区".equals(city)) {
                        province = "香港特别行政区";
                    } else {
                        if (province != null && !"".equals(province)) {
                            //说明省是真的
                        } else {
                            province = null;
                            city = null;
                            county = null;
                        }
                    }
                }

                // All three names are needed. If any is missing, the office address is cleared and
                // the region IDs keep whatever values they already had.
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(county)) {
                    tv_lxdz.setText("");
                } else {

                    // Utils.getAddress in mode 2 is split on commas here. With at least three
                    // parts, they become the province, city and county IDs in that order; with
                    // fewer parts, the IDs are left unchanged.
                    String address1 = Utils.getAddress(this, province, city, county, 2);
                    if (address1 != null) {
                        String[] split = address1.split(",");
                        if (split != null && split.length > 2) {
                            if (!"北京市".equals(province) || !"上海市".equals(province)
                                    || !"天津市".equals(province) || !"澳门特别行政区".equals(province)
                                    || !"香港特别行政区".equals(province)) {
                                provinceID = split[0];
                            }
                            cityID = split[1];
                            countyID = split[2];
                        }
                    }
                    // The display follows the same rule as the popup: municipalities and SARs show
                    // city plus county, and all others show province, city and county.
                    if ("北京市".equals(city) || "上海市".equals(city) || "天津市".equals(city) || "澳门特别行政区".equals(city) || "香港特别行政区".equals(city)) {
                        tv_lxdz.setText(city + county);
                    } else {
                        tv_lxdz.setText(province + city + county);
                    }
                    et_xxdz.setText(detailedAddress);
                }
            }

            // The full lookup address always becomes the registered address, whether or not it
            // could be split into names.
            if(!StringUtils.isEmpty(address)){
                tv_zcdz.setText(address);
                tv_zcdz.setTextColor(Color.BLACK);
            }


            // The lookup's contact name fills the legal-person field, which stays editable even
            // when filled.
            String contactName = tianYanInfo.getContactName(); //法人姓名
            tv_frxm.setText(contactName);
            if(!StringUtils.isEmpty(contactName)){
                tv_frxm.setTextColor(Color.BLACK);
            }


            // The issuing authority is locked only when the lookup supplied one.
            String certificateAgencies = tianYanInfo.getCertificateAgencies(); //发证机关
            tv_fzjg.setText(certificateAgencies);
            if(!StringUtils.isEmpty(certificateAgencies)){
                tv_fzjg.setEnabled(false);
                tv_fzjg.setTextColor(Color.BLACK);
            }
        }

    }
}
