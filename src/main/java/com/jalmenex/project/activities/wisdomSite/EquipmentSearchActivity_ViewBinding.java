/*
 * Finds the search screen's three views by ID, assigns them to the activity's fields, and clears
 * those fields again on unbind. The one-argument constructor searches the window's decor view, and
 * a missing view or a view of the wrong type fails at bind time.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

public class EquipmentSearchActivity_ViewBinding implements Unbinder {
    private EquipmentSearchActivity target;

    public EquipmentSearchActivity_ViewBinding(EquipmentSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EquipmentSearchActivity_ViewBinding(EquipmentSearchActivity target, View source) {
        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.activity_equipment_search_et_search, "field 'mEtSearch'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_equipment_search_listView, "field 'mListView'", PullToRefreshListView.class);
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind() {
        EquipmentSearchActivity target = this.target;
        // A second unbind throws, so it must be called once; the activity's onDestroy calls it
        // only when binding returned an Unbinder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mListView = null;
        target.empty = null;
    }
}
