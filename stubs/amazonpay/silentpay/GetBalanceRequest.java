// Stand-in for the Amazon Pay SDK's amazonpay.silentpay.GetBalanceRequest, written from payment/amazon/AmazonHelper.
package amazonpay.silentpay;

public class GetBalanceRequest {

    private final String merchantId;
    private final boolean sandbox;

    public GetBalanceRequest(String merchantId, boolean sandbox) {
        this.merchantId = merchantId;
        this.sandbox = sandbox;
    }
}
