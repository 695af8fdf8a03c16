package com.brivera.fashion.database.ClassesDao;

import android.content.Context;

import com.brivera.fashion.database.classes.BaseModel;

import java.util.ArrayList;

/**
 * this interface is responsible to handle all the  interaction with corresponding <CLASS>Dao classes
 *
 */
public interface BaseDao {

    /**
     * it allows to exicute save operation
     *
     * @param context    : Activity Context
     * @param baseModel  : base model to save
     */
    public void save(Context context, BaseModel baseModel);

    /**
     * it allows to exicute delete Operation
     *
     * @param context    : activity context
     * @param baseModel  : basemodel object
     * @param fields     : field list to create where clause
     * @param operators  : operator list of field values
     * @return           : return delete operation result
     */
    public boolean delete(Context context, BaseModel baseModel, String[] fields, String[] operators);

    /**
     * this method will search and update records with specified filter
     *
     * @param context    : Activity Context
     * @param baseModel  : base model to update
     * @param fields     : field list to create where clause
     *                   * example.. 'column ="value" '
     */
     public void update( Context context,  BaseModel baseModel, String[] fields);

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
    public ArrayList<BaseModel> get(Context context, BaseModel baseModel, String[] fields, String[] operators);

    /**
     * this methiod will retrieve all the items related to specified table
     *
     * @param context    : context activity
     * @return           : List of record store in db returns
     */
    public ArrayList<BaseModel> all( Context context);

    /**
     * this method will delete all records from db related to particular table
     * @param context     : context activity
     * @return            : return delete operation result
     */
    public boolean deleteAll(Context context);
}
