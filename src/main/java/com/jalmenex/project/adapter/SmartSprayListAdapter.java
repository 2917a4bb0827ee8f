/*
 * Lists spray devices, each row showing the device name, serial number and install address with an
 * on/off indicator. Each row also has a toggle button and a "more" button that reveals edit and
 * delete actions. getView builds fresh click listeners for all four buttons on every bind. A
 * single listener class serves all four, dispatching on the clicked view's id. Toggle and delete
 * are handed back to the OnClickCallBack supplied by the owner, while edit opens
 * FacilityAddActivity directly with the row's bean.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.FacilityAddActivity;
import com.jalmenex.project.activities.wisdomSite.bean.SprayListBean;

import java.util.ArrayList;

public class SmartSprayListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null; getCount then reports 0 and getItem returns null, so no rows are drawn.
     */
    private ArrayList<SprayListBean> mData;
    private OnClickCallBack mCallBack;

    public SmartSprayListAdapter(Context context, ArrayList<SprayListBean> data, OnClickCallBack callBack) {
        this.mContext = context;
        this.mData = data;
        this.mCallBack = callBack;
    }

    @Override
    public int getCount() {

        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {

        if (mData != null) {
            return mData.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // The first use inflates item_smart_spray_list and caches its nine child views in the tag,
        // so recycled rows skip the lookups.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_smart_spray_list, null);

            viewHolder = new ViewHolder();

            viewHolder.mIvIndicate = (ImageView) view.findViewById(R.id.item_spray_iv_indicate);//头像
            viewHolder.mIvToggle = (ImageView) view.findViewById(R.id.item_spray_iv_toggle);//打开，关闭
            viewHolder.mIvMore = (ImageView) view.findViewById(R.id.item_spray_iv_more);//更多

            viewHolder.mTvSprayName = (TextView) view.findViewById(R.id.include_tv_spray_name);//喷淋名称
            viewHolder.mTvSprayNum = (TextView) view.findViewById(R.id.include_tv_spray_num);//设备编号
            viewHolder.mTvSprayLocation = (TextView) view.findViewById(R.id.include_tv_spray_location);//安装地点

            viewHolder.mMoreLayout = (LinearLayout) view.findViewById(R.id.item_spray_more_layout);//编辑、删除
            viewHolder.mTvSprayCompile = (TextView) view.findViewById(R.id.item_spray_tv_compile);//编辑
            viewHolder.mTvSprayDelete = (TextView) view.findViewById(R.id.item_spray_tv_delete);//删除

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }
        // A null element skips all binding, so the row keeps whatever views and listeners it last
        // had.
        SprayListBean sprayListBean = mData.get(i);
        if (sprayListBean != null) {

            final String status = sprayListBean.getStatus();//0-打开；1-关闭
            // A status other than "0" or "1" changes neither the indicator nor the toggle image.
            if ("0".equals(status)) {
                viewHolder.mIvIndicate.setImageResource(R.mipmap.img_list_pl01);
                viewHolder.mIvToggle.setImageResource(R.mipmap.btn_pl_open);
            } else if ("1".equals(status)) {
                viewHolder.mIvIndicate.setImageResource(R.mipmap.img_list_pl02);
                viewHolder.mIvToggle.setImageResource(R.mipmap.btn_pl_close);
            }

            viewHolder.mTvSprayName.setText(sprayListBean.getDeviceName());
            viewHolder.mTvSprayNum.setText(sprayListBean.getDeviceSn());
            viewHolder.mTvSprayLocation.setText(sprayListBean.getInstallAddr());

            final long sprayId = sprayListBean.getId();

            // Each bind resets the row to the collapsed state. This matches the fresh "more"
            // listener, whose flag starts as false.
            viewHolder.mIvIndicate.setVisibility(View.VISIBLE);
            viewHolder.mMoreLayout.setVisibility(View.GONE);

            // New listeners are made on every bind so they capture this row's position, status and
            // id. Each button must get the constructor that sets the fields its own branch in
            // onClick reads.
            viewHolder.mIvToggle.setOnClickListener(new OnClickListener(view, i, status, mCallBack));
            viewHolder.mIvMore.setOnClickListener(new OnClickListener(view, i));
            viewHolder.mTvSprayCompile.setOnClickListener(new OnClickListener(i, mContext, mData));
            viewHolder.mTvSprayDelete.setOnClickListener(new OnClickListener(i, sprayId, mCallBack));
        }

        return view;
    }

    /**
     * One listener type covers all four buttons; fields not set by the chosen constructor stay
     * null, 0 or false.
     */
    public static class OnClickListener implements View.OnClickListener {

        View view;
        int position;
        /**
         * Tracks whether the "more" panel is open, per listener instance. The first click sets it
         * to true, which hides the indicator and shows the edit and delete panel; the second click
         * restores both.
         */
        boolean flag = false;
        Context mContext;
        ArrayList<SprayListBean> list;
        OnClickCallBack mCallBack;
        String status;
        long id;

        OnClickListener(int position, long id, OnClickCallBack callBack) {//删除
            this.position = position;
            this.id = id;
            this.mCallBack = callBack;
        }

        OnClickListener(int position, Context context, ArrayList<SprayListBean> list) {//编辑
            this.position = position;
            this.mContext = context;
            this.list = list;
        }

        OnClickListener(View view, int position) {//更多
            this.view = view;
            this.position = position;
        }

        public OnClickListener(View view, int position, String status, OnClickCallBack mCallBack) {//切换状态
            this.view = view;
            this.position = position;
            this.mCallBack = mCallBack;
            this.status = status;
        }


        @Override
        public void onClick(View view) {

            // The branch is picked by the id of the clicked view, not by which constructor built
            // this listener.
            int viewId = view.getId();
            if (viewId == R.id.item_spray_iv_more) {
                flag = !flag;
                //布局切换
                this.view.findViewById(R.id.item_spray_iv_indicate).setVisibility(flag ? View.GONE : View.VISIBLE);
                this.view.findViewById(R.id.item_spray_more_layout).setVisibility(flag ? View.VISIBLE : View.GONE);
            } else if (viewId == R.id.item_spray_tv_compile) {

                Intent editIntent = new Intent(mContext, FacilityAddActivity.class);
                // The element is read when the click happens, so it is whatever sits at the bound
                // position at that moment. The putExtra call compiles only because SprayListBean
                // is Serializable or Parcelable.
                editIntent.putExtra("sprayData", list.get(position));
                mContext.startActivity(editIntent);
            } else if (viewId == R.id.item_spray_tv_delete) {

                mCallBack.delete(id, position);
            } else if (viewId == R.id.item_spray_iv_toggle) {

                // The toggle image is looked up inside this row and passed to the callback so the
                // owner can change it.
                ImageView imageView = this.view.findViewById(R.id.item_spray_iv_toggle);
                mCallBack.toggle(status, imageView, position);
            }
        }
    }

    /**
     * Implemented by the owner. delete receives the device id and row position; toggle receives
     * the status captured at bind time, the row's toggle image and the position.
     */
    public interface OnClickCallBack {
        void delete(long id, int position);

        void toggle(String status, ImageView imageView, int position);
    }

    static class ViewHolder {
        ImageView mIvIndicate;
        ImageView mIvToggle;
        ImageView mIvMore;
        TextView mTvSprayName;
        TextView mTvSprayNum;
        TextView mTvSprayLocation;
        LinearLayout mMoreLayout;
        TextView mTvSprayCompile;
        TextView mTvSprayDelete;
    }
}
