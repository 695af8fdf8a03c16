/*
 * Gender-choice screen. A tap on the men's or women's panel stores a gender code in session prefs,
 * sends analytics events, and opens HomeActivity in a new task unless a signup promo is still due
 * after login or signup. Views are bound by ButterKnife in onCreate, and the panel backgrounds are
 * loaded from a path under the app's files dir together with a bundled drawable. A screen-open
 * event is sent on each onStart.
 */
package com.brivera.fashion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.prefs.SessionPrefs;

public class SelectShop extends BaseActivity {
    @BindView(R.id.rl_men_shop)
    RelativeLayout id_rl_men_shop;
    @BindView(R.id.img_men)
    ImageView imgMen;

    @BindView(R.id.rl_women_shop)
    RelativeLayout id_rl_women_shop;
    private SessionPrefs preferences;
    private boolean fromLoginSignUp;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_select_shop);
        ButterKnife.bind(this);
        preferences = VolleyManager.getInstance(getApplicationContext()).getPreferences();
        // The caller sets this only when the screen follows login or signup; only then can a
        // pending signup promo keep the tap from navigating.
        fromLoginSignUp=getIntent().getBooleanExtra("isLoginSignUp",false);
        ViewImageUtils.loadViewBackground(this,id_rl_men_shop,getApplicationContext().getFilesDir().getPath()+"/icons/shop_men_bg.jpg",R.drawable.shop_men_bg);
        ViewImageUtils.loadViewBackground(this,id_rl_women_shop,getApplicationContext().getFilesDir().getPath()+"/icons/shop_women_bg.jpg",R.drawable.shop_women_bg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "select_shop";
        Tracking.getInstance().trackScreenOpen(this, track);
    }

    @OnClick({R.id.rl_men_shop, R.id.rl_women_shop})
    public void submit(View view) {
        Intent intent = null;
        // Cleared on every tap, including taps that end up starting no activity.
        HomeActivity.forcedGenderPath = null;
        if (view.getId() == id_rl_men_shop.getId()) {
            // Men store CODE_ONE and women CODE_TWO under "gender"; SplashScreen reads this pref
            // and treats any nonzero gender as a repeat visit.
            preferences.setPrefInt("gender", AppConstants.CODE_ONE);
            AnalyticsEvents.sendEvnoliaEvent(this, "Splash Gender Selection", "gender", "Male");
            Track track = new Track();
            track.eventAction = "men";
            track.screenName = "select_shop";
            Tracking.CustomEvents.trackSelectShop(this, track);
            // Navigation happens when the screen was not opened from login or signup, when the
            // user is logged in, or when the promo counter is at most 0. Example: fromLoginSignUp
            // true, logged out, counter 2 gives no intent, so the tap only saves the gender and
            // sends events, and the screen stays open.
            if (!fromLoginSignUp || preferences.isLoggedIn() || preferences.getPrefInt("signup_promo_counter") <= 0) {
                intent = new Intent(this, HomeActivity.class);
            }
        } else if (view.getId() == id_rl_women_shop.getId()) {
            AnalyticsEvents.sendEvnoliaEvent(this, "Splash Gender Selection", "gender", "Female");
            Track track = new Track();
            track.eventAction = "women";
            track.screenName = "select_shop";
            Tracking.CustomEvents.trackSelectShop(this, track);
            preferences.setPrefInt("gender", AppConstants.CODE_TWO);
            if (!fromLoginSignUp || preferences.isLoggedIn() || preferences.getPrefInt("signup_promo_counter") <= 0) {
                intent = new Intent(this, HomeActivity.class);
            }
        }
        if (intent != null) {
            // Forwards any deep-link data this screen was started with, so HomeActivity receives
            // the same URI.
            intent.setData(getIntent() != null ? getIntent().getData() : null);
            AppUtils.startActivityNewTask(this, intent);
            // Finishing here means Back from HomeActivity does not return to the gender choice.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Unbinder returned by ButterKnife.bind in onCreate is not kept, so the view and prefs
        // fields are nulled here directly.
        id_rl_women_shop = null;
        id_rl_men_shop = null;
        preferences = null;
        System.gc();
    }
}
