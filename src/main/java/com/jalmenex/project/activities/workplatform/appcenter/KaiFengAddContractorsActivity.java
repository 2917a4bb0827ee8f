/*
 * Runs a form screen that adds a new participating unit to the current project or, when started
 * with the "xgxx" extra, edits an existing one identified by the "id" extra. onCreate builds the
 * views and asks LabourDao for the unit-type lists. Replies come back as JSON strings on one
 * Handler, keyed by what: 500 carries the type lists, 200 carries the record being edited, and 504
 * carries the save result. In edit mode the record is requested only after the type reply, because
 * filling the form needs the type list to turn the stored code into a label. In add mode the
 * company is picked on AddParticipatingUnitsActivity and its details are copied in by
 * onActivityResult. The address picker, the record load and onActivityResult all write the same
 * region ID fields, and saveData validates every field before sending them.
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
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowAddressSelectors;
import com.jalmenex.project.view.PopowindowSexSelectors;

import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the add button, type row, cancel button and address row; save
 * uses its own listener.
 */
public class KaiFengAddContractorsActivity extends BaseActivity implements View.OnClickListener {
    private PopowindowAddressSelectors mAddressSelectors;
    private LinearLayout parent;
    /**
     * Company picked on the search screen; assigned only in onActivityResult, and its
     * companyOrgType is sent when saving in add mode.
     */
    private CompanyInformationInfo tianYanInfo;
    private Context mContext;
    /**
     * Labels shown by the type picker, in the same index order as companyTypes, so a picked label
     * can be mapped back to its entry.
     */
    private String[] companyType;
    /**
     * Unit-type entries from the 500 reply; used to map between a stored orders code and its
     * display value.
     */
    private List<companyTypeInfo> companyTypes;
    /**
     * Built on the first tap of the type row and reused afterwards.
     */
    private PopowindowSexSelectors typeSelectors;
    private TextView tv_dwlx, tv_lxdz, tv_ssdw;
    private EditText et_xxdz, et_lxr, et_lxdh, et_email, et_fkzh, et_khh;
    private EditText tv_xydm, tv_nssbh, tv_fzjg, tv_frxm, tv_zczj, tv_frdh;
    private DialogProgress progress;
    private LabourDao labourDao;
    private String editId;//编辑的id
    private boolean isEdit = false;//是否是编辑界面状态
    private TitleBarUtils titleBarUtils;
    /**
     * Holds the orders code, not the label; saveData sends it as the company type.
     */
    private String dwlxID = null;//单位类型的orders
    /**
     * Taken from the loaded record and sent back unchanged when saving in edit mode.
     */
    private String companyOrgType;
    private Utils utils;
    /**
     * Intent extra; the value "xgxx" switches the screen into edit mode.
     */
    private String xgxx;
    /**
     * Region IDs sent by saveData. They are set by upViewData, by the address picker callback or
     * by onActivityResult, and the latest writer wins.
     */
    private String provinceID;
    private String cityID;
    private String countyID;

    /**
     * Created during field initialisation on the UI thread, so every reply is handled there and
     * the views can be touched directly. msg.obj is always parsed as a JSON string.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    UpDataBean body = gson.fromJson((String) msg.obj, UpDataBean.class);
                    if (body != null && body.getRetCode().equals(ResultCode.retCode_ok)) {
                        upViewData(body.getResult());
                        // isEdit becomes true only after a successful load; saveData then reuses
                        // the record's companyOrgType instead of reading tianYanInfo.
                        isEdit = true;
                    } else if (body != null) {
                        CommonUtilsKt.showShortToast(mContext, body.getMessage());
                    }
                    break;
                //单位类型
                case 500:
                    progress.dismiss();
                    // Whether this reply succeeds or fails, the edit-mode record request below
                    // still follows it; if it failed, companyTypes stays null and upViewData
                    // leaves the type label blank.
                    UnitTypeBean unitTypeBean = gson.fromJson((String) msg.obj, UnitTypeBean.class);
                    if (unitTypeBean != null && unitTypeBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (unitTypeBean.getResult() != null) {
                            UnitTypeInfo result = unitTypeBean.getResult();
                            if (result != null) {
                                //单位类型
                                companyTypes = result.getCompanyType();
                                //经济类型
                                List<companyTypeInfo> economicType = result.getEconomicType();
                                //组织机构类型
                                List<companyTypeInfo> organization = result.getOrganization();
                                List<companyTypeInfo> gzCorpType = result.getGzCorpType();

                                if (economicType != null) {
                                    String[] companyType = new String[economicType.size()];
                                    for (int i = 0; i < economicType.size(); i++) {
                                        companyType[i] = economicType.get(i).getValue();
                                    }
                                }
                                //组织机构类型
                                if (organization != null) {
                                    String[] companyType = new String[organization.size()];
                                    for (int i = 0; i < organization.size(); i++) {
                                        companyType[i] = organization.get(i).getValue();
                                    }
                                }

                                // Only this list is kept in the field; index i of companyType is
                                // the value of companyTypes.get(i), which the picker callback
                                // relies on.
                                if (companyTypes != null) {
                                    companyType = new String[companyTypes.size()];
                                    for (int i = 0; i < companyTypes.size(); i++) {
                                        companyType[i] = companyTypes.get(i).getValue();
                                    }
                                }

                                if (gzCorpType != null) {
                                    String[] companyType = new String[gzCorpType.size()];
                                    for (int i = 0; i < gzCorpType.size(); i++) {
                                        companyType[i] = gzCorpType.get(i).getValue();
                                    }
                                }
                            }
                        }
                    } else if (unitTypeBean != null) {
                        CommonUtilsKt.showShortToast(mContext, unitTypeBean.getMessage());
                    }
                    //如果是编辑信息的时候，获取单位类型之后，再请求数据
                    if ("xgxx".equals(xgxx)) {
                        //获取数据
                        labourDao.getUpData(mContext, editId, handler, progress);
                    }
                    break;

                case 504:
                    progress.dismiss();
                    // A save counts as successful only when the body parses and retCode equals
                    // ResultCode.retCode_ok; otherwise the server message is shown and the screen
                    // stays open.
                    UnitConstructionBean body2 = gson.fromJson((String) msg.obj, UnitConstructionBean.class);
                    if (body2 != null && body2.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(mContext, "保存成功！");
                        ContractorsListActivity.isFrist = true;
                        Utils.finishActivity(KaiFengAddContractorsActivity.this, progress);
                    } else if (body2 != null) {
                        CommonUtilsKt.showShortToast(mContext, body2.getMessage());
                    }
                    break;
            }


            // Returning false also lets the Handler's own handleMessage run after this callback.
            return false;


        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initView because initView checks xgxx to choose the title and
        // hide the add button.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contractors_kaifeng_activity);
        mContext = this;
        editId = getIntent().getStringExtra("id");
        xgxx = getIntent().getStringExtra("xgxx");
        // The dialog must exist before initData, since getDwlx receives it and the 500 reply
        // dismisses it.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);

        }
        labourDao = LabourDao.getInstance();
        utils = Utils.getInstance();
        titleBarUtils = new TitleBarUtils(this);
        initView();
        initData();
    }

    private void initData() {
        // The unit-type request starts the chain; in edit mode the record request is sent only
        // from the 500 reply.
        progress.dismiss();
        //请求单位类型
        labourDao.getDwlx(mContext, handler, progress);
    }

    private void initView() {
        tv_ssdw = findViewById(R.id.tv_ssdw);
        TextView iv_add = findViewById(R.id.iv_add);
        tv_xydm = findViewById(R.id.tv_xydm);
        tv_nssbh = findViewById(R.id.tv_nssbh);
        tv_fzjg = findViewById(R.id.tv_fzjg);
        tv_frxm = findViewById(R.id.tv_frxm);
        tv_frdh = findViewById(R.id.tv_frdh);
        tv_zczj = findViewById(R.id.tv_zczj);
        tv_lxdz = findViewById(R.id.tv_lxdz);
        et_xxdz = findViewById(R.id.et_xxdz);
        et_lxr = findViewById(R.id.et_lxr);
        et_lxdh = findViewById(R.id.et_lxdh);
        et_email = findViewById(R.id.et_email);
        et_fkzh = findViewById(R.id.et_fkzh);
        et_khh = findViewById(R.id.et_khh);
        TextView tv_cancle = findViewById(R.id.tv_cancle);
        TextView tv_save = findViewById(R.id.tv_save);
        parent = findViewById(R.id.parent);

        // Blocks spaces in every text field so trimmed and untrimmed values match.
        Utils.setEditTextInhibitInputSpace(tv_xydm);
        Utils.setEditTextInhibitInputSpace(tv_nssbh);
        Utils.setEditTextInhibitInputSpace(tv_fzjg);
        Utils.setEditTextInhibitInputSpace(tv_frxm);
        Utils.setEditTextInhibitInputSpace(tv_zczj);
        Utils.setEditTextInhibitInputSpace(tv_frdh);
        Utils.setEditTextInhibitInputSpace(et_xxdz);
        Utils.setEditTextInhibitInputSpace(et_lxr);
        Utils.setEditTextInhibitInputSpace(et_lxdh);
        Utils.setEditTextInhibitInputSpace(et_email);
        Utils.setEditTextInhibitInputSpace(et_fkzh);
        Utils.setEditTextInhibitInputSpace(et_khh);
        // Phone fields are capped at 11 characters, registered capital at 14, and the two codes at
        // 18.
        Utils.setEditTextLengthLimit(et_lxdh, 11);
        Utils.setEditTextLengthLimit(tv_frdh, 11);
        Utils.setEditTextLengthLimit(tv_zczj, 14);
        Utils.setEditTextLengthLimit(tv_xydm, 18);
        Utils.setEditTextLengthLimit(tv_nssbh, 18);

        RelativeLayout rl_lxdz = findViewById(R.id.rl_lxdz);
        RelativeLayout rl_dwlx = findViewById(R.id.rl_dwlx);
        tv_dwlx = findViewById(R.id.tv_dwlx);
        iv_add.setOnClickListener(this);
        rl_dwlx.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        rl_lxdz.setOnClickListener(this);


        // These three stay disabled until a company is returned; onActivityResult enables them and
        // disables again any that received a value. In edit mode they stay disabled.
        tv_xydm.setEnabled(false); //默认不可编辑
        tv_nssbh.setEnabled(false);
        tv_fzjg.setEnabled(false);

        if ("xgxx".equals(xgxx)) {
            titleBarUtils.setMiddleTitleText("编辑参建单位");
            titleBarUtils.setLeftImageRes(R.mipmap.back);
            titleBarUtils.setLeftImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // In edit mode no other company can be picked, so the owning unit comes only from the
            // loaded record.
            iv_add.setVisibility(View.GONE);

            tv_ssdw.setTextColor(Color.BLACK);
            tv_xydm.setTextColor(Color.BLACK);
            tv_nssbh.setTextColor(Color.BLACK);
            tv_frxm.setTextColor(Color.BLACK);
            tv_frdh.setTextColor(Color.BLACK);
            tv_zczj.setTextColor(Color.BLACK);
            tv_fzjg.setTextColor(Color.BLACK);
            et_lxr.setTextColor(Color.BLACK);

        } else {
            titleBarUtils.setMiddleTitleText("添加参建单位");
        }

        // Taps that the listener treats as fast repeats only log, so rapid tapping does not call
        // saveData a second time.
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



    //查询/回显
    private void upViewData(UpDataInfo info) {
        // A null record leaves the form unchanged.
        if (info != null) {
            companyOrgType = info.getCompanyOrgType();
            tv_ssdw.setText(info.getName());
            tv_xydm.setText(info.getCreditCode());
            et_lxr.setText(info.getContactName());
            et_lxdh.setText(info.getContactMobile());
            et_email.setText(info.getEmail());
            tv_nssbh.setText(info.getTaxIdentificationNum());
            // Capital is shown through Utils.decimalOfTow, the same formatting used in
            // onActivityResult.
            tv_zczj.setText(Utils.decimalOfTow(info.getRegisteredCapital()));

            //单位类型
            String companyType = info.getCompanyType();
            // dwlxID takes the stored code even when no entry matches, but the label is set only
            // on a match; with companyTypes null both stay unset and saveData blocks until a type
            // is picked.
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
            CompanyProjectInfo companyProjectInfo = info.getCompanyProjectInfo();
            if (companyProjectInfo != null) {
                tv_frdh.setText(companyProjectInfo.getLegalMobile());
                tv_frxm.setText(companyProjectInfo.getLegalName());
            }

            tv_fzjg.setText(info.getCertificateAgencies());
            et_fkzh.setText(info.getBankNumber());
            et_khh.setText(info.getBankName());
            et_xxdz.setText(info.getAddress());

            // The IDs are kept so a save without opening the address picker sends the stored
            // region unchanged.
            provinceID = info.getProvince();
            cityID = info.getCity();
            countyID = info.getArea();

            // Mode 1 returns comma-joined names. For "A,A,B" the repeated first part is dropped
            // and "AB" is shown, for "P,C,D" "PCD" is shown, for "A,A" only "A" is shown, and a
            // single part leaves the field untouched.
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


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_add) {//添加天眼查
            // onActivityResult checks the result code 1001, not this request code.
            startActivityForResult(new Intent(mContext, AddParticipatingUnitsActivity.class), 1001);
        } else if (id == R.id.tv_cancle) {
            finish();
        } else if (id == R.id.rl_dwlx) {
            //单位类型
            if (companyTypes == null) {
                // With no type list the picker gets an empty array; the picker is built only once,
                // so a list that arrives later is not shown in it.
                companyType = new String[0];
            }
            showpeptypeSelector();
        } else if (id == R.id.rl_lxdz) {
            //选择四级联动
            String address = tv_lxdz.getText().toString().trim();
            String province = null;
            String city = null;
            String area = null;

            // The displayed address is parsed back into parts so the picker opens on the current
            // selection; an empty field passes three nulls and showSelector falls back to its
            // defaults.
            if (!TextUtils.isEmpty(address)) {
                // Only the first parsed map is read, through its "province", "city" and "county"
                // keys.
                List<Map<String, String>> maps = Utils.addressResolution(address);

                if (maps != null && maps.size() > 0) {
                    Map<String, String> stringStringMap = maps.get(0);
                    for (String key : stringStringMap.keySet()) {
                        if ("province".equals(key)) {
                            province = stringStringMap.get(key);
                        }
                        if ("city".equals(key)) {
                            city = stringStringMap.get(key);
                        }
                        if ("county".equals(key)) {
                            area = stringStringMap.get(key);
                        }
                    }
                }

                // When the city part is one of the five names listed, that name also becomes the
                // province; otherwise a missing province clears all three parts.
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
                } else {
                    if (province != null && !"".equals(province)) {

                    } else {
                        province = null;
                        city = null;
                        area = null;
                    }
                }

                // A missing area becomes "其他", the same value the picker callback treats as having
                // no area.
                if (area == null) {
                    area = "其他";
                }
            }

            showSelector(province, city, area);
        }
    }

    private void showSelector(String province, String city, String area) {

        // Each empty part is replaced separately by a fixed default, so the wheels always start on
        // a real entry.
        if (TextUtils.isEmpty(province)) {
            province = "天津市";
        }

        if (TextUtils.isEmpty(city)) {
            city = "天津市";
        }

        if (TextUtils.isEmpty(area)) {
            area = "蓟州区";
        }

        // The popup is created once with the callback below; later calls only move its wheels with
        // SetWheel.
        if (mAddressSelectors == null) {

            mAddressSelectors = new PopowindowAddressSelectors(this, province, city, area, 4, new AddressCallBack() {
                @Override
                public void address(String province, String city, String area, String country, String province1, String city1) {
                    //处理WheelView 主要业务逻辑代码

                    if ("其他".equals(area)) {
                        // For the five listed provinces the province name is left out of the text,
                        // and an area of "其他" is never shown. For example, province "P", city "C"
                        // and area "其他" display "PC".
                        if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) || "澳门特别行政区".equals(province) || "香港特别行政区".equals(province)) {
                            tv_lxdz.setText(city);
                        } else {
                            tv_lxdz.setText(province + city);
                        }
                    } else {
                        if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) || "澳门特别行政区".equals(province) || "香港特别行政区".equals(province)) {
                            tv_lxdz.setText(city + area);
                        } else {
                            tv_lxdz.setText(province + city + area);
                        }
                    }

                    // The callback's last three arguments carry the IDs, in province, city and
                    // county order, that saveData sends.
                    provinceID = country;
                    cityID = province1;
                    countyID = city1;

                    // An empty province clears the text and shows the hint, so the saveData
                    // address check then fails.
                    if (TextUtils.isEmpty(province)) {
                        tv_lxdz.setText("");
                        tv_lxdz.setHint("请选择联系地址");
                    } else {
                        tv_lxdz.setHint("");
                    }
                }

            });
        } else {
            mAddressSelectors.SetWheel(province, city, area);
        }
        mAddressSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open address popup first and leaves the screen only when none is showing;
        // the type popup is not checked here.
        if (mAddressSelectors != null && mAddressSelectors.isShowing()) {
            mAddressSelectors.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fields are checked in a fixed order, and the first empty or invalid one shows a toast and
     * returns before anything is sent. Any partly filled bean is then simply dropped.
     */
    private void saveData() {
        final SaveContractorsBean bean = new SaveContractorsBean();
        // The unit name is not trimmed, unlike most fields.
        String tySbmcText = tv_ssdw.getText().toString();
        String xydm = tv_xydm.getText().toString().trim();
        String tyLxr = et_lxr.getText().toString().trim();
        String tyLxdh = et_lxdh.getText().toString().trim();
        String tyEmail = et_email.getText().toString().trim();
        String tyDwlx = tv_dwlx.getText().toString();
        String tyNssbh = tv_nssbh.getText().toString().trim();
        String tyZczj = tv_zczj.getText().toString().trim();
        String tyFzjg = tv_fzjg.getText().toString().trim();

        //所属单位
        if (StringUtils.isEmpty(tySbmcText)) {
            CommonUtilsKt.showShortToast(mContext, "请添加所属单位");
            return;
        }
        //统一信用代码
        if (StringUtils.isEmpty(xydm)) {
            CommonUtilsKt.showShortToast(mContext, "请输入统一信用代码");
            return;
        }
        //纳税识别号
        if (StringUtils.isEmpty(tyNssbh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入纳税识别号");
            return;
        }
        //发证机关
        if (StringUtils.isEmpty(tyFzjg)) {
            CommonUtilsKt.showShortToast(mContext, "请输入发证机关");
            return;
        }
        // Setters placed between checks still run only after all earlier checks pass, and nothing
        // is sent unless every check passes.
        bean.setCertificateAgencies(tyFzjg);

        String tyFrdh = tv_frdh.getText().toString().trim();
        String tyFrxm = tv_frxm.getText().toString().trim();

        //单独存入法人信息
        if (StringUtils.isEmpty(tyFrxm)) {
            CommonUtilsKt.showShortToast(mContext, "请输入法人姓名");
            return;
        }
        if (StringUtils.isEmpty(tyFrdh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入法人电话");
            return;
        }
        final CompanyProjectInfo infoProject = new CompanyProjectInfo();
        infoProject.setLegalName(tyFrxm);
        infoProject.setLegalMobile(tyFrdh);
        bean.setCompanyProjectInfo(infoProject);

        //注册资本
        if (StringUtils.isEmpty(tyZczj)) {
            CommonUtilsKt.showShortToast(mContext, "请输入注册资金");
            return;
        }

        //联系地址
        if (StringUtils.isEmpty(tv_lxdz.getText().toString().trim())) {
            CommonUtilsKt.showShortToast(mContext, "请选择联系地址");
            return;
        }

        //详细地址
        String xxdz = et_xxdz.getText().toString().trim();
        if (StringUtils.isEmpty(xxdz)) {
            CommonUtilsKt.showShortToast(mContext, "请选输入详细地址");
            return;
        }

        //联系人
        if (StringUtils.isEmpty(tyLxr)) {
            CommonUtilsKt.showShortToast(mContext, "请输入联系人");
            return;
        }
        //联系电话
        if (StringUtils.isEmpty(tyLxdh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入联系电话");
            return;
        }
        // Besides being non-empty, the contact phone must match Constants.phoneExpress; the
        // legal-person phone gets only the empty check.
        if (!utils.isValid(Constants.phoneExpress, tyLxdh)) {
            CommonUtilsKt.showShortToast(this, "请输入正确的联系手机号码");
            return;
        }
        //邮箱
        if (StringUtils.isEmpty(tyEmail)) {
            CommonUtilsKt.showShortToast(mContext, "请输入邮箱");
            return;
        }
        if (!Utils.isEmail(tyEmail)) {
            CommonUtilsKt.showShortToast(mContext, "请输入正确的邮箱");
            return;
        }


        //付款账号
        String et_fkzh = this.et_fkzh.getText().toString();
        //开户行
        String et_khh = this.et_khh.getText().toString();
        if (StringUtils.isEmpty(et_fkzh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入银行卡号");
            return;
        }
        if (StringUtils.isEmpty(et_khh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入银行支行名称");
            return;
        }
        bean.setBankNumber(et_fkzh);
        bean.setBankName(et_khh);

        //单位类型
        if (StringUtils.isEmpty(tyDwlx)) {
            CommonUtilsKt.showShortToast(mContext, "请选择单位类型");
            return;
        }

        //四级联动信息
        bean.setProvince(provinceID);
        bean.setCity(cityID);
        bean.setArea(countyID);
        bean.setAddress(xxdz);

        bean.setName(tySbmcText);
        // Appending "" turns the stored project id into the string the bean expects.
        bean.setProjId(SesSharedReferences.getPid(mContext) + "");

        bean.setCreditCode(xydm);
        bean.setEmail(tyEmail);
        // dwlxID holds the orders code; the label check above only ensures that some type was
        // shown.
        bean.setCompanyType(dwlxID);
        bean.setContactMobile(tyLxdh);
        bean.setTaxIdentificationNum(tyNssbh);
        bean.setRegisteredCapital(tyZczj);
        bean.setContactName(tyLxr);// 联系人


        // editId is null in add mode, so the id is sent only when an existing record is being
        // edited.
        if (editId != null) {
            // editId is null in add mode, so the id is sent only when an existing record is being
            // edited.
            bean.setId(editId);
        }
        tv_fzjg.setText(tyFzjg);

        // In add mode tianYanInfo is set by this point, because only onActivityResult and
        // upViewData write tv_ssdw and its empty check returned earlier otherwise.
        if (isEdit == true) {//编辑信息
            bean.setCompanyOrgType(companyOrgType);
        } else {
            bean.setCompanyOrgType(tianYanInfo.getCompanyOrgType());
        }

        // The dialog stays up until the 504 reply dismisses it.
        progress.show();
        labourDao.saveUnitConstruction(mContext, bean, handler, progress);


    }

    private void showpeptypeSelector() {

        if (typeSelectors == null) {
            // The wheel opens on the current label's position in companyType, or on index 0 when
            // no type is shown yet.
            String type = tv_dwlx.getText().toString();
            int position = 0;
            if (!StringUtils.isEmpty(type)) {
                position = Utils.scrollToPosition(type, companyType);
            }
            typeSelectors = new PopowindowSexSelectors(this, companyType, position, new PopCallBack() {
                @Override
                public void getSelect(String select) {
                    // The picked label is mapped back to its orders code by a linear scan; with
                    // duplicate values the first match wins.
                    tv_dwlx.setText(select);

                    for (int i = 0; i < companyTypes.size(); i++) {
                        if (select.equals(companyTypes.get(i).getValue())) {
                            dwlxID = companyTypes.get(i).getOrders();
                            break;
                        }
                    }
                }
            });
        }
        // Later taps reuse the same popup, so the position and list stay as they were at the first
        // tap.
        typeSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return carrying data with result code 1001 is taken as a picked company, whatever
        // the request code.
        if (1001 == resultCode && data != null) {
            //激活
            tv_xydm.setEnabled(true);
            tv_nssbh.setEnabled(true);
            tv_frxm.setEnabled(true);
            tv_zczj.setEnabled(true);
            tv_fzjg.setEnabled(true);
            et_lxr.setEnabled(true);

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

            String registeredCapital = tianYanInfo.getRegisteredCapital();
            tv_zczj.setText(Utils.decimalOfTow(registeredCapital));

            if (!StringUtils.isEmpty(registeredCapital)) {
                tv_zczj.setTextColor(Color.BLACK);
            }

            String address = tianYanInfo.getAddress();

            if (!StringUtils.isEmpty(address)) {


                String country = null;
                String province = null;
                String city = null;
                String village = null;



                // The parsed keys are stored one level up: "province" goes to country, "city" to
                // province, "county" to city, and "village" is the street part.
                List<Map<String, String>> maps = Utils.addressResolution(address);

                if (maps != null && maps.size() > 0) {
                    Map<String, String> stringStringMap = maps.get(0);
                    for (String key : stringStringMap.keySet()) {
                        if ("province".equals(key)) {
                            country = stringStringMap.get(key);
                        }
                        if ("city".equals(key)) {
                            province = stringStringMap.get(key);
                        }
                        if ("county".equals(key)) {
                            city = stringStringMap.get(key);
                        }
                        if ("village".equals(key)) {
                            village = stringStringMap.get(key);
                        }
                    }

                    // The same rule as in onClick: a city part that is one of the five names also
                    // becomes the top level, and otherwise a missing top level clears all three.
                    if ("北京市".equals(province)) {
                        country = "北京市";
                    } else if ("上海市".equals(province)) {
                        country = "上海市";
                    } else if ("天津市".equals(province)) {
                        country = "天津市";
                    } else if ("澳门特别行政区".equals(province)) {
                        country = "澳门特别行政区";
                    } else if ("香港特别行政区".equals(province)) {
                        country = "香港特别行政区";
                    } else {
                        if (country != null && !"".equals(country)) {
                        } else {
                            country = null;
                            province = null;
                            city = null;
                        }
                    }
                }

                // Region IDs and text are set only when all three levels are known; otherwise the
                // IDs keep their previous values.
                if (!TextUtils.isEmpty(country)&&!TextUtils.isEmpty(province)&&!TextUtils.isEmpty(city)) {
                    // Mode 2 returns comma-joined IDs; with at least three parts they become the
                    // province, city and county IDs, and with fewer parts the IDs stay as before.
                    String add = Utils.getAddress(this, country, province, city, 2);

                    if (!StringUtils.isEmpty(add)) {
                        String[] split = add.split(",");
                        if (split.length > 2) {

                            if (!"北京市".equals(country) || !"上海市".equals(country) || !"天津市".equals(country) || !"澳门特别行政区".equals(country) || !"香港特别行政区".equals(country)) {
                                provinceID = split[0];
                            }
                            cityID = split[1];
                            countyID = split[2];
                        }
                    }
                    // Display follows the picker's rule: for the five listed names the top level
                    // is left out.
                    if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) || "澳门特别行政区".equals(province) || "香港特别行政区".equals(province)) {
                        tv_lxdz.setText(province + city );
                    } else {
                        tv_lxdz.setText(country + province + city );
                    }

                    // The street part goes into the detailed address field, or the field is
                    // cleared when the parse gave none.
                    et_xxdz.setText(village);

                } else {
                    // A partial address is dropped and the hint shown, so the user must pick the
                    // region by hand.
                    tv_lxdz.setText("");
                    tv_lxdz.setHint("请选择联系地址");
                }
            }

            //联系人
            String contactName = tianYanInfo.getContactName();

            if (!StringUtils.isEmpty(contactName)) {
                et_lxr.setText(contactName);
                et_lxr.setTextColor(Color.BLACK);
            }
            // The legal name is overwritten even when contactName is empty, clearing any earlier
            // entry.
            tv_frxm.setText(contactName);

            if (!StringUtils.isEmpty(contactName)) {
                tv_frxm.setTextColor(Color.BLACK);
            }

            String certificateAgencies = tianYanInfo.getCertificateAgencies();
            tv_fzjg.setText(certificateAgencies);

            if (!StringUtils.isEmpty(certificateAgencies)) {
                tv_fzjg.setEnabled(false);
                tv_fzjg.setTextColor(Color.BLACK);
            }

        }
    }
}
