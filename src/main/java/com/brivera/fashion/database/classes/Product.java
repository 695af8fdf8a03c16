/*
 * Describes one product as public fields, each tagged with a value-kind annotation, with skuId as
 * the @Primary field. The class-level @Validation sets a limit of 300 records and a condition
 * string over the isInWishlist and isRecent flags. equals bases identity on the pair of id and
 * skuId, and logs each comparison that reaches the skuId check.
 */
package com.brivera.fashion.database.classes;

import android.text.TextUtils;

import com.brivera.fashion.database.annotations.BooleanType;
import com.brivera.fashion.database.annotations.IntegerType;
import com.brivera.fashion.database.annotations.ListType;
import com.brivera.fashion.database.annotations.Primary;
import com.brivera.fashion.database.annotations.RealType;
import com.brivera.fashion.database.annotations.StringType;
import com.brivera.fashion.database.annotations.Validation;
import com.brivera.fashion.util.AppLog;

import java.util.ArrayList;

@Validation(maxRecords = 300, maxRecordScene = "isInWishlist = 0 AND isRecent = 0")
public class Product extends BaseModel{


    @Primary
    @StringType
    public String skuId;

    @StringType
    public String id;

    @StringType
    public String productId;

    @RealType
    public Double mrp;

    @StringType
    public String title;

    @StringType
    public String links;

    @BooleanType
    public Boolean productOos;

    @BooleanType
    public Boolean isSkuOutOfStock;

    /**
     * Primitive boolean, so it reads false when unset, while the Boolean flags around it start as
     * null.
     */
    @BooleanType
    public boolean exclusiveToBrivera;

    @StringType
    public String mainColor;

    @RealType
    public Double sellingPrice;

    @StringType
    public String deliveryText;

    @StringType
    public String shareText;

    @StringType
    public String sizeCode;

    @StringType
    public String productDescription;

    @BooleanType
    public Boolean isProductOutOfStock;

    @RealType
    public Double discountPercent;

    @ListType
    public ArrayList<String> imageUrls;

    @StringType
    public String videoUrl;

    @IntegerType
    public Integer position;

    @StringType
    public String styleTipInfo;

    @StringType
    public String styleTipMoreInfo;

    @StringType
    public String styleTipSizeFit;

    @StringType
    public String styleTipModel;

    @StringType
    public String styleTipModelSize;

    @StringType
    public String styleTipModelSizeText;

    @StringType
    public String styleTipMaterial;

    @StringType
    public String styleTipSizeType;

    @StringType
    public String anchor;

    @StringType
    public String infoAndCare;

    @StringType
    public String productName;

    @StringType
    public String merchantDetails;

    @StringType
    public String shippingText;

    @StringType
    public String sizeGuideUrl;

    @StringType
    public String packagingText;

    @StringType
    public String metaDescription;

    @StringType
    public String metaTitle;

    @StringType
    public String metaKeyword;

    @StringType
    public String lineId;

    @StringType
    public String brandListingUrl;

    @BooleanType
    public Boolean isInWishlist;

    @StringType
    public String masterCategoryName;

    @StringType
    public String subCategoryName;

    @BooleanType
    public Boolean isRecent;

    @StringType
    public String action;

    @StringType
    public String brandName;

    @StringType
    public String brandDescription;

    @StringType
    public String gender;

    @StringType
    public String returnText;

    @StringType
    public String categoryId;

    /**
     * Starts as false rather than null, unlike the other Boolean flags.
     */
    @BooleanType
    public Boolean isSelected = false;

    @Override
    public boolean equals(Object paramObject) {
        // instanceof also rejects null, so equals(null) returns false without touching any field.
        if( !(paramObject instanceof Product) ) {
            return false;
        }
        Product product = (Product) paramObject;
        // Equality needs a non-empty id on this object equal to the other's id, then non-empty
        // equal skuIds on both, so a product with an empty id or skuId is not even equal to
        // itself. Example: ids "10" and "10" with skuIds "10-S" and "10-M" give false; with both
        // skuIds "10-S" they give true.
        if( !TextUtils.isEmpty(id) && id.equals(product.id) ) {
            if( !TextUtils.isEmpty(skuId) && !TextUtils.isEmpty(product.skuId) ) {
                AppLog.debug("Product", "Checking product equals : " + skuId + " : " + product.skuId);
                if( skuId.equals(product.skuId) ) {
                    return true;
                }
            }
        }
        return false;
    }
}
