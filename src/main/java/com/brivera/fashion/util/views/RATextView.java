/*
 * An AppCompatTextView that applies the app's custom font through TypefaceApplier in every
 * constructor. Subclasses such as ExclusiveView inherit this behavior.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RATextView extends AppCompatTextView {

    public RATextView(Context context) {
        super(context);

        // Created from code, this constructor has no attributes, so null is passed.
        TypefaceApplier.applyCustomFont(this, context, null);
    }

    public RATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceApplier.applyCustomFont(this, context, attrs);
    }

    public RATextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypefaceApplier.applyCustomFont(this, context, attrs);

    }
}
