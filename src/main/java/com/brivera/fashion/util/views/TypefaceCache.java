/*
 * Keeps one Typeface per asset path in a static map so that repeated lookups reuse the loaded
 * font.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {

    private static HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String path, Context context) {
        Typeface typeface = typefaces.get(path);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (Exception e) {
                // A failed load returns null and is not stored, so the next call tries the asset
                // again.
                return null;
            }

            typefaces.put(path, typeface);
        }

        return typeface;
    }
}
