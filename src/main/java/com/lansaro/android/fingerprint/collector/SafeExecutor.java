package com.lansaro.android.fingerprint.collector;

import android.util.Log;

import com.lansaro.android.fingerprint.commons.exception.ExceptionNotifier;

/**
 * Runs collection steps so that a failure yields a fallback value instead of propagating.
 */
class SafeExecutor {
    private static final String logTag = SafeExecutor.class.getSimpleName();

    interface Task<T> {
        T compute();
    }

    interface ErrorRecovery<T> {
        T recover(Throwable e);
    }

    /**
     * A task is executed, if any error occurs,
     * error is reported and the value from errorRecovery is returned
     */
    static <T> T execute(Task<T> task, ErrorRecovery<T> errorRecovery) {
        // Throwable is caught, so Errors fall back too, not just exceptions.
        try {
            return task.compute();
        } catch (Throwable e) {
            Log.e(logTag, String.valueOf(e.getMessage()));
            reportError(e);
            return errorRecovery.recover(e);
        }
    }

    /**
     * A task is executed, if any error occurs,
     * error is reported and a default value is returned
     */
    static <T> T executeOrDefault(Task<T> task, T defaultValue) {
        try {
            return task.compute();
        } catch (Throwable e) {
            Log.e(logTag, String.valueOf(e.getMessage()));
            reportError(e);
            return defaultValue;
        }
    }

    /**
     * A task is executed, if any error occurs,
     * error is reported
     */
    static void executeQuietly(Task<Void> task) {
        // A failing task yields null here.
        executeOrDefault(task, null);
    }

    /**
     * Reports the exception
     */
    private static void reportError(Throwable e) {
        // Any failure while reporting is only logged, so callers always get their fallback value.
        try {
            ExceptionNotifier.getSharedInstance().send(e);
        } catch (Throwable e1) {
            Log.e(logTag, String.valueOf(e1.getMessage()));
        }
    }
}
