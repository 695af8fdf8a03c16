// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule, written from
// react/MyModule: only its JS event emitter interface is used (calls are recorded by ReactApplicationContext).
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
