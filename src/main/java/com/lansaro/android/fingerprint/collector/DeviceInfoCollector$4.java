package com.lansaro.android.fingerprint.collector;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfoCollector$4 implements Callable {
   final DeviceInfoCollector collector;
   final HashMap attributes;

   DeviceInfoCollector$4(DeviceInfoCollector collector, HashMap attributes) {
      this.collector = collector;
      this.attributes = attributes;
   }

   @Override
   public final Object call() throws JSONException {
      JSONObject attributesObject = new JSONObject();
      if (this.attributes != null) {
         Iterator entries = ((attributes.entrySet())).iterator();

         while(entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            attributesObject.put((String)entry.getKey(), entry.getValue());
         }
      }

      // Each value falls back to "error" on its own, so one failing lookup never drops the others.
      String value = (String)SafeExecutor.executeOrDefault((SafeExecutor.Task)(new DeviceInfoCollector$14(this.collector)), "error");
      attributesObject.put("sdk-version", value);
      value = (String)SafeExecutor.executeOrDefault((SafeExecutor.Task)(new DeviceInfoCollector$15(this.collector)), "error");
      attributesObject.put("sdk", value);
      ContextHolder holder = this.collector.contextHolder;
      // This value is constant.
      attributesObject.put("platform", "android");
      value = (String)SafeExecutor.executeOrDefault((SafeExecutor.Task)(new DeviceInfoCollector$16(this.collector)), "error");
      attributesObject.put("SIMPL-PAN", value);
      value = (String)SafeExecutor.executeOrDefault((SafeExecutor.Task)(new DeviceInfoCollector$17(this.collector)), "error");
      attributesObject.put("SIMPL-PAV", value);
      return attributesObject;
   }
}
