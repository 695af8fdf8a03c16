package com.brivera.fashion.database.RoomDB;

import dagger.a.b_2;
import dagger.a.e_2;

public final class DatabaseModule_GetThemeDaoFactory implements b_2<ThemeDao> {
  private final DatabaseModule module;

  public DatabaseModule_GetThemeDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached: every call asks the module again. proxyGetThemeDao does the same for any
   * given module instance without a factory.
   */
  @Override
  public ThemeDao get() {
    return e_2.a(
        module.getThemeDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_GetThemeDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_GetThemeDaoFactory(module);
  }

  /** Proxies {@link DatabaseModule#getThemeDao()}. */
  public static ThemeDao proxyGetThemeDao(DatabaseModule instance) {
    return e_2.a(
        instance.getThemeDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
