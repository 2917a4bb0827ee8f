/*
 * Binds ShippingAddressActivity's list and refresh-layout fields to their views and clears them
 * again in unbind(), with no click listeners to manage.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class ShippingAddressActivity_ViewBinding implements Unbinder {
    private ShippingAddressActivity target;

    public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target) {
        // Looks views up from the window's decor view, so the activity's layout must be set before
        // this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_shipping_address_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.activity_shipping_address_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ShippingAddressActivity target = this.target;
        // The first call clears the fields; any later call finds target null and throws
        // IllegalStateException.
        if (target != null) {
            this.target = null;
            target.mRecyclerView = null;
            target.mRefresh = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
