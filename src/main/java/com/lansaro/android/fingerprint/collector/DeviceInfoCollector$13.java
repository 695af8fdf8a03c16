package com.lansaro.android.fingerprint.collector;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

final class DeviceInfoCollector$13 implements SafeExecutor.Task {
   final DeviceInfoCollector collector;

   DeviceInfoCollector$13(DeviceInfoCollector collector) {
      this.collector = collector;
   }

   @Override
   public final Object compute() {
      String availableDiskSpace;
      if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_DISK_SPACE)) {
         ContextHolder holder = this.collector.contextHolder;
         // The long StatFs getters need API 18, so older devices get a fixed marker.
         if (Build.VERSION.SDK_INT >= 18) {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Product of the two long values, for example 1000000 blocks of 4096 bytes giving
            // "4096000000".
            availableDiskSpace = String.valueOf(availableBlocks * blockSize);
         } else {
            availableDiskSpace = "p_disabled/p_not_avail";
         }

         return availableDiskSpace;
      } else {
         return "disabled by merchant";
      }
   }
}
