/*
 * Binds product comments into rows: the author's name, a dot-separated date, the comment text, an
 * avatar, and up to five attached pictures taken from one comma-separated URL string. Each bind
 * first hides all five picture slots, then reveals and loads one slot per URL in order, so a
 * recycled row never keeps another comment's pictures. Paging comes from LoadMoreModule, and the
 * class is also an item click listener that treats a clicked position as an index into imgList and
 * forwards that URL to OnPictureClickListener.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnelin.labor.R;
import com.valnelin.labor.response.GoodsCommentResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentRVAdapter extends BaseQuickAdapter<GoodsCommentResponse.ListBean, BaseViewHolder> implements LoadMoreModule, OnItemClickListener {
    private List<GoodsCommentResponse.ListBean> mData;

    public CommentRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCommentResponse.ListBean item) {
        if (item != null) {
            mData = getData();
            // The pattern gives a four-digit year, a two-digit month and a two-digit day separated
            // by dots, and a new formatter is built on every bind.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            helper.setText(R.id.item_comment_tv_name, item.getCommentUser())
                    .setText(R.id.item_comment_tv_date, sdf.format(new Date(item.getCommentDate())))
                    .setText(R.id.item_comment_tv_content, item.getComment());

            ImageView headImageView = helper.getView(R.id.item_comment_iv_head);
            Glide.with(getContext())
                    .load(item.getVerifyFace())
                    .error(R.mipmap.img_user)//异常时候显示的图片
                    .fallback(R.mipmap.img_user)//url为空的时候,显示的图片
                    .into(headImageView);

            ImageView pictureOneImageView = helper.getView(R.id.item_comment_iv_picture_one);
            ImageView pictureTwoImageView = helper.getView(R.id.item_comment_iv_picture_two);
            ImageView pictureThreeImageView = helper.getView(R.id.item_comment_iv_picture_three);
            ImageView pictureFourImageView = helper.getView(R.id.item_comment_iv_picture_four);
            ImageView pictureFiveImageView = helper.getView(R.id.item_comment_iv_picture_five);
            // Every slot is hidden before any is shown; without this reset, a recycled row that
            // last showed four pictures would keep slots three and four visible for a comment with
            // only two.
            pictureOneImageView.setVisibility(View.GONE);
            pictureTwoImageView.setVisibility(View.GONE);
            pictureThreeImageView.setVisibility(View.GONE);
            pictureFourImageView.setVisibility(View.GONE);
            pictureFiveImageView.setVisibility(View.GONE);
            // TextUtils.isEmpty is true for null as well as for an empty string, so a comment with
            // no images ends with every slot hidden.
            if(!TextUtils.isEmpty(item.getCommentImage())){
                // String.split drops trailing empty strings, so "a.jpg,b.jpg," yields two entries
                // and fills only slots one and two.
                String[] images = item.getCommentImage().split(",");
                // The index i picks the slot, and the switch has no case past 4, so a sixth URL
                // and any after it are ignored.
                for (int i = 0; i < images.length; i++) {
                    switch (i) {
                        case 0:
                            pictureOneImageView.setVisibility(View.VISIBLE);
                            Glide.with(getContext())
                                    .load(images[i])
                                    .error(R.mipmap.img_default_shop)//异常时候显示的图片
                                    .fallback(R.mipmap.img_default_shop)//url为空的时候,显示的图片
                                    .into(pictureOneImageView);
                            break;
                        case 1:
                            pictureTwoImageView.setVisibility(View.VISIBLE);
                            Glide.with(getContext())
                                    .load(images[i])
                                    .error(R.mipmap.img_default_shop)//异常时候显示的图片
                                    .fallback(R.mipmap.img_default_shop)//url为空的时候,显示的图片
                                    .into(pictureTwoImageView);
                            break;
                        case 2:
                            pictureThreeImageView.setVisibility(View.VISIBLE);
                            Glide.with(getContext())
                                    .load(images[i])
                                    .error(R.mipmap.img_default_shop)//异常时候显示的图片
                                    .fallback(R.mipmap.img_default_shop)//url为空的时候,显示的图片
                                    .into(pictureThreeImageView);
                            break;
                        case 3:
                            pictureFourImageView.setVisibility(View.VISIBLE);
                            Glide.with(getContext())
                                    .load(images[i])
                                    .error(R.mipmap.img_default_shop)//异常时候显示的图片
                                    .fallback(R.mipmap.img_default_shop)//url为空的时候,显示的图片
                                    .into(pictureFourImageView);
                            break;
                        case 4:
                            pictureFiveImageView.setVisibility(View.VISIBLE);
                            Glide.with(getContext())
                                    .load(images[i])
                                    .error(R.mipmap.img_default_shop)//异常时候显示的图片
                                    .fallback(R.mipmap.img_default_shop)//url为空的时候,显示的图片
                                    .into(pictureFiveImageView);
                            break;
                    }
                }
            }


        }
    }

    /**
     * Uses the position as an index into imgList and passes the URL found there to listener; a
     * position at or past the list's size does nothing.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (imgList != null && imgList.size() > position) {
            String url = imgList.get(position);
            listener.onPictureClick(url);
        }
    }

    /**
     * URLs that onItemClick looks up by click position.
     */
    private List<String> imgList;
    private OnPictureClickListener listener;

    /**
     * Callback that receives the URL of a tapped picture from onItemClick.
     */
    interface OnPictureClickListener {
        void onPictureClick(String url);
    }


}
