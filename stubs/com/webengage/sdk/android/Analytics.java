// Stand-in for the WebEngage SDK's com.webengage.sdk.android.Analytics, written from WebEngageTracking: keeps the
// screens navigated to instead of sending them.
package com.webengage.sdk.android;

import java.util.ArrayList;
import java.util.List;

public class Analytics {

    private final List<String> screens = new ArrayList<>();

    Analytics() {
    }

    public void screenNavigated(String screenName) {
        screens.add(screenName);
    }
}
