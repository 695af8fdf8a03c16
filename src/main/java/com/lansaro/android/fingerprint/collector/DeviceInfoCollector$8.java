package com.lansaro.android.fingerprint.collector;

import android.app.ActivityManager;

final class DeviceInfoCollector$8 implements SafeExecutor.Task {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$8(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object compute() {
      if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_AVAILABLE_MEMORY)) {
         ContextHolder holder = this.collector.contextHolder;
         ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
         ActivityManager activityManager = (ActivityManager)holder.context.getSystemService("activity");
         activityManager.getMemoryInfo(mi);
         // Integer division by 1048576 gives whole MB, for example 1610612736 bytes giving
         // "1536MB".
         return "" + mi.availMem / 1048576L + "MB";
      } else {
         return "disabled by merchant";
      }
   }
}
