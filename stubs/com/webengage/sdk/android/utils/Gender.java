// Stand-in for the WebEngage SDK's com.webengage.sdk.android.utils.Gender, written from WebEngageTracking.
package com.webengage.sdk.android.utils;

public enum Gender {
    MALE, FEMALE
}
