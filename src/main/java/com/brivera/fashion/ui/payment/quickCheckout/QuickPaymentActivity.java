/*
 * Declares an activity type that adds nothing to BaseActivity.
 */
package com.brivera.fashion.ui.payment.quickCheckout;

import com.brivera.fashion.activity.base.BaseActivity;

public class QuickPaymentActivity extends BaseActivity {
}
