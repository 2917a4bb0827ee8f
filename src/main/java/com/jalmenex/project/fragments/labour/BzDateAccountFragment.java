/*
 * Shows a work group's attendance for one day and lets the user pick another day or month, pick a
 * filter tab and page through the results. initView reads the starting date from the launching
 * intent, or uses today, and builds a horizontal strip of day cells and two pull-to-refresh lists.
 * setWrView shows the today list when the chosen date text equals today's and the past-day list
 * otherwise. Every fetch goes through initData, which calls AccountDao with the shared page
 * counters, and the JSON answers reach myHandler as message code 500 for a past day, 506 for today
 * and 504 for the rule list; any change of date or tab resets the counters first, because the
 * handler clears the shown list only for page 1.
 */
package com.jalmenex.project.fragments.labour;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.CheckToday;
import com.jalmenex.project.activities.workplatform.labour.PersionAccountActivity;
import com.jalmenex.project.adapter.GalleryAdapter;
import com.jalmenex.project.adapter.GuizeAdapter;
import com.jalmenex.project.adapter.TodayAdapter;
import com.jalmenex.project.adapter.WangriDakaAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.accountbean.DakaList_Result;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
import com.jalmenex.project.bean.guize.GuiZe_Resulr;
import com.jalmenex.project.bean.guize.GuiZeitem;
import com.jalmenex.project.bean.wangri.PastDayDetails_Result;
import com.jalmenex.project.bean.wangri.PresionInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.caleaner.Cell;
import com.jalmenex.project.view.caleaner.DateUtils;
import com.videogo.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BzDateAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Horizontal strip of day cells for the shown month, filled by riqiadapter from the list
     * field.
     */
    private RecyclerView scrol_view;
    private GalleryAdapter riqiadapter;
    /**
     * pull_list_wr lists a past day's records filtered by type; pull_list_today lists today's
     * records, and setWrView keeps only one of them visible.
     */
    private PullToRefreshListView pull_list_wr,pull_list_today;
    private WangriDakaAdapter adapter;
    private TodayAdapter adapter_toady;
    /**
     * The five count labels are filled from the 500 response's counts, and daka_time shows the
     * picked year and month and opens the month picker.
     */
    private TextView all_text,chidao_text,zaotui_text,queka_text,kuanggong_text,daka_time;
    /**
     * Underline views for the five filter tabs; goneView hides all of them so that exactly one can
     * be shown for the active tab.
     */
    private View all_view,chidao_view,zaotui_view,queka_view,kuanggong_view;

    private ListView gridMain;
    private AccountDao accountDao;
    /**
     * haveData is the empty-state block, shown instead of both lists when page 1 comes back empty.
     */
    private LinearLayout tital_ritongji,haveData,riqi_layout;
    /**
     * Zero means no work group, which switches initData to the DAO overloads without a group and
     * skips the rule fetch.
     */
    private int groupid =0;
    /**
     * Selected date as "year-month-day", normally without leading zeros; it is compared by text
     * with today_riqi to choose between the today and past-day paths.
     */
    private String timestring;
    /**
     * Page counters are 1-based; currentPage drives the past-day request and currentPage_today the
     * today request, and on a failed reply each is stepped back by one.
     */
    private int currentPage =1;
    private int currentPage_today =1;
    /**
     * Filter sent with past-day requests: 0 for all, then 1 to 4 for the tabs whose labels show
     * the late, early, absent-times and absent-days counts.
     */
    private int type=0;
    public List<Fragment> fragments = new ArrayList<>();
    private Gson gson;
    /**
     * Rule items from the 504 response, shown in the popup; they are appended and never cleared
     * here.
     */
    private List<GuiZeitem> list_guize = new ArrayList<>();
    private PopupWindow popupWindow ;
    /**
     * parent is the title bar, used as the popup anchor; zhanwei is shown only while the expanded
     * riqi_layout replaces the day strip.
     */
    private View parent,zhanwei;
    private String guize_frushtime;
    private DialogProgress progress;
    /**
     * Set false when a later page of the past-day list comes back empty, so that pull-up stops
     * asking for more until a reset sets it true again.
     */
    private boolean isMore = true;
    /**
     * Value of the intent's "type" extra; inittype uses it to preselect a filter tab.
     */
    private String force_tag = null;
    /**
     * Backing list shared with WangriDakaAdapter, so the handler's clear and addAll change what
     * that list shows.
     */
    private List<PresionInfo> all_list = new ArrayList<>();
    /**
     * Backing list shared with TodayAdapter, filled by the 506 response.
     */
    private ArrayList<Daka_Persion> list_today = new ArrayList<>();
    private int year;
    private int month;
    private int day;
    /**
     * Day cells of the shown month; each cell's select flag marks the chosen day for
     * GalleryAdapter.
     */
    private List<Cell> list = new ArrayList<>();
    /**
     * Today's date in the same unpadded form that timestring uses, computed once in initView.
     */
    private String today_riqi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local parent is the whole inflated layout; initView stores only the title bar in
        // the parent field.
        View parent = inflater.inflate(R.layout.bzactivity_wang_ri_da_ka_new,container,false);
        initView(parent);
        // inittype must run after initView has found the tab views and before initData, so the
        // first request already carries the preselected type.
        inittype();
        initData();
        initguize();
        setEventClick();
        return parent;
    }

    private void initView(View parent) {
        if(progress==null){
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        Calendar calendar=Calendar. getInstance();//获取日历对象
        // Month and day have no leading zeros, so day 5 of month 3 gives "…-3-5", and the text
        // comparisons in setWrView and initData rely on timestring using the same form.
        today_riqi=calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH)+1) + "-" +calendar.get(Calendar.DATE);//今天日期
        this.parent = parent.findViewById(R.id.title_bar);
        force_tag = getActivity().getIntent().getStringExtra("type");
        timestring = getActivity().getIntent().getStringExtra("time");
        list= (ArrayList<Cell>) getActivity().getIntent().getSerializableExtra("list");
        // A "time" extra must have three dash-separated numbers; Integer.valueOf accepts leading
        // zeros, so "03" yields month 3, although timestring keeps the text as given.
        if (timestring!=null){
            year = Integer.valueOf(timestring.split("-")[0]);
            month = Integer.valueOf(timestring.split("-")[1]);
            day = Integer.valueOf(timestring.split("-")[2]);
        }else {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH)+1;
            day = calendar.get(Calendar.DATE);
            timestring = year+"-"+month+"-"+day;
        }
        getActivity().getIntent().getStringExtra("leadername");
        groupid = Integer.valueOf(SesSharedReferences.getWorkGroupId(getActivity()));
        getActivity().getIntent().getStringExtra("groupname");
        gson = new Gson();
        accountDao = new AccountDao();
        daka_time = (TextView) parent.findViewById(R.id.daka_date);
        TextView banzuz_name = (TextView) parent.findViewById(R.id.banzuz_name);
        ImageView rule_btn = (ImageView) parent.findViewById(R.id.rule_btn);

        // The title shows only the year and month, because the day is picked from the strip below
        // it.
        daka_time.setText(year+ "年"+month +"月");
        daka_time.setOnClickListener(this);

        tital_ritongji = (LinearLayout) parent.findViewById(R.id.tital_ri_tongji);
        RelativeLayout all_daka = (RelativeLayout) parent.findViewById(R.id.all_daka);
        all_text = (TextView) parent.findViewById(R.id.all_text);
        all_view = parent.findViewById(R.id.all_view);
        all_daka.setOnClickListener(this);
        RelativeLayout chidao_daka = (RelativeLayout) parent.findViewById(R.id.chidao_daka);
        chidao_text = (TextView) parent.findViewById(R.id.chidao_text);
        TextView tv_ckjr = parent.findViewById(R.id.tv_ckjr);
        tv_ckjr.setOnClickListener(this);
        chidao_view = parent.findViewById(R.id.chidao_view);
        chidao_daka.setOnClickListener(this);

        RelativeLayout zaotui_daka = (RelativeLayout) parent.findViewById(R.id.zaotui_daka);
        zaotui_text = (TextView) parent.findViewById(R.id.zaotui_text);
        zaotui_view = parent.findViewById(R.id.zaotui_view);
        zaotui_daka.setOnClickListener(this);
        RelativeLayout queka_daka = (RelativeLayout) parent.findViewById(R.id.queka_daka);
        queka_text = (TextView) parent.findViewById(R.id.queka_text);
        queka_view = parent.findViewById(R.id.queka_view);
        queka_daka.setOnClickListener(this);
        RelativeLayout kuanggong_daka = (RelativeLayout) parent.findViewById(R.id.kuanggong_daka);
        kuanggong_text = (TextView) parent.findViewById(R.id.kuanggong_text);
        kuanggong_view = parent.findViewById(R.id.kuanggong_view);
        kuanggong_daka.setOnClickListener(this);
        scrol_view = (RecyclerView) parent.findViewById(R.id.view_scrol);
        ImageView xiala = (ImageView) parent.findViewById(R.id.xiala);
        haveData = (LinearLayout) parent.findViewById(R.id.ishavedata);
        zhanwei = parent.findViewById(R.id.zhanwei);
        riqi_layout = (LinearLayout) parent.findViewById(R.id.riqi_layout);

        // Toggles between the compact day strip and the expanded riqi_layout; zhanwei is shown and
        // hidden together with riqi_layout.
        xiala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (riqi_layout.getVisibility()==View.VISIBLE){
                    scrol_view.setVisibility(View.VISIBLE);
                    zhanwei.setVisibility(View.GONE);
                    riqi_layout.setVisibility(View.GONE);
                }else {
                    scrol_view.setVisibility(View.GONE);
                    zhanwei.setVisibility(View.VISIBLE);
                    riqi_layout.setVisibility(View.VISIBLE);

                }
            }
        });


        pull_list_wr = (PullToRefreshListView) parent.findViewById(R.id.framelayout_list);
        gridMain = pull_list_wr.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        // A transparent ColorDrawable removes the pressed highlight from rows.
        gridMain.setSelector(new ColorDrawable(0));
        //设置可以下拉刷新
        pull_list_wr.setPullLoadEnabled(true);
        pull_list_wr.setPullRefreshEnabled(true);
        gridMain.setDivider(null);
        adapter = new WangriDakaAdapter(getActivity(),all_list);
        gridMain.setAdapter(adapter);
        // Opens one worker's record for the selected date, passing that row's fields together with
        // the current timestring.
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int id = all_list.get(i).getWorkerId();
                Intent intent =  new Intent(getActivity(), PersionAccountActivity.class);
                intent.putExtra("workid",id);
                intent.putExtra("time",timestring);
                intent.putExtra("groupid",all_list.get(i).getGroupId());
                intent.putExtra("status",all_list.get(i).getStatus());
                intent.putExtra("job",all_list.get(i).getJob());
                intent.putExtra("showface",all_list.get(i).getShowFace());
                intent.putExtra("groupname",all_list.get(i).getGroupName());
                intent.putExtra("peoplename",all_list.get(i).getWorkerName());
                startActivity(intent);
            }
        });


        pull_list_today = (PullToRefreshListView) parent.findViewById(R.id.framelayout_list_today);
        pull_list_today.getRefreshableView().setVerticalScrollBarEnabled(false);
        pull_list_today.getRefreshableView().setSelector(new ColorDrawable(0));
        pull_list_today.setPullLoadEnabled(true);
        // Unlike the past-day list, the today list also loads more when scrolled to the bottom;
        // pull-down refresh keeps the widget's default here.
        pull_list_today.setScrollLoadEnabled(true);
        adapter_toady  = new TodayAdapter(getActivity(),list_today);
        pull_list_today.getRefreshableView().setAdapter(adapter_toady);
        pull_list_today.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The rule button appears only with a work group, which matches initguize fetching rules
        // only when groupid is not zero.
        if(groupid!=0){
            banzuz_name.setVisibility(View.VISIBLE);
            rule_btn.setVisibility(View.VISIBLE);
            banzuz_name.setVisibility(View.GONE);
        }else{
            banzuz_name.setVisibility(View.GONE);
            rule_btn.setVisibility(View.GONE);
        }
        // Shows the right list for the starting date before any data arrives.
        setWrView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scrol_view.setLayoutManager(layoutManager);
        riqiadapter = new GalleryAdapter(getActivity());
        scrol_view.setAdapter(riqiadapter);

        // The cells are rebuilt from year and month, so the list read from the intent above is
        // replaced here.
        DateUtils dateUtils = new DateUtils(year, month);
        list = dateUtils.init();
        riqiadapter.setList(list);
        // Brings a cell three places before the selection into view, so the selected day is not
        // hidden off-screen: a selection at index 20 scrolls to position 17, while one in the
        // first seven cells leaves the strip at its start.
        for(int i=0;i<list.size();i++){
            if(list.get(i).isSelect()){
                if (i>6){
                    scrol_view.scrollToPosition(i-3);
                }
            }
        }

        // A tap selects only that cell and moves timestring to its day in the shown month. Both
        // page counters and more-flags are then reset so the handler clears the old rows on page
        // 1.
        riqiadapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position,String riqi) {
                for (int i = 0;i<list.size();i++){
                    if (i==position){
                        list.get(i).setSelect(true);
                        day = list.get(i).getDay();
                        timestring = year+"-"+month+"-"+list.get(i).getDay();
                    }else {
                        list.get(i).setSelect(false);
                    }
                }
                riqiadapter.notifyDataSetChanged();
                // Runs before initData so the list that will receive the response is already the
                // visible one.
                setWrView();
                currentPage = 1;
                currentPage_today =1;
                isMore = true;
                isToday = true;
                initData();
            }
        });
        rule_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new popup from the rules and update time that the 504 response
                // has stored.
                popupWindow = show_guizelayout();
                popupWindow.showAsDropDown(BzDateAccountFragment.this.parent);
            }
        });
    }

    /**
     * Builds a full-screen, focusable popup showing the rule list and its update time, with a
     * close icon that dismisses it. The new window is shown anchored under riqi_layout before it
     * is returned.
     */
    private PopupWindow show_guizelayout() {
        popupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.guize_layout, null);
        popupWindow.setContentView(contentView);
        //设置宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置焦点
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        TextView refresh_time = (TextView) contentView.findViewById(R.id.refresh_time);
        ListView guize_list = (ListView) contentView.findViewById(R.id.guize_list);
        ImageView del_img = (ImageView) contentView.findViewById(R.id.del_img);
        refresh_time.setText("规则更新时间: "+guize_frushtime);
        guize_list.setAdapter(new GuizeAdapter(getActivity(),list_guize));
        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        if (!popupWindow.isShowing()) {
            // 显示PopupWindow
            popupWindow.showAsDropDown(riqi_layout, 0, 0);
        }
        return popupWindow;
    }

    /**
     * Today is shown without the summary tabs, because the tab filter and counts come only from
     * the past-day response.
     */
    private void setWrView() {
        if (timestring.equals(today_riqi)){
            tital_ritongji.setVisibility(View.GONE);
            pull_list_wr.setVisibility(View.GONE);
            pull_list_today.setVisibility(View.VISIBLE);
        }else {
            tital_ritongji.setVisibility(View.VISIBLE);
            pull_list_wr.setVisibility(View.VISIBLE);
            pull_list_today.setVisibility(View.GONE);
        }
    }

    /**
     * The rule list is requested once when the view is created, and only for a work group.
     */
    private void initguize() {
        if(groupid!=0){
            accountDao.getRule(getActivity(),groupid,myHandler,progress);
        }
    }

    /**
     * Runs on the thread whose Looper this Handler was created on; AccountDao posts the raw JSON
     * string as msg.obj with a code in msg.what.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // Past-day response. Both refresh indicators are stopped before parsing, whatever
                // the outcome.
                case 500:
                    if (progress.isShowing()){
                        progress.dismiss();
                    }
                    pull_list_wr.onPullDownRefreshComplete();
                    pull_list_wr.onPullUpRefreshComplete();
                    PastDayDetails_Result pastDayDetails_result = gson.fromJson((String)msg.obj,PastDayDetails_Result.class);

                    if (pastDayDetails_result!=null){
                        if(pastDayDetails_result.getRetCode().equals(ResultCode.retCode_ok)){
                            // Page 1 replaces the rows and later pages append, so stale rows from
                            // another date or tab are cleared even when the click handler did not
                            // clear them.
                            if (currentPage==1){
                                if (all_list.size()>0){
                                    all_list.clear();
                                }
                            }
                            List<PresionInfo> list = pastDayDetails_result.getResult().getList();
                            int allCount = pastDayDetails_result.getResult().getCounts().getAllCount();
                            int lateCount = pastDayDetails_result.getResult().getCounts().getLateCount();
                            int earlyCount = pastDayDetails_result.getResult().getCounts().getEarlyCount();
                            int absentTimesCount = pastDayDetails_result.getResult().getCounts().getAbsentTimesCount();
                            int absentDaysCount = pastDayDetails_result.getResult().getCounts().getAbsentDaysCount();
                            // The tab counts are rewritten from every successful page, not just
                            // page 1.
                            all_text.setText(String.valueOf(allCount));
                            chidao_text.setText(String.valueOf(lateCount));
                            zaotui_text.setText(String.valueOf(earlyCount));
                            queka_text.setText(String.valueOf(absentTimesCount));;
                            kuanggong_text.setText(String.valueOf(absentDaysCount));
                            // Page 1 with no rows shows the empty view; otherwise the page is
                            // appended. An empty later page still keeps the list visible and only
                            // ends paging below.
                            if (currentPage==1&&list.size()<=0){
                                haveData.setVisibility(View.VISIBLE);
                                pull_list_today.setVisibility(View.GONE);
                                pull_list_wr.setVisibility(View.GONE);
                            }else {
                                haveData.setVisibility(View.GONE);
                                pull_list_today.setVisibility(View.GONE);
                                pull_list_wr.setVisibility(View.VISIBLE);
                                all_list.addAll(list);
                            }
                            // An empty page after the first means the end was reached, so pull-up
                            // stops requesting; for example, if page 4 is empty, isMore becomes
                            // false and currentPage stays at 4 until a reset.
                            if (currentPage>1&&list.size()==0){
                                isMore = false;
                                CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                                pull_list_wr.onPullUpRefreshComplete();
                            }
                            if(adapter==null){
                                adapter = new WangriDakaAdapter(getActivity(),all_list);
                                gridMain.setAdapter(adapter);
                            }else{
                                adapter.setData(all_list);
                            }
                        }else{
                            // Stepping the counter back means the next pull-up asks for the same
                            // page again instead of skipping it, for example a failed page 3 puts
                            // currentPage back to 2.
                            if (currentPage>1){
                                currentPage--;
                            }
                            CommonUtilsKt.showShortToast(getActivity(), pastDayDetails_result.getMessage());
                        }
                    }
                    break;
                // Rule response. It stores the update time shown in the popup and appends any
                // rules to list_guize.
                case 504:
                    GuiZe_Resulr guiZe_resulr = gson.fromJson((String)msg.obj,GuiZe_Resulr.class);
                    if (guiZe_resulr!=null){
                        if (guiZe_resulr.getRetCode().equals(ResultCode.retCode_ok)){
                            guize_frushtime = guiZe_resulr.getResult().getUpdateTime();
                            List<GuiZeitem> rules = guiZe_resulr.getResult().getRules();
                            if (rules.size()>0){
                                list_guize.addAll(rules);
                            }
                        }

                    }
                    break;
                // Today response, handled like the past-day one but with currentPage_today,
                // list_today and isToday; it has no tab counts.
                case 506:
                    progress.dismiss();
                    pull_list_today.onPullDownRefreshComplete();
                    pull_list_today.onPullUpRefreshComplete();
                    DakaList_Result dakaList_result = gson.fromJson((String)msg.obj,DakaList_Result.class);
                    if(dakaList_result!=null){
                        if (dakaList_result.getRetCode().equals(ResultCode.retCode_ok)){
                            if (currentPage_today==1){
                                if (list_today.size()>0){
                                    list_today.clear();
                                }
                            }
                            ArrayList<Daka_Persion> list = dakaList_result.getResult().getList();
                            // A non-empty page is always appended and makes the today list
                            // visible; an empty page 1 shows the empty view instead.
                            if (list.size()>0){
                                haveData.setVisibility(View.GONE);
                                pull_list_today.setVisibility(View.VISIBLE);
                                list_today.addAll(list);
                            }else {
                                if (currentPage_today==1){
                                    haveData.setVisibility(View.VISIBLE);
                                    pull_list_today.setVisibility(View.GONE);
                                    pull_list_wr.setVisibility(View.GONE);
                                }
                            }
                            if (currentPage_today>1&&list.size()==0){
                                isToday = false;
                                CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                                pull_list_today.onPullUpRefreshComplete();
                            }
                            // setData is called on every successful reply, so the adapter redraws
                            // after both clears and appends.
                            adapter_toady.setData(list_today);
                        }else{
                            if (currentPage_today>1){
                                currentPage_today--;
                            }
                            CommonUtilsKt.showShortToast(getActivity(), dakaList_result.getMessage());
                        }
                    }
                    break;
            }
            // Returning false lets the message continue to Handler.handleMessage, which this
            // Handler does not override.
            return false;
        }
    });
    /**
     * Plays the same role as isMore for the today list: false after an empty later page.
     */
    private boolean isToday =true;

    /**
     * Sends one request for timestring. Today's date goes to getDayDetails with currentPage_today,
     * any other date goes to getPastDayDetails with currentPage and type, and a groupid of zero
     * picks the overloads without a group.
     */
    private void initData() {
        // Without a network the request is skipped and the progress dialog is never shown; callers
        // that changed the page counters first keep the changed value.
        if(!Utils.getInstance().isNetworkAvailable(getActivity())){
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        if (timestring.equals(today_riqi)){
            if(groupid!=0){
                accountDao.getDayDetails(getActivity(), currentPage_today,timestring,groupid,myHandler,progress);
            }else{
                accountDao.getDayDetails(getActivity(), currentPage_today,timestring,myHandler,progress);
            }
        }else {
            if(groupid!=0){
                accountDao.getPastDayDetails(getActivity(),groupid,timestring,currentPage,type,myHandler,progress);
            }else{
                accountDao.getPastDayDetails(getActivity(),timestring,currentPage,type,myHandler,progress);
            }
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ckjr) {
            // Passes the work group id as stored in shared preferences, together with a "bzz"
            // extra.
            Intent intent = new Intent(getActivity(), CheckToday.class);
            intent.putExtra("workerGroupId", SesSharedReferences.getWorkGroupId(getActivity()));
            intent.putExtra("bzz","bzz");
            startActivity(intent);
        } else if (id == R.id.daka_date) {
            LogUtil.e("aaa======================","日选择时间");
            new DateAndTimerPicker.Builder(getActivity(), false, false, year, month)
                    .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                        @Override
                        public void onDateAndTimeSelected(String[] strs) {//当用户做出选择后，会返回对应字符串
                            // Builds "yyyy-MM" from the picker's strings so it can be compared
                            // with the current month in the same pattern.
                            String data = strs[0]+"-"+strs[1];
                            Date date = new Date(System.currentTimeMillis());
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                            String format1 = format.format(date);
                            // A negative difference is treated as a month after the current one
                            // and rejected without changing any state.
                            Long diffHour  = StringUtils.dateDiff(data, format1, "yyyy-MM", "d");
                            if (diffHour<0){
                                CommonUtilsKt.showShortToast(getActivity(), "选择时间不能超过当前时间");
                            }else {
                                // Integer.valueOf drops a leading zero, so a picked "03" becomes
                                // month 3, keeping timestring unpadded like today_riqi.
                                daka_time.setText(strs[0]+ "年"+Integer.valueOf(strs[1]) +"月");
                                year = Integer.valueOf(strs[0]);
                                month = Integer.valueOf(strs[1]);
                                // In the current month the date jumps to today's day. In any other
                                // month the previously selected day number is kept, capped at that
                                // month's last day.
                                if (year == DateUtils.getYear()&&month==DateUtils.getMonth()){
                                    timestring = year+"-"+month+"-"+DateUtils.getDay();
                                }else {
                                    Calendar cal = Calendar.getInstance();
                                    // Month is 0-based in Calendar, so month - 1 is set; with day
                                    // 31 kept and a 30-day month picked, getActualMaximum gives 30
                                    // and day becomes 30.
                                    cal.set(year, month-1, 1);
                                    day = Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                                    timestring = year+"-"+month+"-"+day;
                                }
                                DateUtils dateUtils = new DateUtils(Integer.valueOf(strs[0]), Integer.valueOf(strs[1]));
                                list = dateUtils.init();
                                // Every cell is cleared first, and the loop below then marks the
                                // cell for the chosen day.
                                for (int i = 0;i<list.size();i++){
                                    list.get(i).setSelect(false);
                                }
                                for(int i = 0;i<list.size();i++){
                                    // In the current month a kept day later than today is pulled
                                    // back to today; for example, with day 28 and today the 15th,
                                    // cell 15 is selected and day becomes 15. Otherwise the cell
                                    // whose day equals day is marked.
                                    if(year == DateUtils.getYear()&&month==DateUtils.getMonth()){
                                        if (day > DateUtils.getDay()){
                                            if (list.get(i).getDay() == DateUtils.getDay()){
                                                list.get(i).setSelect(true);
                                                day = DateUtils.getDay();
                                            }else {
                                                list.get(i).setSelect(false);
                                            }
                                        }else {
                                            if (list.get(i).getDay() == day){
                                                list.get(i).setSelect(true);
                                            }else {
                                                list.get(i).setSelect(false);
                                            }
                                        }
                                    }else {
                                        if (list.get(i).getDay() == day){
                                            list.get(i).setSelect(true);
                                        }else {
                                            list.get(i).setSelect(false);
                                        }
                                    }
                                }
                                setWrView();
                                riqiadapter.setList(list);
                                // Both lists and both paging states are reset, so the first
                                // response for the new month starts from empty.
                                all_list.clear();
                                list_today.clear();
                                currentPage = 1;
                                currentPage_today =1;
                                isMore = true;
                                isToday = true;
                                initData();
                            }
                        }
                    }).create().show();
        } else if (id == R.id.all_daka) {
            all_list.clear();
            isMore = true;
            goneView();
            currentPage = 1;
            currentPage_today =1;
            all_view.setVisibility(View.VISIBLE);
            type=0;
            initData();
        } else if (id == R.id.chidao_daka) {
            all_list.clear();
            goneView();
            currentPage = 1;
            currentPage_today =1;
            isMore = true;
            chidao_view.setVisibility(View.VISIBLE);
            type=1;
            initData();
        } else if (id == R.id.zaotui_daka) {
            all_list.clear();
            goneView();
            currentPage = 1;
            currentPage_today =1;
            isMore = true;
            zaotui_view.setVisibility(View.VISIBLE);
            type=2;
            initData();
        } else if (id == R.id.queka_daka) {
            all_list.clear();
            goneView();
            currentPage = 1;
            currentPage_today =1;
            isMore = true;
            queka_view.setVisibility(View.VISIBLE);
            type=3;
            initData();
        } else if (id == R.id.kuanggong_daka) {
            all_list.clear();
            goneView();
            currentPage = 1;
            currentPage_today =1;
            isMore = true;
            kuanggong_view.setVisibility(View.VISIBLE);
            type=4;
            initData();
        }
    }
    /**
     * Preselects a tab from force_tag without fetching, since onCreateView calls initData right
     * after. A null or unmatched tag leaves type at 0.
     */
    private void inittype(){
        if (force_tag!=null){
            if (force_tag.equals("chidao")){
                all_list.clear();
                goneView();
                currentPage = 1;
                currentPage_today =1;
                isMore = true;
                chidao_view.setVisibility(View.VISIBLE);
                type=1;
            }else if (force_tag.equals("zaotui")){
                all_list.clear();
                goneView();
                currentPage = 1;
                currentPage_today =1;
                isMore = true;
                zaotui_view.setVisibility(View.VISIBLE);
                type=2;
            }else if (force_tag.equals("queka")){
                all_list.clear();
                goneView();
                currentPage = 1;
                currentPage_today =1;
                isMore = true;
                queka_view.setVisibility(View.VISIBLE);
                type=3;
            }else if (force_tag.equals("kuangg")){
                all_list.clear();
                goneView();
                currentPage = 1;
                currentPage_today =1;
                isMore = true;
                kuanggong_view.setVisibility(View.VISIBLE);
                type=4;
            }
        }
    }
    /**
     * Hides every tab underline so the caller can show just the active one.
     */
    private void goneView(){
        all_view.setVisibility(View.GONE);
        chidao_view.setVisibility(View.GONE);
        zaotui_view.setVisibility(View.GONE);
        queka_view.setVisibility(View.GONE);
        kuanggong_view.setVisibility(View.GONE);
    }
    /**
     * Pull-down restarts from page 1 and pull-up asks for the next page only while the matching
     * more-flag is true; with no network each handler stops its own refresh indicator so it does
     * not keep spinning.
     */
    private void setEventClick() {
        pull_list_wr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!Utils.getInstance().isNetworkAvailable(getActivity())){
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list_wr.onPullDownRefreshComplete();
                    return;
                }
                isMore = true;
                currentPage = 1;
                initData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!Utils.getInstance().isNetworkAvailable(getActivity())){
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list_wr.onPullUpRefreshComplete();
                    return;
                }
                if(isMore){
                    // The counter is raised before the request; if the reply fails, the handler
                    // lowers it again.
                    currentPage++;
                    initData();
                }else{
                    CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                    pull_list_wr.onPullUpRefreshComplete();
                }
            }
        });

        pull_list_today.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!Utils.getInstance().isNetworkAvailable(getActivity())){
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list_today.onPullDownRefreshComplete();
                    return;
                }
                // Resets only the today paging; the past-day counters are left alone because this
                // list is shown only for today's date.
                isToday = true;
                currentPage_today = 1;
                initData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!Utils.getInstance().isNetworkAvailable(getActivity())){
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list_today.onPullUpRefreshComplete();
                    return;
                }
                if(isToday){
                    // Requests the next page of today's records, for example page 2 after the
                    // first pull-up.
                    currentPage_today++;
                    initData();
                }else{
                    CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                    pull_list_today.onPullUpRefreshComplete();
                }
            }
        });
    }
}
