/*
 * Logs a failed unblock request at debug level and can be passed as a two-argument callback taking
 * a nullable error code and a message.
 */
package com.drasaren.tomodoko.ui.home

import android.util.Log

import com.drasaren.tomodoko.data.user.AgentProfile

class UnblockFailureLogger(
    private val profile: AgentProfile,
    private val variant: Int,
) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) = logFailure(code, message)

    // The variant selects which view model's tag the failure is logged under.
    private fun logFailure(code: Int?, message: String) {
        // Variants 0, 1 and 2 each have their own tag, and any other value, negatives included,
        // falls to the last one; for example, a null code prints as "with code null" in the
        // message.
        when (variant) {
            0 -> Log.d("HomeViewModel", "fail to unblock user ${profile.id} with code $code: $message")
            1 -> Log.d("InvitationViewModel", "fail to unblock user ${profile.id} with code $code: $message")
            2 -> Log.d("AddContactsViewModel", "fail to unblock user ${profile.id} with code $code: $message")
            else -> Log.d("ScanCardViewModel", "fail to unblock user ${profile.id} with code $code: $message")
        }
    }
}
