/*
 * Fills SelectionReceiverActivity's four bound view fields by id, and clears them again on unbind.
 * The one-argument constructor looks the views up in the activity's decor view.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

public class SelectionReceiverActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks these bindings as cleared.
     */
    private SelectionReceiverActivity target;

    public SelectionReceiverActivity_ViewBinding(SelectionReceiverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectionReceiverActivity_ViewBinding(SelectionReceiverActivity target, View source) {
        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.activity_selection_receiver_et_search, "field 'mEtSearch'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_selection_receiver_recyclerView, "field 'mListView'", PullToRefreshListView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.activity_selection_receiver_btn_next, "field 'mBtnNext'", Button.class);
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind() {
        SelectionReceiverActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mListView = null;
        target.mBtnNext = null;
        target.empty = null;
    }
}
