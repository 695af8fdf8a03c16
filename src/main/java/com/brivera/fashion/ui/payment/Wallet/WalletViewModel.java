package com.brivera.fashion.ui.payment.Wallet;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Holds no state. BriveraWalletFragment obtains it but never calls it.
 */
public class WalletViewModel extends AndroidViewModel {
    public WalletViewModel(Application application) {
        super(application);
    }
}
