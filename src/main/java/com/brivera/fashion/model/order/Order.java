/*
 * Holds one order: id, date, payment modes, an AddressJava address, its OrderItems and the
 * amounts. gst, promoCodeDiscount and shippingAmount are ints, while subtotal, totalPrice and
 * offerDiscount are doubles, so mixing them in arithmetic promotes the result to double.
 */
package com.brivera.fashion.model.order;

import com.brivera.fashion.myaccount.AddressJava;

import java.util.List;

public class Order {

    public String orderId;
    public int gst;
    public String orderDate;
    public String paymentMode;
    public AddressJava address;
    public List<OrderItems> orderItems;
    public boolean isOrderLevelCancellation;
    public int promoCodeDiscount;
    public int shippingAmount;
    public double subtotal;
    public double totalPrice;
    public String paymentModeV2;
    public double offerDiscount;
}
