/*
 * Lists personnel temperature health messages fetched through OrganDao and opens MonitorActivity
 * for a tapped message. Each onResume empties mList and requests the list again, so the screen
 * refetches every time it returns to the foreground. The handler appends the reply's
 * temperatureMessage entries and switches between the list and the empty view. MyAdapter renders
 * mList with a ViewHolder, cutting each warn date down to month and day.
 */
package com.jalmenex.project.activities.epidemic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.epidemic.bean.HealthMessageBean;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

//人员健康消息
public class HealthMessageActivity extends BaseActivity {
    private Context mContext;
    private PullToRefreshListView mListView;
    private MyAdapter mAdapter;
    /**
     * Paging state used by the refresh listener: isMore decides whether a pull-up may load another
     * page.
     */
    private boolean isMore = true;
    /**
     * Current page, starting at 1 and reset to 1 on a pull-down.
     */
    private int pageNo = 1;
    private View mEmpty;
    private OrganDao organDao;
    private DialogProgress progress;
    /**
     * Backing data that MyAdapter and the item-click listener share. A row position is used
     * directly as an index into this list.
     */
    private List<HealthMessageBean.HealthMessageInfo> mList = new ArrayList<HealthMessageBean.HealthMessageInfo>();

    /**
     * Handles only message code 200 and dismisses the progress dialog that initData showed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 200) {
                progress.dismiss();
                HealthMessageBean healthMessageBean = gson.fromJson((String) message.obj, HealthMessageBean.class);
                if (healthMessageBean != null) {
                    if (healthMessageBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        HealthMessageBean.HealthMessage messageBeanResult = healthMessageBean.getResult();
                        if (messageBeanResult != null) {
                            List<HealthMessageBean.HealthMessageInfo> temperatureMessage = messageBeanResult.getTemperatureMessage();
                            if (temperatureMessage != null && temperatureMessage.size() > 0) {
                                // Entries are appended, not replaced. Duplicates are avoided only
                                // because onResume clears mList before each load.
                                mList.addAll(temperatureMessage);
                                mAdapter.notifyDataSetChanged();
                                mListView.setVisibility(View.VISIBLE);
                                mEmpty.setVisibility(View.GONE);
                            } else {
                                //没有数据
                                mListView.setVisibility(View.GONE);
                                mEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A non-OK result code shows the server message and leaves the list and
                        // empty view as they were.
                        CommonUtilsKt.showShortToast(mContext, healthMessageBean.getMessage());
                    }
                }

            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_message_activity);
        mContext = this;
        progress = new DialogProgress(this, R.style.DialogTheme);
        organDao = OrganDao.getInstance();
        // mAdapter must exist before onResume, which runs next and calls notifyDataSetChanged on
        // it.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before reloading stops a second copy of every message from being appended, for
        // example when returning from MonitorActivity.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        initData();
    }

    private void initView() {
        TitleBarUtils titlebarUtils = new TitleBarUtils(this);
        titlebarUtils.setMiddleTitleText("人员健康消息");
        titlebarUtils.setLeftImageRes(R.mipmap.back);
        titlebarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmpty = findViewById(R.id.empty);
        mListView = (PullToRefreshListView) findViewById(R.id.listView);
        // All three pulling modes are turned off, so the list shows only what one request returns.
        mListView.setPullLoadEnabled(false);
        mListView.setPullRefreshEnabled(false);
        mListView.setScrollLoadEnabled(false);
        // Removes the row dividers.
        mListView.getRefreshableView().setDivider(null);
        mAdapter = new MyAdapter();
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HealthMessageBean.HealthMessageInfo info = mList.get(position);
                if (info != null) {
                    // Sets status 1 only on the in-memory item, and the next onResume reload
                    // replaces that item.
                    info.setStatus(1);
                    String warnState = info.getWarnState();
                    Intent intent = new Intent(mContext, MonitorActivity.class);
                    // A warnState of "0" sends yj=fs. Any other value, including null, sends
                    // yj=ds.
                    if ("0".equals(warnState)) {
                        intent.putExtra("yj", "fs");
                    } else {
                        intent.putExtra("yj", "ds");
                    }
                    //消息
                    intent.putExtra("xx", true);
                    // Along with xx=true, the message id goes as xxId and its warn date as data.
                    intent.putExtra("xxId", info.getId());
                    intent.putExtra("data", info.getWarnDate());
                    startActivity(intent);

                }
            }
        });
    }
    /**
     * A pull-down resets to page 1 and reloads; a pull-up moves to the next page only while isMore
     * is true. Without a network, either pull ends its refresh animation at once and shows
     * Constants.NET_ERROR.
     */
    private void setEventClick() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    mListView.onPullDownRefreshComplete();
                    return;
                }
                // Resetting both fields makes a pull-down start paging over from the first page.
                isMore = true;
                pageNo = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    mListView.onPullUpRefreshComplete();
                    return;
                }
                if (isMore) {
                    pageNo++;
                    initData();
                } else {
                    // With no more pages, the pull-up is closed at once and only a toast is shown.
                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                    mListView.onPullUpRefreshComplete();
                }
            }
        });
    }
    private void initData() {
        // The dialog shown here is dismissed by the handler when the reply arrives.
        progress.show();
        organDao.getTemperatureMessageList(mContext, handler, progress);
    }

    /**
     * Adapter over mList. getCount, getItem and getItemId all follow the list directly, and the
     * item id is simply the position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Newly inflated rows get a ViewHolder as their tag, so recycled rows skip the
            // findViewById lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.health_message_item, null);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HealthMessageBean.HealthMessageInfo info = mList.get(position);
            if (info != null) {
                // Title and content are set on every bind, so a recycled row never keeps text from
                // another message.
                holder.tv_title.setText(info.getTitle());
                String date = info.getWarnDate();
                // A date like "yyyy-MM-dd HH:mm:ss" is shown as "MM月dd日". Without a space or three
                // dash parts, tv_time is left empty.
                holder.tv_time.setText("");
                if (!StringUtils.isEmpty(date)) {
                    String[] split = date.split(" ");
                    if (split.length > 1) {
                        // "2024-03-05 08:00:00" splits into date and time, and its date part into
                        // three pieces, giving "03月05日".
                        String[] ymd = split[0].split("-");
                        if (ymd.length > 2) {
                            holder.tv_time.setText(String.format("%s月%s日", ymd[1], ymd[2]));
                        }
                    }
                }
                // The message body is the item's msgTemplate text as received.
                holder.tv_content.setText(info.getMsgTemplate());
            }
            return convertView;
        }
    }

    /**
     * Static holder that caches the three text views of one row.
     */
    static class ViewHolder {
        TextView tv_title, tv_time, tv_content;
    }
}
