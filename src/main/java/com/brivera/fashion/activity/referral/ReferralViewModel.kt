package com.brivera.fashion.activity.referral

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivera.fashion.model.ApiResponse
import com.brivera.fashion.model.ReferralCode
import com.brivera.fashion.model.ValidateReferralCode
import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Referral state: the user's own code on response, and the code typed at sign-up on
 * validationResult (a local check, then the server's).
 */
open class ReferralViewModel : ViewModel() {
    private val repository = ReferralRepository()
    private val disposables = CompositeDisposable()
    val response = MutableLiveData<ApiResponse>()
    val validationResult = MutableLiveData<ApiResponse>()

    fun loadReferralCode() = post(repository.getReferralCode(), response, disposables) { ApiResponse.success(Gson().fromJson(it.toString(), ReferralCode::class.java)) }

    /** REFERRAL_CODE_SUCCESS lets the sheet confirm the code with the server; an empty code is marked on the field. */
    fun validateReferralCode(referralCode: String) {
        validationResult.value = if (TextUtils.isEmpty(referralCode.trim())) ApiResponse.showEmptyReferralErrorMsg("Please enter valid referral code")
        else ApiResponse.showReferralCodeSuccessMsg()
    }

    fun confirmReferralCode(referralCode: String) = post(repository.validateReferralCode(referralCode), validationResult, disposables) { ApiResponse.success(Gson().fromJson(it.toString(), ValidateReferralCode::class.java)) }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}

/** Posts loading, then the parsed answer or the error, to result. */
internal fun post(request: Observable<JsonElement>, result: MutableLiveData<ApiResponse>, disposables: CompositeDisposable, parse: (JsonElement) -> ApiResponse) {
    request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it); result.postValue(ApiResponse.loading()) }
            .subscribe({ result.postValue(parse(it)) }, { result.postValue(ApiResponse.error(it)) })
}
