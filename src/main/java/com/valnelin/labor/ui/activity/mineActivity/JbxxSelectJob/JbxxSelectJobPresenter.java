/*
 * Presenter for JbxxSelectJobContract.View; its @Inject no-argument constructor lets Dagger create
 * it without any dependencies.
 */
package com.valnelin.labor.ui.activity.mineActivity.JbxxSelectJob;

import com.valnelin.labor.base.BaseMvpPresenter;

import javax.inject.Inject;

public class JbxxSelectJobPresenter extends BaseMvpPresenter<JbxxSelectJobContract.View> implements JbxxSelectJobContract.Presenter {

    @Inject
    public JbxxSelectJobPresenter() {
    }

    @Override
    public void jbxxSelectJob(String token,String name) {
    }
}
