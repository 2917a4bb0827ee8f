/*
 * Shows members in the order given and puts a letter header above the first row of each sort
 * letter. In select mode, each click on a check box toggles that member's mobile in mSelected and
 * hands a copy of the whole selection to the callback. Rows that are recycled get their header,
 * texts and check state set again on every bind. Because a header shows only on the first match,
 * members with the same letter must sit together in the list for each group to get one header.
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
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.interfaces.SelectFriendCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The members to choose from, under their first letters. With isSelect a row has a check box:
 * members already chosen before (exit) show checked and stay so; every change of the new choice is
 * reported through SelectFriendCallBack with the chosen members' mobiles.
 */
public class StickyListAdapter extends BaseAdapter {
    private final Context mContext;
    private List<ProjectMemberInfo> mData;
    private final boolean mIsSelect;
    private final SelectFriendCallBack mCallBack;
    /**
     * Mobiles in click order. Exit members never enter it, because their click returns early. The
     * list is kept across updateListView, so a member stays chosen if his mobile is in the new
     * data.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();

    public StickyListAdapter(Context context, List<ProjectMemberInfo> data, boolean isSelect, SelectFriendCallBack callBack) {
        mContext = context;
        mData = data;
        mIsSelect = isSelect;
        mCallBack = callBack;
    }

    /**
     * Only the list reference is swapped. The selection is left as it is.
     */
    public void updateListView(List<ProjectMemberInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** The mobiles of the members chosen here. */
    public ArrayList<String> getSelectedUser() {
        // A copy, so neither the caller nor the callback can change mSelected.
        return new ArrayList<>(mSelected);
    }

    /** The first row under the letter, -1 when no member's name starts with it. */
    public int getSectionForLetter(String letter) {
        // A linear scan that ignores case, so "a" matches a sort letter "A". getView calls it for
        // each row it binds.
        for (int i = 0; i < getCount(); i++) {
            if (mData.get(i).getSortLetter().equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_select_charge, null);
        }
        final ProjectMemberInfo info = mData.get(position);
        LinearLayout letterRow = (LinearLayout) view.findViewById(R.id.iLtTitle);
        ((TextView) view.findViewById(R.id.iTxLetter)).setText(info.getSortLetter());
        // With sort letters A, A, B, rows 0 and 2 get a header and row 1 hides it.
        letterRow.setVisibility(position == getSectionForLetter(info.getSortLetter()) ? View.VISIBLE : View.GONE);
        TextView head = (TextView) view.findViewById(R.id.img);
        TypedArray colors = mContext.getResources().obtainTypedArray(R.array.bg_color);
        // A fresh pick among the first six colours on every bind, so bg_color needs at least six
        // entries, and a member can change colour after scrolling.
        head.setBackgroundDrawable(colors.getDrawable(new Random().nextInt(6)));
        // Returns the TypedArray once its drawable has been read.
        colors.recycle();
        String name = info.getName();
        ((TextView) view.findViewById(R.id.title)).setText(TextUtils.isEmpty(name) ? "" : name);
        // The avatar text is the name's first character, or empty when there is no name.
        head.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        ((TextView) view.findViewById(R.id.phone)).setText(info.getMobile());
        CheckBox check = (CheckBox) view.findViewById(R.id.check);
        check.setVisibility(mIsSelect ? View.VISIBLE : View.GONE);
        // Set on every bind because rows are recycled: exit members are disabled and always
        // checked, and the others follow mSelected.
        check.setEnabled(!info.isExit());
        check.setChecked(info.isExit() || mSelected.contains(info.getMobile()));
        // A new listener on each bind replaces the recycled row's old one and captures this row's
        // member.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isExit()) {
                    return;
                }
                // remove returns true when the mobile was present, which unchooses it; otherwise
                // it is added. From [m1], a click on m1 gives [] and a click on m2 gives [m1, m2].
                // The selection is keyed by mobile, so members who share a mobile toggle together.
                if (!mSelected.remove(info.getMobile())) {
                    mSelected.add(info.getMobile());
                }
                // Each click reports the full selection, not the change.
                mCallBack.getFriends(getSelectedUser());
            }
        });
        return view;
    }
}
