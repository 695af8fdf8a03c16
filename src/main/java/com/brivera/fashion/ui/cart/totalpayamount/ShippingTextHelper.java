/*
 * Builds free-shipping text from values kept in the app preferences held by VolleyManager. One
 * lazily created instance is shared by all callers. isShippingTextShown reads the enabling flag,
 * and getShippingText fills the stored shippingText template's {price} placeholder with the
 * rupee_symbol string plus the amount still missing.
 */
package com.brivera.fashion.ui.cart.totalpayamount;

import com.brivera.fashion.R;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.service.VolleyManager;

public class ShippingTextHelper {

    private static ShippingTextHelper INSTANCE;

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static ShippingTextHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (ShippingTextHelper.class) {
                if (INSTANCE == null)
                    INSTANCE = new ShippingTextHelper();
            }
        }
        return INSTANCE;
    }

    public boolean isShippingTextShown() {
        return VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getBoolean("isShippingTextShown");
    }

    /**
     * Returns null when freeShipping is not positive or shippingValue has reached it (for example
     * 500 and 500). Otherwise it returns the stored text with every {price} replaced.
     */
    public String getShippingText(int shippingValue, int freeShipping) {
        if (freeShipping > 0)
            if (shippingValue < freeShipping) {
                // Example: shippingValue 480 and freeShipping 500 give a difference of 20.
                int difference = freeShipping - shippingValue;
                if (difference > 0) {
                    return VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getString("shippingText").replace("{price}", BriveraApplication.getCurrentInstance().getString(R.string.rupee_symbol) + difference);
                }
            }
        return null;
    }
}
