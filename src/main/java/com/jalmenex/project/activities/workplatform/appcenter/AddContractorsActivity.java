/*
 * Presents a form for adding or editing a participating unit of the current project, and submits
 * it to the server. onCreate reads the "id" and "xgxx" extras and the stored report-city values.
 * initView then shows, hides and relabels rows according to them, and initData asks the server for
 * the type lists, whose reply reaches the handler as message 500. In edit mode that reply triggers
 * the detail request (message 200), so the lists exist before upViewData turns stored codes into
 * labels. In add mode the unit's base data comes from AddParticipatingUnitsActivity through
 * onActivityResult. saveData checks the fields in a fixed order, fills a SaveContractorsBean and
 * sends it, and message 504 reports the result and closes the screen on success.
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
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One onClick serves the pick rows, the add button and cancel, all registered in initView; the
 * save button uses its own CustomClickListener instead.
 */
public class AddContractorsActivity extends BaseActivity implements View.OnClickListener {

    private TextView iv_add,tv_save,tv_cancle,tv_lxdz,tv_bgdzTitle;
    private EditText tv_xydm,tv_nssbh,tv_fzjg,tv_frxm,tv_frsfzh,tv_frdh,tv_zczj,et_xxdz,et_lxr,et_lxdh,et_email,tv_zcdz,et_jbzhkhmc,
            et_lzfzr,et_lzfzrsfzh,et_lzfzrdh,et_jbzhzh,et_jbzhkhyh,et_lxrsfz,et_fkzh,et_khh;
    private  TextView tv_jjlx,tv_dwlx,tv_ssjg,tv_dwcjlx;
    private TextView tv_ssdw,et_zcsj;
    private RelativeLayout rl_lxdz,ll_zcsj;
    private RelativeLayout rl_jjlx,rl_dwlx,rl_ssjg,rl_dwcjlx;
    private LinearLayout parent,ll_zczj,ll_zcdz,ll_frdh,ll_fzjg,ll_frsfzh,ll_frxm,ll_lfzr,
            ll_lxrsfz,ll_nssbh,ll_lzfzrdh,ll_lzfzrsfzh,ll_jbzhzh,ll_jbzhkhyh,ll_jbzhkhmc,ll_fkzh,ll_khh;
    private View khh_view,view_lxrsfz,view1,view2,view3,view4,view5,view6,view7,view8,view9,view10,view11,
            view12,view13,view14,view15,view16,view18;
    private TitleBarUtils titleBarUtils;
    private LabourDao labourDao;
    private DialogProgress progress;
    private Context mContext;
    private PopowindowSexSelectors jjlxSelectors,typeSelectors,ssjgSelectors,gzTypeSelectors;
    private PopowindowAddressSelectors mAddressSelectors;
    /**
     * Last parsed reply of the type-list request; unitTypeInfo holds its result part, from which
     * the four lists below are taken.
     */
    private UnitTypeBean result;
    private UnitTypeInfo unitTypeInfo;
    /**
     * Type lists from the server. Each entry carries a display value and an orders code, and the
     * code is what gets stored and sent.
     */
    private List<companyTypeInfo> economicTypes;
    private List<companyTypeInfo> organizations;
    private List<companyTypeInfo> gzCorpTypes;
    /**
     * Label arrays parallel to the lists, built in case 500 of the handler. onClick puts an empty
     * array in place of a missing one before its picker opens.
     */
    private String[] economicType;
    private String[] organization;
    private String[] gzCorpType;
    /**
     * Orders codes of the chosen economic type, unit type, organization and participation type.
     * The pickers or upViewData set them and saveData copies them into the bean; they stay null
     * until one of those runs.
     */
    private String jjlxID = null;
    private String dwlxID = null;
    private String ssjgID = null;
    private String corpType = null;
    private UnitConstructionBean unitConstructionBean;
    private Utils utils;
    /**
     * xgxx equal to "xgxx" selects edit mode and editId is the record id from the intent.
     * reportCity is the stored flag that picks the "0", "1" or other layout.
     */
    private String xgxx,reportCity,editId;
    /**
     * Org type kept from the loaded record; saveData sends it only when isEdit is true.
     */
    private String companyOrgType;
    /**
     * Unit data returned by AddParticipatingUnitsActivity. In add mode saveData reads the org type
     * from it.
     */
    private CompanyInformationInfo tianYanInfo;
    /**
     * Stored city text. Several branches test it for an exact name, or for containing one name.
     */
    private String ysbCityBj;
    /**
     * Becomes true only after the detail reply parses with an ok code. It decides whether the
     * saved org type comes from the loaded record or from tianYanInfo.
     */
    private boolean isEdit = false;
    private List<companyTypeInfo> companyTypes;
    private String[] companyType;
    /**
     * Region IDs of the chosen contact address, plus the register date as text. The address
     * picker, upViewData or onActivityResult fill them, and saveData sends them.
     */
    private String provinceID,cityID,countyID,registerDate;
    /**
     * All three server replies arrive here. msg.what picks the reply kind (500 type lists, 200
     * unit details, 504 save result) and msg.obj holds the reply's JSON text, which gson parses.
     */
    Handler handler = new Handler(new Handler.Callback() {
        /**
         * 回调接口，返回消息数据和Message对象
         *
         * @return 返回true，该msg不会再被所有的Handler处理，如果返回false，那么该msg将会被继续处理
         */
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                //单位类型
                case 500:
                    progress.dismiss();
                    // The dialog is dismissed before parsing, so it closes even when the reply has
                    // no usable result.
                    result = gson.fromJson((String) msg.obj, UnitTypeBean.class);
                    // The lists are copied only when the code is ok and a result is present. On
                    // any other reply the earlier arrays stay as they were, possibly null.
                    if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (result.getResult()!=null){
                            unitTypeInfo = result.getResult();
                            if (unitTypeInfo!=null){
                                companyTypes = unitTypeInfo.getCompanyType();
                                economicTypes = unitTypeInfo.getEconomicType();
                                organizations = unitTypeInfo.getOrganization();
                                gzCorpTypes = unitTypeInfo.getGzCorpType();
                                // Each label array is sized to its list and filled by index, so
                                // picker row i shows list entry i. Each null list is skipped on
                                // its own, leaving its array unchanged.
                                if (economicTypes!=null){
                                    economicType = new String[economicTypes.size()];
                                    for (int i=0;i<economicTypes.size();i++){
                                        economicType[i] = economicTypes.get(i).getValue();
                                    }
                                }
                                if (organizations!=null){
                                    organization = new String[organizations.size()];
                                    for (int i=0;i<organizations.size();i++){
                                        organization[i] = organizations.get(i).getValue();
                                    }
                                }
                                if (companyTypes!=null){
                                    companyType = new String[companyTypes.size()];
                                    for (int i=0;i<companyTypes.size();i++){
                                        companyType[i] = companyTypes.get(i).getValue();
                                    }
                                }
                                if (gzCorpTypes!=null){
                                    gzCorpType = new String[gzCorpTypes.size()];
                                    for (int i=0;i<gzCorpTypes.size();i++){
                                        gzCorpType[i] = gzCorpTypes.get(i).getValue();
                                    }
                                }
                            }
                        }
                    } else if (result != null) {
                        // A parsed reply with a non-ok code shows the server's message; a reply
                        // that parses to null shows nothing.
                        CommonUtilsKt.showShortToast(mContext, result.getMessage());
                    }
                    // The detail request is sent here rather than in onCreate, so that upViewData,
                    // run on message 200, finds the type lists for its code-to-label lookups. It
                    // is sent even when the type-list reply failed, and those lookups are then
                    // skipped because the lists are null.
                    if (xgxx!=null){
                        if ("xgxx".equals(xgxx)){
                            // Same handler and dialog; the reply returns as message 200.
                            labourDao.getUpData(mContext,editId,handler,progress);
                        }
                    }
                    break;
                //单位详情
                case 200:
                    // The form is filled before isEdit is set. A non-ok reply leaves isEdit false,
                    // so a later save takes the org type from tianYanInfo.
                    UpDataBean upDataBean = gson.fromJson((String) msg.obj, UpDataBean.class);
                    if (upDataBean!=null&&upDataBean.getRetCode().equals(ResultCode.retCode_ok)){
                        upViewData(upDataBean.getResult());
                        isEdit = true;
                    }else if (upDataBean!=null){
                        CommonUtilsKt.showShortToast(mContext, upDataBean.getMessage());
                    }
                    break;
                //保存结果
                case 504:
                    // Dismissed first, so the dialog closes whether the save succeeded or not.
                    progress.dismiss();
                    unitConstructionBean = gson.fromJson((String) msg.obj, UnitConstructionBean.class);
                    if (unitConstructionBean!=null&&unitConstructionBean.getRetCode().equals(ResultCode.retCode_ok)){
                        CommonUtilsKt.showShortToast(mContext, "保存成功！");
                        // Sets the static flag on ContractorsListActivity before this screen is
                        // finished, so the list screen can see the change when it shows again.
                        ContractorsListActivity.isFrist=true;
                        Utils.finishActivity(AddContractorsActivity.this,progress);
                    }else if (unitConstructionBean!=null){
                        CommonUtilsKt.showShortToast(mContext, unitConstructionBean.getMessage());
                    }
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // further for a Handler built with only a callback.
            return false;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contractors_activity);
        mContext = this;
        // id and xgxx are both null when adding. editId is sent as the record id only when it is
        // present.
        editId = getIntent().getStringExtra("id");
        xgxx = getIntent().getStringExtra("xgxx");
        // Both stored values are read once. initView and saveData branch on them, so a change made
        // while this screen is open takes effect only on its next launch.
        reportCity = SesSharedReferences.getYsbCity(mContext);
        ysbCityBj = SesSharedReferences.getYsbCityType(mContext);
        // The dialog is created once and shared by every request, the reply handler and the finish
        // call.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        labourDao = LabourDao.getInstance();
        utils = Utils.getInstance();
        titleBarUtils = new TitleBarUtils(this);
        // initView runs first, so every view and listener exists before any reply can reach the
        // handler.
        initView();
        initData();
    }

    /**
     * 获取单位类型
     */
    private void initData() {
        progress.dismiss();
        // Type-list request; its reply comes back as message 500.
        labourDao.getDwlx(mContext,handler,progress);
    }

    /**
     * Binds every view and sets the layout for the report-city flag. Flag "0" shows the
     * register-date row and renames the unit-type row. Flag "1" hides the legal-person, labour and
     * basic-account rows and three of the pickers. Every value except "1" hides the
     * certifying-office and payment-account rows. The code fields start disabled and only a picked
     * unit unlocks them.
     */
    private void initView() {
        tv_ssdw= findViewById(R.id.tv_ssdw);
        iv_add= findViewById(R.id.iv_add);
        tv_xydm= findViewById(R.id.tv_xydm);
        tv_nssbh= findViewById(R.id.tv_nssbh);
        tv_fzjg= findViewById(R.id.tv_fzjg);
        tv_frxm= findViewById(R.id.tv_frxm);
        tv_frsfzh= findViewById(R.id.tv_frsfzh);
        tv_frdh= findViewById(R.id.tv_frdh);
        tv_zczj= findViewById(R.id.tv_zczj);
        tv_zcdz= findViewById(R.id.tv_zcdz);
        tv_cancle= findViewById(R.id.tv_cancle);
        tv_save= findViewById(R.id.tv_save);
        parent= findViewById(R.id.parent);
        tv_lxdz= findViewById(R.id.tv_lxdz);
        et_xxdz= findViewById(R.id.et_xxdz);
        tv_bgdzTitle= findViewById(R.id.tv_bgdzTitle);
        et_lxr= findViewById(R.id.et_lxr);
        et_lxdh= findViewById(R.id.et_lxdh);
        et_email= findViewById(R.id.et_email);
        et_lzfzr= findViewById(R.id.et_lzfzr);
        et_lzfzrsfzh= findViewById(R.id.et_lzfzrsfzh);
        et_lzfzrdh= findViewById(R.id.et_lzfzrdh);
        et_jbzhzh= findViewById(R.id.et_jbzhzh);
        et_jbzhkhyh= findViewById(R.id.et_jbzhkhyh);
        et_jbzhkhmc= findViewById(R.id.et_jbzhkhmc);
        ll_lxrsfz = findViewById(R.id.ll_lxrsfz);
        et_lxrsfz = findViewById(R.id.et_lxrsfz);
        et_fkzh = findViewById(R.id.et_fkzh);
        et_khh = findViewById(R.id.et_khh);
        ll_fkzh = findViewById(R.id.ll_fkzh);
        ll_khh = findViewById(R.id.ll_khh);
        khh_view = findViewById(R.id.khh_view);
        view_lxrsfz = findViewById(R.id.view_lxrsfz);

        //限制空格
        Utils.setEditTextInhibitInputSpace(tv_xydm);
        // These fields refuse typed spaces, so the values read later in saveData hold no inner
        // spaces either.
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
        Utils.setEditTextInhibitInputSpace(et_jbzhzh);
        Utils.setEditTextInhibitInputSpace(et_jbzhkhyh);
        Utils.setEditTextInhibitInputSpace(et_jbzhkhmc);
        Utils.setEditTextInhibitInputSpace(et_fkzh);
        Utils.setEditTextInhibitInputSpace(et_khh);
        Utils.setEditTextInhibitInputSpace(et_lxrsfz);

        //限制长度
        Utils.setEditTextLengthLimit(et_lxdh,11);
        Utils.setEditTextLengthLimit(tv_frdh,11);
        Utils.setEditTextLengthLimit(tv_zczj,14);
        Utils.setEditTextLengthLimit(et_lzfzrdh,11);
        Utils.setEditTextLengthLimit(tv_xydm,18);
        Utils.setEditTextLengthLimit(tv_nssbh,18);
        Utils.setEditTextLengthLimit(et_lxrsfz,18);

        rl_lxdz= findViewById(R.id.rl_lxdz);
        rl_jjlx= findViewById(R.id.rl_jjlx);
        rl_dwlx= findViewById(R.id.rl_dwlx);
        rl_ssjg= findViewById(R.id.rl_ssjg);
        rl_dwcjlx= findViewById(R.id.rl_dwcjlx);
        tv_jjlx= findViewById(R.id.tv_jjlx);
        TextView tv_dwlx_title = findViewById(R.id.tv_dwlx_title);
        tv_dwlx= findViewById(R.id.tv_dwlx);
        // Only with flag "0" are ll_zcsj and et_zcsj bound; in other modes they stay null. Any
        // code that touches them must keep the same "0" guard, as the click binding, upViewData,
        // onActivityResult and saveData do.
        if ("0".equals(reportCity)){
            tv_dwlx_title.setText("企业类型");
            tv_dwlx.setHint("请输入企业类型");
            ll_zcsj = findViewById(R.id.ll_zcsj);
            et_zcsj = findViewById(R.id.et_zcsj);
            View view20 = findViewById(R.id.view20);
            ll_zcsj.setVisibility(View.VISIBLE);
            et_zcsj.setVisibility(View.VISIBLE);
            view20.setVisibility(View.VISIBLE);
        }
        tv_ssjg= findViewById(R.id.tv_ssjg);
        tv_dwcjlx= findViewById(R.id.tv_dwcjlx);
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
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        view6 = findViewById(R.id.view6);
        view7 = findViewById(R.id.view7);
        view8 = findViewById(R.id.view8);
        view9 = findViewById(R.id.view9);
        view10 = findViewById(R.id.view10);
        view11 = findViewById(R.id.view11);
        view12 = findViewById(R.id.view12);
        view13 = findViewById(R.id.view13);
        view14 = findViewById(R.id.view14);
        view15 = findViewById(R.id.view15);
        view16 = findViewById(R.id.view16);
        view18 = findViewById(R.id.view18);
        // Flag "1" is the reduced form: besides the rows, it hides the divider views that go with
        // them.
        if ("1".equals(reportCity)){
            ll_frsfzh.setVisibility(View.GONE);
            ll_zcdz.setVisibility(View.GONE);
            ll_lfzr.setVisibility(View.GONE);
            ll_lzfzrsfzh.setVisibility(View.GONE);
            ll_lzfzrdh.setVisibility(View.GONE);
            ll_jbzhzh.setVisibility(View.GONE);
            ll_jbzhkhyh.setVisibility(View.GONE);

            ll_jbzhkhmc.setVisibility(View.GONE);
            rl_jjlx.setVisibility(View.GONE);
            rl_ssjg.setVisibility(View.GONE);
            rl_dwcjlx.setVisibility(View.GONE);
            // The contact ID row is hidden only when the city text is non-empty and lacks the
            // tested name. saveData requires the field only when the text is non-empty and
            // contains that name, or with flag "0". So with an empty city text under flag "1", the
            // row shows but may stay blank.
            if (!StringUtils.isEmpty(ysbCityBj)&&!ysbCityBj.contains("鹤山市")){
                ll_lxrsfz.setVisibility(View.GONE);
                view_lxrsfz.setVisibility(View.GONE);
            }

            ll_frxm.setVisibility(View.GONE);
            ll_frdh.setVisibility(View.GONE);
            view16.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            view7.setVisibility(View.GONE);
            view8.setVisibility(View.GONE);
            view9.setVisibility(View.GONE);
            view10.setVisibility(View.GONE);
            view11.setVisibility(View.GONE);
            view12.setVisibility(View.GONE);
            view13.setVisibility(View.GONE);
            view14.setVisibility(View.GONE);
            view18.setVisibility(View.GONE);

            // Under flag "1" the address row is titled and hinted as a contact address; the other
            // modes keep the layout's own wording.
            tv_bgdzTitle.setText("联系地址");
            tv_lxdz.setHint("请输入联系地址");

            // The payment-account row shows for two exact city texts. For the second one the bank
            // row and its divider are hidden, which matches saveData asking for a bank only for
            // the first.
            if ("北京市北京市".equals(ysbCityBj)||"浙江省嘉兴市".equals(ysbCityBj)){
                ll_fkzh.setVisibility(View.VISIBLE);
                if ("浙江省嘉兴市".equals(ysbCityBj)){
                    ll_khh.setVisibility(View.GONE);
                    khh_view.setVisibility(View.GONE);
                }
            }else {
                ll_fkzh.setVisibility(View.GONE);
            }
        }else {
            // Reached by every value except "1", including "0", so the "0" layout also loses these
            // two rows.
            ll_fzjg.setVisibility(View.GONE);
            view15.setVisibility(View.GONE);
            ll_fkzh.setVisibility(View.GONE);
        }
        iv_add.setOnClickListener(this);
        rl_jjlx.setOnClickListener(this);
        rl_dwlx.setOnClickListener(this);
        rl_ssjg.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        rl_lxdz.setOnClickListener(this);
        rl_dwcjlx.setOnClickListener(this);
        // Guarded because ll_zcsj is bound only with flag "0"; setting a listener on it otherwise
        // would throw.
        if ("0".equals(reportCity)){
            ll_zcsj.setOnClickListener(this);
        }

        // The credit code, tax number and certifying office start locked. onActivityResult unlocks
        // them and locks again the ones filled from the picked unit.
        tv_xydm.setEnabled(false);
        tv_nssbh.setEnabled(false);
        tv_fzjg.setEnabled(false);
        // In edit mode the add button is hidden, so the unit itself cannot be swapped. The shown
        // fields get black text, and the left title image closes the screen.
        if ("xgxx".equals(xgxx)){
            titleBarUtils.setMiddleTitleText("编辑参建单位");
            titleBarUtils.setLeftImageRes(R.mipmap.back);
            titleBarUtils.setLeftImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
        }else {
            titleBarUtils.setMiddleTitleText("添加参建单位");
        }

        //提交点击事件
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
     * Fills the form from the record being edited. Each type keeps the stored orders code in its
     * ID field and takes its label from the list entry with that code. If no entry matches, the
     * code is still kept but the label stays empty, and saveData then refuses the form for the
     * empty type.
     */
    private void upViewData(UpDataInfo result) {
        if (result!=null){
            companyOrgType = result.getCompanyOrgType();
            //单位名称
            tv_ssdw.setText(result.getName());
            // Filled but left disabled, since in edit mode no picked unit ever unlocks these
            // fields.
            tv_xydm.setText(result.getCreditCode());
            et_lxr.setText(result.getContactName());
            et_lxdh.setText(result.getContactMobile());
            et_email.setText(result.getEmail());
            tv_nssbh.setText(result.getTaxIdentificationNum());
            // The registered capital is formatted by Utils.decimalOfTow for display, the same way
            // as a picked unit's capital.
            tv_zczj.setText(Utils.decimalOfTow(result.getRegisteredCapital()));

            String companyType = result.getCompanyType();
            if (companyType!=null&&companyTypes!=null){
                dwlxID = companyType;
                for (int i=0;i<companyTypes.size();i++){
                    if (companyType.equals(companyTypes.get(i).getOrders())){
                        tv_dwlx.setText(companyTypes.get(i).getValue());
                        break;
                    }
                }
            }

            // For a city text containing the tested name, the contact ID number is shown; flag "0"
            // below shows it as well.
            if (!StringUtils.isEmpty(ysbCityBj)&&ysbCityBj.contains("鹤山市")){
                et_lxrsfz.setText(result.getContactIdCardNo());
            }

            // With flag "0", enterpriseType replaces companyType in dwlxID and in the label,
            // because saveData sends the unit type as enterpriseType in that mode.
            if ("0".equals(reportCity)){
                et_lxrsfz.setText(result.getContactIdCardNo());
                et_jbzhzh.setText(result.getPayAccount());
                et_jbzhkhyh.setText(result.getBankOfDeposit());
                et_xxdz.setText(result.getAddress());
                String enterpriseType = result.getEnterpriseType();
                if (enterpriseType!=null&&companyTypes!=null){
                    dwlxID = enterpriseType;
                    for (int i=0;i<companyTypes.size();i++){
                        if (enterpriseType.equals(companyTypes.get(i).getOrders())){
                            tv_dwlx.setText(companyTypes.get(i).getValue());
                            break;
                        }
                    }
                }

                // The legal-person, labour, bank-name and date fields are nested in
                // companyProjectInfo. When it is absent, those fields and their two type pickers
                // stay empty.
                CompanyProjectInfo companyProjectInfo = result.getCompanyProjectInfo();
                if (companyProjectInfo!=null){
                    tv_frsfzh.setText(companyProjectInfo.getLegalIdcard());
                    tv_frdh.setText(companyProjectInfo.getLegalMobile());
                    tv_zcdz.setText(companyProjectInfo.getRegisterAddress());
                    et_lzfzr.setText(companyProjectInfo.getEmployerLabourName());
                    et_lzfzrsfzh.setText(companyProjectInfo.getEmployerLabourIdcard());
                    et_lzfzrdh.setText(companyProjectInfo.getEmployerLabourMobile());
                    et_jbzhkhmc.setText(companyProjectInfo.getBankOfName());
                    tv_frxm.setText(companyProjectInfo.getLegalName());
                    // registerDate is assigned and shown in one step, so the field and the value
                    // sent start out equal.
                    et_zcsj.setText(registerDate = companyProjectInfo.getRegisterDate());

                    String economicType = companyProjectInfo.getEconomicType();
                    if (economicType!=null&&economicTypes!=null){
                        jjlxID = economicType;
                        for (int i=0;i<economicTypes.size();i++){
                            if (economicType.equals(economicTypes.get(i).getOrders())){
                                tv_jjlx.setText(economicTypes.get(i).getValue());
                                break;
                            }
                        }
                    }

                    String organization = companyProjectInfo.getOrganization();
                    if (organization!=null&&organizations!=null){
                        ssjgID = organization;
                        for (int i=0;i<organizations.size();i++){
                            if (organization.equals(organizations.get(i).getOrders())){
                                tv_ssjg.setText(organizations.get(i).getValue());
                                break;
                            }
                        }
                    }

                }
                // The participation type is a top-level field of the record, not part of
                // companyProjectInfo. An empty code leaves it unset.
                String corpType = result.getCorpType();
                if (!StringUtils.isEmpty(corpType)&&gzCorpTypes!=null){
                    this.corpType = corpType;
                    for (int i=0;i<gzCorpTypes.size();i++){
                        if (corpType.equals(gzCorpTypes.get(i).getOrders())){
                            tv_dwcjlx.setText(gzCorpTypes.get(i).getValue());
                            break;
                        }
                    }
                }
            }else {
                // Other modes show the certifying office and put the payment account and bank into
                // the fields only they display.
                tv_fzjg.setText(result.getCertificateAgencies());
                et_fkzh.setText(result.getPayAccount());
                et_khh.setText(result.getBankOfDeposit());
            }
            // Set in every mode, so under flag "0" the same address is written twice.
            et_xxdz.setText(result.getAddress());
            // The stored region IDs are copied so that saving without touching the address sends
            // them back unchanged.
            provinceID = result.getProvince();
            cityID = result.getCity();
            countyID = result.getArea();
            // Utils.getAddress in mode 1 gives the region names for the three IDs joined by
            // commas. When the first two names match, as for a city that is its own province, the
            // repeat is dropped: "A,A,B" shows "AB", "A,A" shows "A", and "P,C,D" shows "PCD".
            String address2 = Utils.getAddress(this, provinceID, cityID, countyID, 1);
            if (address2!=null){
                String[] split1 = address2.split(",");
                if (split1!=null&&split1.length>2){
                    if (split1[0].equals(split1[1])){
                        tv_lxdz.setText(split1[1]+split1[2]);
                    }else {
                        tv_lxdz.setText(address2.replace(",",""));
                    }
                }else if (split1!=null&&split1.length>1){
                    if (split1[0].equals(split1[1])){
                        tv_lxdz.setText(split1[1]);
                    }else {
                        tv_lxdz.setText(address2.replace(",",""));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The unit is chosen on AddParticipatingUnitsActivity. Its reply is handled in
        // onActivityResult, which tests result code 1001, not this request code.
        if (id == R.id.iv_add){
            Intent intent = new Intent(mContext, AddParticipatingUnitsActivity.class);
            startActivityForResult(intent, 1001);

        } else if (id == R.id.tv_cancle){
            finish();

        } else if (id == R.id.rl_jjlx){
            // With no list loaded, the picker gets an empty label array instead of null.
            if (economicTypes==null){
                economicType = new String[]{};
            }
            showJjlxSelector();

        } else if (id == R.id.rl_dwlx){
            if (companyTypes==null){
                companyType = new String[]{};
            }
            showpeptypeSelector();
        } else if (id == R.id.rl_ssjg){
            if (organizations==null){
                organization = new String[]{};
            }
            showSsjgSelector();

        } else if (id == R.id.rl_lxdz){
            // Preselects the address wheel from the text now shown. The text is parsed and
            // province, city and county are taken from the first result.
            String trim = tv_lxdz.getText().toString().trim();
            String province = null;
            String city = null;
            String county = null;
            if (!TextUtils.isEmpty(trim)){
                List<Map<String, String>> maps = Utils.addressResolution(trim);
                if (maps!=null&&maps.size()>0) {
                    Map<String, String> addressMap = maps.get(0);
                    Set set = addressMap.keySet();
                    for (Object k:set){
                        if ("province".equals(k)){
                            province = addressMap.get(k);
                        }
                        if ("city".equals(k)){
                            city = addressMap.get(k);
                        }
                        if ("county".equals(k)){
                            county = addressMap.get(k);
                        }
                    }
                    // For the five names tested, the parsed city is also the province, so the
                    // province is set to it. Otherwise a non-empty province is kept, and when
                    // there is none all three are cleared so the picker falls back to its
                    // defaults.
                    if ("北京市".equals(city)){
                        province = "北京市";
                    }else if ("上海市".equals(city)){
                        province = "上海市";
                    }else if ("天津市".equals(city)){
                        province = "天津市";
                    }else if ("香港特别行政区".equals(city)){
                        province = "香港特别行政区";
                    }else if ("澳门特别行政区".equals(city)){
                        province = "澳门特别行政区";
                    }else if ((province!=null)&&!"".equals(province)){

                    }else {
                        province = null;
                        city = null;
                        county = null;
                    }
                }
                // A missing county becomes the catch-all value, which the picker callback reads as
                // "no county" and leaves out of the label.
                if (county==null){
                    county = "其他";
                }
                showSelector(province,city,county);
            } else {
                // Empty text opens the picker on its defaults.
                showSelector(null,null,null);
            }

        } else if (id == R.id.rl_dwcjlx){
            // Unlike the other picker branches, this one tests the label array rather than the
            // list.
            if (gzCorpType==null){
                gzCorpType = new String[]{};
            }
            showGzTypeSelector();

        } else if (id == R.id.ll_zcsj){
            showDatePicker();
        }
    }
    /**
     * Opens the date wheel on the date now shown. The picked date replaces the text and also
     * appears in a toast. registerDate is taken from the text only when saveData runs.
     */
    private void showDatePicker() {
        Calendar defaultCal = ZgzTimePickerViewUtils.dateStrToCalendar(et_zcsj.getText().toString());
        ZgzTimePickerViewUtils.getZgzTimePickerViewUtils(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = ZgzTimePickerViewUtils.getTime(date);
                Toast.makeText(getBaseContext(), time, Toast.LENGTH_SHORT).show();
                et_zcsj.setText(time);
            }
        }, defaultCal).build().show();

    }
    /**
     * Empty parts fall back to fixed default names before the wheel is built or moved, so the
     * popup always opens on a complete position.
     */
    private void showSelector(String province,String city,String county) {
        String province1 = province;
        String city1 = city;
        String county1 = county;
        if (TextUtils.isEmpty(province)){
            province1 = "天津市";
        }
        if (TextUtils.isEmpty(city)){
            city1 = "天津市";
        }
        if (TextUtils.isEmpty(county)){
            county1 = "蓟州区";
        }

        // The popup is built once. Later calls only move its wheels to the given names, and the
        // callback made here stays in place.
        if (mAddressSelectors == null) {
            mAddressSelectors = new PopowindowAddressSelectors(this, province1, city1, county1, 4, new AddressCallBack() {
                @Override
                public void address(String province, String city, String county,String provinceID,String cityID,String countyID) {
                    // The label leaves out the county when it is the catch-all value, and leaves
                    // out the province for the five names, where it repeats the city. Province P,
                    // city C and county D show "PCD"; with the catch-all county they show "PC".
                    if ("其他".equals(county)){
                        if ("北京市".equals(province)||"上海市".equals(province)||"天津市".equals(province)
                                ||"澳门特别行政区".equals(province)||"香港特别行政区".equals(province)){
                            tv_lxdz.setText(city);
                        }else {
                            tv_lxdz.setText(province+city);
                        }
                    }else {
                        if ("北京市".equals(province)||"上海市".equals(province)||"天津市".equals(province)
                                ||"澳门特别行政区".equals(province)||"香港特别行政区".equals(province)){
                            tv_lxdz.setText(city+county);
                        }else {
                            tv_lxdz.setText(province+city+county);
                        }
                    }
                    // The IDs are stored whatever the label says; they, not the label, are what
                    // saveData sends.
                    AddContractorsActivity.this.provinceID = provinceID;
                    AddContractorsActivity.this.cityID = cityID;
                    AddContractorsActivity.this.countyID = countyID;
                    // An empty province blanks the label and restores the hint, which the
                    // empty-address check in saveData then catches.
                    if(TextUtils.isEmpty(province)){
                        tv_lxdz.setText("");
                        tv_lxdz.setHint("请选择联系地址");
                    }else {
                        tv_lxdz.setHint("");
                    }
                }
            });
        } else {
            mAddressSelectors.SetWheel(province1, city1, county1);
        }
        mAddressSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the address popup and only leaves the screen when that popup is not
        // showing. The type pickers are not checked here.
        if (mAddressSelectors != null && mAddressSelectors.isShowing()) {
            mAddressSelectors.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each failing check shows one toast and stops, either by return or by falling through the
     * if-else chain. A new bean is made on every call, so fields set on it by a pass that later
     * fails are simply dropped.
     */
    private void saveData() {
        SaveContractorsBean saveBean = new SaveContractorsBean();
        //获取控件值
        String ssdw =tv_ssdw.getText().toString();
        String xydm = tv_xydm.getText().toString().trim();
        String lxr = et_lxr.getText().toString().trim();
        String lxdh = et_lxdh.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String tv_dwlx_ = tv_dwlx.getText().toString();
        String nssbh = tv_nssbh.getText().toString().trim();
        String zczj = tv_zczj.getText().toString().trim();
        String fzjg = tv_fzjg.getText().toString().trim();
        // The unit name, credit code and tax number are checked first, in that order, under every
        // flag.
        if (StringUtils.isEmpty(ssdw)){
            CommonUtilsKt.showShortToast(mContext, "请添加所属单位");
        }else if (StringUtils.isEmpty(xydm)){
            CommonUtilsKt.showShortToast(mContext, "请输入统一信用代码");
        }else if (StringUtils.isEmpty(nssbh)){
            CommonUtilsKt.showShortToast(mContext, "请输入纳税识别号");
        }else {
            // Flag "1" also needs the certifying office and puts it on the bean straight away.
            if ("1".equals(reportCity)){
                if (StringUtils.isEmpty(fzjg)){
                    CommonUtilsKt.showShortToast(mContext, "请输入发证机关");
                    return;
                }else {
                    saveBean.setCertificateAgencies(fzjg);
                }
            }
            if (StringUtils.isEmpty(zczj)) {
                CommonUtilsKt.showShortToast(mContext, "请输入注册资金");
            }else if (StringUtils.isEmpty(tv_lxdz.getText().toString().trim())){
                // The message names a contact address under flag "1" and an office address
                // otherwise; the check is the same.
                if ("1".equals(reportCity)){
                    CommonUtilsKt.showShortToast(mContext, "请选择联系地址");
                }else {
                    CommonUtilsKt.showShortToast(mContext, "请选择办公地址");
                }
            }else {
                String xxdz =et_xxdz.getText().toString().trim();
                if (StringUtils.isEmpty(xxdz)){
                    CommonUtilsKt.showShortToast(mContext, "请选输入详细地址");
                    return;
                }else if (StringUtils.isEmpty(lxr)){
                    CommonUtilsKt.showShortToast(mContext, "请输入联系人");
                    return;
                }else if(StringUtils.isEmpty(lxdh)){
                    CommonUtilsKt.showShortToast(mContext, "请输入联系电话");
                    return;
                }else if (!utils.isValid(Constants.phoneExpress,lxdh)){
                    CommonUtilsKt.showShortToast(AddContractorsActivity.this, "请输入正确的联系手机号码");
                    return;
                }else if (("0".equals(reportCity))||!StringUtils.isEmpty(ysbCityBj)&&ysbCityBj.contains("鹤山市")){
                    String lxrsfz=et_lxrsfz.getText().toString();
                    if (StringUtils.isEmpty(lxrsfz)){
                        CommonUtilsKt.showShortToast(mContext, "请输入联系人身份证");
                        return;
                    }else {
                        saveBean.setContactIdCardNo(lxrsfz);
                    }
                }
                // The e-mail must be present and must pass Utils.isEmail.
                if (StringUtils.isEmpty(email)){
                    CommonUtilsKt.showShortToast(mContext, "请输入邮箱");
                }else if (!Utils.isEmail(email)){
                    CommonUtilsKt.showShortToast(mContext, "请输入正确的邮箱");
                }else {
                    // Under flag "1" the payment account and bank are always copied to the bean.
                    // They are required only for two exact city texts: both need the account, and
                    // only the first also needs the bank.
                    if ("1".equals(reportCity)){
                        String fkzh=et_fkzh.getText().toString();
                        String khh=et_khh.getText().toString();
                        if ("北京市北京市".equals(ysbCityBj)||"浙江省嘉兴市".equals(ysbCityBj)){
                                    if (StringUtils.isEmpty(fkzh)){
                                        CommonUtilsKt.showShortToast(mContext, "请输入付款账户");
                                        return;
                                    }else {
                                        if ("北京市北京市".equals(ysbCityBj)){
                                            if (StringUtils.isEmpty(khh)){
                                                CommonUtilsKt.showShortToast(mContext, "请输入开户行");
                                                return;
                                            }else {
                                                saveBean.setPayAccount(fkzh);
                                                saveBean.setBankOfDeposit(khh);
                                            }
                                        }else {
                                            saveBean.setPayAccount(fkzh);
                                            saveBean.setBankOfDeposit(khh);
                                        }
                                    }
                        }else {
                            saveBean.setPayAccount(fkzh);
                            saveBean.setBankOfDeposit(khh);
                        }
                    }
                    // The unit-type label must be set. Its code goes into enterpriseType with flag
                    // "0" and into companyType otherwise, matching what upViewData reads back.
                    if (StringUtils.isEmpty(tv_dwlx_)){
                        CommonUtilsKt.showShortToast(mContext, "请选择单位类型");
                    }else {
                        saveBean.setProvince(provinceID);
                        saveBean.setCity(cityID);
                        saveBean.setArea(countyID);
                        saveBean.setAddress(xxdz);
                        saveBean.setName(ssdw);
                        // The project id comes from stored preferences and is sent as a string.
                        saveBean.setProjId(""+SesSharedReferences.getPid(mContext));
                        saveBean.setCreditCode(xydm);
                        saveBean.setEmail(email);
                        if ("0".equals(reportCity)){
                            saveBean.setEnterpriseType(dwlxID);
                        }else {
                            saveBean.setCompanyType(dwlxID);
                        }
                        saveBean.setContactMobile(lxdh);
                        saveBean.setTaxIdentificationNum(nssbh);
                        saveBean.setRegisteredCapital(zczj);
                        saveBean.setContactName(lxr);
                        // Set only when the screen was opened with an id, so an add sends no id.
                        if (editId!=null){
                            saveBean.setId(editId);
                        }
                        // Flag "0" adds the legal person, labour manager, basic account, the three
                        // picked types and the register date, checked in that order. Both ID
                        // numbers must pass IdCardUtils.validateCard, and both phones must match
                        // the contact phone's pattern.
                        if ("0".equals(reportCity)){
                            CompanyProjectInfo companyProjectInfo = new CompanyProjectInfo();
                            String zcdz = tv_zcdz.getText().toString().trim();
                            String frsfz_ = tv_frsfzh.getText().toString().trim();
                            String lxfs = tv_frdh.getText().toString().trim();
                            String lzfzr = et_lzfzr.getText().toString().trim();
                            String lzfzr_sfzh = et_lzfzrsfzh.getText().toString().trim();
                            String lzfzr_lxfs = et_lzfzrdh.getText().toString().trim();
                            String jbzh_zh = et_jbzhzh.getText().toString().trim();
                            String jbzh_khyh = et_jbzhkhyh.getText().toString().trim();
                            String jbzh_khmc = et_jbzhkhmc.getText().toString().trim();
                            String tv_jjlx_ = tv_jjlx.getText().toString();
                            String tv_ssjg_ = tv_ssjg.getText().toString();
                            String tv_frxm_ = tv_frxm.getText().toString().trim();
                            String tv_dwcjlx_ = tv_dwcjlx.getText().toString();
                            if (StringUtils.isEmpty(tv_frxm_)){
                                CommonUtilsKt.showShortToast(mContext, "请输入法人姓名");
                                return;
                            }else if (TextUtils.isEmpty(frsfz_)){
                                CommonUtilsKt.showShortToast(mContext, "请输入法人身份证号");
                                return;
                            } else if (!IdCardUtils.validateCard(frsfz_)){
                                CommonUtilsKt.showShortToast(mContext, "请输入正确的法人身份证号");
                                return;
                            } else if (StringUtils.isEmpty(lxfs)){
                                CommonUtilsKt.showShortToast(mContext, "请输入法人电话");
                                return;
                            } else if (!utils.isValid(Constants.phoneExpress,lxfs)) {
                                CommonUtilsKt.showShortToast(AddContractorsActivity.this, "请输入正确的法人手机号码");
                                return;
                            }
                            else if (StringUtils.isEmpty(zcdz)){
                                CommonUtilsKt.showShortToast(mContext, "请输入注册地址");
                                return;
                            }else if (StringUtils.isEmpty(lzfzr)){
                                CommonUtilsKt.showShortToast(mContext, "请输入劳资负责人");
                                return;
                            }else if(TextUtils.isEmpty(lzfzr_sfzh)){
                                CommonUtilsKt.showShortToast(mContext, "请输入劳资负责人身份证号");
                                return;
                            } else if (!IdCardUtils.validateCard(lzfzr_sfzh)){
                                CommonUtilsKt.showShortToast(mContext, "请输入正确的劳资负责人身份证号");
                                return;
                            } else if (StringUtils.isEmpty(lzfzr_lxfs)){
                                CommonUtilsKt.showShortToast(mContext, "请输入劳资负责人电话");
                                return;
                            } else if (!utils.isValid(Constants.phoneExpress,lzfzr_lxfs)) {
                                CommonUtilsKt.showShortToast(AddContractorsActivity.this, "请输入正确的劳资负责人手机号码");
                                return;
                            }else if (StringUtils.isEmpty(jbzh_zh)){
                                CommonUtilsKt.showShortToast(mContext, "请输入基本账户账号");
                                return;
                            }else if (StringUtils.isEmpty(jbzh_khyh)){
                                CommonUtilsKt.showShortToast(mContext, "请输入基本账户开户银行");
                                return;
                            }else if (StringUtils.isEmpty(jbzh_khmc)){
                                CommonUtilsKt.showShortToast(mContext, "请输入基本账户开户名称");
                                return;
                            }else if (StringUtils.isEmpty(tv_jjlx_)){
                                CommonUtilsKt.showShortToast(mContext, "请选择经济类型");
                                return;
                            }else if (StringUtils.isEmpty(tv_ssjg_)){
                                CommonUtilsKt.showShortToast(mContext, "请选择所属机构");
                                return;
                            }else if (StringUtils.isEmpty(tv_dwcjlx_)){
                                CommonUtilsKt.showShortToast(mContext, "请选择单位参建类型");
                                return;
                            }else if (StringUtils.isEmpty(registerDate = et_zcsj.getText().toString().trim())){
                                CommonUtilsKt.showShortToast(mContext, "请输入注册时间");
                                return;
                            } else {
                                // With flag "0", the basic account number and bank are sent as the
                                // bean's payment account and bank, and the participation code goes
                                // out as corpType.
                                saveBean.setCorpType(corpType);
                                saveBean.setPayAccount(jbzh_zh);
                                saveBean.setBankOfDeposit(jbzh_khyh);
                                companyProjectInfo.setRegisterAddress(zcdz);
                                companyProjectInfo.setLegalName(tv_frxm_);
                                companyProjectInfo.setLegalIdcard(frsfz_);
                                companyProjectInfo.setLegalMobile(lxfs);
                                companyProjectInfo.setEmployerLabourName(lzfzr);
                                companyProjectInfo.setEmployerLabourIdcard(lzfzr_sfzh);
                                companyProjectInfo.setEmployerLabourMobile(lzfzr_lxfs);
                                companyProjectInfo.setBankOfName(jbzh_khmc);
                                companyProjectInfo.setEconomicType(jjlxID);
                                companyProjectInfo.setOrganization(ssjgID);
                                companyProjectInfo.setRegisterDate(registerDate);
                                saveBean.setCompanyProjectInfo(companyProjectInfo);
                            }
                        }else {
                            tv_fzjg.setText(fzjg);
                        }
                        if (isEdit){
                            // In edit mode the org type comes from the loaded record; otherwise it
                            // comes from the unit picked in onActivityResult.
                            saveBean.setCompanyOrgType(companyOrgType);
                        }else {
                            saveBean.setCompanyOrgType(tianYanInfo.getCompanyOrgType());
                        }
                        // The dialog stays up until the 504 reply dismisses it.
                        progress.show();
                        // The save reply comes back as message 504.
                        labourDao.saveUnitConstruction(mContext,saveBean,handler,progress);
                    }
                }
            }
        }
    }
    /**
     * The four picker methods share one pattern. The popup is built on first use from the current
     * label array and scrolled to the shown label, then reused, so its array and starting row are
     * fixed at that first opening. The callback shows the picked label, then searches the list for
     * the entry with that value and stores its orders code.
     */
    private void showGzTypeSelector() {
        if (gzTypeSelectors == null) {
            String currentText = tv_dwcjlx.getText().toString();
            int scrollToPosition = 0;
            if (!StringUtils.isEmpty(currentText)){
                scrollToPosition = Utils.scrollToPosition(currentText,gzCorpType);
            }
            gzTypeSelectors = new PopowindowSexSelectors(this, gzCorpType,scrollToPosition, new PopCallBack() {
                @Override
                public void getSelect(String str) {
                    tv_dwcjlx.setText(str);
                    // The search goes by display value, so if two entries share a value, the first
                    // one's code is used.
                    for (int i=0;i<gzCorpTypes.size();i++){
                        if (str.equals(gzCorpTypes.get(i).getValue())){
                            corpType = gzCorpTypes.get(i).getOrders();
                            break;
                        }
                    }
                }
            });
        }
        gzTypeSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Unit-type picker; it follows the pattern above and stores the picked code in dwlxID, which
     * saveData sends as enterpriseType or companyType.
     */
    private void showpeptypeSelector() {
        if (typeSelectors == null) {
            String currentText = tv_dwlx.getText().toString();
            int scrollToPosition = 0;
            if (!StringUtils.isEmpty(currentText)){
                scrollToPosition = Utils.scrollToPosition(currentText,companyType);
            }
            typeSelectors = new PopowindowSexSelectors(this, companyType,scrollToPosition, new PopCallBack() {
                @Override
                public void getSelect(String str) {
                    tv_dwlx.setText(str);
                    for (int i=0;i<companyTypes.size();i++){
                        if (str.equals(companyTypes.get(i).getValue())){
                            dwlxID = companyTypes.get(i).getOrders();
                            break;
                        }
                    }
                }
            });
        }
        typeSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Economic-type picker; it follows the same pattern and stores the picked code in jjlxID for
     * companyProjectInfo.
     */
    private void showJjlxSelector() {
        if (jjlxSelectors == null) {
            String currentText = tv_jjlx.getText().toString();
            int scrollToPosition = 0;
            if (!StringUtils.isEmpty(currentText)){
                scrollToPosition = Utils.scrollToPosition(currentText,economicType);
            }
            jjlxSelectors = new PopowindowSexSelectors(this, economicType,scrollToPosition, new PopCallBack() {
                @Override
                public void getSelect(String str) {
                    tv_jjlx.setText(str);
                    for (int i=0;i<economicTypes.size();i++){
                        if (str.equals(economicTypes.get(i).getValue())){
                            jjlxID = economicTypes.get(i).getOrders();
                            break;
                        }
                    }
                }
            });
        }
        jjlxSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Organization picker; it follows the same pattern and stores the picked code in ssjgID for
     * companyProjectInfo.
     */
    private void showSsjgSelector() {
        if (ssjgSelectors == null) {
            String currentText = tv_ssjg.getText().toString();
            int scrollToPosition = 0;
            if (!StringUtils.isEmpty(currentText)){
                scrollToPosition = Utils.scrollToPosition(currentText,organization);
            }
            ssjgSelectors = new PopowindowSexSelectors(this, organization,scrollToPosition, new PopCallBack() {
                @Override
                public void getSelect(String str) {
                    tv_ssjg.setText(str);
                    for (int i=0;i<organizations.size();i++){
                        if (str.equals(organizations.get(i).getValue())){
                            ssjgID = organizations.get(i).getOrders();
                            break;
                        }
                    }
                }
            });
        }
        ssjgSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests the result code set by the picking screen, not requestCode. A reply without data
        // is ignored.
        if (1001 == resultCode&&data!=null){
            // Every editable field is unlocked first, and those filled from the picked unit are
            // locked again below, so the user can type only what the unit did not supply.
            tv_xydm.setEnabled(true);
            tv_nssbh.setEnabled(true);
            tv_frxm.setEnabled(true);
            tv_zczj.setEnabled(true);
            tv_zcdz.setEnabled(true);
            tv_fzjg.setEnabled(true);
            et_lxr.setEnabled(true);

            // The picked unit is kept whole because saveData later reads its org type.
            tianYanInfo = (CompanyInformationInfo) data.getSerializableExtra("tianYanInfo");
            //单位名称
            tv_ssdw.setText(tianYanInfo.getName());

            String creditCode = tianYanInfo.getCreditCode();
            tv_xydm.setText(creditCode);
            // A non-empty credit code is locked and shown in black; an empty one leaves the field
            // open for typing. The tax number and certifying office follow the same rule.
            if (!StringUtils.isEmpty(creditCode)){
                tv_xydm.setEnabled(false);
                tv_xydm.setTextColor(Color.BLACK);
            }
            String taxIdentificationNum = tianYanInfo.getTaxIdentificationNum();
            tv_nssbh.setText(taxIdentificationNum);
            if (!StringUtils.isEmpty(taxIdentificationNum)){
                tv_nssbh.setEnabled(false);
                tv_nssbh.setTextColor(Color.BLACK);
            }
            String registeredCapital = tianYanInfo.getRegisteredCapital();
            tv_zczj.setText(Utils.decimalOfTow(registeredCapital));
            if (!StringUtils.isEmpty(registeredCapital)){
                tv_zczj.setTextColor(Color.BLACK);
            }
            // estiblishTime is read as epoch milliseconds and formatted as yyyy-MM-dd; "86400000"
            // gives "1970-01-02" where the default zone is UTC. registerDate is set under every
            // flag, but the date row shows it only with flag "0".
            String estiblishTime = tianYanInfo.getEstiblishTime();
            if (!StringUtils.isEmpty(estiblishTime)){
                SimpleDateFormat sftime = new SimpleDateFormat("yyyy-MM-dd");
                registerDate = sftime.format(new Date(Long.parseLong(estiblishTime)));
                if ("0".equals(reportCity)){
                    et_zcsj.setText(registerDate);
                }
            }
            String address = tianYanInfo.getAddress();

            if (!StringUtils.isEmpty(address)){
                String province = null;
                String city = null;
                String county = null;
                String village = null;
                // Same parse as in onClick, with the village part also taken to fill the
                // detail-address field.
                List<Map<String, String>> maps = Utils.addressResolution(address);
                if (maps!=null&&maps.size()>0) {
                    Map<String, String> addressMap = maps.get(0);
                    Set set = addressMap.keySet();
                    for (Object k:set){
                        if ("province".equals(k)){
                            province = addressMap.get(k);
                        }
                        if ("city".equals(k)){
                            city = addressMap.get(k);
                        }
                        if ("county".equals(k)){
                            county = addressMap.get(k);
                        }
                        if ("village".equals(k)){
                            village = addressMap.get(k);
                        }
                    }
                    if ("北京市".equals(city)){
                        province = "北京市";
                    }else if ("上海市".equals(city)){
                        province = "上海市";
                    }else if ("天津市".equals(city)){
                        province = "天津市";
                    }else if ("澳门特别行政区".equals(city)){
                        province = "澳门特别行政区";
                    }else if ("香港特别行政区".equals(city)){
                        province = "香港特别行政区";
                    }else if ((province!=null)&&!"".equals(province)){

                    }else {
                        province = null;
                        city = null;
                        county = null;
                    }
                }
                // Region IDs and the label are set only when all three names are known. Otherwise
                // the label clears and the hint for the current flag returns, so saveData asks for
                // an address.
                if (!TextUtils.isEmpty(province)&&!TextUtils.isEmpty(city)&&!TextUtils.isEmpty(county)){
                    // Utils.getAddress in mode 2 gives the three region IDs for the names,
                    // comma-joined. With fewer than three parts, the previous IDs stay.
                    String address2 = Utils.getAddress(this, province, city, county,2);
                    if (!StringUtils.isEmpty(address2)){
                        String[] split = address2.split(",");
                        if (split.length>2){
                            if (!"北京市".equals(province)||!"上海市".equals(province)||!"天津市".equals(province)
                                    ||!"澳门特别行政区".equals(province)||!"香港特别行政区".equals(province)){
                                provinceID = split[0];
                            }
                            cityID = split[1];
                            countyID = split[2];
                        }
                    }
                    // For the five names tested the label leaves out the province, which repeats
                    // the city, as the address picker does.
                    if ("北京市".equals(city)||"上海市".equals(city)||"天津市".equals(city)
                            ||"澳门特别行政区".equals(city)||"香港特别行政区".equals(city)){
                        tv_lxdz.setText(city+county);
                    }else {
                        tv_lxdz.setText(province+city+county);
                    }

                    et_xxdz.setText(village);
                }else {
                    tv_lxdz.setText("");
                    if ("1".equals(reportCity)){
                        tv_lxdz.setHint("请选择联系地址");
                    }else {
                        tv_lxdz.setHint("请选择办公地址");
                    }
                }
            }
            if (!StringUtils.isEmpty(address)){
                // The full unparsed address also fills the register-address field, which only the
                // "0" layout shows.
                tv_zcdz.setText(address);
                tv_zcdz.setTextColor(Color.BLACK);
            }
            // The picked unit's contact name fills the legal-person name under every flag; under
            // flag "1" it also fills the contact field.
            String name = tianYanInfo.getContactName();
            if ("1".equals(reportCity)){
                if (!StringUtils.isEmpty(name)){
                    et_lxr.setText(name);
                    et_lxr.setTextColor(Color.BLACK);
                }
            }
                tv_frxm.setText(name);
            if (!StringUtils.isEmpty(name)){
                tv_frxm.setTextColor(Color.BLACK);
            }
            if ("1".equals(reportCity)) {
                // The certifying office is read only under flag "1", the only layout that shows
                // its row.
                String certificateAgencies = tianYanInfo.getCertificateAgencies();
                tv_fzjg.setText(certificateAgencies);
                if (!StringUtils.isEmpty(certificateAgencies)){
                    tv_fzjg.setEnabled(false);
                    tv_fzjg.setTextColor(Color.BLACK);
                }
            }
        }
    }
}
