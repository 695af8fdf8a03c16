/*
 * Gathers device and app attributes in parallel into one flat JSON object. Each Part is a Callable
 * that builds a small JSON object. Its values come from Task classes run through SafeExecutor, so
 * a failing probe yields "error" instead of aborting the part. collectAll runs a list of parts on
 * a thread pool and merges their keys before invoking the callback. All probes read the shared
 * collector's contextHolder and disabledFlags, and a flag in disabledFlags replaces that probe's
 * value with "disabled by merchant".
 */
package com.lansaro.android.fingerprint.collector;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.lansaro.android.fingerprint.commons.models.Attribute;
import com.lansaro.android.fingerprint.commons.utils.VersionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfoCollector {
    private static final String logTag = DeviceInfoCollector.class.getSimpleName();

    /**
     * Copied into the hardware part as primary_id, with secondaryId as secondary_id.
     */
    String primaryId;
    String secondaryId;
    ContextHolder contextHolder;
    /**
     * Starts empty, so every probe collects unless flags are added before the parts run; the set
     * is read from pool threads.
     */
    EnumSet<DisableFlag> disabledFlags = EnumSet.noneOf(DisableFlag.class);

    private Context context;

    DeviceInfoCollector(Context context, String primaryId, String secondaryId) {
        this.context = context;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        // Probes read the context, the telephony manager and the app version through this holder.
        this.contextHolder = new ContextHolder(context);
    }

    /**
     * Runs all tasks on a pool of five threads, merges their results
     * into one JSON object and hands it to the callback
     */
    static void collectAll(List<Callable<JSONObject>> tasks, CollectionCallback callback) throws InterruptedException, ExecutionException, JSONException {
        // invokeAll blocks until every task finishes, so the calling thread waits for all parts
        // before the callback runs on it.
        JSONObject fullJSON = new JSONObject();
        // A new five-thread pool is created on each call and shut down after merging.
        ExecutorService executor = Executors.newFixedThreadPool(5);
        List<Future<JSONObject>> futures = executor.invokeAll(tasks);

        for (Future<JSONObject> result : futures) {
            // get rethrows a part's failure as ExecutionException, which leaves this method before
            // the callback is invoked.
            JSONObject taskJSON = result.get();
            Iterator<String> keys = taskJSON.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys are merged in task order, so a later part overwrites an earlier part's key
                // of the same name. getString stores every value as a string.
                fullJSON.put(key, taskJSON.getString(key));
            }
        }
        // Reached only when every get has succeeded.
        executor.shutdownNow();
        callback.onCollected(fullJSON);
    }

    /**
     * Callback for Collection
     */
    public interface CollectionCallback {
        /**
         * Receives the merged object holding every part's keys.
         */
        void onCollected(JSONObject fullJSON);
    }

    /**
     * Part holding the device IP address under SIMPL-IPA.
     */
    static final class IpAddressPart implements Callable {
        final DeviceInfoCollector collector;

        IpAddressPart(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object call() throws JSONException {
            JSONObject ipJSON = new JSONObject();
            // Any exception from the lookup is reported by SafeExecutor and replaced with "error".
            String ipAddress = (String)SafeExecutor.executeOrDefault(new IpAddressTask(this.collector), "error");
            ipJSON.put("SIMPL-IPA", ipAddress);
            return ipJSON;
        }
    }

    /**
     * Returns IpAddressUtil's address unless DISABLE_IP_ADDRESS is set.
     */
    static final class IpAddressTask implements SafeExecutor.Task {
        final DeviceInfoCollector collector;

        IpAddressTask(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object compute() {
            if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_IP_ADDRESS)) {
                return IpAddressUtil.getIpAddress();
            } else {
                return "disabled by merchant";
            }
        }
    }

    /**
     * Part that combines caller-supplied attributes with SDK and app identifiers.
     */
    static final class AttributesPart implements Callable {
        final DeviceInfoCollector collector;
        final HashMap attributes;

        AttributesPart(DeviceInfoCollector collector, HashMap attributes) {
            this.collector = collector;
            this.attributes = attributes;
        }

        @Override
        public final Object call() throws JSONException {
            JSONObject attributesObject = new JSONObject();
            // A null map adds nothing, and the fixed keys below are still written.
            if (this.attributes != null) {
                Iterator entries = attributes.entrySet().iterator();

                while(entries.hasNext()) {
                    Map.Entry entry = (Map.Entry)entries.next();
                    // Caller keys go in first, so the fixed keys written after them replace a
                    // caller value of the same name; for example, a caller's "platform" becomes
                    // "android".
                    attributesObject.put((String)entry.getKey(), entry.getValue());
                }
            }

            // Each probe runs separately, so a failing probe sets only its own key to "error".
            String value = (String)SafeExecutor.executeOrDefault(new SdkVersionTask(this.collector), "error");
            attributesObject.put("sdk-version", value);
            value = (String)SafeExecutor.executeOrDefault(new SdkTypeTask(this.collector), "error");
            attributesObject.put("sdk", value);
            attributesObject.put("platform", "android");
            value = (String)SafeExecutor.executeOrDefault(new PackageNameTask(this.collector), "error");
            attributesObject.put("SIMPL-PAN", value);
            value = (String)SafeExecutor.executeOrDefault(new AppVersionTask(this.collector), "error");
            attributesObject.put("SIMPL-PAV", value);
            return attributesObject;
        }
    }

    /**
     * Part for uptime, free memory, display, font scale, free disk space and device model.
     */
    static final class UsagePart implements Callable {
        final DeviceInfoCollector collector;

        UsagePart(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object call() throws JSONException {
            JSONObject usageObject = new JSONObject();
            String upTime = (String)SafeExecutor.executeOrDefault(new UpTimeTask(this.collector), "error");
            usageObject.put("SIMPL-Up", upTime);
            String availableMemory = (String)SafeExecutor.executeOrDefault(new AvailableMemoryTask(this.collector), "error");
            usageObject.put("SIMPL-Amem", availableMemory);
            String resolution = (String)SafeExecutor.executeOrDefault(new DisplayResolutionTask(this.collector), "error");
            usageObject.put("SIMPL-DRes", resolution);
            String fontSize = (String)SafeExecutor.executeOrDefault(new FontSizeTask(this.collector), "error");
            usageObject.put("SIMPL-FontSize", fontSize);
            String availableDiskSpace = (String)SafeExecutor.executeOrDefault(new AvailableDiskSpaceTask(this.collector), "error");
            usageObject.put("SIMPL-ADisk", availableDiskSpace);
            List attributes = new ArrayList();
            // Fallback used only if DeviceModelTask throws: a single model entry set to "error",
            // with no manufacturer key.
            attributes.add(new Attribute("SIMPL-DEVICE-MODEL", "error"));
            List deviceList = (List)SafeExecutor.executeOrDefault(new DeviceModelTask(this.collector), attributes);
            Iterator iterator = deviceList.iterator();

            while(iterator.hasNext()) {
                Attribute attribute = (Attribute)iterator.next();
                // Each attribute becomes its own top-level key, so a successful model probe adds
                // two keys.
                usageObject.put(attribute.getKey(), attribute.getValue());
            }

            return usageObject;
        }
    }

    /**
     * Part carrying the carrier name and the two identifiers.
     */
    static final class HardwarePart implements Callable {
        final DeviceInfoCollector collector;

        HardwarePart(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object call() throws JSONException {
            JSONObject hardwareObject = new JSONObject();
            String carrierNetwork = (String)SafeExecutor.executeOrDefault(new CarrierNetworkTask(this.collector), "error");
            hardwareObject.put("SIMPL-CaN", carrierNetwork);
            // A null identifier leaves its key out, because Android's JSONObject removes a key put
            // with null.
            hardwareObject.put("primary_id", this.collector.primaryId);
            hardwareObject.put("secondary_id", this.collector.secondaryId);
            return hardwareObject;
        }
    }

    /**
     * Time since boot, including deep sleep; for example, 3600000 ms after boot gives "3600000ms".
     */
    static final class UpTimeTask implements SafeExecutor.Task {
        final DeviceInfoCollector collector;

        UpTimeTask(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object compute() {
            if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_DEVICE_UPTIME)) {
                return SystemClock.elapsedRealtime() + "ms";
            } else {
                return "disabled by merchant";
            }
        }
    }

    static final class AvailableMemoryTask implements SafeExecutor.Task {
        final DeviceInfoCollector collector;

        AvailableMemoryTask(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object compute() {
            if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_AVAILABLE_MEMORY)) {
                ContextHolder holder = this.collector.contextHolder;
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager)holder.context.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(mi);
                // Converts bytes to MiB with integer division: 3221225472 bytes give "3072MB", and
                // anything under 1 MiB gives "0MB".
                return "" + mi.availMem / 1048576L + "MB";
            } else {
                return "disabled by merchant";
            }
        }
    }

    static final class CarrierNetworkTask implements SafeExecutor.Task {
        final DeviceInfoCollector collector;

        CarrierNetworkTask(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object compute() {
            if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_CARRIER_OPERATOR)) {
                ContextHolder holder = this.collector.contextHolder;
                // Whatever the operator name call returns, an empty string included, is passed
                // through unchanged.
                return holder.telephonyManager.getNetworkOperatorName();
            } else {
                return "disabled by merchant";
            }
        }
    }

    static final class DeviceModelTask implements SafeExecutor.Task {
        final DeviceInfoCollector collector;

        DeviceModelTask(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object compute() {
            // Success yields both manufacturer and model; the disabled branch sets both to the
            // disabled text.
            if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_DEVICE_INFO)) {
                List attributes = new ArrayList();
                attributes.add(new Attribute("SIMPL-DEVICE-MANUFACTURER", Build.MANUFACTURER));
                attributes.add(new Attribute("SIMPL-DEVICE-MODEL", Build.MODEL));
                return attributes;
            } else {
                List disabledAttributes = new ArrayList();
                disabledAttributes.add(new Attribute("SIMPL-DEVICE-MODEL", "disabled by merchant"));
                disabledAttributes.add(new Attribute("SIMPL-DEVICE-MANUFACTURER", "disabled by merchant"));
                return disabledAttributes;
            }
        }
    }

    static final class DisplayResolutionTask implements SafeExecutor.Task {
        final DeviceInfoCollector collector;

        DisplayResolutionTask(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object compute() {
            if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_DISPLAY_RESOLUTION)) {
                DisplayMetrics displayMetrics = this.collector.contextHolder.context.getResources().getDisplayMetrics();
                // Width and height in pixels plus density dpi, for example "1080x2340x440".
                return String.format("%dx%dx%d", displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.densityDpi);
            } else {
                return "disabled by merchant";
            }
        }
    }

    static final class FontSizeTask implements SafeExecutor.Task {
        final DeviceInfoCollector collector;

        FontSizeTask(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object compute() {
            if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_SYSTEM_FONT_SIZE)) {
                // The user's font scale as text, for example "1.0" at the default size or "1.3"
                // for larger text.
                return String.valueOf(this.collector.contextHolder.context.getResources().getConfiguration().fontScale);
            } else {
                return "disabled by merchant";
            }
        }
    }

    static final class AvailableDiskSpaceTask implements SafeExecutor.Task {
        final DeviceInfoCollector collector;

        AvailableDiskSpaceTask(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object compute() {
            String availableDiskSpace;
            if (!this.collector.disabledFlags.contains(DisableFlag.DISABLE_DISK_SPACE)) {
                // The long-valued StatFs getters need API 18, so older devices get a marker string
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    File path = Environment.getDataDirectory();
                    StatFs stat = new StatFs(path.getPath());
                    long blockSize = stat.getBlockSizeLong();
                    long availableBlocks = stat.getAvailableBlocksLong();
                    // Free bytes on the data partition: 1000000 available blocks of 4096 bytes
                    // give "4096000000".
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

    /**
     * Reports the SDK version; no disable flag applies.
     */
    static final class SdkVersionTask implements SafeExecutor.Task {
        final DeviceInfoCollector collector;

        SdkVersionTask(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object compute() {
            return VersionUtil.getSdkVersion();
        }
    }

    /**
     * Reports the SDK type; no disable flag applies.
     */
    static final class SdkTypeTask implements SafeExecutor.Task {
        final DeviceInfoCollector collector;

        SdkTypeTask(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object compute() {
            return VersionUtil.getSdkType();
        }
    }

    /**
     * Host app package name, sent as SIMPL-PAN; no disable flag applies.
     */
    static final class PackageNameTask implements SafeExecutor.Task {
        final DeviceInfoCollector collector;

        PackageNameTask(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object compute() {
            return this.collector.contextHolder.context.getPackageName();
        }
    }

    /**
     * App version taken from ContextHolder, sent as SIMPL-PAV.
     */
    static final class AppVersionTask implements SafeExecutor.Task {
        final DeviceInfoCollector collector;

        AppVersionTask(DeviceInfoCollector collector) {
            this.collector = collector;
        }

        @Override
        public final Object compute() {
            return this.collector.contextHolder.getAppVersion();
        }
    }
}
