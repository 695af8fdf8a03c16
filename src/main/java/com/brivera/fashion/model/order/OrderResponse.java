/*
 * Wraps the list of Order objects returned in data.
 */
package com.brivera.fashion.model.order;

import java.util.ArrayList;

public class OrderResponse {

    public ArrayList<Order> data;
}
