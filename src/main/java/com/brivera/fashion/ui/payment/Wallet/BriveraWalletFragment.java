/*
 * Shows the gift-card wallet as a payment option and hands the wallet amount to the hosting
 * PaymentActivity. onCreateView shows an offer message from preferences, observes the
 * GiftCardViewModel wallet LiveData and starts loadWallet. handleWalletResponse stores the parsed
 * balance and, when it is positive, checks the checkbox, whose listener calls applyWallet.
 * applyWallet compares the balance with amount to choose between a partial wallet payment and a
 * full one. onClick pays from the wallet only when the balance covers amount, and every wallet
 * action casts the host activity to PaymentActivity.
 */
package com.brivera.fashion.ui.payment.Wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.binding.WalletPayBinding;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.PaymentMode;
import com.brivera.fashion.model.giftcard.GetWalletDetails;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.giftcard.GiftCardViewModel;
import com.brivera.fashion.ui.payment.base.BaseFragment;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.util.AppUtils;

import java.util.HashMap;

public class BriveraWalletFragment extends BaseFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    Unbinder unbinder;
    private WalletPayBinding binding;
    private WalletViewModel walletViewModel;
    private PaymentMode paymentMode;
    private int amount;
    private boolean useWalletBalance;
    private GetWalletDetails walletDetails;
    private GiftCardViewModel giftCardViewModel;

    /**
     * The values are set straight on the fields rather than through setArguments. amount is the
     * order total shown on the pay button and compared with the balance. The first entry of
     * paymentMode.submodes supplies the gateway and code for wallet payments.
     */
    public static BriveraWalletFragment newInstance(PaymentMode paymentMode, int amount, boolean useWalletBalance) {
        BriveraWalletFragment fragment=new BriveraWalletFragment();
        fragment.paymentMode = paymentMode;
        fragment.amount = amount;
        fragment.useWalletBalance=useWalletBalance;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        giftCardViewModel = ViewModelProviders.of(this).get(GiftCardViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_layout,container,false);


        // An empty or missing message hides the offer line instead of showing a blank view.
        final String offerString=VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getString("gift_card_offer_message");
        if(!TextUtils.isEmpty(offerString)){
            binding.tvWalletOfferString.setVisibility(View.VISIBLE);
            binding.tvWalletOfferString.setText(offerString);
        }else binding.tvWalletOfferString.setVisibility(View.GONE);

        // Each wallet load result arrives here; the cast assumes the LiveData emits ApiResponse
        // objects.
        giftCardViewModel.getWalletData().observe(this, new Observer() {
            @Override
            public void onChanged(Object apiResponse) {
                handleWalletResponse((ApiResponse) apiResponse);
            }
        });
        binding.cbWalletSelect.setOnCheckedChangeListener(this);
        binding.btnWalletPay.setText("Pay Rs."+amount);
        binding.btnWalletPay.setOnClickListener(this);
        // Starts the request whose result reaches handleWalletResponse through the observer above.
        giftCardViewModel.loadWallet();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        walletViewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Every checkbox change goes through applyWallet, including the automatic check made in
        // handleWalletResponse.
        applyWallet(isChecked);
    }

    /**
     * Does nothing until the view exists and a positive balance has loaded. With balance 300 and
     * amount 500, the partial branch hides this pay button; when checked, it sends price and
     * pay_price of "300". With balance 800 and amount 500, the full branch shows the button and
     * sends the activity's payAmount as pay_price. Unchecking in either branch restores the full
     * amount through resetOfferDiscount.
     */
    public void applyWallet(boolean isChecked){
        final FragmentActivity activity = getActivity();
        if (activity==null||binding==null) return;
        if(walletDetails!=null&&walletDetails.integerActualBalance>0){
            try {
                if(walletDetails.integerActualBalance<amount){
                    binding.btnWalletPay.setVisibility(View.GONE);
                    if(isChecked){
                        HashMap<String,String> offerMap=new HashMap<>();
                        // pgId is the gateway of the first submode; an empty submode list throws
                        // here and is caught below.
                        offerMap.put("pgId",paymentMode.submodes.get(0).gateway);
                        offerMap.put("price",walletDetails.actualBalance);
                        offerMap.put("pay_price",walletDetails.actualBalance);
                        ((PaymentActivity)activity).setOfferMap(offerMap);
                    }else {
                        binding.cbWalletSelect.setChecked(false);
                        ((PaymentActivity)activity).resetOfferDiscount(amount);
                    }
                    ((PaymentActivity)activity).proceedWithPendingPayment();
                }else if(walletDetails.integerActualBalance>=amount){
                    binding.btnWalletPay.setVisibility(isChecked? View.VISIBLE:View.GONE);
                    // Keeps the checkbox in step when applyWallet is called from outside. If the
                    // state changes, the listener re-enters applyWallet once with the same value,
                    // and that second call leaves the box as it is.
                    binding.cbWalletSelect.setChecked(isChecked);
                    if(isChecked){
                        HashMap<String,String> offerMap=new HashMap<>();
                        offerMap.put("pgId",paymentMode.submodes.get(0).gateway);
                        offerMap.put("price",walletDetails.actualBalance);
                        offerMap.put("pay_price",String.valueOf(((PaymentActivity)getActivity()).payAmount));
                        ((PaymentActivity)activity).setOfferMap(offerMap);
                        ((PaymentActivity)activity).clearPendingPayment();
                    }else {
                        binding.cbWalletSelect.setChecked(false);
                        ((PaymentActivity)activity).resetOfferDiscount(amount);
                    }
                    ((PaymentActivity)activity).proceedWithPendingPayment();
                }
            }catch (Exception e){
                // Failures, such as a host that is not a PaymentActivity, are printed and
                // swallowed, and the views may be left partly updated.
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads the checkbox directly, so it needs binding, which exists only after onCreateView.
     */
    public boolean isWalletChecked(){
        return binding.cbWalletSelect.isChecked();
    }

    @Override
    public void onClick(View v) {
        // Paying needs a ready checkout and a balance of at least amount. Balance 500 with amount
        // 500 pays, while balance 499 shows the select-other-option toast.
        if (((PaymentActivity) getActivity()).isCheckoutReady()) {
            final FragmentActivity activity=getActivity();
            if(amount<=walletDetails.integerActualBalance){
                // The first submode's gateway is copied onto paymentMode before onPayClicked, so
                // the activity receives it with the mode.
                paymentMode.gateway=paymentMode.submodes.get(0).gateway;
                ((PaymentActivity) activity).onPayClicked(paymentMode,paymentMode.submodes.get(0).code,"");
            }else AppUtils.showSimpleToast(activity,getString(R.string.select_other_payment_option),Toast.LENGTH_LONG);
        }
    }

    /**
     * Only SUCCESS changes the wallet details. EMPTY leaves the view untouched, and ERROR hides
     * the whole wallet block.
     */
    public void handleWalletResponse(ApiResponse response) {
        switch (response.status) {
            case SUCCESS:
                binding.rootLayout.setVisibility(View.VISIBLE);
                try {
                    binding.layoutSecondary.setVisibility(View.VISIBLE);
                    walletDetails=(GetWalletDetails) response.data;
                    binding.tvWalletTitle.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(walletDetails.actualBalance)){
                        // Parses the balance string, so "250" becomes 250. A non-numeric string
                        // throws NumberFormatException, which is caught below, and the rest of
                        // this case is skipped.
                        walletDetails.integerActualBalance=Integer.valueOf(walletDetails.actualBalance);
                    }
                    binding.tvWalletTitle.setText("Use "+getActivity().getString(R.string.rupee_symbol)+ walletDetails.actualBalance+" from your gift card balance");
                    if(walletDetails.expiringSoon!=null){
                        binding.tvWalletSubTitle.setVisibility(View.VISIBLE);
                        binding.tvWalletSubTitle.setText(getActivity().getString(R.string.rupee_symbol)+walletDetails.expiringSoon.balance+" expiring on "+ AppUtils.formatDateTime(walletDetails.expiringSoon.expiryDate));
                    }
                    // A positive balance makes the checkbox usable and checks it; if it was
                    // unchecked, this fires onCheckedChanged and the wallet is applied
                    // automatically. Otherwise the block is hidden, the checkbox is locked, and
                    // the title and subtitle are recoloured.
                    if(walletDetails.integerActualBalance>0){
                        binding.rootLayout.setVisibility(View.VISIBLE);
                        binding.cbWalletSelect.setClickable(true);
                        binding.cbWalletSelect.setChecked(true);
                    }else{
                        binding.rootLayout.setVisibility(View.GONE);
                        binding.cbWalletSelect.setClickable(false);
                        binding.tvWalletTitle.setTextColor(Color.parseColor("#80000000"));
                        binding.tvWalletSubTitle.setTextColor(Color.parseColor("#80E20E37"));
                    }
                }catch (Exception e){e.printStackTrace();}
                break;
            case EMPTY:
                break;
            case ERROR:
                binding.rootLayout.setVisibility(View.GONE);
                break;
        }
    }
}
