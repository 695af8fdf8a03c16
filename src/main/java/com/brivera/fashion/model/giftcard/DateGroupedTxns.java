/*
 * Groups transactions under one date and can be passed between Android components as a Parcelable.
 * Only txnDate goes through the Parcel: writeToParcel writes just that string and the Parcel
 * constructor reads it back. transactions is left null on an unparcelled copy.
 */
package com.brivera.fashion.model.giftcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivera.fashion.util.AppUtils;

import java.util.List;

public class DateGroupedTxns implements Parcelable {
    public String txnDate;
    public List<TransactionHistory> transactions;

    public DateGroupedTxns() {
    }

    protected DateGroupedTxns(Parcel in) {
        txnDate = in.readString();
    }

    public static final Creator<DateGroupedTxns> CREATOR = new Creator<DateGroupedTxns>() {
        @Override
        public DateGroupedTxns createFromParcel(Parcel in) {
            return new DateGroupedTxns(in);
        }

        @Override
        public DateGroupedTxns[] newArray(int size) {
            return new DateGroupedTxns[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(txnDate);
    }


    /**
     * Formats the given date, not txnDate, through AppUtils.formatDateOnly.
     */
    public String getFormattedDate(String date) {

        return AppUtils.formatDateOnly(date);
    }
}
