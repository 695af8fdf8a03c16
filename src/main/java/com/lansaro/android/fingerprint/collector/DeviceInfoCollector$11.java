package com.lansaro.android.fingerprint.collector;

import android.util.DisplayMetrics;

final class DeviceInfoCollector$11 implements SafeExecutor.Task {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$11(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object compute() {
      if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_DISPLAY_RESOLUTION)) {
         DisplayMetrics displayMetrics = this.collector.contextHolder.context.getResources().getDisplayMetrics();
         // Width, height and density in dpi, for example "1080x2340x440".
         return String.format("%dx%dx%d", new Object[]{displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.densityDpi});
      } else {
         return "disabled by merchant";
      }
   }
}
