/*
 * Factory that builds a DatabaseModule from the Context that its provider returns.
 */
package com.brivera.fashion.database.RoomDB;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseModule_Factory implements Factory<DatabaseModule> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseModule get() {
    // Each call creates a new module, but all of them reuse one BriveraDatabase through
    // getAppDatabase unless destroyInstance ran in between.
    return new DatabaseModule(contextProvider.get());
  }

  public static DatabaseModule_Factory create(Provider<Context> contextProvider) {
    return new DatabaseModule_Factory(contextProvider);
  }
}
