/*
 * Reads the gateway params, order id and form body from the intent, sets up the WebView with
 * JavaScript and DOM storage, and POSTs the body to the gateway url. Every navigation passes
 * through GatewayWebViewClient to handleGatewayUrl, which compares the new url by prefix with
 * success_url and failure_url. A match either forwards the cart extras to the thank-you screen
 * with RESULT_OK or shows an error toast, logs a failed transaction and returns RESULT_CANCELED;
 * any other url loads normally.
 */
package com.brivera.fashion.ui.payment.paymentview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.payment.PgParamsResponse;
import com.brivera.fashion.ui.thankyou.ThankYouActivity;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;

/**
 * Shows the gateway page: set_params is posted to the gateway url from pgParams. When the page
 * moves on to the success url the thank-you screen opens for order_id; the failure url closes this
 * screen with RESULT_CANCELED, back on the payment options.
 */
public class PaymentWebViewActivity extends BaseActivity {

    WebView mWebView;
    ImageView ivBack;
    RATextView tvTitle;

    private PgParamsResponse pgParams;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web_view);
        // Has to run before tvTitle and mWebView are used below.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.payment).toUpperCase());
        // Without pgParams nothing is posted, the page stays blank and handleGatewayUrl intercepts
        // no url.
        pgParams = getIntent().getParcelableExtra("pgParams");
        orderId = getIntent().getStringExtra("order_id");
        String setParams = getIntent().getStringExtra("set_params");

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new GatewayWebViewClient());
        if (pgParams != null && pgParams.data != null && !TextUtils.isEmpty(pgParams.data.url)) {
            // A null set_params is posted as an empty body; getBytes() encodes with the platform
            // default charset.
            mWebView.postUrl(pgParams.data.url, (setParams == null ? "" : setParams).getBytes());
        }
    }

    /**
     * Goes through onBackPressed, which here walks no WebView history.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Reports whether url is the gateway's success or failure url and acts on it.
     */
    boolean handleGatewayUrl(String url) {
        // With no gateway data or an empty url, nothing is intercepted and the WebView loads the
        // url itself.
        if (pgParams == null || pgParams.data == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Prefix match, so success_url followed by query text still counts; success is checked
        // first, so a url matching both prefixes is taken as success.
        if (!TextUtils.isEmpty(pgParams.data.success_url) && url.startsWith(pgParams.data.success_url)) {
            // The cart items and amount are passed on from this screen's intent; a missing
            // cartPayAmount becomes 0.
            ArrayList<CartItem> cartListItems = getIntent().getParcelableArrayListExtra("cartListItems");
            AppUtils.startActivitySafely(this, new Intent(this, ThankYouActivity.class)
                    .putExtra("orderId", orderId)
                    .putExtra("cartPayAmount", getIntent().getIntExtra("cartPayAmount", 0))
                    .putParcelableArrayListExtra("cartListItems", cartListItems));
            // Set before finish so the calling screen receives it.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        if (!TextUtils.isEmpty(pgParams.data.failure_url) && url.startsWith(pgParams.data.failure_url)) {
            Tracking.CustomEvents.trackTransactionFail(this, null);
            AppUtils.showSimpleToast(this, getString(R.string.some_error_occur), Toast.LENGTH_SHORT);
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return false;
    }

    private class GatewayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true keeps the WebView from loading a matched url while the screen finishes; false
            // lets any other url load as usual.
            return handleGatewayUrl(url);
        }
    }
}
