/*
 * Lists the user's addresses from the order service and changes behaviour by the view type read
 * once in onCreate. onCreate binds and themes the views, then calls getAddressList. Its reply, or
 * a failure treated as an empty list, goes to showAddresses, which builds the adapter. The
 * adapter's callbacks land in the listener methods here, which either call AddressHandler, delete
 * through the service, or open AddAddressActivity for a result. onActivityResult then either
 * forwards that result to this screen's caller or fetches the list again, so every change ends in
 * a fresh load or a finish.
 */
package com.brivera.fashion.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RATextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The user's addresses, in the mode given by the "address_list_view_type" extra (an
 * AddressListViewType value, listing when absent). Listing adds, edits, deletes and sets the
 * default. The other modes send the chosen address through AddressHandler with the mode as its code
 * and return it under "address" with RESULT_OK: selection (2) only when it is serviceable, pickup
 * (1) and delivery (3) as soon as the server answers.
 */
public class AddressListActivity extends BaseActivity implements AddressListAdapter.OnRecyclerViewItemClickListener {

    /**
     * The two request codes let onActivityResult tell an add from an edit. Only an add can be
     * forwarded to the caller; an edit always reloads.
     */
    private static final int REQUEST_ADD_ADDRESS = 101;
    private static final int REQUEST_EDIT_ADDRESS = 102;

    @BindView(R.id.addressListRecyclerView)
    RecyclerView addressListRecyclerView;
    @BindView(R.id.tv_retry_now)
    RATextView tvRetryNow;
    @BindView(R.id.id_ll_no_internet)
    RelativeLayout idLlNoInternet;
    @BindView(R.id.img_empty_address)
    ImageView imgEmptyAddress;
    @BindView(R.id.id_tv_no_address)
    TextView idTvNoAddress;
    @BindView(R.id.btnAddAddress)
    Button btnAddAddress;
    @BindView(R.id.addButtonLayout)
    RelativeLayout addButtonLayout;
    @BindView(R.id.id_ll_empty_layout)
    LinearLayout idLlEmptyLayout;
    @BindView(R.id.activity_wishlist)
    RelativeLayout activityWishlist;
    @BindView(R.id.iv_no_internet)
    ImageView imgInternet;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_no_internet)
    TextView textInternet;
    @BindView(R.id.iv_drawer)
    ImageView ivDrawer;
    @BindView(R.id.tv_title)
    RATextView tvTitle;

    /**
     * Holds an AddressListViewType value set once in onCreate. It picks the title, the extras sent
     * to AddAddressActivity, whether a tap returns an address, and the code passed to
     * AddressHandler.
     */
    private int viewType;
    /**
     * Holds the number of real addresses from the last reply, taken before the add-button entry is
     * appended. It stays 0 until a reply arrives, and the offline branch leaves it unchanged.
     */
    private int addressCount;
    /**
     * Reused as the screen name on each custom tracking event sent from this screen.
     */
    String screenName;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every start, not only on creation, so coming back to this screen from
        // another activity records the screen again.
        Track track = new Track();
        track.screenName = "address_book";
        Tracking.getInstance().trackScreenOpen(this, track);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        initToolbar(toolbar);
        screenName = "address_book";

        // Without the extra the screen lists addresses. Every other value gets the "select
        // address" title, including pickup and delivery.
        viewType = getIntent().getIntExtra("address_list_view_type", AddressListViewType.FOR_LISTING);
        tvTitle.setText(getString(viewType == AddressListViewType.FOR_LISTING ? R.string.my_addresses : R.string.select_address));
        ThemeHelper.setTextViewColor(tvTitle, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));
        ViewImageUtils.loadImageDrawable(this, ivDrawer, getApplicationContext().getFilesDir().getPath() + "/icons/back.png", R.drawable.back);
        ViewImageUtils.loadImageDrawable(this, imgInternet, getApplicationContext().getFilesDir().getPath() + "/icons/no_internet.png", R.drawable.no_internet);
        ViewImageUtils.loadImageDrawable(this, imgEmptyAddress, getApplicationContext().getFilesDir().getPath() + "/icons/address_book.png", R.drawable.address_book);
        ViewImageUtils.tintButtonBackground(btnAddAddress, this);
        ThemeHelper.setTextViewColor(btnAddAddress, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));

        // The layout manager is set before the first fetch so the adapter built in showAddresses
        // has one ready.
        addressListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getAddressList();
    }

    /**
     * GET of the user's addresses. Offline, only the no-internet layout shows.
     */
    private void getAddressList() {
        // Offline, no request is made, and the list, empty and add layouts are all hidden, leaving
        // only the no-internet view. Retry runs this check again.
        if (NetworkUtils.getConnectivityStatus(getApplicationContext()) != NetworkUtils.TYPE_NOT_CONNECTED) {
            idLlNoInternet.setVisibility(View.GONE);
            DialogUtils.showLoading(this);
            CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE,
                    AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/address/", null,
                    AppUtils.getAuthHeaders(this), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    DialogUtils.hideLoading();
                    // A reply that fails to parse leaves this null and falls through to an empty
                    // list. The user then sees the empty state, the same as on a network error,
                    // rather than a message.
                    MainAddress[] addresses = null;
                    try {
                        addresses = AppUtils.gson.fromJson(response, MainAddress[].class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Typed as Object because showAddresses appends a String label to the
                    // MainAddress entries.
                    showAddresses(addresses != null ? new ArrayList<Object>(Arrays.asList(addresses)) : new ArrayList<Object>());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialogUtils.hideLoading();
                    showAddresses(new ArrayList<Object>());
                }
            });
            // Caching is off so each reload after an add, edit, delete or default change shows the
            // server's current list.
            request.setShouldCache(false);
            VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
        } else {
            idLlNoInternet.setVisibility(View.VISIBLE);
            addressListRecyclerView.setVisibility(View.GONE);
            idLlEmptyLayout.setVisibility(View.GONE);
            addButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list shows the empty layout with this screen's add button. Otherwise the adapter
     * draws its last slot as the add button, so one more entry is appended for it.
     */
    private void showAddresses(ArrayList<Object> addresses) {
        // The count is taken before the label is appended. For example, three addresses give
        // addressCount 3 and an adapter with four items.
        addressCount = addresses.size();
        if (addresses.isEmpty()) {
            addressListRecyclerView.setVisibility(View.GONE);
            idLlEmptyLayout.setVisibility(View.VISIBLE);
            addButtonLayout.setVisibility(View.VISIBLE);
        } else {
            idLlEmptyLayout.setVisibility(View.GONE);
            addButtonLayout.setVisibility(View.GONE);
            addressListRecyclerView.setVisibility(View.VISIBLE);
            // The label becomes the final slot, which the adapter draws as the add button.
            addresses.add(getString(R.string.add_address));
            AddressListAdapter adapter = new AddressListAdapter(this, addresses, viewType, this);
            // Passes the caller's "addressId" extra, which may be absent, so the adapter can mark
            // the current choice.
            adapter.setSelectedAddressId(getIntent().getStringExtra("addressId"));
            addressListRecyclerView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.tv_retry_now, R.id.btnAddAddress, R.id.iv_drawer})
    public void onViewClicked(View view) {
        // A single handler serves three views and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.tv_retry_now:
                getAddressList();
                break;
            case R.id.btnAddAddress:
                onAddAddressButtonClick();
                break;
            case R.id.iv_drawer:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onAddAddressButtonClick() {
        Track track = new Track();
        track.screenName = screenName;
        Tracking.CustomEvents.trackAddAddress(track);
        Intent intent = new Intent(this, AddAddressActivity.class);
        // The count goes to the add screen. "for_pickup" is true for both pickup and delivery, so
        // these extras alone do not tell those two modes apart.
        intent.putExtra("address_listSize", addressCount);
        intent.putExtra("for_selection", viewType == AddressListViewType.FOR_SELECTION);
        intent.putExtra("for_pickup", viewType == AddressListViewType.FOR_PICKUP || viewType == AddressListViewType.FOR_DELIVERY);
        startActivityForResult(intent, REQUEST_ADD_ADDRESS);
    }

    @Override
    public void onEditAddressClick(MainAddress address) {
        Track track = new Track();
        track.screenName = screenName;
        Tracking.CustomEvents.trackEditAddress(track);
        Intent intent = new Intent(this, AddAddressActivity.class);
        // Only the address and the edit flag are sent, with no mode extras. The edit result
        // therefore falls into the reload branch of onActivityResult.
        intent.putExtra("ADDRESS_DETAILS", address);
        intent.putExtra("isEditAddress", true);
        startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
    }

    /**
     * The set-default button in the listing, and a tapped address in the selection mode.
     */
    @Override
    public void onChangeDefaultAddressClick(final MainAddress address) {
        // The current viewType goes to AddressHandler as its code. In any mode but selection, the
        // reply only reloads the list to show the new default.
        AddressHandler.getInstance().makeAddressSelectable(address.id, viewType, this, new SelectAddressResponse() {
            @Override
            public void OnResponse(String response) {
                if (viewType != AddressListViewType.FOR_SELECTION) {
                    Track track = new Track();
                    track.screenName = screenName;
                    Tracking.CustomEvents.trackMarkDefaultAddress(track);
                    getAddressList();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // optBoolean returns false when the key is missing, so a reply without
                    // "isServiceable" shows the server message and keeps the screen open.
                    // Malformed JSON is caught and printed, and nothing is shown.
                    if (json.optBoolean("isServiceable")) {
                        AppUtils.showSimpleToast(AddressListActivity.this, getString(R.string.address_selected_success_message), Toast.LENGTH_SHORT);
                        returnAddress(address);
                    } else {
                        AppUtils.showSimpleToast(AddressListActivity.this, json.optString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onChangeAvailablePickupClick(final MainAddress address) {
        AddressHandler.getInstance().makeAddressSelectable(address.id, viewType, this, new SelectAddressResponse() {
            @Override
            public void OnResponse(String response) {
                // The response text is ignored; any reply delivered here returns the address to
                // the caller.
                returnAddress(address);
            }
        });
    }

    @Override
    public void onDeleteAddressClick(int addressIndex, final MainAddress address) {
        // Both onOkButtonClick overloads delete, so the address goes whichever variant DialogUtils
        // calls. Cancelling or dismissing the dialog does nothing.
        DialogUtils.showTwoButtonDialog(this, getString(R.string.delete_address_message), getString(R.string.yes), getString(R.string.no),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onOkButtonClick() {
                        deleteAddress(address);
                    }

                    @Override
                    public void onOkButtonClick(AlertDialog dialog) {
                        deleteAddress(address);
                    }

                    @Override
                    public void onCancelButton() {
                    }

                    @Override
                    public void onDialogCancel() {
                    }
                });
    }

    private void deleteAddress(MainAddress address) {
        DialogUtils.showLoading(this);
        // The address id is appended to the path. Success reloads the list, which also refreshes
        // addressCount. Failure shows a toast and leaves the list as it was.
        CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.DELETE, Request.Priority.IMMEDIATE,
                AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/address/" + address.id, null,
                AppUtils.getAuthHeaders(this), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DialogUtils.hideLoading();
                getAddressList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.hideLoading();
                AppUtils.showSimpleToast(AddressListActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
            }
        });
        request.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    private void returnAddress(MainAddress address) {
        // The caller reads the chosen address under "address" in its own onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * An address added in the selection mode is already selected by AddAddressActivity, and one
     * added for pickup or delivery comes back under "address": both go straight to the caller.
     * Any other change reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit returns early without reloading, so the list shown stays as
        // before.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Forwarding needs an add, returned data, a mode other than listing, and either the
        // "for_selection" flag or an "address" parcel. For example, in pickup mode an add
        // returning "address" passes the same Intent straight to the caller. In listing mode every
        // add reloads instead.
        if (requestCode == REQUEST_ADD_ADDRESS && data != null && viewType != AddressListViewType.FOR_LISTING
                && (data.getBooleanExtra("for_selection", false) || data.getParcelableExtra("address") != null)) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            getAddressList();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back icon also routes here, so both exits use the same slide animation.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
