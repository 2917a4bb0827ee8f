/*
 * Injects a PostCollectionActivity by taking a presenter from the provider and handing it to
 * BaseMvpActivity_MembersInjector.injectMPresenter, which sets the activity's presenter field.
 */
package com.valnelin.labor.ui.activity.mineActivity.postCollection;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCollectionActivity_MembersInjector implements MembersInjector<PostCollectionActivity> {
  private final Provider<PostCollectionPresenter> mPresenterProvider;

  public PostCollectionActivity_MembersInjector(Provider<PostCollectionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PostCollectionActivity> create(
      Provider<PostCollectionPresenter> mPresenterProvider) {
    return new PostCollectionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PostCollectionActivity instance) {
    // get() is called on each injection, so the presenter that is set is whatever the provider
    // returns at that moment.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
