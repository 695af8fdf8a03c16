// Stand-in for React Native's com.facebook.react.bridge.WritableNativeMap, written from react/MyModule:
// a map kept in Java instead of native memory.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableNativeMap implements WritableMap {

    private final HashMap<String, Object> mMap = new HashMap<>();

    @Override
    public void putString(String key, String value) {
        mMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mMap.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mMap.put(key, value);
    }

    void put(String key, Object value) {
        mMap.put(key, value);
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(mMap);
    }
}
