/*
 * Holds one promotion's details and makes it Parcelable so it can be passed between Android
 * components. The Parcel constructor and writeToParcel mirror each other field for field, and that
 * shared order is the only link between a parcelled value and its field. CREATOR rebuilds single
 * instances and arrays from a Parcel.
 */
package com.brivera.fashion.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Promo implements Parcelable {

    public String promoId;
    public String promoCode;
    public String type;
    public String description;
    public String expireDate;
    public String startDate;
    public boolean isTermAndCondition;
    public int rank;
    public String termAndCondition;
    public String imageUrl;
    public String bankName;
    public String title;
    public String status;
    public String image;


    protected Promo(Parcel in) {
        promoId = in.readString();
        promoCode = in.readString();
        type = in.readString();
        description = in.readString();
        expireDate = in.readString();
        startDate = in.readString();
        // The boolean travels as one byte: writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        isTermAndCondition = in.readByte() != 0;
        rank = in.readInt();
        termAndCondition = in.readString();
        imageUrl = in.readString();
        bankName = in.readString();
        title = in.readString();
        status = in.readString();
        image = in.readString();
    }

    public static final Creator<Promo> CREATOR = new Creator<Promo>() {
        @Override
        public Promo createFromParcel(Parcel in) {
            return new Promo(in);
        }

        @Override
        public Promo[] newArray(int size) {
            return new Promo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Six strings, the flag byte, the rank int, then six more strings, in the constructor's order;
     * a mismatch would shift every later read, so the int and byte would pick up string data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promoId);
        dest.writeString(promoCode);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(expireDate);
        dest.writeString(startDate);
        dest.writeByte((byte) (isTermAndCondition ? 1 : 0));
        dest.writeInt(rank);
        dest.writeString(termAndCondition);
        dest.writeString(imageUrl);
        dest.writeString(bankName);
        dest.writeString(title);
        dest.writeString(status);
        dest.writeString(image);
    }

}
