/*
 * Shows one row per day of a person's month, with the weekday, the date and a nested GridView of
 * that day's time entries through MonthtimeAdapter. When a day has no entries, the iskg view is
 * shown instead. The list arrives through the constructor and is never replaced afterwards. Each
 * bind gives the row's grid a new MonthtimeAdapter, and setListViewHeightBasedOnChildren then
 * gives the grid an explicit height measured from its items.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.personmonth.TimeList;

import java.util.ArrayList;
import java.util.List;

public class PeopleMonthAdapter extends BaseAdapter {
    private Context context;
    private List<TimeList> list = new ArrayList<>();

    public PeopleMonthAdapter(Context context, List<TimeList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // When the list is null or empty, this returns a boxed 0 instead of an item.
        if (list != null && list.size() > 0)
            return list.get(position);
        else return 0;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHodler hodler;
        if (null == convertView) {
            hodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.peoplemonthadapter, null);
            hodler.xingqi = (TextView) view.findViewById(R.id.xingqi);
            hodler.riqi = (TextView) view.findViewById(R.id.riqi);
            hodler.time_list = (GridView) view.findViewById(R.id.monthtime_gride);
            // The grid only shows the punches: neither focusable (the list would withhold the row's
            // click) nor taking the touch, so a finger anywhere on the row opens the day.
            hodler.time_list.setFocusable(false);
            hodler.time_list.setEnabled(false);
            hodler.time_list.setClickable(false);
            hodler.iskg = (TextView) view.findViewById(R.id.iskg);
            view.setTag(hodler);
        } else {
            view = convertView;
            // A recycled row reuses its holder, so the grid's focus and click settings made at
            // inflate still apply.
            hodler = (ViewHodler) view.getTag();
        }
        hodler.xingqi.setText(list.get(position).getWeek());
        // Dates longer than five characters are shown from index 5 on. For example, "1234-56-78"
        // shows "56-78".
        if (list.get(position).getDate().length() > 5)
            hodler.riqi.setText(list.get(position).getDate().substring(5));
        else hodler.riqi.setText(list.get(position).getDate());
        // A new adapter is built on every bind, even when the grid view itself is recycled.
        MonthtimeAdapter Adapter = new MonthtimeAdapter(context, list.get(position).getList());
        hodler.time_list.setAdapter(Adapter);
        // Must come after setAdapter, because the helper reads getAdapter and returns early when
        // it is null.
        setListViewHeightBasedOnChildren(hodler.time_list);
        Adapter.notifyDataSetChanged();
        // An entry list that is null or empty shows iskg in place of the times.
        if (list.get(position).getList()!=null&&list.get(position).getList().size()>0){
            hodler.iskg.setVisibility(View.GONE);
        } else  hodler.iskg.setVisibility(View.VISIBLE);
        return view;
    }

    class ViewHodler {
        TextView xingqi;
        TextView riqi,iskg;
        GridView time_list;
    }

    public static void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Sum the height of one item per row (three columns per row)
        int totalHeight = 0;
        // Steps by three, so only the first item of each row is measured. For example, 7 items
        // give i = 0, 3 and 6, which is three rows. The column count of 3 is fixed here and not
        // read from the grid.
        for (int i = 0; i < listAdapter.getCount(); i+=3) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) is UNSPECIFIED in both directions, so each item reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // The grid must already have layout params of a MarginLayoutParams type, or the cast below
        // throws. The margins are raw pixel values, and no spacing between rows is added to the
        // total.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams)params).setMargins(80,10,10,10);
        listView.setLayoutParams(params);
    }
}
