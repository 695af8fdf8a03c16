/*
 * Shows a bottom sheet that collects a phone number, registers it, sends a one-time code and
 * verifies it, then marks checkout as OTP-verified and closes. Clicks and both view-model LiveData
 * streams drive a chain of calls: each validation status that comes back triggers the next
 * request, so the sheet moves forward only through the observers. mobileNumber, the SMS
 * subscription held in disposable and otpTimer are shared across callbacks. disposable must exist
 * before any SMS listening starts, and the timer and subscription are released when the sheet is
 * dismissed or its view is destroyed.
 */
package com.brivera.fashion.ui.otp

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
import com.brivera.fashion.binding.OtpVerifyBindingBase
import com.brivera.fashion.model.ApiResponse
import com.brivera.fashion.model.OTPSuccess
import com.brivera.fashion.model.VerifyOTP
import com.brivera.fashion.model.authapi.RegisterClientResponse
import com.brivera.fashion.service.VolleyManager
import com.brivera.fashion.util.AppUtils
import com.brivera.fashion.util.CheckoutStateManager
import io.reactivex.Observer as RxObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Acts as its own click listener, so every tappable view is routed through onClick by view id.
 */
class OtpBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Holds the single subscription to the SMS code stream; it is cleared before each new
     * subscription, on dismissal and in onDestroyView.
     */
    private lateinit var disposable: CompositeDisposable
    /**
     * Scoped to this fragment and created on first access; the nullable type is why every call
     * uses a safe call.
     */
    private val mOTPViewModel: OtpViewModel? by lazy {
        ViewModelProviders.of(this).get(OtpViewModel::class.java)
    }
    private lateinit var otpSheetBinding: OtpVerifyBindingBase
    /**
     * Starts as the stored phone and is replaced by the typed number after a successful
     * registration; reading it before onViewCreated assigns it throws.
     */
    private lateinit var mobileNumber: String
    /**
     * At most one countdown runs, because showOtpTimer cancels the previous one before creating
     * another.
     */
    private var otpTimer: CountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        otpSheetBinding = DataBindingUtil.inflate(inflater, R.layout.otp_sheet, container, false)
        return otpSheetBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        otpSheetBinding.tvResend.setOnClickListener(this)
        otpSheetBinding.tvVerifyOtp.setOnClickListener(this)
        otpSheetBinding.tvSendOtp.setOnClickListener(this)
        otpSheetBinding.ivClose.setOnClickListener(this)
        otpSheetBinding.rootLayout.setOnClickListener(this)


        otpSheetBinding.containerLayout.startAnimation(
                AnimationUtils.loadAnimation(activity?.applicationContext, R.anim.slide_in_up))


        // A 10-character limit for the phone and 4 for the code; extra typed characters are
        // dropped by the filter.
        val inputFilter = InputFilter.LengthFilter(10)
        val otpFilter = InputFilter.LengthFilter(4)
        otpSheetBinding.etEnterMobileCode.filters = arrayOf(inputFilter)
        otpSheetBinding.etEnterOtpCode.filters = arrayOf(otpFilter)

        //Initializing CompositeDisposable for the OTP subscription
        disposable = CompositeDisposable()
        // Must follow the CompositeDisposable creation, since startOtpListening calls clear on it
        // and would throw on an uninitialized lateinit.
        startOtpListening()

        mobileNumber = VolleyManager.getInstance(context).preferences.phone

        // With a stored phone the number entry is skipped and a code is requested at once;
        // otherwise the user must tap send.
        if (!TextUtils.isEmpty(mobileNumber)) {
            showOtpEntry()
            otpSheetBinding.tvSendOtp.visibility = View.GONE
            otpSheetBinding.tvVerifyOtp.visibility = View.VISIBLE
            mOTPViewModel?.sendOtp(activity?.applicationContext, mobileNumber)
        } else {
            otpSheetBinding.tvSendOtp.visibility = View.VISIBLE
            otpSheetBinding.tvVerifyOtp.visibility = View.GONE
        }


        // Validation statuses here only gate the next request; the actual send or verify happens
        // inside these branches.
        mOTPViewModel?.otpState?.observe(viewLifecycleOwner, Observer {

            when (it?.status) {
                ApiResponse.Status.SUCCESS -> {
                    // Requires SUCCESS data to be an OTPSuccess; any other type makes this cast
                    // throw.
                    val otpSuccess = it.data as OTPSuccess
                    if (!otpSuccess.status) {
                        AppUtils.showSimpleToast(activity?.applicationContext, otpSuccess.errorMessage, Toast.LENGTH_SHORT)
                    } else {
                        showOtpEntry()
                        //Tell the user where the OTP went, with the middle digits masked.
                        if (!TextUtils.isEmpty(mobileNumber)) {
                            AppUtils.showSimpleToast(activity?.applicationContext, getString(R.string.sent_otp_to) + mobileNumber + getString(R.string.verify_account),
                                    Toast.LENGTH_SHORT)
                            // For a 10-digit number the range bounds are 2 and 8, so only the
                            // first two and last two digits stay readable.
                            val displayMobileNumber = AppUtils.maskRange(mobileNumber, 2,
                                    mobileNumber.length - 2, (88).toChar())
                            otpSheetBinding.tvPleaseVerifyMobileNumber.text = "OTP has been sent to $displayMobileNumber"
                        }

                        otpSheetBinding.tvVerifyOtp.visibility = View.VISIBLE
                        otpSheetBinding.tvSendOtp.visibility = View.GONE

                        // Restarts the 20-second countdown after every successful send, including
                        // resends.
                        showOtpTimer()
                    }
                }
                // Sends to the current mobileNumber, not to whatever is in the number field.
                ApiResponse.Status.MOBILE_NUMBER_SUCCESS -> {
                    mOTPViewModel?.sendOtp(activity?.applicationContext, mobileNumber)
                }

                ApiResponse.Status.MOBILE_NUMBER_ERROR -> {
                    otpSheetBinding.etEnterMobileCode.error = it.msg
                }

                ApiResponse.Status.OTP_NUMBER_SUCCESS -> {
                    // Reads the code field at this moment, so the code validated is the one sent
                    // for verification.
                    mOTPViewModel?.verifyOtp(activity?.applicationContext, mobileNumber, otpSheetBinding.etEnterOtpCode.text.toString())
                }

                ApiResponse.Status.OTP_NUMBER_ERROR -> {
                    otpSheetBinding.etEnterOtpCode.error = it.msg
                }

                ApiResponse.Status.OTP_VERIFY_SUCCESS -> {
                    // Safe cast, so missing or wrong data falls into the else branch and shows a
                    // toast with a possibly null message.
                    val verifyOTP = it.data as? VerifyOTP
                    if (verifyOTP!=null && verifyOTP.otpVerfied) {
                        CheckoutStateManager.getInstance().setOtpVerified(true)
                        dismissSheet()
                    } else {
                        AppUtils.showSimpleToast(activity?.applicationContext, verifyOTP?.errorMessage, Toast.LENGTH_SHORT)
                    }
                }
                else -> {}
            }
        })

        // Drives the new-number path: a spinner while registering, then on success the code is
        // sent to the number just registered.
        mOTPViewModel?.registrationState?.observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                ApiResponse.Status.LOADING -> otpSheetBinding.progressCircular.visibility = View.VISIBLE
                ApiResponse.Status.SUCCESS -> {
                    otpSheetBinding.progressCircular.visibility = View.GONE
                    val registrationResponse = it.data as RegisterClientResponse
                    if (registrationResponse.status) {
                        // Adopting the typed number here means later resends and verification use
                        // it instead of the stored phone.
                        mobileNumber = otpSheetBinding.etEnterMobileCode.text.toString()
                        mOTPViewModel?.sendOtp(activity?.applicationContext, mobileNumber)
                    } else {
                        AppUtils.showSimpleToast(activity?.applicationContext, registrationResponse.errorMessage, Toast.LENGTH_SHORT)
                    }
                }
                ApiResponse.Status.ERROR -> otpSheetBinding.progressCircular.visibility = View.GONE
                ApiResponse.Status.MOBILE_NUMBER_ERROR -> {
                    otpSheetBinding.etEnterMobileCode.error = it.msg
                }
                ApiResponse.Status.MOBILE_NUMBER_SUCCESS -> mOTPViewModel?.registerClient(activity?.applicationContext, otpSheetBinding.etEnterMobileCode.text.toString())
                else -> {}
            }

        })


    }

    /**
     * Restarts the SMS retriever and replaces any earlier subscription, so repeated send or resend
     * taps do not stack listeners.
     */
    private fun startOtpListening() {
        startSmsRetriever()
        disposable.clear()
        CheckoutStateManager.getInstance().smsOtpObservable.subscribe(object : RxObserver<String> {
            override fun onSubscribe(d: Disposable) {
                disposable.add(d)
            }

            override fun onNext(otp: String) {
                // Fill in the OTP read from the SMS and switch to the verify action
                if (!TextUtils.isEmpty(otp)) {
                    otpSheetBinding.etEnterOtpCode.setText(otp)
                    otpSheetBinding.tvVerifyOtp.visibility = View.VISIBLE
                    otpSheetBinding.tvSendOtp.visibility = View.GONE

                }
            }

            // After an error the stream ends, so autofill stops until startOtpListening runs
            // again.
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    private fun startSmsRetriever() {

        // Requires the fragment to be attached; activity!! throws otherwise.
        val task = SmsRetriever.getClient(activity!!.application.applicationContext).startSmsRetriever()
        task.addOnSuccessListener { }
        task.addOnFailureListener { }
    }

    fun showOtpTimer() {

        otpSheetBinding.textTimerOtp.visibility = View.VISIBLE
        otpTimer?.cancel()
        // Counts 20000 ms in 1000 ms ticks; the first tick reports just under 20000, shown as
        // 00:19s.
        otpTimer = object : CountDownTimer(20000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                // Once the time runs out the countdown hides and the resend row appears, which is
                // the only way to reach tv_resend.
                otpSheetBinding.textTimerOtp.visibility = View.GONE
                otpSheetBinding.linearResendOtp.visibility = View.VISIBLE
            }
        }
        otpTimer?.start()
    }

    /**
     * Switches the sheet from number entry to code entry and hides the resend row until the next
     * timer finishes.
     */
    fun showOtpEntry() {
        otpSheetBinding.tvAccountCreated.visibility = View.VISIBLE
        otpSheetBinding.tvPleaseVerifyMobileNumber.visibility = View.VISIBLE
        otpSheetBinding.tilEnterMbileCode.visibility = View.GONE
        otpSheetBinding.linearResendOtp.visibility = View.GONE
        otpSheetBinding.relOtp.visibility = View.VISIBLE
    }


    fun updateCountdown(millisecond: Long) {
        // Integer division truncates, so 9400 ms gives 9 and renders as 00:09s, while 15000 ms
        // gives 15 and renders as 00:15s.
        var countdownText = (millisecond / 1000).toString()
        if (countdownText.length < 2) {
            countdownText = "00:0" + countdownText + "s"
        } else {
            countdownText = "00:" + countdownText + "s"
        }

        otpSheetBinding.textTimerOtp.text = countdownText
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_resend -> {
                startOtpListening()
                mOTPViewModel?.sendOtp(activity?.applicationContext, mobileNumber)
            }
            R.id.iv_close -> dismissSheet()
            // Chain: validateMobileNumber, then MOBILE_NUMBER_SUCCESS leads to registerClient,
            // whose success leads to sendOtp.
            R.id.tv_send_otp -> {
                startOtpListening()
                mOTPViewModel?.validateMobileNumber(otpSheetBinding.etEnterMobileCode.text.toString())
            }
            // Only validates the code; the verify request runs in the OTP_NUMBER_SUCCESS branch of
            // the otpState observer.
            R.id.tv_verify_otp ->  mOTPViewModel?.validateOtp(otpSheetBinding.etEnterOtpCode.text.toString())

        }
    }

    companion object {
    }

    fun dismissSheet() {
        // Drops the SMS subscription first so no autofill touches the binding while the sheet
        // closes; allowing state loss lets dismissal run after state has been saved.
        disposable.clear()
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Cancelling stops onTick from writing to a binding whose view is gone; the isInitialized
        // check lets teardown proceed if onViewCreated never assigned disposable.
        otpTimer?.cancel()
        otpTimer = null
        if (::disposable.isInitialized) disposable.clear()
        super.onDestroyView()
    }
}
