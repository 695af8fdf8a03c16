/*
 * Shows a refund breakdown for an order from a CartItemTotalBean passed in the fragment arguments.
 * newInstance packs the bean, onCreateView binds the views with ButterKnife, and onActivityCreated
 * reads the bean back and fills the rows through populateViews and updateShippingViews. Each
 * amount row is hidden, shown, or shown as a zero value depending on its amount. Tapping the
 * shipping info icon opens a popup whose HTML text comes from preferences that
 * VolleyManager.saveConfig stored, with links that open in the in-app web view.
 */
package com.brivera.fashion.ui.cancel;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.cart.CartItemTotalBean;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.cart.totalpayamount.CartTotalViewModel;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RATextView;
import com.brivera.fashion.service.VolleyManager;

public class RefundSummaryFragment extends Fragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.tv_sub_total_label)
    RATextView tvSubTotalLabel;
    @BindView(R.id.tv_sub_total_dot)
    RATextView tvSubTotalDot;
    @BindView(R.id.tv_sub_total)
    RATextView tvSubTotal;
    @BindView(R.id.tv_category_discount_label)
    RATextView tvDiscountLabel;
    @BindView(R.id.tv_category_discount_dot)
    RATextView tvDiscountDot;
    @BindView(R.id.tv_category_discount)
    RATextView tvProductDiscount;
    /**
     * tv_tax_charge is bound to the coupon-discount view id but populateViews fills it with the
     * GST amount; tv_tax_label and ll_tax_charge are bound the same way.
     */
    @BindView(R.id.tv_coupon_code_discount)
    RATextView tv_tax_charge;
    @BindView(R.id.tv_cod_charges_label)
    RATextView tvCodChargesLabel;
    @BindView(R.id.tv_cod_charge)
    RATextView tvCODCharge;

    @BindView(R.id.tv_coupon_code_label)
    RATextView tv_tax_label;
    @BindView(R.id.ll_coupon_code_discount)
    LinearLayout ll_tax_charge;


    @BindView(R.id.tv_pay_amount_label)
    RATextView tvPayAmountLabel;
    @BindView(R.id.tv_pay_amount_dot)
    RATextView tvPayAmountDot;
    @BindView(R.id.tv_pay_amount)
    RATextView tvPayAmount;
    @BindView(R.id.ll_cod_charges)
    LinearLayout llCodCharges;
    @BindView(R.id.ll_pay_amount)
    LinearLayout llPayAmount;
    @BindView(R.id.ll_sub_total)
    LinearLayout llSubTotal;
    @BindView(R.id.id_view_line)
    View idViewLine;
    @BindView(R.id.ll_product_discount)
    LinearLayout llProductDiscount;
    @BindView(R.id.tv_shipping_label)
    RATextView tvShippingLabel;
    @BindView(R.id.tv_shipping_charge)
    RATextView tvShippingCharge;
    @BindView(R.id.ll_shipping_charge)
    LinearLayout llShippingCharge;
    @BindView(R.id.img_shipping_info)
    ImageView imgShippingInfo;

    /**
     * Read from the "cartPayAmount" argument in onActivityCreated; stays null when no arguments
     * are set, and then populateViews does nothing.
     */
    private CartItemTotalBean cartItemTotal;
    CartTotalViewModel viewModel;
    private boolean from = false;

    /**
     * The argument keys here must match the ones onActivityCreated reads back.
     */
    public static RefundSummaryFragment newInstance(CartItemTotalBean cartPayAmount, boolean from) {
        Bundle args = new Bundle();
        args.putParcelable("cartPayAmount", cartPayAmount);
        args.putBoolean("from", from);
        RefundSummaryFragment fragment = new RefundSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The Unbinder is kept so onDestroyView can release the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_refund_summary, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Needs the ButterKnife fields bound, so it may run only between onCreateView and
     * onDestroyView. Rows for sub-total, refund amount and GST are hidden when their amount is
     * zero or negative, while discount and COD rows stay visible and show the rupee symbol
     * followed by "0".
     */
    public void populateViews() {
        if (cartItemTotal != null) {
            // The sub-total row shows the bean's pay amount, not a separate sub-total field.
            if (cartItemTotal.getPayAmount() > 0) {
                llSubTotal.setVisibility(View.VISIBLE);
                tvSubTotal.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getPayAmount()));
                // Each ThemeHelper call passes the theme's colour together with the resolved
                // color000000 resource turned into a decimal string.
                ThemeHelper.setTextViewColor(tvSubTotalLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvSubTotalDot, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvSubTotal, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                llSubTotal.setVisibility(View.GONE);
            }
            // The pay-amount row shows the amount refunded, so its label and value describe the
            // refund rather than the payment.
            if (cartItemTotal.getAmountRefunded() > 0) {
                llPayAmount.setVisibility(View.VISIBLE);
                tvPayAmount.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getAmountRefunded()));
                ThemeHelper.setTextViewColor(tvPayAmount, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvPayAmountDot, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvPayAmountLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                llPayAmount.setVisibility(View.GONE);
            }
            llProductDiscount.setVisibility(View.VISIBLE);
            // A positive discount gets a "- " prefix before the rupee symbol, and the discount
            // label and dot are recoloured only in this case.
            if (cartItemTotal.getPromoCodeDiscount() > 0) {
                tvProductDiscount.setText("- " + getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getPromoCodeDiscount()));
                ThemeHelper.setTextViewColor(tvDiscountLabel, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvDiscountDot, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                tvProductDiscount.setText(getString(R.string.rupee_symbol) + "0");
            }

            if (cartItemTotal.getGst() > 0) {
                ll_tax_charge.setVisibility(View.VISIBLE);
                tv_tax_charge.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getGst()));
                ThemeHelper.setTextViewColor(tv_tax_charge, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tv_tax_label, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                ll_tax_charge.setVisibility(View.GONE);
            }

            //COD
            llCodCharges.setVisibility(View.VISIBLE);
            // The minus sign comes after the rupee symbol here: a COD charge of 45 shows as the
            // symbol, then " - ", then formatPrice(45).
            if (cartItemTotal.getCodCharges() > 0) {
                tvCODCharge.setText(getString(R.string.rupee_symbol) + " - " + AppUtils.formatPrice(cartItemTotal.getCodCharges()));
                ThemeHelper.setTextViewColor(tvCodChargesLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvCODCharge, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                tvCODCharge.setText(getString(R.string.rupee_symbol) + "0");
            }

            // Shipping views and the info icon listener are set only when the bean is non-null, so
            // without arguments the icon does nothing.
            updateShippingViews();
            imgShippingInfo.setOnClickListener(this);

        }
    }

    /**
     * Relies on cartItemTotal being non-null, which holds because populateViews calls it only
     * inside its null check. The sign of the shipping amount picks the label: positive or zero
     * reads SHIPPING REFUND, negative reads SHIPPING RECOVERY.
     */
    private void updateShippingViews() {
        llShippingCharge.setVisibility(View.VISIBLE);
        if (cartItemTotal.getShippingAmount() > 0) {
            tvShippingCharge.setText(getString(R.string.rupee_symbol) + cartItemTotal.getShippingAmount());
            tvShippingLabel.setText(("Shipping Refund").toUpperCase());
        } else if (cartItemTotal.getShippingAmount() < 0) {
            tvShippingCharge.setText(getString(R.string.rupee_symbol) + " "
                    + cartItemTotal.getShippingAmount());
            tvShippingCharge.setTextColor(getActivity().getResources().getColor(R.color.color000000));
            tvShippingLabel.setText(("Shipping Recovery").toUpperCase());
        } else {
            tvShippingCharge.setText(getString(R.string.rupee_symbol) + "0");
            tvShippingLabel.setText(("Shipping Refund").toUpperCase());
            tvShippingCharge.setTextColor(getActivity().getResources().getColor(R.color.color000000));
        }

        // The sub-total and COD labels are recoloured again here, after populateViews coloured
        // them.
        ThemeHelper.setTextViewColor(tvSubTotalLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvShippingLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvCodChargesLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.color000000)));
    }

    /**
     * The views are already bound by onCreateView at this point, so populateViews can run; without
     * arguments the fragment stays unfilled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CartTotalViewModel.class);
        if (getArguments() != null) {
            cartItemTotal = getArguments().getParcelable("cartPayAmount");
            populateViews();
        }
    }

    /**
     * After unbind the bound fields are cleared, so populateViews must not be called past this
     * point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_shipping_info) {
            showInfoPopup(v);
        }
    }

    /**
     * Builds a popup from the bottom_sheet_info layout, fills its text view from stored
     * preferences, and shows it above the tapped icon. If the layout has no tv_data_info view, the
     * popup is still shown without text.
     */
    public void showInfoPopup(View anchorView) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bottom_sheet_info, null);
        RATextView tvInfo = layout.findViewById(R.id.tv_data_info);
        if (null != tvInfo) {
            tvInfo.setClickable(true);
            tvInfo.setVisibility(View.VISIBLE);
            // Both strings are the ones saveConfig stored under "shippingInfo" and
            // "shippingLabel"; every "{link_info}" placeholder in the info text is replaced by the
            // label.
            String data = VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences()
                    .getPrefString("shippingInfo").replace("{link_info}",
                            VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences()
                            .getPrefString("shippingLabel"));
            tvInfo.setClickable(true);
            // Opens tapped links in the in-app web view and highlights them while pressed
            tvInfo.setMovementMethod(new LinkMovementMethod() {
                // Maps the touch to a character offset: the point is moved into the text layout's
                // coordinates by removing padding and adding scroll, then the line at that y and
                // the offset at that x are looked up.
                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    int action = event.getAction();

                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        x -= widget.getTotalPaddingLeft();
                        y -= widget.getTotalPaddingTop();

                        x += widget.getScrollX();
                        y += widget.getScrollY();

                        Layout layout = widget.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);

                        // Only spans covering that exact offset are found; just the first one is
                        // acted on.
                        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                        if (link.length != 0) {
                            if (action == MotionEvent.ACTION_UP) {
                                // On ACTION_UP a URLSpan opens its URL in the in-app web view;
                                // other ClickableSpan types are consumed without being clicked.
                                if (link[0] instanceof URLSpan) {
                                    AppUtils.openWebView(getActivity(), ((URLSpan) link[0]).getURL(), "TERMS AND CONDITION");
                                }
                            } else if (action == MotionEvent.ACTION_DOWN) {
                                // On ACTION_DOWN the link's text is selected so it shows as
                                // pressed until the finger lifts.
                                Selection.setSelection(buffer,
                                        buffer.getSpanStart(link[0]),
                                        buffer.getSpanEnd(link[0]));
                            }
                            return true;

                        } else {
                            // A touch that is not on a link clears any link selection and then
                            // falls through to the default handling.
                            Selection.removeSelection(buffer);
                        }
                    }

                    return super.onTouchEvent(widget, buffer, event);
                }
            });
            // Html.fromHtml turns anchor tags in the stored text into URLSpans, which the movement
            // method above looks for.
            tvInfo.setText(Html.fromHtml(data));
        }

        // Screen coordinates of the icon, used to place the popup relative to it.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int dimInverse = getResources().getDimensionPixelOffset(R.dimen.refund_info_pop_hieght_Offset);
        int orderIdMargin = getResources().getDimensionPixelOffset(R.dimen.refund_option_margin);

        // For an icon at right 1000, top 800 and height 40, with a margin of 32 and an offset of
        // 60, the popup goes to x = 1000 - 32 - 50 = 918 and y = 800 - 40*3/2 - 60 - 100 = 580,
        // above the icon.
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchorView.getWidth(), location[1] + anchorView.getHeight());

        // Passing true makes the popup focusable.
        PopupWindow pw = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // With no gravity, x and y are measured from the top-left of the screen.
        pw.showAtLocation(anchorView, Gravity.NO_GRAVITY, (anchorRect.right - orderIdMargin) - 50,
                ((anchorRect.top - anchorView.getHeight() * 3 / 2)-dimInverse - 100));


        // A touch that reaches the popup's root view dismisses it and is consumed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pw.dismiss();
                return true;
            }
        });

    }
}
