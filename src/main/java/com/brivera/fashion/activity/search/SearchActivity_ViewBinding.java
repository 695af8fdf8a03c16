/*
 * Connects a SearchActivity to the views in its layout. The constructor looks up each required
 * view by resource id, casts it to its field's type, stores it in the activity, and wires
 * debounced click handlers from the back, clear-recent and clear-search views to activity methods.
 * unbind() undoes this by nulling the activity's view fields and detaching those three listeners.
 * Lookups throw if an id is absent, so the constructor must run after the activity's layout is in
 * place. unbind works once; a later call throws IllegalStateException.
 */
package com.brivera.fashion.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.FlowLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private SearchActivity target;

  /**
   * This field and the two below keep the clickable views so unbind can remove their listeners
   * after the activity's fields are cleared.
   */
  private View backView;

  private View clearRecentView;

  private View clearSearchView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so any view in the activity's window hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity activity, View source) {
    this.target = activity;
    activity.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup and the cast are split so the same View can be stored for later listener removal;
    // the description string names both the field and the handler method and is used in the error
    // message if the id is missing.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'searchClick'");
    activity.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    this.backView = view;
    // A debounced listener suppresses rapid repeat taps, so searchClick does not fire twice from
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // The tapped view is passed on, so searchClick can tell which view triggered it.
            activity.searchClick(v);
          }
        });
    activity.et_search_txt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'et_search_txt'", EditText.class);
    activity.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
    activity.ll_parent_layout = Utils.findRequiredViewAsType(source, R.id.ll_parent_layout, "field 'll_parent_layout'", LinearLayout.class);
    activity.tv_trending_search = Utils.findRequiredViewAsType(source, R.id.tv_trending_search, "field 'tv_trending_search'", TextView.class);
    activity.flow_layout_trending_search = Utils.findRequiredViewAsType(source, R.id.flow_layout_trending_search, "field 'flow_layout_trending_search'", FlowLayout.class);
    activity.tv_recent_search = Utils.findRequiredViewAsType(source, R.id.tv_recent_search, "field 'tv_recent_search'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_recent_search, "field 'tv_clear_recent_search' and method 'clearRecent'");
    activity.tv_clear_recent_search = Utils.castView(view, R.id.tv_clear_recent_search, "field 'tv_clear_recent_search'", TextView.class);
    this.clearRecentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // Unlike searchClick, clearRecent is called with no argument.
            activity.clearRecent();
          }
        });
    activity.recentSearchParent = Utils.findRequiredViewAsType(source, R.id.recentSearchParent, "field 'recentSearchParent'", RelativeLayout.class);
    activity.flow_layout_recent_search = Utils.findRequiredViewAsType(source, R.id.flow_layout_recent_search, "field 'flow_layout_recent_search'", FlowLayout.class);
    // The field clearBtn is bound to the resource id btn_clear, so the field name and the id
    // differ.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'clearBtn' and method 'clearSearch'");
    activity.clearBtn = Utils.castView(view, R.id.btn_clear, "field 'clearBtn'", ImageView.class);
    this.clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            activity.clearSearch();
          }
        });
    activity.id_ll_no_internet = Utils.findRequiredViewAsType(source, R.id.id_ll_no_internet, "field 'id_ll_no_internet'", RelativeLayout.class);
    activity.tv_retry_now = Utils.findRequiredViewAsType(source, R.id.tv_retry_now, "field 'tv_retry_now'", TextView.class);
    activity.search_scroll = Utils.findRequiredViewAsType(source, R.id.search_scroll, "field 'search_scroll'", NestedScrollView.class);
    activity.btn_voice_input = Utils.findRequiredViewAsType(source, R.id.btn_voice_input, "field 'btn_voice_input'", ImageView.class);
    // imgInternet is filled from the id iv_no_internet, not from an id matching its name.
    activity.imgInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'imgInternet'", ImageView.class);
    activity.similarRecycler = Utils.findRequiredViewAsType(source, R.id.similarRecycler, "field 'similarRecycler'", RecyclerView.class);
    activity.similarRecyclerRecent = Utils.findRequiredViewAsType(source, R.id.similarRecyclerRecent, "field 'similarRecyclerRecent'", RecyclerView.class);
    activity.titleRecentView = Utils.findRequiredViewAsType(source, R.id.titleRecentView, "field 'titleRecentView'", TextView.class);
    activity.recent_wishlist_layout = Utils.findRequiredViewAsType(source, R.id.recent_wishlist_layout, "field 'recent_wishlist_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so target can be cleared first while the fields are still nulled through
    // the local.
    SearchActivity searchActivity = this.target;
    if (searchActivity != null) {
      this.target = null;
      searchActivity.coordinatorLayout = null;
      searchActivity.toolbar = null;
      searchActivity.iv_back = null;
      searchActivity.et_search_txt = null;
      searchActivity.pb = null;
      searchActivity.ll_parent_layout = null;
      searchActivity.tv_trending_search = null;
      searchActivity.flow_layout_trending_search = null;
      searchActivity.tv_recent_search = null;
      searchActivity.tv_clear_recent_search = null;
      searchActivity.recentSearchParent = null;
      searchActivity.flow_layout_recent_search = null;
      searchActivity.clearBtn = null;
      searchActivity.id_ll_no_internet = null;
      searchActivity.tv_retry_now = null;
      searchActivity.search_scroll = null;
      searchActivity.btn_voice_input = null;
      searchActivity.imgInternet = null;
      searchActivity.similarRecycler = null;
      searchActivity.similarRecyclerRecent = null;
      searchActivity.titleRecentView = null;
      searchActivity.recent_wishlist_layout = null;
      // Removing the listeners matters because each anonymous listener holds a reference to the
      // activity.
      this.backView.setOnClickListener(null);
      this.backView = null;
      this.clearRecentView.setOnClickListener(null);
      this.clearRecentView = null;
      this.clearSearchView.setOnClickListener(null);
      this.clearSearchView = null;
      return;
    }
    // Reached only after an earlier unbind has already set target to null.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
