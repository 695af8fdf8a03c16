/*
 * Drives the first step of returning or exchanging one ordered item: it shows the product, loads
 * reasons and shipping options, checks whether the pickup pincode is serviceable, and hands the
 * collected choices to the next screen. onCreate binds views and reads flow_type, then initViews
 * shows the product, requests reasons, and gets shipping options either from the view model or
 * from a fixed list. Each options result calls fetchShippingLabel, whose address feeds
 * checkPincode, which stores serviceability on the shared address field and pushes it into the
 * shipping option adapter. The continue button runs validateForm and then either starts
 * ReturnProduct directly or, for exchanges, opens ProductEditFragment, whose getResult starts
 * ExchangeProduct. Choosing a reason listed in the exchangeReasonIds preference during an
 * exchangeable return offers to restart this screen in the exchange flow.
 */
package com.brivera.fashion.ui.returnExchange;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.pdp.ProductEditFragment;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.model.order.Reason;
import com.brivera.fashion.model.order.ReasonList;
import com.brivera.fashion.model.shippingoption.ShippingOption;
import com.brivera.fashion.model.shippingoption.ShippingOptionResponse;
import com.brivera.fashion.myaccount.AddressListActivity;
import com.brivera.fashion.myaccount.MainAddress;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.returnExchange.exchangeflow.ExchangeProduct;
import com.brivera.fashion.ui.returnExchange.returnflow.ReturnProduct;
import com.brivera.fashion.util.ActionNavigator;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.brivera.fashion.util.views.RATextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReturnExchangeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ProductEditFragment.ResultListener {
    /**
     * The views in this block are injected by ButterKnife.bind in onCreate, so they are null until
     * that call has run; listeners and initViews are set up only after it.
     */
    @BindView(R.id.iv_back)
    ImageView backButton;
    @BindView(R.id.tv_title)
    RATextView appBarTitle;
    @BindView(R.id.btn_buyagain)
    Button btnBuyagain;
    /**
     * Hidden when the reasons request fails and shown when a reasons response is parsed; it holds
     * the server reasons followed by a hidden placeholder entry.
     */
    @BindView(R.id.reasonSpinner)
    AppCompatSpinner reasonSpinner;
    @BindView(R.id.llPriceLayout)
    LinearLayout llPriceLayout;
    /**
     * Free-text comment box, capped at maxLength characters by an input filter. Its trimmed text
     * travels to the next screen as additional_comments, and validateForm rejects it empty when
     * the chosen reason id is 9 or 56. Its error is cleared on every spinner selection.
     */
    @BindView(R.id.id_et_reason)
    EditText id_et_reason;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_tvQty_return_exchange)
    TextView idTvQty;
    @BindView(R.id.tvMaxTextSize)
    TextView tvMaxTextSize;
    @BindView(R.id.llTrackLayout)
    LinearLayout llTrackLayout;
    @BindView(R.id.llStatusLayout)
    LinearLayout llStatusLayout;
    /**
     * Starts hidden in initViews and becomes visible only when the chosen main reason carries a
     * non-empty sub-reason list; otherwise updateSubReasons hides it again and clears
     * selectedSubReason.
     */
    @BindView(R.id.subReasonSpinner)
    AppCompatSpinner subReasonSpinner;
    @BindView(R.id.id_tv_quantity_value)
    RATextView idTvQuantityValue;
    @BindView(R.id.id_tv_size)
    RATextView idTvSize;
    @BindView(R.id.id_iv_product_img)
    ImageView idIvProductImg;
    @BindView(R.id.qty_layout)
    RelativeLayout qtyLayout;
    /**
     * The continue button; its click runs validateForm and then branches on flowType in onClick.
     */
    @BindView(R.id.tv_continue_return_exchange)
    RATextView proceedReturnExchange;
    @BindView(R.id.seprator)
    View seprator;
    /**
     * Shown only in the return flow; setupReturnPolicy fills it with the refund terms and makes
     * its links tappable.
     */
    @BindView(R.id.returnPolicyText)
    RATextView returnPolicyText;
    /**
     * Shared by the length filter on the comment box and by the counter label, so changing it
     * changes both; with 200 the label reads the max string, a space, then 200.
     */
    private final int maxLength = 200;
    /**
     * Read once from the flow_type extra and compared case-insensitively against return; any other
     * value takes the exchange path in onClick, and the value itself forms part of the reasons
     * URL.
     */
    private String flowType;
    /**
     * Shared between the shipping label response, checkPincode, the shipping option listener and
     * the address list result. checkPincode sets isServiceable and servicableMsg on it,
     * validateForm reads them, and the return flow sets it to null when a non-PICK option is
     * chosen.
     */
    private MainAddress address;
    /**
     * Set from the main spinner; it holds the placeholder, whose id is selectString, until the
     * user picks a real reason.
     */
    private Reason selectedReason;
    /**
     * Set only when the sub-reason spinner reports a row whose view carries a Reason tag. When it
     * is null, onClick and getResult send the main reason as the sub reason instead.
     */
    private Reason selectedSubReason;
    /**
     * Copied from the order_amount extra and forwarded to the next screen only when non-empty.
     */
    private String orderAmount;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the main
     * thread after the current callback finishes.
     */
    private Handler handler = new Handler();
    /**
     * Defaults to the first option when the list is built and is replaced by each selection
     * reported by the adapter; PICK means pickup from an address, anything else is treated as self
     * shipping.
     */
    private ShippingOption selectedShippingOption;
    /**
     * Supplies the shipping options LiveData that observeShippingOptions watches when gift cards
     * are enabled.
     */
    private ReturnExchangeViewModel viewModel;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * used to check whether the address is changed by user
     */
    private boolean addressChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.activity_ret_exchange);
        // Every step after this point sits in one try block: if any step throws, such as
        // toUpperCase on a missing flow_type extra, the remaining steps including initViews are
        // skipped and the exception is only printed.
        try {
            disposables = new io.reactivex.disposables.CompositeDisposable();
            ButterKnife.bind(this);
            // ViewModelProviders scopes the view model to this activity, so a recreated activity
            // gets the same instance along with what it has loaded.
            viewModel = ViewModelProviders.of(this).get(ReturnExchangeViewModel.class);
            flowType = getIntent().getStringExtra("flow_type");
            appBarTitle.setText(flowType.toUpperCase());
            backButton.setOnClickListener(this);
            proceedReturnExchange.setOnClickListener(this);
            // Runs last because it uses flowType and the bound views.
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Init views.
     */
    private void initViews() {
        // The product parcel and amount come from the launching intent; a missing product only
        // produces a debug log in showProduct.
        Product product = getIntent().getParcelableExtra("return_exchange_order");
        orderAmount = getIntent().getStringExtra("order_amount");
        showProduct(product);
        subReasonSpinner.setVisibility(View.GONE);
        id_et_reason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        tvMaxTextSize.setText(getString(R.string.max) + " " + maxLength);
        // The reasons request and the shipping option path run independently; whichever answers
        // first updates only its own views.
        fetchReasons();
        setupReturnPolicy();
        /** If gift cards are enabled, get shipping options from the shipping option api,
         *  otherwise use the standard shipping options.
         */
        if (VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getBoolean("isGiftCardEnabled")) {
            // Options from this call arrive through the LiveData observed below; registering the
            // observer after the call still delivers the latest value once the activity is
            // started.
            viewModel.loadShippingOptions();
        } else {
            /** standard shipping options: PICK and SSC
             */
            ShippingOptionResponse shipping = new Gson().fromJson("{\"options\":[{\"id\":\"PICK\",\"label\":\"Pick up from my address\",\"text\":\"A reverse pickup will take 3-5 days from the completion of this request.\"},{\"id\":\"SSC\",\"label\":\"I will ship it myself\",\"text\":\"Get a self shipping credit of Rs. 100.\"}]}", ShippingOptionResponse.class);
            // The fixed two-option JSON is parsed with Gson and applied at once, so
            // handleShippingOptions and the label request both start during onCreate.
            handleShippingOptions(shipping);
        }
        /** observing shipping option api response */
        observeShippingOptions();
        // Each ThemeHelper call takes a theme colour and a fallback colour int passed as a string;
        // the button background and the size and quantity texts follow the current theme.
        ThemeHelper.setViewBackgroundColor(proceedReturnExchange, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));
        ThemeHelper.setTextViewColor(idTvSize, CurrentTheme.getCurrentTheme().specialTagColor, String.valueOf(ContextCompat.getColor(this, R.color.color0E3284)));
        ThemeHelper.setTextViewColor(idTvQuantityValue, CurrentTheme.getCurrentTheme().specialTagColor, String.valueOf(ContextCompat.getColor(this, R.color.color0E3284)));
        // Only the return flow shows the refund terms; the exchange flow hides them.
        if (flowType.equalsIgnoreCase("return")) {
            returnPolicyText.setVisibility(View.VISIBLE);
        } else {
            returnPolicyText.setVisibility(View.GONE);

        }
    }

    /**
     * Sets size,color and image to views
     *
     * @param productEntry the product entry
     */
    private void showProduct(Product productEntry) {
        // With a null product nothing here is populated and only a debug line is logged.
        if (null != productEntry) {
            btnBuyagain.setVisibility(View.GONE);
            // The small image path is turned into a full URL and loaded, with the list placeholder
            // shown until it arrives.
            String imageUrl = AppUtils.buildImageUrl(productEntry.imageSmallUrl);
            ImageLoader.getInstance().loadImagePlaceholder(this, idIvProductImg, imageUrl, R.drawable.placeholder_list);
            try {
                //populate product title
                SpannableStringBuilder ssb;
                // The title is built as bold brand, two spaces, then the regular product name in
                // the smaller theme colour; for brand X and name Y it reads X, two spaces, Y. With
                // an empty brand the builder is empty and the name is appended without the leading
                // spaces.
                String productBrandName = !TextUtils.isEmpty(productEntry.brandName) ? productEntry.brandName : "";
                ssb = new SpannableStringBuilder(productBrandName);
                CustomTypefaceSpan spanBrandName = new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), getResources().getString(R.string.MONTSERRAT_BOLD)));
                // SPAN_INCLUSIVE_INCLUSIVE lets the brand typeface grow over text inserted at its
                // edges, while the colour and size spans use flag 0.
                ssb.setSpan(spanBrandName, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, ssb.length(), 0);
                // The dimension resource is resolved to pixels, so AbsoluteSizeSpan receives a
                // pixel size.
                int textSizeTitle = getResources().getDimensionPixelSize(R.dimen.textSize15);
                ssb.setSpan(new AbsoluteSizeSpan(textSizeTitle), 0, ssb.length(), 0);

                String productSubCategory = !TextUtils.isEmpty(productEntry.productName) ? productEntry.productName : "";
                SpannableString strProductSubCategory = createStyledText(productSubCategory, getResources().getString(R.string.MONTSERRAT_REGULAR), R.dimen.textSize13, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), false);
                if (!TextUtils.isEmpty(ssb)) {
                    ssb.append("  ").append(strProductSubCategory);
                } else {
                    ssb.append(strProductSubCategory);
                }
                idTvTitle.setText(ssb);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            // Products without a size code show NA.
            if (!AppUtils.isNullOrEmpty(productEntry.sizeCode)) {
                idTvSize.setText(productEntry.sizeCode);
            } else {
                idTvSize.setText("NA");
            }
            ThemeHelper.setTextViewColor(idTvTitle, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.color000000)));
            idTvQty.setVisibility(View.VISIBLE);
            // The quantity label is the qty string followed directly by the number, with no
            // separator added, so any spacing must come from the string resource.
            idTvQty.setText(getString(R.string.qty) + productEntry.qty);
            // The quantity picker, price, tracking, status and separator rows belong to the shared
            // order item layout and are hidden here, leaving a read-only summary.
            qtyLayout.setVisibility(View.GONE);
            llPriceLayout.setVisibility(View.GONE);
            llTrackLayout.setVisibility(View.GONE);
            llStatusLayout.setVisibility(View.GONE);
            seprator.setVisibility(View.GONE);
        } else {
            AppLog.debug("brivera", "Production information is null");
        }


    }

    /**
     * Builds one styled run: a typeface loaded from the named asset, a colour, a pixel size and an
     * optional strikethrough. The textSizeRes parameter is a dimension resource id, not a size; it
     * is resolved with getDimensionPixelSize.
     */
    private SpannableString createStyledText(String text, String fontPath, int textSizeRes, int color, boolean isStrikethrough) {
        SpannableString strProductSubCategory = new SpannableString(text);
        CustomTypefaceSpan spanProductSubCategory = new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), fontPath));
        strProductSubCategory.setSpan(spanProductSubCategory, 0, strProductSubCategory.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        strProductSubCategory.setSpan(new ForegroundColorSpan(color), 0, strProductSubCategory.length(), 0);
        int textSizeSubCategory = getResources().getDimensionPixelSize(textSizeRes);
        strProductSubCategory.setSpan(new AbsoluteSizeSpan(textSizeSubCategory), 0, strProductSubCategory.length(), 0);
        // The strikethrough uses SPAN_EXCLUSIVE_EXCLUSIVE, so it does not spread over text
        // appended later; showProduct passes false, so the title never gets one.
        if (isStrikethrough) {
            strProductSubCategory.setSpan(new StrikethroughSpan(), 0, strProductSubCategory.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return strProductSubCategory;
    }


    /**
     * Fetch reasons.
     */
    private void fetchReasons() {
        // Headers carry the app user agent and a bearer token built from the encoded access token.
        Map<String, String> header = new HashMap<>();
        header.put("User-Agent", AppUtils.getUserAgent(this));
        header.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(this));
        // The ### placeholder in the path is replaced by flowType, so a return screen asks for
        // return reasons and an exchange screen for exchange reasons.
        CachingStringRequest2 reasonRequest = new CachingStringRequest2(this,
                Request.Method.GET, Request.Priority.IMMEDIATE, AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/order/###/reasons".replace("###", flowType),
                null, header
                , new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String result = (String) response;
                handleReasonsResponse(result);
            }

            public void handleReasonsResponse(String result) {
                try {
                    // getBytes with ISO-8859-1 turns each character back into one byte, and
                    // decoding those bytes as UTF-8 recovers multi-byte characters from a body
                    // that was read as Latin-1.
                    String data = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    ReasonList list = AppUtils.gson.fromJson(data, ReasonList.class);
                    // If parsing throws, the catch skips showing the spinner, populating it and
                    // hiding the loading dialog.
                    reasonSpinner.setVisibility(View.VISIBLE);
                    populateReasons(list);
                    DialogUtils.hideLoading();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the reason spinner is hidden and selectedReason stays null, so
                // validateForm keeps rejecting the form.
                DialogUtils.hideLoading();
                reasonSpinner.setVisibility(View.GONE);
            }
        });
        // Caching is turned off so each visit fetches fresh reasons.
        reasonRequest.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(reasonRequest);
    }

    /**
     * Get shipping label
     */
    private void fetchShippingLabel() {
        Map<String, String> header = new HashMap<>();
        header.put("User-Agent", AppUtils.getUserAgent(this));
        header.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(this));
        // The order id from the intent fills the ### placeholder in the label path.
        String orderId = getIntent().getStringExtra("order_id");
        CachingStringRequest2 labelRequest = new CachingStringRequest2(this,
                Request.Method.GET,
                Request.Priority.IMMEDIATE,
                AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/order/###/shipping-label".replace("###", orderId),
                null,
                header,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        String result = (String) response;
                        handleLabelResponse(result);
                    }

                    public void handleLabelResponse(String result) {
                        try {
                            String data = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                            // The label response is parsed straight into the shared address field
                            // before its pincode is checked; an unparseable body leaves the field
                            // as it was.
                            address = AppUtils.gson.fromJson(data, MainAddress.class);
                            // checkPincode sends no request when the address or its
                            // shippingAddress is null.
                            checkPincode(address);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed label request leaves address null, which makes validateForm
                        // skip its serviceability check; onClick still requires a serviceable
                        // address from the adapter for PICK.
                        DialogUtils.hideLoading();
                    }
                });
        labelRequest.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(labelRequest);
    }


    /**
     * The placeholder is appended after the server reasons; ReasonAdapter leaves the last item out
     * of its count, and setSelection(getCount()) points at that last index. With four server
     * reasons the list has five items, getCount returns 4, and position 4 is the placeholder. The
     * list returned by getData is modified in place.
     */
    private void populateReasons(ReasonList list) {
        // Custom default element "Select reason"
        Reason customDefaultReason = new Reason();
        // validateForm recognises the placeholder by this id and rejects it with the select-reason
        // toast.
        customDefaultReason.setId("selectString");
        customDefaultReason.setActive(false);
        customDefaultReason.setTitle(getString(R.string.select_reason_string) + " " + flowType.toUpperCase());
        List<Reason> reasons = list.getData();
        reasons.add(customDefaultReason);
        ReasonAdapter reasonAdapter = new ReasonAdapter(reasons, false);
        reasonSpinner.setAdapter(reasonAdapter);
        reasonSpinner.setOnItemSelectedListener(this);
        reasonSpinner.setSelection(reasonAdapter.getCount());
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A new selection clears any validation error shown on the comment box.
        if (id_et_reason != null)
            id_et_reason.setError(null);
        if (null != parent) {
            // Both spinners share this listener, and the view id tells them apart.
            switch (parent.getId()) {
                case R.id.reasonSpinner:
                    subReasonSpinner.setEnabled(true);
                    // The Reason comes from the adapter: view is null when the selection is
                    // reported before the spinner is laid out.
                    Reason reason = (Reason) parent.getItemAtPosition(position);
                    selectedReason = reason;
                    // exchangeReasonIds is a preference string of reason ids separated by any
                    // non-alphanumeric characters; containsReasonId matches whole tokens.
                    String reasonIds = VolleyManager.getInstance(getApplicationContext()).getPreferences().getString("exchangeReasonIds");
                    // The exchange offer needs all of these: a non-empty id list containing this
                    // reason, the return flow, and an if_exchangeable extra of true, where a
                    // missing extra counts as false.
                    if (!TextUtils.isEmpty(reasonIds) && containsReasonId(reasonIds, reason.getId()) && flowType.equalsIgnoreCase("return") && getIntent().getBooleanExtra("if_exchangeable", false)) {
                        // Show exchange dialog
                        showExchangeDialog();
                    }
                    // Runs whether or not the dialog appears, so the sub-reason spinner matches
                    // the new reason even if the user declines.
                    updateSubReasons(reason);
                    break;
                case R.id.subReasonSpinner:
                    // Sub reasons are read from the row view's tag set in ReasonAdapter.getView;
                    // with no view, or a view without a tag, the previous selectedSubReason is
                    // kept.
                    if (view != null) {
                        Reason sReason = (Reason) view.getTag();
                        if (sReason != null) {
                            selectedSubReason = sReason;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Checks run in this order: connectivity (status TYPE_NOT_CONNECTED means offline), a real reason rather than
     * the placeholder, required comments for reason ids 9 and 56, then a serviceable address when
     * PICK is selected. With no address, the pickup check is skipped here; onClick checks the
     * adapter's address separately.
     */
    private boolean validateForm() {
        // Everything below runs only when a connection is reported; offline shows a toast and
        // returns false.
        if (NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
            if (selectedReason == null) {
                AppUtils.showToast(this, getString(R.string.please_select_reason), Toast.LENGTH_LONG);
                return false;
            } else if (selectedReason.getId().equalsIgnoreCase("selectString")) {
                AppUtils.showToast(this, getString(R.string.please_select_reason), Toast.LENGTH_LONG);
                return false;
            } else if (selectedReason != null && (Integer.parseInt(selectedReason.getId()) == 9 || Integer.parseInt(selectedReason.getId()) == 56)) {
                if (id_et_reason != null) {
                    if (TextUtils.isEmpty(id_et_reason.getText().toString())) {
                        AppUtils.showToast(this, getString(R.string.please_provide_additional_comments), Toast.LENGTH_LONG);
                        return false;
                    }
                }
            }
            // The serviceability check needs both an address and a chosen option and applies only
            // to PICK; self shipping passes without it.
            if (address != null && selectedShippingOption != null) {
                if ("PICK".equalsIgnoreCase(selectedShippingOption.id)) {
                    if (!address.isServiceable) {
                        // The server message stored by checkPincode is preferred over the generic
                        // not-serviceable string.
                        if (!TextUtils.isEmpty(address.servicableMsg)) {
                            AppUtils.showToast(this, address.servicableMsg, Toast.LENGTH_LONG);
                        } else {
                            AppUtils.showToast(this, getString(R.string.pincode_not_serviceable), Toast.LENGTH_LONG);
                        }
                        return false;
                    }
                }
            }
        } else {
            AppUtils.showToast(this, getString(R.string.no_internet), Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Splits on runs of characters outside 0-9, A-Z and a-z, then compares whole tokens exactly.
     * For "3, 12;7" the tokens are 3, 12 and 7, so id 12 matches but 1 does not. A leading
     * separator yields an empty first token.
     */
    private static boolean containsReasonId(String reasonIds, String id) {
        for (String part : reasonIds.split("[^0-9A-Za-z]+")) {
            if (part.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the product editor as a dialog fragment in exchange mode; requestCode 992 travels in
     * the bundle and is checked again in getResult, which this activity receives as the
     * ResultListener.
     */
    private void openProductEdit(String skuId, String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putString("sku_id", skuId);
        bundle.putBoolean("forExchange", true);
        bundle.putInt("requestCode", 992);
        ProductEditFragment productEditFragment = ProductEditFragment.newInstance(bundle, this);
        productEditFragment.show(getSupportFragmentManager(), productEditFragment.getTag());
    }


    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.iv_back:
                    // Back goes straight to the superclass handler.
                    super.onBackPressed();
                    break;
                case R.id.tv_continue_return_exchange:
                    if ("return".equalsIgnoreCase(flowType)) {
                        // validateForm runs first, and the later null checks keep the intent from
                        // dereferencing a missing reason or option.
                        if (validateForm() && selectedReason != null && selectedShippingOption != null) {
                            // For PICK the address held by the shipping option adapter must also
                            // be set and serviceable; this covers the case validateForm skips when
                            // the activity's own address is null.
                            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.shippingOptionRecyclerView);
                            ShippingOptionAdapter adapter = (ShippingOptionAdapter) recyclerView.getAdapter();
                            if ("PICK".equalsIgnoreCase(selectedShippingOption.id)) {
                                if ((adapter == null || adapter.getSelectedAddress() == null || !adapter.getSelectedAddress().isServiceable)) {
                                    AppUtils.showToast(this, getString(R.string.pincode_not_serviceable), Toast.LENGTH_LONG);
                                    return;
                                }
                            }
                            // Connectivity is checked again just before leaving the screen.
                            if (NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                                Intent intent = new Intent(this, ReturnProduct.class);
                                // The original product parcel, order id, payment mode, item status
                                // and amount pass through unchanged; the reason, sub reason,
                                // comment and self_ship flag are added from this screen.
                                intent.putExtra("return_exchange_order", (Product) getIntent().getParcelableExtra("return_exchange_order"));
                                intent.putExtra("flow_type", "return");
                                intent.putExtra("selected_shipping_option", selectedShippingOption.id);
                                intent.putExtra("return_exchange_address", address);
                                intent.putExtra("payment_mode", getIntent().getStringExtra("payment_mode"));
                                intent.putExtra("order_id", getIntent().getStringExtra("order_id"));

                                if (!TextUtils.isEmpty(orderAmount)) {
                                    intent.putExtra("order_amount", orderAmount);
                                }
                                intent.putExtra("reason_id", selectedReason.getId());
                                intent.putExtra("reason_text", selectedReason.getTitle());
                                try {
                                    selectedReason.getId();
                                    selectedReason.getTitle();
                                    // When no sub reason is selected, selectedSubReason is null
                                    // and the getId call throws; the catch then puts the main
                                    // reason id and title into the sub reason extras.
                                    String subReasonId = selectedSubReason.getId();
                                    String subReasonText = selectedSubReason.getTitle();
                                    intent.putExtra("sub_reason_id", subReasonId);
                                    intent.putExtra("sub_reason_text", subReasonText);

                                } catch (NumberFormatException | NullPointerException ne) {
                                    ne.printStackTrace();
                                    intent.putExtra("sub_reason_id", selectedReason.getId());
                                    intent.putExtra("sub_reason_text", selectedReason.getTitle());
                                }

                                intent.putExtra("additional_comments", id_et_reason.getText().toString().trim());
                                intent.putExtra("item_status", getIntent().getStringExtra("item_status"));
                                // self_ship is false only for PICK; every other option id counts
                                // as self shipping.
                                if ("PICK".equalsIgnoreCase(selectedShippingOption.id)) {
                                    intent.putExtra("self_ship", false);
                                } else {
                                    intent.putExtra("self_ship", true);
                                }
                                AppUtils.startActivitySafely(this, intent);
                            } else {
                                AppUtils.showToast(this, getString(R.string.no_internet), Toast.LENGTH_LONG);
                            }
                        }
                    } else if (validateForm() && selectedReason != null && selectedShippingOption != null) {
                        if (NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                            Product product = getIntent().getParcelableExtra("return_exchange_order");
                            // The product's sku and id seed the editor, in that argument order.
                            openProductEdit(product.sku, product.id);
                        } else {
                            AppUtils.showToast(this, getString(R.string.no_internet), Toast.LENGTH_LONG);
                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void getResult(int resultCode, Intent data, int requestCode) {

        // Only the exchange editor's request code with RESULT_OK continues; any other result
        // leaves this screen as it is.
        if (requestCode == 992 && resultCode == RESULT_OK) {
            String skuDetails = data.getStringExtra("sku_details");
            String productId = data.getStringExtra("product_id");
            String label = data.getStringExtra("label");
            String brandName = data.getStringExtra("brand_name");
            String size = data.getStringExtra("size");
            String imageUrl = data.getStringExtra("imageUrl");
            String skuLot = data.getStringExtra("skuLot");
            String skuVendor = data.getStringExtra("skuVendor");
            String skuWarehouse = data.getStringExtra("skuWarehouse");
            // The original order product is reused, and its size, sku, id, brand, image and name
            // are overwritten with the replacement chosen in the editor, so the next screen sees
            // the new variant inside the original order item.
            Product product = getIntent().getParcelableExtra("return_exchange_order");
            product.sizeCode = size;
            product.sku = skuDetails;
            product.id = productId;
            product.brandName = brandName;
            product.sizeCode = size;
            product.imageSmallUrl = imageUrl;
            product.productName = label;
            Intent intent = new Intent(this, ExchangeProduct.class);
            // Lot, vendor and warehouse of the chosen sku are passed as separate extras.
            intent.putExtra("skuLot", skuLot);
            intent.putExtra("skuVendor", skuVendor);
            intent.putExtra("skuWarehouse", skuWarehouse);
            intent.putExtra("return_exchange_order", product);
            intent.putExtra("flow_type", "exchange");
            intent.putExtra("selected_shipping_option", selectedShippingOption.id);
            intent.putExtra("payment_mode", getIntent().getStringExtra("payment_mode"));
            intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
            intent.putExtra("return_exchange_address", address);
            if (!TextUtils.isEmpty(orderAmount)) {
                intent.putExtra("order_amount", orderAmount);
            }

            intent.putExtra("reason_id", selectedReason.getId());
            intent.putExtra("reason_text", selectedReason.getTitle());
            // Tells the next screen whether the address came from the address list rather than
            // from the shipping label.
            intent.putExtra("is_user_changed_address", addressChanged);
            if ("PICK".equalsIgnoreCase(selectedShippingOption.id)) {
                intent.putExtra("self_ship", false);
            } else {
                intent.putExtra("self_ship", true);
            }
            // Same sub reason fallback as in onClick: a null selectedSubReason makes the main
            // reason fill the sub reason extras.
            try {
                selectedReason.getId();
                selectedReason.getTitle();
                String subReasonId = selectedSubReason.getId();
                String subReasonText = selectedSubReason.getTitle();
                intent.putExtra("sub_reason_id", subReasonId);
                intent.putExtra("sub_reason_text", subReasonText);

            } catch (NumberFormatException | NullPointerException ne) {
                ne.printStackTrace();
                intent.putExtra("sub_reason_id", selectedReason.getId());
                intent.putExtra("sub_reason_text", selectedReason.getTitle());
            }
            intent.putExtra("additional_comments", id_et_reason.getText().toString().trim());
            intent.putExtra("item_status", getIntent().getStringExtra("item_status"));
            AppUtils.startActivitySafely(this, intent);
        }
    }

    /**
     * Backs both spinners. For the main list the last item is the placeholder and getCount leaves
     * it out; sub reason lists show every item.
     */
    private class ReasonAdapter extends BaseAdapter {

        // Number of lines to display of the reason
        private int maxLines = 2;
        private List<Reason> items;
        private boolean isSubReasonList;

        public ReasonAdapter(List<Reason> items, boolean isSubReasonList) {
            this.items = items;
            this.isSubReasonList = isSubReasonList;
        }

        @Override
        public int getCount() {
            // The main list always holds at least the placeholder, so its count is never negative.
            int sizeOfList = items.size();
            // the main reason list hides its trailing "Select reason" entry
            return isSubReasonList ? sizeOfList : (sizeOfList - 1);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions, so the id passed to onItemSelected equals the position.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.reason_spinner_text, parent, false);
            Reason reason = items.get(position);
            TextView text = (TextView) view.findViewById(R.id.reasonText);
            String title = reason.getTitle();
            try {
                // Titles are URL-decoded, so a plus sign becomes a space and %XX sequences become
                // characters; a malformed sequence throws IllegalArgumentException and the raw
                // title is shown.
                title = URLDecoder.decode(title, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            text.setText(title);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setMaxLines(maxLines);
            // The tag carries the Reason so the sub reason branch of onItemSelected can read it
            // from the selected view.
            view.setTag(reason);
            return view;
        }

    }

    /**
     * Update sub reason list based on id of Reason
     * selected
     *
     * @param selectedReason Selected Reason by user
     */
    private void updateSubReasons(Reason selectedReason) {
        // With no sub-reasons the second spinner is hidden and selectedSubReason is cleared.
        if (selectedReason != null && selectedReason.getSubReasons() != null && selectedReason.getSubReasons().size() > 0) {
            // Each new main reason gets a fresh adapter over its own sub reasons, so the list
            // never mixes entries from two reasons.
            subReasonSpinner.setVisibility(View.VISIBLE);
            List<Reason> subReasons = selectedReason.getSubReasons();
            ReasonAdapter adapter = new ReasonAdapter(subReasons, true);
            subReasonSpinner.setAdapter(adapter);
            subReasonSpinner.setOnItemSelectedListener(this);
        } else {
            subReasonSpinner.setVisibility(View.GONE);
            // Clearing here keeps a sub reason from an earlier main reason from being sent with
            // the new one.
            selectedSubReason = null;
        }
    }

    /**
     * Title and message come from preferences. "Yes" restarts this screen in the exchange flow
     * with the same order extras and finishes this one. if_exchangeable is not passed on.
     */
    private void showExchangeDialog() {
        // Title and message text are read from preferences each time the dialog opens.
        String title = VolleyManager.getInstance(getApplicationContext()).getPreferences().getString("exchangeTitle");
        String subTitle = VolleyManager.getInstance(getApplicationContext()).getPreferences().getString("exchangeSubTitle");
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(this, R.style.amazonDialogTheme);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contextWrapper);
        final AlertDialog dialog = alertDialogBuilder.create();
        // The dialog is cancelable, so back or an outside tap closes it without switching flows.
        alertDialogBuilder.setMessage(subTitle)
                .setTitle(title)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int id) {
                                dialog.dismiss();
                                // The new instance gets the product, order id, order item id,
                                // payment mode, item status and amount, with flow_type set to
                                // exchange, so it loads exchange reasons and hides the refund
                                // terms.
                                Intent intent = new Intent(ReturnExchangeActivity.this, ReturnExchangeActivity.class);
                                intent.putExtra("return_exchange_order", (Product) getIntent().getParcelableExtra("return_exchange_order"));
                                intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
                                intent.putExtra("orderitemid", getIntent().getStringExtra("orderitemid"));
                                intent.putExtra("payment_mode", getIntent().getStringExtra("payment_mode"));
                                intent.putExtra("flow_type", "exchange");
                                intent.putExtra("item_status", getIntent().getStringExtra("item_status"));
                                if (!TextUtils.isEmpty(orderAmount)) {
                                    intent.putExtra("order_amount", orderAmount);
                                }
                                startActivity(intent);
                                // finish removes this return screen, so back from the exchange
                                // screen does not land on it.
                                finish();
                            }
                        });

        alertDialogBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        // show on the builder creates and displays the dialog with the buttons configured above.
        alertDialogBuilder.show();
    }

    /**
     * Asks the server whether the address's zip code supports reverse pickup, via
     * checkReverse=true. Both the success and error paths write isServiceable and servicableMsg
     * onto the given address, store it as the activity's address, and push it into the shipping
     * option adapter so the list redraws.
     */
    private void checkPincode(final MainAddress address) {
        if (address != null && address.shippingAddress != null) {
            // The progress indicator shown here is hidden again in both the success and error
            // handlers.
            showProgress();
            Map<String, String> headers = AppUtils.getAuthHeaders(this);
            CachingStringRequest2 zipCheckRequest = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, AppConstants.getConfiguredBaseUrl(this) + "/jarvis-order-service/v2/address/zipcode/" + address.shippingAddress.zip + "?checkReverse=true",
                    null,
                    headers,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            String result = (String) response;
                            handleZipResponse(result);
                        }

                        public void handleZipResponse(String result) {
                            hideProgress();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String descText = "";
                                // A body with a message key means not serviceable, and a non-empty
                                // message becomes the text shown.
                                if (jsonObject.has("message")) {
                                    DialogUtils.hideLoading();
                                    String message = jsonObject.optString("message");
                                    if (!TextUtils.isEmpty(message)) {
                                        descText = message;
                                    }
                                    address.isServiceable = false;
                                } else {
                                    // Otherwise the isServiceable flag decides, and optBoolean
                                    // gives false when the key is missing. For zip 123456 with
                                    // true the text reads Pincode 123456 is serviceable.; with
                                    // false it stays empty, so validateForm uses the generic
                                    // string.
                                    boolean isServiceable = jsonObject.optBoolean("isServiceable");
                                    address.isServiceable = isServiceable;
                                    if (isServiceable) {
                                        descText = "Pincode " + address.shippingAddress.zip + " is serviceable.";
                                    }
                                }
                                address.servicableMsg = descText;
                                // Replacing the shared field here also covers addresses that come
                                // back from the address list.
                                ReturnExchangeActivity.this.address = address;
                                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.shippingOptionRecyclerView);
                                // When options were returned, handleShippingOptions builds this
                                // adapter before the label request starts, so it exists by the
                                // time the response arrives.
                                ShippingOptionAdapter adapter = (ShippingOptionAdapter) recyclerView.getAdapter();
                                adapter.setSelectedAddress(address);
                                adapter.notifyDataSetChanged();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            /** handle server message*/
                            if (error != null && error.networkResponse != null) {
                                // Error bodies are parsed as JSON and the zip field's text becomes
                                // the message; a body without that field leaves the address
                                // unchanged.
                                byte[] htmlBodyBytes = error.networkResponse.data;
                                String htmlBodyError = new String(htmlBodyBytes);
                                try {
                                    JSONObject errorJson = new JSONObject(htmlBodyError);
                                    String message = errorJson.getString("zip");
                                    address.isServiceable = false;
                                    address.servicableMsg = message;
                                    ReturnExchangeActivity.this.address = address;
                                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.shippingOptionRecyclerView);
                                    ShippingOptionAdapter adapter = (ShippingOptionAdapter) recyclerView.getAdapter();
                                    adapter.setSelectedAddress(address);
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Loading and progress are hidden whether or not the body could be
                            // parsed.
                            DialogUtils.hideLoading();
                            hideProgress();
                        }
                    });
            zipCheckRequest.setShouldCache(false);
            VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(zipCheckRequest);
        }
    }

    /** observe LiveData and receive data from the shipping option api **/
    private void observeShippingOptions() {
        // Bound to this activity's lifecycle, so updates arrive only while it is started and stop
        // once it is destroyed.
        viewModel.getShippingOptions().observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(@Nullable ApiResponse apiResponse) {
                handleResponse(apiResponse);
            }

            public void handleResponse(ApiResponse response) {
                if (response != null) {
                    // Only SUCCESS is acted on; any other status leaves the options list as it
                    // was.
                    switch (response.status) {
                        case SUCCESS:
                            ShippingOptionResponse shippingOptionResponse = (ShippingOptionResponse) response.data;
                            handleShippingOptions(shippingOptionResponse);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void handleShippingOptions(ShippingOptionResponse shippingOptionResponse) {
        // A null response or an empty list shows an error toast and builds no list.
        if (shippingOptionResponse != null && shippingOptionResponse.options.size() > 0) {
            setupShippingOptions(shippingOptionResponse.options);
        } else {
            AppUtils.showToast(this, "Error fetching shipping options.", Toast.LENGTH_LONG);
        }
        // Runs after every options result, empty or not, so the pickup address is requested once
        // the list has been handled.
        fetchShippingLabel();
    }

    private void setupShippingOptions(List<ShippingOption> shippingOptions) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.shippingOptionRecyclerView);
        // The first option is preselected, so a list that begins with PICK starts in pickup mode.
        selectedShippingOption = shippingOptions.get(0);
        ShippingOptionAdapter adapter = new ShippingOptionAdapter(getBaseContext(), shippingOptions, new ShippingOptionAdapter.ShippingOptionListener() {
            @Override
            public void onShippingOptionSelected(ShippingOption shippingOption) {
                selectedShippingOption = shippingOption;
                // Choosing self shipping in the return flow drops the address, so ReturnProduct
                // receives none, while the exchange flow keeps it. Choosing PICK with no address
                // takes the one held by the adapter.
                if (!"PICK".equalsIgnoreCase(shippingOption.id)) {
                    /** if flow is return, then clear address for SELF SHIP)*/
                    if ("return".equalsIgnoreCase(flowType)) {
                        address = null;
                    }
                } else if (address == null) {
                    RecyclerView optionsView = (RecyclerView) findViewById(R.id.shippingOptionRecyclerView);
                    ShippingOptionAdapter optionAdapter = (ShippingOptionAdapter) optionsView.getAdapter();
                    if (optionAdapter != null) {
                        address = optionAdapter.getSelectedAddress();
                    }
                }
                // The refresh is posted rather than run directly, so the adapter is not notified
                // from inside its own selection callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.shippingOptionRecyclerView);
                        ((ShippingOptionAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
                    }
                });
            }


            @Override
            public void onAddressChangeRequested(MainAddress mainAddress) {
                // The adapter asks for a different address, and the list opens with the current
                // one identified by its id.
                openAddressList(mainAddress);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setAdapter(adapter);
    }

    private void openAddressList(MainAddress mainAddress) {
        // View type 1 and the current address id are passed to the list; the result comes back
        // under request code 993.
        Intent start = new Intent(this, AddressListActivity.class)
                .putExtra("address_list_view_type", 1);
        start.putExtra("addressId", mainAddress.id);
        startActivityForResult(start, 993);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the address list with an address extra is handled: the
        // choice is marked as user-changed and rechecked for serviceability, which updates the
        // shared address and the adapter.
        if (resultCode == RESULT_OK) {
            if (requestCode == 993) {
                if (data != null && data.getExtras().get("address") != null) {
                    addressChanged = true;
                    checkPincode((MainAddress) data.getExtras().get("address"));
                }
            }
        }
    }

    /**
     * Handle Click events on TnC of Return policy
     */
    private void setupReturnPolicy() {
        // The custom movement method handles link taps itself: on down it highlights the link
        // under the finger, on up it opens the refund policy, and touches away from a link clear
        // the highlight and fall through to the default handling.
        returnPolicyText.setClickable(true);
        returnPolicyText.setMovementMethod(new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer, @NonNull MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    // Touch coordinates are converted from view space to layout space by removing
                    // padding and adding scroll, so the line and character offset found below
                    // match the text under the finger.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    // Only the first clickable span at that offset is used.
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            // Only URLSpan links open anything; other clickable spans are consumed
                            // without action.
                            if (link[0] instanceof URLSpan) {
                                URLSpan url = ((URLSpan) link[0]);
                                openRefundPolicy(url.getURL());
                            }
                        } else if (action == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(buffer,
                                    buffer.getSpanStart(link[0]),
                                    buffer.getSpanEnd(link[0]));
                        }
                        return true;
                    } else {
                        Selection.removeSelection(buffer);
                    }
                }
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        // The terms string resource is parsed as HTML, so its anchors become URLSpans.
        Spannable spannable = (Spannable) Html.fromHtml(getResources().getString(R.string.refund_toc));
        URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (urls != null) {
            // Each link gets an extra span over the same range whose draw state turns underlining
            // off.
            for (URLSpan span : urls) {
                spannable.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint tp) {
                        tp.setUnderlineText(false);
                    }
                }, spannable.getSpanStart(span), spannable.getSpanEnd(span), 0);
            }
        }
        returnPolicyText.setText(spannable);
        AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_REGULAR), returnPolicyText);
    }

    /**
     * Open refund TnC link
     * @param url Refund TnC URL
     */
    private void openRefundPolicy(String url) {
        SessionPrefs pref = VolleyManager.getInstance(this).getPreferences();
        // Only links whose URL contains refund do anything, and they open the refund policy URL
        // stored in session preferences in a web view, not the URL in the link itself.
        if (url.contains("refund")) {
            ActionNavigator.openWebView(this, pref.getRefundPolicyUrl(), "Refund Policy");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
