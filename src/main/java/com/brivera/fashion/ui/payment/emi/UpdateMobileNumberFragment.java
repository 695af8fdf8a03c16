/*
 * Shows a bottom sheet where the user confirms a name, phone number and gender, then sends them as
 * a PUT to the profile update endpoint. Values passed to newInstance prefill or hide fields; the
 * update button's click builds the JSON body and queues the request. On success the stored user is
 * updated to match. Every outcome is reported through the ResultListener as a result code and a
 * number: 1004 back pressed, 1005 success, 1006 request error, 1010 offline.
 */
package com.brivera.fashion.ui.payment.emi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.payment.paylater.MobileInputFragment;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.RATextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateMobileNumberFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    @BindView(R.id.etName)
    TextInputEditText etName;

    @BindView(R.id.tilName)
    TextInputLayout etNameLayout;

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
    ImageView iv_back;

    /**
     * These values are set only by newInstance and read after views are bound; gender changes when
     * a gender option is tapped.
     */
    private String mobile;
    private String firstName;
    private String gender;
    private int amount;
    private int mode;

    private MobileInputFragment.ResultListener listener;

    /**
     * Copies the arguments straight into fields instead of an arguments bundle, so any caller must
     * use this factory for the fields to be set.
     */
    public static UpdateMobileNumberFragment newInstance(int mode, String firstName, String mobile, String gender, int amount, MobileInputFragment.ResultListener listener) {
        UpdateMobileNumberFragment fragment = new UpdateMobileNumberFragment();
        fragment.listener = listener;
        fragment.firstName = firstName;
        fragment.gender = gender;
        fragment.mobile = mobile;
        fragment.mode = mode;
        fragment.amount = amount;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press closes the sheet and reports RESULT_CANCELED with 1004. The iv_back icon only
        // dismisses and reports nothing.
        return new BottomSheetDialog(getActivity(), getTheme()){

            @Override
            public void onBackPressed() {
                dismiss();
                if(listener != null) listener.onResult(Activity.RESULT_CANCELED, null, 1004);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView =inflater.inflate(R.layout.activity_mobile_input_dialog, container, false);
        ButterKnife.bind(this,rootView);
        // Must follow bind, since it touches the bound views.
        updateFieldVisibility();
        // A given first name hides the name field, even when mode 2004 just made it visible, and
        // the later request sends that name, not the typed one.
        if(!TextUtils.isEmpty(firstName)) {
            etNameLayout.setVisibility(View.GONE);
            etName.setText(firstName);
        }else{
            etNameLayout.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(mobile)) {
            etMobile.setText(mobile);
        }

        btnUpdate.setOnClickListener(this);
        // Tapping a gender swaps the check icons and makes it the gender sent. If neither is
        // tapped, gender keeps the value given to newInstance.
        View.OnClickListener genderListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = v == tv_male ? "MALE" : "FEMALE";
                tv_male.setCompoundDrawablesWithIntrinsicBounds(v == tv_male ? R.drawable.check : R.drawable.uncheck, 0, 0, 0);
                tv_female.setCompoundDrawablesWithIntrinsicBounds(v == tv_female ? R.drawable.check : R.drawable.uncheck, 0, 0, 0);
            }
        };
        tv_male.setOnClickListener(genderListener);
        tv_female.setOnClickListener(genderListener);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return rootView;
    }


    /**
     * Only mode 2004 changes anything, showing the profile fields and relabeling the button; other
     * modes keep the layout's own visibility and text.
     */
    private void updateFieldVisibility() {
        if(mode == 2004){
            etNameLayout.setVisibility(View.VISIBLE);
            etMobileLayout.setVisibility(View.VISIBLE);
            tvGenderTitle.setVisibility(View.VISIBLE);
            radioLayout.setVisibility(View.VISIBLE);
            updateProfileTitle.setVisibility(View.VISIBLE);
            btnUpdate.setText("UPDATE");
        }
    }
    /**
     * Only btnUpdate uses this listener, so this runs on each update tap; with no attached
     * activity the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if(activity != null) {
            if (NetworkUtils.getConnectivityStatus(activity) != NetworkUtils.TYPE_NOT_CONNECTED) {
                String url = AppConstants.getConfiguredApiBaseUrl(activity) + "/storefront-auth-service/v1/auth/update-profile";
                Map<String, String> headers = new HashMap<>();
                String body = "";
                // Final so the success callback stores the same name that was sent.
                final String name = !TextUtils.isEmpty(firstName) ? firstName : etName.getText().toString();
                // If building the JSON throws, body stays empty and the request is still sent.
                try{
                    JSONObject jsonBody = new JSONObject();
                    jsonBody.put("firstName", name);
                    jsonBody.put("phone", etMobile.getText().toString());
                    jsonBody.put("gender", AppUtils.genderToCode(gender));

                    body = jsonBody.toString();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // PUT at immediate priority with an empty header map. The response text is only
                // logged; any response that reaches this listener counts as success.
                CachingStringRequest request = new CachingStringRequest(activity, Request.Method.PUT, Request.Priority.IMMEDIATE, url, null, headers,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                AppLog.debug("storefront", response);
                                // The stored user takes the sent name, the code of the gender
                                // sent and the typed phone.
                                User user = UserStore.getUser(activity);
                                if(user != null) {
                                    user.fname = name;
                                    user.gender = String.valueOf(AppUtils.genderToCode(gender));
                                    user.phone = etMobile.getText().toString();
                                    AppUtils.saveUser(activity, user);
                                }
                                // The sheet dismisses itself on success only when a listener is
                                // set; on error it stays open so the user can retry.
                                if(listener != null){
                                    listener.onResult(Activity.RESULT_OK, null, 1005);
                                    dismissAllowingStateLoss();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(listener != null) listener.onResult(Activity.RESULT_CANCELED, null, 1006);
                    }
                });
                // The body is attached after construction, and caching is off so each tap reaches
                // the server.
                request.setBody(body);
                request.setShouldCache(false);
                VolleyManager.getInstance(activity).addToRequestQueue(request);
            } else {
                // Offline taps send nothing and report RESULT_CANCELED with 1010; the sheet stays
                // open.
                if(listener != null) listener.onResult(Activity.RESULT_CANCELED, null, 1010);
            }
        }
    }
}
