// Stand-in for the pay-later SDK's com.lansaro.android.zeroClickSdk.SimplUserApprovalListenerV2, written from MobileInputFragment.
package com.lansaro.android.zeroClickSdk;

public interface SimplUserApprovalListenerV2 {
    void onSuccess(boolean isUserApproved, String buttonText, boolean showSimplIntroduction);

    void onError(Throwable throwable);
}
