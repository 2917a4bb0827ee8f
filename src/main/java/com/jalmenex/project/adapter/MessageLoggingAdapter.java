/*
 * setData replaces the rows, and getView binds each ListBean. For each row it chooses between the
 * voice button and the content text based on the message type. The play button's listener forwards
 * only the amr file address; playing it is left to the VoiceClickListener given at construction.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.MessageLoggingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages sent to location badges: receiver, time and kind. A voice message (type "0") shows a play
 * button that hands its amr file's address to VoiceClickListener; a warning shows its type code.
 */
public class MessageLoggingAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageLoggingBean.ListBean> mData = new ArrayList<>();
    private VoiceClickListener mListener;

    public MessageLoggingAdapter(Context context, VoiceClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setData(List<MessageLoggingBean.ListBean> data) {
        // Only swaps the reference; this method does not itself call notifyDataSetChanged.
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_message_logging, null);
            holder = new ViewHolder();
            holder.mTvName = view.findViewById(R.id.item_message_logging_tv_name);
            holder.mTvTime = view.findViewById(R.id.item_message_logging_tv_time);
            holder.mTvContent = view.findViewById(R.id.item_message_logging_tv_content);
            holder.mTvVoice = view.findViewById(R.id.item_message_logging_tv_voice);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MessageLoggingBean.ListBean bean = mData.get(position);
        holder.mTvName.setText(bean.getWorkerName());
        holder.mTvTime.setText(bean.getCreateDate());
        // Requires an exact match on "0". Any other type, including null, shows the content text
        // instead.
        boolean voice = "0".equals(bean.getMessageType());
        holder.mTvVoice.setVisibility(voice ? View.VISIBLE : View.GONE);
        holder.mTvContent.setVisibility(voice ? View.GONE : View.VISIBLE);
        // The content text is blanked for voice rows, so a recycled row keeps no text from its
        // former message.
        holder.mTvContent.setText(voice ? "" : bean.getMessageType());
        // Set on every bind and captures this row's bean, so a recycled button plays the message
        // now shown.
        holder.mTvVoice.setOnClickListener(v -> mListener.onVoiceClick(bean.getAmrFile()));
        return view;
    }

    static class ViewHolder {
        TextView mTvName;
        TextView mTvTime;
        TextView mTvContent;
        TextView mTvVoice;
    }

    /**
     * Receives the address of the amr file of the tapped voice message.
     */
    public interface VoiceClickListener {
        void onVoiceClick(String url);
    }
}
