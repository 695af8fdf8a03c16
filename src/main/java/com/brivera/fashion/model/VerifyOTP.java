/*
 * Holds an OTP verification result with status flags, messages, a token and nested customer data,
 * and makes it Parcelable. writeToParcel and the Parcel constructor walk the same order of bytes,
 * strings and one nested Parcelable; that order alone maps each value back to its field. CREATOR
 * rebuilds single instances and arrays.
 */
package com.brivera.fashion.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyOTP implements Parcelable {

    public boolean status;
    public String statusCode;
    public boolean errorExists;
    public String errorMessage;
    public String message;
    public CustomerDetails customerDetails;
    public String additionalMessage;
    public String token;
    public CustomerInfo user;
    public boolean signedUp;
    public boolean customerExists;
public boolean otpVerfied;

    protected VerifyOTP(Parcel in) {
        // Each boolean is one byte, 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        status = in.readByte() != 0;
        statusCode = in.readString();
        errorExists = in.readByte() != 0;
        // The nested CustomerDetails is read through its own Parcelable; passing its class loader
        // lets the platform find its CREATOR, and a null written by writeParcelable reads back as
        // null.
        customerDetails = in.readParcelable(CustomerDetails.class.getClassLoader());
        token = in.readString();
        customerExists = in.readByte() != 0;
        otpVerfied = in.readByte() != 0;
        errorMessage = in.readString();
        signedUp = in.readByte() != 0;
        message = in.readString();
        additionalMessage = in.readString();
    }

    public static final Creator<VerifyOTP> CREATOR = new Creator<VerifyOTP>() {
        @Override
        public VerifyOTP createFromParcel(Parcel in) {
            return new VerifyOTP(in);
        }

        @Override
        public VerifyOTP[] newArray(int size) {
            return new VerifyOTP[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the constructor: status, statusCode, errorExists,
     * customerDetails, token, customerExists, otpVerfied, errorMessage, signedUp, message,
     * additionalMessage.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(statusCode);
        dest.writeByte((byte) (errorExists ? 1 : 0));
        dest.writeParcelable(customerDetails, flags);
        dest.writeString(token);
        dest.writeByte((byte) (customerExists ? 1 : 0));
        dest.writeByte((byte) (otpVerfied ? 1 : 0));
        dest.writeString(errorMessage);
        dest.writeByte((byte) (signedUp ? 1 : 0));
        dest.writeString(message);
        dest.writeString(additionalMessage);

    }
}
