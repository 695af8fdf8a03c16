/*
 * Parcelable holder of nine string fields, where even prices, the discount percentage and the
 * quantity are kept as strings rather than numbers. The Parcel constructor reads the nine strings
 * in the same sequence writeToParcel writes them, vendor first and revertPriceText last.
 */
package com.brivera.fashion.model.pdp;

import android.os.Parcel;
import android.os.Parcelable;

public class FeDetails implements Parcelable {

    public String vendor;

    public String warehouse;

    public String lot;

    public String sp;

    public String csp;

    public String discountPerc;

    public String quantity;

    public String revertPrice;

    public String revertPriceText;

    public FeDetails() {
    }

    /**
     * Parcel strings carry no names, so adding or reordering a field here without the same change
     * in writeToParcel shifts every later value into the wrong field.
     */
    protected FeDetails(Parcel in) {
        vendor = in.readString();
        warehouse = in.readString();
        lot = in.readString();
        sp = in.readString();
        csp = in.readString();
        discountPerc = in.readString();
        quantity = in.readString();
        revertPrice = in.readString();
        revertPriceText = in.readString();
    }

    public static final Creator<FeDetails> CREATOR = new Creator<FeDetails>() {
        @Override
        public FeDetails createFromParcel(Parcel in) {
            return new FeDetails(in);
        }

        @Override
        public FeDetails[] newArray(int size) {
            return new FeDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vendor);
        dest.writeString(warehouse);
        dest.writeString(lot);
        dest.writeString(sp);
        dest.writeString(csp);
        dest.writeString(discountPerc);
        dest.writeString(quantity);
        dest.writeString(revertPrice);
        dest.writeString(revertPriceText);
    }
}
