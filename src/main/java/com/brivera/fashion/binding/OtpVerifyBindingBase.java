/*
 * Exposes the views of the OTP verify layout as final public fields for screens to read and
 * change. A subclass finds each view and passes it into the constructor, which stores it in the
 * field of the same name. No data is bound and no abstract setters are declared.
 */
package com.brivera.fashion.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class OtpVerifyBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final TextInputEditText etEnterMobileCode;
    @NonNull
    public final TextInputEditText etEnterOtpCode;
    /**
     * Declared as a plain View, so code can only use View methods on it without a cast.
     */
    @NonNull
    public final View idViewLine;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RATextView label;
    @NonNull
    public final RelativeLayout linearResendOtp;
    @NonNull
    public final RelativeLayout llHeader;
    /**
     * Its type comes from the materialprogressbar library, so the subclass must cast slot 20 to
     * that class.
     */
    @NonNull
    public final MaterialProgressBar progressCircular;
    @NonNull
    public final RelativeLayout relAddGiftCard;
    @NonNull
    public final RelativeLayout relOtp;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RATextView textTimerOtp;
    @NonNull
    public final TextInputLayout tilEnterMbileCode;
    @NonNull
    public final TextInputLayout tilEnterOtpCode;
    @NonNull
    public final RATextView tvAccountCreated;
    @NonNull
    public final RATextView tvDialogTitle;
    @NonNull
    public final RATextView tvPleaseVerifyMobileNumber;

    @NonNull
    public final RATextView tvResend;
    @NonNull
    public final RATextView tvSendOtp;
    @NonNull
    public final RATextView tvVerifyOtp;

    /**
     * OtpVerifyBinding passes views by position, so this parameter order is the contract between
     * the two classes. Several neighbouring parameters share a type, such as etEnterMobileCode and
     * etEnterOtpCode, or tvResend, tvSendOtp and tvVerifyOtp, so a swap would still compile but
     * store the wrong view.
     */
    protected OtpVerifyBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout containerLayout, TextInputEditText etEnterMobileCode, TextInputEditText etEnterOtpCode, View idViewLine, ImageView ivClose, RATextView label, RelativeLayout linearResendOtp, RelativeLayout llHeader, MaterialProgressBar progressCircular, RelativeLayout relAddGiftCard, RelativeLayout relOtp, RelativeLayout rootLayout, RATextView textTimerOtp, TextInputLayout tilEnterMbileCode, TextInputLayout tilEnterOtpCode, RATextView tvAccountCreated, RATextView tvDialogTitle, RATextView tvPleaseVerifyMobileNumber, RATextView tvResend, RATextView tvSendOtp, RATextView tvVerifyOtp)
    {
        // localFieldCount is passed straight through; the subclass supplies 0.
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.etEnterMobileCode = etEnterMobileCode;
        this.etEnterOtpCode = etEnterOtpCode;
        this.idViewLine = idViewLine;
        this.ivClose = ivClose;
        this.label = label;
        this.linearResendOtp = linearResendOtp;
        this.llHeader = llHeader;
        this.progressCircular = progressCircular;
        this.relAddGiftCard = relAddGiftCard;
        this.relOtp = relOtp;
        this.rootLayout = rootLayout;
        this.textTimerOtp = textTimerOtp;
        this.tilEnterMbileCode = tilEnterMbileCode;
        this.tilEnterOtpCode = tilEnterOtpCode;
        this.tvAccountCreated = tvAccountCreated;
        this.tvDialogTitle = tvDialogTitle;
        this.tvPleaseVerifyMobileNumber = tvPleaseVerifyMobileNumber;
        this.tvResend = tvResend;
        this.tvSendOtp = tvSendOtp;
        this.tvVerifyOtp = tvVerifyOtp;
    }
}
