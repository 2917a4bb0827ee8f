/*
 * Dagger members injector for BaseMvpFragment. It follows the activity variant: create wraps a
 * Provider, injectMembers asks it for one presenter per call, and the static injectMPresenter
 * assigns that presenter to the fragment's mPresenter field.
 */
package com.valnelin.labor.base;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BaseMvpFragment_MembersInjector<P extends BaseMvpPresenter> implements MembersInjector<BaseMvpFragment<P>>{
    private final Provider<P> mPresenterProvider;

    public BaseMvpFragment_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends BaseMvpPresenter> MembersInjector<BaseMvpFragment<P>> create(Provider<P> mPresenterProvider){
        return new BaseMvpFragment_MembersInjector<P>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseMvpFragment<P> instance) {
        // A new get() per call means reuse across fragments is decided by the provider's scope.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static <P extends BaseMvpPresenter>void injectMPresenter(BaseMvpFragment<P> instance, P mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
