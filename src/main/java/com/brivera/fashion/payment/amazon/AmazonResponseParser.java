package com.brivera.fashion.payment.amazon;

import amazonpay.silentpay.a_2;
import amazonpay.silentpay.c_2;
import amazonpay.silentpay.i;

import android.content.Intent;
import android.util.Log;

public class AmazonResponseParser {

	/**
	 * All three result types are parsed, and the first non-null one wins in this fixed order. A
	 * null intent is logged and returns null.
	 */
	static Object extractResponse(Intent data, String tag) {
		if (null != data) {
			c_2 result = c_2.a(data);
			a_2 chargeStatusResult = a_2.a(data);
			i resultDeprecated = i.a(data);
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
