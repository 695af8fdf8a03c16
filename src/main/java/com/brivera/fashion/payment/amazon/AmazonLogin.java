/*
 * Runs the Amazon Pay authorization inside a Custom Tab and returns the outcome to the activity
 * that started it. On creation it broadcasts code 2006 with "login" on the app's local
 * order-result action. It then registers an authorize listener that sets the activity result, and
 * starts the SDK's authorization intent under request code 1111. When that request returns, the
 * result is set to RESULT_OK with the returned data and the screen closes, replacing whatever
 * result the listener set.
 */
package com.brivera.fashion.payment.amazon;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppLog;

public class AmazonLogin extends BaseActivity implements View.OnClickListener
{

	/**
	 * Holds the authorize listener registration; it is created anew in each onCreate.
	 */
	private RequestContext requestContext;
	private CustomTabsIntent customTabsIntent;
	/**
	 * Set only once the Custom Tabs service connects; createCustomTabIntent uses whatever value it
	 * holds at that moment.
	 */
	private CustomTabsSession customTabsSession;

	@Override protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amazon_login);
		// This is sent before any outcome is known, so receivers of
		// "com.brivera.orderSuccess.Reciever" see 2006 first.
		broadcastResult(2006, "login");
		requestContext = RequestContext.create(this);

		requestContext.registerListener(new AuthorizeListener()

		{
			@Override public void onSuccess(AuthorizeResult result) {
				AppLog.debug("AmazonLogin","onSuccess");
				// This result stands only until request 1111 returns, because onActivityResult
				// sets the result again.
				setResult(Activity.RESULT_OK);
			}

			@Override public void onError(AuthError error) {
				AppLog.debug("AmazonLogin","onError");
				setResult(Activity.RESULT_CANCELED);
			}

			@Override public void onCancel(AuthCancellation authCancellation) {
				AppLog.debug("AmazonLogin","onCancel");
				setResult(Activity.RESULT_CANCELED);
			}
		});
		startPaymentIntent(createCustomTabIntent());
	}

	private void startPaymentIntent(final CustomTabsIntent intent) {
		// The SDK wraps the Custom Tab intent in its own authorization intent, and the reply comes
		// back through onActivityResult.
		Intent authorizationIntent = amazonpay.silentpay.AmazonPay.getAuthorizationIntent(this, intent);
		startActivityForResult(authorizationIntent, 1111);
	}

	// Binds the custom tabs service and builds the intent used for the Amazon Pay flow
	private CustomTabsIntent createCustomTabIntent() {

		CustomTabsServiceConnection defaultServiceConnection = new CustomTabsServiceConnection()
		{
			@Override public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client){
				// The warmup and the new session affect only intents built after this callback has
				// run.
				client.warmup(0L);
				customTabsSession = client.newSession(null);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Clears the cached intent but leaves customTabsSession unchanged.
				customTabsIntent = null;
			}

		};
		// Binding is asynchronous, so the connection callbacks above run after this method has
		// already built and returned its intent.
		CustomTabsClient.bindCustomTabsService(this, getPackageName(),
				defaultServiceConnection);

		customTabsIntent =
				new CustomTabsIntent.Builder(customTabsSession).setShowTitle(true).build();

		return customTabsIntent;
	}


	@Override protected void onDestroy() {
		super.onDestroy();
	}

	@Override protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1111) {
			// resultCode is not checked: any return from request 1111 is reported as RESULT_OK,
			// together with its data.
			setResult(Activity.RESULT_OK, data);
			finish();
		} else {
			Log.e(getLocalClassName(), "received no response");
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Sends through the application's LocalBroadcastManager, so only in-process receivers
	 * registered for this action get the code and text.
	 */
	private void broadcastResult(int responseCode, String response) {
		Intent intent = new Intent();
		intent.setAction("com.brivera.orderSuccess.Reciever");
		intent.putExtra("responseCode", responseCode);
		intent.putExtra("response", response);
		LocalBroadcastManager.getInstance(BriveraApplication.getCurrentInstance()).sendBroadcast(intent);
	}

}
