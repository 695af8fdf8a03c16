// Stand-in for the Amazon Pay SDK's internal amazonpay.silentpay.Metrics, written from its caller APayAuthorizationResult.
package amazonpay.silentpay;

final class Metrics {
    enum Event {
        AUTHORIZE_RESPONSE_PARSING_FAILED
    }
}
