/*
 * Shows the per-worker monthly attendance list for one group, loaded page by page and filtered by
 * a type from 0 to 4. onCreate reads the intent extras (group id, month and an optional filter to
 * preselect), builds the views, applies the filter and requests page one. myHandler, passed to
 * AccountDao with each request, parses the JSON reply, refreshes the five tab counts and replaces
 * or extends all_list, the list the adapter shows. Tab clicks, the month picker and pull gestures
 * change currentPage, type or the month and call initData again. Tapping a row opens that worker's
 * salary and detail screen.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.DakaMonthAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.personmonth.Monpeople_Result;
import com.jalmenex.project.bean.personmonth.MonthPeopleInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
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

//劳务实名制班组月统计
public class MonthItemActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Built over all_list in initView and keeps that same list object, so edits to all_list show
	 * once notifyDataSetChanged is called.
	 */
	private DakaMonthAdapter adapter;
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private RelativeLayout all_layout,chidao_layout,zaotui_layout,queka_layout,kuanggong_layout;
	private TextView daka_time,all_text,chidao_text,zaotui_text,queka_text,kuanggong_text;
	private View all_view,chidao_view,zaotui_view,queka_view,kuanggong_view;
	private TitleBarUtils titleBarUtils;
	private PullToRefreshListView pull_list;
	private ListView gridMain;
	private String timestring;
	/**
	 * currentPage is the 1-based page that the next request asks for; groupid comes from the
	 * groupid extra and is 0 when absent.
	 */
	private int currentPage = 1,groupid;
	private int year,month,type=0;//type 0全部，1迟到，2早退，3缺卡，4旷工
	/**
	 * Cleared once the accumulated rows reach the server's total; while it is false, pull-up
	 * requests no further pages.
	 */
	private boolean isMore = true;
	private DialogProgress progress;
	private AccountDao accountDao;
	private Gson gson;
	private Monpeople_Result monpeople_result;
	/**
	 * force_tag holds the type extra that names a filter to preselect; leadname holds the
	 * leadername extra.
	 */
	private String force_tag = null,leadname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month_item);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the 1 to 12 month that the date
		// picker starts on.
		month = calendar.get(Calendar.MONTH)+1;
		// initView must run before inittype and initData, because it reads the extras and creates
		// the adapter, progress dialog and DAO that those methods use.
		initTitle();
		initView();
		inittype();//初始化筛选状态
		initData();
		setEventClick();
	}
	
	//初始化标题
	private void initTitle(){
		titleBarUtils = new TitleBarUtils(this);
		titleBarUtils.setMiddleTitleText("班组月统计");
		titleBarUtils.setLeftImageRes(R.mipmap.back);
		titleBarUtils.setLeftImageListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});		
	}
	
	//初始化页面View
	private void initView() {
		if(progress==null){
			progress = new DialogProgress(this, R.style.DialogTheme);
		}
		force_tag = getIntent().getStringExtra("type");
		gson = new Gson();
		accountDao = new AccountDao();
		// The fallback month is taken from yesterday, so on the first day of a month it names the
		// previous month.
		final Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		String ztime = sdf.format(c.getTime());
		// A time extra, when given, replaces the fallback unchanged and is also shown in the date
		// label.
		timestring = getIntent().getStringExtra("time");
		if(timestring==null){
			timestring=ztime;
		}
		leadname = getIntent().getStringExtra("leadername");
		groupid = getIntent().getIntExtra("groupid", 0);
		daka_time = (TextView)findViewById(R.id.daka_date);
		daka_time.setText(timestring);
		daka_time.setOnClickListener(this);
		all_layout =(RelativeLayout)findViewById(R.id.all_daka);
		all_text = (TextView)findViewById(R.id.all_text);
		all_view = findViewById(R.id.all_view);
		all_layout.setOnClickListener(this);
		chidao_layout =(RelativeLayout)findViewById(R.id.chidao_daka);
		chidao_text = (TextView)findViewById(R.id.chidao_text);
		chidao_view = findViewById(R.id.chidao_view);
		chidao_layout.setOnClickListener(this);
		zaotui_layout = (RelativeLayout)findViewById(R.id.zaotui_daka);
		zaotui_text = (TextView)findViewById(R.id.zaotui_text);
		zaotui_view = findViewById(R.id.zaotui_view);
		zaotui_layout.setOnClickListener(this);
		queka_layout = (RelativeLayout)findViewById(R.id.queka_daka);
		queka_text = (TextView)findViewById(R.id.queka_text);
		queka_view = findViewById(R.id.queka_view);
		queka_layout.setOnClickListener(this);
		kuanggong_layout = (RelativeLayout)findViewById(R.id.kuanggong_daka);
		kuanggong_text = (TextView)findViewById(R.id.kuanggong_text);
		kuanggong_view = findViewById(R.id.kuanggong_view);
		kuanggong_layout.setOnClickListener(this);
		pull_list = (PullToRefreshListView) findViewById(R.id.list_daka);
		gridMain = pull_list.getRefreshableView();
		gridMain.setVerticalScrollBarEnabled(false);				
		gridMain.setSelector(new ColorDrawable(0));
		pull_list.setPullLoadEnabled(true);
		pull_list.setScrollLoadEnabled(true);
		// all_list is a field initialiser, so it already exists here even though it is declared
		// further down.
		adapter = new DakaMonthAdapter(this, all_list);
		gridMain.setAdapter(adapter);
		gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position indexes all_list directly. The worker id, the month, the
				// group id as a string, the month tag and the row's status go to the detail
				// screen.
				int workerid = all_list.get(position).getWorkerId();
				Intent intent = new Intent(MonthItemActivity.this, LabourSalaryAndDetailActivity.class);
				intent.putExtra("id", workerid);
				intent.putExtra("time",timestring);
				intent.putExtra("workGroupId", groupid+"");
				intent.putExtra("tag", "month");
				intent.putExtra("status",all_list.get(position).getStatus());
				startActivity(intent);
			}
		});
	}
	
	private void inittype() {
		// Applies the preselected filter before the first request: chidao, zaotui, queka and
		// kuangg select types 1 to 4 and show their tab indicator. A null or unknown value leaves
		// type at 0.
		if(force_tag!=null){
			if(force_tag.equals("chidao")){
				all_list.clear();
				adapter.notifyDataSetChanged();
				goneView();
				currentPage = 1;
				isMore = true;
				chidao_view.setVisibility(View.VISIBLE);
				type = 1;
			}else if(force_tag.equals("zaotui")){
				all_list.clear();
				adapter.notifyDataSetChanged();
				goneView();
				isMore = true;
				currentPage = 1;
				zaotui_view.setVisibility(View.VISIBLE);
				type = 2;
			}else if(force_tag.equals("queka")){
				all_list.clear();
				adapter.notifyDataSetChanged();
				goneView();
				isMore = true;
				currentPage = 1;
				queka_view.setVisibility(View.VISIBLE);
				type = 3;
			}else if(force_tag.equals("kuangg")){
				all_list.clear();
				adapter.notifyDataSetChanged();
				goneView();
				isMore = true;
				kuanggong_view.setVisibility(View.VISIBLE);
				type = 4;
			}
		}
	}

	private void initData(){
		// Without a network the request is skipped before the progress dialog is shown, so there
		// is nothing to dismiss.
		if(!Utils.getInstance().isNetworkAvailable(MonthItemActivity.this)){
			CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
			return;
		}
		progress.show();
		// Sends the current group, month, page and type; myHandler below dismisses the progress
		// dialog when the reply arrives.
		accountDao.getMonthDetails(this, groupid, timestring, currentPage, type, myHandler, progress);
	}
	
	private List<MonthPeopleInfo> all_list = new ArrayList<MonthPeopleInfo>();
	/**
	 * Created while the activity is constructed on the main thread, this Handler uses the main
	 * looper, so handleMessage can update views.
	 */
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what 500 is handled, with msg.obj as the JSON string. The dialog and both pull
			// indicators are closed before parsing, so they close whether the reply is ok or an
			// error.
			if(msg.what==500){
				progress.dismiss();
				pull_list.onPullDownRefreshComplete();
				pull_list.onPullUpRefreshComplete();
				monpeople_result = gson.fromJson((String)msg.obj, Monpeople_Result.class);
				if(monpeople_result!=null&&monpeople_result.getRetCode().equals(ResultCode.retCode_ok)){
					// Page 1 means a fresh load or refresh, so the old rows are dropped and
					// replaced; later pages are appended instead.
					if(currentPage == 1){
						if(all_list.size()>0){
							all_list.clear();
						}
					}
					List<MonthPeopleInfo> infos = monpeople_result.getResult().getList();
					int all_count = monpeople_result.getResult().getCounts().getAllCount();
					int chidao_count = monpeople_result.getResult().getCounts().getLateCount();
					int zaotui_count = monpeople_result.getResult().getCounts().getEarlyCount();
					int queka_count = monpeople_result.getResult().getCounts().getAbsentTimesCount();
					int kuang_count = monpeople_result.getResult().getCounts().getAbsentDaysCount();
					// The five tab counts are rewritten from every ok reply, later pages included.
					all_text.setText(all_count+"");
					chidao_text.setText(chidao_count+"");
					zaotui_text.setText(zaotui_count+"");
					queka_text.setText(queka_count+"");
					kuanggong_text.setText(kuang_count+"");
					if(infos.size()>0){
						all_list.addAll(infos);
					}
					// getCount is the total for the current filter. For example, with a total of
					// 25 and 25 rows gathered over several pages, isMore turns false and the next
					// pull-up only shows a toast.
					if(all_list.size()>=monpeople_result.getResult().getCount()){
						isMore = false;
					}
					// The adapter on screen shares all_list, so notifying it shows the new rows
					// in place.
					adapter.notifyDataSetChanged();
				}else if(monpeople_result!=null){
					CommonUtilsKt.showShortToast(MonthItemActivity.this, monpeople_result.getMessage());
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.daka_date) {
			// The picker opens at the year and month last chosen.
			DateAndTimerPicker.Builder builder = new DateAndTimerPicker.Builder(this,
					false, false, year,month);
			builder.setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
				
				@Override
				public void onDateAndTimeSelected(String[] strings) {
					// The picker's three strings are joined as year-month-day, and dateDiff
					// compares that day with today in days. A negative result rejects the choice
					// with a toast.
					String timeMMM = strings[0]+"-"+strings[1]+"-"+strings[2];
					Date time = new Date(System.currentTimeMillis());
					String nowstring = new SimpleDateFormat("yyyy-MM-dd").format(time);
					long dateDiff = StringUtils.dateDiff(timeMMM,nowstring,"yyyy-MM-dd","d");
					if(dateDiff<0){
						CommonUtilsKt.showShortToast(MonthItemActivity.this, "选择时间不能超过当前时间");
					}else{
						// Characters 0-4 and 5-7 give the year and month, which needs the picker
						// to supply a four-digit year and a two-digit month.
						daka_time.setText(timeMMM.substring(0, 4)+"-"+timeMMM.substring(5, 7));
						year = Integer.valueOf(timeMMM.substring(0, 4));
						month = Integer.valueOf(timeMMM.substring(5, 7));
						// timestring keeps the full year-month-day string here, and the next
						// request sends that string.
						timestring = timeMMM;
						all_list.clear();
						adapter.notifyDataSetChanged();
						initData();
					}
				}
			}).create().show();
		} else if (id == R.id.all_daka) {
			// Each tab clears the rows at once, restarts at page 1 with isMore set, moves the
			// indicator and fetches with its type: 0 here, then 1 to 4 for the tabs below.
			all_list.clear();
			adapter.notifyDataSetChanged();
			currentPage = 1;
			isMore = true;
			goneView();
			all_view.setVisibility(View.VISIBLE);
			type = 0;
			initData();
		} else if (id == R.id.chidao_daka) {
			all_list.clear();
			adapter.notifyDataSetChanged();
			goneView();
			currentPage = 1;
			isMore = true;
			chidao_view.setVisibility(View.VISIBLE);
			type = 1;
			initData();
		} else if (id == R.id.zaotui_daka) {
			all_list.clear();
			adapter.notifyDataSetChanged();
			goneView();
			isMore = true;
			currentPage = 1;
			zaotui_view.setVisibility(View.VISIBLE);
			type = 2;
			initData();
		} else if (id == R.id.queka_daka) {
			all_list.clear();
			adapter.notifyDataSetChanged();
			goneView();
			isMore = true;
			currentPage = 1;
			queka_view.setVisibility(View.VISIBLE);
			type = 3;
			initData();
		} else if (id == R.id.kuanggong_daka) {
			all_list.clear();
			adapter.notifyDataSetChanged();
			goneView();
			isMore = true;
			currentPage = 1;
			kuanggong_view.setVisibility(View.VISIBLE);
			type = 4;
			initData();
		}
	}
	
	//隐藏View
	private void goneView(){
		// Hides every indicator so that only the one the caller then shows is visible.
		all_view.setVisibility(View.GONE);
		chidao_view.setVisibility(View.GONE);
		zaotui_view.setVisibility(View.GONE);
		queka_view.setVisibility(View.GONE);
		kuanggong_view.setVisibility(View.GONE);
	}
	
	private void setEventClick() {
		pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A refresh requests page 1; the old rows stay on screen until an ok reply makes
				// the handler clear them.
				if(Utils.getInstance().isNetworkAvailable(MonthItemActivity.this)){
					isMore = true;
					currentPage = 1;
					initData();
				}else{
					CommonUtilsKt.showShortToast(MonthItemActivity.this, Constants.NET_ERROR);
					// With no request sent, no reply will close the indicator, so it is closed
					// here.
					pull_list.onPullDownRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if(Utils.getInstance().isNetworkAvailable(MonthItemActivity.this)){
					// The page number is raised only while more rows exist, and the handler
					// appends that page to all_list.
					if(isMore){
						currentPage++;
						initData();
					}else{
						CommonUtilsKt.showShortToast(MonthItemActivity.this, "暂无更多数据");
						pull_list.onPullUpRefreshComplete();
					}
				}else{
					CommonUtilsKt.showShortToast(MonthItemActivity.this, Constants.NET_ERROR);
					pull_list.onPullUpRefreshComplete();
				}
			}
			
		});		
	}
	
}
