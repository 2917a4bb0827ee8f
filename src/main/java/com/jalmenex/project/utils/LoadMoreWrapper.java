/*
 * Wraps another RecyclerView adapter and appends one footer row after its items. Item creation,
 * counts and binding are delegated to the wrapped adapter. The footer's visibility follows
 * loadState, which callers change through setLoadState to trigger a full rebind. When attached to
 * a grid, the footer is made to span the whole row.
 */
package com.jalmenex.project.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;

/**
 * 功能：为RecyclerView的Adapter添加加载更多的footer
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;

    /**
     * Starts at LOADING_COMPLETE, so the footer first shows neither the spinner nor the end row.
     */
    private int loadState = 2;//1,正在加载，2，加载完成，3，加载到底
    public final int LOADING = 1;//正在加载
    public final int LOADING_COMPLETE = 2;//加载完成
    public final int LOADING_END = 3;//加载到底

    private RecyclerView.Adapter adapter;

    public LoadMoreWrapper(RecyclerView.Adapter adapter){
        this.adapter = adapter;
    }

    public int getLoadState(){
        return loadState;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            // The footer is always one past the wrapped items; with an empty wrapped adapter,
            // position 0 is the footer.
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            holder = new FootViewHolder(view);
        }else{
            // getItemViewType returns TYPE_ITEM for every wrapped item, so the wrapped adapter
            // always receives viewType 1 rather than its own types.
            holder = adapter.onCreateViewHolder(parent,viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is detected by holder type; wrapped items keep their own positions because
        // the footer sits after them.
        if(holder  instanceof  FootViewHolder){
            //设置FootView的显示
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            switch (loadState){
                case LOADING:
                    // INVISIBLE keeps the end row's space while the spinner shows; in
                    // LOADING_COMPLETE the end row is GONE and the spinner row keeps its space
                    // blank. Any other state value leaves the last visibility in place.
                    footViewHolder.llEnd.setVisibility(View.INVISIBLE);
                    footViewHolder.lloading.setVisibility(View.VISIBLE);
                    break;
                case LOADING_COMPLETE:
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    footViewHolder.lloading.setVisibility(View.INVISIBLE);
                    break;
                case LOADING_END:
                    footViewHolder.lloading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
            }
        }else{
            //调用原本的adapter中的数据
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }

    private class FootViewHolder extends RecyclerView.ViewHolder{
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd , lloading;
        FootViewHolder(View view){
            super(view);
            pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
            tvLoading = (TextView) view.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) view.findViewById(R.id.ll_end);
            lloading = (LinearLayout) view.findViewById(R.id.ll_loading);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The lookup is installed only if the grid layout manager is already set when this adapter
        // is attached.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes the full span count so it fills a whole row; every other
                    // item takes one span.
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setLoadState(int state){
        loadState = state;
        notifyDataSetChanged();
    }
}
