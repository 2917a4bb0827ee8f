/*
 * Declares the fragment-scoped component contract. It uses FragmentModule, depends on AppComponent
 * and exposes the scoped Activity. It lists one inject overload for each fragment whose presenter
 * must be filled. A new fragment needs an overload here and a matching injection helper in
 * DaggerFragmentComponent.
 */
package com.valnelin.labor.dragger.component;

import android.app.Activity;

import com.valnelin.labor.dragger.FragmentScope;
import com.valnelin.labor.dragger.module.FragmentModule;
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

import dagger.Component;

@FragmentScope
@Component(modules = {FragmentModule.class}, dependencies = AppComponent.class)
public interface FragmentComponent {
    //要用到用到到Activity对象提供接口
    Activity getActivity();

    //要注入到的目标类
    void inject(HomeFragment homeFragment);

    void inject(ConferenceFragment conferenceFragment);

    void inject(MineFragment mineFragment);

    void inject(MessageFragment messageFragment);

    void inject(PeripheralFragment peripheralFragment);

    // In the implementation, this fragment and the four overloads after it are all filled with a
    // new OrderListPresenter.
    void inject(AllOrderFragment allOrderFragment);

    void inject(ObligationFragment obligationFragment);

    void inject(WaitDeliverFragment waitDeliverFragment);

    void inject(WaitReceivingFragment waitReceivingFragment);

    void inject(WaitEvaluateFragment waitEvaluateFragment);


}
