/*
 * An AppCompatEditText that applies the app's custom font through TypefaceApplier after each
 * constructor's superclass call. The code-only constructor passes null attributes.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class RAEditText extends AppCompatEditText {

    /**
     * The constructor's context is kept in a package-visible field.
     */
    Context context;
    public RAEditText(Context context) {
        super(context);
        this.context = context;
        TypefaceApplier.applyCustomFont(this, context, null);

    }

    public RAEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypefaceApplier.applyCustomFont(this, context, attrs);
    }

    public RAEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypefaceApplier.applyCustomFont(this, context, attrs);
    }
}
