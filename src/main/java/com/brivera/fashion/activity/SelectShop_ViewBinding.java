/*
 * Binds SelectShop's two shop panels and the men's image by id, and routes clicks on both panels
 * to submit through a debouncing listener. Each panel view is also kept in a field of its own, so
 * unbind can detach the click listeners after clearing the activity's fields. Construction throws
 * if a required view is absent or has another type.
 */
package com.brivera.fashion.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class SelectShop_ViewBinding implements Unbinder {
  private SelectShop target;

  private View menShopClickView;
  private View womenShopClickView;

  public SelectShop_ViewBinding(SelectShop target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectShop_ViewBinding(final SelectShop target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps because the same view is both assigned to the
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.rl_men_shop, "field 'id_rl_men_shop' and method 'submit'");
    target.id_rl_men_shop = Utils.castView(view, R.id.rl_men_shop, "field 'id_rl_men_shop'", RelativeLayout.class);
    menShopClickView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a rapid double tap does not run submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit(clicked);
      }
    });
    target.imgMen = Utils.findRequiredViewAsType(source, R.id.img_men, "field 'imgMen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_women_shop, "field 'id_rl_women_shop' and method 'submit'");
    target.id_rl_women_shop = Utils.castView(view, R.id.rl_women_shop, "field 'id_rl_women_shop'", RelativeLayout.class);
    womenShopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelectShop target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rl_men_shop = null;
    target.imgMen = null;
    target.id_rl_women_shop = null;

    // Removing the listeners stops the kept views from holding anonymous classes that reference
    // the activity.
    menShopClickView.setOnClickListener(null);
    menShopClickView = null;
    womenShopClickView.setOnClickListener(null);
    womenShopClickView = null;
  }
}
