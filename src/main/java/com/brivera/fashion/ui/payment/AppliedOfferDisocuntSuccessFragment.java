/*
 * Shows a confirmation screen after an offer is applied, with the coupon title and the amount
 * saved in bold Montserrat, and closes itself by popping the back stack when the back icon or the
 * main layout is tapped. Views are bound by ButterKnife in onCreateView, filled in
 * onActivityCreated and unbound in onDestroyView.
 */
package com.brivera.fashion.ui.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.RATextView;

public class AppliedOfferDisocuntSuccessFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.tv_coupon)
    RATextView tv_coupon;
    @BindView(R.id.tv_amount_saved)
    RATextView tv_amount_saved;
    @BindView(R.id.relative_main_coupon_success)
    RelativeLayout relative_main_coupon_success;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * The title is held only in this field, not in the arguments bundle.
     */
    private String title;
    private Unbinder unbinder;
    /**
     * A discount of zero or less gets no arguments bundle, so setupViews leaves both text views
     * untouched, title included. For example, newInstance(150, t) stores 150 under offerDiscount,
     * and the screen shows the rupee_symbol string followed by 150.
     */
    public static AppliedOfferDisocuntSuccessFragment newInstance(int offerDiscount, String title) {
        AppliedOfferDisocuntSuccessFragment fragment=new AppliedOfferDisocuntSuccessFragment();
        fragment.title=title;
        if(offerDiscount>0) {
            Bundle args = new Bundle();
            args.putInt("offerDiscount", offerDiscount);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.coupon_applied_fragment, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    private void setupViews() {
        iv_back.setOnClickListener(this);
        relative_main_coupon_success.setOnClickListener(this);

        // newInstance creates the bundle only together with the offerDiscount key, so the getInt
        // below reads the value it stored.
        if(getArguments()!=null)
        {
            tv_coupon.setText(title);
            AppUtils.setFont(getActivity(),getActivity().getString(R.string.MONTSERRAT_BOLD),tv_coupon);
            tv_amount_saved.setText(getString(R.string.rupee_symbol)+getArguments().getInt("offerDiscount"));
            AppUtils.setFont(getActivity(),getActivity().getString(R.string.MONTSERRAT_BOLD),tv_amount_saved);

        }

        FragmentActivity context = getActivity();
        if (context != null) {
            AppUtils.hideKeyboard(context);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the ButterKnife fields are already bound when setupViews
        // uses them.
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_back:
            case R.id.relative_main_coupon_success:
               // Both the back icon and a tap anywhere on the main layout take this branch and pop
               // the top back-stack entry.
               getActivity().getSupportFragmentManager().popBackStack();
                break;

        }

    }
}
