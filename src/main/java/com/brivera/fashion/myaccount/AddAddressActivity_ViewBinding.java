/*
 * Binds the add-address screen's views into an AddAddressActivity and wires its clicks, using
 * ButterKnife's binding helpers. The constructor looks up each view by id from a root view, stores
 * it in the activity's fields, and sends clicks on the drawer icon, the add-address text and the
 * cancel text to the activity's single onViewClicked method. unbind reverses this by nulling those
 * fields and removing the click listeners. The constructor must run after the activity's layout is
 * in place, and unbind may be called only once per binding.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class AddAddressActivity_ViewBinding implements Unbinder {

    /**
     * The activity being filled in. unbind sets it to null, and a later unbind call uses that null
     * to detect that the bindings are already cleared.
     */
    private AddAddressActivity target;

    /**
     * The clickable views are also kept here, apart from the activity's fields, so unbind can
     * still reach them to remove their listeners after it has nulled those fields.
     */
    private View viewIvDrawer;

    private View viewAddAddress;

    private View viewTxtCancel;

    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set or
     * the required lookups below will throw.
     */
    public AddAddressActivity_ViewBinding(AddAddressActivity addAddressActivity) {
        this(addAddressActivity, addAddressActivity.getWindow().getDecorView());
    }

    public AddAddressActivity_ViewBinding(final AddAddressActivity addAddressActivity, View view) {
      this.target = addAddressActivity;
        // findRequiredView throws an IllegalStateException naming this description when the id is
        // absent, and castView then fails the same way if the view is not an ImageView.
        View drawerView = Utils.findRequiredView(view, R.id.iv_drawer, "field 'ivDrawer' and method 'onViewClicked'");
      addAddressActivity.ivDrawer = Utils.castView(drawerView, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
      this.viewIvDrawer = drawerView;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked only once.
        drawerView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            addAddressActivity.onViewClicked(view);
                }
            });
      // Every lookup from here fails fast, naming the quoted field, if the layout lacks the id or
      // holds a view of another type.
      addAddressActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", RATextView.class);
      addAddressActivity.idTilState = Utils.findRequiredViewAsType(view, R.id.id_til_state, "field 'idTilState'", TextInputLayout.class);
      addAddressActivity.activityEditProfile = Utils.findRequiredViewAsType(view, R.id.activity_edit_profile, "field 'activityEditProfile'", RelativeLayout.class);
      addAddressActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      addAddressActivity.id_et_name = Utils.findRequiredViewAsType(view, R.id.id_et_name, "field 'id_et_name'", EditText.class);
      addAddressActivity.id_et_pincode = Utils.findRequiredViewAsType(view, R.id.id_et_pincode, "field 'id_et_pincode'", EditText.class);
      addAddressActivity.id_et_city = Utils.findRequiredViewAsType(view, R.id.id_et_city, "field 'id_et_city'", EditText.class);
      addAddressActivity.id_et_state = Utils.findRequiredViewAsType(view, R.id.id_et_state, "field 'id_et_state'", EditText.class);
      addAddressActivity.id_et_address = Utils.findRequiredViewAsType(view, R.id.id_et_address, "field 'id_et_address'", EditText.class);
      addAddressActivity.id_et_email = Utils.findRequiredViewAsType(view, R.id.id_et_email, "field 'id_et_email'", EditText.class);
      addAddressActivity.id_et_mobile = Utils.findRequiredViewAsType(view, R.id.id_et_mobile, "field 'id_et_mobile'", EditText.class);
        // This view shares onViewClicked with the drawer icon and the cancel text, so that method
        // has to tell them apart by the view it receives.
        View addAddressView = Utils.findRequiredView(view, R.id.addAddress, "field 'addAddress' and method 'onViewClicked'");
      addAddressActivity.addAddress = Utils.castView(addAddressView, R.id.addAddress, "field 'addAddress'", TextView.class);
      this.viewAddAddress = addAddressView;
        addAddressView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            addAddressActivity.onViewClicked(view);
                }
            });
      addAddressActivity.id_til_name = Utils.findRequiredViewAsType(view, R.id.id_til_name, "field 'id_til_name'", TextInputLayout.class);
      addAddressActivity.id_til_pincode = Utils.findRequiredViewAsType(view, R.id.id_til_pincode, "field 'id_til_pincode'", TextInputLayout.class);
      addAddressActivity.id_til_city = Utils.findRequiredViewAsType(view, R.id.id_til_city, "field 'id_til_city'", TextInputLayout.class);
      addAddressActivity.id_til_address = Utils.findRequiredViewAsType(view, R.id.id_til_address, "field 'id_til_address'", TextInputLayout.class);
      addAddressActivity.id_til_email = Utils.findRequiredViewAsType(view, R.id.id_til_email, "field 'id_til_email'", TextInputLayout.class);
      addAddressActivity.id_til_mobile = Utils.findRequiredViewAsType(view, R.id.id_til_mobile, "field 'id_til_mobile'", TextInputLayout.class);
      addAddressActivity.chkIsDefault = Utils.findRequiredViewAsType(view, R.id.chkIsDefault, "field 'chkIsDefault'", CheckBox.class);
        // The layout id is tvCancelButton while the field is txtCancel; the description string
        // names the field so that a lookup failure points at the right member.
        View cancelView = Utils.findRequiredView(view, R.id.tvCancelButton, "field 'txtCancel' and method 'onViewClicked'");
      addAddressActivity.txtCancel = Utils.castView(cancelView, R.id.tvCancelButton, "field 'txtCancel'", TextView.class);
      this.viewTxtCancel = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            addAddressActivity.onViewClicked(view);
                }
            });
        }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled first, so a second unbind finds
        // null and throws instead of clearing views twice.
        AddAddressActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.ivDrawer = null;
            target.tvTitle = null;
            target.idTilState = null;
            target.activityEditProfile = null;
            target.toolbar = null;
            target.id_et_name = null;
            target.id_et_pincode = null;
            target.id_et_city = null;
            target.id_et_state = null;
            target.id_et_address = null;
            target.id_et_email = null;
            target.id_et_mobile = null;
            target.addAddress = null;
            target.id_til_name = null;
            target.id_til_pincode = null;
            target.id_til_city = null;
            target.id_til_address = null;
            target.id_til_email = null;
            target.id_til_mobile = null;
            target.chkIsDefault = null;
            target.txtCancel = null;
          // Each anonymous listener holds the activity, so removing the listeners stops the views
          // from keeping that activity reachable once it is unbound.
          this.viewIvDrawer.setOnClickListener(null);
          this.viewIvDrawer = null;
          this.viewAddAddress.setOnClickListener(null);
          this.viewAddAddress = null;
          this.viewTxtCancel.setOnClickListener(null);
          this.viewTxtCancel = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
