/*
 * Referral code and active program name, carried as ValidateReferralCode's data.
 */
package com.brivera.fashion.model

data class RefData (
        var referralCode: String,
        var activeReferralProgram: String
)
