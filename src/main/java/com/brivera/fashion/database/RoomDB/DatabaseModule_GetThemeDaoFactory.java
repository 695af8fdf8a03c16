/*
 * Supplies the ThemeDao held by one DatabaseModule, and throws a NullPointerException through
 * Dagger's Preconditions instead of returning null.
 */
package com.brivera.fashion.database.RoomDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_GetThemeDaoFactory implements Factory<ThemeDao> {
  private final DatabaseModule module;

  public DatabaseModule_GetThemeDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ThemeDao get() {
    // The same DAO object comes back on every call, because the module fills its field once, in
    // its constructor.
    return Preconditions.checkNotNull(
        module.getThemeDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_GetThemeDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_GetThemeDaoFactory(module);
  }

  /** Proxies {@link DatabaseModule#getThemeDao()}. */
  public static ThemeDao proxyGetThemeDao(DatabaseModule instance) {
    // Makes the same null check as get, for callers that hold a module but no factory.
    return Preconditions.checkNotNull(
        instance.getThemeDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
