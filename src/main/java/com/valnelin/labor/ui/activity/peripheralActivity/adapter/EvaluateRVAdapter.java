/*
 * Shows evaluation pictures from a URL list, loading each into its row with Glide, in a layout
 * built around a limit of five. The last entry of the list is drawn differently from the rest: it
 * gets an extra image and a counter of the form position/5, while every other row gets a delete
 * button instead.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnelin.labor.R;

import java.util.List;

public class EvaluateRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EvaluateRVAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Log.d("devlog","=============="+item);
        ImageView imageView = helper.getView(R.id.item_evaluate_iv_picture);
        Glide.with(getContext()).load(item).into(imageView);
        // The layout position drives the row's look: with three items, positions 0 and 1 show only
        // the delete button, while position 2, the last, shows the extra image and the text "2/5";
        // a row at position 5 hides its picture and all three controls.
        int layoutPosition = helper.getLayoutPosition();
        helper.setText(R.id.item_evaluate_tv_num,layoutPosition+"/5");
        if (layoutPosition == 5) {
            imageView.setVisibility(View.GONE);
            helper.setVisible(R.id.item_evaluate_imageView, false)
                    .setVisible(R.id.item_evaluate_tv_num, false)
                    .setVisible(R.id.item_evaluate_iv_delete, false);
        } else {
            imageView.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.item_evaluate_imageView, layoutPosition == getData().size() - 1)
                    .setVisible(R.id.item_evaluate_tv_num, layoutPosition == getData().size() - 1)
                    .setVisible(R.id.item_evaluate_iv_delete, layoutPosition != getData().size() - 1);
        }
    }
}
