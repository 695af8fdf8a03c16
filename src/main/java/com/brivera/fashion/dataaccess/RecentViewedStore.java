/*
 * Keeps the recently viewed list: RecentViewed rows hold a sku, a product id and a timestamp,
 * while the matching Product row carries an isRecent flag. addRecentViewed inserts or refreshes
 * the RecentViewed row, saves the product with isRecent set and then calls trimRecentViewed, which
 * deletes the rows beyond the limit from the Validation annotation, oldest first, and clears their
 * flag. Readers either look up each recent sku in turn or join the two tables ordered by newest
 * timestamp. clearRecentViewed resets the flags before deleting the rows, because it finds the
 * products through those rows.
 */
package com.brivera.fashion.dataaccess;

import android.content.Context;
import android.database.DatabaseUtils;

import com.brivera.fashion.database.ClassesDao.ProductDao;
import com.brivera.fashion.database.ClassesDao.RecentViewedDao;
import com.brivera.fashion.database.annotations.Validation;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.database.classes.RecentViewed;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.util.AppLog;

import java.util.ArrayList;

/**
 * static helper methods for retrieving recentViewed information
 */
public class RecentViewedStore {
    /**
     * Runs one Product query per RecentViewed row, in the order all() returns them. An entry is
     * null when no product row matches or the product has an empty sku, so callers must skip
     * nulls.
     */
    public static ArrayList<ProductList.Data> getRecentViewedProducts(Context context) {
        ArrayList<BaseModel> recentViewedList = new RecentViewedDao().all(context);
        ArrayList<ProductList.Data> productList = new ArrayList<>();
        for (BaseModel baseModel : recentViewedList) {
            String[] condition = new String[]{"skuId=" + sqlLiteral(((RecentViewed) baseModel).skuId)};
            ProductList.Data aProduct = ProductStore.getProductListData(context, condition);
            productList.add(aProduct);
        }
        return productList;
    }

    public static ArrayList<WidgetResponse> getRecentWidgetResponses(Context context) {
        // A single options string joins on skuId and sorts by timestamp, newest first; there is no
        // condition, so every joined row is returned.
        String options [] = new String[]{"JOIN RecentViewed ON Product.skuId = RecentViewed.skuId ORDER BY RecentViewed.timeStamp DESC"};
        return ProductStore.getWidgetResponses(context, null, options);
    }

    /**
     * Flags are reset first because the recent skus are read from the RecentViewed rows deleted at
     * the end. Returns the result of deleteAll.
     */
    public static boolean clearRecentViewed(Context context) {
        ArrayList<ProductList.Data> recentViewedProrducts = getRecentViewedProducts(context);
        for (ProductList.Data recentViewsProduct : recentViewedProrducts) {
            if (recentViewsProduct != null) {
                Product product =  ProductMapper.toProduct(recentViewsProduct);
                product.isRecent = false;
                new ProductStore().saveOrUpdateProduct(context, product);
            }

        }
        return new RecentViewedDao().deleteAll(context);
    }

    public static void addRecentViewed(Context context, Product product) {
        RecentViewedDao recentViewedDao = new RecentViewedDao();
        if (product != null) {
            // A row counts as the same product if either the sku or the product id matches, so a
            // known product id under a new sku refreshes the old row instead of adding one.
            String[] idCondition = new String[]{"skuId = " + sqlLiteral(product.skuId) + " OR productId = " + sqlLiteral(product.productId)};
            ArrayList<BaseModel> baseModels = recentViewedDao.get(context, new RecentViewed(), idCondition, null);

            if (baseModels != null && baseModels.size() > 0) {
                RecentViewed recentViewedBaseModel = (RecentViewed) baseModels.get(0);
                // The timestamp is the current time in milliseconds as a string, and
                // trimRecentViewed orders by it.
                recentViewedBaseModel.timeStamp = String.valueOf(System.currentTimeMillis());
                recentViewedDao.update(context, recentViewedBaseModel, idCondition);
            } else {
                RecentViewed recentViewedBaseModel = new RecentViewed();
                recentViewedBaseModel.skuId = product.skuId;
                recentViewedBaseModel.productId = product.productId;
                recentViewedDao.save(context, recentViewedBaseModel);
            }
            String condition[] = new String[]{"skuId = " + sqlLiteral(product.skuId)};
            ArrayList<BaseModel> extras = new ProductDao().get(context, new Product(), condition, null);
            // The flag is set before either write, so the stored row is marked recent on both
            // paths.
            product.isRecent = true;
            if (extras != null && extras.size() > 0) {
                ProductStore.updateModel(context, product, condition);
            } else {
                ProductStore.saveProduct(context, product);
            }
            // Trimming runs after the insert so that the new row counts against the limit.
            trimRecentViewed(context, product);
        } else {
            AppLog.debug("RECENT_VIEWED_MODULE", "insertOrUpdate : product is empty");
        }
    }

    /**
     * Does nothing when RecentViewed has no Validation annotation or when the row count is within
     * maxRecords.
     */
    public static void trimRecentViewed(Context context, Product product) {
        RecentViewedDao recentViewedDao = new RecentViewedDao();
        RecentViewed baseModelTemp = new RecentViewed();
        Class cls = baseModelTemp.getClass();
        if (cls.isAnnotationPresent(Validation.class)) {
            Validation annotation = (Validation) cls.getAnnotation(Validation.class);
            if (annotation != null) {
                int maxRecords = annotation.maxRecords();
                int numberOfRecords = recentViewedDao.getRecordsCount(context, baseModelTemp);
                if (numberOfRecords > maxRecords) {
                    ArrayList<BaseModel> arrayList = recentViewedDao.get(context, baseModelTemp, null, new String[]{"ORDER BY timeStamp DESC"});

                    // The list is newest first, so deletion starts at index maxRecords. With
                    // maxRecords 10 and 12 rows, indexes 10 and 11 are deleted and 10 rows remain.
                    int firstIndex = maxRecords;

                    try {
                        for (int index = firstIndex; index < arrayList.size(); index++) {
                            try {
                                RecentViewed baseModelRec = (RecentViewed) arrayList.get(index);
                                if (baseModelRec != null) {
                                    // The RecentViewed row is deleted by sku, and the matching
                                    // Product row, if there is one, is loaded and updated with
                                    // isRecent false.
                                    recentViewedDao.delete(context, baseModelRec, new String[]{"skuId"}, new String[]{sqlLiteral(baseModelRec.skuId)});
                                    String condition [] = new String[]{"skuId=" + sqlLiteral(baseModelRec.skuId)};
                                    ArrayList<BaseModel> trimmed = new ProductDao().get(context, new Product(), condition, null);
                                    if (trimmed != null && trimmed.size() > 0) {
                                        Product trimmedProduct = (Product) trimmed.get(0);
                                        trimmedProduct.isRecent = false;
                                        ProductStore.updateModel(context, trimmedProduct, condition);
                                    }

                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
