/*
 * Supplies the cart total screen with free-shipping text. It asks the shared ShippingTextHelper
 * singleton for the text and returns null unless the preference flag is on.
 */
package com.brivera.fashion.ui.cart.totalpayamount;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.brivera.fashion.model.ApiResponse;

public class CartTotalViewModel extends AndroidViewModel {

    private MutableLiveData<ApiResponse> responseLiveData;
    private ShippingTextHelper shippingTextHelper;

    public CartTotalViewModel(Application application) {
        super(application);
        this.responseLiveData = new MutableLiveData<>();
        this.shippingTextHelper = ShippingTextHelper.getInstance();
    }

    /**
     * Returns null when the flag is off or freeShipping is zero or negative. Otherwise the helper
     * can still return null, once shippingValue has reached the threshold.
     */
    public String getShippingText(int shippingValue, int freeShipping) {
        if (shippingTextHelper.isShippingTextShown() && freeShipping > 0) {
            return shippingTextHelper.getShippingText(shippingValue, freeShipping);
        }
        return null;
    }
}
