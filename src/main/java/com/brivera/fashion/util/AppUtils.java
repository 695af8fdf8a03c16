/*
 * Static helpers shared across screens cover navigation intents, toasts and snackbars, keyboard
 * control, input checks, unit and date conversion, price formatting, session bookkeeping, and
 * device-notification calls queued through Volley. No instance is ever created. Shared state lives
 * in preferences reached through VolleyManager's preferences or a fresh SessionPrefs, in UserStore
 * and ClientStateStore, and in the static Gson and DecimalFormat fields. Login stores the user
 * through saveUser before sending push and tracking events. Logout clears stored profile values,
 * deregisters the stored device token, then registers it again, which creates a new user token
 * that buildDeviceInfoJson sends as installationId.
 */
package com.brivera.fashion.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.HTMLWebViewActivity;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.activity.listing.ShopTheLookBottomSheet;
import com.brivera.fashion.activity.listing.SimilarProductFragment;
import com.brivera.fashion.activity.loginregister.CommonActivity;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.activity.loginregister.LoginActivity;
import com.brivera.fashion.activity.loginregister.Signup;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.analytics.platform.tracking.FirebaseTracking;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.AnalyticsModel;
import com.brivera.fashion.model.CustomerInfo;
import com.brivera.fashion.model.ErrorMessage;
import com.brivera.fashion.model.cancel.CancelRefundSummary;
import com.brivera.fashion.model.cart.Cart;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.cart.CartItemTotalBean;
import com.brivera.fashion.model.homewidget.Appearance;
import com.brivera.fashion.model.order.Order;
import com.brivera.fashion.model.pdp.ProductDetail;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.myaccount.WebViewActivity;
import com.brivera.fashion.payment.amazon.AmazonHelper;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.views.CurrentTheme;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static. The Gson and DecimalFormat fields are public and mutable, so reassigning
 * one changes the behaviour of every caller that uses it.
 */
@SuppressWarnings("WeakerAccess")
public class AppUtils {

    /**
     * One Gson instance is reused by extractErrorMessage and extractMessage, so its reflection
     * caches are built only once.
     */
    public static com.google.gson.Gson gson = new com.google.gson.Gson();
    /**
     * These are two more names for the same Gson object, not separate instances. Each copied the
     * reference when the class was initialised, so assigning a new value to gson later leaves both
     * of them pointing at the first instance.
     */
    public static com.google.gson.Gson JsonParser = gson, jsonParser = gson;

    /**
     * The pattern has digit placeholders and no fraction, so formatting 1234.6 gives "1235" under
     * DecimalFormat's default half-even rounding, with no grouping separator.
     */
    public static DecimalFormat integerFormat = new DecimalFormat("#######");
    /**
     * The fraction always has exactly two digits, while the optional integer digits can drop to
     * nothing: 0.5 formats as ".50" and 12 as "12.00". formatPrice depends on the ".00" ending.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#######.00");

    /**
     * The title uses the same label extra that openSizeGuide sends, so both paths give the web
     * view activity the same pair of keys. Going through startActivityNewTask brings forward an
     * instance that is already in the back stack and clears the activities above it, rather than
     * stacking a second copy.
     */
    public static void openWebView(Context context, String linkUrl, String title) {

        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra("url", linkUrl)
                .putExtra("product_list_label", title);
        AppUtils.startActivityNewTask(context, intent);
    }

    /**
     * This has the same launch flags as openWebView, but the activity receives raw HTML markup
     * under "data" instead of a URL.
     */
    public static void openHtmlWebView(Context context, String htmlString, String title) {

        Intent intent = new Intent(context, HTMLWebViewActivity.class)
                .putExtra("data", htmlString)
                .putExtra("product_list_label", title);
        AppUtils.startActivityNewTask(context, intent);
    }

    /**
     * Flips the soft keyboard for the window that holds editText: it is shown if hidden and hidden
     * if shown, so two calls restore the starting state. SHOW_FORCED keeps the keyboard up until
     * something hides it explicitly. Only a system service is looked up, so any context works.
     */
    public static void toggleKeyboard(Context applicationContext,EditText editText)
    {
        InputMethodManager imm = (InputMethodManager) applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(
                editText.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * customer.id must be a decimal integer string; otherwise parseInt throws and nothing is saved
     * or sent. The steps run in this order: save the user, send two push events (TYPE_USER_LOGIN,
     * then TYPE_USER_PROFILE_UPDATE, reusing one bundle object), then send the login tracking event.
     */
    static public void trackLogin(Context context, CustomerInfo customer) {
        User user = new User();
        user.fname = customer.firstName;
        user.lname = customer.lastName;
        user.name = customer.name;
        user.email = customer.email;
        user.phone = customer.phone;
        user.id = Integer.parseInt(customer.id);
        // Gender is stored as the decimal string of a code from genderToCode. "MALE" in any letter
        // case gives CODE_ONE and every other non-empty value gives CODE_TWO. An empty or null
        // gender leaves user.gender unset.
        if (!TextUtils.isEmpty(customer.gender)) {
            user.gender = String.valueOf(  genderToCode(customer.gender));
        }
        AppUtils.saveUser(context, user);
        PushHelperBundle pushBundle = new PushHelperBundle();
        pushBundle.bundleType = PushHelperBundle.TYPE_USER_LOGIN;
        pushBundle.user = user;
        PushHelper.logEvent(context, pushBundle);
        pushBundle.bundleType = PushHelperBundle.TYPE_USER_PROFILE_UPDATE;
        PushHelper.logEvent(context,pushBundle);
        Track trackInfo = new Track();
        trackInfo.userData.user = user;
        // With eventAction left null and resultedKeyword set to "success", the login tracker gets
        // an outcome but no action name.
        trackInfo.eventAction = null;
        trackInfo.resultedKeyword = "success";
        trackInfo.screenName = "login";
        // dob is added only when UserStore returns a user; saveUser above has already passed this
        // user to UserStore.
        User storedUser = UserStore.getUser(context);
        if (storedUser != null) {
            // customer.dob is read as epoch milliseconds. A null or non-numeric dob throws here,
            // after the user was saved and both push events were sent, so trackLoginSuccess is not
            // reached.
            Date date = new Date(Long.valueOf(customer.dob));
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            System.out.println(dateFormat.format(date));
            // The date uses the device's default time zone, so one timestamp can fall on different
            // calendar days on devices set to different zones.
            user.dob = dateFormat.format(date);
        }
        // The same user object is assigned again and now carries dob when the branch above ran.
        trackInfo.userData.user = user;
        Tracking.CustomEvents.trackLoginSuccess(trackInfo);
    }


    /**
     * The answer comes from the boolean under AppConstants.IS_AUTO_CONFIRM in the session
     * preferences. buildDeviceInfoJson checks prefs.isLoggedIn() instead, which logout sets to
     * false through setLoggedIn.
     */
    public static boolean isLoggedIn(Context context) {
        return VolleyManager.getInstance(context).getPreferences().getPrefBoolean(AppConstants.IS_AUTO_CONFIRM);
    }

    /**
     * context must be an Activity. Any other context fails the cast, the catch absorbs the
     * exception, and the keyboard stays as it was.
     */
    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // check if no view has focus:
            View currentFocus = ((Activity) context).getCurrentFocus();

            // With no focused view there is no window token to give the input manager, so the
            // keyboard is left alone.
            if (currentFocus == null) {
                return;
            }

            // Find the currently focused view and hide keyboard
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The store app is tried first through the market scheme. When no activity can handle that,
     * ActivityNotFoundException leads to the web listing for the same package name. The flags keep
     * the store out of this app's history and open it as a separate document task.
     */
    public static void openPlayStore(Context context) {

        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Opens the system chooser with plain text that ends in the store link for this package. Any
     * exception while starting it is dropped without logging.
     */
    public static void shareApp(Context context) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "modista Online");
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "-- Experience  modista, a one-stop online fashion destination \nfor the ever fashionable you https://play.google.com/store/apps/details?id=" +
                            context.getPackageName() + "\n\n");
            context.startActivity(Intent.createChooser(sendIntent, "Choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Shows a centred toast with a grey background and bold white 16sp text. Any duration other
     * than LENGTH_SHORT, including arbitrary ints, becomes LENGTH_LONG. A null context or message
     * shows nothing.
     */
    public static void showToast(Context context, String message, int duration) {

        if (context != null) {
            if (message != null) {
                try {
                    Toast toast;

                    if (duration == Toast.LENGTH_SHORT) {
                        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);

                    }
                    // The styling reaches into the toast's default view. If that view or its
                    // message TextView is absent, the exception goes to the catch below, which
                    // logs it and shows a plain short toast instead, so a requested long duration
                    // is lost on that path.
                    toast.getView().setBackgroundColor(Color.parseColor("#7b7b7b"));
                    TextView textView = (TextView) toast.getView().findViewById(android.R.id.message);
                    textView.setPadding(10, 0, 10, 0);
                    textView.setTextSize(16);
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setTextColor(Color.WHITE);

                    toast.setGravity(Gravity.CENTER, 0, 0);

                    if (toast != null) {
                        toast.show();
                    }
                } catch (Exception e) {
                    AppLog.error("modista", e.getMessage());
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * This is the unstyled form of showToast and uses the same duration rule: only LENGTH_SHORT
     * stays short. Unlike showToast, a failure here is only logged and no replacement toast is
     * shown.
     */
    public static void showSimpleToast(Context context, String message, int duration) {

        if (context != null) {
            if (message != null) {
                try {
                    if (duration == Toast.LENGTH_SHORT) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    AppLog.error("modista", e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the snackbar it showed, or null when duration is none of the three Snackbar
     * constants or when creation threw. The guard passes when either view or message is non-null,
     * so a null view with a message still reaches Snackbar.make; the catch logs that failure and
     * the method returns null.
     */
    public static Snackbar makeSnackbar(View view, String message, int duration) {

        Snackbar snackbar = null;
        if (view != null || message != null) {
            try {

                if (duration == Snackbar.LENGTH_INDEFINITE) {
                    snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
                } else if (duration == Snackbar.LENGTH_SHORT) {
                    snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
                } else if (duration == Snackbar.LENGTH_LONG) {
                    snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
                }
            } catch (Exception e) {
                AppLog.error("modista", e.getMessage());
            }
        }
        if (snackbar != null) {
            snackbar.show();
        }

        return snackbar;
    }

    /**
     * The snackbar stays up until dismissed and offers an action that opens the system settings
     * screen. context must be an Activity for the transition override. Otherwise the cast fails
     * inside the click handler after settings has already started, and the empty catch absorbs it.
     */
    public static void showNoInternetSnackbar(View view, Context context) {
        Snackbar snackbar = Snackbar.make(view, context.getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.WHITE)
                .setAction(context.getString(R.string.action_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent settings = new Intent(Settings.ACTION_SETTINGS);
                            context.startActivity(settings);
                            ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                        } catch (Exception e) {
                        }
                    }

                });
        snackbar.show();
    }

    /**
     * The literal text "null" in any letter case also counts as empty, so "NULL" returns true.
     * Whitespace-only text such as " " returns false.
     */
    public static boolean isNullOrEmpty(String string) {
        return string == null || "".equals(string) || string.equalsIgnoreCase
                ("null");
    }

    /**
     * Each lookahead requires at least one uppercase letter, one lowercase letter, one digit and
     * one of #?!@$%^&*- somewhere in the string, and .{6,20} bounds the total length. For example,
     * "Ab1#xy" passes, while "ab1#xy" fails for lack of an uppercase letter. A null password
     * throws from matcher.
     */
    public static boolean isValidPassword6To20(String password) {

        String pattern = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{6,20}$";
        Pattern p = Pattern.compile(pattern);

        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * This uses the same four character requirements as isValidPassword6To20 but needs a length of
     * 8 to 32, so "Ab1#xy" fails here on length alone.
     */
    public static boolean isValidPassword8To32(String password) {

        String pattern = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,32}$";
        Pattern p = Pattern.compile(pattern);

        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * Any ten characters are accepted; digits are not checked, so "abcdefghij" passes. On failure,
     * focus moves to editText and an error is set on it. On success, any earlier error is cleared.
     */
    public static boolean validateMobileInput(Context context, String inputMobile,
                                                 EditText editText) {
        if (isNullOrEmpty(inputMobile) || inputMobile.length() != 10) {
            editText.requestFocus();
            editText.setError("Please enter valid email or mobile number.");
            return false;
        } else {
            if (inputMobile.length() != 10) {
                editText.requestFocus();
                editText.setError(context.getString(R.string.valid_mobile_no));
                return false;
            } else {
                editText.setError(null);
                return true;
            }
        }
    }

    /**
     * Builds a dash-separated identifier from a fixed prefix, the app version name, the SDK level,
     * the screen width and height in pixels, the installation id, the display density, the
     * constant 1 and the connection type. For example, version 4.2 on SDK 30 with a 1080x2220
     * screen at density 2.75 gives prefix-4.2-30-1080-2220-id-2.75-1-type. Any exception returns
     * null, so header maps built from this can hold a null User-Agent.
     */
    public static String getUserAgent(Context context) {
        try {
            int sdk = Build.VERSION.SDK_INT;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            String androidId = InstallationId.getInstallationId(context);

            int width = 0;
            int height = 0;
            // Display.getSize exists from API 13. Older levels fall back to getWidth and
            // getHeight, which report the same pixel size.
            if (sdk >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point point = new Point();
                display.getSize(point);
                width = point.x;
                height = point.y;
            } else {
                width = display.getWidth();
                height = display.getHeight();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("MODISTADROID").append("-")
                    .append(getAppVersionName(context)).append("-")
                    .append(sdk).append("-")
                    .append(width).append("-")
                    .append(height).append("-").
                    append(androidId.length() == 0 ? InstallationId
                            .getInstallationId
                                    (context) : androidId).append("-")
                    .append(String.valueOf(context.getResources().getDisplayMetrics().density))
                    .append("-")
                    .append(1).append("-")
                    .append(NetworkUtils.getConnectionType(context));
            AppLog.debug("modista", "USER AGENT STRING " + sb.toString());
            return sb.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns "" for a null context or an unknown package; otherwise it returns the manifest
     * versionName, which can itself be null. Each call also writes the version name and code to
     * the error-level log.
     */
    public static String getAppVersionName(Context context) {
        String appVersion = "";
        try {
            if (context != null) {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                Log.e("version==",appVersion + " appVersionCode=="+context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appVersion;
    }

    /**
     * Returns the integer versionCode as text, or "" when the context is null or the package
     * lookup fails.
     */
    public static String getAppVersionCode(Context context) {
        String appVersion = "";
        try {
            if (context != null) {
                appVersion = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appVersion;
    }

    /**
     * When there is no connectivity nothing is queued and neither listener is called. The endpoint
     * path is appended to the base returned by AppConstants.getConfiguredApiBaseUrl.
     */
    public static void validateToken(Context context, Response.Listener<String> listener,
                                     Response.ErrorListener errorListener, CachingStringRequest2.ResponseListener cacheListener) {
        // The GET carries only a User-Agent header and is kept out of Volley's cache, so every
        // validation goes to the server. VolleyManager.setEnabled(false) is called before the
        // request is queued.
        if (NetworkUtils.getConnectivityStatus(context) != NetworkUtils.TYPE_NOT_CONNECTED) {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("User-Agent", getUserAgent(context));

            CachingStringRequest2 request = new CachingStringRequest2(context, Request.Method.GET, Request.Priority.IMMEDIATE,
                    AppConstants.getConfiguredApiBaseUrl(context) + "/modista-auth-service/v1/auth/validate-token",
                    null, headerMap,
                    listener, errorListener, cacheListener);
            request.setShouldCache(false);
            VolleyManager.getInstance(context).setEnabled(false);
            VolleyManager.getInstance(context).addToRequestQueue(request);
        }
    }

    /**
     * The bearer value is the stored access token Base64-encoded from its UTF-8 bytes, not the raw
     * token: a stored "abc" is sent as "Bearer YWJj". The User-Agent value can be null when
     * getUserAgent fails.
     */
    public static Map<String, String> getAuthHeaders(Context context) {

        Map<String, String> mHeaders = new HashMap<>();
        mHeaders.put("User-Agent", getUserAgent(context));
        mHeaders.put("Authorization", "Bearer " + getEncodedAccessToken(context));
        return mHeaders;
    }

    /**
     * All four keys must be present in tokens. getString throws JSONException at the first missing
     * key, and the keys written before it stay written. For example, a response without expires
     * stores the new access_token but keeps the previous expires, expires_in and refresh_token.
     */
    public static void saveTokens(Context context, JSONObject tokens) throws JSONException {
        SessionPrefs prefs = VolleyManager.getInstance(context).getPreferences();
        AppLog.debug("modista", "ACCESS TOEKN ------> received");
        prefs.setPrefString("access_token", tokens.getString("access_token"));
        prefs.setPrefString("expires", tokens.getString("expires"));
        prefs.setPrefString("expires_in", tokens.getString("expires_in"));
        prefs.setPrefString("refresh_token", tokens.getString("refresh_token"));
    }

    /**
     * NO_WRAP keeps the Base64 output on one line so it can sit in a header value. The declared
     * type is Object, but the value returned is the String from encodeToString.
     */
    public static Object getEncodedAccessToken(Context context) {
        String accessToken = VolleyManager.getInstance(context).getPreferences().getPrefString("access_token");
        AppLog.debug("modista", "Access Token : " + (TextUtils.isEmpty(accessToken) ? "absent" : "present"));
        byte[] data = null;
        try {
            data = accessToken.getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);

    }

    /**
     * Scales by densityDpi/160 and truncates. For example, 10dp at 420dpi is 10 × 2.625 = 26.25,
     * returned as 26.
     */
    public static int dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * (metrics.densityDpi / 160f));
    }

    /**
     * Rewrites appearance.width and height in place so that itemScreenCount items fit across the
     * screen while keeping the original aspect ratio. For example, a 1080px screen at 420dpi with
     * two items gives 540px, or 205dp. A margin of 5 makes that 200, and a 400x600 appearance
     * becomes 200x300.
     */
    public static void resizeAppearance(Activity context, Appearance appearance, int margin) {

        if (context == null || appearance == null) {
            return;
        }

        // A zero count would divide the screen width by zero, so it is set to one item, and that
        // change stays on the passed object.
        if (appearance.itemScreenCount == 0) {
            appearance.itemScreenCount = 1;
        }



        // getScreenSize casts its context to Activity, and the parameter type here already ensures
        // that.
        float width = AppUtils.getScreenSize(context).x;
        float maxWidth = width / appearance.itemScreenCount;
        float newWidth = pxToDp(maxWidth, context);
        if (margin > 0) {
            newWidth = newWidth - (margin);
        }
        // This is float division, so an appearance.width of 0 gives Infinity or NaN instead of
        // throwing.
        float newHeight = (appearance.height * newWidth) / appearance.width;
        appearance.width = newWidth;
        appearance.height = newHeight;

    }


    /**
     * Converts through TypedValue.applyDimension with the display metrics, then truncates. If
     * reading resources throws, the dp value itself is returned truncated to int, so 12.7 becomes
     * 12.
     */
    public static int dpToPxForActivity(float dp, Activity context) {
        int newPx = (int) dp;
        try {
            Resources resources = context.getResources();
            newPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources
                    .getDisplayMetrics());
            AppLog.debug("modista", "screen width : " + resources.getDisplayMetrics()
                    .widthPixels + " : height : " + resources.getDisplayMetrics().heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.debug("modista", "Converting dp : " + dp + " : px : " + newPx);
        return newPx;
    }

    /**
     * This is the inverse of dpToPx and also truncates, so a round trip can lose a pixel. For
     * example, 26px at 420dpi gives 9.9, returned as 9dp, which maps back to 23px.
     */
    public static int pxToDp(float px, Context context) {
        Resources resources = context.getResources();

        DisplayMetrics metrics = resources.getDisplayMetrics();
        int dp = (int) (px / (metrics.densityDpi / 160f));
        AppLog.debug("modista", "Converting px : " + px + " : dp : " + dp);
        return dp;
    }

    /**
     * Reads the system resources rather than a context, and rounds to the nearest value instead of
     * truncating: 26px at density 2.625 gives 9.9, returned as 10.
     */
    public static int pxToDpRounded(int pixels) {
        return Math.round(pixels / Resources.getSystem().getDisplayMetrics().density);

    }

    /**
     * context must be an Activity or the cast throws ClassCastException. The result is the display
     * size in pixels as reported by Display.getSize.
     */
    public static Point getScreenSize(Context context) {
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size;
    }

    /**
     * path is an asset path. A missing or unreadable font leaves the current typeface in place and
     * only prints the stack trace.
     */
    public static void setFont(Context context, String path, TextView textView) {

        try {
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), path);
            textView.setTypeface(custom_font);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a null context is screened out. An intent that no activity can handle still throws
     * ActivityNotFoundException to the caller.
     */
    public static void startActivitySafely(Context context, Intent intent) {

        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * No NEW_TASK flag is added; CLEAR_TOP with SINGLE_TOP reuses a running instance of the target
     * and finishes the activities above it. The flags are added to the caller's own intent object.
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from outside an Activity, so
     * context is expected to be an Activity.
     */
    public static void startActivityNewTask(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));

    }

    /**
     * Uses the same flags as startActivityNewTask, but the result comes back to the calling
     * activity with code. A non-Activity context fails the cast, and the launch is skipped with
     * only a printed stack trace.
     */
    public static void startActivityForResultNewTask(Context context, Intent intent, int code) {
        try {
            ((Activity) context).startActivityForResult(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT),
                    code
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds only SINGLE_TOP and BROUGHT_TO_FRONT, so activities above an existing instance are
     * kept. The Activity cast and error handling are the same as in startActivityForResultNewTask.
     */
    public static void startActivityForResultClearTop(Context context, Intent intent, int code) {
        try {
            ((Activity) context).startActivityForResult(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT),
                    code
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MODE_PRIVATE replaces the whole file on each call rather than appending. The string is
     * written in the platform default charset, which is UTF-8 on Android. Errors are only printed.
     */
    public static void writeFile(Context context, String fileName, String data) {
        try {
            FileOutputStream outputStream;
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(data.getBytes());
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are joined with their line breaks removed, so "a\nb" written by writeFile reads back
     * as "ab". A missing file throws FileNotFoundException inside the try and the method returns
     * "".
     */
    public static String readFile(Context context, String fileName) {
        String ret = "";

        try {
            InputStream inputStream = context.openFileInput(fileName);

            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        inputStream));
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Restarts the slide-down animation from its beginning on view and cancels any animation
     * already running there. A null view makes this do nothing beyond loading the animation.
     */
    public static void slideDownView(Context context, View view) {
        Animation slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        if (slideDownAnimation != null) {
            slideDownAnimation.reset();
            if (view != null) {
                view.clearAnimation();
                view.startAnimation(slideDownAnimation);
            }
        }
    }

    /**
     * Behaves exactly like slideDownView and uses the same animation resource.
     */
    public static void slideDownViewAlt(Context context, View view) {
        Animation slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        if (slideDownAnimation != null) {
            slideDownAnimation.reset();
            if (view != null) {
                view.clearAnimation();
                view.startAnimation(slideDownAnimation);
            }
        }
    }

    /**
     * Returns null instead of throwing for null, blank or non-numeric input. Double.parseDouble
     * trims surrounding whitespace and accepts forms such as "1e3" and "NaN", so " 2.5 " gives
     * 2.5.
     */
    public static Double toDoubleOrNull(String input) {

        try {
            return Double.parseDouble(input);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null input gives null without using sdf. Text that cannot be parsed also gives null, after
     * the stack trace is printed. SimpleDateFormat.parse needs only a leading match, so any text
     * after a valid date is ignored.
     */
    public static Date parseDate(String input, SimpleDateFormat sdf) {
        Date output = null;
        try {
            if (input != null) {
                output = sdf.parse(input);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Formats epoch milliseconds with the shared AppConstants.DATE_FORMAT_ALT formatter. If
     * formatting throws, "xx" is returned instead.
     */
    public static String formatTimestamp(long milliseconds) {
        String localTime = "xx";
        try {
            Date date = new Date(milliseconds);
            localTime = AppConstants.DATE_FORMAT_ALT.format(date);
        } catch (Exception ex) {

        }
        return localTime;
    }

    /**
     * A null date gives an empty string; sdf must be non-null whenever date is.
     */
    public static String formatDateWith(Date date, SimpleDateFormat sdf) {
        String strDate = "";
        if (date != null) {
            strDate = sdf.format(date);
        }

        return strDate;
    }

    /**
     * Writes each profile field into a new SessionPrefs, then passes the same user to UserStore. A
     * null or empty last name is stored as "". Other fields are written as given, and the id is
     * stored as its decimal text, so 42 becomes "42". user must be non-null, because its fields
     * are read before any check.
     */
    public static void saveUser(Context context, User user) {

        SessionPrefs prefs = new SessionPrefs(context);
        prefs.setEmail(user.email);

        prefs.setUsername(user.name);
        prefs.setName(user.fname);

        if (!TextUtils.isEmpty(user.lname)) {
            prefs.setLastName(user.lname);
        } else {
            prefs.setLastName("");
        }

        prefs.setPhone(user.phone);
        prefs.setGender(user.gender);
        prefs.setUserId(String.valueOf(user.id));
        prefs.setUserVerified(user.phoneVerified);
        if(user!=null)
        {
            UserStore.saveUser(context,user);
        }

    }

    /**
     * Replaces the characters from index from (inclusive) up to to (exclusive) with character,
     * keeping the length: maskRange("9876543210", 2, 8, '*') gives "98******10". A negative from
     * is raised to 0, a to beyond the end is cut to the length, and equal bounds return str
     * unchanged. Null or empty input gives "". If from ends up greater than to, totalChars is
     * negative and the StringBuilder constructor throws.
     */
    public static String maskRange(String str, int from, int to, char character) {
        if (str == null || str.equals("")) {
            return "";
        }

        if (from < 0) {
            from = 0;
        }
        if (to > str.length()) {
            to = str.length();
        }

        int totalChars = to - from;
        if (totalChars == 0) {
            return str;
        }

        StringBuilder repeat = new StringBuilder(totalChars);
        for (int i = 0; i < totalChars; i++) {
            repeat.append(character);
        }

        return str.substring(0, from) + repeat.toString() + str
                .substring(from + totalChars);

    }

    /**
     * Relative paths get the image host from AppConstants.serviceUrl as a prefix. Anything
     * starting with "http", which already covers "https", is returned unchanged, as are null and
     * empty input.
     */
    public static String buildImageUrl(String image) {
        String imageUrl = image;
        if (!TextUtils.isEmpty(image)) {
            if (!image.startsWith("http") && !image.startsWith("https")) {
                imageUrl = AppConstants.serviceUrl("http://images.modista.example/uploads") + image;
            } else {
                imageUrl = image;
            }
        }
        return imageUrl;
    }

    /**
     * Matches the whole string against the platform's EMAIL_ADDRESS pattern. A null target throws
     * NullPointerException.
     */
    public static boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target.toString()).matches();
    }


    /**
     * Clears local session state in this order: the logged-in flag, server deregistration of the
     * stored push token, the stored user, the cached name and email keys, the wishlist, the cart
     * count, and the client user token. When the "ab" preference is true, the payment helper's
     * logout also runs. Finally, if a device token is still stored, notifications are registered
     * again, which also creates a fresh user token.
     */
    public static void logout(Context context) {
        SessionPrefs prefs = VolleyManager.getInstance(context).getPreferences();
        getUserAgent(context);
        prefs.setLoggedIn(false);
        if (!TextUtils.isEmpty(getDeviceToken(BriveraApplication.getCurrentInstance()))) {
            deregisterNotification(BriveraApplication.getCurrentInstance(), getDeviceToken(BriveraApplication
                    .getCurrentInstance()));
        }
        UserStore.deleteUser(context);
        prefs.clearRawPref("name");
        prefs.clearRawPref("email");
        prefs.clearRawPref("lname");
        prefs.clearRawPref("username");
        WishlistManager.getInstance().clearWishlist(context);
        prefs.clearPrefString("cart_count");

        ClientStateStore.saveUserToken(context, "");

        if(VolleyManager.getInstance(context).getPreferences().getPrefBoolean("ab"))
        {
            AmazonHelper amazonHelper = new AmazonHelper();
            amazonHelper.logout(context);
        }

        // Deregistration and registration are only queued here, and neither waits for the other to
        // finish.
        if (!TextUtils.isEmpty(getDeviceToken(BriveraApplication.getCurrentInstance()))) {
            registerNotifications(BriveraApplication.getCurrentInstance());
        }
    }

    /**
     * context must be a BaseDrawerActivity to reach its support fragment manager. Any other
     * activity, or a null product, ends in the catch with only a stack trace. getTag() is still
     * null before show, so the sheet is added without a tag.
     */
    public static void showSimilarProducts(Activity context, ProductList.Data product,String label,
                                           String source) {
        try {
            SimilarProductFragment fragment = new SimilarProductFragment();
            fragment.setCancelable(true);
            Bundle args = new Bundle();
            args.putString("sku", product.sku);
            args.putString("label", label);
            args.putString("source", source);
            FragmentManager fragmentManager = ((BaseDrawerActivity) context).getSupportFragmentManager();
            fragment.setArguments(args);
            fragment.show(fragmentManager, fragment.getTag());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same launch path and failure handling as showSimilarProducts and also passes the
     * product id next to the sku.
     */
    public static void showShopTheLook(Activity context, ProductList.Data product,String label,
                                           String source) {
        try {
            ShopTheLookBottomSheet fragment = new ShopTheLookBottomSheet();
            fragment.setCancelable(true);
            Bundle args = new Bundle();
            args.putString("sku", product.sku);
            args.putString("id", product.id);
            args.putString("label", label);
            args.putString("source", source);
            FragmentManager fragmentManager = ((BaseDrawerActivity) context).getSupportFragmentManager();
            fragment.setArguments(args);
            fragment.show(fragmentManager, fragment.getTag());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void trackProductClick(Activity context, ProductList.Data product) {
        try {

            AnalyticsModel analyticsModel = new AnalyticsModel();
            analyticsModel.action = "click";
            analyticsModel.url = "http://modista.example";
            analyticsModel.referrer = "http://modista.example";
            analyticsModel.visitType = BriveraApplication.visitType;
            AnalyticsModel.Data  data = analyticsModel.new Data();
            data.id = product.id;
            data.lineId = product.lineId;
            data.price = product.discountPrice + "";
            data.sku = product.sku;
            data.quantity = "1";
            ArrayList<AnalyticsModel.Data> arrayList = new ArrayList<>();
            arrayList.add(data);
            analyticsModel.data = arrayList;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Accepts text that parses as a JSON object, or failing that as a JSON array. Anything else,
     * including bare values such as "42" or "true", returns false.
     */
    public static boolean isValidJson(String jsonInString) {
        try {
            new JSONObject(jsonInString);
        } catch (JSONException ex) {
            try {
                new JSONArray(jsonInString);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * When the "showWebp" preference is off, the URL is returned as it is. Otherwise a jpg or png
     * extension, in any letter case, becomes webp, so "img/a.png" gives "img/a.webp". The
     * extension is the text after the last dot; with no dot, the whole string is compared.
     */
    public static String toWebpUrl(Context context, String url) {

        String webpUrl = url;
        if (!VolleyManager.getInstance(context).getPreferences().getPrefBoolean("showWebp")) {
            return url;
        }

        if (!TextUtils.isEmpty(url)) {
            String format = url.substring(url.lastIndexOf(".") + 1, url.length());
            if ("jpg".equalsIgnoreCase(format) || "png".equalsIgnoreCase(format)) {
                format = url.replace(format, "webp");

                webpUrl = format;

            }
        }

        return webpUrl;
    }

    /**
     * Reformats "yyyy-MM-dd" as "dd MMM yyyy", with a two-digit day and a short month name in the
     * default locale. Null or empty input gives "", and text that cannot be parsed is returned
     * unchanged.
     */
    public static String formatDateOnly(String dateStr) {
        try {
            if (TextUtils.isEmpty(dateStr)) {
                return "";
            }

            SimpleDateFormat objSDF = new SimpleDateFormat("yyyy-MM-dd");
            Date objResultDate = objSDF.parse(dateStr);

            SimpleDateFormat objSDF2 = new SimpleDateFormat("dd MMM yyyy");
            dateStr = objSDF2.format(objResultDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" and keeps only the date as "d MMM yyyy", so day five prints as
     * 5 and the time is dropped. The fallbacks for empty or unparseable input are the same as in
     * formatDateOnly.
     */
    public static String formatDateTime(String dateStr) {
        try {
            SimpleDateFormat objSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (TextUtils.isEmpty(dateStr)) {
                return "";
            }

            Date objResultDate = objSDF.parse(dateStr);

            SimpleDateFormat objSDF2 = new SimpleDateFormat("d MMM yyyy");
            dateStr = objSDF2.format(objResultDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }


    /**
     * Returns null for empty input or a failed parse. The text is read in the device's default
     * time zone.
     */
    public static Date parseDateTime(String dateStr) {
        try {

            SimpleDateFormat objSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            if (!TextUtils.isEmpty(dateStr)) {
                return objSDF.parse(dateStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the zero-based index of the month whose short name in the given locale matches
     * month, ignoring case: "mar" in an English locale returns 2. Unknown names and null return
     * -1, since equalsIgnoreCase(null) is false.
     */
    public static int monthIndex(String month, Locale locale) {
        String[] months = new DateFormatSymbols(locale).getShortMonths();
        for (int i = 0; i < 12; i++) {
            if (months[i].equalsIgnoreCase(month)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Whole amounts lose ".00", so 250.0 prints "250" while 250.5 prints "250.50". Values are
     * first rounded to two places, so 99.999 prints "100".
     */
    public static String formatPrice(double price) {
        String value = decimalFormat.format(price);
        if (value.endsWith(".00")) {

            value = value.substring(0, value.indexOf("."));
        }
        return value;
    }

    /**
     * The logo and back icon load from paths under the app's files directory, each given a bundled
     * drawable as its last argument. Title and button text take colours from the current theme,
     * with a resource colour passed as a decimal int string. orAddReturnOrder is optional; when it
     * is null, only proceedToPay is styled.
     */
    public static void applyTheme(Context context, ImageView logo, ImageView backIcon,
                                  TextView cartTitle, Button proceedToPay,
                                  Button orAddReturnOrder) {

        ViewImageUtils.loadImageDrawable(context, logo, context.getFilesDir().getPath() +
                "/icons/genesis_logo.jpg", R.drawable.genesis_logo);

        ThemeHelper.setTextViewColor(cartTitle, CurrentTheme.getCurrentTheme().headerTextColor,
                String.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.color000000)));

        ViewImageUtils.loadImageBitmap(context, backIcon, context.getFilesDir().getPath() + "/icons/back.png",
                R.drawable.back);

        ViewImageUtils.tintButtonBackground(proceedToPay, context);

        ThemeHelper.setTextViewColor(proceedToPay, CurrentTheme.getCurrentTheme().buttonBgTextColor,
                String.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.colorFFFFFF)));
        setFont(context, context.getResources().getString(R.string.MONTSERRAT_BOLD), (proceedToPay));

        if (orAddReturnOrder != null) {
            ViewImageUtils.tintButtonBackground(orAddReturnOrder, context);
            ThemeHelper.setTextViewColor(orAddReturnOrder, CurrentTheme.getCurrentTheme().buttonBgTextColor,
                    String.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.colorFFFFFF)));
            setFont(context, context.getResources().getString(R.string.MONTSERRAT_BOLD), (orAddReturnOrder));
        }
    }

    /**
     * When offline, only a short no-internet snackbar appears and nothing is tracked. When online,
     * the web view opens if the product has a first size-guide link with an href, and a tracking
     * event is sent whether or not that link exists.
     */
    public static void openSizeGuide(View view, Context context, ProductDetail productDetail, String percentageSizeAvailable, String screenName, Bundle bundle, boolean isEdit) {
        if (NetworkUtils.getConnectivityStatus(context) != NetworkUtils.TYPE_NOT_CONNECTED) {
            if (productDetail != null && productDetail.sizeGuideUrl != null && !productDetail.sizeGuideUrl.isEmpty() && productDetail.sizeGuideUrl.get(0).href != null) {
                Intent intent = new Intent(context, WebViewActivity.class)
                        .putExtra("url", productDetail.sizeGuideUrl.get(0).href)
                        .putExtra("product_list_label", productDetail.brandName + " " + productDetail.productName);
                AppUtils.startActivityNewTask(context, intent);
            }
            Track trackInfo = new Track();
            trackInfo.percentageSizeAvailable = percentageSizeAvailable;
            trackInfo.screenName = screenName;
            // In edit flows (bundle present and isEdit) the event is chosen by the bundle's "from"
            // value. "wishlist" and "cartforWishlist" each have their own event, and any other
            // non-null value sends nothing. A missing value counts as a cart edit and sends an
            // event without the product set. Every other call counts as a product-detail view.
            if (bundle != null  && isEdit) {
                if(bundle.getString("from")!=null) {
                    if(bundle.getString("from").equals("wishlist")){
                        trackInfo.product = TrackingHelper.convertToProduct(productDetail);
                        Tracking.CustomEvents.trackMoveToBagSizeGuide(trackInfo);
                    }
                    else if(bundle.getString("from")!=null && bundle.getString("from").equals("cartforWishlist")){
                        trackInfo.product = TrackingHelper.convertToProduct(productDetail);
                        Tracking.CustomEvents.trackWishlistProductEditSizeGuide(trackInfo);
                    }
                } else {
                    Tracking.CustomEvents.trackCartProductEditSizeGuide(trackInfo);
                }
            } else {
                trackInfo.source = "ProductDetailActivity";
                trackInfo.product = TrackingHelper.convertToProduct(productDetail);
               Tracking.CustomEvents.trackingProductDetailSizeGuide(context, trackInfo);

            }
        } else {
            AppUtils.makeSnackbar(view, context.getString(R.string.no_internet), Snackbar
                    .LENGTH_SHORT);
        }
    }

    /**
     * Bundle.getBoolean returns false for absent keys, so a receiver that reads these flags from a
     * bundle not built here sees both as false.
     */
    public static Bundle createEditBundle(String currentSku, String selectedSku, boolean
            showSizeGuide, boolean fromEditFragment) {

        Bundle bundle = new Bundle();
        bundle.putString("current_sku", currentSku);
        bundle.putString("cart_selected_sku", selectedSku);
        bundle.putBoolean("show_size_guide", showSizeGuide);
        bundle.putBoolean("from_edit_fragment", fromEditFragment);
        return bundle;

    }

    /**
     * Maps CODE_ONE to "0" and every other int, including values that are not valid codes, to "1".
     */
    public static String toGenderFlag(int gender) {
        if (gender == AppConstants.CODE_ONE) {
            return "0";
        } else {
            return "1";
        }
    }

    /**
     * Reads the stored gender code. Null or empty gives "", CODE_ONE gives "male", and any other
     * number gives "female". A stored value that is not numeric throws NumberFormatException.
     */
    public static String getGenderString(Context context) {

        SessionPrefs prefs = VolleyManager.getInstance(context).getPreferences();
        if (prefs.getGender() == null || prefs.getGender().equalsIgnoreCase("")) {
            return "";
        }
        int gender = Integer.parseInt(prefs.getGender());
        if (gender == AppConstants.CODE_ONE) {
            return "male";
        } else {
            return "female";
        }
    }

    /**
     * Only "MALE" in any letter case maps to CODE_ONE. Every other string, including "" and
     * unknown values, maps to CODE_TWO, and a null gender throws.
     */
    public static int genderToCode(String gender) {
        if (gender.equalsIgnoreCase("MALE")) {
            return AppConstants.CODE_ONE;
        } else {
            return AppConstants.CODE_TWO;
        }
    }

    /**
     * Parses jsonString as an ErrorMessage with the shared Gson and returns its error message
     * unless that is null, empty or the text "null". Malformed JSON or any other exception keeps
     * defaultMessage, and "{}" also returns the default.
     */
    public static String extractErrorMessage(String jsonString, String defaultMessage) {
        String msg = defaultMessage;
        try {
            ErrorMessage errorModel = gson.fromJson(jsonString, ErrorMessage.class);
            if (errorModel != null && !TextUtils.isEmpty(errorModel.getErrorMessage())) {
                String errorMessage = errorModel.getErrorMessage();
                if (!AppUtils.isNullOrEmpty(errorMessage)) {
                    msg = errorMessage;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Works like extractErrorMessage but reads the message field. Only emptiness is tested, so the
     * literal text "null" is returned as it is.
     */
    public static String extractMessage(String jsonString, String defaultMessage) {
        String msg = defaultMessage;
        try {
            ErrorMessage errorModel = gson.fromJson(jsonString, ErrorMessage.class);
            if (errorModel != null && !TextUtils.isEmpty(errorModel.getMessage())) {
                msg = errorModel.getMessage();
            }
        } catch (Exception e) {

        }
        return msg;
    }

    /**
     * Below API 11 the older text clipboard is used; otherwise a plain-text ClipData is stored
     * with a fixed label. The label only describes the clip, and the pasted text is stringToCopy.
     */
    public static void copyToClipboard(Context context, String stringToCopy) {

        int sdk = android.os.Build.VERSION.SDK_INT;
        if(sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(stringToCopy);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText("Genesis", stringToCopy);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * The product id is everything after the last "=" in linkUrl, so a link ending "?pid=123"
     * gives "123". A link with no "=" passes the whole link as the id.
     */
    public static void openProductDetail(Activity context, String linkUrl) {
        if (!AppUtils.isNullOrEmpty(linkUrl)) {
            String productId = linkUrl.substring(linkUrl.lastIndexOf("=") + 1, linkUrl.length());
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("product_detail_url", linkUrl);
            intent.putExtra("product_id", productId);
            AppUtils.startActivitySafely(context, intent);
        }
    }

    /**
     * Opens the OTP login screen when the "isOtpFlowEnabled" preference is true and the password
     * screen otherwise. url is added only when isNullOrEmpty rejects it, and fromActivity only
     * when it is not -1, so callers pass -1 for none. The result returns to the calling Activity
     * with requestCode.
     */
    public static void openLogin(Context context, int requestCode, boolean isCheckingout, String
            url, int fromActivity) {
        Intent signIn;
        if (VolleyManager.getInstance(context).getPreferences().getPrefBoolean("isOtpFlowEnabled")) {
            signIn = new Intent(context, LoginActivity.class);
        } else {
            signIn = new Intent(context, Login.class);
        }
        signIn.putExtra("isCheckingout", isCheckingout);
        if (!AppUtils.isNullOrEmpty(url)) {
            signIn.putExtra("url", url);
        }
        if (fromActivity != -1) {
            signIn.putExtra("fromActivity", fromActivity);
        }
        AppUtils.startActivityForResultNewTask(context, signIn, requestCode);
    }

    /**
     * The same preference picks the screen: with OTP on, the shared host activity is opened with
     * fragment_type set to 4; otherwise the standalone signup screen opens.
     */
    public static void openSignup(Context context, int requestCode) {
        Intent signUp;
        if (VolleyManager.getInstance(context).getPreferences().getPrefBoolean("isOtpFlowEnabled")) {
            signUp = new Intent(context, CommonActivity.class).putExtra("fragment_type", 4);
        } else {
            signUp = new Intent(context, Signup.class);
        }

        if (signUp != null) {
            AppUtils.startActivityForResultNewTask(context, signUp, requestCode);
        }

    }

    /**
     * Same pattern and outcome as isValidPassword6To20.
     */
    public static boolean isValidPasswordRule6To20(String password) {

        String pattern = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{6,20}$";
        Pattern p = Pattern.compile(pattern);

        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * Same pattern and outcome as isValidPassword8To32.
     */
    public static boolean isValidPasswordRule8To32(String password) {

        String pattern = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,32}$";
        Pattern p = Pattern.compile(pattern);

        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * Replaces the "WIDTHxHEIGHT" placeholder with the requested size. For example, 300 and 400
     * turn "p/WIDTHxHEIGHT/a.jpg" into "p/300x400/a.webp" when webp is on. Only links that contain
     * the placeholder go through toWebpUrl; other links come back unchanged, as do null and empty
     * ones.
     */
    public static String replaceImageSize(int width, int height, String link) {
        String replacedLink = link;
        if (link != null && !TextUtils.isEmpty(link)) {

            String size = width + "x" + height;
            if (link.contains("WIDTHxHEIGHT")) {
                link = toWebpUrl(BriveraApplication.getCurrentInstance(), link);
            }
            link = link.replace("WIDTHxHEIGHT", size);
            return link;
        }
        return replacedLink;
    }

  /**
   * Any exception from the session tracking call is printed and does not reach the caller.
   */
  public static void trackSession(Context context) {
        try {
            FirebaseTracking.trackUserSessionDetail(context);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns the version code as text, or "" when the lookup throws.
     */
    public static String getAppBuildNumber(Context context) {
        String buildNumber = "";
        try {
            buildNumber = String.valueOf(getVersionCode(context));
        } catch (Exception e) {
        }
        return buildNumber;
    }

    /**
     * Throws instead of returning a default. NameNotFoundException passes straight out, and a null
     * PackageInfo becomes a generic Exception.
     */
    public static String getVersionName(Context context) throws Exception {

        PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        if (pinfo == null) {
            throw new Exception("Accessing package information failed.");
        }
        return pinfo.versionName;
    }

    /**
     * Follows the same failure rules as getVersionName but returns the integer versionCode.
     */
    public static int getVersionCode(Context context) throws Exception {
        PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        if (pinfo == null) {
            throw new Exception("Accessing package information failed.");
        }
        return pinfo.versionCode;
    }

    public static String getAndroidId(Context context) {
        // Returns the device's Android ID, or an empty string on failure
        String deviceID = "";
        try {
            deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceID;
    }

    /**
     * Returns whatever was last stored under "device_token". logout reads it here to decide
     * whether to deregister and register again.
     */
    public static String getDeviceToken(Context context) {
        return VolleyManager.getInstance(context).getPreferences().getPrefString("device_token");

    }

    /**
     * AdvertisingIdClient makes a blocking call and throws when run on the main thread. The catch
     * turns that, or any other failure, into "", so a real id comes back only on a background
     * thread.
     */
    public static String getAdvertisingId(Context context) {
        try {
            return com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId();

        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Joins width and height in pixels with "X", as in "1080X2220". A null activity gives "0X0".
     */
    public static String getScreenResolution(Activity context) {

        return getScreenWidth(context)+"X"+ getScreenHeight(context);
    }
    /**
     * Returns the width in pixels from the default display's metrics, or 0 when context is null.
     */
    public static int getScreenWidth(Activity context) {
        if (context != null) {
            android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        } else {
            return 0;
        }
    }

    /**
     * Returns the height in pixels from the default display's metrics, or 0 when context is null.
     */
    public static int getScreenHeight(Activity context) {
        if (context != null) {
            android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        } else {
            return 0;
        }
    }
    /**
     * Replaces the stored user token with a new random UUID on every call; getUserToken returns
     * the most recent one.
     */
    public static String generateUserToken(Context context) {
       String userToken =  UUID.randomUUID().toString();
        VolleyManager.getInstance(context).getPreferences().setPrefString("user_token",userToken);
        return userToken;
    }
    public static String getUserToken(Context context) {
        return VolleyManager.getInstance(context).getPreferences().getPrefString("user_token");
    }
    /**
     * An exception stops the filling at that point, but the method still returns the fields added
     * so far. For example, if getVersionName throws, the result holds only clientType and token
     * and has no additionalInfo.
     */
    public static String buildDeviceInfoJson(Context context) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("clientType", "Android");
            jsonObject.put("token", AppUtils.getDeviceToken(context));
            jsonObject.put("clientDeviceVersion", AppUtils.getVersionName(context));
            jsonObject.put("clientOsVersion", Build.VERSION.RELEASE);
            jsonObject.put("clientDeviceId", AppUtils.getAndroidId(context));
            jsonObject.put("clientDeviceRooted", RootChecker.isDeviceRooted());

            JSONObject additionalInfo = new JSONObject();
            additionalInfo.put("appIdentifier", "com.brivera.fashion");
            additionalInfo.put("appName", "modista");
            additionalInfo.put("deviceName", Build.DEVICE + " " + Build.MODEL);
            additionalInfo.put("deviceManufacturer", Build.MANUFACTURER);
            additionalInfo.put("advertisingId", AppUtils.getAdvertisingId(context));
            additionalInfo.put("limitAdTracking", "true");
            additionalInfo.put("notificationsDisabled", "false");
            additionalInfo.put("installationId", getUserToken(context));
            additionalInfo.put("clientVersion", "com.brivera.fashion");
            additionalInfo.put("mobile_number", VolleyManager.getInstance(context).getPreferences().getPhone());
            additionalInfo.put("preBurn", "false");
            additionalInfo.put("pushType", "fcm");
            additionalInfo.put("deviceType", "android");
            additionalInfo.put("deviceScreenResolution", VolleyManager.getInstance(context).getPreferences().getPrefString("pref_resolution"));
            additionalInfo.put("timeZone", TimeZone.getDefault().getID());
            // userId is added only while the preferences report a logged-in session.
            if (  VolleyManager.getInstance(context).getPreferences().isLoggedIn()) {
                additionalInfo.put("userId", VolleyManager.getInstance(context).getPreferences().getUserId());
            }

            additionalInfo.put("gcmSenderId", context.getString(R.string.gcm_defaultSenderId));

            additionalInfo.put("deviceTimeZone", TimeZone.getDefault().getID());
            additionalInfo.put("userAgentString", AppUtils.getUserAgent(context));
            additionalInfo.put("deviceBuildNumber", Build.FINGERPRINT);

            additionalInfo.put("appBuildNumber", AppUtils.getAppBuildNumber(context));
            jsonObject.put("additionalInfo", additionalInfo);



        } catch (Exception e) {
        }

        return jsonObject.toString();
    }

    /**
     * total must be an integer string. "499.50" fails parseInt, and the catch returns only
     * merchantId and mobileNumber.
     */
    public static String buildPaymentJson(String phone, String total) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("merchantId", "YOUR_MERCHANT_ID");
            jsonObject.put("mobileNumber", phone);
            jsonObject.put("amount", Integer.parseInt(total));


        } catch (Exception e) {
        }

        return jsonObject.toString();
    }

    /**
     * Each call first writes a new random user token, so installationId in the posted body changes
     * on every registration. No headers are sent, and both the response and any error are dropped,
     * so a failed registration leaves no trace.
     */
    public static void registerNotifications(Context context) {
        AppUtils.generateUserToken(context);
        Map<String, String> headers = new HashMap<>();

        // The response is ignored
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            void handleResponse(String jsonObject) {
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        CachingStringRequest request = new CachingStringRequest(context,
                Request.Method.POST,
                Request.Priority.IMMEDIATE,
                AppConstants.serviceUrl("https://apinew.modista.example/jarvis-service/v3/notification/register"),
                null,
                headers,
                listener,
                errorListener);
        request.setBody(AppUtils.buildDeviceInfoJson(context));
        request.setShouldCache(false);
        VolleyManager.getInstance(context).addToRequestQueue(request);


    }

    /**
     * POSTs with no body and no headers to the update path with deviceToken appended. No
     * connectivity check runs before the request is queued, and its outcome is ignored.
     */
    public static void updateNotification(Context context, String deviceToken) {
        Map<String, String> headers = new HashMap<>();

        // The response is ignored
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            void handleResponse(String jsonObject) {
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        CachingStringRequest request = new CachingStringRequest(context,
                Request.Method.POST,
                Request.Priority.IMMEDIATE,
                AppConstants.serviceUrl("https://apinew.modista.example/jarvis-service/v3/notification/update/") + deviceToken,
                null,
                headers,
                listener,
                errorListener);
        request.setShouldCache(false);
        VolleyManager.getInstance(context).addToRequestQueue(request);


    }

    /**
     * Deregistration is sent without headers, and its outcome is ignored.
     */
    public static void deregisterNotification(Context context, String deviceToken) {
        Map<String, String> headers = new HashMap<>();

        // The response is ignored
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            void handleResponse(String jsonObject) {
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        CachingStringRequest2 request = new CachingStringRequest2(context,
                Request.Method.DELETE,
                Request.Priority.IMMEDIATE,
                AppConstants.serviceUrl("https://apinew.modista.example/jarvis-service/v3/notification/deRegister/") + deviceToken,
                null,
                headers,
                listener,
                errorListener);
        request.setShouldCache(false);
        VolleyManager.getInstance(context).addToRequestQueue(request);


    }

    /**
     * The extra cart_update is always true from this path. startActivityNewTask reuses a cart
     * screen already in the back stack.
     */
    public static void openCart(Activity activity) {
        Intent intent = new Intent(activity, CartActivity.class);
        intent.putExtra("cart_update", true);
        AppUtils.startActivityNewTask(activity, intent);
    }

    /**
     * Copies the cart's price fields one-to-one into a new bean. COD charges and amount refunded
     * are not set here.
     */
    public static CartItemTotalBean cartToTotalBean(Cart cart) {
        CartItemTotalBean cartTotal = new CartItemTotalBean();
        cartTotal.setTotal(cart.total);
        cartTotal.setSubTotal(cart.subTotal);
        cartTotal.setDiscount(cart.discount);
        cartTotal.setOfferDiscount(cart.offerDiscount);
        cartTotal.setPromoCodeDiscount(cart.promoCodeDiscount);
        cartTotal.setPayAmount(cart.payAmount);
        cartTotal.setShippingAmount(cart.shippingAmount);
        cartTotal.setHandlingCharges(cart.handlingCharges);
        cartTotal.setFreeShippingPrice(cart.freeShippingAmt);
        cartTotal.setGst(cart.gst);
        return cartTotal;
    }

    /**
     * refund.amount becomes payAmount and refund.total becomes amountRefunded. The bean's total
     * and subtotal are not set.
     */
    public static CartItemTotalBean refundToTotalBean(CancelRefundSummary refund) {
        CartItemTotalBean cartTotal = new CartItemTotalBean();
        cartTotal.setPromoCodeDiscount(refund.promoDiscount);
        cartTotal.setPayAmount(refund.amount);
        cartTotal.setCodCharges(refund.codCharges);
        cartTotal.setShippingAmount(refund.shippingCharge);
        cartTotal.setAmountRefunded(refund.total);
        cartTotal.setGst(refund.gst);
        return cartTotal;
    }

    /**
     * The int casts drop any fractional part toward zero, so 499.99 becomes 499. totalPrice fills
     * both total and payAmount.
     */
    public static CartItemTotalBean orderToTotalBean(Order order) {
        CartItemTotalBean cartTotal = new CartItemTotalBean();
        cartTotal.setTotal((int) order.totalPrice);
        cartTotal.setSubTotal((int) order.subtotal);
        cartTotal.setOfferDiscount((int) order.offerDiscount);
        cartTotal.setPromoCodeDiscount(order.promoCodeDiscount);
        cartTotal.setPayAmount((int) order.totalPrice);
        cartTotal.setShippingAmount(order.shippingAmount);
        cartTotal.setGst(order.gst);
        return cartTotal;
    }

    /**
     * Starts from the generic something_went_wrong text and replaces it with the message field of
     * a JSON error body when throwable is an HttpException with a non-empty body. Any other
     * throwable fails the cast and keeps the generic text. errorBody().string() consumes the body,
     * so it can be read only once.
     */
    public static String getErrorMessage(Throwable throwable) {
        String errorMessage = BriveraApplication.getCurrentInstance().getString(R.string.something_went_wrong);
        try {
            com.jakewharton.retrofit2.adapter.rxjava2.HttpException error = (com.jakewharton.retrofit2.adapter.rxjava2.HttpException) throwable;
            String body = error.response().errorBody().string();

            if (!TextUtils.isEmpty(body)) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                ErrorMessage errorModel = gson.fromJson(body, ErrorMessage.class);
                if (errorModel != null && !TextUtils.isEmpty(errorModel.getMessage())) {
                    errorMessage = errorModel.getMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorMessage;
    }

    // The members above under the names other callers use.
    public static String getAccessToken(Context context) {
        return ClientStateStore.getActiveToken(context);
    }

    public static void launchActivity(Context context, Intent intent) {
        startActivitySafely(context, intent);
    }

    public static String formatDate(Date date, SimpleDateFormat sdf) {
        return formatDateWith(date, sdf);
    }


    public static int getGenderCode(String gender) {
        return genderToCode(gender);
    }

    /**
     * The reverse of genderToCode: CODE_ONE is "MALE", any other code "FEMALE".
     */
    public static String getGenderName(int gender) {
        return gender == AppConstants.CODE_ONE ? "MALE" : "FEMALE";
    }

    public static boolean isValidPassword(String password) {
        return isValidPassword6To20(password);
    }

    public static boolean isValidNewPassword(String password) {
        return isValidPassword8To32(password);
    }

    public static void saveUserProfile(Context context, User user) {
        saveUser(context, user);
    }

    public static String getErrorMessage(String jsonString, String defaultMessage) {
        return extractErrorMessage(jsonString, defaultMessage);
    }

    /**
     * Returns true as soon as one item has stockStatus false. Null or empty lists return false,
     * and a null element throws.
     */
    public static boolean hasOutOfStockItems(List<CartItem> items){
        if(items != null && items.size() > 0){
            for(CartItem item : items){
                if(!item.stockStatus){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Snaps width up to the next step of 208, 226, 358 or 742, and anything above 742 down to 742.
     * For example, 300 becomes 358 and 900 becomes 742. A value exactly on a step is returned
     * unchanged.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static int clampWidth(int width){
        int clampedWidth = width;
        if(width < 208)
        {
            clampedWidth = 208;
        }
        else if(width > 208 && width < 226)
        {
            clampedWidth = 226;
        }
        else if(width > 226 && width < 358)
        {
            clampedWidth = 358;
        }
        else if(width > 358 && width < 742 ||width > 742)
        {
            clampedWidth = 742;
        }
        return clampedWidth;
    }

    /**
     * Uses the same stepping with 320, 390, 420 and 640. For example, 400 becomes 420 and 700
     * becomes 640, while exact steps stay as they are.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static int clampHeight(int height){
        int clampedHeight = height;
        if(height < 320)
        {
            clampedHeight = 320;
        }
        else if(height > 320 && height < 390)
        {
            clampedHeight = 390;
        }
        else if(height > 390 && height < 420)
        {
            clampedHeight = 420;
        }
        else if(height > 420 && height < 640 ||height > 640)
        {
            clampedHeight = 640;
        }
        return clampedHeight;
    }
}
