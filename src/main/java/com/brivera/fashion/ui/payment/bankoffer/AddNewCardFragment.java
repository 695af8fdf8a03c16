/*
 * Shows a slide-up form for a new card's number, holder name and expiry month and year, and on pay
 * validates the fields and requests payment meta params for the card's first six digits. Text
 * watchers reformat the number into spaced groups and hide error labels as fields fill. The
 * CardViewModel's card-state LiveData adjusts the length limits and the card image, or shows
 * errors. Expiry values arrive through CheckoutStateManager's expiry observable and are written
 * into the month or year label. On a successful meta response, the field values captured at pay
 * time are packed into a multipart form for BankOfferActivity.submitCard, and the fragment pops
 * itself.
 */
package com.brivera.fashion.ui.payment.bankoffer;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.ExpiryDateModel;
import com.brivera.fashion.model.cart.payment.PaymentSubMode;
import com.brivera.fashion.model.payment.PayUMetaParams;
import com.brivera.fashion.ui.payment.base.BaseFragment;
import com.brivera.fashion.ui.payment.card.CardResource;
import com.brivera.fashion.ui.payment.card.CardViewModel;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddNewCardFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.ll_month)
    LinearLayout llMonth;

    @BindView(R.id.root_layout)
    RelativeLayout root_layout;

    @BindView(R.id.add_card_root_layout)
    RelativeLayout add_card_root_layout;

    @BindView(R.id.ll_year)
    LinearLayout llYear;

    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.view_year)
    View viewYear;

    @BindView(R.id.ll_card_info)
    LinearLayout llCardInfo;

    @BindView(R.id.tv_expiry_date)
    RATextView tvExpiryDate;

    @BindView(R.id.tv_month)
    RATextView tvMonth;

    @BindView(R.id.tv_year)
    RATextView tvYear;

    @BindView(R.id.tv_error_name)
    RATextView tvErrorName;

    @BindView(R.id.tv_error_date)
    RATextView tvErrorDate;

    @BindView(R.id.et_card_name)
    EditText etCardName;

    @BindView(R.id.et_card_number)
    EditText etCardNumber;

    @BindView(R.id.tv_card_number)
    RATextView tvCardNumber;

    @BindView(R.id.iv_card_type)
    AppCompatImageView ivCardType;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.btn_pay)
    TextView btnPay;

    private CardViewModel viewModel;

    /**
     * Created in onCreate, filled by the expiry subscription and cleared in onDestroy, so it
     * outlives each view; that is why handleExpiry checks for null views.
     */
    private CompositeDisposable disposables;
    private boolean monthSelected = false, yearSelected = false;

    private String ibiboCode;

    /**
     * Written together only in the pay branch of onViewClicked and read only by buildSaveCardBody.
     */
    private String pendingCardNumber, pendingMonth, pendingYear, pendingName;

    /**
     * Character limit for the formatted number including separators: 16 digits in groups of four
     * plus three spaces gives 19. This and cardNumberLength are replaced by the card type's values
     * on a card-state SUCCESS.
     */
    private int totalSymbols = 19;
    private int cardNumberLength = 16;
    private final int binLength = 6;

    @BindView(R.id.progressCircular)
    MaterialProgressBar progressCircular;

    @BindView(R.id.tv_error_msg)
    RATextView tvErrorMsg;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
    }

    private void slideInRoot() {
        // Uses the application context for loading; root_layout must already be bound, so this is
        // called from onViewCreated rather than earlier.
        root_layout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_in_up));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new_card, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Passes a path under the app's files directory together with the bundled close_32
        // drawable id for the close icon.
        ViewImageUtils.loadImageDrawable(getActivity(), ivClose, view.getContext().getFilesDir().getPath() + "/icons/close_32.png", R.drawable.close_32);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        slideInRoot();
    }

    private void initViews() {

        // Applies the bold font to the pay button only.
        AppUtils.setFont(getActivity(), getActivity().getString(R.string.MONTSERRAT_BOLD), btnPay);

        addTextWatchers();
    }

    /**
     * On every SUCCESS the fragment manager's popBackStack() is called, whether or not a save URL came back.
     * ERROR only hides the progress bar.
     */
    private void observeMetaParams() {
        // Raw Observer, so each value is cast to ApiResponse; it is tied to the view's lifecycle
        // and stops delivering once the view is destroyed.
        viewModel.getApiResponseLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                handleMetaResponse((ApiResponse) o);
            }

            private void handleMetaResponse(ApiResponse response) {
                switch (response.status) {
                    case LOADING:
                        progressCircular.setVisibility(View.VISIBLE);
                        break;
                    case SUCCESS:
                        progressCircular.setVisibility(View.GONE);
                        final PayUMetaParams result = (PayUMetaParams) response.data;
                        // Submits only when the response carries a non-empty save URL; the host is
                        // cast to BankOfferActivity, so this fragment must be hosted by that
                        // activity.
                        if (result != null && !TextUtils.isEmpty(result.saveCardUrl)) {
                            ((BankOfferActivity) AddNewCardFragment.this.getActivity())
                                    .submitCard(result.saveCardUrl, buildSaveCardBody(result));
                        }
                        // getActivity returns null if the fragment has been detached by the time
                        // the response arrives.
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                        break;
                    case ERROR:
                        progressCircular.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    private io.reactivex.Observer<ExpiryDateModel> createExpiryObserver() {
        return new io.reactivex.Observer<ExpiryDateModel>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept so that the clear in onDestroy disposes this subscription.
                disposables.add(disposable);
            }

            @Override
            public void onNext(ExpiryDateModel expiry) {
                handleExpiry(expiry);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }

            private void handleExpiry(ExpiryDateModel expiry) {
                // The bound views are nulled in onDestroyView while this subscription lasts until
                // onDestroy, so values arriving in between are dropped.
                if (tvYear == null || tvMonth == null) return;
                // A non-empty monthName marks a month value and anything else is taken as a year;
                // either label shows the number, not the name.
                if (!TextUtils.isEmpty(expiry.monthName)) {
                    tvMonth.setText(expiry.number);
                } else {
                    tvYear.setText(expiry.number);
                }
            }
        };
    }


    private void addTextWatchers() {
        etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field resets the card image to the generic debit card drawable, hides
                // the error and clears the view model's notified flag.
                if (s.length() == 0) {
                    ivCardType.setImageResource(R.drawable.debitcard);
                    tvErrorMsg.setVisibility(View.INVISIBLE);
                    viewModel.setInvalidNotified(false);
                    return;
                }
                // Restarting from a single character also clears the notified flag, which a
                // card-state SUCCESS sets.
                if (s.length() == 1) {
                    viewModel.setInvalidNotified(false);
                }

                // regroup the digits in blocks of four when the spacing is off
                if (!viewModel.isFormatted(s, totalSymbols, 5, ' ')) {
                    // extractDigits receives cardNumberLength, the per-card digit count that a
                    // card-state SUCCESS can change. For example, 16 digits typed without spaces
                    // become four blocks of four joined by single spaces, 19 characters, matching
                    // the default totalSymbols.
                    char[] extractedDigits = viewModel.extractDigits(s, cardNumberLength);
                    String withSpaces = viewModel.joinWithSeparator(extractedDigits, 4, ' ');
                    // replace fires this watcher again on the rebuilt text, and that repeat pass
                    // stops only when isFormatted accepts it.
                    s.replace(0, s.length(), withSpaces);
                }
            }
        });

        etCardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text in the name field hides the name error; deleting the text does not
                // bring the error back.
                if (s.length() > 0) {
                    tvErrorName.setVisibility(View.INVISIBLE);
                }
            }
        });

        tvMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The date error is hidden only once both month and year are filled; the year
                // watcher below applies the same rule from the other side.
                if (s.length() > 0) {
                    if (tvYear.getText().length() > 0) {
                        tvErrorDate.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        tvYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (tvMonth.getText().length() > 0) {
                        tvErrorDate.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    private void observeCardState() {
        viewModel.getCardStateLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                handleCardState((CardResource) o);
            }

            private void handleCardState(CardResource state) {
                switch (state.status) {
                    case SUCCESS:
                        tvErrorMsg.setVisibility(View.INVISIBLE);
                        final PaymentSubMode subMode = (PaymentSubMode) state.data;
                        if (subMode != null) {

                            // Marks the number as reported; the number watcher clears this flag
                            // again on an empty or single-character field.
                            viewModel.setInvalidNotified(true);

                            // These limits feed the number watcher's grouping and digit extraction
                            // on later keystrokes.
                            totalSymbols = subMode.totalSymbol;
                            cardNumberLength = subMode.cardNumberLength;
                            ibiboCode = subMode.ibiboCode;

                            ImageLoader.getInstance().loadImagePlaceholder(getActivity(), ivCardType, subMode.displayImageUrl, R.drawable.debitcard);

                            // setFilters replaces any filters already on the field with one length
                            // limit, and that limit counts the separating spaces as well as the
                            // digits.
                            InputFilter[] filterArray = new InputFilter[1];
                            filterArray[0] = new InputFilter.LengthFilter(subMode.totalSymbol);
                            etCardNumber.setFilters(filterArray);
                        }
                        break;
                    case INVALID_CARD_NUMBER:
                        //invalid card number
                        tvErrorMsg.setVisibility(View.VISIBLE);
                        // Shows the message carried by the state rather than a fixed string.
                        tvErrorMsg.setText(state.message);
                        break;
                    case INVALID_CARD_EXPIRY_DATE:
                        //invalid expiry date
                        tvErrorDate.setVisibility(View.VISIBLE);
                        break;
                    case INVALID_CARD_HOLDER_NAME:
                        //invalid name
                        tvErrorName.setVisibility(View.VISIBLE);
                        break;
                    // Only a long toast is shown; the form and its error labels stay as they are.
                    case NO_INTERNET_CONNECTION:
                        //no internet found
                        AppUtils.showSimpleToast(getActivity(), state.message, Toast.LENGTH_LONG);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers below are registered with the fragment's view as lifecycle owner.
        viewModel = ViewModelProviders.of(this).get(CardViewModel.class);
        // The card-state observer is attached only when a view model was returned.
        if (viewModel != null) {
            observeCardState();
        }
        // Subscribed on each onActivityCreated; onSubscribe adds the disposable to disposables,
        // which onDestroy clears.
        CheckoutStateManager.getInstance().getExpiryDateObservable().subscribe(createExpiryObserver());
        observeMetaParams();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ll_month, R.id.ll_year, R.id.add_card_root_layout, R.id.iv_close, R.id.btn_pay, R.id.tv_month, R.id.tv_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_month:
            case R.id.tv_month:
                // Month and year share showExpiryPicker: the boolean selects month, and the
                // label's current text is passed along with a fragment tag.
                showExpiryPicker(true, "fragment_expiry_month", tvMonth.getText().toString());
                break;
            case R.id.ll_year:
            case R.id.tv_year:
                showExpiryPicker(false, "fragment_expiry_year", tvYear.getText().toString());
                break;
            case R.id.btn_pay:
                // Month and year text are joined with no separator for validation, while the card
                // number is validated with its spaces still in place.
                final String expiry = tvMonth.getText().toString() + tvYear.getText().toString();
                if (viewModel.validateFieldsWithoutCvv(etCardNumber.getText().toString(), expiry, etCardName.getText().toString())) {
                    // Values are captured only after validation passes, so a failed tap leaves the
                    // earlier values in place.
                    final String cardNumber = getCardNumberDigits();
                    pendingCardNumber = cardNumber;
                    pendingMonth = tvMonth.getText().toString();
                    pendingYear = tvYear.getText().toString();
                    pendingName = etCardName.getText().toString();
                    // The first six digits of the stripped number go to loadPaymentMeta, and its
                    // response returns through observeMetaParams.
                    final String bin = cardNumber.substring(0, 6);
                    viewModel.loadPaymentMeta(bin);
                }
                break;
            case R.id.iv_close:
            case R.id.add_card_root_layout:
                // Both the close icon and a tap on the outer layout leave the form by popping it
                // off the back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    private String getCardNumberDigits() {
        final String cardNumber = etCardNumber.getText().toString();
        // Removes every whitespace run, so "4111 1111 1111 1111" becomes "4111111111111111".
        return cardNumber.replaceAll("\\s+", "");
    }


    /**
     * Built when the meta response arrives, from the fields as they were validated when pay was
     * tapped.
     */
    private RequestBody buildSaveCardBody(final PayUMetaParams paramResult) {
        final String cardNumber = pendingCardNumber;
        // Command, hash, key, var1, card type and card category come from the response. var6
        // carries the digits, var7 the month, var8 the year, and the holder name goes in both var5
        // and var2.
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("command", paramResult.command)
                .addFormDataPart("hash", paramResult.hash)
                .addFormDataPart("key", paramResult.key)
                .addFormDataPart("var1", paramResult.var1)
                .addFormDataPart("var6", cardNumber)
                .addFormDataPart("var8", pendingYear)
                .addFormDataPart("var7", pendingMonth)
                .addFormDataPart("var5", pendingName)
                .addFormDataPart("var2", pendingName)
                .addFormDataPart("var4", paramResult.cardType)
                .addFormDataPart("var3", paramResult.cardCategory)
                .build();
    }

    @Override
    public void onDestroy() {
        // Disposes the expiry subscription before the superclass tears the fragment down.
        disposeSubscriptions();
        super.onDestroy();
    }

    private void disposeSubscriptions() {
        if (disposables != null) {
            // clear disposes every held subscription but leaves the container usable.
            disposables.clear();
        }
    }
}
