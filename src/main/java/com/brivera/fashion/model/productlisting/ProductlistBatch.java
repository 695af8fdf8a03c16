/*
 * Groups a listing envelope around ProductList and a banner envelope around Banner; both envelope
 * classes are non-static inner classes.
 */
package com.brivera.fashion.model.productlisting;

public class ProductlistBatch {

    public ProductListResponse listing;

    public BannerResponse listing_banner;

    public class ProductListResponse {
        String message;
        String code;
        int httpStatus;
        public ProductList data;
    }

    public class BannerResponse {
        String message;
        String code;
        int httpStatus;
        public Banner data;
    }
}
