/*
 * Describes one ordered product with ids, amounts, status flags and category arrays, and copies it
 * through Android Parcels. The Parcel constructor reads fields in the exact order writeToParcel
 * writes them, so both must change together. Unlike WidgetResponse, the amounts here are primitive
 * ints and the flags are plain booleans, so no presence marker is written and a missing value
 * arrives as 0 or false.
 */
package com.brivera.fashion.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class Product implements Parcelable {
    public String id;
    public String sku;
    public String productName;
    public String imageSmallUrl;
    public String brandName;
    public String sizeCode;
    public String qty;
    public String lineId;
    public String itemId;
    public int total;
    public int discount;
    public int subTotal;
    public int payAmount;
    public String status;
    public String color;
    public boolean cancellable;
    public boolean canTrackOrder;
    public String deliveryStatus;
    public String deliveryAddress;
    public String cartImageUrl;
    public int price;
    public int discountPrice;
    public int discountPercent;
    public String gender;
    public String[] masterCategoryName;
    public String[] mainColor;

    public Product() {
    }

    /**
     * Reads fields in writeToParcel order; one missing or extra read shifts every field after it.
     */
    protected Product(Parcel in) {
        id = in.readString();
        sku = in.readString();
        productName = in.readString();
        imageSmallUrl = in.readString();
        brandName = in.readString();
        sizeCode = in.readString();
        qty = in.readString();
        lineId = in.readString();
        itemId = in.readString();
        total = in.readInt();
        discount = in.readInt();
        subTotal = in.readInt();
        payAmount = in.readInt();
        status = in.readString();
        color = in.readString();
        // Each boolean travels as a single byte, and any nonzero byte reads back as true, which
        // matches the 1 or 0 that writeToParcel writes.
        cancellable = in.readByte() != 0;
        canTrackOrder = in.readByte() != 0;
        deliveryStatus = in.readString();
        deliveryAddress = in.readString();
        cartImageUrl = in.readString();
        price = in.readInt();
        discountPrice = in.readInt();
        discountPercent = in.readInt();
        gender = in.readString();
        // createStringArray returns null when the array was written as null, so a null category or
        // colour array stays null after the trip.
        masterCategoryName = in.createStringArray();
        mainColor = in.createStringArray();
    }

    /**
     * The platform needs this static CREATOR field to rebuild instances; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(sku);
        parcel.writeString(productName);
        parcel.writeString(imageSmallUrl);
        parcel.writeString(brandName);
        parcel.writeString(sizeCode);
        parcel.writeString(qty);
        parcel.writeString(lineId);
        parcel.writeString(itemId);
        parcel.writeInt(total);
        parcel.writeInt(discount);
        parcel.writeInt(subTotal);
        parcel.writeInt(payAmount);
        parcel.writeString(status);
        parcel.writeString(color);
        // Writes true as 1 and false as 0, the single-byte form the constructor decodes with a
        // nonzero check.
        parcel.writeByte((byte) (cancellable ? 1 : 0));
        parcel.writeByte((byte) (canTrackOrder ? 1 : 0));
        parcel.writeString(deliveryStatus);
        parcel.writeString(deliveryAddress);
        parcel.writeString(cartImageUrl);
        parcel.writeInt(price);
        parcel.writeInt(discountPrice);
        parcel.writeInt(discountPercent);
        parcel.writeString(gender);
        parcel.writeStringArray(masterCategoryName);
        parcel.writeStringArray(mainColor);
    }
}
