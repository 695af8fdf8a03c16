package com.brivera.fashion.ui.returnExchange;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.q;

import c.a.d.e_2;

import com.google.a.j;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.returnexchange.IfscResponse;
import com.brivera.fashion.model.returnexchange.ReturnExchangePojo;
import com.brivera.fashion.model.returnexchange.ReturnModel;
import com.brivera.fashion.model.shippingoption.ShippingOptionResponse;

/**
 * Holds the return and exchange screen's request state. Each request posts a loading, success or
 * error ApiResponse to its own holder.
 */
public class ReturnExchangeViewModel extends AndroidViewModel {

    private q<ApiResponse> shippingOptions = new q<>();
    private q<ApiResponse> submitResult = new q<>();
    private q<ApiResponse> ifscResult = new q<>();
    /**
     * Every request's subscription is added here by its loading callback, so onCleared can reach
     * all of them.
     */
    private c.a.b.a_2 disposables = new c.a.b.a_2();

    private ReturnExchangeRepository repository;

    public ReturnExchangeViewModel(Application application) {
        super(application);
        repository = ReturnExchangeRepository.getInstance();
    }

// Return Reason Calls

    public void loadReturnReasons() {
        // onShippingLoading receives this request's subscription, posts the loading state and
        // stores the subscription in disposables.
        repository.getReturnReasons()
                .a(c.a.a.b.a_2.a())
                .a(this::onShippingLoading)
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    @Override
                    public ShippingOptionResponse a(j jsonElement) throws Exception {
                        com.google.a.e_2 gson = new com.google.a.e_2();
                        ShippingOptionResponse bean = gson.a(jsonElement.toString(), ShippingOptionResponse.class);
                        return bean;
                    }
                })
                .a(res -> {
                    onShippingSuccess(res);
                }, error -> {
                    onShippingError(error);
                });
    }

    private void onShippingLoading(c.a.b.b_2 disposable) throws Exception {
        shippingOptions.a(ApiResponse.loading());
        disposables.a(disposable);
    }

    private void onShippingSuccess(Object o) throws Exception {
        shippingOptions.a(ApiResponse.success(o));
    }

    private void onShippingError(Throwable error) throws Exception {
        shippingOptions.a(ApiResponse.error(error));
    }

// Exchange Reason Calls

    public void loadExchangeReasons() {
        // Exchange reasons post into the same shippingOptions holder as return reasons. If both
        // are loaded, the later post replaces the earlier, and observers cannot tell which call it
        // came from.
        repository.getExchangeReasons()
                .a(c.a.a.b.a_2.a())
                .a(this::onExchangeLoading)
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    @Override
                    public ShippingOptionResponse a(j jsonElement) throws Exception {
                        com.google.a.e_2 gson = new com.google.a.e_2();
                        ShippingOptionResponse bean = gson.a(jsonElement.toString(), ShippingOptionResponse.class);
                        return bean;
                    }
                })
                .a(res -> {
                    onExchangeSuccess(res);
                }, error -> {
                    onExchangeError(error);
                });
    }

    private void onExchangeLoading(c.a.b.b_2 disposable) throws Exception {
        shippingOptions.a(ApiResponse.loading());
        disposables.a(disposable);
    }

    private void onExchangeSuccess(Object o) throws Exception {
        shippingOptions.a(ApiResponse.success(o));
    }

    private void onExchangeError(Throwable error) throws Exception {
        shippingOptions.a(ApiResponse.error(error));
    }

//Submit Return Item
    public void submitReturn(ReturnExchangePojo bean) {
        // submitReturn and submitExchange share submitResult, so an observer sees both kinds of
        // submission through one holder.
        repository.submitReturn(bean)
                .a(c.a.a.b.a_2.a())
                .a(this::onSubmitResultLoading)
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    @Override
                    public ReturnModel a(j jsonElement) throws Exception {
                        com.google.a.e_2 gson = new com.google.a.e_2();
                        ReturnModel bean = gson.a(jsonElement.toString(), ReturnModel.class);
                        return bean;
                    }
                })
                .a(res -> {
                    onSubmitResultSuccess(res);
                }, error -> {
                    onSubmitResultError(error);
                });
    }

    private void onSubmitResultLoading(c.a.b.b_2 disposable) throws Exception {
        submitResult.a(ApiResponse.loading());
        disposables.a(disposable);
    }

    private void onSubmitResultSuccess(Object o) throws Exception {
        submitResult.a(ApiResponse.success(o));
    }

    private void onSubmitResultError(Throwable error) throws Exception {
        submitResult.a(ApiResponse.error(error));
    }


    //Submit Exchange Item
    public void submitExchange(ReturnExchangePojo bean) {
        repository.submitExchange(bean)
                .a(c.a.a.b.a_2.a())
                .a(this::onExchangeSubmitLoading)
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    @Override
                    public ReturnModel a(j jsonElement) throws Exception {
                        com.google.a.e_2 gson = new com.google.a.e_2();
                        ReturnModel bean = gson.a(jsonElement.toString(), ReturnModel.class);
                        return bean;
                    }
                })
                .a(res -> {
                    onExchangeSubmitSuccess(res);
                }, error -> {
                    onExchangeSubmitError(error);
                });
    }

    private void onExchangeSubmitLoading(c.a.b.b_2 disposable) throws Exception {
        submitResult.a(ApiResponse.loading());
        disposables.a(disposable);
    }

    private void onExchangeSubmitSuccess(Object o) throws Exception {
        submitResult.a(ApiResponse.success(o));
    }

    private void onExchangeSubmitError(Throwable error) throws Exception {
        submitResult.a(ApiResponse.error(error));
    }


    public void loadIfscDetails(String ifsc) {
        repository.fetchIfscDetails(ifsc)
                .a(c.a.a.b.a_2.a())
                .a(this::onIfscLoading)
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    @Override
                    public IfscResponse a(j jsonElement) throws Exception {
                        // A response that fails to convert is not reported as an error. An empty
                        // IfscResponse is posted as success instead, so observers must check its
                        // fields.
                        try {
                            com.google.a.e_2 gson = new com.google.a.e_2();
                            IfscResponse bean = gson.a(jsonElement.toString(), IfscResponse.class);
                            return bean;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return new IfscResponse();
                        }
                    }
                })
                .a(res -> {
                    onIfscSuccess(res);
                }, error -> {
                    onIfscError(error);
                });
    }

    private void onIfscLoading(c.a.b.b_2 disposable) throws Exception {
        ifscResult.a(ApiResponse.loading());
        disposables.a(disposable);
    }

    private void onIfscSuccess(Object o) throws Exception {
        ifscResult.a(ApiResponse.success(o));
    }

    private void onIfscError(Throwable error) throws Exception {
        ifscResult.a(ApiResponse.error(error));
    }


    /**
     * Observers get the same holder instance that the callbacks write to, for the whole life of
     * the ViewModel.
     */
    public q<ApiResponse> getShippingOptions() {
        return shippingOptions;
    }

    public q<ApiResponse> getSubmitResult() {
        return submitResult;
    }

    public q<ApiResponse> getIfscResult() {
        return ifscResult;
    }

    @Override
    protected void onCleared() {
        // Acts on every subscription collected in the loading callbacks, before the superclass
        // cleanup runs.
        disposables.c();
        super.onCleared();
    }

}
