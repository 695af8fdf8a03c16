/*
 * Supplies the app's ActivityInjector through a builder; the builder keeps no configuration and
 * inject leaves the activity untouched, so every built injector behaves the same.
 */
package com.brivera.fashion.application;

import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.database.RoomDB.DatabaseModule;

import dagger.internal.Preconditions;

public final class AppActivityInjector implements ActivityInjector {
    private AppActivityInjector(Builder builder) {

    }

    @Override
    public void inject(BaseActivity baseActivity) {

    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        @Deprecated
        public Builder databaseModule(DatabaseModule databaseModule) {
            // A null module throws here; otherwise the module is not stored anywhere.
            Preconditions.checkNotNull(databaseModule);
            return this;
        }

        public ActivityInjector build() {
            return new AppActivityInjector(this);
        }
    }
}
