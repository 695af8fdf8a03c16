/*
 * Connects a FeedBottomSheetFragment to views in its layout in ButterKnife's binding style. The
 * constructor looks up each required view in source, assigns it to the fragment's fields, and
 * wires the back icon to closeClick. unbind clears those fields and the listener, and it may run
 * only once per binding.
 */
package com.brivera.fashion.activity.listing;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;

public class FeedBottomSheetFragment_ViewBinding implements Unbinder {
  private FeedBottomSheetFragment fragment;

  /**
   * Kept so that unbind can remove the click listener from the back icon.
   */
  private View ivBackView;

  public FeedBottomSheetFragment_ViewBinding(final FeedBottomSheetFragment target, View source) {
    fragment = target;

    target.mEdit_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEdit_name'", EditText.class);
    target.til_name = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'til_name'", TextInputLayout.class);
    target.card_create = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'card_create'", Button.class);
    target.idCardCreate = Utils.findRequiredViewAsType(source, R.id.id_card_create, "field 'idCardCreate'", CardView.class);
    View view;
    // findRequiredView throws if the id is missing, using the description text in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'closeClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so closeClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBottomSheetFragment target = fragment;
    // A second call finds fragment already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mEdit_name = null;
    target.til_name = null;
    target.card_create = null;
    target.idCardCreate = null;
    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
