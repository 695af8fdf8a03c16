/*
 * Supplies the Context stored in one DatabaseModule, through either get on an instance or the
 * static proxy, and throws rather than returning null.
 */
package com.brivera.fashion.database.RoomDB;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideContextFactory implements Factory<Context> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideContextFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // checkNotNull throws a NullPointerException with this message when the module was built with
    // a null Context.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_ProvideContextFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideContextFactory(module);
  }

  /** Proxies {@link DatabaseModule#provideContext()}. */
  public static Context proxyProvideContext(DatabaseModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
