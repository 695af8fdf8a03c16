// Stand-in for React Native's com.facebook.react.modules.appregistry.AppRegistry: the JS module a loaded component is
// started through (the call is recorded by ReactApplicationContext).
package com.facebook.react.modules.appregistry;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface AppRegistry extends JavaScriptModule {
    void runApplication(String appKey, WritableMap appParameters);
}
