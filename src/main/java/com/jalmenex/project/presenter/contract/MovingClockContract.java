/*
 * Declares empty View and Presenter interfaces; the View only inherits BaseView.
 */
package com.jalmenex.project.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;

public interface MovingClockContract {
    interface View extends BaseView {
    }

    interface Presenter {
    }
}
