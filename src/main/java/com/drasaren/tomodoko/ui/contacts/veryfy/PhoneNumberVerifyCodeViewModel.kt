/*
 * Holds the state for checking a phone number with an SMS code. It exposes three LiveData results,
 * whose writable backing fields other code can set: internal for two, and public through @JvmField
 * for the SMS request. Each action is launched in viewModelScope, so it is cancelled when the
 * model is cleared. It also masks the local part of an email and looks up how many attempts each
 * verifier allows.
 */
package com.drasaren.tomodoko.ui.contacts.veryfy

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ErrorHandlerLambda
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.repo.ResponseCollector
import com.drasaren.tomodoko.data.user.SMSData
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class PhoneNumberVerifyCodeViewModel(application: Application) : BaseAndroidViewModel(application) {
    internal val _isInitUserDataSuccessFul = MutableLiveData<Boolean>()
    val isInitUserDataSuccessFul: LiveData<Boolean>
        get() = _isInitUserDataSuccessFul

    internal val _verifySMSResult = MutableLiveData<Pair<Int?, String?>>()
    val verifySMSResult: LiveData<Pair<Int?, String?>>
        get() = _verifySMSResult

    @JvmField
    val _requestSMSVerifyResult = MutableLiveData<SMSData>()
    val requestSMSVerifyResult: LiveData<SMSData>
        get() = _requestSMSVerifyResult

    fun getFormatEmail(email: String?): String? {
        if (email.isNullOrEmpty()) {
            return null
        }
        // The '@' position is taken after trimming, so leading spaces are neither counted nor kept
        // in the result.
        val trimmedEmail = email.trim()
        val atIndex = trimmedEmail.indexOf("@")
        if (atIndex == -1) {
            return null
        }
        val formattedEmail = StringBuilder()
        for (i in trimmedEmail.indices) {
            val character = trimmedEmail[i]
            if (atIndex == 2) {
                if (i == 1) {
                    formattedEmail.append("x")
                } else {
                    formattedEmail.append(character)
                }
            } else if (atIndex == 1) {
                if (i == 0) {
                    formattedEmail.append("x")
                } else {
                    formattedEmail.append(character)
                }
            } else {
                // When atIndex is 0, the range 1..-2 is empty and the text comes back unchanged.
                // When atIndex is 3, only index 1 is masked, so "abc@" becomes "axc@".
                if (i in 1..atIndex - 2) {
                    formattedEmail.append("x")
                } else {
                    formattedEmail.append(character)
                }
            }
        }
        return formattedEmail.toString()
    }

    /**
     * Uses the times of the first SMS_VERIFIER_LIST entry whose server matches. When no entry
     * matches, the limit is 5.
     */
    fun getSMSVerifyMaxTimes(smsVerifier: String): Int {
        return ToMoConfig.SMS_VERIFIER_LIST.find {
            it.server == smsVerifier
        }?.times ?: 5
    }

    fun updatePhoneState() {
        viewModelScope.launch {
            initUserDataJob()
        }
    }

    fun requestSMSVerifyV2(phoneNumber: String) {
        viewModelScope.launch {
            // onCompletion runs whether the flow ends normally, fails or is cancelled, so the
            // loading indicator that showLoading = true turned on is always turned off.
            requestFow(
                showLoading = true,
                request = { userRepository.requestSMSVerifyV2(phoneNumber) },
                onError = ErrorHandlerLambda(phoneNumber, this@PhoneNumberVerifyCodeViewModel, 4)
            ).onCompletion {
                showLoading(false)
            }.collect(
                ResponseCollector(
                    5,
                     phoneNumber,
                    this@PhoneNumberVerifyCodeViewModel
                )
            )
        }
    }

    fun verifySMS(phoneNumber: String, code: String, verifyToken: String) {
        Log.d(TAG, "verifySMS: $phoneNumber")
        viewModelScope.launch {
            verifySmsJob(phoneNumber, code, verifyToken)
        }
    }

    companion object {
        private const val TAG = "PhoneNumberVerifyCodeViewModel"
    }
}
