/*
 * Keeps one static map that links each class name returned by DatabaseUtil.getClassList to a list
 * of observers, and creates those lists in initObservers.
 */
package com.brivera.fashion.database.Observers;

import android.content.Context;

import com.brivera.fashion.database.DatabaseUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ObserverHelper {

    /**
     * The map is shared by every caller because it is static, and entries are only ever added to
     * it, never removed.
     */
    static HashMap<String, ArrayList<BaseObserver>> observerList = new HashMap<>();

    public static void initObservers(Context context) {
        try {
            for (String className : DatabaseUtil.getClassList(context)) {
                // A name that is already present is skipped, so calling initObservers again keeps
                // the existing lists, and a duplicate name gets only one entry.
                if (observerList.get(className) == null) {
                    observerList.put(className, new ArrayList<BaseObserver>());
                }
            }
        } catch (IOException e) {
            // An IOException from getClassList ends the loop, and any names added before it stay
            // in the map.
            e.printStackTrace();
        }
    }

    public void registerObserver(BaseObserver observer) {
    }

}
