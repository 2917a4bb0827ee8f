/*
 * Feeds TravelingEntity items, each a task, quality or safety entry, to rows showing a title, type
 * badge, date, publisher and remarks; tapping a row opens the detail screen that matches its type.
 * Items are held in two places: the base list filled by clearAll and addALL, and the data field
 * that getCount and getView read. setData pads short lists with blank entities up to one screen
 * and turns a single no-data marker into the no-data layout. getCount never returns less than 1,
 * so an empty adapter still yields one row, either the no-data view or an unbound task row.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.quality.QualityDetailActivity;
import com.jalmenex.project.activities.workplatform.safe.SafeDetailActivity;
import com.jalmenex.project.activities.workplatform.task.TaskDetailActivity;
import com.jalmenex.project.bean.TravelingEntity;

import java.util.ArrayList;
import java.util.List;

public class TravelingAdapter extends BaseListAdapter<TravelingEntity> {

    /* 一次请求的个数 **/
    public static final int ONE_REQUEST_COUNT = 10;
    /* 一屏显示数目 **/
    public static final int ONE_SCREEN_COUNT = 8;

    /**
     * The list actually shown; it starts empty rather than null and is replaced, not copied, by
     * the constructor, setFreshDate and setData.
     */
    private List<TravelingEntity> data = new ArrayList<>();
    /**
     * True when the no-data layout should be shown; it takes effect only while data is empty.
     */
    private boolean isNoData;

    public TravelingAdapter(Context context) {
        super(context);
    }

    public TravelingAdapter(Context context, List<TravelingEntity> list){
        super(context,list);
        if (list != null) {
            this.data = list;
        }
    }

    /**
     * Replaces the shown list without touching the base list; an empty list switches the single
     * row to the no-data layout.
     */
    public void setFreshDate(List<TravelingEntity> list) {
        this.data = list;
        if (this.data.size() == 0) {
            isNoData = true;
        }else{
            isNoData = false;
        }
        notifyDataSetChanged();
    }


    /**
     * This fills the base class list and also replaces the data field read by getCount and
     * getView.
     */
    public void setData(List<TravelingEntity> list) {
        // The base list receives the same items and padding as the shown list, which keeps the two
        // in step.
        clearAll();
        addALL(list);
        List<TravelingEntity> shown = new ArrayList<>();
        isNoData = false;
        // A single entity flagged isNoData is the empty-result marker; shown stays empty, so
        // getCount returns 1 and getView builds the no-data layout.
        if (list.size() == 1 && list.get(0).isNoData()) {
            isNoData = list.get(0).isNoData();
        } else {
            shown.addAll(list);
            // Pads with blank entities so the list fills a screen, e.g. 3 items get 8 - 3 = 5
            // blanks for 8 rows; lists of 8 or more are left as they are.
            if (list.size() < ONE_SCREEN_COUNT) {
                int size = ONE_SCREEN_COUNT - list.size();
                List<TravelingEntity> listAdd = createEmptyList(size);
                addALL(listAdd);
                shown.addAll(listAdd);
            }
        }
        this.data = shown;
        notifyDataSetChanged();
    }

    /**
     * 生成空白的Item数据填充
     */
    public List<TravelingEntity> createEmptyList(int count) {
        List<TravelingEntity> list = new ArrayList<>();
        // A zero or negative count returns an empty list.
        if (count <= 0) {
            return list;
        }
        for (int index = 0; index < count; index++) {
            TravelingEntity entity = new TravelingEntity();
            list.add(entity);
        }

        return list;
    }

    @Override
    public int getCount() {
        // At least one row is reported so that the no-data or empty row can be shown.
        return data.size() > 0 ? data.size() : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The no-data layout is stretched to fill the list; it is inflated fresh on each call and
        // not cached.
        if (isNoData && data.size() == 0) {
            View noDataView = mInflater.inflate(R.layout.item_no_data_layout, null);
            AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            RelativeLayout rlNoData = noDataView.findViewById(R.id.rl_root_view);
            rlNoData.setLayoutParams(itemParams);
            return noDataView;
        }
        ViewHolder holder = null;
        // A recycled view that is not a LinearLayout is not reused as a task row; a new task row
        // is inflated instead.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = mInflater.inflate(R.layout.item_platform_task, null);
            holder = new ViewHolder();
            holder.llRootView = convertView.findViewById(R.id.rel_root_view);
            holder.taskTitle = (TextView) convertView.findViewById(R.id.task_title);
            holder.taskType = (TextView) convertView.findViewById(R.id.task_type);
            holder.taskDate = (TextView) convertView.findViewById(R.id.task_date);
            holder.taskMan = (TextView) convertView.findViewById(R.id.task_man);
            holder.taskContent = (TextView) convertView.findViewById(R.id.task_content);
            holder.img = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.llRootView.setVisibility(View.VISIBLE);

        // With empty data and isNoData false, the single row is returned with its views left
        // unbound.
        if (data != null && data.size() > 0) {
            final TravelingEntity entity = data.get(position);

            String title = entity.getTitle();
            if (title != null && !"".equals(title)) {
                // Titles containing 今日需 show in red with the urgent mark; all other titles get the
                // green mark.
                if (title.contains("今日需")) {
                    holder.taskTitle.setText(Html.fromHtml("<font color='#ff3333'>" + title + "</font>"));
                    holder.img.setImageResource(R.mipmap.icon_mark_urgent);
                } else {
                    // Other titles are split on 成 and colored in two parts: the text up to and
                    // including 成, then the text after it. A title without 成, or one that ends
                    // with it, gives fewer than two pieces and is shown whole in tx_green.
                    String[] titles = title.split("成");
                    if (titles == null || titles.length < 2) {
                        holder.taskTitle.setTextColor(mContext.getColor(R.color.tx_green));
                        holder.taskTitle.setText(title);
                    } else {
                        String title1 = titles[0];
                        String title2 = titles[1];
                        holder.taskTitle.setText(Html.fromHtml("<font color='#3DCAE0'>" + title1 + "成" + "</font>" + "<font color='#888888'>" + title2 + "</font>"));
                    }

                    holder.img.setImageResource(R.mipmap.icon_mark_green);
                }
            }
            String msg_type = entity.getTaskType();
            // Type codes 1, 2 and 3 pick the badge; any other code leaves the recycled badge as it
            // was.
            if ("1".equals(msg_type)) {
                holder.taskType.setBackgroundResource(R.drawable.common_corner_bg_task);
                holder.taskType.setText("任务");
            } else if ("2".equals(msg_type)) {
                holder.taskType.setBackgroundResource(R.drawable.common_corner_bg_quality);
                holder.taskType.setText("质量");
            } else if ("3".equals(msg_type)) {
                holder.taskType.setBackgroundResource(R.drawable.common_corner_bg_safe);
                holder.taskType.setText("安全");
            }

            String createDate = entity.getCreateDate();
            if (createDate != null && !"".equals(createDate)) {
                // Keeps only the text before the first run of spaces, so a date followed by a time
                // shows the date alone.
                String date = createDate.split(" +")[0];
                holder.taskDate.setText(Html.fromHtml("<font color='#888888'>发布日期     </font><font color='#666666'>" + date + "</font>"));
            }

            holder.taskMan.setText(Html.fromHtml("<font color='#888888'>发布人     </font><font color='#666666'>" + entity.getUserName() + "</font>"));
            holder.taskContent.setText(entity.getRemarks());

            // msg_type and entity are captured on each bind, so a recycled row always opens the
            // item it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoActivity(msg_type, entity.getTaskId());
                }
            });
        }

        return convertView;
    }

    /**
     * Each type puts its id under its own extra key; load and index are added for every type.
     */
    private void gotoActivity(String taskType, String taskId) {
        Intent intent = new Intent();
        if ("1".equals(taskType)) {
            intent.setClass(mContext, TaskDetailActivity.class);
            intent.putExtra("taskId", taskId);
        } else if ("2".equals(taskType)) {
            intent.putExtra("qualiityId", taskId);
            intent.setClass(mContext, QualityDetailActivity.class);
        } else if ("3".equals(taskType)) {
            intent.putExtra("safeId", taskId);
            intent.setClass(mContext, SafeDetailActivity.class);
        }
        intent.putExtra("load", true);
        intent.putExtra("index", -1);
        mContext.startActivity(intent);
    }

    static class ViewHolder {
        RelativeLayout llRootView;
        TextView taskTitle;
        TextView taskType;
        TextView taskDate;
        TextView taskMan;
        TextView taskContent;
        ImageView img;
    }
}
