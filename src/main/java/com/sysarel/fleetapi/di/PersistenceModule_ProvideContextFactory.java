/*
 * Supplies the Context held by the PersistenceModule and needs no other dependency.
 */
package com.sysarel.fleetapi.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersistenceModule_ProvideContextFactory implements Factory<Context> {
  private final PersistenceModule module;

  public PersistenceModule_ProvideContextFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static PersistenceModule_ProvideContextFactory create(PersistenceModule module) {
    return new PersistenceModule_ProvideContextFactory(module);
  }

  /**
   * Throws NullPointerException when the module returns null; the component caches this value and
   * passes it to the AppDatabase factory.
   */
  public static Context provideContext(PersistenceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
