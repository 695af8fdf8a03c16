/*
 * Keeps an in-memory set of identifiers for each model class marked with Cacheable, so membership
 * can be checked without a database query. The shared static cacheMap is keyed by the class's
 * simple name, and for the TYPE_ARRAYLIST cache type it holds an ArrayList of cacheIdentifier
 * strings. initCache must run before any lookup; it creates the map and an empty list for each
 * such class, then fills the lists from the stored wishlist rows. The add and remove methods keep
 * the lists in step with the database afterwards.
 */
package com.brivera.fashion.database.CacheManager;

import android.content.Context;
import android.text.TextUtils;

import com.brivera.fashion.database.ClassesDao.WishlistDao;
import com.brivera.fashion.database.DatabaseUtil;
import com.brivera.fashion.database.annotations.Cacheable;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.util.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * this class is responsible to handle all cache related operations
 */

public class Cache {

    public static final String TAG = "cache_tag";

    /**
     * Stays null until initCache runs, and entries are only created there, so an add before that
     * finds no list.
     */
    public static HashMap<String, Object> cacheMap;

    /**
     * Adds one identifier only if the class is Cacheable, the identifier is non-empty and the map
     * exists; an identifier already in the list is left as is.
     */
    public static void addObjectInCache(Context context, BaseModel object) {

        if (object != null && object.getClass().isAnnotationPresent
                (Cacheable.class)) {

            if (!TextUtils.isEmpty(object.cacheIdentifier)) {

                if (cacheMap != null) {
                    String tableName = object.getClass().getSimpleName();
                    Object cacheObject = cacheMap.get(tableName);
                    if (cacheObject != null) {
                        String cacheType = object.getClass().getAnnotation(Cacheable.class).cacheType();
                        if (cacheType.equalsIgnoreCase(Cacheable.TYPE_ARRAYLIST)) {
                            ArrayList<String> list = (ArrayList<String>) cacheObject;
                            if (!list.contains(object.cacheIdentifier)) {
                                list.add(object.cacheIdentifier);
                                AppLog.debug(TAG, "Added object in cache : " + object
                                        .cacheIdentifier + " : " + tableName + "cache size : " + list
                                        .size());

                            }

                        }

                    } else {
                        AppLog.debug(TAG, "No entry in main cachemap for " + tableName);
                        AppLog.debug(TAG, "Retrying to add wishlist again againts : " + tableName);
                        // The table has no entry yet, so the cache is rebuilt and the add is
                        // retried with the same object once the entry exists.
                        initCache(context);
                        // The retry only happens once the entry exists, so a class that initCache
                        // cannot register does not recurse forever.
                        if (cacheMap.get(tableName) != null) {
                            addObjectInCache(context, object);
                        }
                    }
                }

            }

        }
    }

    /**
     * Assumes the entry is an ArrayList; removing an identifier that is not in the list leaves it
     * unchanged.
     */
    public static void removeObjectFromCache(BaseModel object) {

        if (cacheMap != null && object != null && object.getClass().isAnnotationPresent
                (Cacheable.class)) {

            if (!TextUtils.isEmpty(object.cacheIdentifier)) {

                String tableName = object.getClass().getSimpleName();
                Object cacheObject = cacheMap.get(tableName);
                if (cacheObject != null) {

                    ArrayList<String> list = (ArrayList<String>) cacheObject;
                    list.remove(object.cacheIdentifier);
                } else {
                    AppLog.debug(TAG, "No entry in cachemap for " + tableName);
                }

            }

        }
    }

    public static void addObjectInCache(Context context, ArrayList<BaseModel> list) {

        // nothing to add; also keeps an empty result from aborting initCache
        if (list == null || list.isEmpty()) {
            return;
        }
        // The class of the first element decides the target list, so all elements are expected to
        // share one class.
        String tableName = list.get(0).getClass().getSimpleName();
        if (cacheMap != null) {
            if (list != null && list.size() > 0) {
                Class<? extends BaseModel> modelClass = list.get(0).getClass();
                if (modelClass.isAnnotationPresent(Cacheable.class)) {

                    Object object = cacheMap.get(tableName);
                    if (object != null) {
                        ArrayList<String> objectList = (ArrayList<String>) object;
                        for (BaseModel baseModel : list) {
                            // Identifiers are kept unique, so a repeated cacheIdentifier is
                            // added once.
                            if (!TextUtils.isEmpty(baseModel.cacheIdentifier)
                                    && !objectList.contains(baseModel.cacheIdentifier)) {
                                objectList.add(baseModel.cacheIdentifier);
                            }
                        }

                    }

                }

            }

        } else {
            AppLog.debug(TAG, "No entry in main cachemap for " + tableName);
            AppLog.debug(TAG, "Retrying to add list again against : " + tableName);
            // initCache always creates the map, so the recursive call takes the non-null branch
            // and does not loop.
            initCache(context);
            addObjectInCache(context, list);
        }
    }

    /**
     * Registers each Cacheable class from DatabaseUtil.getClassList that has no entry yet, so
     * calling it again leaves existing lists untouched.
     */
    public static void initCache(Context context) {
        try {
            if (cacheMap == null) {
                cacheMap = new HashMap<>();
            }
            for (String className : DatabaseUtil.getClassList(context)) {
                Class clazz = Class.forName(className);
                if (clazz.isAnnotationPresent(Cacheable.class)) {
                    String tableName = clazz.getSimpleName();
                    if (cacheMap.get(tableName) == null) {
                        Cacheable cacheable = (Cacheable) clazz.getAnnotation(Cacheable.class);
                        if (cacheable.cacheType().equalsIgnoreCase(Cacheable.TYPE_ARRAYLIST)) {
                            cacheMap.put(tableName, new ArrayList<String>());
                        }

                        // Passes the wishlist rows to the list overload; the map is already
                        // non-null here, so that call never re-enters initCache.
                        addObjectInCache(context, new WishlistDao().all(context));
                    }

                }
            }

        } catch (Exception e) {
            // Any failure, such as a class name that cannot be loaded, stops the loop, and the
            // classes not yet processed stay unregistered.
            e.printStackTrace();
        }
    }

}
