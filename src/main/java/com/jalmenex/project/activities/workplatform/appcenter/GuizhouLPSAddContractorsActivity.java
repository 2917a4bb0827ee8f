/*
 * Collects a company's registration, legal-person, labour-manager and contact details for the
 * current project, validates them and submits them through LabourDao.saveUnitConstruction. Startup
 * requests the unit-type list. The handler's case 500 stores that list and, when the "xgxx" extra
 * equals "xgxx", then requests the existing record, which case 200 loads into the form through
 * upViewData. In add mode the company is picked in AddParticipatingUnitsActivity and
 * onActivityResult prefills the form from the returned object. The region IDs, type code and
 * organisation type set along these paths are what saveData sends, and case 504 closes the screen
 * after a successful save.
 */
package com.jalmenex.project.activities.workplatform.appcenter;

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

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import com.jalmenex.project.utils.IdCardUtils;
import com.jalmenex.project.utils.SesSharedReferences;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 添加参建单位
 */
public class GuizhouLPSAddContractorsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Address popup. showSelector creates it on first use and reuses it afterwards, and
     * onBackPressed closes it before the screen itself can be left.
     */
    private PopowindowAddressSelectors mAddressSelectors;
    private TextView tv_save, tv_cancle, tv_zcsj, tv_lxdz, tv_bgdzTitle, tv_ssdw, iv_add, tv_dwcjlx;
    private EditText tv_xydm, tv_nssbh, tv_frxm, tv_frsfzh, tv_frdh, tv_zczj, tv_zcdz, tv_fzjg, et_lxr, et_xxdz, et_lxdh, et_email,
            et_lzfzr, et_lzfzrsfzh, et_lzfzrdh;
    private LinearLayout parent, ll_frxm, ll_nssbh, ll_fzjg, ll_frsfzh, ll_frdh, ll_zczj, ll_zcdz, ll_lfzr, ll_lzfzrsfzh, ll_lzfzrdh, ll_jbzhzh, ll_jbzhkhyh, ll_jbzhkhmc;
    private RelativeLayout rl_zcsj, rl_lxdz, rl_dwcjlx;
    private LabourDao labourDao;
    private Utils utils;
    private TitleBarUtils titleBarUtils;
    private Context mContext;
    private CompanyInformationInfo tianYanInfo;
    /**
     * registerDate is filled from the loaded record or from the picked company's timestamp.
     * saveData still sends the date label's text, because its second setRegisterDate call replaces
     * this value.
     */
    private String registerDate, xgxx, editId;//编辑信息的接口调用
    /**
     * Becomes true only after the edit record loads successfully in case 200. saveData then sends
     * the loaded companyOrgType rather than the picked company's.
     */
    private boolean isEdit = false;
    private PopowindowSexSelectors typeSelectors;
    private String[] organization, economicType;//所属机构
    private PopowindowSexSelectors gzTypeSelectors; //选择单位参建类型
    private String ysbCityBj;//省、市标记
    /**
     * Display labels of the unit types, index-aligned with companyTypes. This array is what the
     * type popup shows.
     */
    private String[] companyType;//获取单位类型返回
    /**
     * Unit types from case 500. Each entry pairs a label (getValue) with the code (getOrders) that
     * is stored and sent on save.
     */
    private List<companyTypeInfo> companyTypes;
    private UnitTypeBean result;
    private UnitTypeInfo unitTypeInfo;
    private UnitConstructionBean unitConstructionBean;
    private DialogProgress progress;
    /**
     * Region IDs sent on save. They are set from the loaded record, from the address popup
     * callback, or by resolving the picked company's address to IDs.
     */
    private String provinceID, cityID, countyID;
    private String jjlxID = null;
    private String dwlxID = null;
    private String ssjgID = null;
    /**
     * corpType and dwlxID are always assigned together and hold the same type code. companyOrgType
     * is assigned only from the loaded record.
     */
    private String corpType = null, companyOrgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contractors_gzlps_activity);
        mContext = this;
        // editId is used both to fetch the record in edit mode and as the id sent on save.
        editId = getIntent().getStringExtra("id");
        xgxx = getIntent().getStringExtra("xgxx");
        ysbCityBj = SesSharedReferences.getYsbCityType(mContext);
        // One dialog is created and handed to every LabourDao call on this screen, and the handler
        // dismisses it when replies arrive.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        labourDao = LabourDao.getInstance();
        utils = Utils.getInstance();
        titleBarUtils = new TitleBarUtils(this);
        Calendar calendar = Calendar.getInstance();
        initView();
        initData();
    }

    /**
     * 初始化请求数据
     */
    private void initData() {
        progress.dismiss();
        // This request starts the load chain. Its reply (case 500) issues the edit-record request,
        // so the type list is in place before upViewData maps a stored type code to its label.
        labourDao.getDwlx(mContext, handler, progress);//单位类型
    }


    /**
     * 初始化布局
     */
    private void initView() {
        tv_ssdw = findViewById(R.id.tv_ssdw);
        iv_add = findViewById(R.id.iv_add);
        tv_xydm = findViewById(R.id.tv_xydm);
        tv_nssbh = findViewById(R.id.tv_nssbh);
        tv_fzjg = findViewById(R.id.tv_fzjg);
        tv_frxm = findViewById(R.id.tv_frxm);
        tv_frsfzh = findViewById(R.id.tv_frsfzh);
        tv_frdh = findViewById(R.id.tv_frdh);
        tv_zczj = findViewById(R.id.tv_zczj);
        tv_zcdz = findViewById(R.id.tv_zcdz);
        rl_zcsj = findViewById(R.id.rl_zcsj);
        tv_zcsj = findViewById(R.id.tv_zcsj);
        tv_bgdzTitle = findViewById(R.id.tv_bgdzTitle);
        tv_lxdz = findViewById(R.id.tv_lxdz);
        et_xxdz = findViewById(R.id.et_xxdz);
        et_lxr = findViewById(R.id.et_lxr);
        et_lxdh = findViewById(R.id.et_lxdh);
        et_email = findViewById(R.id.et_email);
        et_lzfzr = findViewById(R.id.et_lzfzr);
        et_lzfzrsfzh = findViewById(R.id.et_lzfzrsfzh);
        et_lzfzrdh = findViewById(R.id.et_lzfzrdh);
        rl_lxdz = findViewById(R.id.rl_lxdz);
        rl_dwcjlx = findViewById(R.id.rl_dwcjlx);
        tv_dwcjlx = findViewById(R.id.tv_dwcjlx);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_save = findViewById(R.id.tv_save);
        parent = findViewById(R.id.parent);
        //设置禁止输入空格
        Utils.setEditTextInhibitInputSpace(tv_xydm);
        Utils.setEditTextInhibitInputSpace(tv_nssbh);
        Utils.setEditTextInhibitInputSpace(tv_fzjg);
        Utils.setEditTextInhibitInputSpace(tv_frxm);
        Utils.setEditTextInhibitInputSpace(tv_frsfzh);
        Utils.setEditTextInhibitInputSpace(tv_zczj);
        Utils.setEditTextInhibitInputSpace(tv_zcdz);
        Utils.setEditTextInhibitInputSpace(tv_frdh);
        Utils.setEditTextInhibitInputSpace(et_xxdz);
        Utils.setEditTextInhibitInputSpace(et_lxr);
        Utils.setEditTextInhibitInputSpace(et_lxdh);
        Utils.setEditTextInhibitInputSpace(et_email);
        Utils.setEditTextInhibitInputSpace(et_lzfzr);
        Utils.setEditTextInhibitInputSpace(et_lzfzrsfzh);
        Utils.setEditTextInhibitInputSpace(et_lzfzrdh);
        //限制输入长度
        Utils.setEditTextLengthLimit(et_lxdh, 11);
        Utils.setEditTextLengthLimit(tv_frdh, 11);
        Utils.setEditTextLengthLimit(tv_zczj, 14);
        Utils.setEditTextLengthLimit(et_lzfzrdh, 11);
        Utils.setEditTextLengthLimit(tv_xydm, 18);
        Utils.setEditTextLengthLimit(tv_nssbh, 18);
        //表单控件
        ll_frxm = findViewById(R.id.ll_frxm);
        ll_nssbh = findViewById(R.id.ll_nssbh);
        ll_fzjg = findViewById(R.id.ll_fzjg);
        ll_frsfzh = findViewById(R.id.ll_frsfzh);
        ll_frdh = findViewById(R.id.ll_frdh);
        ll_zczj = findViewById(R.id.ll_zczj);
        ll_zcdz = findViewById(R.id.ll_zcdz);
        ll_lfzr = findViewById(R.id.ll_lfzr);
        ll_lzfzrsfzh = findViewById(R.id.ll_lzfzrsfzh);
        ll_lzfzrdh = findViewById(R.id.ll_lzfzrdh);
        ll_jbzhzh = findViewById(R.id.ll_jbzhzh);
        ll_jbzhkhyh = findViewById(R.id.ll_jbzhkhyh);
        ll_jbzhkhmc = findViewById(R.id.ll_jbzhkhmc);
        //设置监听
        iv_add.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        rl_lxdz.setOnClickListener(this);
        rl_dwcjlx.setOnClickListener(this);
        rl_zcsj.setOnClickListener(this);
        // These three fields start locked. onActivityResult unlocks them and locks again those the
        // picked company fills. Edit mode hides the pick button, so they stay locked showing the
        // loaded values.
        tv_xydm.setEnabled(false);
        tv_nssbh.setEnabled(false);
        tv_fzjg.setEnabled(false);

        // Edit mode is chosen only when the extra equals "xgxx". The pick button is then hidden,
        // so the unit cannot be replaced, and the loaded fields are shown in black.
        if (xgxx != null && "xgxx".equals(xgxx)) {//编辑
            titleBarUtils.setMiddleTitleText("编辑参建单位");
            titleBarUtils.setLeftImageRes(R.mipmap.back);
            titleBarUtils.setLeftImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            iv_add.setVisibility(View.GONE);
            tv_ssdw.setTextColor(Color.BLACK);
            tv_xydm.setTextColor(Color.BLACK);
            tv_nssbh.setTextColor(Color.BLACK);
            tv_frxm.setTextColor(Color.BLACK);
            tv_frsfzh.setTextColor(Color.BLACK);
            tv_frdh.setTextColor(Color.BLACK);
            tv_zczj.setTextColor(Color.BLACK);
            tv_zcdz.setTextColor(Color.BLACK);
            tv_fzjg.setTextColor(Color.BLACK);
            et_lxr.setTextColor(Color.BLACK);
        } else {//添加
            titleBarUtils.setMiddleTitleText("添加参建单位");
        }
        // Saving runs only from onSingleClick. onFastClick just logs, so a quick repeat tap does
        // not call saveData again.
        tv_save.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                saveData();
            }

            @Override
            protected void onFastClick() {
                Log.e("添加参建单位保存------->", "连续点击多次");
            }
        });
    }


    /**
     * 回显编辑数据
     *
     * @param infoBean
     */
    private void upViewData(UpDataInfo infoBean) {
        // A null record leaves the form untouched. Top-level fields are copied straight into their
        // views. The nested CompanyProjectInfo supplies the legal-person, labour-manager,
        // registered-address and registration-date fields only when it is present.
        if (infoBean != null) {
            companyOrgType = infoBean.getCompanyOrgType();//单位类型
            //所属单位
            tv_ssdw.setText(infoBean.getName());

            tv_xydm.setText(infoBean.getCreditCode());
            //联系人

            et_lxr.setText(infoBean.getContactName());

            //联系电话

            et_lxdh.setText(infoBean.getContactMobile());

            //邮箱
            et_email.setText(infoBean.getEmail());


            //纳税识别号

            tv_nssbh.setText(infoBean.getTaxIdentificationNum());


            //注册资金

            tv_zczj.setText(Utils.decimalOfTow(infoBean.getRegisteredCapital()));

            //发证机关

            tv_fzjg.setText(infoBean.getCertificateAgencies());


            //单位参建类型
            String companyType = infoBean.getCompanyType();
            // The type code is stored in dwlxID and corpType only when the type list is already
            // loaded. The label is then found by matching the code against getOrders. If nothing
            // matches, the label stays empty while the code is kept, and saveData stops at its
            // unit-type check.
            if (companyType != null) {
                if (companyTypes != null) {
                    dwlxID = companyType;
                    corpType = companyType;
                    for (int i = 0; i < companyTypes.size(); i++) {
                        if (companyType.equals(companyTypes.get(i).getOrders())) {
                            tv_dwcjlx.setText(companyTypes.get(i).getValue());
                            break;
                        }
                    }
                }
            }

            //详细地址
            et_xxdz.setText(infoBean.getAddress());

            //CompanyProjectInfo
            CompanyProjectInfo companyProjectInfo = infoBean.getCompanyProjectInfo();
            if (companyProjectInfo != null) {

                //法人身份证号码
                tv_frsfzh.setText(companyProjectInfo.getLegalIdcard());


                //法人电话
                tv_frdh.setText(companyProjectInfo.getLegalMobile());


                //注册地址
                tv_zcdz.setText(companyProjectInfo.getRegisterAddress());


                //劳资负责人
                et_lzfzr.setText(companyProjectInfo.getEmployerLabourName());


                //劳资负责人身份证号码
                et_lzfzrsfzh.setText(companyProjectInfo.getEmployerLabourIdcard());

                //劳资负责人手机号码
                et_lzfzrdh.setText(companyProjectInfo.getEmployerLabourMobile());

                //法人
                tv_frxm.setText(companyProjectInfo.getLegalName());

                //注册时间
                registerDate = companyProjectInfo.getRegisterDate();
                // The stored date string is shown as it is, while the picked-company path formats
                // a millisecond timestamp instead.
                tv_zcsj.setText(registerDate);

            }
            et_xxdz.setText(infoBean.getAddress());
            provinceID = infoBean.getProvince();
            cityID = infoBean.getCity();
            countyID = infoBean.getArea();


            //根据ID获取名字
            String address = Utils.getAddress(this, provinceID, cityID, countyID, 1);
            if (address != null) {
                String[] split = address.split(",");
                if (split != null && split.length > 2) {
                    if (split[0].equals(split[1])) {
                        tv_lxdz.setText(split[1] + split[2]);
                    } else {
                        tv_lxdz.setText(address.replace(",", ""));

                    }
                } else if (split != null && split.length > 1) {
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
     * 事件集合
     */
    @Override
    public void onClick(View v) {
        // One listener serves the pick button, cancel, and the address, unit-type and
        // registration-date rows. The save button has its own listener.
        int id = v.getId();
        if (id == R.id.iv_add) {//添加参建单位
            Intent intent = new Intent(mContext, AddParticipatingUnitsActivity.class);
            // Request code 1001 is passed here, but onActivityResult compares the result code with
            // 1001. The picker therefore has to finish with result code 1001 for its data to be
            // used.
            startActivityForResult(intent, 1001);
        } else if (id == R.id.tv_cancle) {//取消
            finish();
        } else if (id == R.id.rl_lxdz) {//联系地址
            // The popup should open at the address already shown, so the label text is parsed back
            // into province, city and county names.
            String s = tv_lxdz.getText().toString().trim();//获取当前
            if (!TextUtils.isEmpty(s)) {
                String province = null;
                String city = null;
                String county = null;
                //如果不为空则进行地址拆分
                List<Map<String, String>> mapList = Utils.addressResolution(s);
                if (mapList != null && mapList.size() > 0) {
                    Map<String, String> map = mapList.get(0);
                    for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
                        String key = (String) iterator.next();
                        if ("province".equals(key)) {
                            province = map.get(key);
                        }
                        if ("city".equals(key)) {
                            city = map.get(key);
                        }
                        if ("county".equals(key)) {
                            county = map.get(key);
                        }
                    }
                    // Labels for the five municipalities and SARs are written without the province
                    // (see the popup callback), so the parsed city is copied into province. For
                    // any other address without a province, all three parts are cleared.
                    // showSelector then applies its default province and city, while county
                    // becomes 其他.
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
                    } else if (province == null || "".equals(province)) {
                        province = null;
                        city = null;
                        county = null;
                    }
                }
                //在进行数据展示，没有查询到具体数据，
                if (county == null) {
                    county = "其他";
                }
                showSelector(province, city, county);
            } else {
                showSelector(null, null, null);

            }
        } else if (id == R.id.rl_dwcjlx) {//单位参建类型
            showGzTypeSelector(); //单位参建类型
        } else if (id == R.id.rl_zcsj) {//注册时间
            showDatePicker();
        }
    }

    /**
     * 选择法人注册时间
     */
    private void showDatePicker() {

        // The picker opens on the date currently shown. The chosen date is written only to the
        // label, and saveData reads that label.
        String s = tv_zcsj.getText().toString();

        Calendar calendar = ZgzTimePickerViewUtils.dateStrToCalendar(s);
        ZgzTimePickerViewUtils.getZgzTimePickerViewUtils(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {


                String time = ZgzTimePickerViewUtils.getTime(date);
                Toast.makeText(getBaseContext(), time, Toast.LENGTH_SHORT).show();
                tv_zcsj.setText(time);
            }
        }, calendar).build().show();
    }


    /**
     * 弹框地址选 模式4
     */
    private void showSelector(String province, String city, String county) {
        // Empty values default to 天津市, 天津市 and 蓟州区, so the wheels always have a starting position.
        if (TextUtils.isEmpty(province)) {
            province = "天津市";
        }
        if (TextUtils.isEmpty(city)) {
            city = "天津市";
        }
        if (TextUtils.isEmpty(county)) {
            county = "蓟州区";
        }
        // The popup and its callback are built once with mode 4. Later calls only move the wheels
        // through SetWheel to the given names.
        if (mAddressSelectors == null) {
            mAddressSelectors = new PopowindowAddressSelectors(this, province, city, county, 4, new AddressCallBack() {
                @Override
                public void address(String province, String city, String county, String provinceId, String cityId, String countyId) {
                    // The label drops the county when 其他 is chosen and drops the province for the
                    // five municipalities and SARs. For example, 天津市, 天津市, 蓟州区 shows as 天津市蓟州区,
                    // and 贵州省, 贵阳市, 其他 shows as 贵州省贵阳市. onClick depends on this format when it
                    // parses the label back.
                    if ("其他".equals(county)) {
                        if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) || "澳门特别行政区".equals(province) || "香港特别行政区".equals(province)) {
                            tv_lxdz.setText(city);
                        } else {
                            tv_lxdz.setText(province + city);
                        }
                    } else {
                        if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) || "澳门特别行政区".equals(province) || "香港特别行政区".equals(province)) {
                            tv_lxdz.setText(city + county);
                        } else {

                            tv_lxdz.setText(province + city + county);
                        }
                    }
                    // The IDs are stored even when the label is cleared just below.
                    provinceID = provinceId;
                    cityID = cityId;
                    countyID = countyId;
                    // An empty province clears the label and restores the hint, and saveData then
                    // stops at the office-address check.
                    if (TextUtils.isEmpty(province)) {
                        tv_lxdz.setText("");
                        tv_lxdz.setHint("请选择联系地址");
                    } else {
                        tv_lxdz.setHint("");
                    }
                }
            });
        } else {
            mAddressSelectors.SetWheel(province, city, county);
        }
        mAddressSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);


    }

    @Override
    public void onBackPressed() {
        // An open address popup takes the first back press. The activity handles it only when no
        // popup is showing.
        if (mAddressSelectors != null && mAddressSelectors.isShowing()) {
            mAddressSelectors.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 保存
     */
    private void saveData() {
        // Checks run roughly in form order. The first failure shows a toast and returns before any
        // request is made, and any values already put into the bean are dropped with it.
        SaveContractorsBean saveContractorsBean = new SaveContractorsBean();
        String ssdw = tv_ssdw.getText().toString();//所属单位
        String xydm = tv_xydm.getText().toString().trim();//信用代码
        String lxr = et_lxr.getText().toString().trim();//联系人
        String lxdh = et_lxdh.getText().toString().trim();//联系电话
        String email = et_email.getText().toString().trim();//邮箱
        String nssbh = tv_nssbh.getText().toString().trim();//纳税识别号
        String zczj = tv_zczj.getText().toString().trim();//注册资金
        String fzjg = tv_fzjg.getText().toString().trim();//发证机关
        String zcsj = tv_zcsj.getText().toString().trim();//注册时间

        if (StringUtils.isEmpty(ssdw)) {
            CommonUtilsKt.showShortToast(mContext, "请添加所属单位");

            return;
        }
        if (StringUtils.isEmpty(xydm)) {
            CommonUtilsKt.showShortToast(mContext, "请输入统一信用代码");

            return;
        }
        if (StringUtils.isEmpty(nssbh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入纳税识别号");

            return;
        }
        if (StringUtils.isEmpty(fzjg)) {
            CommonUtilsKt.showShortToast(mContext, "请输入发证机关");

            return;
        }
        saveContractorsBean.setCertificateAgencies(fzjg);


        CompanyProjectInfo companyProjectInfo = new CompanyProjectInfo();

        String zcdz = tv_zcdz.getText().toString().trim();//注册地址
        String frsfzh = tv_frsfzh.getText().toString().trim();//法人身份证号码
        String frdh = tv_frdh.getText().toString().trim();//法人电话
        String lzfzr = et_lzfzr.getText().toString().trim();//劳资负责人
        String lzfzrsfzh = et_lzfzrsfzh.getText().toString().trim();//劳资负责人身份证号码
        String lzfzrdh = et_lzfzrdh.getText().toString().trim();//劳资负责人手机号码

        String frxm = tv_frxm.getText().toString().trim();//法人
        String dwcjlx = tv_dwcjlx.getText().toString();//单位参建类型
        if (StringUtils.isEmpty(frxm)) {
            CommonUtilsKt.showShortToast(mContext, "请输入法人姓名");

            return;
        }
        if (StringUtils.isEmpty(frsfzh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入法人身份证号");

            return;
        }
        // After the emptiness check, each ID number must also pass IdCardUtils.validateCard, and
        // each phone number must match Constants.phoneExpress.
        if (!IdCardUtils.validateCard(frsfzh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入正确的法人身份证号");

            return;
        }
        if (StringUtils.isEmpty(frdh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入法人电话");

            return;
        }
        if (!utils.isValid(Constants.phoneExpress, frdh)) {
            CommonUtilsKt.showShortToast(this, "请输入正确的法人手机号码");
            return;
        }

        if (StringUtils.isEmpty(zczj)) {
            CommonUtilsKt.showShortToast(mContext, "请输入注册资金");
            return;
        }
        if (StringUtils.isEmpty(zcdz)) {
            CommonUtilsKt.showShortToast(mContext, "请输入注册地址");
            return;
        }
        if (StringUtils.isEmpty(zcsj)) {
            CommonUtilsKt.showShortToast(mContext, "请选择注册时间");
            return;
        }
        // The office-address label is checked directly. It is empty when the popup returned no
        // province or when the picked company's address could not be split into three parts.
        if (StringUtils.isEmpty(tv_lxdz.getText().toString().trim())) {
            CommonUtilsKt.showShortToast(mContext, "请选择办公地址");
            return;
        }

        String xxdz = et_xxdz.getText().toString().trim();//详细地址
        if (StringUtils.isEmpty(xxdz)) {
            CommonUtilsKt.showShortToast(mContext, "请选输入详细地址");
            return;
        }
        if (StringUtils.isEmpty(lxr)) {
            CommonUtilsKt.showShortToast(mContext, "请输入联系人");
            return;
        }
        if (StringUtils.isEmpty(lxdh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入联系电话");
            return;
        }
        if (!utils.isValid(Constants.phoneExpress, lxdh)) {
            CommonUtilsKt.showShortToast(this, "请输入正确的联系手机号码");
            return;
        }
        if (StringUtils.isEmpty(email)) {
            CommonUtilsKt.showShortToast(mContext, "请输入邮箱");
            return;
        }
        if (!Utils.isEmail(email)) {
            CommonUtilsKt.showShortToast(mContext, "请输入正确的邮箱");
            return;
        }
        // The region IDs are sent as they stand. They may still be null if no path ever set them,
        // because only the label text was checked.
        saveContractorsBean.setProvince(provinceID);
        saveContractorsBean.setCity(cityID);
        saveContractorsBean.setArea(countyID);
        saveContractorsBean.setAddress(xxdz);
        saveContractorsBean.setName(ssdw);
        // The project ID is read from shared preferences and turned into a string by
        // concatenation.
        saveContractorsBean.setProjId(SesSharedReferences.getPid(mContext) + "");//projId
        saveContractorsBean.setCreditCode(xydm);//统一社会信用代码
        saveContractorsBean.setEmail(email);
        saveContractorsBean.setCompanyType(dwlxID);
        saveContractorsBean.setContactMobile(lxdh);
        saveContractorsBean.setTaxIdentificationNum(nssbh);
        saveContractorsBean.setRegisteredCapital(zczj);
        saveContractorsBean.setContactName(lxr);

        // A non-null id from the intent is sent with the bean. Without one, the bean's id is not
        // set.
        if (editId != null) {
            saveContractorsBean.setId(editId);

        }


        if (StringUtils.isEmpty(lzfzr)) {
            CommonUtilsKt.showShortToast(mContext, "请输入劳资负责人");
            return;
        }
        if (StringUtils.isEmpty(lzfzrsfzh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入劳资负责人身份证号");
            return;
        }
        if (!IdCardUtils.validateCard(lzfzrsfzh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入正确的劳资负责人身份证号");

            return;
        }
        if (StringUtils.isEmpty(lzfzrdh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入劳资负责人电话");
            return;
        }
        if (!utils.isValid(Constants.phoneExpress, lzfzrdh)) {
            CommonUtilsKt.showShortToast(this, "请输入正确的劳资负责人手机号码");
            return;
        }


        // This check tests the label, not the code. corpType is sent as the code stored by the
        // last successful match.
        if (StringUtils.isEmpty(dwcjlx)) {
            CommonUtilsKt.showShortToast(mContext, "请选择单位参建类型");
            return;
        }

        saveContractorsBean.setCorpType(corpType);


        companyProjectInfo.setRegisterAddress(zcdz);
        companyProjectInfo.setLegalName(frxm);
        companyProjectInfo.setLegalIdcard(frsfzh);
        companyProjectInfo.setLegalMobile(frdh);
        companyProjectInfo.setEmployerLabourName(lzfzr);
        companyProjectInfo.setEmployerLabourIdcard(lzfzrsfzh);
        companyProjectInfo.setEmployerLabourMobile(lzfzrdh);
        companyProjectInfo.setEconomicType(jjlxID);
        companyProjectInfo.setOrganization(ssjgID);
        companyProjectInfo.setRegisterDate(registerDate);
        // The second setRegisterDate replaces the first, so the date sent is the label text zcsj,
        // including any date changed in the picker.
        companyProjectInfo.setRegisterDate(zcsj);
        saveContractorsBean.setCompanyProjectInfo(companyProjectInfo);

        // In add mode, companyOrgType is read from tianYanInfo, which only onActivityResult
        // assigns. An add-mode save therefore depends on a company having been picked.
        if (isEdit) {
            saveContractorsBean.setCompanyOrgType(companyOrgType);
        } else {
            saveContractorsBean.setCompanyOrgType(tianYanInfo.getCompanyOrgType());
        }
        // The dialog stays up until case 504 dismisses it.
        progress.show();
        labourDao.saveUnitConstruction(mContext, saveContractorsBean, handler, progress);
    }


    /**
     * Replies are routed by msg.what with the JSON body in msg.obj. The handler is created during
     * activity construction, so it uses the main thread's Looper. Returning false lets
     * Handler.handleMessage run too, which does nothing by default.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500://单位类型回调
                    progress.dismiss();
                    result = gson.fromJson((String) msg.obj, UnitTypeBean.class);

                    if (result != null) {
                        // The edit-record request below is issued whether or not the reply code
                        // was OK, but only when the reply parsed to a non-null bean.
                        if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (result.getResult() != null) {
                                unitTypeInfo = result.getResult();
                                if (unitTypeInfo != null) {
                                    companyTypes = unitTypeInfo.getCompanyType();
                                    if (companyTypes != null) {
                                        // Labels are copied in list order, so an index into
                                        // companyType matches the same index in companyTypes.
                                        companyType = new String[companyTypes.size()];
                                        for (int i = 0; i < companyTypes.size(); i++) {
                                            companyType[i] = companyTypes.get(i).getValue();
                                        }
                                    }
                                }

                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, result.getMessage());

                        }
                        if (xgxx != null && "xgxx".equals(xgxx)) {//编辑
                            labourDao.getUpData(mContext, editId, handler, progress);

                        }
                    }


                    break;
                case 200://查询参建单位回调
                    UpDataBean upDataBean = gson.fromJson((String) msg.obj, UpDataBean.class);
                    if (upDataBean != null) {
                        if (upDataBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            upViewData(upDataBean.getResult());
                            // isEdit becomes true only on a successful load. A failed load leaves
                            // saveData on the add-mode organisation-type path.
                            isEdit = true;
                        } else {
                            CommonUtilsKt.showShortToast(mContext, upDataBean.getMessage());
                        }
                    }
                    break;
                case 504://保存数据回调
                    progress.dismiss();
                    unitConstructionBean = gson.fromJson((String) msg.obj, UnitConstructionBean.class);
                    if (unitConstructionBean != null && unitConstructionBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(mContext, "保存成功！");
                        // ContractorsListActivity.isFrist is set to true, then the screen closes
                        // through Utils.finishActivity, which is also handed the progress dialog.
                        ContractorsListActivity.isFrist = true;
                        Utils.finishActivity(GuizhouLPSAddContractorsActivity.this, progress);
                    } else if (unitConstructionBean != null) {
                        CommonUtilsKt.showShortToast(mContext, unitConstructionBean.getMessage());
                    }

                    break;
            }

            return false;
        }
    });


    /**
     * 弹框单位参建类型
     */
    private void showGzTypeSelector() {
        // The popup is built once. Its starting index comes from the label only on the first
        // opening, and it keeps the label array captured at that moment.
        if (gzTypeSelectors == null) {
            String s = tv_dwcjlx.getText().toString();
            int i = 0;

            //根据选择位置

            if (!StringUtils.isEmpty(s)) {
                // Utils.scrollToPosition turns the current label into a starting position in
                // companyType. An empty label starts at 0.
                i = Utils.scrollToPosition(s, companyType);
            }

            gzTypeSelectors = new PopowindowSexSelectors(this, companyType, i, new PopCallBack() {

                @Override
                public void getSelect(String name) {
                    tv_dwcjlx.setText(name);
                    // The chosen label is mapped back to its code by matching getValue, and the
                    // first match wins. With no match, corpType and dwlxID keep their previous
                    // code.
                    for (int i = 0; i < companyTypes.size(); i++) {
                        if (name.equals(companyTypes.get(i).getValue())) {


                            corpType = companyTypes.get(i).getOrders();//单位类型
                            dwlxID = companyTypes.get(i).getOrders();//单位类型
                            break;
                        }
                    }

                }
            });
        }
        gzTypeSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 with non-null data fills the form. Any other result leaves it as
        // it is.
        if (1001 == resultCode) {
            if (data != null) {
                // These seven fields are unlocked first. Below, the credit code, tax number and
                // issuing authority are locked again when the company supplies them. The
                // legal-person name, capital, registered address and contact name stay editable.
                tv_xydm.setEnabled(true);
                tv_nssbh.setEnabled(true);
                tv_frxm.setEnabled(true);
                tv_zczj.setEnabled(true);
                tv_zcdz.setEnabled(true);
                tv_fzjg.setEnabled(true);
                et_lxr.setEnabled(true);
                // tianYanInfo is kept in the field because saveData reads its companyOrgType in
                // add mode.
                tianYanInfo = (CompanyInformationInfo) data.getSerializableExtra("tianYanInfo");
                tv_ssdw.setText(tianYanInfo.getName());
                String creditCode = tianYanInfo.getCreditCode();
                tv_xydm.setText(creditCode);
                if (!StringUtils.isEmpty(creditCode)) {
                    tv_xydm.setEnabled(false);
                    tv_xydm.setTextColor(Color.BLACK);
                }

                String taxIdentificationNum = tianYanInfo.getTaxIdentificationNum();
                tv_nssbh.setText(taxIdentificationNum);
                if (!StringUtils.isEmpty(taxIdentificationNum)) {
                    tv_nssbh.setEnabled(false);
                    tv_nssbh.setTextColor(Color.BLACK);

                }
//                注册资金￥
                String registeredCapital = tianYanInfo.getRegisteredCapital();
                tv_zczj.setText(Utils.decimalOfTow(registeredCapital));
                if (!StringUtils.isEmpty(registeredCapital)) {
                    tv_zczj.setTextColor(Color.BLACK);
                }
                //根据时间戳获取时间
                String estiblishTime = tianYanInfo.getEstiblishTime();
                if (!StringUtils.isEmpty(estiblishTime)) {
                    SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
                    // estiblishTime is read as milliseconds since the epoch and formatted as
                    // yyyy-MM-dd in the device's default time zone. For example, 86400000 gives
                    // 1970-01-02 in UTC. Text that is not a whole number makes Long.parseLong
                    // throw.
                    String times = Long.parseLong(estiblishTime) + "";
                    String registerTime = sdr.format(new Date(Long.parseLong(times)));//这个就是把时间戳经过处理得到期望格式的时间
                    registerDate = registerTime;
                    //注册日期
                    tv_zcsj.setText(registerTime);
                    tv_zcsj.setTextColor(Color.BLACK);
                } else {
                    // Without a timestamp the date label is left as it was, and the row stays
                    // enabled for the picker.
                    rl_zcsj.setEnabled(true);
                }
                String address = tianYanInfo.getAddress();
                if (!StringUtils.isEmpty(address)) {
                    String province = null;
                    String city = null;
                    String county = null;
                    String village = null;

                    //如果不为空则进行地址拆分
                    List<Map<String, String>> mapList = Utils.addressResolution(address);
                    if (mapList != null && mapList.size() > 0) {
                        Map<String, String> map = mapList.get(0);
                        for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
                            String key = (String) iterator.next();
                            if ("province".equals(key)) {
                                province = map.get(key);
                            }
                            if ("city".equals(key)) {
                                city = map.get(key);
                            }
                            if ("county".equals(key)) {
                                county = map.get(key);
                            }
                            if ("village".equals(key)) {
                                village = map.get(key);
                            }
                        }
                        // Municipality and SAR cities become the province as well. Any other
                        // address without a province clears every part, which leads to the cleared
                        // label in the else branch below.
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
                        } else if (province == null || "".equals(province)) {
                            province = null;
                            city = null;
                            county = null;
                            village = null;
                        }
                    }

                    // IDs are resolved only when province, city and county are all present.
                    // Otherwise the label is cleared with a hint, and the IDs keep whatever values
                    // they held before.
                    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(county)) {
                        //根据名字获取ID
                        String address1 = Utils.getAddress(this, province, city, county, 2);
                        if (!StringUtils.isEmpty(address1)) {

                            String[] split = address1.split(",");
                            if (split.length > 2) {
                                if (!"北京市".equals(province) || !"上海市".equals(province) || !"天津市".equals(province) || !"澳门特别行政区".equals(province) || !"香港特别行政区".equals(province)) {
                                    provinceID = split[0];
                                }
                                cityID = split[1];
                                countyID = split[2];
                            }
                        }
                        // The label uses the same format as the popup callback (no province for
                        // municipalities and SARs), so onClick can parse it back later. The
                        // village, possibly null, fills the detailed address.
                        if ("北京市".equals(city) || "上海市".equals(city) || "天津市".equals(city) || "澳门特别行政区".equals(city) || "香港特别行政区".equals(city)) {
                            tv_lxdz.setText(city + county);
                        } else {

                            tv_lxdz.setText(province + city + county);
                        }
                        et_xxdz.setText(village);

                    } else {
                        tv_lxdz.setText("");
                        tv_lxdz.setHint("请选择办公地址");

                    }
                }

                // The full, unparsed address also fills the registered address and is shown in
                // black.
                if (!StringUtils.isEmpty(address)) {
                    tv_zcdz.setText(address);

                    tv_zcdz.setTextColor(Color.BLACK);
                }


                //联系人

                String contactName = tianYanInfo.getContactName();
                if (!StringUtils.isEmpty(contactName)) {
                    et_lxr.setText(contactName);
                    et_lxr.setTextColor(Color.BLACK);
                }

                tv_frxm.setText(contactName);
                if (!StringUtils.isEmpty(contactName)) {
                    tv_frxm.setTextColor(Color.BLACK);
                }
                //发证机关
                String certificateAgencies = tianYanInfo.getCertificateAgencies();
                // The issuing authority is always written and is locked only when the company
                // supplies a value, so an empty one stays editable for the required check in
                // saveData.
                tv_fzjg.setText(certificateAgencies);
                if (!StringUtils.isEmpty(certificateAgencies)) {
                    tv_fzjg.setEnabled(false);
                    tv_fzjg.setTextColor(Color.BLACK);
                }
            }
        }
    }


}
