/*
 * Binds comments into rows that show the commenter's name, time, position, remark text, avatar and
 * a strip of images. When there are no comments, a single empty-state row is drawn instead.
 * getCount reports at least one row, and getView chooses between the comment layout and the empty
 * layout by list size. Image fields separated by '|' are split into one shared imgList. That list
 * is rebuilt for each bound row and rebuilt again on an image tap before the gallery activity
 * opens.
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

public class QualityCommentAdapter extends BaseAdapter {
    /**
     * Starts empty so that getCount and getView work before setData is called. In that state the
     * empty-state row is shown.
     */
    private ArrayList<CommentListResultInfo> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * One list object serves every row, so it always holds the images of the row bound or tapped
     * most recently. It is therefore rebuilt from the comment's string each time rather than kept
     * per row.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    public QualityCommentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Passing an empty list switches the adapter to the single empty-state row.
     */
    public void setData(ArrayList<CommentListResultInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero comments still yields one row for the empty-state view, while three comments yield
        // three rows.
        return list.size() > 0 ? list.size() : 1;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_quality_comment, null);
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
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            holder.commentParent.setVisibility(View.VISIBLE);
            holder.emptyParent.setVisibility(View.GONE);
            CommentListResultInfo info = list.get(index);
            holder.comment_project_name.setText(info.getUserName());
            holder.commnent_time.setText(info.getCreateDate());
            holder.comment_position.setText(info.getPosition());
            holder.commnet_commnet_content.setText(info.getRemarks());
            String headImg = info.getHeadImg();
            // The avatar is loaded only when a head-image path is present.
            if (!TextUtils.isEmpty(headImg)) {
                DisPlayImgHelper.displayBlendImg(context, holder.head, headImg);
            }

            String images = info.getImages();
            if (!TextUtils.isEmpty(images)) {
                if (imgList.size() > 0) {
                    imgList.clear();
                }
                // split takes a regular expression, so the pipe is escaped. For example,
                // "a.jpg|b.jpg" becomes two entries, while "a.jpg" becomes one.
                if (images.contains("|")) {
                    String[] ss = images.split("\\|");
                    for (int i = 0; i < ss.length; i++) {
                        imgList.add(ss[i]);
                    }
                } else {
                    imgList.add(images);
                }
            } else {
                // With no images, the shared list is cleared and the strip is hidden so that a
                // recycled row shows no pictures.
                if (imgList.size() > 0) {
                    imgList.clear();
                }
                holder.comment_multi_image.setVisibility(View.GONE);
            }
            // The strip is shown and given the list only when at least one path was parsed.
            if (imgList.size() > 0) {
                holder.comment_multi_image.setVisibility(View.VISIBLE);
                holder.comment_multi_image.setList(imgList);
            }
            // The click listener is attached on every bind and captures this row's index.
            setClick(holder, index);
        } else {
            holder.commentParent.setVisibility(View.GONE);
            holder.emptyParent.setVisibility(View.VISIBLE);
            // The empty-state view is stretched to fill the parent so the placeholder occupies the
            // whole list area.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.emptyParent.setLayoutParams(params);
            holder.emptyText.setText("暂时没有评论");
            holder.emptyImg.setImageResource(R.mipmap.no_joural);
        }
        return convertView;
    }

    class ViewHolder {
        XRoundAngleImageView head;
        TextView comment_project_name;
        TextView commnent_time;
        TextView comment_position;
        TextView commnet_commnet_content;
        MultiImageView comment_multi_image;
        View commentParent, emptyParent;
        ImageView emptyImg;
        TextView emptyText;
    }

    /**
     * On a tap, the listener parses this row's image string again, because imgList may by then
     * hold another row's images. It then opens the gallery at the tapped position.
     */
    private void setClick(ViewHolder holder, final int index) {
        holder.comment_multi_image.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String images = list.get(index).getImages();
                if (!TextUtils.isEmpty(images)) {
                    if (imgList.size() > 0) {
                        imgList.clear();
                    }
                    if (images.contains("|")) {
                        String[] ss = images.split("\\|");
                        for (int i = 0; i < ss.length; i++) {
                            imgList.add(ss[i]);
                        }
                    } else {
                        imgList.add(images);
                    }
                } else {
                    if (imgList.size() > 0) {
                        imgList.clear();
                    }
                }
                gotoGalleyImage(position, imgList);
            }
        });
    }
    /**
     * Starts ImageGalleryActivity with the tapped position as "index", the paths as "list", a
     * fixed "type" of 2 and "local" set to false. The ArrayList goes into the intent as a
     * Serializable extra.
     */
    private void gotoGalleyImage(int position, ArrayList<String> imgList) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("type", 2);
        intent.putExtra("list", imgList);
        intent.putExtra("local", false);
        context.startActivity(intent);
    }
}
