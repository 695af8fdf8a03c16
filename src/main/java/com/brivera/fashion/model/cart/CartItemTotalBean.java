/*
 * Parcelable money summary for a cart or order: integer totals, discounts, shipping, COD and
 * refund amounts, tax, and a nested HandlingCharges, each reached through a getter and setter. The
 * Parcel constructor and writeToParcel share one fixed field order with HandlingCharges last. The
 * getters and setters only read and assign fields, with no computation or checks.
 */
package com.brivera.fashion.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

public class CartItemTotalBean implements Parcelable {

    /**
     * Every amount is a plain int that stays 0 when never set, so a 0 cannot tell a real zero from
     * a value that was never supplied.
     */
    private int total;
    private int discount;
    private int subTotal;
    private int promoCodeDiscount;
    private int offerDiscount;
    private int shippingAmount;
    private int freeShippingPrice;
    private HandlingCharges handlingCharges;
    private int payAmount;
    private int codCharges;
    private int amountRefunded;
    private int gst;

    public int getGst() {
        return gst;
    }

    public void setGst(int gst) {
        this.gst = gst;
    }

    public CartItemTotalBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes. All eleven values are ints, so swapping two
     * reads swaps their values silently: reading codCharges before payAmount would put the pay
     * amount into codCharges.
     */
    protected CartItemTotalBean(Parcel in) {
        total = in.readInt();
        discount = in.readInt();
        subTotal = in.readInt();
        promoCodeDiscount = in.readInt();
        offerDiscount = in.readInt();
        shippingAmount = in.readInt();
        freeShippingPrice = in.readInt();
        payAmount = in.readInt();
        codCharges = in.readInt();
        amountRefunded = in.readInt();
        gst = in.readInt();
        // This class's loader lets readParcelable find HandlingCharges.CREATOR; a null written by
        // writeParcelable reads back as null.
        handlingCharges = in.readParcelable(HandlingCharges.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(discount);
        dest.writeInt(subTotal);
        dest.writeInt(promoCodeDiscount);
        dest.writeInt(offerDiscount);
        dest.writeInt(shippingAmount);
        dest.writeInt(freeShippingPrice);
        dest.writeInt(payAmount);
        dest.writeInt(codCharges);
        dest.writeInt(amountRefunded);
        dest.writeInt(gst);
        // flags pass through to the nested HandlingCharges, and writeParcelable also records its
        // class name so the reader can pick the matching creator.
        dest.writeParcelable(handlingCharges, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<CartItemTotalBean> CREATOR = new Creator<CartItemTotalBean>() {
        @Override
        public CartItemTotalBean createFromParcel(Parcel in) {
            return new CartItemTotalBean(in);
        }

        @Override
        public CartItemTotalBean[] newArray(int size) {
            return new CartItemTotalBean[size];
        }
    };

    public int getAmountRefunded() {
        return amountRefunded;
    }

    public void setAmountRefunded(int amountRefunded) {
        this.amountRefunded = amountRefunded;
    }

    public HandlingCharges getHandlingCharges() {
        return handlingCharges;
    }

    public void setHandlingCharges(HandlingCharges handlingCharges) {
        this.handlingCharges = handlingCharges;
    }

    public int getOfferDiscount() {
        return offerDiscount;
    }

    public void setOfferDiscount(int offerDiscount) {
        this.offerDiscount = offerDiscount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(int subTotal) {
        this.subTotal = subTotal;
    }

    public int getPromoCodeDiscount() {
        return promoCodeDiscount;
    }

    public void setPromoCodeDiscount(int promoCodeDiscount) {
        this.promoCodeDiscount = promoCodeDiscount;
    }

    public int getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(int shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public int getFreeShippingPrice() {
        return freeShippingPrice;
    }

    public void setFreeShippingPrice(int freeShippingPrice) {
        this.freeShippingPrice = freeShippingPrice;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getCodCharges() {
        return codCharges;
    }

    public void setCodCharges(int codCharges) {
        this.codCharges = codCharges;
    }
}
