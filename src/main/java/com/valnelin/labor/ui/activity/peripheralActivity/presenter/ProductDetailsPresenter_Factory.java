/*
 * Lets Dagger obtain ProductDetailsPresenter. With no dependencies, create() returns one shared
 * INSTANCE, and get() and newProductDetailsPresenter() each construct a new presenter.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import dagger.internal.Factory;

public final class ProductDetailsPresenter_Factory implements Factory<ProductDetailsPresenter> {
  private static final ProductDetailsPresenter_Factory INSTANCE = new ProductDetailsPresenter_Factory();

  @Override
  public ProductDetailsPresenter get() {
    return new ProductDetailsPresenter();
  }

  public static ProductDetailsPresenter_Factory create() {
    return INSTANCE;
  }

  public static ProductDetailsPresenter newProductDetailsPresenter() {
    return new ProductDetailsPresenter();
  }
}
