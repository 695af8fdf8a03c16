/*
 * Supplies React Native with one native module, a MyModule bound to the given
 * ReactApplicationContext, and no view managers.
 */
package com.brivera.fashion.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers MyModule with the React Native host that BriveraApplication provides.
 */
public class MyModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new MyModule is built every time React Native asks this package for its modules.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MyModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Empty, so this package adds no native UI components.
        return Collections.emptyList();
    }
}
