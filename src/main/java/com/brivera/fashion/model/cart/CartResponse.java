/*
 * Groups a Cart with a list of PromoCode entries and a list of CartBanner promotions. It
 * implements Parcelable with a CREATOR that calls the protected Parcel constructor, and it
 * declares no public constructor.
 */
package com.brivera.fashion.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivera.fashion.model.cart.payment.CartBanner;

import java.util.List;

public class CartResponse implements Parcelable {

    public Cart cart;
    public List<PromoCode> promoCodeData;
    public List<CartBanner> promotion;

    protected CartResponse(Parcel in) {
    }

    public static final Creator<CartResponse> CREATOR = new Creator<CartResponse>() {
        @Override
        public CartResponse createFromParcel(Parcel in) {
            return new CartResponse(in);
        }

        @Override
        public CartResponse[] newArray(int size) {
            return new CartResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
