package com.lansaro.android.fingerprint.collector;

import com.lansaro.android.fingerprint.commons.models.Attribute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfoCollector$5 implements Callable {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$5(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   /**
    * Builds the usage object. Every lookup has its own fallback, so this call itself never loses a
    * field to a failing lookup.
    */
   @Override
   public final Object call() throws JSONException {
      JSONObject usageObject = new JSONObject();
      String upTime = (String)SafeExecutor.executeOrDefault((SafeExecutor.Task)(new DeviceInfoCollector$7(this.collector)), "error");
      usageObject.put("SIMPL-Up", upTime);
      String availableMemory = (String)SafeExecutor.executeOrDefault((SafeExecutor.Task)(new DeviceInfoCollector$8(this.collector)), "error");
      usageObject.put("SIMPL-Amem", availableMemory);
      String resolution = (String)SafeExecutor.executeOrDefault((SafeExecutor.Task)(new DeviceInfoCollector$11(this.collector)), "error");
      usageObject.put("SIMPL-DRes", resolution);
      String fontSize = (String)SafeExecutor.executeOrDefault((SafeExecutor.Task)(new DeviceInfoCollector$12(this.collector)), "error");
      usageObject.put("SIMPL-FontSize", fontSize);
      String availableDiskSpace = (String)SafeExecutor.executeOrDefault((SafeExecutor.Task)(new DeviceInfoCollector$13(this.collector)), "error");
      usageObject.put("SIMPL-ADisk", availableDiskSpace);
      // The fallback list carries only the model key. On failure, the manufacturer key is
      // therefore absent, not "error".
      List attributes = new ArrayList();
      attributes.add(new Attribute("SIMPL-DEVICE-MODEL", "error"));
      List deviceList = (List)SafeExecutor.executeOrDefault((SafeExecutor.Task)(new DeviceInfoCollector$10(this.collector)), attributes);
      Iterator iterator = deviceList.iterator();

      // Attribute keys become JSON keys directly. A repeated key keeps the last value.
      while(iterator.hasNext()) {
         Attribute attribute = (Attribute)iterator.next();
         usageObject.put(attribute.getKey(), attribute.getValue());
      }

      return usageObject;
   }
}
