/*
 * Holds an order action's message, order id, refund amount and store credit, all as strings.
 */
package com.brivera.fashion.model.order;

public class OrderMessage {
    public String message;
    public String orderId;
    public String refundAmount;
    public String storeCredit;
}
