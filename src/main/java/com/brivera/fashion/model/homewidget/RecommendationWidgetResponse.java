/*
 * Holds a list of WidgetResponse items and implements Parcelable, but neither the Parcel
 * constructor nor writeToParcel touches data. A parcel round trip therefore yields a new object
 * whose data is a fresh empty LinkedList, whatever the original list held. CREATOR rebuilds
 * instances through the empty Parcel constructor.
 */
package com.brivera.fashion.model.homewidget;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class RecommendationWidgetResponse implements Parcelable {

    public List<WidgetResponse> data = new LinkedList<>();

    public RecommendationWidgetResponse() {
    }

    protected RecommendationWidgetResponse(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<RecommendationWidgetResponse> CREATOR = new Creator<RecommendationWidgetResponse>() {
        @Override
        public RecommendationWidgetResponse createFromParcel(Parcel in) {
            return new RecommendationWidgetResponse(in);
        }

        @Override
        public RecommendationWidgetResponse[] newArray(int size) {
            return new RecommendationWidgetResponse[size];
        }
    };
}
