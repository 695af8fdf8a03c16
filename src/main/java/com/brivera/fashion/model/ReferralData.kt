/*
 * One referral code with its program, creation and error fields, and the email, SMS and screen
 * text and links.
 */
package com.brivera.fashion.model

data class ReferralData (
        var referralCode: String,
        var createdOn: String,
        var errorMessage: String,
        var activeReferralProgram: String,
        var emailSubject: String,
        var smsText: String,
        var smsLink: String,
        var screenText: String,
        var screenLink: String
)
