// Stand-in for React Native's com.facebook.react.common.ShakeDetector, written from react/MyModule, which
// only constructs one and never starts it.
package com.facebook.react.common;

public class ShakeDetector {

    public interface ShakeListener {
        void onShake();
    }

    private final ShakeListener mShakeListener;

    public ShakeDetector(ShakeListener listener) {
        mShakeListener = listener;
    }
}
