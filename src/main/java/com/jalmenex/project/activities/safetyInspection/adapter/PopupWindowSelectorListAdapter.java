/*
 * Shows SelectItemBean entries as single text rows for a selector popup. Each bound row takes its
 * text from name. It turns red when isSelect is true and near-black otherwise, and it is
 * left-aligned or centered by isGravityLeft. A click on a row passes the clicked position, the row
 * view and the whole backing list to the registered OnItemClickListener. The adapter never changes
 * selection flags itself, so the listener must update the beans and notify the adapter.
 */
package com.jalmenex.project.activities.safetyInspection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;

import java.util.ArrayList;

public class PopupWindowSelectorListAdapter extends RecyclerView.Adapter<PopupWindowSelectorListAdapter.MoreViewHolder> {

    /**
     * Kept by reference, so changes made by the caller appear after the next notify or rebind.
     */
    private ArrayList<SelectItemBean> detailsBeanArrayList;
    /**
     * Holds only the most recently inflated row, and is overwritten by each onCreateViewHolder.
     */
    public View view;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public PopupWindowSelectorListAdapter(ArrayList<SelectItemBean> detailsBeanArrayList) {
        this.detailsBeanArrayList = detailsBeanArrayList;
    }

    @Override
    public MoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_select, parent, false);
        return new MoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreViewHolder holder, int position) {
        SelectItemBean moreBean = detailsBeanArrayList.get(position);
        holder.tvMoreState.setText(moreBean.name);
        // isSelect and isGravityLeft are Booleans that are auto-unboxed here, so a bean built with
        // null for either throws NullPointerException on bind.
        if (moreBean.isSelect) {
            holder.tvMoreState.setTextColor(Color.parseColor("#ee4746"));
        } else {
            holder.tvMoreState.setTextColor(Color.parseColor("#111111"));
        }
        // The cast requires the text view's parent to be a FrameLayout, otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.tvMoreState.getLayoutParams();
        if (moreBean.isGravityLeft) {
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }
        // The position is read when the row is clicked rather than captured at bind time, so it
        // stays right after items move; it is NO_POSITION (-1) while the item is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemSelectClick(holder.getAdapterPosition(), holder.itemView, detailsBeanArrayList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return detailsBeanArrayList.size();
    }

    public interface OnItemClickListener {
        void onItemSelectClick(int position, View view, ArrayList<SelectItemBean> mFlowTabList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * object is a free payload that reaches the click listener through the list; content is not
     * used by this adapter.
     */
    public static class SelectItemBean {
        public String name;
        public Object object;
        public String content;
        /**
         * Both flags default to false for the constructors that leave them out.
         */
        public Boolean isSelect = false;
        public Boolean isGravityLeft = false;

        public SelectItemBean(String name, Object object, Boolean isSelect) {
            this.name = name;
            this.object = object;
            this.isSelect = isSelect;
        }

        public SelectItemBean(String name, String content, Object object, Boolean isSelect, Boolean isGravityLeft) {
            this.name = name;
            this.content = content;
            this.object = object;
            this.isSelect = isSelect;
            this.isGravityLeft = isGravityLeft;
        }

        public SelectItemBean(String name) {
            this.name = name;
        }

        public SelectItemBean(String name, String content) {
            this.name = name;
            this.content = content;
        }

        public SelectItemBean(String name, String content, Boolean isSelect) {
            this.name = name;
            this.content = content;
            this.isSelect = isSelect;
        }
    }

    /**
     * Caches the row's text view so binding does not call findViewById again.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMoreState;

        public MoreViewHolder(View view) {
            super(view);
            tvMoreState = view.findViewById(R.id.tv_more_state);
        }
    }
}
