// Stand-in for Login with Amazon's com.amazon.identity.auth.device.api.workflow.RequestContext, written from
// payment/amazon/AmazonLogin: holds the activity and the listener. Sign-in here never completes (it is cancelled),
// so nothing is delivered to the listener.
package com.amazon.identity.auth.device.api.workflow;

import android.app.Activity;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

public final class RequestContext {

    private final Activity activity;
    private AuthorizeListener listener;

    private RequestContext(Activity activity) {
        this.activity = activity;
    }

    public static RequestContext create(Activity activity) {
        return new RequestContext(activity);
    }

    public void registerListener(AuthorizeListener listener) {
        this.listener = listener;
    }
}
