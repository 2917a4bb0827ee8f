/*
 * Binds order entries to rows of lstc_item, reusing row views through a ViewHolder kept in each
 * view's tag. setData swaps the list and sets the edit-icon mode: 1 shows the icon, 2 shows it
 * checked or unchecked by each entry's edit flag, and any other value leaves the icon untouched.
 */
package com.jalmenex.project.activities.clock.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.model.HistorySetMealList;

import java.util.List;

public class MyAdapter extends BaseAdapter {
    private Context mContext;
    private List<HistorySetMealList> list;
    /**
     * Edit-icon mode; it is 0 until setData is first called.
     */
    private int isShow;
    public MyAdapter(Context context, List<HistorySetMealList> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setData(List<HistorySetMealList> list,int isShow) {
        this.list = list;
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Same as list.size(); an empty list gives 0 rows.
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With an empty list the position itself is returned, boxed as an Integer.
        return list.size() > 0 ? list.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        if (convertView == null) {
            hold = new ViewHolder();
            // Inflated with no parent, so the list does not apply the row root's layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lstc_item, null);
            hold.mTvTcm = (TextView) convertView.findViewById(R.id.tv_tcm);
            hold.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            hold.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            hold.mTvZffs = (TextView) convertView.findViewById(R.id.tv_zffs);
            hold.mImgBj = (ImageView) convertView.findViewById(R.id.img_bj);
            hold.mTvDdbh = (TextView) convertView.findViewById(R.id.tv_ddbh);
            hold.mTvFpzt = (TextView) convertView.findViewById(R.id.tv_fpzt);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        HistorySetMealList bean = list.get(position);
        hold.mTvTcm.setText(bean.getPackageName());
        hold.mTvPrice.setText("¥ "+bean.getPayAmount());
        hold.mTvTime.setText(bean.getPayTime());
        String payWay = bean.getPayWay();
        // Comparing against the literal means a null payWay falls through to the blank case.
        if("weChat".equals(payWay)) {
            hold.mTvZffs.setText("微信支付");
        }else if("aliPay".equals(payWay)){
            hold.mTvZffs.setText("支付宝支付");
        }else{
            hold.mTvZffs.setText("");
        }
        hold.mTvDdbh.setText(bean.getOrderNo());
        hold.mTvFpzt.setText(bean.getInvoiceStatus());

        // No branch hides the icon again, so a recycled row that once showed it keeps it visible.
        if(isShow==1){
            hold.mImgBj.setVisibility(View.VISIBLE);
        }else if(isShow==2) {
            if (bean.getEdit()) {
                hold.mImgBj.setImageResource(R.mipmap.btn_yddk_check_on);
            } else {
                hold.mImgBj.setImageResource(R.mipmap.btn_yddk_check);
            }
        }
        return convertView;
    }

    class ViewHolder {
        public TextView mTvTcm,mTvPrice,mTvTime,mTvZffs,mTvDdbh,mTvFpzt;
        public ImageView mImgBj;
    }

}
