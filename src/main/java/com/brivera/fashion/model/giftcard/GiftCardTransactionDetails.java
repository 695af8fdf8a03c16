/*
 * Paged gift card transaction history response, which can be passed between Android components as
 * a Parcelable. The Parcel carries the status, page numbers and error fields but not
 * dateGroupedTxns, so an unparcelled copy has no transactions.
 */
package com.brivera.fashion.model.giftcard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GiftCardTransactionDetails implements Parcelable {
    public String statusCode;
    public List<DateGroupedTxns> dateGroupedTxns;
    public int page;
    public int pageSize;//no of elements on a single page
    public int totalPages;
    public String errorCode;
    public String errorMessage;

    public GiftCardTransactionDetails() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: status, page, pageSize,
     * totalPages, errorCode, errorMessage. Changing one side without the other misreads every
     * field that follows.
     */
    protected GiftCardTransactionDetails(Parcel in) {
        statusCode = in.readString();
        page = in.readInt();
        pageSize = in.readInt();
        totalPages = in.readInt();
        errorCode = in.readString();
        errorMessage = in.readString();
    }

    public static final Creator<GiftCardTransactionDetails> CREATOR = new Creator<GiftCardTransactionDetails>() {
        @Override
        public GiftCardTransactionDetails createFromParcel(Parcel in) {
            return new GiftCardTransactionDetails(in);
        }

        @Override
        public GiftCardTransactionDetails[] newArray(int size) {
            return new GiftCardTransactionDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeInt(page);
        dest.writeInt(pageSize);
        dest.writeInt(totalPages);
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }
}
