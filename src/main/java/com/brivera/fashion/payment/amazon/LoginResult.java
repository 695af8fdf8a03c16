/*
 * Reports a login return as an error: on creation it broadcasts code 2004 with the generic error
 * string on the local order-result action, then closes at once.
 */
package com.brivera.fashion.payment.amazon;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivera.fashion.R;
import com.brivera.fashion.application.BriveraApplication;

public class LoginResult extends AppCompatActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getIntent().getData();
        // The outcome does not depend on anything in the launch intent; 2004 is sent every time.
        sendResultAndFinish(2004, getString(R.string.something_went_wrong));
	}

    private void sendResultAndFinish(int responseCode, String response) {
        final Intent intent = new Intent();
        intent.setAction("com.brivera.orderSuccess.Reciever");
        intent.putExtra("responseCode", responseCode);
        intent.putExtra("response", response);
        LocalBroadcastManager.getInstance(BriveraApplication.getCurrentInstance()).sendBroadcast(intent);
        finish();
    }

}
