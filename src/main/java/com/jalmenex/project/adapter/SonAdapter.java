/*
 * getView fills each row from the ProjectListInfoBean at its position and makes the whole row a
 * tap target that hands the bean's fields to ChooseCallBack. Rows keep no holder, so their two
 * TextViews are looked up on every bind.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectListInfoBean;
import com.jalmenex.project.interfaces.ChooseCallBack;

import java.util.List;

/**
 * The sub-projects shown under a project of the list. Tapping one reports its position, id,
 * name and code through chooseposition(position, id, name, code).
 */
public class SonAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectListInfoBean> list;
    private ChooseCallBack callBack;

    public SonAdapter(Context context, List<ProjectListInfoBean> list, ChooseCallBack callBack) {
        this.context = context;
        this.list = list;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_son_proj, parent, false);
        }
        final ProjectListInfoBean bean = list.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.son_title);
        TextView content = (TextView) convertView.findViewById(R.id.son_content);
        title.setText(bean.getName());
        // Start and end are joined with "~"; for example, start S and end E show as "S~E".
        content.setText(bean.getStartDate() + "~" + bean.getEndDate());
        // Replaced on each bind and captures this row's bean and position, so a recycled row
        // reports the sub-project it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.chooseposition(position, bean.getId(), bean.getName(), bean.getCode());
            }
        });
        return convertView;
    }
}
