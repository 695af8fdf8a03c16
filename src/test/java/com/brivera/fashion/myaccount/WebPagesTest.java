/*
 * Checks the two web helpers in AppUtils. openWebView starts WebViewActivity, which shows the
 * title and loads the URL in its WebView. openHtmlWebView starts HTMLWebViewActivity, which shows
 * its title and loads the given HTML as data. The account activity serves only as the starting
 * context, and each started intent is taken from its shadow and built by hand.
 */
package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.HTMLWebViewActivity;
import com.brivera.fashion.util.AppUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WebPagesTest extends AccountTest {
  @Test
  public void aUrlAndAnHtmlStringOpenInTheWebScreens() {
    launchApp();
    MyAccountActivity host = Robolectric.buildActivity(MyAccountActivity.class, new Intent(app(), MyAccountActivity.class)).setup().get();
    String url = server.baseUrl() + "/promo/terms-and-conditions/FLAT200";
    AppUtils.openWebView(host, url, "TERMS AND CONDITION");
    Intent page = shadowOf(host).getNextStartedActivity();
    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
    assertEquals("TERMS AND CONDITION", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    // Robolectric's WebView shadow records the last URL it was asked to load without fetching it,
    // so the comparison is against the exact string passed in.
    assertEquals(url, shadowOf((WebView) web.findViewById(R.id.activity_main_webview)).getLastLoadedUrl());

    AppUtils.openHtmlWebView(host, "<p>Size guide</p>", "SIZE GUIDE");
    HTMLWebViewActivity html = Robolectric.buildActivity(HTMLWebViewActivity.class,
        shadowOf(host).getNextStartedActivity()).setup().get();
    assertEquals("SIZE GUIDE", ((TextView) html.findViewById(R.id.tv_title)).getText().toString());
    // HTML arrives through loadDataWithBaseURL, so the recorded data string is compared rather
    // than a URL.
    assertEquals("<p>Size guide</p>", shadowOf((WebView) html.findViewById(R.id.activity_main_webview)).getLastLoadDataWithBaseURL().data);
  }
}
