/*
 * Serves a ViewPager with one zoomable PhotoView page per image string, loaded as local or remote
 * according to the isLocal flag fixed at construction. setData swaps the list and notifies the
 * pager. Because getItemPosition always returns POSITION_NONE, that notification makes the pager
 * drop and rebuild every page rather than keep old ones.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.jalmenex.project.R;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.photoview.PhotoView;

import java.util.ArrayList;

public class ImageGalleryPageAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Overwritten by each instantiateItem call, so these two fields refer only to the most
     * recently built page, not to the page on screen.
     */
    private LinearLayout imgs;
    private PhotoView imageView;
    private boolean isLocal;

    public ImageGalleryPageAdapter(Context context,boolean isLocal) {
        this.context = context;
        this.isLocal = isLocal;
    }

    public void setData(ArrayList<String> images){
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size()>0?images.size():0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String imageUrl = images.get(position);
        View view = View.inflate(context, R.layout.item_image_gallery, null);
        imgs = (LinearLayout) view.findViewById(R.id.imgs_gallery);
        imageView = new PhotoView(false, context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imgs.addView(imageView);
        imageView.setZoomable(true);
        // Both branches differ only in the final boolean handed to the helper.
        if(isLocal){
            DisPlayImgHelper.displayImg(context, imageView, imageUrl,true);
        }else{
            DisPlayImgHelper.displayImg(context, imageView, imageUrl,false);
        }
        // The inflated view is also the page key: isViewFromObject compares it by identity and
        // destroyItem removes it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
