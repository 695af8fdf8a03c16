/*
 * Holds one product shown in a shop-the-look outfit: brand, name, image links, identifiers, and
 * whole-number price, discount price and discount percent.
 */
package com.brivera.fashion.model.pdp.shopthelook;

public class ShopTheLookListItem
{
    public String brand;

    public Integer price;

    public String productName;

    public Integer discountPrice;

    public Integer discountPercent;

    public String originalImage;

    public String imageUrl;

    public String skuId;

    public String productId;

    public String lineId;
}
