/*
 * Shows today's check-in records as a paged, pull-to-refresh list. onCreate reads the intent
 * extras and wires up the list, then initData asks AccountDao.getDayDetails for page currentPage
 * and hands it the handler and progress dialog. The reply comes back to handleMessage as message
 * 506 with a JSON string. Gson parses it into the shared list field, which MyAdapter reads to
 * build rows. Pull-down reloads from page 1, and pull-up asks for the next page while isMore
 * holds. gson is created in initData, so initData must run before any reply is handled.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.accountbean.DakaList_Result;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XCRoundImageView;

import java.util.ArrayList;

public class CheckToday extends BaseActivity {
    private Gson gson;
    private DialogProgress progress;
    private Context context;
    private PullToRefreshListView todayList;
    private MyAdapter myAdapter;
    private int currentPage = 1;
    private String workerGroupId,bzz;
    private DakaList_Result dakaListResult;
    private LinearLayout isHaveData;
    ArrayList<Daka_Persion> list = new ArrayList<Daka_Persion>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_today);
        context = this;
        // Both extras may be absent. In that case they stay null.
        workerGroupId = getIntent().getStringExtra("workerGroupId");
        bzz = getIntent().getStringExtra("bzz");
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("今日打卡记录");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        todayList = findViewById(R.id.today_list);
        isHaveData = findViewById(R.id.ishavedata);
        // The list starts visible and the empty-data layout hidden. Only an empty page-1 reply in
        // handleMessage swaps them.
        todayList.setVisibility(View.VISIBLE);
        isHaveData.setVisibility(View.GONE);
        // With both load modes on, either pulling up or scrolling to the bottom calls
        // onPullUpToRefresh.
        todayList.setPullLoadEnabled(true);
        todayList.setScrollLoadEnabled(true);
        myAdapter = new MyAdapter();
        todayList.getRefreshableView().setAdapter(myAdapter);
        initData();
        setEventClick();
    }

    private void initData() {
        gson = new Gson();
        // The dialog is built once and reused, because initData runs again on every refresh and
        // page load.
        if (progress == null) {
            progress = new DialogProgress(context, R.style.DialogTheme);
        }
        AccountDao daoInstant = AccountDao.getInstance();
        progress.show();
        // Putting the constant first keeps the test null-safe, so a missing extra takes the else
        // branch. In the branch that matches, workerGroupId must parse as an int, or
        // Integer.parseInt throws NumberFormatException before any request is sent.
        if ("bzz".equals(bzz)){
            daoInstant.getDayDetails(context, currentPage, null,Integer.parseInt(workerGroupId), handler, progress);
        }else {
            daoInstant.getDayDetails(context, currentPage, null, handler, progress);
        }

    }

    private void setEventClick() {
        todayList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline, the pull-down header is closed right away, because no reply will
                // come to close it.
                if (!Utils.getInstance().isNetworkAvailable(context)) {
                    CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
                    todayList.onPullDownRefreshComplete();
                    return;
                } else {
                    // Paging is turned back on and the page goes back to
                    // 1. A page-1 response is the only one that clears the list.
                    isMore = true;
                    currentPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(context)) {
                    CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
                    todayList.onPullUpRefreshComplete();

                    return;
                } else {
                        // isMore becomes false only after a page past the first comes back with
                        // count 0. A pull-down sets it true again.
                        if (isMore) {
                            // currentPage goes up before the request, and the handler reads it to
                            // tell a first page from a later one.
                            currentPage++;
                            initData();
                        } else {
                            CommonUtilsKt.showShortToast(context, "暂无更多数据");
                            todayList.onPullUpRefreshComplete();
                        }
                }
            }
        });
    }

    /**
     * The field is declared after the listener that uses it, which Java allows for fields.
     */
    private boolean isMore= true;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread and can touch the views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 506: //今日打卡
                    // The dialog and both refresh indicators are closed before parsing, whichever
                    // gesture started the request, so none stays open if the reply is bad.
                    progress.dismiss();
                    todayList.onPullDownRefreshComplete();
                    todayList.onPullUpRefreshComplete();
                    // Gson returns null for a null string, which is why the result is null-checked
                    // before use.
                    dakaListResult = gson.fromJson((String) msg.obj, DakaList_Result.class);
                    if (dakaListResult != null) {
                        if (dakaListResult.getRetCode().equals(
                                ResultCode.retCode_ok)) {
                            ArrayList<Daka_Persion> l = dakaListResult.getResult().getList();
                            // Example: page 1 with 10 rows clears and then holds 10. Page 2 with
                            // 10 more appends, giving 20. A repeat of page 1 after a pull-down
                            // starts over at 10.
                            if(currentPage == 1) {
                                if (list.size() > 0) {
                                    list.clear();
                                }
                            }
                            if(l.size() > 0){
                                list.addAll(l);
                            }else {
                                // Only an empty first page shows the empty layout. An empty later
                                // page leaves the rows already loaded.
                                if(currentPage ==1) {
                                    todayList.setVisibility(View.GONE);
                                    isHaveData.setVisibility(View.VISIBLE);
                                }
                            }
                            // A count of 0 on a later page is taken as the end of the data, so
                            // further pull-ups only show the no-more-data toast.
                            if(currentPage > 1){
                                if(dakaListResult.getResult().getCount() == 0){
                                    isMore = false;
                                    CommonUtilsKt.showShortToast(context, "暂无更多数据");
                                    todayList.onPullUpRefreshComplete();
                                }
                            }
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // On a non-OK code the list is left unchanged, and only the server's
                            // message is shown.
                            CommonUtilsKt.showShortToast(context, dakaListResult.getMessage());
                        }
                    }

                    break;

                default:
                    break;
            }
        }

    };


    /**
     * Builds its rows from the activity's list field, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return list.size() == 0 ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.size() == 0 ? 0 : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are reused. The holder is stored as the view's tag so the child lookups run
            // only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.today_dk_item, null);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tvTiem = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tvGw = (TextView) convertView.findViewById(R.id.tv_gw);
                viewHolder.head = (XCRoundImageView) convertView.findViewById(R.id.project_head);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvName.setText(list.get(position).getWorkerName());
            viewHolder.tvTiem.setText(list.get(position).getTimes());
            viewHolder.tvGw.setText(list.get(position).getJob());
            // The placeholder is set in both branches. A reused row then never keeps the previous
            // worker's picture when showFace is empty, and it starts from the placeholder before
            // displayBlendImg is given the face value.
            if (TextUtils.isEmpty(list.get(position).getShowFace())) {
                viewHolder.head.setImageResource(R.mipmap.img_worker100);
            } else {
                viewHolder.head.setImageResource(R.mipmap.img_worker100);
                DisPlayImgHelper.displayBlendImg(context, viewHolder
                        .head, list.get(position).getShowFace());
            }
            return convertView;
        }

    }

    class ViewHolder {
        public TextView tvName;
        public TextView tvTiem;
        public TextView tvGw;
        public XCRoundImageView head;
    }
}
