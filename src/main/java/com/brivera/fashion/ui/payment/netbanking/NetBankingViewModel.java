/*
 * Checks that a bank has been picked and that the device is online before a net-banking payment. A
 * failed check is reported as an ApiResponse error message through paymentResponse for observers
 * to display.
 */
package com.brivera.fashion.ui.payment.netbanking;

import android.app.Application;
import android.widget.RadioButton;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.util.network.NetworkUtils;

public class NetBankingViewModel extends AndroidViewModel {

	public static int MODE_ONE = 1;
	public static int MODE_TWO = 2;
	/**
	 * This is updated with setValue, so validatePaymentSelection has to be called on the main
	 * thread, and observers receive only the latest message.
	 */
	private MutableLiveData<ApiResponse> paymentResponse;
	private MutableLiveData<ApiResponse> otherResponse;
	private NetBankingSingleton helper;

	public NetBankingViewModel(Application application) {
		super(application);
		paymentResponse = new MutableLiveData<>();
		otherResponse = new MutableLiveData<>();
		helper = NetBankingSingleton.getInstance();
	}

	public MutableLiveData<ApiResponse> getPaymentResponse() {
		return paymentResponse;
	}

	/**
	 * The no-selection error applies only when spinnerPosition is 0 or -1. Any other position
	 * passes with no radio button checked.
	 */
	public boolean validatePaymentSelection(RadioButton rbOne, RadioButton rbTwo, RadioButton rbThree, RadioButton rbFour, int spinnerPosition) {
		// Selection is checked before connectivity, so with nothing chosen the user sees the
		// selection message even when offline. For example, all four buttons unchecked with
		// spinner position 0 posts valid_payment_method and returns false.
		if (!rbOne.isChecked() && !rbTwo.isChecked() && !rbThree.isChecked() && !rbFour.isChecked() && (spinnerPosition == 0 || spinnerPosition == -1)) {
			paymentResponse.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.valid_payment_method)));
			return false;
		} else if (NetworkUtils.getConnectionType(getApplication()) == NetworkUtils.TYPE_NOT_CONNECTED) {
			paymentResponse.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.no_internet)));
			return false;
		} else {
			return true;
		}
	}
}
