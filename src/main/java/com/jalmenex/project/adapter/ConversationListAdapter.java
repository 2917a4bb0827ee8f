/*
 * Each row is bound in getView from the Conversation at that position, with its views cached in a
 * ViewHolder set as the row's tag. The list given to the constructor is kept by reference and
 * never replaced here, so rows follow changes to that list on the next notifyDataSetChanged.
 */
package com.jalmenex.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * Rows of the message tab's conversation list: title, latest message, its time and the unread
 * count. A null list shows no rows.
 */
public class ConversationListAdapter extends BaseAdapter {

    private final Activity mContext;
    private final List<Conversation> mDatas;

    public ConversationListAdapter(Activity context, List<Conversation> data) {
        this.mContext = context;
        this.mDatas = data;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The unsent text kept for a conversation; no screen keeps one, so there is none. */
    public String getDraft(String convId) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_conv_list, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.conv_item_name);
            holder.content = convertView.findViewById(R.id.conv_item_content);
            holder.date = convertView.findViewById(R.id.conv_item_date);
            holder.unread = convertView.findViewById(R.id.conv_item_unread);
            // Stored on the row so that a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Conversation conv = getItem(position);
        holder.name.setText(conv.getTitle());
        Message latest = conv.getLatestMessage();
        // A conversation without messages shows empty content and date, rather than the text of
        // the row's previous conversation.
        holder.content.setText(latest == null ? "" : latest.getText());
        holder.date.setText(latest == null ? ""
                : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(latest.getCreateTime())));
        int unread = conv.getUnReadMsgCnt();
        if (unread > 0) {
            holder.unread.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows as "99+" and 7 shows as "7". A count of zero
            // or less hides the badge.
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            holder.unread.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView content;
        TextView date;
        TextView unread;
    }
}
