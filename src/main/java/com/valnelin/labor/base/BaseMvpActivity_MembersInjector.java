/*
 * Dagger members injector that writes a presenter into a BaseMvpActivity's mPresenter field. The
 * create method wraps a Provider, injectMembers pulls one presenter from it per call, and the
 * static injectMPresenter does the actual field write, which can also be called with a ready
 * presenter.
 */
package com.valnelin.labor.base;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BaseMvpActivity_MembersInjector<P extends BaseMvpPresenter> implements MembersInjector<BaseMvpActivity<P>> {
    private final Provider<P> mPresenterProvider;

    public BaseMvpActivity_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends BaseMvpPresenter> MembersInjector<BaseMvpActivity<P>> create(Provider<P> mPresenterProvider) {
        return new BaseMvpActivity_MembersInjector<P>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseMvpActivity<P> instance) {
        // get() is called on each injection, so whether activities share one presenter depends on
        // the provider's scope.
        injectMPresenter(instance, mPresenterProvider.get());

    }

    public static <P extends BaseMvpPresenter> void injectMPresenter(BaseMvpActivity<P> instance, P mPresenter) {
        instance.mPresenter = mPresenter;
    }


}
