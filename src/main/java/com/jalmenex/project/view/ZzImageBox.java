package com.jalmenex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked pictures with a delete badge each and an add slot at the end (up to nine):
 * NoLastAddZzImageBox, whose last entry here is drawn as the add picture and reports onAddClick.
 * 可使用的情况：ScrollView, RecyclerView 列表中的item
 */
public class ZzImageBox extends NoLastAddZzImageBox {

    /** At most this many pictures; below it the last entry is the add slot. */
    private static final int MAX_IMAGES = 9;

    public ZzImageBox(Context context) {
        super(context);
    }

    public ZzImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZzImageBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MyAdapter newAdapter(Context ctx, List<ImageEntity> datas, int imageSize, int defaultPic,
                                   int deletePic, int addPic, boolean deletable, int padding, int leftMargin,
                                   int rightMargin, int maxLine, OnImageClickListener listener) {
        return new AddSlotAdapter(ctx, datas, imageSize, defaultPic, deletePic, addPic, deletable, padding,
                leftMargin, rightMargin, maxLine, listener);
    }

    /**
     * The caller's entries are shown as given, and the list is shared, not copied; below nine
     * entries an add slot is appended to it.
     */
    @Override
    public void setmDatas(ArrayList<ImageEntity> mDatas) {
        if (mDatas.size() < MAX_IMAGES) {
            final ImageEntity entity = new ImageEntity();
            entity.setAdd(true);
            mDatas.add(entity);
        }
        super.setmDatas(mDatas);
    }

    /**
     * pos must be a valid index into the shared list, counting the add slot; removing the ninth
     * picture brings the add slot back.
     */
    @Override
    public void removeImage(int pos) {
        if (null != mDatas) {
            mDatas.remove(pos);
            if (mDatas.isEmpty() || !mDatas.get(mDatas.size() - 1).isAdd) {
                final ImageEntity entity = new ImageEntity();
                entity.setAdd(true);
                mDatas.add(entity);
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    private static class AddSlotAdapter extends MyAdapter {

        AddSlotAdapter(Context ctx, List<ImageEntity> datas
                , int imageSize, int defaultPic
                , int deletePic, int addPic, boolean deletable, int padding, int leftMargin, int rightMargin, int maxLine
                , OnImageClickListener listener
        ) {
            super(ctx, datas, imageSize, defaultPic, deletePic, addPic, deletable, padding, leftMargin, rightMargin, maxLine, listener);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The add slot shows the add picture, no delete badge, and reports onAddClick.
            if (mDatas.get(holder.getAdapterPosition()).isAdd) {
                holder.ivPic.setImageResource(addPic == -1 ? R.mipmap.iv_add : addPic);
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                });
                holder.rootView.setPadding(padding, padding, padding, padding);
                return;
            }
            super.onBindViewHolder(holder, position);
        }
    }
}
