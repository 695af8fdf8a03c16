/*
 * Describes one payment mode with its nested submodes and can travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, four
 * strings then the submode list, because a Parcel is read back by position.
 */
package com.brivera.fashion.model.cart.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PaymentMode implements Parcelable {

    public String name;
    public String paymentMethod;
    public String gateway;
    public String displayText;
    public List<PaymentSubMode> submodes;
    public static final Creator<PaymentMode> CREATOR = new Creator<PaymentMode>() {
        @Override
        public PaymentMode createFromParcel(Parcel in) {
            return new PaymentMode(in);
        }

        @Override
        public PaymentMode[] newArray(int size) {
            return new PaymentMode[size];
        }
    };

    public PaymentMode() {

    }

    protected PaymentMode(Parcel in) {
        name = in.readString();
        paymentMethod = in.readString();
        gateway = in.readString();
        displayText = in.readString();
        // Rebuilds the list with PaymentSubMode.CREATOR; a null list written by writeTypedList
        // comes back as null, not as an empty list.
        submodes = in.createTypedArrayList(PaymentSubMode.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(paymentMethod);
        dest.writeString(gateway);
        dest.writeString(displayText);
        dest.writeTypedList(submodes);
    }
}
