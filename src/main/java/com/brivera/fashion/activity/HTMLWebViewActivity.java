/*
 * Activity that shows HTML passed in the intent's "data" extra inside a WebView, with a toolbar
 * title that can be replaced by the "product_list_label" extra. onCreate configures the WebView
 * and attaches a WebViewClient that hides the progress bar once the page finishes. A screen-open
 * event named "webview" is sent on every onStart. Both the toolbar back icon and the system back
 * key step back through WebView history before leaving the screen.
 */
package com.brivera.fashion.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HTMLWebViewActivity extends BaseActivity {


    @BindView(R.id.id_img_btn_back)
    ImageView id_img_btn_back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webViewProgress)
    MaterialProgressBar webViewProgress;
    @BindView(R.id.activity_main_webview)
    WebView activity_main_webview;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Set from the intent during onCreate; when present, it replaces the layout's title text.
     */
    private String productListLabel;

    @Override
    protected void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "webview";
        Tracking.getInstance().trackScreenOpen(this, track);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        final SslWebViewClient sslWebViewClient = new SslWebViewClient();
        activity_main_webview.setWebViewClient(sslWebViewClient);
        // Hardware layer from KitKat upward, software layer on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity_main_webview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            activity_main_webview.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        WebSettings webSettings = activity_main_webview.getSettings();
        // The assignment happens inside the condition. When the label is present, the title's
        // compound drawables are cleared before the text is set. Otherwise the title keeps its
        // layout text and drawables.
        if (!AppUtils.isNullOrEmpty(productListLabel = getIntent().getStringExtra("product_list_label")))
        {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_title.setText(productListLabel);
        }

        // Applies the theme's header text colour, with colour color000000 passed as the fallback
        // string.
        ThemeHelper.setTextViewColor(tv_title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(androidx.core.content.ContextCompat.getColor(this, R.color.color000000)));
        // getDimension returns pixels as a float, truncated here to an int font size.
        webSettings.setDefaultFontSize((int) getResources().getDimension(R.dimen.textSize15));
        webSettings.setJavaScriptEnabled(true);
        // Disables the HTTP cache for this page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);

        activity_main_webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        activity_main_webview.setScrollbarFadingEnabled(false);
        // Mixed content is allowed only on Lollipop and later. Any exception from the call is
        // ignored, so setup carries on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
        }
        // Keeps the platform user agent and appends the app's own, separated by " || ".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " || " + AppUtils.getUserAgent(this));

        initToolbar(toolbar);
        AppUtils.setFont(this,getResources().getString(R.string.MONTSERRAT_BOLD),tv_title);
        // Loads the back icon from icons/back.png under the app's files directory, with
        // R.drawable.back as the fallback resource.
        ViewImageUtils.loadImageDrawable(this, id_img_btn_back, getApplicationContext().getFilesDir().getPath() + "/icons/back.png", R.drawable.back);
        id_img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity_main_webview.canGoBack()) {
                    activity_main_webview.goBack();
                } else {
                    onBackPressed();
                }
            }
        });

        // Stays visible until SslWebViewClient.onPageFinished hides it.
        webViewProgress.setVisibility(View.VISIBLE);
        // Renders the "data" extra as HTML text in UTF-8; no network URL is requested for the page
        // itself.
        activity_main_webview.loadDataWithBaseURL("", getIntent().getStringExtra("data"),   "text/html",    "UTF-8",    "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public class SslWebViewClient extends WebViewClient {

        // Invalid certificates are handled by the platform's default behaviour.
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            webViewProgress.setVisibility(View.GONE);
        }

        /**
         * Returning false lets this WebView load tapped links itself, instead of passing them to
         * another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (activity_main_webview.canGoBack()) {
            activity_main_webview.goBack();
        } else {
            super.onBackPressed();
        }
        // The slide transition is applied in both branches, including after a WebView history
        // step.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
