/*
 * Shows the groups the signed-in user belongs to, fetched through JMessageClient, lets the user
 * filter them by name and opens a group chat on tap. initData first asks for the group IDs, then
 * requests info for each ID; each successful reply is appended to both list (the full set) and
 * infoList (the rows the adapter shows), and the adapter is refreshed. The search button rebuilds
 * infoList from list. Tapping a row finds or creates the group conversation and starts
 * ChatActivity with the name that getView stored in mGroupName.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.entity.Event;
import com.valnelin.labor.ui.activity.messageActivity.IM.entity.EventType;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.HandleResponseCode;
import com.valnelin.labor.ui.weight.RoundImageView;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 群组
 */
public class GroupActivity extends BaseActivity {
    private Context mContext;
    private TextView tv_search;
    private View smart_w_data;
    private EditText et_input;
    private ListView mGroupList;
    private MyAdapter myAdapter;
    /**
     * Group ID to group name, filled by getView as rows are drawn; the row click handler reads the
     * chat title from here.
     */
    private Map<Long, String> mGroupName = new HashMap<>();
    /**
     * Rows currently shown; the adapter and the click handler both index this list by position, so
     * positions follow the current filter.
     */
    private List<GroupInfo> infoList = new ArrayList<>();
    /**
     * Every group fetched so far; search filters from this list and does not clear it.
     */
    private List<GroupInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mContext = this;
        setContentView(R.layout.activity_group);
        mContext = this;
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("群聊");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);//设置返回按钮图片
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();//退出activity
            }
        });
        mGroupList = (ListView) findViewById(R.id.group_list);
        smart_w_data = findViewById(R.id.smart_w_data);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_input.setHint("请输入群聊名称搜索");
        // Starts the asynchronous fetch; rows appear one by one as each group's info reply
        // arrives.
        initData();
        myAdapter = new MyAdapter();
        mGroupList.setAdapter(myAdapter);
        mGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes infoList, the filtered list, so after a search it still maps to
                // the row the user tapped.
                Conversation conv = JMessageClient.getGroupConversation(infoList.get(position).getGroupID());
                // No local conversation exists for this group yet, so one is created and a
                // createConversation event is posted on the default EventBus.
                if (conv == null) {
                    conv = Conversation.createGroupConversation(infoList.get(position).getGroupID());
                    EventBus.getDefault().post(new Event.Builder()
                            .setType(EventType.createConversation)
                            .setConversation(conv)
                            .build());
                }
                Intent intent = new Intent(mContext, ChatActivity.class);
                // The title comes from mGroupName, which getView filled when this row was
                // rendered.
                intent.putExtra("conv_title", mGroupName.get(infoList.get(position).getGroupID()));
                intent.putExtra("groupId", infoList.get(position).getGroupID());
                mContext.startActivity(intent);
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty query restores the full list; otherwise a name is kept when it contains
                // the query as a case-sensitive substring, e.g. query "abc" keeps "my abc group"
                // but not "ABC team".
                String query = et_input.getText().toString();
                if (StringUtils.isEmpty(query)) {
                    infoList.clear();
                    infoList.addAll(list);
                } else {
                    infoList.clear();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getGroupName().contains(query)) {
                                infoList.add(list.get(i));
                            }
                        }
                    }
                }
                // Both branches replace infoList in place, so one refresh covers either case.
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        // The dialog is dismissed in the empty and error branches, and inside every group info
        // callback whatever its response code.
        dialogShow();
        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<Long> groupIDList) {
                // A response code of 0 means the ID list was fetched.
                if (responseCode == 0) {
                    if (groupIDList.size() > 0) {
                        // One info request per ID; rows are added in the order the replies arrive.
                        for (long groupId : groupIDList) {
                            JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
                                    // The first reply closes the dialog; later replies call
                                    // dismiss again.
                                    dialogDismiss();
                                    if (responseCode == 0) {
                                        // Added to both lists so a later search starts from the
                                        // complete set.
                                        infoList.add(groupInfo);
                                        list.add(groupInfo);
                                        myAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    } else {
                        // The user has no groups: the list is hidden and the empty-state view
                        // shown instead.
                        dialogDismiss();
                        mGroupList.setVisibility(View.GONE);
                        smart_w_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    dialogDismiss();
                    mGroupList.setVisibility(View.GONE);
                    smart_w_data.setVisibility(View.VISIBLE);
                    // Non-zero codes are passed to HandleResponseCode for handling.
                    HandleResponseCode.onHandle(mContext, responseCode, false);
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item ID is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a fresh row gets a ViewHolder stored in its tag, a recycled row
            // reads the holder back.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, null);
                holder.img_head = (RoundImageView) convertView.findViewById(R.id.img_head);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GroupInfo info = infoList.get(position);
            // Null entries keep whatever the recycled row last showed.
            if (info != null) {
                mGroupName.put(info.getGroupID(), info.getGroupName());
                holder.tv_name.setText(info.getGroupName());
                // The group description selects the avatar. If it is empty, icon_xmq is used when
                // CommUtils.containsGroupUser accepts the owner, and icon_xx01 otherwise. "1" to
                // "4" give icon_lxq, "5" gives icon_xmq and any other text gives icon_xx01, e.g.
                // "3" leads to icon_lxq and "abc" to icon_xx01.
                String userData = info.getGroupDescription();
                if (TextUtils.isEmpty(userData)) {
                    if (CommUtils.containsGroupUser(info.getGroupOwner())) {
                        holder.img_head.setImageResource(R.mipmap.icon_xmq);
                    } else {
                        holder.img_head.setImageResource(R.mipmap.icon_xx01);
                    }
                } else {
                    //按群描述设置头像
                    if ("1".equals(userData) || "2".equals(userData) || "3".equals(userData) || "4".equals(userData)) {
                        holder.img_head.setImageResource(R.mipmap.icon_lxq);
                    } else if ("5".equals(userData)) {
                        holder.img_head.setImageResource(R.mipmap.icon_xmq);
                    } else {
                        holder.img_head.setImageResource(R.mipmap.icon_xx01);
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Holds a row's avatar and name views so recycled rows skip findViewById.
     */
    class ViewHolder {
        public RoundImageView img_head;
        public TextView tv_name;
    }
}
