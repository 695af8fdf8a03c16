// Stand-in for the device-fingerprint SDK's missing commons.models.Attribute, written from the DeviceInfoCollector tasks.
package com.lansaro.android.fingerprint.commons.models;

public class Attribute {

    private final String key;
    private final String value;

    public Attribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
