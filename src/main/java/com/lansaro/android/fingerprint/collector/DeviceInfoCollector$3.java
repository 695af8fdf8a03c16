package com.lansaro.android.fingerprint.collector;

final class DeviceInfoCollector$3 implements SafeExecutor.Task {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$3(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object compute() {
      // When the merchant disables this field, fixed text is sent in place of the address.
      if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_IP_ADDRESS)) {
         ContextHolder holder = this.collector.contextHolder;
         return IpAddressUtil.getIpAddress();
      } else {
         return "disabled by merchant";
      }
   }
}
