/*
 * Binds each address record into a list row showing a combined region line, the street address,
 * the receiver and the phone number, plus a location icon whose on or off image follows the
 * record's checked flag; LoadMoreModule lets the list page in more rows.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnelin.labor.R;
import com.valnelin.labor.response.AddressListResponse;

public class AddressRVAdapter extends BaseQuickAdapter<AddressListResponse, BaseViewHolder> implements LoadMoreModule {
    public AddressRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListResponse item) {
        if (item != null) {
            // Province, city and area are joined with no separator, so the row shows them as one
            // run of text.
            helper.setText(R.id.item_address_tv_area, item.getProvince() + item.getCity() + item.getArea())
                    .setText(R.id.item_address_tv_address, item.getAddress())
                    .setText(R.id.item_address_tv_name, item.getReceiver())
                    .setText(R.id.item_address_tv_phone, item.getPhone());
            ImageView view = helper.getView(R.id.item_address_imageView);
            view.setImageResource(item.isChecked() ? R.mipmap.icon_local_on : R.mipmap.icon_local);
        }
    }
}
