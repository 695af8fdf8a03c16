/*
 * Binds the address-list screen's views into an AddressListActivity with ButterKnife and routes
 * three clicks to its onViewClicked. The constructor looks up the recycler view, the no-internet
 * and empty-list panels, the toolbar parts and the add button by id under a source view, then
 * fills the activity's fields. The retry text, the add-address button and the drawer icon each get
 * a debouncing listener that calls the same activity method. unbind clears the fields and the
 * listeners and can run only once.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class AddressListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private AddressListActivity target;

  /**
   * The three clickable views are held here as well as in the activity, so their listeners can
   * still be removed after unbind nulls the activity's fields.
   */
  private View viewTvRetryNow;

  private View viewBtnAddAddress;

  private View viewIvDrawer;

  /**
   * Looks up views under the window's decor view, which requires the activity's content view to be
   * set before this call.
   */
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the id is missing or is not a
    // RecyclerView; the same holds for every required lookup below.
    target.addressListRecyclerView =Utils.findRequiredViewAsType(source, R.id.addressListRecyclerView, "field 'addressListRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_retry_now, "field 'tvRetryNow' and method 'onViewClicked'");
    target.tvRetryNow =Utils.castView(view, R.id.tv_retry_now, "field 'tvRetryNow'", RATextView.class);
    viewTvRetryNow = view;
    // The retry action goes to the same onViewClicked as the add button and the drawer icon, so
    // that method must branch on the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.idLlNoInternet =Utils.findRequiredViewAsType(source, R.id.id_ll_no_internet, "field 'idLlNoInternet'", RelativeLayout.class);
    target.imgEmptyAddress =Utils.findRequiredViewAsType(source, R.id.img_empty_address, "field 'imgEmptyAddress'", ImageView.class);
    target.idTvNoAddress =Utils.findRequiredViewAsType(source, R.id.id_tv_no_address, "field 'idTvNoAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAddAddress, "field 'btnAddAddress' and method 'onViewClicked'");
    target.btnAddAddress =Utils.castView(view, R.id.btnAddAddress, "field 'btnAddAddress'", Button.class);
    viewBtnAddAddress = view;
    // The debouncing listener suppresses a quick second tap, which keeps a double tap from being
    // handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.addButtonLayout =Utils.findRequiredViewAsType(source, R.id.addButtonLayout, "field 'addButtonLayout'", RelativeLayout.class);
    target.idLlEmptyLayout =Utils.findRequiredViewAsType(source, R.id.id_ll_empty_layout, "field 'idLlEmptyLayout'", LinearLayout.class);
    target.activityWishlist =Utils.findRequiredViewAsType(source, R.id.activity_wishlist, "field 'activityWishlist'", RelativeLayout.class);
    target.imgInternet =Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'imgInternet'", ImageView.class);
    target.toolbar =Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInternet =Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'textInternet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'ivDrawer' and method 'onViewClicked'");
    target.ivDrawer =Utils.castView(view, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
    viewIvDrawer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.tvTitle =Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
  }

  
  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    // The target is checked and nulled before anything is cleared, so a repeated call throws at
    // once and leaves no partly cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressListRecyclerView = null;
    target.tvRetryNow = null;
    target.idLlNoInternet = null;
    target.imgEmptyAddress = null;
    target.idTvNoAddress = null;
    target.btnAddAddress = null;
    target.addButtonLayout = null;
    target.idLlEmptyLayout = null;
    target.activityWishlist = null;
    target.imgInternet = null;
    target.toolbar = null;
    target.textInternet = null;
    target.ivDrawer = null;
    target.tvTitle = null;

    // Removes the listeners, each of which captures the activity, so the views no longer keep a
    // reference to it.
    viewTvRetryNow.setOnClickListener(null);
    viewTvRetryNow = null;
    viewBtnAddAddress.setOnClickListener(null);
    viewBtnAddAddress = null;
    viewIvDrawer.setOnClickListener(null);
    viewIvDrawer = null;
  }
}
