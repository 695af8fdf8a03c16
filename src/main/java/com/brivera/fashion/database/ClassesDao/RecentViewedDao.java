package com.brivera.fashion.database.ClassesDao;

import android.content.Context;

import com.brivera.fashion.database.DatabaseHelper;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.classes.RecentViewed;

import java.util.ArrayList;

/**
 * Data access for RecentViewed rows. Every call goes through the DatabaseHelper instance for the
 * given context.
 */
public class RecentViewedDao  implements BaseDao{

    /**
     * this method will save recentViewed class object in database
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
     * this method will delete record from RecentViewed table
     *
     * @param context    : activity context
     * @param baseModel  : basemodel object
     * @param fields     : field list to create where clause
     * @param operators  : operator list of field values
     * @return           : return delete operation result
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

    /*
        geting number of records in RecentViewed table *
             */
    public int getRecordsCount( Context context, BaseModel baseModel){

        // Counting is done entirely by DatabaseHelper for the table of baseModel.
        return DatabaseHelper.getInstance(context).getRecordsCount(context, baseModel);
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
          // The table is chosen by the runtime class of baseModel.
          return DatabaseHelper.getInstance(context).select(baseModel.getClass(), field, operators);
      }catch (Exception e){
          e.printStackTrace();
      }
       // Failures are printed and reported as null rather than an empty list.
       return null;
    }

    /**
     * this method will search and return all records from table
     *
     * @param context    : activity context
     * @return           : List of BaseModel objects
     */
    @Override
    public ArrayList<BaseModel> all(Context context) {
        return DatabaseHelper.getInstance(context).all(RecentViewed.class);
    }

    /**
     * this method will delete all records from recent viewed table
     *
     * @param context     : context activity
     * @return            : return delete operation result
     */
    @Override
    public boolean deleteAll(Context context) {
        // A fresh RecentViewed only names the table. Null fields and operators pass no filter to
        // the helper.
        DatabaseHelper.getInstance(context).delete(new RecentViewed(), null, null);
        return true;
    }
}
