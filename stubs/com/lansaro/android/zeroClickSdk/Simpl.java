// Stand-in for the pay-later SDK's com.lansaro.android.zeroClickSdk.Simpl, written from its callers
// ui/payment/paylater/PayLaterFragment and MobileInputFragment. Billing: every user is "not approved" and no
// zero-click token is issued, unless a test sets other answers with setTestAnswers.
package com.lansaro.android.zeroClickSdk;

import android.content.Context;

public final class Simpl {

    private static Simpl instance;
    private static boolean approved;
    private static String zeroClickToken;

    private final Context context;

    private Simpl(Context context) {
        this.context = context;
    }

    /** For tests only: whether users are approved and the zero-click token handed out (null: none). */
    public static void setTestAnswers(boolean userApproved, String token) {
        approved = userApproved;
        zeroClickToken = token;
    }

    public static void init(Context context) {
        instance = new Simpl(context.getApplicationContext());
    }

    public static Simpl getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Simpl.init(Context) has not been called");
        }
        return instance;
    }

    public SimplUserApprovalRequest isUserApproved(SimplUser user) {
        return new SimplUserApprovalRequest(user, approved);
    }

    public void generateZeroClickToken(SimplUser user, SimplZeroClickTokenListener listener) {
        if (approved && zeroClickToken != null) {
            listener.onSuccess(new SimplZeroClickTokenAuthorization(zeroClickToken));
        } else {
            listener.onFailure(new Throwable("User is not approved for Simpl"));
        }
    }
}
