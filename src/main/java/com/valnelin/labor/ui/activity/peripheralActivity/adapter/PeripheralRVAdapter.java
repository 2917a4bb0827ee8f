/*
 * Binds product list rows: a picture loaded with Glide or a default shop image, the product name,
 * a price prefixed with the yuan sign and trimmed of trailing zeros, and the monthly sales count
 * after a fixed label; LoadMoreModule provides paging.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnelin.labor.R;
import com.valnelin.labor.response.GoodsListResponse;

import java.text.DecimalFormat;

public class PeripheralRVAdapter extends BaseQuickAdapter<GoodsListResponse.ListBean, BaseViewHolder> implements LoadMoreModule {
    public PeripheralRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListResponse.ListBean item) {
        if (item != null) {
            String imgUrl = item.getGoodsImage();
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageView imageView = helper.getView(R.id.item_peripheral_iv_picture);
                Glide.with(getContext())
                        .load(imgUrl)
                        .error(R.mipmap.img_default_shop)//异常时候显示的图片
                        .fallback(R.mipmap.img_default_shop)//url为空的时候,显示的图片
                        .into(imageView);
            } else {
                // Clearing the view cancels any load still pending from the row's earlier item, so
                // a late image cannot replace the default set on the next line.
                ImageView imageView = helper.getView(R.id.item_peripheral_iv_picture);
                Glide.with(getContext()).clear(imageView);
                imageView.setImageResource(R.mipmap.img_default_shop);
            }
            helper.setText(R.id.item_peripheral_tv_title, item.getGoodsName())
                    .setText(R.id.item_peripheral_tv_price, "¥ " + formatting(item.getPrice()))
                    .setText(R.id.item_peripheral_tv_sales, "月销" + item.getMonthSaleCount());
        }
    }

    /**
     * The pattern #.## keeps at most two decimals and drops trailing zeros: 12.50 gives "12.5",
     * 3.0 gives "3", and 9.999 rounds to "10".
     */
    private String formatting(double price) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(price);
    }
}
