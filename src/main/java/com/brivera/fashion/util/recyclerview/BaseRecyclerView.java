/*
 * A RecyclerView that also carries the home Widget it displays. GalleryRecyclerView extends it,
 * and its adapter reads the widget from here to size cells and handle taps.
 */
package com.brivera.fashion.util.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.model.homewidget.Widget;

public class BaseRecyclerView extends RecyclerView {

    /**
     * Null until assigned from outside; code reading it must allow for null.
     */
    public Widget widget;


    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener listener) {
        super.setOnScrollChangeListener(listener);
    }
}
