/*
 * Parcelable pair of a viewAll flag and a list of Product entries; the Parcel constructor reads
 * the flag byte and then the typed list, matching the order writeToParcel uses.
 */
package com.brivera.fashion.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivera.fashion.model.order.Product;

import java.util.List;

public class CartWishListResponse implements Parcelable {

    public boolean viewAll;
    public List<Product> data;

    protected CartWishListResponse(Parcel in) {
        // viewAll travels as one byte, 1 for true and 0 for false; a null data list is written as
        // a null marker and comes back null.
        viewAll = in.readByte() != 0;
        data = in.createTypedArrayList(Product.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (viewAll ? 1 : 0));
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CartWishListResponse> CREATOR = new Creator<CartWishListResponse>() {
        @Override
        public CartWishListResponse createFromParcel(Parcel in) {
            return new CartWishListResponse(in);
        }

        @Override
        public CartWishListResponse[] newArray(int size) {
            return new CartWishListResponse[size];
        }
    };
}
