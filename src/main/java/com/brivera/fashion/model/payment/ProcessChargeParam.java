/*
 * Carries three strings through an Android Parcel so a charge request can ride in an Intent or
 * Bundle. The parcel constructor and writeToParcel form a pair and must keep the same field order.
 */
package com.brivera.fashion.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The encrypted Amazon Pay charge request (process_charge_params) that AmazonHelper hands to the
 * SDK.
 */
public class ProcessChargeParam implements Parcelable {
    public String iv;
    public String key;
    public String payload;

    public ProcessChargeParam() {
    }

    /**
     * Reads iv, key and payload in the exact order writeToParcel writes them. Reordering either
     * side would silently swap the values on the way back, since the strings carry no tags.
     */
    protected ProcessChargeParam(Parcel in) {
        iv = in.readString();
        key = in.readString();
        payload = in.readString();
    }

    public static final Creator<ProcessChargeParam> CREATOR = new Creator<ProcessChargeParam>() {
        @Override
        public ProcessChargeParam createFromParcel(Parcel in) {
            return new ProcessChargeParam(in);
        }

        @Override
        public ProcessChargeParam[] newArray(int size) {
            return new ProcessChargeParam[size];
        }
    };

    /**
     * No file descriptors are written, so the flag is zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iv);
        dest.writeString(key);
        dest.writeString(payload);
    }
}
