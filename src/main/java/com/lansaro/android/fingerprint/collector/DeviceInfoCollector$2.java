package com.lansaro.android.fingerprint.collector;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Produces the IP-address part of the collected JSON.
 */
final class DeviceInfoCollector$2 implements Callable {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$2(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object call() throws JSONException {
      JSONObject ipJSON = new JSONObject();
      // "error" stands in when looking up the address throws.
      String ipAddress = (String)SafeExecutor.executeOrDefault((SafeExecutor.Task)(new DeviceInfoCollector$3(this.collector)), "error");
      ipJSON.put("SIMPL-IPA", ipAddress);
      return ipJSON;
   }
}
