// Stand-in for the push SDK's missing com.evnolia.mobile.EventAttributes, written from EvnoliaHelper.logEvent,
// which reads an event's attributes through toMap().
package com.evnolia.mobile;

import java.util.HashMap;

public class EventAttributes {

    protected final HashMap<String, String> attributes = new HashMap<>();

    public HashMap<String, String> toMap() {
        return new HashMap<>(attributes);
    }
}
