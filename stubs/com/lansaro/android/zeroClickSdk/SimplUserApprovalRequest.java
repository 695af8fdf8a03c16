// Stand-in for the pay-later SDK's approval request (what Simpl.isUserApproved returns), written from
// ui/payment/paylater/MobileInputFragment: collects the parameters and answers with the approval Simpl holds.
package com.lansaro.android.zeroClickSdk;

import java.util.HashMap;
import java.util.Map;

public final class SimplUserApprovalRequest {

    private final SimplUser user;
    private final boolean approved;
    private final Map<String, String> params = new HashMap<>();

    SimplUserApprovalRequest(SimplUser user, boolean approved) {
        this.user = user;
        this.approved = approved;
    }

    public SimplUserApprovalRequest addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void execute(SimplUserApprovalListenerV2 listener) {
        listener.onSuccess(approved, "", !approved);
    }
}
