/*
 * Verifies an SMS code through userRepository.verifySMS on the Default dispatcher and reports the
 * outcome as a (code, text) pair on _verifySMSResult. Success posts (200, null). Error bodies are
 * parsed as MBIDSMSVerifyErrorBody to choose the pair. The loading indicator is hidden when the
 * flow completes.
 */
package com.drasaren.tomodoko.ui.contacts.veryfy

import android.util.Log
import com.google.gson.Gson
import com.drasaren.tomodoko.data.user.MBIDSMSVerifyErrorBody
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * Verifies the SMS code the user entered and posts the result code (and, on a 409, the linked
 * account's e-mail or otherwise the error message) to _verifySMSResult.
 */
internal suspend fun PhoneNumberVerifyCodeViewModel.verifySmsJob(
    phoneNumber: String,
    countryCode: String,
    verifyCode: String
) = withContext(Default) {
    val func = suspend {
        userRepository.verifySMS(
            phoneNumber,
            countryCode,
            verifyCode
        )
    }
    // Only logs, so a failure reported through this path posts nothing to _verifySMSResult.
    val onFailedConsumer: (code: Int?, errorMessage: String) -> Unit =
        { _, errorMessage ->
            Log.d("PhoneNumberVerifyCodeViewModel", "verifySMS failed: $errorMessage")
        }

    val errorHandler: (code: Int?, errorBody: ResponseBody?) -> Unit =
        { code, errorBody ->
            try {
                val verifySmsErrorBody =
                    Gson().fromJson(errorBody?.charStream(), MBIDSMSVerifyErrorBody::class.java)
                // The 409 case posts the callback's code rather than the parsed one, paired with
                // the linked user's e-mail, which may be null.
                if (verifySmsErrorBody.code == "409") { // account already linked.
                    _verifySMSResult.postValue(
                        Pair(
                            code,
                            verifySmsErrorBody.user?.email
                        )
                    )
                } else {
                    // The parsed string code is converted with toInt, so a body code of "400"
                    // posts 400 with the body's message.
                    _verifySMSResult.postValue(
                        Pair(
                            verifySmsErrorBody.code?.toInt(),
                            verifySmsErrorBody.message
                        )
                    )
                }
            } catch (e: Exception) {
                // Any exception during parsing or conversion, such as a non-numeric code or a
                // missing field, falls back to the callback's code with no text.
                _verifySMSResult.postValue(
                    Pair(
                        code,
                        null
                    )
                )
            }
        }

    requestFow(
        true,
        func,
        onFailedConsumer,
        errorHandler
    )
        .onCompletion { showLoading(false) }
        .collect {
            Log.d("PhoneNumberVerifyCodeViewModel", "verifySMS success")
            _verifySMSResult.postValue(Pair(200, null))
        }
}
