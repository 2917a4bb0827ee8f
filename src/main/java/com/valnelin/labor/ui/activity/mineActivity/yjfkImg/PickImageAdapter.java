/*
 * Grid adapter for picking photos from local file paths. Each cell loads its file into an image
 * view through Universal Image Loader, and a tap adds the path to mSelectedImage or removes it,
 * capped at maxCount. mSelectedImage is the only selection state and starts as a copy of the
 * caller's preselected paths. Every change reports the new size through SelectImgNumCallback so
 * the host can update its counter, and the host reads the final list with getmSelectedImage.
 */
package com.valnelin.labor.ui.activity.mineActivity.yjfkImg;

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
import com.valnelin.labor.R;
import com.valnelin.labor.dialog.interf.SelectImgNumCallback;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PickImageAdapter extends CommonAdapter<String> {
    DisplayImageOptions options;
    private SelectImgNumCallback callback;
    /**
     * Chosen paths in tap order; a path is added only when contains is false, so it cannot appear
     * twice.
     */
    public List<String> mSelectedImage = new LinkedList<String>();
    //定义最多选中的数量
    private int maxCount = 0;
    /**
     * count becomes maxCount; with 0, every tap on an unselected cell takes the limit branch and
     * only shows the toast.
     */
    public PickImageAdapter(Context context, List<String> mDatas, ArrayList<String> selectedImages, int itemLayoutId, int count, SelectImgNumCallback callback) {
        super(context, mDatas, itemLayoutId);
        this.maxCount = count;
        this.callback = callback;
        // Paths are copied one by one into a new list, so removing a selection never alters the
        // caller's list.
        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                mSelectedImage.add(selectedImages.get(i));
            }
        }
    }

    @Override
    public void convert(ViewHolder helper, final String item, int position) {
        // 设置选中标记
        if (mSelectedImage.size() > 0) {
            for (int i = 0; i < mSelectedImage.size(); i++) {
                if (mSelectedImage.get(i).equals(item)) {
                    helper.setImageResource(R.id.id_item_select, R.mipmap.contacts_choosed);
                } else {
                    helper.setImageResource(R.id.id_item_select, R.mipmap.contacts_unchoosed);
                }
            }
        } else {
            helper.setImageResource(R.id.id_item_select, R.mipmap.contacts_unchoosed);
        }


        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);

        // Builds the process-wide loader setup: a 2 MB weak-reference memory cache, an 80 MB disk
        // cache, 3 threads, newest requests first (LIFO), and 5 s connect and 30 s read timeouts.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .memoryCacheExtraOptions(480, 800)
                //最大线程数
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(80 * 1024 * 1024) // 80 Mb sd卡(本地)缓存的最大值
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(mContext, 5 * 1000, 30 * 1000))
                .build();
        //初始化加载
        ImageLoader.getInstance().init(config);
        // Cells show a gray color while loading, for an empty path or on failure. Bitmaps are
        // decoded as RGB_565, 2 bytes per pixel instead of 4, and cached on disk but not in
        // memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.txt_gray_bit)
                //设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.color.txt_gray_bit)
                //设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.color.txt_gray_bit)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(50)
                //是否缓存到内存
                .cacheInMemory(false)
                //是否缓存到本地
                .cacheOnDisk(true)
                // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(false)
                // 设置图片的显示方式
                .displayer(new SimpleBitmapDisplayer())
                .build();
        ImageLoader.getInstance().displayImage("file://" + item, mImageView, options);
        mImageView.setColorFilter(null);

        // At the limit, a selected item can still be deselected, but an unselected one only
        // triggers a toast; below the limit a tap toggles the item. Example: with maxCount 3 and
        // three items chosen, tapping a fourth shows 最多选择3张照片, while tapping one of the three
        // calls selectCount(2).
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //已达到最多选择数量,只能取消选择
                if (mSelectedImage.size() >= maxCount) {
                    if (mSelectedImage.contains(item)) {
                        mSelectedImage.remove(item);
                        mSelect.setImageResource(R.mipmap.contacts_unchoosed);
                        mImageView.setColorFilter(null);
                        callback.selectCount(mSelectedImage.size());
                    }else {
                        CommonUtilsKt.showShortToast(mContext,"最多选择"+maxCount+"张照片");
                    }
                }else{
                    //已经选择过该图片
                    if (mSelectedImage.contains(item)) {
                        mSelectedImage.remove(item);
                        mSelect.setImageResource(R.mipmap.contacts_unchoosed);
                        mImageView.setColorFilter(null);
                        callback.selectCount(mSelectedImage.size());
                    } else {
                        //未选择该图片
                        mSelectedImage.add(item);
                        mSelect.setImageResource(R.mipmap.contacts_choosed);
                        // #77000000 is black at alpha 0x77, about 47%, laid over the thumbnail to
                        // mark it as chosen.
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                        callback.selectCount(mSelectedImage.size());
                    }
                }
            }
        });
        // Reapplies the chosen icon and dim overlay for items already selected, overriding the
        // marks set earlier in this method.
        if (mSelectedImage.contains(item)) {
            mSelect.setImageResource(R.mipmap.contacts_choosed);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    /**
     * Returns the live list and not a copy, so the caller sees later taps unless it copies the
     * list.
     */
    public List<String> getmSelectedImage(){
        return mSelectedImage;
    }
}
