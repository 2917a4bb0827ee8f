/*
 * Binds one clock entry string whose first two characters are a state code such as "1-", followed
 * by the time text. The time is shown as is. The code decides whether the address marker is
 * visible, which marker image it uses, and whether an entry or an exit flag appears.
 * RealTimePresentRVAdapter creates one of these for each person row to fill its nested grid.
 */
package com.jalmenex.project.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalmenex.project.R;

public class RealTimeItemRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public RealTimeItemRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null or empty string leaves the recycled holder showing its previous time and icons.
        if(!TextUtils.isEmpty(item)){
            // 前两位为状态前缀，其余为打卡时间
            String state = item.substring(0,2);
            // For "3-09:15", state becomes "3-" and realTime becomes "09:15". A string shorter
            // than two characters throws StringIndexOutOfBoundsException at the substring(0,2)
            // call above.
            String realTime = item.substring(2);
            helper.setText(R.id.item_real_time_adapter_tv_time,realTime);
            // Codes 1 and 2 use the icon_dk_mark_on marker, while 3 and 4 use icon_dk_mark. Odd
            // codes there mean entry and even codes mean exit.
            switch (state){
                case "1-": //展示：进场  地址
                    // Every branch sets both visibility flags explicitly, because a recycled
                    // holder may carry the state left by a different code.
                    helper.setVisible(R.id.item_real_time_adapter_iv_address,true)
                            .setImageResource(R.id.item_real_time_adapter_iv_address,R.mipmap.icon_dk_mark_on)
                            .setVisible(R.id.item_real_time_adapter_iv_flag,true)
                            .setImageResource(R.id.item_real_time_adapter_iv_flag,R.mipmap.icon_jin);
                    break;
                case "2-": //展示：出场  地址
                    helper.setVisible(R.id.item_real_time_adapter_iv_address,true)
                            .setImageResource(R.id.item_real_time_adapter_iv_address,R.mipmap.icon_dk_mark_on)
                            .setVisible(R.id.item_real_time_adapter_iv_flag,true)
                            .setImageResource(R.id.item_real_time_adapter_iv_flag,R.mipmap.icon_chu);
                    break;
                case "3-": //展示：进场  地址
                    helper.setVisible(R.id.item_real_time_adapter_iv_address,true)
                            .setImageResource(R.id.item_real_time_adapter_iv_address,R.mipmap.icon_dk_mark)
                            .setVisible(R.id.item_real_time_adapter_iv_flag,true)
                            .setImageResource(R.id.item_real_time_adapter_iv_flag,R.mipmap.icon_jin);
                    break;
                case "4-": //展示：出场  地址
                    helper.setVisible(R.id.item_real_time_adapter_iv_address,true)
                            .setImageResource(R.id.item_real_time_adapter_iv_address,R.mipmap.icon_dk_mark)
                            .setVisible(R.id.item_real_time_adapter_iv_flag,true)
                            .setImageResource(R.id.item_real_time_adapter_iv_flag,R.mipmap.icon_chu);
                    break;
                case "5-": //展示：进场
                case "8-": //展示：进场
                    // Codes 5 and 8 show only the entry flag, with the address marker hidden.
                    helper.setVisible(R.id.item_real_time_adapter_iv_address,false)
                            .setVisible(R.id.item_real_time_adapter_iv_flag,true)
                            .setImageResource(R.id.item_real_time_adapter_iv_flag,R.mipmap.icon_jin);
                    break;
                case "6-": //展示：出场
                case "9-": //展示：出场
                    // Codes 6 and 9 show only the exit flag.
                    helper.setVisible(R.id.item_real_time_adapter_iv_address,false)
                            .setVisible(R.id.item_real_time_adapter_iv_flag,true)
                            .setImageResource(R.id.item_real_time_adapter_iv_flag,R.mipmap.icon_chu);
                    break;
                // Any other prefix, including "7-", hides both icons while still showing the time.
                default: //隐藏地址和闸机状态
                    helper.setVisible(R.id.item_real_time_adapter_iv_address,false)
                            .setVisible(R.id.item_real_time_adapter_iv_flag,false);
                    break;

            }

        }

    }
}
