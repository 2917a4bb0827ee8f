/*
 * Renders each DischargingInfoBean as a card showing weight and update time. The card also shows
 * either a title with the name and device serial or, when the name is empty, an alarm or warning
 * badge chosen by state. BaseQuickAdapter calls convert for each bound row, and implementing
 * LoadMoreModule lets the library add paging at the end of the list. Views that a state may change
 * are reset first, so recycled rows start from the plain look.
 */
package com.jalmenex.project.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.DischargingInfoBean;

public class DischargingPlatformRVAdapter extends BaseQuickAdapter<DischargingInfoBean, BaseViewHolder> implements LoadMoreModule {

    public DischargingPlatformRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DischargingInfoBean item) {
        if (item != null){
            String weight;
            // Weights of zero or less are shown as 0.
            if (item.getWeight()>0){
                weight = item.getWeight()+" 吨";
            }else {
                weight = "0 吨";
            }
            SpannableString weightText = new SpannableString(weight);
            // The unit suffix " 吨" is always two characters. The number gets the red style and the
            // last two characters get the text_color_6 style. For "12 吨" (length 4), the red span
            // covers 0–2 and the other span covers 2–4.
            weightText.setSpan(new TextAppearanceSpan(getContext(), R.style.text_color_red),0, weight.length()-2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            weightText.setSpan(new TextAppearanceSpan(getContext(), R.style.text_color_6),weight.length()-2, weight.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.item_alarm_record_tv_weight,weightText)
                    .setText(R.id.item_alarm_record_tv_time, TextUtils.isEmpty(item.getLocaletime())?"--":item.getLocaletime())
                    .setText(R.id.item_alarm_record_tv_time_title,"更新时间");

            // Hidden before the name check. Only the state switch below shows it again.
            helper.setGone(R.id.item_alarm_record_flag_layout,true);
            if (!TextUtils.isEmpty(item.getName())){
                // With a name, the title reads name(devsn) and no badge is shown, whatever the
                // state.
                helper.setText(R.id.item_alarm_record_tv_title, item.getName() + "(" + item.getDevsn() + ")").setVisible(R.id.item_alarm_record_tv_title,true);
            }else {
                helper.setVisible(R.id.item_alarm_record_tv_title,false);
                // State 1 is the weight alarm and state 2 is the weight warning. Each also renames
                // the time label that was set above. Any other state leaves the flag layout
                // hidden.
                switch (item.getState()){
                    case 1:
                        helper.setVisible(R.id.item_alarm_record_flag_layout,true)
                                .setBackgroundResource(R.id.item_alarm_record_flag_layout,R.drawable.bjjl_bg_shape)
                                .setImageResource(R.id.item_alarm_record_iv_flag,R.mipmap.icon_bjjl)
                                .setText(R.id.item_alarm_record_tv_flag,"重量报警")
                                .setText(R.id.item_alarm_record_tv_time_title,"报警时间");
                        break;
                    case 2:
                        helper.setVisible(R.id.item_alarm_record_flag_layout,true)
                                .setBackgroundResource(R.id.item_alarm_record_flag_layout,R.drawable.yjjl_bg_shape)
                                .setImageResource(R.id.item_alarm_record_iv_flag,R.mipmap.icon_yjjl)
                                .setText(R.id.item_alarm_record_tv_flag,"重量预警")
                                .setText(R.id.item_alarm_record_tv_time_title,"预警时间");
                        break;
                }
            }
        }
    }
}
