package com.lansaro.android.fingerprint.collector;

final class DeviceInfoCollector$12 implements SafeExecutor.Task {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$12(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object compute() {
      if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_SYSTEM_FONT_SIZE)) {
         // The user's font scale, for example "1.0" by default or "1.3" for large text.
         return String.valueOf(this.collector.contextHolder.context.getResources().getConfiguration().fontScale);
      } else {
         return "disabled by merchant";
      }
   }
}
