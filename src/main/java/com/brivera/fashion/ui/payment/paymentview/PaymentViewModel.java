package com.brivera.fashion.ui.payment.paymentview;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.q;

import c.a.b.b_2;
import c.a.d.e_2;

import com.google.a.j;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.PaymentResponse;
import com.brivera.fashion.model.cart.payment.SavedCardResponse;

/**
 * Exposes payment details, payment options and saved cards as ApiResponse states. Details and
 * options share paymentLiveData, while saved cards use their own.
 */
public class PaymentViewModel extends AndroidViewModel {

    private q<ApiResponse> paymentLiveData = new q<>();
    private c.a.b.a_2 compositeDisposable = new c.a.b.a_2();
    private q<ApiResponse> savedCardsLiveData = new q<>();
    private PaymentRepository repository;

    public PaymentViewModel(Application application) {
        super(application);
        // Every instance uses the shared repository singleton.
        repository = PaymentRepository.getInstance();
    }

    public q<ApiResponse> getPaymentLiveData() {
        return paymentLiveData;
    }

    public q<ApiResponse> getSavedCardsLiveData() {
        return savedCardsLiveData;
    }

    /**
     * Publishes a loading state first, then either success with the parsed PaymentResponse or an
     * error carrying the throwable.
     */
    public void fetchPaymentDetails() {
        repository.getPaymentDetails()
                .a(c.a.a.b.a_2.a())
                .a(this::setPaymentLoading)
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    // parse the raw JSON body into a PaymentResponse
                    @Override
                    public PaymentResponse a(j source) throws Exception {
                        return new com.google.a.e_2().a(source.toString(), PaymentResponse.class);
                    }
                })
                .a(this::setPaymentResult, this::setPaymentError);
    }

    private void setPaymentLoading(b_2 d) throws Exception {
        paymentLiveData.a(ApiResponse.loading());
        // Each subscription handle goes into compositeDisposable, which onCleared passes to c()
        // when the ViewModel is discarded.
        compositeDisposable.a(d);
    }

    /**
     * The payload is typed Object, so observers cast it to PaymentResponse here, and to
     * SavedCardResponse for savedCardsLiveData.
     */
    private void setPaymentResult(Object response) throws Exception {
        paymentLiveData.a(ApiResponse.success(ApiResponse.Status.SUCCESS,response));
    }

    private void setPaymentError(Throwable throwable) throws Exception {
        paymentLiveData.a(ApiResponse.error(throwable));
    }

    // results are published on the same live data as the payment details
    public void fetchPaymentOptions() {
        repository.getPaymentOptions()
                .a(c.a.a.b.a_2.a())
                .a(this::setOptionsLoading)
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    @Override
                    public PaymentResponse a(j obj) throws Exception {
                        // Details and options both yield PaymentResponse into the same live data,
                        // so an observer cannot tell them apart by payload type.
                        return new com.google.a.e_2().a(obj.toString(), PaymentResponse.class);
                    }
                })
                .a(this::setOptionsResult, this::setOptionsError);
    }

    private void setOptionsLoading(b_2 d) throws Exception {
        paymentLiveData.a(ApiResponse.loading());
        compositeDisposable.a(d);
    }

    private void setOptionsResult(Object response) throws Exception {
        paymentLiveData.a(ApiResponse.success(ApiResponse.Status.SUCCESS,response));
    }

    private void setOptionsError(Throwable throwable) throws Exception {
        paymentLiveData.a(ApiResponse.error(throwable));
    }

    /**
     * A separate live data keeps saved-card loading and error states from overwriting the payment
     * state.
     */
    public void fetchSavedCards() {
        repository.getSavedCards()
                .a(c.a.a.b.a_2.a())
                .b(c.a.g.a_2.a())
                .a(this::setSavedCardsLoading)
                .a(new e_2<j, Object>() {
                    @Override
                    public SavedCardResponse a(j obj) throws Exception {
                        return new com.google.a.e_2().a(obj.toString(), SavedCardResponse.class);
                    }
                })
                .a(this::setSavedCardsResult, this::setSavedCardsError);
    }

    private void setSavedCardsLoading(b_2 d) throws Exception {
        savedCardsLiveData.a(ApiResponse.loading());
        compositeDisposable.a(d);
    }

    private void setSavedCardsResult(Object response) throws Exception {
        savedCardsLiveData.a(ApiResponse.success(ApiResponse.Status.SUCCESS,response));
    }

    private void setSavedCardsError(Throwable throwable) throws Exception {
        savedCardsLiveData.a(ApiResponse.error(throwable));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (compositeDisposable != null)
            compositeDisposable.c();
    }
}
