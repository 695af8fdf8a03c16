/*
 * Two static helpers around InstallReferrerTracker. checkIfCampaignDataPresent returns the
 * referrer Bundle only when the screen is "home" and a referrer exists; in every other case it
 * returns null. registerDeeplinkUrlScheme picks a scheme label from the URL's prefix and
 * constructs a tracker with it. The tracker is not kept, so any effect comes from its constructor.
 */
package com.brivera.fashion.analytics.campaignAttribution;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivera.fashion.util.views.InstallReferrerTracker;

public class BriveraFirebase {

    public static Bundle checkIfCampaignDataPresent(Activity activity, String screen) {
        Bundle bundle = null;
        // isEmpty also covers null, so equals is never called on a null screen.
        if (!TextUtils.isEmpty(screen) && screen.equals("home")) {
            InstallReferrerTracker installReferrerTracker = new InstallReferrerTracker(activity);
            if (installReferrerTracker.hasReferrer()) {
                bundle = installReferrerTracker.buildReferrerBundle();
            }
        }

        return bundle;
    }

    public static void registerDeeplinkUrlScheme(Activity activity, String deeplinkUrl) {
        if (!TextUtils.isEmpty(deeplinkUrl)) {
            if (deeplinkUrl.startsWith("https")) {
                InstallReferrerTracker installReferrerTracker = new InstallReferrerTracker(activity, "https");
            } else if (deeplinkUrl.startsWith("http")) {
                InstallReferrerTracker installReferrerTracker = new InstallReferrerTracker(activity, "http");
            } else if (deeplinkUrl.startsWith("intent")) {
                InstallReferrerTracker installReferrerTracker = new InstallReferrerTracker(activity, "intent");
            } else if (deeplinkUrl.startsWith("brivera")) {
                InstallReferrerTracker installReferrerTracker = new InstallReferrerTracker(activity, "brivera");
            }
        }

    }

}
