/*
 * Builds the fragment-level injector. The Builder takes a FragmentModule and an AppComponent, and
 * build() requires both before calling the private constructor. The constructor wraps the module's
 * activity factory in a DoubleCheck, so getActivity() returns one Activity for the life of the
 * component. Each inject overload hands off to a private helper that creates a new presenter and
 * stores it in the fragment's presenter field through BaseMvpFragment_MembersInjector. The five
 * order fragments each get their own new OrderListPresenter, so fragments and repeated injections
 * never share a presenter.
 */
package com.valnelin.labor.dragger.component;

import android.app.Activity;

import com.valnelin.labor.base.BaseMvpFragment_MembersInjector;
import com.valnelin.labor.dragger.module.FragmentModule;
import com.valnelin.labor.dragger.module.FragmentModule_ProvideActivityFactory;
import com.valnelin.labor.ui.activity.conferenceActivity.ConferenceFragmentPresenter;
import com.valnelin.labor.ui.activity.homeActivity.SystemMesgHomePresenter;
import com.valnelin.labor.ui.activity.messageActivity.MessageFragmentPresenter;
import com.valnelin.labor.ui.activity.mineActivity.MineFragmentPresenter;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderListPresenter;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.PeripheralPresenter;
import com.valnelin.labor.ui.fragment.AllOrderFragment;
import com.valnelin.labor.ui.fragment.ConferenceFragment;
import com.valnelin.labor.ui.fragment.HomeFragment;
import com.valnelin.labor.ui.fragment.MessageFragment;
import com.valnelin.labor.ui.fragment.MineFragment;
import com.valnelin.labor.ui.fragment.ObligationFragment;
import com.valnelin.labor.ui.fragment.PeripheralFragment;
import com.valnelin.labor.ui.fragment.WaitDeliverFragment;
import com.valnelin.labor.ui.fragment.WaitEvaluateFragment;
import com.valnelin.labor.ui.fragment.WaitReceivingFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Assigned once in initialize. DoubleCheck makes the first get() call the module factory, and
   * every later get() returns that same instance.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Reachable only through Builder.build(), which has already checked that both arguments are
   * present.
   */
  private DaggerFragmentComponent(FragmentModule fragmentModuleParam, AppComponent appComponentParam) {
    initialize(fragmentModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final FragmentModule fragmentModuleParam, final AppComponent appComponentParam) {
    this.provideActivityProvider = DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(fragmentModuleParam));

  }

  @Override
  public Activity getActivity() {
    // The first call runs FragmentModule's activity provision. Later calls return the cached
    // Activity.
    return provideActivityProvider.get();
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    // The helper returns the instance, but the result is dropped here because the caller already
    // holds the fragment.
    injectHomeFragment(homeFragment);
  }

  @Override
  public void inject(ConferenceFragment conferenceFragment) {
    injectConferenceFragment(conferenceFragment);
  }

  @Override
  public void inject(MineFragment mineFragment) {
    injectMineFragment(mineFragment);
  }

  @Override
  public void inject(MessageFragment messageFragment) {
    injectMessageFragment(messageFragment);
  }

  @Override
  public void inject(PeripheralFragment peripheralFragment) {
    injectPeripheralFragment(peripheralFragment);
  }

  @Override
  public void inject(AllOrderFragment allOrderFragment) {
    injectAllOrderFragment(allOrderFragment);
  }

  @Override
  public void inject(ObligationFragment obligationFragment) {
    injectObligationFragment(obligationFragment);
  }

  @Override
  public void inject(WaitDeliverFragment waitDeliverFragment) {
    injectWaitDeliverFragment(waitDeliverFragment);
  }

  @Override
  public void inject(WaitReceivingFragment waitReceivingFragment) {
    injectWaitReceivingFragment(waitReceivingFragment);
  }

  @Override
  public void inject(WaitEvaluateFragment waitEvaluateFragment) {
    injectWaitEvaluateFragment(waitEvaluateFragment);
  }

  /**
   * Each call builds a new SystemMesgHomePresenter, so injecting the same fragment again replaces
   * its presenter with a fresh one.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, new SystemMesgHomePresenter());
    return instance;
  }

  private ConferenceFragment injectConferenceFragment(ConferenceFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, new ConferenceFragmentPresenter());
    return instance;
  }

  private MineFragment injectMineFragment(MineFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, new MineFragmentPresenter());
    return instance;
  }

  private MessageFragment injectMessageFragment(MessageFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, new MessageFragmentPresenter());
    return instance;
  }

  private PeripheralFragment injectPeripheralFragment(PeripheralFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, new PeripheralPresenter());
    return instance;
  }

  /**
   * AllOrderFragment and the four order-status fragments below all use OrderListPresenter, and
   * each injection gets its own new instance.
   */
  private AllOrderFragment injectAllOrderFragment(AllOrderFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, new OrderListPresenter());
    return instance;
  }

  private ObligationFragment injectObligationFragment(ObligationFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, new OrderListPresenter());
    return instance;
  }

  private WaitDeliverFragment injectWaitDeliverFragment(WaitDeliverFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, new OrderListPresenter());
    return instance;
  }

  private WaitReceivingFragment injectWaitReceivingFragment(WaitReceivingFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, new OrderListPresenter());
    return instance;
  }

  private WaitEvaluateFragment injectWaitEvaluateFragment(WaitEvaluateFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, new OrderListPresenter());
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // checkNotNull throws NullPointerException right at the setter, so a null module fails here
      // rather than at build().
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FragmentComponent build() {
      // checkBuilderRequirement throws IllegalStateException when a setter was never called, so
      // both setters must run before build().
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFragmentComponent(fragmentModule, appComponent);
    }
  }
}
