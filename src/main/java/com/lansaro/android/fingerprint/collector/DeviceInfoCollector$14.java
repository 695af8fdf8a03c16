package com.lansaro.android.fingerprint.collector;

import com.lansaro.android.fingerprint.commons.utils.VersionUtil;

final class DeviceInfoCollector$14 implements SafeExecutor.Task {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$14(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object compute() {
      ContextHolder holder = this.collector.contextHolder;
      // Any failure here becomes "error" under "sdk-version".
      return VersionUtil.getSdkVersion();
   }
}
