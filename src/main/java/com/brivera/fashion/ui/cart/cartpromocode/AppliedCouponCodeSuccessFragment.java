/*
 * Shows a confirmation screen for a coupon applied to the cart, using a CartResponse passed in as
 * a parcelable argument. newInstance stores the response. onCreateView inflates and binds the
 * views. onActivityCreated then fills in the coupon name and the amount saved from the first promo
 * code entry. A tap on the back icon or on the root layout pops the fragment back stack, and
 * onDestroyView releases the bindings.
 */
package com.brivera.fashion.ui.cart.cartpromocode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.cart.PromoCode;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.RATextView;

public class AppliedCouponCodeSuccessFragment extends Fragment implements View.OnClickListener {
    private final int requestCodeOne=1001;
    private final int requestCodeTwo=1002;
    @BindView(R.id.tv_coupon)
    RATextView tv_coupon;
    @BindView(R.id.tv_amount_saved)
    RATextView tv_amount_saved;
    @BindView(R.id.relative_main_coupon_success)
    RelativeLayout relative_main_coupon_success;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private Unbinder unbinder;

    /**
     * A null response leaves the arguments unset, so showCouponDetails keeps the texts as they
     * were inflated from the layout.
     */
    public static AppliedCouponCodeSuccessFragment newInstance(CartResponse promnoResponse) {
        AppliedCouponCodeSuccessFragment fragment = new AppliedCouponCodeSuccessFragment();
        if(promnoResponse != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("promnoResponse", promnoResponse);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_applied_fragment, container, false);
        // The Unbinder is kept so that onDestroyView can clear the view fields bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    /**
     * Listeners are attached before any argument checks, so the screen can be dismissed even when
     * no coupon details are shown.
     */
    private void showCouponDetails(){
        iv_back.setOnClickListener(this);
        relative_main_coupon_success.setOnClickListener(this);
        if (getArguments() != null) {
            CartResponse promoCodeResponse = getArguments().getParcelable("promnoResponse");
            // Only the first promo code is read, and only if it is marked applied; an empty list
            // or an unapplied code leaves the default texts in place.
            if (promoCodeResponse != null && promoCodeResponse.promoCodeData != null && promoCodeResponse.promoCodeData.size() > 0 && promoCodeResponse.promoCodeData.get(0).applied) {
                PromoCode promoCode = promoCodeResponse.promoCodeData.get(0);
                tv_coupon.setText(promoCode.promoCode + " Coupon Applied !");
                AppUtils.setFont(getActivity(), getActivity().getString(R.string.MONTSERRAT_BOLD),tv_coupon);
                // A discount of zero or less leaves tv_amount_saved unchanged; a discount of 150
                // shows the rupee symbol followed by 150.
                if (promoCodeResponse.cart != null && promoCodeResponse.cart.promoCodeDiscount>0) {
                    tv_amount_saved.setText(getString(R.string.rupee_symbol)+""+promoCodeResponse.cart.promoCodeDiscount );
                    AppUtils.setFont(getActivity(), getActivity().getString(R.string.MONTSERRAT_BOLD),tv_amount_saved);
                }

            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views are already set when showCouponDetails
        // touches them.
        showCouponDetails();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Both ids share one branch, and a click on any other view does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.relative_main_coupon_success:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
