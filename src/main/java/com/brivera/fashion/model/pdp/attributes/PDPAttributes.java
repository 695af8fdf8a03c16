/*
 * Holds colors and sizes, and prepare gives each color its own copy of every size, so per-color
 * flags can change without touching the shared list or other colors. fetchByColor returns the list
 * prepare built, so prepare must run first or each color keeps whatever sizes it already held.
 */
package com.brivera.fashion.model.pdp.attributes;

import com.brivera.fashion.model.pdp.BestPriceData;

import java.util.LinkedList;
import java.util.List;

public class PDPAttributes {
    public List<Color> colors;
    public List<Size> sizes;

    /**
     * Each color's list is cleared first, so calling prepare twice does not duplicate sizes.
     */
    public void prepare() {
        for (Color color : this.colors) {
            color.sizes.clear();
        }
        for (Color color : this.colors) {
            for (Size size : this.sizes) {
                color.sizes.add(new Size(size));
            }
        }
    }

    public List<Size> fetchByColor(String colorId) {
        for (Color color : this.colors) {
            // A color with a null id throws here; a null colorId matches nothing and the method
            // returns null.
            if (!color.id.equals(colorId)) continue;
            return color.sizes;
        }
        return null;
    }

    public static class Color {
        public String id;
        public String code;
        public String imageUrl;
        public int qty;
        public Boolean isOutOfStock;
        public boolean isSelected;
        public List<Size> sizes = new LinkedList<Size>();
        public BestPriceData bestPriceResponse;
        public List<String> mainColor;
    }

    public static class Size {
        public String id;
        public String skuId;
        public String code;
        public int qty;
        public boolean isOutOfStock;
        public boolean isSelected = false;

        public Size() {
        }

        /**
         * The copy leaves isSelected at false, so selection is never carried over from the source
         * size.
         */
        public Size(Size that) {
            this.id = that.id;
            this.code = that.code;
            this.skuId = that.skuId;
            this.qty = that.qty;
            this.isOutOfStock = that.isOutOfStock;
        }
    }

}
