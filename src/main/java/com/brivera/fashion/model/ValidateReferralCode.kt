/*
 * Result of checking a referral code: status, error message and non-null RefData.
 */
package com.brivera.fashion.model

data class ValidateReferralCode(

        var `data`: RefData,
        var errorMessage: String,
        var status: Boolean
)
