package com.brivera.fashion.ui.payment.savedcard;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.q;

import c.a.b.b_2;
import c.a.d.e_2;

import com.google.a.j;
import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.DeleteSavedCard;
import com.brivera.fashion.model.cart.payment.PaymentMode;
import com.brivera.fashion.model.cart.payment.SavedCard;
import com.brivera.fashion.model.cart.payment.SavedCardResponse;
import com.brivera.fashion.util.network.NetworkUtils;

/**
 * The list, delete and default-card requests, and input validation, all report through the one
 * responseLiveData. Delete success is marked DELETE_CARD_SUCCESS. List and default-card successes
 * share the plain success status and differ only in payload type: SavedCardResponse or SavedCard.
 */
public class SavedCardViewModel extends androidx.lifecycle.a_2 {

    private q<ApiResponse> responseLiveData;
    private SavedCardRepository repository;

    public SavedCardViewModel(Application application) {
        super(application);
        responseLiveData = new q<>();
        repository = SavedCardRepository.getInstance();
    }

    public q<ApiResponse> getResponse() {
        return responseLiveData;
    }

    public void loadSavedCards() {
        repository.getSavedCards()
                .a(c.a.a.b.a_2.a())
                .b(c.a.g.a_2.a())
                .a(this::postLoading)
                .a(new e_2<j, Object>() {
                    @Override
                    public SavedCardResponse a(j responseBody) throws Exception {
                        // The body's text form is parsed into SavedCardResponse, and that object
                        // becomes the success payload.
                        return new com.google.a.e_2().a(responseBody.toString(), SavedCardResponse.class);
                    }
                })
                .a(this::postSuccess, this::postError);
    }

    private void postLoading(b_2 disposable) throws Exception {
        responseLiveData.a(ApiResponse.loading());
    }

    private void postSuccess(Object o) throws Exception {
        responseLiveData.a(ApiResponse.success(o));
    }

    private void postError(Throwable throwable) throws Exception {
        responseLiveData.a(ApiResponse.error(throwable));
    }

    // delete a saved card
    public void deleteCard(String cardId, final int position) {
        repository.deleteSavedCard(cardId)
                .a(c.a.a.b.a_2.a())
                .b(c.a.g.a_2.a())
                .a(this::postDeleteLoading)
                .a(new e_2<j, Object>() {
                    @Override
                    public DeleteSavedCard a(j responseBody) throws Exception {
                        DeleteSavedCard deleteSavedCard = new com.google.a.e_2().a(responseBody.toString(), DeleteSavedCard.class);
                        // The response carries no position, so the caller's position is attached
                        // here for the observer to find the row the card came from.
                        deleteSavedCard.deletedSavedCardPosition = position;
                        return deleteSavedCard;
                    }
                })
                .a(this::postDeleteSuccess, this::postDeleteError);
    }

    private void postDeleteLoading(b_2 disposable) throws Exception {
        responseLiveData.a(ApiResponse.loading());
    }

    private void postDeleteSuccess(Object o) throws Exception {
        responseLiveData.a(ApiResponse.success(ApiResponse.Status.DELETE_CARD_SUCCESS, o));
    }

    private void postDeleteError(Throwable throwable) throws Exception {
        responseLiveData.a(ApiResponse.error(throwable));
    }

    public void loadDefaultCard() {
        repository.getDefaultCard()
                .a(c.a.a.b.a_2.a())
                .a(this::postDefaultLoading)
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    @Override
                    public SavedCard a(j responseBody) throws Exception {
                        return new com.google.a.e_2().a(responseBody.toString(), SavedCard.class);
                    }
                })
                .a(this::postDefaultSuccess, this::postDefaultError);
    }

    private void postDefaultLoading(b_2 disposable) throws Exception {
        responseLiveData.a(ApiResponse.loading());
    }

    private void postDefaultSuccess(Object o) throws Exception {
        responseLiveData.a(ApiResponse.success(o));
    }

    private void postDefaultError(Throwable throwable) throws Exception {
        responseLiveData.a(ApiResponse.error(throwable));
    }

    //check validation of card while create an order
    public boolean validateCardInput(String cardId, String cvvNumber) {
        if (TextUtils.isEmpty(cardId)) {
            responseLiveData.b(ApiResponse.showEmptyErrorMsg(b().getResources()
                    .getString(R.string.please_select_card)));
            return false;
        }
        if (TextUtils.isEmpty(cvvNumber)) {
            responseLiveData.b(ApiResponse.showEmptyErrorMsg(b().getResources()
                    .getString(R.string.invalid_cvv)));
            return false;
        }
        // A connectivity status of 0 is treated as offline.
        if (NetworkUtils.getConnectivityStatus(b()) == 0) {
            responseLiveData.b(ApiResponse.showEmptyErrorMsg(b().getResources().getString(R.string.no_internet)));
            return false;
        }
        return true;
    }

    /**
     * Gateway and payment method are always "PAYU" and "ONLINE". Only "CC" in any case maps to
     * creditcard. Every other value, including empty, maps to debitcard, and a null cardType
     * throws NullPointerException.
     */
    public PaymentMode getPaymentMode(String cardType) {
        PaymentMode paymentMode = new PaymentMode();
        paymentMode.gateway = "PAYU";
        paymentMode.paymentMethod = "ONLINE";
        if (cardType.equalsIgnoreCase("CC")) {
            paymentMode.name = "creditcard";
        } else {
            paymentMode.name = "debitcard";
        }
        return paymentMode;
    }
}
