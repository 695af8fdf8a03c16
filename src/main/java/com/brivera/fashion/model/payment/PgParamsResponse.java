/*
 * Wraps a single Data object so a whole response can be passed as a Parcel; writing and reading
 * delegate entirely to Data's own parcel methods.
 */
package com.brivera.fashion.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class PgParamsResponse  implements Parcelable {
    public Data data;

    public PgParamsResponse() {
    }

    protected PgParamsResponse(Parcel in) {
        // Data's class loader is passed so its CREATOR can be found; a null data written by
        // writeParcelable reads back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<PgParamsResponse> CREATOR = new Creator<PgParamsResponse>() {
        @Override
        public PgParamsResponse createFromParcel(Parcel in) {
            return new PgParamsResponse(in);
        }

        @Override
        public PgParamsResponse[] newArray(int size) {
            return new PgParamsResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }
}
