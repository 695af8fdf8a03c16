package com.lansaro.android.fingerprint.collector;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfoCollector$6 implements Callable {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$6(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object call() throws JSONException {
      JSONObject hardwareObject = new JSONObject();
      String carrierNetwork = (String)SafeExecutor.executeOrDefault((SafeExecutor.Task)(new DeviceInfoCollector$9(this.collector)), "error");
      hardwareObject.put("SIMPL-CaN", carrierNetwork);
      // Android's JSONObject.put with a null value removes the key, so a null id is left out
      // entirely.
      hardwareObject.put("primary_id", this.collector.primaryId);
      hardwareObject.put("secondary_id", this.collector.secondaryId);
      return hardwareObject;
   }
}
