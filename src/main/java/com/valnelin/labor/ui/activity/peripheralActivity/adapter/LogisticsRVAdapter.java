/*
 * Renders shipment tracking entries as a vertical timeline of station text and time. Row position
 * decides the styling: every row is first reset to a plain middle entry, the last row ends the
 * connector line and shows the icon_ji flag, and row 0 is highlighted with a red time, darker
 * text, a state label and an icon chosen by the isSign value stored through setList.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnelin.labor.R;
import com.valnelin.labor.response.LogisticsBean;

import java.util.List;

public class LogisticsRVAdapter extends BaseQuickAdapter<LogisticsBean, BaseViewHolder> implements LoadMoreModule {

    public LogisticsRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Sign state read only when binding row 0; "1" selects the signed label and icon, and any
     * other value, null included, selects the in-transit ones.
     */
    private String isSign;

    /**
     * Call this overload instead of the inherited setList so the sign state is stored together
     * with the new rows.
     */
    public void setList(List<LogisticsBean> list, String isSign) {
        super.setList(list);
        this.isSign = isSign;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean item) {
        if (item != null) {
            String acceptStation = item.getAcceptStation();
            String acceptTime = item.getAcceptTime();
            helper.setText(R.id.item_logistics_tv_describe, acceptStation)
                    .setText(R.id.item_logistics_tv_time, acceptTime);
            TextView describeTextView = helper.getView(R.id.item_logistics_tv_describe);
            TextView timeTextView = helper.getView(R.id.item_logistics_tv_time);
            TextView stateTextView = helper.getView(R.id.item_logistics_tv_state);
            View lineAboveView = helper.getView(R.id.item_logistics_iv_line_above);
            View lineBelowView = helper.getView(R.id.item_logistics_iv_line_below);
            ImageView imageView = helper.getView(R.id.item_logistics_iv_flag);

            Resources resources = getContext().getResources();

            int layoutPosition = helper.getLayoutPosition();
            // Recycled holders are first reset to the item layout's middle entry.
            lineAboveView.setVisibility(View.VISIBLE);
            lineBelowView.setVisibility(View.VISIBLE);
            timeTextView.setTextColor(resources.getColor(R.color.color_8));
            describeTextView.setTextColor(resources.getColor(R.color.color_8));
            stateTextView.setVisibility(View.GONE);
            imageView.setVisibility(View.INVISIBLE);
            if (layoutPosition == getData().size() - 1) {
                lineBelowView.setVisibility(View.INVISIBLE);
                imageView.setImageResource(R.mipmap.icon_ji);
                imageView.setVisibility(View.VISIBLE);
            }

            // This check runs after the last-row check, so in a one-item list position 0 is both:
            // the lower line stays hidden from the last-row block, and the icon set there is
            // replaced by the signed or in-transit icon.
            if (layoutPosition == 0) {
                lineAboveView.setVisibility(View.INVISIBLE);
                timeTextView.setTextColor(resources.getColor(R.color.red));
                imageView.setVisibility(View.VISIBLE);
                stateTextView.setVisibility(View.VISIBLE);
                describeTextView.setTextColor(resources.getColor(R.color.color_3));

                if ("1".equals(isSign)) {
                    stateTextView.setText("已签收");
                    imageView.setImageResource(R.mipmap.icon_shou);
                } else {
                    stateTextView.setText("运输中");
                    imageView.setImageResource(R.mipmap.icon_car);
                }

            }
        }
    }
}
