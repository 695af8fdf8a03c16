/*
 * Collects device and app facts and turns them into URL-encoded query text, and reads and writes
 * the "EVNOLIA" private SharedPreferences file. The facts are the advertising ID and
 * limit-ad-tracking flag from Google Play services, the package name, version, install and update
 * times, and screen density. Most methods read the static context, so getInstance must get a
 * non-null context before they are used. getQueryParams chains several getters into one string,
 * and getAdvertisingId falls back to the ID it last saved in preferences. Version name, version
 * code and package name are kept in static fields after their first successful lookup.
 */
package com.evnolia.mobile;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

/**
 * Device and app facts used in request URLs, plus the "EVNOLIA" preferences store. The context is
 * static and is set by whichever instance gets constructed.
 */
public class DeviceManager {

    /**
     * Only the first getInstance call builds an instance, so this keeps the first context passed;
     * later calls with other contexts leave it unchanged.
     */
    private static Context context;
    private static DeviceManager instance;
    private static String appVersionName;
    private static String appPackageName;
    /**
     * -1 means "not looked up yet", so getAppVersionCode keeps retrying the lookup while it fails.
     */
    private static int appVersionCode = -1;

    public static synchronized DeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManager(context);
        }
        return instance;
    }

    private DeviceManager(Context context) {
        this.context = context;
    }

    /**
     * @param data dictionary
     * @return true if data dictionary has value evnolia for "push_from" key else returns false
     */
    public boolean isPushFromEvnolia(Map<String, String> data) {
        EvnoliaLogger.logDebug("Utils.isPushFromEvnolia");

        if (data == null) {
            return false;
        } else if (data.containsKey("push_from") && (data.get("push_from")).compareToIgnoreCase("evnolia")==0) {
            return true;
        }
        else
            return false;
    }

    /**
     * Every piece starts with "&", so the result is meant to be appended after an existing query.
     * If a getter throws, the chain stops and the text built so far is returned; for example, a
     * density failure leaves the string ending after app_ver.
     */
    public String getQueryParams() {
        String queryParams = "";
        try {
            // The first piece assigns rather than appends, which resets the empty starting value.
            queryParams="&is_lat="+isLimitAdTrackingEnabled().toString();
            queryParams += "&app_name=" + getAppName();
            // Dates are digits and "-" in the "yyyyMMdd-HHmmss" form, so encoding leaves them
            // unchanged, and "" stays "".
            queryParams += "&i_dt=" + urlEncode(getInstallDate(), "");
            queryParams += "&u_dt=" + urlEncode(getLastUpdatedDate(), "");
            queryParams += "&api_ver=" + SdkConfig.sdkVersion;
            queryParams += "&app_ver="+getAppVersion();
            queryParams += "&density_dpi="+getDisplayDensityDpi();
            queryParams += "&vizurysdk=1&csm=3";
        } catch (Throwable e) {

        }
        return queryParams;
    }

    /**
     * Trims, then applies UTF-8 form encoding, so " a b&c " becomes "a+b%26c". Null input or an
     * encoding failure returns defaultValue.
     */
    public String urlEncode(String data, String defaultValue) {
        try {
            if(data==null) {
                return defaultValue;
            }
            return URLEncoder.encode(data.trim(), "UTF-8");
        } catch (Throwable e) {
            EvnoliaLogger.logError(e.toString());
        }
        return defaultValue;
    }

    private int getDisplayDensityDpi() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    /**
     * Any result other than SUCCESS returns false, whether or not the user could resolve it; the
     * two cases differ only in what is logged. A null context also returns false.
     */
    public boolean isPlayServicesAvailable() {
        if (context == null) {
            EvnoliaLogger.logError("Utils.CheckPlayService. Context is null");
            return  false;
        }
        final int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode))
                EvnoliaLogger.logInfo("Evnolia", "Google play services error. Is user resolvable with resultcode " + resultCode);
            else
                EvnoliaLogger.logError("Evnolia", "This device is not supported.");
            return false;
        }
        return true;
    }

    /**
     * The result is URL-encoded. A fresh non-empty ID is saved under "advId". Otherwise the saved
     * one is used, and a missing key gives null, which urlEncode turns into "".
     */
    public String getAdvertisingId() {
        String advertisingId = "";
        AdvertisingIdClient.Info adInfo = getAdvertisingIdClient();
        // A missing client info ends up here as a NullPointerException
        try {
            advertisingId = adInfo.getId();
        } catch (Exception ex) {
            EvnoliaLogger.logError("Null at " + "Play Services" + "/ " + "Google Play Services SDK not Added " + ex);
            advertisingId = "";
        }
        if (!TextUtils.isEmpty(advertisingId))
            getInstance(context).storeString("advId",advertisingId);
        else{
            advertisingId = getInstance(context).getStoredValue("advId");
        }
        advertisingId = urlEncode(advertisingId,"");
        return advertisingId;
    }

    /**
     * With no Play services info, adInfo is null, the call throws, and the default false is
     * returned.
     */
    public Boolean isLimitAdTrackingEnabled() {
        Boolean isLimited = false;
        AdvertisingIdClient.Info adInfo = getAdvertisingIdClient();
        try {
            isLimited = adInfo.isLimitAdTrackingEnabled();
        } catch (Exception ex) {
            EvnoliaLogger.logError("Null at " + "Play Services" + "/ " + "Google Play Services SDK not Added " + ex);
        }
        return isLimited;
    }

    /**
     * Returns null after logging any failure, and both callers catch the resulting exception.
     * getAdvertisingIdInfo blocks and throws IllegalStateException on the main thread, so this
     * must run on a worker thread.
     */
    private AdvertisingIdClient.Info getAdvertisingIdClient()
    {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            EvnoliaLogger.logWarning("Unrecoverable error connecting to Google Play services (error.g.the old version of the service doesn't support getting AdvertisingId) " + e);
        } catch (GooglePlayServicesNotAvailableException e) {
            EvnoliaLogger.logWarning("Google Play services is not available entirely. " + e);
        } catch (IllegalStateException e) {
            EvnoliaLogger.logError("Google Play services " + "Illegal State Exception " + e);
        } catch (GooglePlayServicesRepairableException e) {
            EvnoliaLogger.logError("GooglePlayServicesRepairableException" + " " + e);
        } catch (Throwable e) {
            EvnoliaLogger.logError(e.toString());
        }
        return null;
    }

    /**
     * A failed lookup leaves the field null, so the method returns "" and tries again on the next
     * call.
     */
    public String getAppVersion() {
        if(appVersionName == null) {
            try {
                appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ex) {
                EvnoliaLogger.logError("DeviceManager.getAppVersion " + ex);
            }
        }
        return urlEncode(appVersionName,"");
    }

    public int getAppVersionCode() {
        if(appVersionCode == -1) {
            try {
                appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode;
            } catch (PackageManager.NameNotFoundException ex) {
                EvnoliaLogger.logError("DeviceManager.getAppVersionCode " + ex);
            }
        }
        return appVersionCode;
    }

    /**
     * The package name is cached once and URL-encoded on every call.
     */
    public String getAppName() {
        if (appPackageName == null) {
            appPackageName = context.getPackageName();
        }
        return urlEncode(appPackageName,"");
    }

    /**
     * Above FROYO (API 8) the value comes from firstInstallTime; otherwise it is the modification
     * time of the APK file. Both use the device's default time zone, and Locale.US keeps the
     * digits ASCII. An unknown package returns "".
     */
    public String getInstallDate() {
        String installDate = "";
        try {
            PackageInfo packageInfo;
            String appFile;
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
                installDate = new java.text.SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new java.util.Date(packageInfo.firstInstallTime));
            }
            else {
                appFile = context.getPackageManager().getApplicationInfo(context.getPackageName(),0).sourceDir;
                installDate = new java.text.SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new java.util.Date(new java.io.File(appFile).lastModified()));
            }
        } catch (PackageManager.NameNotFoundException ex) {
            EvnoliaLogger.logError("DeviceManager.getInstallDate " + ex.getMessage());
        }
        return installDate;
    }

    /**
     * Works like getInstallDate but uses lastUpdateTime. On old versions both methods read the
     * same file time, so they return the same value.
     */
    public String getLastUpdatedDate() {
        String lastUpdatedDate = "";
        try {
            PackageInfo packageInfo;
            String appFile;
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
                java.util.Date d = new java.util.Date(packageInfo.lastUpdateTime);
                lastUpdatedDate = (new java.text.SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)).format(d);
            }
            else {
                appFile = context.getPackageManager().getApplicationInfo(context.getPackageName(),0).sourceDir;
                java.util.Date d = new java.util.Date(new java.io.File(appFile).lastModified());
                lastUpdatedDate = (new java.text.SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)).format(d);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            EvnoliaLogger.logError("DeviceManager.getLastUpdatedDate " + ex.getMessage());
        }
        return lastUpdatedDate;
    }

    /**
     * Debug-logs each entry. A null map throws on entrySet.
     */
    public static void logMap(Map<String, Object> map) {
        EvnoliaLogger.logDebug("Printing hashMap");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            EvnoliaLogger.logDebug("Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
    }

    /**
     * Fetches the same "EVNOLIA" file on every call, so all the store and read methods share it.
     */
    private SharedPreferences getPreferences()   {
        return context.getSharedPreferences("EVNOLIA", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent.
     */
    public String getStoredValue(String key) {
        return getPreferences().getString(key, null);
    }

    public void storeString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but the new value is visible at once to
        // getStoredValue.
        editor.apply();
    }

    public void storeInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void removeStoredValue(String key)  {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * A channel is created only when none with this ID exists, so a later call with a new name or
     * importance leaves the existing channel unchanged.
     */
    public void createNotificationChannel(String channelId, String channelName, int importance){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager.getNotificationChannel(channelId)==null){

            EvnoliaLogger.logInfo("Creating notification channel with id = "+channelId+" name = "+channelName);

            NotificationChannel notificationChannel= new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableVibration(true);
            notificationChannel.enableLights(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
