/*
 * Shows one row per message kind, with an icon chosen from the kind, the kind as title, a release
 * time and the content. When the list is empty it still reports one row, and getView hides that
 * row's content area. setShow changes a flag and refreshes the view.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.CurrentProInfo;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

public class ChatNewsListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CurrentProInfo> list = new ArrayList<CurrentProInfo>();
    /**
     * False by default. setShow stores the new value and triggers a refresh in one call.
     */
    private boolean show = false;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
        notifyDataSetChanged();
    }

    public ChatNewsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<CurrentProInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Never reports zero rows: a size of 0 gives 1 and a size of 3 gives 3. getView matches
        // this by hiding the content of that single placeholder row.
        return list.size() > 0 ? list.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_chat_new, null);
            // Kept as a plain View because only its visibility is ever changed.
            holder.showContent = convertView.findViewById(R.id.show_content);
            holder.releaseTime = (TextView) convertView.findViewById(R.id.time);
            holder.chargeTitle = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.msgNum = (TextView) convertView.findViewById(R.id.news_num);
            holder.chargeHead = (XRoundAngleImageView) convertView.findViewById(R.id.charge_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty list at this point means the row being bound is the placeholder counted by
        // getCount.
        if (list.size() > 0) {
            // Visibility has to be reset here because a recycled row may have been hidden while it
            // served as the placeholder.
            holder.showContent.setVisibility(View.VISIBLE);
            CurrentProInfo info = list.get(position);
            String title = info.getType();
            String releaseTime = info.getCreateDate();
            String content = info.getContent();
            // A null or empty kind skips both the title and the icon, so a recycled row keeps the
            // ones it showed before.
            if (!TextUtils.isEmpty(title)) {
                holder.chargeTitle.setText(title);
                // Each known kind string maps to its own icon. Any other non-empty kind falls back
                // to the same icon as the first branch, so every non-empty kind gets an icon set.
                if ("通知".equals(title)) {
                    holder.chargeHead.setBackgroundResource(R.mipmap.news);
                } else if ("任务".equals(title)) {
                    holder.chargeHead.setBackgroundResource(R.mipmap.btn_allocation_s);
                } else if ("安全".equals(title)) {
                    holder.chargeHead.setBackgroundResource(R.mipmap.btn_security_s);
                } else if ("质量".equals(title)) {
                    holder.chargeHead.setBackgroundResource(R.mipmap.quality);
                } else if ("日志".equals(title)) {
                    holder.chargeHead.setBackgroundResource(R.mipmap.btn_summary_s);
                } else if ("材料".equals(title)) {
                    holder.chargeHead.setBackgroundResource(R.mipmap.btn_material);
                } else if ("计划".equals(title)) {
                    holder.chargeHead.setBackgroundResource(R.mipmap.btn_plan_s);
                } else if ("审批".equals(title)) {
                    holder.chargeHead.setBackgroundResource(R.mipmap.btn_foreman_bench_07);
                } else {
                    holder.chargeHead.setBackgroundResource(R.mipmap.news);
                }
            }
            // A kind with no message shows none, also in a row recycled from a kind that had one.
            holder.releaseTime.setText(releaseTime);
            holder.content.setText(content);
        } else {
            // Hides the whole content block for the placeholder row instead of clearing each
            // field.
            holder.showContent.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the six child views of one inflated row, stored in that row's tag.
     */
    class ViewHolder {
        XRoundAngleImageView chargeHead;
        TextView chargeTitle;
        TextView content;
        TextView releaseTime;
        TextView msgNum;
        View showContent;
    }
}
