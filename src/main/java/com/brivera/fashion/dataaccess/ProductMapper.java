/*
 * Converts between the stored Product row and three network-side shapes: the detail model, the
 * listing item and the home widget item. toProductDetail and toProduct(ProductDetail) form one
 * round trip, and toProductListData and toProduct(ProductList.Data) form another; toWidgetResponse
 * has no reverse. Single Product fields such as category, master category, colour and link URLs
 * are wrapped into one-element lists on the way out, and only the first element is read back on
 * the way in. Every mapper except toProductDetail returns null when the sku is empty, so callers
 * must check the result.
 */
package com.brivera.fashion.dataaccess;

import android.text.TextUtils;

import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.menu.Link;
import com.brivera.fashion.model.pdp.ProductDetail;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * utility class used to map between ProductDetail & Product
 */
public class ProductMapper {

    /**
     * Copies every field with no check on the sku, so it always returns a detail; label takes the
     * title as well. Prices become strings through String.valueOf, so a null mrp becomes the text
     * "null", which toProduct(ProductDetail) cannot parse.
     */
    public static ProductDetail toProductDetail (Product product){
        ProductDetail detail = new ProductDetail();
        detail.sku = product.skuId;
        detail.id=product.productId;
        detail.title = product.title;
        detail.label = product.title;
        detail.productDescription = product.productDescription;
        detail.productName = product.productName;
        detail.anchor = product.anchor;
        detail.brandName = product.brandName;
        detail.brandDescription = product.brandDescription;
        detail.gender = product.gender;
        // With mrp 1299.0 the detail price is "1299.0"; the discount fields follow the same rule,
        // and discountPrice carries the selling price.
        detail.price = String.valueOf(product.mrp);
        detail.discountPercent = String.valueOf(product.discountPercent);
        detail.discountPrice = String.valueOf(product.sellingPrice);
        detail.imageUrls = product.imageUrls;
        // The single category id is wrapped in a one-element list, and toProduct(ProductDetail)
        // reads back only index 0. A null categoryId still gives a list of size one holding null.
        ArrayList<String> categoryList =  new ArrayList<>();
        categoryList.add(product.categoryId);
        detail.categoryIds = categoryList;
        detail.infoCare = product.infoAndCare;
        detail.styletipInfo = product.styleTipInfo;
        detail.styletipMaterial = product.styleTipMaterial;
        detail.styletipSizeFit = product.styleTipSizeFit;
        detail.styletipModel = product.styleTipModel;
        detail.styletipSizetype = product.styleTipSizeType;
        detail.styletipModelSize = product.styleTipModelSize;
        detail.styleTipMoreInfo = product.styleTipMoreInfo;
        detail.videoUrl = product.videoUrl;
        detail.isProductOutOfStock = product.isProductOutOfStock;
        detail.shareText = product.shareText;

        // The size guide URL becomes the href of a one-entry Link list because the detail model
        // holds links; the reverse mapping takes the href of the first entry.
        List<Link> sizeGuideLinks =  new ArrayList<>();
        Link sizeGuideLink = new Link();
        sizeGuideLink.href = product.sizeGuideUrl;
        sizeGuideLinks.add(sizeGuideLink);
        detail.sizeGuideUrl = sizeGuideLinks;

        List<Link> brandListingLinks =  new ArrayList<>();
        Link brandListingLink = new Link();
        brandListingLink.href = product.brandListingUrl;
        brandListingLinks.add(brandListingLink);
        detail.brandListingUrl = brandListingLinks;
        detail.returnText = product.returnText;
        detail.deliveryText = product.deliveryText;
        detail.shippingText = product.shippingText;
        detail.packagingText = product.packagingText;
        detail.styletipModelSizeText = product.styleTipModelSizeText;
        // Master category and main colour are each wrapped the same way, one element per list.
        ArrayList<String> masterCategoryList = new ArrayList<>();
        masterCategoryList.add(product.masterCategoryName);
        detail.masterCategoryName =  masterCategoryList;
        ArrayList<String> mainColorList = new ArrayList<>();
        mainColorList.add(product.mainColor);
        detail.mainColor = mainColorList;
        detail.lineId = product.lineId;
        detail.sizeCode = product.sizeCode;
        detail.exclusiveToBrivera =  product.exclusiveToBrivera;
        detail.merchantDetails = product.merchantDetails; 
        return detail;
    }
    /**
     * Builds a listing item, or returns null when skuId is empty. The sku ends up as skuId because
     * the later assignment replaces the earlier cacheIdentifier value.
     */
    public static ProductList.Data toProductListData(Product product){
        if(TextUtils.isEmpty(product.skuId)){
            return null;
        }
        else {
            ProductList.Data data = new ProductList.Data();
            data.sku = product.cacheIdentifier;
            data.brandName = product.brandName;
            data.action = product.action;

            data.sku = product.skuId;
            data.id = product.productId;
            // Only the first image is used, for both the small and the original image; with a null
            // or empty image list both stay null.
            data.imageSmallUrl = product.imageUrls != null && !product.imageUrls.isEmpty()? product.imageUrls.get(0) : null;
            data.originalImage = data.imageSmallUrl;
            data.productName = product.productName;
            data.price = product.mrp;
            data.discountPrice = product.sellingPrice;
            data.discountPercent = product.discountPercent;
            data.action = product.action;
            data.isProductOutOfStock  = product.isProductOutOfStock;
            data.videoUrl = product.videoUrl;
            ArrayList<String> masterCategoryList = new ArrayList<>();
            masterCategoryList.add(product.masterCategoryName);
            data.masterCategoryName =  masterCategoryList;
            ArrayList<String> mainColorList = new ArrayList<>();
            mainColorList.add(product.mainColor);
            data.mainColor = mainColorList;
            data.lineId = product.lineId;
            // The single links string of the row becomes the href of a one-entry Link list, which
            // toProduct(ProductList.Data) reads back from index 0.
            ArrayList<Link> linkList = new ArrayList<>();
            Link link = new Link();
            link.href=product.links;
            linkList.add(link);
            data.links = linkList;
            data.sizeCode = product.sizeCode;
            // A null position is stored as 0 here, while the reverse mapping copies position as it
            // is.
            data.position = product.position != null ? product.position : 0 ;
            data.exclusiveToBrivera = product.exclusiveToBrivera;
            data.merchantDetails = product.merchantDetails;

            return data;
        }

    }

    /**
     * Same shape as toProductListData but for home widget items: prices and discount percent are
     * narrowed to int with intValue, so 1299.9 becomes 1299, and no original image, out-of-stock
     * flag or video URL is set.
     */
    public static WidgetResponse toWidgetResponse(Product product){
        if(TextUtils.isEmpty(product.skuId)){
            return null;
        }
        else {
            WidgetResponse data = new WidgetResponse();
            data.sku = product.cacheIdentifier;
            data.brandName = product.brandName;
            data.action = product.action;

            data.sku = product.skuId;
            data.id = product.productId;
            data.imageSmallUrl = product.imageUrls != null && !product.imageUrls.isEmpty()? product.imageUrls.get(0) : null;
            data.productName = product.productName;
            data.price = product.mrp.intValue();
            data.discountPrice = product.sellingPrice.intValue();
            data.discountPercent = product.discountPercent.intValue();
            data.action = product.action;
            ArrayList<String> masterCategoryList = new ArrayList<>();
            masterCategoryList.add(product.masterCategoryName);
            data.masterCategoryName =  masterCategoryList;
            ArrayList<String> mainColorList = new ArrayList<>();
            mainColorList.add(product.mainColor);
            data.mainColor = mainColorList;
            data.lineId = product.lineId;
            ArrayList<Link> linkList = new ArrayList<>();
            Link link = new Link();
            link.href=product.links;
            linkList.add(link);
            data.links = linkList;
            data.sizeCode = product.sizeCode;
            data.position = product.position != null ? product.position : 0 ;
            data.exclusiveToBrivera = product.exclusiveToBrivera;
            data.merchantDetails = product.merchantDetails;

            return data;
        }

    }
    /**
     * Builds a row from a detail, returning null when the sku is empty because the sku fills both
     * cacheIdentifier and skuId, the column ProductStore matches on.
     */
    public static Product toProduct (ProductDetail detail){
        if(TextUtils.isEmpty(detail.sku)){
            return null;
        }
        else {
            Product product = new Product();
            product.cacheIdentifier = detail.sku;
            product.skuId = detail.sku;
            product.productId = detail.id;
            product.title = detail.title;
            product.productDescription = detail.productDescription;
            product.productName = detail.productName;
            product.anchor = detail.anchor;
            product.brandName = detail.brandName;
            product.brandDescription = detail.brandDescription;
            product.gender = detail.gender;
            // The three prices are parsed inside one try block: if price is null or not a number,
            // the exception is swallowed and this method sets none of mrp, discountPercent or
            // sellingPrice. Empty discount strings map to 0.0, so "1299", "" and "" give 1299.0,
            // 0.0 and 0.0.
            try{
                product.mrp = Double.valueOf(detail.price);
                product.discountPercent = !TextUtils.isEmpty(detail.discountPercent)?Double.valueOf(detail.discountPercent):0.0;
                product.sellingPrice = !TextUtils.isEmpty(detail.discountPrice)?Double.valueOf(detail.discountPrice):0.0 ;
            }
            catch (Exception e){
                
            }
            product.imageUrls = detail.imageUrls;
            // List fields are read back from index 0 only and become null when the list is null or
            // empty.
            product.categoryId =  detail.categoryIds != null && detail.categoryIds.size() > 0 ? detail.categoryIds.get(0) : null ;
            product.infoAndCare = detail.infoCare;
            product.styleTipInfo = detail.styletipInfo;
            product.styleTipMaterial = detail.styletipMaterial;
            product.styleTipSizeFit = detail.styletipSizeFit;
            product.styleTipModel = detail.styletipModel;
            product.styleTipSizeType = detail.styletipSizetype;
            product.styleTipModelSize = detail.styletipModelSize;
            product.styleTipMoreInfo = detail.styleTipMoreInfo;
            product.videoUrl = detail.videoUrl;
            product.isProductOutOfStock = detail.isProductOutOfStock;
            product.shareText = detail.shareText;
            // The size guide href is taken only when AppUtils.isNullOrEmpty returns false for it;
            // the brand listing href on the next line is taken from the first entry without that
            // check.
            product.sizeGuideUrl = detail.sizeGuideUrl != null && detail.sizeGuideUrl.size() > 0 && !AppUtils.isNullOrEmpty(detail.sizeGuideUrl.get(0).href) ? detail.sizeGuideUrl.get(0).href : null;
            product.brandListingUrl = detail.brandListingUrl != null  && detail.brandListingUrl.size() > 0 ? detail.brandListingUrl.get(0).href : null;
            product.returnText = detail.returnText;
            product.deliveryText = detail.deliveryText;
            product.shippingText = detail.shippingText;
            product.packagingText = detail.packagingText;
            product.styleTipModelSizeText = detail.styletipModelSizeText;
            product.masterCategoryName =  detail.masterCategoryName != null && detail.masterCategoryName.size() > 0 ? detail.masterCategoryName.get(0) : null;
            product.mainColor = detail.mainColor != null && detail.mainColor.size() > 0 ? detail.mainColor.get(0) : null;
            product.lineId = detail.lineId;
            product.sizeCode = detail.sizeCode;
            product.exclusiveToBrivera = detail.exclusiveToBrivera;
            product.merchantDetails = detail.merchantDetails;
            return product;
        }


    }


    /**
     * Reverse of toProductListData, also returning null for an empty sku. Both id and productId
     * take the listing id, and the sku fills cacheIdentifier as well as skuId.
     */
    public static Product toProduct(ProductList.Data data){
        if(TextUtils.isEmpty(data.sku)){
            return null;
        }
        else {
            Product product = new Product();
            product.cacheIdentifier = data.sku;
            product.brandName = data.brandName;
            product.action = data.action;

            product.skuId = data.sku;
            product.id = data.id;
            product.productId = data.id;
            // The listing carries one image, so the row gets a one-element image list, which holds
            // null if the listing had no image.
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(data.imageSmallUrl);
            product.imageUrls = imageUrls;
            product.productName = data.productName;
            product.mrp = data.price;
            product.sellingPrice = data.discountPrice;
            product.discountPercent = data.discountPercent;
            product.action = data.action;
            product.isProductOutOfStock = data.isProductOutOfStock;
            // Unlike the detail mapping, a missing master category or colour becomes the empty
            // string rather than null.
            product.masterCategoryName =  data.masterCategoryName != null && data.masterCategoryName.size() > 0 ? data.masterCategoryName.get(0) : "";
            product.mainColor = data.mainColor != null && data.mainColor.size() > 0 ? data.mainColor.get(0) : "";
            product.lineId = data.lineId;
            // Only a non-empty href of the first link is kept; otherwise links is null.
            product.links = data.links != null && data.links.size() > 0 && !TextUtils.isEmpty(data.links.get(0).href)? data.links.get(0).href.toString(): null;
            product.sizeCode = data.sizeCode;
            // position may be null here; toProductListData turns a null back into 0.
            product.position = data.position ;
            product.exclusiveToBrivera = data.exclusiveToBrivera;
            product.merchantDetails = data.merchantDetails;
            return product;
        }

    }

}
