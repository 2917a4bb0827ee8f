/*
 * Lists projects from ProjectListInfoBean records, each row showing a head image, the name and a
 * start~end date range. A more icon appears only on rows whose manager equals the user id read
 * from SesSharedReferences. Clicking it asks the ChooseCallBack to show a window, while a click on
 * the row body reports the chosen position. Click listeners are built once per inflated row and
 * read the holder's position field, which getView refreshes on every bind.
 */
package com.jalmenex.project.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectListInfoBean;
import com.jalmenex.project.interfaces.ChooseCallBack;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.List;

public class DoingAdapter extends BaseAdapter {
    private Activity context;
    private LayoutInflater inflater;
    private ChooseCallBack callBack;

    private List<ProjectListInfoBean> list;

    public DoingAdapter(Activity context, ChooseCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        inflater = LayoutInflater.from(context);
    }


    public void setData(List<ProjectListInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An unset list gives an empty view.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns the Integer 0 rather than a record.
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_doing, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // The visibility is decided again below for every row. A null manager hides it.
            holder.more.setVisibility(View.GONE);
        }
        if (list.get(position).getManager() != null){
            if(list.get(position).getManager()
                .equals(SesSharedReferences.getUserId(context))){
                holder.more.setVisibility(View.VISIBLE);
            }else {
                holder.more.setVisibility(View.GONE);
            }
        }else {
            holder.more.setVisibility(View.GONE);
        }
        // Must be set on each bind, because the listeners made in the ViewHolder constructor read
        // this field when clicked.
        holder.position=position;
        ProjectListInfoBean sourceInfo = this.list.get(position);
        holder.head.setTag(this.list.get(position).getHeadImg());
        holder.doingTitle.setText(sourceInfo.getName());
        holder.doingContent.setText(sourceInfo.getStartDate()+"~"+sourceInfo.getEndDate());
        String headPic = sourceInfo.getHeadImg();
        // The tag was just set to the same URL, so a non-empty URL always loads through
        // DisPlayImgHelper with img_xm passed as fallback. An empty or null URL shows img_xm
        // directly.
        if (!TextUtils.isEmpty(headPic) && holder.head.getTag().equals(headPic)) {
            DisPlayImgHelper.displayBlendImgView(context, holder.head, headPic,R.mipmap.img_xm);
        } else {
            holder.head.setImageResource(R.mipmap.img_xm);
        }
        return view;
    }

    /**
     * Looks up the row's views once and attaches both listeners, so a recycled row reuses them
     * instead of creating new ones.
     */
    class ViewHolder{
        TextView doingTitle;
        TextView doingContent;
        ImageView more;
        XRoundAngleImageView head;
        LinearLayout layout;
        int position;
        public ViewHolder(View view){
            doingTitle = (TextView)view.findViewById(R.id.doing_title);
            doingContent = (TextView) view.findViewById(R.id.doing_content);
            head = (XRoundAngleImageView) view.findViewById(R.id.project_head);
            more = (ImageView) view.findViewById(R.id.more);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.showWindow(position);
                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.chooseposition(position);
                }
            });
        }
    }

}
