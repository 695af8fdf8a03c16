/*
 * Checks that an SMS Retriever broadcast carrying a one-time code fills the OTP screen's field.
 * The test opens the OTP screen for a mobile number, waits until the test server has issued a code
 * for it, sends the retriever broadcast with a success status and a message holding that code, and
 * compares the field with the code.
 */
package com.brivera.fashion.broadcastReciever;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.loginregister.OtpActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class BriveraAutoReadSMSBroadcastRecieverTest extends AppTest {
  /** The code in the SMS the retriever hands over fills the OTP screen's field. */
  @Test
  public void smsCodeFillsOtpScreen() {
    launchApp();
    OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, new Intent().putExtra("mobileNumber", "9876543210")
        .putExtra("otp_digit", 4).putExtra("from_login_screen_otp", true)).setup().get();
    // The screen asks for a code when it opens, so the server is polled until it holds one for
    // this number.
    waitFor(() -> server.otp("9876543210") != null);
    String code = server.otp("9876543210");

    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
        .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
        .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + code + " is your Brivera code. Valid for 10 minutes. FA+9qCX9VSu"));
    // Delivers the broadcast on the main looper before the field is read.
    ShadowLooper.idleMainLooper();
    assertEquals(code, ((TextView) otp.findViewById(R.id.otp_view)).getText().toString());
  }
}
