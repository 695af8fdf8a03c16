/*
 * Validates the ATM or debit card payment choice and reports failures as an ApiResponse error
 * through a LiveData that the screen observes. validatePayment checks the selection first and
 * connectivity second. It posts a localized message for the first check that fails and returns
 * false. When both checks pass it returns true and posts nothing.
 */
package com.brivera.fashion.ui.payment.atmdebitcard;

import android.app.Application;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.util.network.NetworkUtils;

public class AtmDebitCardViewModel extends AndroidViewModel {

    private MutableLiveData<ApiResponse> responseLiveData = new MutableLiveData<>();
    private AtmDebitCardSingleton helper = AtmDebitCardSingleton.getInstance();

    public AtmDebitCardViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ApiResponse> getResponse() {
        return responseLiveData;
    }

    public boolean validatePayment(RadioButton rbOne, RadioButton rbTwo, RadioButton rbThree, RadioButton rbFour, int spnrCardPosition) {
        // Fails only if no radio button is checked and the spinner is at position 0, the
        // unselected state, or at -1, an empty spinner.
        if (!rbOne.isChecked() && !rbTwo.isChecked() && !rbThree.isChecked() && !rbFour.isChecked() && spnrCardPosition <= 0) {
            // setValue delivers the error to observers synchronously and must be called on the
            // main thread.
            responseLiveData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.valid_payment_method)));
            return false;
        } else if (NetworkUtils.getConnectivityStatus(getApplication()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            responseLiveData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.no_internet)));
            return false;
        } else {
            return true;
        }
    }

}
