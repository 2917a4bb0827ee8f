/*
 * Backs a grid of chosen task images, showing each path through DisPlayImgHelper followed by an
 * add cell. Unlike the journal grid, the cell count stops at IMG_MAX_COUNT, so the add cell drops
 * out once the list is full. getItem and getItemId carry no data, so callers work from positions.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.utils.DisPlayImgHelper;

import java.util.ArrayList;

/**
 * 多图片上传适配器
 */
public class ReleaseTaskImageGridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list = new ArrayList<>();
    private LayoutInflater inflater;

    public ReleaseTaskImageGridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Below the cap, 3 paths give 4 cells with the add cell last. At the cap, the count equals
        // the list size and no add cell is produced.
        return list.size() == Constants.IMG_MAX_COUNT ? (Constants.IMG_MAX_COUNT) : (list.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        // Every position returns a null item and an id of 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_release_task_grid, null);
            holder.showImage = (ImageView) convertView.findViewById(R.id.item_release_task_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the position one past the last path reaches this branch, and it shows the add
        // drawable.
        if (position == list.size()) {//  最后一项显示加号

            holder.showImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.add_release_icon));

            if (position == Constants.IMG_MAX_COUNT) {
                holder.showImage.setVisibility(View.GONE);
            }
        } else {
            // Positions below the size show the stored path.
            showImage(holder.showImage, list.get(position));
        }

        return convertView;
    }

    private void showImage(ImageView iv, String smallImg) {
        DisPlayImgHelper.displayImg(context, iv, smallImg, true);
    }

    private class ViewHolder {
        ImageView showImage;
    }
}
