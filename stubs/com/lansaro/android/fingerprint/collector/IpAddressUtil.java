// Stand-in for the device-fingerprint SDK's missing collector.IpAddressUtil, written from DeviceInfoCollector.IpAddressTask:
// the device's first non-loopback IPv4 address ("" when it has none).
package com.lansaro.android.fingerprint.collector;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

final class IpAddressUtil {

    private IpAddressUtil() {
    }

    static String getIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            throw new IllegalStateException(e);
        }
        return "";
    }
}
