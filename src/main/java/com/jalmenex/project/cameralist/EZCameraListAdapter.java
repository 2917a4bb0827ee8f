/*
 * Binds a list of Camerainfo entries to list rows, reusing row views through a ViewHolder kept in
 * each view's tag. For a row with status 1 the isoline icon is hidden and the picture at picUrl is
 * loaded with Glide; otherwise, or when there is no usable picture, resetIcon puts back the icon,
 * background and scale type captured when the row was inflated. Tapping a row starts
 * EZRealPlayActivityOne for result with that row's entry.
 */
package com.jalmenex.project.cameralist;

import android.app.Activity;
import android.content.Intent;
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
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class EZCameraListAdapter extends BaseAdapter {
    private static final String TAG = "CameraListAdapter";
    private Activity mContext = null;
    private List<EZDeviceInfo> mCameraInfoList = null;
    private List<Camerainfo> list = new ArrayList<>();

    private ExecutorService mExecutorService = null;
    private OnClickListener mListener;
    public Map<String, EZDeviceInfo> mExecuteItemMap = null;

    /**
     * Stores the given reference rather than a copy and refreshes the view; the activity passes
     * the same mlist it gave the constructor.
     */
    public void setlist(List<Camerainfo> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onPlayClick(BaseAdapter adapter, View v, int position);

    }

    public EZCameraListAdapter(Activity context, List<Camerainfo> list) {
        mContext = context;
        this.list = list;
        this.mCameraInfoList = new ArrayList<>();

        mExecuteItemMap = new HashMap<String, EZDeviceInfo>();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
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
        // The row position doubles as the id, so ids do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cameralist_small_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.item_icon);
            // Defaults are read right after inflation, before any Glide load, so they are the
            // layout's own values that resetIcon later restores on recycled rows.
            holder.defaultIcon = holder.iconIv.getDrawable();
            holder.defaultBackground = holder.iconIv.getBackground();
            holder.defaultScaleType = holder.iconIv.getScaleType();
            holder.isoline = (ImageView) convertView.findViewById(R.id.is_online);
            holder.cameraNameTv = (TextView) convertView.findViewById(R.id.camera_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so each branch sets the image, background and scale type; otherwise a
        // row could keep the picture or FIT_XY scale of the entry it last showed.
        if (list.get(position).getStatus() == 1) {
            holder.isoline.setVisibility(View.GONE);
            // A null picUrl, or one containing "homeDevice.jpeg", falls through to the default
            // icon instead of a network load.
            if (list.get(position).getPicUrl() != null && !list.get(position).getPicUrl().contains("homeDevice.jpeg")) {
                // Clearing the background and stretching with FIT_XY makes the loaded picture fill
                // the view; resetIcon undoes both.
                holder.iconIv.setBackground(null);
                holder.iconIv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext).load(list.get(position).getPicUrl()).placeholder(R.mipmap.img_unidentified).into(holder.iconIv);

            } else {
                resetIcon(holder);
            }
        } else {
            holder.isoline.setVisibility(View.VISIBLE);
            resetIcon(holder);
        }
        holder.cameraNameTv.setText(list.get(position).getChannelName());
        // The listener is replaced on every bind, so a recycled row opens the entry at its current
        // position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the live view for the tapped camera
                Intent intent = new Intent(mContext, EZRealPlayActivityOne.class);
                // The entry goes into the Intent as a Serializable extra, and the result returns
                // to the activity under EZCameraListActivity.REQUEST_CODE.
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", (Serializable) list.get(position));
                mContext.startActivityForResult(intent, EZCameraListActivity.REQUEST_CODE);
            }

        });
        return convertView;
    }

    private void resetIcon(ViewHolder holder) {
        // A null model replaces any pending request on this view and shows the layout's icon.
        Glide.with(mContext).load((String) null).placeholder(holder.defaultIcon).into(holder.iconIv);
        // Restores what the picture branch changed, using the values captured at inflation.
        holder.iconIv.setBackground(holder.defaultBackground);
        holder.iconIv.setScaleType(holder.defaultScaleType);
    }

    public static class ViewHolder {
        public ImageView iconIv;
        public TextView cameraNameTv;

        public RelativeLayout layout;
        public ImageView isoline;
        public android.graphics.drawable.Drawable defaultIcon;
        public android.graphics.drawable.Drawable defaultBackground;
        public ImageView.ScaleType defaultScaleType;

        public ViewHolder() {
        }

    }
}
