// Stand-in for React Native's com.facebook.react.bridge.Arguments, used by the ReactActivityDelegate stand-in to pass
// the launch options: fromBundle copies a Bundle's entries into a WritableMap.
package com.facebook.react.bridge;

import android.os.Bundle;

public final class Arguments {

    private Arguments() {
    }

    public static WritableMap fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        WritableNativeMap map = new WritableNativeMap();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }
}
