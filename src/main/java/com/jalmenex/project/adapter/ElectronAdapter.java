/*
 * Lists Camerainfo records as tiles with a channel name, a preview picture and an overlay whose
 * visibility and background alpha follow the record's default code. setlist swaps the list and
 * refreshes, and getView inflates or recycles a tile and binds it. The ViewHolder keeps the icon's
 * inflated background, scale type and drawable. Tiles without a usable picture are put back to
 * that look after Glide has changed them.
 */
package com.jalmenex.project.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmenex.project.R;
import com.jalmenex.project.cameralist.result_dro.Camerainfo;
import com.jalmenex.project.interfaces.ElectronCallBack;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectronAdapter extends BaseAdapter {
    private static final String TAG = "CameraListAdapter";
    private Activity mContext = null;

    private List<EZDeviceInfo> mCameraInfoList = null;
    /**
     * Replaced by the constructor and by setlist. getCount reads size() directly, so the list
     * given must not be null.
     */
    private List<Camerainfo> list= new ArrayList<>();

    public Map<String, EZDeviceInfo> mExecuteItemMap = null;

    private ElectronCallBack callBack;

    public ElectronAdapter(Activity context, List<Camerainfo> list, ElectronCallBack courtSelectCallBack) {
        mContext = context;
        this.list = list;

        this.callBack = courtSelectCallBack;
        mCameraInfoList = new ArrayList<EZDeviceInfo>();
        mExecuteItemMap = new HashMap<String, EZDeviceInfo>();
    }

    public void setlist(List<Camerainfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View cameraListItem = view;
        ViewHolder holder;
        if (cameraListItem == null) {
            holder = new ViewHolder();
            cameraListItem = LayoutInflater.from(mContext).inflate(
                    R.layout.electron_item, null);
            holder.layout = (RelativeLayout) cameraListItem.findViewById(R.id.layout);
            holder.iconIv = (ImageView) cameraListItem
                    .findViewById(R.id.item_icon);
            holder.isoline = (ImageView) cameraListItem
                    .findViewById(R.id.is_online);
            holder.cameraNameTv = (TextView) cameraListItem
                    .findViewById(R.id.camera_name_tv);
            holder.icon_bg=(ImageView)cameraListItem
                    .findViewById(R.id.icon_bg);
            // Captured once, right after inflation, before any bind has touched the icon.
            holder.defaultBg = holder.iconIv.getBackground();
            holder.defaultScale = holder.iconIv.getScaleType();
            holder.defaultImage = holder.iconIv.getDrawable();
            cameraListItem.setTag(holder);
        } else {
            holder = (ViewHolder) cameraListItem.getTag();
        }

        // Only the exact string "1" counts; null or any other code hides the isoline view and uses
        // the lower alpha. ImageView.setAlpha(int) takes 0 to 255, so 80 and 50 are about 31% and
        // 20% opacity.
        if (list.get(i).getDefaultCode()!=null&&list.get(i).getDefaultCode().equals("1")){
            holder.isoline.setVisibility(View.VISIBLE);
            holder.icon_bg.setAlpha(80);
        }else {
            holder.isoline.setVisibility(View.GONE);
            holder.icon_bg.setAlpha(50);
        }
        // A null URL, or one containing "homeDevice.jpeg", skips loading. iconIv is then reset to
        // its inflated look.
        if (list.get(i).getPicUrl()!=null&&!list.get(i).getPicUrl().contains("homeDevice.jpeg")){
            // The background is cleared and the picture is stretched to fill the tile.
            // img_unidentified shows while Glide loads.
            holder.iconIv.setBackground(null);
            holder.iconIv.setScaleType(ImageView.ScaleType.FIT_XY);

            Glide.with(mContext)
                    .load(list.get(i).getPicUrl())
                    .placeholder(R.mipmap.img_unidentified)
                    .into(holder.iconIv);
        } else {
            // Loading null through Glide cancels any request still pending for this recycled view.
            // A late image from a former row therefore cannot overwrite the restored default.
            Glide.with(mContext).load((String) null).into(holder.iconIv);
            holder.iconIv.setBackground(holder.defaultBg);
            holder.iconIv.setScaleType(holder.defaultScale);
            holder.iconIv.setImageDrawable(holder.defaultImage);
        }

         holder.cameraNameTv.setText(list.get(i).getChannelName());
        return cameraListItem;

    }

    /**
     * Holds the tile's views and the icon's inflated defaults, which are used to undo a picture
     * load.
     */
    public class ViewHolder {

        public ImageView iconIv;
        public ImageView isoline;
        public TextView cameraNameTv;
        public RelativeLayout layout;
        public ImageView icon_bg;
        public Drawable defaultBg;
        public ImageView.ScaleType defaultScale;
        public Drawable defaultImage;
    }


}
