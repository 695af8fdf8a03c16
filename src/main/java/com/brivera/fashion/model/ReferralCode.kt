/*
 * Referral response: a status flag, an error message and a nullable ReferralData payload.
 */
package com.brivera.fashion.model

data class ReferralCode(
        var errorMessage: String,
        var status: Boolean,
        val data: ReferralData?

)
