/*
 * Wraps android.util.Log with the default tag "Evnolia" and swallows any Throwable, so a logging
 * failure never reaches the caller. Debug messages go out at info level and only while
 * SdkConfig.loggingEnabled is true.
 */
package com.evnolia.mobile;

import android.util.Log;

public class EvnoliaLogger {
    public static void logError(String type, String message) {
        try {
            Log.e(type, message);
        }catch (Throwable e){

        }
    }

    public static void logWarning(String type, String message) {
        try {
            Log.w(type, message);
        }catch (Throwable e){

        }
    }

    public static void logInfo(String type, String message) {
        try {
            Log.i(type, message);
        }catch (Throwable e){

        }
    }

    public static void logDebug(String type, String message) {
        try {
            if(SdkConfig.loggingEnabled)
                Log.i(type, message);
        }catch (Throwable e){

        }
    }

    public static void logError(String message) {
        logError("Evnolia",message);
    }

    public static void logWarning(String message) {
        logWarning("Evnolia",message);
    }

    public static void logInfo(String message) {
        logInfo("Evnolia",message);
    }

    public static void logDebug(String message) {
        logDebug("Evnolia",message);
    }
}
