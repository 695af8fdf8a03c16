// Stand-in for the push SDK's missing com.evnolia.mobile.Settings2, written from its callers (EvnoliaHelper,
// Push/NotificationBuilder): the SDK settings, kept in the "EVNOLIA" preferences. loadConfig copies the host app's
// <meta-data> entries com.evnolia.mobile.<Key> (ServiceEndpoint, PackageId, NotificationIcon, NotificationSmallIcon,
// DataCaching, NotificationEnabled) into them, once or again when forced; keys the app does not declare keep their value.
// The endpoint is read through the brivera.server setting (AppConstants.serviceUrl); loading also makes the SDK's
// default notification channel.
package com.evnolia.mobile;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.brivera.fashion.util.AppConstants;

public class Settings2 {

    private static final String[] CONFIG_KEYS = {"ServiceEndpoint", "PackageId", "NotificationIcon",
            "NotificationSmallIcon", "DataCaching", "NotificationEnabled"};

    private static Settings2 instance;

    private final Context context;
    private final SharedPreferences preferences;

    public static synchronized Settings2 getInstance(Context context) {
        if (instance == null) {
            instance = new Settings2(context.getApplicationContext());
        }
        return instance;
    }

    private Settings2(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("EVNOLIA", Context.MODE_PRIVATE);
    }

    public synchronized void loadConfig(boolean force) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // the channel of pushes that name none (NotificationBuilder)
            DeviceManager.getInstance(context).createNotificationChannel("viz_channel_id_0", "Notifications", NotificationManager.IMPORTANCE_HIGH);
        }
        if (!force && preferences.getBoolean("ConfigLoaded", false)) {
            return;
        }
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : CONFIG_KEYS) {
            Object value = metaData != null ? metaData.get("com.evnolia.mobile." + key) : null;
            if (value == null) {
                continue;
            }
            if (key.equals("ServiceEndpoint")) {
                editor.putString(key, AppConstants.serviceUrl(String.valueOf(value)));
            } else if (key.equals("PackageId")) {
                editor.putString(key, String.valueOf(value));
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            }
        }
        editor.putBoolean("ConfigLoaded", true).apply();
        EvnoliaLogger.logDebug("Settings2.loadConfig done");
    }

    public void refresh(boolean force) {
        loadConfig(force);
    }

    public String getServiceEndpoint() {
        return preferences.getString("ServiceEndpoint", "");
    }

    public String getPackageId() {
        return preferences.getString("PackageId", "");
    }

    public int getIcon() {
        return preferences.getInt("NotificationIcon", context.getApplicationInfo().icon);
    }

    public int getSmallIcon() {
        return preferences.getInt("NotificationSmallIcon", getIcon());
    }

    public boolean isDataCachingEnabled() {
        return preferences.getBoolean("DataCaching", true);
    }

    public boolean isNotificationEnabled() {
        return preferences.getBoolean("NotificationEnabled", true);
    }

    public String getGcmToken() {
        return preferences.getString("GcmToken", "");
    }

    /** A new token has not been sent yet, so it also clears the config-sent flag. */
    public void setGcmToken(String token) {
        if (!getGcmToken().equals(token)) {
            preferences.edit().putString("GcmToken", token).putBoolean("ConfigSent", false).apply();
        }
    }

    public boolean isConfigSent() {
        return preferences.getBoolean("ConfigSent", false);
    }

    public void setConfigSent(boolean sent) {
        preferences.edit().putBoolean("ConfigSent", sent).apply();
    }
}
