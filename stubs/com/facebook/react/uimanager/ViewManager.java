// Stand-in for React Native's com.facebook.react.uimanager.ViewManager: only named as a type by react/MyModulePackage,
// which registers none.
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
