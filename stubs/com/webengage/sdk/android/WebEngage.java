// Stand-in for the WebEngage SDK's com.webengage.sdk.android.WebEngage (no registry serves the SDK), written from
// analytics/platform/push/WebEngage and analytics/platform/tracking/WebEngageTracking: get() hands out the one instance.
package com.webengage.sdk.android;

public final class WebEngage {

    private static final AbstractWebEngage INSTANCE = new AbstractWebEngage();

    private WebEngage() {
    }

    public static AbstractWebEngage get() {
        return INSTANCE;
    }
}
