/*
 * Shows a list of Promo objects as rows of a RecyclerView. Each row has a heading, subtitle,
 * description, expiry text, optional terms link, bank image and an apply button. Each Promo is
 * stored as a tag on its row, button and terms views, and the click listeners read it back from
 * that tag, so a reused holder always acts on the promo it last bound. Tapping a row copies the
 * promo code to the clipboard. Apply stores the code in the CheckoutStateManager singleton and
 * closes the host screen when it is a PromoActivity. applyCoupon instead hands the code back to
 * the calling activity as a result.
 */
package com.brivera.fashion.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.model.Promo;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.views.RATextView;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as given: getItemCount and onBindViewHolder read this same list by position, so the
     * caller must notify the adapter after changing it.
     */
    private List<Promo> activePromoList;
    private Context mContext;
    public String source;
    private boolean selectable;
    /**
     * This is applied after the promo-code check in onBindViewHolder, for rows that have a promo
     * code. Only IMPLICIT_BANK_OFFER hides the button after it.
     */
    private int promoApplyVisibility = View.VISIBLE;

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching ViewBinding
     * class, and are never null while the holder is in use.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_offer_tittle)
        RATextView tvPromoName;

        @BindView(R.id.tv_offer_sub_title)
        RATextView tvPromoCode;

        @BindView(R.id.tv_offer_desc)
        RATextView tvDesc;

        @BindView(R.id.tv_offer_expiry_date)
        RATextView tvExpiryDate;

        @BindView(R.id.tv_offers_tc)
        RATextView tvOffersTC;

        @BindView(R.id.ll_offer)
        RelativeLayout llOffer;

        @BindView(R.id.btn_apply)
        RATextView btnApply;

        @BindView(R.id.iv_bank_image)
        ImageView ivBankImage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public PromoAdapter(Context mContext, List<Promo> activePromoList,
                        boolean mSelectable) {
        this.mContext = mContext;
        this.activePromoList = activePromoList;
        selectable = mSelectable;
    }

    /**
     * Expects a View visibility constant. It only affects rows bound after the call, and only rows
     * whose promo has a code.
     */
    public void setPromoApplyVisibility(int promoApplyVisibility) {
        this.promoApplyVisibility = promoApplyVisibility;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promo_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder promoHolder = (ViewHolder) holder;
        Promo promo = activePromoList.get(position);

        // Heading falls back in order: the code, then the bank name with "OFFER" appended directly
        // (bank "ABC" gives "ABCOFFER"), then a fixed text.
        if(!TextUtils.isEmpty(promo.promoCode)) promoHolder.tvPromoName.setText(promo.promoCode);
        else if(!TextUtils.isEmpty(promo.bankName)) {
            promoHolder.tvPromoName.setText(promo.bankName + "OFFER");
        } else {
            promoHolder.tvPromoName.setText("OFFER AVAILABLE");
        }

        if(!TextUtils.isEmpty(promo.title)) {
            promoHolder.tvPromoCode.setVisibility(View.VISIBLE);
            promoHolder.tvPromoCode.setText(promo.title);
        } else {
            promoHolder.tvPromoCode.setVisibility(View.GONE);
        }

        // The row tag is reset on every bind, because holders are reused for other positions.
        promoHolder.llOffer.setTag(promo);

        // Apply visibility is decided in three passes. Example: code "SAVE10" with
        // promoApplyVisibility GONE is first VISIBLE, then GONE. Any promo of type
        // IMPLICIT_BANK_OFFER ends GONE whatever came before.
        if(TextUtils.isEmpty(promo.promoCode)){
            promoHolder.btnApply.setVisibility(View.GONE);
        } else {
            promoHolder.btnApply.setVisibility(View.VISIBLE);
            promoHolder.btnApply.setTag(promo);
            promoHolder.btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tag set just above rather than the captured promo, so a recycled
                    // holder applies the current row's code.
                    Promo promo = (Promo)v.getTag();
                    CheckoutStateManager.getInstance().setPromoCode(promo.promoCode);
                    if(mContext instanceof PromoActivity) {
                        ((PromoActivity)mContext).finish();
                    }
                }
            });
        }
        if(!TextUtils.isEmpty(promo.promoCode)) promoHolder.btnApply.setVisibility(promoApplyVisibility);
        // promo.type must not be null, since equalsIgnoreCase is called on it.
        if(promo.type.equalsIgnoreCase("IMPLICIT_BANK_OFFER")){
            promoHolder.btnApply.setVisibility(View.GONE);
        }

        // Cleared explicitly so a reused holder does not keep the previous row's description.
        if(!AppUtils.isNullOrEmpty(promo.description))
            promoHolder.tvDesc.setText(promo.description);
        else
            promoHolder.tvDesc.setText("");

        if(!AppUtils.isNullOrEmpty(promo.expireDate)) {
            // the parsed value is not used; the raw expiry string is shown
            AppUtils.parseDate(promo.expireDate, AppConstants.DATE_TIME_MONTH_FORMAT);
            // Shows the raw server string after the fixed prefix, with no reformatting.
            promoHolder.tvExpiryDate.setText("Expiring on "+promo.expireDate);
        } else {
            promoHolder.tvExpiryDate.setText("");
        }

        if(promo.isTermAndCondition) {
            ThemeHelper.setTextViewColor(promoHolder.tvOffersTC, CurrentTheme.getCurrentTheme().buttonBgColor,
                    String.valueOf(ContextCompat.getColor(mContext, R.color.color_e3)));
            promoHolder.tvOffersTC.setVisibility(View.VISIBLE);
            promoHolder.tvOffersTC.setTag(promo);
            // Opens a web view at the deeplink base URL plus "/promo/terms-and-conditions/" plus
            // the URI-encoded code. The page title uses the unencoded code. Any exception is
            // printed and the tap does nothing further.
            promoHolder.tvOffersTC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Promo promo = (Promo) v.getTag();
                    if (promo != null) {
                        String promoCode = promo.promoCode;
                        try {
                            promoCode = Uri.encode(promoCode);
                            AppUtils.openWebView(mContext, AppConstants.getDeeplinkBaseUrl(mContext) + "/promo/terms-and-conditions/" + promoCode, "TERMS AND CONDITION" + promo.promoCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            promoHolder.tvOffersTC.setVisibility(View.GONE);
        }
        // Visibility is reset to VISIBLE on every bind. With no image URL, the bank_offer drawable
        // is set directly; otherwise it is passed to the loader along with the URL.
        promoHolder.ivBankImage.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(promo.image)) {
            ImageLoader.getInstance().loadImageContext(mContext, promoHolder.ivBankImage, promo.image, R.drawable.bank_offer);
        } else {
            promoHolder.ivBankImage.setImageResource(R.drawable.bank_offer);
        }

        // Rows without a code still get this listener; copyCode simply returns for them.
        promoHolder.llOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Promo promo = (Promo)v.getTag();
                copyCode(promo);
            }
        });
        // These theme colours are applied last, after the per-row logic above, so they are set on
        // every bind.
        ThemeHelper.setTextViewColor(promoHolder.tvPromoName, CurrentTheme.getCurrentTheme().buttonBgColor,
                String.valueOf(ContextCompat.getColor(mContext, R.color.color_0000EE)));
        ThemeHelper.setTextViewColor(promoHolder.tvPromoCode, CurrentTheme.getCurrentTheme().buttonBgColor,
                String.valueOf(ContextCompat.getColor(mContext, R.color.color_0000EE)));
        ThemeHelper.setTextViewColor(promoHolder.tvOffersTC, CurrentTheme.getCurrentTheme().buttonBgColor,
                String.valueOf(ContextCompat.getColor(mContext, R.color.color_0000EE)));
    }


    /**
     * Does nothing for a missing tag or an empty code. Otherwise it copies the code and shows a
     * short toast naming it.
     */
    private void copyCode(Promo promo) {
        if(promo == null)
            return;
        if(TextUtils.isEmpty(promo.promoCode))
            return;
        AppUtils.copyToClipboard(mContext, promo.promoCode);
        Toast.makeText(mContext, "Promo code " + promo.promoCode + " Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Ends the screen and returns the code at position in the "coupon_code" extra with RESULT_OK.
     * mContext must be an Activity, or the cast throws, and position must be within the list.
     */
    public void applyCoupon(int position) {
        Intent intent = new Intent();
        intent.putExtra("coupon_code", activePromoList.get(position).promoCode);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity) mContext).finish();
    }

    @Override
    public int getItemCount() {
        return activePromoList.size();
    }

}
