/*
 * Shows the customer's wallet balance in a bottom sheet. The caller creates it with getInstance,
 * passes a WalletDetail through setWalletDetail and then calls show. onCreateView inflates the
 * layout, binds the views, loads the close icon and writes the amount. The view bindings last from
 * onCreateView to onDestroyView, and a tap on the close icon dismisses the sheet.
 */
package com.brivera.fashion.myaccount;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brivera.fashion.R;
import com.brivera.fashion.model.WalletDetail;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.RATextView;

public class CustomerBalanceDialog extends BottomSheetDialogFragment {
    public static String TAG = "CustomerBalanceDialog";

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_dialog_title)
    RATextView tvDialogTitle;
    @BindView(R.id.tv_future_pay_balance)
    RATextView tvFuturePayBalance;
    @BindView(R.id.tv_wallet_amount)
    RATextView tvWalletAmount;
    @BindView(R.id.id_view_line)
    View idViewLine;

    /**
     * Kept only in this field and never put in the arguments bundle, so a copy the system
     * recreates starts with it null and shows no amount.
     */
    private WalletDetail walletDetail;


    /**
     * Set in onCreateView and released in onDestroyView; unbinding a second time throws.
     */
    Unbinder unbinder;

    public void setWalletDetail(WalletDetail walletDetail) {
        this.walletDetail = walletDetail;
    }

    public static CustomerBalanceDialog getInstance() {
        return new CustomerBalanceDialog();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_future_pay_balance, container, false);

        unbinder = ButterKnife.bind(this,view);

        // Loads the close icon from the icons folder under the app's files directory, and also
        // passes the bundled close_32 drawable.
        ViewImageUtils.loadImageDrawable(getActivity(), ivClose, view.getContext().getFilesDir().getPath() + "/icons/close_32.png", R.drawable.close_32);

        // walletDetail must be set before the view is created. The text is the rupee_symbol
        // string, a space, then the balance, so a balance of 250 shows the symbol followed by "
        // 250".
        if (walletDetail != null) {
            tvWalletAmount.setText(getString(R.string.rupee_symbol) +" "+ walletDetail.wallet_balance);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Adds the sheet with a plain commit, which throws if the manager's state has already been
        // saved.
        ft.add(this, tag);
        ft.commit();
    }


    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
