/*
 * Binds comment records to list rows, each showing the commenter's name, time, position and text,
 * an avatar, and a grid of images parsed from one "|"-separated string. Every bind parses the
 * images into a single shared list. Tapping an image parses them again, so the gallery started by
 * gotoGalleyImage gets the tapped row's images and the tapped index.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.bean.CommentListResultInfo;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.MultiImageView;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

public class ExamineCommentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced, not copied, by setData. getItem and getView index into it directly, so positions
     * must stay below its size.
     */
    private ArrayList<CommentListResultInfo> list = new ArrayList<>();
    /**
     * One buffer shared by every row. Each bind and each image tap clears it and refills it from
     * the current row's string, so it holds whichever row touched it last.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    public ExamineCommentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<CommentListResultInfo> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size() > 0 ? list.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Rows are inflated once and their views cached in a ViewHolder kept as the view's tag.
        // Recycled views reuse it, so every widget below is set again on each bind to avoid
        // showing an earlier row's data.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_examine_comment, null);
            viewHolder.head = (XRoundAngleImageView) convertView.findViewById(R.id.comment_head);
            viewHolder.comment_project_name = (TextView) convertView.findViewById(R.id.comment_project_name);

            viewHolder.commnent_time = (TextView) convertView.findViewById(R.id.comment_time);
            viewHolder.comment_position = (TextView) convertView.findViewById(R.id.comment_position);
            viewHolder.commnet_commnet_content = (TextView) convertView.findViewById(R.id.comment_content);
            viewHolder.comment_multi_image = (MultiImageView) convertView.findViewById(R.id.comment_multi_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CommentListResultInfo info = list.get(position);
        viewHolder.comment_project_name.setText(info.getUserName());
        viewHolder.commnent_time.setText(info.getCreateDate());
        viewHolder.comment_position.setText(info.getPosition());
        viewHolder.commnet_commnet_content.setText(info.getContent());

        String head = info.getHeadImg();
        if (!TextUtils.isEmpty(head)) {
            DisPlayImgHelper.displayImg(context, viewHolder.head, head);
        } else {
            // Clearing the drawable stops a recycled row from keeping the previous comment's
            // avatar.
            viewHolder.head.setImageDrawable(null);
        }
        // images are stored as one string separated by "|"
        String imgStr = info.getImages();
        if (!TextUtils.isEmpty(imgStr)) {
            if (imgList.size() > 0) {
                imgList.clear();
            }
            if (imgStr.contains("|")) {
                String[] strPathArr;
                // split takes a regex, so the bar is escaped. "a.jpg|b.jpg" yields two paths.
                // Trailing empty pieces are dropped, so "a.jpg|" yields one, while "|a.jpg" keeps
                // a leading empty path.
                strPathArr = imgStr.split("\\|");
                for (int i = 0; i < strPathArr.length; i++) {
                    imgList.add(strPathArr[i]);
                }
            } else {
                imgList.add(imgStr);
            }
        } else {
            if (imgList.size() > 0) {
                imgList.clear();
            }
            viewHolder.comment_multi_image.setVisibility(View.GONE);
        }
        // The buffer has entries only when the string was non-empty; in that case the grid is
        // shown and handed the shared buffer, and an empty string left it hidden above.
        if (imgList.size() > 0) {
            viewHolder.comment_multi_image.setVisibility(View.VISIBLE);
            viewHolder.comment_multi_image.setList(imgList);
        }

        // The click listener is attached again on every bind so it captures this row's position,
        // not the one the recycled view last showed.
        setClick(viewHolder, position);
        return convertView;
    }

    private void setClick(ViewHolder viewHolder, final int position) {
        viewHolder.comment_multi_image.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // Parsed again because imgList may have been refilled by another row's bind since.
                // An empty string opens the gallery with an empty list.
                String imgStr = list.get(position).getImages();
                if (!TextUtils.isEmpty(imgStr)) {
                    if (imgList.size() > 0) {
                        imgList.clear();
                    }
                    if (imgStr.contains("|")) {
                        String[] strPathArr;
                        strPathArr = imgStr.split("\\|");
                        for (int i = 0; i < strPathArr.length; i++) {
                            imgList.add(strPathArr[i]);
                        }
                    } else {
                        imgList.add(imgStr);
                    }
                } else {
                    if (imgList.size() > 0) {
                        imgList.clear();
                    }
                }
                gotoGalleyImage(index, imgList);
            }
        });
    }

    private void gotoGalleyImage(int index, ArrayList<String> data) {
        // index is the tapped image within the grid, list carries the path strings as a
        // Serializable ArrayList, local is false and type is 2. startActivity is called without
        // FLAG_ACTIVITY_NEW_TASK, so the adapter's context is expected to be an Activity.
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", 2);
        intent.putExtra("list", data);
        intent.putExtra("local", false);
        context.startActivity(intent);
    }

    class ViewHolder {
        XRoundAngleImageView head;
        TextView comment_project_name;
        TextView commnent_time;
        TextView comment_position;
        TextView commnet_commnet_content;
        MultiImageView comment_multi_image;
    }
}
