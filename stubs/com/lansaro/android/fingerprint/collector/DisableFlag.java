// Stand-in for the device-fingerprint SDK's missing collector.DisableFlag, written from the DeviceInfoCollector
// tasks: the parts of the collection a merchant can switch off.
package com.lansaro.android.fingerprint.collector;

enum DisableFlag {
    DISABLE_AVAILABLE_MEMORY, DISABLE_CARRIER_OPERATOR, DISABLE_DEVICE_INFO, DISABLE_DEVICE_UPTIME, DISABLE_DISK_SPACE,
    DISABLE_DISPLAY_RESOLUTION, DISABLE_IP_ADDRESS, DISABLE_SYSTEM_FONT_SIZE
}
