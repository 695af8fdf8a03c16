package com.brivera.fashion.database.RoomDB;

import android.content.Context;

import dagger.a.b_2;
import dagger.a.e_2;

public final class DatabaseModule_ProvideContextFactory implements b_2<Context> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideContextFactory(DatabaseModule module) {
    this.module = module;
  }

  /**
   * Returns the context this module was constructed with, read anew on each call. The static proxy
   * does the same for any given module instance.
   */
  @Override
  public Context get() {
    return e_2.a(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_ProvideContextFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideContextFactory(module);
  }

  /** Proxies {@link DatabaseModule#provideContext()}. */
  public static Context proxyProvideContext(DatabaseModule instance) {
    return e_2.a(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
