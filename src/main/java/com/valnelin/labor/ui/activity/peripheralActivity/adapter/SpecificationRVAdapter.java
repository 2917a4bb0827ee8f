/*
 * Shows product specification options as labels and styles each one by its selected flag: selected
 * labels get the select background with white text, others the plain background with color_3 text.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnelin.labor.R;
import com.valnelin.labor.response.GoodsDetailsResponse;

public class SpecificationRVAdapter extends BaseQuickAdapter<GoodsDetailsResponse.CategoryListBean, BaseViewHolder> implements LoadMoreModule {
    public SpecificationRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailsResponse.CategoryListBean item) {
        if (item != null) {
            TextView textView = helper.getView(R.id.item_layout_tv_specification);
            textView.setText(item.getCategory());
            // Background and text color are both set on every bind, so a recycled label never
            // keeps the previous option's selected look.
            textView.setBackgroundResource(item.isSelected() ? R.drawable.bg_color_classify_select : R.drawable.bg_color_classify);
            textView.setTextColor(getContext().getResources().getColor(item.isSelected() ? android.R.color.white : R.color.color_3));
        }
    }
}
