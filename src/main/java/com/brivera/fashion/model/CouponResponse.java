/*
 * Wraps a list of Coupon entries under userCoupon.
 */
package com.brivera.fashion.model;

import java.util.List;

public class CouponResponse {

    public List<Coupon> userCoupon;
}
