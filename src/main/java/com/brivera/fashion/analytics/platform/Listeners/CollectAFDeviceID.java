/*
 * Supplies a Tag Manager custom variable by returning the Appsflyer id held by the Tracking
 * singleton, logging it first; the map argument is not read.
 */
package com.brivera.fashion.analytics.platform.Listeners;

import com.google.android.gms.tagmanager.CustomVariableProvider;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.util.AppLog;

import java.util.Map;

public class CollectAFDeviceID implements CustomVariableProvider {
    private static final String TAG = "CollectAFDeviceID";

    @Override
    public String getValue(Map<String, Object> map) {
        String id = Tracking.getInstance().getAppsflyerId();
        AppLog.debug(TAG, "AF ID ACCESSED : " + id);
        return id;
    }
}
