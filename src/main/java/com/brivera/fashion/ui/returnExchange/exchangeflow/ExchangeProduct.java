/*
 * Gathers the details of an exchange for one ordered item and hands them to the summary screen.
 * onCreate copies the product, order, reason and shipping extras from the launching intent into
 * returnPojo, shows the product and fills the pickup and delivery address cards. setPickupAddress
 * and setDeliveryAddress store each address on returnPojo as they display it. The pickup address
 * comes either from the intent or, when the user changed it earlier, from the view model's address
 * LiveData. Tapping change address opens the address list for a result whose choice replaces the
 * delivery address; confirming adds the SKU extras and passes returnPojo on to
 * ReturnExchangeSummaryActivity.
 */
package com.brivera.fashion.ui.returnExchange.exchangeflow;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.binding.ExchangeProductBinding;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.model.returnexchange.ReturnExchangePojo;
import com.brivera.fashion.myaccount.AddressListActivity;
import com.brivera.fashion.myaccount.MainAddress;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.ordersummary.OrderSummaryViewModel;
import com.brivera.fashion.ui.returnExchange.returnflow.ReturnExchangeSummaryActivity;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.brivera.fashion.util.views.RATextView;

public class ExchangeProduct extends BaseActivity implements View.OnClickListener {
    private ExchangeProductBinding binding;
    private OrderSummaryViewModel viewModel;
    /**
     * Filled step by step: onCreate sets the order, reason and product fields, the two address
     * setters add the addresses, and openSummary adds the SKU fields just before the whole object
     * is sent on.
     */
    private ReturnExchangePojo returnPojo = new ReturnExchangePojo();
    /**
     * Kept only to be forwarded to the summary screen, and then only when it is non-empty.
     */
    private String orderAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is caught at the end, logged, and the activity finishes. This
        // includes a missing flow_type extra, whose toUpperCase call throws, and a missing product
        // extra.
        try {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_exchange_product);

            binding.changeAddress.setOnClickListener(this);
            binding.tvConfirmAndExchange.setOnClickListener(this);
            binding.getRoot().findViewById(R.id.iv_back).setOnClickListener(this);
            String flowType = getIntent().getStringExtra("flow_type"); //exchange flow type
            ((RATextView) binding.getRoot().findViewById(R.id.tv_title)).setText(flowType.toUpperCase());
            viewModel = ViewModelProviders.of(this).get(OrderSummaryViewModel.class);
            MainAddress address = getIntent().getParcelableExtra("return_exchange_address");
            boolean changeAddress = getIntent().getBooleanExtra("is_user_changed_address", false);
            boolean selfShip = getIntent().getBooleanExtra("self_ship", false);
            // For self shipping the pickup card is hidden and no pickup address is stored, so
            // returnPojo.pickupAddress stays null.
            if (selfShip) {
                binding.pickupAddressText.setVisibility(View.GONE);
                binding.itemAddressLayout.setVisibility(View.GONE);
            } else {
                if (changeAddress) {
                    // The pickup address arrives later through getAddressData(). The observer
                    // is registered below, after this call, and LiveData still hands the latest
                    // value to an observer added later once the activity is active.
                    viewModel.fetchAddresses();
                } else {
                    // Without a changed address, the intent's address is used directly as the
                    // pickup address.
                    setPickupAddress(address);
                }
            }
            // The same intent address also starts as the delivery address on every branch,
            // including self shipping. Only a result from the address list replaces it later.
            setDeliveryAddress(address);

            //register observers
            {
                viewModel.getAddressData().observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        handleAddressResponse((ApiResponse) o);
                    }

                    public void handleAddressResponse(ApiResponse response) {
                        // Only SUCCESS updates the pickup card. ERROR just hides the spinner, and
                        // NO_INTERNET_CONNECTION shows the message as a toast without changing the
                        // spinner.
                        switch (response.status) {
                            case LOADING:
                                binding.progressCircular.setVisibility(View.VISIBLE);
                                break;
                            case SUCCESS:
                                binding.progressCircular.setVisibility(View.GONE);
                                MainAddress address = (MainAddress) response.data;
                                // A null data on success leaves the previous pickup card and
                                // returnPojo.pickupAddress unchanged, since setPickupAddress
                                // ignores null.
                                setPickupAddress(address);
                                break;
                            case ERROR:
                                binding.progressCircular.setVisibility(View.GONE);
                                break;
                            case NO_INTERNET_CONNECTION:
                                AppUtils.showSimpleToast(ExchangeProduct.this, response.msg, Toast.LENGTH_SHORT);
                                break;
                        }
                    }
                });
            }
            //Add product to return pojo
            {
                // The product is shown first, then stored. showProduct tolerates null, but reading
                // itemId on a null product throws and ends setup through the catch.
                Product product = getIntent().getParcelableExtra("return_exchange_order");
                showProduct(product);
                returnPojo.product = product;
                returnPojo.returnItemId = product.itemId;
            }

            returnPojo.orderId = getIntent().getStringExtra("order_id");
            returnPojo.reasonId = getIntent().getStringExtra("reason_id");
            returnPojo.reasonText = getIntent().getStringExtra("reason_text");
            returnPojo.subReasonId = getIntent().getStringExtra("sub_reason_id");
            returnPojo.subReasonText = getIntent().getStringExtra("sub_reason_text");
            returnPojo.additionalComments = getIntent().getStringExtra("additional_comments");
            returnPojo.selfShip = getIntent().getBooleanExtra("self_ship", false);
            returnPojo.itemStatus = getIntent().getStringExtra("item_status");
            returnPojo.selectedShippingOptionId = getIntent().getStringExtra("selected_shipping_option");
            // Fixed to exchange here. The summary screen uses this value to choose between
            // submitting a return and an exchange, and to pick its texts.
            returnPojo.flowType = "exchange";
            returnPojo.returnPaymentMode = getIntent().getStringExtra("payment_mode");
            orderAmount = getIntent().getStringExtra("order_amount");

            //Apply theme

            ThemeHelper.setViewBackgroundColor((View) findViewById(R.id.tv_confirm_and_exchange),
                    CurrentTheme.getCurrentTheme().buttonBgColor,
                    String.valueOf(ContextCompat.getColor(this, R.color.color_08)));

            //set fonts
            {
                AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_BOLD), binding.tvUserName);
                AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_SEMIBOLD), binding.tvAddress);
                AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_BOLD), binding.tvUserNameDelivery);
                AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_SEMIBOLD), binding.tvAddressDelivery);
                AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_SEMIBOLD), binding.pickupAddressText);
                AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_SEMIBOLD), binding.deliveryAddressText);
            }


        } catch (Exception e) {
            // Finishing returns the user to the previous screen rather than leaving a partly built
            // one.
            AppLog.error("brivera", "Exchange screen setup failed: " + e);
            finish();
        }
    }

    /**
     * Stores and shows the pickup address. A null address is ignored, keeping whatever was set
     * before.
     */
    private void setPickupAddress(MainAddress address) {
        if (address != null) {
            returnPojo.pickupAddress = address;
            binding.itemAddressLayout.setVisibility(View.VISIBLE);
            binding.tvUserName.setText(address.shippingAddress.name);
            // Joined with commas and no spaces: for example, city Pune, state MH and zip 411001
            // give Pune,MH,411001. A null part shows as the text null.
            String cityStateZip = address.shippingAddress.city + "," + address.shippingAddress.state + "," +
                    address.shippingAddress.zip;
            // Four lines: street address, the city-state-zip text, mobile number and email.
            binding.tvAddress.setText(address.shippingAddress.getAddress() +
                    "\n" + cityStateZip +
                    "\n" + address.shippingAddress.mobile +
                    "\n" + address.shippingAddress.email);
        }
    }

    /**
     * Same display as setPickupAddress but for the delivery card. It is called both at startup and
     * from onActivityResult.
     */
    private void setDeliveryAddress(MainAddress address) {
        if (address != null) {
            returnPojo.deliveryAddress = address;
            binding.itemAddressLayoutDelivery.setVisibility(View.VISIBLE);
            binding.tvUserNameDelivery.invalidate();
            binding.tvAddressDelivery.invalidate();
            binding.tvUserNameDelivery.setText(address.shippingAddress.name);
            String cityStateZip = address.shippingAddress.city + "," + address.shippingAddress.state + "," +
                    address.shippingAddress.zip;
            binding.tvAddressDelivery.setText(address.shippingAddress.getAddress() +
                    "\n" + cityStateZip +
                    "\n" + address.shippingAddress.mobile +
                    "\n" + address.shippingAddress.email);
        }
    }

    /**
     * Builds the name line from a bold brand part and a regular product-name part, both sized by
     * the textSize14 dimension, then fills in the image, size and quantity.
     */
    private void showProduct(Product data) {
        if (data != null) {
            String imageUrl = AppUtils.buildImageUrl(data.imageSmallUrl);
            ImageLoader.getInstance().loadImagePlaceholder(this, binding.ivProduct, imageUrl, R.drawable.placeholder_list);

            String spanText;
            SpannableStringBuilder ssBuilder;
            try {


                // A null or empty brand becomes empty, so the spans below cover nothing and only
                // the product name appears.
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

                // Two spaces separate the parts only when a brand exists: brand Acme and name Tee
                // give Acme  Tee, while no brand gives just Tee.
                if (!TextUtils.isEmpty(ssBuilder)) {
                    ssBuilder.append("  ").append(productNameText);
                } else {
                    ssBuilder.append(productNameText);
                }

                binding.tvName.setText(ssBuilder);
            } catch (Resources.NotFoundException ex) {
                // Only a missing resource is caught here, leaving tvName unset. Other failures,
                // such as Color.parseColor rejecting a theme colour, reach onCreate's catch.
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
            // The quantity is appended straight after the label string, so any separator must be
            // part of that string resource.
            binding.tvQuantityLabel.setText(getString(R.string.qty) + data.qty);
            binding.tvSize.setVisibility(View.VISIBLE);

            binding.tvSizeLabel.setText(getString(R.string.size));
        } else {
            AppLog.error("brivera", "Production information is null");
        }
    }

    /**
     * Styles all of originalText with the font asset path, text colour and size given by the
     * dimension resource id textSizeRes. A strikethrough is added only when strikeThrough is true.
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

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; any other id does nothing.
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_back:
                    super.onBackPressed();
                    break;
                case R.id.tv_confirm_and_exchange:
                    openSummary();
                    break;
                case R.id.changeAddress:
                    openAddressList();
                    break;
            }
        }
    }

    private void openSummary() {
        Intent intent = new Intent(this, ReturnExchangeSummaryActivity.class);
        // The SKU fields are read from the intent only now, at confirm time, not in onCreate.
        returnPojo.skuLot = getIntent().getStringExtra("skuLot");
        returnPojo.skuVendor = getIntent().getStringExtra("skuVendor");
        returnPojo.skuWarehouse = getIntent().getStringExtra("skuWarehouse");
        intent.putExtra("repojo", returnPojo);
        if (!TextUtils.isEmpty(orderAmount)) {
            intent.putExtra("order_amount", orderAmount);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the summary cannot
        // return here.
        finish();

    }

    public void openAddressList() {
        Intent i = new Intent(this, AddressListActivity.class).putExtra("address_list_view_type", 3);
        // Request code 994 ties this launch to the check in onActivityResult.
        startActivityForResult(i, 994);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying an address extra replaces the delivery address; a cancelled
        // pick keeps the current one.
        if (requestCode == 994 && resultCode == Activity.RESULT_OK && data != null && data.getExtras().get("address") != null) {
            setDeliveryAddress((MainAddress) data.getExtras().get("address"));
        }
    }
}
