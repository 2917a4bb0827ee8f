/*
 * Binds a list of FileListResultInfo search results to rows of the datum list layout, each showing
 * a file icon, name and formatted size. setData replaces the list and notifies the ListView, and
 * getView fills a new or recycled row. A click on a row's more area hands the file type code,
 * position and record to the FileMoreCallBack set through setCallBack. A type value of 9 or 10,
 * fixed at construction, hides the more area on every row.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.FileListResultInfo;
import com.jalmenex.project.interfaces.FileMoreCallBack;
import com.jalmenex.project.utils.DatumIconShowHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.StringUtils;

import java.util.ArrayList;

/**
 * 类描述: 资料搜索Adapter
 *
 */
public class DatumSearchAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private FileMoreCallBack callBack;
    /**
     * Starts as an empty list so getCount works before setData. setData stores the given list
     * itself, so that list must not be null.
     */
    private ArrayList<FileListResultInfo> list = new ArrayList<>();
    private int type;


    public DatumSearchAdapter(Context context ,int type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    public void setCallBack(FileMoreCallBack callBack) {
        this.callBack = callBack;
    }

    public void setData(ArrayList<FileListResultInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size() > 0 ? list.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_datum_list, null);
            holder.fileHead = (ImageView) view.findViewById(R.id.file_head);
            holder.fileName = view.findViewById(R.id.file_name);
            holder.fileSize = view.findViewById(R.id.file_size);
            holder.more = view.findViewById(R.id.file_more);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final FileListResultInfo info = list.get(position);
        // Visibility is set on each bind in both branches, so a recycled row never keeps the
        // previous row's setting.
        if (type == 10 || type == 9){
            holder.more.setVisibility(View.GONE);
        }else {
            holder.more.setVisibility(View.VISIBLE);
        }
        holder.more.setTag(position);
        String fileName = info.getName();
        int size = info.getSize();
       // showIcon receives the icon view and returns a type code. That code is passed to the
       // callback when the more area is clicked.
       int file_type = DatumIconShowHelper.showIcon(info.getSuffix(), holder.fileHead);
        holder.fileName.setText(fileName);
        holder.fileSize.setText(StringUtils.convertFileSize(size));
        setEventClick(holder.more,file_type,position,info);
        return view;
    }


    class ViewHolder {
        ImageView fileHead;
        TextView fileName;
        TextView fileSize;
        LinearLayout more;
    }

    /**
     * setOnClickListener replaces any listener left from an earlier bind, so a recycled row
     * reports its current position and record.
     */
    private void setEventClick(View view, final int file_type, final int position, final FileListResultInfo info) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("position:"+position);
                callBack.more(file_type, position, info);
            }
        });
    }
}
