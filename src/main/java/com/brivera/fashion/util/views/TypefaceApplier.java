/*
 * Sets typefaces on text views from bundled font assets. applyCustomFont reads a style value from
 * the view's custom attributes, or from android:textStyle when that value is zero, and resolveFont
 * maps it to an asset loaded through TypefaceCache. applyDemiFont and applyRegularFont load their
 * fixed asset directly on each call.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.brivera.fashion.AppResources.TextViewStyleables;

public class TypefaceApplier {

    public static void applyCustomFont(TextView customFontTextView, Context context, AttributeSet attrs) {
        // Skipped in the layout editor preview, where isInEditMode is true.
        if (customFontTextView.isInEditMode())
            return;

        TypedArray a = context.obtainStyledAttributes(attrs, TextViewStyleables.RATextView);
        // Index 0 of the styled array is read both as the name and as the style number.
        String fontName = a.getString(0);
        int style = a.getInt(0, 0);
        // Falls back to the platform textStyle attribute; for example, textStyle bold gives 1,
        // which resolveFont sends to the default regular file.
        if (style == 0 && attrs != null) {
            style = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        }
        Typeface customFont = resolveFont(context, fontName, style);
        customFontTextView.setTypeface(customFont);

        a.recycle();
    }

    private static Typeface resolveFont(Context context, String fontName, int style) {
        // Only 14, 15 and 16 pick distinct files; 16 and every other value give the regular font.
        switch (style) {
            case 14:
                return TypefaceCache.getTypeface("fonts/AvenirNextLTPro-Bold.otf", context);
            case 15:
                return TypefaceCache.getTypeface("fonts/AvenirNextLTPro-Demi.otf", context);
            case 16:
                return TypefaceCache.getTypeface("fonts/AvenirNextLTPro-Regular.otf", context);
            default:
                return TypefaceCache.getTypeface("fonts/AvenirNextLTPro-Regular.otf", context);
        }

    }

    public static void applyDemiFont(Context context, Object object) {
        // Loaded without the cache, so each call creates a new Typeface; objects that are not
        // TextViews are left untouched.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirNextLTPro-Demi.otf");
        if (object instanceof TextView) {
            ((TextView) object).setTypeface(typeFace);
        }
        if (object instanceof Button) {
            ((Button) object).setTypeface(typeFace);
        }
    }

    public static void applyRegularFont(Context context, Object object) {
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirNextLTPro-Regular.otf");
        if (object instanceof TextView) {
            ((TextView) object).setTypeface(typeFace);
        }
        if (object instanceof Button) {
            ((Button) object).setTypeface(typeFace);
        }
    }


}
