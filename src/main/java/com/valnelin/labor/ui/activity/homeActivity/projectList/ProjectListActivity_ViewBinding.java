/*
 * Links ProjectListActivity's view fields to views found by id, wires the search button to
 * onClick, and clears them all on unbind. The one-argument constructor searches the window's decor
 * view. Each required lookup throws when the id is missing or the view has the wrong type, and the
 * error message names the field.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectList;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectListActivity_ViewBinding implements Unbinder {
    private ProjectListActivity target;

    private View viewTvSearch;

    public ProjectListActivity_ViewBinding(ProjectListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProjectListActivity_ViewBinding(final ProjectListActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.mWData = Utils.findRequiredView(source, R.id.w_data, "field 'mWData'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        viewTvSearch = view;
        // The debouncing listener drops rapid repeat taps before calling target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ProjectListActivity target = this.target;
        // unbind works once only; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mWData = null;
        target.mRefreshLayout = null;
        target.mEtInput = null;
        target.mTvSearch = null;

        // The saved viewTvSearch reference lets the click listener be removed, so the button no
        // longer reaches the activity.
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}
