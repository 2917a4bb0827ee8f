/*
 * Runs the screen that adds a work group, where the user either picks an existing attendance rule
 * from a list or builds a new one from three kinds of time segments: normal shifts, fixed overtime
 * and flexible overtime. Each resume reloads the rule list through LabourDao; the reply comes back
 * on the shared handler, which fills MyAdapter and then restores any draft kept in
 * SesSharedReferences. Confirming either saves the group straight away with the chosen ruleId, or
 * first validates every segment and saves a new rule. A successful rule save returns its id on the
 * same handler, which then saves the group. Going back or to the previous step stores the form as
 * a draft first.
 */
package com.jalmenex.project.activities.workplatform.labour;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.AddElasticityTimeAdapter;
import com.jalmenex.project.adapter.AddTimeAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.AttendanceSystemBean;
import com.jalmenex.project.bean.AttendanceSystemInfo;
import com.jalmenex.project.bean.KqSched;
import com.jalmenex.project.bean.KqSchedRules;
import com.jalmenex.project.bean.ReleaseResultBean;
import com.jalmenex.project.bean.ResultBean;
import com.jalmenex.project.bean.SdBean;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.controller.ActivityConllector;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.interfaces.AddGroupCallBack;
import com.jalmenex.project.interfaces.AddSdCallBack;
import com.jalmenex.project.interfaces.PopCallBack;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowSexSelectors;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 添加班组
 */
public class AddGroupActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_cdzt, rl_jbsj, rl_jgsj;
    private TextView tv_l, tv_ls, tv_lss, tv_gs, tv_gdjbTitle;
    private ScrollView scrollview;
    private PopowindowSexSelectors popowindowPtypeSelectors;
    private EditText et_bcmc;
    private TextView tv_txgs, add_txgs;
    private TextView tv_xzbz, tv_bzsx;
    private LinearLayout ll_gdgs;
    private TextView add_tjsd, add_gdjb;
    private TextView up_ok;
    private TextView save_ok;
    private ListView lv_kqbz, lv_tjsd, lv_gdjb, lv_txgs;
    /**
     * Rule list from the last load; each item's select flag marks the highlighted row, and
     * MyAdapter copies that row's id into ruleId when it draws it.
     */
    private List<AttendanceSystemInfo> result1;
    private AttendanceSystemBean result;
    private ReleaseResultBean saveBean;
    private ResultBean bean;
    private DialogProgress progress;
    /**
     * Backs lv_kqbz, the list of existing rules shown when the user chooses an existing rule
     * instead of building one.
     */
    private MyAdapter myAdapter;
    private AddTimeAdapter addTimeAdapter, lvTjsdAdapter;
    private AddElasticityTimeAdapter addElasticityTimeAdapter;//弹性加班时间
    private Context mContext;
    /**
     * The three segment lists are edited in place by the adapters' callbacks and are merged into
     * one list only when the user confirms.
     */
    List<SdBean> fixedOvertimeList = new ArrayList<>();//添加的固定加班
    List<SdBean> normalShiftList = new ArrayList<>();//正常班的集合
    List<SdBean> txgsList = new ArrayList<>();//弹性加班
    /**
     * Draft strings built by saveActivityDate; each segment is appended as comma-separated fields
     * ending in ";".
     */
    String jbsdStr = "";
    String gdjbsdStr = "";
    String txgsStr = "";
    private LabourDao labourDao;
    private String[] strs;
    /**
     * Index of the last tapped rule row, or -1 if none was tapped; saveActivityDate uses it to
     * store the chosen rule id in the draft.
     */
    private int pos = -1;
    /**
     * Rebuilt on every confirm; normal and fixed segments are added through addInfo, and then
     * either the fixed-hours rule or the flexible rules are added.
     */
    List<KqSchedRules> kqSchedList;
    /**
     * Permission entries for this screen; null or missing the add-rule entry hides the toggle
     * between new and existing rules.
     */
    private List<String> settingVisible;
    private TitleBarUtils titleBarUtils;
    private String bzmc;
    private String ffbl;
    /**
     * Titles for the validation dialogs, one for each segment kind.
     */
    private String zcbName = "正常班：";
    private String gdjbName = "固定加班：";
    private String txjbName = "弹性加班：";


    /**
     * Created while the activity is constructed, so it posts to the main thread and can touch
     * views directly. The DAO calls get this handler and the progress dialog, and each reply case
     * reads msg.obj as a JSON string.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Returning false after the switch lets Handler fall through to its own handleMessage,
            // which does nothing by default here.
            switch (msg.what) {
                case 100:
                    // The dialog is dismissed before parsing, so it closes whether the reply
                    // succeeds or fails.
                    progress.dismiss();
                    //添加班组成功
                    saveBean = gson.fromJson((String) msg.obj, ReleaseResultBean.class);
                    if (saveBean != null && saveBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(mContext, "添加班组成功！");
                        // On success, finishes every collected activity, wipes the saved group
                        // draft, finishes this screen and broadcasts an intent with action
                        // "add_group".
                        ActivityConllector.finishAll();
                        SesSharedReferences.cleanGroupShare(mContext);
                        Utils.finishActivity(AddGroupActivity.this, progress);
                        Intent intent = new Intent();
                        intent.setAction("add_group");
                        sendBroadcast(intent);
                    } else {
                        CommonUtilsKt.showShortToast(mContext, saveBean != null ? saveBean.getMessage() : null);
                    }
                    break;
                case 300:
                    progress.dismiss();
                    //考勤规则返回id
                    bean = gson.fromJson((String) msg.obj, ResultBean.class);
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (bean.getResult() != null) {
                            ruleId = bean.getResult();
                            // Not reached when the result is null, so no group is saved and no
                            // message is shown in that case.
                            saveUnitConstruction();
                        }
                    } else {
                        CommonUtilsKt.showShortToast(mContext, bean != null ? bean.getMessage() : null);
                    }
                    break;
                case 500:
                    progress.dismiss();
                    // The reply to the rule-list request sent from initDta.
                    result = gson.fromJson((String) msg.obj, AttendanceSystemBean.class);
                    if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (result.getResult() != null) {
                            result1 = result.getResult();
                            if (result1.size() > 0) {
                                // Every select flag is cleared before initInfo runs, so only the
                                // rule id saved in the draft comes out highlighted.
                                for (int i = 0; i < result1.size(); i++) {
                                    result1.get(i).setSelect(false);
                                }
                                myAdapter.setData(result1);
                            }
                        }
                        // Runs after every successful load, that is on every resume, so the draft
                        // is applied again each time the screen comes back.
                        initInfo();
                    } else {
                        CommonUtilsKt.showShortToast(mContext, result != null ? result.getMessage() : null);
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Picker options for the three timing fields set through rl_cdzt, rl_jbsj and rl_jgsj; "0" in
     * the last field sends NotInOrOut "0" in checkSched.
     */
    private String[] times = {"0", "10", "20", "30", "40", "50", "60"};
    /**
     * Hour options for fixed hours; the chosen text is later parsed with Integer.parseInt when the
     * rule is built.
     */
    private String[] gdgss = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * Records which field the shared picker fills: 1 tv_l, 2 tv_ls, 3 tv_lss, 4 tv_gs. The picker
     * callback reads it when a choice is made.
     */
    private int flag = -1;//判断弹窗是哪个条目;
    /**
     * Empty until a rule row is drawn as selected or a new rule is saved; checkSched checks its
     * length before saving with an existing rule.
     */
    private String ruleId = "";
    private int txorgd = -1;//-1为不选择，1为选择固定工时，2为选择弹性工时；
    /**
     * Intent extras that are not used on this screen and are only passed on to saveAddGroup.
     */
    private String cbnr;
    private String cbhtje = null;
    private String cbhtFjName=null;
    private String cbhtFjPath=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_group);
        mContext = this;
        //设置的权限
        settingVisible = Utils.isSettingVisible(this, getString(R.string.work_platform), getString(R.string.worker_info));
        bzmc = getIntent().getStringExtra("bzmc");
        ffbl = getIntent().getStringExtra("ffbl");
        cbnr = getIntent().getStringExtra("cbnr");
        cbhtje = getIntent().getStringExtra("cbhtje");
        cbhtFjName=getIntent().getStringExtra("cbhtFjName");
        cbhtFjPath=getIntent().getStringExtra("cbhtFjPath");
        // Builds the progress dialog and the DAO before onResume, which uses both.
        initView();
    }

    //显示之前保存的数据
    private void initInfo() {
        // Nothing is restored unless at least one draft key is set, so a first visit keeps the
        // defaults from initView.
        if (SesSharedReferences.getKqbzId(mContext) != null || SesSharedReferences.getFlag2(mContext) != null ||
                SesSharedReferences.getBcmc(mContext) != null || SesSharedReferences.getCdzt(mContext) != null ||
                SesSharedReferences.getJbsj(mContext) != null ||
                SesSharedReferences.getBcjg(mContext) != null ||
                SesSharedReferences.getGdgs(mContext) != null ||
                SesSharedReferences.getJbsd(mContext) != null || SesSharedReferences.getGdjb(mContext) != null || SesSharedReferences.getTxgs(mContext) != null) {
            // Only marks the matching row; ruleId is set later, when MyAdapter draws that row.
            if (SesSharedReferences.getKqbzId(mContext) != null) {
                if (result1 != null) {
                    for (int i = 0; i < result1.size(); i++) {
                        if (result1.get(i).getId().equals(SesSharedReferences.getKqbzId(mContext))) {
                            result1.get(i).setSelect(true);
                        }
                    }
                }
            }
            // "2" is written by saveActivityDate whenever the new-rule form was visible, so this
            // restores the form view and its fields.
            if ("2".equals(SesSharedReferences.getFlag2(mContext))) {
                lv_kqbz.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
                tv_xzbz.setText("选择已有");
                tv_bzsx.setText("班次属性");
                tv_bzsx.setTextColor(Color.BLACK);
                if (SesSharedReferences.getBcmc(mContext) != null) {
                    et_bcmc.setText(SesSharedReferences.getBcmc(mContext));
                }
                if (SesSharedReferences.getCdzt(mContext) != null) {
                    tv_l.setText(SesSharedReferences.getCdzt(mContext));
                }
                if (SesSharedReferences.getJbsj(mContext) != null) {
                    tv_ls.setText(SesSharedReferences.getJbsj(mContext));
                }
                if (SesSharedReferences.getBcjg(mContext) != null) {
                    tv_lss.setText(SesSharedReferences.getBcjg(mContext));
                }
                if (SesSharedReferences.getGdgs(mContext) != null) {
                    tv_gs.setText(SesSharedReferences.getGdgs(mContext));
                    // Only sets fixed mode when no mode has been chosen yet in this instance and
                    // the hours text is not empty.
                    if (txorgd == -1 && !"".equals(SesSharedReferences.getGdgs(mContext))) {
                        // Hours kept without flexible segments mean fixed hours was chosen (a
                        // flexible draft below switches to 2); a mode chosen since stays.
                        txorgd = 1;//固定
                        ll_gdgs.setBackgroundResource(R.mipmap.btn_equipment_check_on);
                    }
                }
                if (SesSharedReferences.getGdjb(mContext) != null) {
                    // Each entry has seven comma fields in this order: start, end, earliest
                    // check-in, latest check-out, ratio, end-next-day flag, check-out-next-day
                    // flag. An example is "(08:00 | 需签到),(12:00 |
                    // 需签退),(07:00),(13:00),1/2,false,false". String.split drops the trailing empty
                    // piece after the final ";", so "a;b;" gives two segments.
                    String[] split = SesSharedReferences.getGdjb(mContext).split(";");
                    normalShiftList.clear();
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        String[] split1 = s.split(",");
                        SdBean sdBean = new SdBean(split1[0], split1[1], split1[2], split1[3], split1[4], split1[5], split1[6]);
                        normalShiftList.add(sdBean);
                    }
                    // The list is replaced wholesale, so the default shift seeded in initView does
                    // not survive a restore.
                    lvTjsdAdapter.setData(normalShiftList);
                    lvTjsdAdapter.setView(lv_tjsd, 2);
                    setPullLvHeight(lv_tjsd);
                }
                if (SesSharedReferences.getJbsd(mContext) != null) {
                    String[] split = SesSharedReferences.getJbsd(mContext).split(";");
                    fixedOvertimeList.clear();
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        String[] split1 = s.split(",");
                        SdBean sdBean = new SdBean(split1[0], split1[1], split1[2], split1[3], split1[4], split1[5], split1[6]);
                        fixedOvertimeList.add(sdBean);
                    }
                    addTimeAdapter.setData(fixedOvertimeList);
                    addTimeAdapter.setView(lv_gdjb, 1);
                    setPullLvHeight(lv_gdjb);
                }
                if (SesSharedReferences.getTxgs(mContext) != null) {
                    // Flexible entries have four fields: start, end, hours cap, end-next-day flag,
                    // with plain "HH:mm" times and no brackets.
                    String[] split1 = SesSharedReferences.getTxgs(mContext).split(";");
                    txgsList.clear();
                    for (int i = 0; i < split1.length; i++) {
                        String s = split1[i];
                        String[] split2 = s.split(",");
                        SdBean s1 = new SdBean(split2[0], split2[1], split2[2], split2[3]);
                        txgsList.add(s1);
                    }
                    addElasticityTimeAdapter.setData(txgsList);
                    // This runs after the fixed-hours check above, so a stored flexible list wins
                    // and leaves mode 2 and the flexible UI active.
                    txorgd = 2;//弹性
                    tv_txgs.setEnabled(false);
                    tv_txgs.setBackgroundResource(R.mipmap.btn_equipment_check_on);
                    ll_gdgs.setBackgroundResource(R.mipmap.btn_equipment_check);
                    lv_txgs.setVisibility(View.VISIBLE);
                    add_txgs.setVisibility(View.VISIBLE);
                    addElasticityTimeAdapter.setView(lv_txgs);
                    setPullLvHeight(lv_txgs);
                }
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the rule list on every resume; the handler then reapplies the draft.
        initDta();
    }

    //初始化数据
    private void initDta() {
        // Shown here and dismissed by the handler's reply case.
        progress.show();
        labourDao.getAttendanceSet(mContext, handler, progress);
    }

    private void initView() {
        titleBarUtils = new TitleBarUtils(this);
        // Created only once, so repeated setup keeps the same dialog the DAO calls receive.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        labourDao = LabourDao.getInstance();
        titleBarUtils.setMiddleTitleText("添加班组");
        tv_gdjbTitle = findViewById(R.id.tv_gdjbTitle);
        tv_xzbz = findViewById(R.id.tv_xzbz);
        up_ok = findViewById(R.id.next_ok);
        tv_bzsx = findViewById(R.id.tv_bzsx);
        tv_txgs = findViewById(R.id.tv_txgs);
        tv_gs = findViewById(R.id.tv_gs);
        ll_gdgs = findViewById(R.id.ll_gdgs);
        save_ok = findViewById(R.id.save_ok);
        add_tjsd = findViewById(R.id.add_tjsd);
        add_gdjb = findViewById(R.id.add_gdjb);
        add_txgs = findViewById(R.id.add_txgs);
        tv_l = findViewById(R.id.tv_l);
        tv_ls = findViewById(R.id.tv_ls);
        tv_lss = findViewById(R.id.tv_lss);
        add_txgs = findViewById(R.id.add_txgs);
        add_txgs = findViewById(R.id.add_txgs);
        et_bcmc = findViewById(R.id.et_bcmc);
        /**
         *设置的权限
         */
        if (settingVisible != null) {
            // The toggle between a new rule and an existing one is shown only when the permissions
            // include the add-rule entry.
            if (settingVisible.contains(getString(R.string.attendanceRule_add))) {
                tv_xzbz.setVisibility(View.VISIBLE);
            } else {
                tv_xzbz.setVisibility(View.GONE);
            }
        } else tv_xzbz.setVisibility(View.GONE);
        Utils.setEditTextInhibitInputSpace(et_bcmc);//禁止输入空格和换行符
        rl_cdzt = findViewById(R.id.rl_cdzt);
        rl_jbsj = findViewById(R.id.rl_jbsj);
        rl_jgsj = findViewById(R.id.rl_jgsj);
        lv_txgs = findViewById(R.id.lv_txgs);
        // Picker results for flexible rows come back here: flag 1 sets the start, flag 2 sets the
        // end and its next-day state, and flag 3 sets the hours cap stored in bdsw.
        addElasticityTimeAdapter = new AddElasticityTimeAdapter(mContext, this, txgsList, new AddGroupCallBack() {
            @Override
            public void AddGroupCallBack(int position, int flag, String time, boolean flag1) {
                if (flag == 1) {
                    txgsList.get(position).setSbsj(time);
                } else if (flag == 2) {
                    txgsList.get(position).setXbsj(time);
                    txgsList.get(position).setCrXbsj(flag1);
                }
            }

            @Override
            public void AddGroupGsCallBack(int position, int flag, String gs) {
                if (flag == 3) {
                    txgsList.get(position).setBdsw(gs);
                }
            }
        });
        lv_txgs.setAdapter(addElasticityTimeAdapter);
        lv_gdjb = findViewById(R.id.lv_gdjb);
        // Edits from fixed-overtime rows come back here. Flag 1 sets the start and check-in flag,
        // 2 the end with its next-day and check-out flags, 3 the earliest check-in, 4 the latest
        // check-out with its next-day flag, and 5 the ratio text.
        addTimeAdapter = new AddTimeAdapter(mContext, this, 1, fixedOvertimeList, tv_gdjbTitle, new AddSdCallBack() {
            @Override
            public void AddSdCallBack(int position, int flag, String time, boolean flag1, boolean flag2) {
                if (flag == 1) {
                    fixedOvertimeList.get(position).setSbsj(time);
                    fixedOvertimeList.get(position).setXqd(flag2);
                } else if (flag == 2) {
                    fixedOvertimeList.get(position).setXbsj(time);
                    fixedOvertimeList.get(position).setCrXbsj(flag1);
                    fixedOvertimeList.get(position).setXqt(flag2);
                } else if (flag == 3) {
                    fixedOvertimeList.get(position).setZzqd(time);
                } else if (flag == 4) {
                    fixedOvertimeList.get(position).setZwqd(time);
                    fixedOvertimeList.get(position).setCrZwqd(flag1);
                } else if (flag == 5) {
                    fixedOvertimeList.get(position).setBdsw(time);
                }
            }
        });
        lv_gdjb.setAdapter(addTimeAdapter);
        lv_tjsd = findViewById(R.id.lv_tjsd);
        // Seeds one default normal shift unless a new-rule draft exists; in that case initInfo
        // fills the list from the draft. Bracketed times such as "(08:00 | 需签到)" let later code
        // take "08:00" with substring(1, 6).
        normalShiftList.clear();
        if (!"2".equals(SesSharedReferences.getFlag2(mContext))) {
            SdBean sdBean = new SdBean("(08:00 | 需签到)", "(12:00 | 需签退)", "(07:00)", "(13:00)", "1/2");
            normalShiftList.add(sdBean);
        }
        // Same callback layout as the fixed-overtime adapter, but writing into normalShiftList,
        // with 2 passed as the adapter's type.
        lvTjsdAdapter = new AddTimeAdapter(mContext, this, 2, normalShiftList, null, new AddSdCallBack() {
            @Override
            public void AddSdCallBack(int position, int flag, String time, boolean flag1, boolean flag2) {
                if (flag == 1) {
                    normalShiftList.get(position).setSbsj(time);
                    normalShiftList.get(position).setXqd(flag2);
                } else if (flag == 2) {
                    normalShiftList.get(position).setXbsj(time);
                    normalShiftList.get(position).setCrXbsj(flag1);
                    normalShiftList.get(position).setXqt(flag2);
                } else if (flag == 3) {
                    normalShiftList.get(position).setZzqd(time);
                } else if (flag == 4) {
                    normalShiftList.get(position).setZwqd(time);
                    normalShiftList.get(position).setCrZwqd(flag1);
                } else if (flag == 5) {
                    normalShiftList.get(position).setBdsw(time);
                }
            }
        });
        lv_tjsd.setAdapter(lvTjsdAdapter);
        // With the default row present, the list is resized to fit it; otherwise the list stays
        // empty until initInfo fills it.
        if (!"2".equals(SesSharedReferences.getFlag2(mContext))) {
            lvTjsdAdapter.setView(lv_tjsd, 2);
            setPullLvHeight(lv_tjsd);
        } else {
            lvTjsdAdapter.notifyDataSetChanged();
        }
        lv_kqbz = findViewById(R.id.lv_kqbz);
        scrollview = findViewById(R.id.scrollview);
        myAdapter = new MyAdapter();
        lv_kqbz.setAdapter(myAdapter);
        // Single selection: every flag is cleared, then only the tapped row is set, and its
        // position is kept for the draft.
        lv_kqbz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pos = i;
                for (int j = 0; j < result1.size(); j++) {
                    if (result1.get(j).getSelect()) {
                        result1.get(j).setSelect(false);
                    }
                }
                result1.get(i).setSelect(true);
                myAdapter.notifyDataSetChanged();
            }
        });
        tv_xzbz.setOnClickListener(this);
        up_ok.setOnClickListener(this);
        save_ok.setOnClickListener(this);
        tv_txgs.setOnClickListener(this);
        ll_gdgs.setOnClickListener(this);
        add_tjsd.setOnClickListener(this);
        add_gdjb.setOnClickListener(this);
        add_txgs.setOnClickListener(this);
        rl_jgsj.setOnClickListener(this);
        rl_jbsj.setOnClickListener(this);
        rl_cdzt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each of the three timing rows sets flag before opening the shared picker, so the choice
        // lands in the right field.
        if (id == R.id.rl_cdzt) {
            flag = 1;
            showpeptypeSelector();
        } else if (id == R.id.rl_jbsj) {
            flag = 2;
            showpeptypeSelector();
        } else if (id == R.id.rl_jgsj) {
            flag = 3;
            showpeptypeSelector();
        } else if (id == R.id.add_gdjb) {//添加固定加班
            // A new segment may not follow one that ends the next day. When the last segment needs
            // check-out, its latest check-out next-day flag decides; otherwise its end next-day
            // flag does. The list size in the message is the 1-based number of that last segment.
            if (fixedOvertimeList.size() > 0) {
                Boolean xqt = fixedOvertimeList.get(fixedOvertimeList.size() - 1).getXqt();
                Boolean crZwqd = fixedOvertimeList.get(fixedOvertimeList.size() - 1).getCrZwqd();
                Boolean crXbsj = fixedOvertimeList.get(fixedOvertimeList.size() - 1).getCrXbsj();
                if (xqt) {
                    if (crZwqd) {
                        Utils.showTitleDailog(mContext, gdjbName, fixedOvertimeList.size() + "时段是跨天，不能再添加时段");
                        return;
                    }
                } else {
                    if (crXbsj) {
                        Utils.showTitleDailog(mContext, gdjbName, fixedOvertimeList.size() + "时段是跨天，不能再添加时段");
                        return;
                    }
                }
            }
            // Hides the placeholder title once the first fixed-overtime row is added.
            if (tv_gdjbTitle.getVisibility() == View.VISIBLE) {
                tv_gdjbTitle.setVisibility(View.GONE);
            }
            // Default overtime segment: 19:00 to 21:00, with the check-in window opening at 18:00,
            // the check-out window closing at 22:00, and ratio "1/2".
            SdBean sdBean = new SdBean("(19:00 | 需签到)", "(21:00 | 需签退)", "(18:00)", "(22:00)", "1/2");
            fixedOvertimeList.add(sdBean);
            addTimeAdapter.notifyDataSetChanged();
            addTimeAdapter.setView(lv_gdjb, 1);
            setPullLvHeight(lv_gdjb);
        } else if (id == R.id.add_tjsd) {//添加正常班
            if (normalShiftList.size() > 0) {
                Boolean xqt = normalShiftList.get(normalShiftList.size() - 1).getXqt();
                Boolean crZwqd = normalShiftList.get(normalShiftList.size() - 1).getCrZwqd();
                Boolean crXbsj = normalShiftList.get(normalShiftList.size() - 1).getCrXbsj();
                if (xqt) {
                    if (crZwqd) {
                        Utils.showTitleDailog(mContext, zcbName, normalShiftList.size() + "时段是跨天，不能再添加时段");
                        return;
                    }
                } else {
                    if (crXbsj) {
                        Utils.showTitleDailog(mContext, zcbName, normalShiftList.size() + "时段是跨天，不能再添加时段");
                        return;
                    }
                }
            }
            SdBean sdBean1 = new SdBean("(08:00 | 需签到)", "(12:00 | 需签退)", "(07:00)", "(13:00)", "1/2");
            normalShiftList.add(sdBean1);
            lvTjsdAdapter.notifyDataSetChanged();
            lvTjsdAdapter.setView(lv_tjsd, 2);
            setPullLvHeight(lv_tjsd);
        } else if (id == R.id.add_txgs) {//添加弹性加班
            // Flexible rows have no check-out, so only the end next-day flag blocks adding more.
            if (txgsList.size() > 0) {
                Boolean crXbsj = txgsList.get(txgsList.size() - 1).getCrXbsj();
                if (crXbsj) {
                    Utils.showTitleDailog(mContext, txjbName, txgsList.size() + "时段是跨天，不能再添加时段");
                    return;
                }
            }
            // Three-argument rows store plain start and end times and an hours cap of "1".
            SdBean sdBean3 = new SdBean("08:00", "12:00", "1");
            txgsList.add(sdBean3);
            addElasticityTimeAdapter.notifyDataSetChanged();
            addElasticityTimeAdapter.setView(lv_txgs);
            setPullLvHeight(lv_txgs);
        } else if (id == R.id.tv_txgs) {//弹性工时
            // Switching to flexible mode resets the flexible list to one default row and sets the
            // hours text to "1". The tv_txgs button is disabled, so tapping it again cannot wipe
            // the rows.
            txorgd = 2;//2代表是弹性
            tv_txgs.setEnabled(false);
            tv_txgs.setBackgroundResource(R.mipmap.btn_equipment_check_on);
            ll_gdgs.setBackgroundResource(R.mipmap.btn_equipment_check);
            lv_txgs.setVisibility(View.VISIBLE);
            add_txgs.setVisibility(View.VISIBLE);
            txgsList.clear();
            tv_gs.setText("1");
            SdBean sdBean2 = new SdBean("08:00", "12:00", "1");
            txgsList.add(sdBean2);
            addElasticityTimeAdapter.notifyDataSetChanged();
            addElasticityTimeAdapter.setView(lv_txgs);
            setPullLvHeight(lv_txgs);
        } else if (id == R.id.ll_gdgs) {//固定工时
            // Fixed mode clears and hides the flexible rows and opens the hours picker with the 1
            // to 10 options.
            txorgd = 1;//1代表是固定
            tv_txgs.setEnabled(true);
            lv_txgs.setVisibility(View.GONE);
            add_txgs.setVisibility(View.GONE);
            ll_gdgs.setBackgroundResource(R.mipmap.btn_equipment_check_on);
            tv_txgs.setBackgroundResource(R.mipmap.btn_equipment_check);
            flag = 4;
            txgsList.clear();
            showpeptypeSelector();
        } else if (id == R.id.tv_xzbz) {//新增班制/选择已有
            // The button text decides the direction. checkSched and saveActivityDate both tell the
            // mode apart only by which view is visible.
            if ("选择已有".equals(tv_xzbz.getText().toString())) {
                lv_kqbz.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                tv_xzbz.setText("+ 新增班制");
                tv_bzsx.setText("请选择班制");
                tv_bzsx.setTextColor(Color.GRAY);
            } else {
                lv_kqbz.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
                tv_xzbz.setText("选择已有");
                tv_bzsx.setText("班次属性");
                tv_bzsx.setTextColor(Color.BLACK);
            }
        } else if (id == R.id.next_ok) {//上一步
            // The draft is stored before finishing, so the form comes back on the next visit.
            saveActivityDate();
            finish();
        } else if (id == R.id.save_ok) {//确定
            checkSched();
        }
    }

    @Override
    public void onBackPressed() {
        // Stores the draft after the default back handling; the views can still be read at this
        // point.
        super.onBackPressed();
        saveActivityDate();
    }

    //比较每段时间的签到时间
    private boolean compareTime(List<SdBean> segments, String name) {
        for (int i = 0; i < segments.size(); i++) {
            String start = segments.get(i).getSbsj().substring(1, 6);
            String end = segments.get(i).getXbsj().substring(1, 6);
            String zz = segments.get(i).getZzqd().substring(1, 6);
            String zw = segments.get(i).getZwqd().substring(1, 6);
            boolean timeCompare, b2, b3;
            boolean crXbsj = segments.get(i).getCrXbsj();
            boolean crZwqd = segments.get(i).getCrZwqd();
            boolean xqd = segments.get(i).getXqd();
            boolean xqt = segments.get(i).getXqt();
            /**
             * 判断是否跨天
             */
            if (crXbsj) {
                if (xqd) {
                    b2 = Utils.TimeCompare(zz, end);
                    if (b2) {
                        Utils.showTitleDailog(mContext, name, (i + 1) + "时段下班时间[跨天]不能晚于或等于最早签到时间");
                        return true;
                    }
                } else {
                    if (!xqt) {
                        b2 = Utils.TimeCompare(start, end);
                        if (b2) {
                            Utils.showTitleDailog(mContext, name, (i + 1) + "时段下班时间[跨天]不能晚于或等于上班时间");
                            return true;
                        }
                    }
                }
            } else {
                // A same-day end is compared with the start so the segment has a positive length.
                b3 = Utils.TimeCompare(end, start);
                if (b3) {
                    Utils.showTitleDailog(mContext, name, (i + 1) + "时段的下班时间不能早于或等于上班时间");
                    return true;
                }
            }
            // Whenever check-in is needed, the earliest check-in is compared with the start of the
            // same segment.
            if (xqd) {//需要签到
                b2 = Utils.TimeCompare(start, zz);
                if (b2) {
                    Utils.showTitleDailog(mContext, name, (i + 1) + "时段的最早签到时间不能晚于或等于上班时间");
                    return true;
                }
            }
            // With check-out needed and an end on the next day, the latest check-out must also be
            // on the next day, or an error is shown right away. It is then compared with the
            // earliest check-in, or with the start when there is no check-in, and finally with the
            // end.
            if (xqt) {//需要签退
                if (crXbsj) {//是跨天
                    if (crZwqd) {//最晚签退是跨天
                        if (xqd) {
                            timeCompare = Utils.TimeCompare(zz, zw);
                            if (timeCompare) {
                                Utils.showTitleDailog(mContext, name, (i + 1) + "时段最晚签退时间[跨天]不能晚于或等于最早签到时间");
                                return true;
                            }
                        } else {
                            b3 = Utils.TimeCompare(start, zw);
                            if (b3) {
                                Utils.showTitleDailog(mContext, name, (i + 1) + "时段最晚签退时间[跨天]不能晚于或等于上班时间");
                                return true;
                            }
                        }
                        timeCompare = Utils.TimeCompare(zw, end);
                        if (timeCompare) {
                            Utils.showTitleDailog(mContext, name, (i + 1) + "时段的最晚签退时间不能早于或等于下班时间");
                            return true;
                        }
                    } else {
                        Utils.showTitleDailog(mContext, name, (i + 1) + "时段的最晚签退时间不能早于或等于下班时间");
                        return true;
                    }
                } else {//下班不是跨天
                    if (crZwqd) {//最晚签退时间跨天
                        if (xqd) {
                            b2 = Utils.TimeCompare(zz, zw);
                            if (b2) {
                                Utils.showTitleDailog(mContext, name, (i + 1) + "时段最晚签退时间[跨天]不能晚于或等于最早签到时间");
                                return true;
                            }
                        }
                    } else {
                        b3 = Utils.TimeCompare(zw, end);
                        if (b3) {
                            Utils.showTitleDailog(mContext, name, (i + 1) + "时段的最晚签退时间不能早于或等于下班时间");
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    //比较两段时间
    private boolean oneTimeToTwoTiem(List<SdBean> list3, String name) {
        for (int i = 0; i < list3.size(); i++) {
            String s = list3.get(i).getSbsj().substring(1, 6);
            String s1 = list3.get(i).getXbsj().substring(1, 6);
            String zz = list3.get(i).getZzqd().substring(1, 6);
            String zw = list3.get(i).getZwqd().substring(1, 6);
            boolean crXbsj = list3.get(i).getCrXbsj();//下班时间是跨天
            boolean crZwqd = list3.get(i).getCrZwqd();//最晚签退是跨天
            boolean xqd = list3.get(i).getXqd();//是否需要签到
            boolean xqt = list3.get(i).getXqt();//是否需要签退
            boolean b, b2, b3;
            if (i > 0) {
                String zw2 = list3.get(i - 1).getZwqd().substring(1, 6);
                String zz2 = list3.get(i - 1).getZzqd().substring(1, 6);
                String xbsj2 = list3.get(i - 1).getXbsj().substring(1, 6);
                String sbsj2 = list3.get(i - 1).getSbsj().substring(1, 6);
                Boolean crXbsj2 = list3.get(i - 1).getCrXbsj();//下班时间是跨天
                Boolean xqt2 = list3.get(i - 1).getXqt();//是否需签退
                Boolean xqd2 = list3.get(i - 1).getXqd();//是否需签到
                Boolean crZwqd2 = list3.get(i - 1).getCrZwqd();//最晚签退是跨天
                // Without check-out, the previous segment's end is its boundary for the next
                // segment.
                if (!xqt2) {//上一个是不需要签退
                    if (crXbsj2) {//上一个下班时间是跨天
                        Utils.showTitleDailog(mContext, name, i + "时段是跨天，跨天时段只能是最后一个时段");
                        return true;
                    } else {
                        /**
                         * 判断当前是否需要签到
                         */
                        if (xqd) {
                            b3 = Utils.TimeCompare(zz, xbsj2);
                            if (b3) {
                                Utils.showTitleDailog(mContext, name, i + "时段的下班时间与" + (i + 1) + "时段的最早签到时间冲突");
                                return true;
                            }
                        } else {
                            /**
                             * 判断当前下班是否是跨天时间
                             */
                            if (!xqd2 && crXbsj) {
                                b3 = Utils.TimeCompare(sbsj2, s1);
                                if (b3) {
                                    Utils.showTitleDailog(mContext, name, (i + 1) + "时段的下班时间[跨天]不能晚于" + (i) + "时段的上班时间");
                                    return true;
                                }
                            }
                            b3 = Utils.TimeCompare(s, xbsj2);
                            if (b3) {
                                Utils.showTitleDailog(mContext, name, i + "时段的下班时间与" + (i + 1) + "时段的上班时间冲突");
                                return true;
                            }
                        }
                    }
                    /**
                     * 当前是否需要签到
                     */
                    if (xqd) {
                        b = Utils.TimeCompare(s, zz);
                        if (b) {
                            Utils.showTitleDailog(mContext, name, (i + 1) + "时段最早签到时间不能晚于或等于上班时间");
                            return true;
                        }
                    } else {
                        if (crXbsj) {//下班是跨天
                            b = Utils.TimeCompare(s, s1);
                            if (b) {
                                Utils.showTitleDailog(mContext, name, (i + 1) + "时段下班时间不能晚于或等于" + (i) + "时段[跨天]上班时间");
                                return true;
                            }
                        }
                    }
                } else {//上一个是需要签退
                    if (crZwqd2) {//上一个是跨天
                        Utils.showTitleDailog(mContext, name, i + "时段是跨天，跨天时段只能是最后一个时段");
                        return true;
                    } else {//上一个不是跨天
                        /**
                         * 当前需要签退且最晚签退是跨天
                         */
                        if (xqt) {
                            if (crZwqd) {//最晚签退是跨天
                                if (xqd2) {//上一个需要签到
                                    b3 = Utils.TimeCompare(zz2, zw);
                                    if (b3) {
                                        Utils.showTitleDailog(mContext, name, (i + 1) + "时段最晚签退间不能晚于或等于" + (i) + "时段最早签到时间");
                                        return true;
                                    }
                                } else {//上一个不需要签到
                                    b3 = Utils.TimeCompare(sbsj2, zw);
                                    if (b3) {
                                        Utils.showTitleDailog(mContext, name, (i + 1) + "时段最晚签退间不能晚于或等于" + (i) + "时段[跨天]上班时间");
                                        return true;
                                    }
                                }
                            }
                        }
                        /**
                         * 判断当前时段是否需要签到
                         */
                        if (xqd) {
                            b = Utils.TimeCompare(zz, zw2);
                            if (b) {
                                Utils.showTitleDailog(mContext, name, i + "时段的最晚签退时间与" + (i + 1) + "时段的最早签到时间冲突");
                                return true;
                            }
                        } else {
                            b2 = Utils.TimeCompare(s, zw2);
                            if (b2) {
                                Utils.showTitleDailog(mContext, name, i + "时段的最晚签退时间与" + (i + 1) + "时段的上班时间冲突");
                                return true;
                            }
                        }
                    }
                }
                /**
                 * 判断当前时段的最晚签退时间和下班时间是什么状态
                 */
                if (xqt) {
                    if (crXbsj) {
                        if (crZwqd) {
                            if (xqd2) {
                                b = Utils.TimeCompare(zz2, zw);
                                if (b) {
                                    Utils.showTitleDailog(mContext, name, (i + 1) + "时段最晚签退时间不能晚于或等于" + i + "时段[跨天]最早签到时间");
                                    return true;
                                }
                            }
                        }
                    } else {//当前时段下班不是跨天
                        if (crZwqd) {
                            if (xqd2) {//上一个需要签到
                                b2 = Utils.TimeCompare(zz2, zw);
                                if (b2) {
                                    Utils.showTitleDailog(mContext, name, (i + 1) + "时段最晚签退间不能晚于或等于" + (i) + "最早签到时间");
                                    return true;
                                }
                            } else {
                                b2 = Utils.TimeCompare(sbsj2, zw);
                                if (b2) {
                                    Utils.showTitleDailog(mContext, name, (i + 1) + "时段最晚签退间不能晚于或等于" + (i) + "上班时间");
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Two modes, chosen by which view is visible: with the rule list shown, the group is saved
     * using ruleId; otherwise the new rule is validated, built and saved. Each failed check shows
     * one message and returns with nothing sent.
     */
    private void checkSched() {
        if (lv_kqbz.getVisibility() == View.VISIBLE) {//判断考勤班制
            if (ruleId.length() <= 0) {
                CommonUtilsKt.showShortToast(mContext, "请选择考勤班制");
            } else {
                saveUnitConstruction();
            }
        } else {
            //添加班制
            String cdzt = tv_l.getText().toString().trim();
            String jbsj = tv_ls.getText().toString().trim();
            String bcjg = tv_lss.getText().toString().trim();
            String bcmc = et_bcmc.getText().toString().trim();
            // The shift name is the only required text field; the three timing fields are sent as
            // they read.
            if (TextUtils.isEmpty(bcmc)) {
                CommonUtilsKt.showShortToast(mContext, "请输入班次名称");
                return;
            }

            // Merges all segments, in the order normal, fixed, flexible, and tags each with its
            // kind letter and 1-based position. For example, the second fixed-overtime segment
            // becomes "g2". The later messages read the letter with substring(0, 1) and the next
            // character with substring(1, 2).
            List<SdBean> lsAllTime = new ArrayList<>();
            if (normalShiftList.size() > 0) {
                for (int i = 0; i < normalShiftList.size(); i++) {
                    normalShiftList.get(i).setNumble("z" + (i + 1));
                    lsAllTime.add(normalShiftList.get(i));
                }
            }
            if (fixedOvertimeList.size() > 0) {
                for (int i = 0; i < fixedOvertimeList.size(); i++) {
                    fixedOvertimeList.get(i).setNumble("g" + (i + 1));
                    lsAllTime.add(fixedOvertimeList.get(i));
                }
            }
            if (txgsList.size() > 0) {
                for (int i = 0; i < txgsList.size(); i++) {
                    txgsList.get(i).setNumble("t" + (i + 1));
                    lsAllTime.add(txgsList.get(i));
                }
            }
            /**
             * 判断时段是否合理
             */
            if (normalShiftList.size() > 0) {
                boolean onList2 = compareTime(normalShiftList, zcbName);
                if (onList2) {
                    return;
                }
                boolean oneTwoTime = oneTimeToTwoTiem(normalShiftList, zcbName);
                if (oneTwoTime) return;
            }
            if (fixedOvertimeList.size() > 0) {
                boolean onList1 = compareTime(fixedOvertimeList, gdjbName);
                if (onList1) {
                    return;
                }
                boolean oneTwoTime = oneTimeToTwoTiem(fixedOvertimeList, gdjbName);
                if (oneTwoTime) return;
            }
            // Flexible times are plain "HH:mm" strings, so they are compared directly without
            // substring. Only the last flexible segment may end on the next day, and each one is
            // compared with the one before it.
            if (txgsList.size() > 0) {
                for (int i = 0; i < txgsList.size(); i++) {
                    String s = txgsList.get(i).getSbsj();
                    String s1 = txgsList.get(i).getXbsj();
                    boolean crXbsj = txgsList.get(i).getCrXbsj();
                    boolean b;
                    if (crXbsj) {
                        b = Utils.TimeCompare(s, s1);
                        if (b) {
                            Utils.showTitleDailog(mContext, txjbName, (i + 1) + "时段下班时间[跨天]不能晚于或等于上班时间");
                            return;
                        }
                    } else {
                        b = Utils.TimeCompare(s1, s);
                        if (b) {
                            Utils.showTitleDailog(mContext, txjbName, (i + 1) + "时段下班时间不能早于或等于上班时间");
                            return;
                        }
                    }
                    if (i > 0) {
                        if (txgsList.get(i - 1).getCrXbsj()) {
                            Utils.showTitleDailog(mContext, txjbName, (i) + "时段是跨天，跨天时段只能是最后一个时段");
                            return;
                        }
                        String xbsj = txgsList.get(i - 1).getXbsj();
                        String sbsj = txgsList.get(i - 1).getSbsj();
                        if (crXbsj) {//跨天
                            b = Utils.TimeCompare(sbsj, s1);
                            if (b) {
                                Utils.showTitleDailog(mContext, txjbName, (i + 1) + "时段下班时间[跨天]不能晚于或等于" + (i) + "时段的上班时间");
                                return;
                            }
                        } else {
                            b = Utils.TimeCompare(s, xbsj);
                            if (b) {
                                Utils.showTitleDailog(mContext, txjbName, (i + 1) + "时段上班时间不能早于或等于" + (i) + "时段的下班时间");
                                return;
                            }
                        }
                    }
                }
            }
            /**
             * 判断所有时间是否有重叠交叉
             */
            if (lsAllTime.size() > 1) {
                for (int i = 0; i < lsAllTime.size(); i++) {
                    for (int j = lsAllTime.size() - 1; j > i; j--) {
                        String s1;
                        // Bracketed times are longer than five characters and plain flexible times
                        // are exactly five, so the length tells the two apart. A null earliest
                        // check-in leaves zz2 null.
                        if (lsAllTime.get(j).getSbsj().length() > 5) {
                            s1 = lsAllTime.get(j).getSbsj().substring(1, 6);
                        } else {
                            s1 = lsAllTime.get(j).getSbsj();
                        }
                        String zz2;
                        if (lsAllTime.get(j).getZzqd() != null) {
                            zz2 = lsAllTime.get(j).getZzqd().substring(1, 6);
                        } else {
                            zz2 = null;
                        }
                        Boolean xqd1 = lsAllTime.get(j).getXqd();
                        String s;
                        if (lsAllTime.get(j - 1).getSbsj().length() > 5) {
                            s = lsAllTime.get(j - 1).getSbsj().substring(1, 6);
                        } else {
                            s = lsAllTime.get(j - 1).getSbsj();
                        }
                        String zz1;
                        if (lsAllTime.get(j - 1).getZzqd() != null) {
                            zz1 = lsAllTime.get(j - 1).getZzqd().substring(1, 6);
                        } else {
                            zz1 = null;
                        }
                        boolean xqd = lsAllTime.get(j - 1).getXqd();
                        if (xqd) {
                            if (xqd1) {
                                boolean aBoolean = Utils.TimeCompareTime(zz2, zz1);
                                if (aBoolean) {
                                    SdBean tag = lsAllTime.get(j);
                                    lsAllTime.set(j, lsAllTime.get(j - 1));
                                    lsAllTime.set(j - 1, tag);

                                }
                            } else {
                                boolean aBoolean = Utils.TimeCompareTime(s1, zz1);
                                if (aBoolean) {
                                    SdBean tag = lsAllTime.get(j);
                                    lsAllTime.set(j, lsAllTime.get(j - 1));
                                    lsAllTime.set(j - 1, tag);
                                }
                            }
                        } else {
                            if (xqd1) {
                                boolean aBoolean = Utils.TimeCompareTime(zz2, s);
                                if (aBoolean) {
                                    SdBean tag = lsAllTime.get(j);
                                    lsAllTime.set(j, lsAllTime.get(j - 1));
                                    lsAllTime.set(j - 1, tag);
                                }
                            } else {
                                boolean aBoolean = Utils.TimeCompareTime(s1, s);
                                if (aBoolean) {
                                    SdBean tag = lsAllTime.get(j);
                                    lsAllTime.set(j, lsAllTime.get(j - 1));
                                    lsAllTime.set(j - 1, tag);
                                }
                            }
                        }
                    }
                }
                // Walks the sorted segments and checks each against the one before it, using the
                // same boundary rules as oneTimeToTwoTiem. Here any earlier segment that reaches
                // the next day is rejected outright, because it is not the last one after sorting.
                for (int i = 0; i < lsAllTime.size(); i++) {
                    String s;
                    if (lsAllTime.get(i).getSbsj().length() > 5) {
                        s = lsAllTime.get(i).getSbsj().substring(1, 6);
                    } else {
                        s = lsAllTime.get(i).getSbsj();
                    }
                    String s1, s2;
                    if (lsAllTime.get(i).getZzqd() != null) {
                        s1 = lsAllTime.get(i).getZzqd().substring(1, 6);
                    } else {
                        s1 = null;
                    }
                    if (lsAllTime.get(i).getZwqd() != null) {
                        s2 = lsAllTime.get(i).getZwqd().substring(1, 6);
                    } else {
                        s2 = null;
                    }
                    String numble = lsAllTime.get(i).getNumble();
                    String substring = numble.substring(0, 1);
                    String substring1 = numble.substring(1, 2);
                    String names = "";
                    if ("z".equals(substring)) {
                        names = "正常班";
                    } else if ("g".equals(substring)) {
                        names = "固定加班";
                    } else if ("t".equals(substring)) {
                        names = "弹性加班";
                    }
                    boolean xqd = lsAllTime.get(i).getXqd();
                    if (i > 0) {
                        if (lsAllTime.get(i - 1).getZzqd() != null) {
                            String zz = lsAllTime.get(i - 1).getZzqd().substring(1, 6);//上一个最早签到
                        }
                        String zw;
                        if (lsAllTime.get(i - 1).getZwqd() != null) {
                            zw = lsAllTime.get(i - 1).getZwqd().substring(1, 6);//上一个最晚签退时间
                        } else {
                            zw = null;
                        }
                        String xbsj2;
                        if (lsAllTime.get(i - 1).getXbsj().length() > 5) {
                            xbsj2 = lsAllTime.get(i - 1).getXbsj().substring(1, 6);
                        } else {
                            xbsj2 = lsAllTime.get(i - 1).getXbsj();
                        }
                        String numble1 = lsAllTime.get(i - 1).getNumble();
                        String substring3 = numble1.substring(0, 1);//上一个时段的类型
                        String name3 = "";
                        String substring2 = numble1.substring(1, 2);//上一个时段标记数
                        if ("z".equals(substring3)) {//判断上一个是什么类型的班
                            name3 = "正常班";
                        } else if ("g".equals(substring3)) {
                            name3 = "固定加班";
                        } else if ("t".equals(substring3)) {
                            name3 = "弹性加班";
                        }
                        Boolean crXbsj2 = lsAllTime.get(i - 1).getCrXbsj();
                        Boolean crZwqd = lsAllTime.get(i - 1).getCrZwqd();
                        Boolean xqt = lsAllTime.get(i - 1).getXqt();
                        if (!xqt) {//上一个时段不需要签退
                            String startName;
                            String conflictName;
                            // Flexible segments have no check-in window, so their start time is
                            // named in the message instead of the earliest check-in.
                            if ("弹性加班".equals(names)) {
                                startName = "上班时间";
                                conflictName = "上班时间冲突";
                            } else {
                                startName = "最早签到时间";
                                conflictName = "最早签到时间冲突";
                            }
                            if (crXbsj2) {//上一个时段下班时间是跨天
                                if (xqd) {
                                    Utils.showTitleDailog(mContext, name3 + "：", substring2 + "时段的下班时间[跨天]不能晚于或等于" + names + substring1 + "时段的" + startName);
                                    return;
                                }
                                Utils.showTitleDailog(mContext, name3 + "：", substring2 + "时段的下班时间[跨天]不能晚于或等于" + names + substring1 + "时段的上班时间");
                                return;
                            }
                            if (xqd) {//本时段需要签到
                                boolean aBoolean = Utils.TimeCompare(s1, xbsj2);
                                if (aBoolean) {
                                    Utils.showTitleDailog(mContext, name3 + "：", substring2 + "时段的下班时间与" + names + substring1 + "时段的" + conflictName);
                                    return;
                                }
                            } else {
                                boolean aBoolean = Utils.TimeCompare(s, xbsj2);
                                if (aBoolean) {
                                    Utils.showTitleDailog(mContext, name3 + "：", substring2 + "时段的下班时间与" + names + substring1 + "时段的上班时间冲突");
                                    return;
                                }
                            }
                        } else {//上一个时段需要签退
                            if (crZwqd) {//上一个时段最晚签退是跨天
                                if (xqd) {
                                    Utils.showTitleDailog(mContext, name3 + "：", substring2 + "时段的最晚签退时间[跨天]不能晚于或等于" + names + substring1 + "时段的最早签到时间");
                                    return;
                                }
                                Utils.showTitleDailog(mContext, name3 + "：", substring2 + "时段的最晚签退时间[跨天]不能晚于或等于" + names + substring1 + "时段的上班时间");
                                return;
                            }
                            if (xqd) {//本时段需要签到
                                boolean aBoolean = Utils.TimeCompare(s1, zw);
                                if (aBoolean) {
                                    Utils.showTitleDailog(mContext, name3 + "：", substring2 + "时段的最晚签退时间与" + names + substring1 + "时段的最早签到时间冲突");
                                    return;
                                }
                            } else {
                                boolean aBoolean = Utils.TimeCompare(s, zw);
                                if (aBoolean) {
                                    Utils.showTitleDailog(mContext, name3 + "：", substring2 + "时段最晚签退时间与" + names + substring1 + "时段的上班时间冲突");
                                    return;
                                }
                            }
                        }
                    }
                }
                //判断最后一个最晚签退和下班时间的关系
                Boolean crZwqd = lsAllTime.get(lsAllTime.size() - 1).getCrZwqd();
                Boolean crXbsj = lsAllTime.get(lsAllTime.size() - 1).getCrXbsj();
                Boolean xqt = lsAllTime.get(lsAllTime.size() - 1).getXqt();
                String numble = lsAllTime.get(lsAllTime.size() - 1).getNumble();
                String substring = numble.substring(0, 1);
                String substring1 = numble.substring(1, 2);
                String names2 = "";
                if ("z".equals(substring)) {
                    names2 = "正常班";
                } else if ("g".equals(substring)) {
                    names2 = "固定加班";
                } else if ("t".equals(substring)) {
                    names2 = "弹性加班";
                }
                String s1;
                if (lsAllTime.get(lsAllTime.size() - 1).getXbsj().length() > 5) {
                    s1 = lsAllTime.get(lsAllTime.size() - 1).getXbsj().substring(1, 6);
                } else {
                    s1 = lsAllTime.get(lsAllTime.size() - 1).getXbsj();
                }
                String s2;
                if (lsAllTime.get(lsAllTime.size() - 1).getZwqd() != null) {
                    s2 = lsAllTime.get(lsAllTime.size() - 1).getZwqd().substring(1, 6);
                } else {
                    s2 = null;
                }
                if (lsAllTime.get(lsAllTime.size() - 1).getZzqd() != null) {
                    String zz1 = lsAllTime.get(lsAllTime.size() - 1).getZzqd().substring(1, 6);
                }
                //第一个时段的
                Boolean xqd1 = lsAllTime.get(0).getXqd();
                String numble1 = lsAllTime.get(0).getNumble();
                String substring4 = numble1.substring(0, 1);
                String substring5 = numble1.substring(1, 2);
                String names3 = "";
                if ("z".equals(substring4)) {
                    names3 = "正常班";
                } else if ("g".equals(substring4)) {
                    names3 = "固定加班";
                } else if ("t".equals(substring4)) {
                    names3 = "弹性加班";
                }
                String firstStart;
                if (lsAllTime.get(0).getSbsj().length() > 5) {
                    firstStart = lsAllTime.get(0).getSbsj().substring(1, 6);
                } else {
                    firstStart = lsAllTime.get(0).getSbsj();
                }
                String firstZz;
                if (lsAllTime.get(0).getZzqd() != null) {
                    firstZz = lsAllTime.get(0).getZzqd().substring(1, 6);
                } else {
                    firstZz = null;
                }
                if (xqt) {
                    if (crZwqd) {
                        if (xqd1) {//开始是否需要签到
                            boolean aBoolean = Utils.TimeCompare(firstZz, s2);
                            if (aBoolean) {
                                Utils.showTitleDailog(mContext, names2 + "：", substring1 + "时段的最晚签退[跨天]时间与" + names3 + substring5 + "时段的最早签到时间冲突");
                                return;
                            }
                        } else {
                            boolean aBoolean = Utils.TimeCompare(firstStart, s2);
                            if (aBoolean) {
                                Utils.showTitleDailog(mContext, names2 + "：", substring1 + "时段的最晚签退[跨天]时间与" + names3 + substring5 + "时段的上班时间冲突");
                                return;
                            }
                        }
                    }
                } else {
                    if (crXbsj) {
                        if (xqd1) {
                            boolean aBoolean = Utils.TimeCompare(firstZz, s1);
                            if (aBoolean) {
                                Utils.showTitleDailog(mContext, names2 + "：", substring1 + "时段的下班时间[跨天]与" + names3 + substring5 + "时段的最早签到时间冲突");
                                return;
                            }
                        } else {
                            boolean aBoolean = Utils.TimeCompare(firstStart, s1);
                            if (aBoolean) {
                                Utils.showTitleDailog(mContext, names2 + "：", substring1 + "时段下班时间[跨天]与" + names3 + substring5 + "时段的上班时间冲突");
                                return;
                            }
                        }
                    }
                }
            }
            // Builds the rule header from the form. The three timing fields go into NotPunctual,
            // Overtime and NotInOrOutTime as text.
            KqSched kqSched = new KqSched();
            //楼盘ID
            kqSched.setProjId(SesSharedReferences.getPid(mContext) + "");
            //班次名称
            kqSched.setSchedName(bcmc);
            //最大允许迟到(分钟)
            kqSched.setNotPunctual(cdzt);
            kqSched.setOvertime(jbsj);
            // Continuous sign is always sent as "0".
            kqSched.setContinuousSign("0");
            kqSched.setNotInOrOutTime(bcjg);
            // NotInOrOut is "0" only when that field reads exactly "0"; any other value, including
            // empty, sends "1".
            if ("0".equals(bcjg)) {
                kqSched.setNotInOrOut("0");
            } else {
                kqSched.setNotInOrOut("1");
            }
            // Builds the time summary: normal segments as "HH:mm-HH:mm", fixed ones with a
            // fixed-overtime suffix and flexible ones with a flexible suffix, all joined by
            // commas. Only the last non-empty list trims the trailing comma. For one normal
            // 08:00-12:00 and one fixed 19:00-21:00, the result is
            // "08:00-12:00,19:00-21:00(固定加班)". With all lists empty it stays "".
            String str1 = "";//正常班时间
            // Adds up only the normal shifts' durations from Utils.TimeCalculation, which later
            // code treats as milliseconds by dividing by 60000. Overtime segments are not counted
            // toward working hours.
            long l = 0;
            if (normalShiftList.size() > 0) {
                for (int i = 0; i < normalShiftList.size(); i++) {
                    String startDate = normalShiftList.get(i).getSbsj().substring(1, 6);//上班时间
                    String endDate = normalShiftList.get(i).getXbsj().substring(1, 6);//下班时间
                    Boolean crXbsj = normalShiftList.get(i).getCrXbsj();//下班是否跨天
                    if (crXbsj) {
                        l += Utils.TimeCalculation(startDate, endDate, true);
                    } else {
                        l += Utils.TimeCalculation(startDate, endDate, false);
                    }
                    str1 = str1 + startDate + "-" + endDate + ",";
                }
                if (fixedOvertimeList.size() <= 0 && txgsList.size() <= 0) {
                    str1 = str1.substring(0, str1.length() - 1);
                }
            }
            if (fixedOvertimeList.size() > 0) {
                for (int i = 0; i < fixedOvertimeList.size(); i++) {
                    str1 = str1 + fixedOvertimeList.get(i).getSbsj().substring(1, 6) + "-" + fixedOvertimeList.get(i).getXbsj().substring(1, 6) + "(固定加班),";
                }
                if (txgsList.size() <= 0) {
                    str1 = str1.substring(0, str1.length() - 1);
                }
            }
            if (txgsList.size() > 0) {
                for (int i = 0; i < txgsList.size(); i++) {
                    str1 = str1 + txgsList.get(i).getSbsj() + "-" + txgsList.get(i).getXbsj() + "(弹性加班),";
                    if (txgsList.size() - 1 == i) {
                        str1 = str1.substring(0, str1.length() - 1);
                    }
                }
            }
            //考勤时间段
            kqSched.setSchedTimes(str1);
            /**
             * 计算工时
             */
            double v = 0.0;
            // Turns the total into hours with two decimals: whole minutes, then hours and
            // remaining minutes. For 4 h 30 min, l = 16,200,000 gives 270 minutes, i1 = 4 and i2 =
            // 30; 30 / 60 formats to "0.50", and v = 4.5. Twenty minutes alone gives "0.33". A
            // total of zero leaves v at 0.0.
            if (l > 0) {
                int i = (int) l / 60000;
                int i1 = i / 60;//小时
                int i2 = i % 60;//分钟(60)
                if (i1 > 0) {//有小时
                    if (i2 > 0) {//分钟有数值
                        // Locale.ROOT keeps "." as the decimal mark, so Double.parseDouble can
                        // read the text whatever the device locale is.
                        DecimalFormat myformat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                        String format = myformat.format(i2 / 60f);
                        // The whole hours and the rounded fraction are added as BigDecimal, so a
                        // sum like 4 + 0.33 keeps its two decimals exactly.
                        BigDecimal b1 = new BigDecimal(Double.toString(Double.parseDouble("" + i1)));
                        BigDecimal b2 = new BigDecimal(Double.toString(Double.parseDouble(format)));
                        v = b1.add(b2).doubleValue();
                    } else {//分钟没有数值
                        v = Double.parseDouble("" + i1);
                    }
                } else {//没有小时
                    if (i2 > 0) {//有分钟
                        DecimalFormat myformat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                        String format = myformat.format(i2 / 60f);
                        v = Double.parseDouble(format);
                    }
                }
            }
            kqSched.setWorkingHours(v);//上班工时数值
            // A fresh list on every confirm, so a second attempt does not send the rules from the
            // first twice.
            kqSchedList = new ArrayList<>();
            if (normalShiftList.size() > 0) {
                addInfo(normalShiftList, 1);
            }
            if (fixedOvertimeList.size() > 0) {
                addInfo(fixedOvertimeList, 2);
            }
            // In fixed mode one rule carries the overtime gaps from gdgsTimes, the chosen hours
            // and sort 1. With no mode chosen (txorgd -1), no extra rule is added.
            if (txorgd == 1) {//1代表选择的固定工时
                String time = gdgsTimes(lsAllTime);//加班上下班时间
                // gdgsTimes can leave a trailing comma after the gaps between segments; it is cut
                // here so the remarks end on a time.
                if (!"".equals(time)) {
                    String s2 = time.substring(time.length() - 1);
                    if (",".equals(s2)) {
                        time = time.substring(0, time.length() - 1);
                    }
                }
                String s = tv_gs.getText().toString().trim();
                // The hour picker can be cancelled, leaving no hours to send.
                if (TextUtils.isEmpty(s)) {
                    CommonUtilsKt.showShortToast(mContext, "请选择固定工时");
                    return;
                }
                KqSchedRules rules = new KqSchedRules();
                rules.setRemarks(time);//加班上下班时间
                rules.setSort(1);
                rules.setElasticOvertimeType(1);
                // tv_gs gets its value from the gdgss options, or "1" when flexible mode is
                // chosen, so it normally holds a whole number.
                rules.setElasticOvertimeFixedTime(Integer.parseInt(s));
                kqSchedList.add(rules);
            } else if (txorgd == 2) {//弹性
                // Flexible mode adds one rule per segment with timeType 3. The fixed time is the
                // running total of the hours caps: caps 1, 2 and 1 give 1, 3 and 4.
                if (txgsList.size() > 0) {
                    int gsSize = 0;
                    for (int i = 0; i < txgsList.size(); i++) {
                        String s = txgsList.get(i).getSbsj();
                        String s1 = txgsList.get(i).getXbsj();
                        String bdsw = txgsList.get(i).getBdsw();//不大于工时
                        Boolean crXbsj = txgsList.get(i).getCrXbsj();
                        KqSchedRules rules = new KqSchedRules();
                        rules.setWorkStartTime(s);//上班时间
                        rules.setWorkEndTime(s1);//下班时间
                        if (crXbsj) {//是否跨天
                            rules.setIsInterday(1);
                        } else {
                            rules.setIsInterday(0);
                        }
                        rules.setSort(i + 1);
                        rules.setTimeType(3);
                        rules.setElasticOvertimeType(2);
                        int abs = Integer.parseInt(bdsw);
                        gsSize += abs;
                        rules.setElasticOvertimeFixedTime(gsSize);//累计的不大于工时
                        kqSchedList.add(rules);
                    }
                }
            }
            progress.show();
            // The reply arrives on the handler; the success case stores the new id and saves the
            // group.
            labourDao.saveSched(mContext, kqSched, kqSchedList, handler, progress);
        }
    }

    //计算固定工时的加班时间段
    private String gdgsTimes(List<SdBean> list5) {
        int n = 0;
        String tag = "";
        if (list5.size() > 0) {
            // A single segment has one gap, from after its boundary around midnight back to before
            // its own start. For 08:00-12:00 with check-in from 07:00 and check-out until 13:00,
            // this gives "13:01-06:59".
            if (list5.size() == 1) {
                Boolean xqt = list5.get(n).getXqt();
                Boolean xqd = list5.get(n).getXqd();
                Boolean crXbsj = list5.get(n).getCrXbsj();
                Boolean crZwqd = list5.get(n).getCrZwqd();
                String s1 = list5.get(n).getXbsj().substring(1, 6);
                String s = list5.get(n).getSbsj().substring(1, 6);
                String zz = list5.get(n).getZzqd().substring(1, 6);
                String zw = list5.get(n).getZwqd().substring(1, 6);
                if (xqd) {
                    if (xqt) {
                        if (crZwqd) {//最晚签退是跨天
                            String s3 = timeCompute(zw, 2);
                            String s2 = timeCompute(zz, 1);
                            boolean b = Utils.TimeCompare(s3, s2);
                            Log.e("", "TimeCompare1：" + s3 + "-----TimeCompare2：" + s2);
                            if (b) {

                            } else {
                                tag = s2 + "-" + s3;
                            }
                        } else {
                            String s2 = timeCompute(zw, 1);
                            String s3 = timeCompute(zz, 2);
                            boolean b = Utils.TimeCompare(s2, s3);
                            Log.e("", "TimeCompare1：" + s2 + "-----TimeCompare2：" + s3);
                            if (b) {
                            } else {
                                // timeCompute keeps "00:00" unchanged, so a start or check-in at
                                // midnight makes the gap run to "23:59" instead.
                                if ("00:00".equals(s3)) {
                                    tag = s2 + "-23:59";
                                } else {
                                    tag = s2 + "-" + s3;
                                }
                            }
                        }
                    } else {
                        if (crXbsj) {
                            String s2 = timeCompute(s1, 2);
                            String s3 = timeCompute(zz, 1);
                            boolean b = Utils.TimeCompare(s2, s3);
                            Log.e("", "TimeCompare1：" + s2 + "-----TimeCompare2：" + s3);
                            if (b) {

                            } else {
                                tag = s3 + "-" + s2;
                            }
                        } else {
                            String s2 = timeCompute(s1, 1);
                            String s3 = timeCompute(zz, 2);
                            boolean b = Utils.TimeCompare(s2, s3);
                            Log.e("", "TimeCompare1：" + s2 + "-----TimeCompare2：" + s3);
                            if (b) {

                            } else {
                                if ("00:00".equals(s3)) {
                                    tag = s2 + "-23:59";
                                } else {
                                    tag = s2 + "-" + s3;
                                }
                            }
                        }
                    }
                } else {//不需要签到
                    if (xqt) {//需要签退
                        if (crZwqd) {//最晚签退是跨天
                            String s2 = timeCompute(zw, 2);
                            String s3 = timeCompute(s, 1);
                            boolean b = Utils.TimeCompare(s2, s3);
                            Log.e("", "TimeCompare1：" + s2 + "-----TimeCompare2：" + s3);
                            if (b) {

                            } else {
                                tag = s3 + "-" + s2;
                            }
                        } else {
                            String s2 = timeCompute(zw, 1);
                            String s3 = timeCompute(s, 2);
                            boolean b = Utils.TimeCompare(s2, s3);
                            Log.e("", "TimeCompare1：" + s2 + "-----TimeCompare2：" + s3);
                            if (b) {

                            } else {
                                if ("00:00".equals(s3)) {
                                    tag = s2 + "-23:59";
                                } else {
                                    tag = s2 + "-" + s3;
                                }
                            }
                        }
                    } else {//下班时间
                        if (crXbsj) {
                            String s2 = timeCompute(s1, 2);
                            String s3 = timeCompute(s, 1);
                            boolean b = Utils.TimeCompare(s2, s3);
                            Log.e("", "TimeCompare1：" + s2 + "-----TimeCompare2：" + s3);
                            if (b) {

                            } else {
                                tag = s3 + "-" + s2;
                            }
                        } else {
                            String s2 = timeCompute(s1, 1);
                            String s3 = timeCompute(s, 2);
                            boolean b = Utils.TimeCompare(s2, s3);
                            Log.e("", "TimeCompare1：" + s2 + "-----TimeCompare2：" + s3);
                            if (b) {

                            } else {
                                if ("00:00".equals(s3)) {
                                    tag = s2 + "-23:59";
                                } else {
                                    tag = s2 + "-" + s3;
                                }
                            }
                        }
                    }
                }
            } else {
                // Gaps between consecutive segments, each written as "from-to,", so the text ends
                // with a comma that checkSched trims.
                for (int i = 0; i < list5.size(); i++) {//从第二条开始
                    Boolean xqd = list5.get(i).getXqd();
                    String s = list5.get(i).getSbsj().substring(1, 6);
                    String s2 = list5.get(i).getZzqd().substring(1, 6);
                    if (i > 0) {
                        Boolean xqt = list5.get(i - 1).getXqt();
                        String s1 = list5.get(i - 1).getXbsj().substring(1, 6);
                        String zw = list5.get(i - 1).getZwqd().substring(1, 6);
                        if (xqt) {//需要签退
                            if (xqd) {//需要签到
                                String s3 = timeCompute(zw, 1);
                                String s4 = timeCompute(s2, 2);
                                boolean b = Utils.TimeCompare(s4, s3);
                                Log.e("", "TimeCompare1：" + s3 + "-----TimeCompare2：" + s4);
                                if (b) {

                                } else {
                                    tag = tag + s3 + "-" + s4 + ",";
                                }
                            } else {
                                String s3 = timeCompute(zw, 1);
                                String s4 = timeCompute(s, 2);
                                boolean b = Utils.TimeCompare(s4, s3);
                                Log.e("", "TimeCompare1：" + s3 + "-----TimeCompare2：" + s4);
                                if (b) {

                                } else {
                                    tag = tag + s3 + "-" + s4 + ",";
                                }
                            }
                        } else {
                            if (xqd) {//需要签到
                                String s3 = timeCompute(s1, 1);
                                String s4 = timeCompute(s2, 2);
                                boolean b = Utils.TimeCompare(s4, s3);
                                Log.e("", "TimeCompare1：" + s3 + "-----TimeCompare2：" + s4);
                                if (b) {

                                } else {
                                    tag = tag + s3 + "-" + s4 + ",";
                                }
                            } else {//不需要签到
                                String s3 = timeCompute(s1, 1);
                                String s4 = timeCompute(s, 2);
                                boolean b = Utils.TimeCompare(s4, s3);
                                Log.e("", "TimeCompare1：" + s3 + "-----TimeCompare2：" + s4);
                                if (b) {

                                } else {
                                    tag = tag + s3 + "-" + s4 + ",";
                                }
                            }
                        }
                    }
                }
                //从第一个开始
                Boolean xqd = list5.get(n).getXqd();
                String s = list5.get(n).getSbsj().substring(1, 6);
                String s1 = list5.get(n).getZzqd().substring(1, 6);
                int size = list5.size() - 1;
                Boolean xqt = list5.get(size).getXqt();
                Boolean crXbsj = list5.get(size).getCrXbsj();
                Boolean crZwqd = list5.get(size).getCrZwqd();
                String s2 = list5.get(size).getXbsj().substring(1, 6);
                String zw = list5.get(size).getZwqd().substring(1, 6);
                if (xqt) {
                    if (crZwqd) {
                        if (xqd) {
                            String s3 = timeCompute(zw, 1);
                            String s4 = timeCompute(s1, 2);
                            boolean b = Utils.TimeCompare(s4, s3);
                            Log.e("", "TimeCompare1：" + s3 + "-----TimeCompare2：" + s4);
                            if (b) {

                            } else {
                                tag = s3 + "-" + s4 + "," + tag;
                            }
                        } else {
                            String s3 = timeCompute(zw, 1);
                            String s4 = timeCompute(s, 2);
                            boolean b = Utils.TimeCompare(s4, s3);
                            Log.e("", "TimeCompare1：" + s3 + "-----TimeCompare2：" + s4);
                            if (b) {

                            } else {
                                tag = s3 + "-" + s4 + "," + tag;
                            }
                        }
                    } else {
                        if (xqd) {
                            // A latest check-out of exactly 23:59 is not moved forward. Instead
                            // the gap is written as starting at "00:00" and put at the front.
                            if (!"23:59".equals(zw)) {
                                zw = timeCompute(zw, 1);
                            }
                            String s3 = timeCompute(s1, 2);
                            boolean b = Utils.TimeCompare(zw, s3);
                            Log.e("", "TimeCompare1：" + zw + "-----TimeCompare2：" + s3);
                            if (b) {

                            } else {
                                if ("00:00".equals(s3)) {
                                    tag = tag + zw + "-23:59";
                                } else {
                                    if ("23:59".equals(zw)) {
                                        tag = "00:00-" + s3 + "," + tag;
                                    } else {
                                        tag = tag + zw + "-" + s3;
                                    }
                                }
                            }
                        } else {
                            if (!"23:59".equals(zw)) {
                                zw = timeCompute(zw, 1);
                            }
                            String s3 = timeCompute(s, 2);
                            boolean b = Utils.TimeCompare(zw, s3);
                            Log.e("", "TimeCompare1：" + zw + "-----TimeCompare2：" + s3);
                            if (b) {

                            } else {
                                if ("00:00".equals(s3)) {
                                    tag = tag + zw + "-23:59";
                                } else {
                                    if ("23:59".equals(zw)) {
                                        tag = "00:00-" + s3 + "," + tag;
                                    } else {
                                        tag = tag + zw + "-" + s3;
                                    }
                                }
                            }
                        }
                    }
                } else {//不需要签退
                    if (crXbsj) {//下班时间是跨天
                        if (xqd) {//需要签到
                            String s3 = timeCompute(s2, 1);
                            String s4 = timeCompute(s1, 2);
                            boolean b = Utils.TimeCompare(s4, s3);
                            Log.e("", "TimeCompare1：" + s3 + "-----TimeCompare2：" + s4);
                            if (b) {

                            } else {
                                tag = s3 + "-" + s4 + "," + tag;
                            }
                        } else {//不需要签到
                            String s3 = timeCompute(s2, 1);
                            String s4 = timeCompute(s, 2);
                            boolean b = Utils.TimeCompare(s4, s3);
                            Log.e("", "TimeCompare1：" + s3 + "-----TimeCompare2：" + s4);
                            if (b) {

                            } else {
                                tag = s3 + "-" + s4 + "," + tag;
                            }
                        }
                    } else {
                        if (xqd) {//需要签到
                            if (!"23:59".equals(s2)) {
                                s2 = timeCompute(s2, 1);
                            }
                            String s3 = timeCompute(s1, 2);
                            boolean b = Utils.TimeCompare(s2, s3);
                            Log.e("", "TimeCompare1：" + s2 + "-----TimeCompare2：" + s3);
                            if (b) {

                            } else {
                                if ("00:00".equals(s3)) {
                                    tag = tag + s2 + "-23:59";
                                } else {
                                    if ("23:59".equals(s2)) {
                                        tag = "00:00-" + s3 + "," + tag;
                                    } else {
                                        tag = tag + s2 + "-" + s3;
                                    }
                                }
                            }
                        } else {//不需要签到
                            if (!"23:59".equals(s2)) {
                                s2 = timeCompute(s2, 1);
                            }
                            String s3 = timeCompute(s, 2);
                            boolean b = Utils.TimeCompare(s2, s3);
                            Log.e("", "TimeCompare1：" + s2 + "-----TimeCompare2：" + s3);
                            if (b) {

                            } else {
                                if ("00:00".equals(s3)) {
                                    tag = tag + s2 + "-23:59";
                                } else {
                                    if ("23:59".equals(s2)) {
                                        tag = "00:00-" + s3 + "," + tag;
                                    } else {
                                        tag = tag + s2 + "-" + s3;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            tag = "00:00-23:59";
        }

        return tag;
    }

    //时间计算
    private String timeCompute(String timeDate, int q) {
        String time = "";
        @SuppressLint("SimpleDateFormat")
        DateFormat df = new SimpleDateFormat("HH:mm");
        df.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        try {
            Date date1 = df.parse(timeDate);
            if (q == 1) {//+一分钟
                long time1 = date1.getTime();//得到1970年1月1日起到该时间的毫秒数
                if ("00:00".equals(timeDate)) {
                    time = "00:00";
                } else {
                    long l = time1 + 60 * 1000;//把这个毫秒数和一分钟的毫秒数相加
                    time = df.format(l);
                }

            }
            if (q == 2) {//-一分钟
                if ("00:00".equals(timeDate)) {
                    time = "00:00";
                } else {
                    long time1 = date1.getTime();//得到1970年1月1日起到该时间的毫秒数
                    long l = time1 - 60 * 1000;
                    time = df.format(l);
                }

            }
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and "" is returned.
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 保存班组
     */
    private void saveUnitConstruction() {
        // Saves the group against ruleId, whether that id came from a selected row or from a rule
        // saved just before. The contract amount is passed through Utils.decimalOfTow, and the
        // reply is handled in the handler's success case that closes the screen.
        progress.show();
        labourDao.saveAddGroup(mContext, SesSharedReferences.getKqsbList(mContext),
                SesSharedReferences.getPid(mContext), bzmc, ffbl, SesSharedReferences.getCompanyId(mContext),
                ruleId, cbnr, Utils.decimalOfTow(cbhtje),cbhtFjName,cbhtFjPath, SesSharedReferences.getKqfs(mContext), handler, progress);
    }

    //添加班制请求的数据
    private void addInfo(List<SdBean> list, int type) {
        // Adds one rule per segment for normal shifts (type 1) or fixed overtime (type 2), with
        // sort starting at 1 within each kind.
        for (int i = 0; i < list.size(); i++) {
            KqSchedRules rules = new KqSchedRules();
            Boolean xqd = list.get(i).getXqd();//是否需要签到
            Boolean xqt = list.get(i).getXqt();//是否需要签退
            if (xqd) {
                rules.setIsCheckIn("1");//1需要签到
            } else {
                rules.setIsCheckIn("0");//0不需要签到
            }
            if (xqt) {
                rules.setIsCheckOut("1");//1需要签退
            } else {
                rules.setIsCheckOut("0");//0不需要签退
            }
            rules.setWorkStartTime(list.get(i).getSbsj().substring(1, 6));//上班时间
            rules.setWorkEndTime(list.get(i).getXbsj().substring(1, 6));//下班时间
            rules.setEarlyCheckTime(list.get(i).getZzqd().substring(1, 6));//最早签到时间
            rules.setLateCheckTime(list.get(i).getZwqd().substring(1, 6));//最晚签退时间
            Boolean crXbsj = list.get(i).getCrXbsj();//下班时间是否跨天
            Boolean crZwqd = list.get(i).getCrZwqd();//最晚签退时间是否跨天
            // The next-day flag follows the latest check-out when check-out is needed, and
            // otherwise the end time.
            if (list.get(i).getXqt()) {//是否需要签退
                if (crZwqd) {//最晚签退是否跨天
                    rules.setIsInterday(1);
                } else {
                    rules.setIsInterday(0);
                }
            } else {
                if (crXbsj) {
                    rules.setIsInterday(1);
                } else {
                    rules.setIsInterday(0);
                }
            }
            rules.setSort(i + 1);//排序顺序
            String bdsw = list.get(i).getBdsw();
            // The ratio text "a/b" is split into numerator and denominator; the default "1/2"
            // sends "1" and "2".
            String[] split = bdsw.split("/");
            rules.setNumerator(split[0]);//分子
            rules.setDenominator(split[1]);//分母
            rules.setTimeType(type);
            kqSchedList.add(rules);
        }
    }

    //退出之前保存数据
    private void saveActivityDate() {
        // A tapped rule is stored only while the rule list is showing. Without a tap (pos -1), the
        // stored rule id is left as it was.
        if (lv_kqbz.getVisibility() == View.VISIBLE) {
            if (pos != -1) {
                SesSharedReferences.setKqbzId(mContext, result1.get(pos).getId());
            }
        }
        // Form fields and segment lists are stored only while the new-rule form is showing.
        // Setting flag2 to "2" tells initInfo to restore this form.
        if (scrollview.getVisibility() == View.VISIBLE) {
            String bcmc = et_bcmc.getText().toString().trim();
            String cdzt = tv_l.getText().toString().trim();
            String jbsj = tv_ls.getText().toString().trim();
            String bcjg = tv_lss.getText().toString().trim();
            String gdgs = tv_gs.getText().toString().trim();
            SesSharedReferences.setFlag2(mContext, "2");
            SesSharedReferences.setBcmc(mContext, bcmc);
            SesSharedReferences.setCdzt(mContext, cdzt);
            SesSharedReferences.setJbsj(mContext, jbsj);

            SesSharedReferences.setBcjg(mContext, bcjg);
            SesSharedReferences.setGdgs(mContext, gdgs);

            if (fixedOvertimeList.size() > 0) {
                for (int i = 0; i < fixedOvertimeList.size(); i++) {
                    SdBean bean = fixedOvertimeList.get(i);
                    // Booleans are joined as "true" or "false", in the field order initInfo reads
                    // back.
                    jbsdStr += bean.getSbsj() + "," + bean.getXbsj() + "," + bean.getZzqd() + ","
                            + bean.getZwqd() + "," + bean.getBdsw() + "," + bean.getCrXbsj() + "," + bean.getCrZwqd() + ";";
                }
                SesSharedReferences.setJbsd(mContext, jbsdStr);
            } else {
                // An empty list stores null, so initInfo skips that key rather than splitting an
                // empty string.
                SesSharedReferences.setJbsd(mContext, null);
            }
            if (normalShiftList.size() > 0) {
                for (int i = 0; i < normalShiftList.size(); i++) {
                    SdBean sdBean = normalShiftList.get(i);
                    // Normal shifts (normalShiftList) are stored under the Gdjb key and fixed overtime
                    // (fixedOvertimeList) under the Jbsd key. initInfo reads them back with the same crossed
                    // mapping, so both sides must change together.
                    gdjbsdStr += sdBean.getSbsj() + "," + sdBean.getXbsj() + "," + sdBean.getZzqd() + "," + sdBean.getZwqd() + ","
                            + sdBean.getBdsw() + "," + sdBean.getCrXbsj() + "," + sdBean.getCrZwqd() + ";";
                }
                SesSharedReferences.setGdjb(mContext, gdjbsdStr);
            } else {
                SesSharedReferences.setGdjb(mContext, null);
            }

            if (txgsList.size() > 0) {
                for (int i = 0; i < txgsList.size(); i++) {
                    SdBean sdBean = txgsList.get(i);
                    // Flexible rows keep only four fields: start, end, hours cap and end-next-day
                    // flag.
                    txgsStr += sdBean.getSbsj() + "," + sdBean.getXbsj() + "," + sdBean.getBdsw() + ","
                            + sdBean.getCrXbsj() + ";";
                }
                SesSharedReferences.setTxgs(mContext, txgsStr);
            } else {
                SesSharedReferences.setTxgs(mContext, null);
            }

        }
    }


    /**
     * 弹出选择器
     */
    private void showpeptypeSelector() {
        // flag 4 (fixed hours) offers the 1 to 10 options; every other field offers the minute
        // steps.
        if (this.flag == 4) {
            strs = gdgss;
        } else {
            strs = times;
        }
        String ptype = null;
        if (flag == 1) {
            ptype = tv_l.getText().toString();
        } else if (flag == 2) {
            ptype = tv_ls.getText().toString();
        } else if (flag == 3) {
            ptype = tv_lss.getText().toString();
        } else if (flag == 4) {
            ptype = tv_gs.getText().toString();
        }
        int i = 0;
        // Opens the picker at the position of the current value; an empty field starts at index 0.
        if (!StringUtils.isEmpty(ptype)) {
            i = Utils.scrollToPosition(ptype, strs);
        }
        // The callback reads the flag field when a choice is made and writes the value into the
        // matching text view.
        popowindowPtypeSelectors = new PopowindowSexSelectors(this, strs, i, new PopCallBack() {
            @Override
            public void getSelect(String strs) {
                if (flag == 1) {
                    tv_l.setText(strs);
                } else if (flag == 2) {
                    tv_ls.setText(strs);
                } else if (flag == 3) {
                    tv_lss.setText(strs);
                } else if (flag == 4) {
                    tv_gs.setText(strs);
                }
            }
        });
        // The popup is shown at the bottom, anchored to a newly inflated view of this screen's
        // layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_group, null);
        popowindowPtypeSelectors.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 自定义适配器
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Holds the same list object as result1, so flags set on result1 show here after
         * notifyDataSetChanged.
         */
        private List<AttendanceSystemInfo> list;

        public void setData(List<AttendanceSystemInfo> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the boxed number 0 instead of an item when the list is empty.
            return list != null && list.size() > 0 ? list.get(i) : 0;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call rather than reusing the given view.
            view = LayoutInflater.from(mContext).inflate(R.layout.attendance_system_item, null);
            TextView tv_kqbz = (TextView) view.findViewById(R.id.tv_kqbz);
            String schedName = list.get(i).getSchedName();
            if (list.get(i).getSelect()) {
                // Drawing a selected row sets ruleId, so the id sent by checkSched is the one last
                // drawn as selected.
                ruleId = list.get(i).getId();
                tv_kqbz.setBackgroundResource(R.mipmap.btn_equipment_check_on);
                tv_kqbz.setTextColor(Color.RED);
            } else {
                tv_kqbz.setBackgroundResource(R.mipmap.btn_equipment_check);
                tv_kqbz.setTextColor(Color.GRAY);
            }
            tv_kqbz.setText(schedName);
            return view;
        }
    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    private void setPullLvHeight(ListView listView) {
        // Measures every row with unspecified size, adds the rows' heights and the dividers
        // between them, and sets that as the list's height. The list then takes its full content
        // height instead of scrolling by itself. For example, three rows of 120 px with 2 px
        // dividers give 364.
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
        listView.setLayoutParams(layoutParams);
    }
}
