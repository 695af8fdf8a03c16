package com.lansaro.android.fingerprint.collector;

final class DeviceInfoCollector$9 implements SafeExecutor.Task {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$9(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object compute() {
      if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_CARRIER_OPERATOR)) {
         ContextHolder holder = this.collector.contextHolder;
         // The operator name may be an empty string when the device is not registered on a
         // network.
         return holder.telephonyManager.getNetworkOperatorName();
      } else {
         return "disabled by merchant";
      }
   }
}
