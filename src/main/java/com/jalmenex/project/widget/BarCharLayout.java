package com.jalmenex.project.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar chart of counts (the work bench's workers on site per day): one column per item, its bar
 * as tall against the chart as the item's value against the largest, with the value above and the
 * item's name below. The columns scroll sideways when they do not fit.
 */
public class BarCharLayout extends LinearLayout {

    private final BarCharAdapterStat adapter;

    public BarCharLayout(Context context) {
        this(context, null);
    }

    public BarCharLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BarCharAdapterStat();
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the items, each bar scaled against max (a max below 1 counts as 1). */
    public void setData(List<BarCharAdapterStat.BarItemBean> items, int max) {
        adapter.setData(items, Math.max(max, 1));
    }

    public static class BarCharAdapterStat extends RecyclerView.Adapter<BarCharAdapterStat.Holder> {

        /** One column: its name below the bar, its value and the value's text above it. */
        public static class BarItemBean {
            public String bottomName;
            public int intProgress;
            public String strProgress;
        }

        private final List<BarItemBean> items = new ArrayList<>();
        private int max = 1;

        void setData(List<BarItemBean> data, int max) {
            items.clear();
            items.addAll(data);
            this.max = max;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            column.setLayoutParams(new RecyclerView.LayoutParams((int) (44 * density), ViewGroup.LayoutParams.MATCH_PARENT));
            return new Holder(column, density);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            BarItemBean item = items.get(position);
            holder.value.setText(item.strProgress);
            holder.name.setText(item.bottomName);
            LayoutParams params = (LayoutParams) holder.bar.getLayoutParams();
            params.height = Math.round(holder.barSpace * Math.max(item.intProgress, 0) / (float) max);
            holder.bar.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView value;
            final View bar;
            final TextView name;
            final int barSpace;

            Holder(LinearLayout column, float density) {
                super(column);
                barSpace = (int) (120 * density);
                value = new TextView(column.getContext());
                value.setTextSize(10);
                bar = new View(column.getContext());
                bar.setBackgroundColor(Color.parseColor("#FFE53935"));
                name = new TextView(column.getContext());
                name.setTextSize(10);
                column.addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                column.addView(bar, new LayoutParams((int) (16 * density), 0));
                column.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
