/*
 * Holds the views of the referral code layout as final public fields, together with the bound
 * ReferralCode. The subclass passes each view into the constructor, which stores it in the field
 * of the same name. Subclasses implement setReferralCode to store the value and schedule a rebind,
 * and getReferralCode returns the value last stored.
 */
package com.brivera.fashion.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.model.ReferralCode;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class ReferralCodeBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final ImageView copyRefCode;
    @NonNull
    public final TextInputEditText etEnterReferralCode;
    @NonNull
    public final View idViewLine;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RelativeLayout llHeader;
    @NonNull
    public final MaterialProgressBar progressCircular;
    @NonNull
    public final RelativeLayout relAddGiftCard;
    @NonNull
    public final RelativeLayout relEnterReferralCode;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextInputLayout tilEnterReferralCode;
    @NonNull
    public final RATextView tvScreenText;
    @NonNull
    public final RATextView tvDialogTitle;
    @NonNull
    public final RATextView tvShare;
    @NonNull
    public final RATextView tvAccountEnter;
    /**
     * Written by the subclass's setReferralCode. Null when nothing has been bound or when null was
     * passed in.
     */
    @Nullable
    protected ReferralCode mReferralCode;

    /**
     * The subclass passes views by position. tvScreenText, tvAccountEnter, tvDialogTitle and
     * tvShare are four RATextView parameters in a row, so swapping any two would compile but store
     * the wrong views.
     */
    protected ReferralCodeBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout containerLayout, ImageView copyRefCode, TextInputEditText etEnterReferralCode, View idViewLine, ImageView ivClose, RelativeLayout llHeader, MaterialProgressBar progressCircular, RelativeLayout relAddGiftCard, RelativeLayout relEnterReferralCode, RelativeLayout rootLayout, TextInputLayout tilEnterReferralCode, RATextView tvScreenText, RATextView tvAccountEnter, RATextView tvDialogTitle, RATextView tvShare)
    {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.copyRefCode = copyRefCode;
        this.etEnterReferralCode = etEnterReferralCode;
        this.idViewLine = idViewLine;
        this.ivClose = ivClose;
        // The assignments do not follow the parameter order, but each one still pairs a parameter
        // with the field of the same name.
        this.tilEnterReferralCode = tilEnterReferralCode;
        this.llHeader = llHeader;
        this.progressCircular = progressCircular;
        this.relAddGiftCard = relAddGiftCard;
        this.relEnterReferralCode = relEnterReferralCode;
        this.rootLayout = rootLayout;
        this.tvScreenText = tvScreenText;
        this.tvAccountEnter = tvAccountEnter;
        this.tvDialogTitle = tvDialogTitle;
        this.tvShare = tvShare;
    }

    @Nullable
    public ReferralCode getReferralCode()
    {
        // Returns the same reference that was stored, so changes to the object are seen here and
        // take effect on screen only after the next rebind.
        return mReferralCode;
    }

    /**
     * Implementations must store the value in mReferralCode before requesting a rebind, because
     * executeBindings reads that field.
     */
    public abstract void setReferralCode(@Nullable ReferralCode referralCode);
}
