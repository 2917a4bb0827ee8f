/*
 * Feeds a grid of project members in which each tile shows an avatar, a name, a position and a
 * badge for the member's role or join status. When editing is allowed and the list is not empty,
 * add and delete tiles follow the members. progItem and settingVisible, fixed in the constructor,
 * choose the count in getCount and the binding branch in getView. The two methods must agree so
 * that the last two positions are the action tiles. setData swaps in a new list and redraws;
 * avatars with a URL go through DisPlayImgHelper, and the rest get a default image.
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
import com.jalmenex.project.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowImageGridViewAdapter extends BaseAdapter
{

    /**
     * Starts empty so the grid can be drawn before setData; setData replaces this reference with
     * the caller's list.
     */
    private java.util.ArrayList<ProjectMemberInfo> list=new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * The value "1" means members only, with no action tiles, in both getCount and getView.
     */
    private String progItem;
    /**
     * The action tiles are added only when this list contains the project_manage_edit string
     * resource; a null list counts as not containing it.
     */
    private List<String> settingVisible;

    public ShowImageGridViewAdapter(Context context, String mProgItem,List<String> settingVisible)
    {
        this.context = context;
        progItem=mProgItem;
        this.settingVisible = settingVisible;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and asks the grid to redraw. The argument must not be null, because its
     * size is logged here.
     */
    public void setData(java.util.ArrayList<ProjectMemberInfo> list)
    {
        this.list = list;

        LogUtils.e("list:"+list.size());
        notifyDataSetChanged();
    }


    @Override
    public int getCount()
    {
        // Mode "1", a null settingVisible or a missing edit entry gives list.size(). With the edit
        // entry the count is list.size() + 2, but an empty list gives 0, so the action tiles
        // appear only once there is at least one member. For example, 4 members give 6 tiles, with
        // positions 4 and 5 as add and delete.
        if ("1".equals(progItem)) {
            if (list.size() > 0) {
                return list.size();
            } else {
                return 0;
            }
        }else {
            if (settingVisible != null) {
                if (settingVisible.contains(context.getString(R.string.project_manage_edit))) {
                    if (list.size() > 0) {
                        return list.size() + 2;
                    } else {
                        return 0;
                    }
                } else {
                    if (list.size() > 0) {
                        return list.size();
                    } else {
                        return 0;
                    }
                }
            }else {
                if (list.size() > 0) {
                    return list.size();
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Only positions below list.size() map to an element; the action-tile positions do not.
     */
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

        // A new tile inflates item_contacts_grid and caches its six child views in a holder stored
        // as the tag; a recycled tile reads that holder back.
        if (convertView == null)
        {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.item_contacts_grid, null);

            holder.parent=(LinearLayout)view.findViewById(R.id.parent);
            holder.showImage = (ImageView)view.findViewById(R.id.item_contact_image);

            holder.contactsName = (TextView)view.findViewById(R.id.item_contact_name);
            holder.contactsPosition = (TextView)view.findViewById(R.id.item_contact_position);
            holder.positionImg = (ImageView)view.findViewById(R.id.position_img);//项目经理image

            holder.img_bj = (ImageView)view.findViewById(R.id.img_bj);//等待加入

            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }

        // Binds on every call, so new and recycled views always show this position's content.
        {
            // Binding runs on every call, so new and recycled tiles always show this position's
            // content. In mode "1" the count equals the list size, so every position is a member.
            if ("1".equals(progItem)){
                holder.parent.setVisibility(View.VISIBLE);

                holder.contactsName.setTextColor(context.getResources().getColor(R.color.color_3));
                holder.contactsPosition.setTextColor(context.getResources().getColor(R.color.color_8));

                ProjectMemberInfo bean=list.get(position);
                // TextUtils.isEmpty is true for both null and "", and both cases fall back to the
                // bundled img_worker100 picture.
                if (!TextUtils.isEmpty(bean.getHeadImg()))
                {
                    showImage(holder.showImage, bean.getHeadImg());
                }
                else
                {
                    //设置默认头像
                    holder.showImage.setImageResource(R.mipmap.img_worker100);
                }

                holder.contactsPosition.setVisibility(View.VISIBLE);
                holder.contactsPosition.setText(bean.getPosition());
                holder.contactsName.setText(bean.getName());
                //（简介：（1：管理人，2：待入职，1：待审核）
                if ("1".equals(bean.getUserType())){
                    holder.positionImg.setVisibility(View.VISIBLE);
                    holder.img_bj.setVisibility(View.GONE);
                    holder.positionImg.setImageResource(R.mipmap.manager);
                }else if ("2".equals(bean.getJoinStatus())){
                    // INVISIBLE keeps positionImg's space in the layout, unlike GONE, while img_bj
                    // carries the status badge.
                    holder.positionImg.setVisibility(View.INVISIBLE);
                    holder.img_bj.setVisibility(View.VISIBLE);
                    holder.img_bj.setImageResource(R.mipmap.un_register);
                }else if ("1".equals(bean.getJoinStatus())){
                    holder.positionImg.setVisibility(View.INVISIBLE);
                    holder.img_bj.setVisibility(View.VISIBLE);
                    holder.img_bj.setImageResource(R.mipmap.un_exam);
                }else {
                    holder.positionImg.setVisibility(View.INVISIBLE);
                    holder.img_bj.setVisibility(View.GONE);
                }
            }else {
                if (settingVisible != null) {
                    // This is the same test getCount uses. It is reached only with a non-empty
                    // list, since an empty list gives a count of 0.
                    if (settingVisible.contains(context.getString(R.string.project_manage_edit))){
                        // Second-to-last tile is the add tile. With 4 members getCount is 6, so
                        // position 4 lands here and position 5 lands in the delete check below.
                        if (position == (getCount() - 2))
                        {
                            holder.parent.setVisibility(View.VISIBLE);

                            holder.showImage.setImageResource(R.mipmap.add_contacts);

                            holder.contactsPosition.setVisibility(View.INVISIBLE);
                            holder.contactsName.setTextColor(context.getResources().getColor(R.color.txt_blue));
                            // Both badges are hidden so that a badge left on a recycled member
                            // tile does not show on an action tile.
                            holder.positionImg.setVisibility(View.INVISIBLE);
                            holder.img_bj.setVisibility(View.GONE);
                            holder.contactsName.setText("添加成员");
                            // Returning early keeps the member binding below from reading list.get
                            // past the end of the list.
                            return view;
                        }


                        // The last position is the delete tile; it is bound like the add tile but
                        // with the del_contacts icon.
                        if (position == (getCount() - 1))
                        {
                            holder.parent.setVisibility(View.VISIBLE);

                            holder.showImage.setImageResource(R.mipmap.del_contacts);

                            holder.contactsPosition.setVisibility(View.INVISIBLE);
                            holder.contactsName.setTextColor(context.getResources().getColor(R.color.txt_blue));
                            holder.positionImg.setVisibility(View.INVISIBLE);
                            holder.img_bj.setVisibility(View.GONE);
                            holder.contactsName.setText("删除成员");
                            return view;
                        }

                        // The colours are reset because an action tile may have turned the name
                        // blue before this view was reused.
                        holder.parent.setVisibility(View.VISIBLE);

                        holder.contactsName.setTextColor(context.getResources().getColor(R.color.color_3));
                        holder.contactsPosition.setTextColor(context.getResources().getColor(R.color.color_8));

                        // Position is below list.size() here, because both action positions
                        // returned above.
                        ProjectMemberInfo bean=list.get(position);
                        if (!TextUtils.isEmpty(bean.getHeadImg()))
                        {
                            showImage(holder.showImage, bean.getHeadImg());
                        }
                        else
                        {
                            //设置默认头像
                            holder.showImage.setImageResource(R.mipmap.img_worker100);
                        }

                        holder.contactsPosition.setVisibility(View.VISIBLE);
                        holder.contactsPosition.setText(bean.getPosition());
                        holder.contactsName.setText(bean.getName());
                        //（简介：（1：管理人，2：待入职，1：待审核）
                        if ("1".equals(bean.getUserType())){
                            holder.positionImg.setVisibility(View.VISIBLE);
                            holder.img_bj.setVisibility(View.GONE);
                            holder.positionImg.setImageResource(R.mipmap.manager);
                        }else if ("2".equals(bean.getJoinStatus())){
                            holder.positionImg.setVisibility(View.INVISIBLE);
                            holder.img_bj.setVisibility(View.VISIBLE);
                            holder.img_bj.setImageResource(R.mipmap.un_register);
                        }else if ("1".equals(bean.getJoinStatus())){
                            holder.positionImg.setVisibility(View.INVISIBLE);
                            holder.img_bj.setVisibility(View.VISIBLE);
                            holder.img_bj.setImageResource(R.mipmap.un_exam);
                        }else {
                            holder.positionImg.setVisibility(View.INVISIBLE);
                            holder.img_bj.setVisibility(View.GONE);
                        }
                    }else {
                        // Without the edit entry there are no action tiles; each position is a
                        // member, bound as in mode "1".
                        holder.parent.setVisibility(View.VISIBLE);

                        holder.contactsName.setTextColor(context.getResources().getColor(R.color.color_3));
                        holder.contactsPosition.setTextColor(context.getResources().getColor(R.color.color_8));

                        ProjectMemberInfo bean=list.get(position);
                        if (!TextUtils.isEmpty(bean.getHeadImg()))
                        {
                            showImage(holder.showImage, bean.getHeadImg());
                        }
                        else
                        {
                            //设置默认头像
                            holder.showImage.setImageResource(R.mipmap.img_worker100);
                        }

                        holder.contactsPosition.setVisibility(View.VISIBLE);
                        holder.contactsPosition.setText(bean.getPosition());
                        holder.contactsName.setText(bean.getName());
                        //（简介：（1：管理人，2：待入职，1：待审核）
                        if ("1".equals(bean.getUserType())){
                            holder.positionImg.setVisibility(View.VISIBLE);
                            holder.img_bj.setVisibility(View.GONE);
                            holder.positionImg.setImageResource(R.mipmap.manager);
                        }else if ("2".equals(bean.getJoinStatus())){
                            holder.positionImg.setVisibility(View.INVISIBLE);
                            holder.img_bj.setVisibility(View.VISIBLE);
                            holder.img_bj.setImageResource(R.mipmap.un_register);
                        }else if ("1".equals(bean.getJoinStatus())){
                            holder.positionImg.setVisibility(View.INVISIBLE);
                            holder.img_bj.setVisibility(View.VISIBLE);
                            holder.img_bj.setImageResource(R.mipmap.un_exam);
                        }else {
                            holder.positionImg.setVisibility(View.INVISIBLE);
                            holder.img_bj.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // A null settingVisible gets the same member-only binding as the branch above.
                    holder.parent.setVisibility(View.VISIBLE);

                    holder.contactsName.setTextColor(context.getResources().getColor(R.color.color_3));
                    holder.contactsPosition.setTextColor(context.getResources().getColor(R.color.color_8));

                    ProjectMemberInfo bean=list.get(position);
                    if (!TextUtils.isEmpty(bean.getHeadImg()))
                    {
                        showImage(holder.showImage, bean.getHeadImg());
                    }
                    else
                    {
                        //设置默认头像
                        holder.showImage.setImageResource(R.mipmap.img_worker100);
                    }

                    holder.contactsPosition.setVisibility(View.VISIBLE);
                    holder.contactsPosition.setText(bean.getPosition());
                    holder.contactsName.setText(bean.getName());
                    //（简介：（1：管理人，2：待入职，1：待审核）
                    if ("1".equals(bean.getUserType())){
                        holder.positionImg.setVisibility(View.VISIBLE);
                        holder.img_bj.setVisibility(View.GONE);
                        holder.positionImg.setImageResource(R.mipmap.manager);
                    }else if ("2".equals(bean.getJoinStatus())){
                        holder.positionImg.setVisibility(View.INVISIBLE);
                        holder.img_bj.setVisibility(View.VISIBLE);
                        holder.img_bj.setImageResource(R.mipmap.un_register);
                    }else if ("1".equals(bean.getJoinStatus())){
                        holder.positionImg.setVisibility(View.INVISIBLE);
                        holder.img_bj.setVisibility(View.VISIBLE);
                        holder.img_bj.setImageResource(R.mipmap.un_exam);
                    }else {
                        holder.positionImg.setVisibility(View.INVISIBLE);
                        holder.img_bj.setVisibility(View.GONE);
                    }
                }
            }
        }

        return view;
    }


    /**
     * Passes the URL, the target view and the adapter's context to
     * DisPlayImgHelper.displayBlendImg for loading.
     */
    private void showImage(ImageView showImage, String imgUrl)
    {
        DisPlayImgHelper.displayBlendImg(context, showImage, imgUrl);
    }


    /**
     * Caches one tile's child views, including the two badge images, and is stored as that tile's
     * tag.
     */
    private class ViewHolder
    {
        ImageView showImage;
        TextView contactsName;
        TextView contactsPosition;

        ImageView positionImg;//项目经理的身姿
        ImageView img_bj;//待审核等
        LinearLayout parent;
    }
}
