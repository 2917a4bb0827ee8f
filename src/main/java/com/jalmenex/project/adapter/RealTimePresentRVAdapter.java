/*
 * Binds one person per row: name, "group | job", and a head image loaded by Glide from
 * Constants.IP_TEST joined to the showFace path, with img_worker100 shown on failure. The
 * comma-separated times string is split into entries. Those entries fill a nested three-column
 * staggered grid driven by a fresh RealTimeItemRVAdapter.
 */
package com.jalmenex.project.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.RealTimePresenterBean;
import com.jalmenex.project.constants.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealTimePresentRVAdapter extends BaseQuickAdapter<RealTimePresenterBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public RealTimePresentRVAdapter(int layoutResId, String state) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RealTimePresenterBean.ListBean item) {

        if (item != null) {
            helper.setText(R.id.item_real_time_present_tv_name, item.getName())
                    .setText(R.id.item_real_time_present_tv_group, item.getGroupName() + " | " + item.getJob());
            ImageView imageView = helper.getView(R.id.item_real_time_present_iv_head);
            ((RequestBuilder) Glide.with(getContext())
                    .load(Constants.IP_TEST + item.getShowFace())
                    .error(R.mipmap.img_worker100))
                    .into(imageView);

            String times = item.getTimes();
            if (!TextUtils.isEmpty(times)) {
                List<String> timesList = new ArrayList<>();
                // "1-08:00,2-17:30" becomes two entries. A string with no comma becomes a single
                // entry, and a string of only commas splits to an empty array, leaving the list
                // empty.
                if (times.contains(",")) {
                    String[] split = times.split(",");
                    if (split.length > 0) {
                        // Arrays.asList returns a fixed-size list backed by the split array.
                        timesList = Arrays.asList(split);
                    }
                } else {
                    timesList.add(times);
                }
                RecyclerView recyclerView = helper.getView(R.id.item_real_time_present_recyclerView);
                // A new layout manager and adapter are created on every bind, so no nested state
                // carries over between people when rows are recycled.
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);

                RealTimeItemRVAdapter rvAdapter = new RealTimeItemRVAdapter(R.layout.item_real_time_adapter);
                recyclerView.setAdapter(rvAdapter);
                rvAdapter.setList(timesList);
            } else {
                RecyclerView emptyRecyclerView = helper.getView(R.id.item_real_time_present_recyclerView);
                // Clearing the adapter stops a recycled row from showing the previous person's
                // times.
                emptyRecyclerView.setAdapter(null);
            }

        }

    }
}
