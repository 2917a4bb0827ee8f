/*
 * Collects a participating unit's registration, legal-person, contact, bank-account and
 * classification data, checks it and sends it through LabourDao. onCreate reads the optional "id"
 * and "xgxx" extras, wires the views and requests the type dictionaries. The Handler turns that
 * reply into label arrays. In edit mode it then requests the stored record, so upViewData runs
 * after the dictionaries and can match stored codes to labels. In add mode the unit is picked in
 * AddParticipatingUnitsActivity, and onActivityResult pre-fills and locks fields. Each picker
 * popup stores the chosen label and its orders code; saveData copies the codes into a
 * SaveContractorsBean, and a successful reply closes the screen.
 */
package com.jalmenex.project.activities.workplatform.appcenter;

import android.content.Context;
import android.content.Intent;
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
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so the rows and buttons registered in initView all route through
 * onClick; the save button is the exception and uses a CustomClickListener instead.
 */
public class GuizhouQNZAddContractorsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_dwlx, rl_jjlx, rl_ssjg, rl_qylx;
    private TextView tv_ssdw;
    private TextView iv_add;
    /**
     * Typed as EditText despite the tv_ prefix; initView disables it until a unit is picked or the
     * screen is in edit mode.
     */
    private EditText tv_xydm;
    private EditText tv_nssbh, tv_fzjg, tv_frxm, tv_frsfzh, tv_frdh, tv_zczj, tv_zcdz;
    private TextView tv_zcsj;
    private TextView tv_cancle, tv_save, tv_dwlx, tv_jjlx, tv_ssjg, tv_qylx;
    private DialogProgress progress;
    /**
     * Assigned only in onActivityResult from the picked unit; saveData reads its company org type
     * when isEdit is false.
     */
    private CompanyInformationInfo tianYanInfo;
    private Context mContext;
    private LabourDao labourDao;
    private LinearLayout ll_frxm, ll_nssbh, ll_fzjg, ll_frsfzh, ll_frdh,
            ll_zczj, ll_zcdz, ll_lfzr, ll_lzfzrsfzh, ll_lzfzrdh;
    //基本存款账户信息
    private LinearLayout ll_jbzhzh, ll_jbzhkhyh, ll_jbzhkhmc;
    private EditText et_jbzhzh, et_jbzhkhyh, et_jbzhkhmc;

    private EditText et_lzfzr, et_lzfzrsfzh, et_lzfzrdh, et_lxr, et_lxdh, et_lxrsfz, et_email;
    //联系地址
    private RelativeLayout rl_lxdz;
    private TextView tv_lxdz;
    /**
     * provinceID, cityID and countyID are the region codes saved with the unit. They come from the
     * edit record, from the address popup callback, or from the Utils.getAddress lookup in
     * onActivityResult.
     */
    private String provinceID;
    private String cityID;
    private String countyID;

    /**
     * Built on the first tap of the address row and reused afterwards; onBackPressed closes it
     * before leaving the screen.
     */
    private PopowindowAddressSelectors mAddressSelectors;

    private LinearLayout parent;
    /**
     * Each selector popup is created on its first open and kept, so it holds the label array and
     * scroll position it had at that moment.
     */
    private PopowindowSexSelectors typeSelectors, companyTypeSelector, economicTypeSelector, organizationSelector, enterpriseTypeSelector;
    private PopowindowSexSelectors gzTypeSelectors;
    private UnitTypeBean result;
    private TextView tv_bgdzTitle;
    private EditText et_xxdz;

    private UnitTypeInfo result1;
    private List<companyTypeInfo> companyTypes;
    private List<companyTypeInfo> economicTypes;
    private List<companyTypeInfo> gzCorpTypes;
    /**
     * The String[] label arrays are parallel to the matching List<companyTypeInfo>: index i holds
     * getValue() of list entry i. They stay null until a successful what 500 reply fills them.
     */
    private String[] companyType;
    private String[] economicType;
    private String[] gzCorpType;
    private List<companyTypeInfo> organizations;
    private String[] organization;
    private String[] enterpriseType;
    private String editId;
    private List<companyTypeInfo> enterpriseTypes;
    /**
     * Each ID/Order pair is always assigned the same orders code together. Of these fields, the
     * IDs are what saveData sends, plus corpTypeOrder for the participation type.
     */
    private String companyTypeID;
    private String companyTypeOrder;
    private String economicID;
    private String economicOrder;
    private String organizationID;
    private String organizationOrder;
    private String enterpriseID;
    private String enterpriseOrder;
    private Utils utils;

    //单位参建类型
    private RelativeLayout rl_dwcjlx;
    private TextView tv_dwcjlx;
    private String corpTypeID;


    private String registerDate;
    /**
     * Taken from the edit record and sent back unchanged when isEdit is true.
     */
    private String companyOrgType;

    /**
     * Becomes true only after the edit record reply passes its retCode check; it selects where
     * saveData takes the company org type from.
     */
    private boolean isEdit = false;

    private String jjlxID = null;

    private String ssjgID = null;
    private TitleBarUtils titleBarUtils;

    /**
     * Final value sent as corpType; saveData sets it after corpTypeID, so this one wins.
     */
    private String corpTypeOrder = null;

    /**
     * Edit mode is the extra equal to "xgxx"; any other value or none means add mode.
     */
    private String xgxx;
    private String ysbCityBj;
    private UnitConstructionBean unitConstructionBean;

    // 500: unit type dictionaries, 200: existing unit data for editing, 504: save result
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    // A null parse or a non-ok retCode leaves every dictionary list and array as
                    // it was, so pickers opened later get null data.
                    result = gson.fromJson((String) msg.obj, UnitTypeBean.class);
                    if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (result.getResult() != null) {
                            result1 = result.getResult();
                            if (result1 != null) {
                                companyTypes = result1.getCompanyType();
                                if (companyTypes != null) {
                                    // Filled in list order so a picker index or label maps back to
                                    // the same list entry; three dictionary entries give a
                                    // three-element array.
                                    companyType = new String[companyTypes.size()];
                                    for (int i = 0; i < companyTypes.size(); i++) {
                                        companyType[i] = companyTypes.get(i).getValue();
                                    }
                                }
                                economicTypes = result1.getEconomicType();
                                if (economicTypes != null) {
                                    economicType = new String[economicTypes.size()];
                                    for (int i = 0; i < economicTypes.size(); i++) {
                                        economicType[i] = economicTypes.get(i).getValue();
                                    }
                                }

                                organizations = result1.getOrganization();
                                if (organizations != null) {
                                    organization = new String[organizations.size()];
                                    for (int i = 0; i < organizations.size(); i++) {
                                        organization[i] = organizations.get(i).getValue();
                                    }
                                }
                                gzCorpTypes = result1.getGzCorpType();
                                if (gzCorpTypes != null) {
                                    gzCorpType = new String[gzCorpTypes.size()];
                                    for (int i = 0; i < gzCorpTypes.size(); i++) {
                                        gzCorpType[i] = gzCorpTypes.get(i).getValue();
                                    }
                                }
                                enterpriseTypes = result1.getEnterpriseType();
                                if (enterpriseTypes != null) {
                                    enterpriseType = new String[enterpriseTypes.size()];
                                    for (int i = 0; i < enterpriseTypes.size(); i++) {
                                        enterpriseType[i] = enterpriseTypes.get(i).getValue();
                                    }
                                }
                            }
                        }
                    } else if (result != null) {
                        CommonUtilsKt.showShortToast(mContext, result.getMessage());
                    }
                    // The edit record is requested here, after the dictionary reply whether it
                    // succeeded or not. This keeps the lists needed by upViewData's code-to-label
                    // matching set whenever the dictionary load succeeded.
                    if (xgxx != null && "xgxx".equals(xgxx)) {
                        labourDao.getUpData(mContext, editId, handler, progress);
                    }
                    break;
                case 200:
                    UpDataBean upDataBean = gson.fromJson((String) msg.obj, UpDataBean.class);
                    // On a null parse or a failing code the form stays empty and isEdit stays
                    // false, so a later save takes the add-mode path.
                    if (upDataBean == null || !upDataBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (upDataBean != null) {
                            CommonUtilsKt.showShortToast(mContext, upDataBean.getMessage());
                        }
                        return false;
                    }
                    upViewData(upDataBean.getResult());
                    // From here saveData reuses the record's companyOrgType instead of reading
                    // tianYanInfo.
                    isEdit = true;
                    break;

                case 504:
                    progress.dismiss();
                    unitConstructionBean = gson.fromJson((String) msg.obj, UnitConstructionBean.class);
                    if (unitConstructionBean != null && unitConstructionBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(mContext, "保存成功！");
                        // Static flag on the list screen, set before this screen closes on a
                        // successful save.
                        ContractorsListActivity.isFrist = true;
                        Utils.finishActivity(GuizhouQNZAddContractorsActivity.this, progress);
                    } else if (unitConstructionBean != null) {
                        CommonUtilsKt.showShortToast(mContext, unitConstructionBean.getMessage());
                    }
                    break;
                default:
                    break;

            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contractors_gzqnz_activity);
        mContext = this;
        Intent intent = getIntent();
        editId = intent.getStringExtra("id");
        xgxx = intent.getStringExtra("xgxx");


        // Read from shared preferences at start; the shown code does not use it further.
        ysbCityBj = SesSharedReferences.getYsbCityType(mContext);

        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        labourDao = LabourDao.getInstance();
        utils = Utils.getInstance();
        titleBarUtils = new TitleBarUtils(this);

        Calendar.getInstance();
        initView();
        initData();
    }

    private void initData() {
        progress.dismiss();
        // Starts the request chain; the dictionary reply comes back to handler as what 500.
        labourDao.getDwlx(mContext, handler, progress);
    }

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
        et_lxr =  findViewById(R.id.et_lxr);
        et_lxdh = findViewById(R.id.et_lxdh);
        et_lxrsfz = findViewById(R.id.et_lxrsfz);
        et_email = findViewById(R.id.et_email);
        et_lzfzr = findViewById(R.id.et_lzfzr);
        et_lzfzrsfzh = findViewById(R.id.et_lzfzrsfzh);
        et_lzfzrdh = findViewById(R.id.et_lzfzrdh);
        et_jbzhzh = findViewById(R.id.et_jbzhzh);
        et_jbzhkhyh = findViewById(R.id.et_jbzhkhyh);
        et_jbzhkhmc = findViewById(R.id.et_jbzhkhmc);
        rl_lxdz = findViewById(R.id.rl_lxdz);
        rl_dwlx = findViewById(R.id.rl_dwlx);
        tv_dwlx = findViewById(R.id.tv_dwlx);
        rl_jjlx = findViewById(R.id.rl_jjlx);
        tv_jjlx = findViewById(R.id.tv_jjlx);
        rl_ssjg = findViewById(R.id.rl_ssjg);
        tv_ssjg = findViewById(R.id.tv_ssjg);
        rl_dwcjlx = findViewById(R.id.rl_dwcjlx);
        tv_dwcjlx = findViewById(R.id.tv_dwcjlx);
        rl_qylx = findViewById(R.id.rl_qylx);
        tv_qylx = findViewById(R.id.tv_qylx);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_save = findViewById(R.id.tv_save);
        parent = findViewById(R.id.parent);

        // Every typed field rejects space input, so values such as codes and phone numbers reach
        // the trim-and-check steps of saveData without inner spaces.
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
        Utils.setEditTextInhibitInputSpace(et_lxrsfz);

        Utils.setEditTextInhibitInputSpace(et_jbzhzh);
        Utils.setEditTextInhibitInputSpace(et_jbzhkhyh);
        Utils.setEditTextInhibitInputSpace(et_jbzhkhmc);
        Utils.setEditTextInhibitInputSpace(et_email);
        Utils.setEditTextInhibitInputSpace(et_lzfzr);
        Utils.setEditTextInhibitInputSpace(et_lzfzrsfzh);
        Utils.setEditTextInhibitInputSpace(et_lzfzrdh);

        // Input caps: 11 characters for the three phone fields, 14 for registered capital, 18 for
        // the credit code and the tax number.
        Utils.setEditTextLengthLimit(et_lxdh, 11);
        Utils.setEditTextLengthLimit(tv_frdh, 11);
        Utils.setEditTextLengthLimit(tv_zczj, 14);
        Utils.setEditTextLengthLimit(et_lzfzrdh, 11);
        Utils.setEditTextLengthLimit(tv_xydm, 18);
        Utils.setEditTextLengthLimit(tv_nssbh, 18);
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

        iv_add.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        rl_lxdz.setOnClickListener(this);
        rl_dwcjlx.setOnClickListener(this);
        rl_zcsj.setOnClickListener(this);


        rl_dwlx.setOnClickListener(this);
        rl_jjlx.setOnClickListener(this);
        rl_ssjg.setOnClickListener(this);
        rl_qylx.setOnClickListener(this);

        // These three start locked; onActivityResult re-enables them and locks again only those
        // the picked unit fills.
        tv_xydm.setEnabled(false);
        tv_nssbh.setEnabled(false);
        tv_fzjg.setEnabled(false);

        // Edit mode hides the unit picker so the unit cannot be swapped, and paints the pre-filled
        // fields black.
        if (xgxx != null && "xgxx".equals(xgxx)) {
            titleBarUtils.setMiddleTitleText("编辑参建单位");
            titleBarUtils.setLeftImageRes(R.mipmap.back);
            titleBarUtils.setLeftImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            iv_add.setVisibility(View.GONE);

            // 0xff000000 is opaque black in ARGB; the same colour marks supplied values in
            // onActivityResult.
            tv_ssdw.setTextColor(0xff000000);
            tv_xydm.setTextColor(0xff000000);
            tv_nssbh.setTextColor(0xff000000);
            tv_frxm.setTextColor(0xff000000);
            tv_frsfzh.setTextColor(0xff000000);
            tv_frdh.setTextColor(0xff000000);
            tv_zczj.setTextColor(0xff000000);
            tv_zcdz.setTextColor(0xff000000);
            tv_fzjg.setTextColor(0xff000000);
            et_lxr.setTextColor(0xff000000);

        } else {
            titleBarUtils.setMiddleTitleText("添加参建单位");
        }

        // Taps that reach onSingleClick start saveData; onFastClick only writes a log line.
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
     * Set in initView; onActivityResult enables it when the picked unit has no establish time.
     */
    private RelativeLayout rl_zcsj;

    /**
     * Fills the form from the edit record. Each stored type code is compared with getOrders() of
     * its dictionary list to find the label to show. A null code or null list leaves both the ID
     * fields and the label untouched.
     */
    private void upViewData(UpDataInfo upDataInfo) {
        if (upDataInfo != null) {
            companyOrgType = upDataInfo.getCompanyOrgType();
            tv_ssdw.setText(upDataInfo.getName());

            tv_xydm.setText(upDataInfo.getCreditCode());

            et_lxr.setText(upDataInfo.getContactName());
            //联系电话
            et_lxdh.setText(upDataInfo.getContactMobile());
            et_email.setText(upDataInfo.getEmail());

            tv_nssbh.setText(upDataInfo.getTaxIdentificationNum());

            tv_zczj.setText(Utils.decimalOfTow(upDataInfo.getRegisteredCapital()));
            tv_fzjg.setText(upDataInfo.getCertificateAgencies());
            et_lxrsfz.setText(upDataInfo.getContactIdCardNo());

            et_jbzhzh.setText(upDataInfo.getPayAccount());
            et_jbzhkhyh.setText(upDataInfo.getBankOfDeposit());

            // The IDs are set from the code even when no entry matches; the label then stays
            // blank, and saveData stops at the matching select-type check.
            String companyType = upDataInfo.getCompanyType();
            if (companyType != null && companyTypes != null) {
                companyTypeID = companyType;
                companyTypeOrder = companyType;
                for (int i = 0; i < companyTypes.size(); i++) {
                    if (companyType.equals(companyTypes.get(i).getOrders())) {
                        tv_dwlx.setText(companyTypes.get(i).getValue());
                        break;
                    }
                }
            }

            String corpType = upDataInfo.getCorpType();
            // Unlike the other types, an empty string is skipped here as well as null.
            if (!StringUtils.isEmpty(corpType) && gzCorpTypes != null) {
                corpTypeID = corpType;
                corpTypeOrder = corpType;
                for (int i = 0; i < gzCorpTypes.size(); i++) {
                    if (corpType.equals(gzCorpTypes.get(i).getOrders())) {
                        tv_dwcjlx.setText(gzCorpTypes.get(i).getValue());
                        break;
                    }
                }
            }
            String enterpriseType = upDataInfo.getEnterpriseType();
            if (enterpriseType != null && enterpriseTypes != null) {
                enterpriseID = enterpriseType;
                enterpriseOrder = enterpriseType;
                for (int i = 0; i < enterpriseTypes.size(); i++) {
                    if (enterpriseType.equals(enterpriseTypes.get(i).getOrders())) {
                        tv_qylx.setText(enterpriseTypes.get(i).getValue());
                        break;
                    }
                }
            }

            et_xxdz.setText(upDataInfo.getAddress());

            CompanyProjectInfo companyProjectInfo = upDataInfo.getCompanyProjectInfo();
            if (companyProjectInfo != null) {
                tv_frsfzh.setText(companyProjectInfo.getLegalIdcard());
                tv_frdh.setText(companyProjectInfo.getLegalMobile());
                tv_zcdz.setText(companyProjectInfo.getRegisterAddress());
                et_lzfzr.setText(companyProjectInfo.getEmployerLabourName());
                et_lzfzrsfzh.setText(companyProjectInfo.getEmployerLabourIdcard());
                et_lzfzrdh.setText(companyProjectInfo.getEmployerLabourMobile());
                tv_frxm.setText(companyProjectInfo.getLegalName());

                // Shown as received; the date picker later parses this same text to preset its
                // wheels.
                registerDate = companyProjectInfo.getRegisterDate();
                tv_zcsj.setText(registerDate);
                et_jbzhkhmc.setText(companyProjectInfo.getBankOfName());
                String economicType = companyProjectInfo.getEconomicType();
                if (economicType != null && economicTypes != null) {
                    economicID = economicType;
                    economicOrder = economicType;
                    for (int i = 0; i < economicTypes.size(); i++) {
                        if (economicType.equals(economicTypes.get(i).getOrders())) {
                            tv_jjlx.setText(economicTypes.get(i).getValue());
                            break;
                        }
                    }
                }
                String organization = companyProjectInfo.getOrganization();
                if (organization != null && organizations != null) {
                    organizationID = organization;
                    organizationOrder = organization;
                    for (int i = 0; i < organizations.size(); i++) {
                        if (organization.equals(organizations.get(i).getOrders())) {
                            tv_ssjg.setText(organizations.get(i).getValue());
                            break;
                        }
                    }
                }
            }

            et_xxdz.setText(upDataInfo.getAddress());

            provinceID = upDataInfo.getProvince();
            cityID = upDataInfo.getCity();
            countyID = upDataInfo.getArea();
            // Utils.getAddress with mode 1 returns comma-separated names for the three codes. When
            // the first two parts match, the duplicate is dropped, e.g. "天津市,天津市,蓟州区" shows as
            // "天津市蓟州区". Otherwise every comma is removed and all parts are kept.
            String address = Utils.getAddress(this, provinceID, cityID, countyID, 1);
            if (address != null) {
                String addr[] = address.split(",");
                if (addr != null && addr.length > 2) {
                    if (addr[0].equals(addr[1])) {
                        tv_lxdz.setText(addr[1] + addr[2]);
                    } else {
                        tv_lxdz.setText(address.replace(",", ""));
                    }
                } else if (addr != null && addr.length > 1) {
                    if (addr[0].equals(addr[1])) {
                        tv_lxdz.setText(addr[1]);
                    } else {
                        tv_lxdz.setText(address.replace(",", ""));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the unit picker; onActivityResult acts on result code 1001 and does not check this
        // request code.
        if (id == R.id.iv_add) {
            Intent intent = new Intent(mContext, AddParticipatingUnitsActivity.class);
            startActivityForResult(intent, 1001);
        } else if (id == R.id.tv_cancle) {
            finish();
        } else if (id == R.id.rl_lxdz) {
            // Re-parses the shown address with Utils.addressResolution to preset the popup wheels,
            // using the first parsed map.
            String address = tv_lxdz.getText().toString().trim();
            String province = null;
            String city = null;
            String county = null;
            if (!TextUtils.isEmpty(address)) {
                List<Map<String, String>> list = Utils.addressResolution(address);
                if (list != null && list.size() > 0) {
                    Map<String, String> map = list.get(0);
                    for (String s : map.keySet()) {
                        if ("province".equals(s)) {
                            province = map.get(s);
                        }
                        if ("city".equals(s)) {
                            city = map.get(s);
                        }
                        if ("county".equals(s)) {
                            county = map.get(s);
                        }
                    }
                    // For the five municipal or SAR city names the province is set to the city,
                    // and this check runs first. So such an address keeps its city and county even
                    // when the parser found no province. Any other address without a province
                    // clears all three.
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
                } else {
                    province = null;
                    city = null;
                    county = null;
                }
                // A missing county becomes "其他", the value the popup callback treats as having no
                // county part.
                if (county == null) {
                    county = "其他";
                }
                showSelector(province, city, county);
            } else {
                showSelector(null, null, null);
            }
        } else if (id == R.id.rl_dwcjlx) {//单位参建类型
            showGzTypeSelector();
        } else if (id == R.id.rl_dwlx) {
            showCompanyTypeSelector();
        } else if (id == R.id.rl_jjlx) {
            showEconomicTypeSelector();
        } else if (id == R.id.rl_ssjg) {
            showOrganizationSelector();
        } else if (id == R.id.rl_qylx) {
            showEnterpriseTypeSelector();
        } else if (id == R.id.rl_zcsj) {
            showDatePicker();
        }
    }

    private void showDatePicker() {
        // Presets the wheels from the current date text; on selection the new date is toasted and
        // written to tv_zcsj, whose text is what saveData sends.
        Calendar selectedCld = ZgzTimePickerViewUtils.dateStrToCalendar(tv_zcsj.getText().toString());
        ZgzTimePickerViewUtils
                .getZgzTimePickerViewUtils(this,
                        new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                String time = ZgzTimePickerViewUtils.getTime(date);
                                Toast.makeText(getBaseContext(), time, Toast.LENGTH_SHORT).show();
                                tv_zcsj.setText(time);
                            }
                        }, selectedCld)
                .build()
                .show();
    }

    /**
     * Each empty part falls back on its own to 天津市 / 天津市 / 蓟州区. A parsed "天津市, 天津市, null"
     * therefore opens on 蓟州区.
     */
    private void showSelector(String pro, String ct, String cty) {
        if (TextUtils.isEmpty(pro)) {
            pro = "天津市";
        }
        if (TextUtils.isEmpty(ct)) {
            ct = "天津市";
        }
        if (TextUtils.isEmpty(cty)) {
            cty = "蓟州区";
        }

        // The callback is attached only when the popup is first built; later calls just move the
        // wheels with SetWheel.
        if (mAddressSelectors == null) {
            mAddressSelectors = new PopowindowAddressSelectors(this, pro, ct, cty, 4,
                    new AddressCallBack() {
                        @Override
                        public void address(String p, String c, String ct, String pId,
                                            String cId, String ctId) {
                            // For the five municipal or SAR provinces the province name is left
                            // out, since the city repeats it, and a "其他" county is left out too.
                            // E.g. p=天津市, c=天津市, ct=蓟州区 shows "天津市蓟州区", while other provinces show
                            // p + c + ct.
                            if ("其他".equals(ct)) {
                                if ("北京市".equals(p) || "上海市".equals(p) || "天津市".equals(p) ||
                                        "澳门特别行政区".equals(p) || "香港特别行政区".equals(p)) {
                                    tv_lxdz.setText(c);
                                } else {
                                    tv_lxdz.setText(p + c);
                                }
                            } else {
                                if ("北京市".equals(p) || "上海市".equals(p) || "天津市".equals(p) ||
                                        "澳门特别行政区".equals(p) || "香港特别行政区".equals(p)) {
                                    tv_lxdz.setText(c + ct);
                                } else {
                                    tv_lxdz.setText(p + c + ct);
                                }

                            }
                            // The codes are stored even when p is empty, in which case the label
                            // is cleared and the hint shown instead.
                            provinceID = pId;
                            cityID = cId;
                            countyID = ctId;
                            if (TextUtils.isEmpty(p)) {
                                tv_lxdz.setText("");
                                tv_lxdz.setHint("请选择联系地址");
                            } else {
                                tv_lxdz.setHint("");
                            }
                        }
                    });
        } else {
            mAddressSelectors.SetWheel(pro, ct, cty);
        }
        mAddressSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open address popup first; the type popups are not checked here.
        if (mAddressSelectors != null && mAddressSelectors.isShowing()) {
            mAddressSelectors.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast, before any
     * request. Setters applied before a later failing check are discarded, because the bean is
     * local to this call.
     */
    private void saveData() {
        SaveContractorsBean saveContractorsBean = new SaveContractorsBean();
        // Not trimmed, unlike the other fields.
        String ssdw = tv_ssdw.getText().toString();

        String xydm = tv_xydm.getText().toString().trim();
        String lxr = et_lxr.getText().toString().trim();
        String lxdh = et_lxdh.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String nssbh = tv_nssbh.getText().toString().trim();
        String zczj = tv_zczj.getText().toString().trim();
        String fzjg = tv_fzjg.getText().toString().trim();
        String zcsj = tv_zcsj.getText().toString().trim();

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

        CompanyProjectInfo projectInfo = new CompanyProjectInfo();
        String zcdz = tv_zcdz.getText().toString().trim();
        String frsfzh = tv_frsfzh.getText().toString().trim();
        String frdh = tv_frdh.getText().toString().trim();
        String fzr = et_lzfzr.getText().toString().trim();
        String fzrsfzh = et_lzfzrsfzh.getText().toString().trim();
        String fzrdh = et_lzfzrdh.getText().toString().trim();
        String frxm = tv_frxm.getText().toString().trim();
        String dwcjlx = tv_dwcjlx.getText().toString();

        if (StringUtils.isEmpty(frxm)) {
            CommonUtilsKt.showShortToast(mContext, "请输入法人姓名");
            return;
        }

        if (StringUtils.isEmpty(frsfzh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入法人身份证号");
            return;
        }
        // Format check by IdCardUtils.validateCard after the empty check; the same pair of checks
        // runs for the contact and the labour manager.
        if (!IdCardUtils.validateCard(frsfzh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入正确的法人身份证号");
            return;
        }
        if (StringUtils.isEmpty(frdh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入法人电话");
            return;
        }
        // Matched against Constants.phoneExpress; initView already caps the field at 11
        // characters.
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

        if (StringUtils.isEmpty(tv_lxdz.getText().toString().trim())) {
            CommonUtilsKt.showShortToast(mContext, "请选择办公地址");
            return;
        }
        String et_xxdz_str = et_xxdz.getText().toString().trim();
        if (StringUtils.isEmpty(et_xxdz_str)) {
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
        String lxrsfz = et_lxrsfz.getText().toString().trim();
        if (StringUtils.isEmpty(lxrsfz)) {
            CommonUtilsKt.showShortToast(mContext, "请输入联系人身份证号");
            return;
        }
        if (!IdCardUtils.validateCard(lxrsfz)) {
            CommonUtilsKt.showShortToast(this, "请输入正确的联系人身份证号");
            return;
        }

        String jbzhzh = et_jbzhzh.getText().toString().trim();
        if (StringUtils.isEmpty(jbzhzh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入基本账户账号");
            return;
        }
        String jbzhkhyh = et_jbzhkhyh.getText().toString().trim();
        if (StringUtils.isEmpty(jbzhkhyh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入基本账户开户银行");
            return;
        }
        String jbzhkhmc = et_jbzhkhmc.getText().toString().trim();
        if (StringUtils.isEmpty(jbzhkhmc)) {
            CommonUtilsKt.showShortToast(mContext, "请输入基本账户开户名称");
            return;
        }
        // The four type checks test the shown labels, not the stored IDs. A label with no matching
        // code passes here and sends a null ID.
        if (StringUtils.isEmpty(tv_dwlx.getText().toString().trim())) {
            CommonUtilsKt.showShortToast(mContext, "请选择单位类型");
            return;
        }
        if (StringUtils.isEmpty(tv_jjlx.getText().toString().trim())) {
            CommonUtilsKt.showShortToast(mContext, "请选择经济类型");
            return;
        }

        if (StringUtils.isEmpty(tv_ssjg.getText().toString().trim())) {
            CommonUtilsKt.showShortToast(mContext, "请选择所属机构");
            return;
        }
        if (StringUtils.isEmpty(tv_qylx.getText().toString().trim())) {
            CommonUtilsKt.showShortToast(mContext, "请选择企业类型");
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

        saveContractorsBean.setProvince(provinceID);
        saveContractorsBean.setCity(cityID);
        saveContractorsBean.setArea(countyID);
        saveContractorsBean.setAddress(et_xxdz_str);

        saveContractorsBean.setName(ssdw);
        // String concatenation turns whatever getPid returns into text for the project id.
        saveContractorsBean.setProjId(SesSharedReferences.getPid(mContext) + "");
        saveContractorsBean.setCreditCode(xydm);
        saveContractorsBean.setEmail(email);
        saveContractorsBean.setCompanyType(companyTypeID);
        saveContractorsBean.setCorpType(corpTypeID);

        saveContractorsBean.setContactMobile(lxdh);
        saveContractorsBean.setTaxIdentificationNum(nssbh);
        saveContractorsBean.setRegisteredCapital(zczj);
        saveContractorsBean.setContactName(lxr);
        saveContractorsBean.setContactIdCardNo(lxrsfz);


        // Only an edit launch carries "id"; in add mode the bean's id is left unset.
        if (editId != null) {
            saveContractorsBean.setId(editId);
        }
        if (StringUtils.isEmpty(fzr)) {
            CommonUtilsKt.showShortToast(mContext, "请输入劳资负责人");
            return;
        }
        if (StringUtils.isEmpty(fzrsfzh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入劳资负责人身份证号");
            return;
        }
        if (!IdCardUtils.validateCard(fzrsfzh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入正确的劳资负责人身份证号");
            return;
        }
        if (StringUtils.isEmpty(fzrdh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入劳资负责人电话");
            return;
        }
        if (!utils.isValid(Constants.phoneExpress, fzrdh)) {
            CommonUtilsKt.showShortToast(this, "请输入正确的劳资负责人手机号码");
            return;
        }

        if (StringUtils.isEmpty(dwcjlx)) {
            CommonUtilsKt.showShortToast(mContext, "请选择单位参建类型");
            return;
        }
        // Replaces the corpTypeID set above; every shown assignment gives both fields the same
        // orders code.
        saveContractorsBean.setCorpType(corpTypeOrder);
        projectInfo.setRegisterAddress(zcdz);
        projectInfo.setLegalName(frxm);
        projectInfo.setLegalIdcard(frsfzh);
        projectInfo.setLegalMobile(frdh);
        projectInfo.setEmployerLabourName(fzr);
        projectInfo.setEmployerLabourIdcard(fzrsfzh);
        projectInfo.setEmployerLabourMobile(fzrdh);
        projectInfo.setEconomicType(economicID);
        projectInfo.setOrganization(organizationID);
        projectInfo.setRegisterDate(registerDate);
        // This second call replaces the first, so the date text on screen is what gets saved.
        projectInfo.setRegisterDate(zcsj);

        saveContractorsBean.setPayAccount(jbzhzh);
        saveContractorsBean.setBankOfDeposit(jbzhkhyh);
        projectInfo.setBankOfName(jbzhkhmc);

        saveContractorsBean.setCompanyProjectInfo(projectInfo);
        saveContractorsBean.setEnterpriseType(enterpriseID);

        // In add mode this relies on onActivityResult having stored tianYanInfo when the unit was
        // picked.
        if (isEdit) {
            saveContractorsBean.setCompanyOrgType(companyOrgType);
        } else {
            saveContractorsBean.setCompanyOrgType(tianYanInfo.getCompanyOrgType());
        }
        // Dismissed again in the what 504 branch when the reply arrives.
        progress.show();
        labourDao.saveUnitConstruction(mContext, saveContractorsBean, handler, progress);

    }

    /**
     * The start position comes from the current label via Utils.scrollToPosition, looked up in the
     * array current at first open.
     */
    private void showGzTypeSelector() {
        if (gzTypeSelectors == null) {
            int pos = 0;
            String gzType = tv_dwcjlx.getText().toString();
            if (!StringUtils.isEmpty(gzType)) {
                pos = Utils.scrollToPosition(gzType, gzCorpType);
            }

            gzTypeSelectors = new PopowindowSexSelectors(this, gzCorpType, pos,
                    new PopCallBack() {
                        @Override
                        public void getSelect(String select) {
                            tv_dwcjlx.setText(select);
                            // Maps the picked label back to its code by the first entry whose
                            // value matches; with duplicate labels the earliest entry's code is
                            // used.
                            for (int i = 0; i < gzCorpTypes.size(); i++) {
                                if (select.equals(gzCorpTypes.get(i).getValue())) {
                                    corpTypeOrder = gzCorpTypes.get(i).getOrders();
                                    corpTypeID = gzCorpTypes.get(i).getOrders();

                                    break;
                                }
                            }
                        }
                    });
        }
        gzTypeSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void showCompanyTypeSelector() {
        // pos is declared outside the null check here, but it is still only used when the popup is
        // first built.
        int pos = 0;
        if (companyTypeSelector == null) {
            String type = tv_dwlx.getText().toString();

            if (!StringUtils.isEmpty(type)) {
                pos = Utils.scrollToPosition(type, companyType);
            }
            companyTypeSelector = new PopowindowSexSelectors(this, companyType, pos,
                    new PopCallBack() {
                        @Override
                        public void getSelect(String select) {
                            tv_dwlx.setText(select);
                            // Stores the matched orders code into both companyTypeOrder and
                            // companyTypeID; saveData sends companyTypeID as the company type.
                            for (int i = 0; i < companyTypes.size(); i++) {
                                if (select.equals(companyTypes.get(i).getValue())) {
                                    companyTypeOrder = companyTypes.get(i).getOrders();
                                    companyTypeID = companyTypes.get(i).getOrders();

                                    break;
                                }
                            }
                        }
                    });
        }
        companyTypeSelector.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void showEconomicTypeSelector() {
        if (economicTypeSelector == null) {
            int pos = 0;
            String type = tv_jjlx.getText().toString();
            if (!StringUtils.isEmpty(type)) {
                pos = Utils.scrollToPosition(type, economicType);
            }
            economicTypeSelector = new PopowindowSexSelectors(this, economicType, pos,
                    new PopCallBack() {
                        @Override
                        public void getSelect(String select) {
                            tv_jjlx.setText(select);
                            // Sets economicID, which saveData puts into the CompanyProjectInfo
                            // rather than the top-level bean.
                            for (int i = 0; i < economicTypes.size(); i++) {
                                if (select.equals(economicTypes.get(i).getValue())) {
                                    economicOrder = economicTypes.get(i).getOrders();
                                    economicID = economicTypes.get(i).getOrders();

                                    break;
                                }
                            }
                        }
                    });
        }
        economicTypeSelector.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void showOrganizationSelector() {
        if (organizationSelector == null) {
            int pos = 0;
            String ty = tv_ssjg.getText().toString();
            if (!StringUtils.isEmpty(ty)) {
                pos = Utils.scrollToPosition(ty, organization);
            }
            organizationSelector = new PopowindowSexSelectors(this, organization, pos,
                    new PopCallBack() {
                        @Override
                        public void getSelect(String select) {
                            tv_ssjg.setText(select);
                            // organizationID goes into the CompanyProjectInfo as well, alongside
                            // the economic type.
                            for (int i = 0; i < organizations.size(); i++) {
                                if (select.equals(organizations.get(i).getValue())) {
                                    organizationOrder = organizations.get(i).getOrders();
                                    organizationID = organizations.get(i).getOrders();

                                    break;
                                }
                            }
                        }
                    });
        }
        organizationSelector.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void showEnterpriseTypeSelector() {
        if (enterpriseTypeSelector == null) {
            int pos = 0;
            String ty = tv_qylx.getText().toString();
            if (!StringUtils.isEmpty(ty)) {
                pos = Utils.scrollToPosition(ty, enterpriseType);
            }
            enterpriseTypeSelector = new PopowindowSexSelectors(this, enterpriseType, pos,
                    new PopCallBack() {
                        @Override
                        public void getSelect(String select) {
                            tv_qylx.setText(select);
                            // enterpriseID is sent at the top level of the bean as the enterprise
                            // type.
                            for (int i = 0; i < enterpriseTypes.size(); i++) {
                                if (select.equals(enterpriseTypes.get(i).getValue())) {
                                    enterpriseOrder = enterpriseTypes.get(i).getOrders();
                                    enterpriseID = enterpriseTypes.get(i).getOrders();

                                    break;
                                }
                            }
                        }
                    });
        }
        enterpriseTypeSelector.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on result code 1001 with a non-null Intent; a cancelled or empty return leaves the
        // form unchanged.
        if (1001 == resultCode && data != null) {
            // Unlocks the pre-fillable fields first, then each block below locks again only the
            // fields the picked unit actually supplies. An empty credit code, for example, stays
            // editable for the user to type.
            tv_xydm.setEnabled(true);
            tv_nssbh.setEnabled(true);
            tv_frxm.setEnabled(true);
            tv_zczj.setEnabled(true);
            tv_zcdz.setEnabled(true);
            tv_fzjg.setEnabled(true);
            et_lxr.setEnabled(true);
            tianYanInfo = (CompanyInformationInfo) data.getSerializableExtra("tianYanInfo");
            tv_ssdw.setText(tianYanInfo.getName());

            String creditCode = tianYanInfo.getCreditCode();
            tv_xydm.setText(creditCode);
            if (!StringUtils.isEmpty(creditCode)) {
                tv_xydm.setEnabled(false);
                tv_xydm.setTextColor(0xff000000);
            }

            String taxIdentificationNum = tianYanInfo.getTaxIdentificationNum();
            tv_nssbh.setText(taxIdentificationNum);
            if (!StringUtils.isEmpty(taxIdentificationNum)) {
                tv_nssbh.setEnabled(false);
                tv_nssbh.setTextColor(0xff000000);
            }

            String registeredCapital = tianYanInfo.getRegisteredCapital();
            // Formatted through Utils.decimalOfTow before display; the colour changes only when a
            // value was supplied.
            tv_zczj.setText(Utils.decimalOfTow(registeredCapital));
            if (!StringUtils.isEmpty(registeredCapital)) {
                tv_zczj.setTextColor(0xff000000);
            }


            String esTime = tianYanInfo.getEstiblishTime();
            if (!StringUtils.isEmpty(esTime)) {
                // The establish time is treated as epoch milliseconds in text and formatted in the
                // device time zone. E.g. "0" gives "1970-01-01" in a UTC zone, and non-numeric
                // text makes Long.parseLong throw NumberFormatException.
                registerDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(esTime)));

                tv_zcsj.setText(registerDate);
                tv_zcsj.setTextColor(0xff000000);
            } else {
                // With no establish time, the date row is enabled so the user can pick a date.
                rl_zcsj.setEnabled(true);
            }
            String address = tianYanInfo.getAddress();
            if (!StringUtils.isEmpty(address)) {
                String pro = null;
                String city = null;
                String cty = null;
                String ctyz = null;

                // Same parsing as the address row click, plus the "village" entry, which becomes
                // the detailed address.
                List<Map<String, String>> list = Utils.addressResolution(address);
                if (list != null && list.size() > 0) {
                    Map<String, String> map = list.get(0);
                    for (String s : map.keySet()) {
                        if ("province".equals(s)) {
                            pro = map.get(s);
                        }
                        if ("city".equals(s)) {
                            city = map.get(s);
                        }
                        if ("county".equals(s)) {
                            cty = map.get(s);
                        }
                        if ("village".equals(s)) {
                            ctyz = map.get(s);
                        }
                    }
                    if ("北京市".equals(city)) {
                        pro = "北京市";
                    } else if ("上海市".equals(city)) {
                        pro = "上海市";
                    } else if ("天津市".equals(city)) {
                        pro = "天津市";
                    } else if ("澳门特别行政区".equals(city)) {
                        pro = "澳门特别行政区";
                    } else if ("香港特别行政区".equals(city)) {
                        pro = "香港特别行政区";
                    } else if (pro == null || "".equals(pro)) {
                        pro = null;
                        city = null;
                        cty = null;
                    }
                } else {
                    pro = null;
                    ctyz = null;
                    city = null;
                    cty = null;
                }

                // Only a fully parsed province, city and county is looked up. Utils.getAddress
                // with mode 2 returns comma-separated codes that are split into the three ID
                // fields when it has at least three parts. Otherwise the ID fields keep their
                // previous values.
                if (!TextUtils.isEmpty(pro) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(cty)) {
                    String id = Utils.getAddress(this, pro, city, cty, 2);
                    if (!StringUtils.isEmpty(id)) {
                        String[] id1 = id.split(",");
                        if (id1.length > 2) {
                            if (!"北京市".equals(pro) || !"上海市".equals(pro) || !"天津市".equals(pro) ||
                                    !"澳门特别行政区".equals(pro) || !"香港特别行政区".equals(pro)) {
                                provinceID = id1[0];
                            }
                            cityID = id1[1];
                            countyID = id1[2];

                        }
                    }
                    // The label follows the same rule as the popup callback: for the five
                    // municipal or SAR cities the province is dropped, e.g. city 天津市 and county
                    // 蓟州区 give "天津市蓟州区".
                    if ("北京市".equals(city) || "上海市".equals(city) || "天津市".equals(city) ||
                            "澳门特别行政区".equals(city) || "香港特别行政区".equals(city)) {
                        tv_lxdz.setText(city + cty);
                    } else {
                        tv_lxdz.setText(pro + city + cty);
                    }
                    et_xxdz.setText(ctyz);
                } else {
                    // An address that cannot be fully parsed leaves the office address empty with
                    // a hint, so saveData will ask for it.
                    tv_lxdz.setText("");
                    tv_lxdz.setHint("请选择办公地址");
                }
            }
            if (!StringUtils.isEmpty(address)) {
                // The full unparsed address text also fills the registered address.
                tv_zcdz.setText(address);
                tv_zcdz.setTextColor(0xff000000);
            }

            String contactName = tianYanInfo.getContactName();
            if (!StringUtils.isEmpty(contactName)) {
                et_lxr.setText(contactName);
                et_lxr.setTextColor(0xff000000);
            }

            // The contact name also fills the legal-person name; when it is empty the field keeps
            // its default colour and stays enabled for typing.
            tv_frxm.setText(contactName);
            if (!StringUtils.isEmpty(tv_frxm.getText().toString())) {
                tv_frxm.setTextColor(0xff000000);
            }

            String certificateAgencies = tianYanInfo.getCertificateAgencies();
            // The issuing authority is locked only when supplied; otherwise it stays editable,
            // since saveData requires it.
            tv_fzjg.setText(certificateAgencies);
            if (!StringUtils.isEmpty(certificateAgencies)) {
                tv_fzjg.setEnabled(false);
                tv_fzjg.setTextColor(0xff000000);
            }
        }
    }


}
