// Stand-in for the device-fingerprint SDK's missing collector.JsonSerializable, written from DeviceInfo and JSONUtils.
package com.lansaro.android.fingerprint.collector;

import org.json.JSONObject;

public interface JsonSerializable {
    JSONObject toJson();
}
