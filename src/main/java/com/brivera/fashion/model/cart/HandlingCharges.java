/*
 * Parcelable group of four integer charges: original shipping, shipping discount, COD charges and
 * additional charges.
 */
package com.brivera.fashion.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

public class HandlingCharges implements Parcelable {

    public int originalShipping;
    public int shippingDiscount;
    public int codCharges;
    public int additionalCharges;


    /**
     * The only constructor is this protected Parcel one, so in the code shown instances come from
     * CREATOR. The four ints must be read in the order writeToParcel writes them, because swapping
     * two would silently exchange their values.
     */
    protected HandlingCharges(Parcel in) {
        originalShipping = in.readInt();
        shippingDiscount = in.readInt();
        codCharges = in.readInt();
        additionalCharges = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(originalShipping);
        dest.writeInt(shippingDiscount);
        dest.writeInt(codCharges);
        dest.writeInt(additionalCharges);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HandlingCharges> CREATOR = new Creator<HandlingCharges>() {
        @Override
        public HandlingCharges createFromParcel(Parcel in) {
            return new HandlingCharges(in);
        }

        @Override
        public HandlingCharges[] newArray(int size) {
            return new HandlingCharges[size];
        }
    };
}
