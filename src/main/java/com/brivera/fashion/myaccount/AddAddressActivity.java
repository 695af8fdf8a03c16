/*
 * Screen that lets the user create a new shipping address or edit an existing one, checking the
 * form locally and then sending it as JSON to the address endpoint of the configured base URL.
 * onCreate reads the launching intent's extras, prefills the form through setData and attaches a
 * pincode watcher; at six characters the watcher calls checkZip, which asks the server for the
 * city and state or clears the pincode when it is not serviceable. Tapping the submit button runs
 * updateAddress, which calls isValidate, builds the body and sends PUT or POST depending on
 * isEditAddress. After a successful add, the intent extras decide whether the screen opens order
 * summary or payment, selects the new address, or returns a refresh flag to its caller.
 */
package com.brivera.fashion.myaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import com.brivera.fashion.ui.ordersummary.OrderSummaryActivity;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RATextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose views are bound by ButterKnife in onCreate; it is also the focus listener for
 * five of the text fields, so each of them is checked again when the user leaves it.
 */
public class AddAddressActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.id_et_name)
    EditText id_et_name;

    @BindView(R.id.id_et_pincode)
    EditText id_et_pincode;

    @BindView(R.id.id_et_address)
    EditText id_et_address;

    @BindView(R.id.id_et_city)
    EditText id_et_city;

    @BindView(R.id.id_et_state)
    EditText id_et_state;

    @BindView(R.id.id_et_email)
    EditText id_et_email;

    @BindView(R.id.id_et_mobile)
    EditText id_et_mobile;

    @BindView(R.id.iv_drawer)
    ImageView ivDrawer;

    @BindView(R.id.id_til_name)
    TextInputLayout id_til_name;

    @BindView(R.id.id_tilState)
    TextInputLayout idTilState;

    @BindView(R.id.id_til_pincode)
    TextInputLayout id_til_pincode;

    @BindView(R.id.id_til_address)
    TextInputLayout id_til_address;

    @BindView(R.id.id_til_city)
    TextInputLayout id_til_city;

    @BindView(R.id.id_til_email)
    TextInputLayout id_til_email;

    @BindView(R.id.id_til_mobile)
    TextInputLayout id_til_mobile;

    @BindView(R.id.activity_edit_profile)
    RelativeLayout activityEditProfile;

    @BindView(R.id.addAddress)
    TextView addAddress;

    @BindView(R.id.chkIsDefault)
    CheckBox chkIsDefault;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTitle)
    RATextView tvTitle;

    @BindView(R.id.tvCancelButton)
    TextView txtCancel;

    /**
     * Address passed in under the ADDRESS_DETAILS extra; null when adding. In edit mode its id and
     * default flag are read by updateAddress.
     */
    private MainAddress address;
    /**
     * Selects PUT or POST in updateAddress and sets the button and title texts; it comes from the
     * isEditAddress extra.
     */
    boolean isEditAddress = false;
    /**
     * Cart id from the temp_cart_id extra; when it is non-empty, a plain add (not checkout, pickup
     * or selection) continues to PaymentActivity with it.
     */
    private String tempCartId;
    /**
     * Set to "update_address" in onCreate and attached to the screen-open and success tracking
     * events.
     */
    String screenName;

    @Override
    protected void onStart() {
        // Logs a screen-open event every time the activity becomes visible; screenName is already
        // set because onCreate runs before the first onStart.
        super.onStart();
        Track track = new Track();
        track.screenName = screenName;
        Tracking.getInstance().trackScreenOpen(this, track);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        initToolbar(toolbar);
        Intent intent = getIntent();
        // Only the address, the edit flag and the cart id are cached here; other extras such as
        // address_listSize, isCheckingout, isFromLogin, for_pickup and for_selection are read
        // later straight from getIntent().
        address = intent.getParcelableExtra("ADDRESS_DETAILS");
        isEditAddress = intent.getBooleanExtra("isEditAddress", false);
        tempCartId = intent.getStringExtra("temp_cart_id");
        screenName = "update_address";
        ViewImageUtils.loadImageDrawable(this, ivDrawer,
                getApplicationContext().getFilesDir().getPath() + "/icons/back.png", R.drawable.back);
        ThemeHelper.setTextViewColor(tvTitle, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));
        ThemeHelper.setTextViewColor(addAddress, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));
        ThemeHelper.setTextViewColor(txtCancel, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));

        ViewImageUtils.tintTextBackground(addAddress,this);
        ViewImageUtils.tintTextBackground(txtCancel,this);
        // Only the wording changes between modes; in add mode the button keeps the text from its
        // layout.
        if (isEditAddress) {
            addAddress.setText(getString(R.string.update_address));
            tvTitle.setText(getString(R.string.edit_address));
        } else {
            tvTitle.setText(getString(R.string.add_address));
        }

        // The watcher is attached before setData fills the form, so prefilling a six-character
        // pincode in edit mode also starts a lookup.
        id_et_pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a full six-character pincode starts the server lookup. Any shorter length
                // just clears the pincode error, including the empty text written by
                // zipUpdateAlert or by the not-serviceable branch, so clearing the field never
                // loops back into checkZip.
                if (s.length() == 6) {
                    checkZip(s.toString());
                } else
                    id_til_pincode.setError(null);
            }
        });

        // City and state get no focus listener; they are filled by the pincode lookup and
        // isValidate does not check them.
        id_et_name.setOnFocusChangeListener(this);
        id_et_pincode.setOnFocusChangeListener(this);
        id_et_address.setOnFocusChangeListener(this);
        id_et_email.setOnFocusChangeListener(this);
        id_et_mobile.setOnFocusChangeListener(this);
        setData(address);
        // Caps on length: 50 for name and email, 150 for address, 6 for pincode, 30 for city and
        // state. With the pincode capped at six, isValidate's "less than 6" check accepts only a
        // typed pincode of exactly six characters.
        InputFilter.LengthFilter nameFilter = new InputFilter.LengthFilter(50);
        InputFilter.LengthFilter addressFilter = new InputFilter.LengthFilter(150);
        InputFilter.LengthFilter pincodeFilter = new InputFilter.LengthFilter(6);
        InputFilter.LengthFilter cityStateFilter = new InputFilter.LengthFilter(30);
        id_et_name.setFilters(new InputFilter[] {nameFilter});
        id_et_email.setFilters(new InputFilter[] {nameFilter});
        id_et_address.setFilters(new InputFilter[] {addressFilter});
        id_et_pincode.setFilters(new InputFilter[] {pincodeFilter});
        id_et_city.setFilters(new InputFilter[] {cityStateFilter});
        id_et_state.setFilters(new InputFilter[] {cityStateFilter});
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it follows the same routing as the
        // back key and the cancel button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Copies the shipping fields of the given address into the form and decides whether the "make
     * default" checkbox is shown. For an address that is already default the checkbox is hidden,
     * and updateAddress keeps that flag true anyway. When no address is passed and the
     * address_listSize extra is 0 or missing, the checkbox is hidden too, because updateAddress
     * then sends the new address as default regardless.
     */
    public void setData(MainAddress address) {
        if (address != null) {
            id_et_name.setText(address.shippingAddress.name);
            // Puts the cursor after the prefilled name; any exception from setSelection is ignored
            // so the rest of the prefill still runs.
            try {
                if (!AppUtils.isNullOrEmpty(address.shippingAddress.name))
                    id_et_name.setSelection(address.shippingAddress.name.length());
            } catch (Exception e) {

            }
            id_et_pincode.setText(address.shippingAddress.zip);
            id_et_city.setText(address.shippingAddress.city);
            id_et_state.setText(address.shippingAddress.state);
            // The address text comes from getAddress() on the shipping address rather than from a
            // raw field.
            id_et_address.setText(address.shippingAddress.getAddress());
            id_et_email.setText(address.shippingAddress.email);
            id_et_mobile.setText(address.shippingAddress.mobile);
            if (address.isDefault) {
                chkIsDefault.setVisibility(View.GONE);
            } else
                chkIsDefault.setVisibility(View.VISIBLE);
        } else if (getIntent() != null && getIntent().getIntExtra("address_listSize", 0) == 0) {
            chkIsDefault.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing unless isValidate passes, and with no connection it only shows a snackbar.
     * Otherwise it builds a body of the form
     * {"isDefault":…,"shippingAddress":{…,"country":"IND"},"isBillingSameAsShipping":true}, shows
     * a loading dialog and queues one request; each response listener hides the dialog after its
     * own handling. The declared JSONException comes from JSONObject.put.
     */
    public void updateAddress(final boolean isEdit) throws JSONException {
        if (isValidate()) {
            if (NetworkUtils.isConnected(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                JSONObject shippingAddress = new JSONObject();
                // Each field is trimmed only when its raw text is non-empty, otherwise an empty
                // string is sent; for example "  Flat 4 " is sent as "Flat 4".
                shippingAddress.put("name", !TextUtils.isEmpty(id_et_name.getText().toString()) ? id_et_name.getText().toString().trim() : "");
                shippingAddress.put("address", !TextUtils.isEmpty(id_et_address.getText().toString()) ? id_et_address.getText().toString().trim() : "");
                shippingAddress.put("city", !TextUtils.isEmpty(id_et_city.getText().toString()) ? id_et_city.getText().toString().trim() : "");
                shippingAddress.put("state", !TextUtils.isEmpty(id_et_state.getText().toString()) ? id_et_state.getText().toString().trim() : "");
                // Country is fixed to IND, the same code checkZip uses for its lookup.
                shippingAddress.put("country", "IND");
                shippingAddress.put("zip", !TextUtils.isEmpty(id_et_pincode.getText().toString()) ? id_et_pincode.getText().toString().trim() : "");
                shippingAddress.put("email", !TextUtils.isEmpty(id_et_email.getText().toString()) ? id_et_email.getText().toString().trim() : "");
                shippingAddress.put("mobile", !TextUtils.isEmpty(id_et_mobile.getText().toString()) ? id_et_mobile.getText().toString().trim() : "");

                JSONObject jsonObject = new JSONObject();
                // Starting value taken from the checkbox; both branches below may override it to
                // true.
                boolean isDefault = chkIsDefault.isChecked();
                jsonObject.put("isDefault", isDefault);
                jsonObject.put("shippingAddress", shippingAddress);
                jsonObject.put("isBillingSameAsShipping", true);

                DialogUtils.showLoadingWithMessage(this, "Please wait...");

                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AppUtils.getUserAgent(this));

                if (isEdit) {
                    // An address that is already default is sent as default whatever the hidden
                    // checkbox reports.
                    if (address != null && address.isDefault)
                        jsonObject.put("isDefault", true);
                    // The existing record's id identifies which address the PUT updates.
                    jsonObject.put("id", address.id);
                    CachingStringRequest stringRequest = new CachingStringRequest(AddAddressActivity.this, Request.Method.PUT, Request.Priority.HIGH, AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/address", null, headers, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("address", response);
                            try {
                                Track track = new Track();
                                track.screenName = screenName;
                                Tracking.CustomEvents.trackEditAddressSuccess(track);
                                AppUtils.showSimpleToast(AddAddressActivity.this, getString(R.string.address_updated_success_message), Toast.LENGTH_SHORT);
                                AppUtils.hideKeyboard(AddAddressActivity.this);
                                Intent intent = new Intent();
                                intent.putExtra("update_address_list", true);
                                // Returns update_address_list=true so the caller can reload its
                                // list. finish is inside the try, so if anything before it throws,
                                // the screen stays open and only the dialog is hidden.
                                setResult(RESULT_OK, intent);
                                finish();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Placed after the try/catch so the loading dialog closes even when
                            // the success handling throws.
                            DialogUtils.hideLoading();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            handleNetworkError(error);
                              DialogUtils.hideLoading();
                        }
                    });
                    stringRequest.setBody(jsonObject.toString());
                    VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
                } else {
                    AnalyticsEvents.trackCampaign(this, "update_address", "my_account_addaddress_action", "open", "");

                    // getIntExtra falls back to 0, so a caller that passes no list size is treated
                    // as having no saved addresses, and the new address is sent as default.
                    if (getIntent() != null && getIntent().getIntExtra("address_listSize", 0) == 0) {
                        jsonObject.put("isDefault", true);
                    }

                    CachingStringRequest stringRequest = new CachingStringRequest(AddAddressActivity.this, Request.Method.POST, Request.Priority.IMMEDIATE, AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/address", null, headers, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                AppUtils.showSimpleToast(AddAddressActivity.this, getString(R.string.address_added_success_message), Toast.LENGTH_SHORT);

                                // Success is routed by extras in this order: isCheckingout, then
                                // for_pickup or for_selection, then a non-empty tempCartId, and
                                // otherwise a plain refresh result.
                                if (getIntent().getBooleanExtra("isCheckingout", false)) {
                                    if (getIntent().getBooleanExtra("isFromLogin", false) || getIntent().getBooleanExtra("isCheckingout", false)) {
                                        AppUtils.startActivitySafely(AddAddressActivity.this, new Intent(AddAddressActivity.this, OrderSummaryActivity.class));
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("update_address_list", true);
                                        setResult(RESULT_OK);
                                    }

                                    Track track = new Track();
                                    track.screenName = screenName;
                                    Tracking.CustomEvents.trackAddAddressSuccess(track);
                                    finish();
                                } else if (getIntent().getBooleanExtra("for_pickup", false) || getIntent().getBooleanExtra("for_selection", false)) {
                                    Track track = new Track();
                                    track.screenName = screenName;
                                    Tracking.CustomEvents.trackAddAddressSuccess(track);

                                    Intent intent = new Intent();
                                    // Rebuilds the saved address from the trimmed form values, not
                                    // from the server response, and returns it under the "address"
                                    // extra with isDefault false.
                                    MainAddress mainAddress = new MainAddress();
                                    mainAddress.isDefault = false;
                                    mainAddress.shippingAddress = new AddressJava();
                                    mainAddress.shippingAddress.name = id_et_name.getText().toString().trim();
                                    mainAddress.shippingAddress.zip = id_et_pincode.getText().toString().trim();
                                    mainAddress.shippingAddress.city = id_et_city.getText().toString().trim();
                                    mainAddress.shippingAddress.state = id_et_state.getText().toString().trim();
                                    mainAddress.shippingAddress.country = "IND";
                                    mainAddress.shippingAddress.address = id_et_address.getText().toString().trim();
                                    mainAddress.shippingAddress.email = id_et_email.getText().toString().trim();
                                    mainAddress.shippingAddress.mobile = id_et_mobile.getText().toString().trim();
                                    intent.putExtra("address", mainAddress);

                                    // For selection, the addressId field of the response is needed
                                    // to mark the new address as selected; when it is empty, the
                                    // screen returns the list-refresh result instead.
                                    if (getIntent().getBooleanExtra("for_selection", false)) {
                                        String id = new JSONObject(response).optString("addressId");
                                        if (!TextUtils.isEmpty(id)) {
                                            mainAddress.id = id;
                                            // This path does not finish here:
                                            // updateSelectedAddress sets its own result and closes
                                            // the screen only when the server reports the address
                                            // as serviceable, so the intent built above is not
                                            // delivered on this path.
                                            updateSelectedAddress(id);
                                        } else {
                                            intent.putExtra("update_address_list", true);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    } else {
                                        intent.putExtra("update_address_list", true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                } else {
                                    // Plain add: with a cart id the user moves on to payment in
                                    // order-summary view; otherwise the caller only gets the
                                    // refresh flag.
                                    if (!TextUtils.isEmpty(tempCartId)) {
                                        AppUtils.startActivitySafely(AddAddressActivity.this, new Intent(AddAddressActivity.this, PaymentActivity.class).putExtra("temp_cart_id", tempCartId).putExtra("view_type_order_summary", true));
                                        finish();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("update_address_list", true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                }

                            } catch (Exception ex) {
                                // Any failure while routing, such as a response that is not JSON
                                // when addressId is read, still returns RESULT_OK with the refresh
                                // flag, because the POST itself succeeded.
                                ex.printStackTrace();
                                Intent intent = new Intent();
                                intent.putExtra("update_address_list", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            DialogUtils.hideLoading();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            handleNetworkError(error);
                              DialogUtils.hideLoading();
                        }
                    });

                    // Caching is turned off for the add request before it is queued.
                    stringRequest.setShouldCache(false);
                    stringRequest.setBody(jsonObject.toString());
                    VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
                }
            } else {
                AppUtils.makeSnackbar(activityEditProfile, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            }
        }
    }

    /**
     * Expects the error's message to be a JSON object and toasts its "message" field. If that
     * field is empty or absent, nothing is shown. If the message cannot be parsed as JSON, the
     * catch shows the generic something-went-wrong toast instead.
     */
    public void handleNetworkError(VolleyError error) {
        try {
            JSONObject jsonObject = new JSONObject(error.getMessage());
            String msg = jsonObject.optString("message");
            if (!TextUtils.isEmpty(msg)) {
                AppUtils.showSimpleToast(this, msg, Toast.LENGTH_SHORT);
            }

        } catch (Exception ex) {
            AppUtils.showSimpleToast(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
            ex.printStackTrace();
        }
    }

    /**
     * Looks up a six-character pincode with a GET to the zipcode endpoint, always for country IND,
     * behind a loading dialog, with caching turned off on the request.
     */
    public void checkZip(String zip) {
        DialogUtils.showLoadingWithMessage(this, "Please wait...");

        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(this));
        String country_code = "IND";
        String stringRequestURL = AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v2/address/zipcode/" + zip + "?country_code=" + country_code;

        CachingStringRequest2 stringRequest = new CachingStringRequest2(AddAddressActivity.this, Request.Method.GET, Request.Priority.HIGH, stringRequestURL, null, headers,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseBody) {
                        try {
                            // Any body containing the text "error", even inside a field value, is
                            // treated as an unserviceable pincode and goes to zipUpdateAlert.
                            if (responseBody.contains("error")) {
                                zipUpdateAlert();
                            } else {
                                JSONObject responseJson = new JSONObject(responseBody);
                                // Three outcomes. A serviceable pincode fills city and state. A
                                // non-serviceable one shows the server message and clears pincode,
                                // city and state. A body without isServiceable changes nothing.
                                // getString throws if city or state is missing; the catch swallows
                                // that and the fields keep their old text.
                                if (responseJson.has("isServiceable")) {
                                    if (responseJson.optBoolean("isServiceable")) {
                                        String city = responseJson.getString("city");
                                        String state = responseJson.getString("state");
                                        id_et_city.setText(city);
                                        id_et_state.setText(state);
                                    } else {
                                        String msg = responseJson.optString("message");
                                        DialogUtils.showOkDialog(AddAddressActivity.this, msg, null, true);
                                        id_et_pincode.setText("");
                                        id_et_city.setText("");
                                        id_et_state.setText("");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Outside the try, so the dialog closes whichever way the parsing ends.
                        DialogUtils.hideLoading();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is reported to the user the same way as an "error" body.
                DialogUtils.hideLoading();
                zipUpdateAlert();
            }
        });
        stringRequest.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Runs every check without stopping at the first failure, so all invalid fields show their
     * errors at once; it returns false if any single check failed. City and state are not checked.
     */
    public boolean isValidate() {
        boolean status = true;

        String name = id_et_name.getText().toString().trim();
        int length = name.length();
        if (length == 0) {
            id_til_name.setError(getString(R.string.enter_your_name));
            status = false;
        } else
            id_til_name.setError(null);

        String zip = id_et_pincode.getText().toString().trim();
        int zipLength = zip.length();
        if (zipLength < 6) {
            id_til_pincode.setError(getString(R.string.enter_your_pincode));
            status = false;
        } else
            id_til_pincode.setError(null);

        String address = id_et_address.getText().toString().trim();
        if (address.length() == 0) {
            id_til_address.setError(getString(R.string.enter_your_address));
            status = false;
        } else
            id_til_address.setError(null);

        // Trimmed addresses shorter than six characters fail; for example "Flat" (4 characters) is
        // rejected.
        if (address.length() < 6) {
            id_til_address.setError(getString(R.string.enter_min_address));
            status = false;
        } else
            id_til_address.setError(null);

        String email = id_et_email.getText().toString().trim();
        // Email format is decided by AppUtils.isValidEmail on the trimmed text.
        if (!AppUtils.isValidEmail(email)) {
            id_til_email.setError(getString(R.string.enter_your_email_id));
            status = false;
        } else
            id_til_email.setError(null);

        String mobile = id_et_mobile.getText().toString().trim();
        int len = mobile.length();
        // Mobile rules: no "+" anywhere, a trimmed length of exactly 10, and raw text that does
        // not start with "0". For example "9876543210" passes, "0987654321" gets the valid-mobile
        // message, and "+919876543210" or a nine-digit number gets the enter-mobile message.
        if (!id_et_mobile.getText().toString().contains("+")) {
            if (len == 10) {
                if (id_et_mobile.getText().toString().startsWith("0")) {
                    id_til_mobile.setError(getString(R.string.enter_your_valid_mobile));
                    status = false;
                } else {
                    id_til_mobile.setError(null);
                }
            } else {
                id_til_mobile.setError(getString(R.string.enter_your_mobile));
                status = false;
            }
        } else {
            id_til_mobile.setError(getString(R.string.enter_your_mobile));
            status = false;
        }


        return status;
    }

    /**
     * Clears the pincode at once, then shows a cancelable not-serviceable dialog. Pressing Ok or
     * cancelling both clear pincode, city and state, so the form does not keep a city and state
     * from a rejected pincode. Clearing the pincode drops it below six characters, so the watcher
     * only resets the error and no new lookup starts.
     */
    public void zipUpdateAlert() {
        id_et_pincode.setText("");
        AlertDialog.Builder builder = new AlertDialog.Builder(AddAddressActivity.this);
        builder.setMessage(getString(R.string.pincode_not_serviceable));
        builder.setCancelable(true);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                id_et_pincode.setText("");
                id_et_city.setText("");
                id_et_state.setText("");
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                id_et_pincode.setText("");
                id_et_city.setText("");
                id_et_state.setText("");
            }
        });
        builder.create().show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checks run only when a field loses focus, so errors appear after the user leaves a field
        // and not while they type.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.id_et_name:
                    String name = ((EditText) findViewById(R.id.id_et_name)).getText().toString().trim();
                    if (AppUtils.isNullOrEmpty(name)) {
                        id_til_name.setError(getString(R.string.enter_your_name));
                    } else {
                        id_til_name.setError(null);
                    }
                    break;

                case R.id.id_et_pincode:
                    String pincode = ((EditText) findViewById(R.id.id_et_pincode)).getText().toString().trim();
                    // A pincode shorter than six characters is flagged on blur; a full one is
                    // checked by the server through the watcher instead.
                    if (AppUtils.isNullOrEmpty(pincode) || pincode.length() < 6) {
                        id_til_pincode.setError(getString(R.string.enter_your_pincode));
                    } else {
                        id_til_pincode.setError(null);
                    }
                    break;

                case R.id.id_et_address:
                    String address = ((EditText) findViewById(R.id.id_et_address)).getText().toString().trim();
                    if (AppUtils.isNullOrEmpty(address)) {
                        id_til_address.setError(getString(R.string.enter_your_address));
                    } else if (address.length() < 6) {
                        id_til_address.setError(getString(R.string.enter_min_address));
                    } else {
                        id_til_address.setError(null);
                    }
                    break;

                case R.id.id_et_email:
                    String email = ((EditText) findViewById(R.id.id_et_email)).getText().toString().trim();
                    if (AppUtils.isNullOrEmpty(email) || !AppUtils.isValidEmail(email)) {
                        id_til_email.setError(getString(R.string.enter_your_email_id));
                    } else {
                        id_til_email.setError(null);
                    }
                    break;

                case R.id.id_et_mobile:
                    String mobile = ((EditText) findViewById(R.id.id_et_mobile)).getText().toString().trim();
                    // On blur only the length is checked; the "+" and leading-zero rules are
                    // applied at submit by isValidate.
                    if (AppUtils.isNullOrEmpty(mobile) || mobile.length() != 10) {
                        id_til_mobile.setError(getString(R.string.enter_your_mobile));
                    } else {
                        id_til_mobile.setError(null);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * ButterKnife sends taps on the submit button, the back icon and the cancel text here; the
     * back icon and the cancel text share handleBackPress with the system back key.
     */
    @OnClick({R.id.addAddress, R.id.iv_drawer, R.id.tvCancelButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addAddress:
                try {
                    // updateAddress declares JSONException; here it is caught and printed, so a
                    // failed body build leaves the screen as it is.
                    updateAddress(isEditAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_drawer:
                handleBackPress();
                break;
            case R.id.tvCancelButton:
                handleBackPress();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * When the screen was opened from login, leaving it stores "cart" under react_page in the
     * preferences and opens CartActivity; otherwise the caller gets RESULT_CANCELED. Both paths
     * finish this activity.
     */
    private void handleBackPress() {
        if (getIntent() != null && getIntent().getBooleanExtra("isFromLogin", false)) {
            VolleyManager.getInstance(this).getPreferences().put("react_page", "cart");
            AppUtils.startActivitySafely(this, new Intent(this, CartActivity.class));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Asks AddressHandler to mark the new address as selected for the FOR_SELECTION list type,
     * then logs analytics and acts on the server's isServiceable flag.
     */
    private void updateSelectedAddress(String addressId) {
        AddressHandler.getInstance().makeAddressSelectable(addressId, AddressListViewType.FOR_SELECTION, this, new SelectAddressResponse() {
            @Override
            public void OnResponse(String response) {
                // Analytics run in their own try, so a tracking failure cannot stop the result
                // handling below.
                try {
                    Map <String, Object> params = new HashMap <>();
                    params.put("screen_name", screenName);
                    params.put("action", "success");
                    params.put("label", "default address");
                    User user = UserStore.getUser(getApplicationContext());
                    // User gender and id are added to the event only when a stored user exists.
                    if (user != null) {
                        params.put("user_gender", user.gender);
                        params.put("user_id", user.id);
                    }
                    AnalyticsEvents.trackEventWithParams(AddAddressActivity.this, "my_account_set-default-address", params);
                    Track track = new Track();
                    track.screenName = screenName;
                    Tracking.CustomEvents.trackOrderSumaryDeliveryAddressChanged(track);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    JSONObject json = new JSONObject(response);
                    boolean isServiceable = json.optBoolean("isServiceable");
                    // Serviceable: return for_selection and update_address_list with RESULT_OK and
                    // close. Otherwise toast the server message and keep the screen open; a
                    // missing message makes getString throw, which is caught, so nothing is shown.
                    if (isServiceable) {
                        Intent intent = new Intent();
                        intent.putExtra("for_selection", true);
                        intent.putExtra("update_address_list", true);
                        setResult(RESULT_OK, intent);
                        AppUtils.showSimpleToast(AddAddressActivity.this, getString(R.string.address_selected_success_message), Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        String msg = json.getString("message");
                        AppUtils.showSimpleToast(AddAddressActivity.this, msg, Toast.LENGTH_SHORT);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
