/*
 * Drives a form for adding or editing a participating unit of the current project. onCreate
 * requests the unit-type list, and the handler sorts server replies by message code: 500 for unit
 * types, 200 for the record being edited, 504 for the save result. In edit mode (extra "xgxx"
 * equal to "xgxx") the record is fetched only after the types arrive, then copied into the views
 * by upViewData. In add mode a company picked in AddParticipatingUnitsActivity fills the form in
 * onActivityResult. Popups set the shared region-code and type-code fields, which saveData checks,
 * packs into a SaveContractorsBean and sends.
 */
package com.jalmenex.project.activities.workplatform.appcenter;

import android.annotation.SuppressLint;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 添加参建单位
 */
public class ChuZhouAddContractorsActivity extends BaseActivity implements View.OnClickListener{

    private EditText tv_xydm;
    private EditText tv_nssbh;
    private EditText tv_zczj;
    private EditText tv_frxm;
    private EditText tv_frdh;
    private EditText et_lxr;
    private EditText et_lxdh;
    private EditText et_email;
    private EditText et_xxdz;
    private EditText tv_fzjg;
    private PopowindowSexSelectors typeSelectors;
    private TextView tv_dwlx;
    private Context mContext;
    private TextView tv_ssdw;
    private LabourDao labourDao;
    private DialogProgress progress;
    /**
     * Set only in onActivityResult from the picked company; saveData reads its companyOrgType when
     * the screen is not editing.
     */
    private CompanyInformationInfo tianYanInfo;
    /**
     * Unit types from the 500 reply; each entry pairs a display value with an orders code, and
     * both the type popup and upViewData look codes and labels up here.
     */
    private List<companyTypeInfo> companyTypes;
    private Utils utils;
    private String editId;
    private String xgxx;
    /**
     * Filled only by upViewData from the loaded record; saveData sends it instead of the picked
     * company's value once isEdit is true.
     */
    private String companyOrgType;//修改单位名称没有天眼查
    private LinearLayout parent;
    private PopowindowAddressSelectors mAddressSelectors;
    /**
     * Region codes for the contact address, set by upViewData, the address popup callback or
     * onActivityResult, and sent unchanged by saveData, so they stay null if no source ever set
     * them.
     */
    private String countyID;
    private String provinceID;
    private String cityID;
    /**
     * Display labels in the same order as companyTypes, used as the type popup's items; replaced
     * by an empty array when the type list has not arrived.
     */
    private String[] companyType;
    /**
     * Becomes true only after a 200 reply with an OK code, i.e. once a record has been loaded into
     * the form.
     */
    private boolean isEdit = false;
    /**
     * The orders code of the chosen unit type; saveData sends this code, not the label shown in
     * tv_dwlx.
     */
    private String dwlxID = null;

    private TextView tv_lxdz;
    private TitleBarUtils titleBarUtils;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contractors_chuzhou_activity);
        mContext = this;
        // editId also becomes the id of the saved bean, so a non-null value makes the save an
        // update of that record.
        editId = getIntent().getStringExtra("id");
        xgxx = getIntent().getStringExtra("xgxx");
        // The dialog must exist before initView and initData, because the network calls below take
        // it as an argument.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        labourDao = LabourDao.getInstance();
        utils = Utils.getInstance();
        titleBarUtils = new TitleBarUtils(this);
        // Views are looked up before the first request so the handler never writes into unset
        // fields.
        initView();
        initData();
    }

    private void initData() {
        progress.dismiss();
        // The handler reads the unit-type reply under code 500; in edit mode that branch also
        // starts the record request.
        labourDao.getDwlx(mContext, handler, progress);
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        //所属单位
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
        tv_dwlx = findViewById(R.id.tv_dwlx);
        TextView tv_cancle = findViewById(R.id.tv_cancle);
        TextView tv_save = findViewById(R.id.tv_save);
        parent = findViewById(R.id.parent);

        // 禁止EditText输入空格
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
        //输入框长度限制
        Utils.setEditTextLengthLimit(et_lxdh,11);
        Utils.setEditTextLengthLimit(tv_frdh,11);
        Utils.setEditTextLengthLimit(tv_zczj,14);
        Utils.setEditTextLengthLimit(tv_xydm,18);
        Utils.setEditTextLengthLimit(tv_nssbh,18);

        RelativeLayout rl_lxdz = findViewById(R.id.rl_lxdz);
        RelativeLayout rl_dwlx = findViewById(R.id.rl_dwlx);
        iv_add.setOnClickListener(this);
        rl_dwlx.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        rl_lxdz.setOnClickListener(this);

        // Credit code, tax number and issuing authority stay read-only until a company comes back
        // in onActivityResult.
        tv_xydm.setEnabled(false);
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
            // With the add button hidden, no company can be picked while editing, so edit-mode
            // data comes only from upViewData.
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

        // saveData runs only from onSingleClick; taps the listener classes as repeated fast clicks
        // are just logged, so a burst of taps does not send several saves.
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
     * Copies a loaded record into the form and into the fields saveData reads back,
     * companyOrgType, dwlxID and the three region codes; a null record changes nothing.
     */
    private void upViewData(UpDataInfo result) {
        if(result!=null){
            companyOrgType = result.getCompanyOrgType();
            tv_ssdw.setText(result.getName());//所属单位
            tv_xydm.setText(result.getCreditCode());//统一信用代码
            et_lxr.setText(result.getContactName());//联系人
            et_lxdh.setText(result.getContactMobile());//联系人电话
            et_email.setText(result.getEmail());
            tv_nssbh.setText(result.getTaxIdentificationNum());//纳税识别码
            tv_zczj.setText(Utils.decimalOfTow(result.getRegisteredCapital()));//注册资金
            String company_type = result.getCompanyType();
            // The record stores the type as an orders code; the loop finds the entry with that
            // code and shows its label, and dwlxID keeps the code even when no entry matches,
            // leaving the label blank.
            if(company_type!=null && companyTypes!=null){
                dwlxID = company_type;
                for (int i = 0; i < companyTypes.size(); i++) {
                    String s = companyTypes.get(i).getOrders();
                    String value = companyTypes.get(i).getValue();
                    if(company_type.equals(s)){
                        tv_dwlx.setText(value);
                        break;
                    }
                }
            }
            // Legal person name and phone sit in a nested object; when it is null those two inputs
            // keep their current text.
            CompanyProjectInfo companyProjectInfo = result.getCompanyProjectInfo();
            if(companyProjectInfo!=null){
                tv_frdh.setText(companyProjectInfo.getLegalMobile());//法人代表手机号
                tv_frxm.setText(companyProjectInfo.getLegalName());//法人代表姓名
            }
            tv_fzjg.setText(result.getCertificateAgencies());//发证机关
            et_xxdz.setText(result.getAddress());//地址
            //省市自治区
            provinceID = result.getProvince();
            cityID = result.getCity();
            countyID = result.getArea();
            // The codes are turned into a comma-separated name string; a null result leaves the
            // address text unchanged.
            String address = Utils.getAddress(this, provinceID, cityID, countyID,1);
            if(address!=null){
                String[] split = address.split(",");
                // When the first two parts are equal the province is dropped, e.g. "天津市,天津市,蓟州区"
                // shows as "天津市蓟州区", while unequal parts are simply joined with the commas
                // removed.
                if(split!=null && split.length>2){
                    if(split[0].equals(split[1])){
                        tv_lxdz.setText(split[1]+split[2]);
                    }else{
                        tv_lxdz.setText(address.replace(",",""));
                    }
                }else if(split!=null && split.length>1){
                    if(split[0].equals(split[1])){
                        tv_lxdz.setText(split[1]);
                    }else{
                        tv_lxdz.setText(address.replace(",",""));
                    }
                }
            }
        }
    }

    /**
     * Runs on the thread whose looper was current when the activity was built, so replies can
     * touch views directly.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 500://单位类型
                    progress.dismiss();
                    // A null bean, or one without the OK code and without a message, leaves the
                    // type list unset; the type popup then opens with no items.
                    UnitTypeBean unitTypeBean = gson.fromJson((String) message.obj, UnitTypeBean.class);
                    if (unitTypeBean != null && unitTypeBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (unitTypeBean.getResult() != null) {
                            UnitTypeInfo result = unitTypeBean.getResult();
                            if(result!=null){
                                companyTypes = result.getCompanyType();//单位类型
                                List<companyTypeInfo> economicType = result.getEconomicType();//经济类型
                                List<companyTypeInfo> organization = result.getOrganization();//组织机构
                                List<companyTypeInfo> gzCorpType = result.getGzCorpType();
                                if(economicType!=null){
                                    String[] nature = new String[economicType.size()];
                                    for (int i = 0; i < economicType.size(); i++){
                                        nature[i] = economicType.get(i).getValue();
                                    }
                                }
                                if(organization!=null){
                                    String[] scope = new String[organization.size()];
                                    for (int i = 0; i < organization.size(); i++){
                                        scope[i] = organization.get(i).getValue();

                                    }
                                }
                                // The cached popup is dropped so the next open builds one from the
                                // new labels.
                                if(companyTypes!=null){
                                    typeSelectors = null;
                                    companyType = new String[companyTypes.size()];
                                    for (int i = 0; i < companyTypes.size(); i++){
                                        companyType[i] = companyTypes.get(i).getValue();

                                    }
                                }
                                if(gzCorpType!=null){
                                    String[] state = new String[gzCorpType.size()];
                                    for (int i = 0; i < gzCorpType.size(); i++){
                                        state[i] = gzCorpType.get(i).getValue();

                                    }
                                }
                            }
                        }
                    } else if (unitTypeBean != null) {
                        CommonUtilsKt.showShortToast(mContext, unitTypeBean.getMessage());
                    }
                    // The record is requested only after the type list is stored, because
                    // upViewData needs companyTypes to turn the record's type code into a label.
                    if("xgxx".equals(xgxx)){
                        labourDao.getUpData(mContext,editId, handler, progress);
                    }
                    break;
                case 200://编辑参建单位
                    // On an OK reply the form is filled first and isEdit is set afterwards, so
                    // saveData then sends the loaded companyOrgType.
                    UpDataBean upDataBean = gson.fromJson((String) message.obj, UpDataBean.class);
                    if (upDataBean != null && upDataBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        UpDataInfo result = upDataBean.getResult();
                        //编辑参建单位
                        upViewData(result);
                        isEdit = true;
                    } else if (upDataBean != null) {
                        CommonUtilsKt.showShortToast(mContext, upDataBean.getMessage());
                    }
                    break;
                case 504://保存参建单位
                    progress.dismiss();
                    UnitConstructionBean unitConstructionBean = gson.fromJson((String) message.obj, UnitConstructionBean.class);
                    // Only an OK code closes the screen; any other reply keeps the form so the
                    // user can correct it and save again.
                    if (unitConstructionBean != null && unitConstructionBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(mContext, "保存成功！");
                        // Sets the list screen's static isFrist flag before closing this screen.
                        ContractorsListActivity.isFrist = true;
                        Utils.finishActivity(ChuZhouAddContractorsActivity.this, progress);
                    } else {
                        CommonUtilsKt.showShortToast(mContext, unitConstructionBean != null ? unitConstructionBean.getMessage() : "保存失败");
                    }
                    break;
            }
            // Returning false marks the message as not consumed by the callback.
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // The picker's result is handled in onActivityResult, which checks the result code
                // 1001 rather than this request code.
                startActivityForResult(new Intent(mContext, AddParticipatingUnitsActivity.class), 1001);
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.rl_dwlx:
                // The popup is given an empty array when the types have not arrived, so it always
                // receives a non-null item list.
                if (companyTypes == null)
                    companyType = new String[0];
                showpeptypeSelector();
                break;
            case R.id.rl_lxdz:
                // The shown address text is parsed back into names so the popup opens on the
                // current choice.
                String strAddress = tv_lxdz.getText().toString().trim();
                String provinceName = null;
                String cityName = null;
                String countyName = null;
                if(!TextUtils.isEmpty(strAddress)){
                    List<Map<String, String>> strList = Utils.addressResolution(strAddress);
                    if(strList!=null && strList.size()>0){
                        Map<String, String> strMap = strList.get(0);
                        Set<String> strSet = strMap.keySet();
                        for (String key : strSet){
                            if("province".equals(key)){
                                provinceName = strMap.get(key);
                            }
                            if("city".equals(key)){
                                cityName = strMap.get(key);
                            }
                            if("county".equals(key)){
                                countyName = strMap.get(key);
                            }
                        }
                        // For a municipality or special region the parser yields the name as the
                        // city, so the province is set to the same name to match the popup's data.
                        if("北京市".equals(cityName)){
                            provinceName = "北京市";
                        }else if("上海市".equals(cityName)){
                            provinceName = "上海市";
                        }else if("天津市".equals(cityName)){
                            provinceName = "天津市";
                        }else if("香港特别行政区".equals(cityName)){
                            provinceName = "香港特别行政区";
                        }else if("澳门特别行政区".equals(cityName)){
                            provinceName = "澳门特别行政区";
                        }else if(provinceName==null || "".equals(provinceName)){
                            provinceName=null;
                            cityName=null;
                            countyName=null;
                        }
                    }
                    // A missing county becomes "其他", the popup entry for no district.
                    showSelector(provinceName,cityName,countyName == null ? "其他" : countyName);
                } else {
                    showSelector(null,null,null);
                }
                break;
        }
    }

    /**
     * Opens the bottom address popup at the given names; the chosen codes go to provinceID, cityID
     * and countyID.
     */
    private void showSelector(String provinceName, String cityName, String countyName) {

        // Each empty name falls back to the default Tianjin / 蓟州区 position.
        if(TextUtils.isEmpty(provinceName)){
            provinceName = "天津市";
        }
        if(TextUtils.isEmpty(cityName)){
            cityName = "天津市";
        }
        if(TextUtils.isEmpty(countyName)){
            countyName = "蓟州区";
        }

        // The popup and its callback are built once; later calls only move the wheels to the new
        // names with SetWheel.
        if (mAddressSelectors == null) {
            mAddressSelectors = new PopowindowAddressSelectors(ChuZhouAddContractorsActivity.this, provinceName, cityName, countyName,4,new AddressCallBack() {
                @Override
                public void address(String province, String city, String area,String pCode, String CityCode, String countyCode) {
                    // "其他" omits the district; municipalities and special regions also omit the
                    // province, e.g. province and city both "天津市" with area "蓟州区" shows "天津市蓟州区".
                    if ("其他".equals(area)) {
                        if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) || "澳门特别行政区".equals(province) || "香港特别行政区".equals(province)) {
                            tv_lxdz.setText( city);
                        } else {
                            tv_lxdz.setText( province + city);
                        }
                    } else {
                        // 直辖市和特别行政区不显示省份
                        if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) || "澳门特别行政区".equals(province) || "香港特别行政区".equals(province)) {
                            tv_lxdz.setText( city  + area);
                        } else {
                            tv_lxdz.setText( province + city + area);
                        }
                    }
                    // Codes are stored whatever names were chosen, so saveData always sends the
                    // latest popup choice.
                    provinceID = pCode;
                    cityID = CityCode;
                    countyID = countyCode;
                    // An empty province clears the text and restores the hint, which later makes
                    // saveData reject the address.
                    if(TextUtils.isEmpty(province)){
                        tv_lxdz.setText("");
                        tv_lxdz.setHint("请选择联系地址");
                    }else{
                        tv_lxdz.setHint("");
                    }
                }
            });
        }else {
            mAddressSelectors.SetWheel(provinceName,cityName,countyName);//设置选择器的初始化位置
        }
        mAddressSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open address popup and only leaves the screen when none is showing.
        if (mAddressSelectors != null && mAddressSelectors.isShowing()) {
            mAddressSelectors.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads every input, stops at the first failed check with a toast, and only then sends the
     * bean; a failed check sends nothing and leaves the form unchanged.
     */
    private void saveData() {
        SaveContractorsBean saveContractorsBean = new SaveContractorsBean();
        //参建单位名称
        String name = tv_ssdw.getText().toString();
        //统一信用编码
        String xydm = tv_xydm.getText().toString().trim();
        //联系人
        String lxr = et_lxr.getText().toString().trim();
        //联系人电话
        String lxdh = et_lxdh.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        //单位类型
        String dwtype = tv_dwlx.getText().toString();
        //纳税识别码
        String nssbh = tv_nssbh.getText().toString().trim();
        //注册资金
        String zczj = tv_zczj.getText().toString().trim();
        String fzjg = tv_fzjg.getText().toString().trim();
        // The order of checks sets which toast appears first: unit, credit code, tax number,
        // issuing authority, legal name and phone, capital, address, detail address, contact,
        // contact phone, email, type.
        if (StringUtils.isEmpty(name)) {
            CommonUtilsKt.showShortToast(mContext, "请添加所属单位");
            return;
        }
        if (StringUtils.isEmpty(xydm)) {
            CommonUtilsKt.showShortToast(mContext, "请输入统一信用代码");
            return;
        }
        //纳税识别码
        if (StringUtils.isEmpty(nssbh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入纳税识别号");
            return;
        }
        if (StringUtils.isEmpty(fzjg)) {
            CommonUtilsKt.showShortToast(mContext, "请输入发证机关");
            return;
        }
        saveContractorsBean.setCertificateAgencies(fzjg);//发证机关

        // The legal person fields are packed into their own object before the remaining checks,
        // but the bean is only sent if all checks pass.
        String frdh = tv_frdh.getText().toString().trim();
        //法人姓名
        String frxm = tv_frxm.getText().toString().trim();
        if (StringUtils.isEmpty(frxm)) {
            CommonUtilsKt.showShortToast(mContext, "请输入法人姓名");
            return;
        }
        //法人电话
        if (StringUtils.isEmpty(frdh)) {
            CommonUtilsKt.showShortToast(mContext, "请输入法人电话");
            return;
        }
        CompanyProjectInfo companyProjectInfo = new CompanyProjectInfo();
        companyProjectInfo.setLegalName(frxm);
        companyProjectInfo.setLegalMobile(frdh);
        saveContractorsBean.setCompanyProjectInfo(companyProjectInfo);

        if (StringUtils.isEmpty(zczj)) {
            CommonUtilsKt.showShortToast(mContext, "请输入注册资金");
            return;
        }

        String strLmdz = tv_lxdz.getText().toString().trim();
        if (StringUtils.isEmpty(strLmdz)) {
            CommonUtilsKt.showShortToast(mContext, "请选择联系地址");
            return;
        }
        //地址
        String dz = et_xxdz.getText().toString().trim();
        if (StringUtils.isEmpty(dz)) {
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
        //联系人电话是否格式正确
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
        // The check uses the shown label, while the code sent below is dwlxID.
        if (StringUtils.isEmpty(dwtype)) {
            CommonUtilsKt.showShortToast(mContext, "请选择单位类型");
            return;
        }

        saveContractorsBean.setProvince(provinceID);//省
        saveContractorsBean.setCity(cityID);//市
        saveContractorsBean.setArea(countyID);//地区
        saveContractorsBean.setAddress(dz);//地址
        saveContractorsBean.setName(name);//参建单位名称
        // Concatenating with "" turns the stored project id into a string.
        saveContractorsBean.setProjId(""+ SesSharedReferences.getPid(mContext));//项目id
        saveContractorsBean.setCreditCode(xydm);//统一信用编码
        saveContractorsBean.setEmail(email);//邮箱
        saveContractorsBean.setCompanyType(dwlxID);//单位类型
        saveContractorsBean.setContactMobile(lxdh);//联系人手机号
        saveContractorsBean.setTaxIdentificationNum(nssbh);//纳税识别码
        saveContractorsBean.setRegisteredCapital(zczj);//注册资金
        saveContractorsBean.setContactName(lxr);//联系人姓名
        //编辑传递Id
        if (editId != null) {
            saveContractorsBean.setId(editId);
        }

        tv_fzjg.setText(fzjg);
        // In add mode companyOrgType comes from the picked company, so that path expects
        // tianYanInfo set by onActivityResult.
        if(isEdit){
            saveContractorsBean.setCompanyOrgType(companyOrgType);
        }else{
            saveContractorsBean.setCompanyOrgType(tianYanInfo.getCompanyOrgType());
        }
        // The dialog is shown before the request; the reply is handled under code 504.
        progress.show();
        labourDao.saveUnitConstruction(mContext, saveContractorsBean, handler, progress);
    }

    /**
     * Shows the unit-type popup; on a pick it shows the label and finds the matching orders code
     * for dwlxID.
     */
    private void showpeptypeSelector() {
        // The start position is computed only when the popup is first built, from the shown
        // label's place in companyType; a cached popup is reused as is.
        if (typeSelectors == null) {
            String str = tv_dwlx.getText().toString();
            int scrollToPosition = 0;
            if (!StringUtils.isEmpty(str)) {
                scrollToPosition = Utils.scrollToPosition(str, companyType);
            }
            typeSelectors = new PopowindowSexSelectors(this, companyType, scrollToPosition, new PopCallBack() {
                @Override
                public void getSelect(String s) {
                    tv_dwlx.setText(s);
                    // Labels are matched to companyTypes by value, and the first equal entry gives
                    // the code.
                    for (int i = 0; i<companyTypes.size(); i++){
                        String dwType = companyTypes.get(i).getValue();
                        if(s.equals(dwType)){
                            dwlxID = companyTypes.get(i).getOrders();
                            break;
                        }
                    }
                }
            });
        }
        typeSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every input that may be filled is unlocked first, then each field that arrives filled is
        // locked again below.
        if (1001 == resultCode && data != null) {
            tv_xydm.setEnabled(true);
            tv_nssbh.setEnabled(true);
            tv_frxm.setEnabled(true);
            tv_zczj.setEnabled(true);
            tv_fzjg.setEnabled(true);
            et_lxr.setEnabled(true);
            // The picked company is read from the "tianYanInfo" extra and becomes the value
            // saveData later reads.
            tianYanInfo = (CompanyInformationInfo) data.getSerializableExtra("tianYanInfo");
            //所属单位
            tv_ssdw.setText(tianYanInfo.getName());
            //统一信用代码
            String creditCode = tianYanInfo.getCreditCode();
            tv_xydm.setText(creditCode);
            // A non-empty credit code stays locked so the looked-up value cannot be changed; an
            // empty one stays open for typing.
            if (!StringUtils.isEmpty(creditCode)) {
                tv_xydm.setEnabled(false);
                tv_xydm.setTextColor(Color.BLACK);
            }
            //纳税识别码
            String taxIdentificationNum = tianYanInfo.getTaxIdentificationNum();
            tv_nssbh.setText(taxIdentificationNum);
            if (!StringUtils.isEmpty(taxIdentificationNum)) {
                tv_nssbh.setEnabled(false);
                tv_nssbh.setTextColor(Color.BLACK);
            }
            //注册资金
            String registeredCapital = tianYanInfo.getRegisteredCapital();
            // Capital is formatted by Utils.decimalOfTow and stays editable even when filled.
            tv_zczj.setText(Utils.decimalOfTow(registeredCapital));
            if (!StringUtils.isEmpty(registeredCapital)) {
                tv_zczj.setTextColor(Color.BLACK);
            }
            //成立日期
            String estiblishTime = tianYanInfo.getEstiblishTime();
            if (!StringUtils.isEmpty(estiblishTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format = sdf.format(new Date(Long.parseLong(estiblishTime)));
            }
            //地址
            String address = tianYanInfo.getAddress();
            String strProvince = null;
            String strCity = null;
            String strCounty = null;
            String strVillage = null;
            // The company address is split into province, city, county and village names, using
            // the same municipality rule as the address click.
            if(!StringUtils.isEmpty(address)){
                List<Map<String, String>> mapList = Utils.addressResolution(address);
                if(mapList!=null && mapList.size()>0){
                    Map<String, String> map = mapList.get(0);
                    Set<String> keySet = map.keySet();
                    for (String key : keySet) {
                        if("province".equals(key)){
                            strProvince = map.get(key);
                        }
                        if("city".equals(key)){
                            strCity = map.get(key);
                        }
                        if("county".equals(key)){
                            strCounty = map.get(key);
                        }
                        if("village".equals(key)){
                            strVillage = map.get(key);
                        }
                    }
                    if("北京市".equals(strCity)){
                        strProvince = "北京市";
                    }else if("上海市".equals(strCity)){
                        strProvince = "上海市";
                    }else if("天津市".equals(strCity)){
                        strProvince = "天津市";
                    }else if("澳门特别行政区".equals(strCity)){
                        strProvince = "澳门特别行政区";
                    }else if("香港特别行政区".equals(strCity)){
                        strProvince = "香港特别行政区";
                    }else if(strProvince==null || "".equals(strProvince)){
                        strProvince=null;
                        strCity=null;
                        strCounty=null;
                    }
                }
                //地址解析赋值
                if(TextUtils.isEmpty(strProvince) || TextUtils.isEmpty(strCity) || TextUtils.isEmpty(strCounty)){
                    tv_lxdz.setText("");
                    tv_lxdz.setHint("请选择联系地址");
                }else{
                    // Here getAddress is asked for a comma-separated list of codes; with at least
                    // three parts they become the province, city and county codes.
                    String strAddress = Utils.getAddress(this, strProvince, strCity, strCounty,2);
                    if(!StringUtils.isEmpty(strAddress)){
                        String[] split = strAddress.split(",");
                        if(split.length>2){
                            if(!"北京市".equals(strProvince) || !"上海市".equals(strProvince) || !"天津市".equals(strProvince) || !"澳门特别行政区".equals(strProvince) ||  !"香港特别行政区".equals(strProvince)){
                                provinceID = split[0];
                            }
                            cityID = split[1];
                            countyID = split[2];
                        }
                    }
                    // Municipalities and special regions are shown without the province, like the
                    // address popup.
                    if ("北京市".equals(strCity) || "上海市".equals(strCity) || "天津市".equals(strCity) || "澳门特别行政区".equals(strCity) || "香港特别行政区".equals(strCity)) {
                        tv_lxdz.setText(strCity + strCounty);
                    } else {
                        tv_lxdz.setText( strProvince + strCity + strCounty);
                    }
                    // The village part fills the detail address only when province, city and
                    // county were all found.
                    et_xxdz.setText(strVillage);
                }
            }

            //法人姓名
            String name = tianYanInfo.getContactName();
            if(!StringUtils.isEmpty(name)){
                et_lxr.setText(name);
                et_lxr.setTextColor(Color.BLACK);
            }
            tv_frxm.setText(name);
            if(!StringUtils.isEmpty(name)){
                tv_frxm.setTextColor(Color.BLACK);
            }
            //发证机关
            String certificateAgencies = tianYanInfo.getCertificateAgencies();
            tv_fzjg.setText(certificateAgencies);
            if(!StringUtils.isEmpty(certificateAgencies)){
                tv_fzjg.setEnabled(false);
                tv_fzjg.setTextColor(Color.BLACK);
            }
        }
    }
}
