// Stand-in for the Amazon Pay SDK's amazonpay.silentpay.GetChargeStatusResponse, written from payment/amazon/CompletionActivity.
package amazonpay.silentpay;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class GetChargeStatusResponse {

    public enum TransactionStatus {
        PENDING, SUCCESS, FAILURE
    }

    private final TransactionStatus transactionStatus;
    private final Map<String, String> verificationParameters;

    private GetChargeStatusResponse(TransactionStatus transactionStatus, Map<String, String> verificationParameters) {
        this.transactionStatus = transactionStatus;
        this.verificationParameters = verificationParameters;
    }

    @SuppressWarnings("unchecked")
    public static GetChargeStatusResponse fromBundle(Bundle bundle) {
        if (bundle == null || bundle.getString("transactionStatus") == null) {
            return null;
        }
        Map<String, String> parameters = (Map<String, String>) bundle.getSerializable("verificationParameters");
        return new GetChargeStatusResponse(TransactionStatus.valueOf(bundle.getString("transactionStatus")),
                parameters != null ? new HashMap<>(parameters) : new HashMap<String, String>());
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public Map<String, String> getVerificationParameters() {
        return verificationParameters;
    }
}
