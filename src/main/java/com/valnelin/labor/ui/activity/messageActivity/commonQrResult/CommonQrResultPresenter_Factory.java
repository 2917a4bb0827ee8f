/*
 * Builds CommonQrResultPresenter instances for injection; the presenter takes no constructor
 * arguments, so a single shared factory suffices and every get() returns a new presenter.
 */
package com.valnelin.labor.ui.activity.messageActivity.commonQrResult;

import dagger.internal.Factory;

public final class CommonQrResultPresenter_Factory implements Factory<CommonQrResultPresenter> {
    private static final CommonQrResultPresenter_Factory INSTANCE = new CommonQrResultPresenter_Factory();

    @Override
    public CommonQrResultPresenter get() {
        return new CommonQrResultPresenter();
    }

    public static CommonQrResultPresenter_Factory create() {
        return INSTANCE;
    }

    public static CommonQrResultPresenter newCommonQrResultPresenter() {
        return new CommonQrResultPresenter();
    }
}
