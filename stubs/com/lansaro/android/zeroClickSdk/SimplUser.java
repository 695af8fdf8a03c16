// Stand-in for the pay-later SDK's com.lansaro.android.zeroClickSdk.SimplUser, written from ui/payment/paylater/MobileInputFragment.
package com.lansaro.android.zeroClickSdk;

public final class SimplUser {

    private final String emailAddress;
    private final String phoneNumber;

    public SimplUser(String emailAddress, String phoneNumber) {
        this.emailAddress = emailAddress;
        this.phoneNumber = phoneNumber;
    }
}
