// Stand-in for Login with Amazon's com.amazon.identity.auth.device.api.Listener, written from payment/amazon/AmazonHelper.
package com.amazon.identity.auth.device.api;

public interface Listener<T, U> {
    void onSuccess(T result);

    void onError(U error);
}
