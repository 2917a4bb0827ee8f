/*
 * Lists work-log entries in a ListView. Each row shows a head image, name, time, position, remarks
 * and a grid of attached images, and tapping an image opens ImageGalleryActivity on that image.
 * Image URLs arrive as one pipe-separated string per entry and are split into imgList, a single
 * list shared by every row and by the click listeners. Its contents therefore match whichever
 * entry was parsed last. getView binds a row, then calls setClick to attach a listener tied to
 * that row's position; the listener re-parses its own entry before launching the gallery.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.bean.JournalListResultInfo;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.MultiImageView;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

/*
 * 工作日志列表adapter
 */
public class JournalAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<JournalListResultInfo> allList  = new ArrayList<>();
    /**
     * One list reused across all rows rather than one per entry. Code reading it must first parse
     * the wanted entry's images, as the click listener does.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    public JournalAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public void setData(ArrayList<JournalListResultInfo> allList) {
        this.allList = allList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return allList.size()>0?allList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return allList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder{
        XRoundAngleImageView head;
        TextView journal_project_name,journal_time,journal_position,journal_commnet_content;
        MultiImageView journal_multi_image;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        final int index = position;
        if(view == null){
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_journal_comment,null);
            viewHolder.head = (XRoundAngleImageView) view.findViewById(R.id.journal_head);
            viewHolder.journal_project_name = (TextView) view.findViewById(R.id.journal_project_name);
            viewHolder.journal_time = (TextView) view.findViewById(R.id.journal_time);
            viewHolder.journal_position = (TextView) view.findViewById(R.id.journal_position);
            viewHolder.journal_commnet_content = (TextView) view.findViewById(R.id.journal_content);
            viewHolder.journal_multi_image = (MultiImageView) view.findViewById(R.id.journal_multi_img);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        JournalListResultInfo info = allList.get(position);

        viewHolder.journal_project_name.setText(info.getName());
        viewHolder.journal_time.setText(info.getCreateDate());
        viewHolder.journal_position.setText(info.getPosition());
        viewHolder.journal_commnet_content.setText(info.getRemarks());

        if(!TextUtils.isEmpty(info.getHeadImg())) {
            DisPlayImgHelper.displayImg(context,viewHolder.head,info.getHeadImg());

        }
        String images = info.getImages();
        // Split uses a regex, so the pipe is escaped. "a.jpg|b.jpg" gives two URLs, and a string
        // without a pipe is added whole. An empty or null string leaves the list empty and hides
        // the image grid.
        if(!TextUtils.isEmpty(images)) {
            if(imgList.size() > 0)
                imgList.clear();
            if (images.contains("|")) {
                String[] student_header = images.split("\\|");
                for (int j = 0; j < student_header.length; j++) {
                    imgList.add(student_header[j]);
                }
            } else {
                imgList.add(images);
            }
        }else{
            if(imgList.size() > 0)
                imgList.clear();
            viewHolder.journal_multi_image.setVisibility(View.GONE);
        }
        // Restores visibility on a recycled row whose grid was hidden while it showed an entry
        // without images.
        if(imgList.size() > 0) {
            viewHolder.journal_multi_image.setVisibility(View.VISIBLE);
            viewHolder.journal_multi_image.setList(imgList);
        }
        // Called on every bind, so a recycled row's listener is replaced by one for the position
        // it now shows.
        setClick(viewHolder,index);
        return view;
    }
    private void setClick(ViewHolder viewHolder,final int index){
        viewHolder.journal_multi_image.setOnItemClickListener(new MultiImageView.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // Parses the tapped row's own entry again, because imgList may by now hold the
                // images of a row bound later.
                String images = allList.get(index).getImages();

                if(!TextUtils.isEmpty(images)) {
                    if(imgList.size() > 0)
                        imgList.clear();
                    if (images.contains("|")) {
                        String[] student_header = images.split("\\|");
                        for (int j = 0; j < student_header.length; j++) {
                            imgList.add(student_header[j]);
                        }
                    } else {
                        imgList.add(images);
                    }
                }else {
                    if(imgList.size() > 0)
                        imgList.clear();
                }
                // Here position is the tapped image within the grid, not the list row, so it
                // becomes the gallery's starting index.
                gotoGalleyImage(position,imgList);
            }
        });
    }
    /**
     * Passes the starting image index, type 2, the URL list and local set to false as intent
     * extras, then starts the activity from the adapter's context.
     */
    private void gotoGalleyImage(int index, ArrayList<String> imgList) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("type",2);
        intent.putExtra("list", imgList);
        intent.putExtra("local", false);
        context.startActivity(intent);
    }
}
