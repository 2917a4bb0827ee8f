/*
 * Injectable presenter for the message fragment, typed to the contract's View through
 * BaseMvpPresenter and providing the contract's messageFragment call.
 */
package com.valnelin.labor.ui.activity.messageActivity;

import com.valnelin.labor.base.BaseMvpPresenter;

import javax.inject.Inject;

public class MessageFragmentPresenter extends BaseMvpPresenter<MessageFragmentContract.View>
        implements MessageFragmentContract.Presenter {


    @Inject
    public MessageFragmentPresenter() {

    }

    @Override
    public void messageFragment() {


    }
}
