/*
 * Supplies CompileAddressActivity with its presenter: create wraps a Provider, and injectMembers
 * takes a presenter from it and stores it through
 * BaseMvpActivity_MembersInjector.injectMPresenter.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.CompileAddressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompileAddressActivity_MembersInjector implements MembersInjector<CompileAddressActivity> {

     private final Provider<CompileAddressPresenter> mPresenterProvider;

     public CompileAddressActivity_MembersInjector(Provider<CompileAddressPresenter> mPresenterProvider) {
       this.mPresenterProvider = mPresenterProvider;
     }

     public static MembersInjector<CompileAddressActivity> create(Provider<CompileAddressPresenter> mPresenterProvider) {
       return new CompileAddressActivity_MembersInjector(mPresenterProvider);
     }

     @Override
     public void injectMembers(CompileAddressActivity instance) {
       // The presenter is fetched only when injection runs, so it is in place only after
       // initInject.
       BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
     }
   }
