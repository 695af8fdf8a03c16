/*
 * Bottom sheet that shows the wallet balance and offers a button to link the account. It is
 * created with getInstance, given a WalletDetail and shown through the overridden show.
 * onCreateView binds the views and, only while attached to an activity, loads the close icon,
 * tints and colours the link button and writes the amount. A tap on the link button starts the OTP
 * screen when the device has a network and shows a snackbar when it has none; the close icon
 * dismisses the sheet.
 */
package com.brivera.fashion.myaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.model.WalletDetail;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RATextView;

public class CustomerFuturePayLinkDialog extends BottomSheetDialogFragment {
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
    @BindView(R.id.btn_link)
    Button btnLink;

    /**
     * Kept only in this field, outside the arguments bundle, so it must be set before the view is
     * created.
     */
    private WalletDetail walletDetail;


    /**
     * Assigned in onCreateView and used once in onDestroyView; a second unbind throws.
     */
    Unbinder unbinder;

    public void setWalletDetail(WalletDetail walletDetail) {
        this.walletDetail = walletDetail;
    }

    public static CustomerFuturePayLinkDialog getInstance() {
        return new CustomerFuturePayLinkDialog();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_future_pay_link, container, false);

        unbinder = ButterKnife.bind(this,view);

        // All the setup below needs the activity as a context. When the fragment is not attached,
        // the sheet shows the bare layout, with no icon, no button colours and no amount.
        if (getActivity() != null && isAdded()) {
            ViewImageUtils.loadImageDrawable(getActivity(), ivClose, view.getContext().getFilesDir().getPath() + "/icons/close_32.png", R.drawable.close_32);
            ViewImageUtils.tintButtonBackground(btnLink, getActivity());

            // The text colour comes from the current theme's button text colour, and the white
            // colour resource is passed as a decimal string in the second argument.
            ThemeHelper.setTextViewColor(btnLink,
                    CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color_white)));

            if (walletDetail != null) {
                // Same format as the balance dialog: rupee_symbol, a space, then the balance, so
                // 250 shows the symbol and " 250".
                tvWalletAmount.setText(getString(R.string.rupee_symbol) +" "+ walletDetail.wallet_balance);
            }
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
        // A plain commit throws if the manager has already saved its state.
        ft.add(this, tag);
        ft.commit();
    }


@OnClick({R.id.btn_link, R.id.iv_close})
public void onViewClicked(View view){
    switch (view.getId()){
        case R.id.btn_link:
            // Any result other than TYPE_NOT_CONNECTED counts as online. The OTP activity gets an
            // otp_digit extra of 4 and request code 4, and the sheet closes only after the
            // activity has been started.
            if (NetworkUtils.isConnected(getActivity()) != NetworkUtils.TYPE_NOT_CONNECTED) {
                AppUtils.startActivityForResultNewTask(getActivity(),new Intent(getActivity(), FuturePayOtpActivity.class).putExtra("otp_digit", 4), 4);
                dismiss();
            }else{
                // When offline, the sheet stays open and the snackbar is attached to the dialog
                // window's content view; if there is no dialog, nothing is shown.
                if (getDialog() != null) {
                    AppUtils.makeSnackbar(getDialog().findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                }
            }
            break;
        case R.id.iv_close:
            dismiss();
            break;
    }
}

    @OnClick(R.id.btn_link)
    public void onViewClicked() {
    }
}
