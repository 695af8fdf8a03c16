/*
 * A RATextView created only through the attribute-set constructor, so it gets the same custom-font
 * handling when inflated.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.util.AttributeSet;

public class ExclusiveView extends RATextView
{
    public  ExclusiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
