/*
 * Builds a PopupWindow over a GridView whose adapter reads straight from the caller's unitList. A
 * tap moves the single check flag onto the tapped bean and then hands that bean's unit text to the
 * callback. The list is changed in place, so the caller's beans keep the new check state after the
 * popup closes.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ChooseUnitBean;
import com.jalmenex.project.interfaces.ChooseUnitCallback;

import java.util.ArrayList;

/**
 * Drop-down grid of material units; the checked unit shows checked, and a tap reports the unit's
 * name through ChooseUnitCallback (the caller closes the popup).
 */
public class ChooseUnitPop {

    public PopupWindow creatPop(Context context, final ArrayList<ChooseUnitBean> unitList, final ChooseUnitCallback callback) {
        PopupWindow pop = new PopupWindow(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_choose_unit, null);
        pop.setContentView(view);
        // The popup spans the full width, and its height follows the grid's content.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        // A background drawable is set because on older platform versions a PopupWindow without
        // one ignores outside touches and the back key, so it would not close when the user taps
        // outside.
        pop.setBackgroundDrawable(new BitmapDrawable());
        GridView grid = (GridView) view.findViewById(R.id.unit_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return unitList.size();
            }

            @Override
            public Object getItem(int position) {
                return unitList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, which is why the text and the checked state are both set on
                // every call: otherwise a reused row would show the previous unit.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_choose_unit, parent, false);
                }
                CheckedTextView name = (CheckedTextView) convertView.findViewById(R.id.unit_name);
                name.setText(unitList.get(position).getUnit());
                name.setChecked(unitList.get(position).isCheck());
                return convertView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // After this loop exactly one bean is checked, even if several were checked
                // before.
                for (int i = 0; i < unitList.size(); i++) {
                    unitList.get(i).setCheck(i == position);
                }
                // The popup is not dismissed here; the callback receives only the unit text, not
                // its position.
                callback.adClick(unitList.get(position).getUnit());
            }
        });
        return pop;
    }
}
