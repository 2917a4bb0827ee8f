/*
 * Presenter tied to ReadTheIdentityContract.View through BaseMvpPresenter; the no-argument @Inject
 * constructor lets the injector build it with no dependencies.
 */
package com.valnelin.labor.ui.activity.homeActivity.readTheIdentity;

import com.valnelin.labor.base.BaseMvpPresenter;

import javax.inject.Inject;

public class ReadTheIdentityPresenter extends BaseMvpPresenter<ReadTheIdentityContract.View> implements ReadTheIdentityContract.Presenter {
    @Inject
    public ReadTheIdentityPresenter() {

    }

    @Override
    public void readTheIdentity() {

    }
}
