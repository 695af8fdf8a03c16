/*
 * Shows a bottom sheet that works in one of two modes set by newInstance. In mode 2004 it collects
 * a name, a mobile number and a gender and saves them with a profile-update request. In mode 2005
 * it stays hidden and goes straight to a Simpl approval check. Both modes lead to the same chain:
 * ask Simpl whether the user is approved for the order amount in paise, and if so request a
 * zero-click token. Outcomes are reported to the ResultListener as a result code, an optional
 * Intent and a numeric request code, and many of them also close the sheet. The user identity
 * comes from UserStore when a user is stored, and otherwise from the email and phone passed in.
 */
package com.brivera.fashion.ui.payment.paylater;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.model.authapi.RegisterClientResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.RATextView;
import com.lansaro.android.zeroClickSdk.Simpl;
import com.lansaro.android.zeroClickSdk.SimplUser;
import com.lansaro.android.zeroClickSdk.SimplUserApprovalListenerV2;
import com.lansaro.android.zeroClickSdk.SimplZeroClickTokenAuthorization;
import com.lansaro.android.zeroClickSdk.SimplZeroClickTokenListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Its inputs live in plain fields set by newInstance rather than in fragment arguments, so they
 * hold only for the instance that newInstance returned.
 */
public class MobileInputFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Copies each argument into its field. The amount is in rupees and is multiplied by 100
     * whenever it goes to Simpl, so 499 is sent as "49900". The mode is read later by
     * setupModeViews, during onCreateView.
     */
    public static MobileInputFragment newInstance(int mode, String name, String mobile, String gender, String email, int amount, ResultListener resultListener) {
        MobileInputFragment mobileInputFragment = new MobileInputFragment();
        mobileInputFragment.resultListener = resultListener;
        mobileInputFragment.userName = name;
        mobileInputFragment.gender = gender;
        mobileInputFragment.phone = mobile;
        mobileInputFragment.mode = mode;
        mobileInputFragment.amountRupees = amount;
        mobileInputFragment.email = email;
        return mobileInputFragment;
    }

    @BindView(R.id.tilName)
    TextInputLayout etNameLayout;
    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.etMobile)
    TextInputEditText etMobile;
    @BindView(R.id.tilMobile)
    TextInputLayout etMobileLayout;
    @BindView(R.id.tv_male)
    RATextView tv_male;
    @BindView(R.id.tv_female)
    RATextView tv_female;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.tv_gender)
    RATextView tvGenderTitle;
    @BindView(R.id.radioLayout)
    LinearLayout radioLayout;
    @BindView(R.id.updateProfileTitle)
    RATextView updateProfileTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.simpl_link)
    RATextView tvSimplLink;
    @BindView(R.id.root_layout)
    LinearLayout root_layout;
    /**
     * When non-empty, this hides the name field and is sent as firstName in place of whatever was
     * typed.
     */
    private String userName;
    /**
     * Starts as the passed value and is overwritten with "MALE" or "FEMALE" by the gender labels.
     * It goes through AppUtils.genderToCode for the request and is saved as is on the stored user.
     */
    private String gender;
    /**
     * Prefills the mobile field. Together with email, it is the fallback Simpl identity when no
     * user is stored.
     */
    private String phone;
    private int amountRupees;
    /**
     * Only 2004 and 2005 change the layout. onClick treats 2005 as the approval path and every
     * other value as the profile update.
     */
    private int mode;
    /**
     * May be null. Each report checks it first, and on most paths the dismiss sits inside that
     * check, so without a listener the sheet also stays open.
     */
    private ResultListener resultListener;
    private String email;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Pressing back dismisses the sheet and reports RESULT_CANCELED with 1004. The back icon
        // set up in onCreateView only dismisses and reports nothing.
        return new BottomSheetDialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
                if (resultListener!=null) {
                    resultListener.onResult(Activity.RESULT_CANCELED,null,1004);
                }
            }
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_mobile_input_dialog, container, false);
        // Binding has to happen before setupModeViews and the listener setup, since both use the
        // bound views.
        ButterKnife.bind(this, view);
        // In mode 2005 this starts the Simpl approval check while the view is still being created.
        setupModeViews();
        // A known name hides the field but is still written into it, so the field holds the same
        // value that the request will use.
        if (!TextUtils.isEmpty(userName)) {
            etNameLayout.setVisibility(View.GONE);
            etName.setText(userName);
        }else {
            etNameLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(phone)) {
            etMobile.setText(phone);
        }
        btnUpdate.setOnClickListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the host activity is neither finishing nor destroyed. No
                // result is reported on this path.
                if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    dismiss();
                }
            }
        });
        // The gender labels share onClick with the update button, which tells them apart by view
        // id.
        tv_male.setOnClickListener(this);
        tv_female.setOnClickListener(this);
        return view;
    }

    // 2004 shows the profile form, 2005 hides it and checks Simpl approval directly
    private void setupModeViews() {
        // Any other mode leaves each view at the visibility the layout gives it.
        switch (mode) {
            case 2004:
                etNameLayout.setVisibility(View.VISIBLE);
                etMobileLayout.setVisibility(View.VISIBLE);
                tvGenderTitle.setVisibility(View.VISIBLE);
                radioLayout.setVisibility(View.VISIBLE);
                updateProfileTitle.setVisibility(View.VISIBLE);
                root_layout.setVisibility(View.VISIBLE);
                tvSimplLink.setVisibility(View.GONE);
                // In this mode the button submits the profile-update request in onClick.
                btnUpdate.setText("UPDATE");
                break;
            case 2005:
                // Any exception thrown while setting up this branch is reported as RESULT_OK with
                // 1007, and the sheet is dismissed.
                try {
                    etNameLayout.setVisibility(View.GONE);
                    etMobileLayout.setVisibility(View.GONE);
                    tvGenderTitle.setVisibility(View.GONE);
                    radioLayout.setVisibility(View.GONE);
                    updateProfileTitle.setVisibility(View.GONE);
                    tvSimplLink.setVisibility(View.GONE);
                    btnUpdate.setVisibility(View.GONE);
                    btnUpdate.setText("LINK ACCOUNT");
                    // With the root hidden as well, the sheet shows nothing, and the approval
                    // answer alone decides what happens next.
                    root_layout.setVisibility(View.GONE);

                    // A stored user comes first. The email and phone passed in are used only when
                    // no user is stored. With neither, no check runs, nothing is reported and the
                    // sheet stays.
                    final User user = UserStore.getUser(getActivity());
                    if (user != null) {
                            SimplUser simplUser = new SimplUser(user.email,user.phone);
                            // The amount goes to Simpl in paise as a string, so 250 rupees becomes
                            // "25000".
                            Simpl.getInstance().isUserApproved(simplUser)
                                    .addParam("transaction_amount_in_paise", String.valueOf(amountRupees*100))
                                    .execute(new SimplUserApprovalListenerV2() {

                                        @Override
                                        public void onSuccess(boolean isUserApproved, String buttonText, boolean showSimplIntroduction) {
                                            try {
                                                // The answer arrives asynchronously, so this
                                                // listener acts only while the host is attached and
                                                // alive. Otherwise the answer is dropped without a
                                                // report.
                                                if(getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                                    if (isUserApproved) {
                                                        // An approved user goes on to token generation,
                                                        // which reports 1009 with the token or 1008 on
                                                        // failure.
                                                        requestZeroClickToken();
                                                    } else if (resultListener != null) {
                                                        // A user who is not approved is reported as
                                                        // RESULT_OK with 1007 and no data.
                                                        resultListener.onResult(Activity.RESULT_OK, null, 1007);
                                                        dismissAllowingStateLoss();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // An exception inside the callback is only printed,
                                                // and no result is reported.
                                                e.printStackTrace();
                                            }
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                            try {
                                                if(resultListener!=null) {
                                                    // An approval error is reported the same way as a
                                                    // user who is not approved: RESULT_OK with 1007.
                                                    resultListener.onResult(Activity.RESULT_OK, null, 1007);
                                                    if (isAdded()) dismissAllowingStateLoss();
                                                }
                                            } catch (Exception f) {
                                                f.printStackTrace();
                                            }
                                        }
                                    });
                    } else if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(phone)) {
                            // The fallback identity built from the values given to newInstance.
                            SimplUser simplUser = new SimplUser(email,phone);
                            Simpl.getInstance().isUserApproved(simplUser)
                                    .addParam("transaction_amount_in_paise", String.valueOf(amountRupees*100))
                                    .execute(new SimplUserApprovalListenerV2() {

                                        @Override
                                        public void onSuccess(boolean isUserApproved, String buttonText, boolean showSimplIntroduction) {
                                            // Unlike the stored-user listener above, this one
                                            // makes no host check before asking for a token.
                                            if (isUserApproved) {
                                                requestZeroClickToken();
                                            } else if (resultListener != null) {
                                                resultListener.onResult(Activity.RESULT_OK, null, 1007);
                                                // The answer may come after the host saved its state
                                                // or was destroyed, as with each answer below.
                                                if (isAdded()) dismissAllowingStateLoss();
                                            }
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                            if(resultListener!=null) {
                                                resultListener.onResult(Activity.RESULT_OK, null, 1007);
                                                if (isAdded()) dismissAllowingStateLoss();
                                            }
                                        }
                                    });
                    }
                } catch (Exception e) {
                    if (resultListener != null) {
                        resultListener.onResult(Activity.RESULT_OK,null, 1007);
                        dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks arrive from the update button and from the two gender labels.
        if (v != null) {
            switch (v.getId()) {
                case R.id.tv_male:
                    // Swaps the check drawables so only the tapped label shows as checked, then
                    // records the choice in gender.
                    tv_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck, 0, 0, 0);
                    tv_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check,0,0,0);

                    gender = "MALE";
                    break;

                case R.id.tv_female:
                    tv_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck, 0, 0, 0);
                    tv_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check,0,0,0);
                    gender = "FEMALE";
                    break;

                case R.id.btnUpdate:
                    // In mode 2005 the button reruns the same approval chain as setupModeViews. In
                    // any other mode it sends the profile update.
                    if (mode == 2005) {
                        try {
                            final User user = UserStore.getUser(getActivity());
                            if (user != null) {
                                SimplUser simplUser = new SimplUser(user.email, user.phone);
                                Simpl.getInstance().isUserApproved(simplUser)
                                        .addParam("transaction_amount_in_paise", String.valueOf(amountRupees * 100))
                                        .execute(new SimplUserApprovalListenerV2() {

                                            @Override
                                            public void onSuccess(boolean isUserApproved, String buttonText, boolean showSimplIntroduction) {
                                                if (isUserApproved) {
                                                    requestZeroClickToken();
                                                } else if (resultListener != null) {
                                                    resultListener.onResult(Activity.RESULT_OK, null, 1007);
                                                    if (isAdded()) dismissAllowingStateLoss();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                if (resultListener != null) {
                                                    resultListener.onResult(Activity.RESULT_OK, null, 1007);
                                                    if (isAdded()) dismissAllowingStateLoss();
                                                }
                                            }
                                        });
                            } else if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(phone)) {
                                SimplUser simplUser = new SimplUser(email, phone);
                                Simpl.getInstance().isUserApproved(simplUser)
                                        .addParam("transaction_amount_in_paise", String.valueOf(amountRupees * 100))
                                        .execute(new SimplUserApprovalListenerV2() {

                                            @Override
                                            public void onSuccess(boolean isUserApproved, String buttonText, boolean showSimplIntroduction) {
                                                if (isUserApproved) {
                                                    requestZeroClickToken();
                                                } else if (resultListener != null) {
                                                    resultListener.onResult(Activity.RESULT_OK, null, 1007);
                                                    if (isAdded()) dismissAllowingStateLoss();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                if (resultListener != null) {
                                                    resultListener.onResult(Activity.RESULT_OK, null, 1007);
                                                    if (isAdded()) dismissAllowingStateLoss();
                                                }
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            if (resultListener != null) {
                                resultListener.onResult(Activity.RESULT_OK, null, 1007);
                                dismiss();
                            }
                        }
                    } else {
                        // Without an activity nothing is sent and nothing is reported.
                        Activity activity = getActivity();
                        if (activity != null) {
                            // A connection type of TYPE_NOT_CONNECTED stops here with 1010 and sends nothing. The
                            // sheet stays open.
                            if (NetworkUtils.getConnectionType(activity) == NetworkUtils.TYPE_NOT_CONNECTED) {
                                if (resultListener != null) {
                                    resultListener.onResult(Activity.RESULT_CANCELED,null, 1010);
                                }
                                return;
                            }
                            String body = "";
                            try {
                                JSONObject jsonBody = new JSONObject();
                                // A known userName wins over the typed name. The phone is always
                                // the field's current text, even when it was prefilled.
                                jsonBody.put("firstName", TextUtils.isEmpty(userName) ? etName.getText().toString() : userName);
                                jsonBody.put("phone", etMobile.getText().toString());
                                // genderToCode receives null when no gender was passed in and no
                                // label was tapped.
                                jsonBody.put("gender", AppUtils.genderToCode(gender));

                                body = jsonBody.toString();
                            } catch (Exception e) {
                                // If building the JSON fails, body stays empty and the request is
                                // still sent.
                                e.printStackTrace();
                            }

                            HashMap<String, String> headers = new HashMap<>();
                            // PUT at immediate priority with no extra headers. The URL is the
                            // getConfiguredApiBaseUrl value followed by the update-profile path.
                            CachingStringRequest request = new CachingStringRequest(activity, Request.Method.PUT, Request.Priority.IMMEDIATE,
                                    AppConstants.getConfiguredApiBaseUrl(activity) + "/brivera-auth-service/v1/auth/update-profile", null,
                                    headers, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // Only the raw response is logged here.
                                    AppLog.debug("brivera", response);
                                    // Name, phone and the verification flag come from the
                                    // response. Gender comes from this sheet when one is set;
                                    // otherwise the stored gender is kept.
                                    RegisterClientResponse registerClientResponse = AppUtils.JsonParser.fromJson(response, RegisterClientResponse.class);
                                    // Re-reads the stored user so the copy that gets saved keeps
                                    // all fields the response does not update.
                                    User user = UserStore.getUser(activity);
                                    if (user != null && registerClientResponse!=null) {
                                        user.fname = registerClientResponse.data.name;

                                        user.gender = gender != null ? gender : user.gender;
                                        user.phone = registerClientResponse.data.phone;
                                        if (registerClientResponse != null) {
                                            user.phoneVerified = registerClientResponse.data.phoneVerified;
                                        }

                                        // Saving before the approval check below lets that check
                                        // read the updated phone back from UserStore.
                                        AppUtils.saveUser(activity, user);
                                    }
                                    // Without a listener the update stops here: no approval check
                                    // runs and the sheet stays open.
                                    if (resultListener != null) {
                                        // This lookup uses getActivity(), while the save above
                                        // used the captured activity.
                                        final User savedUser = UserStore.getUser(getActivity());
                                        if (savedUser != null) {
                                            SimplUser simplUser = new SimplUser(savedUser.email, savedUser.phone);
                                            Simpl.getInstance().isUserApproved(simplUser)
                                                    .addParam("transaction_amount_in_paise", String.valueOf(amountRupees * 100))
                                                    .execute(new SimplUserApprovalListenerV2() {

                                                        @Override
                                                        public void onSuccess(boolean isUserApproved, String buttonText, boolean showSimplIntroduction) {
                                                            if (isUserApproved) {
                                                                // After a successful update, an approved user goes
                                                                // straight to token generation, as in mode 2005.
                                                                requestZeroClickToken();
                                                            } else if (resultListener != null) {
                                                                resultListener.onResult(Activity.RESULT_OK, null, 1007);
                                                                if (isAdded()) dismissAllowingStateLoss();
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            if (resultListener != null) {
                                                                resultListener.onResult(Activity.RESULT_OK, null, 1007);
                                                                if (isAdded()) dismissAllowingStateLoss();
                                                            }
                                                        }
                                                    });
                                        }else if (resultListener != null) {
                                            // When no user is stored after the update, the result
                                            // is 1007. The email and phone passed in are not tried
                                            // on this path.
                                            resultListener.onResult(Activity.RESULT_OK, null, 1007);
                                            if (isAdded()) dismissAllowingStateLoss();
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    if (resultListener != null) {
                                        // A failed request reports RESULT_CANCELED with 1006 and
                                        // leaves the sheet open, so the user can try again.
                                        resultListener.onResult(Activity.RESULT_CANCELED,null, 1006);
                                    }
                                }
                            });
                            // The body is attached after construction, and caching is switched
                            // off, so each tap sends a fresh request.
                            request.setBody(body);
                            request.setShouldCache(false);
                            // The request runs asynchronously, and its listeners above fire later
                            // on the response.
                            VolleyManager.getInstance(activity).addToRequestQueue(request);

                        }
                    }
                    break;
            }
        }
    }
    /**
     * Asks Simpl for a zero-click token for the stored user, or else for the email and phone
     * passed in. Without either nothing is requested and no result is reported.
     */
    public void requestZeroClickToken() {
        User user = UserStore.getUser(getActivity());
        // Uses the same identity order as the approval checks: the stored user first, then the
        // email and phone passed in.
        SimplUser simplUser = user != null ? new SimplUser(user.email, user.phone)
                : (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(phone) ? new SimplUser(email, phone) : null);
        if (simplUser != null) {
            Simpl.getInstance().generateZeroClickToken(simplUser, new SimplZeroClickTokenListener() {
                @Override
                public void onSuccess(SimplZeroClickTokenAuthorization simplZeroClickTokenAuthorization) {
                    String token = simplZeroClickTokenAuthorization.getZeroClickToken();
                    // The token reaches the listener as the "token" extra of a new Intent,
                    // reported with 1009.
                    Intent data = new Intent();
                    data.putExtra("token", token);
                    if (resultListener != null) {
                        resultListener.onResult(Activity.RESULT_OK, data, 1009);
                        // This dismiss has no host check, unlike the one in onFailure.
                        dismissAllowingStateLoss();                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // String.valueOf turns a null message into "null", so logging does not fail.
                    Log.d("generateToken Error", String.valueOf(throwable.getMessage()));
                    if (resultListener != null) {
                        // A failure is still reported as RESULT_OK, with 1008 and no data. The
                        // sheet is dismissed only while the host is alive.
                        resultListener.onResult(Activity.RESULT_OK, null, 1008);
                        if(getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            dismissAllowingStateLoss();
                        }
                        }
                    }
            });
        }
    }
    /**
     * resultCode is an Activity result constant and requestCode tells which outcome occurred. data
     * is null except on the token result.
     */
    public interface ResultListener {
        void onResult(int resultCode, Intent data, int requestCode);
    }
}
