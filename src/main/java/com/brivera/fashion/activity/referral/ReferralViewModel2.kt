package com.brivera.fashion.activity.referral

/** ReferralViewModel under the names Login and ActionNavigator use for the user's own code. */
class ReferralViewModel2 : ReferralViewModel() {
    val referralResult get() = response
    val referralCodeResponse get() = response

    fun loadReferral() = loadReferralCode()
    fun fetchReferralCode() = loadReferralCode()
}
