// Stand-in for the Amazon Pay SDK's amazonpay.silentpay.APayCallback, written from payment/amazon/AmazonHelper and CompletionActivity.
package amazonpay.silentpay;

import android.os.Bundle;

public interface APayCallback {
    void onSuccess(Bundle bundle);

    void onError(APayError error);
}
