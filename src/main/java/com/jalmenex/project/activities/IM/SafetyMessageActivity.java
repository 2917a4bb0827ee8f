/*
 * Shows a paged, pull-to-refresh list of safety inspection messages, lets the user mark them read
 * one at a time or all at once, and opens a statistics screen for a tapped message. OrganDao loads
 * the pages and posts the replies to the handler. The handler either replaces or extends mList,
 * depending on pageNo. A single read goes through OrganDao and comes back as what 507. A mark-all
 * read goes through MessagePresenter and comes back through readSuccess, readFailure or
 * showErrorMsg. The listBean field carries the tapped message from the click to the 507 branch.
 * Every onResume reloads from page 1.
 */
package com.jalmenex.project.activities.IM;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.epidemic.bean.SafetyInspectionMessageBean;
import com.jalmenex.project.activities.safetyInspection.SafetyInspectionStatisticsActivity;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.presenter.MessagePresenter;
import com.jalmenex.project.presenter.contract.MessageContract;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 安全巡检消息列表
 */
public class SafetyMessageActivity extends BaseMvpActivity<MessagePresenter> implements MessageContract.View {

    private Context mContext;
    private PullToRefreshListView mListView;
    private View mEmpty;
    /**
     * Set to false only when a page after the first comes back empty, which stops pull-up
     * requests. Any reload of page 1 sets it back to true.
     */
    private boolean isMore = true;
    /**
     * One-based page index. It is raised before a pull-up request and lowered by one when that
     * request fails, so a retry asks for the same page. For example, if the request for page 3
     * fails, pageNo goes back to 2 and the next pull-up asks for 3 again.
     */
    private int pageNo = 1;
    private DialogProgress progress;
    /**
     * Backs the adapter. Read flags are changed in place by clicks and by mark-all read, so a
     * redraw shows them without a new fetch.
     */
    private List<SafetyInspectionMessageBean.ResultBean.ListBean> mList = new ArrayList<>();
    private MyAdapter mAdapter;

    private OrganDao organDao;
    /**
     * Names from the application settings. A message opens only if its mapped danger status is in
     * this list.
     */
    private List<String> safetyPollingSettingVisible;
    /**
     * Maps a message's danger status to the name that is looked up in safetyPollingSettingVisible.
     */
    private HashMap<String, String> safetyVisibleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_message_activity);
        this.mContext = this;
        progress = new DialogProgress(this, R.style.DialogTheme);
        organDao = OrganDao.getInstance();

        initView();
        safetyPollingSettingVisible = Utils.isSettingVisible(this, getString(R.string.application), getString(R.string.safety_polling));
        safetyVisibleMap = Utils.isSafetyVisibleMap();
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new MessagePresenter();
    }

    @Override
    protected void onResume() {
        // Redraws first, so red dots cleared by a click or by one-tap read update on return. Then
        // page 1 is fetched again and replaces the list.
        super.onResume();

        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }

        isMore = true;
        pageNo = 1;
        initData();
    }

    private void initView() {

        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("安全巡检消息");
        titleBarUtils.setRightText("一键已读");
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing loaded there is nothing to mark, so no request is sent and no
                // dialog is shown.
                if(mList.isEmpty()){
                    return;
                }
                // The items are flagged read locally before the server answers. readSuccess then
                // redraws the list so the red dots disappear.
                for (SafetyInspectionMessageBean.ResultBean.ListBean listBean : mList) {
                    listBean.setStatus(1);
                }
                // The presenter's answer comes back through readSuccess or showErrorMsg. Both
                // paths dismiss the dialog shown on the next line.
                mBasePresenter.readAllMessage("1");
                progress.show();
            }
        });
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mEmpty = findViewById(R.id.empty);

        mListView = findViewById(R.id.listView);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setScrollLoadEnabled(true);
        mListView.getRefreshableView().setDivider(null);
        mAdapter = new MyAdapter();
        mListView.getRefreshableView().setAdapter(mAdapter);

        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is kept in the listBean field because the 507 branch of the handler
                // reads its danger status later. It is also flagged read before the permission
                // check, so its dot clears on the next redraw even when opening is refused.
                listBean = mList.get(position);
                listBean.setStatus(1);

                // 判断这条消息类型, 是否有权限查看这个详情
                String safetyStatus = safetyVisibleMap.get(listBean.getSafetyDangerStatus());
                if (!safetyPollingSettingVisible.contains(safetyStatus)) {
                    Utils.showToast(SafetyMessageActivity.this);
                } else {
                    // Marks the message read on the server. The reply arrives as what 507, which
                    // opens the statistics screen.
                    organDao.readSafetyInspectionMessage(mContext, listBean.getId() + "", 1, handler, progress);
                }

            }
        });

        setEventClick();
    }

    private void setEventClick() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean netAvailable = Utils.getInstance().isNetworkAvailable(mContext);
                // No request is made without a network, so no reply will end the spinner and it
                // has to be completed here.
                if (!netAvailable) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    mListView.onPullDownRefreshComplete();
                } else {
                    isMore = true;
                    pageNo = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean netAvailable = Utils.getInstance().isNetworkAvailable(mContext);
                if (!netAvailable) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    mListView.onPullUpRefreshComplete();
                } else {
                    // A previous empty page has already cleared isMore, so only a toast is shown
                    // and no further page is requested.
                    if (isMore) {
                        pageNo = pageNo + 1;
                        initData();
                    } else {
                        CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                        mListView.onPullUpRefreshComplete();
                    }
                }

            }
        });
    }

    private void initData() {
        // The dialog and the handler are both passed to the DAO. Replies arrive as what 200 on
        // success or 404 on failure.
        progress.show();
        organDao.getSafetyMessageList(mContext, handler, progress, pageNo);
    }

    /**
     * Runs on the thread that created the activity, so the list and views can be changed directly
     * from here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 消息列表
                case 200:
                    progress.dismiss();
                    // Both indicators are completed because the reply does not say whether a
                    // pull-up or a pull-down started the request.
                    mListView.onPullUpRefreshComplete();
                    mListView.onPullDownRefreshComplete();

                    // msg.obj holds the raw JSON text of the reply.
                    SafetyInspectionMessageBean messageBeans = gson.fromJson((String) msg.obj, SafetyInspectionMessageBean.class);
                    if (messageBeans != null) {
                        String retCode = messageBeans.getRetCode();
                        if (retCode.equals(ResultCode.retCode_ok)) {
                            SafetyInspectionMessageBean.ResultBean result = messageBeans.getResult();
                            if (result != null) {
                                // Page 1 replaces the list instead of adding to it. For example, a
                                // pull-down after three pages clears every item before the fresh
                                // first page is added. A successful empty page 1 clears the list
                                // as well.
                                if (pageNo == 1 && mList.size() > 0) {
                                    mList.clear();
                                }

                                List<SafetyInspectionMessageBean.ResultBean.ListBean> list = result.getList();
                                if (list != null && list.size() > 0) {
                                    mListView.setVisibility(View.VISIBLE);
                                    mEmpty.setVisibility(View.GONE);
                                    mList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty first page means there are no messages at all, so
                                    // the empty view is shown. An empty later page only means
                                    // paging has reached the end.
                                    if (pageNo == 1) {
                                        mListView.setVisibility(View.GONE);
                                        mEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        isMore = false;
                                        CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                                    }
                                }
                            }
                        } else {
                            // Undoes the increment from the pull-up, so the same page is asked for
                            // again next time.
                            if (pageNo > 1) {
                                pageNo = pageNo - 1;
                            }
                            CommonUtilsKt.showShortToast(mContext, messageBeans.getMessage());
                        }
                    }

                    break;
                // 消息列表请求失败
                case 404:
                    mListView.onPullUpRefreshComplete();
                    mListView.onPullDownRefreshComplete();
                    // A transport failure rolls the page back the same way a server error does.
                    if (pageNo > 1) {
                        pageNo = pageNo - 1;
                    }
                    break;
                // 单条消息已读
                case 507:
                    progress.dismiss();
                    CommonResultBean messageBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if (messageBean != null) {
                        String retCode = messageBean.getRetCode();
                        if (retCode.equals(ResultCode.retCode_ok)) {
                            // Uses the listBean stored by the last item click. The value is passed
                            // as text under the key "Status".
                            Intent intent = new Intent(SafetyMessageActivity.this, SafetyInspectionStatisticsActivity.class);
                            intent.putExtra("Status", listBean.getSafetyDangerStatus() + "");
                            startActivity(intent);
                        } else {
                            CommonUtilsKt.showShortToast(mContext, "读取消息失败");
                        }
                    } else {
                        CommonUtilsKt.showShortToast(mContext, "读取消息失败");
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, and that method does
            // nothing for a plain Handler.
            return false;
        }
    });

    private SafetyInspectionMessageBean.ResultBean.ListBean listBean;

    @Override
    public void readSuccess(String msg) {
        // Only the exact text "RETURN_SUCCESS" counts as success. Any other text is treated as an
        // error message and shown as a toast.
        if("RETURN_SUCCESS".equals(msg)){
            progress.dismiss();
            mAdapter.notifyDataSetChanged();
        } else {
            readFailure(msg);
        }
    }

    @Override
    public void readFailure(String msg) {
        progress.dismiss();
        CommonUtilsKt.showShortToast(this, msg);
    }

    @Override
    public void showErrorMsg(String msg) {
        // The presenter reports a failed mark-all-read here, not through readFailure.
        readFailure(msg);
    }

    /**
     * Holds the child views of one row so that recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView tv_title, tv_time, tv_content;
        ImageView iv_icon, iv_red_point;
    }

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
            // Uses the list position as the id, so ids are not stable when the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when the ListView has no recycled view to hand over.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.health_message_item, null);
                viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                viewHolder.tv_content = convertView.findViewById(R.id.tv_content);
                viewHolder.iv_icon = convertView.findViewById(R.id.iv_icon);
                viewHolder.iv_red_point = convertView.findViewById(R.id.iv_red_point);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            SafetyInspectionMessageBean.ResultBean.ListBean listBean = mList.get(position);
            if (listBean != null) {
                viewHolder.tv_title.setText(listBean.getTitle());

                String date = listBean.getEstablishDate();
                if (!StringUtils.isEmpty(date)) {
                    // Splits on "-" and shows the second and third parts as month and day.
                    // Anything after the day, such as a time after a space, stays in the day text.
                    // With fewer than three parts the time view is left as it was.
                    String[] split = date.split("-");
                    if (split.length > 2) {
                        String monthText = split[1];
                        String dayText = split[2];
                        viewHolder.tv_time.setText(String.format("%s月%s日", monthText, dayText));
                    }
                }

                viewHolder.tv_content.setText(listBean.getContent());
                viewHolder.iv_icon.setImageResource(R.mipmap.btn_im_aqxj);

                // A status of 1 means read. Any other value shows the red dot.
                if (listBean.getStatus() == 1) {
                    viewHolder.iv_red_point.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_red_point.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }
    }

}
