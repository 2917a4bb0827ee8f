/*
 * Supplies QrCodeCardPresenter objects for injection. get and newQrCodeCardPresenter each build a
 * new presenter with the no-argument constructor, while create always returns the one shared
 * factory INSTANCE.
 */
package com.valnelin.labor.ui.activity.mineActivity.qrCodeCard;

import dagger.internal.Factory;

public final class QrCodeCardPresenter_Factory implements Factory<QrCodeCardPresenter> {
  private static final QrCodeCardPresenter_Factory INSTANCE = new QrCodeCardPresenter_Factory();

  @Override
  public QrCodeCardPresenter get() {
    return new QrCodeCardPresenter();
  }

  public static QrCodeCardPresenter_Factory create() {
    return INSTANCE;
  }

  public static QrCodeCardPresenter newQrCodeCardPresenter() {
    return new QrCodeCardPresenter();
  }
}
