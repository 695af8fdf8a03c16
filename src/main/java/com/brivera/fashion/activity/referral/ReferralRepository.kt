package com.brivera.fashion.activity.referral

import com.brivera.fashion.application.BriveraApplication
import com.brivera.fashion.util.AppConstants
import com.brivera.fashion.util.network.retrofit.ApiClient
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * The referral endpoints: the signed-in user's own code, and the check of a code typed at sign-up.
 */
class ReferralRepository {

    fun getReferralCode(): Observable<JsonElement> = api().getReferralCode(JsonObject())

    fun validateReferralCode(referralCode: String): Observable<JsonElement> {
        val params = JsonObject()
        params.addProperty("referralCode", referralCode)
        return api().validateReferralCode(params)
    }

    private fun api() = ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()))
}
