// Stand-in for React Native's com.facebook.react.bridge.WritableMap, written from react/MyModule.
package com.facebook.react.bridge;

public interface WritableMap {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);
}
