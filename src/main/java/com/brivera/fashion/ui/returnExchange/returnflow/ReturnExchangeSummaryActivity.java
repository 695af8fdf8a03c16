/*
 * Submits a return or exchange built earlier in the flow and shows its summary. onCreate reads the
 * ReturnExchangePojo and order amount from the intent and sets the texts for the flow type. On
 * first creation it submits the pojo through ReturnExchangeViewModel and records an analytics
 * event. While the request runs, the screen shows the user's email, the pickup and delivery
 * addresses and the product; the getSubmitResult observer later fills in the refund amount and
 * reference number, or the error text. Leaving by back or by continue shopping opens HomeActivity
 * and finishes this screen.
 */
package com.brivera.fashion.ui.returnExchange.returnflow;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.binding.ReturnSummaryBinding;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.model.returnexchange.ReturnExchangePojo;
import com.brivera.fashion.model.returnexchange.ReturnModel;
import com.brivera.fashion.myaccount.MainAddress;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.returnExchange.ReturnExchangeViewModel;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.brivera.fashion.util.views.RATextView;

public class ReturnExchangeSummaryActivity extends BaseActivity {

    private ReturnSummaryBinding binding;
    private ReturnExchangeViewModel viewModel;
    /**
     * Received as the repojo extra and read throughout; its flow type chooses the texts, the
     * submission and which sections show.
     */
    private ReturnExchangePojo returnPojo;
    /**
     * Used only in the analytics events, which report N/A when it is absent or empty.
     */
    private String orderAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_return_exchange_summary);
            viewModel = ViewModelProviders.of(this).get(ReturnExchangeViewModel.class);
            // The toolbar back arrow is hidden. System back is overridden below to go home rather
            // than to the earlier flow screens.
            binding.getRoot().findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
            orderAmount = getIntent().getStringExtra("order_amount");
            // If the repojo extra is missing, the flowType read just below throws and the catch
            // sends the user home.
            returnPojo = getIntent().getParcelableExtra("repojo");

            // The spinner stays visible until the first value from getSubmitResult(). Any value
            // hides it, whatever its status.
            binding.progressCircularSummary.setVisibility(View.VISIBLE);
            //set titles
            if ("exchange".equalsIgnoreCase(returnPojo.flowType)) {
                ((RATextView) binding.getRoot().findViewById(R.id.tv_title)).setText(getString(R.string.exchange_summary_title));
                // Exchange gets new-order wording. Any other flow type, including a null one, gets
                // the return texts.
                binding.tvReturnSuccessMessage.setText(R.string.exchange_success_message);
                binding.returningItemText.setText(R.string.your_new_order);
            } else {
                ((RATextView) binding.getRoot().findViewById(R.id.tv_title)).setText(getString(R.string.return_summary_title));
                binding.tvReturnSuccessMessage.setText(R.string.return_success_message);
                binding.returningItemText.setText(R.string.you_are_returning);
            }
            //register livedata observers
            {
                viewModel.getSubmitResult().observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        handleSummaryResponse((ApiResponse) o);
                    }

                    public void handleSummaryResponse(ApiResponse response) {
                        // Views are filled only when data is non-null. A refusal shows the server's
                        // message in place of the success text.
                        ReturnModel returnModel = (ReturnModel) response.data;
                        binding.progressCircularSummary.setVisibility(View.GONE);
                        if (returnModel != null) {
                            // The refund section appears only for the return flow, with the amount
                            // placed after the label and a space.
                            if ("return".equalsIgnoreCase(returnPojo.flowType)) {
                                binding.refundInfoView.setVisibility(View.VISIBLE);
                                binding.tvRefundAmount.setVisibility(View.VISIBLE);
                                binding.tvRefundAmount.setText(getString(R.string.refund_amount) + " " + returnModel.refundAmount);
                            } else {
                                binding.refundInfoView.setVisibility(View.GONE);
                            }
                            // The reference number is shown for both flows.
                            binding.tvRefNumber.setText(getString(R.string.return_reference_number) + " " + returnModel.returnRefNo);
                        } else if (response.status == ApiResponse.Status.ERROR) {
                            binding.tvReturnSuccessMessage.setText(AppUtils.getErrorMessage(response.error));
                        }

                    }
                });
            }
            //Show users email id
            {
                // Reads the stored user, whose email is shown as the refund account.
                User user = UserStore.getUser(this);
                binding.tvRefundAccount.setText(getString(R.string.refund_account) + " " + user.email);
            }

            // Submission and the detail sections below run only when the intent has extras and the
            // pojo was read.
            if (getIntent() != null && getIntent().getExtras() != null && returnPojo != null) {
                if (savedInstanceState != null) {
                    // Recreated: the retained view model already holds the submission.
                } else if (returnPojo.flowType.equalsIgnoreCase("return")) {
                    viewModel.submitReturn(returnPojo);
                    // The success event is sent right after the submit call, before any result
                    // reaches the observer.
                    trackReturnSuccess();
                } else {
                    viewModel.submitExchange(returnPojo);
                    trackExchangeSuccess();
                }
                //show address detail
                {
                    // Self shipping has no pickup, so the pickup card and its heading are hidden.
                    if (returnPojo.selfShip) {
                        binding.itemAddressLayout.setVisibility(View.GONE);
                        binding.pickupAddressText.setVisibility(View.GONE);
                    } else {
                        binding.itemAddressLayout.setVisibility(View.VISIBLE);
                        binding.pickupAddressText.setVisibility(View.VISIBLE);
                    }

                    // Formatted as on the exchange screen: name, then street address,
                    // city,state,zip, mobile and email on separate lines.
                    MainAddress address = returnPojo.pickupAddress;
                    if (address != null) {
                        binding.tvUserName.setText(address.shippingAddress.name);
                        String cityStateZip = address.shippingAddress.city + "," + address.shippingAddress.state + "," +
                                address.shippingAddress.zip;
                        binding.tvAddress.setText(address.shippingAddress.getAddress() +
                                "\n" + cityStateZip +
                                "\n" + address.shippingAddress.mobile +
                                "\n" + address.shippingAddress.email);
                    }

                    // The delivery card appears only for exchanges. Its heading is shown only when
                    // a delivery address exists, though the card itself stays visible without one.
                    if ("exchange".equalsIgnoreCase(returnPojo.flowType)) {
                        binding.itemAddressLayoutDelivery.setVisibility(View.VISIBLE);
                        address = returnPojo.deliveryAddress;
                        if (address != null) {
                            binding.deliveryAddressText.setVisibility(View.VISIBLE);
                            binding.tvUserNameDelivery.setText(address.shippingAddress.name);
                            String cityStateZip = address.shippingAddress.city + "," + address.shippingAddress.state + "," +
                                    address.shippingAddress.zip;
                            binding.tvAddressDelivery.setText(address.shippingAddress.getAddress() +
                                    "\n" + cityStateZip +
                                    "\n" + address.shippingAddress.mobile +
                                    "\n" + address.shippingAddress.email);
                        }
                    } else {
                        binding.itemAddressLayoutDelivery.setVisibility(View.GONE);
                    }
                }
                if (returnPojo.product != null) {
                    showProduct(returnPojo.product);
                }
            }

            binding.tvContinueShopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReturnExchangeSummaryActivity.this, HomeActivity.class);
                    // If HomeActivity is already in the task, CLEAR_TOP brings it forward and
                    // removes the activities above it, as onBackPressed also does.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            
        } catch (Exception e) {
            AppLog.error("brivera", "Return summary setup failed: " + e);
            // Any setup failure sends the user home through the overridden back handling.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads home. If starting HomeActivity throws, the default back behaviour runs
        // instead.
        try {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    /**
     * Builds an order-return analytics event from the payment mode, order amount, sub-reason text
     * and item status.
     */
    private void trackReturnSuccess() {
        Track track = new Track();
        track.orderHelper = track.new OrderHelper();
        track.orderHelper.paymentMode = returnPojo.returnPaymentMode;
        if (!TextUtils.isEmpty(orderAmount)) {
            track.orderHelper.orderAmount = orderAmount;
        } else {
            // For example, an empty or missing order_amount extra is reported as N/A.
            track.orderHelper.orderAmount = "N/A";
        }
        track.orderHelper.reason = returnPojo.subReasonText;
        track.orderHelper.itemStatus = returnPojo.itemStatus;
        track.screenName = "briveraReact";
        Tracking.CustomEvents.trackOrderReturnSuccess(track);
    }

    /**
     * Same fields as trackReturnSuccess, sent as an exchange event.
     */
    private void trackExchangeSuccess() {
        Track track = new Track();
        track.orderHelper = track.new OrderHelper();
        track.orderHelper.paymentMode = returnPojo.returnPaymentMode;
        if (!TextUtils.isEmpty(orderAmount)) {
            track.orderHelper.orderAmount = orderAmount;
        } else {
            track.orderHelper.orderAmount = "N/A";
        }
        track.orderHelper.reason = returnPojo.subReasonText;
        track.orderHelper.itemStatus = returnPojo.itemStatus;
        track.screenName = "briveraReact";
        Tracking.CustomEvents.trackOrderExchangeSuccess(track);
    }

    /**
     * Same name, image, size and quantity display as the exchange screen's product card.
     */
    private void showProduct(Product data) {
        if (data != null) {
            String imageUrl = AppUtils.buildImageUrl(data.imageSmallUrl);
            ImageLoader.getInstance().loadImagePlaceholder(this, binding.ivProduct, imageUrl, R.drawable.placeholder_list);
            String spanText;
            SpannableStringBuilder ssBuilder;
            try {
                spanText = TextUtils.isEmpty(data.brandName) ? "" : data.brandName;
                ssBuilder = new SpannableStringBuilder(spanText);
                Typeface externalFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.MONTSERRAT_BOLD));
                ssBuilder.setSpan(new CustomTypefaceSpan("", externalFont), 0, ssBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, ssBuilder.length(), 0);
                int pxSize = getResources().getDimensionPixelSize(R.dimen.textSize14);
                ssBuilder.setSpan(new AbsoluteSizeSpan(pxSize), 0, ssBuilder.length(), 0);

                SpannableString productNameText = buildStyledText(TextUtils.isEmpty(data.productName) ? "" : data.productName,
                        getResources().getString(R.string.MONTSERRAT_REGULAR),
                        R.dimen.textSize14,
                        Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), false);

                // Two spaces separate brand and name only when a brand exists, so a missing brand
                // leaves just the product name.
                if (!TextUtils.isEmpty(ssBuilder)) {
                    ssBuilder.append("  ").append(productNameText);
                } else {
                    ssBuilder.append(productNameText);
                }

                binding.tvName.setText(ssBuilder);

            } catch (Resources.NotFoundException ex) {
                // Only a missing resource is caught, leaving the name unset; other exceptions go
                // to onCreate's catch.
                ex.printStackTrace();
            }

            // A null or empty size code shows as NA.
            if (!AppUtils.isNullOrEmpty(data.sizeCode)) {
                binding.tvSize.setText(data.sizeCode);
            } else {
                binding.tvSize.setText("NA");
            }
            ThemeHelper.setTextViewColor(binding.tvSize,
                    CurrentTheme.getCurrentTheme().specialTagColor,
                    String.valueOf(ContextCompat.getColor(this, R.color.color0E3284)));

            ThemeHelper.setTextViewColor(binding.tvName,
                    CurrentTheme.getCurrentTheme().headerTextColor,
                    String.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.color000000)));
            binding.tvQuantity.setVisibility(View.VISIBLE);
            binding.tvQuantityLabel.setText(getString(R.string.qty) + data.qty);
            binding.tvSize.setVisibility(View.VISIBLE);
            binding.tvSizeLabel.setText(getString(R.string.size));
        } else {
            AppLog.error("brivera", "Production information is null");
        }
    }

    /**
     * Applies the font asset, the colour and the size given by the textSizeRes dimension over the
     * whole text. A strikethrough is added only when asked, and the one caller here passes false.
     */
    private SpannableString buildStyledText(String originalText, String font, int textSizeRes, int textColor,
                                            boolean strikeThrough) {
        SpannableString styledText = new SpannableString(originalText);
        Typeface externalFont = Typeface.createFromAsset(getAssets(), font);
        styledText.setSpan(new CustomTypefaceSpan("", externalFont), 0, styledText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        styledText.setSpan(new ForegroundColorSpan(textColor), 0, styledText.length(), 0);
        int pxSize = getResources().getDimensionPixelSize(textSizeRes);
        styledText.setSpan(new AbsoluteSizeSpan(pxSize), 0, styledText.length(), 0);
        if (strikeThrough)
            styledText.setSpan(new StrikethroughSpan(), 0, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }
}
