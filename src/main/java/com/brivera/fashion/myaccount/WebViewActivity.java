/*
 * Loads the page named by the "url" extra into an embedded WebView with JavaScript and DOM storage
 * on, and shows a progress bar while each page loads. onCreate binds the views, attaches the
 * WebViewClient that drives the bar, styles the title from the current theme, sets up the WebView
 * and only then loads the url. onStart reports the screen to Tracking each time the activity
 * becomes visible.
 */
package com.brivera.fashion.myaccount;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Shows the page at the "url" extra under the "product_list_label" title, in the same screen
 * HTMLWebViewActivity uses for an HTML string. Back steps through the page history first.
 */
public class WebViewActivity extends BaseActivity {

    ImageView id_img_btn_back;
    Toolbar toolbar;
    MaterialProgressBar webViewProgress;
    WebView activity_main_webview;
    TextView tv_title;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen from another activity counts as
        // another "webview" screen open.
        Track track = new Track();
        track.screenName = "webview";
        Tracking.getInstance().trackScreenOpen(this, track);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        id_img_btn_back = findViewById(R.id.id_img_btn_back);
        toolbar = findViewById(R.id.toolbar);
        webViewProgress = findViewById(R.id.webViewProgress);
        activity_main_webview = findViewById(R.id.activity_main_webview);
        tv_title = findViewById(R.id.tv_title);

        // The client is attached before loadUrl further down, so the very first page already shows
        // and hides the progress bar.
        activity_main_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webViewProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webViewProgress.setVisibility(View.GONE);
            }
        });

        String productListLabel = getIntent().getStringExtra("product_list_label");
        // A missing or empty label leaves tv_title with whatever text the layout gives it.
        if (!AppUtils.isNullOrEmpty(productListLabel)) {
            tv_title.setText(productListLabel);
        }
        // The header text colour comes from the current theme; the color000000 resource is passed
        // alongside as its decimal text.
        ThemeHelper.setTextViewColor(tv_title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));

        WebSettings webSettings = activity_main_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Overview mode together with the wide viewport lets a page scale out to fit the screen
        // width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // The app's own agent is appended after " || ", so the server sees the WebView default
        // string followed by the app's.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " || " + AppUtils.getUserAgent(this));

        initToolbar(toolbar);
        AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_BOLD), tv_title);
        // The back icon is read from icons/back.png in the app's files directory, with
        // R.drawable.back passed as the alternative drawable.
        ViewImageUtils.loadImageDrawable(this, id_img_btn_back, getApplicationContext().getFilesDir().getPath() + "/icons/back.png", R.drawable.back);
        id_img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the toolbar button through onBackPressed, so it follows the same history
                // rule as the system back key.
                onBackPressed();
            }
        });

        String url = getIntent().getStringExtra("url");
        // With no url the bar is hidden and the WebView stays blank.
        if (!AppUtils.isNullOrEmpty(url)) {
            // Shown at once, before onPageStarted fires for this load.
            webViewProgress.setVisibility(View.VISIBLE);
            activity_main_webview.loadUrl(url);
        } else {
            webViewProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (activity_main_webview.canGoBack()) {
            activity_main_webview.goBack();
        } else {
            super.onBackPressed();
        }
        // Runs after either branch, so the left_to_right and right_to_left pair is applied on
        // every back press, whether the screen closes or not.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
