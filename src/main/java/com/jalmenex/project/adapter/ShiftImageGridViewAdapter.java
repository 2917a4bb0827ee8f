/*
 * Feeds a grid of project members in which each tile shows an avatar, a name and a position,
 * followed in some modes by two action tiles with add and delete icons. The mode string progItem
 * and the settingVisible list are fixed in the constructor. getCount uses them to decide whether
 * the two extra tiles exist, and getView repeats the same checks so that the last two positions
 * become those tiles. setData swaps in a new member list and redraws the grid. Avatars with a URL
 * are loaded through DisPlayImgHelper; the rest get a bundled default picture.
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

public class ShiftImageGridViewAdapter extends BaseAdapter
{

    /**
     * Starts empty so getCount and getView work before setData is first called; setData replaces
     * this reference with the caller's list.
     */
    private java.util.ArrayList<ProjectMemberInfo> list=new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Compared against "1"; in that mode the grid holds members only and the action tiles never
     * appear, whatever settingVisible holds.
     */
    private String progItem;
    /**
     * The action tiles appear only when this list contains the project_manage_edit string
     * resource. A null list is treated the same as one without that entry.
     */
    private List<String> settingVisible;

    public ShiftImageGridViewAdapter(Context context, String mProgItem,List<String> settingVisible)
    {
        this.context = context;
        progItem=mProgItem;
        this.settingVisible = settingVisible;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the shown list and makes the attached grid re-query getCount and getView. The
     * argument must not be null, because its size is logged here and read again by getCount.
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
        // Each size() > 0 test returns the same value as size() alone. Mode "1", a null
        // settingVisible or a missing edit entry gives list.size(). The edit entry gives
        // list.size() + 2. For example, 3 members give 5 tiles, with positions 3 and 4 as add and
        // delete, and an empty list still gives 2 tiles, the two action tiles alone.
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
                        return 2;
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
     * Only positions below list.size() map to an element; the two action-tile positions lie past
     * the end of the list.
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

    /**
     * Reuses convertView and its tagged ViewHolder when one is passed, otherwise inflates
     * item_shift_grid. It then binds data only when the parent's current child count equals
     * position; on any other call the view is returned exactly as it was inflated or last bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;

        ViewHolder holder = null;

        if (convertView == null)
        {
            holder = new ViewHolder();

            // No parent is passed, so layout parameters declared on the root of item_shift_grid
            // are not applied to the new view.
            view = inflater.inflate(R.layout.item_shift_grid, null);

            holder.parent=(LinearLayout)view.findViewById(R.id.parent);

            holder.showImage = (ImageView)view.findViewById(R.id.item_shift_image);

            holder.contactsName = (TextView)view.findViewById(R.id.item_shift_name);
            holder.contactsPosition = (TextView)view.findViewById(R.id.item_shift_position);

            // The holder is kept as the view's tag so that a recycled convertView gives back its
            // child views without new findViewById lookups.
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }

        // Binding is gated on the grid already holding exactly position children, which is the
        // case when tiles are added in order from zero.
        if (parent.getChildCount() == position) {
            if ("1".equals(progItem)) {
                holder.parent.setVisibility(View.VISIBLE);

                holder.contactsName.setTextColor(context.getResources().getColor(R.color.color_3));
                holder.contactsPosition.setTextColor(context.getResources().getColor(R.color.color_8));

                // In mode "1" the count equals the list size, so position always indexes a member
                // here.
                ProjectMemberInfo bean = list.get(position);

                // The default picture is set before any load so that a recycled tile does not keep
                // showing the previous member's image.
                holder.showImage.setImageResource(R.mipmap.img_worker100);
                if (!TextUtils.isEmpty(bean.getHeadImg())) {
                    showImage(holder.showImage, bean.getHeadImg());
                } else {
                    //设置默认头像
                    holder.showImage.setImageResource(R.mipmap.img_worker100);
                }

                // The action tiles hide the position text, so it is made visible again whenever a
                // member is bound into a tile that may have been an action tile.
                holder.contactsPosition.setVisibility(View.VISIBLE);
                holder.contactsPosition.setText(bean.getPosition());
                holder.contactsName.setText(bean.getName());
            } else {
                if (settingVisible != null) {
                    // This is the same test getCount uses to add two tiles, so getCount() - 2 and
                    // getCount() - 1 are the action tiles here.
                    if (settingVisible.contains(context.getString(R.string.project_manage_edit))) {

                        // Second-to-last tile is the add tile. With 3 members getCount is 5, so
                        // position 3 lands here and position 4 lands in the delete check below.
                        if (position == (getCount() - 2)) {
                            holder.parent.setVisibility(View.VISIBLE);

                            holder.showImage.setImageResource(R.mipmap.add_contacts);

                            holder.contactsPosition.setVisibility(View.INVISIBLE);
                            holder.contactsName.setTextColor(context.getResources().getColor(R.color.txt_blue));
                            holder.contactsName.setText("添加班组长");
                            // Returning early keeps the member binding below from calling list.get
                            // with a position past the end of the list.
                            return view;
                        }


                        if (position == (getCount() - 1)) {
                            holder.parent.setVisibility(View.VISIBLE);

                            holder.showImage.setImageResource(R.mipmap.del_contacts);

                            holder.contactsPosition.setVisibility(View.INVISIBLE);
                            holder.contactsName.setTextColor(context.getResources().getColor(R.color.txt_blue));
                            holder.contactsName.setText("删除班组长");
                            return view;
                        }

                        // Name and position colours are reset because an action tile sets the name
                        // to the blue colour and this view may be reused.
                        holder.parent.setVisibility(View.VISIBLE);

                        holder.contactsName.setTextColor(context.getResources().getColor(R.color.color_3));
                        holder.contactsPosition.setTextColor(context.getResources().getColor(R.color.color_8));

                        // Position is below list.size() here, since both action positions returned
                        // above.
                        ProjectMemberInfo bean = list.get(position);

                        holder.showImage.setImageResource(R.mipmap.img_worker100);
                        if (!TextUtils.isEmpty(bean.getHeadImg())) {
                            showImage(holder.showImage, bean.getHeadImg());
                        } else {
                            //设置默认头像
                            holder.showImage.setImageResource(R.mipmap.img_worker100);
                        }

                        holder.contactsPosition.setVisibility(View.VISIBLE);
                        holder.contactsPosition.setText(bean.getPosition());
                        holder.contactsName.setText(bean.getName());

                    }else {
                        // Without the edit entry there is one tile per member, bound the same way
                        // as in mode "1".
                        holder.parent.setVisibility(View.VISIBLE);

                        holder.contactsName.setTextColor(context.getResources().getColor(R.color.color_3));
                        holder.contactsPosition.setTextColor(context.getResources().getColor(R.color.color_8));

                        ProjectMemberInfo bean = list.get(position);

                        holder.showImage.setImageResource(R.mipmap.img_worker100);
                        if (!TextUtils.isEmpty(bean.getHeadImg())) {
                            showImage(holder.showImage, bean.getHeadImg());
                        } else {
                            //设置默认头像
                            holder.showImage.setImageResource(R.mipmap.img_worker100);
                        }

                        holder.contactsPosition.setVisibility(View.VISIBLE);
                        holder.contactsPosition.setText(bean.getPosition());
                        holder.contactsName.setText(bean.getName());
                    }
                }else {
                    holder.parent.setVisibility(View.VISIBLE);

                    holder.contactsName.setTextColor(context.getResources().getColor(R.color.color_3));
                    holder.contactsPosition.setTextColor(context.getResources().getColor(R.color.color_8));

                    ProjectMemberInfo bean = list.get(position);

                    holder.showImage.setImageResource(R.mipmap.img_worker100);
                    if (!TextUtils.isEmpty(bean.getHeadImg())) {
                        showImage(holder.showImage, bean.getHeadImg());
                    } else {
                        //设置默认头像
                        holder.showImage.setImageResource(R.mipmap.img_worker100);
                    }

                    holder.contactsPosition.setVisibility(View.VISIBLE);
                    holder.contactsPosition.setText(bean.getPosition());
                    holder.contactsName.setText(bean.getName());
                }
            }

        }

        return view;
    }


    /**
     * Hands the URL, the target view and the adapter's context to
     * DisPlayImgHelper.displayBlendImg, which does the actual loading.
     */
    private void showImage(ImageView showImage, String imgUrl)
    {
        DisPlayImgHelper.displayBlendImg(context, showImage, imgUrl);
    }


    /**
     * Holds the four child views of one tile; it is stored as that tile's tag and read back on
     * reuse.
     */
    private class ViewHolder
    {
        ImageView showImage;
        TextView contactsName;
        TextView contactsPosition;
        LinearLayout parent;
    }
}
