// Stand-in for the push SDK's missing com.evnolia.mobile.EventCache, written from its callers (EvnoliaHelper,
// VizJobService): keeps the attribute part of events that could not be sent (preferences "EVNOLIA_EVENTS", the
// newest 100) and resends them later against the current event endpoint, keeping those that fail again.
package com.evnolia.mobile;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public class EventCache {

    private static final int MAX_EVENTS = 100;
    private static EventCache instance;

    private final Context context;
    private final SharedPreferences preferences;

    public static synchronized EventCache getInstance(Context context) {
        if (instance == null) {
            instance = new EventCache(context.getApplicationContext());
        }
        return instance;
    }

    private EventCache(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("EVNOLIA_EVENTS", Context.MODE_PRIVATE);
    }

    public synchronized void cacheData(String data) {
        JSONArray events = readEvents();
        events.put(data);
        while (events.length() > MAX_EVENTS) {
            events.remove(0);
        }
        preferences.edit().putString("events", events.toString()).apply();
    }

    public synchronized void sendCachedData() {
        JSONArray events = readEvents();
        if (events.length() == 0) {
            return;
        }
        Settings2 settings = Settings2.getInstance(context);
        DeviceManager deviceManager = DeviceManager.getInstance(context);
        String eventsUrl = settings.getServiceEndpoint() + "?account_id=VIZARD&vizard=1&vizard_pt=event&package_id="
                + settings.getPackageId() + "&adv_id=" + deviceManager.getAdvertisingId() + deviceManager.getQueryParams();
        JSONArray unsent = new JSONArray();
        for (int i = 0; i < events.length(); i++) {
            String data = events.optString(i);
            if (!EventTracker.getInstance().sendRequest(eventsUrl + data)) {
                unsent.put(data);
            }
        }
        preferences.edit().putString("events", unsent.toString()).apply();
        EvnoliaLogger.logDebug("EventCache sent " + (events.length() - unsent.length()) + " cached events");
    }

    private JSONArray readEvents() {
        try {
            return new JSONArray(preferences.getString("events", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
