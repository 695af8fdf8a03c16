/*
 * Binds the fragment's annotated view fields by looking up each id in the inflated view and
 * casting the view to the declared type, then clears them all again on unbind.
 * findRequiredViewAsType fails when an id is missing or the view has another type, naming the
 * field in its message. The target reference is held only between binding and unbinding, so unbind
 * can succeed only once.
 */
package com.brivera.fashion.ui.emptysearch;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.FlowLayout;

public class EmptySearchFragment_ViewBinding implements Unbinder {
    private EmptySearchFragment target;

    /**
     * All ten fields are set before the constructor returns, so every bound view is ready as soon
     * as ButterKnife.bind hands back this Unbinder.
     */
    public EmptySearchFragment_ViewBinding(EmptySearchFragment target, View source) {
        this.target = target;

        target.similarRecycler = Utils.findRequiredViewAsType(source, R.id.similarRecycler, "field 'similarRecycler'", RecyclerView.class);
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", TextView.class);
        target.similarRecyclerRecent = Utils.findRequiredViewAsType(source, R.id.similarRecyclerRecent, "field 'similarRecyclerRecent'", RecyclerView.class);
        target.titleRecentView = Utils.findRequiredViewAsType(source, R.id.titleRecentView, "field 'titleRecentView'", TextView.class);
        target.tv_trending_search = Utils.findRequiredViewAsType(source, R.id.tv_trending_search, "field 'tv_trending_search'", TextView.class);
        target.flow_layout_trending_search = Utils.findRequiredViewAsType(source, R.id.flow_layout_trending_search, "field 'flow_layout_trending_search'", FlowLayout.class);
        target.flow_layout_recent_search = Utils.findRequiredViewAsType(source, R.id.flow_layout_recent_search, "field 'flow_layout_recent_search'", FlowLayout.class);
        target.tv_recent_search = Utils.findRequiredViewAsType(source, R.id.tv_recent_search, "field 'tv_recent_search'", TextView.class);
        target.recentSearchParent = Utils.findRequiredViewAsType(source, R.id.recentSearchParent, "field 'recentSearchParent'", RelativeLayout.class);
        target.recent_wishlist_layout = Utils.findRequiredViewAsType(source, R.id.recent_wishlist_layout, "field 'recent_wishlist_layout'", RelativeLayout.class);
    }

    /**
     * Nulling target first makes a second call throw IllegalStateException. The fragment's fields
     * are then set to null so that destroyed views are no longer reachable through it.
     */
    @Override
    public void unbind() {
        EmptySearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.similarRecycler = null;
        target.titleview = null;
        target.similarRecyclerRecent = null;
        target.titleRecentView = null;
        target.tv_trending_search = null;
        target.flow_layout_trending_search = null;
        target.flow_layout_recent_search = null;
        target.tv_recent_search = null;
        target.recentSearchParent = null;
        target.recent_wishlist_layout = null;
    }
}
