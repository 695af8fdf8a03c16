// Stand-in for the push SDK's missing com.evnolia.mobile.EventTracker, written from its callers (EvnoliaHelper,
// EventCache, Push/PushHandler, Push/VizIntentService): sends one tracking request (HTTP GET) to the URL given and
// tells whether the server took it (a 2xx answer).
package com.evnolia.mobile;

import java.net.HttpURLConnection;
import java.net.URL;

public class EventTracker {

    private static EventTracker instance;

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public boolean sendRequest(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            EvnoliaLogger.logDebug("EventTracker.sendRequest " + code + " " + url);
            return code >= 200 && code < 300;
        } catch (Throwable e) {
            EvnoliaLogger.logError("EventTracker.sendRequest failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
