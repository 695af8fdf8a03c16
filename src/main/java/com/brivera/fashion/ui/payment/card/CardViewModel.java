/*
 * Backs the card payment form. It reformats card digits, picks the card network and its lengths
 * from the number, validates the fields, and fetches payment metadata for a card bin. Network
 * matches and validation failures go to cardStateLiveData through setValue, so those methods must
 * be called on the main thread. Loading, success and error states of the metadata request go to
 * apiResponseLiveData. Running requests are held in a CompositeDisposable that onCleared clears.
 */
package com.brivera.fashion.ui.payment.card;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.google.gson.JsonElement;
import com.google.gson.Gson;
import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.PaymentSubMode;
import com.brivera.fashion.model.payment.PayUMetaParams;
import com.brivera.fashion.util.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CardViewModel extends AndroidViewModel {
    // Regex for different card networks
    private final String amexPattern = "^3[47]";
    /**
     * selectCardMode tries these in a fixed order, and String.matches requires a pattern to cover
     * the whole input, not only a prefix.
     */
    private final String dinersPattern = "^(30|36|38)";
    private final String masterCardPattern = "^(5[1-5]|2[2-7][0-9][0-9][0-9][0-9])";
    private final String visaPattern = "^4[0-9]";
    private final String rupayPattern = "^(353800[0-9]|6069[8-9]|60698[5-9]|60699[0-9]|607[0-9]|608[0-4]|608500|6521[5-9]|652[2-9]|6530[0-9]|6531[0-4]|508[5-9]|5085[0-9]|50850[0-9])";
    private final String maestroPattern = "^(50|63|66|5[6-8]|6[8-9]|600[0-9]|6010|601[2-9]|60[2-9]|61|620|621|6220|6221[0-1])";
    /**
     * While true, selectCardMode posts nothing for an unmatched number; only setInvalidNotified
     * can set it to true.
     */
    private boolean invalidNotified = false;
    private MutableLiveData<CardResource> cardStateLiveData = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> apiResponseLiveData = new MutableLiveData<>();
    private CardRepository cardRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CardViewModel(Application application) {
        super(application);
        cardRepository = CardRepository.getInstance();
    }

    public MutableLiveData<CardResource> getCardStateLiveData() {
        return cardStateLiveData;
    }

    public MutableLiveData<ApiResponse> getApiResponseLiveData() {
        return apiResponseLiveData;
    }

    public void setInvalidNotified(boolean invalidNotified) {
        this.invalidNotified = invalidNotified;
    }

    /**
     * @param editable  text to check
     * @param maxLength maximum allowed length of the formatted text
     * @param chunk     every chunk-th character must be the separator
     * @param separator separator
     * @return true if the text is digits with separators in the expected places
     */
    public boolean isFormatted(Editable editable, int maxLength, int chunk, char separator) {
        // The result starts as the length check and then ANDs in one check per character, so a
        // single bad character makes it false. With chunk 5 and separator ' ', indexes 4, 9 and 14
        // must be spaces and all others digits: "1234 5678" passes and "12345678" fails. Empty
        // text passes when maxLength is not negative. A zero chunk throws ArithmeticException once
        // the text has two characters.
        boolean isFormatted = editable.length() <= maxLength;
        for (int i = 0; i < editable.length(); i++) {
            if (i > 0 && (i + 1) % chunk == 0) {
                isFormatted &= separator == editable.charAt(i);
            } else {
                isFormatted &= Character.isDigit(editable.charAt(i));
            }
        }
        return isFormatted;
    }

    public String joinWithSeparator(char[] chars, int groupLength, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            // Zero chars are the unfilled slots left by extractDigits and are skipped.
            if (chars[i] != 0x0) {
                sb.append(chars[i]);
                // The separator placement depends on the slot index, not on how many digits were
                // appended. With groupLength 4, sixteen filled slots give "1234 5678 9012 3456",
                // while a 16-slot array holding only "1234" gives "1234 " with a trailing
                // separator. The last index never gets one.
                if (i > 0 && i < (chars.length) - 1 && (i + 1) % groupLength == 0) {
                    sb.append(separator);
                }
            }
        }
        return sb.toString();
    }

    public char[] extractDigits(Editable editable, int size) {
        char[] arr = new char[size];
        int i = 0, j = 0;
        // Copies digits in order and skips any other character. It stops after size digits, and
        // unused slots stay zero: "12 3-4" with size 6 gives 1,2,3,4 and two zero chars.
        while (i < editable.length() && j < size) {
            char currentChar = editable.charAt(i);
            if (Character.isDigit(currentChar)) {
                arr[j] = currentChar;
                j++;
            }
            i++;
        }
        return arr;
    }

    /**
     * The first pattern that matches wins, in the order amex, visa, MasterCard, RuPay, Diners,
     * Maestro. The matching entry is found by its string-resource name and mutated in place, so
     * every holder of the list sees the new lengths. totalSymbol is the number length plus 3, or
     * plus 4 for the 19-digit case. If the list has no entry with that name, nothing is posted.
     */
    public void selectCardMode(List<PaymentSubMode> cardModes, String cardNumber) {
        if (cardNumber.matches(amexPattern)) {
            PaymentSubMode submode = findSubMode(cardModes, getApplication().getString(R.string.amex));
            if (submode != null) {
                submode.cardNumberLength = 15;
                submode.cvvLength = 4;
                submode.totalSymbol = 18;
                cardStateLiveData.setValue(CardResource.success(submode));
            }
        } else if (cardNumber.matches(visaPattern)) {
            PaymentSubMode submode = findSubMode(cardModes, getApplication().getString(R.string.visa));
            if (submode != null) {
                submode.cardNumberLength = 16;
                submode.cvvLength = 3;
                submode.totalSymbol = 19;
                cardStateLiveData.setValue(CardResource.success(submode));
            }
        } else if (cardNumber.matches(masterCardPattern)) {
            PaymentSubMode submode = findSubMode(cardModes, getApplication().getString(R.string.master_card));
            if (submode != null) {
                submode.cardNumberLength = 16;
                submode.cvvLength = 3;
                submode.totalSymbol = 19;
                cardStateLiveData.setValue(CardResource.success(submode));
            }
        } else if (cardNumber.matches(rupayPattern)) {
            PaymentSubMode submode = findSubMode(cardModes, getApplication().getString(R.string.rupay));
            if (submode != null) {
                submode.cardNumberLength = 16;
                submode.cvvLength = 3;
                submode.totalSymbol = 19;
                cardStateLiveData.setValue(CardResource.success(submode));
            }
        } else if (cardNumber.matches(dinersPattern)) {
            PaymentSubMode submode = findSubMode(cardModes, getApplication().getString(R.string.diners));
            if (submode != null) {
                submode.cardNumberLength = 14;
                submode.cvvLength = 3;
                submode.totalSymbol = 17;
                cardStateLiveData.setValue(CardResource.success(submode));
            }
        } else if (cardNumber.matches(maestroPattern)) {
            PaymentSubMode submode = findSubMode(cardModes, getApplication().getString(R.string.maestro));
            if (submode != null) {
                submode.cardNumberLength = 19;
                submode.cvvLength = 3;
                submode.totalSymbol = 23;
                cardStateLiveData.setValue(CardResource.success(submode));
            }
        } else if (!invalidNotified) {
            cardStateLiveData.setValue(CardResource.failure(
                    CardResource.CardStatus.INVALID_CARD_NUMBER, getApplication().getString(R.string.card_not_supported)));
            invalidNotified = false;
        }
    }

    /**
     * Returns the first entry whose name equals query ignoring case, or null when none does; an
     * entry with a null name throws NullPointerException.
     */
    private PaymentSubMode findSubMode(List<PaymentSubMode> paymentModes, String query) {
        PaymentSubMode mode = null;
        for (PaymentSubMode paymentSubMode : paymentModes) {
            if (paymentSubMode.name.equalsIgnoreCase(query)) {
                mode = paymentSubMode;
                break;
            }
        }
        return mode;
    }

    /**
     * Digits whose index has the same parity as the length are doubled, which is every second
     * digit counting from the second-to-last. A doubled value above 9 adds a 1 and its units
     * digit. For "79927398713" the undoubled digits sum to 42 and the doubled ones to 28, and the
     * total of 70 passes. An empty or all-whitespace string sums to 0 and also passes.
     */
    public boolean isLuhnValid(String cardNumber) {
        int[] digits = toDigitArray(cardNumber);

        // move left from the last digit,
        // doubling every second digit
        ArrayList<Integer> digitsToSum = new ArrayList<Integer>();
        for (int i = digits.length - 1; i >= 0; i--) {
            int n = digits[i];

            if (digits.length % 2 == i % 2) {
                n = n * 2;
                if (n > 9) {
                    n = n - 10;
                    digitsToSum.add(1);
                }
            }
            digitsToSum.add(n);
        }

        int sum = 0;
        for (int i = 0; i < digitsToSum.size(); i++) {
            sum += digitsToSum.get(i);
        }

        return (sum % 10) == 0;
    }

    public int[] toDigitArray(String input) {

        // remove spaces from the string
        String newInput = input.replaceAll("\\s+", "");

        int digitArray[] = new int[newInput.length()];

        for (int i = 0; i < newInput.length(); i++) {
            digitArray[i] = Integer.parseInt("" + newInput.charAt(i));
        }
        return digitArray;
    }

    /**
     * The checks stop at the first failure, so each call posts at most one failure state. A true
     * result means every check passed and nothing was posted.
     */
    public boolean validateAllFields(String cardNumber, String expiryDate, String cvv, String cardHolderName) {
        // A leading 0 gets the empty-number message and is rejected before the Luhn test.
        if (cardNumber.startsWith("0") || cardNumber.length() == 0 || TextUtils.isEmpty(cardNumber)) {
            cardStateLiveData.setValue(CardResource.failure(
                    CardResource.CardStatus.INVALID_CARD_NUMBER, getApplication().getString(R.string.empty_card_number)));
            return false;
        } else if (!isLuhnValid(cardNumber)) {
            cardStateLiveData.setValue(CardResource.failure(
                    CardResource.CardStatus.INVALID_CARD_NUMBER, getApplication().getString(R.string.invalid_card)));
            return false;
        } else if (TextUtils.isEmpty(expiryDate) || expiryDate.contains(getApplication().getString(R.string.month)) || expiryDate.contains(getApplication().getString(R.string.year))) {
            cardStateLiveData.setValue(CardResource.failure(
                    CardResource.CardStatus.INVALID_CARD_EXPIRY_DATE, getApplication().getString(R.string.invalid_expiry)));
            return false;
        } else if (TextUtils.isEmpty(cvv)) {
            cardStateLiveData.setValue(CardResource.failure(
                    CardResource.CardStatus.INVALID_CARD_CVV, getApplication().getString(R.string.invalid_cvv)));
            return false;
        } else if (TextUtils.isEmpty(cardHolderName)) {
            cardStateLiveData.setValue(CardResource.failure(
                    CardResource.CardStatus.INVALID_CARD_HOLDER_NAME, getApplication().getString(R.string.invalid_name)));
            return false;
        } else if (NetworkUtils.isNetworkAvailable(getApplication()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            cardStateLiveData.setValue(CardResource.failure(CardResource.CardStatus.NO_INTERNET_CONNECTION,
                    getApplication().getResources().getString(R.string.no_internet)));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs the same checks in the same order as validateAllFields, without the CVV step.
     */
    public boolean validateFieldsWithoutCvv(String cardNumber, String expiryDate, String cardHolderName) {
        if (cardNumber.startsWith("0") || cardNumber.length() == 0 || TextUtils.isEmpty(cardNumber)) {
            cardStateLiveData.setValue(CardResource.failure(
                    CardResource.CardStatus.INVALID_CARD_NUMBER, getApplication().getString(R.string.empty_card_number)));
            return false;
        } else if (!isLuhnValid(cardNumber)) {
            cardStateLiveData.setValue(CardResource.failure(
                    CardResource.CardStatus.INVALID_CARD_NUMBER, getApplication().getString(R.string.invalid_card)));
            return false;
        } else if (TextUtils.isEmpty(expiryDate) || expiryDate.contains(getApplication().getString(R.string.month)) || expiryDate.contains(getApplication().getString(R.string.year))) {
            cardStateLiveData.setValue(CardResource.failure(
                    CardResource.CardStatus.INVALID_CARD_EXPIRY_DATE, getApplication().getString(R.string.invalid_expiry)));
            return false;
        } else if (TextUtils.isEmpty(cardHolderName)) {
            cardStateLiveData.setValue(CardResource.failure(
                    CardResource.CardStatus.INVALID_CARD_HOLDER_NAME, getApplication().getString(R.string.invalid_name)));
            return false;
        } else if (NetworkUtils.isNetworkAvailable(getApplication()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            cardStateLiveData.setValue(CardResource.failure(CardResource.CardStatus.NO_INTERNET_CONNECTION,
                    getApplication().getResources().getString(R.string.no_internet)));
            return false;
        } else {
            return true;
        }
    }

    /**
     * The response JSON is turned back into text and parsed into PayUMetaParams before
     * onRequestSuccess gets it. onRequestStart, given the Disposable disposable, posts the loading state.
     */
    public void loadPaymentMeta(String cardBin) {
        // observeOn(main) sits above doOnSubscribe and subscribeOn(io) below it. The subscription,
        // and with it onRequestStart, therefore runs on an io thread, while map and the result
        // callbacks run on the main thread. postValue is used because setValue throws off the main
        // thread.
        disposables.add(this.cardRepository.getCardInfo(cardBin).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(this::onRequestStart).
                subscribeOn(Schedulers.io()).
                map(new io.reactivex.functions.Function<JsonElement, Object>() {
                    @Override
                    public Object apply(JsonElement jsonObject) throws Exception {
                        // A Gson parse failure thrown here reaches onRequestError, like a request
                        // failure.
                        return (new Gson()).fromJson(jsonObject.toString(), PayUMetaParams.class);
                    }
                }).subscribe(this::onRequestSuccess, this::onRequestError));
    }

    @Override
    protected void onCleared() {
        // Disposes requests still running so no callback posts after the ViewModel is gone; clear,
        // unlike dispose, leaves the container usable.
        disposables.clear();
        super.onCleared();
    }

    private void onRequestStart(Disposable disposable) throws Exception {
        apiResponseLiveData.postValue(ApiResponse.loading());
    }

    private void onRequestSuccess(Object payUMetaParams) throws Exception {
        apiResponseLiveData.postValue(ApiResponse.success(payUMetaParams));
    }

    private void onRequestError(Throwable throwable) throws Exception {
        // The Throwable reaches observers unchanged, and no retry is made.
        apiResponseLiveData.postValue(ApiResponse.error(throwable));
    }
}
