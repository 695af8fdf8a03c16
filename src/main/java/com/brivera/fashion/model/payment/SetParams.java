/*
 * Parcelable holder of a single string key; writeToParcel and the Parcel constructor each handle
 * only that one string, so they stay in step.
 */
package com.brivera.fashion.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class SetParams implements Parcelable {
    public String pgParamsKey;

    public SetParams() {
    }

    protected SetParams(Parcel in) {
        // A null key survives the round trip, since readString returns null for a null written
        // string.
        pgParamsKey = in.readString();
    }

    public static final Creator<SetParams> CREATOR = new Creator<SetParams>() {
        @Override
        public SetParams createFromParcel(Parcel in) {
            return new SetParams(in);
        }

        @Override
        public SetParams[] newArray(int size) {
            return new SetParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pgParamsKey);
    }
}
