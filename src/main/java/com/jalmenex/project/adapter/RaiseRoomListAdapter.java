/*
 * Lists devices from RaiseListBean.ListBean rows, each showing name, location and serial number
 * beside an indicator icon. Tapping a row's more icon swaps the indicator for a hidden action
 * layout. The edit action opens FacilityAddActivity with that row's bean. The delete action passes
 * the row id and position to the OnClickCallBack supplied by the owner. One listener class serves
 * all three buttons, and each constructor fills only the fields that its branch of onClick reads.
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
import com.jalmenex.project.activities.wisdomSite.bean.RaiseListBean;

import java.util.ArrayList;

public class RaiseRoomListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<RaiseListBean.ListBean> mData;
    private RaiseRoomListAdapter.OnClickCallBack mCallBack;

    public RaiseRoomListAdapter(Context context, ArrayList<RaiseListBean.ListBean> list, RaiseRoomListAdapter.OnClickCallBack callBack) {
        mContext = context;
        mData = list;
        this.mCallBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and its unguarded mData.get are never reached in
        // that case.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RaiseRoomListAdapter.ViewHolder holder;
        // An inflated row stores its ViewHolder as its tag, so the findViewById lookups run once
        // per row view rather than on every bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_smart_spray_list, null);
            holder = new RaiseRoomListAdapter.ViewHolder();
            holder.mIvIndicate = convertView.findViewById(R.id.item_spray_iv_indicate);
            holder.mIvToggle = convertView.findViewById(R.id.item_spray_iv_toggle);
            holder.mIvMore = convertView.findViewById(R.id.item_spray_iv_more);
            holder.mTvRaiseName = convertView.findViewById(R.id.include_tv_spray_name);
            holder.mTvRaiseNum = convertView.findViewById(R.id.include_tv_spray_num);
            holder.mTvRaiseLocation = convertView.findViewById(R.id.include_tv_spray_location);
            holder.mMoreLayout = convertView.findViewById(R.id.item_spray_more_layout);
            holder.mTvRaiseCompile = convertView.findViewById(R.id.item_spray_tv_compile);
            holder.mTvRaiseDelete = convertView.findViewById(R.id.item_spray_tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (RaiseRoomListAdapter.ViewHolder) convertView.getTag();
        }
        // Each bind attaches a new more-listener whose flag starts false, so the layout is reset
        // to its collapsed state here to keep the views in step with that flag.
        holder.mIvToggle.setVisibility(View.GONE);
        holder.mIvIndicate.setVisibility(View.VISIBLE);
        holder.mMoreLayout.setVisibility(View.GONE);
        RaiseListBean.ListBean itemData = mData.get(position);
        // With a null item, the recycled row keeps the text and listeners it last had.
        if (itemData != null) {
            holder.mIvIndicate.setImageResource(R.mipmap.img_list_bys01);
            holder.mTvRaiseName.setText(itemData.getDeviceName());
            holder.mTvRaiseLocation.setText(itemData.getDeviceLocation());
            holder.mTvRaiseNum.setText(itemData.getDeviceSn());

            // The row view is passed in so the listener can find the indicator and the more layout
            // inside this same row.
            holder.mIvMore.setOnClickListener(new OnClickListener(convertView, position));
            holder.mTvRaiseCompile.setOnClickListener(new OnClickListener(position, mContext, mData));
            // The id is read at bind time, and the callback receives it together with this adapter
            // position.
            holder.mTvRaiseDelete.setOnClickListener(new OnClickListener(position, itemData.getId(), mCallBack));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView mIvIndicate;
        ImageView mIvToggle;
        ImageView mIvMore;
        TextView mTvRaiseName;
        TextView mTvRaiseNum;
        TextView mTvRaiseLocation;
        LinearLayout mMoreLayout;
        TextView mTvRaiseCompile;
        TextView mTvRaiseDelete;
    }

    public interface OnClickCallBack {
        /**
         * Called with the row's bean id and its adapter position; the adapter itself never removes
         * the row from mData.
         */
        void delete(long id, int iposition);
    }

    /**
     * Each instance is built for exactly one button. Attaching it to a view whose id matches
     * another branch would dereference that branch's unset (null) fields.
     */
    public static class OnClickListener implements View.OnClickListener {

        /**
         * Expanded state for a single row. It is lost when getView rebinds the row and replaces
         * the listener.
         */
        boolean flag = false;
        int position;
        long id;
        View view;
        Context mContext;
        ArrayList<RaiseListBean.ListBean> list;
        RaiseRoomListAdapter.OnClickCallBack mCallBack;

        OnClickListener(int position, long id, RaiseRoomListAdapter.OnClickCallBack callBack) {
            this.position = position;
            this.id = id;
            this.mCallBack = callBack;
        }

        OnClickListener(int position, Context context, ArrayList<RaiseListBean.ListBean> list) {
            this.position = position;
            this.mContext = context;
            this.list = list;
        }

        OnClickListener(View view, int position) {
            this.view = view;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_spray_iv_more:
                    // The first click sets flag to true, hiding the indicator and showing the
                    // action layout; a second click restores both.
                    flag = !flag;
                    view.findViewById(R.id.item_spray_iv_indicate).setVisibility(flag ? View.GONE : View.VISIBLE);
                    view.findViewById(R.id.item_spray_more_layout).setVisibility(flag ? View.VISIBLE : View.GONE);
                    break;
                case R.id.item_spray_tv_compile:
                    // The bean is looked up by position at click time from the shared list, not
                    // captured at bind time.
                    Intent intent = new Intent(mContext, FacilityAddActivity.class);
                    RaiseListBean.ListBean listBean = list.get(position);
                    intent.putExtra("originFlag", "raise");
                    // putExtra with the bean compiles only because ListBean is Serializable or
                    // Parcelable.
                    intent.putExtra("raiseData", listBean);
                    mContext.startActivity(intent);
                    break;
                case R.id.item_spray_tv_delete:

                    // Deletion is left entirely to the owner's callback.
                    mCallBack.delete(id,position);
                    break;
            }
        }
    }
}
