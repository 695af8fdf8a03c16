// Stand-in for Google Analytics' com.google.android.gms.analytics.CampaignTrackingReceiver (only in the old,
// incompatible play-services-analytics 8.x), written from com/torvabex/tvccamp/TvcInstallReferrer, which forwards
// the INSTALL_REFERRER broadcast to it. There is no Analytics tracker here, so the campaign is only logged.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            Log.i("CampaignTrackingReceiver", "campaign: " + intent.getStringExtra("referrer"));
        }
    }
}
