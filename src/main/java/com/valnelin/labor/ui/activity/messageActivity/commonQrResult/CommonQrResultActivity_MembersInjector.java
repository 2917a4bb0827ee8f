/*
 * Supplies a CommonQrResultActivity with its presenter: each injectMembers call asks the stored
 * provider for a presenter and hands it to the base activity's injector, so the provider is
 * consulted per injection, not at construction.
 */
package com.valnelin.labor.ui.activity.messageActivity.commonQrResult;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonQrResultActivity_MembersInjector implements MembersInjector<CommonQrResultActivity> {
    private final Provider<CommonQrResultPresenter> mPresenterProvider;

    public CommonQrResultActivity_MembersInjector(Provider<CommonQrResultPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static entry point equal to the constructor, returning the injector under its interface
     * type.
     */
    public static MembersInjector<CommonQrResultActivity> create(Provider<CommonQrResultPresenter> mPresenterProvider) {
        return new CommonQrResultActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CommonQrResultActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
