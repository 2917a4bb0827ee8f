/*
 * Lists image folders, one row each, with a thumbnail of the folder's top image, its name and its
 * image count in parentheses. Rows reuse convertView, and child views are looked up through
 * ViewHolder.get. A missing file or a failed image load shows a placeholder drawable.
 */
package com.jalmenex.project.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ImageBean;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.ViewHolder;
import com.jalmenex.project.view.IM.MyImageView;

import java.io.File;
import java.util.List;

public class AlbumListAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    private Activity mContext;
    private List<ImageBean> list;
    private Point mPoint = new Point(0, 0);

    public AlbumListAdapter(Activity context, List<ImageBean> list, float pixel) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The list must not be null; an empty list gives zero rows.
        if (list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ImageBean mFolderBean = list.get(i);
        String path = mFolderBean.getTopImagePath();

        if (convertView == null) {
            // Inflated without a parent and only when no recycled view exists.
            convertView = mInflater.inflate(R.layout.item_pick_picture_total, null);
        }
        final MyImageView mImageView = (MyImageView) ViewHolder.get(convertView, R.id.group_image);
        TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.group_title);
        TextView tvCounts = (TextView) ViewHolder.get(convertView, R.id.group_count);
        tvTitle.setText(mFolderBean.getFolderName());
        // A folder with 12 images shows "(12)".
        tvCounts.setText("(" + Integer.toString(mFolderBean.getImageCounts()) + ")");

        File file = new File(path);
        // Only an existing regular file goes to the image helper; a missing path, a directory or
        // any exception while loading shows jmui_picture_not_found.
        if (file.exists() && file.isFile()) {

            try {
                DisPlayImgHelper.displayBlendImg(mContext, mImageView, path);
            } catch (Exception e) {
                mImageView.setImageResource(R.drawable.jmui_picture_not_found);
            }
        } else {
            mImageView.setImageResource(R.drawable.jmui_picture_not_found);
        }

        return convertView;
    }
}
