/*
 * Holds a list of PMData entries and looks up skuId by colorId, or colorId by skuId, with linear
 * scans that return the first match or null. fetchColorId first sorts the shared list in place by
 * skuId, so calling it reorders data for every later reader, and the first color match found by
 * fetchSkuId can then change.
 */
package com.brivera.fashion.model.pdp;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductData {

    public Integer inventoryThreshold;
    public List<PMData> data;
    /**
     * Orders entries by skuId. Entries with a null skuId sort after all others.
     */
    private static Comparator<PMData> comparator = new Comparator<PMData>() {
        @Override
        public int compare(PMData pmData1, PMData pmData2) {
            // Reached when at least one skuId is null: both null gives 0, otherwise the null side
            // sorts last, e.g. (null, "A") returns 1.
            if (!(pmData1.skuId !=null && pmData2.skuId !=null)) {
                if (pmData1.skuId == pmData2.skuId) return 0;
                return pmData1.skuId == null ? 1 : -1;
            }
            return pmData1.skuId.compareTo(pmData2.skuId);
        }
    };

    /**
     * A null data list throws here, because the loop header sits outside the try block.
     */
    public String fetchSkuId(String colorId) {
        for (PMData pmData : data) {
            try {
                if (pmData.colorId == null || !pmData.colorId.equals(colorId)) continue;
                return pmData.skuId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String fetchColorId(String skuId) {
        try {
            Collections.sort(data, comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Entries with a null skuId are skipped.
        try {
            for (PMData pmData : data) {
                if (pmData.skuId == null || !pmData.skuId.equals(skuId)) continue;
                return pmData.colorId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class PMData {
        public String price;
        public String discountPrice;
        public String discountPercent;
        public int quantity;
        public String colorId;
        public String skuId;
        public String sizeId;
        public FeDetails feDetails;
    }

}
