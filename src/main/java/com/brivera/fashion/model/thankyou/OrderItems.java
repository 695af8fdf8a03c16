/*
 * Holds one line of an order: a link, the product, amounts, delivery and warehouse details, and
 * per-line permission flags.
 */
package com.brivera.fashion.model.thankyou;

import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.menu.Link;

public class OrderItems {

    public Link link;
    public CartItem product;

    /*
    [status ACTIVE qty 1 deliveryPromisedBy  total 499 discount 250 lot Awaiting Consignment id vendor warehouse Enable to track shipment]
    */

    public String id;
    public String vendor;
    /**
     * The amount and quantity fields are ints, so each reads as 0 when it is not set.
     */
    public int qty;
    public int subTotal;
    public int total;
    public int shippingCharge;
    public int collectableAmount;
    public String deliveryStatus;
    public String status;
    public int discount;
    public int promoCodeDiscount;

    public String deliveryPromisedBy;
    public String deliveryAddress;

    public String warehouse;
    public String lot;

    public int payAmount;

    /**
     * Each of these booleans is false by default when not set, which means a missing value turns
     * tracking, status updates and cancelling off.
     */
    public boolean markdown;
    public boolean canTrackOrder;
    public boolean canTrackReverseShipment;
    public boolean canUpdateDeliveryStatus;
    public boolean cancellable;

}
