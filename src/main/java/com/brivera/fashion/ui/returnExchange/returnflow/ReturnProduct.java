/*
 * Lets the user pick a refund method for an item being returned or exchanged and, for an online
 * refund on some payment modes, enter bank details. onCreate loads the refund options either from
 * the view model, when the gift card preference is on, or from a built-in JSON list, and shows
 * them through RefundOptionAdapter. Two view model results are observed: the option list and IFSC
 * lookups, whose bank and branch go back into the adapter. Intent extras fill a ReturnExchangePojo
 * and the option listener sets its refund fields. Confirm runs validateForm, then sends the
 * request and the order amount to ReturnExchangeSummaryActivity and finishes this screen.
 */
package com.brivera.fashion.ui.returnExchange.returnflow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.binding.ReturnProductBinding;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.model.returnexchange.IfscResponse;
import com.brivera.fashion.model.returnexchange.ReturnExchangePojo;
import com.brivera.fashion.model.shippingoption.ShippingOption;
import com.brivera.fashion.model.shippingoption.ShippingOptionResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.returnExchange.ReturnExchangeViewModel;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RATextView;

import java.util.List;
import java.util.regex.Pattern;

public class ReturnProduct extends BaseActivity implements View.OnClickListener {

    private ReturnExchangeViewModel viewModel;
    private ReturnProductBinding binding;
    private ShippingOption selectedOption;
    /**
     * Filled in three stages: intent extras in onCreate, refund id and store credit flag on option
     * selection, and bank details during validation. It is then passed to the summary screen.
     */
    private ReturnExchangePojo returnRequest = new ReturnExchangePojo();
    private RefundOptionAdapter refundAdapter;
    private String orderAmount;


    /**
     * Used to post the adapter refresh after the check-change callback returns, because that
     * callback can run from setChecked inside onBindViewHolder, and RecyclerView rejects change
     * notifications while it is binding or laying out.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All of the setup shares one try block, so an exception at any step skips the remaining
        // steps, including registering observers and reading the extras. For example, a missing
        // flow_type extra throws at toUpperCase.
        try {
            viewModel = ViewModelProviders.of(this).get(ReturnExchangeViewModel.class);
            binding = DataBindingUtil.setContentView(this, R.layout.activity_return_product);
            binding.getRoot().findViewById(R.id.iv_back).setOnClickListener(this);
            String flowType = getIntent().getStringExtra("flow_type");
            RATextView titleView = binding.getRoot().findViewById(R.id.tv_title);
            titleView.setText(flowType.toUpperCase());
            binding.tvConfirmAndReturn.setOnClickListener(this);
            // The spinner is hidden when options are shown on either path and when an IFSC lookup
            // succeeds.
            binding.progressCircularReturnProduct.setVisibility(View.VISIBLE);


            // With the preference on, options come from the view model and the spinner stays until
            // a SUCCESS result is observed. Otherwise the JSON below is parsed into the same
            // response type, so both paths end in showShippingOptions.
            if (VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getBoolean("isGiftCardEnabled")){
                viewModel.loadRefundOptions();
            }else {
                // Gift cards disabled: use the built-in refund options
                String data="{\n" +
                        "    \"options\": [\n" +
                        "        {\n" +
                        "            \"id\": \"COUPON\",\n" +
                        "            \"label\": \"REFUND COUPON\",\n" +
                        "            \"text\": \"Your refund coupon will be credited to your Stylehub account within 1 working days from the completion of this request.\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": \"ONLINE\",\n" +
                        "            \"label\": \"ONLINE REFUND\",\n" +
                        "            \"text\": \"The money will be credited to your account within 2-3 weeks from the completion of this request.\"\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}";
                Gson gson=new Gson();

                // The ids COUPON and ONLINE are matched case-insensitively later: "coupon" sets
                // store credit, and "online" controls the bank form and the bank checks.
                ShippingOptionResponse response= gson.fromJson(data,ShippingOptionResponse.class);
                if (response != null) {
                    if (response != null && response.options != null && response.options.size() > 0) {
                        showShippingOptions(response.options);

                    }
                }
                binding.progressCircularReturnProduct.setVisibility(View.GONE);



            }

            // Only SUCCESS is handled, so other statuses leave the spinner visible. An empty
            // option list still hides the spinner, but no adapter is created.
            viewModel.getShippingOptions().observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    handleShippingResponse((ApiResponse) o);
                }


                public void handleShippingResponse(ApiResponse response) {
                    if (response != null) {
                        switch (response.status) {
                            case SUCCESS:
                                ShippingOptionResponse optionResponse = (ShippingOptionResponse) response.data;
                                if (optionResponse != null && optionResponse.options != null && optionResponse.options.size() > 0) {
                                    showShippingOptions(optionResponse.options);

                                }
                                binding.progressCircularReturnProduct.setVisibility(View.GONE);
                                break;

                        }

                    }

                }
            });

            // On success the spinner is hidden. A non-empty BANK with the list present fills the
            // selected row and returns; an empty BANK, a missing list or an exception such as null
            // data ends in the IFSC NOT VALID toast.
            viewModel.getIfscResult().observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    handleIfscResponse((ApiResponse) o);
                }

                public void handleIfscResponse(ApiResponse response) {
                    if (response != null) {
                        switch (response.status) {
                            case SUCCESS:
                                try {
                                    binding.progressCircularReturnProduct.setVisibility(View.GONE);
                                    IfscResponse ifscResponse = (IfscResponse) response.data;
                                    if (!TextUtils.isEmpty(ifscResponse.BANK)) {
                                        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerReturnProduct);
                                        if (recyclerView != null) {
                                            ((RefundOptionAdapter) recyclerView.getAdapter()).showBankInfo(ifscResponse.BANK, ifscResponse.BRANCH);
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AppUtils.showToast(ReturnProduct.this, "IFSC NOT VALID", Toast.LENGTH_LONG);
                                break;

                        }
                    }
                }
            });


            // The product extra is required, because its itemId is read at once. payment_mode is
            // copied here and is read again from the intent in showShippingOptions and
            // validateForm.
            Product returnItem = getIntent().getParcelableExtra("return_exchange_order");
            returnRequest.product = returnItem;
            returnRequest.returnItemId = returnItem.itemId;
            returnRequest.orderId = getIntent().getStringExtra("order_id");
            returnRequest.reasonId = getIntent().getStringExtra("reason_id");
            returnRequest.reasonText = getIntent().getStringExtra("reason_text");
            returnRequest.subReasonId = getIntent().getStringExtra("sub_reason_id");
            returnRequest.subReasonText = getIntent().getStringExtra("sub_reason_text");
            returnRequest.additionalComments = getIntent().getStringExtra("additional_comments");
            returnRequest.pickupAddress = getIntent().getParcelableExtra("return_exchange_address");
            returnRequest.selectedShippingOptionId = getIntent().getStringExtra("selected_shipping_option");
            returnRequest.flowType = getIntent().getStringExtra("flow_type");
            returnRequest.returnPaymentMode = getIntent().getStringExtra("payment_mode");
            returnRequest.itemStatus = getIntent().getStringExtra("item_status");
            returnRequest.selfShip = getIntent().getBooleanExtra("self_ship",false);
            orderAmount=getIntent().getStringExtra("order_amount");
            ThemeHelper.setViewBackgroundColor(findViewById(R.id.tv_confirm_and_return), CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color_08)));

        } catch (Exception e) {
        }


    }


    @Override
    public void showProgress() {
        try {

            binding.progressCircularReturnProduct.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call builds a fresh adapter that has no selected option and replaces the old one. The
     * activity's selectedOption is not reset here.
     */
    private void showShippingOptions(List<ShippingOption> shippingOptions) {
        String paymentMode = getIntent().getStringExtra("payment_mode");
        refundAdapter = new RefundOptionAdapter(ReturnProduct.this, viewModel, shippingOptions,
                paymentMode, new RefundOptionAdapter.OptionSelectListener() {
            @Override
            public void onOptionSelected(ShippingOption option) {
                // Clearing bankDetails means details collected for an earlier attempt are not kept
                // after a change of option; validateForm fills them again only for an online
                // refund that needs them. storeCredit is true only for the coupon id.
                selectedOption = option;
                returnRequest.selectedRefundId = option.id;
                returnRequest.bankDetails = null;
                if ("coupon".equalsIgnoreCase(option.id)) {
                    returnRequest.storeCredit = true;
                } else {
                    returnRequest.storeCredit = false;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is read back from the view; after setAdapter it is the same
                        // object as refundAdapter.
                        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerReturnProduct);
                        RefundOptionAdapter adapter = (RefundOptionAdapter) recyclerView.getAdapter();
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
        binding.recyclerReturnProduct.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerReturnProduct.setHasFixedSize(true);
        binding.recyclerReturnProduct.setAdapter(refundAdapter);


    }

    /**
     * Checks run in order: connectivity, then whether an option is chosen, then bank details. The
     * bank checks apply only when the option id is "online" and the payment mode is Cash On
     * Delivery or ONLINE_EXCHANGE. The first failing check shows a toast and returns false. For
     * example, "online" with payment mode "Online" passes with bankDetails still null, and
     * "coupon" or "wallet" passes at once.
     */
    private boolean validateForm() {
        if (NetworkUtils.getConnectionType(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast(this, getString(R.string.no_internet), Toast.LENGTH_LONG);
            return false;
        }
        String paymentMode = getIntent().getStringExtra("payment_mode");
        if (selectedOption == null) {
            AppUtils.showSimpleToast(this, getString(R.string.please_select_option), Toast.LENGTH_LONG);
            return false;
        } else if (!selectedOption.id.equalsIgnoreCase("coupon") && !selectedOption.id.equalsIgnoreCase("wallet")) {
            if (selectedOption.id.equalsIgnoreCase("online")) {
                if (paymentMode.equalsIgnoreCase("Cash On Delivery") || paymentMode.equalsIgnoreCase("ONLINE_EXCHANGE")) {
                    if (returnRequest == null || refundAdapter == null || refundAdapter.collectBankDetails() == null) {
                        AppUtils.showSimpleToast(this, getString(R.string.some_error_occur), Toast.LENGTH_LONG);
                        return false;
                    }
                    returnRequest.bankDetails = refundAdapter.collectBankDetails();
                    if (TextUtils.isEmpty(returnRequest.bankDetails.accountHolderName)) {
                        AppUtils.showToast(this, "Please enter account holder name", Toast.LENGTH_LONG);
                        return false;
                    }

                    if (TextUtils.isEmpty(returnRequest.bankDetails.bankAcNo)) {
                        AppUtils.showToast(this, "Please enter bank account", Toast.LENGTH_LONG);
                        return false;
                    }

                    // The IFSC checks use the trimmed text in this order: length, then pattern,
                    // then emptiness. "ABCD012345" (10 characters) gets the eleven-character
                    // message, "abcd0123456" gets "IFSC not valid", and "" gets "Please enter
                    // IFSC".
                    if (!TextUtils.isEmpty(returnRequest.bankDetails.ifsc) && returnRequest.bankDetails.ifsc.length() < 11) {
                        AppUtils.showToast(this, getString(R.string.ifsc_elevent_digit), Toast.LENGTH_LONG);
                        return false;
                    }
                    if (!TextUtils.isEmpty(returnRequest.bankDetails.ifsc) && !isValidIfsc(returnRequest.bankDetails.ifsc)) {
                        AppUtils.showToast(this, "IFSC not valid", Toast.LENGTH_LONG);
                        return false;
                    }

                    if (TextUtils.isEmpty(returnRequest.bankDetails.ifsc)) {
                        AppUtils.showToast(this, "Please enter IFSC", Toast.LENGTH_LONG);
                        return false;
                    }

                    // Bank and branch are usually filled by the IFSC lookup, but they remain
                    // editable, so they are checked here as well.
                    if (TextUtils.isEmpty(returnRequest.bankDetails.bankName)) {
                        AppUtils.showToast(this, "Please enter bank name", Toast.LENGTH_LONG);
                        return false;
                    }

                    if (TextUtils.isEmpty(returnRequest.bankDetails.branchName)) {
                        AppUtils.showToast(this, "Please enter branch name", Toast.LENGTH_LONG);
                        return false;
                    }


                }
            }
        }
        return true;
    }

    // IFSC: four letters, a zero, then six letters or digits
    public static boolean isValidIfsc(String text) {
        Pattern ifscPattern = Pattern.compile("^[A-Z]{4}0[A-Z0-9]{6}$");

        if (text == null) {
            return false;
        }
        return ifscPattern.matcher(text).matches();
    }

    @Override
    public void onClick(View v) {
        // Back calls super.onBackPressed directly and skips any override of it in this class.
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_back:
                    super.onBackPressed();
                    break;
                case R.id.tv_confirm_and_return:
                    if (validateForm()) {
                        Intent intent = new Intent(this, ReturnExchangeSummaryActivity.class);
                        // validateForm returns true only when selectedOption is non-null, so
                        // reading its id here is safe from null.
                        returnRequest.selectedRefundId = selectedOption.id;
                        intent.putExtra("repojo", returnRequest);
                        if(!TextUtils.isEmpty(orderAmount)) {
                            intent.putExtra("order_amount", orderAmount);
                        }
                        // CLEAR_TOP together with finish removes this screen, so going back from
                        // the summary does not return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                    break;


            }
        }
    }

}
