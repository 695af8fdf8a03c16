/*
 * Wraps the Amazon Pay SDK for three jobs: signing out, fetching the wallet balance, and launching
 * a charge. Balance results reach the caller only through the Callback given to setCallback, which
 * is read when the reply arrives. A charge runs in a Custom Tab. The SDK then opens
 * CompletionActivity on completion or CancelActivity on cancel, through PendingIntents built here.
 * Before that, the order id is saved to preferences under "am_order_id".
 */
package com.brivera.fashion.payment.amazon;

import amazonpay.silentpay.APayCallback;
import amazonpay.silentpay.APayError;
import amazonpay.silentpay.AmazonPay;
import amazonpay.silentpay.EncryptedRequest;
import amazonpay.silentpay.GetBalanceRequest;
import amazonpay.silentpay.GetBalanceResponse;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.brivera.fashion.model.payment.ProcessChargeParam;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppLog;

public class AmazonHelper
{

	/**
	 * Receiver of balance results; while it is null, successes and failures are dropped without
	 * notice.
	 */
	private Callback callback;
	/**
	 * Built on the first login call and reused by later calls on the same helper. Every getBalance
	 * request therefore shares one SDK callback, which reads the callback field at reply time.
	 */
	private APayCallback paymentCallback;

	public interface Callback
	{
		void onSuccess(String response);

		void onFailure();
	}

	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	public void logout(Context context)
	{
		// The sign-out outcome is only logged; callers get no notification either way.
		AuthorizationManager.signOut(context, new Listener() {

			@Override
			public void onSuccess(Object result) {
				// The listener is raw, so results arrive as Object and are cast to pick the
				// matching a overload.
				a((Void) result);
			}

			@Override
			public void onError(Object error) {
				a((AuthError) error);
			}

			public void a(Void v) {
				AppLog.debug("AmazonHelper","Logged out from amazon pay account.");
			}

			public void a(AuthError authError) {
				AppLog.error("AmazonHelper","Logging out fail from amazon pay.");
			}
		});
	}

	public void login(Activity activity)
	{
		try{
			final GetBalanceRequest balanceRequest = new GetBalanceRequest("YOUR_MERCHANT_ID",	false);

			if(paymentCallback == null)
			{
				AppLog.debug("AmazonHelper","amazon_  aPayCallback initialized");
				paymentCallback	= new APayCallback() {
					@Override public void onSuccess(Bundle result) {
						final GetBalanceResponse balanceResponse =	GetBalanceResponse
								.fromBundle(
										result);
						// A null balance response notifies no one.
						if (null != balanceResponse) {
							// The balance string is passed to onSuccess unchanged.
							String balance	= balanceResponse
									.getBalance();
							if(callback != null)
								callback.onSuccess(balance);
						}
					}
					@Override public void onError(APayError apiError) {
						// A null error notifies no one, just as a null balance response does.
						if (null != apiError) {
							if(callback != null)
								callback.onFailure();
						}
					}
				};}
			else
			{
				AppLog.debug("AmazonHelper","amazon_  aPayCallback already initialized");
			}

			// The reply goes to paymentCallback. An exception thrown here or while building the
			// request is caught below and reported as onFailure.
			AmazonPay.getBalance(activity, balanceRequest,	paymentCallback);
		}catch (Exception e)
		{
			AppLog.error("AmazonHelper","Amazon pay balance request failed.");
			if(callback != null)
				callback.onFailure();
		}
	}



	/**
	 * Starts an Amazon Pay charge from the encrypted payload, key and iv in param. A null param
	 * returns before anything is stored. If any of the three fields is null, the order id is still
	 * saved, but no charge starts and nobody is notified.
	 */
	public void startProcessCharge(final Activity activity, ProcessChargeParam param , String orderId)
	{
		AmazonPaymentTask paymentTask = new AmazonPaymentTask(activity);

		try
		{
			Log.i("amazon_amazonhelper","amazon_  fetching iv key payload");
			if(param == null)
			{
				Log.e("AmazonHelper", "AmazonHelperamazon_ decoded params are null");
				return;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		String payLoad = param.payload;
		String key = param.key;
		String iv = param.iv;

		VolleyManager.getInstance(activity.getApplicationContext()).getPreferences().putString("am_order_id", orderId);

		Intent completionIntent = new Intent(activity, CompletionActivity.class);
		Intent cancelIntent = new Intent(activity, CancelActivity.class);
		// CancelActivity reads "orderId" for its failure tracking. The completion intent carries
		// no extras of its own; the SDK fills in its result.
		cancelIntent.putExtra("orderId" ,orderId);


		if(payLoad != null && iv != null && key != null)
		{
			Log.i("amazon_amazonhelper", "calling amazon sdk process charge");
			CustomTabsIntent customTabsIntent = buildCustomTabIntent(activity);
			if(customTabsIntent !=null)
			{
				// Both PendingIntents use request code 0. They stay distinct because they target
				// different activity classes; FLAG_UPDATE_CURRENT gives a later pay-now its own
				// extras. The completion one stays mutable: the SDK fills in its result.
				AmazonPay.processCharge(activity, customTabsIntent,
						PendingIntent.getActivity(activity, 0, completionIntent,
								PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE), PendingIntent.getActivity(activity, 0,
								cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE),
						new EncryptedRequest(payLoad,key,iv, false));
			}
			else
			{
				Log.e("amazon_AmazonHelper", "Custom tab intent is null");
			}
		}
}


	/**
	 * Builds a Custom Tab with a black toolbar and no session, used for the charge page.
	 */
	private CustomTabsIntent buildCustomTabIntent(Activity activity)
	{
		// Create a CustomTabsIntent using CustomTabsIntent.Builder and return it.
		return  new CustomTabsIntent.Builder()
				.setToolbarColor(Color.BLACK)
				.build();
	}
}
