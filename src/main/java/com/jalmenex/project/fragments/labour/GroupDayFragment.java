/*
 * Switches the group_account_frame container between two child screens, GroupTodayAccount and
 * GroupMonthAccount, driven by two tab layouts whose label colour and underline view mark the
 * selected tab. initView creates both child fragments and shows the today one first. Each tab
 * click then calls changetab, which restyles both tabs and swaps the frame's fragment in a new
 * transaction.
 */
package com.jalmenex.project.fragments.labour;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseFragment;

public class GroupDayFragment extends BaseFragment implements View.OnClickListener {
    private TextView today_txt, wangri_txt;
    private View today_view, wangri_view;

    private FrameLayout frameLayout;
    private RelativeLayout today_lay, wangri_lay;
    /**
     * Both are created anew in every initView call; changetab reuses these same two instances on
     * each switch.
     */
    private GroupTodayAccount groupTodayAccount;
    private GroupMonthAccount groupMonthAccount;
    ColorStateList unselectedColor, selectedColor;
    Resources resource;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_day_account, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The child fragment manager is used, so the tab fragments are saved, restored and removed
        // together with this fragment.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        resource = getActivity().getResources();
        // unselectedColor colours the unselected tab label and selectedColor the selected one.
        unselectedColor = resource.getColorStateList(R.color.color_8);
        selectedColor = resource.getColorStateList(R.color.red);
        frameLayout = view.findViewById(R.id.group_account_frame);
        today_lay = view.findViewById(R.id.touday_account);
        wangri_lay = view.findViewById(R.id.wangri);
        today_lay.setOnClickListener(this);
        wangri_lay.setOnClickListener(this);

        today_txt = view.findViewById(R.id.today_txt);
        wangri_txt = view.findViewById(R.id.wangri_txt);

        today_view = view.findViewById(R.id.today_view);
        wangri_view = view.findViewById(R.id.wangri_view);

        groupTodayAccount = new GroupTodayAccount();
        groupMonthAccount = new GroupMonthAccount();

        // The add runs only when the frame is empty; after recreation the child manager has
        // already restored a fragment there, and adding another would stack a second one on top of
        // it.
        if (fm.findFragmentById(R.id.group_account_frame) == null) {
            ft.add(R.id.group_account_frame, groupTodayAccount).commit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.touday_account) {
            changetab(0);
            today_txt.setTextColor(selectedColor);
            today_view.setVisibility(View.VISIBLE);

        } else if (id == R.id.wangri) {

            changetab(1);
            wangri_txt.setTextColor(selectedColor);
            wangri_view.setVisibility(View.VISIBLE);

        }
    }

    /**
     * i 0 selects the today tab and any other value selects the other tab. Each call styles both
     * tabs, so the colours and underlines stay consistent whichever tab was selected before, and
     * replace removes the frame's current fragment before adding the chosen one.
     */
    private void changetab(int i) {


        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (i == 0) {
            today_txt.setTextColor(selectedColor);
            wangri_txt.setTextColor(unselectedColor);

            today_view.setVisibility(View.VISIBLE);
            wangri_view.setVisibility(View.GONE);

            ft.replace(R.id.group_account_frame, groupTodayAccount);
        } else {
            today_txt.setTextColor(unselectedColor);
            wangri_txt.setTextColor(selectedColor);
            today_view.setVisibility(View.GONE);
            wangri_view.setVisibility(View.VISIBLE);


            groupTodayAccount.onPause();
            ft.replace(R.id.group_account_frame, groupMonthAccount);
        }
        ft.commit();
    }
}
