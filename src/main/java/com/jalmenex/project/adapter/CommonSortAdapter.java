/*
 * Backs a sorted contact-card list in which each row can be selected by tapping either the row
 * area or its checkbox. getView binds a recycled or new row, shows the letter header only on the
 * first row of each sort-letter group, and wires both click targets to check(). check() flips the
 * member's isCheck flag, mirrors it onto the CheckBox, updates checkList, and then always reports
 * checkList to the DelContactsCallBack. getCheckList exposes that same list to other code.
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

/**
 * 全员名片适配器
 */
public class CommonSortAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 and nothing is bound until updateListView
     * supplies data.
     */
    private List<ProjectMemberInfo> list = new ArrayList<>();
    /**
     * Created in the constructor and kept for the adapter's lifetime, including across calls to
     * updateListView.
     */
    private List<ProjectMemberInfo> checkList = null;
    private DelContactsCallBack callBack;

    public CommonSortAdapter(Context mContext, DelContactsCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
        if (checkList == null) {
            checkList = new ArrayList<>();
        }
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<ProjectMemberInfo> list) {
        // Only the row list is replaced. Members already in checkList stay there.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list != null && list.size() > 0) {
            return list.get(position);
        }
        // With no rows this returns the boxed Integer 0 instead of a member.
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_all_card_contact, null);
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
        // A separate tag key keeps the member reachable from the row view while the default tag
        // holds the ViewHolder.
        view.setTag(R.id.OPERATION_CARD, list.get(position));
        // Picked anew on each bind, so the avatar color is not fixed per member.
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
            String name = info.getName().substring(0, 1);
            viewHolder.mHeadImg.setText(name);
        } else {
            viewHolder.tvTitle.setText("");
            viewHolder.mHeadImg.setText("");
        }
        // Rebinds both listeners each time so they refer to the current position.
        setEventClick(viewHolder, position);
        return view;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int i) {
        // Returns the sort letter's first char code, e.g. 68 for "D".
        return list.get(i).getSortLetter().charAt(0);
    }

    /**
     * 根据分类首字母的Char ascii值获取其第一次出现的位置
     */
    @Override
    public int getPositionForSection(int i) {
        // Linear scan from row 0, so the earliest row with that uppercased first letter is
        // returned, or -1 if none matches.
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
     * 提取英文的首字母，非英文字母用#代替。
     *
     * @param str
     * @return
     */
    public String getAlpha(String str) {
        // Example: " alice" trims to "alice", its first character uppercases to "A" and matches
        // [A-Z], so "A" is returned. A name starting with a digit or a Chinese character returns
        // "#".
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    /**
     * 设置头像背景色
     *
     * @return
     */
    private Drawable productRandom() {
        // Index is 0 to 5, so only six colors of bg_color are ever chosen. The TypedArray is
        // released with recycle() after use.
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
        // The row area and the checkbox both call check(), so tapping either one toggles the same
        // member.
        viewHolder.layoutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(viewHolder, position);
            }
        });

        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(viewHolder, position);
            }
        });

    }

    /**
     * Decides from the member's isCheck flag, not from the CheckBox, and then forces the CheckBox
     * to match. This keeps them in step even when the CheckBox was tapped directly and has already
     * toggled itself.
     */
    void check(ViewHolder viewHolder, int position) {
        ProjectMemberInfo info = list.get(position);
        if (info.isCheck()) {
            viewHolder.check.setChecked(false);
            info.setCheck(false);
            checkList.remove(info);
            LogUtils.e("取消：" + checkList.size());

        } else {
            viewHolder.check.setChecked(true);
            info.setCheck(true);
            checkList.add(info);
            LogUtils.e("选中：" + checkList.size());
        }

        // Called after every toggle, including one that leaves checkList empty, and passes the
        // live list.
        callBack.getAddContacts(checkList);

    }

    /**
     * Returns the adapter's own list instance, so changes made by later clicks show up in it.
     */
    public List<ProjectMemberInfo> getCheckList() {
        return checkList;
    }

}
