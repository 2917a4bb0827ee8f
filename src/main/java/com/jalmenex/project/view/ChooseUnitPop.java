package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.bean.ChooseUnitBean;
import com.jalmenex.project.interfaces.ChooseUnitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of units; the chosen one is marked, and a tap chooses another and tells the
 * callback its name.
 */
public class ChooseUnitPop {

    public PopupWindow creatPop(Activity activity, final ArrayList<ChooseUnitBean> unitList, final ChooseUnitCallback callback) {
        final List<String> names = new ArrayList<>();
        for (ChooseUnitBean bean : unitList) {
            names.add(bean.getName());
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(unitList.get(position).isSelect() ? Color.parseColor("#3F8CFF") : Color.parseColor("#333333"));
                return tv;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < unitList.size(); i++) {
                    unitList.get(i).setSelect(i == position);
                }
                adapter.notifyDataSetChanged();
                callback.adClick(unitList.get(position).getName());
            }
        });
        int width = (int) (120 * activity.getResources().getDisplayMetrics().density);
        PopupWindow pop = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        return pop;
    }
}
