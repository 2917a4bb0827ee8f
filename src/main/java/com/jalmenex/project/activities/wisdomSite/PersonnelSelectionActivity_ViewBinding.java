/*
 * Looks up the three views that PersonnelSelectionActivity annotates, by id, and assigns them to
 * its fields; unbind() sets them back to null.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

public class PersonnelSelectionActivity_ViewBinding implements Unbinder {
    private PersonnelSelectionActivity target;

    public PersonnelSelectionActivity_ViewBinding(PersonnelSelectionActivity target) {
        // Searches from the window's decor view, so the layout must already be set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public PersonnelSelectionActivity_ViewBinding(PersonnelSelectionActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws, and the message names the field.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.activity_personnel_selection_et_search, "field 'mEtSearch'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_personnel_selection_recyclerView, "field 'mListView'", PullToRefreshListView.class);
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind() {
        PersonnelSelectionActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mListView = null;
        target.empty = null;
    }
}
