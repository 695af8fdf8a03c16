/*
 * Exposes the views of the OTP success layout as final public fields, so screens can read and
 * change them directly. A subclass finds each view and passes it into the constructor, which
 * stores it in the field of the same name. The class holds no bound data and declares no abstract
 * setters, so all state shown on screen lives in the views themselves.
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

public abstract class OtpSuccessBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final TextInputEditText etEnterOtpCode;
    @NonNull
    public final TextInputEditText etEnterReferralCode;
    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View idViewLine;
    @NonNull
    public final ImageView imageRef;
    /**
     * The order of these field declarations need not follow the constructor; only the assignments
     * below tie each parameter to its field.
     */
    @NonNull
    public final RATextView label;
    @NonNull
    public final RelativeLayout linearResendOtp;
    @NonNull
    public final TextInputLayout tilEnterReferralCode;
    @NonNull
    public final RATextView tvDialogTitle;
    @NonNull
    public final RelativeLayout llHeader;
    @NonNull
    public final RATextView otpSuccessSubtitle;
    @NonNull
    public final RATextView otpSuccessTitle;
    /**
     * Its type comes from the materialprogressbar library rather than the platform widgets, so the
     * subclass's cast of slot 27 must use that class.
     */
    @NonNull
    public final MaterialProgressBar progressCircular;
    @NonNull
    public final RelativeLayout relAddGiftCard;
    @NonNull
    public final RelativeLayout relOtp;
    @NonNull
    public final RelativeLayout relOtpSuccess;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RATextView textSkip;
    @NonNull
    public final RATextView textTimerOtp;
    @NonNull
    public final TextInputLayout tilEnterOtpCode;
    @NonNull
    public final RATextView tvAccountCreated;
    @NonNull
    public final RATextView tvAccountEnter;
    @NonNull
    public final RATextView tvPleaseVerifyMobileNumber;
    @NonNull
    public final RATextView tvReferralCodeValidated;
    @NonNull
    public final RATextView tvAddReferral;
    @NonNull
    public final RATextView tvResend;
    @NonNull
    public final RATextView tvVerifyOtp;
    @NonNull
    public final RATextView tvVerifySignup;


    /**
     * The parameter order is the contract with OtpSuccessBinding, which passes views by position.
     * Swapping two parameters of the same type, such as tvResend and tvVerifyOtp, would still
     * compile but would store the wrong views.
     */
    protected OtpSuccessBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout containerLayout, TextInputEditText etEnterOtpCode, TextInputEditText etEnterReferralCode, View idViewLine, ImageView imageRef, RATextView label, RelativeLayout linearResendOtp, RelativeLayout llHeader, RATextView otpSuccessSubtitle, RATextView otpSuccessTitle, MaterialProgressBar progressCircular, RelativeLayout relAddGiftCard, RelativeLayout relOtp, RelativeLayout relOtpSuccess, RelativeLayout rootLayout, RATextView textSkip, RATextView textTimerOtp, TextInputLayout tilEnterOtpCode, TextInputLayout tilEnterReferralCode, RATextView tvAccountCreated, RATextView tvAccountEnter, RATextView tvAddReferral, RATextView tvDialogTitle, RATextView tvPleaseVerifyMobileNumber, RATextView tvReferralCodeValidated, RATextView tvResend, RATextView tvVerifyOtp, RATextView tvVerifySignup)
    {
        // localFieldCount is passed straight through; OtpSuccessBinding supplies 0 because it
        // observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.etEnterOtpCode = etEnterOtpCode;
        this.etEnterReferralCode = etEnterReferralCode;
        this.idViewLine = idViewLine;
        this.imageRef = imageRef;
        this.label = label;
        this.linearResendOtp = linearResendOtp;
        this.llHeader = llHeader;
        this.otpSuccessSubtitle = otpSuccessSubtitle;
        this.otpSuccessTitle = otpSuccessTitle;
        this.progressCircular = progressCircular;
        this.relAddGiftCard = relAddGiftCard;
        this.relOtp = relOtp;
        this.relOtpSuccess = relOtpSuccess;
        this.rootLayout = rootLayout;
        this.textSkip = textSkip;
        this.textTimerOtp = textTimerOtp;
        this.tilEnterOtpCode = tilEnterOtpCode;
        this.tilEnterReferralCode = tilEnterReferralCode;
        this.tvAccountCreated = tvAccountCreated;
        this.tvAccountEnter = tvAccountEnter;
        this.tvAddReferral = tvAddReferral;
        this.tvDialogTitle = tvDialogTitle;
        this.tvPleaseVerifyMobileNumber = tvPleaseVerifyMobileNumber;
        this.tvReferralCodeValidated = tvReferralCodeValidated;
        this.tvResend = tvResend;
        this.tvVerifyOtp = tvVerifyOtp;
        this.tvVerifySignup = tvVerifySignup;
    }
}
