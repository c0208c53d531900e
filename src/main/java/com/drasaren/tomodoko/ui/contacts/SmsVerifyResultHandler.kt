/*
 * Handles callbacks from the SMS verify flow. A loading flag shows or hides the panel, and a
 * result is logged to analytics, then either forwarded to the parent as JSON or shown as an error
 * dialog.
 */
package com.drasaren.tomodoko.ui.contacts

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.MBIDErrorResponse
import com.drasaren.tomodoko.data.user.SMSData
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.logToAnalytics
import java.util.Locale

// kind 0 toggles the loading panel; any other kind handles an SMS verify result
class SmsVerifyResultHandler(
    private val fragment: VerifyPhoneNumberFragment, private val kind: Int
) : (Any?) -> Unit {
    /**
     * p1 is cast without a type check, so a value of the wrong type for the kind throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // false sets the panel to GONE, so it also frees its layout space.
            0 -> fragment.binding.loadingPanel.visibility =
                if (p1 as Boolean) View.VISIBLE else View.GONE
            else -> {
                p1 as SMSData
                // Logs the verifier, number, locale country and result code, and logging is
                // skipped when the fragment has no context.
                bundleOf("verifier" to "mbid").run {
                    putString("number", fragment.phoneNumber)
                    putString("country", Locale.getDefault().country)
                    putString("code", p1.code.toString())
                    fragment.context?.logToAnalytics("request_sms_verify_result", this)
                }
                if (p1.code == 200) {
                    // The fragment's verify count is copied onto the result before serializing, so
                    // the receiver gets it inside the JSON.
                    p1.smsVerifyTimes = fragment.smsVerifyTimes
                    fragment.setFragmentResult(
                        "requestKeyContactorFlow",
                        bundleOf("mbid" to Gson().toJson(p1))
                    )
                } else {
                    // Any exception here, such as unparsable JSON in a 429 message, falls back to
                    // the generic failure dialog.
                    try {
                        // For 429 the message field holds JSON, and the message inside that JSON
                        // is shown.
                        if (p1.code == 429) {
                            val mbidErrorResponse =
                                Gson().fromJson(p1.message, MBIDErrorResponse::class.java)
                            with(DialogUtils) { fragment.showDialog(mbidErrorResponse.message
                            ) }
                        } else if (p1.code == 40900) {
                            with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.send_SMS_code_too_often)
                            ) }
                        } else {
                            // Any other code shows the failure text with the code appended, so 500
                            // gives the text followed by (500).
                            with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.verify_failed) + "(${p1.code})"
                            ) }
                        }
                    } catch (e: Exception) {
                        with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.verify_failed) + "(${p1.code})"
                        ) }
                    }
                }
            }
        }
    }
}
