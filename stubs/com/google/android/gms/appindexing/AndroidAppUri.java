// Stand-in for App Indexing's com.google.android.gms.appindexing.AndroidAppUri, written from its caller
// util/views/InstallReferrerTracker: reads the package name of an android-app://<package>/... referrer.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class AndroidAppUri {

    private final Uri uri;

    private AndroidAppUri(Uri uri) {
        this.uri = uri;
    }

    public static AndroidAppUri newAndroidAppUri(Uri uri) {
        if (!"android-app".equals(uri.getScheme()) || uri.getHost() == null || uri.getHost().isEmpty()) {
            throw new IllegalArgumentException("Not an android-app URI: " + uri);
        }
        return new AndroidAppUri(uri);
    }

    public String getPackageName() {
        return uri.getHost();
    }
}
