package com.lansaro.android.fingerprint.collector;

final class DeviceInfoCollector$17 implements SafeExecutor.Task {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$17(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object compute() {
      // The app version as read by the holder.
      return this.collector.contextHolder.getAppVersion();
   }
}
