/*
 * Mutable static settings: debug logging switch, api_ver value and scheduled job ID.
 */
package com.evnolia.mobile;

public class SdkConfig {
    public static boolean loggingEnabled=true;
    public static String sdkVersion="6.1.0";
    public static int jobId =176;
}
