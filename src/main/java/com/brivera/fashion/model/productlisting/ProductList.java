/*
 * Models a product-listing page: applied filters, links, result count, labels, didYouMean
 * suggestions, product rows, sort options and a banner envelope. The URL getters strip the leading
 * character from a link's href, and getFilterCount counts the applied filters. Nested Data is one
 * row, built empty or copied from a widget response or a product detail. A row's equality and hash
 * depend only on sku and discountPrice.
 */
package com.brivera.fashion.model.productlisting;

import com.brivera.fashion.model.filters.Filter;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.menu.Link;
import com.brivera.fashion.model.pdp.ProductDetail;
import com.brivera.fashion.util.AppUtils;

import java.util.List;

public class ProductList {

    public List<Filter.AppliedFilter> appliedFilter;

    public List<Link> links;

    public String pageType;

    public Integer count;

    public String showingResultFor;

    public String label;

    public List<String> didYouMean;

    public List<Data> data;

    public SortOptions sortOptions;

    public BannerResponse banner;

    /**
     * Returns the second link's href without its first character, so "/women/dresses" gives
     * "women/dresses". It returns null when links is null, has fewer than two entries, or that
     * href is null.
     */
    public String getBaseUrl() {
        if (links != null && links.size() >= 2 && links.get(1).href != null) {
            return links.get(1).href.substring(1, links.get(1).href.length());
        }
        return null;
    }

    /**
     * Trims the first link's href the same way, yet still requires at least two links, so a list
     * with one link returns null.
     */
    public String getFilterBaseUrl() {
        if (links != null && links.size() >= 2 && links.get(0).href != null) {
            return links.get(0).href.substring(1, links.get(0).href.length());
        }
        return null;
    }

    /**
     * A null appliedFilter counts as zero filters.
     */
    public int getFilterCount() {
        return appliedFilter == null ? 0 : appliedFilter.size();
    }

    public static class BannerResponse {
        public String message;
        public String code;
        public int httpStatus;
        public Banner data;


    }

    /**
     * Prices are Double wrappers so the copy constructors can leave them null when the source has
     * no value.
     */
    public static class Data
    {
        public List<Link> links;
        public String merchantDetails;
        public String id;
        public String sku;
        public String imageSmallUrl;
        public String productName;
        public String brandName;
        public Double price;
        public Double discountPrice;
        public Double discountPercent;
        public List<String> masterCategoryName;
        public List<String> subCategoryName;
        public Boolean isProductOutOfStock;
        public String lineId;
        public List<String> mainColor;
        public String sizeCode;
        public boolean exclusiveToBrivera;
        public boolean hasLooksAvailable;
        public String videoUrl;
        public String wishlistId;
        public String originalImage;
        public String action;
        public String revertPrice;
        public String revertPriceText;
        public boolean isSizeSelected;
        public int position;
        public boolean isTrending;

        public boolean isTrending() {
            return isTrending;
        }

        public void setTrending(boolean trending) {
            isTrending = trending;
        }

        /**
         * Defaults to DATA_TYPE_PRODUCT_DATA (2), and DATA_TYPE_BANNER (1) marks a banner row.
         * Neither copy constructor changes it.
         */
        public int dataType = DATA_TYPE_PRODUCT_DATA;

        public static final int DATA_TYPE_PRODUCT_DATA = 2;
        public static final int DATA_TYPE_BANNER = 1;

        public Data() {

        }

        /**
         * Copies the widget's fields. Fields not set here, such as links, isProductOutOfStock and
         * wishlistId, keep their defaults.
         */
        public Data(WidgetResponse widgetResponse) {
            this.id = widgetResponse.id;
            this.sku = widgetResponse.sku;
            this.imageSmallUrl = widgetResponse.imageSmallUrl;
            this.productName = widgetResponse.productName;
            this.brandName = widgetResponse.brandName;
            this.brandName = widgetResponse.brandName;
            // The null check avoids calling doubleValue on null; an integer 1299 becomes 1299.0.
            this.price = widgetResponse.price == null ? null : widgetResponse.price.doubleValue();
            this.discountPrice = widgetResponse.discountPrice == null ? null : widgetResponse.discountPrice.doubleValue();
            this.discountPercent = widgetResponse.discountPercent == null ? null : widgetResponse.discountPercent.doubleValue();
            this.masterCategoryName = widgetResponse.masterCategoryName;
            this.lineId = widgetResponse.lineId;
            this.mainColor = widgetResponse.mainColor;
            this.sizeCode = widgetResponse.sizeCode;
            this.videoUrl = widgetResponse.videoUrl;
        }

        public Data(ProductDetail productDetail) {
            this.id = productDetail.id;
            this.sku = productDetail.sku;
            // Keeps only the first image, and a null or empty imageUrls yields null rather than
            // calling get(0).
            this.imageSmallUrl = (productDetail.imageUrls != null && !productDetail.imageUrls.isEmpty()) ? productDetail.imageUrls.get(0) : null;
            this.productName = productDetail.productName;
            this.brandName = productDetail.brandName;
            this.price = AppUtils.toDoubleOrNull(productDetail.price);
            this.discountPrice = AppUtils.toDoubleOrNull(productDetail.discountPrice);
            this.discountPercent = AppUtils.toDoubleOrNull(productDetail.discountPercent);
            this.masterCategoryName = productDetail.masterCategoryName;
            this.isProductOutOfStock = productDetail.isProductOutOfStock;
            this.lineId = productDetail.lineId;
            this.mainColor = productDetail.mainColor;
            this.sizeCode = productDetail.sizeCode;
            this.exclusiveToBrivera = productDetail.exclusiveToBrivera;
            this.hasLooksAvailable = productDetail.hasLooksAvailable;
            this.videoUrl = productDetail.videoUrl;
        }

        /**
         * Hashes only sku and discountPrice, consistent with equals, so a HashSet treats rows
         * sharing both as one element. With both null the hash is 31 * (31 * 1 + 0) + 0 = 961.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((sku == null) ? 0 : sku.hashCode());
            result = prime * result + ((discountPrice == null) ? 0 : discountPrice.hashCode());
            return result;
        }

        /**
         * Rows are equal when the runtime class matches and sku and discountPrice are each equal
         * or both null. Other fields are ignored, and Double.equals makes 0.0 differ from -0.0.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Data other = (Data) obj;
            if (sku == null) {
                if (other.sku != null)
                    return false;
            } else if (!sku.equals(other.sku))
                return false;
            if (discountPrice == null) {
                if (other.discountPrice != null)
                    return false;
            } else if (!discountPrice.equals(other.discountPrice))
                return false;
            return true;
        }

    }
}
