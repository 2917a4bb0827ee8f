/*
 * Feeds a ViewPager2 with zoomable photos, one page per URL, each loaded with Glide into a
 * PhotoView. The parent's context is captured when a holder is created and reused when binding,
 * and tapping any photo hides the very pager passed to the constructor.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.valnelin.labor.R;

import java.util.List;

public class PhotoViewVPAdapter extends RecyclerView.Adapter<PhotoViewVPAdapter.ViewHolder> {

    private Context context;
    private final List<String> urls;
    private final ViewPager2 mViewPager;

    public PhotoViewVPAdapter(List<String> urls, ViewPager2 viewPager) {
        this.urls = urls;
        mViewPager = viewPager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for onBindViewHolder, which only runs on a holder that this method has already
        // created.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_magnify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding is skipped when the list is null or shorter than the position, which leaves the
        // page with no image and no click handler.
        if (urls != null && urls.size() > position) {
            Glide.with(context)
                    .load(urls.get(position))
                    .into(holder.photoView);
            holder.photoView.setOnClickListener(v -> mViewPager.setVisibility(View.GONE));
        }
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final PhotoView photoView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.item_dialog_magnify_photoView);
        }
    }
}
