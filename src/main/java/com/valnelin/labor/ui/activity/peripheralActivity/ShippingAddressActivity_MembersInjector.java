/*
 * Injects the ShippingAddressPresenter into a ShippingAddressActivity by taking one instance from
 * the provider and assigning it through the base activity's presenter injector.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.ShippingAddressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShippingAddressActivity_MembersInjector implements MembersInjector<ShippingAddressActivity> {
    private final Provider<ShippingAddressPresenter> mPresenterProvider;

    public ShippingAddressActivity_MembersInjector(Provider<ShippingAddressPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ShippingAddressActivity> create(Provider<ShippingAddressPresenter> mPresenterProvider) {
        return new ShippingAddressActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ShippingAddressActivity instance) {
        // A new get() happens on every injectMembers call, so whether instances are shared depends
        // on the provider's scope.
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, this.mPresenterProvider.get());
    }
}
