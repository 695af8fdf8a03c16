/*
 * Works out where an app launch came from and records campaign values for analytics. Construction
 * runs processInstallReferrer at once. It takes a referrer Uri from the launching intent's query,
 * or failing that from the activity's referrer or intent extras. It then sorts that Uri by scheme
 * (web, android-app, or a scheme saved through the second constructor) into source, medium,
 * campaign and related values held in static fields, and copies the non-null ones into a
 * ReferrerStore. hasReferrer and buildReferrerBundle read that store, so they are meant to be
 * called after construction.
 */
package com.brivera.fashion.util.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivera.fashion.util.ReferrerStore;

import java.util.HashSet;
import java.util.Set;

public class InstallReferrerTracker {
    /**
     * String flag values written to the store's referrer-present field and compared against it in
     * hasReferrer.
     */
    private static String trueValue = "true";
    private static String falseValue = "false";
    private Context appContext;
    /**
     * Each tracker creates its own store, which processInstallReferrer fills and the two public
     * readers query.
     */
    private ReferrerStore referrerStore = new ReferrerStore();
    private Activity activity;

    /**
     * Static, so parsed values are shared by all instances; they are reset to null only when a new
     * referrer Uri is found.
     */
    private static String campaignMedium;
    private static String campaignSource;
    private static String campaignName;
    private static String campaignTerm;
    private static String campaignContent;
    private static String gclidValue;
    private static String trafficSource;

    /**
     * Uses the application context for preference access and parses the activity's current intent
     * during construction.
     */
    public InstallReferrerTracker(Activity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        processInstallReferrer();
    }

    /**
     * key is a Uri scheme to be treated as a referrer source.
     */
    public InstallReferrerTracker(Activity activity, String key) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        // Schemes are saved before parsing so that isSchemeKnown can match the key's scheme during
        // this same call.
        saveSchemes(toSchemeArray(key));
        processInstallReferrer();


    }


    private void processInstallReferrer() {

        // The flag defaults to true when absent, so this branch runs only when "ir_sent" was
        // stored as false. It flips the flag to true and records that no referrer is present,
        // without parsing anything.
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("installref", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("ir_sent", true)) {
            prefs.edit().putBoolean("ir_sent", true).commit();
            referrerStore.setReferrerPresent(falseValue);
            return;
        }


        // Check if there is a forwarded referrer on the intent Uri. If there
        // is none, fall back to the referrer the activity was launched with.
        Uri ref = parseIntentReferrer(activity);

        // Intent query parameters take priority; the activity-level referrer is consulted only
        // when they yield nothing.
        if (ref == null) {
            ref = findReferrer(activity);
        }

        // With no Uri, the static values keep whatever an earlier parse left. With one, they are
        // cleared so that values from a previous parse do not mix into this result.
        if (ref == null) {
            referrerStore.setReferrerPresent(falseValue);
            return;
        } else {
            campaignMedium = null;
            campaignSource = null;
            campaignName = null;
            campaignTerm = null;
            campaignContent = null;
            gclidValue = null;
            trafficSource = null;
        }


        // Parse the ref Uri.
        if ("http".equals(ref.getScheme()) || "https".equals(ref.getScheme())) {
            // Web referrer: the host decides between a search referral and a plain site referral.
            String host = ref.getHost();

            // If the host matches a 'google.XX' pattern it is a Google Search
            // referral, and param processing is skipped.
            // regex to detect a google uri

            String googleuri = "^(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?(www\\.)?(google)\\.[a-z]{2,5}(\\.[a-z]{2,5})?(:[0-9]{1,5})?(\\/.*)?$";

            if (host.matches(googleuri)) {
                campaignMedium = "organic";
                campaignSource = "google.com";
            } else {
                // These defaults are set first, but the next read replaces campaignSource with
                // utm_source, which is null when that parameter is absent; the check after all
                // reads restores host as the source.
                campaignMedium = "referral";
                campaignSource = host;

                //get utm source
                try {
                    // getQueryParameter throws on opaque Uris, so each read is wrapped separately
                    // and a failure keeps the value set before it.
                    campaignSource = ref.getQueryParameter("utm_source");
                } catch (Exception e) {
                }

                //get utm medium
                try {
                    campaignMedium = ref.getQueryParameter("utm_medium");
                } catch (Exception e) {
                }

                //get utm campaign name/id
                try {
                    campaignName = ref.getQueryParameter("utm_campaign");
                } catch (Exception e) {
                }

                //get google click id gclid
                try {
                    gclidValue = ref.getQueryParameter("gclid");
                } catch (Exception e) {
                }

                //get evar utm term
                try {
                    campaignTerm = ref.getQueryParameter("utm_term");
                } catch (Exception e) {
                }

                //get evar utm content
                try {
                    campaignContent = ref.getQueryParameter("utm_content");
                } catch (Exception e) {
                }

                try {
                    trafficSource = ref.getQueryParameter("traffic_source");
                } catch (Exception e) {
                }

                // Example: a Uri whose only parameter is utm_medium=email gives a null source and
                // no gclid, so medium becomes "referral" again and source the host, dropping
                // "email".
                if (TextUtils.isEmpty(campaignSource) && TextUtils.isEmpty(gclidValue)) {
                    campaignMedium = "referral";
                    campaignSource = host;
                }


            }

        } else if ("android-app".equals(ref.getScheme())) {
            // The android-app Uri names the referring package, and that package name selects the
            // case below.
            String referrerValue = com.google.android.gms.appindexing.AndroidAppUri.newAndroidAppUri(ref).getPackageName();
            // The search app counts as organic only when the Uri text contains "google.co";
            // otherwise medium and source stay null.
            if ("com.google.android.googlequicksearchbox".equals(referrerValue)) {
                if (ref.toString().contains("google.co")) {
                    campaignMedium = "organic";
                    campaignSource = "google_app";
                } else {
                    campaignMedium = null;
                    campaignSource = null;
                }

            } else if ("com.google.appcrawler".equals(referrerValue) || "com.android.vending".equals(referrerValue)) {
                campaignMedium = null;
                campaignSource = null;
            } else if ("com.sec.android.app.launcher".equals(referrerValue)) {
                campaignMedium = null;
                campaignSource = null;
            } else {
                // Any other app is recorded as a referral, with its package name as the source.
                campaignMedium = "referral";
                campaignSource = referrerValue;
            }

        } else if (isSchemeKnown(ref.getScheme())) {
            campaignMedium = "referral";
            campaignSource = ref.getScheme();

            //get utm source
            try {
                campaignSource = ref.getQueryParameter("utm_source");
            } catch (Exception e) {
            }

            //get utm medium
            try {
                campaignMedium = ref.getQueryParameter("utm_medium");
            } catch (Exception e) {
            }

            //get utm campaign name/id
            try {
                campaignName = ref.getQueryParameter("utm_campaign");
            } catch (Exception e) {
            }

            //get google click id gclid
            try {
                gclidValue = ref.getQueryParameter("gclid");
            } catch (Exception e) {
            }

            //get evar utm term
            try {
                campaignTerm = ref.getQueryParameter("utm_term");
            } catch (Exception e) {
            }

            //get evar utm content
            try {
                campaignContent = ref.getQueryParameter("utm_content");
            } catch (Exception e) {
            }

            try {
                trafficSource = ref.getQueryParameter("traffic_source");
            } catch (Exception e) {
            }

            // Same fallback as the web branch, keyed on the scheme; for example, a bare
            // known-scheme Uri with no query ends as medium "referral" and source equal to the
            // scheme.
            if (TextUtils.isEmpty(campaignSource) && TextUtils.isEmpty(gclidValue) && !TextUtils.isEmpty(ref.getScheme())) {
                campaignMedium = "referral";
                campaignSource = ref.getScheme();
            }
        }


        try {
            // Setters are called only for non-null values; a source is what marks the referrer
            // present.
            if (campaignSource != null) {
                referrerStore.setSource(campaignSource);
                referrerStore.setReferrerPresent(trueValue);
            }
        } catch (Exception e) {
        }

        try {
            if (campaignMedium != null) {
                referrerStore.setMedium(campaignMedium);
            }
        } catch (Exception e) {
        }

        try {
            if (campaignName != null) {
                referrerStore.setCampaign(campaignName);
            }
        } catch (Exception e) {
        }

        try {
            if (campaignTerm != null) {
                referrerStore.setTerm(campaignTerm);
            }
        } catch (Exception e) {
        }

        try {
            if (campaignContent != null) {
                referrerStore.setContent(campaignContent);
            }
        } catch (Exception e) {
        }

        try {
            if (trafficSource != null) {
                referrerStore.setTrafficSource(trafficSource);
            }
        } catch (Exception e) {
        }

        // A click id overrides source and medium with "google" and "cpc", but only where those
        // already had values, and it marks the referrer present even without a source.
        try {
            if (gclidValue != null) {
                referrerStore.setGclid(gclidValue);
                if (campaignSource != null) {
                    referrerStore.setSource("google");
                }
                if (campaignMedium != null) {
                    referrerStore.setMedium("cpc");
                }
                referrerStore.setReferrerPresent(trueValue);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Checks whether a referrer is present. Call this after instantiating the object.
     */
    public boolean hasReferrer() {
        // Reads the flag and traffic source written during construction; returns true when the
        // flag equals trueValue, and false when neither value was stored.
        if (referrerStore.getReferrerPresent() != null || referrerStore.getTrafficSource() != null)
            if (referrerStore.getReferrerPresent().equals(trueValue) || referrerStore.getTrafficSource() != null) {
                return true;
            }
        return false;
    }

    /**
     * Builds a Bundle instance with referral details.
     */
    public Bundle buildReferrerBundle() {
        // Each non-null store value goes under its utm_* or matching key; values the store lacks
        // are simply absent from the bundle.
        Bundle bundle = new Bundle();

        try {
            if (referrerStore.getSource() != null) {
                bundle.putString("utm_source", referrerStore.getSource());
            }
        } catch (Exception e) {
        }

        try {
            if (referrerStore.getMedium() != null) {
                bundle.putString("utm_medium", referrerStore.getMedium());
            }
        } catch (Exception e) {
        }

        try {
            if (referrerStore.getCampaign() != null) {
                bundle.putString("utm_campaign", referrerStore.getCampaign());
            }
        } catch (Exception e) {
        }

        try {
            if (referrerStore.getTerm() != null) {
                bundle.putString("utm_term", referrerStore.getTerm());
            }
        } catch (Exception e) {
        }


        try {
            if (referrerStore.getContent() != null) {
                bundle.putString("utm_content", referrerStore.getContent());
            }
        } catch (Exception e) {
        }

        try {
            if (referrerStore.getTrafficSource() != null) {
                bundle.putString("traffic_source", referrerStore.getTrafficSource());
            }
        } catch (Exception e) {
        }

        // Here the defaults work the other way from processInstallReferrer: "google" and "cpc"
        // fill only a missing source or medium.
        try {
            if (referrerStore.getGclid() != null) {
                bundle.putString("gclid", referrerStore.getGclid());
                if (referrerStore.getSource() == null) {
                    bundle.putString("utm_source", "google");
                }

                if (referrerStore.getMedium() == null) {
                    bundle.putString("utm_medium", "cpc");
                }

            }
        } catch (Exception e) {
        }

        try {
            // The present flag is passed on unchanged under "cp_present", as the "true" or "false"
            // string stored earlier.
            if (referrerStore.getReferrerPresent() != null) {
                bundle.putString("cp_present", referrerStore.getReferrerPresent());
            }
        } catch (Exception e) {
        }


        return bundle;
    }

    /**
     * Returns a referrer Uri rebuilt from the data Uri's referrer parameter, or the data Uri
     * itself when it carries gclid or utm_source, or null otherwise; the first matching name in
     * iteration order decides.
     */
    private Uri parseIntentReferrer(Activity activity) {

        // Iterate the query params of the intent data looking for referral info.
        Uri intentReferrer = activity.getIntent().getData();
        if (intentReferrer != null) {
            Set<String> queryParamSet = intentReferrer.getQueryParameterNames(); // Parameters in the Uri.


            if (queryParamSet.size() > 0) {
                for (String param : queryParamSet) {
                    // matches applies a regex to the whole name, so for these plain names it acts
                    // as an exact comparison.
                    if (param.matches("referrer")) {
                        try {
                            String query = intentReferrer.getEncodedQuery();
                            // The leading "&" lets a referrer parameter at the very start match
                            // too, and it shifts the index by one so substring starts at the "r".
                            // For example, the query "a=1&referrer=x" gives index 4 and substring
                            // "referrer=x".
                            int start = ("&" + query).indexOf("&referrer=");
                            // Splitting at the first "=" keeps a value that itself contains "="
                            // whole; anything after it in the raw query, such as "&b=2", stays
                            // part of the value.
                            String[] idPair = (start >= 0 ? query.substring(start) : query).split("=", 2);

                            String idValue = "";
                            if (idPair.length == 2)
                                idValue = Uri.decode(idPair[1]);
                            // The decoded value becomes the query of a new Uri on the same scheme
                            // and host. For example,
                            // referrer=utm_source%3Dnews%26utm_medium%3Demail yields a query of
                            // utm_source=news&utm_medium=email, which the scheme branches then
                            // parse.
                            Uri referrerUri = Uri.parse(intentReferrer.getScheme() + "://" + intentReferrer.getHost() + "?" + idValue);
                            return referrerUri; // returns the referrer Uri
                        } catch (Exception e) {
                        }
                    }
                    // Direct campaign parameters mean the data Uri itself serves as the referrer.
                    if (param.matches("gclid")) {
                        return intentReferrer;
                    }
                    if (param.matches("utm_source")) {
                        return intentReferrer;
                    }
                }
            }
        }
        return null;
    }

    /**
     * On API 22 and above the platform referrer decides what is returned. For the two listed
     * packages, only the intent extras are returned, even when they are null.
     */
    private Uri findReferrer(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (activity.getReferrer() != null) {
                if (activity.getReferrer().toString().equals("android-app://com.android.chrome")) {
                    return readReferrerExtra(activity);
                } else if (activity.getReferrer().toString().equals("android-app://com.google.android.talk")) {
                    return readReferrerExtra(activity);
                } else if (activity.getReferrer().toString().equals("android-app://" + activity.getPackageName())) {
                    Uri applicationReferral = readReferrerExtra(activity);
                    if (applicationReferral == null) {
                        return activity.getReferrer();
                    }
                    return applicationReferral;
                }

            }
            activity.getReferrer();
            // Any other referrer, or none, is returned as is; a null result leads
            // processInstallReferrer to record that no referrer is present.
            return activity.getReferrer();
        } else {
            // Activity.getReferrer does not exist below API 22, so only the intent extras are
            // read.
            return readReferrerExtra(activity);
        }
    }

    private Uri readReferrerExtra(Activity activity) {
        Intent intent = activity.getIntent();
        // A Uri extra wins; the string name extra is parsed only when the Uri extra is missing.
        Uri referrer = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
        if (referrer != null) {
            return referrer;
        }

        String referrerName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
        if (referrerName != null) {
            try {
                return Uri.parse(referrerName);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    // Saves the given uri scheme names as known referrer sources.
    private void saveSchemes(String[] schemes) {
        // Replaces the whole stored set, so only the schemes from the latest key constructor call
        // are known.
        SharedPreferences.Editor prefsEditor = appContext.getSharedPreferences("installref", Context.MODE_PRIVATE).edit();
        Set<String> schemeSet = new HashSet<String>();
        for (int i = 0; i < schemes.length; i++) {
            schemeSet.add(schemes[i]);
        }
        prefsEditor.putStringSet("scheme", schemeSet);
        prefsEditor.commit();
    }

    // Checks a uri scheme is in the saved scheme pref file.
    private boolean isSchemeKnown(String uriScheme) {
        SharedPreferences sharedPref = appContext.getSharedPreferences("installref", Context.MODE_PRIVATE);
        Set<String> schemes = sharedPref.getStringSet("scheme", null);
        // When nothing has been saved yet, the set is null and the result is false.
        return schemes != null && schemes.contains(uriScheme);
    }

    /**
     * Always returns a one-element array; a null or empty key leaves that element null.
     */
    private String[] toSchemeArray(String key) {
        String[] schemeArray = new String[1];
        if (!TextUtils.isEmpty(key))
            schemeArray[0] = key;
        return schemeArray;
    }
}
