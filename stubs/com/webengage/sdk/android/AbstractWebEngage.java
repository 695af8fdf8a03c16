// Stand-in for the WebEngage SDK's com.webengage.sdk.android.AbstractWebEngage, written from its callers
// (analytics/platform/push/WebEngage, analytics/platform/tracking/WebEngageTracking). Nothing is sent to WebEngage:
// the user, the screens, the registration id and the pushes received are kept here.
package com.webengage.sdk.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AbstractWebEngage {

    private final User user = new User();
    private final Analytics analytics = new Analytics();
    private final List<Map<String, String>> receivedPushes = new ArrayList<>();
    private String registrationID;

    AbstractWebEngage() {
    }

    public User user() {
        return user;
    }

    public Analytics analytics() {
        return analytics;
    }

    public void receive(Map<String, String> data) {
        receivedPushes.add(data);
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }
}
