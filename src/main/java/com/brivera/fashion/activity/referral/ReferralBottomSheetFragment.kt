/*
 * Runs a bottom sheet where the user enters a referral code, has it validated, and then proves the
 * mobile number with a one-time code before the referral code is stored. Taps go through onClick
 * to the two view models. Their LiveData results come back to the observers registered in
 * onViewCreated, and each result chooses the next request or screen state. A validated code
 * requests an OTP, a sent OTP shows the code entry and a countdown, and a verified OTP shows the
 * success panel. An OTP read from SMS arrives through a shared observable and is submitted the
 * same way as a typed one.
 */
package com.brivera.fashion.activity.referral

import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brivera.fashion.R
import com.brivera.fashion.analytics.platform.tracking.FirebaseTracking
import com.brivera.fashion.analytics.platform.tracking.TrackingManager
import com.brivera.fashion.binding.OtpSuccessBindingBase
import com.brivera.fashion.model.ApiResponse
import com.brivera.fashion.model.OTPSuccess
import com.brivera.fashion.model.ValidateReferralCode
import com.brivera.fashion.model.VerifyOTP
import com.brivera.fashion.util.AppUtils
import com.brivera.fashion.util.CheckoutStateManager

class ReferralBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {
    companion object {}

    /**
     * Created on first use and scoped to this fragment. Its validationResult drives the referral
     * half of the flow.
     */
    private val referralViewModel: ReferralViewModel by lazy {
        ViewModelProviders.of(this).get(ReferralViewModel::class.java)
    }


    /**
     * Scoped to this fragment like referralViewModel. Its otpResult drives the OTP half of the
     * flow, and every call on it goes through ?. because the property is typed nullable.
     */
    private val otpViewModel: OtpViewModel? by lazy {
        ViewModelProviders.of(this).get(OtpViewModel::class.java)
    }

    /**
     * Assigned in onCreateView, and every other method reads it, so none of them may run before
     * the view is inflated.
     */
    private lateinit var referralSheetBinding: OtpSuccessBindingBase
    /**
     * Created in onViewCreated and holds the SMS OTP subscription. onDestroyView checks
     * isInitialized because setup may not have reached its assignment.
     */
    private lateinit var disposable: io.reactivex.disposables.CompositeDisposable
    /**
     * Kept so that a restart or onDestroyView can cancel the running countdown.
     */
    private var otpTimer: CountDownTimer? = null
    /**
     * The caller must assign this before the referral code validates, because the OTP request, the
     * sent toast and verification all read it, and reading an unassigned lateinit throws.
     */
    lateinit var mobileNumber: String


    /**
     * Clearing the composite first drops any earlier subscription, so a resend does not leave two
     * observers each submitting the same code.
     */
    private fun subscribeToSmsOtp() {

        // for auto read sms
        startSmsRetriever()

        disposable.clear()
        // Each value is cast to String, written into the OTP field and submitted, which is the
        // same path as tapping verify. Errors and completion are ignored.
        CheckoutStateManager.getInstance().smsOtpObservable.subscribe(object : io.reactivex.Observer<Any> {
            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                disposable.add(d)
            }

            override fun onNext(o: Any) {
                handleSmsOtp(o as String)
            }

            fun handleSmsOtp(s: String?) {
                // Null or empty values are skipped, so nothing is submitted for them.
                if (!TextUtils.isEmpty(s)) {
                    referralSheetBinding.etEnterOtpCode.setText(s)
                    otpViewModel?.submitOtp(referralSheetBinding.etEnterOtpCode.text.toString())
                }
            }


            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }

    /**
     * Both start listeners do nothing, so whether the retriever starts has no effect on the flow,
     * and typing the code still works.
     */
    internal object SmsStartSuccessListener : com.google.android.gms.tasks.OnSuccessListener<Void> {

        override fun onSuccess(aVoid: Void?) {
            // Retriever started
        }
    }

    internal object SmsStartFailureListener : com.google.android.gms.tasks.OnFailureListener {

        override fun onFailure(e: Exception) {
            // Failure to start the retriever is ignored
        }
    }

    /**
     * Asks Play Services to listen for an incoming verification SMS. It uses activity!!, so it
     * must only run while the fragment is attached.
     */
    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(activity!!.application.applicationContext)
        val task = client.startSmsRetriever()
        task.addOnSuccessListener(SmsStartSuccessListener)
        task.addOnFailureListener(SmsStartFailureListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToParent is false because the dialog attaches the returned root itself.
        referralSheetBinding = DataBindingUtil.inflate(inflater, R.layout.referral_sheet, container, false)
        return referralSheetBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TrackingManager.trackUserSignupReferralEvents("referral_code_started")

        // An exception anywhere in this block ends setup without notice, and any listeners or
        // observers after that point are then not registered.
        try {
            referralSheetBinding.tvResend.setOnClickListener(this)
            referralSheetBinding.tvAddReferral.setOnClickListener(this)
            referralSheetBinding.tvVerifyOtp.setOnClickListener(this)
            referralSheetBinding.textSkip.setOnClickListener(this)
            referralSheetBinding.rootLayout.setOnClickListener(this)

            // Caps input in the OTP field at four characters.
            referralSheetBinding.etEnterOtpCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))

            // Created before any observer can call subscribeToSmsOtp, which clears this composite
            // and adds to it.
            disposable = io.reactivex.disposables.CompositeDisposable()


            // Bound to the view lifecycle, so callbacks stop after onDestroyView. Any exception
            // thrown while handling a response is swallowed.
            referralViewModel.validationResult.observe(viewLifecycleOwner, object : Observer<ApiResponse?> {
                override fun onChanged(response: ApiResponse?) {
                    try {
                        handleReferralResponse(response)
                    } catch (e: Exception) {
                    }
                }

                fun handleReferralResponse(response: ApiResponse?) {
                    // A null response matches no status and falls into else.
                    when (response?.status) {

                        // A valid code is not acted on here. It is confirmed with the view model,
                        // and that call's later SUCCESS result starts the OTP step.
                        ApiResponse.Status.REFERRAL_CODE_SUCCESS -> {

                            FirebaseTracking.trackUserSignupReferralEvents("referral_code_status","valid")
                            AppUtils.hideKeyboard(context)
                            referralViewModel.confirmReferralCode(referralSheetBinding.etEnterReferralCode.text.toString())
                        }

                        ApiResponse.Status.REFERRAL_CODE_ERROR -> {
                            run {

                                FirebaseTracking.trackUserSignupReferralEvents("referral_code_status","Invalid")
                                referralSheetBinding.etEnterReferralCode.error = response.msg

                            }
                        }

                        ApiResponse.Status.SUCCESS -> {
                            // This is a safe cast, so data of another type takes the else branch
                            // and shows a toast with a null message.
                            var validateReferralCode = response.data as? ValidateReferralCode

                            if (validateReferralCode != null && validateReferralCode.status) {
                                run {
                                    // Auto-read is started before the OTP request goes out, so the
                                    // SMS can be captured when it arrives.
                                    subscribeToSmsOtp()
                                    otpViewModel?.requestOtp(activity?.applicationContext, mobileNumber)
                                }
                            } else AppUtils.showSimpleToast(context, validateReferralCode?.errorMessage, Toast.LENGTH_SHORT)
                        }
                        else -> {}
                    }
                }
            })

            referralSheetBinding.containerLayout.startAnimation(AnimationUtils.loadAnimation(activity?.applicationContext, R.anim.slide_in_up))

            // Results arrive in this order: SUCCESS after requestOtp, OTP_NUMBER_SUCCESS or
            // OTP_NUMBER_ERROR after submitOtp, and OTP_VERIFY_SUCCESS after verifyOtp.
            otpViewModel?.otpResult?.observe(viewLifecycleOwner, object : Observer<ApiResponse?> {
                override fun onChanged(response: ApiResponse?) {
                    try {
                        handleOtpResponse(response)
                    } catch (e: Exception) {
                    }
                }

                fun handleOtpResponse(response: ApiResponse?) {
                    when (response?.status) {
                        ApiResponse.Status.SUCCESS -> {
                            run {
                                // This is an unchecked cast, so data of another type throws, and
                                // the catch in onChanged swallows it.
                                var otpSuccess = response.data as OTPSuccess

                                if (otpSuccess.status) {
                                    showReferralCodeValidated()

                                    AppUtils.showSimpleToast(activity?.applicationContext, getString(R.string.sent_otp_to) + mobileNumber + getString(R.string.verify_account), Toast.LENGTH_SHORT)
                                    startOtpTimer()

                                    FirebaseTracking.trackUserSignupReferralEvents("referral_otp_status","OTP Sent")
                                } else {
                                    AppUtils.showSimpleToast(activity?.applicationContext, otpSuccess.errorMessage, Toast.LENGTH_SHORT)

                                }
                            }
                        }

                        // An accepted submitted code leads to verification with the stored number
                        // and the field's current text.
                        ApiResponse.Status.OTP_NUMBER_SUCCESS -> {
                            run {
                                FirebaseTracking.trackUserSignupReferralEvents("referral_otp_status","valid")
                                AppUtils.hideKeyboard(context)
                                otpViewModel?.verifyOtp(activity?.applicationContext, mobileNumber, referralSheetBinding.etEnterOtpCode.text.toString())
                            }
                        }

                        ApiResponse.Status.OTP_NUMBER_ERROR -> {
                            run {
                                FirebaseTracking.trackUserSignupReferralEvents("referral_otp_status","Invalid")
                                referralSheetBinding.etEnterOtpCode.error = response.msg
                            }
                        }


                        ApiResponse.Status.OTP_VERIFY_SUCCESS -> {
                            run {
                                // Unchecked cast, handled the same way as the OTPSuccess cast
                                // above.
                                var verifyOTP = response.data as VerifyOTP

                                if (verifyOTP.status) {
                                    showOtpSuccess(verifyOTP.additionalMessage)
                                } else {
                                    AppUtils.showSimpleToast(context, verifyOTP.errorMessage, Toast.LENGTH_SHORT)
                                }
                            }
                        }
                        else -> {}

                    }
                }

            })

        }catch (e:Exception){}
    }

    /**
     * Replaces the gift-card panel with the success panel. The subtitle shows additionalMessage,
     * or is hidden when it is null or empty. The referral code is saved only when tvVerifySignup
     * is tapped, not when this method runs.
     */
    fun showOtpSuccess(additionalMessage: String?) {
        referralSheetBinding.relOtpSuccess.setVisibility(View.VISIBLE)
        referralSheetBinding.relAddGiftCard.setVisibility(View.GONE)

        if (!TextUtils.isEmpty(additionalMessage))
            referralSheetBinding.otpSuccessSubtitle.text = additionalMessage
        else
            referralSheetBinding.otpSuccessSubtitle.setVisibility(View.GONE)


        referralSheetBinding.tvVerifySignup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                CheckoutStateManager.getInstance().setReferralCode(referralSheetBinding.etEnterReferralCode.text.toString())
                FirebaseTracking.trackUserSignupReferralEvents("referral_code_success")
                dismissAllowingStateLoss()
            }
        })
    }


    /**
     * Called once an OTP has been sent. It hides the referral entry and the add button and shows
     * the verification prompts and the verify button.
     */
    fun showReferralCodeValidated() {
        referralSheetBinding.tvAccountCreated.setVisibility(View.GONE)
        referralSheetBinding.tvAccountEnter.setVisibility(View.GONE)
        referralSheetBinding.tvReferralCodeValidated.setVisibility(View.VISIBLE)
        referralSheetBinding.tvPleaseVerifyMobileNumber.setVisibility(View.VISIBLE)
        referralSheetBinding.tilEnterReferralCode.setVisibility(View.GONE)
        referralSheetBinding.tvAddReferral.setVisibility(View.GONE)
        referralSheetBinding.tvVerifyOtp.setVisibility(View.VISIBLE)
    }

    /**
     * Shows the OTP panel and hides resend for 20 seconds, ticking once a second. Cancelling any
     * previous timer first keeps only one countdown running when resend restarts it.
     */
    fun startOtpTimer() {
        referralSheetBinding.linearResendOtp.setVisibility(View.GONE)
        referralSheetBinding.relOtp.setVisibility(View.VISIBLE)
        referralSheetBinding.textTimerOtp.setVisibility(View.VISIBLE)

        otpTimer?.cancel()
        otpTimer = object : CountDownTimer(20000, 1000) {
            override fun onFinish() {
                referralSheetBinding.textTimerOtp.setVisibility(View.GONE)
                referralSheetBinding.linearResendOtp.setVisibility(View.VISIBLE)
            }

            override fun onTick(millisUntilFinished: Long) {
                updateTimerText(millisUntilFinished)
            }
        }.start()
    }

    fun updateTimerText(millisUntilFinished: Long) {
        // Whole seconds remaining, truncated. For example, 9400 ms gives "9", which becomes
        // "00:09s", and 15000 ms gives "00:15s". Values stay under 20, so the minutes part is
        // always 00.
        var timerText = (millisUntilFinished / 1000).toString()

        if (timerText.length < 2)
            timerText = "00:0" + timerText + "s"
        else
            timerText = "00:" + timerText + "s"

        referralSheetBinding.textTimerOtp.setText(timerText)
    }

    /**
     * Dispatches on view id. Ids not listed here, and a null view, do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add_referral -> {
                TrackingManager.trackUserSignupReferralEvents("referral_code_input")
                referralViewModel.validateReferralCode(referralSheetBinding.etEnterReferralCode.text.toString())
            }


            // The result of this submission arrives in otpResult as OTP_NUMBER_SUCCESS or
            // OTP_NUMBER_ERROR.
            R.id.tv_verify_otp -> {
                otpViewModel?.submitOtp(referralSheetBinding.etEnterOtpCode.text.toString())
                FirebaseTracking.trackUserSignupReferralEvents("referral_otp_status","OTP Received")
            }


            // Repeats the SMS subscription and the OTP request, and restarts the countdown at
            // once, before the new request's result arrives.
            R.id.tv_resend -> {
                subscribeToSmsOtp()
                otpViewModel?.requestOtp(activity?.applicationContext, mobileNumber)
                startOtpTimer()
                FirebaseTracking.trackUserSignupReferralEvents("referral_otp_status","Resend")
            }

            // A tap on the root layout discards the referral code and closes the sheet.
            R.id.root_layout -> clearCodeAndDismiss()
            R.id.text_skip -> {
                CheckoutStateManager.getInstance().setReferralCode("")
                clearCodeAndDismiss()

            }
        }
    }

    /**
     * Empties the shared referral code, then dismisses. Allowing state loss lets this run even
     * after the host's state has been saved.
     */
    fun clearCodeAndDismiss() {
        CheckoutStateManager.getInstance().setReferralCode("")
        dismissAllowingStateLoss()
    }


    /**
     * Cancelling the timer keeps onTick and onFinish from touching views after they are gone, and
     * clearing the composite ends the SMS subscription. The isInitialized check covers a setup
     * that failed before the composite was created.
     */
    override fun onDestroyView() {
        otpTimer?.cancel()
        otpTimer = null
        if (::disposable.isInitialized) disposable.clear()
        super.onDestroyView()
    }

}
