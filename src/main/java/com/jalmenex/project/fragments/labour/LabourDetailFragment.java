/*
 * Shows one labour worker's record as read-only fields and, while the worker's status is 2, lets
 * the user attach exit files and save them. onCreateView reads the fragment arguments and the host
 * intent's "id", then starts two LabourDao requests: one for dictionaries and one for the worker's
 * detail. Their JSON replies arrive on the shared handler, which switches on message.what. The
 * detail reply fills the result field and the views through updateView, while the dictionary reply
 * fills parallel label/value arrays. Images picked or photographed for exit files are uploaded,
 * and each returned URL goes into a field and into row 0 of the entry/exit list drawn by
 * MyAdapter; the save button then sends those URLs.
 */
package com.jalmenex.project.fragments.labour;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.LabourIndexActivity;
import com.jalmenex.project.activities.workplatform.labour.LabourSalaryAndDetailActivity;
import com.jalmenex.project.activities.workplatform.labour.TouXiangResult;
import com.jalmenex.project.adapter.ZiZhiAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.base.mvp.ZgzHttpResponse;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ItemBean;
import com.jalmenex.project.bean.LabourDetailResult;
import com.jalmenex.project.bean.LabourDetialBean;
import com.jalmenex.project.bean.LabourInOrOuTInfo;
import com.jalmenex.project.bean.ZzmmBean;
import com.jalmenex.project.bean.ZzmmInfo;
import com.jalmenex.project.bean.xmflInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.dao.UploadDao;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.ReportedUtil;
import com.jalmenex.project.utils.SelectImagePopHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.utils.XBitmapUtils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.view.NoScrollListView;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员明细
 * tab 分页显示
 */

public class LabourDetailFragment extends BaseFragment {

    /**
     * Dictionary labels, each at the same index as its code in the matching id array below; all
     * are filled by the handler's case 100 and read by updatePoliticsStatus.
     */
    private String[] zzmmName, htqxName, rylxName,whcdTypeS,jkztTypes;
    /**
     * Dictionary codes matched against the worker's coded fields. Each array is created and filled
     * together with its label array, so both have the same length.
     */
    private String[] zzmmId, htqxId, rylxId,whcdTypeId,jkztTypeId;
    private Snackbar mSnackbar;
    /**
     * Starts as the "status" argument and is overwritten by result.getStatus() when the detail
     * arrives. The value 2 turns on exit-file editing in the save button and in MyAdapter.
     */
    private int status;

    private int leader;
    private int progItem;
    private String fbjr;
    private String qblg;
    /**
     * Id of entry/exit row 0, captured by MyAdapter.getView while status is 2, and sent by the
     * save button's leaveFile call.
     */
    private String jtxxId;

    private ImageView addFrontImg, addBackImg;
    private ImageView touxiang;
    private ImageView mIvRealNameToggle;
    private TextView mTvAutoReported;
    private ImageView mIvAutoReportToggle;
    private TextView addFrontTxt, addBackTxt, nametext, numtext, labourTypeEdit,
            labourPhoneEdit, labourGroup,
            cardAddressEdit, cardNumEdit, changz_address, numEdit, nameTxt,et_whcd,et_jkzt,
            recognitionTxt, tvLaborType, tv_rylx;
    private EditText labourDealEdit, labourTimeEdit;
    private ImageView call_phone;

    private TextView tv_zc, et_zy;
    private TextView et_zsh;
    private LinearLayout bottLayout;
    private TextView tv_ldhtfj;

    private Button leave_button, change_button;
    private TextView  tv_aqjy_img, tv_gsbx_img, tv_ywshbx;
    private TextView tvInjuryInsurance;
    private TextView tv_ylbx;
    private TextView tv_jmylbx;
    private TextView mTvIsInsure;
    private LinearLayout ll_info;
    private NoScrollListView jtc_list;
    /**
     * Starts empty so getCount returns 0 before any detail arrives. It is replaced by the detail
     * reply's list only when that list is non-empty.
     */
    List<LabourInOrOuTInfo> entryexitFileList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Worker id taken from the host activity's intent extra "id" (default 0) and sent as a string
     * in the detail request.
     */
    private int id_2;
    private DialogProgress progress;
    /**
     * URL of the uploaded file stored under the "tczmFj" tag. It is set by an upload reply and
     * also re-read from row 0 whenever MyAdapter binds that row in status 2.
     */
    private String laborFileApply;
    /**
     * URL of the uploaded file stored under the "gzjszmFj" tag, kept in step with row 0 the same
     * way as laborFileApply.
     */
    private String salaryFileProve;
    /**
     * The host activity, cast in onAttach; updateView passes it the worker number each time a
     * detail reply is shown.
     */
    private FragmentListener mFragmentListener;

    private String phone;

    private View parent;
    /**
     * Kept after selectLdhtFj creates it so that a TAKE_PHOTO result can read back the image URI
     * the helper prepared.
     */
    private SelectImagePopHelper helper;
    private TextView tv_line;
    private ListView lvZizhi;
    private TextView addZizhi;
    private TextView tv_zzmm;
    private TextView tv_htqxlx;
    //劳务合同编号
    private TextView tv_lwhtbh;
    private TextView tv_htkssj;
    private TextView tv_htjssj;
    //银行
    private TextView tv_bank_name;


    public interface FragmentListener {
        void onFragment(String workNo);
    }

    /**
     * Qualification list taken straight from the detail result; may be null, which hides the list
     * and shows tv_line.
     */
    private List<ItemBean> zizhi;

    /**
     * Fresh copies of the qualification items backing ZiZhiAdapter. It is cleared on every
     * updateView so a reload does not add rows twice.
     */
    private List<ItemBean> mData = new ArrayList<>();

    private Gson gson = new Gson();
    /**
     * Names of exit-file fields the server marks as required, taken from the detail result; null
     * until a detail reply arrives.
     */
    List<String> mandatoryParam = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: init must create labourDao, uploadDao and progress before
        // initZdData and initData use them, and initView must bind the views before any reply can
        // reach updateView.
        View view = inflater.inflate(R.layout.fragment_labour_detail, container, false);
        getPreData();
        init();
        initZdData();
        initView(view);
        initData();
        registerBoradcastReceiver();
        return view;
    }

    //广播
    public void registerBoradcastReceiver() {
        // The receiver below reloads the detail whenever a "labour_up_data" broadcast arrives. It
        // is registered here and unregistered in onDestroy.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("labour_up_data");
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void initZdData() {
        // Asks for the dictionaries (contract period, politics, category, culture, health). The
        // reply is parsed as ZzmmBean in the handler's case 100.
        labourDao.getProjClassify(getActivity(),handler,progress);
    }

    private void getPreData() {
        id_2 = getActivity().getIntent().getIntExtra("id", 0);
    }

    private void init() {

        // getArguments() must be non-null here; missing int keys read as 0 and missing string keys
        // as null.
        status = getArguments().getInt("status");
        leader = getArguments().getInt("leader");
        progItem = getArguments().getInt("progItem");
        fbjr = getArguments().getString("fbjr");
        qblg = getArguments().getString("qblg");
        labourDao = LabourDao.getInstance();
        uploadDao = UploadDao.getInstance();
        // Created only once, so a second init call keeps the same dialog.
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    private void initView(View view) {
        parent = view.findViewById(R.id.parent);
        touxiang = view.findViewById(R.id.touxiang_bt);
        mIvRealNameToggle = view.findViewById(R.id.fragment_labour_detail_iv_real_name_toggle);
        mTvAutoReported = view.findViewById(R.id.activity_labour_tv_auto_report);
        mIvAutoReportToggle = view.findViewById(R.id.fragment_labour_detail_iv_auto_report_toggle);
        // Hides the auto-report label and toggle when no reported parameters exist for the stored
        // city type; the handler's case 603 can show them again.
        List<String> parameter = ReportedUtil.getReportedParameter(SesSharedReferences.getYsbCityType(getActivity()));
        if (parameter == null || parameter.size() == 0) {
            mTvAutoReported.setVisibility(View.GONE);
            mIvAutoReportToggle.setVisibility(View.GONE);
        }
        addFrontImg = view.findViewById(R.id.add_front_img);
        addFrontTxt = view.findViewById(R.id.add_front_txt);

        addBackImg = view.findViewById(R.id.add_back_img);
        addBackTxt = view.findViewById(R.id.add_back_txt);

        //银行名称
        tv_bank_name = view.findViewById(R.id.tv_bank_name);

        cardAddressEdit = view.findViewById(R.id.edit_address);
        cardNumEdit = view.findViewById(R.id.edit_num);
        changz_address = view.findViewById(R.id.edit_adress);
        mEmergencyContact = view.findViewById(R.id.tv_emergency_contact);
        mEmergencyPhone = view.findViewById(R.id.tv_emergency_phone);

        recognitionTxt = view.findViewById(R.id.bank_recognition);
        numEdit = view.findViewById(R.id.edit_bank_num);
        nameTxt = view.findViewById(R.id.edit_bank_name);
        nametext = view.findViewById(R.id.edit_labor_name);
        numtext = view.findViewById(R.id.edit_labor_num);
        laborSex = view.findViewById(R.id.edit_labor_sex);

        labourTypeEdit = view.findViewById(R.id.edit_labor_type);
        labourPhoneEdit = view.findViewById(R.id.edit_labor_phone);
        labourDealEdit = view.findViewById(R.id.edit_labor_deal);
        labourTimeEdit = view.findViewById(R.id.edit_labor_time);
        //文化程度:
        et_whcd = view.findViewById(R.id.et_whcd);
        et_jkzt = view.findViewById(R.id.et_jkzt);
        labourGroup = view.findViewById(R.id.edit_labor_group);
        tvLaborType = view.findViewById(R.id.tv_labor_type);
        tv_rylx = view.findViewById(R.id.tv_rylx);

        leave_button = view.findViewById(R.id.button_lichang);
        change_button = view.findViewById(R.id.button_change);
        call_phone = view.findViewById(R.id.call_phone);
        bottLayout = view.findViewById(R.id.layout);
        tv_aqjy_img = view.findViewById(R.id.tv_aqjy_img);
        tv_gsbx_img = view.findViewById(R.id.tv_gsbx_img);
        TextView tv_aqjy_right = view.findViewById(R.id.tv_aqjy_right);
        TextView tv_gsbx_right = view.findViewById(R.id.tv_gsbx_right);

        tv_ywshbx = view.findViewById(R.id.tv_ywshbx);
        tvInjuryInsurance = view.findViewById(R.id.tv_injury_insurance);
        TextView tvInjuryInsuranceRight = view.findViewById(R.id.tv_injury_insurance_right);
        // The insurance and training rows are display-only: their right-hand arrows are hidden and
        // the value views are disabled below.
        tvInjuryInsuranceRight.setVisibility(View.GONE);

        tv_ylbx = view.findViewById(R.id.tv_ylbx);
        tv_jmylbx = view.findViewById(R.id.tv_jmylbx);
        TextView tv_ywshbx_right = view.findViewById(R.id.tv_ywshbx_right);
        TextView tv_ylbx_right = view.findViewById(R.id.tv_ylbx_right);
        TextView tv_jmylbx_right = view.findViewById(R.id.tv_jmylbx_right);
        mTvIsInsure = view.findViewById(R.id.tv_is_insure);
        tv_aqjy_right.setVisibility(View.GONE);
        tv_gsbx_right.setVisibility(View.GONE);
        tv_ywshbx_right.setVisibility(View.GONE);
        tv_ylbx_right.setVisibility(View.GONE);
        tv_jmylbx_right.setVisibility(View.GONE);
        tv_aqjy_img.setEnabled(false);
        tv_gsbx_img.setEnabled(false);
        tv_ywshbx.setEnabled(false);
        tvInjuryInsurance.setEnabled(false);
        tv_ylbx.setEnabled(false);
        tv_jmylbx.setEnabled(false);
        mTvIsInsure.setEnabled(false);
        llLgzz = view.findViewById(R.id.ll_lgzz);
        lvZizhi = view.findViewById(R.id.lv_zizhi);
        addZizhi = view.findViewById(R.id.add_zizhi);
        tv_zc = view.findViewById(R.id.et_zc);
        et_zy = view.findViewById(R.id.et_zy);
        et_zsh = view.findViewById(R.id.et_zsh);
        tv_zzmm = view.findViewById(R.id.tv_zzmm);
        tv_lwhtbh = view.findViewById(R.id.tv_lwhtbh);
        tv_htqxlx = view.findViewById(R.id.tv_htqxlx);
        tv_htkssj = view.findViewById(R.id.tv_htkssj);
        tv_htjssj = view.findViewById(R.id.tv_htjssj);
        tv_ldhtfj = view.findViewById(R.id.tv_ldhtfj);
        tv_line = view.findViewById(R.id.tv_line);
        ll_info = view.findViewById(R.id.ll_info);
        jtc_list = view.findViewById(R.id.jtc_list);

        String role = SesSharedReferences.getUserType(getActivity());
        // The bottom button bar is hidden for user type "0" or when the "fbjr" argument equals
        // "fbjr".
        if ("0".equals(role) || "fbjr".equals(fbjr)) {
            bottLayout.setVisibility(View.GONE);
        }

        labourDealEdit.setFocusable(false);
        labourTimeEdit.setFocusable(false);
        if (SesSharedReferences.getUserType(getContext()).equals("0")) {
            leave_button.setVisibility(View.GONE);
            change_button.setVisibility(View.GONE);
        } else {
            leave_button.setVisibility(View.VISIBLE);
            change_button.setVisibility(View.VISIBLE);
        }
        // The labels come from the argument status; the click handlers read the status field at
        // click time, so they follow the later status from the detail reply.
        if (2 == status) {
            leave_button.setText("重新上岗");
            change_button.setText("保存");
        } else {
            leave_button.setText("离场");
        }
        leave_button.setOnClickListener(v -> {

            // The host must be a LabourSalaryAndDetailActivity or this cast throws. groupId and
            // workId are empty strings until updateView fills them from the detail.
            LabourSalaryAndDetailActivity activity = (LabourSalaryAndDetailActivity) getActivity();
            if (!StringUtils.isEmpty(qblg)) {
                activity.workGroupId = groupId;
                activity.workerId = workId;
            }
            activity.change(1);
        });

        call_phone.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Opens the dialer pre-filled with the mobile number copied from the detail, without
            // placing the call.
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        });

        change_button.setOnClickListener(v -> {

            if (2 == status) {

                // Each exit file marked mandatory by the server must be uploaded before saving.
                if (mandatoryParam != null && mandatoryParam.size() > 0) {
                    // Because of the else-if, the salary proof check runs only after the first
                    // check passes, either because laborFileApply is not required or because it is
                    // already set.
                    if (mandatoryParam.contains("laborFileApply") && StringUtils.isEmpty(laborFileApply)) {
                        CommonUtilsKt.showShortToast(getActivity(), "请上传退场承诺书");
                        return;
                    } else if (mandatoryParam.contains("salaryFileProve")) {
                        if (StringUtils.isEmpty(salaryFileProve)) {
                            CommonUtilsKt.showShortToast(getActivity(), "请上传工资结算证明");
                            return;
                        }
                    }
                }
                progress.show();
                // Sends row 0's id and both file URLs; the save reply is handled as case 300,
                // which finishes the host activity on success.
                labourDao.leaveFile(getActivity(), jtxxId, laborFileApply, salaryFileProve, handler, progress);
            } else {
                // Outside status 2 the button opens the edit screen, passing the whole detail
                // result as the "date" extra plus the leader argument and a "change" flag.
                Intent intent = new Intent(getActivity(), LabourIndexActivity.class);
                intent.putExtra("date", result);
                intent.putExtra("leader", leader);
                intent.putExtra("change", "change");
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // With no network, only a toast is shown and no request is made, so the views keep
        // whatever they showed before.
        boolean network = Utils.getInstance().isNetworkAvailable(getActivity());
        if (!network) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }

        progress.show();
        // The first argument is always an empty string and the worker id goes as text. The reply
        // is parsed as LabourDetialBean in case 504.
        labourDao.detail(getActivity(), "", id_2 + "", handler, progress);
    }


    /**
     * Latest worker detail, set in case 504. It stays null until then, which updatePoliticsStatus
     * checks before using it.
     */
    LabourDetailResult result;

    private void updateView() {
        mData.clear();
        zizhi = result.getProjQualifications();

        if (zizhi != null) {
            lvZizhi.setVisibility(View.VISIBLE);
            tv_line.setVisibility(View.GONE);

            for (int i = 0; i < zizhi.size(); i++) {
                ItemBean zizhiBean = zizhi.get(i);
                // Each item is rebuilt with an empty first field and the nine fields read from the
                // server item, rather than reusing the server object.
                mData.add(new ItemBean("", zizhiBean.getName(), zizhiBean.getFileName(), zizhiBean.getFilePath(), zizhiBean.getNumber(),zizhiBean.getType(),zizhiBean.getLevel(),zizhiBean.getStartDate(),zizhiBean.getEndDate()));
            }
            ZiZhiAdapter ziZhiAdapter = new ZiZhiAdapter(getActivity(), mData, true);
            lvZizhi.setAdapter(ziZhiAdapter);
            ziZhiAdapter.setView(lvZizhi);
            // Runs after setAdapter because setPullLvHeight measures the items through the adapter
            // it finds on the list.
            setPullLvHeight(lvZizhi);
        } else {
            lvZizhi.setVisibility(View.GONE);
            tv_line.setVisibility(View.VISIBLE);
        }

        // The image is changed only for "0"; any other value keeps the one set in the layout.
        if ("0".equals(result.getIsReal())) {
            mIvRealNameToggle.setImageResource(R.mipmap.btn_check_labour);
        }

        labourTypeEdit.setText(result.getJob());
        labourPhoneEdit.setText(result.getMobile());
        labourDealEdit.setText(result.getSalary());
        labourTimeEdit.setText(result.getWorkHour());
        boolean isSpecial = SesSharedReferences.getIsSpecial(getActivity());
        // When the stored special flag is true, the title row shows the project worker type
        // instead of the title name.
        tv_zc.setText(isSpecial ? result.getProjectWorkerType() : result.getTitleName());
        et_zy.setText(result.getMajor());
        et_zsh.setText(result.getCertificateNum());
        nametext.setText(result.getName());
        String sex = result.getSex();
        // Only "0" shows 女; "1", null and any other value show 男.
        if ("1".equals(sex)) {
            laborSex.setText("男");
        } else if ("0".equals(sex)) {
            laborSex.setText("女");
        } else {
            laborSex.setText("男");
        }
        numtext.setText(result.getWorkerNo());
        labourTypeEdit.setText(result.getJob());
        labourPhoneEdit.setText(result.getMobile());
        labourDealEdit.setText(result.getSalary());
        labourTimeEdit.setText(result.getWorkHour());


        labourGroup.setText(result.getGroupName());
        groupId = result.getGroupId();
        workId = result.getId();
        String personnelType = result.getPersonnelType();
        // Codes "1" to "3" map to the three named categories; null or any other code shows 其他人员.
        if ("1".equals(personnelType)) {
            tvLaborType.setText("一般作业人员");
        } else if ("2".equals(personnelType)) {
            tvLaborType.setText("特殊作业人员");
        } else if ("3".equals(personnelType)) {
            tvLaborType.setText("项目管理人员");
        } else {
            tvLaborType.setText("其他人员");
        }
        phone = result.getMobile();
        // Runs on every detail reply, including reloads, so the host always gets the current
        // worker number.
        mFragmentListener.onFragment(result.getWorkerNo());
        if (TextUtils.isEmpty(result.getVerifyFace())) {
            touxiang.setImageResource(R.mipmap.img_tx_x_default);
        } else {
            DisPlayImgHelper.displayBlendImg(getActivity(), touxiang, result.getVerifyFace());
        }
        String frontCard = result.getIdCardFrontImg();
        String backCard = result.getIdCardBackImg();
        String frontCardShuiYin = result.getFrontCardShuiYin();
        String backCardShuiYin = result.getBackCardShuiYin();
        // Each ID card side prefers the ShuiYin URL when it is non-empty and falls back to the
        // plain image URL; when the plain URL is empty the default picture is shown, whatever the
        // ShuiYin value is.
        if (frontCard != null && !"".equals(frontCard)) {
            if (StringUtils.isEmpty(frontCardShuiYin)) {
                DisPlayImgHelper.displayBlendImg(getActivity(), addFrontImg, frontCard);
            } else {
                DisPlayImgHelper.displayBlendImg(getActivity(), addFrontImg, frontCardShuiYin);
            }
        } else {
            addFrontImg.setImageResource(R.mipmap.img_card_x_default);
        }
        if (backCard != null && !"".equals(backCard)) {
            if (StringUtils.isEmpty(backCardShuiYin)) {
                DisPlayImgHelper.displayBlendImg(getActivity(), addBackImg, backCard);
            } else {
                DisPlayImgHelper.displayBlendImg(getActivity(), addBackImg, backCardShuiYin);
            }
        } else {
            addBackImg.setImageResource(R.mipmap.img_back_x_default);
        }

        cardAddressEdit.setText(result.getIdCardAddr());
        cardNumEdit.setText(result.getIdCardNo());
        changz_address.setText(result.getAddress());

        String emergencyContact = result.getEmergencyContact();
        if (!TextUtils.isEmpty(emergencyContact)){
            mEmergencyContact.setText(emergencyContact);
        } else {
            mEmergencyContact.setText("");
        }

        String emergencyContactPhone = result.getEmergencyContactPhone();
        if (!TextUtils.isEmpty(emergencyContactPhone)){
            mEmergencyPhone.setText(emergencyContactPhone);
        } else {
            mEmergencyPhone.setText("");
        }

        // An empty bank card number clears the hint instead of setting text, so the field shows
        // nothing at all.
        if (!TextUtils.isEmpty(result.getBankCardNo())) {
            numEdit.setText(result.getBankCardNo());
        }else {
            numEdit.setHint("");
        }

        if (!TextUtils.isEmpty(result.getBankCardName())) {
            nameTxt.setText(result.getBankCardName());
        } else {
            nameTxt.setHint("");
        }

        //银行卡名称
        tv_bank_name.setText(result.getBankName());
        // Fills the dictionary-backed labels now in case the dictionaries arrived before this
        // detail.
        updatePoliticsStatus();
        tv_lwhtbh.setText(result.getContractNo());
        tv_htkssj.setText(result.getContractDate());
        tv_htjssj.setText(result.getContractExpire());
        //劳动合同附件
        tv_ldhtfj.setText(result.getContractName());
        String aqjy = result.getEducationFileName();
        String gsbx = result.getCommerceInsuranceName();
        if (StringUtils.isEmpty(aqjy)) {
            tv_aqjy_img.setHint("");
        } else {
            tv_aqjy_img.setText(aqjy);
        }
        if (StringUtils.isEmpty(gsbx)) {
            tv_gsbx_img.setHint("");
        } else {
            tv_gsbx_img.setText(gsbx);
        }
        String hasAccidentInsurance = result.getHasAccidentInsurance();
        // Each insurance flag follows the same rule: empty shows a single space, "1" shows 是, and
        // any other value shows 否.
        if (StringUtils.isEmpty(hasAccidentInsurance)) {
            tv_ywshbx.setText(" ");
        } else {
            if ("1".equals(hasAccidentInsurance)) {
                tv_ywshbx.setText("是");
            } else {
                tv_ywshbx.setText("否");
            }
        }
        String hasWorkerInjuryInsurance = result.getHasWorkerInjuryInsurance();
        if (StringUtils.isEmpty(hasWorkerInjuryInsurance)) {
            tvInjuryInsurance.setText(" ");
        } else {
            if ("1".equals(hasWorkerInjuryInsurance)) {
                tvInjuryInsurance.setText("是");
            } else {
                tvInjuryInsurance.setText("否");
            }
        }
        String miurInsurance = result.getMiurInsurance();
        if (StringUtils.isEmpty(miurInsurance)) {
            tv_ylbx.setText(" ");
        } else {
            if ("1".equals(miurInsurance)) {
                tv_ylbx.setText("是");
            } else {
                tv_ylbx.setText("否");
            }
        }
        String endowmentInsurance = result.getEndowmentInsurance();
        if (StringUtils.isEmpty(endowmentInsurance)) {
            tv_jmylbx.setText(" ");
        } else {
            if ("1".equals(endowmentInsurance)) {
                tv_jmylbx.setText("是");
            } else {
                tv_jmylbx.setText("否");
            }
        }
        String mIsInsure = result.getIsInsurance();
        // Unlike the flags above, here "1" shows 否 and any other non-empty value shows 是.
        if (StringUtils.isEmpty(mIsInsure)) {
            mTvIsInsure.setText(" ");
        } else {
            if ("1".equals(mIsInsure)) {
                mTvIsInsure.setText("否");
            } else {
                mTvIsInsure.setText("是");
            }
        }
    }

    /**
     * Called from updateView and from the dictionary reply. It returns at once while result is
     * null, so whichever of the two replies comes last fills in the labels.
     */
    private void updatePoliticsStatus() {
        if (result != null) {
            String politicsType = result.getPoliticsType();

            // Each lookup scans the code array and writes the label at the first matching index.
            // If there is no match, or the dictionary is still missing, the view keeps its
            // previous text.
            if (!StringUtils.isEmpty(politicsType) && zzmmName != null && zzmmId != null) {
                for (int i = 0; i < zzmmId.length; i++) {
                    if (politicsType.equals(zzmmId[i])) {
                        tv_zzmm.setText(zzmmName[i]);
                        break;
                    }
                }
            }

            String contractPeriodType = result.getContractPeriodType();
            if (!TextUtils.isEmpty(contractPeriodType) && htqxName != null && htqxId != null) {
                for (int i = 0; i < htqxId.length; i++) {
                    if (contractPeriodType.equals(htqxId[i])) {
                        //合同期限
                        tv_htqxlx.setText(htqxName[i]);
                        break;
                    }
                }
            }

            String empCategory = result.getEmpCategory();
            if (!StringUtils.isEmpty(empCategory) && rylxName != null && rylxId != null) {
                for (int i = 0; i < rylxId.length; i++) {
                    if (empCategory.equals(rylxId[i])) {
                        //人员类别
                        tv_rylx.setText(rylxName[i]);
                        break;
                    }
                }
            }

            String culture = result.getCulture();
            // Codes are compared as integers, so "01" matches "1". Both culture and every culture
            // code must be numeric or Integer.parseInt throws NumberFormatException. The label
            // array is checked but the code array is iterated; both are filled together in case
            // 100.
            if (!StringUtils.isEmpty(culture) && whcdTypeS != null && whcdTypeS.length > 0) {
                for (int i = 0; i < whcdTypeId.length; i++) {
                    if (Integer.parseInt(whcdTypeId[i])==Integer.parseInt(culture) ) {
                        //文化程度
                        et_whcd.setText(whcdTypeS[i]);
                        break;
                    }
                }
            }

            // Health is an int turned into its decimal text, so health 2 matches the code "2" but
            // not "02".
            int health = result.getHealth();
            if (jkztTypes != null && jkztTypes.length > 0) {
                for (int i = 0; i < jkztTypeId.length; i++) {
                    if (String.valueOf(health).equals(jkztTypeId[i])) {
                        //健康状态
                        et_jkzt.setText(jkztTypes[i]);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 重置ListView布局高度
     */
    private void setPullLvHeight(ListView pullLv) {
        // Measures every row with unspecified size, then sets the list height to the total plus
        // one divider between each pair. For example, 3 rows of 120 px with 2 px dividers give 360
        // + 2 × 2 = 364 px, so all rows show at full height.
        ListAdapter listAdapter = pullLv.getAdapter();
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, pullLv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = pullLv.getLayoutParams();
        params.height = totalHeight + (pullLv.getDividerHeight() * (pullLv.getCount() - 1));
        pullLv.setLayoutParams(params);
    }

    private UploadDao uploadDao;

    /**
     * Chooses where the next uploaded image goes: 1 means "tczmFj" and laborFileApply, 2 means
     * "gzjszmFj" and salaryFileProve. It stays -1 until a file row is tapped, and with -1 no
     * upload starts.
     */
    private int cameraType = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery result: the content URI is turned into a file path, passed through
        // XBitmapUtils.getimage, and uploaded. A null intent skips this branch.
        if (requestCode == ResultCode.TAKE_LOCAL_PICTURE && data != null) {// 调用相册
            Uri uri = data.getData();
            LogUtils.e("选择图片路径:" + UriToPathUtils.getPath(getActivity(), uri));
            String realPath = UriToPathUtils.getPath(getActivity(), uri);

            String path = XBitmapUtils.getimage(getActivity(), realPath);
            ArrayList<String> list = new ArrayList<>();
            if (!StringUtils.isEmpty(path)) {
                // Drops the first character of the returned path before uploading; for example
                // "/a/b.jpg" becomes "a/b.jpg".
                String substring = path.substring(1);
                list.add(substring);
                if (!progress.isShowing()) {
                    progress.show();
                }
                if (cameraType == 1) {
                    // The reply comes back as message 10011, and the handler uses cameraType again
                    // to decide which field gets the URL.
                    uploadDao.uploadMuliteFile(getActivity(), SesSharedReferences.getUserId
                            (getActivity()), "images", "tczmFj", list, 10011, handler);
                } else if (cameraType == 2) {
                    uploadDao.uploadMuliteFile(getActivity(), SesSharedReferences.getUserId
                            (getActivity()), "images", "gzjszmFj", list, 10011, handler);
                }
            }
        }
        // Camera result: any result code except 0 (Activity.RESULT_CANCELED) goes on. The photo is
        // read from the URI the helper prepared, so selectLdhtFj must have run before this.
        if (requestCode == ResultCode.TAKE_PHOTO && resultCode != 0) {
            String realPath = UriToPathUtils.getPath(getActivity(), helper.getImgUri());
            String path = XBitmapUtils.getimage(getActivity(), realPath);
            ArrayList<String> list = new ArrayList<>();
            if (!StringUtils.isEmpty(path)) {
                String substring = path.substring(1);
                list.add(substring);
                LogUtils.e("拍照图片路径2：" + realPath);
                if (!progress.isShowing()) {
                    progress.show();
                }
                if (cameraType == 1) {
                    uploadDao.uploadMuliteFile(getActivity(), SesSharedReferences.getUserId
                            (getActivity()), "images", "tczmFj", list, 10011, handler);
                } else if (cameraType == 2) {
                    uploadDao.uploadMuliteFile(getActivity(), SesSharedReferences.getUserId
                            (getActivity()), "images", "gzjszmFj", list, 10011, handler);
                }
            }
        }
        // A result code of 100 from any request reloads the detail and switches the button labels
        // to the status 2 texts.
        if (resultCode == 100) {
            initData();
            leave_button.setText("重新上岗");
            change_button.setText("保存");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 200 is handled. Each denied permission shows, or reuses, one long
        // Snackbar whose action opens the app's permission settings.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG).setAction
                                    ("设置", v -> AndPermission.permissionSetting(getActivity()).execute());
                        }
                        mSnackbar.show();
                    }
                }
            }
        }

    }

    /**
     * All LabourDao and UploadDao replies arrive here as JSON strings in message.obj and are
     * chosen by message.what. Returning false lets the Handler also run its own handleMessage.
     */
    Handler handler = new Handler(message -> {
        switch (message.what) {
            case 100:
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // Dismisses the shared dialog first, because the detail request may also have
                // shown it.
                ZzmmBean zzmmBean = gson.fromJson((String) message.obj, ZzmmBean.class);
                if (zzmmBean != null && zzmmBean.getRetCode().equals(ResultCode.retCode_ok)) {
                    ZzmmInfo result = zzmmBean.getResult();
                    if (result != null) {
                        List<xmflInfo> data_ht = result.getContractPeriodTypes();
                        List<xmflInfo> data_zzmm = result.getPoliticsTypes();
                        List<xmflInfo> data_rylx = result.getEmpCategory();
                        // Each dictionary list is copied into a label array and a code array at
                        // the same indices. A null list leaves the previous arrays in place.
                        if (data_zzmm != null) {
                            zzmmName = new String[data_zzmm.size()];
                            zzmmId = new String[data_zzmm.size()];
                            for (int i = 0; i < data_zzmm.size(); i++) {
                                zzmmName[i] = data_zzmm.get(i).getLabel();
                                zzmmId[i] = data_zzmm.get(i).getValue();
                            }
                        }

                        if (data_ht != null) {
                            htqxName = new String[data_ht.size()];
                            htqxId = new String[data_ht.size()];

                            for (int i = 0; i < data_ht.size(); i++) {
                                htqxName[i] = data_ht.get(i).getLabel();
                                htqxId[i] = data_ht.get(i).getValue();
                            }
                        }

                        //人员Category
                        if (data_rylx != null) {
                            rylxName = new String[data_rylx.size()];
                            rylxId = new String[data_rylx.size()];

                            for (int i = 0; i < data_rylx.size(); i++) {
                                rylxName[i] = data_rylx.get(i).getLabel();
                                rylxId[i] = data_rylx.get(i).getValue();
                            }
                        }
                        //海盐用  海盐文化字典不一样
                        String cityType = SesSharedReferences.getYsbCityType(getActivity());
                        // A matching city type reads the culture dictionary from getHaiYanCulture
                        // instead of getCulture. Both culture and health lists must also be
                        // non-empty to replace their arrays.
                        if ("浙江省嘉兴市海盐县".equals(cityType)){
                            List<xmflInfo> data_whcd = result.getHaiYanCulture();
                            if (data_whcd != null && data_whcd.size() > 0) {
                            whcdTypeS = new String[data_whcd.size()];
                            whcdTypeId = new String[data_whcd.size()];
                            for (int i = 0; i < data_whcd.size(); i++) {
                                whcdTypeS[i] = data_whcd.get(i).getLabel();
                                whcdTypeId[i] = data_whcd.get(i).getValue();
                            }
                        }
                        }else {
                            List<xmflInfo> data_whcd = result.getCulture();
                            if (data_whcd != null && data_whcd.size() > 0) {
                            whcdTypeS = new String[data_whcd.size()];
                            whcdTypeId = new String[data_whcd.size()];
                            for (int i = 0; i < data_whcd.size(); i++) {
                                whcdTypeS[i] = data_whcd.get(i).getLabel();
                                whcdTypeId[i] = data_whcd.get(i).getValue();
                            }
                        }
                        }

                        List<xmflInfo> data_jkzt = result.getHealth();
                        if (data_jkzt != null && data_jkzt.size() > 0) {
                            jkztTypes = new String[data_jkzt.size()];
                            jkztTypeId = new String[data_jkzt.size()];
                            for (int i = 0; i < data_jkzt.size(); i++) {
                                jkztTypes[i] = data_jkzt.get(i).getLabel();
                                jkztTypeId[i] = data_jkzt.get(i).getValue();
                            }
                        }
                    }
                    // Fills in the coded labels in case the detail arrived before the
                    // dictionaries.
                    updatePoliticsStatus();
                } else {
                    CommonUtilsKt.showShortToast(getActivity(), zzmmBean.getMessage());
                }
                break;

            case 504:
                progress.dismiss();
                LabourDetialBean detail = gson.fromJson((String) message.obj, LabourDetialBean.class);
                if (detail != null && detail.getRetCode().equals(ResultCode.retCode_ok)) {
                    // Assigns the result field. The TouXiangResult local named result is declared
                    // later in the switch, so it is not yet in scope here.
                    result = detail.getResult();
                    if (result != null) {
                        status = result.getStatus();
                        // Stored before updateView so the save button's checks use this detail's
                        // required fields.
                        mandatoryParam = result.getMandatoryParam();
                        updateView();
                        // Asks for the automatic flag setting only after result is set, because
                        // case 603 reads result.getAutomaticFlag().
                        this.labourDao.getAutomaticFlag(getActivity(), this.handler, progress);
                        List<LabourInOrOuTInfo> entryexitFileListData = result.getEntryexitFileList();
                        // A non-empty list replaces the rows and gets a new adapter. Otherwise the
                        // whole entry/exit section is hidden and the earlier list stays.
                        if (entryexitFileListData != null && entryexitFileListData.size() > 0) {
                            entryexitFileList = entryexitFileListData;
                            myAdapter = new MyAdapter();
                            jtc_list.setAdapter(myAdapter);
                        } else {
                            ll_info.setVisibility(View.GONE);
                        }
                    }
                } else {
                    CommonUtilsKt.showShortToast(getActivity(), detail.getMessage());
                }
                break;
            case 10011://上传图片
                progress.dismiss();
                TouXiangResult result = gson.fromJson((String) message.obj, TouXiangResult
                        .class);
                if (result != null) {
                    if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Uses only the first returned URL, since each upload sends a single
                        // image.
                        String fileUrl = result.getResult().getFileUrls().get(0);
                        if (cameraType == 1) {
                            laborFileApply = fileUrl;
                            if (!StringUtils.isEmpty(laborFileApply)) {
                                // Writes the URL into row 0 as well as into the field. MyAdapter
                                // reloads both fields from row 0 whenever it binds that row in
                                // status 2, so changing only the field would be undone.
                                LabourInOrOuTInfo labourInOrOuTInfo = entryexitFileList.get(0);
                                labourInOrOuTInfo.setLaborFileApply(laborFileApply);
                            }
                        } else if (cameraType == 2) {
                            salaryFileProve = fileUrl;
                            if (!StringUtils.isEmpty(salaryFileProve)) {
                                LabourInOrOuTInfo labourInOrOuTInfo = entryexitFileList.get(0);
                                labourInOrOuTInfo.setSalaryFileProve(salaryFileProve);
                            }
                        }

                        // Rebinding makes row 0 show the new file name, cut after the last '/'.
                        myAdapter.notifyDataSetChanged();
                    } else {
                        CommonUtilsKt.showShortToast(getActivity(), result.getMessage());
                    }
                }
                break;
            case 300://保存退场文件
                progress.dismiss();
                CommonResultBean bean = gson.fromJson((String) message.obj, CommonResultBean.class);
                if (bean != null) {
                    if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(getActivity(), "保存成功！");
                        // Closes the detail screen through a static activity reference held by
                        // LabourSalaryAndDetailActivity.
                        Utils.finishActivity(LabourSalaryAndDetailActivity.activity, null);
                    } else {
                        CommonUtilsKt.showShortToast(getActivity(), bean.getMessage());
                    }
                }
                break;
            case 603:
                ZgzHttpResponse zgzHttpResponse = gson.fromJson((String) message.obj, ZgzHttpResponse.class);
                // Checked against the literal "000000" rather than ResultCode.retCode_ok; the
                // result is read as a Boolean that says whether the auto-report controls show.
                if (zgzHttpResponse != null && "000000".equals(zgzHttpResponse.getRetCode())) {
                    Boolean obj = (Boolean) zgzHttpResponse.getResult();
                    if (obj) {
                        mTvAutoReported.setVisibility(View.VISIBLE);
                        mIvAutoReportToggle.setVisibility(View.VISIBLE);
                        // Qualified with the class name because the TouXiangResult local declared
                        // in case 10011 is still in scope here. Flag 0 shows the unchecked image,
                        // 1 the checked one, and any other value keeps the current image.
                        int workingState = LabourDetailFragment.this.result.getAutomaticFlag();
                        if (workingState == 0) {
                            mIvAutoReportToggle.setImageResource(R.mipmap.btn_check_labour);
                        } else if (workingState == 1) {
                            mIvAutoReportToggle.setImageResource(R.mipmap.btn_check_on_labour);
                        }
                    } else {
                        mTvAutoReported.setVisibility(View.GONE);
                        mIvAutoReportToggle.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return false;
    });

    /**
     * Draws one card per entry/exit record in entryexitFileList. In status 2 it also records row
     * 0's id and file URLs into the fragment's fields.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return entryexitFileList.size();
        }

        @Override
        public Object getItem(int i) {
            return entryexitFileList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // Reuses the row's ViewHolder from its tag when the ListView passes back a recycled
            // view, so findViewById runs only once per row view.
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_labour_access_information, parent, false);
                viewHolder.ll_info = view.findViewById(R.id.ll_info);
                viewHolder.tv_name = view.findViewById(R.id.tv_name);
                viewHolder.tv_rlz_time = view.findViewById(R.id.tv_rlz_time);
                viewHolder.tv_rccns = view.findViewById(R.id.tv_rccns);
                viewHolder.tv_tccns = view.findViewById(R.id.tv_tccns);
                viewHolder.tv_gzjs = view.findViewById(R.id.tv_gzjs);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tv_rccns.setEnabled(false);
            // Rows are titled by position starting at 1, so the first row reads 进退场信息1.
            viewHolder.tv_name.setText("进退场信息" + (i + 1));

            LabourInOrOuTInfo labourInOrOuTInfo = entryexitFileList.get(i);
            String entryDate = labourInOrOuTInfo.getEntryDate();
            String exitDate = labourInOrOuTInfo.getExitDate();
            // In status 2 every row shows its file area, but only row 0 can be tapped; binding row
            // 0 also sets jtxxId and both URL fields from that row.
            if (2 == status) {
                viewHolder.ll_info.setVisibility(View.VISIBLE);
                if (i == 0) {
                    jtxxId = String.valueOf(labourInOrOuTInfo.getId());
                    viewHolder.tv_tccns.setEnabled(true);
                    viewHolder.tv_gzjs.setEnabled(true);
                    laborFileApply = labourInOrOuTInfo.getLaborFileApply();
                    salaryFileProve = labourInOrOuTInfo.getSalaryFileProve();
                } else {
                    viewHolder.tv_tccns.setEnabled(false);
                    viewHolder.tv_gzjs.setEnabled(false);
                }
            } else {
                viewHolder.tv_tccns.setEnabled(false);
                viewHolder.tv_gzjs.setEnabled(false);
                // Outside status 2 a row's file area shows only when it has an exit date.
                if (StringUtils.isEmpty(exitDate)) {
                    viewHolder.ll_info.setVisibility(View.GONE);
                } else {
                    viewHolder.ll_info.setVisibility(View.VISIBLE);
                }
            }

            if (labourInOrOuTInfo != null) {
                if (exitDate == null) {
                    // A null exit date shows as "--"; for example, entry "A" with no exit shows "A
                    // ~ --". An empty exit date is shown as is.
                    exitDate = "--";
                }
                String enterTime = entryDate + " ~ " + exitDate;
                viewHolder.tv_rlz_time.setText(enterTime);
                String laborAdmissCertif = labourInOrOuTInfo.getLaborAdmissCertif();
                if (!StringUtils.isEmpty(laborAdmissCertif)) {
                    // Shows just the file name after the last '/'. For example "x/y/z.pdf" shows
                    // "z.pdf", and text with no '/' shows whole because lastIndexOf returns -1.
                    viewHolder.tv_rccns.setText(laborAdmissCertif.substring(laborAdmissCertif.lastIndexOf("/") + 1));
                } else {
                    viewHolder.tv_rccns.setHint("");
                    viewHolder.tv_rccns.setText("");
                }

                String laborFileApply = labourInOrOuTInfo.getLaborFileApply();
                if (!StringUtils.isEmpty(laborFileApply)) {
                    viewHolder.tv_tccns.setText(laborFileApply.substring(laborFileApply.lastIndexOf("/") + 1));
                } else {
                    if (2 == status) {
                        if (i == 0) {
                            // Only row 0 in status 2 invites an upload; all other empty rows show
                            // no hint.
                            viewHolder.tv_tccns.setHint("拍照上传(选填)");
                        } else {
                            viewHolder.tv_tccns.setHint("");
                        }
                    } else {
                        viewHolder.tv_tccns.setHint("");
                    }
                    viewHolder.tv_tccns.setText("");
                }

                String salaryFileProve = labourInOrOuTInfo.getSalaryFileProve();
                if (!StringUtils.isEmpty(salaryFileProve)) {
                    viewHolder.tv_gzjs.setText(salaryFileProve.substring(salaryFileProve.lastIndexOf("/") + 1));
                } else {
                    if (2 == status) {
                        if (i == 0) {
                            viewHolder.tv_gzjs.setHint("拍照上传(选填)");
                        } else {
                            viewHolder.tv_gzjs.setHint("");
                        }
                    } else {
                        viewHolder.tv_gzjs.setHint("");
                    }
                    viewHolder.tv_gzjs.setText("");
                }
            }

            // The listeners are set again on every bind because row views are recycled across
            // positions; on disabled rows they never fire.
            viewHolder.tv_tccns.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without camera permission it only asks for it, with request code 1. The user
                    // must tap again after granting it to open the picker.
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest
                            .permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android
                                .Manifest
                                .permission.CAMERA}, 1);
                    } else {
                        // cameraType is set before the picker opens so the upload and its reply
                        // route the image to the right field.
                        cameraType = 1;
                        selectLdhtFj("tczmFj", true);
                    }
                }
            });
            viewHolder.tv_gzjs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest
                            .permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android
                                .Manifest
                                .permission.CAMERA}, 1);
                    } else {
                        cameraType = 2;
                        selectLdhtFj("gzjszmFj", true);
                    }
                }
            });
            return view;
        }
    }


    /**
     * Holds the views of one entry/exit row so getView can rebind a recycled row without looking
     * them up again.
     */
    class ViewHolder {
        ConstraintLayout ll_info;
        TextView tv_name;
        TextView tv_rlz_time;
        TextView tv_rccns;
        TextView tv_tccns;
        TextView tv_gzjs;

    }

    /**
     * num names the helper's upload and its photo file, for example "tczmFj" gives "tczmFj.jpg".
     * The helper is kept so a camera result can read its image URI.
     */
    private void selectLdhtFj(String num, boolean isCamera) {
        helper = new SelectImagePopHelper(getActivity(), parent,
                R.string.select_photo, R.string.take_photo, R.string.cancel, num, num + ".jpg", isCamera);
    }

    /**
     * Filled from the detail in updateView and passed to the host by the leave button when the
     * "qblg" argument is non-empty.
     */
    private String workId = "", groupId = "";
    private LabourDao labourDao;
    private LinearLayout llLgzz;
    private TextView laborSex;
    private TextView mEmergencyContact, mEmergencyPhone;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Filters on the action again although only this action is registered, then reloads
            // the detail with the same network check.
            if ("labour_up_data".equals(action)) {
                initData();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentListener or attaching throws IllegalArgumentException;
        // updateView relies on mFragmentListener being set.
        if (context instanceof FragmentListener) {
            mFragmentListener = (FragmentListener) context;
        } else {
            throw new IllegalArgumentException("Activity must implements FragmentListener");
        }
    }
}
