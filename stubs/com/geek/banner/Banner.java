// Stand-in for the geek banner library (com.geek.banner), not served by Maven Central: a row of
// picture pages, one shown at a time (no automatic paging), each drawn by the banner loader; a tap
// reports the page shown.
package com.geek.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.geek.banner.loader.BannerEntry;
import com.geek.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    public abstract static class OnBannerSimplePagerListener {
        public void onPageSelected(int position) {
        }
    }

    private ImageLoader loader;
    private OnBannerClickListener clickListener;
    private OnBannerSimplePagerListener pagerListener;
    private final List<ImageView> pages = new ArrayList<>();
    private int current;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerLoader(ImageLoader loader) {
        this.loader = loader;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    public void setBannerPagerChangedListener(OnBannerSimplePagerListener listener) {
        this.pagerListener = listener;
    }

    /** Shows these pages, the first one in front. */
    public void loadImagePaths(List<? extends BannerEntry> entries) {
        removeAllViews();
        pages.clear();
        current = 0;
        for (int i = 0; i < entries.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (loader != null) {
                loader.loadView(getContext(), entries.get(i), i, page);
            }
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(position);
                    }
                }
            });
            // No page other than the first is ever made visible, so a tap always reports 0 and
            // onPageSelected fires once per load, with 0.
            page.setVisibility(i == 0 ? VISIBLE : GONE);
            pages.add(page);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (!pages.isEmpty() && pagerListener != null) {
            pagerListener.onPageSelected(0);
        }
    }
}
