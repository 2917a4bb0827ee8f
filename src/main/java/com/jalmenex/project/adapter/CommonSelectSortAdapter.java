/*
 * Shows a letter-grouped list of ProjectMemberInfo rows, each with a checkbox. getView inflates a
 * row or reuses a recycled one and shows a letter header only on the first row of each sort-letter
 * group, using getSectionForPosition together with getPositionForSection. It then attaches a
 * checkbox listener. That listener writes the new state back to the member and updates checkList,
 * which is shared by all rows, before handing checkList to the DelContactsCallBack. updateListView
 * swaps the backing list and asks the view to redraw.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.interfaces.DelContactsCallBack;
import com.jalmenex.project.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CommonSelectSortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Held by reference, so getView and the click listeners read the caller's own list object.
     */
    private List<ProjectMemberInfo> list = null;
    private Context mContext;
    /**
     * Created on the first bind and never cleared. When updateListView swaps in a new list,
     * checkList keeps the members checked from the old one.
     */
    private List<ProjectMemberInfo> checkList = null;
    private DelContactsCallBack callBack;

    public CommonSelectSortAdapter(Context mContext, List<ProjectMemberInfo> list, DelContactsCallBack callBack) {
        this.mContext = mContext;
        this.list = list;
        this.callBack = callBack;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<ProjectMemberInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // For a null or empty list this returns the boxed Integer 0 rather than a member, so a
        // caller casting to ProjectMemberInfo should check getCount first.
        if (list != null && list.size() > 0) {
            return list.get(position);
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        ProjectMemberInfo mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_select_charge, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.iTxLetter);
            viewHolder.mLtTitle = (LinearLayout) view.findViewById(R.id.iLtTitle);
            viewHolder.layoutCheck = (RelativeLayout) view.findViewById(R.id.layout_check);
            viewHolder.check = (CheckBox) view.findViewById(R.id.check);
            viewHolder.mHeadImg = (TextView) view.findViewById(R.id.img);
            viewHolder.phone = (TextView) view.findViewById(R.id.phone);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The member is stored under its own tag key because the default tag already holds the
        // ViewHolder. Code that has only the row view can still reach the member this way.
        view.setTag(R.id.OPERATION_CARD, list.get(position));
        // A fresh random color is picked on every bind, so a row that is scrolled away and rebound
        // can come back with a different avatar color.
        Drawable mDrawable = productRandom();
        //设置背景
        viewHolder.mHeadImg.setBackgroundDrawable(mDrawable);
        ProjectMemberInfo info = list.get(position);
        //设置首字母
        int section = getSectionForPosition(position);
        // 右侧首字母设置
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setText(mContent.getSortLetter());
            viewHolder.mLtTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLtTitle.setVisibility(View.GONE);
        }

        //设置开关状态
        viewHolder.check.setChecked(info.isCheck());
        viewHolder.phone.setText(info.getMobile());
        if (!TextUtils.isEmpty(info.getName())) {
            viewHolder.tvTitle.setText(info.getName());
            // TextUtils.isEmpty covers both null and "", so substring only runs on a name with at
            // least one character.
            String name = info.getName().substring(0, 1);
            viewHolder.mHeadImg.setText(name);
        } else {
            viewHolder.tvTitle.setText("");
            viewHolder.mHeadImg.setText("");
        }

        // Reattached on every bind so the listener captures this row's current position and
        // holder, not those of the member the recycled view showed before.
        setEventClick(viewHolder, position);

        return view;

    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int i) {
        // The section number is the char code of the first sort-letter character, e.g. "B" gives
        // 66.
        return list.get(i).getSortLetter().charAt(0);
    }

    /**
     * 根据分类首字母的Char ascii值获取其第一次出现的位置
     */
    @Override
    public int getPositionForSection(int i) {
        // Scans from the top, so the first matching row wins. Returns -1 when no row's uppercased
        // first sort letter equals i.
        for (int j = 0; j < getCount(); j++) {
            String sortStr = list.get(j).getSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == i) {
                return j;
            }
        }
        return -1;
    }

    /**
     * 设置头像背景色
     *
     * @return
     */
    private Drawable productRandom() {
        // nextInt(6) gives 0 to 5, so only the first six entries of bg_color are used. The
        // TypedArray is recycled once the drawable has been read.
        int random = new Random().nextInt(6);
        TypedArray colors = mContext.getResources().obtainTypedArray(R.array.bg_color);
        Drawable drawable = colors.getDrawable(random);
        colors.recycle();
        return drawable;
    }

    static final class ViewHolder {
        /**
         * 人员名称
         */
        TextView tvTitle;
        /**
         * 首字母布局
         */
        LinearLayout mLtTitle;
        /**
         * 首字母
         */
        TextView tvLetter;
        /**
         * 头像背景色
         */
        TextView mHeadImg;

        RelativeLayout layoutCheck;

        CheckBox check;

        TextView phone;

    }

    private void setEventClick(final ViewHolder viewHolder, final int position) {

        if (checkList == null) {
            checkList = new ArrayList<>();
        }
        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.e("1111111111:" + list.get(position));
                ProjectMemberInfo item = list.get(position);
                // When onClick runs, the CheckBox has already toggled itself, so isChecked()
                // reports the new state, and that state is copied onto the member.
                item.setCheck(viewHolder.check.isChecked());
                if (viewHolder.check.isChecked()) {
                    // The contains check stops the same member from being collected twice if it is
                    // checked again.
                    if (!checkList.contains(item)) {
                        checkList.add(item);
                    }
                } else {
                    checkList.remove(item);
                }

                // The callback gets the collected list after every click that leaves one checked.
                if (!checkList.isEmpty()) {
                    callBack.getAddContacts(checkList);
                }
            }
        });
    }


}
