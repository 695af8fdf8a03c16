// Stand-in for the Amazon Pay SDK's internal amazonpay.silentpay.MetricsRecorder, written from its caller
// APayAuthorizationResult: the events are logged here instead of being reported to Amazon.
package amazonpay.silentpay;

import android.util.Log;

final class MetricsRecorder {
    static void record(Metrics.Event event) {
        Log.i("MetricsRecorder", event.name());
    }
}
