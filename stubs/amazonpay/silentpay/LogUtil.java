// Stand-in for the Amazon Pay SDK's internal amazonpay.silentpay.LogUtil, written from its caller APayAuthorizationResult.
package amazonpay.silentpay;

import android.util.Log;

final class LogUtil {
    static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
