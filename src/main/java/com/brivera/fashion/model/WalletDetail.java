/*
 * Holds wallet details from a wallet response and makes them Parcelable. writeToParcel and the
 * Parcel constructor follow the same field order, and that order alone maps each parcelled value
 * back to its field. CREATOR rebuilds single instances and arrays.
 */
package com.brivera.fashion.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletDetail implements Parcelable {


    public String wallet_reference_id;
    public String transaction_id;
    public String wallet_code;
    public String wallet_balance;
    public boolean success;
    public String error_message;
    public String transaction_status;
    public int wallet_active;

    protected WalletDetail(Parcel in) {
        wallet_reference_id = in.readString();
        transaction_id = in.readString();
        wallet_code = in.readString();
        wallet_balance = in.readString();
        // The success flag travels as one byte; any nonzero value reads back as true.
        success = in.readByte() != 0;
        transaction_status = in.readString();
        wallet_active = in.readInt();
    }

    public static final Creator<WalletDetail> CREATOR = new Creator<WalletDetail>() {
        @Override
        public WalletDetail createFromParcel(Parcel in) {
            return new WalletDetail(in);
        }

        @Override
        public WalletDetail[] newArray(int size) {
            return new WalletDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Four strings, the success byte, transaction_status, then the wallet_active int, matching the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wallet_reference_id);
        dest.writeString(transaction_id);
        dest.writeString(wallet_code);
        dest.writeString(wallet_balance);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(transaction_status);
        dest.writeInt(wallet_active);
    }
}
