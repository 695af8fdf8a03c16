package com.brivera.fashion.database.ClassesDao;

import android.content.Context;

import com.brivera.fashion.database.DatabaseHelper;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.classes.Product;

import java.util.ArrayList;

/**
 * This class is resonsible to save and retrieval of Product modoel
 * class.
 */

public class ProductDao implements  BaseDao {

    /**
     * this method will save product class object in database
     *
     * @param context     : Activity Context
     * @param baseModel   : base model to save
     */
    @Override
    public void save(Context context, BaseModel baseModel) {
        // Overwrites any timeStamp the caller set with the current time in milliseconds, as a
        // decimal string.
        baseModel.timeStamp = String.valueOf(System.currentTimeMillis());
        DatabaseHelper.getInstance(context).save( baseModel);
    }

    /**
     * this method will delete record from product table
     *
     * @param context    : activity context
     * @param baseModel     : basemodel object
     * @param fields     : field list to create where clause
     * @param operators     : operator list of field values
     * @return delete operation result
     */
    @Override
    public boolean delete(Context context, BaseModel baseModel, String[] fields, String[] operators) {
        // The helper's outcome is not checked. True is returned whenever no exception escapes.
        DatabaseHelper.getInstance(context).delete(baseModel, fields, operators);
        return true;
    }

    /**
     * this method will check record from table , if records not available then it will insert records
     */
    public void doValidation(Context context, BaseModel baseModel){
        // The check-then-insert is done entirely by DatabaseHelper with the same context.
        DatabaseHelper.getInstance(context).doValidation(context, baseModel);
    }

    /**
     * this method will search and update records with specified filter
     *
     * @param context    : Activity Context
     * @param baseModel  : base model to update
     * @param fields     : field list to create where clause
     *                   * example.. 'column ="value" '
     */
    @Override
    public void update( Context context,  BaseModel baseModel, String[] fields){
       DatabaseHelper.getInstance(context).update(baseModel, fields);
    }

    /**
     * this method will search and return records with specified filter
     *
     * @param context    : Activity Context
     * @param baseModel  : model whose table is searched
     * @param field      : field list to create where clause
     *                   * example.. 'column ="value" '
     *
     * @return  : ArrayList<BaseModel> return the record list from db
     */
    @Override
    public ArrayList<BaseModel> get(Context context, BaseModel baseModel, String[] field, String[] operators) {
        try{
            // The table is chosen by the runtime class of baseModel, not by this DAO.
            return DatabaseHelper.getInstance(context).select(baseModel.getClass(), field, operators);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Any failure is printed and turned into null, so callers must handle null as well as an
        // empty list.
        return null;
    }

    /**
     * this methiod will retrieve all the items related to specified table
     *
     * @param context    : context activity
     * @return           : List of record store in db returns
     */
    @Override
    public ArrayList<BaseModel> all(Context context) {
        // Unfiltered read of every Product row.
        return DatabaseHelper.getInstance(context).all(Product.class);
    }

    /**
     * not supported for products; always returns false
     *
     * @param context     : context activity
     * @return delete operation result
     */
    @Override
    public boolean deleteAll(Context context) {
        return false;
    }
}
