/*
 * Sends screen views, the logged-in user's profile and logout to the WebEngage SDK, wrapping each
 * call in a try block that prints and discards any exception. Only sendScreenName checks
 * Config.isWebEngageEnabled; the user methods call the SDK directly.
 */
package com.brivera.fashion.analytics.platform.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.platform.helper.Config;
import com.webengage.sdk.android.AbstractWebEngage;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;
import com.webengage.sdk.android.utils.Gender;

public class WebEngageTracking {

    public static void sendScreenName(Context context, Track track){
        try {
            if (Config.isWebEngageEnabled(context)) {
                getWebEngageObject().analytics().screenNavigated(track.screenName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Does nothing when track, userData or user is null. Last name is set only when non-empty, and
     * birth date only when dob is set.
     */
    public static void sendLoggedInUser(Track track){
        try {
            User user = WebEngage.get().user();
            if (user != null) {
                if(track != null && track.userData != null && track.userData.user != null) {
                    // The user id is passed through String.valueOf, so an id of 42 becomes the
                    // login id "42".
                    user.login(String.valueOf(track.userData.user.id));
                    user.setEmail(track.userData.user.email);
                    user.setFirstName(track.userData.user.fname);
                    if(!TextUtils.isEmpty(track.userData.user.lname))
                        user.setLastName(track.userData.user.lname);
                    if(track.userData.user.dob != null)
                        user.setBirthDate(track.userData.user.dob);
                    // A gender of "2" maps to FEMALE and any other value maps to MALE. A null
                    // gender throws after login, email, names and birth date are already set, and
                    // the catch below absorbs the exception.
                    user.setGender(track.userData.user.gender.equals("2") ? Gender.FEMALE : Gender.MALE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void sendLogoutUser(){
        try {
            // A null user from the SDK throws here and is caught, so the logout is silently
            // skipped.
            WebEngage.get().user().logout();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static AbstractWebEngage getWebEngageObject() {
        return WebEngage.get();
    }
}
