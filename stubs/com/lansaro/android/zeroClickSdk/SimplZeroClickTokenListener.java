// Stand-in for the pay-later SDK's com.lansaro.android.zeroClickSdk.SimplZeroClickTokenListener, written from MobileInputFragment.
package com.lansaro.android.zeroClickSdk;

public interface SimplZeroClickTokenListener {
    void onSuccess(SimplZeroClickTokenAuthorization authorization);

    void onFailure(Throwable throwable);
}
