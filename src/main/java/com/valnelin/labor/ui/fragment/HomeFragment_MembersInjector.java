/*
 * Supplies a HomeFragment with its presenter. Each injectMembers call takes a
 * SystemMesgHomePresenter from the stored provider and hands it to the shared base-fragment
 * injector, which sets the fragment's mPresenter.
 */
package com.valnelin.labor.ui.fragment;

import com.valnelin.labor.base.BaseMvpFragment_MembersInjector;
import com.valnelin.labor.ui.activity.homeActivity.SystemMesgHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<SystemMesgHomePresenter> mPresenterProvider;

  public HomeFragment_MembersInjector(Provider<SystemMesgHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<SystemMesgHomePresenter> mPresenterProvider) {
    return new HomeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Each call asks the provider again; whether it returns a new presenter depends on how that
    // provider was built.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
