/*
 * Carries the state of a return or exchange for one order item through an Android Parcel: reasons,
 * shipping and refund choices, addresses, bank details and SKU data. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. That order differs from declaration
 * order, since subReasonText follows subReasonId, so both methods must change together. The nested
 * product, addresses and bank details travel as Parcelables and are read with their own class
 * loaders.
 */
package com.brivera.fashion.model.returnexchange;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.myaccount.MainAddress;

public class ReturnExchangePojo implements Parcelable {

    public Product product;

    public String orderId;

    public String returnItemId;

    public String reasonId;

    public String subReasonId;

    public String additionalComments;

    public String selectedShippingOptionId;

    public boolean selfShip;

    public boolean storeCredit;

    public String reasonText;

    public MainAddress pickupAddress;

    public MainAddress deliveryAddress;

    public BankDetails bankDetails;

    public String subReasonText;

    public String flowType;

    public String returnPaymentMode;

    public String selectedRefundId;

    public String skuLot;

    public String skuVendor;

    public String skuWarehouse;

    public String itemStatus;

    public ReturnExchangePojo() {
    }


    /**
     * Reading must mirror writeToParcel step for step. One skipped or swapped read shifts every
     * later field; reading reasonText before the two flags, for example, would misalign the rest.
     */
    protected ReturnExchangePojo(Parcel in) {
        product = in.readParcelable(Product.class.getClassLoader());
        orderId = in.readString();
        returnItemId = in.readString();
        reasonId = in.readString();
        subReasonId = in.readString();
        subReasonText = in.readString();
        additionalComments = in.readString();
        selectedShippingOptionId = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        selfShip = in.readByte() != 0;
        storeCredit = in.readByte() != 0;
        reasonText = in.readString();
        // readParcelable needs the concrete type's class loader, and an address written as null
        // reads back as null.
        pickupAddress = in.readParcelable(MainAddress.class.getClassLoader());
        deliveryAddress = in.readParcelable(MainAddress.class.getClassLoader());
        bankDetails = in.readParcelable(BankDetails.class.getClassLoader());
        flowType = in.readString();
        returnPaymentMode = in.readString();
        selectedRefundId = in.readString();
        skuLot = in.readString();
        skuVendor = in.readString();
        skuWarehouse = in.readString();
        itemStatus = in.readString();
    }

    public static final Creator<ReturnExchangePojo> CREATOR = new Creator<ReturnExchangePojo>() {
        @Override
        public ReturnExchangePojo createFromParcel(Parcel in) {
            return new ReturnExchangePojo(in);
        }

        @Override
        public ReturnExchangePojo[] newArray(int size) {
            return new ReturnExchangePojo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(product, flags);
        dest.writeString(orderId);
        dest.writeString(returnItemId);
        dest.writeString(reasonId);
        dest.writeString(subReasonId);
        dest.writeString(subReasonText);
        dest.writeString(additionalComments);
        dest.writeString(selectedShippingOptionId);
        // Pairs with readByte() != 0 in the Parcel constructor.
        dest.writeByte((byte) (selfShip ? 1 : 0));
        dest.writeByte((byte) (storeCredit ? 1 : 0));
        dest.writeString(reasonText);
        dest.writeParcelable(pickupAddress, flags);
        dest.writeParcelable(deliveryAddress, flags);
        dest.writeParcelable(bankDetails, flags);
        dest.writeString(flowType);
        dest.writeString(returnPaymentMode);
        dest.writeString(selectedRefundId);
        dest.writeString(skuLot);
        dest.writeString(skuVendor);
        dest.writeString(skuWarehouse);
        dest.writeString(itemStatus);
    }
}
