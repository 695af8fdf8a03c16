package com.lansaro.android.fingerprint.collector;

import android.os.Build;

import com.lansaro.android.fingerprint.commons.models.Attribute;

import java.util.ArrayList;
import java.util.List;

final class DeviceInfoCollector$10 implements SafeExecutor.Task {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$10(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object compute() {
      // The enabled list puts manufacturer first and the disabled list puts model first. Each key
      // is written once, so the order does not change the result.
      if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_DEVICE_INFO)) {
         ContextHolder holder = this.collector.contextHolder;
         List attributes = new ArrayList();
         attributes.add(new Attribute("SIMPL-DEVICE-MANUFACTURER", Build.MANUFACTURER));
         attributes.add(new Attribute("SIMPL-DEVICE-MODEL", Build.MODEL));
         return attributes;
      } else {
         List disabledAttributes = new ArrayList();
         disabledAttributes.add(new Attribute("SIMPL-DEVICE-MODEL", "disabled by merchant"));
         disabledAttributes.add(new Attribute("SIMPL-DEVICE-MANUFACTURER", "disabled by merchant"));
         return disabledAttributes;
      }
   }
}
