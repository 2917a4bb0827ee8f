/*
 * Draws a horizontal segmented bar in which each Level becomes one equal-width cell showing its
 * name, its count and a coloured bar segment. init inflates a layout holding a RecyclerView, and
 * setData then gives it a grid whose span count equals the list length, so all levels share a
 * single row, and hands the list to RecycleDegreeAdapter. The adapter binds each cell and rounds
 * only the outer corners of the first and last segments, so the segments read as one continuous
 * strip. setData must be called after construction, because the RecyclerView is only looked up in
 * init.
 */
package com.jalmenex.project.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.safetyInspection.data.Level;

import java.util.List;

/**
 * 等级的条形图
 */
public class SafetyInspectionDegreeEmergencyCustomLayout extends FrameLayout {
    /**
     * Kept so that setData can build the layout manager and the adapter later.
     */
    private Context mContext;
    private RecyclerView recyclerView;

    public SafetyInspectionDegreeEmergencyCustomLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SafetyInspectionDegreeEmergencyCustomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SafetyInspectionDegreeEmergencyCustomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, so the returned view can be searched for the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_layout_degree_emergency, this);
        recyclerView = view.findViewById(R.id.recycle_degree_bar);
    }


    /**
     * Each call replaces both the layout manager and the adapter. The span count equals the list
     * size, so three levels give three columns, each a third of the width. The list needs at least
     * one element, because GridLayoutManager rejects a span count below 1.
     */
    public void setData(List<Level> levelList) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, levelList.size()));
        RecycleDegreeAdapter commonAdapter = new RecycleDegreeAdapter(mContext, levelList);
        recyclerView.setAdapter(commonAdapter);
    }

    /**
     * Holds the four views of one item_degree_emergency cell; mLin is hidden for the final cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView mTvTitle;
        View mIvBar;
        TextView mTvDegreeV;
        View mLin;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            mTvTitle = this.view.findViewById(R.id.tv_title);
            mIvBar = this.view.findViewById(R.id.iv_bar);
            mTvDegreeV = this.view.findViewById(R.id.tv_degree_v);
            mLin = this.view.findViewById(R.id.lin);
        }
    }


    public static class RecycleDegreeAdapter extends RecyclerView.Adapter<ViewHolder> {

        private Context mContext;

        private List<Level> mLevelList;

        public RecycleDegreeAdapter(Context context, List<Level> levelList) {
            this.mContext = context;
            this.mLevelList = levelList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false lets the item take the parent's layout
            // params while RecyclerView does the attaching itself.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_degree_emergency, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.mTvTitle.setText(mLevelList.get(position).getLevelName());
            // Concatenating with an empty string turns the count into its text form before it
            // reaches setText.
            holder.mTvDegreeV.setText(mLevelList.get(position).getCount() + "");
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Color.parseColor throws IllegalArgumentException when colorCode is not in a form it
            // accepts, such as "#RRGGBB".
            gradientDrawable.setColor(Color.parseColor(mLevelList.get(position).getColorCode()));

            //圆角顺序：左上角，右上角，右下角，左下角
            float in[] = new float[]{30f, 30f, 000F, 000F, 000F, 000F, 30f, 30f};
            // Each corner takes two values, the x radius and then the y radius, in pixels: in
            // rounds only the left side, in2 only the right side, in3 no corner and in4 all four
            // corners by 30.
            float in2[] = new float[]{000F, 000F, 30f, 30f, 30f, 30f, 000F, 000F};
            float in3[] = new float[]{000F, 000F, 000F, 000F, 000F, 000F, 000F, 000F};
            float in4[] = new float[]{30f, 30f, 30f, 30f, 30f, 30f, 30f, 30f};

            // A single level becomes a pill with all corners rounded. Otherwise, with four levels
            // for example, position 0 gets left corners, position 3 gets right corners, and
            // positions 1 and 2 stay square; with two levels, 0 is left and 1 is right.
            if (mLevelList.size() == 1) {
                //全圆角
                gradientDrawable.setCornerRadii(in4);
            } else {
                if (position == 0) {
                    //左侧圆角
                    gradientDrawable.setCornerRadii(in);
                } else if (position == mLevelList.size() - 1) {
                    //右侧圆角
                    gradientDrawable.setCornerRadii(in2);
                } else {
                    //没有圆角
                    gradientDrawable.setCornerRadii(in3);
                }
            }
            // A new drawable is built on each bind, so every cell keeps its own colour and
            // corners.
            holder.mIvBar.setBackground(gradientDrawable);

            // Hides the separator after the last segment, so it only appears between segments.
            if (position == mLevelList.size() - 1) {
                holder.mLin.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            // The item count matches the span count set in setData, so the cells exactly fill one
            // row.
            return mLevelList.size();
        }
    }
}
