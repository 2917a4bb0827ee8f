/*
 * A full-screen, focusable popup that lists labour groups by name, with a cancel button. The
 * constructor copies the caller's items into its own list, binds a CommonAdapter to that list,
 * wires the clicks and configures the window, but does not show it. A row tap reports the item and
 * its position to LabourGroupSelectCallBack without closing the popup; cancel only dismisses.
 * updateData refills the popup's own list and hands the new data to the adapter, so the list used
 * for tap lookups matches what is shown.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.bean.LabourGroupInfo;
import com.jalmenex.project.interfaces.LabourGroupSelectCallBack;

import java.util.ArrayList;
import java.util.List;

public class LabourGroupSelector extends PopupWindow {
    private Activity context;
    private View rootView;
    private TextView cancel;
    private ListView listView;
    private CommonAdapter<LabourGroupInfo> adapter;
    private List<LabourGroupInfo> list;
    private LabourGroupSelectCallBack callBack;

    public LabourGroupSelector(Activity context, ArrayList<LabourGroupInfo> data,
                               LabourGroupSelectCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        list = new ArrayList<>();
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_type_select, null);
        // Copying item by item means later additions to or removals from the caller's ArrayList do
        // not change this list. data must be non-null.
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i));
        }
        // initView must come before setClick, because setClick attaches listeners to the views
        // that initView looks up.
        initView(rootView);
        setClick();
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key events such as back. Disabling clipping lets the
        // window extend past the screen edges.
        setFocusable(true);
        setTouchable(true);
        setClippingEnabled(false);
        setAnimationStyle(R.style.popupAnimation);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_transparent)));

    }

    private void initView(View v) {
        this.cancel = (TextView) v.findViewById(R.id.cancel);
        this.listView = (ListView) v.findViewById(R.id.company_info_listview);
        adapter = new CommonAdapter<LabourGroupInfo>(context, list, R.layout.item_type_selector) {
            @Override
            public void convert(ViewHolder holder, LabourGroupInfo labourGroupInfo, int position) {
                holder.setText(R.id.company_info_item, labourGroupInfo.getName());
            }
        };
        listView.setAdapter(adapter);

    }

    private void setClick() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is a position among the adapter's rows and is used to index list, so the two
                // must hold the same items in the same order.
                callBack.callBack(list.get(i), i);
            }
        });
    }

    public void updateData(ArrayList<LabourGroupInfo> data) {
        // Clearing first means the list ends up holding exactly the items in data; for example, 3
        // old items and 2 new ones leave 2.
        if (null != list && list.size() > 0) {
            list.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i));
        }
        adapter.setData(data);
    }
}
