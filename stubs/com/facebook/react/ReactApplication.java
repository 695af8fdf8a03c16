// Stand-in for React Native's com.facebook.react.ReactApplication, written from application/BriveraApplication.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
