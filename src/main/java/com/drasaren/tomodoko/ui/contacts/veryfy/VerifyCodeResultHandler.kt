/*
 * Sends the results of the verify-code screen back to the fragment, with kind choosing the
 * behaviour. Because the class is an (Any?) -> Unit, one instance can serve as a LiveData
 * observer. For kinds 0 and 1 the value is cast to Boolean, and for other kinds to SMSData, so a
 * value of any other type makes the cast throw.
 */
package com.drasaren.tomodoko.ui.contacts.veryfy

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.MBIDErrorResponse
import com.drasaren.tomodoko.data.user.SMSData
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class VerifyCodeResultHandler(
    private val fragment: PhoneNumberVerifyCodeFragment,
    private val kind: Int
) : (Any?) -> Unit {

    // kinds 0 and 1 receive Boolean results, any other kind receives SMS request results
    override fun invoke(value: Any?) {
        // The else branch calls the SMSData overload rather than this method, because the cast
        // gives the value the static type SMSData.
        when (kind) {
            0, 1 -> onResult(value as Boolean)
            else -> invoke(value as SMSData)
        }
    }

    fun onResult(value: Boolean) {
        when (kind) {
            // Kind 0 shows the loading panel while the value is true.
            0 -> fragment.binding.loadingPanel.isVisible = value
            else -> {
                try {
                    // When the value is true, an empty bundle is sent under
                    // "requestKeyContactorFlow". Any exception is recorded and also shows the
                    // error dialog.
                    if (!value) fragment.showErrorDialog()
                    else fragment.setFragmentResult("requestKeyContactorFlow", bundleOf())
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                    fragment.showErrorDialog()
                } }
        }
    }

    operator fun invoke(smsData: SMSData) {
        when (smsData.code) {
            200 -> {
                // A missing result stores an empty token. The resend timer is cancelled and then
                // started, so the countdown begins again from the start.
                fragment.verifyToken = smsData.result?.verifyToken ?: ""
                fragment.resentCountDownTimer.apply {
                    cancel()
                    start()
                }
            }
            429 -> {
                // For 429, the message text is parsed as JSON into MBIDErrorResponse and its
                // message is shown.
                val errorMessage =
                    Gson().fromJson(smsData.message, MBIDErrorResponse::class.java)
                with(DialogUtils) { fragment.showDialog(errorMessage.message
                ) }
            }
            40900 -> {
                with(DialogUtils) { fragment.showDialog(fragment.getString(
                        R.string.invalid_sms_ratenumber
                    )
                ) }
            }
            else -> {
                // For example, code 500 shows the unknown_error text followed by "(500)".
                with(DialogUtils) { fragment.showDialog("${fragment.getString(R.string.unknown_error)}(${smsData.code})"
                ) }
            }
        }
    }
}
