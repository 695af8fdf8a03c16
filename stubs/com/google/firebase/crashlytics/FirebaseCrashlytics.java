// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (the served 18.x+ would pull a newer Firebase
// stack than the rest), written from its one caller application/BriveraApplication: getInstance() only.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }
}
