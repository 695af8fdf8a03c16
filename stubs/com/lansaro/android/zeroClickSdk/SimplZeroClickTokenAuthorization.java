// Stand-in for the pay-later SDK's com.lansaro.android.zeroClickSdk.SimplZeroClickTokenAuthorization, written from MobileInputFragment.
package com.lansaro.android.zeroClickSdk;

public final class SimplZeroClickTokenAuthorization {

    private final String zeroClickToken;

    SimplZeroClickTokenAuthorization(String zeroClickToken) {
        this.zeroClickToken = zeroClickToken;
    }

    public String getZeroClickToken() {
        return zeroClickToken;
    }
}
