/*
 * Holds a spacer item: the constructor looks up linear_space and bind has an empty body, so the
 * spacer's look comes entirely from its layout resource.
 */
package com.brivera.fashion.adapter.ViewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.model.homewidget.Widget;

public class SpaceWidgetViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout linearSpace;

    public SpaceWidgetViewHolder(final View view) {
        super(view);
        this.linearSpace = (LinearLayout) view.findViewById(R.id.linear_space);
    }

    public void bind(final Activity activity, final Widget widget) {

    }
}
