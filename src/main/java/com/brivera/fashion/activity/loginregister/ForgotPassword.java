/*
 * Shows a bottom sheet where the user enters an email address to reset a password. The field is
 * checked on every edit, and the submit button sends a PUT request with a JSON body holding the
 * email to the auth service's forget-password endpoint. A success response hides the progress bar
 * and opens a confirmation dialog that offers to continue shopping or resend the mail. An error
 * response shows the server's message as a toast. The sheet is shown through a transaction that
 * allows state loss, and screen opens and button taps are reported to tracking.
 */
package com.brivera.fashion.activity.loginregister;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

public class ForgotPassword extends BottomSheetDialogFragment {

    @BindView(R.id.btn_sign_up)
    Button btn_sign_up;

    @BindView(R.id.til_email)
    TextInputLayout til_email;

    @BindView(R.id.et_email)
    EditText et_email;

    @BindView(R.id.pb)
    MaterialProgressBar pb;

    @BindView(R.id.iv_back)
    ImageView imgBack;
    /**
     * The confirmation dialog. It is assigned only in showResetDialog and never cleared, so once
     * it exists, later successful responses such as a resend do not open a second dialog.
     */
    private Dialog dialog;


    @Override
    public void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "forget";
        // Runs on every onStart, so each time the sheet becomes visible again it is reported as
        // another screen open.
        Tracking.getInstance().trackScreenOpen(getActivity(), track);

    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses dismiss the fragment while allowing state loss, instead of taking the
        // dialog's default cancel path.
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), getTheme()) {

            @Override
            public void onBackPressed() {
                dismissAllowingStateLoss();
            }
        };

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(getContext(), R.layout.activity_forgotpassword, null);

        ButterKnife.bind(this, view);

        // The keyboard is forced open and the window resizes, so the sheet's content stays above
        // it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        ViewImageUtils.loadImageBitmap(getContext(), imgBack, getActivity().getFilesDir().getPath() + "/icons/close_24.png",
                R.drawable.close_24);
        AppUtils.setFont(getContext(), getResources().getString(R.string.MONTSERRAT_BOLD), btn_sign_up);
        ViewImageUtils.tintButtonBackground(btn_sign_up, getContext());

        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validating after each change makes the field's error appear and clear as the
                // user types.
                validateInput();
            }
        });

        return view;
    }


    private boolean validateInput() {
        boolean isCorrect = true;
        // validateEmail is called before the && check, so it always runs and always updates the
        // field's error state.
        isCorrect = validateEmail(et_email.getText().toString()) && isCorrect;
        return isCorrect;
    }

    /**
     * On failure the field shows an error and false is returned. On success the error is cleared
     * with an empty string.
     */
    public boolean validateEmail(String mEmail) {
        if (!AppUtils.isValidEmail(mEmail)) {
            til_email.setError(getString(R.string.enter_your_email_id));
            return false;
        }
        til_email.setError("");
        return true;
    }

    @OnClick(R.id.iv_back)
    public void closeClick() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_sign_up)
    public void resetPassword() {

        try {
            // Submission stops silently here when the email is invalid, since the field already
            // shows the error, or when the fragment is detached.
            if (!validateInput() || getActivity() == null || !isAdded()) return;
            if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

            // When there is no connection, no request is made and only a snackbar is shown.
            if (NetworkUtils.getConnectivityStatus(getContext()) != NetworkUtils.TYPE_NOT_CONNECTED) {
                String bodyString = "";
                try {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("email", et_email.getText().toString());
                    bodyString = jsonobject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AppUtils.getUserAgent(getContext()));
                // The progress bar stays visible until one of the two listeners hides it.
                pb.setVisibility(View.VISIBLE);
                // The URL is the configured API base plus the forget-password path, sent as a PUT
                // at immediate priority with only a User-Agent header.
                CachingStringRequest request = new CachingStringRequest(getActivity(),
                        Request.Method.PUT, Request.Priority.IMMEDIATE, AppConstants.getConfiguredApiBaseUrl(getActivity().getApplicationContext()) + "/store-auth-service/v1/auth" +
                        "/forget-password",
                        null, headers,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                handleResponse(response);
                            }

                            public void handleResponse(String response) {
                                // The response can arrive after the sheet is closed, so views are
                                // touched only while the fragment is still attached.
                                if (getActivity() == null || !isAdded()) return;
                                pb.setVisibility(View.GONE);
                                if (dialog == null)
                                    showResetDialog(et_email.getText().toString());
                                Track track = new Track();
                                track.screenName = "reset_password";
                                Tracking.CustomEvents.trackLoginResetPassword(track);
                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (getActivity() == null || !isAdded()) return;
                                pb.setVisibility(View.GONE);
                                // When the error has no response body, only the progress bar is
                                // hidden and no message is shown.
                                if (error == null || error.networkResponse == null || error
                                        .networkResponse.data == null) return;
                                try {
                                    String errorBody = new String(error.networkResponse.data);
                                    // The server body is parsed for a message, and the generic
                                    // error string is used when none can be extracted.
                                    String errMsg = AppUtils.extractErrorMessage(errorBody, getString(R.string.some_error_occur));
                                    AppUtils.showSimpleToast(getActivity(), errMsg, -1);
                                } catch (Exception e) {
                                    AppUtils.showSimpleToast(getActivity(), getString(R.string.some_error_occur), -1);
                                }
                            }
                        });
                // Caching is turned off so that every reset or resend reaches the server.
                request.setShouldCache(false);
                request.setBody(bodyString);
                VolleyManager.getInstance(getContext())
                        .addToRequestQueue(request);

            } else {
                // The snackbar is anchored to the sheet's content view, so it needs the dialog to
                // exist.
                if (getDialog() == null) return;
                View parentLayout = getDialog().findViewById(android.R.id.content);
                AppUtils.makeSnackbar(parentLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            }
        } catch (Exception e) {

        }
    }

    public void showResetDialog(final String email) {
        try {
            // A plain Dialog, separate from the bottom sheet, stored in the field that gates
            // repeat displays.
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The window is fully transparent, so only the layout's own background is visible.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_changepassword);
            dialog.setCancelable(true);
            dialog.show();
            Button btn_continue_shooping = dialog.findViewById(R.id.btn_continue_shooping);
            Button btn_resend_mail = dialog.findViewById(R.id.btn_resend_mail);
            TextView message = dialog.findViewById(R.id.message);
            // The text is built as email_send_to + the address + check_mail, so the address sits
            // between the two resource strings.
            message.setText(getString(R.string.email_send_to) + email + getString(R.string.check_mail));
            btn_continue_shooping.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Track track = new Track();
                    track.screenName = "forget";
                    Tracking.CustomEvents.trackLoginContinueShopping(track);
                    // Closing the dialog, starting HomeActivity as a new task and dismissing the
                    // sheet together leave no part of the reset flow on screen.
                    dialog.dismiss();
                    Intent intent = new Intent(getContext(), HomeActivity.class);
                    AppUtils.startActivityNewTask(getContext(), intent);
                    dismissAllowingStateLoss();
                }
            });

            btn_resend_mail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Track track = new Track();
                    track.screenName = "forget";
                    Tracking.CustomEvents.trackLoginResendMail(track);
                    // Resend calls resetPassword again. That re-reads the email field and
                    // revalidates it, and because the dialog field is already set, a success does
                    // not open another dialog.
                    if (NetworkUtils.getConnectivityStatus(getActivity()) != NetworkUtils.TYPE_NOT_CONNECTED)
                        resetPassword();
                    else
                        AppUtils.makeSnackbar(v, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        try {
            // When nothing has focus, getCurrentFocus returns null and the resulting exception is
            // caught and logged, so onStop still reaches super.onStop.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Adding the fragment with commitAllowingStateLoss lets it be shown even after the
            // host's state is saved. An IllegalStateException from the transaction is caught, so
            // the call does not crash.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

}
