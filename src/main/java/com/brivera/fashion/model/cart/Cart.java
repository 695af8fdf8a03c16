/*
 * Parcelable snapshot of a cart: in-stock and out-of-stock CartItem lists, integer money totals
 * and a nested HandlingCharges. The Parcel constructor and writeToParcel move every field in one
 * fixed sequence, so a Cart can be passed between Android components and rebuilt field by field.
 */
package com.brivera.fashion.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Cart implements Parcelable {

    public HandlingCharges handlingCharges;
    public List<CartItem> items;
    public ArrayList<CartItem> itemsOutOfStock;
    public int itemCount;
    public int total;
    public int discount;
    public int subTotal;
    public int promoCodeDiscount;
    public int offerDiscount;
    public int shippingAmount;
    public int freeShippingPrice;
    public int freeShippingAmt;
    public int payAmount;
    public int bankOfferDiscount;
    public int gst;

    public Cart() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field needs its read and write at the
     * same position, or every later value lands in the wrong field.
     */
    protected Cart(Parcel in) {
        // A list written as null comes back null, not empty, because writeTypedList records a null
        // marker that createTypedArrayList turns back into null.
        items = in.createTypedArrayList(CartItem.CREATOR);
        itemsOutOfStock = in.createTypedArrayList(CartItem.CREATOR);
        itemCount = in.readInt();
        total = in.readInt();
        discount = in.readInt();
        subTotal = in.readInt();
        promoCodeDiscount = in.readInt();
        offerDiscount = in.readInt();
        shippingAmount = in.readInt();
        freeShippingPrice = in.readInt();
        freeShippingAmt = in.readInt();
        payAmount = in.readInt();
        bankOfferDiscount = in.readInt();
        gst = in.readInt();
        // handlingCharges travels last, after the ints, although it is declared first; the class
        // loader lets readParcelable find HandlingCharges.CREATOR.
        handlingCharges = in.readParcelable(HandlingCharges.class.getClassLoader());
    }

    public static final Creator<Cart> CREATOR = new Creator<Cart>() {
        @Override
        public Cart createFromParcel(Parcel in) {
            return new Cart(in);
        }

        @Override
        public Cart[] newArray(int size) {
            return new Cart[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeTypedList(itemsOutOfStock);
        dest.writeInt(itemCount);
        dest.writeInt(total);
        dest.writeInt(discount);
        dest.writeInt(subTotal);
        dest.writeInt(promoCodeDiscount);
        dest.writeInt(offerDiscount);
        dest.writeInt(shippingAmount);
        dest.writeInt(freeShippingPrice);
        dest.writeInt(freeShippingAmt);
        dest.writeInt(payAmount);
        dest.writeInt(bankOfferDiscount);
        dest.writeInt(gst);
        dest.writeParcelable(handlingCharges, flags);
    }
}
