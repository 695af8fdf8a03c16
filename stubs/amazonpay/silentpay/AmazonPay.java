// Stand-in for the Amazon Pay silent-pay SDK's facade amazonpay.silentpay.AmazonPay, written from its callers
// (payment/amazon/AmazonLogin, AmazonHelper, CompletionActivity). Billing: it answers unpaid. Sign-in comes back
// cancelled, no account is linked (no balance), every charge is cancelled and a charge status is an error,
// unless a test sets other answers with setTestAnswers.
package amazonpay.silentpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.HashMap;
import java.util.Map;

public final class AmazonPay {

    private static APayAuthorizationResult.Status authorizationStatus = APayAuthorizationResult.Status.CANCELLED;
    private static String balance;
    private static Map<String, String> chargeParameters;
    private static GetChargeStatusResponse.TransactionStatus chargeStatus;

    private AmazonPay() {
    }

    /** For tests only: the sign-in status, the linked balance, a completed charge's parameters and its status (null: none). */
    public static void setTestAnswers(APayAuthorizationResult.Status authorization, String linkedBalance,
                                      Map<String, String> completedChargeParameters,
                                      GetChargeStatusResponse.TransactionStatus status) {
        authorizationStatus = authorization;
        balance = linkedBalance;
        chargeParameters = completedChargeParameters;
        chargeStatus = status;
    }

    /** The intent that opens the sign-in; it carries the status the sign-in screen hands back. */
    public static Intent getAuthorizationIntent(Context context, CustomTabsIntent customTabsIntent) {
        return new Intent("amazonpay.silentpay.AUTHORIZE").putExtra("AUTH_STATUS", authorizationStatus);
    }

    public static void getBalance(Activity activity, GetBalanceRequest request, APayCallback callback) {
        if (balance == null) {
            callback.onError(new APayError("No Amazon Pay account is linked"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("balance", balance);
        callback.onSuccess(bundle);
    }

    public static void processCharge(Context context, CustomTabsIntent customTabsIntent, PendingIntent completionIntent,
                                     PendingIntent cancelIntent, EncryptedRequest request) {
        try {
            if (chargeParameters == null) {
                cancelIntent.send();
            } else {
                Intent result = new Intent().putExtra("verificationParameters", new HashMap<>(chargeParameters));
                completionIntent.send(context, 0, result);
            }
        } catch (PendingIntent.CanceledException e) {
            LogUtil.error("AmazonPay", "Could not return the charge result", e);
        }
    }

    public static void getChargeStatus(Context context, EncryptedRequest request, APayCallback callback) {
        if (chargeStatus == null || chargeParameters == null) {
            callback.onError(new APayError("No charge found"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("transactionStatus", chargeStatus.name());
        bundle.putSerializable("verificationParameters", new HashMap<>(chargeParameters));
        callback.onSuccess(bundle);
    }
}
