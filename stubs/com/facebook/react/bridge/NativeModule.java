// Stand-in for React Native's com.facebook.react.bridge.NativeModule, written from react/MyModulePackage and MyModule.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
