// Stand-in for the WebEngage SDK's com.webengage.sdk.android.WebEngageConfig and its Builder, written from
// analytics/platform/push/WebEngage.
package com.webengage.sdk.android;

/**
 * Copies the key, push icons, accent colour and debug flag from a chaining Builder; values never
 * set stay zero, null or false.
 */
public final class WebEngageConfig {

    private final String webEngageKey;
    private final int pushSmallIcon;
    private final int pushLargeIcon;
    private final int pushAccentColor;
    private final boolean debugMode;

    private WebEngageConfig(Builder builder) {
        webEngageKey = builder.webEngageKey;
        pushSmallIcon = builder.pushSmallIcon;
        pushLargeIcon = builder.pushLargeIcon;
        pushAccentColor = builder.pushAccentColor;
        debugMode = builder.debugMode;
    }

    public static final class Builder {
        private String webEngageKey;
        private int pushSmallIcon;
        private int pushLargeIcon;
        private int pushAccentColor;
        private boolean debugMode;

        public Builder setWebEngageKey(String key) {
            webEngageKey = key;
            return this;
        }

        public Builder setPushSmallIcon(int icon) {
            pushSmallIcon = icon;
            return this;
        }

        public Builder setPushLargeIcon(int icon) {
            pushLargeIcon = icon;
            return this;
        }

        public Builder setPushAccentColor(int color) {
            pushAccentColor = color;
            return this;
        }

        public Builder setDebugMode(boolean debug) {
            debugMode = debug;
            return this;
        }

        public WebEngageConfig build() {
            return new WebEngageConfig(this);
        }
    }
}
