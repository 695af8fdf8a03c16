package com.brivera.fashion.payment.amazon;

import amazonpay.silentpay.APayAuthorizationResult;
import amazonpay.silentpay.APayError;
import amazonpay.silentpay.ProcessChargeResponse;

import android.content.Intent;
import android.util.Log;

public class AmazonResponseParser {

	/**
	 * All three result types are parsed, and the first non-null one wins in this fixed order. A
	 * null intent is logged and returns null.
	 */
	static Object extractResponse(Intent data, String tag) {
		if (null != data) {
			APayError result = APayError.fromIntent(data);
			APayAuthorizationResult chargeStatusResult = APayAuthorizationResult.fromIntent(data);
			ProcessChargeResponse resultDeprecated = ProcessChargeResponse.fromIntent(data);
			if (null != result) {
				return result;
			} else if (null != chargeStatusResult) {
				return chargeStatusResult;
			} else if (null != resultDeprecated) {
				return resultDeprecated;
			}
		} else {
			Log.e(tag, "Received no response");
		}
		return null;
	}
}
