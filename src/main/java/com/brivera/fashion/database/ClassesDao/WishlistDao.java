package com.brivera.fashion.database.ClassesDao;

import android.content.Context;
import android.database.DatabaseUtils;

import com.brivera.fashion.database.DatabaseHelper;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.database.classes.Wishlist;
import com.brivera.fashion.dataaccess.ProductStore;

import java.util.ArrayList;

/**
 * Data access for Wishlist rows. Deleting a row here also clears the in-wishlist flag on products
 * with the same line id.
 */
public class WishlistDao implements BaseDao {

    /**
     * this method will save wishlist class object in database
     *
     * @param context    : Activity Context
     * @param baseModel  : base model to save
     */
    @Override
    public void save(Context context, BaseModel baseModel) {
        // Overwrites any timeStamp the caller set with the current time in milliseconds, as a
        // decimal string.
        baseModel.timeStamp = String.valueOf(System.currentTimeMillis());
        DatabaseHelper.getInstance(context).save(baseModel);
    }

    /**
     * updating is not supported for wishlist; does nothing
     *
     * @param context   : Activity Context
     * @param baseModel : base model to update
     * @param field     : field list to create where clause
     */
    @Override
    public void update(Context context, BaseModel baseModel, String[] field) {

    }

    /**
     * this method will delete all records from wishlist table
     *
     * @return always false
     */
    @Override
    public boolean deleteAll(Context context) {
        // A fresh Wishlist only names the table. Null fields and operators pass no filter.
        DatabaseHelper.getInstance(context).delete(new Wishlist(), null, null);
        return false;
    }

    /**
     * this method will delete record from wishlist table and mark the matching product
     * as not in wishlist
     *
     * @param context   activity context
     * @param baseModel basemodel object
     * @param fields    field list to create where clause
     * @param operators operator list of field values
     * @return delete operation result
     */
    @Override
    public boolean delete(Context context, BaseModel baseModel, String[] fields, String[] operators) {
        boolean isProductDeleted = false;
        try {
            // With null or empty fields nothing is deleted and false is returned, so this method
            // never deletes without a where clause.
            if (fields != null && fields.length > 0) {
                DatabaseHelper.getInstance(context).delete(baseModel, fields, operators);
                Product product = new Product();
                product.isInWishlist = false;
                // baseModel must be a Wishlist; otherwise the cast throws after the row is already
                // deleted, products stay flagged and false is returned. sqlEscapeString quotes the
                // value and doubles single quotes, e.g. line_id 42 gives lineId='42'.
                String[] updateFields = {"lineId=" + DatabaseUtils.sqlEscapeString(String.valueOf(((Wishlist) baseModel).line_id))};
                // Cache is not touched here, so the in-memory wishlist list keeps the identifier.
                ProductStore.updateModel(context, product, updateFields);
                isProductDeleted = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // True only when both the delete and the product update finished without an exception.
        return isProductDeleted;
    }

    /**
     * this method will search and return records with specified filter
     *
     * @param context    : Activity Context
     * @param baseModel  : model whose table is searched
     * @param fields     : field list to create where clause
     *                   * example.. 'column ="value" '
     * @param operators  : operator list of field values
     * @return : ArrayList<BaseModel> return the record list from db
     */
    @Override
    public ArrayList<BaseModel> get(Context context, BaseModel baseModel, String[] fields, String[] operators) {
        try {
            return DatabaseHelper.getInstance(context).select(baseModel.getClass(), fields, operators);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * this method will search and return all records from table
     *
     * @param context : activity context
     * @return : List of BaseModel objects
     */
    @Override
    public ArrayList<BaseModel> all(Context context) {
        ArrayList<BaseModel> list = null;
        try {
            // A null filter selects every wishlist row. On failure null is returned instead of a
            // list.
            list = DatabaseHelper.getInstance(context).select(Wishlist.class, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /*
        geting number of records in wishlist table *
     */
    public int getRecordsCount(Context context) {
        // A fresh Wishlist only names the table whose rows are counted.
        return DatabaseHelper.getInstance(context).getRecordsCount(context, new Wishlist());
    }
}
