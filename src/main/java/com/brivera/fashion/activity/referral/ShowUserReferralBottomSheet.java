/*
 * Shows the user's referral code in a bottom sheet and lets them share it, copy it or close the
 * screen. When the view is created, it observes the ViewModel's response LiveData and then asks
 * the ViewModel to load the code. A SUCCESS response stores the code, binds it and may show an
 * extra link built from two stored preferences. If there is no referral data and an error message
 * exists, it shows a toast and finishes the host activity. An ERROR response shows the error
 * message as a toast. Click handling and success handling run inside try blocks that swallow
 * exceptions.
 */
package com.brivera.fashion.activity.referral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brivera.fashion.R;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.binding.ReferralCodeBindingBase;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.ReferralCode;
import com.brivera.fashion.model.ReferralData;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppUtils;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.koin.core.parameter.ParameterListKt;

public final class ShowUserReferralBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Created on first getViewModel() call through ViewModelProviders, scoped to this fragment.
     */
    private final Lazy viewModel = LazyKt.lazy(new ReferralViewModelProvider());

    /**
     * Resolved from Koin only when its value is first read, using an empty name and null scope.
     */
    private final Lazy repository = LazyKt.lazy(new ReferralRepositoryProvider(this, "", null, ParameterListKt.emptyParameterDefinition()));

    /**
     * Last code from a SUCCESS response, null until one arrives; the share action reads it.
     */
    private ReferralCode referralCode;
    private ReferralCodeBindingBase binding;

    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding is kept in a field because the click handlers and observer write to its
        // views later.
        binding = (ReferralCodeBindingBase) DataBindingUtil.inflate(inflater, R.layout.referral_code_sheet, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.tvShare.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.copyRefCode.setOnClickListener(this);

        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed; it is attached before the load so the result is received.
        getViewModel().getResponse().observe(getViewLifecycleOwner(), new ReferralCodeObserver());
        getViewModel().loadReferralCode();

        TrackingManager.trackShowUserReferralEvents("referral_code_shown");
    }

    @Override
    public void onClick(View view) {
        try {
            // A null view gives a null ID, so no branch runs.
            Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;

            if (viewId != null && viewId.intValue() == R.id.tv_share) {
                shareReferralCode();
            } else if (viewId != null && viewId.intValue() == R.id.iv_close) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Close finishes the whole host activity, not just the sheet.
                    activity.finish();
                }
            } else if (viewId != null && viewId.intValue() == R.id.copy_ref_code) {
                Context context = getActivity();
                // Copy reads the code from the binding, which is the value set on the last
                // SUCCESS; each step is null-checked.
                ReferralCode clipboardCode = binding.getReferralCode();
                ReferralData clipboardData = clipboardCode != null ? clipboardCode.getData() : null;
                AppUtils.copyToClipboard(context, clipboardData != null ? clipboardData.getReferralCode() : null);
                ReferralCode toastCode = binding.getReferralCode();
                ReferralData toastData = toastCode != null ? toastCode.getData() : null;
                Toast.makeText(
                        getActivity(),  "Referral code " + (toastData != null ? toastData.getReferralCode() : null) + " has been copied", Toast.LENGTH_SHORT).show();
                TrackingManager.trackShowUserReferralEvents("referral_code_copied");
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Builds a plain-text send intent with the email subject as subject and chooser title, and the
     * SMS text as body. If no code has loaded, the StringBuilder gets a null String and throws;
     * onClick's catch absorbs that and no chooser opens.
     */
    public final void shareReferralCode() {
        ReferralData subjectData = referralCode != null ? referralCode.getData() : null;
        String subject = subjectData != null ? subjectData.getEmailSubject() : null;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        ReferralData smsData = referralCode != null ? referralCode.getData() : null;
        intent.putExtra(Intent.EXTRA_TEXT,
                new StringBuilder(smsData != null ? smsData.getSmsText() : null).toString());
        startActivity(Intent.createChooser(intent, subject));
        TrackingManager.trackShowUserReferralEvents("referral_code_share");
    }

    private final ReferralViewModel getViewModel() {
        return (ReferralViewModel) viewModel.getValue();
    }

    /**
     * The cache field may be null, so the clear is guarded.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    private final class ReferralViewModelProvider extends Lambda implements Function0 {
        ReferralViewModelProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return createViewModel();
        }

        public final ReferralViewModel createViewModel() {
            // Scoping to this fragment ties the ViewModel to the fragment's ViewModelStore, so it
            // survives view recreation.
            return ViewModelProviders.of(ShowUserReferralBottomSheet.this).get(ReferralViewModel.class);
        }
    }

    private final class ReferralCodeObserver implements Observer<ApiResponse> {
        @Override
        public void onChanged(ApiResponse apiResponse) {
            handleResponse(apiResponse);
        }

        public void handleResponse(ApiResponse apiResponse) {


            // A null response or status is ignored.
            ApiResponse.Status status = apiResponse != null ? apiResponse.status : null;
            if (status != null) {
                switch (status) {
                    case SUCCESS:
                        try {
                            // Data that is not a ReferralCode is stored as null and bound as null.
                            referralCode = (ReferralCode) (!(apiResponse.data instanceof ReferralCode)
                                    ? null
                                    : apiResponse.data);
                            binding.setReferralCode(referralCode);
                            binding.tvScreenText.setText((referralCode == null || referralCode.getData() == null) ? null : referralCode.getData().getScreenText());
                            // The "referralInfo" preference is a template; it is shown only when
                            // it is non-empty and code data exists.
                            String userPortalRef = VolleyManager.getInstance(
                                                    BriveraApplication.Companion.getInstance()).getPreferences()
                                            .getPrefString("referralInfo");
                            if (!TextUtils.isEmpty(userPortalRef) && referralCode != null && referralCode.getData() != null) {
                                String data = userPortalRef;
                                String oldValue = "{referral_link_info}";
                                String referralLabel = VolleyManager.getInstance(
                                            BriveraApplication.Companion.getInstance()).getPreferences()
                                            .getPrefString("referralLabel");
                                // Case-sensitive replacement: with the template "Tap
                                // {referral_link_info}" and the label "here", the result is "Tap
                                // here", which is then rendered as HTML.
                                data = StringsKt.replace(data, oldValue, referralLabel, false);
                                binding.tvAccountEnter.setText(Html.fromHtml(data));
                                binding.tvAccountEnter.setVisibility(View.VISIBLE);
                                binding.tvAccountEnter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Context context = getActivity();

                                        // Reads referralCode at click time, so the link follows
                                        // the latest SUCCESS response.
                                        ReferralData data = referralCode != null ? referralCode.getData() : null;

                                        AppUtils.openWebView(context,data!=null?data.getScreenLink():null, "Referral Code");
                                    }
                                });

                            } else {
                                binding.tvAccountEnter.setVisibility(View.GONE);
                                // A missing template or missing data hides the link; an error
                                // message from the server also closes the screen after the toast.
                                if (!TextUtils.isEmpty((referralCode == null) ? null : referralCode.getErrorMessage())) {
                                    AppUtils.showSimpleToast(getActivity(),(referralCode == null) ? null : referralCode.getErrorMessage(),Toast.LENGTH_SHORT);

                                    FragmentActivity activity = getActivity();
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        break;
                    case ERROR:
                        // An ERROR response only shows the throwable's message; statuses other
                        // than SUCCESS and ERROR fall through the switch with no action.
                        Throwable error = apiResponse.error;
                        AppUtils.showSimpleToast(getActivity(),(error != null) ? error.getMessage() : null,Toast.LENGTH_SHORT);
                        break;
                }

            }
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
