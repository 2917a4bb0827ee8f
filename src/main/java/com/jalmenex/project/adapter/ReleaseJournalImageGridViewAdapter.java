/*
 * Backs a grid of chosen journal images. Each stored path is shown through DisPlayImgHelper,
 * followed by one trailing add cell. setData replaces the list, logs its size and redraws. When
 * the list holds IMG_MAX_COUNT paths, the add cell is still counted but hidden.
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
import com.jalmenex.project.utils.LogUtils;

import java.util.ArrayList;

/**
 * 文  件  名:  ReleaseJournalImageGridViewAdapter
 * 功     能:  日志多张图片上传适配器
 * 包     名:  com.jalmenex.project.adapter
 */
public class ReleaseJournalImageGridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list = new ArrayList<>();
    private LayoutInflater inflater;

    public ReleaseJournalImageGridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 上传的图片
     *
     * @param list
     */
    public void setData(ArrayList<String> list) {
        this.list = list;
        // The list passed in must not be null, since its size is read at once.
        LogUtils.e("数组的大小：" + this.list.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // The size is never negative, so this is always size + 1. For example, 3 paths give 4
        // cells, and the fourth is the add cell.
        return list.size() >= 0 ? list.size() + 1 : 1;

    }

    @Override
    public Object getItem(int position) {
        // The add cell's position equals the list size, so asking for its item throws
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {   //初始化Item布局
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_release_task_grid, null);
            holder.taskImage = (ImageView) convertView.findViewById(R.id.item_release_task_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is reset on each bind, because a recycled cell may have been hidden as a
        // full-list add cell.
        holder.taskImage.setVisibility(View.VISIBLE);
        // An empty list has only cell 0. The add icon is set as its background and any image from
        // a recycled view is cleared.
        if (list.size() == 0) {//  如果listSize是0的时候，添加一个加号
            if (position == 0) {
                holder.taskImage.setImageDrawable(null);
                holder.taskImage.setBackgroundResource(R.mipmap.add_release_icon);
            }
        } else {
            if (position == list.size()) {
                holder.taskImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.add_release_icon));
                // With IMG_MAX_COUNT paths, the add cell falls at that same position and is hidden
                // rather than removed from the count.
                if (position == Constants.IMG_MAX_COUNT) {
                    holder.taskImage.setVisibility(View.GONE);
                }
            } else {
                showImage(holder.taskImage, list.get(position));
            }
        }
        return convertView;
    }

    private void showImage(ImageView iv, String smallImg) {
        DisPlayImgHelper.displayImg(context, iv, smallImg, true);
    }

    private class ViewHolder {
        ImageView taskImage;
    }
}
