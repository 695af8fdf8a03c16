// Stand-in for the Amazon Pay SDK's amazonpay.silentpay.GetBalanceResponse, written from payment/amazon/AmazonHelper.
package amazonpay.silentpay;

import android.os.Bundle;

public class GetBalanceResponse {

    private final String balance;

    private GetBalanceResponse(String balance) {
        this.balance = balance;
    }

    public static GetBalanceResponse fromBundle(Bundle bundle) {
        return bundle == null || bundle.getString("balance") == null ? null : new GetBalanceResponse(bundle.getString("balance"));
    }

    public String getBalance() {
        return balance;
    }
}
