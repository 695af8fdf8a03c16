package com.brivera.fashion.database.RoomDB;

import android.content.Context;

import dagger.a.b_2;

import javax.a.a_2;

public final class DatabaseModule_Factory implements b_2<DatabaseModule> {
  private final a_2<Context> contextProvider;

  public DatabaseModule_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseModule get() {
    return new DatabaseModule(contextProvider.get());
  }

  public static DatabaseModule_Factory create(a_2<Context> contextProvider) {
    return new DatabaseModule_Factory(contextProvider);
  }
}
