// Stand-in for the Amazon Pay SDK's amazonpay.silentpay.ProcessChargeResponse, written from AmazonResponseParser and
// CompletionActivity: the signed parameters of a completed charge, read from the completion intent.
package amazonpay.silentpay;

import android.content.Intent;

import java.util.Map;

public class ProcessChargeResponse {

    private final Map<String, String> verificationParameters;

    private ProcessChargeResponse(Map<String, String> verificationParameters) {
        this.verificationParameters = verificationParameters;
    }

    @SuppressWarnings("unchecked")
    public static ProcessChargeResponse fromIntent(Intent intent) {
        Object parameters = intent.getSerializableExtra("verificationParameters");
        return parameters instanceof Map ? new ProcessChargeResponse((Map<String, String>) parameters) : null;
    }

    public Map<String, String> getVerificationParameters() {
        return verificationParameters;
    }
}
