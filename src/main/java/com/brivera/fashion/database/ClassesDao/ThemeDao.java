package com.brivera.fashion.database.ClassesDao;

import android.content.Context;

import com.brivera.fashion.database.DatabaseHelper;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.RoomDB.Theme;

import java.util.ArrayList;

/**
 * This class is resonsible to save and retrieval of theme model
 * class.
 */

public class ThemeDao implements  BaseDao {

    /**
     * this method will save theme object into database
     *
     * @param context     : Activity Context
     * @param baseModel   : base model to save
     */
    @Override
    public void save(Context context, BaseModel baseModel) {
        // Unlike the other DAOs here, timeStamp is not set, so the model is saved exactly as the
        // caller left it.
        DatabaseHelper.getInstance(context).save(baseModel);
    }

    /**
     * this method will delete record from Theme table
     *
     * @param context    : activity context
     * @param baseModel     : basemodel object
     * @param fields     : field list to create where clause
     * @param operators     : operator list of field values
     * @return delete operation result
     */
    @Override
    public boolean delete(Context context, BaseModel baseModel, String[] fields, String[] operators) {
        DatabaseHelper.getInstance(context).delete(baseModel, fields, operators);
        // True is returned whatever the helper did, unless it throws.
        return true;
    }

    /**
     * this method will search and update records with specified filter
     *
     * @param context    : Activity Context
     * @param baseModel  : base model to update
     * @param field     : field list to create where clause
     *                   * example.. 'column ="value" '
     */
    @Override
    public void update( Context context,  BaseModel baseModel, String[] field){
        DatabaseHelper.getInstance(context).update(baseModel, field);
    }

    /**
     * this method will search and return records with specified filter
     *
     * @param context    : Activity Context
     * @param baseModel  : model whose table is searched
     * @param fields     : field list to create where clause
     *                   * example.. 'column ="value" '
     *
     * @return  : ArrayList<BaseModel> return the record list from db
     */
    @Override
    public ArrayList<BaseModel> get(Context context, BaseModel baseModel, String[] fields, String[] operators) {
        try{
            // The table is chosen by the runtime class of baseModel, not by this DAO.
            return DatabaseHelper.getInstance(context).select(baseModel.getClass(), fields, operators);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any failure is printed and turned into null, so callers must check for null before
        // iterating.
        return null;
    }

    /**
     * this methiod will retrieve all the items of the Theme table
     *
     * @param context    : context activity
     * @return           : List of record store in db returns
     */
    @Override
    public ArrayList<BaseModel> all(Context context) {
        return DatabaseHelper.getInstance(context).all(Theme.class);
    }

    /**
     * not supported for themes; always returns false
     *
     * @param context     : context activity
     * @return delete operation result
     */
    @Override
    public boolean deleteAll(Context context) {
        return false;
    }
}
