/*
 * Binds order rows with the product name, its specification, a two-decimal price, a quantity
 * prefixed with X and a product image, then shows the action buttons that fit the order's status
 * code. Each of the codes "0" to "4" sets the whole button group: payment only for "0", reminder
 * only for "1", confirm receipt with logistics for "2", logistics with evaluate and the finished
 * flag for "3", and logistics with the finished flag for "4". Paging comes from LoadMoreModule.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnelin.labor.R;
import com.valnelin.labor.response.OrderListResponse;

import java.text.DecimalFormat;

public class OrderRVAdapter extends BaseQuickAdapter<OrderListResponse.ListBean, BaseViewHolder> implements LoadMoreModule {

    public OrderRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResponse.ListBean item) {
        if (item != null) {
            // The pattern 0.00 always keeps two decimals: 12.5 becomes "12.50" and 3 becomes
            // "3.00".
            DecimalFormat df = new DecimalFormat("0.00");
            // The count is appended after "X", so a count of 2 reads "X2".
            helper.setText(R.id.item_order_tv_title, item.getGoodsName())
                    .setText(R.id.item_order_tv_specification, item.getCategory())
                    .setText(R.id.item_order_tv_price, df.format(item.getPrice()))
                    .setText(R.id.item_order_tv_number, "X" + item.getCount());
            ImageView imageView = helper.getView(R.id.item_order_iv_picture);
            // This load sets no error or fallback image, unlike the comment and product adapters
            // alongside it.
            Glide.with(getContext()).load(item.getGoodsImage()).into(imageView);

            String orderStatus = item.getOrderStatus();
            // Confirm receipt is toggled two ways: statuses "0", "1" and "4" set it GONE directly
            // so it takes no space, while "2" and "3" go through setVisible, which switches
            // between VISIBLE and INVISIBLE and so keeps its space when hidden.
            TextView confirmReceiptTextView = helper.getView(R.id.item_order_tv_confirm_receipt);
            // A status outside "0" to "4" matches no case, so the buttons keep whatever visibility
            // the recycled holder last had.
            switch (orderStatus) {
                case "0":
                    helper.setVisible(R.id.item_order_tv_delete_order, false)
                            .setVisible(R.id.item_order_tv_payment, true)
                            .setVisible(R.id.item_order_tv_logistics, false)
                            .setVisible(R.id.item_order_tv_evaluate, false)
                            .setVisible(R.id.item_order_tv_reminder, false)
                            .setVisible(R.id.item_order_tv_finished_flag, false);
                    confirmReceiptTextView.setVisibility(View.GONE);
                    break;
                case "1":
                    helper.setVisible(R.id.item_order_tv_delete_order, false)
                            .setVisible(R.id.item_order_tv_payment, false)
                            .setVisible(R.id.item_order_tv_logistics, false)
                            .setVisible(R.id.item_order_tv_evaluate, false)
                            .setVisible(R.id.item_order_tv_reminder, true)
                            .setVisible(R.id.item_order_tv_finished_flag, false);
                    confirmReceiptTextView.setVisibility(View.GONE);
                    break;
                case "2":
                    helper.setVisible(R.id.item_order_tv_delete_order, false)
                            .setVisible(R.id.item_order_tv_payment, false)
                            .setVisible(R.id.item_order_tv_confirm_receipt, true)
                            .setVisible(R.id.item_order_tv_logistics, true)
                            .setVisible(R.id.item_order_tv_evaluate, false)
                            .setVisible(R.id.item_order_tv_reminder, false)
                            .setVisible(R.id.item_order_tv_finished_flag, false);
                    break;
                case "3":
                    helper.setVisible(R.id.item_order_tv_delete_order, false)
                            .setVisible(R.id.item_order_tv_payment, false)
                            .setVisible(R.id.item_order_tv_confirm_receipt, false)
                            .setVisible(R.id.item_order_tv_logistics, true)
                            .setVisible(R.id.item_order_tv_evaluate, true)
                            .setVisible(R.id.item_order_tv_reminder, false)
                            .setVisible(R.id.item_order_tv_finished_flag, true);
                    break;
                case "4":
                    helper.setVisible(R.id.item_order_tv_delete_order, false)
                            .setVisible(R.id.item_order_tv_payment, false)
                            .setVisible(R.id.item_order_tv_logistics, true)
                            .setVisible(R.id.item_order_tv_evaluate, false)
                            .setVisible(R.id.item_order_tv_reminder, false)
                            .setVisible(R.id.item_order_tv_finished_flag, true);
                    confirmReceiptTextView.setVisibility(View.GONE);
                    break;
            }

        }
    }
}
