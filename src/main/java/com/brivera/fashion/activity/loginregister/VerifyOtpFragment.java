/*
 * Shows the OTP verification screen. It inflates its layout, binds three views and sets the logo,
 * and when arguments are present it also shows a message ending with the mobile number. The
 * bindings made in onCreateView are released in onDestroyView.
 */
package com.brivera.fashion.activity.loginregister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.RATextView;

public class VerifyOtpFragment extends Fragment {


    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.tv_msg)
    RATextView tvMsg;
    @BindView(R.id.tv_enter_code_manually)
    RATextView tvEnterCodeManually;
    Unbinder unbinder;

    /**
     * The framework recreates fragments through this no-argument constructor, so data must come in
     * through arguments instead.
     */
    public VerifyOtpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_verify_otp, container, false);
        // The returned Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        ViewImageUtils.loadImageDrawable(getActivity(), imgLogo, getActivity().getFilesDir().getPath() + "/icons/genesis_logo.jpg", R.drawable.genesis_logo);
        if (getArguments() != null) {
            String mob = getArguments().getString("mobile_number");
            // The message is the two strings joined directly with the number, with no separators
            // added here. A Bundle lacking mobile_number yields null, which concatenation shows as
            // the text null.
            tvMsg.setText(getString(R.string.trying_to_verify) + getString(R.string.country_code) + mob);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_enter_code_manually)
    public void onViewClicked() {
    }
}
