/*
 * Device details serialized into one JSON object. DeviceInfoProvider fills the package-visible
 * fields directly, while the identifiers and the carrier list are private.
 */
package com.lansaro.android.fingerprint.collector;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo implements JsonSerializable {
    String deviceUpTime;
    String deviceManufacturer;
    String deviceModel;
    String appVersion;
    String ipAddress;
    String availableMemory;
    private String primaryId;
    private String secondaryId;
    private ArrayList<String> carrierNetworks;

    @Override
    public final JSONObject toJson() {
        try {
            // Android's JSONObject drops a key whose value is null, so unset fields are left out.
            // carrierNetworks is stored as text such as "[a, b]" or "null".
            return new JSONObject().put("primaryId", this.primaryId).put("secondaryId", this.secondaryId).put("deviceUpTime", this.deviceUpTime).put("appVersion", this.appVersion).put("ipAddress", this.ipAddress).put("availableMemory", this.availableMemory).put("deviceManufacturer", this.deviceManufacturer).put("deviceModel", this.deviceModel).put("carrierNetwork", String.valueOf(this.carrierNetworks));
        } catch (JSONException e) {
            // A failed put returns an empty object instead of throwing to the caller.
            e.printStackTrace();
            return new JSONObject();
        }

    }
}
