/*
 * A ScrollView that passes scroll-position changes and over-scroll events to one optional
 * listener. It always lets the superclass handle each event first. The listener is replaced
 * through the setter and may be null.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RAScrollView extends ScrollView {

    private OnScrollChangedListener scrollViewListener;

    public interface OnScrollChangedListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
        /**
         * Receives only whether the vertical scroll was clamped at a bound. The position and
         * horizontal flag are not passed on.
         */
        void onOverScrolled(boolean clampedY);
    }

    public OnScrollChangedListener getScrollViewListener() {
        return scrollViewListener;
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public RAScrollView(Context context) {
        super(context);
    }

    public RAScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RAScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, the scroll change is only handled by ScrollView.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        if (scrollViewListener != null) {
            // This call is made after ScrollView has applied the over-scroll.
            scrollViewListener.onOverScrolled(clampedY);
        }
    }
}
