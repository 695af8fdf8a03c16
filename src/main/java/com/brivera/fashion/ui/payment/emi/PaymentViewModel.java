/*
 * Checks a payment screen's input before it goes on: a payment option must be chosen and the
 * device must be online. Each failure is turned into an error response with a localized message
 * and posted to a LiveData that the screen observes.
 */
package com.brivera.fashion.ui.payment.emi;

import android.app.Application;
import android.widget.RadioButton;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.util.network.NetworkUtils;

public class PaymentViewModel extends AndroidViewModel {

    private MutableLiveData<ApiResponse> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> resultLiveData = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> loadLiveData = new MutableLiveData<>();

    private EmiManager emiManager = EmiManager.getInstance();

    public PaymentViewModel(Application app) {
        super(app);
    }

    public MutableLiveData<ApiResponse> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Returns true only when either button is checked and connectivity is not the not-connected
     * type. The choice is checked first, so with nothing chosen and no network only the choice
     * message is posted. setValue must run on the main thread.
     */
    public boolean validatePaymentMethod(RadioButton rb_payu, RadioButton rb_simpl) {
        if(!rb_payu.isChecked() && !rb_simpl.isChecked()) {
            errorLiveData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.valid_payment_method)));
            return false;
        } else if(NetworkUtils.getConnectivityStatus(getApplication()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            errorLiveData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.no_internet)));
            return false;
        }
        return true;
    }
}
