/*
 * Binds the add-card fragment's views by resource ID into the fragment's fields and routes clicks
 * on the month and year rows, the pay button and the close icon to the fragment's onViewClicked
 * handler. The constructor looks up every view in the given root, fails if one is absent or of the
 * wrong type, and keeps the six clickable views in its own fields. unbind may then run once: it
 * clears the fragment's view fields and detaches the click listeners, so the views no longer hold
 * the fragment.
 */
package com.brivera.fashion.ui.payment.bankoffer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Holds the bound fragment from construction until unbind; a null target means the bindings were
 * already cleared.
 */
public class AddNewCardFragment_ViewBinding implements Unbinder {
  private AddNewCardFragment target;

  /**
   * The six View fields keep the clickable views so unbind can remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View tvMonthView;

  private View llMonthView;

  private View tvYearView;

  private View llYearView;

  private View btnPayView;

  private View ivCloseView;

  /**
   * source must be the inflated layout root that contains every ID below. Each lookup throws
   * IllegalStateException naming the field when its view is missing, so a layout without tv_month,
   * for example, stops binding at that lookup.
   */
  public AddNewCardFragment_ViewBinding(final AddNewCardFragment target, View source) {
    this.target = target;

    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.llCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_card_info, "field 'llCardInfo'", LinearLayout.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", RATextView.class);
    target.ivCardType = Utils.findRequiredViewAsType(source, R.id.iv_card_type, "field 'ivCardType'", AppCompatImageView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", RATextView.class);
    View view;
    // A clickable view is first found as a plain View so that one reference can be cast into the
    // fragment field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", RATextView.class);
    tvMonthView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks. Every clickable view forwards to
    // the same onViewClicked and passes the tapped view, so one handler serves all six.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // viewLine is bound as a plain View with no cast, so any view type in the layout is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.ll_month, "field 'llMonth' and method 'onViewClicked'");
    target.llMonth = Utils.castView(view, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
    llMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", RATextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewYear = Utils.findRequiredView(source, R.id.view_year, "field 'viewYear'");
    view = Utils.findRequiredView(source, R.id.ll_year, "field 'llYear' and method 'onViewClicked'");
    target.llYear = Utils.castView(view, R.id.ll_year, "field 'llYear'", LinearLayout.class);
    llYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'etCardName'", EditText.class);
    // btnPay is declared as TextView, so the layout element must be a TextView or a subclass for
    // the cast to succeed.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", RATextView.class);
    target.tvErrorDate = Utils.findRequiredViewAsType(source, R.id.tv_error_date, "field 'tvErrorDate'", RATextView.class);
    target.tvErrorName = Utils.findRequiredViewAsType(source, R.id.tv_error_name, "field 'tvErrorName'", RATextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    target.add_card_root_layout = Utils.findRequiredViewAsType(source, R.id.add_card_root_layout, "field 'add_card_root_layout'", RelativeLayout.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind call throw
    // IllegalStateException instead of touching the views again.
    AddNewCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardNumber = null;
    target.llCardInfo = null;
    target.tvCardNumber = null;
    target.ivCardType = null;
    target.tvExpiryDate = null;
    target.tvMonth = null;
    target.viewLine = null;
    target.llMonth = null;
    target.tvYear = null;
    target.viewYear = null;
    target.llYear = null;
    target.etCardName = null;
    target.btnPay = null;
    target.tvErrorMsg = null;
    target.tvErrorDate = null;
    target.tvErrorName = null;
    target.ivClose = null;
    target.root_layout = null;
    target.add_card_root_layout = null;
    target.progressCircular = null;

    // Listeners are cleared after the fields because each anonymous listener captures target; if
    // they stayed set, the views would keep the fragment reachable.
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    llMonthView.setOnClickListener(null);
    llMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    llYearView.setOnClickListener(null);
    llYearView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
