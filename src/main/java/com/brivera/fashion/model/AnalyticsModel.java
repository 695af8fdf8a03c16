/*
 * Groups an analytics event's string fields with a list of item lines; Data is an inner,
 * non-static class, so building one directly needs an enclosing AnalyticsModel instance.
 */
package com.brivera.fashion.model;

import java.util.ArrayList;

public class AnalyticsModel {

    public ArrayList<Data> data;
    public String type;
    public String userId;
    public String visitType;
    public String action;
    public String query;
    public String referrer;
    public String input;
    public String url;

    public class Data {

        public String id;
        public String quantity;
        public String price;
        public String sku;
        public String lineId;
    }
}
