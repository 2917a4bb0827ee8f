/*
 * Shows a list of picture URLs, one per row, loading each string with Glide into the row's single
 * image view; the list is handed in at construction and may be null, and no placeholder or error
 * image is set for the load.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnelin.labor.R;

import java.util.List;

public class CommentPictureRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommentPictureRVAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.item_comment_picture_imageView);
        Glide.with(getContext()).load(item).into(imageView);
    }
}
