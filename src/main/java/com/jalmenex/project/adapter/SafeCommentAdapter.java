/*
 * Backs a list of comments, each row showing the commenter's avatar, name, time, position, text
 * and an optional strip of images. setData swaps in a new list and refreshes it. When the list is
 * empty, getCount still reports one row so getView can draw an empty-state placeholder in it. Each
 * bound row splits its comment's image string on "|" into the shared imgList and hands that list
 * to the MultiImageView. An image tap re-splits the same comment's string and opens
 * ImageGalleryActivity at the tapped index with those URLs.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.bean.CommentListResultInfo;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.MultiImageView;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

/**
 * 安全评论adapter
 */
public class SafeCommentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Separator between image URLs in a comment's images string; String.split takes a regex in
     * which "|" means alternation, so it is escaped with a backslash before splitting.
     */
    private final String separator = "|";
    /**
     * One list shared by every row: getView and each image tap clear and refill it from the
     * current comment's images string, so its contents belong to whichever comment was most
     * recently bound or tapped.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Replaced by reference in setData, not copied; it starts empty so the adapter shows the
     * placeholder row before any data arrives.
     */
    private ArrayList<CommentListResultInfo> list = new ArrayList<>();

    public SafeCommentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the new list and triggers a redraw; the caller's list object is the one read on
     * later binds and taps.
     */
    public void setData(ArrayList<CommentListResultInfo> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports one row for an empty list so the empty-state placeholder has a row to render in;
        // e.g. 0 comments give 1 row, 5 comments give 5.
        return list.size() > 0 ? list.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so code that asks this adapter for an item gets no
        // comment object.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the holder caches the looked-up views so recycled rows
            // skip findViewById.
            convertView = inflater.inflate(R.layout.item_safe_comment, null);
            holder.head = (XRoundAngleImageView) convertView.findViewById(R.id.comment_head);
            holder.comment_project_name = (TextView) convertView.findViewById(R.id.comment_project_name);
            holder.commnent_time = (TextView) convertView.findViewById(R.id.comment_time);
            holder.comment_position = (TextView) convertView.findViewById(R.id.comment_position);
            holder.commnet_commnet_content = (TextView) convertView.findViewById(R.id.comment_content);
            holder.comment_multi_image = (MultiImageView) convertView.findViewById(R.id.comment_multi_img);
            holder.commentParent = convertView.findViewById(R.id.comment_parent);
            holder.emptyParent = convertView.findViewById(R.id.empty);
            holder.emptyImg = (ImageView) convertView.findViewById(R.id.empty_icon);
            holder.emptyText = (TextView) convertView.findViewById(R.id.empty_msg);
            holder.project_group=(LinearLayout)convertView.findViewById(R.id.project_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Real comments and the placeholder share one layout, so each branch sets the visibility
        // of all three sections, since a recycled view may last have shown the other state.
        if(list!=null&&list.size()>0){
            holder.commentParent.setVisibility(View.VISIBLE);
            holder.project_group.setVisibility(View.VISIBLE);
            holder.emptyParent.setVisibility(View.GONE);
            CommentListResultInfo info = list.get(position);
            holder.comment_project_name.setText(info.getUserName());
            holder.commnent_time.setText(info.getCreateDate());
            holder.comment_position.setText(info.getPosition());
            holder.commnet_commnet_content.setText(info.getRemarks());
            String headImg = info.getHeadImg();
            // The avatar is loaded only when a URL is present.
            if (!TextUtils.isEmpty(headImg)) {
                DisPlayImgHelper.displayBlendImg(context, holder.head, headImg);
            }
            String images = info.getImages();
            // Example: "a.jpg|b.jpg" splits into two entries and "a.jpg" alone becomes one; an
            // empty or null string empties the list and hides the image strip.
            if (!TextUtils.isEmpty(images)) {
                if (imgList.size() > 0) imgList.clear();
                if (images.contains(separator)) {
                    String[] split = images.split("\\" + separator);
                    for (int i = 0; i < split.length; i++) {
                        imgList.add(split[i]);
                    }
                } else {
                    imgList.add(images);
                }
            } else {
                if (imgList.size() > 0) imgList.clear();
                holder.comment_multi_image.setVisibility(View.GONE);
            }
            // The strip is shown only when at least one URL was parsed; this also re-shows it on a
            // recycled row that was hidden for an image-less comment.
            if (imgList.size() > 0) {
                holder.comment_multi_image.setVisibility(View.VISIBLE);
                holder.comment_multi_image.setList(imgList);
            }
            // The tap listener is reattached on every bind so it captures this row's position
            // rather than the one the recycled view held before.
            setClick(holder, position);
        }else{
            holder.commentParent.setVisibility(View.GONE);
            holder.project_group.setVisibility(View.GONE);
            holder.emptyParent.setVisibility(View.VISIBLE);
            // Stretches the placeholder to fill its row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.emptyParent.setLayoutParams(params);
            holder.emptyText.setText("暂时没有评论");
            holder.emptyImg.setImageResource(R.mipmap.no_joural);
        }
        return convertView;
    }


    /**
     * Handles image taps for the comment at index: it rebuilds imgList from that comment instead
     * of reusing the shared list, which another row may have refilled since binding, then opens
     * the gallery at the tapped image's position.
     */
    private void setClick(ViewHolder holder, int index) {
        holder.comment_multi_image.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String images = list.get(index).getImages();
                if (!TextUtils.isEmpty(images)) {
                    if (imgList.size() > 0) imgList.clear();
                    if (images.contains(separator)) {
                        String[] split = images.split("\\" + separator);
                        for (int i = 0; i < split.length; i++) {
                            imgList.add(split[i]);
                        }
                    } else {
                        imgList.add(images);
                    }
                } else {
                    if (imgList.size() > 0) imgList.clear();
                }
                gotoGalleyImage(position, imgList);
            }
        });
    }

    /**
     * Caches a row's child views in the view's tag; some fields serve the comment section and the
     * rest the empty-state section.
     */
    class ViewHolder {
        XRoundAngleImageView head;
        TextView comment_project_name;
        TextView commnent_time;
        TextView comment_position;
        TextView commnet_commnet_content;
        MultiImageView comment_multi_image;
        View commentParent;
        View emptyParent;
        ImageView emptyImg;
        TextView emptyText;
        LinearLayout project_group;
    }

    /**
     * Launches the gallery with extras for the start index, the URL list, a type of 2 and local
     * set to false.
     */
    private void gotoGalleyImage(int index, ArrayList<String> list) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", 2);
        intent.putExtra("list", list);
        intent.putExtra("local", false);
        context.startActivity(intent);
    }
}
