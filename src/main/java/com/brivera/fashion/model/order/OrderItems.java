/*
 * Holds one line of an order: amounts, action flags such as cancellable and returnable, status, a
 * nested Product and tracking text. qty and totalPrice are strings, while payAmount, subTotal and
 * total are ints, so callers must convert before combining them.
 */
package com.brivera.fashion.model.order;

public class OrderItems {

    public String id;
    public String trackingId;
    public int payAmount;
    public int subTotal;
    public String totalPrice;
    public boolean cancellable;
    public boolean returnable;
    public boolean exchangeable;
    public boolean canTrackOrder;
    public boolean canTrackReverseShipment;
    public String status;
    public String statusDate;
    public boolean canUpdateDeliveryStatus;
    public Product product;
    public String qty;
    public String returnRefNo;
    public int total;
    public String courierName;
    public double discountPrice;
    public double discount;
    public String trakingResponse;
}
