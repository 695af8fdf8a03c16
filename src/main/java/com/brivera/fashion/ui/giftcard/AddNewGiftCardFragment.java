/*
 * Shows a slide-up panel where the user types a gift card number and PIN and submits them through
 * GiftCardViewModel. Views are bound in onCreateView, and listeners and length limits are set
 * right after. The result observer is attached in onActivityCreated, once the view lifecycle
 * exists. A tap on the add button validates the trimmed inputs and calls addGiftCard only when
 * they are valid. The observer then toggles the progress bar, shows toasts, asks
 * GiftCardDetailsActivity to refresh its data and pops this fragment off the back stack.
 */
package com.brivera.fashion.ui.giftcard;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.giftcard.AddGiftCardResponse;
import com.brivera.fashion.ui.payment.base.BaseFragment;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.RATextView;

import io.reactivex.disposables.CompositeDisposable;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AddNewGiftCardFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    @BindView(R.id.tv_add_card)
    RATextView tv_add_card;
    @BindView(R.id.et_enter_gift_card_pin)
    EditText et_enter_gift_card_pin;
    @BindView(R.id.et_enter_gift_card)
    EditText et_enter_gift_card;
    @BindView(R.id.add_card_root_layout)
    RelativeLayout add_card_root_layout;
    @BindView(R.id.progress_circular)
    MaterialProgressBar progressCircular;
    /**
     * Returned by ButterKnife.bind; its unbind nulls the view fields and throws if called a second
     * time, so it must run exactly once per created view.
     */
    Unbinder unbinder;
    /**
     * Scoped to this fragment by ViewModelProviders.of(this), so its LiveData is separate from the
     * instance held by GiftCardDetailsActivity; the activity hears about a successful add only
     * through refreshGiftCardData.
     */
    private GiftCardViewModel viewModel;
    private CompositeDisposable disposables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so it spans the whole fragment lifetime and is
        // cleared only in onDestroy.
        disposables = new CompositeDisposable();
    }

    private void playSlideInAnimation() {
        // Runs from onViewCreated, after ButterKnife has filled root_layout; the animation
        // resource is loaded through the application context.
        root_layout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.slide_in_up));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_add_new_gift_card, container, false);
        // Binding must come before setupViews, which reads the bound fields.
        unbinder = ButterKnife.bind(this, layoutView);
        setupViews();
        return layoutView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playSlideInAnimation();
    }

    private void setupViews() {
        tv_add_card.setOnClickListener(this);
        // Registering a listener makes this layout clickable, so taps on it are consumed here
        // instead of passing to whatever lies behind it; onClick has no branch for it, so they do
        // nothing.
        add_card_root_layout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // LengthFilter drops characters past the limit, so the PIN field holds at most 6
        // characters and a 7th keystroke is ignored; the card field below is capped at 16 the same
        // way.
        InputFilter.LengthFilter pinSize = new InputFilter.LengthFilter(6);
        et_enter_gift_card_pin.setFilters(new InputFilter[]{pinSize});
        InputFilter.LengthFilter cardNumberLimit = new InputFilter.LengthFilter(16);
        et_enter_gift_card.setFilters(new InputFilter[]{cardNumberLimit});
    }

    /**
     * The observer is tied to the view's lifecycle, not the fragment's, and handles the add-card
     * result.
     */
    private void observeAddCardResult() {
        viewModel.getAddCardData()
                .observe(getViewLifecycleOwner(), new Observer<ApiResponse>() {
                    @Override
                    public void onChanged(ApiResponse apiResponse) {
                        handleResponse(apiResponse);
                    }

                    public void handleResponse(ApiResponse apiResponse) {
                        // LOADING shows the spinner, SUCCESS and ERROR hide it, and EMPTY only
                        // toasts the message and leaves the spinner as it was.
                        switch (apiResponse.status) {
                            case LOADING:
                                progressCircular.setVisibility(View.VISIBLE);
                                break;
                            case SUCCESS:
                                progressCircular.setVisibility(View.GONE);
                                AddGiftCardResponse addGiftCardResponse = (AddGiftCardResponse) apiResponse.data;
                                GiftCardDetailsActivity activity = (GiftCardDetailsActivity) getActivity();
                                // Both the payload and the host activity are required; if either
                                // is null, no toast is shown and the fragment stays open.
                                if (addGiftCardResponse != null && activity != null) {
                                    // Only a status code of "200" (in any case) counts as added;
                                    // other codes skip the success toast and refresh but still
                                    // reach the error toast and the pop below.
                                    if (addGiftCardResponse.statusCode.equalsIgnoreCase("200")) {
                                        String message = "";
                                        // An empty server response falls back to the built-in
                                        // success string, so the toast never shows blank text.
                                        if (TextUtils.isEmpty(addGiftCardResponse.response)) {
                                            message = getString(R.string.gift_card_success_message);
                                        } else {
                                            message = addGiftCardResponse.response;
                                        }
                                        AppUtils.showSimpleToast(getActivity(),
                                                message, Toast.LENGTH_SHORT);
                                        // Asks the host to reload wallet and transactions; the
                                        // catch keeps a failure there from stopping the error
                                        // toast and back-stack pop that follow.
                                        try {
                                            if (getActivity() != null) {
                                                ((GiftCardDetailsActivity) getActivity()).
                                                        refreshGiftCardData();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (!TextUtils.isEmpty(addGiftCardResponse.errorMessage))
                                        AppUtils.showSimpleToast(getActivity(),
                                                addGiftCardResponse.errorMessage, Toast.LENGTH_SHORT);
                                    // Runs for every non-null SUCCESS payload whatever the status
                                    // code, so the panel closes after both accepted and rejected
                                    // cards.
                                    activity.getSupportFragmentManager().popBackStack();
                                }
                                break;
                            case EMPTY:
                                AppUtils.showSimpleToast(getActivity(), apiResponse.msg, Toast.LENGTH_SHORT);
                                break;
                            case ERROR:
                                progressCircular.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observer is registered here, after onCreateView, because getViewLifecycleOwner is
        // only available once the view exists.
        viewModel = ViewModelProviders.of(this).get(GiftCardViewModel.class);
        if (viewModel != null) {
            observeAddCardResult();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The activity sets setRetainInstance(true), so this fragment object can outlive its view;
        // unbinding drops the references to the old views.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    private void releaseResources() {
        // clear disposes any held subscriptions but leaves the container usable.
        if (disposables != null) disposables.clear();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            FragmentActivity activity = getActivity();
            // Pops this fragment, which the activity added with addToBackStack, and then hides the
            // soft keyboard.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
                AppUtils.hideKeyboard(activity);
            }
        } else if (id == R.id.tv_add_card) {
            // Both fields are trimmed before validation and again for the request, so edge spaces
            // never reach the ViewModel; for example, " 1234 " is sent as "1234".
            boolean valid = viewModel.validateGiftCard(et_enter_gift_card.getText().toString().
                    trim(), et_enter_gift_card_pin.getText().toString().trim());
            // When validation fails, nothing is sent and the panel stays open.
            if (valid) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    AppUtils.hideKeyboard(activity);
                }
                viewModel.addGiftCard(et_enter_gift_card.getText().toString().
                        trim(), et_enter_gift_card_pin.getText().toString().trim());
            }
        }
    }
}
