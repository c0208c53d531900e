/*
 * Writes a failure to the Android error log under the FamilyPlanViewModel tag, with wording chosen
 * by kind; each instance serves as a two-argument callback that takes an optional code and a
 * message.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import android.util.Log

/**
 * Variant-dispatched lambda for FamilyPlanViewModel error logging.
 * kind=0: cancelInvitation failed
 * kind=1: sendInvitation failed
 * kind=2: leaveFamily failed
 */
class FamilyPlanErrorLogger(private val kind: Int) : (Int?, String) -> Unit {

    override fun invoke(code: Int?, message: String) {
        logFailure(code, message)
    }

    fun logFailure(code: Int?, message: String) {
        // Any kind other than 0 or 1 gets the leave-family message, not only 2, and a null code
        // prints as "null".
        when (kind) {
            0 -> Log.e(
                "FamilyPlanViewModel",
                "failed to cancel family invitation with code $code: $message"
            )

            1 -> Log.e(
                "FamilyPlanViewModel",
                "failed to send family invitation with code $code: $message"
            )

            else -> Log.e(
                "FamilyPlanViewModel",
                "failed to leave family with code $code: $message"
            )
        }
    }

    /**
     * Shared instances, one for each kind, so callers pass these instead of building their own.
     */
    companion object {
        val cancelInvitationLogger = FamilyPlanErrorLogger(0)
        val sendInvitationLogger = FamilyPlanErrorLogger(1)
        val leaveFamilyLogger = FamilyPlanErrorLogger(2)
    }
}
