/*
 * Lists files with their view date in a ListView. Each row shows an icon chosen from the file
 * suffix, the file name, a formatted size and an interval text built from the view date. setData
 * replaces the backing list and refreshes. getView reuses rows through a ViewHolder kept in the
 * row tag and rebinds all four fields each time, so a recycled row never keeps a previous entry's
 * text.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.FileListResultInfo;
import com.jalmenex.project.utils.DatumIconShowHelper;
import com.jalmenex.project.utils.StringUtils;

import java.util.ArrayList;

public class KnowledgeRecentlyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FileListResultInfo> list = new ArrayList<>();
    private LayoutInflater inflater;

    public KnowledgeRecentlyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<FileListResultInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size()>0?list.size():0;
    }

    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
            View v = view;
            // Row views are looked up only when a new row is inflated; a recycled row supplies
            // them from its tag.
            if (v == null) {
            viewHolder = new ViewHolder();
            v = inflater.inflate(R.layout.item_fragment_recently, null);
            viewHolder.fileHead = (ImageView) v.findViewById(R.id.file_head_recently);
            viewHolder.fileName = (TextView) v.findViewById(R.id.file_name_recently);
            viewHolder.fileSize = (TextView) v.findViewById(R.id.file_size_recently);
            viewHolder.time = (TextView) v.findViewById(R.id.file_time_recently);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        FileListResultInfo info = list.get(pos);
        info.getId();
        // suffixName receives the file name and suffixSize the size as an int. The icon is driven
        // by getSuffix, read separately below.
        String suffixName = info.getName();
        int suffixSize = info.getSize();
        String viewDate = info.getViewDate();

        // The icon comes from the entry's suffix through DatumIconShowHelper, independent of the
        // name shown beside it.
        DatumIconShowHelper.showIcon(info.getSuffix(), viewHolder.fileHead);
        viewHolder.fileName.setText(suffixName);
        // The raw int size is turned into display text by StringUtils.convertFileSize before
        // binding.
        viewHolder.fileSize.setText(StringUtils.convertFileSize(suffixSize));
        // getInterval can throw. The exception is caught so that one bad date does not break the
        // whole list, and the time text is then cleared.
        try {
            viewHolder.time.setText(StringUtils.getInstance().getInterval(viewDate));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.time.setText("");
        }
        return v;
    }

    class ViewHolder{
        ImageView fileHead;
        TextView fileName,fileSize,time;
    }
}
