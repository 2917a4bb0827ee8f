/*
 * Feeds a grid of project members with one tile per list element and no action tiles. Each tile
 * shows an avatar, a name, a position and one badge for role or join status. setData stores the
 * list and the manager flag together, then asks for a redraw. getView binds on every call, loading
 * avatars that have a URL through DisPlayImgHelper and using default_head otherwise.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.utils.DisPlayImgHelper;

import java.util.ArrayList;

public class ShowImageWorkGridViewAdapter extends BaseAdapter
{

    private java.util.ArrayList<ProjectMemberInfo> list=new ArrayList<>();
    /**
     * Stored by setData together with the list.
     */
    boolean isManager = false;
    private Context context;
    private LayoutInflater inflater;

    public ShowImageWorkGridViewAdapter(Context context)
    {
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and the flag, then redraws; the list must not be null, because
     * getCount reads its size.
     */
    public void setData(java.util.ArrayList<ProjectMemberInfo> list, boolean isManager)
    {
        this.list = list;
        this.isManager = isManager;
        notifyDataSetChanged();
    }


    @Override
    public int getCount()
    {
        // The size() > 0 test returns the same value as size() alone, so the count is simply the
        // number of members.
        if (list.size() > 0)
        {
            return list.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View view = null;

        ViewHolder holder = null;

        // Only four child views are cached from item_contacts_grid here; a single ImageView serves
        // as the badge for both role and status.
        if (convertView == null)
        {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.item_contacts_grid, null);

            holder.parent=(LinearLayout)view.findViewById(R.id.parent);
            holder.showImage = (ImageView)view.findViewById(R.id.item_contact_image);

            holder.contactsName = (TextView)view.findViewById(R.id.item_contact_name);
            holder.contactsPosition = (TextView)view.findViewById(R.id.item_contact_position);
            holder.positionImg = (ImageView)view.findViewById(R.id.position_img);//项目经理image


            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }
            // Runs on every call, so a recycled tile is always rebound to this position's member.
            holder.parent.setVisibility(View.VISIBLE);

            holder.contactsName.setTextColor(context.getResources().getColor(R.color.color_3));
            holder.contactsPosition.setTextColor(context.getResources().getColor(R.color.color_8));

            ProjectMemberInfo bean=list.get(position);
            // A null or empty URL falls back to the bundled default_head picture.
            if (!TextUtils.isEmpty(bean.getHeadImg()))
            {
                showImage(holder.showImage, bean.getHeadImg());
            }
            else
            {
                //设置默认头像
                holder.showImage.setImageResource(R.mipmap.default_head);
            }

            holder.contactsPosition.setVisibility(View.VISIBLE);
            holder.contactsPosition.setText(bean.getPosition());
            holder.contactsName.setText(bean.getName());

        //（简介：（1：管理人，2：待入职，1：待审核）
            if ("1".equals(bean.getUserType())){
                holder.positionImg.setVisibility(View.VISIBLE);
                holder.positionImg.setImageResource(R.mipmap.manager);


            }else if ("2".equals(bean.getJoinStatus())){
                holder.positionImg.setVisibility(View.VISIBLE);
                // The status badges get a left margin of 40. LinearLayout.LayoutParams margins are
                // in pixels, so the on-screen gap changes with screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 40;
                holder.positionImg.setLayoutParams(layoutParams);
                holder.positionImg.setImageResource(R.mipmap.un_register);

            }else if ("1".equals(bean.getJoinStatus())){
                holder.positionImg.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 40;
                holder.positionImg.setLayoutParams(layoutParams);
                holder.positionImg.setImageResource(R.mipmap.un_exam);

            }else {
                // INVISIBLE hides the badge but keeps its space in the layout.
                holder.positionImg.setVisibility(View.INVISIBLE);
            }

        return view;
    }


    /**
     * Delegates the avatar load to DisPlayImgHelper.displayBlendImg with the adapter's context.
     */
    private void showImage(ImageView showImage, String imgUrl)
    {
        DisPlayImgHelper.displayBlendImg(context, showImage, imgUrl);
    }


    private class ViewHolder
    {
        ImageView showImage;
        TextView contactsName;
        TextView contactsPosition;

        ImageView positionImg;//项目经理的身姿

        LinearLayout parent;
    }
}
