/*
 * Carries payment data between Android components as a Parcel: URLs, a user id, a success flag
 * with an error message, and two nested parcelable parameter objects. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them (set_params, url, success_url,
 * failure_url, success, user_id, error_message, process_charge_params); the order the fields are
 * declared in does not matter.
 */
package com.brivera.fashion.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {
    public SetParams set_params;
    public String url;
    public String user_id;
    public String success_url;
    public boolean success;
    public String error_message;

    public ProcessChargeParam process_charge_params;
    public String failure_url;

    public Data() {
    }

    protected Data(Parcel in) {
        set_params = in.readParcelable(SetParams.class.getClassLoader());
        url = in.readString();
        success_url = in.readString();
        failure_url = in.readString();
        // The boolean travels as a single byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        success = in.readByte()!=0;
        user_id = in.readString();
        error_message = in.readString();
        process_charge_params  = in.readParcelable(ProcessChargeParam.class.getClassLoader());

    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(set_params, flags);
        dest.writeString(url);
        dest.writeString(success_url);
        dest.writeString(failure_url);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(user_id);
        dest.writeString(error_message);
        dest.writeParcelable(process_charge_params,flags);
    }
}
