/*
 * Renders a list of coupons into coupon_row items, each showing a discount label, the code, an
 * optional expiry and a minimum-amount line. The list is kept by reference, and its size gives the
 * item count. When the adapter is selectable, both the Apply text and a tap on the row call
 * applyCoupon. That method treats the context as an Activity, returns the code under "coupon_code"
 * with RESULT_OK and finishes it. Fonts are set once per ViewHolder, while text, visibility and
 * listeners are set on every bind.
 */
package com.brivera.fashion.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.model.Coupon;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Coupon> activeCouponArray;
    Context mContext;
    boolean selectable;
    /**
     * DB_FORMAT parses the stored 24-hour expiry time, and DISPLAY_FORMAT prints it in 12-hour
     * form with AM/PM, so 18:30 becomes 06:30 PM. Neither format sets a Locale, so month
     * abbreviations follow the device's default locale.
     */
    SimpleDateFormat DB_FORMAT = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
    SimpleDateFormat DISPLAY_FORMAT = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");


    public CouponAdapter(Context context, List<Coupon> activeCouponArray, boolean selectable) {
        this.mContext = context;
        this.activeCouponArray = activeCouponArray;
        this.selectable = selectable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        Coupon coupon = activeCouponArray.get(position);

        // The value is concatenated as-is. With isPercent true, a value printing as 10 gives "10%
        // Discount"; otherwise it gives "INR 10 Off".
        String couponName = coupon.isPercent ? coupon.value + "% Discount" : "INR " + coupon.value + " Off";

        viewHolder.id_tv_coupon_name.setText(couponName);
        viewHolder.id_tv_coupon_code.setText(coupon.promoCode);

        ViewImageUtils.tintTextBackground(viewHolder.textApply, mContext);
        ThemeHelper.setTextViewColor(viewHolder.textApply, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(mContext, R.color.color_d1)));

        // A null or empty expiry hides the line. Both branches set visibility because recycled
        // rows may carry the previous row's state.
        if (!AppUtils.isNullOrEmpty(coupon.expiryDate)) {

            Date date = AppUtils.parseDate(coupon.expiryDate, DB_FORMAT);
            viewHolder.id_tv_expire_date.setVisibility(View.VISIBLE);
            viewHolder.id_tv_expire_date.setText("Valid till " + AppUtils.formatDateWith(date, DISPLAY_FORMAT));

        } else {
            viewHolder.id_tv_expire_date.setVisibility(View.GONE);
        }

        // Only a positive minimum is shown. The wording depends on whether
        // minimumApplicableAmountOn equals "ITEM", ignoring case, and zero or below gives the
        // no-minimum text.
        if (coupon.minimumApplicableAmount > 0.0) {

            if (coupon.minimumApplicableAmountOn.equalsIgnoreCase("ITEM"))
                viewHolder.id_tv_min_purchase.setText("Applicable on minimum Item amount of "+ "Rs. " + coupon.minimumApplicableAmount);
            else
                viewHolder.id_tv_min_purchase.setText("Applicable on minimum order amount of "+ "Rs. " + coupon.minimumApplicableAmount);
        } else {
            viewHolder.id_tv_min_purchase.setText("No minimum order amount");
        }
        ThemeHelper.setTextViewColor(viewHolder.id_tv_min_purchase, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(mContext, R.color.textdefaultcolor)));

        // Visibility is set in both branches so that a recycled row never keeps another mode's
        // Apply button.
        if(selectable)
        {
            viewHolder.textApply.setVisibility(View.VISIBLE);
            viewHolder.textApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position used here is the one captured when the row was bound.
                    applyCoupon(position);

                }
            });
        }
        else
        {
            viewHolder.textApply.setVisibility(View.GONE);
        }

        // The whole row is clickable, but a tap applies the coupon only when the adapter is
        // selectable.
        viewHolder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectable) {
                    applyCoupon(position);
                }

            }
        });

    }

    /**
     * The context must be an Activity; CouponActivity passes itself. The result therefore reaches
     * whichever screen started it for a result, and the coupon screen closes.
     */
    public void applyCoupon(int position) {
            Intent intent=new Intent();
            intent.putExtra("coupon_code", activeCouponArray.get(position).promoCode);
            ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity)mContext).finish();
    }

    @Override
    public int getItemCount() {
        return activeCouponArray.size();
    }

    /**
     * Looks up each row view once and applies the bold or regular font at creation, so binding
     * only has to set content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView id_tv_coupon_name, id_tv_expire_date, id_tv_coupon_code, id_tv_min_purchase, textApply;
        RelativeLayout card_view;


        public ViewHolder(View itemView) {
            super(itemView);
            card_view = (RelativeLayout) itemView.findViewById(R.id.card_view);
            id_tv_coupon_name = (TextView) itemView.findViewById(R.id.id_tv_coupon_name);
            id_tv_coupon_code = (TextView) itemView.findViewById(R.id.id_tv_coupon_code);
            id_tv_min_purchase = (TextView) itemView.findViewById(R.id.id_tv_min_purchase);
            id_tv_expire_date = (TextView) itemView.findViewById(R.id.id_tv_expire_date);
            textApply = (TextView) itemView.findViewById(R.id.text_apply);

            AppUtils.setFont(itemView.getContext(), itemView.getResources().getString(R.string.MONTSERRAT_BOLD), id_tv_coupon_code);
            AppUtils.setFont(itemView.getContext(), itemView.getResources().getString(R.string.MONTSERRAT_REGULAR), id_tv_coupon_name);
            AppUtils.setFont(itemView.getContext(), itemView.getResources().getString(R.string.MONTSERRAT_REGULAR), id_tv_expire_date);
            AppUtils.setFont(itemView.getContext(), itemView.getResources().getString(R.string.MONTSERRAT_BOLD), textApply);
            AppUtils.setFont(itemView.getContext(), itemView.getResources().getString(R.string.MONTSERRAT_REGULAR), id_tv_min_purchase);


        }
    }

}
