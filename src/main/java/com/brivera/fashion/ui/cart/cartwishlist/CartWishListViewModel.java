/*
 * Backs both cart containers with a LiveData of ApiResponse that they observe, a connectivity
 * check that posts a no-internet error to it, and two builders. Each builder reads an Integer
 * index from a view's tag and returns the product id and SKU in a bundle for ProductEditFragment.
 * Each fragment gets its own instance through ViewModelProviders.of(this).
 */
package com.brivera.fashion.ui.cart.cartwishlist;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.ui.cart.cartlistfragment.CartRepository;
import com.brivera.fashion.util.network.NetworkUtils;

import java.util.List;

public class CartWishListViewModel extends AndroidViewModel {
    /**
     * Written only by isNetworkAvailable; setValue must run on the main thread, as the click
     * handlers that call it do.
     */
    private MutableLiveData<ApiResponse> responseLiveData = new MutableLiveData<>();
    private CartRepository repository;

    public CartWishListViewModel(Application application) {
        super(application);
        repository = CartRepository.getInstance();
    }

    public MutableLiveData<ApiResponse> getResponse() {
        return responseLiveData;
    }

    // Posts a no-internet error to observers when there is no connection.
    public boolean isNetworkAvailable() {
        // Any status other than TYPE_NOT_CONNECTED counts as connected.
        if (NetworkUtils.getConnectivityStatus(getApplication()) != NetworkUtils.TYPE_NOT_CONNECTED)
            return true;

        responseLiveData.setValue(ApiResponse.errorNoInternet(getApplication().getResources().getString(R.string.no_internet)));
        return false;
    }

    public Bundle createProductBundle(List<Product> products, View view, int requestCode ) {
        // The tag must be a non-null Integer, since unboxing a null tag throws. With 3 products,
        // tags 0 to 2 give a bundle, while -1 or 3 give null.
        int index = (int) view.getTag();
        if (index != -1 && index < products.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("product_id", products.get(index).id);
            bundle.putString("sku_id", products.get(index).sku);
            // Both builders write the same keys and values, so ProductEditFragment receives the
            // same shape from the wishlist and the recent list.
            bundle.putString("from", "cartforWishlist");
            bundle.putBoolean("isSelected", true);
            bundle.putInt("requestCode", requestCode);
            return bundle;
        } else{
            return null;
        }
    }

    /**
     * Works like createProductBundle, but takes the id and SKU from WidgetResponse items; the
     * range check again returns null for -1 or an index at or past the size.
     */
    public Bundle createWidgetBundle(List<WidgetResponse> widgets, View view, int requestCode) {
        int index = (int) view.getTag();
        if (index != -1 && index < widgets.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("product_id", widgets.get(index).id);
            bundle.putString("sku_id", widgets.get(index).sku);
            bundle.putString("from", "cartforWishlist");
            bundle.putBoolean("isSelected", true);
            bundle.putInt("requestCode", requestCode);
            return bundle;
        } else{
            return null;
        }
    }


}
