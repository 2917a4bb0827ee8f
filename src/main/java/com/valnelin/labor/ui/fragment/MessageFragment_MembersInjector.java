/*
 * Dagger members injector for MessageFragment. On each injectMembers call it fetches a
 * MessageFragmentPresenter from its provider and hands it to the shared BaseMvpFragment injection
 * routine, which sets the fragment's presenter.
 */
package com.valnelin.labor.ui.fragment;

import com.valnelin.labor.base.BaseMvpFragment_MembersInjector;
import com.valnelin.labor.ui.activity.messageActivity.MessageFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<MessageFragmentPresenter> mPresenterProvider;

  public MessageFragment_MembersInjector(Provider<MessageFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MessageFragment> create(
      Provider<MessageFragmentPresenter> mPresenterProvider) {
    return new MessageFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    // A provider may return a new or a shared presenter; this line calls it once for each injected
    // fragment.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
