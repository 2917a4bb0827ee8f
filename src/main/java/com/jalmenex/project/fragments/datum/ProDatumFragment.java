package com.jalmenex.project.fragments.datum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.datum.DatumListActivity;
import com.jalmenex.project.base.BaseFragment;

/**
 * The project data tab of the data index: one row per kind of project file. A row opens the
 * file list of that kind; the row's position is the type DatumListActivity lists and titles.
 */
public class ProDatumFragment extends BaseFragment {

    /** Titles by type, as DatumListActivity names them (type 8 is not used there). */
    static final String[] TYPES = {"其他文件", "施工方案", "施工图纸", "进度计划", "技术交底", "文件通知", "会议记录", "技术变更"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pro_datum, container, false);
        ListView typeList = view.findViewById(R.id.datum_type_list);
        typeList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, TYPES));
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), DatumListActivity.class);
                intent.putExtra("type", position);
                startActivity(intent);
            }
        });
        return view;
    }
}
