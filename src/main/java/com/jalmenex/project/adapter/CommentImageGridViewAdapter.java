/*
 * setData swaps in the picture paths and redraws. getCount and getView then treat the cell right
 * after the last picture as the add cell, which exists only while the number of pictures is below
 * the limit.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;

import java.util.ArrayList;

/**
 * Grid of the pictures picked for a comment, with an add cell after them until the limit
 * (Constants.IMG_MAX_COUNT) is reached.
 */
public class CommentImageGridViewAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<String> list = new ArrayList<>();
    private final LayoutInflater inflater;

    public CommentImageGridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<String> list) {
        // Keeps the caller's list itself rather than a copy.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 3 pictures and a higher limit, the grid has 4 cells. Once the pictures reach the
        // limit, there are exactly limit cells and no add cell, and pictures past the limit are
        // not shown.
        return list.size() >= Constants.IMG_MAX_COUNT ? Constants.IMG_MAX_COUNT : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment_image_grid, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.item_comment_image);
        // This is true only for the add cell, because at the limit every position is below
        // list.size().
        if (position == list.size()) {
            image.setImageResource(R.mipmap.iv_add);
        } else {
            Glide.with(context).load(list.get(position)).into(image);
        }
        return convertView;
    }
}
