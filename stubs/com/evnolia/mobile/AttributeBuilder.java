// Stand-in for the push SDK's missing com.evnolia.mobile.AttributeBuilder, written from its callers
// (analytics/platform/push/Evnolia, util/AnalyticsEvents): event attributes built with
// new AttributeBuilder.Builder().addAttribute(k, v).build(), an EventAttributes so EvnoliaHelper.logEvent takes it.
package com.evnolia.mobile;

import java.util.HashMap;

public class AttributeBuilder extends EventAttributes {

    private AttributeBuilder(HashMap<String, String> values) {
        attributes.putAll(values);
    }

    public static class Builder {
        private final HashMap<String, String> values = new HashMap<>();

        public Builder addAttribute(String key, String value) {
            values.put(key, value);
            return this;
        }

        public AttributeBuilder build() {
            return new AttributeBuilder(values);
        }
    }
}
