/*
 * Builds and drives the conversation list on the IM screen: initConvListAdapter pulls
 * conversations from JMessageClient, adds a default group conversation when there are none, sorts
 * them and moves the user's project group to the top, then gives that reordered copy to a new
 * adapter. Item clicks open ChatActivity for the tapped conversation, long clicks offer a delete
 * dialog, and header clicks open the notice list screens. The click handlers index into the
 * reordered list, so initConvListAdapter must have run first; the constructor calls it.
 */
package com.jalmenex.project.controller;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.IM.ChatActivity;
import com.jalmenex.project.activities.IM.ChatNewsListActivity;
import com.jalmenex.project.activities.IM.DataReportMessageActivity;
import com.jalmenex.project.activities.IM.ProjNewsListActivity;
import com.jalmenex.project.activities.IM.SafetyMessageActivity;
import com.jalmenex.project.activities.IM.ZhgdNewsListActivity;
import com.jalmenex.project.activities.epidemic.HealthMessageActivity;
import com.jalmenex.project.adapter.ConversationListAdapter;
import com.jalmenex.project.fragments.IMFragment;
import com.jalmenex.project.utils.DialogCreator;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.SortConvList;
import com.jalmenex.project.view.IM.ConversationListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 消息主页的逻辑处理
 */
public class ConversationListController implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ConversationListView mConvListView;
    /**
     * Raw list as returned by JMessageClient after sorting; getmDatas exposes it, while the
     * adapter shows the reordered copy held in datas.
     */
    private List<Conversation> mDatas = new ArrayList<>();
    /**
     * List that backs the adapter; a row position from the list view maps to index position - 1
     * here.
     */
    private List<Conversation> datas = new ArrayList<>();
    private ConversationListAdapter mListAdapter;
    /**
     * Latest delete dialog; each long press replaces it, and the delete listener dismisses
     * whatever this field holds at that moment.
     */
    private Dialog mDialog;
    /**
     * Width used to size the delete dialog to 80 percent of it.
     */
    private int mWidth;
    private IMFragment mContext;

    public ConversationListController(ConversationListView convListView, IMFragment context, int width) {
        mConvListView = convListView;
        mContext = context;
        mWidth = width;
        initConvListAdapter();
    }

    /**
     * Can be called again to reload; it always builds a new adapter rather than updating the old
     * one.
     */
    public void initConvListAdapter() {
        mConvListView.updateTitle();
        // Empties the previous list and refreshes any existing adapter before the list is replaced
        // below; with a pid of 0 the refresh runs whenever an adapter exists, otherwise only when
        // the old list had entries.
        if (SesSharedReferences.getPid(mContext.getActivity()) == 0) {
            if (mDatas != null && mDatas.size() > 0)
                mDatas.clear();
            if (mListAdapter != null)
                mListAdapter.notifyDataSetChanged();
        } else {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
                mListAdapter.notifyDataSetChanged();
            }
        }
        mDatas = JMessageClient.getConversationList();
        if (mDatas != null) {
            LogUtils.e("====会话列表取值======：" + mDatas);
        }
        //如果没有会话列表，默认添加所在项目组的会话
        if (mDatas != null && mDatas.size() == 0) {
            // With an empty list the user still sees one entry: a group conversation created from
            // the stored group id.
            Conversation converstation = Conversation
                    .createGroupConversation(SesSharedReferences.getGroupId(mContext.getActivity()));
            mDatas.add(converstation);
        }
        //项目组置头部
        if (mDatas != null && mDatas.size() >= 1) {
            // 对list进行排序
            SortConvList sortConvList = new SortConvList();
            // SortConvList sets the base order; sortList then pulls the user's group conversation
            // to the front of a new list.
            Collections.sort(mDatas, sortConvList);
            datas = sortList(mDatas);
        } else {
            // Reached only when the SDK returned null, since an empty list gets the default entry
            // above, so the adapter receives null.
            datas = mDatas;
        }
        mListAdapter = new ConversationListAdapter(mContext.getActivity(), datas);
        mConvListView.setConvListAdapter(mListAdapter);
    }

    // 点击事件监听器
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title image opens the fragment's popup menu; each other matching id starts its
        // notice list activity from the fragment.
        if (id == R.id.title_right_imageview) {
            mContext.showMenuPopWindow();
        } else if (id == R.id.system_news_ll) {
            //系统消息
            Intent intent = new Intent(mContext.getActivity(), ChatNewsListActivity.class);
            mContext.startActivity(intent);
        } else if (id == R.id.xm_layout) {
            //项目动态
            Intent intent = new Intent(mContext.getActivity(), ProjNewsListActivity.class);
            mContext.startActivity(intent);
        } else if (id == R.id.ll_zhgd) {
            //智慧工地
            Intent intentZhgd = new Intent(mContext.getActivity(), ZhgdNewsListActivity.class);
            mContext.startActivity(intentZhgd);
        } else if (id == R.id.ll_yqcw) {
            //疫情催报
            Intent intent = new Intent(mContext.getActivity(), HealthMessageActivity.class);
            mContext.startActivity(intent);
        } else if (id == R.id.ll_aqxj) {
            //安全巡检
            Intent intent = new Intent(mContext.getActivity(), SafetyMessageActivity.class);
            mContext.startActivity(intent);
        } else if (id == R.id.ll_sjsb) {
            //数据上报
            Intent intent = new Intent(mContext.getActivity(), DataReportMessageActivity.class);
            mContext.startActivity(intent);
        }
    }

    // 会话列表点击事件监听器
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Position 0 is not a conversation row; position 3, for example, opens datas[2].
        if (position > 0) {
            try {
                Conversation bean = datas.get(position - 1);
                intent.putExtra("convTitle", bean.getTitle());
                // Group chats are identified by group id and single chats by user name plus app
                // key; both carry the title and any unsent draft the adapter keeps for the
                // conversation id.
                if (bean.getType() == ConversationType.group) {
                    intent.putExtra("groupId", ((GroupInfo) bean.getTargetInfo()).getGroupID());
                    intent.putExtra("draft", getAdapter().getDraft(bean.getId()));
                    intent.setClass(Objects.requireNonNull(mContext.getActivity()), ChatActivity.class);
                    mContext.getActivity().startActivity(intent);
                } else {
                    intent.putExtra("targetId", ((UserInfo) bean.getTargetInfo()).getUserName());
                    // Add target app key for single chat
                    intent.putExtra("targetAppKey", bean.getTargetAppKey());
                    
                    // Debug log
                    Log.d("ConversationList", "Target app key from conversation: " + bean.getTargetAppKey());
                    intent.putExtra("draft", getAdapter().getDraft(bean.getId()));
                    intent.setClass(Objects.requireNonNull(mContext.getActivity()), ChatActivity.class);
                    mContext.getActivity().startActivity(intent);
                }
            } catch (Exception e) {
                // Any failure here, such as an index out of range or target info of an unexpected
                // type, is printed and the tap does nothing.
                e.printStackTrace();
            }
        }
    }

    // 会话列表长按事件监听器
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        if (position > 0) {
            final Conversation conv = datas.get(position - 1);
            if (conv != null) {
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //做删除处理
                        if (conv.getType() == ConversationType.group) {
                            // Deletes the conversation in the SDK first, then drops the same row
                            // from datas so the list updates without a reload.
                            JMessageClient.deleteGroupConversation(((GroupInfo) conv.getTargetInfo()).getGroupID());
                        } else {
                            JMessageClient.deleteSingleConversation(((UserInfo) conv.getTargetInfo()).getUserName(), conv.getTargetAppKey());
                        }
                        datas.remove(position - 1);
                        mListAdapter.notifyDataSetChanged();
                        mDialog.dismiss();
                    }
                };
                mDialog = DialogCreator.createDelConversationDialog(mContext.getActivity(), conv.getTitle(), clickListener);
                mDialog.show();
                // Runs after show(), sizing the window from mWidth: with mWidth 1080 the dialog is
                // 864 pixels wide and as tall as its content.
                Objects.requireNonNull(mDialog.getWindow()).setLayout((int) (0.8 * mWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // Always returns true, consuming the long press so no item click follows, even for
        // position 0.
        return true;
    }

    public ConversationListAdapter getAdapter() {
        return mListAdapter;
    }

    //返回一个list
    private ArrayList<Conversation> sortList(List<Conversation> datas) {
        ArrayList<Conversation> newList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            String gid = SesSharedReferences.getGroupId(mContext.getActivity()) + "";
            if (datas.get(i).getTargetId().equals(gid)) {
                newList.add(0, datas.get(i));
            } else {
                newList.add(newList.size(), datas.get(i));
            }
        }
        return newList;
    }

    /**
     * Returns the SDK list, not the reordered list the adapter shows.
     */
    public List<Conversation> getmDatas() {
        return mDatas;
    }
}
