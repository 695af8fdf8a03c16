/*
 * Runs the checkout requests from PaymentRepository and publishes each one's progress as
 * ApiResponse values on a LiveData the screen observes: one for offers, one for the PayU card
 * call, one for order creation and one for gateway parameters. The four requests that publish
 * follow the same pattern: subscribing posts a loading value and registers the subscription in
 * disposables, the raw JsonElement reply is turned into a response model, and a success or error
 * value is then posted. moveToCart publishes nothing and refreshes the cart count instead.
 * onCleared clears disposables, so requests still in flight when the ViewModel is cleared stop
 * reporting.
 */
package com.brivera.fashion.ui.payment.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.CreateOrderIdResponse;
import com.brivera.fashion.model.cart.payment.OfferDiscountResponse;
import com.brivera.fashion.model.cart.payment.PaymentMode;
import com.brivera.fashion.model.payment.Data;
import com.brivera.fashion.model.payment.PayuCardResponse;
import com.brivera.fashion.model.payment.PgParamsResponse;
import com.brivera.fashion.model.payment.ProcessChargeParam;
import com.brivera.fashion.model.payment.SetParams;
import com.brivera.fashion.util.CartCountManager;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class PaymentViewModel extends AndroidViewModel {

    /**
     * Both requestOfferDiscount and requestBankOfferApply report here. Loading and error look the
     * same for both, so only success versus bankOfferApplySuccess tells the two results apart.
     */
    private MutableLiveData<ApiResponse> offerResult = new MutableLiveData<>();

    public MutableLiveData<ApiResponse> getOfferResult() {
        return offerResult;
    }

    /**
     * Carries the outcome of submitPayuCard, with the reply parsed into PayuCardResponse.
     */
    private MutableLiveData<ApiResponse> payuCardResult = new MutableLiveData<>();

    public MutableLiveData<ApiResponse> getPayuCardResult() {
        return payuCardResult;
    }

    /**
     * Carries the outcome of createOrderId, with the reply parsed into CreateOrderIdResponse.
     */
    private MutableLiveData<ApiResponse> orderIdResult = new MutableLiveData<>();

    public MutableLiveData<ApiResponse> getOrderIdResult() {
        return orderIdResult;
    }

    /**
     * Carries the outcome of fetchPgParams; its success value is a PgParamsResponse built by hand
     * from the reply.
     */
    private MutableLiveData<ApiResponse> pgParamsResult = new MutableLiveData<>();

    public MutableLiveData<ApiResponse> getPgParamsResult() {
        return pgParamsResult;
    }

    /**
     * Gathers each request's subscription through its doOnSubscribe callback rather than from the
     * value subscribe returns; onCleared clears it.
     */
    private CompositeDisposable disposables;

    /**
     * The shared PaymentRepository instance; it keeps no request state, so this ViewModel only
     * consumes the Observables it returns.
     */
    private PaymentRepository repository;

    public PaymentViewModel(Application application) {
        super(application);
        disposables = new CompositeDisposable();
        repository = PaymentRepository.getInstance();
    }

    public void requestOfferDiscount(String paymentMethod, String paymentMode, String paymentSubModeCode, boolean isGiftCardSelected, String tempCartId) {
        // doOnSubscribe sits above subscribeOn, so onOfferLoading runs on an io thread, which is
        // why the callbacks use postValue, callable off the main thread. map and the subscribe
        // callbacks come after observeOn, so parsing and posting the result run on the main
        // thread.
        repository.applyOfferDiscount(paymentMethod, paymentMode, paymentSubModeCode, isGiftCardSelected, tempCartId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onOfferLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, OfferDiscountResponse>() {
                    @Override
                    public OfferDiscountResponse apply(JsonElement jsonElement) throws Exception {
                        // The element is turned back into text and read by Gson; a parse failure
                        // is routed to onOfferError like a network failure.
                        return new Gson().fromJson(jsonElement.toString(), OfferDiscountResponse.class);
                    }
                })
                .subscribe(this::onOfferSuccess, this::onOfferError);
    }

    /**
     * Posts loading before the request runs and stores the subscription so onCleared can dispose
     * it.
     */
    private void onOfferLoading(Disposable disposable) throws Exception {
        offerResult.postValue(ApiResponse.loading());
        disposables.add(disposable);
    }

    private void onOfferSuccess(Object response) throws Exception {
        offerResult.postValue(ApiResponse.success(response));
    }

    /**
     * Receives both network failures and exceptions thrown while parsing in map.
     */
    private void onOfferError(Throwable throwable) throws Exception {
        offerResult.postValue(ApiResponse.error(throwable));
    }

    /**
     * Same flow as requestOfferDiscount with cardBin added. Success is wrapped as
     * bankOfferApplySuccess so observers of the shared offerResult can tell this result apart.
     */
    public void requestBankOfferApply(String paymentMethod, String paymentMode, String paymentSubModeCode, String cardBin, boolean isGiftCardSelected, String tempCartId) {
        repository.applyCardOfferDiscount(paymentMethod, paymentMode, paymentSubModeCode, cardBin, isGiftCardSelected, tempCartId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onBankOfferLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, OfferDiscountResponse>() {
                    @Override
                    public OfferDiscountResponse apply(JsonElement jsonElement) throws Exception {
                        return new Gson().fromJson(jsonElement.toString(), OfferDiscountResponse.class);
                    }
                })
                .subscribe(this::onBankOfferSuccess, this::onBankOfferError);
    }

    private void onBankOfferLoading(Disposable disposable) throws Exception {
        offerResult.postValue(ApiResponse.loading());
        disposables.add(disposable);
    }

    private void onBankOfferSuccess(Object response) throws Exception {
        offerResult.postValue(ApiResponse.bankOfferApplySuccess(response));
    }

    private void onBankOfferError(Throwable throwable) throws Exception {
        offerResult.postValue(ApiResponse.error(throwable));
    }

    public void submitPayuCard(String url, RequestBody body) {
        // url is used in place of the configured base URL, and body is passed straight to the
        // repository.
        repository.sendPayuRequest(url, body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onPayuLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, PayuCardResponse>() {
                    @Override
                    public PayuCardResponse apply(JsonElement jsonElement) throws Exception {
                        return new Gson().fromJson(jsonElement.toString(), PayuCardResponse.class);
                    }
                })
                .subscribe(this::onPayuSuccess, this::onPayuError);
    }

    private void onPayuLoading(Disposable disposable) throws Exception {
        payuCardResult.postValue(ApiResponse.loading());
        disposables.add(disposable);
    }

    private void onPayuSuccess(Object response) throws Exception {
        payuCardResult.postValue(ApiResponse.success(response));
    }

    private void onPayuError(Throwable throwable) throws Exception {
        payuCardResult.postValue(ApiResponse.error(throwable));
    }

    public void createOrderId(PaymentMode paymentMode, String paymentSubModeCode, boolean checkForPaymentDiscount, String cardBin, HashMap<String, String> pgParams, OfferDiscountResponse offerDiscountResponse, String tempCartId) {
        // All arguments go to placePaymentOrder; offerDiscountResponse decides whether discount
        // details go into the order body.
        repository.placePaymentOrder(paymentMode, paymentSubModeCode, checkForPaymentDiscount, cardBin, pgParams, offerDiscountResponse, tempCartId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onOrderIdLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, CreateOrderIdResponse>() {
                    @Override
                    public CreateOrderIdResponse apply(JsonElement jsonElement) throws Exception {
                        return new Gson().fromJson(jsonElement.toString(), CreateOrderIdResponse.class);
                    }
                })
                .subscribe(this::onOrderIdSuccess, this::onOrderIdError);
    }

    private void onOrderIdLoading(Disposable disposable) throws Exception {
        orderIdResult.postValue(ApiResponse.loading());
        disposables.add(disposable);
    }

    private void onOrderIdSuccess(Object response) throws Exception {
        orderIdResult.postValue(ApiResponse.success(response));
    }

    private void onOrderIdError(Throwable throwable) throws Exception {
        orderIdResult.postValue(ApiResponse.error(throwable));
    }

    /**
     * tempCartId is passed to the repository's moveToCart. Nothing from this
     * request is published to any LiveData.
     */
    public void moveToCart(Context context, String tempCartId) {
        // The repository returns a raw Observable, so the subscription and the emitted value are
        // typed as Object here; any emitted value triggers refreshCartCount and any error goes to
        // onPaymentError.
        repository.moveToCart(tempCartId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    refreshCartCount(context, response);
                }, throwable -> {
                    onPaymentError(throwable);
                });
    }

    /**
     * Takes Object so the method reference fits doOnSubscribe on the raw Observable; the value is
     * the subscription's Disposable, hence the cast.
     */
    private void addDisposable(Object disposable) throws Exception {
        disposables.add((Disposable) disposable);
    }

    private static void onPaymentError(Object throwable) throws Exception {
    }

    // Refreshes the cart count once the request succeeds
    private static void refreshCartCount(Context context, Object response) throws Exception {
        // The response value is not read; context is handed on to CartCountManager for the fetch.
        CartCountManager.getInstance().fetchCartCount(context);
    }

    /**
     * The paymentSubModeCode argument ends up as the request's "code" field, not its "gateway" field.
     */
    public void fetchPgParams(PaymentMode paymentMode, String paymentSubModeCode, String orderID) {
        // Unlike the other requests, the reply is parsed by hand with org.json, which lets the
        // data object take either of two shapes.
        repository.getPgParams(paymentMode, paymentSubModeCode, orderID)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onPgParamsLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, PgParamsResponse>() {
                    @Override
                    public PgParamsResponse apply(JsonElement jsonElement) throws Exception {
                        PgParamsResponse pgParamsResponse = new PgParamsResponse();
                        // Invalid JSON throws JSONException here, which reaches onPgParamsError.
                        JSONObject mJsonObject = new JSONObject(jsonElement.toString());
                        // If data is missing or is not an object, the response is still posted as
                        // success, with no data set on it.
                        JSONObject dataObject = mJsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            // The presence of process_charge_params picks the shape: without it,
                            // the redirect fields below are copied; with it, only iv, key and
                            // payload are kept and the other fields are ignored.
                            if (dataObject.optJSONObject("process_charge_params") == null) {
                                Data data = new Data();
                                // optString returns an empty string for a missing key and
                                // optBoolean returns false, so absent fields become empty strings
                                // or false instead of null.
                                data.success_url = dataObject.optString("success_url");
                                data.failure_url = dataObject.optString("failure_url");
                                data.user_id = dataObject.optString("user_id");
                                data.success = dataObject.optBoolean("success");
                                data.error_message = dataObject.optString("error_message");
                                data.url = dataObject.optString("url");
                                JSONObject setParamsObj = dataObject.optJSONObject("set_params");
                                if (setParamsObj != null) {
                                    // Joins the non-empty set_params entries as key=value pairs separated by '&'
                                    Iterator<String> setParamsObjKeys = setParamsObj.keys();
                                    StringBuilder setParams = new StringBuilder("");
                                    while (setParamsObjKeys.hasNext()) {
                                        // A separator is added before each key whenever the
                                        // builder already holds text, so the first appended pair
                                        // gets none. For example set_params
                                        // {"key1":"v1","key2":"v2"} becomes "key1=v1&key2=v2", in
                                        // the order keys() returns them.
                                        if (!TextUtils.isEmpty(setParams.toString()))
                                            setParams.append("&");
                                        String key = setParamsObjKeys.next();
                                        String value = setParamsObj.optString(key);
                                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                            setParams.append(key);
                                            setParams.append("=");
                                            setParams.append(value);
                                        }
                                    }
                                    SetParams mSetParams = new SetParams();
                                    // The joined string is stored as pgParamsKey; an empty
                                    // set_params object yields an empty string.
                                    mSetParams.pgParamsKey = setParams.toString();
                                    data.set_params = mSetParams;
                                }
                                pgParamsResponse.data = data;
                            } else {
                                JSONObject json = dataObject.optJSONObject("process_charge_params");
                                ProcessChargeParam processChargeParam = new ProcessChargeParam();
                                // getString throws if iv, key or payload is missing, so a partial
                                // process_charge_params sends the whole request to onPgParamsError
                                // rather than posting a half-filled result.
                                processChargeParam.iv = json.getString("iv");
                                processChargeParam.key = json.getString("key");
                                processChargeParam.payload = json.getString("payload");
                                Data data = new Data();
                                data.process_charge_params = processChargeParam;
                                pgParamsResponse.data= data;
                            }
                        }
                        return pgParamsResponse;
                    }
                })
                .subscribe(this::onPgParamsSuccess, this::onPgParamsError);
    }

    private void onPgParamsLoading(Disposable disposable) throws Exception {
        pgParamsResult.postValue(ApiResponse.loading());
        disposables.add(disposable);
    }

    private void onPgParamsSuccess(Object response) throws Exception {
        pgParamsResult.postValue(ApiResponse.success(response));
    }

    private void onPgParamsError(Throwable throwable) throws Exception {
        pgParamsResult.postValue(ApiResponse.error(throwable));
    }

    @Override
    protected void onCleared() {
        // clear disposes every tracked subscription but, unlike dispose, leaves the composite
        // usable.
        super.onCleared();
        if (disposables != null) {
            disposables.clear();
        }
    }
}
