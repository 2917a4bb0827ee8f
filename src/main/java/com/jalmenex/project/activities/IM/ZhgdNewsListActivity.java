/*
 * Shows a paged list of warning messages, loading 20 entries per page through OrganDao and
 * receiving each page as a JSON string in the Handler, which parses it with Gson and appends it to
 * allList, the list MyAdapter draws from. Pull-down resets the page counter and the list before
 * reloading, and pull-up asks for the next page until an empty page clears isMore. Tapping a row
 * opens a tower-crane, lifter or safety-hat detail screen and marks that row read locally. The
 * title-bar action marks all rows read through MessagePresenter, whose readSuccess or readFailure
 * callback finishes the change.
 */
package com.jalmenex.project.activities.IM;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.LifterNewsActivity;
import com.jalmenex.project.activities.wisdomSite.PersonnelLocationActivity;
import com.jalmenex.project.activities.wisdomSite.TowerCraneNewsActivity;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.bean.WarnMessageListBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.presenter.MessagePresenter;
import com.jalmenex.project.presenter.contract.MessageContract;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class ZhgdNewsListActivity extends BaseMvpActivity<MessagePresenter> implements MessageContract.View{
    /**
     * Parses the JSON string the Handler receives into a WarnMessageListBean.
     */
    private Gson gson = new Gson();
    private PullToRefreshListView zhgd_news_list;
    private Context mContext;
    private OrganDao organDao;
    private DialogProgress progress;
    /**
     * One-based page number sent with each request. Pull-up raises it before loading, a failed
     * load lowers it again (never below 1), and pull-down sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Backing list for MyAdapter and for item clicks, whose ListView positions index straight into
     * it.
     */
    private List<WarnMessageListBean.WarnMessageListInfo> allList = new ArrayList<>();
    private View empty;
    private MyAdapter myAdapter;
    /**
     * Cleared only when a page after the first comes back empty; pull-down sets it true again.
     */
    private boolean isMore = true;
    /**
     * Entries that were unread (status "2") when the read-all action last ran, kept so readFailure
     * can restore exactly those.
     */
    private List<WarnMessageListBean.WarnMessageListInfo> pendingRead = new ArrayList<>();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhgd_news_list_activity);
        mContext = this;
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("智慧工地消息");
        titleBarUtils.setRightText("一键已读");
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every loaded entry as read before the request goes out, so rows drop their
                // unread badge (shown only for status "2") once readSuccess refreshes the adapter.
                // readFailure puts the old statuses back.
                if (!allList.isEmpty()){
                    // Cleared first so a failure restores only the entries from this attempt, not
                    // ones saved by an earlier tap.
                    pendingRead.clear();
                    for (WarnMessageListBean.WarnMessageListInfo entity:allList) {
                        if ("2".equals(entity.getStatus())) {
                            pendingRead.add(entity);
                        }
                        entity.setStatus("1");
                    }
                    mBasePresenter.readAllMessage("2");
                }

            }
        });
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progress = new DialogProgress(mContext, R.style.DialogTheme);
        organDao = OrganDao.getInstance();
        zhgd_news_list = findViewById(R.id.zhgd_news_list);
        empty = findViewById(R.id.empty);
        zhgd_news_list.getRefreshableView().setSelector(new ColorDrawable(0));//设置ListView的默认点击时的背景颜色
        zhgd_news_list.setPullLoadEnabled(true);//上拉
        zhgd_news_list.setPullRefreshEnabled(true);//下拉
        zhgd_news_list.setScrollLoadEnabled(true);//滚动到底自动加载
        myAdapter = new MyAdapter();
        zhgd_news_list.getRefreshableView().setAdapter(myAdapter);
        // Loads page 1 before the refresh listener is attached; the result arrives later through
        // handler.
        initData();
        setEventClick();
        zhgd_news_list.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the three service types below open a detail screen; any other type ignores
                // the tap and leaves the row's status unchanged.
                String serviceType = allList.get(position).getServiceType();
                // 塔机
                if ("TOWER_SERVER".equals(serviceType)){
                    Intent intent1 = new Intent(mContext, TowerCraneNewsActivity.class);
                    intent1.putExtra("id",allList.get(position).getId());
                    startActivity(intent1);
                    // The read state changes only in the local entry, after the detail screen is
                    // started, so the badge disappears without a reload.
                    allList.get(position).setStatus("1");
                    myAdapter.notifyDataSetChanged();
                    // 升降机
                }else if ("LIFTER_SERVER".equals(serviceType)){
                    Intent intent1 = new Intent(mContext,LifterNewsActivity.class);
                    intent1.putExtra("id",allList.get(position).getId());
                    startActivity(intent1);
                    allList.get(position).setStatus("1");
                    myAdapter.notifyDataSetChanged();
                    // 安全帽
                }else if ("SAFETY_HAT".equals(serviceType)){
                    Intent intent1 = new Intent(mContext,PersonnelLocationActivity.class);
                    intent1.putExtra("id",allList.get(position).getId());
                    // The safety-hat screen also receives the device name, which the other two
                    // screens are not given.
                    intent1.putExtra("deviceName",allList.get(position).getDeviceName());
                    startActivity(intent1);
                    allList.get(position).setStatus("1");
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        // This is the presenter that the read-all action calls readAllMessage on.
        mBasePresenter = new MessagePresenter();
    }

    /**
     *  listview 上下拉刷新
     */
    private void setEventClick() {
        zhgd_news_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //判断网络连接
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext,Constants.NET_ERROR);
                    zhgd_news_list.onPullDownRefreshComplete();
                    return;
                }

                // Clearing the list and setting a fresh adapter empties the screen before page 1
                // is fetched again, so new results are not appended to the old rows.
                allList.clear();
                myAdapter = new MyAdapter();
                zhgd_news_list.getRefreshableView().setAdapter(myAdapter);
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //判断网络连接
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext,Constants.NET_ERROR);
                    zhgd_news_list.onPullUpRefreshComplete();
                    return;
                }

                // Example: with 45 entries, pages 1 to 3 return 20, 20 and 5 rows and isMore stays
                // true; page 4 comes back empty, which clears it in handler.
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(mContext,"暂无更多数据");
                    zhgd_news_list.onPullUpRefreshComplete();
                }
            }
        });
    }

    private void initData() {
        // The dialog is shown here and handed to OrganDao together with handler, whose callback
        // dismisses it on both success and failure.
        progress.show();
        organDao.getWarnMessageList(mContext,currentPage,20,handler,progress);
    }

    /**
     * Created as the activity is built on the main thread, so handleMessage runs there and may
     * touch the views. A what of 200 carries the response body as a String in obj; any other value
     * counts as a failed request.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 200) {//成功
                progress.dismiss();
                // Both refresh states are closed because the same callback serves pull-down,
                // pull-up and the first load.
                zhgd_news_list.onPullDownRefreshComplete();
                zhgd_news_list.onPullUpRefreshComplete();
                String result = (String) msg.obj;
                WarnMessageListBean warnMessageListBean = gson.fromJson(result, WarnMessageListBean.class);
                if (warnMessageListBean != null) {
                    String retCode = warnMessageListBean.getRetCode();
                    if (retCode.equals(ResultCode.retCode_ok)) {
                        WarnMessageListBean.WarnMessageList warnMessageList = warnMessageListBean.getResult();
                        if (warnMessageList != null){
                            List<WarnMessageListBean.WarnMessageListInfo> list = warnMessageList.getList();
                            // An empty first page switches to the empty view; an empty later page
                            // only marks the end of the data.
                            if (currentPage == 1 && (list == null || list.size() <= 0)) {
                                zhgd_news_list.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                            }else {
                                if (list != null && list.size() > 0) {
                                    allList.addAll(list);
                                    myAdapter.notifyDataSetChanged();
                                } else {
                                    // currentPage keeps the number of the empty page, so isMore is
                                    // what stops further pull-ups from requesting it again.
                                    isMore = false;
                                    CommonUtilsKt.showShortToast(mContext,"暂无更多数据");
                                    zhgd_news_list.onPullUpRefreshComplete();
                                }
                            }
                        }
                    } else {
                        // A non-OK retCode shows the server message and leaves allList unchanged.
                        CommonUtilsKt.showShortToast(mContext, warnMessageListBean.getMessage());
                    }
                }
            } else {
                progress.dismiss();
                zhgd_news_list.onPullDownRefreshComplete();
                zhgd_news_list.onPullUpRefreshComplete();
                // Rolls back the page that failed so the next pull-up asks for it again: a failed
                // page 3 returns currentPage to 2, and pull-up raises it back to 3.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
            return false;
        }
    });

    // 读取数据回调
    @Override
    public void readSuccess(String data) {
        // The statuses were already set to "1" by the read-all action, so redrawing the rows is
        // all that is left.
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void readFailure(String msg) {
        // Only the entries saved in pendingRead go back to unread; entries that were already read
        // before the action keep status "1".
        for (WarnMessageListBean.WarnMessageListInfo entity : pendingRead) {
            entity.setStatus("2");
        }
        pendingRead.clear();
        myAdapter.notifyDataSetChanged();
        CommonUtilsKt.showShortToast(mContext, msg);
    }

    @Override
    public void showErrorMsg(String msg) {
        // The presenter reports a failed mark-all-read here, not through readFailure.
        readFailure(msg);
    }

    /**
     * Reads allList directly on every call, so each change to the list is followed by
     * notifyDataSetChanged on the main thread.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return allList.size();
        }

        @Override
        public Object getItem(int position) {
            return allList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they shift whenever pull-down replaces the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row and looks up its views once, then reuses them through the tag when
            // a row is recycled.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.zhgd_news_item, null);
                holder.headIcon = convertView.findViewById(R.id.msg_item_head_icon);
                holder.msg_ks_content = convertView.findViewById(R.id.msg_ks_content);
                holder.msg_zj_content = convertView.findViewById(R.id.msg_zj_content);
                holder.msg_js_content = convertView.findViewById(R.id.msg_js_content);
                holder.datetime = convertView.findViewById(R.id.msg_item_date);
                holder.tvTitle = convertView.findViewById(R.id.tv_title);
                holder.zhgd_new_number = convertView.findViewById(R.id.zhgd_new_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WarnMessageListBean.WarnMessageListInfo entity = allList.get(position);
            if (entity != null){
                String title = entity.getTitle();
                String warnDate = entity.getWarnDate();
                String deviceName = entity.getDeviceName();

                holder.tvTitle.setText(title);
                holder.datetime.setText(warnDate);

                // Placeholders {0}, {1} and {2} take the device name, warning date and title.
                // Example: a template "{0}: {2}" with device "Crane A" and title "Overload"
                // becomes "Crane A: Overload".
                String msgTemplate = entity.getMsgTemplate();
                msgTemplate = msgTemplate.replace("{0}", deviceName);
                msgTemplate = msgTemplate.replace("{1}", warnDate);
                msgTemplate = msgTemplate.replace("{2}",title);

                String styledTitle="<font color='#333333' size='28px'>"+title+"</font>";
                // When the filled text contains the title, every occurrence is wrapped in a font
                // tag and the text is rendered as HTML; otherwise it is shown as plain text with
                // no styling.
                if(msgTemplate.contains(title)){
                    holder.msg_ks_content.setText(Html.fromHtml(msgTemplate.replace(title, styledTitle)));
                }else{
                    holder.msg_ks_content.setText(msgTemplate);
                }
                String status = entity.getStatus();
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)holder.headIcon.getLayoutParams();
                // Status "2" means unread: the icon moves down 8 pixels and the badge shows. Both
                // branches set the margin and visibility because recycled rows keep the previous
                // row's layout.
                if ("2".equals(status)){
                    layoutParams.setMargins(0,8,0,0);
                    holder.headIcon.setLayoutParams(layoutParams);
                    holder.zhgd_new_number.setVisibility(View.VISIBLE);
                }else {
                    layoutParams.setMargins(0,0,0,0);
                    holder.headIcon.setLayoutParams(layoutParams);
                    holder.zhgd_new_number.setVisibility(View.GONE);
                }
            }else {
                // A null entry only resets the icon margin and badge to the read appearance; its
                // text views are not written.
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)holder.headIcon.getLayoutParams();
                layoutParams.setMargins(0,0,0,0);
                holder.headIcon.setLayoutParams(layoutParams);
                holder.zhgd_new_number.setVisibility(View.GONE);
            }
            holder.headIcon.setImageResource(R.mipmap.btn_im_zhgd);
            return convertView;
        }
    }

    /**
     * Holds a row's views so getView looks them up once per inflated row.
     */
    static class ViewHolder {
        XRoundAngleImageView headIcon;
        TextView msg_ks_content;
        TextView msg_zj_content;
        TextView msg_js_content;
        TextView datetime;
        TextView tvTitle;
        View zhgd_new_number;
    }
}
