/*
 * Plain holder for one product's descriptive data: identity, brand, pricing, category lists, style
 * tips, media URLs and shipping or return texts. Prices and discount values are strings, while qty
 * is an int.
 */
package com.brivera.fashion.model.pdp;

import com.brivera.fashion.model.menu.Link;

import java.util.ArrayList;
import java.util.List;

public class ProductDetail {

	public String id;
	public String sku;
	public String brandName;
	public String productName;
	public String styletipSizetype;
	public String countryOfOrigin;
	public List<String> mainColor;
	public List<String> subCategoryName;
	public List<String> masterCategoryName;
	public String price;
	public int qty;
	public String discountPercent;
	public String discountPrice;
	public List<Link> sizeGuideUrl;
	public boolean exclusiveToBrivera;
	public List<String> categoryIds;
	public String manufacturedBy;
	public String manufacturingAddress;
	public String commodity;
	public String productDescription;
	public String packagingText;
	public String styletipModel;
	public String styletipSizeFit;
	public String styletipMaterial;
	public String styletipModelSize;
	public String styletipModelSizeText;
	public String styleTipMoreInfo;
	public String anchor;
	public String styletipInfo;
	public String gender;

	public String lineId;

	public boolean hasLooksAvailable;

	public  boolean isTrending;

	public String brandLogo2x;
	public String brandLogo3x;
	public String brandDescription;
	public List<Link> brandListingUrl;
	public String metaTitle;

	public String videoUrl;
	/**
	 * Both image lists are declared as ArrayList rather than List, so anything assigned to them
	 * must be an ArrayList.
	 */
	public ArrayList<String> imageUrls;
	public ArrayList<String> resizeableImageUrls;
	public String shippingText;
	public String sizeBoughtEarlierText;
	public String skuIdBoughtEarlier;
	public String selectedSKU;
	public String sizeCode;
	public String deliveryText;
	public String returnText;
	public String shareText;
	public String infoCare;
	public String merchantDetails;
	public String label;

	public String revertPrice;
	public String revertPriceText;

	/**
	 * Boxed Boolean initialised to false, so it is null only if null is assigned explicitly.
	 */
	public Boolean isProductOutOfStock = false;

	public String title;


}
