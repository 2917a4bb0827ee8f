/*
 * Shows a set of tabs built from ItemBean entries, each with two text lines and a bottom marker
 * shown when its showBottom is true. Tapping a tab first notifies the listener, then marks only
 * that tab and redraws, so exactly one marker shows afterwards. setSelectItem does the same
 * marking without the callback. The adapter changes the beans in the list it was given, so the
 * caller's list carries the selection too.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;

import java.util.ArrayList;

public class GridAdapterTab extends RecyclerView.Adapter<GridAdapterTab.ViewHolder> {

    private Context context;
    private ArrayList<ItemBean> statLists;
    private OnItemClickListener onItemClickListener;

    public GridAdapterTab(Context context, ArrayList<ItemBean> lists) {
        this.context = context;
        this.statLists = lists;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gridview_tab_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTv1.setText(statLists.get(position).title1);
        holder.mTv2.setText(statLists.get(position).title2);
        // Visibility is set on every bind so that a recycled view never keeps another tab's
        // marker.
        holder.mIv3.setVisibility(statLists.get(position).showBottom?View.VISIBLE:View.GONE);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the flags change, so inside it the previously selected
                // bean still has showBottom true.
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(v,position);
                }
                for (int i = 0; i < statLists.size(); i++) {
                    if(position==i){
                        statLists.get(i).showBottom = true;
                    }
                    else{
                        statLists.get(i).showBottom = false;
                    }
                }
                // A full refresh is used because the tab that was marked before also has to be
                // redrawn.
                notifyDataSetChanged();
            }
        });

        
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return statLists.size();
    }




    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTv1;
        TextView mTv2;
        View mIv3;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTv1 = itemView.findViewById(R.id.tv_1);
            mTv2 = itemView.findViewById(R.id.tv_2);
            mIv3 = itemView.findViewById(R.id.iv_3);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ItemBean{
        public ItemBean(String title1, String title2, boolean showBottom) {
            this.title1 = title1;
            this.title2 = title2;
            this.showBottom = showBottom;
        }
        public String title1;
        public String title2;
        public boolean showBottom;
    }

    /**
     * A pos outside the list, such as -1, clears every marker.
     */
    public void setSelectItem(int pos) {
        for (int i = 0; i < statLists.size(); i++) {
            if(i==pos){
                statLists.get(i).showBottom=true;
            }else{
                statLists.get(i).showBottom=false;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list by reference; the selection then comes from the new beans' own showBottom
     * values.
     */
    public void setData(ArrayList<ItemBean> mLists) {
        this.statLists = mLists;
        notifyDataSetChanged();
    }
}
