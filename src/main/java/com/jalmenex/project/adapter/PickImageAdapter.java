/*
 * Shows local image paths in a CommonAdapter grid and lets the user pick up to maxCount of them. A
 * tap on an image toggles it in mSelectedImage, switches the check icon, darkens or clears the
 * picture, and reports the new count through SelectImgNumCallback. The selection is seeded from
 * the caller's list and read back through getmSelectedImage.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.SelectImgNumCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PickImageAdapter extends CommonAdapter<String> {

    /**
     * Selected paths in the order they were picked. The list is public and getmSelectedImage
     * returns it directly, so outside changes affect the adapter's state.
     */
    public List<String> mSelectedImage = new LinkedList<String>();
    private int maxCount = 0;
    private SelectImgNumCallback callback;
    public PickImageAdapter(Context context, List<String> mDatas, ArrayList<String> selected, final int layoutId, final int maxCount,final SelectImgNumCallback selectImgNumCallback)
    {
        super(context, mDatas, layoutId);
        this.maxCount = maxCount;
        this.callback = selectImgNumCallback;
        // selected must be non-null; its paths are copied one by one into this adapter's own list.
        if(selected.size() > 0){
            for (int i = 0; i < selected.size(); i++) {
                mSelectedImage.add(selected.get(i));
            }
        }
    }

    /**
     * Rebuilt on every convert call.
     */
    DisplayImageOptions options ;
    @Override
    public void convert(final ViewHolder helper, final String item,int position)
    {
        // The loop leaves the icon set by the last entry it compares. The check at the end of
        // convert then sets the chosen icon for any match, so together they show the right icon.
        if(mSelectedImage.size() > 0){
            for (int i = 0; i < mSelectedImage.size(); i++) {
                if(mSelectedImage.get(i).equals(item)){
                    helper.setImageResource(R.id.id_item_select,R.mipmap.contacts_choosed);
                }else{
                    helper.setImageResource(R.id.id_item_select,R.mipmap.contacts_unchoosed);
                }
            }
        }else{
            helper.setImageResource(R.id.id_item_select,R.mipmap.contacts_unchoosed);
        }

        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
        // Built and passed to ImageLoader.init on every bind: 3 threads, LIFO queue, 2 MB weak
        // memory cache, 80 MB disk cache, 5 s connect and 30 s read timeouts.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(80 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(mContext, 5 * 1000, 30 * 1000))
                .build();
        ImageLoader.getInstance().init(config);

        // Shows a gray placeholder while loading, for an empty path and on failure. Images are
        // cached on disk only and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.txt_gray_bit)
                .showImageForEmptyUri(R.color.txt_gray_bit)
                .showImageOnFail(R.color.txt_gray_bit)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(50)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(false)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        ImageLoader.getInstance().displayImage("file://"+item, mImageView,options);
        // Clears any darkening left from a recycled row; the check at the end of convert applies
        // it again if this path is selected.
        mImageView.setColorFilter(null);

        //设置ImageView的点击事件
        mImageView.setOnClickListener(new View.OnClickListener()
        {
            //选择，则将图片变暗，反之则反之
            @Override
            public void onClick(View v)
            {
                // At the limit, a tap can only deselect. With maxCount 9 and 9 picked, tapping a
                // new image shows "最多选择9张照片" and changes nothing; with maxCount 0, no image can
                // ever be added.
                if(mSelectedImage.size() >= maxCount){
                    if (mSelectedImage.contains(item))
                    {
                        mSelectedImage.remove(item);
                        mSelect.setImageResource(R.mipmap.contacts_unchoosed);
                        mImageView.setColorFilter(null);
                        callback.selectCount(mSelectedImage.size());
                    } else
                    {
                        CommonUtilsKt.showShortToast(mContext,"最多选择" + maxCount + "张照片");
                    }
                }else{
                    // Below the limit, a tap toggles the image. Selecting adds a translucent black
                    // filter, and every change passes the new count to the callback.
                    if (mSelectedImage.contains(item))
                    {
                        mSelectedImage.remove(item);
                        mSelect.setImageResource(R.mipmap.contacts_unchoosed);
                        mImageView.setColorFilter(null);
                        callback.selectCount(mSelectedImage.size());
                    } else
                    {
                        mSelectedImage.add(item);
                        mSelect.setImageResource(R.mipmap.contacts_choosed);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                        callback.selectCount(mSelectedImage.size());
                    }
                }

            }
        });

        // Restores the chosen icon and the darkening for a selected path after the reset above.
        if (mSelectedImage.contains(item))
        {
            mSelect.setImageResource(R.mipmap.contacts_choosed);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<String> getmSelectedImage(){

        return mSelectedImage;
    }


}
