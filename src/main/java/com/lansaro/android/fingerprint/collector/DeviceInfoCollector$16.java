package com.lansaro.android.fingerprint.collector;

final class DeviceInfoCollector$16 implements SafeExecutor.Task {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$16(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object compute() {
      // The host app's package name.
      return this.collector.contextHolder.context.getPackageName();
   }
}
