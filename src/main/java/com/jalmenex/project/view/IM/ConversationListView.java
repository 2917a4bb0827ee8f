/*
 * initModule must run before any other method, because it finds the title bar, the list and the
 * header's count labels and then adds the header. initMessageItemView hides the header rows the
 * current settings do not allow, then asks OrganDao for unread counts and passes mHandler to
 * receive them. The handler parses the JSON reply on the main thread and fills the badges. A
 * single click listener serves the title button and all the header rows.
 */
package com.jalmenex.project.view.IM;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.MessageCountBean;
import com.jalmenex.project.bean.MessageCountInfo;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;

import java.util.List;

/**
 * The message tab's views: the title bar, a header of message kinds (work, project, wisdom site,
 * health, safety inspection and data report messages, each with its unread count) and the list of
 * chats below it. The header is row 0 of the list, so chat p is row p + 1.
 */
public class ConversationListView {

    private final View mRootView;
    private final Activity mContext;
    private TitleBarUtils mTitleBar;
    private ListView mConvListView;
    private View mHeader;
    private TextView mSystemCount;
    private TextView mZhgdCount;
    private TextView mYqcwCount;
    private TextView mAqxjCount;
    private TextView mSjsbCount;

    /**
     * The handler is bound to the main looper, so the badges are updated on the UI thread. Only
     * what == 200 is handled, and obj is read as a JSON string. Every message is consumed because
     * the callback returns true.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 200) {
            MessageCountBean bean = new Gson().fromJson((String) msg.obj, MessageCountBean.class);
            // If the reply does not parse, its retCode is not ok, or it has no result, the badges
            // keep their previous values.
            if (bean != null && ResultCode.retCode_ok.equals(bean.getRetCode()) && bean.getResult() != null) {
                showCounts(bean.getResult());
            }
        }
        return true;
    });

    public ConversationListView(View rootView, Activity context) {
        this.mRootView = rootView;
        this.mContext = context;
    }

    public void initModule() {
        mTitleBar = new TitleBarUtils(mRootView);
        mTitleBar.setRightImageRes(R.mipmap.add_white);
        mConvListView = mRootView.findViewById(R.id.conv_list_view);
        // The header is inflated against the list without attaching it, so it gets list layout
        // params. On older platform versions addHeaderView must come before setAdapter, so call
        // initModule before setConvListAdapter.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.conv_list_head_view, mConvListView, false);
        mSystemCount = mHeader.findViewById(R.id.system_news_count);
        mZhgdCount = mHeader.findViewById(R.id.zhgd_news_count);
        mYqcwCount = mHeader.findViewById(R.id.yqcw_news_count);
        mAqxjCount = mHeader.findViewById(R.id.aqxj_news_count);
        mSjsbCount = mHeader.findViewById(R.id.sjsb_news_count);
        mConvListView.addHeaderView(mHeader);
    }

    public void updateTitle() {
        mTitleBar.setMiddleTitleText("消息");
    }

    /** The title's menu button and the header's rows. */
    public void setListener(View.OnClickListener listener) {
        mTitleBar.setRightImageListener(listener);
        // The listener tells the six rows apart by view id. The system_news_ll and xm_layout rows
        // are never hidden here.
        for (int id : new int[]{R.id.system_news_ll, R.id.xm_layout, R.id.ll_zhgd, R.id.ll_yqcw, R.id.ll_aqxj, R.id.ll_sjsb}) {
            mHeader.findViewById(id).setOnClickListener(listener);
        }
    }

    public void setItemListeners(AdapterView.OnItemClickListener listener) {
        mConvListView.setOnItemClickListener(listener);
    }

    public void setLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mConvListView.setOnItemLongClickListener(listener);
    }

    public void setConvListAdapter(ListAdapter adapter) {
        mConvListView.setAdapter(adapter);
    }

    /**
     * Shows the kinds of message the current project's menu has (wisdom site, health, safety
     * inspection, data report), as the mine tab counts them, and asks the server for the unread
     * counts.
     */
    public void initMessageItemView() {
        List<String> tables = Utils.gztTable(mContext);
        List<String> temperature = Utils.isSettingVisible(mContext, mContext.getString(R.string.work_platform), mContext.getString(R.string.temperature_check));
        // The application lookup passes "1" and the data report lookup an empty string; a row is
        // shown only when its lookup contains the named menu entry.
        List<String> application = Utils.isSettingVisible(mContext, mContext.getString(R.string.application), "1");
        List<String> report = Utils.isSettingVisible(mContext, mContext.getString(R.string.dataReport), "");
        show(R.id.ll_zhgd, tables.contains(mContext.getString(R.string.smart_site)));
        // The health row needs only a non-empty lookup result, not a particular entry.
        show(R.id.ll_yqcw, !temperature.isEmpty());
        show(R.id.ll_aqxj, application.contains(mContext.getString(R.string.safety_polling)));
        show(R.id.ll_sjsb, report.contains(mContext.getString(R.string.realNameReport)));
        // The third argument is null, and the reply reaches mHandler.
        OrganDao.getInstance().getMessageCount(mContext, mHandler, null);
    }

    private void show(int rowId, boolean visible) {
        mHeader.findViewById(rowId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showCounts(MessageCountInfo info) {
        // The xm_layout row has no count label here, so the server's counts fill only five badges.
        badge(mSystemCount, info.getMessageCount());
        badge(mZhgdCount, info.getWarnCount());
        badge(mYqcwCount, info.getTemperatureCount());
        badge(mAqxjCount, info.getInspectionMessageCount());
        badge(mSjsbCount, info.getZjjMessageCount());
    }

    private static void badge(TextView view, int count) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // A count of 150 shows "99+"; a count of 0 hides the badge, although its text is still set
        // to "0".
        view.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
