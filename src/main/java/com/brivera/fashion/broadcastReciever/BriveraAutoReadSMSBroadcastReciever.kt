/*
 * Acts only when three checks pass in order: the action is SMS_RETRIEVED_ACTION, the extras hold a
 * Status, and its code is SUCCESS. Any other status, such as a timeout, ends the call with nothing
 * sent or stored.
 */
package com.brivera.fashion.broadcastReciever

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.brivera.fashion.util.AppConstants
import com.brivera.fashion.util.CheckoutStateManager
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Reads the SMS Retriever broadcast, keeps the first match of YEAR_PATTERN in
 * CheckoutStateManager and sends it to the OTP screen as the local broadcast "otp".
 */
class BriveraAutoReadSMSBroadcastReciever : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent?.extras
            if (extras != null) {
                // as? gives null when the status extra is missing or has another type, and the
                // null check below then ends the call quietly.
                val status = extras[SmsRetriever.EXTRA_STATUS] as? Status
                val statusCode = status?.statusCode
                if (statusCode != null) {
                    when (statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            val smsMessage = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                            val otpPattern: Pattern = Pattern.compile(AppConstants.YEAR_PATTERN)
                            val matcher: Matcher = otpPattern.matcher(smsMessage)
                            // find searches anywhere in the message, and group(0) takes the whole
                            // first match. Later matches are ignored, and when nothing matches,
                            // nothing is broadcast or stored.
                            if (matcher.find()) {
                                val foundString = matcher.group(0)
                                val intentNew = Intent("otp")
                                intentNew.putExtra("otp", foundString)
                                // The broadcast stays within this app's process, and receivers
                                // registered for the action "otp" read the code from the extra of
                                // the same name.
                                LocalBroadcastManager.getInstance(context!!).sendBroadcast(intentNew)
                                CheckoutStateManager.getInstance().setSmsOtp(foundString)
                            }
                        }
                    }
                }
            }
        }
    }
}
