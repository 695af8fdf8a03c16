/*
 * Holds the list of OrderData entries under the orderData field.
 */
package com.brivera.fashion.model.thankyou;

import java.util.ArrayList;

public class ThankYouResponse {

    public ArrayList<OrderData> orderData;

}
