/*
 * Builds a ListView header that holds a three-column grid of SortAppBean entries. getView inflates
 * the header layout against the list, binds the grid to a HeaderChannelAdapter over the given
 * list, and then adds the header. Tapping a cell passes that entry's module simple name to the
 * registered OnItemChannelClickListener.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalmenex.project.R;
import com.jalmenex.project.adapter.HeaderChannelAdapter;
import com.jalmenex.project.bean.SortAppBean;

import java.util.List;

public class HeaderChannelView extends AbsHeaderView<List<SortAppBean>> {

    FixedGridView gvChannel;

    private OnItemChannelClickListener onItemChannelClickListener;
    HeaderChannelAdapter adapter;

    public HeaderChannelView(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(final List<SortAppBean> list, ListView listView) {
        // attachToRoot is false because addHeaderView does the attaching. Passing listView here
        // only supplies the parent used to resolve the layout params.
        View inflate = mInflate.inflate(R.layout.header_channel_layout, listView, false);
        initView(inflate);
        dealWithTheView(list);
        listView.addHeaderView(inflate);
    }

    private void dealWithTheView(final List<SortAppBean> list) {
        gvChannel.setNumColumns(3);
        adapter = new HeaderChannelAdapter(mActivity, list);
        gvChannel.setAdapter(adapter);
        gvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i can index list directly because the adapter was built from the same
                // list. The listener has no null check, so set it before the grid can be tapped.
                onItemChannelClickListener.onItemSortClick(list.get(i).getModuleSimpleName());
            }
        });
    }

    private void initView(View view) {
        gvChannel = (FixedGridView) view.findViewById(R.id.gv_channel);
    }

    public void setOnItemChannelClickListener(OnItemChannelClickListener onItemChannelClickListener) {
        this.onItemChannelClickListener = onItemChannelClickListener;
    }

    public interface OnItemChannelClickListener {
        void onItemSortClick(String url);
    }

    public HeaderChannelAdapter getAdapter() {
        return adapter;
    }
}
