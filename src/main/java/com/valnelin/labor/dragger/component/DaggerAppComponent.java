/*
 * Builds the application-wide component. A caller passes an AppModule through Builder.appModule,
 * then build() creates the component. Its initialize step wraps the module's factory in a
 * DoubleCheck provider, so getContext returns the same MyApplication instance for the component's
 * whole life.
 */
package com.valnelin.labor.dragger.component;

import com.valnelin.labor.MyApplication;
import com.valnelin.labor.dragger.module.AppModule;
import com.valnelin.labor.dragger.module.AppModule_ProvideApplicationContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements  AppComponent{
  private Provider<MyApplication> provideApplicationContextProvider;

  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam) {
    this.provideApplicationContextProvider = DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(appModuleParam));
  }

  @Override
  public MyApplication getContext() {
    return provideApplicationContextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }


    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if appModule was never set. Passing null to the setter
      // already throws NullPointerException there.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
