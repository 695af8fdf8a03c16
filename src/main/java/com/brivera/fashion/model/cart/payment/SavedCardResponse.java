/*
 * Wraps a list of saved cards and passes it through an Android Parcel, delegating each element to
 * SavedCard's own writeToParcel and CREATOR. A null list is written as a null marker and read back
 * as null, so after unparcelling the field may be null rather than empty.
 */
package com.brivera.fashion.model.cart.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SavedCardResponse implements Parcelable {

    public ArrayList<SavedCard> savedCards;


    public SavedCardResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.savedCards);
    }

    protected SavedCardResponse(Parcel in) {
        this.savedCards = in.createTypedArrayList(SavedCard.CREATOR);
    }

    public static final Creator<SavedCardResponse> CREATOR = new Creator<SavedCardResponse>() {
        @Override
        public SavedCardResponse createFromParcel(Parcel source) {
            return new SavedCardResponse(source);
        }

        @Override
        public SavedCardResponse[] newArray(int size) {
            return new SavedCardResponse[size];
        }
    };
}
