/*
 * Reads and writes Product rows through a fresh ProductDao per call and converts the results with
 * ProductMapper. Lookups that build their own condition match the skuId column against a value
 * quoted by sqlLiteral, and single-item readers take only the first matching row.
 * saveOrUpdateProduct checks for an existing row by sku and then either updates that row or
 * inserts a new one through saveProduct.
 */
package com.brivera.fashion.dataaccess;

import android.content.Context;
import android.database.DatabaseUtils;

import com.brivera.fashion.database.ClassesDao.ProductDao;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.pdp.ProductDetail;
import com.brivera.fashion.model.productlisting.ProductList;

import java.util.ArrayList;

/**
 * static helper methods for reading and writing products through ProductDao
 */
public class ProductStore {

    /**
     * Returns null when no row has this sku; otherwise it maps the first row, which
     * toProductDetail never turns into null.
     */
    public static ProductDetail getProductDetail(Context context, String skuId) {
        String productDetailQuery [] = new String[]{"skuId=" + sqlLiteral(skuId)};
        ArrayList<BaseModel> products = new ProductDao().get(context, new Product(), productDetailQuery,null);
        if (products != null && products.size() > 0) {
            return ProductMapper.toProductDetail((Product) products.get(0));
        }
        return null;
    }


    /**
     * The caller supplies the whole condition array. The result is null both when no row matches
     * and when the first row has an empty skuId.
     */
    public static ProductList.Data getProductListData(Context context, String condition[]) {
        ArrayList<BaseModel> products = new ProductDao().get(context, new Product(), condition, null);
        if (products != null && products.size() > 0) {
            return ProductMapper.toProductListData((Product) products.get(0));
        }
        return null;
    }

    /**
     * Each row becomes one entry, so a row with an empty skuId adds a null element; a null DAO
     * result gives an empty list rather than null.
     */
    public static ArrayList<WidgetResponse> getWidgetResponses(Context context, String condition[], String otherOptions[]) {
        ArrayList<WidgetResponse> widgetList = new ArrayList<>();
        ArrayList<BaseModel> products = new ProductDao().get(context, new Product(), condition, otherOptions);
        if (products != null) {
            for (BaseModel product : products) {
                widgetList.add(ProductMapper.toWidgetResponse((Product) product));
            }
        }
        return widgetList;
    }

    public static ArrayList<BaseModel> getBaseModels(Context context, String condition[], String otherOptions[]) {
        return new ProductDao().get(context, new Product(), condition, otherOptions);
    }


    /**
     * Inserts without checking for an existing sku, then runs the DAO's validation on the same
     * product once the save has returned.
     */
    public static void saveProduct(Context context, Product product){
        ProductDao productDao = new ProductDao();
        productDao.save(context, product);
        productDao.doValidation(context, product);

    }


    public static void saveProductListData(Context context , ProductList.Data data){
        Product product = ProductMapper.toProduct(data);
        saveOrUpdateProduct(context, product);
    }

    /**
     * A null product, which toProduct returns for an empty sku, is ignored.
     */
    public static void saveOrUpdateProduct(Context context, Product product){
        if(product!=null){
            ProductDao productDao = new ProductDao();
            String idCondition[] = new String[]{"skuId = " + sqlLiteral(product.skuId) };
            ArrayList<BaseModel> extras = productDao.get(context, product, idCondition, null);
            if(extras!=null && extras.size()>0){
                Product extraProduct = (Product)extras.get(0);
                String sku = product.skuId;

                // the sku column is left out of the update while the row is matched by it
                product.skuId = null;
                updateModel(context, product, idCondition);
                // The sku is put back so the caller's object is unchanged after the update.
                product.skuId = sku;
            }
            else {
                saveProduct(context, product);
            }
        }
    }

    public static void updateModel(Context context, BaseModel baseModel, String condition[]){
        new ProductDao().update(context, baseModel, condition);
    }

    /**
     * Quotes a value as an SQL string literal with sqlEscapeString, which doubles any single
     * quotes; a null value becomes the quoted text null through String.valueOf.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


}
