/*
 * Shows the account menu as a list whose rows come from two parallel string lists, labels and icon
 * names, shaped by login state and preference flags. onStart rebuilds both lists and installs a
 * new MyAccountAdapter. checkMenuAndNotify and handleLogout are public ways to rebuild them again.
 * onActivityResult maps result codes 1 to 4 to the orders, coupon and address screens or to a
 * wallet lookup. The wallet lookup shows a loading dialog, sends an uncached GET, and opens a
 * balance dialog or a link dialog depending on the wallet's active flag.
 */
package com.brivera.fashion.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.WalletDetail;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyAccountActivity extends BaseDrawerActivity {

    @BindView(R.id.id_rv_recycler_view)
    RecyclerView id_rv_recycler_view;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_drawer)
    ImageView iv_drawer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_empty_bag)
    ImageView imgEmptyBag;
    @BindView(R.id.activity_my_account)
    RelativeLayout activityMyAccount;
    /**
     * Menu labels; entry i pairs with itemIconList entry i. Both lists are refilled in place, and
     * these same instances are handed to each adapter built here.
     */
    private ArrayList<String> itemList = new ArrayList<>();
    private ArrayList<String> itemIconList = new ArrayList<>();
    /**
     * Holds the most recent link dialog opened by getFuturePayBalance; in this class it is only
     * assigned.
     */
    private CustomerFuturePayLinkDialog linkDialog;

    @OnClick(R.id.iv_drawer)
    public void homeClick(View view) {
        // Only the drawer icon is wired here: it opens the drawer from the start edge and logs a
        // hamburger click for the "my_account" screen.
        switch (view.getId()) {
            case R.id.iv_drawer:
                drawerLayout.openDrawer(Gravity.START);
                Track track = new Track();
                track.screenName = "my_account";
                Tracking.CustomEvents.trackingHamburgerClick(this, track);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        // Binding must follow setContentView, since the annotated views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
        screenName = "my_account";
        tv_title.setText(getString(R.string.my_account));
        initToolbar(toolbar);
        // Passes the theme's header text colour together with the resolved color000000 resource,
        // converted to a string.
        ThemeHelper.setTextViewColor(tv_title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));

        // The layout manager is set once here; the adapters installed later only supply rows.
        id_rv_recycler_view.setLayoutManager(new LinearLayoutManager(MyAccountActivity.this));
        // Icons are read from an icons folder in the app's files directory, with a bundled
        // drawable passed alongside each path.
        String toLoadImage = getFilesDir().getPath() + "/icons/empty_bag.png";
        ViewImageUtils.loadImageDrawable(this, imgEmptyBag, toLoadImage, R.drawable.empty_bag);
        String strFilePath = getFilesDir().getPath() + "/icons/menu.png";
        ViewImageUtils.loadImageBitmap(this, iv_drawer, strFilePath, R.drawable.menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "my_account";
        Tracking.getInstance().trackScreenOpen(this, track);
        // Rebuilding on every start lets the menu pick up login or flag changes made while another
        // screen was in front.
        showMenu();
    }

    /**
     * Rebuilds the menu lists and refreshes the current adapter.
     */
    public void checkMenuAndNotify() {
        // Expects an adapter already installed by showMenu in onStart; the cast and notify run on
        // whatever adapter the view currently holds.
        initItemAndIconList();
        ((MyAccountAdapter) id_rv_recycler_view.getAdapter()).changeData(itemList, itemIconList);
        id_rv_recycler_view.getAdapter().notifyDataSetChanged();
    }

    /**
     * This function handles on logout.
     */
    public void handleLogout() {
        // Rebuilding re-reads isLoggedIn, so GIFT CARD drops out; a fresh adapter replaces the old
        // one instead of notifying it.
        initItemAndIconList();
        id_rv_recycler_view.setAdapter(new MyAccountAdapter(MyAccountActivity.this, activityMyAccount, itemList, itemIconList));
    }


    /**
     * Rebuilds the menu lists and sets a new adapter.
     */
    private void showMenu() {
        initItemAndIconList();
        MyAccountAdapter adapter = new MyAccountAdapter(MyAccountActivity.this, activityMyAccount, itemList, itemIconList);
        id_rv_recycler_view.setAdapter(adapter);
    }


    /**
     * This function init item icon and item list.
     *
     */
    private void initItemAndIconList() {

        // Clearing first keeps repeated calls from appending a second copy of every entry.
        itemList.clear();
        itemIconList.clear();
        // Index 0 is a blank label with a blank icon, so the named items start at index 1.
        itemList.add("");
        itemIconList.add("");
        itemList.add("MY WISHLIST");
        itemIconList.add(getString(R.string.img_wishlist));
        itemList.add("MY ORDERS");
        itemIconList.add(getString(R.string.img_my_orders));
        // GIFT CARD needs both a logged-in user and the isGiftCardEnabled preference. The two
        // preference reads go through different contexts.
        if (VolleyManager.getInstance(getApplicationContext()).getPreferences().isLoggedIn() &&
                VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getBoolean("isGiftCardEnabled")) {
            itemList.add("GIFT CARD");
            itemIconList.add(getString(R.string.img_gift));
        }
        // appPref is inherited from the base activity and supplies the collection and future-pay
        // flags.
        if (appPref.getBoolean("showCollection")) {
            itemList.add("MY COLLECTIONS");
            itemIconList.add(getString(R.string.img_my_collection_list));
        }
        itemList.add("COUPON");
        itemIconList.add(getString(R.string.img_coupons));
        itemList.add("ADDRESS BOOK");
        // The ADDRESS BOOK icon is added here only when SAVED CARDS is added. The add after this
        // if-block then adds the second icon. Both icons are img_address_book, so the lists stay
        // aligned whether or not the flag is set.
        if (VolleyManager.getInstance(this).getPreferences().getBoolean("isSaveCardEnabled")){
            itemIconList.add(getString(R.string.img_address_book));
            itemList.add("SAVED CARDS");
        }
        itemIconList.add(getString(R.string.img_address_book));

        // FUTURE PAY WALLET reuses the address book icon.
        if (appPref.getBoolean("isFuturePayEnabled")) {
            itemList.add("FUTURE PAY WALLET");
            itemIconList.add(getString(R.string.img_address_book));
        }

        // Logged out with every flag off, each list ends with 7 entries: blank, wishlist, orders,
        // coupon, address book, rate and share. Logged in with all four flags set, each ends with
        // 11.
        itemList.add("RATE OUR APP");
        itemIconList.add(getString(R.string.img_rate_our_app));
        itemList.add("SHARE OUR APP");
        itemIconList.add(getString(R.string.img_share_app));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so any screen started for a result that
        // finishes with 1 to 4 triggers these actions.
        switch (resultCode) {
            case 1:
                Intent myOrdersIntent = new Intent(this, MyOrdersActivity.class);
                AppUtils.startActivitySafely(this, myOrdersIntent);
                break;
            case 2:
                Intent intent = new Intent(this, CouponActivity.class);
                intent.putExtra("isFromAccount", true);
                AppUtils.startActivitySafely(this, intent);
                break;
            case 3:
                Intent addressIntent = new Intent(this, AddressListActivity.class);
                AppUtils.startActivitySafely(this, addressIntent);
                break;
            case 4:
                getFuturePayBalance();
                break;

            // Any other code, including RESULT_OK (-1) and RESULT_CANCELED (0), installs a new
            // adapter over the current lists without rebuilding them.
            default:
                MyAccountAdapter adapter = new MyAccountAdapter(MyAccountActivity.this, activityMyAccount, itemList, itemIconList);
                id_rv_recycler_view.setAdapter(adapter);
                break;
        }
    }

    /**
     * Run for result code 4; it asks the server for the user's integrated wallet profile and picks
     * a dialog from the reply.
     */
    public void getFuturePayBalance() {
        // Offline, only a snackbar is shown and no request is
        // sent.
        if (NetworkUtils.getNetworkType(MyAccountActivity.this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.makeSnackbar(activityMyAccount, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
        } else {

            // The loading dialog is shown before the request is queued; both the success and error
            // listeners hide it.
            DialogUtils.showLoadingWithMessage(this, "Please wait...");
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", AppUtils.getUserAgent(this));
            // Authorisation is a bearer token built from AppUtils.getEncodedAccessToken.
            headers.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(this));

            // The value from getConfiguredBaseUrl is used as the base of the request URL.
            CachingStringRequest2 stringRequest = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE,
                    AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/integratedWallet/profile", null, headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    DialogUtils.hideLoading();
                    // The body is parsed as a JSON array of WalletDetail, and only the first
                    // element is used.
                    WalletDetail[] walletDetail = AppUtils.JsonParser.fromJson(response, WalletDetail[].class);
                    if (walletDetail != null && walletDetail.length > 0) {
                        // A wallet_active value of exactly 1 opens the balance dialog. Any other
                        // value, 0 for example, opens the link dialog and keeps it in linkDialog.
                        if (walletDetail[0].wallet_active == 1) {
                            CustomerBalanceDialog dialog = CustomerBalanceDialog.getInstance();
                            dialog.setWalletDetail(walletDetail[0]);
                            dialog.show(getSupportFragmentManager(), CustomerBalanceDialog.TAG);
                        } else {
                            linkDialog = CustomerFuturePayLinkDialog.getInstance();
                            linkDialog.setWalletDetail(walletDetail[0]);
                            linkDialog.show(getSupportFragmentManager(), CustomerFuturePayLinkDialog.TAG);
                        }
                    } else {
                        // A null or empty array gives the same snackbar as a network error.
                        AppUtils.makeSnackbar(activityMyAccount, getString(R.string.unable_to_login_try_again), Snackbar.LENGTH_SHORT);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any exception raised while hiding the dialog or showing the snackbar is
                    // printed and swallowed.
                    try {
                        DialogUtils.hideLoading();
                        AppUtils.makeSnackbar(activityMyAccount, getString(R.string.unable_to_login_try_again), Snackbar.LENGTH_SHORT);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Turning off Volley's response cache makes each call go to the server instead of
            // reusing an earlier balance.
            stringRequest.setShouldCache(false);
            VolleyManager.getInstance(MyAccountActivity.this).addToRequestQueue(stringRequest);
        }

    }
}
