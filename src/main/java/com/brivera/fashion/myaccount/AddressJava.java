/*
 * Holds one postal address as public string fields and moves it between Android components through
 * Parcel. writeToParcel and the Parcel constructor read and write the fields in the same fixed
 * order, and CREATOR uses that constructor to rebuild instances.
 */
package com.brivera.fashion.myaccount;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AddressJava implements Parcelable {
    public String name;
    public String address;
    public String city;
    public String state;
    public String country;
    public String zip;
    public String email;
    public String landmark;
    public String phone;
    public String mobile;
    public String statecode;


    public AddressJava() {}

    /**
     * Copies the other address field by field. The address value is taken through getAddress, so
     * the copy has no line breaks and holds "" where the source had null or empty.
     */
    public AddressJava(AddressJava other) {
        name = other.name;
        address = other.getAddress();
        city = other.city;
        state = other.state;
        country = other.country;
        zip = other.zip;
        email = other.email;
        landmark = other.landmark;
        phone = other.phone;
        mobile = other.mobile;
    }

    /**
     * The reads must follow the exact order of writeToParcel. Swapping two lines would put, for
     * example, city into state with no error raised.
     */
    protected AddressJava(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        zip = in.readString();
        email = in.readString();
        landmark = in.readString();
        phone = in.readString();
        mobile = in.readString();
        statecode = in.readString();
    }

    public static final Creator<AddressJava> CREATOR = new Creator<AddressJava>() {
        @Override
        public AddressJava createFromParcel(Parcel in) {
            return new AddressJava(in);
        }

        @Override
        public AddressJava[] newArray(int size) {
            return new AddressJava[size];
        }
    };

    /**
     * Removes every newline, so "12 Main St\nBlock B" becomes "12 Main StBlock B". A null or empty
     * address returns "" rather than null.
     */
    public String getAddress(){
        if (!TextUtils.isEmpty(address)){
            return address.replace("\n","");
        }
      return "";
    }

    @Override
    public String toString() {
        // Uses the raw address field, so newlines are kept, and a null field shows as the text
        // null.
        return address +","+city + ","+state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(zip);
        dest.writeString(email);
        dest.writeString(landmark);
        dest.writeString(phone);
        dest.writeString(mobile);
        dest.writeString(statecode);
    }
}
