/*
 * Shows attendance groups as expandable rows, each with its name, head count and an arrow. When a
 * group's isExpand flag is set, the row also shows an inline MyListViewUtils that lists the
 * group's people through a new TodayAdapter. The nested list is sized to the full height of its
 * rows, so the outer list scrolls it as one block. When the nested list asks for more, the group's
 * paging flags are copied into MyListViewUtils' static fields. If more pages exist, the group's
 * childPageNo is advanced and the request is passed, with the group position, to the listener set
 * through setItemInternalLoadListener.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.epidemic.view.MyListViewUtils;
import com.jalmenex.project.bean.accountbean.DakaList_Result2;
import com.jalmenex.project.bean.accountbean.Daka_Persion;

import java.util.ArrayList;

public class TodayAdapter2 extends BaseAdapter {
    /**
     * Holds only the holder from the most recent getView call; nothing reads it across rows.
     */
    ViewHolder viewHolder;
    private Context context;
    private ArrayList<DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean> list;
    /**
     * Last nested adapter built; a new one is created for each expanded group on every bind.
     */
    private TodayAdapter adapter;
    private MyListViewUtils.LoadListener loadListener;

    public TodayAdapter2(Context context, ArrayList<DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean> data) {
        this.context = context;
        this.list = data;
    }

    /**
     * Swaps the reference only; no redraw is requested here, so the caller decides when to notify.
     */
    public void setData(ArrayList<DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean> data) {
        this.list = data;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // convertView is ignored and a new row is inflated each time, so the nested list and its
        // listener are always rebuilt from the group's current flags.
        view = LayoutInflater.from(context).inflate(R.layout.today_dk_item2, null);
        viewHolder = new TodayAdapter2.ViewHolder(view);

        final DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean dakaPersionList = list.get(position);
        viewHolder.mTvBzName.setText(dakaPersionList.getGroupName());
        // The head count is shown in full-width brackets, e.g. 12 becomes "（12人）".
        viewHolder.mTvBzrs.setText(String.format("（%d人）", dakaPersionList.getGroupNum()));
        if (dakaPersionList.isExpand) {
            viewHolder.mImgArrow.setImageResource(R.mipmap.icon_arrow_down);
            viewHolder.myListViewUtils.setVisibility(View.VISIBLE);
            ArrayList<Daka_Persion> pListData = dakaPersionList.getList();
            // An expanded group with no people keeps the down arrow and the visible list but sets
            // no adapter on it.
            if (pListData != null && !pListData.isEmpty()) {
                adapter = new TodayAdapter(context, pListData);
                loadListener = new MyListViewUtils.LoadListener() {
                    @Override
                    public void onLoad(MyListViewUtils pullLoadView) {
                        // These static fields are shared by every MyListViewUtils, so they are
                        // refreshed from this group right before each load decision.
                        MyListViewUtils.isZMore = dakaPersionList.isZMore;
                        MyListViewUtils.isBottom = dakaPersionList.isBottom;
                        if (MyListViewUtils.isZMore) {
                            // The page number is advanced before the callback, so the listener can
                            // request that next page for this group position.
                            dakaPersionList.childPageNo++;
                            if (itemInternalLoadListener != null) {
                                itemInternalLoadListener.onLoad(pullLoadView, position);
                            }
                        } else {
                            // No more pages: mark the bottom and end the loading state.
                            MyListViewUtils.isBottom = true;
                            pullLoadView.loadComplete2();
                        }
                    }

                    @Override
                    public void PullLoad(MyListViewUtils pullLoadView) {
                    }
                };
                viewHolder.myListViewUtils.setInteface(loadListener);

                viewHolder.myListViewUtils.setAdapter(adapter);

                // Selecting the index one past the last row scrolls the nested list to its end.
                viewHolder.myListViewUtils.setSelection(pListData.size());
                setPullLvHeight(viewHolder.myListViewUtils);
                viewHolder.myListViewUtils.setVisibility(View.VISIBLE);
            }

        } else {
            viewHolder.mImgArrow.setImageResource(R.mipmap.icon_arrow_up);
            viewHolder.myListViewUtils.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Measures every child unconstrained, sums the heights plus the dividers, and writes the total
     * into the layout params so the nested list needs no scrolling of its own. For 3 rows of 100
     * px and a 2 px divider the result is 300 + 2 × 2 = 304.
     */
    private void setPullLvHeight(MyListViewUtils myListViewUtils) {
        ListAdapter adapter = myListViewUtils.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, myListViewUtils);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = myListViewUtils.getLayoutParams();
        // count rows have count - 1 dividers between them.
        int dividersHeight = myListViewUtils.getDividerHeight() * (adapter.getCount() - 1);
        params.height = totalHeight + dividersHeight;
    }

    public static class ViewHolder {
        TextView mTvBzName;
        TextView mTvBzrs;
        ImageView mImgArrow;
        MyListViewUtils myListViewUtils;
        View view;

        ViewHolder(View view) {
            this.view = view;
            mTvBzName = view.findViewById(R.id.tv_bz_name);
            mTvBzrs = view.findViewById(R.id.tv_bzrs);
            mImgArrow = view.findViewById(R.id.img_arrow);
            myListViewUtils = view.findViewById(R.id.f_listView);
        }
    }

    private OnInternalLoadListener itemInternalLoadListener;

    public void setItemInternalLoadListener(OnInternalLoadListener itemInternalLoadListener) {
        this.itemInternalLoadListener = itemInternalLoadListener;
    }

    /**
     * Callback for the nested list's load requests; position is the group's index in this adapter.
     */
    public interface OnInternalLoadListener {
        void onLoad(View pullLoadView, int position);

        void onPullLoad(View pullLoadView, int position);
    }
}
