/*
 * Carries five bank account strings through an Android Parcel. writeToParcel writes them in a
 * fixed order and the Parcel constructor reads them back in that same order, so any new field must
 * sit at the same position in both. Android uses CREATOR to rebuild single instances and arrays
 * from a Parcel.
 */
package com.brivera.fashion.model.returnexchange;

import android.os.Parcel;
import android.os.Parcelable;

public class BankDetails implements Parcelable {

    public String bankName;

    public String branchName;

    public String ifsc;

    public String bankAcNo;

    public String accountHolderName;

    protected BankDetails(Parcel in) {
        bankName = in.readString();
        branchName = in.readString();
        ifsc = in.readString();
        bankAcNo = in.readString();
        accountHolderName = in.readString();
    }

    public static final Creator<BankDetails> CREATOR = new Creator<BankDetails>() {
        @Override
        public BankDetails createFromParcel(Parcel in) {
            return new BankDetails(in);
        }

        @Override
        public BankDetails[] newArray(int size) {
            return new BankDetails[size];
        }
    };

    public BankDetails() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(branchName);
        dest.writeString(ifsc);
        dest.writeString(bankAcNo);
        dest.writeString(accountHolderName);
    }
}
