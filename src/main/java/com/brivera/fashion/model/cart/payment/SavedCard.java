/*
 * Models one saved payment card as a bean with getters and setters, plus two derived display
 * strings, and flattens it to an Android Parcel and back. getDisplayExpiryDate and
 * getCardLastDigit compute their results on each call from expiryMonth, expiryYear and
 * maskedCardNumber. They do not return the displayExpiryDate and cardLastDigit fields.
 * writeToParcel and the Parcel constructor must keep the same field order, including the presence
 * byte before expired and the offer list before cardBrand.
 */
package com.brivera.fashion.model.cart.payment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivera.fashion.model.Promo;

import java.util.ArrayList;

public class SavedCard implements Parcelable {

    private String nameOnCard;
    private String cardName;
    private String cardType;
    /**
     * Boxed so it can be null; parcelling writes a presence byte ahead of the value so that the
     * null survives.
     */
    private Integer expired;
    private String maskedCardNumber;
    private String expiryMonth;
    private String expiryYear;
    /**
     * This field and cardLastDigit are copied through the Parcel as stored, while the same-named
     * getters compute their values from other fields.
     */
    private String displayExpiryDate;
    private String cardLastDigit;
    private String issuingBank;
    private String token;
    /**
     * selectedMonth and selectedYear are overwritten with expiryMonth and expiryYear on every
     * getDisplayExpiryDate call, so values set through their setters last only until then.
     */
    private String selectedMonth;
    private String selectedYear;
    private boolean isCardSelected;
    private String cvvNumber;
    private String cardMode;
    private ArrayList<Promo> bankOffers;
    private String cardBrand;


    public SavedCard() {

    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Integer getExpired() {
        return expired;
    }

    public void setExpired(Integer expired) {
        this.expired = expired;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }
    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getIssuingBank() {
        return issuingBank;
    }

    public void setIssuingBank(String issuingBank) {
        this.issuingBank = issuingBank;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getSelectedMonth() {
        return selectedMonth;
    }

    public void setSelectedMonth(String selectedMonth) {
        this.selectedMonth = selectedMonth;
    }

    public String getSelectedYear() {
        return selectedYear;
    }

    public void setSelectedYear(String selectedYear) {
        this.selectedYear = selectedYear;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isCardSelected() {
        return isCardSelected;
    }

    public void setCardSelected(boolean cardSelected) {
        isCardSelected = cardSelected;
    }

    public String getCvvNumber() {
        return cvvNumber;
    }

    public void setCvvNumber(String cvvNumber) {
        this.cvvNumber = cvvNumber;
    }

    public String getCardMode() {
        return cardMode;
    }

    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    public void setBankOffers(ArrayList<Promo> bankOffers) {
        this.bankOffers = bankOffers;
    }

    public ArrayList<Promo> getBankOffers() {
        return bankOffers;
    }

    public String getDisplayExpiryDate() {
        // Copies the expiry into the selected month and year even when the method then returns an
        // empty string.
        setSelectedMonth(getExpiryMonth());
        setSelectedYear(getExpiryYear());
        // Both parts must be non-empty; a null or empty month or year gives an empty string rather
        // than a partial date.
        if (!TextUtils.isEmpty(getExpiryMonth()) && !TextUtils.isEmpty(getExpiryYear())) {
            // Keeps the whole month and only the last two characters of the year, so month 07 with
            // year string 1234 gives 07/34. A one-character year makes substring throw
            // StringIndexOutOfBoundsException.
            return getExpiryMonth() + "/" + getExpiryYear().substring(getExpiryYear().length() - 2);
        }
        return "";
    }

    public String getCardLastDigit() {
        // A null or empty masked number returns an empty string.
        if(!TextUtils.isEmpty(getMaskedCardNumber())) {
            // Takes the last four characters, so a masked value ending in 4321 returns 4321; a
            // value shorter than four characters makes substring throw.
            return getMaskedCardNumber().substring(getMaskedCardNumber().length() - 4);
        }
        return "";
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nameOnCard);
        dest.writeString(this.cardName);
        dest.writeString(this.cardType);
        // Null is encoded as a single 0 byte. Otherwise a 1 byte comes before the int, matching
        // the check in the Parcel constructor.
        if (this.expired == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.expired);
        }
        dest.writeString(this.maskedCardNumber);
        dest.writeString(this.expiryMonth);
        dest.writeString(this.expiryYear);
        dest.writeString(this.displayExpiryDate);
        dest.writeString(this.cardLastDigit);
        dest.writeString(this.issuingBank);
        dest.writeString(this.token);
        dest.writeString(this.selectedMonth);
        dest.writeString(this.selectedYear);
        // The boolean travels as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte(this.isCardSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.cvvNumber);
        dest.writeString(this.cardMode);
        // writeTypedList requires Promo to be Parcelable; the list is rebuilt with Promo.CREATOR
        // on read.
        dest.writeTypedList(this.bankOffers);
        dest.writeString(this.cardBrand);
    }

    protected SavedCard(Parcel in) {
        this.nameOnCard = in.readString();
        this.cardName = in.readString();
        this.cardType = in.readString();
        // Reads the presence byte written before expired: 0 restores null, and any other value
        // reads the int that follows.
        if (in.readByte() == 0) {
            this.expired = null;
        } else {
            this.expired = in.readInt();
        }
        this.maskedCardNumber = in.readString();
        this.expiryMonth = in.readString();
        this.expiryYear = in.readString();
        this.displayExpiryDate = in.readString();
        this.cardLastDigit = in.readString();
        this.issuingBank = in.readString();
        this.token = in.readString();
        this.selectedMonth = in.readString();
        this.selectedYear = in.readString();
        this.isCardSelected = in.readByte() != 0;
        this.cvvNumber = in.readString();
        this.cardMode = in.readString();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        this.bankOffers = in.createTypedArrayList(Promo.CREATOR);
        this.cardBrand = in.readString();
    }

    public static final Creator<SavedCard> CREATOR = new Creator<SavedCard>() {
        @Override
        public SavedCard createFromParcel(Parcel source) {
            return new SavedCard(source);
        }

        @Override
        public SavedCard[] newArray(int size) {
            return new SavedCard[size];
        }
    };
}
