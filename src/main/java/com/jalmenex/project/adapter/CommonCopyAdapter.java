/*
 * The selection lives in checkList, which is seeded from preCheckList and toggled by each row's
 * box. Rows look themselves up in it through indexOfChecked, which uses the overridable sameMember
 * test. Letter headers come from getSectionForPosition and getPositionForSection: a row shows its
 * group's header only when it is the first row of its letter. updateListView swaps the rows but
 * keeps the selection, so checks survive a refresh.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.interfaces.AddContactsCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Letter-grouped member list for choosing the users a flow is copied to. Several rows can be
 * checked; members passed in preCheckList start checked (matched by userId). Every change of the
 * selection is reported through AddContactsCallBack with the whole current selection.
 */
public class CommonCopyAdapter extends BaseAdapter implements SectionIndexer {
    private List<ProjectMemberInfo> list;
    private final Context mContext;
    /**
     * Owned by the adapter and handed out by reference through getCheckList and the callback, so
     * anyone holding it sees later toggles.
     */
    private final List<ProjectMemberInfo> checkList = new ArrayList<>();
    private final AddContactsCallBack callBack;

    public CommonCopyAdapter(Context mContext, List<ProjectMemberInfo> list, List<ProjectMemberInfo> preCheckList,
                             AddContactsCallBack callBack) {
        this.mContext = mContext;
        this.list = list;
        this.callBack = callBack;
        if (preCheckList != null) {
            // Copies the pre-checked members in, so removing from the selection never touches the
            // caller's list.
            checkList.addAll(preCheckList);
        }
    }

    /** Shows a new list; rows whose userId is selected show checked. */
    public void updateListView(List<ProjectMemberInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ProjectMemberInfo> getCheckList() {
        return checkList;
    }

    /**
     * Searches linearly using sameMember. Returns -1 when no selected member matches, which row
     * binding reads as unchecked.
     */
    private int indexOfChecked(ProjectMemberInfo info) {
        for (int i = 0; i < checkList.size(); i++) {
            if (sameMember(checkList.get(i), info)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether a selected member is the row's member: the same userId. */
    protected boolean sameMember(ProjectMemberInfo checked, ProjectMemberInfo info) {
        String id = checked.getUserId();
        return id != null && id.equals(info.getUserId());
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_select_charge, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.title);
            holder.tvLetter = (TextView) view.findViewById(R.id.iTxLetter);
            holder.mLtTitle = (LinearLayout) view.findViewById(R.id.iLtTitle);
            holder.check = (CheckBox) view.findViewById(R.id.check);
            holder.mHeadImg = (TextView) view.findViewById(R.id.img);
            holder.phone = (TextView) view.findViewById(R.id.phone);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ProjectMemberInfo info = list.get(position);
        // Example: with rows whose letters are A, A, B, position 1 maps to section 'A', whose
        // first row is 0, so its header is hidden. Position 2 is the first B row and shows a
        // header.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tvLetter.setText(info.getSortLetter());
            holder.mLtTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mLtTitle.setVisibility(View.GONE);
        }
        // The initial's circle gets one of the first six colours of bg_color, picked anew on every
        // bind. The typed array is recycled right after use.
        TypedArray colors = mContext.getResources().obtainTypedArray(R.array.bg_color);
        holder.mHeadImg.setBackgroundDrawable(colors.getDrawable(new Random().nextInt(6)));
        colors.recycle();
        if (!TextUtils.isEmpty(info.getName())) {
            holder.tvTitle.setText(info.getName());
            // The circle shows the first character of the name. An empty or null name blanks both
            // texts, so a recycled row shows nothing of its previous member.
            holder.mHeadImg.setText(info.getName().substring(0, 1));
        } else {
            holder.tvTitle.setText("");
            holder.mHeadImg.setText("");
        }
        holder.phone.setText(info.getMobile());
        holder.check.setChecked(indexOfChecked(info) >= 0);
        // The listener is replaced on each bind and captures this row's member, so a recycled view
        // toggles the member it now shows.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfChecked(info);
                if (index >= 0) {
                    checkList.remove(index);
                } else {
                    checkList.add(info);
                }
                // Sent after every toggle, with the live selection list itself.
                callBack.getAddContacts(checkList);
            }
        });
        return view;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the row's sort letter as its section number.
        return list.get(position).getSortLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Compares in upper case, and returns -1 when no row starts with that section's letter.
        for (int j = 0; j < getCount(); j++) {
            if (list.get(j).getSortLetter().toUpperCase().charAt(0) == section) {
                return j;
            }
        }
        return -1;
    }

    static final class ViewHolder {
        TextView tvTitle;
        LinearLayout mLtTitle;
        TextView tvLetter;
        TextView mHeadImg;
        CheckBox check;
        TextView phone;
    }
}
