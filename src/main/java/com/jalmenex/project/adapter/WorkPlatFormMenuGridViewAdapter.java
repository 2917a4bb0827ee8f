package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.NewsNumResult;

/**
 * Grid of menu entries built from parallel arrays: icons[i] and iconNames[i] form entry i, so
 * iconNames needs at least as many elements as icons.
 */
public class WorkPlatFormMenuGridViewAdapter extends BaseAdapter {

    private Context context ;
    private LayoutInflater inflater ;
    private int[] icons ;
    private String[] iconNames ;
    /**
     * Starts as an empty result so getView has a non-null result before setData is called.
     */
    private NewsNumResult result = new NewsNumResult();
    private int[] newsIcon ;

    public WorkPlatFormMenuGridViewAdapter(Context context, int[] icons,String[] iconNames) {
        this.context = context ;
        this.icons = icons ;
        this.iconNames = iconNames ;
        inflater = LayoutInflater.from(this.context) ;
    }


    /**
     * Passing null hides the badge on every entry.
     */
    public void setData(NewsNumResult resul){
        this.result =  resul;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return icons.length > 0 ? icons.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return icons[position] ;
    }

    @Override
    public long getItemId(int position) {
        return icons.length ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null ;
        if(convertView == null){
            viewHolder = new ViewHolder() ;
            convertView = inflater.inflate(R.layout.item_work_platform_detail,null) ;

            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon) ;
            viewHolder.title = (TextView) convertView.findViewById(R.id.icon_names) ;
            viewHolder.newsIcon = (ImageView) convertView.findViewById(R.id.news_icon);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.icon.setBackgroundResource(icons[position]);
        viewHolder.title.setText(iconNames[position]);
        // The label doubles as the tag, and badges are matched by exact label text, so renaming an
        // entry detaches it from its count.
        viewHolder.title.setTag(iconNames[position]);
        // Each getXxxNum count drives the badge of one fixed label. A count above 0 shows that
        // entry's badge, and 0 or less hides it. Both branches are needed because cells are
        // recycled.
        if(null!=result){
            if(result.getNoticeNum()>0){
                if(viewHolder.title.getTag().equals("通知")){
                    viewHolder.newsIcon.setVisibility(View.VISIBLE);
                }
            }else{
                if(viewHolder.title.getTag().equals("通知")){
                    viewHolder.newsIcon.setVisibility(View.GONE);
                }
            }
            if(result.getTaskNum()>0){
                if(viewHolder.title.getTag().equals("任务")){
                    viewHolder.newsIcon.setVisibility(View.VISIBLE);
                }
            }else{
                if(viewHolder.title.getTag().equals("任务")){
                    viewHolder.newsIcon.setVisibility(View.GONE);
                }
            }
            if(result.getSafeNum()>0){
                if(viewHolder.title.getTag().equals("安全")){
                    viewHolder.newsIcon.setVisibility(View.VISIBLE);
                }
            }else{
                if(viewHolder.title.getTag().equals("安全")){
                    viewHolder.newsIcon.setVisibility(View.GONE);
                }
            }
            if(result.getQualityNum()>0){
                if(viewHolder.title.getTag().equals("质量")){
                    viewHolder.newsIcon.setVisibility(View.VISIBLE);
                }
            }else{
                if(viewHolder.title.getTag().equals("质量")){
                    viewHolder.newsIcon.setVisibility(View.GONE);
                }
            }
            if(result.getApprovalNum()>0){
                if(viewHolder.title.getTag().equals("审批")){
                    viewHolder.newsIcon.setVisibility(View.VISIBLE);
                }
            }else{
                if(viewHolder.title.getTag().equals("审批")){
                    viewHolder.newsIcon.setVisibility(View.GONE);
                }
            }
        }else{
            viewHolder.newsIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder{
        ImageView icon ;
        TextView title ;
        ImageView newsIcon ;
    }
}
