/*
 * Renders bank and promo offers as cards, one Promo per row. onBindViewHolder picks a title from
 * the promo code, the bank name or a fixed text. It shows or clears the subtitle, description,
 * expiry and terms link by what the Promo holds, then loads the bank image and applies theme
 * colors. The terms link opens a web view built from the deep-link base URL and the encoded promo
 * code.
 */
package com.brivera.fashion.myaccount;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.model.Promo;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.List;

public class BankOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Promo> activePromoList;
    private boolean selectable;
    public String source;

    public BankOfferAdapter(Context context, List<Promo> list, boolean selectable) {

        mContext = context;
        activePromoList = list;
        this.selectable = selectable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        Promo promo = activePromoList.get(position);

        // Title falls back in order: promo code, then bank name followed by OFFER, then the fixed
        // OFFER AVAILABLE text.
        if (!TextUtils.isEmpty(promo.promoCode)) {
            viewHolder.tvPromoName.setText(promo.promoCode);
        } else if (!TextUtils.isEmpty(promo.bankName)) {
            viewHolder.tvPromoName.setText(promo.bankName + "OFFER");
        } else {
            viewHolder.tvPromoName.setText("OFFER AVAILABLE");
        }

        if (!TextUtils.isEmpty(promo.title)) {
            viewHolder.tvPromoCode.setVisibility(View.VISIBLE);
            viewHolder.tvPromoCode.setText(promo.title);
        } else {
            viewHolder.tvPromoCode.setVisibility(View.GONE);
        }

        viewHolder.llOffer.setTag(promo);

        // The apply button is hidden on every row.
        viewHolder.btnApply.setVisibility(View.GONE);

        // Description and expiry are set when present and cleared otherwise.
        if (!AppUtils.isNullOrEmpty(promo.description)) {
            viewHolder.tvDesc.setText(promo.description);
        } else {
            viewHolder.tvDesc.setText("");
        }
        // The label shows expireDate exactly as received, after the words "Expiring on".
        if (!AppUtils.isNullOrEmpty(promo.expireDate)) {
            AppUtils.parseDate(promo.expireDate, AppConstants.DATE_TIME_MONTH_FORMAT);
            viewHolder.tvExpiryDate.setText("Expiring on " + promo.expireDate);
        } else {
            viewHolder.tvExpiryDate.setText("");
        }
        if (promo.isTermAndCondition) {
            ThemeHelper.setTextViewColor(viewHolder.tvOffersTC, CurrentTheme
                            .getCurrentTheme().buttonBgColor,
                    String.valueOf(ContextCompat.getColor(mContext, R.color.color_e3)));
            viewHolder.tvOffersTC.setVisibility(View.VISIBLE);
            // Tagging the promo lets the click listener read the row's promo from the clicked
            // view.
            viewHolder.tvOffersTC.setTag(promo);
            viewHolder.tvOffersTC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Promo taggedPromo = (Promo) v.getTag();
                    if (taggedPromo != null) {
                        String promoCode = taggedPromo.promoCode;

                        try {
                            // Uri.encode percent-encodes characters such as spaces and slashes so
                            // the code stays one path segment. A failure while building or opening
                            // the page is printed and the click has no further effect.
                            promoCode = Uri.encode(promoCode);
                            AppUtils.openWebView(mContext,
                                    AppConstants.getDeeplinkBaseUrl(mContext) + "/promo/terms-and-conditions/" + promoCode,
                                    "TERMS AND CONDITION" + taggedPromo.promoCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            viewHolder.tvOffersTC.setVisibility(View.GONE);
        }

        viewHolder.ivBankImage.setVisibility(View.VISIBLE);
        // With no image URL, the row shows the default bank offer image.
        if(!TextUtils.isEmpty(promo.image)){
            ImageLoader.getInstance().loadImageContext(mContext,viewHolder.ivBankImage,promo.image,R.drawable.bank_offer);
        } else {
            viewHolder.ivBankImage.setImageResource(R.drawable.bank_offer);
        }

        ThemeHelper.setTextViewColor(viewHolder.tvPromoName, CurrentTheme
                        .getCurrentTheme().buttonBgColor,
                String.valueOf(ContextCompat.getColor(mContext, R.color.color_0000EE)));
        ThemeHelper.setTextViewColor(viewHolder.tvPromoCode, CurrentTheme
                        .getCurrentTheme().buttonBgColor,
                String.valueOf(ContextCompat.getColor(mContext, R.color.color_0000EE)));
        ThemeHelper.setTextViewColor(viewHolder.tvOffersTC, CurrentTheme
                        .getCurrentTheme().buttonBgColor,
                String.valueOf(ContextCompat.getColor(mContext, R.color.color_0000EE)));
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return activePromoList != null && activePromoList.size() > 0 ? activePromoList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        // fields
        @BindView(R.id.tv_offer_tittle)
        com.brivera.fashion.util.views.RATextView tvPromoName;

        @BindView(R.id.tv_offer_sub_title)
        com.brivera.fashion.util.views.RATextView tvPromoCode;

        @BindView(R.id.tv_offer_desc)
        com.brivera.fashion.util.views.RATextView tvDesc;

        @BindView(R.id.tv_offer_expiry_date)
        com.brivera.fashion.util.views.RATextView tvExpiryDate;

        @BindView(R.id.tv_offers_tc)
        com.brivera.fashion.util.views.RATextView tvOffersTC;

        @BindView(R.id.ll_offer)
        RelativeLayout llOffer;

        @BindView(R.id.btn_apply)
        com.brivera.fashion.util.views.RATextView btnApply;

        @BindView(R.id.iv_bank_image)
        ImageView ivBankImage;



        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
