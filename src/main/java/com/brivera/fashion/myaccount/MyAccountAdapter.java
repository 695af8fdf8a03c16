/*
 * Builds the My Account list: a profile or sign-in header at position 0, one tappable row for each
 * label from index 1 on, and a footer with the app version and a logout link. Each entry row is
 * tagged with its label at bind time, and its click listener switches on that tag to open a
 * screen, ask for login, or call back into MyAccountActivity. The two header listeners share
 * mLastClickTime as a one-second debounce. Logout goes footer click, then confirm dialog, then
 * logoutUser's POST, whose success path clears local state and calls notifyDataSetChanged so the
 * header and footer redraw in the guest state.
 */
package com.brivera.fashion.myaccount;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.giftcard.GiftCardDetailsActivity;
import com.brivera.fashion.ui.payment.savedcard.SavedCardsActivity;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CartCountManager;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Positions map straight onto itemList indexes, so the label at index 0 is never drawn because the
 * header covers that slot; itemIconList is read at the same indexes.
 */
public class MyAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Target view for the no-internet snackbars; the logout failure snackbar uses the clicked view
     * instead.
     */
    private View snackBarView;

    /**
     * Used as the context for preferences, resources and file paths, and called back for the menu
     * refresh, Future Pay balance, login state, logout handling and wishlist badge.
     */
    MyAccountActivity accountActivity;
    /**
     * Fetched once in the constructor and read by the header row listener and logoutFromGoogle;
     * other checks fetch the preferences again through VolleyManager.
     */
    private final SessionPrefs appPref;
    /**
     * Labels double as switch keys in the entry click listener, so each one must match a case
     * string exactly, upper case included, or its tap only gets tracked.
     */
    private ArrayList<String> itemList = new ArrayList<>();
    /**
     * Icon base names, one per label position; a name "orders" resolves to files/icons/orders.png
     * with the drawable named orders as the fallback.
     */
    private ArrayList<String> itemIconList = new ArrayList<>();

    private User currentUser;
    /**
     * Shared by the edit button and the header row, so a tap on either within 1000 ms of the last
     * accepted tap is dropped, e.g. an accepted tap at 5000 ms makes a tap at 5600 ms a no-op.
     */
    private long mLastClickTime = 0;

    /**
     * Keeps the caller's list references as given, so changes the caller later makes to those
     * lists show up on the next bind.
     */
    public MyAccountAdapter(MyAccountActivity myAccountActivity, View snackBarView, ArrayList<String> itemList, ArrayList<String> iconList) {
        this.accountActivity = myAccountActivity;
        this.appPref = VolleyManager.getInstance(myAccountActivity).getPreferences();
        this.snackBarView = snackBarView;
        this.itemList = itemList;
        this.itemIconList = iconList;
    }

    /**
     * Only swaps the lists and does not notify, so the caller must call a notify method afterwards
     * or the rows keep their old content and count.
     */
    public void changeData(ArrayList<String> itemList, ArrayList<String> iconList) {
        this.itemList = itemList;
        this.itemIconList = iconList;
    }


    /**
     * Every header and entry position gets its own view type and the footer always takes -1, so
     * onCreateViewHolder can pick the layout from the type alone. An entry holder is then only
     * rebound at the position it was built for. With 5 labels the types are 0 to 4 and -1: 0 is
     * the header, 1 to 4 are entries and -1 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        return position < itemList.size() ? position : -1;
    }


    /**
     * Three separate position checks rather than one chain: entries are 1 to size-1, the header is
     * 0, and the footer is size. The footer branch sits in a try so any exception there is printed
     * instead of thrown.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Menu entry rows. The range matches the MenuItemViewHolder branch in onCreateViewHolder, which
        // is what lets the cast hold.
        if (position > 0 && position < itemList.size()) {
            MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;
            menuItemViewHolder.id_txtview_item.setText(itemList.get(position));
            // Fresh 1 dp high params for the divider on each bind; only the left margin changes
            // with the icon setting.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(1, accountActivity));
            // Read on every bind, so toggling the preference takes effect the next time a row is
            // bound.
            boolean isProfileIconsEnabled = VolleyManager.getInstance(accountActivity).getPreferences().getPrefBoolean("isProfileIconsEnabled");
            if (isProfileIconsEnabled) {
                menuItemViewHolder.iv_profile_icon.setVisibility(View.VISIBLE);
                menuItemViewHolder.itemArrow.setVisibility(View.GONE);
                // The drawable id comes from a name lookup and is 0 when no drawable of that name
                // exists.
                ViewImageUtils.loadImageDrawable(accountActivity, menuItemViewHolder.iv_profile_icon, accountActivity.getFilesDir().getPath() + "/icons/" + itemIconList.get(position) + ".png",
                        getImageId(menuItemViewHolder.iv_profile_icon.getContext(), itemIconList.get(position)));
                // The 70 dp left margin starts the divider after the icon column; without icons it
                // runs full width.
                layoutParams.setMargins(AppUtils.dpToPx(70, accountActivity), 0, 0, 0);
            } else {
                menuItemViewHolder.iv_profile_icon.setVisibility(View.GONE);
                menuItemViewHolder.itemArrow.setVisibility(View.VISIBLE);
                ViewImageUtils.loadImageBitmap(accountActivity, menuItemViewHolder.itemArrow, accountActivity.getFilesDir().getPath() + "/icons/" + "next_arrow.png", R.drawable.next_arrow);
                layoutParams.setMargins(0, 0, 0, 0);
            }
            menuItemViewHolder.id_view_line.setLayoutParams(layoutParams);
            // The click listener built in the holder's constructor reads this tag, so this is what
            // ties a tap to its menu action.
            menuItemViewHolder.id_rl_third_row.setTag(itemList.get(position));

            ThemeHelper.applyTextColorByTextSize(menuItemViewHolder.id_txtview_item, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_60)));
            // Case-insensitive here, while the click switch matches "MY COLLECTIONS" exactly;
            // other rows keep whatever visibility the layout gives id_new_txt.
            if (itemList.get(position).equalsIgnoreCase("MY COLLECTIONS")) {
                ((MenuItemViewHolder) holder).id_new_txt.setVisibility(View.GONE);
            }
            // Position 1 is the first entry under the header, so its divider is hidden.
            if (position == 1) {
                ((MenuItemViewHolder) holder).id_view_line.setVisibility(View.GONE);
            }

        }

        // Signed-in state is decided by whether UserStore returns a user, while the footer below
        // checks isLoggedIn on the preferences.
        if (position == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            User user = UserStore.getUser(accountActivity);
            if (user != null) {
                headerViewHolder.ll_account_layout.setVisibility(View.VISIBLE);
                headerViewHolder.ll_signInLayout.setVisibility(View.GONE);
                headerViewHolder.id_imgbtn_edit_profile.setVisibility(View.VISIBLE);
                // Starts with the initial badge showing and the placeholder image hidden; the
                // no-name branch below swaps the two.
                headerViewHolder.imgview_profile.setVisibility(View.INVISIBLE);
                headerViewHolder.id_imgview_profile.setVisibility(View.VISIBLE);
                headerViewHolder.id_tv_email.setText(user.email);
                String name = getName(user);
                // getName can return null, an empty string, or the literal text "null". Any of
                // them hides the greeting and shows the placeholder image instead of the initial.
                if (AppUtils.isNullOrEmpty(name) || name.equalsIgnoreCase("null")) {
                    headerViewHolder.id_tv_name.setVisibility(View.GONE);
                    headerViewHolder.imgview_profile.setVisibility(View.VISIBLE);
                    headerViewHolder.id_imgview_profile.setVisibility(View.INVISIBLE);
                } else {
                    headerViewHolder.id_tv_name.setVisibility(View.VISIBLE);
                    // The hi string and the name are joined with no separator added here, and the
                    // initial is the first character upper-cased, e.g. "Asha Rao" gives "A".
                    headerViewHolder.id_tv_name.setText(accountActivity.getString(R.string.hi) + name);
                    headerViewHolder.id_imgview_profile.setText(String.valueOf(name.charAt(0)).toUpperCase());
                    headerViewHolder.id_imgview_profile.setVisibility(View.VISIBLE);
                    headerViewHolder.imgview_profile.setVisibility(View.INVISIBLE);
                    ThemeHelper.setTextViewColor(headerViewHolder.id_tv_name, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_70)));
                    ThemeHelper.setTextViewColor(headerViewHolder.id_tv_email, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_70)));
                    headerViewHolder.id_imgview_profile.setText(String.valueOf(getName(user).charAt(0)).toUpperCase());
                    ViewImageUtils.loadImageBitmap(accountActivity, headerViewHolder.id_imgbtn_edit_profile, accountActivity.getFilesDir().getPath() + "/icons/" + "edit_profile.png", R.drawable.edit_profile);
                }
            } else {
                // Guest state: placeholder image, sign-in and sign-up links coloured with the
                // theme button colour, and no edit button.
                headerViewHolder.imgview_profile.setVisibility(View.VISIBLE);
                headerViewHolder.id_imgview_profile.setVisibility(View.INVISIBLE);
                headerViewHolder.id_imgbtn_edit_profile.setVisibility(View.GONE);
                headerViewHolder.ll_account_layout.setVisibility(View.GONE);
                headerViewHolder.ll_signInLayout.setVisibility(View.VISIBLE);
                ThemeHelper.setTextViewColor(headerViewHolder.tv_guest, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_70)));

                ThemeHelper.setTextViewColor(headerViewHolder.mLogin, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_70)));
                ThemeHelper.setTextViewColor(headerViewHolder.mSignUp, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_70)));
                ThemeHelper.setViewBackgroundColor(headerViewHolder.separateView, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_70)));
            }
            // The placeholder image is loaded in both states because either branch can make it
            // visible.
            ViewImageUtils.loadImageDrawable(accountActivity, headerViewHolder.imgview_profile, accountActivity.getFilesDir().getPath() + "/icons/" + "user_my_account.png", R.drawable.user_my_account);

        }

        try {
            // The footer is the one position past the labels, e.g. 5 labels put it at position 5.
            if (position == itemList.size()) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                if (VolleyManager.getInstance(footerViewHolder.id_tv_logout.getContext()).getPreferences().isLoggedIn()) {
                    footerViewHolder.id_tv_logout.setVisibility(View.VISIBLE);
                } else {
                    footerViewHolder.id_tv_logout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds "first last" from the user, falling back to user.name only when both parts are empty.
     * Traces: "Asha" and "Rao" give "Asha Rao"; "Asha" and null give "Asha"; null and "Rao" give "
     * Rao" with a leading space; null and null give user.name, which may itself be null.
     */
    private String getName(User user) {
        String name = null;
        if (!AppUtils.isNullOrEmpty(user.fname)) {
            name = user.fname;
        }
        if (AppUtils.isNullOrEmpty(name)) {
            name = "";
        }
        if (!AppUtils.isNullOrEmpty(user.lname)) {
            name += " " + user.lname;
        }
        if (AppUtils.isNullOrEmpty(name)) {
            name = user.name;
        }
        return name;
    }

    /**
     * Looks up a drawable resource by name in the app package; Resources.getIdentifier returns 0
     * when nothing matches.
     */
    private int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    /**
     * Type 0 is the header, 1 to size-1 are entries, and anything else, which is the -1 footer
     * type, falls to the footer layout. Click listeners are attached here once per holder rather
     * than on each bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myaccount_first_row, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType > 0 && viewType < itemList.size()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myaccount_third_row, parent, false);
            return new MenuItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myaccount_fourth_row, parent, false);
            return new FooterViewHolder(view);
        }
    }


    @Override
    public int getItemCount() {
        // One row per label plus the footer, with the header taking label slot 0, e.g. 5 labels
        // give 6 rows: header, 4 entries, footer.
        return itemList.size() + 1;
    }

    class ViewHolder0 extends RecyclerView.ViewHolder {
        public ViewHolder0(View itemView) {
            super(itemView);

        }
    }

    /**
     * Finds the header views and wires its four click targets once; which layout and images are
     * visible is decided in onBindViewHolder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout id_rl_first_row;
        TextView id_tv_name, id_imgview_profile, id_tv_email, id_new_txt;
        ImageView id_imgbtn_edit_profile, imgview_profile;
        LinearLayout ll_signInLayout, ll_account_layout;
        TextView tv_guest, mSignUp, mLogin;
        View separateView;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            id_rl_first_row = (RelativeLayout) itemView.findViewById(R.id.id_rl_first_row);

            ll_signInLayout = (LinearLayout) itemView.findViewById(R.id.ll_signin);
            ll_account_layout = (LinearLayout) itemView.findViewById(R.id.ll_profile);
            mLogin = (TextView) itemView.findViewById(R.id.tv_log_in);
            mSignUp = (TextView) itemView.findViewById(R.id.tv_sign_up);

            tv_guest = (TextView) itemView.findViewById(R.id.id_tv_guest);


            id_imgbtn_edit_profile = (ImageView) itemView.findViewById(R.id.id_imgbtn_edit_profile);
            id_imgview_profile = (TextView) itemView.findViewById(R.id.id_imgview_profile);
            separateView = itemView.findViewById(R.id.view_log_sign);
            imgview_profile = (ImageView) itemView.findViewById(R.id.imgview_profile);

            // Theme colours for the login and sign-up links are set here, and the guest branch of
            // onBindViewHolder sets them again on each bind.
            ThemeHelper.setTextViewColor(mLogin, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_70)));
            ThemeHelper.setTextViewColor(mSignUp, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_70)));


            id_imgbtn_edit_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops the tap if less than one second has passed since the last accepted
                    // header tap.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // The editor opens only with a connection.
                    if (NetworkUtils.getConnectivityStatus(accountActivity) != NetworkUtils.TYPE_NOT_CONNECTED) {
                        Track track = new Track();
                        track.screenName = "my_account";
                        Tracking.CustomEvents.trackMyAccountUserSettingClick(track);
                        Intent intent = new Intent(v.getContext(), EditProfileActivity.class);
                        v.getContext().startActivity(intent);
                    } else {
                        AppUtils.makeSnackbar(snackBarView, accountActivity.getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                    }
                }
            });
            // The whole header row also opens the profile editor, but only when the stored
            // preferences say the user is logged in; a guest tap still updates mLastClickTime and
            // does nothing else.
            id_rl_first_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (appPref.isLoggedIn()) {
                        if (NetworkUtils.getConnectivityStatus(accountActivity) != NetworkUtils.TYPE_NOT_CONNECTED) {
                            Track track = new Track();
                            track.screenName = "my_account";
                            Tracking.CustomEvents.trackMyAccountUserSettingClick(track);
                            Intent intent = new Intent(v.getContext(), EditProfileActivity.class);
                            v.getContext().startActivity(intent);
                        } else {
                            AppUtils.makeSnackbar(snackBarView, accountActivity.getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                        }
                    }
                }
            });
            // The menu refresh on the activity runs right after openLogin returns, not when a
            // later login completes.
            mLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openLogin(v.getContext(), 1, false, null, -1);
                    accountActivity.checkMenuAndNotify();
                }
            });
            mSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sign-up is started with the activity as the context and 101 as the request
                    // code.
                    AppUtils.openSignup(accountActivity, 101);
                }
            });

            // Name and email views are only written during bind, so finding them after the
            // listeners are wired has no effect on the clicks.
            id_tv_email = (TextView) itemView.findViewById(R.id.id_tv_email);
            id_tv_name = (TextView) itemView.findViewById(R.id.id_tv_name);
            ThemeHelper.setTextViewColor(mLogin, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_70)));
            ThemeHelper.setTextViewColor(mSignUp, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_70)));
        }
    }

    /**
     * Finds the entry row views and gives each holder one listener that decides its action from
     * the row's tag at click time.
     */
    class MenuItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout id_rl_third_row;
        View id_view_line;
        TextView id_txtview_item, id_new_txt;

        ImageView itemArrow, iv_profile_icon;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            id_view_line = itemView.findViewById(R.id.view);
            id_txtview_item = (TextView) itemView.findViewById(R.id.id_txtview_item);
            itemArrow = (ImageView) itemView.findViewById(R.id.item_arrow);
            iv_profile_icon = (ImageView) itemView.findViewById(R.id.iv_profile_icon);
            id_new_txt = (TextView) itemView.findViewById(R.id.id_new_txt);
            // The arrow image is loaded once here and again in the no-icon branch of each bind.
            ViewImageUtils.loadImageBitmap(accountActivity, itemArrow, accountActivity.getFilesDir().getPath() + "/icons/" + "next_arrow.png", R.drawable.next_arrow);
            id_rl_third_row = (RelativeLayout) itemView.findViewById(R.id.id_rl_third_row);
            id_rl_third_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A switch on a String compares with equals, so matching is exact and
                    // case-sensitive; a null tag would throw NullPointerException, but every entry
                    // bind sets one.
                    String menuLabel = (String) v.getTag();
                    switch (menuLabel) {
                        // Logged-in users go straight to their orders; guests are sent to login,
                        // with any exception from that call printed.
                        case "MY ORDERS":
                            if (VolleyManager.getInstance(v.getContext()).getPreferences().isLoggedIn()) {
                                Intent intent = new Intent(v.getContext(), MyOrdersActivity.class);
                                v.getContext().startActivity(intent);
                            } else {
                                try {
                                    AppUtils.openLogin(v.getContext(), 1, false, null, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // Checks the connection first and the login second; the balance fetch
                        // itself is left to the activity.
                        case "FUTURE PAY WALLET":
                            if (NetworkUtils.getConnectivityStatus(accountActivity) != NetworkUtils.TYPE_NOT_CONNECTED) {
                                if (VolleyManager.getInstance(v.getContext()).getPreferences().isLoggedIn()) {
                                    if (accountActivity != null && accountActivity instanceof MyAccountActivity) {
                                        accountActivity.getFuturePayBalance();
                                    }
                                } else {
                                    try {
                                        AppUtils.openLogin(v.getContext(), 4, false, null, 4);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AppUtils.makeSnackbar(snackBarView, accountActivity.getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                            }
                            break;
                        // The isFromAccount extra marks this coupon screen as opened from My
                        // Account.
                        case "COUPON":
                            if (VolleyManager.getInstance(v.getContext()).getPreferences().isLoggedIn()) {
                                Intent intent = new Intent(v.getContext(), CouponActivity.class);
                                intent.putExtra("isFromAccount", true);
                                v.getContext().startActivity(intent);
                            } else {
                                try {
                                    AppUtils.openLogin(v.getContext(), 2, false, null, 2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case "GIFT CARD":
                            if (VolleyManager.getInstance(v.getContext()).getPreferences().isLoggedIn()) {
                                Intent intent = new Intent(v.getContext(), GiftCardDetailsActivity.class);
                                v.getContext().startActivity(intent);
                            } else {
                                try {
                                    AppUtils.openLogin(v.getContext(), 1, false, null, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // Login is demanded only when the isLoginMandatoryForWishlist preference
                        // is on; otherwise guests open the wishlist directly.
                        case "MY WISHLIST":
                            if (VolleyManager.getInstance(accountActivity).getPreferences().getPrefBoolean("isLoginMandatoryForWishlist")) {
                                if (VolleyManager.getInstance(accountActivity).getPreferences().isLoggedIn()) {
                                    launchWishlist(v);
                                } else {
                                    launchLoginScreenForWishlist();
                                }
                            } else {
                                launchWishlist(v);
                            }
                            break;
                        // No login check for collections. The analytics event is built in a try so
                        // a tracking failure cannot stop the feed from opening, and gender and
                        // user id are added only when a user is stored.
                        case "MY COLLECTIONS":
                            try {
                                Map<String, Object> eventMap = new HashMap<>();
                                eventMap.put("screen_name", "my_account");
                                eventMap.put("label", "My COLLECTIONS");
                                eventMap.put("action", "MyCollections");
                                User user = UserStore.getUser(accountActivity);
                                if (user != null) {
                                    eventMap.put("user_gender", user.gender);
                                    eventMap.put("user_id", user.id);
                                }
                                AnalyticsEvents.trackEventWithParams(accountActivity, "my_account_my_collection", eventMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(v.getContext(), MyFeedActivity.class);
                            v.getContext().startActivity(intent);

                            break;
                        case "ADDRESS BOOK":
                            if (VolleyManager.getInstance(v.getContext()).getPreferences().isLoggedIn()) {
                                Intent addressIntent = new Intent(v.getContext(), AddressListActivity.class);
                                v.getContext().startActivity(addressIntent);
                            } else {
                                try {
                                    AppUtils.openLogin(v.getContext(), 3, false, null, 3);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // A logged-in user with isSaveCardEnabled off gets no screen, though the
                        // tap is still tracked below.
                        case "SAVED CARDS":
                            if (VolleyManager.getInstance(v.getContext()).getPreferences().isLoggedIn()) {
                                if (VolleyManager.getInstance(accountActivity).getPreferences().getPrefBoolean("isSaveCardEnabled")) {
                                    Intent savedCardsIntent = new Intent(v.getContext(), SavedCardsActivity.class);
                                    v.getContext().startActivity(savedCardsIntent);
                                }
                            } else {
                                try {
                                    AppUtils.openLogin(v.getContext(), 3, false, null, 3);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        case "RATE OUR APP":
                            AppUtils.openPlayStore(v.getContext());
                            break;

                        case "SHARE OUR APP":
                            AppUtils.shareApp(v.getContext());
                            break;
                    }
                    // Runs after the switch for every tap, including labels that match no case,
                    // with the label as the event source.
                    Track track = new Track();
                    track.source = menuLabel;
                    track.screenName = "my_account";
                    Tracking.CustomEvents.trackMyAccountOptionClick(track);
                }
            });
        }
    }

    /**
     * Opens the wishlist from the tapped row's context.
     */
    private void launchWishlist(View v) {
        Intent wishlistIntent = new Intent(v.getContext(), WishlistActivity.class);
        v.getContext().startActivity(wishlistIntent);
    }

    /**
     * Sets the version text, logo and colours once, when the holder is created; bind only toggles
     * the logout link.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView id_tv_logout, id_txt_view_version;
        ImageView imgLogo;

        public FooterViewHolder(View itemView) {
            super(itemView);
            id_tv_logout = (TextView) itemView.findViewById(R.id.id_tv_logout);
            id_txt_view_version = (TextView) itemView.findViewById(R.id.id_txt_view_version);
            // The version text comes from AppUtils.getAppVersionName with a "Ver: " prefix.
            id_txt_view_version.setText("Ver: " + AppUtils.getAppVersionName(itemView.getContext()));
            imgLogo = (ImageView) itemView.findViewById(R.id.img_account_logo);
            ViewImageUtils.loadImageView(accountActivity, imgLogo, accountActivity.getFilesDir().getPath() + "/icons/" + "genesis_logo.jpg", R.drawable.genesis_logo);

            ThemeHelper.applyTextColorByTextSize(id_tv_logout, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_60)));
            ThemeHelper.applyTextColorByTextSize(id_txt_view_version, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_60)));
            ThemeHelper.setTextViewColor(id_tv_logout, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color_70)));

            // Read when the footer holder is built and again when logout starts, so the push
            // event sent after logout still carries the user who was signed in then.
            currentUser = UserStore.getUser(accountActivity);
            // Logout goes through a confirm dialog; both OK callbacks run logoutUser with the
            // tapped view, and cancel or dismiss does nothing.
            id_tv_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    DialogUtils.showConfirmDialog(context,
                            context.getString(R.string.logout),
                            context.getString(R.string.logout_sure_message),
                            context.getString(R.string.yes),
                            context.getString(R.string.no),
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onOkButtonClick() {
                                    logoutUser(v);
                                }

                                @Override
                                public void onOkButtonClick(androidx.appcompat.app.AlertDialog alertDialog) {
                                    logoutUser(v);
                                }

                                @Override
                                public void onCancelButton() {

                                }

                                @Override
                                public void onDialogCancel() {

                                }
                            }, true);
                }
            });
        }
    }

    /**
     * Opens Login with a "cpnname" extra that names WishlistActivity as a ComponentName.
     */
    public void launchLoginScreenForWishlist() {
        Intent loginIntent = new Intent(accountActivity, Login.class);
        loginIntent.putExtra("cpnname", new ComponentName(accountActivity, WishlistActivity.class));
        accountActivity.startActivity(loginIntent);

    }

    /**
     * Offline, this shows the no-internet snackbar and sends nothing. Online, it re-reads the
     * current user for the push event, shows a loader, and posts to the auth logout endpoint with
     * no body and an empty header map.
     */
    private void logoutUser(final View v) {

        if (NetworkUtils.getConnectivityStatus(v.getContext()) != NetworkUtils.TYPE_NOT_CONNECTED) {
            currentUser = UserStore.getUser(accountActivity);
            DialogUtils.showLoadingWithMessage(v.getContext(), accountActivity.getString(R.string.logging_out));

            Map<String, String> headers = new HashMap<String, String>();

            CachingStringRequest logoutRequest = new CachingStringRequest(accountActivity.getApplicationContext(), Request.Method.POST, Request.Priority.IMMEDIATE, AppConstants.getConfiguredApiBaseUrl(accountActivity.getApplicationContext()) + "/store-auth-service/v1/auth/logout", null,
                    headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // The loader is hidden first on both the success and error paths.
                    DialogUtils.hideLoading();
                    // An empty or null body counts as a failed logout: a snackbar on the tapped
                    // view and no local state cleared.
                    if (!AppUtils.isNullOrEmpty(response)) {
                        try {
                            BriveraApplication.promoUrl = "";

                            JSONObject respObj = new JSONObject(response);
                            // getBoolean throws JSONException when "status" is missing or not a
                            // boolean. That skips the rest of this try, including AppUtils.logout
                            // and the push event, but the steps after the catch still run.
                            final boolean status = respObj.getBoolean("status");
                            // The stored token is blanked only when status is true, while
                            // AppUtils.logout below runs for either value.
                            if (status) {
                                ClientStateStore.saveUserToken(accountActivity, "");
                            }

                            AppUtils.logout(v.getContext().getApplicationContext());

                            accountActivity.setLogin();
                            accountActivity.handleLogout();
                            PushHelperBundle pushHelperBundle = new PushHelperBundle();
                            pushHelperBundle.bundleType = PushHelperBundle.TYPE_USER_LOGOUT;
                            pushHelperBundle.user = currentUser;
                            PushHelper.logEvent(accountActivity.getApplicationContext(), pushHelperBundle);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // These run whenever the body is non-empty, whether or not the JSON was
                        // parsed.
                        logoutFromGoogle();
                        AppUtils.showSimpleToast(v.getContext(), accountActivity.getString(R.string.logout_successfully), 100);
                        // Rebinds every row, so the header redraws from UserStore and the footer
                        // rechecks isLoggedIn.
                        notifyDataSetChanged();
                        CartCountManager.getInstance().clearCartCount(accountActivity);
                        // The wishlist count preference is zeroed before the activity is asked to
                        // refresh its badge.
                        VolleyManager.getInstance(accountActivity).getPreferences().setPrefInt("wishlist_count", 0);

                        accountActivity.setWishListBadgeCount();
                        Track track = new Track();
                        track.screenName = "my_account";
                        Tracking.CustomEvents.trackUserLogout(track);
                        AppUtils.trackSession(accountActivity);
                    } else {
                        AppUtils.makeSnackbar(v, accountActivity.getString(R.string.unable_to_logout), Snackbar.LENGTH_SHORT);
                    }
                }
            }, new Response.ErrorListener() {
                // A network or server error only hides the loader and shows the failure snackbar,
                // leaving login state as it was.
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.hideLoading();
                    AppUtils.makeSnackbar(v, accountActivity.getString(R.string.unable_to_logout), Snackbar.LENGTH_SHORT);
                }
            });
            // Turns off Volley response caching for this request, so a stored response is never
            // returned for a logout.
            logoutRequest.setShouldCache(false);
            VolleyManager.getInstance(v.getContext()).addToRequestQueue(logoutRequest);
        } else {
            AppUtils.makeSnackbar(snackBarView, accountActivity.getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Signs out of Google only when the stored loginType preference equals 2. The client is built
     * with the default sign-in options plus email, and the completion listener is empty, so the
     * sign-out result is not used.
     */
    private void logoutFromGoogle() {
        if (appPref.getPrefInt("loginType") == 2) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(accountActivity, gso);
            googleSignInClient.signOut().addOnCompleteListener(accountActivity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                }
            });
        }
    }

}
