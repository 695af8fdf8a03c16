/*
 * Plain holder that callers fill with one event's data and pass through PushHelper.logEvent to
 * Evnolia.logEvent. No field is checked or defaulted here.
 */
package com.brivera.fashion.analytics.platform.helper.push;

import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.pdp.ProductDetail;

/**
 * bundleType picks which fields Evnolia.logEvent reads. Types with no case there send nothing.
 */
public class PushHelperBundle {
    public ProductDetail productDetail;
    public User user;
    /**
     * Compared against the byte constants below, which widen to int. Of these, 4, 5 and 6 are the
     * values Evnolia.logEvent has cases for.
     */
    public int bundleType;
    public static final byte TYPE_USER_LOGIN=1;
    public static final byte TYPE_USER_LOGOUT=2;
    public static final byte TYPE_USER_PROFILE_UPDATE=3;
    public static final byte TYPE_ADD_TO_CART=4;
    public static final byte TYPE_PRODUCT_DETAIL=5;
    public static final byte TYPE_ORDER_SUCCESS=6;



    public String methodType;
    public String orderId;
    public String orderPrice;

    public String gender;
}
