/*
 * Pulls the Amazon Pay result from an activity-result Intent, trying an error first, then an
 * authorization result, then a charge response, and returns the first one present as an Object. A
 * null intent is logged under the given tag, and a null return means nothing was found.
 */
package com.brivera.fashion.payment.amazon;

import amazonpay.silentpay.APayAuthorizationResult;
import amazonpay.silentpay.APayError;
import amazonpay.silentpay.ProcessChargeResponse;

import android.content.Intent;
import android.util.Log;

public class AmazonResponseParser {

	static Object extractResponse(Intent data, String tag) {
		if (null != data) {
			APayError error = APayError.fromIntent(data);
			APayAuthorizationResult authorizationResult = APayAuthorizationResult.fromIntent(data);
			ProcessChargeResponse chargeResponse = ProcessChargeResponse.fromIntent(data);
			if (null != error) {
				return error;
			} else if (null != authorizationResult) {
				return authorizationResult;
			} else if (null != chargeResponse) {
				return chargeResponse;
			}
		} else {
			Log.e(tag, "Received no response");
		}
		return null;
	}
}
