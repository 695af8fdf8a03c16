/*
 * Reads the shared cacheMap built by Cache to answer wishlist questions without a database query.
 * For example, with a "Wishlist" entry of ["12", "40"], getCount gives 2 and
 * isAddedInWishlist(Wishlist.class, "40") gives true.
 */
package com.brivera.fashion.database.CacheManager;

import com.brivera.fashion.database.annotations.Cacheable;

import java.util.ArrayList;

public class WishlistCache extends Cache{

    /**
     * Returns false when the map is null, the class has no entry, it lacks Cacheable, or its cache
     * type is not TYPE_ARRAYLIST.
     */
    public static boolean isAddedInWishlist(Class clazz, String productId){
        if(cacheMap!=null) {
            Object object = cacheMap.get(clazz.getSimpleName());
            if (object != null && clazz.isAnnotationPresent(Cacheable.class)) {
                Cacheable cacheObject = (Cacheable) clazz.getAnnotation(Cacheable.class);
                if (cacheObject.cacheType().equalsIgnoreCase(Cacheable.TYPE_ARRAYLIST)) {
                    ArrayList<String> list = (ArrayList<String>) object;
                    return list.contains(productId);
                }
            }
        }
        return false;
    }

    public static int getCount(){
        if(cacheMap!=null) {
            // Uses the fixed key "Wishlist", so this only matches a model class with that simple
            // name.
            Object object = cacheMap.get("Wishlist");
            if (object != null) {
                return ((ArrayList<String>)object).size();
            }
        }
        return 0;
    }


}
