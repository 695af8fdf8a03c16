/*
 * One wallet or gift card transaction, which can be passed through a Parcel. All eight string
 * fields are written in declaration order and read back in that same order. The class also has
 * helpers that format its end date, check it against the current time, and map txnType to a
 * display label.
 */
package com.brivera.fashion.model.giftcard;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivera.fashion.util.AppUtils;

import java.util.Calendar;
import java.util.Date;

public class TransactionHistory implements Parcelable {

    public String txnId;
    public String txnType;
    public String txnRef;
    public String txnDate;
    public String txnStartDate;
    public String txnEndDate;
    public String txnAmount;
    public String txnChargeType;

    public TransactionHistory() {
    }

    /**
     * The read order must match writeToParcel field for field. Inserting a field in one place only
     * shifts every later value into the wrong field.
     */
    protected TransactionHistory(Parcel in) {
        txnId = in.readString();
        txnType = in.readString();
        txnRef = in.readString();
        txnDate = in.readString();
        txnStartDate = in.readString();
        txnEndDate = in.readString();
        txnAmount = in.readString();
        txnChargeType = in.readString();
    }

    public static final Creator<TransactionHistory> CREATOR = new Creator<TransactionHistory>() {
        @Override
        public TransactionHistory createFromParcel(Parcel in) {
            return new TransactionHistory(in);
        }

        @Override
        public TransactionHistory[] newArray(int size) {
            return new TransactionHistory[size];
        }
    };

    /**
     * Formats txnEndDate, not txnDate.
     */
    public String getFormattedDate() {

        return AppUtils.formatDateTime(txnEndDate);
    }

    /**
     * True only when txnEndDate is set and the current time falls before the date AppUtils parses
     * from it. An empty or null end date counts as expired.
     */
    public boolean hasNotExpired() {
        if (!TextUtils.isEmpty(txnEndDate)) {
            Date date = AppUtils.parseDateTime(txnEndDate);
            Date nowDate = Calendar.getInstance().getTime();

            return nowDate.before(date);
        }
        return false;
    }

    /**
     * Turns known txnType codes into display text. For example, "RETURN" gives "Refund added". Any
     * other code is returned unchanged.
     */
    public String getTransactionLabelString() {
        String type;
        switch (txnType) {
            case "CASHBACK":
                type = "Cashback recieved";
                break;
            case "RETURN":
                type = "Refund added";
                break;
            case "CANCEL":
                type = "Order cancelled";
                break;
            case "ORDER":
                type = "Order placed";
                break;
            case "ADD_GIFT_CARD":
                type = "Gift card added";
                break;
            case "REVERT_CHARGE":
                type = "Revert charge";
                break;
            case "SELF_SHIP_BONUS":
                type = "Self ship bonus";
                break;
            default:
                type = txnType;
        }
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(txnId);
        dest.writeString(txnType);
        dest.writeString(txnRef);
        dest.writeString(txnDate);
        dest.writeString(txnStartDate);
        dest.writeString(txnEndDate);
        dest.writeString(txnAmount);
        dest.writeString(txnChargeType);
    }
}
