/*
 * Holds one saved address entry: default, selected and serviceable flags, a serviceability message
 * and a nested AddressJava shipping address. It can be carried across Parcel boundaries.
 * writeToParcel and the Parcel constructor must keep the same field order, and each boolean
 * travels as a single byte, 1 or 0.
 */
package com.brivera.fashion.myaccount;

import android.os.Parcel;
import android.os.Parcelable;

public class MainAddress implements Parcelable {

    /**
     * Used by the platform to rebuild instances from a Parcel and to allocate typed arrays of a
     * given size.
     */
    public static final Creator<MainAddress> CREATOR = new Creator<MainAddress>() {
        @Override
        public MainAddress createFromParcel(Parcel in) {
            return new MainAddress(in);
        }

        @Override
        public MainAddress[] newArray(int size) {
            return new MainAddress[size];
        }
    };
    public String id;
    public boolean isDefault;
    public boolean isSelected;
    public String userId;
    public String servicableMsg;
    public boolean isServiceable;
    public AddressJava shippingAddress;

    public MainAddress() {
    }

    /**
     * Copies every field except isSelected, which stays false in the copy. shippingAddress is
     * rebuilt through AddressJava's own constructor, so the copy does not share the source's
     * object.
     */
    public MainAddress(MainAddress mMainAddress) {
        this.id = mMainAddress.id;
        this.isDefault = mMainAddress.isDefault;
        this.userId = mMainAddress.userId;
        this.servicableMsg = mMainAddress.servicableMsg;
        this.isServiceable = mMainAddress.isServiceable;
        this.shippingAddress = new AddressJava(mMainAddress.shippingAddress);
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, the two flags, userId, the message, the
     * serviceable flag, then the nested address.
     */
    protected MainAddress(Parcel in) {
        id = in.readString();
        isDefault = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        userId = in.readString();
        servicableMsg = in.readString();
        isServiceable = in.readByte() != 0;
        shippingAddress = in.readParcelable(AddressJava.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(this.userId);
        dest.writeString(this.servicableMsg);
        dest.writeByte((byte) (isServiceable ? 1 : 0));
        dest.writeParcelable(this.shippingAddress, flags);
    }

}
