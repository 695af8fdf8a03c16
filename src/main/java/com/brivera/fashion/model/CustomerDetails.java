/*
 * Holds a customer's profile as ten strings and moves them across Android Parcels. writeToParcel
 * writes the fields in a fixed order and the Parcel constructor reads them back in that same
 * order, which is the only thing pairing each value with its field. CREATOR is what the platform
 * calls to rebuild single instances and arrays.
 */
package com.brivera.fashion.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerDetails implements Parcelable {

    protected CustomerDetails(Parcel in) {
        hubId = in.readString();
        mobileNo = in.readString();
        sapEccId = in.readString();
        fpWalletId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        pinCode = in.readString();
        dob = in.readString();
        gender = in.readString();
    }

    public static final Creator<CustomerDetails> CREATOR = new Creator<CustomerDetails>() {
        @Override
        public CustomerDetails createFromParcel(Parcel in) {
            return new CustomerDetails(in);
        }

        @Override
        public CustomerDetails[] newArray(int size) {
            return new CustomerDetails[size];
        }
    };

    public String hubId;
    public String mobileNo;
    public String sapEccId;
    public String fpWalletId;
    public String firstName;
    public String lastName;
    public String email;
    public String pinCode;
    public String dob;
    public String gender;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be written and read at the same position in both methods, or every later
     * string lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hubId);
        dest.writeString(mobileNo);
        dest.writeString(sapEccId);
        dest.writeString(fpWalletId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(pinCode);
        dest.writeString(dob);
        dest.writeString(gender);
    }
}
