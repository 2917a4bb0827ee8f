/*
 * Shows one work group's attendance for a single day: counts for five categories and a paged list
 * of people, filtered by one category at a time. Requests go through AccountDao, which answers on
 * myHandler, with what 500 carrying the day's detail JSON and what 504 the attendance rules JSON.
 * The date picker, the five filter tabs and pull-to-refresh all set the shared timestring, type,
 * currentPage and isMore, then call initData. A reply for page 1 replaces all_list, and replies
 * for later pages are appended to it. Tapping a row opens PersionAccountActivity for that worker
 * on the same day.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.GuizeAdapter;
import com.jalmenex.project.adapter.WangriDakaAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.guize.GuiZe_Resulr;
import com.jalmenex.project.bean.guize.GuiZeitem;
import com.jalmenex.project.bean.wangri.PastDayDetails_Result;
import com.jalmenex.project.bean.wangri.PresionInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DakaDetailActivity extends BaseActivity implements View.OnClickListener {


    private TitleBarUtils titleBarUtils;
    private DialogProgress progress;
    private Gson gson;
    /**
     * Read from the "groupid" extra, defaulting to 0 when it is missing; it is sent with every
     * detail and rules request and passed on to the per-person screen.
     */
    private int groupid;
    private AccountDao accountDao;
    private TextView daka_time,kaoqin,peoplename,guize_frush,all_text,chidao_text,zaotui_text,queka_text,kuanggong_text;
    private LinearLayout guize;
    private ListView gridMain, guize_list;
    private PullToRefreshListView pull_list;
    private RelativeLayout all_layout, queka_layout, zaotui_layout, kuanggong_layout, chidao_layout;
    private View all_view,chidao_view,zaotui_view,queka_view,kuanggong_view;
    private WangriDakaAdapter adapter;
    private GuizeAdapter guize_adapter;
    /**
     * true while the rules panel is visible. The panel starts hidden (guize_lay is gone in
     * activity_daka_detail, as ClassWangriFragment also expects), so the first tap on
     * account_text shows it.
     */
    private boolean isout = false;

    /**
     * Page number, starting at 1, sent with each detail request; when the reply is for page 1 the
     * handler clears all_list before adding rows.
     */
    private int currentPage = 1;
    private int type = 0;// 0 表示全部 1 表示迟到 2 早退 3 缺卡 4 旷工
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private String leadname;
    private List<GuiZeitem> list_guize = new ArrayList<GuiZeitem>();
    private PastDayDetails_Result pastDayDetails_result;
    private GuiZe_Resulr guiZe_resulr;

    /**
     * Set to false once all_list holds at least the server's total count; after that a pull-up
     * shows a no-more-data toast and sends no request.
     */
    private boolean isMore = true;
    private int currentTab;
    /**
     * The same list object backs WangriDakaAdapter and is changed in place, so the adapter
     * reflects every clear or addAll once notifyDataSetChanged is called.
     */
    private List<PresionInfo> all_list = new ArrayList<PresionInfo>();
    /**
     * The day being shown, as yyyy-MM-dd; it is sent with each detail request and passed to the
     * per-person screen.
     */
    private String timestring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka_detail);
        // The order matters: initView creates progress, gson and accountDao and sets groupid and
        // timestring, and initData and initguize use them at once.
        initTitle();
        initView();
        initData();
        initguize();
        setEventClick();
    }

    private void initTitle() {
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("打卡明细/日");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        gson = new Gson();
        accountDao = new AccountDao();

        // The default day is yesterday in the device's time zone, formatted yyyy-MM-dd; timestring
        // is then read back from the TextView, so both hold the same text.
        String string = "";
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH,-1);//查询一天前的数据
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
        string = dateFormat.format(calendar.getTime());

        leadname = getIntent().getStringExtra("leadername");
        groupid = getIntent().getIntExtra("groupid",0);
        daka_time = (TextView) findViewById(R.id.daka_date);
        kaoqin = (TextView) findViewById(R.id.account_text);
        guize = (LinearLayout) findViewById(R.id.guize_lay);
        peoplename = (TextView) findViewById(R.id.leader_name);
        peoplename.setText("班长: "+leadname);
        guize_frush = (TextView) findViewById(R.id.gengxin);
        guize_list = (ListView) findViewById(R.id.guize_item);
        guize_adapter = new GuizeAdapter(this,list_guize);
        guize_list.setAdapter(guize_adapter);
        daka_time.setText(string);
        timestring = daka_time.getText().toString();
        daka_time.setOnClickListener(this);
        kaoqin.setOnClickListener(this);
        guize_frush = (TextView) findViewById(R.id.gengxin);


        all_layout = (RelativeLayout) findViewById(R.id.all_daka);
        all_text = (TextView) findViewById(R.id.all_text);
        all_view = findViewById(R.id.all_view);
        all_layout.setOnClickListener(this);
        chidao_layout = (RelativeLayout) findViewById(R.id.chidao_daka);
        chidao_text = (TextView) findViewById(R.id.chidao_text);
        chidao_view = findViewById(R.id.chidao_view);
        chidao_layout.setOnClickListener(this);
        zaotui_layout = (RelativeLayout) findViewById(R.id.zaotui_daka);
        zaotui_text = (TextView) findViewById(R.id.zaotui_text);
        zaotui_view = findViewById(R.id.zaotui_view);
        zaotui_layout.setOnClickListener(this);
        queka_layout = (RelativeLayout) findViewById(R.id.queka_daka);
        queka_text = (TextView) findViewById(R.id.queka_text);
        queka_view = findViewById(R.id.queka_view);
        queka_layout.setOnClickListener(this);
        kuanggong_layout = (RelativeLayout) findViewById(R.id.kuanggong_daka);
        kuanggong_text = (TextView) findViewById(R.id.kuanggong_text);
        kuanggong_view = findViewById(R.id.kuanggong_view);
        kuanggong_layout.setOnClickListener(this);


        pull_list = (PullToRefreshListView) findViewById(R.id.list_daka);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        gridMain.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);

        adapter = new WangriDakaAdapter(this, all_list);
        gridMain.setAdapter(adapter);
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The worker id, the shown day, the group and the names are passed so that the
                // per-person screen looks at the same day and group as this list.
                int id = all_list.get(i).getWorkerId();
                Intent intent = new Intent(DakaDetailActivity.this, PersionAccountActivity.class);
                intent.putExtra("workid", id);
                intent.putExtra("time", timestring);
                intent.putExtra("groupid", groupid);
                intent.putExtra("groupname",all_list.get(i).getGroupName());
                intent.putExtra("peoplename", all_list.get(i).getWorkerName());
                startActivity(intent);
            }
        });
    }

    private void initguize(){//获取规则
        // Called once per onCreate; the reply arrives as what 504 and is appended to list_guize.
        // progress is passed along but is not shown here.
        accountDao.getRule(this,groupid,myHandler,progress);
    }

    private void initData(){
        // With no network it only shows a toast and returns, without showing progress or touching
        // the list or the pull indicators.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this,Constants.NET_ERROR);
            return;
        }
        progress.show();
        // currentPage, type and timestring are read when the call is made, so every caller sets
        // them first.
        accountDao.getPastDayDetails(this, groupid, timestring, currentPage, type, myHandler, progress);

    }

    /**
     * Created during field initialisation on the thread that builds the activity, so these replies
     * update the views on that thread's looper.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 500:// 往日打卡明细
                    // Both pull indicators are completed whichever gesture started the load, so
                    // neither one is left spinning.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    pastDayDetails_result = gson.fromJson((String) msg.obj, PastDayDetails_Result.class);
                    // If the JSON parses to null, only the dialog and indicators are reset; a
                    // retCode other than ok shows the server's message and leaves the list as it
                    // was.
                    if (pastDayDetails_result != null && pastDayDetails_result.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Page 1 comes from a pull-down, a tab switch or a date change, and here
                        // its rows replace the old ones; later pages fall through to the append
                        // below.
                        if (currentPage == 1 && all_list.size() > 0) {
                            all_list.clear();
                        }
                        List<PresionInfo> list = pastDayDetails_result.getResult().getList();
                        // The five counts are taken from every reply, whatever the page or filter,
                        // so the tab labels always show the latest totals for the day.
                        int all = pastDayDetails_result.getResult().getCounts().getAllCount();
                        int chidao = pastDayDetails_result.getResult().getCounts().getLateCount();
                        int zaotui = pastDayDetails_result.getResult().getCounts().getEarlyCount();
                        int queka = pastDayDetails_result.getResult().getCounts().getAbsentTimesCount();
                        int kuanggong = pastDayDetails_result.getResult().getCounts().getAbsentDaysCount();
                        all_text.setText(all + "");
                        chidao_text.setText(chidao + "");
                        zaotui_text.setText(zaotui + "");
                        queka_text.setText(queka + "");
                        kuanggong_text.setText(kuanggong + "");

                        if (list.size() > 0) {
                            all_list.addAll(list);
                        }
                        // For example, with getCount() 45 and 20 rows per reply, the list holds 20
                        // and then 40 with isMore still true, and page 3 brings it to 45, which
                        // sets isMore to false. A getCount() of 0 stops paging after the first
                        // reply.
                        if (all_list.size() >= pastDayDetails_result.getResult().getCount()) {
                            LogUtils.e("aaaaaaaaaaaa");
                            isMore = false;
                        }
                        // The adapter wraps the same all_list, so the rows from earlier pages
                        // stay.
                        adapter.notifyDataSetChanged();
                    } else if (pastDayDetails_result != null) {
                        CommonUtilsKt.showShortToast(DakaDetailActivity.this, pastDayDetails_result.getMessage());
                    }
                    break;
                case 504:// 考勤规则
                    // New rules are appended without clearing list_guize, which relies on
                    // initguize being called only once per activity.
                    guiZe_resulr = gson.fromJson((String)msg.obj, GuiZe_Resulr.class);
                    if(guiZe_resulr != null && guiZe_resulr.getRetCode().equals(ResultCode.retCode_ok)){
                        guize_frush.setText("规则更新时间  "+guiZe_resulr.getResult().getUpdateTime());
                        List<GuiZeitem> guiZelist = guiZe_resulr.getResult().getRules();
                        if(guiZelist.size()>0) {
                            list_guize.addAll(guiZelist);
                        }
                        guize_adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.daka_date://日期筛选
                final DateAndTimerPicker dativePicke=new DateAndTimerPicker.Builder(this,false,true)
                        .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                            @Override
                            public void onDateAndTimeSelected(String[] strings) {
                                // Year, month and day from the picker are joined with dashes and
                                // compared with today's yyyy-MM-dd. A negative difference is
                                // treated as a future date: it is rejected with a toast, and the
                                // day already shown is kept.
                                String value = strings[0] + "-" + strings[1] + "-" + strings[2];
                                long diff;//相差天数
                                Date curDate = new Date(System.currentTimeMillis());//获得当前系统时间
                                SimpleDateFormat format =   new SimpleDateFormat("yyyy-MM-dd");
                                String now = format.format(curDate);//转换成yyyy-MM-dd
                                diff = StringUtils.dateDiff(value,now, "yyyy-MM-dd", "d");
                                if(diff<0){
                                    CommonUtilsKt.showShortToast(DakaDetailActivity.this,"选择时间不能超过当前时间");
                                }else {
                                    // An accepted day resets paging and clears the rows before
                                    // reloading, so the old day's rows are not shown while the
                                    // request runs; the current type filter is kept.
                                    daka_time.setText(value);
                                    timestring = value;
                                    isMore = true;
                                    currentPage = 1;
                                    all_list.clear();
                                    adapter.notifyDataSetChanged();
                                    initData();//时间选择完之后的刷新
                                }
                            }
                        }).create();
                dativePicke.show();
                break;
            case R.id.account_text://考勤规则
                // isout tracks whether the rules panel is shown, and each tap flips the panel and
                // the flag together.
                if (isout) {
                    guize.setVisibility(View.GONE);
                    isout = false;
                } else {
                    guize.setVisibility(View.VISIBLE);
                    isout = true;
                }
                break;
            // Each filter tab clears the rows, resets currentPage and isMore, moves the underline
            // using goneView and sets type (0 to 4, mapped as in the field comment) before
            // reloading page 1.
            case R.id.all_daka:
                all_list.clear();
                adapter.notifyDataSetChanged();
                isMore = true;
                goneView();
                currentPage =1;
                all_view.setVisibility(View.VISIBLE);
                type = 0;
                initData();
                break;
            case R.id.chidao_daka:
                all_list.clear();
                adapter.notifyDataSetChanged();
                goneView();
                currentPage = 1;
                isMore = true;
                chidao_view.setVisibility(View.VISIBLE);
                type = 1;
                initData();
                break;
            case R.id.zaotui_daka:
                all_list.clear();
                adapter.notifyDataSetChanged();
                goneView();
                currentPage = 1;
                isMore = true;
                zaotui_view.setVisibility(View.VISIBLE);
                type =2;
                initData();
                break;
            case R.id.queka_daka:
                all_list.clear();
                adapter.notifyDataSetChanged();
                goneView();
                currentPage = 1;
                isMore = true;
                queka_view.setVisibility(View.VISIBLE);
                type =3;
                initData();
                break;
            case R.id.kuanggong_daka:
                all_list.clear();
                adapter.notifyDataSetChanged();
                goneView();
                currentPage = 1;
                isMore = true;
                kuanggong_view.setVisibility(View.VISIBLE);
                type =4;
                initData();
                break;
        }
    }
    /**
     * Hides all five underlines so the caller can then show only the selected tab's underline.
     */
    private void goneView(){
        all_view.setVisibility(View.GONE);
        chidao_view.setVisibility(View.GONE);
        zaotui_view.setVisibility(View.GONE);
        queka_view.setVisibility(View.GONE);
        kuanggong_view.setVisibility(View.GONE);
    }

    private void setEventClick(){
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The network is checked here rather than left to initData so that the pull-down
                // indicator can be ended; initData's own check does not end it.
                if (!Utils.getInstance().isNetworkAvailable(DakaDetailActivity.this)) {
                    CommonUtilsKt.showShortToast(DakaDetailActivity.this,Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // Keeps the current date and filter and reloads page 1; the rows already shown
                // stay until the reply comes in, and the handler then replaces them.
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(DakaDetailActivity.this)) {
                    CommonUtilsKt.showShortToast(DakaDetailActivity.this,Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                // currentPage is increased only while isMore is true, and the handler appends the
                // next page to all_list.
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(DakaDetailActivity.this,"暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }
}
