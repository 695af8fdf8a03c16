/*
 * Holds one payment submode's strings, limits and applicability flag, and flattens them to an
 * Android Parcel and back. The write and read methods share one fixed field order, with ibiboCode
 * after the three length ints and the two amount limits last. Any new field must go in at the same
 * position in both methods.
 */
package com.brivera.fashion.model.cart.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentSubMode implements Parcelable {

    public String name, code, gateway, displayImageUrl, ibiboCode;
    public int cardNumberLength, totalSymbol, cvvLength, minApplicableAmount, maxApplicableAmount;
    /**
     * Starts as true only through the no-argument constructor; the Parcel constructor overwrites
     * it from the stored byte.
     */
    public boolean isApplicable = true;

    public PaymentSubMode() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.gateway);
        dest.writeString(this.displayImageUrl);
        dest.writeInt(this.cardNumberLength);
        dest.writeInt(this.totalSymbol);
        dest.writeInt(this.cvvLength);
        dest.writeString(this.ibiboCode);
        // Stored as byte 1 or 0, because the read side treats any nonzero byte as true.
        dest.writeByte(this.isApplicable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.minApplicableAmount);
        dest.writeInt(this.maxApplicableAmount);
    }

    protected PaymentSubMode(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.gateway = in.readString();
        this.displayImageUrl = in.readString();
        this.cardNumberLength = in.readInt();
        this.totalSymbol = in.readInt();
        this.cvvLength = in.readInt();
        this.ibiboCode = in.readString();
        this.isApplicable = in.readByte() != 0;
        this.minApplicableAmount = in.readInt();
        this.maxApplicableAmount = in.readInt();
    }

    public static final Creator<PaymentSubMode> CREATOR = new Creator<PaymentSubMode>() {
        @Override
        public PaymentSubMode createFromParcel(Parcel source) {
            return new PaymentSubMode(source);
        }

        @Override
        public PaymentSubMode[] newArray(int size) {
            return new PaymentSubMode[size];
        }
    };
}
