/*
 * Hosts two tabs, the knowledge library list and the recently viewed list, and switches between
 * them in one container. Each tab's fragment is created and added the first time it is selected.
 * After that, every switch hides both fragments and shows the chosen one. Because showing a hidden
 * child fires its onHiddenChanged(false), both child fragments reload their first page each time
 * their tab is picked again. The back button closes the hosting activity.
 */
package com.jalmenex.project.fragments.datum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseFragment;

public class KnowledgeFileFragment extends BaseFragment {

    private LinearLayout back;
    private TextView knowLedgeLib,knowLedgeRecent;
    private View topView;


    // Fragment 标签
    private KnowLedgeLibFragment knowLedgeLibFragment;
    private KnowledgeRecentlyFragment knowledgeRecentlyFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_knowledge_file, container, false);

        initView(view);
        setEventClick();

        // Opens with the library tab already displayed.
        setTabSelection(0);
        return view;
    }

    private void initView(View view) {

        topView = view.findViewById(R.id.top);
        knowLedgeLib = view.findViewById(R.id.knowledge_lib);
        knowLedgeRecent = view.findViewById(R.id.knowledge_recently);
        back = view.findViewById(R.id.back);
    }

    private void setEventClick() {

        knowLedgeLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps the two tab text colours and the header background to mark the library tab
                // as selected, then switches content.
                knowLedgeLib.setTextColor(getResources().getColor(R.color.white));
                knowLedgeRecent.setTextColor(getResources().getColor(R.color.red));
                topView.setBackgroundResource(R.mipmap.doing_check);
                setTabSelection(0);
            }
        });

        knowLedgeRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                knowLedgeLib.setTextColor(getResources().getColor(R.color.red));
                knowLedgeRecent.setTextColor(getResources().getColor(R.color.white));
                topView.setBackgroundResource(R.mipmap.finished_check);
                setTabSelection(1);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Every fragment that already exists is hidden first. An index other than 0 or 1 therefore
     * leaves the container empty.
     */
    private void setTabSelection(int i) {

        // The children are registered with the hosting activity's FragmentManager, not this
        // fragment's child manager, so R.id.iMainContainer is looked up in the activity's view
        // hierarchy.
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        hideFragments(fragmentTransaction);

        switch (i){

            case 0:

                if (null == knowLedgeLibFragment){
                    knowLedgeLibFragment = new KnowLedgeLibFragment();
                    fragmentTransaction.add(R.id.iMainContainer, knowLedgeLibFragment);
                }else {
                    fragmentTransaction.show(knowLedgeLibFragment);
                }
                break;

            case 1:

                if (null == knowledgeRecentlyFragment){
                    knowledgeRecentlyFragment = new KnowledgeRecentlyFragment();
                    fragmentTransaction.add(R.id.iMainContainer, knowledgeRecentlyFragment);
                }else {
                    fragmentTransaction.show(knowledgeRecentlyFragment);
                }
                break;
        }

        // Commits even after the activity state is saved, in which case the switch can be lost
        // when the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Null checks skip tabs that were never opened, since only fragments that were added can be
     * hidden.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {

        if (null != knowLedgeLibFragment){
            fragmentTransaction.hide(knowLedgeLibFragment);
        }

        if (null != knowledgeRecentlyFragment){
            fragmentTransaction.hide(knowledgeRecentlyFragment);
        }
    }
}
