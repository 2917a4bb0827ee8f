/*
 * Presenter for the address-book contract. It is typed to the contract's View through the base
 * presenter and is built by injection from its no-argument constructor.
 */
package com.valnelin.labor.ui.activity.messageActivity.addressBook;

import com.valnelin.labor.base.BaseMvpPresenter;

import javax.inject.Inject;

public class AddressBookPresenter extends BaseMvpPresenter<AddressBookContract.View> implements AddressBookContract.Presenter {

    @Inject
    public AddressBookPresenter(){}
    @Override
    public void addressBook(String name, String con) {

    }
}
