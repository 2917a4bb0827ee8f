/*
 * Shows a paged list of data-report messages and a switch that turns these messages on or off,
 * with requests made through a presenter and replies arriving in the View callbacks below.
 * onResume asks for the switch setting and page 1. A pull-down resets to page 1, and a pull-up
 * asks for the next page while isMore holds. Each list reply closes the progress dialog and both
 * pull indicators, puts the page into mList (page 1 replaces it, later pages are appended) and
 * then asks to mark all type "3" messages read. pageNo, isMore, mList and listBean are shared
 * between the request side and the callbacks, so they must be set before a request goes out.
 */
package com.jalmenex.project.activities.IM;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.epidemic.bean.DataReportBean;
import com.jalmenex.project.activities.epidemic.bean.DataReportSettingBean;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.presenter.DataReportMessagePresenter;
import com.jalmenex.project.presenter.contract.DataReportMessageContract;
import com.jalmenex.project.pullrefresh.ILoadingLayout;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataReportMessageActivity extends BaseMvpActivity<DataReportMessagePresenter> implements DataReportMessageContract.View, View.OnClickListener
{
    private Context mContext;

    private ImageView mIvSwitch;

    private DialogProgress progress;

    private View mEmpty;

    private PullToRefreshListView mListView;

    private MyAdapter mAdapter;

    //是否可以加载更多
    private boolean isMore = true;

    //分页，设置1默认请求第一页数据
    private int pageNo = 1;

    /**
     * Rows drawn by MyAdapter; getDataReportList replaces them on page 1 and appends on later
     * pages, and readSuccess rewrites their status.
     */
    private List<DataReportBean.ZjjMessageListBean.ListBean> mList = new ArrayList<>();

    /**
     * Row last tapped; the single-read reply marks whichever row this holds when the reply
     * arrives.
     */
    private DataReportBean.ZjjMessageListBean.ListBean listBean;

    /**
     * Id of the switch setting from getZjjMessageSet; it stays -1 until that reply brings a bean,
     * and onClick sends it as it is.
     */
    private long settingId = -1;

    /**
     * Page size sent with every list request, so pageNo 3 asks for rows 31 to 45.
     */
    private int pageSize = 15;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_report_message_activity);

        mContext = this;
        //初始化数据请求进度对话框
        progress = new DialogProgress(this, R.style.DialogTheme);

        initView();
    }


    @Override
    public void initPresenter()
    {
        mBasePresenter = new DataReportMessagePresenter();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (mAdapter != null)
        {
            mAdapter.notifyDataSetChanged();
        }
        // Runs every time the activity comes to the front. It reloads the switch state and page 1,
        // as a pull-down does.
        initData();
    }

    private void initView()
    {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("数据上报消息");
        //一键已读
        titleBarUtils.setRightText("一键已读");
        titleBarUtils.setRightTextListener(view ->
        {
            // With no rows there is nothing to mark, so no request is sent and no dialog is shown.
            if (mList.isEmpty())
            {
                return;
            }
            //消息类型 3-数据上报消息
            mBasePresenter.readAllMessage("3");
            // The dialog is closed by readSuccess or showErrorMsg.
            progress.show();
        });
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(view -> finish());

        mIvSwitch = findViewById(R.id.activity_data_report_message_iv_switch);
        mIvSwitch.setOnClickListener(this);

        mEmpty = findViewById(R.id.empty);
        mListView = findViewById(R.id.listView);
        //设置可以下拉、上拉
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setScrollLoadEnabled(true);

        ListView refreshableView = mListView.getRefreshableView();
        refreshableView.setDivider(null);
        mAdapter = new MyAdapter();
        refreshableView.setAdapter(mAdapter);
        refreshableView.setOnItemClickListener((parent, view, position, id) ->
        {
            listBean = mList.get(position);
            //标记该条数据为已读数据
            mBasePresenter.readDataReportMessage(listBean.getId());
        });
        setEventClick();
    }

    /**
     * 事件监听
     */
    private void setEventClick()
    {
        // Shows the footer that carries the pull-up loading state, which showErrorMsg reads to
        // tell a failed page request apart.
        mListView.isShowFooterView(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            /**
             * 该方法在下拉时调用
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (!Utils.getInstance().isNetworkAvailable(mContext))
                {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    // No request is sent, so no callback will stop the indicator; it must be
                    // completed here.
                    mListView.onPullDownRefreshComplete();
                    return;
                }
                //更新标记,可以加载更多
                isMore = true;

                //分页，设置第一页
                pageNo = 1;
                // With pageNo at 1, getDataReportList clears mList before adding, so the reply
                // replaces the rows already shown.
                mBasePresenter.getDataReportList(pageNo, pageSize);
                progress.show();
            }

            /**
             * 该方法在上拉时调用
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                //检测是否有网络
                if (!Utils.getInstance().isNetworkAvailable(mContext))
                {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    mListView.onPullUpRefreshComplete();
                    return;
                }

                //是否有更多
                if (isMore)
                {
                    //分页
                    pageNo++;
                    // pageNo is raised before the request; if it fails, showErrorMsg lowers it
                    // again, so a failed page 2 leaves pageNo at 1 and the next pull-up asks for 2
                    // again.
                    mBasePresenter.getDataReportList(pageNo, pageSize);
                    progress.show();
                } else
                {
                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                    // isMore turns false only after an empty later page, so this stops further
                    // requests until a pull-down or onResume resets it.
                    mListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void initData()
    {
        //查询数据上报消息信息
        mBasePresenter.getZjjMessageSet();
        isMore = true;
        pageNo = 1;
        mBasePresenter.getDataReportList(pageNo, pageSize);
        progress.show();
    }

    /**
     * 标记为全部已读
     */
    @Override
    public void readSuccess(String result)
    {
        // Any other result leaves the rows unchanged and is shown as the server sent it.
        if ("RETURN_SUCCESS".equals(result))
        {
            progress.dismiss();
            //将集合中被标记为已读的消息全部初始化为消息已读状态
            for (DataReportBean.ZjjMessageListBean.ListBean bean : mList)
            {
                bean.setStatus("1");
            }
            //刷新数据
            mAdapter.notifyDataSetChanged();
        } else
        {
            progress.dismiss();
            CommonUtilsKt.showShortToast(mContext, result);
        }
    }

    /**
     * 获取数据上报消息信息列表
     */
    @Override
    public void getDataReportList(DataReportBean bean)
    {
        progress.dismiss();
        //关闭下拉、上拉
        mListView.onPullDownRefreshComplete();
        mListView.onPullUpRefreshComplete();
        // A null bean empties the screen even when earlier pages are still in mList; a bean with
        // no message list changes nothing.
        if (bean != null)
        {
            DataReportBean.ZjjMessageListBean zjjMessageList = bean.getZjjMessageList();
            if (zjjMessageList != null)
            {
                List<DataReportBean.ZjjMessageListBean.ListBean> list = zjjMessageList.getList();

                if (list != null && list.size() > 0)
                {
                    // Example: after three pages (45 rows), a pull-down clears all 45 and shows at
                    // most 15 new ones.
                    if (pageNo == 1)
                    {
                        mList.clear();
                    }
                    mList.addAll(list);
                    //刷新数据
                    mAdapter.notifyDataSetChanged();
                    mListView.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);

                    //请求标记为已读接口
                    mBasePresenter.readAllMessage("3");
                } else if (pageNo == 1)
                {
                    mListView.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                } else
                {
                    isMore = false;
                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                }
            }
        } else
        {
            mListView.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标记单个消息已读
     */
    @Override
    public void readDataReportMessage(String result)
    {
        progress.dismiss();
        // The result text is not checked, so any reply marks the tapped row read.
        if (listBean != null)
        {
            //设置该消息已读
            listBean.setStatus("1");
            //刷新消息界面
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置数据上报消息开关
     */
    @Override
    public void setDataReportMessage(String result)
    {
        progress.dismiss();
        // The switch flips on any reply; onClick sent the opposite of the current state, so the
        // flip matches what was asked.
        if (mIvSwitch.isSelected())
        {
            mIvSwitch.setSelected(false);
            mIvSwitch.setImageResource(R.mipmap.btn_slider);
        } else
        {
            mIvSwitch.setSelected(true);
            mIvSwitch.setImageResource(R.mipmap.btn_slider_on);
        }

    }

    /**
     * 查询当前数据上报消息开关状态
     */
    @Override
    public void getZjjMessageSet(DataReportSettingBean bean)
    {
        progress.dismiss();
        if (bean != null)
        {
            // settingId is kept even when isOpen is neither "0" nor "1", and in that case the
            // switch is left as it was.
            settingId = bean.getId();
            String isOpen = bean.getIsOpen();
            if ("0".equals(isOpen))
            {
                //设置数据上报消息为关闭状态
                mIvSwitch.setImageResource(R.mipmap.btn_slider);
                mIvSwitch.setSelected(false);
            } else if ("1".equals(isOpen))
            {
                //设置数据上报消息为开启状态
                mIvSwitch.setImageResource(R.mipmap.btn_slider_on);
                mIvSwitch.setSelected(true);
            }
        }
    }

    @Override
    public void showErrorMsg(String message)
    {
        super.showErrorMsg(message);
        progress.dismiss();
        // A failed later page is asked for again by the next pull-up. Only the page request leaves
        // the pull-up footer loading, so other requests' failures keep the page number.
        if (pageNo > 1 && mListView.getFooterLoadingLayout().getState() == ILoadingLayout.State.REFRESHING)
        {
            pageNo--;
        }

        //关闭下拉、上拉
        mListView.onPullDownRefreshComplete();
        mListView.onPullUpRefreshComplete();
        CommonUtilsKt.showShortToast(mContext, message);

        // Rows already loaded stay on screen after an error; the empty view appears only when none
        // are held.
        if (mList == null || mList.size() == 0)
        {
            mListView.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Reads mList directly, so each change to mList must be followed by notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return mList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the id, so ids follow list order, not message ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;
            if (convertView == null)
            {
                viewHolder = new ViewHolder();
                // Rows are reused through the ViewHolder kept in the tag, so views are looked up
                // only when a row is first inflated.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.health_message_item, null);
                viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                viewHolder.tv_content = convertView.findViewById(R.id.tv_content);
                viewHolder.iv_icon = convertView.findViewById(R.id.iv_icon);
                viewHolder.iv_red_point = convertView.findViewById(R.id.iv_red_point);
                convertView.setTag(viewHolder);
            } else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            DataReportBean.ZjjMessageListBean.ListBean data = mList.get(position);
            if (data != null)
            {
                String title = data.getTitle();
                //标题过长时截断，并以"失败"结尾
                String reconstitutionTitle = title;
                // Example: a 10-character title shows its first 6 characters, then "...", then
                // "失败", 11 characters in all; titles of 9 or fewer show whole.
                if (!TextUtils.isEmpty(title) && title.length() > 9)
                {
                    reconstitutionTitle = title.substring(0, 6) + "..." + "失败";
                }
                viewHolder.tv_title.setText(reconstitutionTitle);

                long messageDate = data.getMessageDate();
                // messageDate is read as epoch milliseconds and shown in the device's time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                viewHolder.tv_time.setText(sdf.format(new Date(messageDate)));
                viewHolder.tv_content.setText(data.getContent());

                viewHolder.iv_icon.setImageResource(R.mipmap.btn_im_sjsb);

                // The red dot is hidden for every row, whatever its status.
                viewHolder.iv_red_point.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    static class ViewHolder
    {
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;
        ImageView iv_icon;
        ImageView iv_red_point;

    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.activity_data_report_message_iv_switch)
        {
            //0-关闭，1-开启
            String action = mIvSwitch.isSelected() ? "0" : "1";
            mBasePresenter.setDataReportMessage(settingId, action);
            progress.show();
        }
    }

}
