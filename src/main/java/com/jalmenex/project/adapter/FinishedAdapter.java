/*
 * Fills a list widget with one row per ProjectListInfoBean, showing its name, its dates joined as
 * start~end, and a rounded head image. Each row's three child views are cached once in a
 * ViewHolder kept as the row's tag, and recycled rows reuse them. The data comes through setData,
 * and until then no rows are reported.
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
import com.jalmenex.project.bean.ProjectListInfoBean;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.List;

public class FinishedAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ProjectListInfoBean> list;

    public FinishedAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy and asks the widget to redraw; passing
     * null empties it.
     */
    public void setData(List<ProjectListInfoBean> mList){
        this.list = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_finished, null);
            holder.finishTitle = (TextView) convertView.findViewById(R.id.finish_title);
            holder.finishContent = (TextView) convertView.findViewById(R.id.finish_content);
            holder.head = (XRoundAngleImageView) convertView.findViewById(R.id.project_head);
            // The tag is what lets the else branch recover the holder when the widget hands back a
            // recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProjectListInfoBean bean = list.get(position);
        holder.finishTitle.setText(bean.getName());
        // With a start of A and an end of B the text reads A~B; a null date prints as the word
        // null through string concatenation.
        holder.finishContent.setText(bean.getStartDate()+"~"+bean.getEndDate());
        String headImg = bean.getHeadImg();
        // TextUtils.isEmpty is true for both null and an empty string, so either shows the
        // built-in placeholder without a load; otherwise the helper loads the image with that same
        // placeholder.
        if (TextUtils.isEmpty(headImg)){
            holder.head.setImageResource(R.mipmap.img_xm);
        }else{
            DisPlayImgHelper.displayBlendImgView(context,holder.head, headImg, R.mipmap.img_xm);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView finishTitle;
        TextView finishContent;
        XRoundAngleImageView head;
    }
}
