/*
 * Wires the FilterCategory screen to its layout: the constructor looks up each required view under
 * a root view and stores it in the screen's field. It attaches click handlers that all forward the
 * tapped view to filterClick. Views that carry a handler are also kept in private fields, so
 * unbind can detach those handlers later. unbind runs at most once, after the constructor, and
 * leaves the screen's view fields null, so the screen must not use them after that.
 */
package com.brivera.fashion.activity.listing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The target is held until unbind; a null target marks the bindings as cleared.
 */
public class FilterCategory_ViewBinding implements Unbinder {
  private FilterCategory target;

  /**
   * Kept only so unbind can remove its click listener; the five View fields below serve the same
   * purpose.
   */
  private View ivCloseView;

  private View relClearView;

  private View relApplyView;

  private View tvApply1View;

  private View tvClear1View;

  private View tvFeedView;

  /**
   * Uses the activity window's decor view as the search root, so a matching id anywhere in the
   * window's view hierarchy is found.
   */
  public FilterCategory_ViewBinding(FilterCategory target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, quoting the description string, when the id is
   * missing under source or the view has another type. A layout that lacks any of these ids
   * therefore fails here, not later with a NullPointerException.
   */
  public FilterCategory_ViewBinding(final FilterCategory target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // iv_close needs both a field and a click handler, so it is found once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'filterClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    // ButterKnife's debouncing listener ignores further clicks until the re-enable posted by the
    // first click has run. So a quick double tap calls filterClick once, and taps on other
    // debounced views in that window are dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick(p0);
      }
    });
    target.tv_filter_text = Utils.findRequiredViewAsType(source, R.id.tv_filter_text, "field 'tv_filter_text'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
    target.lv_filter = Utils.findRequiredViewAsType(source, R.id.lv_filter, "field 'lv_filter'", ListView.class);
    target.rv_filter_data = Utils.findRequiredViewAsType(source, R.id.rv_filter_data, "field 'rv_filter_data'", RecyclerView.class);
    target.et_search_brand = Utils.findRequiredViewAsType(source, R.id.et_search_brand, "field 'et_search_brand'", EditText.class);
    target.tv_category_notice = Utils.findRequiredViewAsType(source, R.id.tv_category_notice, "field 'tv_category_notice'", TextView.class);
    target.imgFeed = Utils.findRequiredViewAsType(source, R.id.img_feed, "field 'imgFeed'", ImageView.class);
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.img_filter, "field 'imgFilter'", ImageView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", RATextView.class);
    target.llFilterContent = Utils.findRequiredViewAsType(source, R.id.ll_filter_content, "field 'llFilterContent'", LinearLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", RATextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_clear, "field 'relClear' and method 'filterClick'");
    target.relClear = Utils.castView(view, R.id.rel_clear, "field 'relClear'", RelativeLayout.class);
    relClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick(p0);
      }
    });
    target.textClear = Utils.findRequiredViewAsType(source, R.id.text_clear, "field 'textClear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_apply, "field 'relApply' and method 'filterClick'");
    target.relApply = Utils.castView(view, R.id.rel_apply, "field 'relApply'", RelativeLayout.class);
    relApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick(p0);
      }
    });
    target.textApply = Utils.findRequiredViewAsType(source, R.id.text_apply, "field 'textApply'", TextView.class);
    // tv_apply_1 has no field on the screen and is bound only for its click; filterClick receives
    // whichever view was tapped, the same as for rel_apply.
    view = Utils.findRequiredView(source, R.id.tv_apply_1, "method 'filterClick'");
    tvApply1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_1, "method 'filterClick'");
    tvClear1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick(p0);
      }
    });
    // tv_feed is the sixth view routed to filterClick, so one method handles close, clear, apply
    // and feed taps.
    view = Utils.findRequiredView(source, R.id.tv_feed, "method 'filterClick'");
    tvFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so a second call sees null and
    // throws; unbinding is a one-shot step.
    FilterCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_close = null;
    target.tv_filter_text = null;
    target.pb = null;
    target.lv_filter = null;
    target.rv_filter_data = null;
    target.et_search_brand = null;
    target.tv_category_notice = null;
    target.imgFeed = null;
    target.imgFilter = null;
    target.tvCollection = null;
    target.llFilterContent = null;
    target.tvTittle = null;
    target.rl_search = null;
    target.iv_search = null;
    target.relClear = null;
    target.textClear = null;
    target.relApply = null;
    target.textApply = null;

    // Removing the listeners drops the anonymous handlers, which capture the screen, so these
    // views no longer reference it through them.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    relClearView.setOnClickListener(null);
    relClearView = null;
    relApplyView.setOnClickListener(null);
    relApplyView = null;
    tvApply1View.setOnClickListener(null);
    tvApply1View = null;
    tvClear1View.setOnClickListener(null);
    tvClear1View = null;
    tvFeedView.setOnClickListener(null);
    tvFeedView = null;
  }
}
