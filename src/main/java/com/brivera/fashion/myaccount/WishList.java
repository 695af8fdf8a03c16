package com.brivera.fashion.myaccount;

/**
 * One saved item of the legacy wishlist list (saveditems/api/list), read by WishlistHelper with
 * Gson. Prices come as text.
 */
public class WishList {
    public String sku_id;
    public String product_id;
    public String id;
    public String productName;
    public String brandName;
    public String title;
    public String mrp;
    public String product_price;
    public Boolean product_oos;
    public String sku_image;
    public String line_id;
}
