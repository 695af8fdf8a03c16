/*
 * Opened by the SDK when a charge is cancelled. It broadcasts code 2004 with the generic error
 * string on the local order-result action. It then records a failed-transaction tracking event
 * built from the launch intent's extras.
 */
package com.brivera.fashion.payment.amazon;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.application.BriveraApplication;

public class CancelActivity extends AppCompatActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel);
		// finish() only schedules the close, so the tracking code below still runs within this
		// onCreate.
		sendResultAndFinish(2004, getString(R.string.something_went_wrong));
		try
		{
			Track track = new Track();
			// A missing extra yields null, not the empty string, which is used only when there is
			// no intent. When launched from AmazonHelper, only "orderId" is present.
			track.cart.payAmount = getIntent() != null ? getIntent().getStringExtra("subTotal") : "";
			track.cart.payMethod = getIntent() != null ? getIntent().getStringExtra("orderMethod") : "";
			track.cart.total = getIntent() != null ? getIntent().getStringExtra("orderTotal") : "";
			track.orderHelper.orderId = getIntent() != null ? getIntent().getStringExtra("orderId") : "";
			Tracking.CustomEvents.trackTransactionFail(this, track);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void sendResultAndFinish(int responseCode, String response) {
		Intent intent = new Intent();
		intent.setAction("com.brivera.orderSuccess.Reciever");
		intent.putExtra("responseCode", responseCode);
		intent.putExtra("response", response);
		LocalBroadcastManager.getInstance(BriveraApplication.getCurrentInstance()).sendBroadcast(intent);
		finish();
	}
}
