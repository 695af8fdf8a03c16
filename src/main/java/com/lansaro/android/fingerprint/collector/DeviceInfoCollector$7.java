package com.lansaro.android.fingerprint.collector;

import android.os.SystemClock;

final class DeviceInfoCollector$7 implements SafeExecutor.Task {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$7(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object compute() {
      // elapsedRealtime counts milliseconds since boot, including deep sleep, for example
      // "3600000ms" after one hour.
      if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_DEVICE_UPTIME)) {
         ContextHolder holder = this.collector.contextHolder;
         return String.valueOf(String.valueOf(SystemClock.elapsedRealtime()) + "ms");
      } else {
         return "disabled by merchant";
      }
   }
}
