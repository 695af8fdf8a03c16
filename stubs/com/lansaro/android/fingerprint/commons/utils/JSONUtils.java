// Stand-in for the device-fingerprint SDK's missing commons.utils.JSONUtils, written from DeviceInfoProvider.
package com.lansaro.android.fingerprint.commons.utils;

import com.lansaro.android.fingerprint.collector.JsonSerializable;

import org.json.JSONArray;

import java.util.List;

/**
 * Builds a JSONArray from each item's toJson, in list order.
 */
public final class JSONUtils {

    private JSONUtils() {
    }

    public static JSONArray getJSONArrayFromJsonable(List<? extends JsonSerializable> items) {
        JSONArray array = new JSONArray();
        for (JsonSerializable item : items) {
            array.put(item.toJson());
        }
        return array;
    }
}
