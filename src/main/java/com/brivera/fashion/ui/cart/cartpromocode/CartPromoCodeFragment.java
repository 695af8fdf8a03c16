/*
 * Lets the user apply or remove one promo code on the cart screen and shows the server's result.
 * onActivityCreated creates CartPromoCodeViewModel and then calls setupObservers, which wires
 * three inputs: a LiveData observer for every ViewModel result, an RxJava subscription that
 * applies codes pushed by CheckoutStateManager, and a text watcher. Apply taps, pushed codes and
 * codes returned from CouponActivity all end in viewModel.applyPromoCode. The applyInProgress flag
 * keeps taps and pushed codes from overlapping. Logins reported by LoginStatusManager reload the
 * coupons and hide the login prompt.
 */
package com.brivera.fashion.ui.cart.cartpromocode;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.disposables.Disposable;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.callback.LoginStatusListener;
import com.brivera.fashion.login.LoginStatusManager;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.cart.PromoCode;
import com.brivera.fashion.myaccount.CouponActivity;
import com.brivera.fashion.myaccount.PromoActivity;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.views.RAEditText;
import com.brivera.fashion.util.views.RATextView;

import java.util.List;

public class CartPromoCodeFragment extends Fragment implements LoginStatusListener {
    private final int requestCodeCoupon = 1001;
    private final int requestCodeLogin = 1002;
    @BindView(R.id.tv_title)
    RATextView tvTitle;
    @BindView(R.id.et_promo_code)
    RAEditText etPromoCode;
    @BindView(R.id.btn_apply)
    RATextView btnApply;
    @BindView(R.id.ll_promo_Code)
    LinearLayout llPromoCode;
    @BindView(R.id.tv_msg)
    RATextView tvMsg;
    @BindView(R.id.tv_error_msg)
    RATextView tvErrorMsg;
    @BindView(R.id.tv_promo_code_apply)
    RATextView tvPromoCodeApply;
    @BindView(R.id.tv_view_all)
    RATextView tvViewAll;
    Unbinder unbinder;
    private CartPromoCodeViewModel viewModel;
    /**
     * Set when a tap or a pushed code starts an apply, and cleared by the next LiveData emission
     * of any status; while it is true, further taps and pushed codes are ignored.
     */
    private boolean applyInProgress;
    /**
     * Holds the CheckoutStateManager subscription so that onDestroyView can dispose of it together
     * with the view.
     */
    private Disposable secondStringDisposable;

    /**
     * Only the first promo code is stored. A null or empty list leaves the arguments unset, which
     * makes setupObservers show the input row.
     */
    public static CartPromoCodeFragment newInstance(List<PromoCode> promoCodeData) {
        CartPromoCodeFragment fragment = new CartPromoCodeFragment();
        if (promoCodeData != null && promoCodeData.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("promoCode", promoCodeData.get(0));
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart_promo_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here so onLoginStatusChange can reload coupons after a login started from
        // tv_msg, and removed with the view in onDestroyView.
        LoginStatusManager.getInstance().addListener(this);
        return view;
    }

    /**
     * Must run after viewModel is assigned and after onCreateView has bound the views, since it
     * uses both.
     */
    private void setupObservers() {
        if (viewModel.isUserLoggedIn()) {
            viewModel.loadCoupons();
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(getString(R.string.login_msg_for_link_promo_code));
        }

        // With an argument, showPromoState chooses between the applied and not-applied layouts;
        // without one, only the input row is made visible.
        if (getArguments() != null) {
            PromoCode promoCode = (PromoCode) getArguments().getSerializable("promoCode");
            if (promoCode != null) {
                showPromoState(promoCode.applied, promoCode);
            }
        } else {
            llPromoCode.setVisibility(View.VISIBLE);
        }

        // The observer is bound to the view lifecycle owner, so updates stop once the view is
        // destroyed and each new view registers a fresh observer.
        viewModel.getResponseLiveData().observe(getViewLifecycleOwner(), new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse response) {
                handleResponse(response);
            }

            public void handleResponse(ApiResponse response) {
                // The flag is cleared before the status switch, so an empty-code or no-connection
                // result also lets the user try again; statuses with no case below only clear the
                // flag.
                applyInProgress = false;
                switch (response.status) {
                    case CART_APPLY_COUPON_SUCCESS:
                        handleApplyResult(response);
                        break;
                    case EMPTY:
                        // The observer can fire while the fragment is detaching, and the toast
                        // needs an attached activity.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        AppUtils.showSimpleToast(getActivity(), response.msg, Toast.LENGTH_LONG);
                        break;
                    case NO_INTERNET_CONNECTION:
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        AppUtils.showSimpleToast(getActivity(), response.msg, Toast.LENGTH_SHORT);
                        break;
                }
            }
        });

        // apply coupon codes emitted by the checkout state manager
        CheckoutStateManager.getInstance().getPromoCodeObservable().subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so that onDestroyView can end this subscription; without it, the
                // subscription would outlive the view.
                secondStringDisposable = d;
            }

            @Override
            public void onNext(Object value) {
                // Emitted values are cast to String, so a value of any other type throws
                // ClassCastException here.
                applyCoupon((String) value);

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            private void applyCoupon(String couponCode){
                // Uses the same guard as the Apply button, so a pushed code is dropped while
                // another apply is pending.
                if(!applyInProgress){
                    applyInProgress=true;
                    viewModel.applyPromoCode(couponCode);
                }
            }
        });

        etPromoCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty input hides the message; editing to a non-empty text leaves the
                // last result visible.
                if (s.length() == 0) {
                    tvErrorMsg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A response with at least one promo code is pushed to CheckoutStateManager, shown and
     * tracked. Otherwise the input row returns, prefilled with the code that was shown as applied,
     * and the cart is redrawn from the response.
     */
    public void handleApplyResult(ApiResponse response) {
        CartResponse apiResponse = (CartResponse) response.data;
        if (apiResponse != null && apiResponse.promoCodeData != null && apiResponse.promoCodeData.size() > 0) {
            CheckoutStateManager.getInstance().setCartUpdate(apiResponse);
            showPromoState(apiResponse.promoCodeData.get(0).applied, apiResponse.promoCodeData.get(0));
            TrackingManager.trackCouponApply(apiResponse);
        } else {
            tvPromoCodeApply.setVisibility(View.GONE);
            llPromoCode.setVisibility(View.VISIBLE);
            tvErrorMsg.setVisibility(View.GONE);
            etPromoCode.setText(tvPromoCodeApply.getText().toString());
            FragmentActivity activity = getActivity();
            // The host activity is cast to CartActivity, so this branch needs the fragment to be
            // hosted in that activity.
            if (activity != null && apiResponse != null) {
                ((CartActivity) activity).showCart(apiResponse.cart);
            }
        }
    }

    /**
     * When applied, the code is shown as a tappable label (a tap removes it) and the input row is
     * hidden. When not applied, the input row stays and the message appears in the error colour.
     * In both cases tvErrorMsg shows promoCodeMessage.
     */
    private void showPromoState(boolean applied, PromoCode promoCode) {
        if (applied) {
            tvErrorMsg.setVisibility(View.VISIBLE);
            tvPromoCodeApply.setVisibility(View.VISIBLE);
            llPromoCode.setVisibility(View.GONE);
            tvPromoCodeApply.setText(promoCode.promoCode);
            tvErrorMsg.setText(promoCode.promoCodeMessage);
            tvErrorMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.contactCustomerSupport));
        } else {
            tvErrorMsg.setVisibility(View.VISIBLE);
            llPromoCode.setVisibility(View.VISIBLE);
            tvErrorMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorfe5656));
            tvErrorMsg.setText(promoCode.promoCodeMessage);
            tvPromoCodeApply.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders scopes the ViewModel to this fragment, so it survives configuration
        // changes and its onCleared runs only when the fragment is finally destroyed.
        viewModel = ViewModelProviders.of(this).get(CartPromoCodeViewModel.class);
        if (viewModel != null) {
            setupObservers();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the addListener call in onCreateView.
        LoginStatusManager.getInstance().removeListener(this);
        unbinder.unbind();
        if (secondStringDisposable != null) {
            secondStringDisposable.dispose();
        }
    }

    @OnClick({R.id.btn_apply, R.id.tv_msg, R.id.tv_promo_code_apply, R.id.tv_view_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                // The input is trimmed, so "  SAVE10 " is sent as "SAVE10", and input made only of
                // whitespace reaches the ViewModel as an empty string.
                if(!applyInProgress){
                    applyInProgress=true;
                    viewModel.applyPromoCode(etPromoCode.getText().toString().trim());
                }
                break;
            case R.id.tv_promo_code_apply:
                // Removal neither checks nor sets applyInProgress.
                viewModel.removePromoCode();
                break;
            case R.id.tv_view_all:
                AppUtils.startActivitySafely(getActivity(), new Intent(getActivity(), PromoActivity.class));
                break;
            case R.id.tv_msg:
                if (viewModel.isUserLoggedIn()) {
                    // The activity, not this fragment, starts CouponActivity with
                    // requestCodeCoupon.
                    getActivity().startActivityForResult(new Intent(getActivity(), CouponActivity.class).putExtra("from_cart", true), requestCodeCoupon);
                } else {
                    AppUtils.openLogin(getActivity(), requestCodeLogin, false, null, -1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored. Otherwise the result code is not checked, and the returned
        // coupon_code is applied without the applyInProgress guard.
        if (data != null) {
            if (requestCode == requestCodeCoupon) {
                String selectedCouponCode = data.getStringExtra("coupon_code");
                viewModel.applyPromoCode(selectedCouponCode);
            }
        }
    }

    @Override
    public void onLoginStatusChange(boolean login) {
        // A logout does nothing here; only a login reloads the coupons, hides the prompt and sets
        // both CheckoutStateManager flags.
        if (login) {
            viewModel.loadCoupons();
            tvMsg.setVisibility(View.GONE);
            CheckoutStateManager.getInstance().setBooleanValue(true);
            CheckoutStateManager.getInstance().setFlagValue(true);
        }
    }
}
