// Stand-in for the Amazon Pay SDK's amazonpay.silentpay.APayError, written from its callers (AmazonResponseParser,
// AmazonHelper, CompletionActivity): an error handed to a callback or returned in a result intent ("APAY_ERROR").
package amazonpay.silentpay;

import android.content.Intent;

public class APayError extends Exception {

    public APayError(String message) {
        super(message);
    }

    public static APayError fromIntent(Intent intent) {
        Object error = intent.getSerializableExtra("APAY_ERROR");
        return error instanceof APayError ? (APayError) error : null;
    }
}
