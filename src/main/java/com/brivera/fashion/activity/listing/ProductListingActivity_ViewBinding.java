/*
 * Finds each view of the product listing screen inside a root view, stores it in the matching
 * field of ProductListingActivity, and attaches click listeners to 17 views. Fifteen of those
 * listeners forward the clicked view to productListClick, the drawer icon goes to homeClick, and
 * the menu layout goes to onViewClicked. The constructor lets BaseDrawerActivity_ViewBinding bind
 * its own views first, then binds this screen's views. unbind undoes the work in the reverse
 * direction: it clears the activity fields, detaches every listener and then calls the parent's
 * unbind. One binding supports exactly one unbind.
 */
package com.brivera.fashion.activity.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity_ViewBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Keeps its own reference to each view that received a listener, because several of those views
 * are never stored on the activity and unbind must still reach them.
 */
public class ProductListingActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Stays non-null from construction until unbind, and unbind uses null here to detect a second
   * call.
   */
  private ProductListingActivity target;

  /**
   * Each of these View fields holds the same view that got a DebouncingOnClickListener in the
   * constructor, so unbind can set that view's listener back to null.
   */
  private View drawerClick;
  private View topFilter1Click;
  private View topFilter2Click;
  private View linearFilter2Click;
  private View linearFilter1Click;
  private View retryNowClick;
  private View continueShoppingClick;
  private View relFilterClick;
  private View relSortClick;
  private View menuLayoutClick;
  private View feedClick;
  private View gridClick;
  private View grid1Click;
  private View filterClick;
  private View filter1Click;
  private View sort1Click;
  private View sortClick;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * otherwise the first required view is missing and the lookup throws.
   */
  public ProductListingActivity_ViewBinding(ProductListingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductListingActivity_ViewBinding(final ProductListingActivity target, View source) {
    // The parent binding runs before any lookup here, so base drawer fields are filled first.
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Holds each clickable view briefly: the view is found, cast into its activity field if it has
    // one, remembered in a *Click field, and given a listener.
    View view;
    // Utils.findRequiredView throws IllegalStateException when the id is absent from source, and
    // the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'iv_drawer' and method 'homeClick'");
    // castView throws if the found view is not an ImageView, so a layout change that swaps the
    // widget type fails here at bind time rather than later.
    target.iv_drawer = Utils.castView(view, R.id.iv_drawer, "field 'iv_drawer'", ImageView.class);
    drawerClick = view;
    // Butter Knife's DebouncingOnClickListener drops a further click that arrives before the first
    // one has been handled, so a quick double tap calls homeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_product = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tv_product'", TextView.class);
    target.imgGridFooter = Utils.findRequiredViewAsType(source, R.id.iv_grid_footer, "field 'imgGridFooter'", ImageView.class);
    target.showing_result = Utils.findRequiredViewAsType(source, R.id.showing_result, "field 'showing_result'", TextView.class);
    // topFilter1 is both stored on the activity and routed to productListClick; the handler
    // receives the clicked view p0 and uses it to tell the many sources apart.
    view = Utils.findRequiredView(source, R.id.top_filter_1, "field 'topFilter1' and method 'productListClick'");
    target.topFilter1 = Utils.castView(view, R.id.top_filter_1, "field 'topFilter1'", TextView.class);
    topFilter1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_filter_2, "field 'topFilter2' and method 'productListClick'");
    target.topFilter2 = Utils.castView(view, R.id.top_filter_2, "field 'topFilter2'", TextView.class);
    topFilter2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    // appliedFilter2 gets no listener; only the surrounding linear_filter_2 container, bound next,
    // reacts to taps.
    target.appliedFilter2 = Utils.findRequiredViewAsType(source, R.id.applied_filter_2, "field 'appliedFilter2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_filter_2, "field 'linear_filter_2' and method 'productListClick'");
    target.linear_filter_2 = Utils.castView(view, R.id.linear_filter_2, "field 'linear_filter_2'", LinearLayout.class);
    linearFilter2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    target.appliedFilter1 = Utils.findRequiredViewAsType(source, R.id.applied_filter_1, "field 'appliedFilter1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_filter_1, "field 'linear_filter_1' and method 'productListClick'");
    target.linear_filter_1 = Utils.castView(view, R.id.linear_filter_1, "field 'linear_filter_1'", LinearLayout.class);
    linearFilter1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    target.textFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'textFilter'", TextView.class);
    target.textSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'textSort'", TextView.class);
    target.did_you_mean = Utils.findRequiredViewAsType(source, R.id.did_you_mean, "field 'did_you_mean'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
    target.iv_no_internet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'iv_no_internet'", ImageView.class);
    target.no_internet_layout = Utils.findRequiredViewAsType(source, R.id.no_internet_layout, "field 'no_internet_layout'", RelativeLayout.class);
    target.tv_no_internet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tv_no_internet'", TextView.class);
    // The retry button shares productListClick with the filter and sort controls, so that
    // handler's branch for this view must remain.
    view = Utils.findRequiredView(source, R.id.tv_retry_now, "field 'tv_retry_now' and method 'productListClick'");
    target.tv_retry_now = Utils.castView(view, R.id.tv_retry_now, "field 'tv_retry_now'", TextView.class);
    retryNowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    target.id_tv_no_item = Utils.findRequiredViewAsType(source, R.id.id_tv_no_item, "field 'id_tv_no_item'", TextView.class);
    target.iv_no_product = Utils.findRequiredViewAsType(source, R.id.iv_no_product, "field 'iv_no_product'", ImageView.class);
    target.iv_no_serach_product = Utils.findRequiredViewAsType(source, R.id.iv_no_search_product, "field 'iv_no_serach_product'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.continue_shopping, "field 'continue_shopping' and method 'productListClick'");
    target.continue_shopping = Utils.castView(view, R.id.continue_shopping, "field 'continue_shopping'", TextView.class);
    continueShoppingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    target.pb_bottom = Utils.findRequiredViewAsType(source, R.id.pb_bottom, "field 'pb_bottom'", MaterialProgressBar.class);
    target.cv_category = Utils.findRequiredViewAsType(source, R.id.cv_category, "field 'cv_category'", LinearLayout.class);
    target.custom_toast_layout = Utils.findRequiredViewAsType(source, R.id.custom_toast_layout, "field 'custom_toast_layout'", LinearLayout.class);
    target.tv_toast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tv_toast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_filter, "field 'relFilter' and method 'productListClick'");
    target.relFilter = Utils.castView(view, R.id.rel_filter, "field 'relFilter'", RelativeLayout.class);
    relFilterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_sort, "field 'relSort' and method 'productListClick'");
    target.relSort = Utils.castView(view, R.id.rel_sort, "field 'relSort'", RelativeLayout.class);
    relSortClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.img_filter, "field 'imgFilter'", ImageView.class);
    target.imgSort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSort'", ImageView.class);
    target.filterCount = Utils.findRequiredViewAsType(source, R.id.tv_bottom_filter_text, "field 'filterCount'", TextView.class);
    target.menuLayout1 = Utils.findRequiredViewAsType(source, R.id.menu_layout_1, "field 'menuLayout1'", RelativeLayout.class);
    // menuLayout calls onViewClicked with no argument, so that handler cannot tell which view
    // fired; any new view routed to it is indistinguishable.
    view = Utils.findRequiredView(source, R.id.menu_layout, "field 'menuLayout' and method 'onViewClicked'");
    target.menuLayout = Utils.castView(view, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    menuLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.linearGridFooter = Utils.findRequiredViewAsType(source, R.id.linear_grid_footer, "field 'linearGridFooter'", LinearLayout.class);
    // iv_feed and the six lookups after it are bound only for clicks, with no activity field, so
    // feedClick through sortClick are their only references.
    view = Utils.findRequiredView(source, R.id.iv_feed, "method 'productListClick'");
    feedClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_grid, "method 'productListClick'");
    gridClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_grid_1, "method 'productListClick'");
    grid1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'productListClick'");
    filterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter_1, "method 'productListClick'");
    filter1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_1, "method 'productListClick'");
    sort1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort, "method 'productListClick'");
    sortClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productListClick(p0);
      }
    });
  }

  /**
   * Calling this a second time throws IllegalStateException, because target is already null.
   */
  @Override
  public void unbind() {
    // target is copied to a local and the field nulled before anything else is cleared, so the
    // null check above also guards against a repeated call.
    ProductListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity release its view hierarchy once the screen is
    // torn down.
    target.toolbar = null;
    target.iv_drawer = null;
    target.tv_title = null;
    target.tv_product = null;
    target.imgGridFooter = null;
    target.showing_result = null;
    target.topFilter1 = null;
    target.topFilter2 = null;
    target.appliedFilter2 = null;
    target.linear_filter_2 = null;
    target.appliedFilter1 = null;
    target.linear_filter_1 = null;
    target.textFilter = null;
    target.textSort = null;
    target.did_you_mean = null;
    target.recycler_view = null;
    target.pb = null;
    target.iv_no_internet = null;
    target.no_internet_layout = null;
    target.tv_no_internet = null;
    target.tv_retry_now = null;
    target.id_tv_no_item = null;
    target.iv_no_product = null;
    target.iv_no_serach_product = null;
    target.continue_shopping = null;
    target.pb_bottom = null;
    target.cv_category = null;
    target.custom_toast_layout = null;
    target.tv_toast = null;
    target.relFilter = null;
    target.relSort = null;
    target.imgFilter = null;
    target.imgSort = null;
    target.filterCount = null;
    target.menuLayout1 = null;
    target.menuLayout = null;
    target.coordinatorLayout = null;
    target.linearGridFooter = null;

    // The anonymous listeners capture target, so removing them from the views breaks that
    // reference; nulling the field also releases the view itself.
    drawerClick.setOnClickListener(null);
    drawerClick = null;
    topFilter1Click.setOnClickListener(null);
    topFilter1Click = null;
    topFilter2Click.setOnClickListener(null);
    topFilter2Click = null;
    linearFilter2Click.setOnClickListener(null);
    linearFilter2Click = null;
    linearFilter1Click.setOnClickListener(null);
    linearFilter1Click = null;
    retryNowClick.setOnClickListener(null);
    retryNowClick = null;
    continueShoppingClick.setOnClickListener(null);
    continueShoppingClick = null;
    relFilterClick.setOnClickListener(null);
    relFilterClick = null;
    relSortClick.setOnClickListener(null);
    relSortClick = null;
    menuLayoutClick.setOnClickListener(null);
    menuLayoutClick = null;
    feedClick.setOnClickListener(null);
    feedClick = null;
    gridClick.setOnClickListener(null);
    gridClick = null;
    grid1Click.setOnClickListener(null);
    grid1Click = null;
    filterClick.setOnClickListener(null);
    filterClick = null;
    filter1Click.setOnClickListener(null);
    filter1Click = null;
    sort1Click.setOnClickListener(null);
    sort1Click = null;
    sortClick.setOnClickListener(null);
    sortClick = null;

    // The parent unbinds last, the reverse of the constructor, where the parent bound first.
    super.unbind();
  }
}
